/*
 * Rebuilds AdConfigStore.configs from a JSON object whose keys are unit names and whose values
 * hold per-unit settings. The store is recycled first. Each key then gets a fresh entry, filled
 * from whichever of three optional integer fields are present.
 */
package app.ads.setup;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import common.AdConfigStore;

public class AdConfigLoader {
    public static void loadConfigJson (String configJson) {
        // Runs before parsing, so it happens even when the JSON turns out to be malformed.
        AdConfigStore.recycle ();
        try {
            JSONObject config = new JSONObject(configJson);
            Iterator<String> unitNameIter = config.keys();
            AdConfigStore.AdConfigEntry ace;
            String unitName;
            JSONObject unitObj;
            while (unitNameIter.hasNext()) {
                unitName = unitNameIter.next();
                ace = new AdConfigStore.AdConfigEntry ();
                // getJSONObject throws if a value is not an object. The catch below then ends the
                // loop, keeping the entries already put.
                unitObj = config.getJSONObject(unitName);
                if (unitObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    ace.platformId = unitObj.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (unitObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    ace.priority = unitObj.getInt(StringDecoder.decode(new byte[]{},
                            ""));
                }
                // Absent fields keep the entry's defaults. For example, an interval of 30 is
                // stored as 30000.
                if (unitObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                    // seconds to milliseconds
                    ace.intervalMillis = unitObj.getInt(StringDecoder.decode(new byte[]{}, "")) * 1000;
                }
                AdConfigStore.configs.put(unitName, ace);
            }
        } catch (JSONException e) {
            // Errors are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
