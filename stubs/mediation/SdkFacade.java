package mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the TopOn ad network's SDK entry point (no ad network can be reached here). It
 * only remembers whether it was given an app id and key: loads of the stand-in's ads succeed once
 * it was, and fail with an AdError otherwise.
 */
public class SdkFacade {
    private static final String TAG = "SdkFacade";
    private static boolean initialized;
    private static boolean debug;

    public static void init(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.v(TAG, "init " + context.getPackageName() + " initialized: " + initialized);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void start(Context context) {
        Log.v(TAG, "start " + context.getPackageName() + " debug: " + debug);
    }
}
