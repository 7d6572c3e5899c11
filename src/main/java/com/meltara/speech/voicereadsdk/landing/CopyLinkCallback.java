/*
 * Final step of the cannot-read chain. It opens the copy-link activity for the read plan fixed at
 * construction, passing the plan, the plan's reward and the fragment's total reward as extras. The
 * value delivered by the chain is ignored.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.reward.RewardHelper;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperCopyLinkActivity;

public class CopyLinkCallback implements ValueCallback {
    public final ReadPlanFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;

    public CopyLinkCallback(ReadPlanFragment fragment, Context context, ReadPlanData.ReadPlan readPlan) {
        this.fragment = fragment;
        this.context = context;
        this.readPlan = readPlan;
    }

    @Override
    public void onReceiveValue(Object value) {
        Intent intent = new Intent(context, SpeechVoiceReadPaperCopyLinkActivity.class);
        intent.putExtra("extra_read_plan", this.readPlan);
        intent.putExtra("extra_reward", RewardHelper.toAdReward(this.readPlan.getReward()));
        intent.putExtra("extra_total_reward", RewardHelper.toAdReward(fragment.rewardSummary.getCountReward()));
        // The outcome returns to this fragment with request code 3209, so any result handling
        // there must match that code.
        fragment.startActivityForResult(intent, 3209);
    }
}
