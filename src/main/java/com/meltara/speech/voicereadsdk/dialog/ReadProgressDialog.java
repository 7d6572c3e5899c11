/*
 * Titles the dialog total/target, e.g. 2 of 5 reads gives "2/5", and lists hasRead one entry per
 * line using each element's toString; a null list gives an empty message.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Shows how many of the target reads are done and which.
 */
public class ReadProgressDialog extends AlertDialog {

    public ReadProgressDialog(Context context, int target, int total, List hasRead) {
        super(context);
        setTitle(total + "/" + target);
        setMessage(hasRead == null ? "" : TextUtils.join("\n", hasRead));
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> dismiss());
    }
}
