/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("xlx_voice", msg);
    }
}
