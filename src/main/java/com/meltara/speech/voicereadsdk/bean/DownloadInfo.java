/*
 * A download's details as public fields with plain getters: source url, savePath for the file, a
 * title, and the ad's ids and package name. Serializable, so it can travel in an Intent or Bundle.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    public String url;
    public String savePath;
    public String title;
    public String adId;
    public String logId;
    public String tagId;
    public String packageName;

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTitle() {
        return title;
    }

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getPackageName() {
        return packageName;
    }
}
