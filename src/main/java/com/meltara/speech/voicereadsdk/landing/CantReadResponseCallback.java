/*
 * Completes the cannot-read request. Either way it closes the loading dialog opened by
 * CantReadRequestCallback. On failure it shows the error message; on success it attaches the data
 * to a plan and continues the chain.
 */
package com.meltara.speech.voicereadsdk.landing;

import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.http.HttpError;
import com.meltara.speech.voicereadsdk.ui.ToastUtil;

public class CantReadResponseCallback extends HttpCallback<GetCantReadData> {
    public final CantReadRequestCallback callback;
    public final ReadPlanData.ReadPlan readPlan;

    public CantReadResponseCallback(CantReadRequestCallback callback, ReadPlanData.ReadPlan readPlan) {
        this.callback = callback;
        this.readPlan = readPlan;
    }

    @Override
    public void onRequestFailed(HttpError error) {
        callback.fragment.loadingDialog.dismiss();
        ToastUtil.showToastIf(error.message, false);
    }

    @Override
    public void onSuccess(GetCantReadData result) {
        callback.fragment.loadingDialog.dismiss();
        // The data is stored on the plan held by the request callback. The plan passed onward is
        // the one that callback received; CopyLinkCallback ignores it and uses its own plan.
        this.callback.readPlan.setGetCantReadData(result);
        this.callback.callback.onReceiveValue(this.readPlan);
    }
}
