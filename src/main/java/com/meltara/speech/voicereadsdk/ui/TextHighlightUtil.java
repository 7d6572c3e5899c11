/*
 * Turns each brace-marked part of a text into a red span and removes the braces; null text gives
 * an empty result.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class TextHighlightUtil {

    /** Colours each part between braces, for example "get {0.5}" colours 0.5, and drops the braces. */
    public static CharSequence highlight(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int start;
        int end;
        // Each pass takes the first '{' and the next '}' after it, so a '{' with no later '}' ends
        // all further highlighting.
        while ((start = TextUtils.indexOf(builder, '{')) >= 0 && (end = TextUtils.indexOf(builder, '}', start)) > 0) {
            // Deleting the closing brace first keeps start valid: "a{bc}" has start 1 and end 4,
            // becomes "abc", and the span covers 1 to 3, which is "bc".
            builder.delete(end, end + 1).delete(start, start + 1);
            builder.setSpan(new ForegroundColorSpan(context.getColor(android.R.color.holo_red_light)),
                    start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
