/*
 * Opens the read page (not from the detail path) once the read progress dialog is dismissed. It
 * uses the open type and URL from the read-start result that ReadStartCallback captured when it
 * showed the dialog.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

public class ReadStartDismissListener implements DialogInterface.OnDismissListener {
    public final ReadPlanFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    public final UploadReadStartResult result;

    public ReadStartDismissListener(ReadPlanFragment fragment, Context context, ReadPlanData.ReadPlan readPlan, UploadReadStartResult result) {
        this.fragment = fragment;
        this.context = context;
        this.readPlan = readPlan;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismiss listeners fire on every dismissal, so closing the dialog by any means still
        // opens the page.
        fragment.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
    }
}
