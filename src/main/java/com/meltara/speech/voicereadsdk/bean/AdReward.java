/*
 * Holds the reward amount QuitDialog shows; Serializable so it fits a Bundle.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

public class AdReward implements Serializable {
    public float rewardCount;

    public AdReward(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
