/*
 * Vertical list that rebuilds itself on every setTextList call. The old children are removed, then
 * one plain TextView per text is added in list order, so an empty list leaves the layout empty.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows tips one below the other.
 */
public class TipsLayout extends LinearLayout {

    public TipsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setTextList(List<CharSequence> texts) {
        removeAllViews();
        for (CharSequence text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            addView(textView);
        }
    }
}
