/*
 * Handles the server's reply to a read-start report and chooses how the read page opens, first
 * closing the loading dialog the caller showed on either outcome. From the detail path it opens
 * the page directly. Otherwise it may show a reply-tips dialog or a progress dialog whose
 * listeners open the page later, or it opens the page at once. The fragment's skipReadTipsOnce
 * flag bypasses those dialogs for one call.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.dialog.ReadProgressDialog;
import com.meltara.speech.voicereadsdk.dialog.ReadTipsDialog;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.http.HttpError;
import com.meltara.speech.voicereadsdk.ui.EventTracker;
import com.meltara.speech.voicereadsdk.ui.ToastUtil;

public class ReadStartCallback extends HttpCallback<UploadReadStartResult> {
    public final ReadPlanFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    public final boolean fromDetail;

    public ReadStartCallback(ReadPlanFragment fragment, Context context, ReadPlanData.ReadPlan readPlan, boolean fromDetail) {
        this.fragment = fragment;
        this.context = context;
        this.readPlan = readPlan;
        this.fromDetail = fromDetail;
    }

    @Override
    public void onRequestFailed(HttpError error) {
        fragment.loadingDialog.dismiss();
        ToastUtil.showToastIf(error.message, false);
    }

    @Override
    public void onSuccess(UploadReadStartResult result) {
        fragment.loadingDialog.dismiss();
        int openType;
        String readUrl;
        boolean detail;
        // With fromDetail true, every dialog is skipped, detail true is passed, and
        // skipReadTipsOnce is left as it is.
        if (fromDetail) {
            openType = result.getOpenType();
            readUrl = result.getReadUrl();
            detail = true;
        } else {
            if (!fragment.skipReadTipsOnce) {
                // 可发送消息次数不足时先弹出阅读提示弹窗
                if (result.getCanSendMsgTimes() < 1) {
                    ReadTipsDialog readTipsDialog = new ReadTipsDialog(context, fragment.landingPageDetails.getAdvertTypeConfig().getReadTipsDialogConfig());
                    readTipsDialog.onConfirmClickListener = new ReplyDialogClickListener(fragment, context, readPlan, result);
                    readTipsDialog.show();
                    EventTracker.track("read_plan_need_reply_page_view", fragment.landingPageDetails);
                    return;
                }
                // Example: with canSendMsgTimes 2 and totalReadTimes 3, progress against the
                // target is shown and the page opens when the dialog is dismissed. With
                // totalReadTimes 0 the page opens immediately.
                if (readPlan.getTotalReadTimes() > 0) {
                    ReadProgressDialog progressDialog = new ReadProgressDialog(context, readPlan.getTargetReadTimes(), readPlan.getTotalReadTimes(), readPlan.getHasReadList());
                    progressDialog.setOnDismissListener(new ReadStartDismissListener(fragment, context, readPlan, result));
                    progressDialog.show();
                    return;
                }
                fragment.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
                return;
            }
            // The flag is reset here so the bypass covers a single read start only.
            fragment.skipReadTipsOnce = false;
            openType = result.getOpenType();
            readUrl = result.getReadUrl();
            detail = false;
        }
        fragment.openReadPage(context, readPlan, openType, readUrl, detail);
    }
}
