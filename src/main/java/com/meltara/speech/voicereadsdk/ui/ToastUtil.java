/*
 * Shows toast messages using the SDK's context. showToast() only displays when a VoiceConfig
 * exists and allows toasts. It cancels the shared toast and replaces it, so only the latest
 * message stays visible. showTopToast() creates its own short toast near the top and leaves the
 * shared one untouched.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.core.VoiceSdkManager;

public class ToastUtil {

    /**
     * Holds the last toast shown by showToastIf() so the next call can cancel it.
     */
    public static Toast toast;

    //显示或更新Toast
    public static void showToast(CharSequence msg) {
        VoiceConfig voiceConfig = VoiceSdkManager.Holder.INSTANCE.voiceConfig;
        // A missing config counts as toasts being switched off.
        showToastIf(msg, voiceConfig == null || !voiceConfig.isShowToast());
    }


    // hideToast 为 true 时不显示
    public static void showToastIf(CharSequence msg,boolean hideToast) {
        // Empty or null messages are skipped as well.
        if (!hideToast && !TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(VoiceSdkManager.Holder.INSTANCE.getContext(), msg, Toast.LENGTH_LONG);
            } else {
                toast.cancel();
                toast = Toast.makeText(VoiceSdkManager.Holder.INSTANCE.getContext(), msg, Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showTopToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Placed at the top centre, offset downward by the xlx_voice_dp_20 dimension.
        toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, context.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        toast.show();
    }
}
