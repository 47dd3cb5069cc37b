/*
 * Keeps one process-wide map from placement name to banner unit, so banner.AdManager reuses a
 * placement's unit instead of making a new one on every attach; get returns null for a name never
 * put or one cleared by removeAll.
 */
package adcache;

import banner.AdUnit;

import java.util.HashMap;
import java.util.Map;

/** Banner units by placement name, kept between banner shows. */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    private final Map<String, AdUnit> units = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public AdUnit get(String name) {
        return units.get(name);
    }

    public void put(String name, AdUnit unit) {
        units.put(name, unit);
    }

    public void removeAll() {
        units.clear();
    }
}
