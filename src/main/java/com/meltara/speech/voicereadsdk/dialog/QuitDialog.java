/*
 * An AlertDialog showing the reward as "Reward: <amount>", where a float prints with a decimal,
 * e.g. 2 shows "Reward: 2.0". Quit runs the caller's listener and Stay dismisses. The custom title
 * is an ImageView left empty here.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * Asks before leaving the page, with the reward still to be had; quitting runs onQuit.
 */
public class QuitDialog extends AlertDialog {
    public final ImageView titleImageView;

    public QuitDialog(Context context, AdReward reward, DialogInterface.OnClickListener onQuit) {
        super(context);
        titleImageView = new ImageView(context);
        setCustomTitle(titleImageView);
        setMessage("Reward: " + reward.rewardCount);
        setButton(BUTTON_NEGATIVE, "Quit", onQuit);
        setButton(BUTTON_POSITIVE, "Stay", (dialog, which) -> dismiss());
    }
}
