/*
 * An ad's details from the server: ids, package name, type and its reward data. EventTracker sends
 * adId and logId with each event; LandingBaseFragment reads rewards from advertTypeData.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import java.io.Serializable;

public class AdvertDistributeDetails implements Serializable {
    public String adId;
    public String logId;
    public String packageName;
    public String advertType;
    public AdvertTypeData advertTypeData;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAdvertType() {
        return advertType;
    }

    public AdvertTypeData getAdvertTypeData() {
        return advertTypeData;
    }
}
