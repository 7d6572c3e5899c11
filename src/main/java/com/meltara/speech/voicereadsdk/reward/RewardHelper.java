/*
 * Turns a reward amount into an AdReward and decides whether payout is two-step.
 */
package com.meltara.speech.voicereadsdk.reward;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;

public class RewardHelper {

    public static AdReward toAdReward(float reward) {
        return new AdReward(reward);
    }

    /** A reward is paid in two steps when the ad has a second reward. */
    public static boolean isTwoStepReward(AdvertTypeData data) {
        // Null data gives false; rewardTwo 0 gives false, 0.5 gives true.
        return data != null && data.getRewardTwo() > 0;
    }
}
