/*
 * Handles a single click on a read plan's cannot-read control by recording a tracking event and
 * asking the owning fragment to check readability. The callbacks are built inside out:
 * CopyLinkCallback is wrapped by CantReadRequestCallback, so the copy-link screen for the same
 * plan opens only after the server's cannot-read data arrives.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.ui.EventTracker;
import com.meltara.speech.voicereadsdk.ui.SingleClickListener;

public class CannotReadClickListener extends SingleClickListener {
    public final ReadPlanFragment.ItemHolder itemHolder;
    public final ReadPlanData.ReadPlan readPlan;

    public CannotReadClickListener(ReadPlanFragment.ItemHolder itemHolder, ReadPlanData.ReadPlan readPlan) {
        this.itemHolder = itemHolder;
        this.readPlan = readPlan;
    }

    @Override
    public void onSingleClick(View v) {
        EventTracker.track("read_plan_cannot_read_click", itemHolder.fragment.landingPageDetails);
        ReadPlanFragment fragment = itemHolder.fragment;
        Context context = fragment.getContext();
        fragment.requestCanRead(this.readPlan, new CantReadRequestCallback(fragment, this.readPlan, new CopyLinkCallback(fragment, context, this.readPlan)));
    }
}
