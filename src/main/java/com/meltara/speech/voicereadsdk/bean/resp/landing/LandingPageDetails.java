/*
 * Everything a landing page receives as "extra_landing_page_details". Pages read it with
 * getSerializable, so every nested type must stay Serializable, or writing the arguments out fails
 * with NotSerializableException.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.io.Serializable;

public class LandingPageDetails implements Serializable {
    public AdvertDistributeDetails advertDetails;
    public AdvertTypeConfig advertTypeConfig;
    public RewardTipsConfig rewardTipsConfig;

    public AdvertDistributeDetails getAdvertDetails() {
        return advertDetails;
    }

    public AdvertTypeConfig getAdvertTypeConfig() {
        return advertTypeConfig;
    }

    public RewardTipsConfig getRewardTipsConfig() {
        return rewardTipsConfig;
    }
}
