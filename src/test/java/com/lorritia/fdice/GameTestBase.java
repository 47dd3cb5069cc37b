/*
 * Base class that starts the game activity under Robolectric, with InstalledApp as the
 * application. It also shadows the Umeng MobclickAgent so analytics calls are recorded as strings.
 * Before each test it resets the statics that would otherwise carry over from the previous test.
 * start runs the full Android launch, then drains the main looper. unity() and analytics let tests
 * assert on what was sent, in order.
 */
package com.lorritia.fdice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorritia.fdice.start.InstalledApp;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import adcache.AdCache;
import app.util.DeviceUtils;
import common.AdConfigStore;
import interstitial.InterstitialAdManager;

/** Starts the game as Android does and reads what reached Unity and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApp.class, shadows = GameTestBase.Analytics.class, instrumentedPackages = "com.umeng.analytics")
public abstract class GameTestBase {
    /** Calls that reached Umeng, e.g. "onEvent level_up {a=b}", "reportError e". */
    static final List<String> analytics = new ArrayList<>();
    /**
     * Holds the running activity's controller, so tests can pause, resume, stop or destroy it or
     * send it new intents.
     */
    ActivityController<UnityPlayerActivity> controller;

    @Before
    public void resetStatics() {
        // Statics outlive each test's Application.
        UnityPlayer.messages.clear();
        analytics.clear();
        // Each test starts past the director's initialisation; LifecycleTest turns this off to
        // keep the splash.
        UnityPlayerActivity.directorInitSuccess = true;
        // Dropping the cached preferences makes the next use reopen them through the new
        // Application.
        ReflectionHelpers.setStaticField(DeviceUtils.class, "sSharedPreferences", null);
        // Resets the last show time and the interval, so an interstitial shown in one test does
        // not hold back the next test's interstitials.
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastShownAt", -1L);
        InterstitialAdManager.setInterval(0);
        AdConfigStore.recycle();
        AdCache.getInstance().removeAll();
        ReportState.recycle();
        App.INVITE_CODE = "";
    }

    UnityPlayerActivity start() {
        // setup runs create, start, postCreate, resume and makes the activity visible, as a real
        // launch does.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs the work that the launch posted to the main looper before the test looks at
        // anything.
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs only tasks already due; delayed tasks need idleFor with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages Unity received, in order. */
    static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            // The third element of each message is the text; the other elements are not compared.
            out.add(m[2]);
        }
        return out;
    }

    @Implements(MobclickAgent.class)
    public static class Analytics {
        @Implementation
        protected static void onEvent(Context context, String id) {
            analytics.add("onEvent " + id);
        }

        @Implementation
        protected static void onEvent(Context context, String id, String label) {
            analytics.add("onEvent " + id + " " + label);
        }

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            // A TreeMap sorts the keys, so the recorded text does not depend on the map's order;
            // for example "{ad_type=banner, extra=, ...}".
            analytics.add("onEvent " + id + " " + new TreeMap<>(map));
        }

        @Implementation
        protected static void onEventValue(Context context, String id, Map<String, String> map, int value) {
            // The map is printed as passed, so a missing map shows as "null".
            analytics.add("onEventValue " + id + " " + map + " " + value);
        }

        @Implementation
        protected static void reportError(Context context, String error) {
            analytics.add("reportError " + error);
        }
    }
}
