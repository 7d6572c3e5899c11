/*
 * Numbers for an ad type. rewardOne is the amount LandingBaseFragment offers in its quit dialog; a
 * positive rewardTwo makes RewardHelper treat the reward as two-step.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import java.io.Serializable;

public class AdvertTypeData implements Serializable {
    public int taskType;
    public int isExperience;
    public int readNoReward;
    public float rewardOne;
    public float rewardTwo;

    public int getTaskType() {
        return taskType;
    }

    public int getIsExperience() {
        return isExperience;
    }

    public int getReadNoReward() {
        return readNoReward;
    }

    public float getRewardOne() {
        return rewardOne;
    }

    public float getRewardTwo() {
        return rewardTwo;
    }
}
