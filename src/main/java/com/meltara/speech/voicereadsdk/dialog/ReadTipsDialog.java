/*
 * Shows the config text. The confirm listener is read at click time, so it may be set after
 * construction, and AlertDialog closes itself after the button either way.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the reader what to do before reading; its confirm button runs onConfirmClickListener.
 */
public class ReadTipsDialog extends AlertDialog {
    public DialogInterface.OnClickListener onConfirmClickListener;

    public ReadTipsDialog(Context context, String config) {
        super(context);
        setMessage(config);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(dialog, which);
            }
        });
    }
}
