/*
 * Builds a map of event name, ad ids and optional args and sends it through ApiClient.report to
 * the "event" path without waiting for an answer.
 */
package com.meltara.speech.voicereadsdk.ui;

import com.meltara.speech.voicereadsdk.api.ApiClient;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports page events to the server with the ad's ids.
 */
public class EventTracker {

    public static void track(String event, LandingPageDetails details) {
        // Passes null args; details without advertDetails make the other overload throw.
        track(event, details.getAdvertDetails(), null);
    }

    public static void track(String event, AdvertDistributeDetails details, Map<String, Object> args) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("adId", details.getAdId());
        params.put("logId", details.getLogId());
        // args nests as an inner JSON object under "args".
        params.put("args", args);
        ApiClient.Holder.INSTANCE.report("event", params);
    }
}
