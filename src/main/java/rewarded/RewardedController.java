/*
 * Keeps the rewarded ad of one placement. init stores the host activity, the provider and a
 * fallback config, and every controller shares them. load asks the provider for an ad built with
 * the placement's platform id, and show plays it or reports a failed show. init must run before
 * the first load, because load reads those statics without checking them.
 */
package rewarded;

import android.app.Activity;

import common.AdConfigStore;
import common.AdConfigStore.AdConfigEntry;

/** The rewarded ad of one placement, made by the registered provider with its platform id. */
public class RewardedController {
    private static Activity activity;
    private static RewardedProvider provider;
    private static AdConfigEntry defaultConfig;

    private final String name;
    private RewardedAd ad;
    RewardedListener listener;

    public RewardedController(String name) {
        this.name = name;
    }

    public static void init(Activity hostActivity, RewardedProvider rewardedProvider, AdConfigEntry config) {
        activity = hostActivity;
        provider = rewardedProvider;
        defaultConfig = config;
    }

    public void load() {
        if (ad == null) {
            // The platform id comes from the stored config for this name, with defaultConfig as
            // the fallback. If the provider returns null, ad stays null and the next load asks
            // again.
            ad = provider.createAd(activity, AdConfigStore.configFor(name, defaultConfig).platformId, name);
            if (ad == null) {
                return;
            }
            // Links the ad back to this controller; recycle cuts that link before dropping the ad.
            ad.controller = this;
        }
        // An ad that already exists is loaded again in place rather than rebuilt.
        ad.load();
    }

    public boolean isLoaded() {
        return ad != null && ad.isLoaded();
    }

    public void show() {
        if (isLoaded()) {
            ad.show();
        } else if (listener != null) {
            listener.onShowFailed(ad);
        }
    }

    public void setListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    /** Ends the ad; the next load makes a fresh one. */
    public void recycle() {
        if (ad != null) {
            ad.controller = null;
            ad = null;
        }
    }
}
