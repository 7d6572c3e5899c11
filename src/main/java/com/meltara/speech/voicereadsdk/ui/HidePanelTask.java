/*
 * Asks the panel's InputMethodManager to show the keyboard for its input field with flags 0; it
 * must run on the main thread.
 */
package com.meltara.speech.voicereadsdk.ui;

/**
 * Runs after the panel hid for input: brings the keyboard back for the input field.
 */
public class HidePanelTask implements Runnable {
    public final EmojiPanel panel;

    public HidePanelTask(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.inputMethodManager.showSoftInput(panel.inputEditText, 0);
    }
}
