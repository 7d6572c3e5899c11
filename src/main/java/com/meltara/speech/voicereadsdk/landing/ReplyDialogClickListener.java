/*
 * Confirm handler for the read-tips dialog, which ReadStartCallback shows when no messages can be
 * sent. It records a click event and opens the read page with the open type and URL from the
 * read-start result.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.ui.EventTracker;

public class ReplyDialogClickListener implements DialogInterface.OnClickListener {
    public final ReadPlanFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    public final UploadReadStartResult result;

    public ReplyDialogClickListener(ReadPlanFragment fragment, Context context, ReadPlanData.ReadPlan readPlan, UploadReadStartResult result) {
        this.fragment = fragment;
        this.context = context;
        this.readPlan = readPlan;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.track("read_plan_need_reply_page_click", fragment.landingPageDetails);
        // The button index is ignored, so whichever button carries this listener opens the page;
        // ReadStartCallback attaches it only as the confirm listener.
        fragment.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
    }
}
