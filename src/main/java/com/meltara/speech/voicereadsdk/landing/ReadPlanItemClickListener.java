/*
 * Click handler for a read plan's button. It tracks the click with the plan's order, stops any
 * countdown attached to the button, and then runs the item's read-plan handling.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.ui.EventTracker;
import com.meltara.speech.voicereadsdk.ui.SingleClickListener;

import java.util.Collections;
import java.util.Map;

public class ReadPlanItemClickListener extends SingleClickListener {

    public final ReadPlanFragment.ItemHolder itemHolder;
    public final ReadPlanData.ReadPlan readPlan;
    public final TextView button;

    public ReadPlanItemClickListener(ReadPlanFragment.ItemHolder itemHolder, ReadPlanData.ReadPlan readPlan, TextView button) {
        this.itemHolder = itemHolder;
        this.readPlan = readPlan;
        this.button = button;
    }

    @Override
    public void onSingleClick(View v) {
        LandingPageDetails landingPageDetails = itemHolder.fragment.landingPageDetails;
        // The order is the only extra tracking argument, sent in an immutable single-entry map.
        Map<String, Object> args = Collections.singletonMap("order", readPlan.getOrder());
        EventTracker.track("advert_landing_page_click", landingPageDetails.getAdvertDetails(), args);
        // 移除倒计时
        Object tag = button.getTag();
        // Cancelling first keeps ReadPlanCountDownTimer.onFinish from running handleReadPlanClick
        // a second time after this click. The tag is cleared so a later click finds no stale
        // timer.
        if (tag instanceof LifecycleCountDownTimer) {
            ((LifecycleCountDownTimer)tag).cancel();
            button.setTag(null);
        }
        itemHolder.handleReadPlanClick(this.readPlan);
    }
}
