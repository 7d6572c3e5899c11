/*
 * Listens for insets on an activity's decor view and reports the keyboard's bottom inset when it
 * changes. It remembers the last height per window in a WeakHashMap, so entries drop out once
 * their windows are gone.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the keyboard's height from the insets a window's decor view receives.
 */
public class KeyboardHeightHelper {

    public interface OnKeyboardHeightListener {
        void onHeightChanged(int height);
    }

    public static final Map<Window, Integer> heights = new WeakHashMap<>();

    public static void addListener(Activity activity, OnKeyboardHeightListener listener) {
        Window window = activity.getWindow();
        // Replaces any insets listener already set on the decor view.
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (view, insets) -> {
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // Unknown windows count as 0, so a hidden keyboard at first layout sends nothing,
            // while opening it to 800 px does.
            if (height != getKeyboardHeight(activity, window)) {
                heights.put(window, height);
                listener.onHeightChanged(height);
            }
            // Passing the insets on keeps the decor view's normal inset handling.
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
    }

    public static int getKeyboardHeight(Activity activity, Window window) {
        Integer height = heights.get(window);
        return height == null ? 0 : height;
    }
}
