/*
 * Immutable host settings given to VoiceSdkManager.init; serverUrl becomes Retrofit's base URL in
 * ApiClient, which rejects it when it has a path not ending in a slash.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The host's settings for the SDK: the ad server's address and whether toasts show.
 */
public class VoiceConfig {
    public final String serverUrl;
    public final boolean showToast;

    public VoiceConfig(String serverUrl, boolean showToast) {
        this.serverUrl = serverUrl;
        this.showToast = showToast;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isShowToast() {
        return showToast;
    }
}
