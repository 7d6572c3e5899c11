/*
 * When run, fetches a read plan's cannot-read data through ReadPlanFragment.requestCanRead and
 * CantReadRequestCallback. It then opens the open-failure activity with the landing page details,
 * the plan returned by the chain and the fragment's total reward. The class does not schedule
 * itself; whoever posts or runs it decides when this happens.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.reward.RewardHelper;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;

public class OpenFailureRunnable implements Runnable {
    public final ReadPlanFragment fragment;
    public final ReadPlanData.ReadPlan readPlan;
    public final Context context;
    
    public OpenFailureRunnable(ReadPlanFragment fragment, ReadPlanData.ReadPlan readPlan, Context context) {
        this.fragment = fragment;
        this.readPlan = readPlan;
        this.context = context;
    }

    @Override
    public void run() {
        fragment.requestCanRead(readPlan, new CantReadRequestCallback(fragment, readPlan, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // This is the plan forwarded by CantReadResponseCallback, and it shadows the field
                // of the same name.
                ReadPlanData.ReadPlan readPlan = (ReadPlanData.ReadPlan) value;
                // The request is asynchronous, so the fragment may have stopped by the time it
                // answers. Launching only at STARTED or later keeps the failure screen from
                // opening over a page the user has left.
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    Intent intent = new Intent(context, SpeechVoiceReadPaperOpenFailureActivity.class);
                    intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
                    intent.putExtra("extra_read_plan", readPlan);
                    intent.putExtra("extra_total_reward", RewardHelper.toAdReward(fragment.rewardSummary.getCountReward()));
                    fragment.startActivity(intent);
                }
            }
        }));
    }
}
