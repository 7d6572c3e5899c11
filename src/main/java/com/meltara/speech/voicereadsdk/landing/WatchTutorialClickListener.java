/*
 * Click handler for a read plan's watch-tutorial control. It tracks the click, then opens the
 * external guide activity with the landing page details and the swipe-up guide config from the
 * advert type config.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.ui.EventTracker;
import com.meltara.speech.voicereadsdk.ui.SingleClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultipleExternalGuideActivity;

public class WatchTutorialClickListener extends SingleClickListener {
    public final ReadPlanFragment.ItemHolder itemHolder;

    public WatchTutorialClickListener(ReadPlanFragment.ItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onSingleClick(View v) {
        EventTracker.track("read_plan_watch_tutorial_click", itemHolder.fragment.landingPageDetails);
        ReadPlanFragment fragment = itemHolder.fragment;
        AdvertTypeConfig config = fragment.landingPageDetails.getAdvertTypeConfig();
        Intent intent = new Intent(fragment.getContext(), SpeechVoiceMultipleExternalGuideActivity.class);
        intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
        intent.putExtra("extra_page_info", config.getSwipeUpGuideConfig());
        fragment.startActivity(intent);
        // The transition must be set right after startActivity to apply to this launch. The new
        // page enters from the bottom and pushes the current page up.
        fragment.getActivity().overridePendingTransition(R.anim.xlx_voice_in_from_down, R.anim.xlx_voice_out_to_up);
    }
}
