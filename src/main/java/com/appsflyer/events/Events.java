/*
 * Turns ad events into analytics events: init stores the context, and each logAd call builds a map
 * of the ad's values as strings and hands it to AnalyticsUtils.onEvent.
 */
package com.appsflyer.events;

import android.content.Context;

import app.util.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

public class Events {
    private static Context context;

    public static void init(Context appContext) {
        // Must be called before logAd, which uses this stored context for every event.
        context = appContext;
    }

    /** Sends one analytics event "ad_" + eventType with the ad's values. */
    public static void logAd(String network, String adType, String placementId, String extra,
                             String eventType, double revenue) {
        // Null arguments are put as they are; HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("ad_type", adType);
        params.put("placement_id", placementId);
        params.put("extra", extra);
        // The revenue is sent as text, e.g. 0.0015 becomes "0.0015" and 0 becomes "0.0".
        params.put("revenue", String.valueOf(revenue));
        AnalyticsUtils.onEvent(context, "ad_" + eventType, params);
    }
}
