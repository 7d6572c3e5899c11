package com.meltara.speech.voicereadsdk.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LandingExitFragment extends LandingBaseFragment {
    public static final int RESERVED = 0;

    /**
     * Sends RESULT_OK with the extras and closes without animation only while a result is
     * pending and not yet finished; otherwise the base class handles it.
     */
    @Override
    public void finishWithResult() {
        if (resultPending && !finished) {
            Intent intent = new Intent();
            putResultExtras(intent);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            // 设置不带动画
            getActivity().overridePendingTransition(0, 0);
        } else {
            super.finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (resultPending) {
            exiting = true;
            // 只有存在结果数据时才回传结果
            resultPending = resultExtra != null;
        }
    }
}
