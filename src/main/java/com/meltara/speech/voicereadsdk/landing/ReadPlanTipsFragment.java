/*
 * Landing fragment that, once its view is ready, shows the read-plan task tip. It does so only
 * when the advert config has read plan data and the first plan is complete.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.ui.CollectionUtil;

public class ReadPlanTipsFragment extends LandingBaseFragment {
    public static final int RESERVED = 0;

    @Override
    public void onViewReady(View root) {
        super.onViewReady(root);
        ReadPlanData readPlanData = landingPage.getAdvertTypeConfig().getReadPlanData();
        // Only the first plan is checked. Null data shows no tip, and neither does a list that
        // CollectionUtil reports as empty.
        if (readPlanData != null && !CollectionUtil.isEmpty(readPlanData.getReadPlan())
                && readPlanData.getReadPlan().get(0).isComplete()) {
            showTip(landingPage.getRewardTipsConfig().getTaskTipsForReadPlan());
        }
    }
}
