/*
 * Receives a read plan through ReadPlanFragment.requestCanRead and fetches that plan's cannot-read
 * data from the server, keyed by logId. It then hands the response to CantReadResponseCallback,
 * which stores the data and forwards to the wrapped callback. The loading dialog shown here is
 * closed by the response callback, whether the request succeeds or fails.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.api.ApiClient;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import java.util.HashMap;

public class CantReadRequestCallback implements ValueCallback{
    public final ReadPlanFragment fragment;
    public final ReadPlanData.ReadPlan readPlan;
    public final ValueCallback callback;

    public CantReadRequestCallback(ReadPlanFragment fragment, ReadPlanData.ReadPlan readPlan, ValueCallback callback) {
        this.fragment = fragment;
        this.readPlan = readPlan;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        // The incoming value must be a ReadPlan or the cast throws. That value is the plan
        // forwarded downstream, while the request's logId comes from the plan given to the
        // constructor.
        ReadPlanData.ReadPlan readPlan = (ReadPlanData.ReadPlan) value;
        fragment.loadingDialog.show();
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap params = new HashMap<>();
        params.put("logId", this.readPlan.getLogId());
        apiClient.service.getCantReadData(apiClient.buildRequestBody(params))
                .enqueue(new CantReadResponseCallback(this, readPlan));
    }
}
