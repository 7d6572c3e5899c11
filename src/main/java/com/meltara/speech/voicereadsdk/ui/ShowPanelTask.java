/*
 * Gives the panel's top view the remaining height of its LinearLayout: zero height plus weight one
 * lets leftover space decide its size, not a fixed value.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.widget.LinearLayout;

/**
 * Runs once the panel has replaced the keyboard: the top view takes the free height again.
 */
public class ShowPanelTask implements Runnable {
    public final EmojiPanel panel;

    public ShowPanelTask(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel.topView.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        panel.topView.setLayoutParams(lp);
    }
}
