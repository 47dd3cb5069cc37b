/*
 * Static wrappers that forward analytics events to the Umeng MobclickAgent, with each overload
 * passing its arguments through unchanged.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtils {

    public static void onEvent(Context context, String sceneId, String tag) {
        MobclickAgent.onEvent(context, sceneId, tag);
    }

    public static void onEvent(Context context, String sceneId) {
        MobclickAgent.onEvent(context, sceneId);
    }

    public static void onEvent(Context context, String sceneId, Map<String, String> keyValues) {
        MobclickAgent.onEvent(context, sceneId, keyValues);
    }

    /**
     * Sends the numeric value with the event's key-value attributes, and nothing is checked or
     * changed here.
     */
    public static void onEventValue(Context context, String sceneId, Map<String, String> keyValues, int value) {
        MobclickAgent.onEventValue(context, sceneId, keyValues, value);
    }
}
