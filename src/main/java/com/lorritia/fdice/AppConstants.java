/*
 * Holds the game's fixed ad and analytics settings: provider id 211 in each ad kind's default
 * config, the TopOn, Umeng and Adjust keys, and the lookup maps for placement names. topOnParams
 * packs the TopOn keys into a map keyed by the constant names.
 */
package com.lorritia.fdice;

import java.util.HashMap;
import java.util.Map;

import common.AdConfigStore.AdConfigEntry;

public class AppConstants {
    /** Provider id of the TopOn adapters, the only provider served. */
    public static final int PLATFORM_TOPON = 211;

    // Placeholder TopOn ids: the game's real ids are not part of this source.
    public static final String TOPON_APP_ID = "placeholder-topon-app-id";
    public static final String TOPON_APP_KEY = "placeholder-topon-app-key";
    public static final String TOPON_UNIT_ID_REWARD = "placeholder-reward-unit";
    public static final String TOPON_UNIT_ID_INTERSTITIAL = "placeholder-interstitial-unit";
    public static final String TOPON_UNIT_ID_BANNER = "placeholder-banner-unit";

    // Placeholder Umeng and Adjust ids: the game's real ids are not part of this source.
    public static final String UMENG_APP_KEY = "placeholder-umeng-app-key";
    public static final String UMENG_CHANNEL = "placeholder-channel";
    /** Adjust accepts only a 12-character app token. */
    public static final String ADJUST_APP_TOKEN = "placeholder1";

    /** Defaults for placements that the game's limit config doesn't list. */
    public static final AdConfigEntry interstitialConfig = new AdConfigEntry(PLATFORM_TOPON, 0, 0);
    public static final AdConfigEntry rewardedConfig = new AdConfigEntry(PLATFORM_TOPON, 0, 0);
    public static final AdConfigEntry bannerConfig = new AdConfigEntry(PLATFORM_TOPON, 0, 0);
    /** Banner ad ids by placement name; a placement not listed uses its name. */
    public static final Map<String, String> bannerOptions = LookupTables.adUnitIds;

    public static class LookupTables {
        /** Unit names by placement name. */
        public static final Map<String, String> unitNames = new HashMap<>();
        /** Ad unit ids by placement name. */
        public static final Map<String, String> adUnitIds = new HashMap<>();
    }

    public static Map<String, String> topOnParams() {
        // A fresh map on each call, so a caller changing it leaves later calls unaffected.
        Map<String, String> params = new HashMap<>();
        params.put("TOPON_APP_ID", TOPON_APP_ID);
        params.put("TOPON_APP_KEY", TOPON_APP_KEY);
        params.put("TOPON_UNIT_ID_REWARD", TOPON_UNIT_ID_REWARD);
        params.put("TOPON_UNIT_ID_INTERSTITIAL", TOPON_UNIT_ID_INTERSTITIAL);
        params.put("TOPON_UNIT_ID_BANNER", TOPON_UNIT_ID_BANNER);
        return params;
    }
}
