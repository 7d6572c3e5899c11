/*
 * Reads the activity's display height in pixels from its resource metrics.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.app.Activity;

public class ScreenUtil {

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
