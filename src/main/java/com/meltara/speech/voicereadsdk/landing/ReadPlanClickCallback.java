/*
 * Starts reading a plan: it shows the loading dialog and reports the read start for the plan's
 * logId. ReadStartCallback, created with fromDetail false, then decides which dialog or read page
 * follows. The value this callback receives is ignored.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.api.ApiClient;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

public class ReadPlanClickCallback implements ValueCallback {
    public final ReadPlanFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;

    public ReadPlanClickCallback(ReadPlanFragment fragment, Context context, ReadPlanData.ReadPlan readPlan) {
        this.fragment = fragment;
        this.context = context;
        this.readPlan = readPlan;
    }

    @Override
    public void onReceiveValue(Object value) {
        fragment.loadingDialog.show();
        ApiClient.Holder.INSTANCE.uploadReadStart(this.readPlan.getLogId(), 1)
                .enqueue(new ReadStartCallback(fragment, context, this.readPlan, false));
    }
}
