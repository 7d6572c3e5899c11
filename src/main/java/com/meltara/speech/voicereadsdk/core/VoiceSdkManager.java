/*
 * Process-wide holder of the host's context and VoiceConfig; init must run before ApiClient is
 * first used, since its constructor reads the config.
 */
package com.meltara.speech.voicereadsdk.core;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * The SDK's entry: the host hands it its context and config before opening any page.
 */
public class VoiceSdkManager {

    public static class Holder {
        public static final VoiceSdkManager INSTANCE = new VoiceSdkManager();
    }

    public Context context;
    public VoiceConfig voiceConfig;

    public void init(Context context, VoiceConfig voiceConfig) {
        // Keeps the application context so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
        this.voiceConfig = voiceConfig;
    }

    public Context getContext() {
        return context;
    }
}
