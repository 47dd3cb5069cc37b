/*
 * banner.AdManager calls createAdUnit only when AdCache holds no unit for the placement, and
 * createAdView on every attach.
 */
package banner;

import android.content.Context;
import android.view.View;

/** Makes a provider's banner units (null for a provider id it doesn't serve) and their views. */
public abstract class AdProvider {
    public abstract AdUnit createAdUnit(Context context, int platformId, String adId, boolean bottom);

    public abstract AdViewBase createAdView(AdManager adManager, View adView, boolean autoRequest);
}
