/*
 * Connects placements to banner units and views. The static init, setProvider and setListener
 * calls must come before attachTo, which reads the context, default config, ad id map and
 * provider. attachTo takes the placement's unit from AdCache or has the provider make one, wraps
 * the target view in an AdViewBase from the provider, links unit and view both ways and loads the
 * unit into the view's container. recycle ends every view this manager attached.
 */
package banner;

import android.content.Context;
import android.view.View;

import adcache.AdCache;
import common.AdConfigStore;
import common.AdConfigStore.AdConfigEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Requests a placement's banner unit from the provider and shows it in a view. */
public class AdManager {
    /**
     * These static fields are shared by every AdManager instance.
     */
    private static AdProvider provider;
    private static Context context;
    private static AdConfigEntry defaultConfig;
    private static Map<String, String> adIds;
    private static AdEventListener listener;

    /**
     * Every view this instance attached, held until recycle.
     */
    private final List<AdViewBase> views = new ArrayList<>();
    private String name;
    private boolean bottom;

    public static void setProvider(AdProvider adProvider) {
        provider = adProvider;
    }

    /** config: the default for placements the game's config doesn't list; options: ad ids by placement. */
    public static void init(Context appContext, AdConfigEntry config, Map<String, String> options) {
        context = appContext;
        defaultConfig = config;
        adIds = options;
    }

    public static void setListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    static AdEventListener listener() {
        return listener;
    }

    /**
     * Returns this so attachTo can be chained; the name and position stay set for later attach
     * calls.
     */
    public AdManager request(String placement, boolean atBottom) {
        name = placement;
        bottom = atBottom;
        return this;
    }

    /** Shows the requested placement's unit in the view; a placement with no unit shows nothing. */
    public void attachTo(View view) {
        AdUnit unit = AdCache.getInstance().get(name);
        if (unit == null) {
            // A placement missing from the map uses its own name as ad id, e.g. "home_banner" with
            // no entry loads ad id "home_banner".
            String adId = adIds.getOrDefault(name, name);
            // The platform id comes from the game's config entry, or the default; when the
            // provider returns null nothing is cached, so the next attach tries again.
            unit = provider.createAdUnit(context, AdConfigStore.configFor(name, defaultConfig).platformId, adId, bottom);
            if (unit == null) {
                return;
            }
            AdCache.getInstance().put(name, unit);
        }
        // A new view wrapper is made on every attach, even when the unit came from the cache.
        AdViewBase adView = provider.createAdView(this, view, true);
        adView.adUnit = unit;
        // The unit's link to the view lets its notify calls reach the listener; a cached unit is
        // relinked to the newest view.
        unit.adView = adView;
        views.add(adView);
        unit.load(adView.getContainer());
    }

    public void notifyShown(View view, AdUnit unit) {
        listener.onShown(view, unit);
    }

    public void recycle() {
        // Each view's recycle unlinks and ends its unit, but the unit stays in AdCache, so a later
        // attach reuses it.
        for (AdViewBase adView : views) {
            adView.recycle();
        }
        views.clear();
    }
}
