/*
 * Sends an error's type, message and ad id as a JSON body to the "error" path, fire-and-forget
 * through ApiClient.report, so VoiceSdkManager.init must have run first.
 */
package com.meltara.speech.voicereadsdk.stat;

import com.meltara.speech.voicereadsdk.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class ErrorReporter {

    public static void report(int type, String message, String adId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("message", message);
        params.put("adId", adId);
        ApiClient.Holder.INSTANCE.report("error", params);
    }
}
