/*
 * Relays the reward event to the Runnable stored on the shared Holder instance; with no listener
 * set, dispatch does nothing.
 */
package com.meltara.speech.voicereadsdk.ui;

/**
 * Tells the host, through the listener it sets, that the reward is earned.
 */
public class RewardDispatcher {

    public static class Holder {
        public static final RewardDispatcher INSTANCE = new RewardDispatcher();
    }

    public Runnable rewardListener;

    public void dispatch() {
        if (rewardListener != null) {
            rewardListener.run();
        }
    }
}
