/*
 * Makes URL-safe, single-line Base64 of a key from its default-charset bytes.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.util.Base64;

public class DownloadKeys {

    /** A preference key for a save path. */
    public static String encode(String key) {
        return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
