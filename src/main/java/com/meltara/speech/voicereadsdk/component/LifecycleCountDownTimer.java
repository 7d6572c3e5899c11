/*
 * Wraps CountDownTimer and ties it to a Lifecycle: start registers it as observer, finish or
 * cancel unregisters it, and ON_DESTROY cancels it so no tick reaches a dead screen. onCancel also
 * runs on that destroy path.
 */
package com.meltara.speech.voicereadsdk.component;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ticks each second with the whole seconds left and is cancelled when its lifecycle is destroyed.
 */
public abstract class LifecycleCountDownTimer implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    public final CountDownTimer timer;

    public LifecycleCountDownTimer(Lifecycle lifecycle, long durationMillis) {
        this.lifecycle = lifecycle;
        // CountDownTimer binds its callbacks to the constructing thread's looper, so build this on
        // the main thread.
        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 9995 ms left shows "10", 1001 ms shows "2", 1000 ms
                // shows "1".
                LifecycleCountDownTimer.this.onTick(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                lifecycle.removeObserver(LifecycleCountDownTimer.this);
                LifecycleCountDownTimer.this.onFinish();
            }
        };
    }

    public void start() {
        lifecycle.addObserver(this);
        timer.start();
    }

    public void cancel() {
        lifecycle.removeObserver(this);
        timer.cancel();
        onCancel();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    public abstract void onTick(String time);

    public abstract void onFinish();

    public abstract void onCancel();
}
