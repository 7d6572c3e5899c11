/*
 * Subclasses handle clicks in onSingleClick, which is reached only once the boot-based clock has
 * moved on enough since the last accepted click.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that follows the last handled one within MIN_INTERVAL milliseconds.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first click through even when the clock still reads
     * zero.
     */
    public long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
