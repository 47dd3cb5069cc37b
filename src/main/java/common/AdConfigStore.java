/*
 * A process-wide map from placement name to its entry, public and written directly. configFor
 * falls back to the caller's default for an unlisted name, and recycle empties the map so every
 * placement falls back.
 */
package common;

import java.util.HashMap;
import java.util.Map;

/** The game's ad limit config: each placement's platform (provider id), priority and interval. */
public class AdConfigStore {
    public static final Map<String, AdConfigEntry> configs = new HashMap<>();

    public static void recycle() {
        configs.clear();
    }

    /** The placement's entry, or the given default when the config doesn't list it. */
    public static AdConfigEntry configFor(String name, AdConfigEntry defaultConfig) {
        AdConfigEntry entry = configs.get(name);
        return entry != null ? entry : defaultConfig;
    }

    public static class AdConfigEntry {
        public int platformId;
        public int priority;
        /**
         * Read by InterstitialAdManager for listed placements; 0 lets every show pass the interval
         * check.
         */
        public long intervalMillis;

        /**
         * Leaves every field zero, e.g. platform id 0.
         */
        public AdConfigEntry() {
        }

        public AdConfigEntry(int platformId, int priority, long intervalMillis) {
            this.platformId = platformId;
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }
    }
}
