/*
 * Static state comes from init, setProvider and setListener, which must precede preload. preload
 * makes and caches one ad per name and asks it to load; show plays a loaded ad or reports a show
 * failure. Every shown ad stamps lastShownAt through onShown, and that one time gates isReady for
 * all placements.
 */
package interstitial;

import android.content.Context;
import android.os.SystemClock;

import common.AdConfigStore;
import common.AdConfigStore.AdConfigEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * One interstitial per placement name, made by the provider with the placement's platform id.
 * An ad is ready when it is loaded and the interval has passed since the last interstitial shown.
 */
public class InterstitialAdManager {
    static InterstitialListener listener;
    private static Context context;
    private static AdConfigEntry defaultConfig;
    private static InterstitialProvider provider;
    private static final Map<String, InterstitialAd> ads = new HashMap<>();
    /**
     * Zero until setInterval, so unlisted placements wait for nothing.
     */
    private static long intervalMillis;
    /**
     * -1 marks that no interstitial has been shown yet, since elapsedRealtime never goes below
     * zero.
     */
    private static long lastShownAt = -1;

    public static void init(Context appContext, AdConfigEntry config) {
        context = appContext;
        defaultConfig = config;
    }

    public static void setProvider(InterstitialProvider interstitialProvider) {
        provider = interstitialProvider;
    }

    public static void setListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    /** The game's interval between interstitials, in seconds. */
    public static void setInterval(int seconds) {
        // The long literal makes the product long, e.g. 3,000,000 seconds gives 3,000,000,000 ms
        // without int overflow.
        intervalMillis = seconds * 1000L;
    }

    public static void preload(String name) {
        InterstitialAd ad = ads.get(name);
        if (ad == null) {
            ad = provider.createAd(context, AdConfigStore.configFor(name, defaultConfig).platformId, name);
            if (ad == null) {
                // A null ad is not cached, so the next preload for the name tries again.
                return;
            }
            ad.name = name;
            ads.put(name, ad);
        }
        // load runs on every preload, even for a cached ad; the adapters then report loaded at
        // once when an ad is already held.
        ad.load();
    }

    public static boolean isReady(String name) {
        InterstitialAd ad = ads.get(name);
        return ad != null && ad.isLoaded() && intervalPassed(name);
    }

    public static void show(String name) {
        InterstitialAd ad = ads.get(name);
        if (ad == null) {
            // A name never preloaded does nothing and raises no event.
            return;
        }
        // show ignores the interval; only isReady checks it.
        if (ad.isLoaded()) {
            ad.show();
        } else {
            ad.notifyShowFailed();
        }
    }

    public static void clearAll() {
        // Drops the ads but keeps lastShownAt and the interval.
        ads.clear();
    }

    static void onShown() {
        lastShownAt = SystemClock.elapsedRealtime();
    }

    /** A placement the config lists has its own interval; the others take the game's. */
    private static boolean intervalPassed(String name) {
        AdConfigEntry entry = AdConfigStore.configs.get(name);
        long interval = entry != null ? entry.intervalMillis : intervalMillis;
        // E.g. with an interval of 30,000 ms and the last show at 100,000, the check fails at
        // 125,000 (25,000 elapsed) and passes from 130,000.
        return lastShownAt < 0 || SystemClock.elapsedRealtime() - lastShownAt >= interval;
    }
}
