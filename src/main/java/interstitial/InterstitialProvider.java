/*
 * InterstitialAdManager.preload calls createAd once per placement name and passes that name as the
 * adId.
 */
package interstitial;

import android.content.Context;

/** Makes the interstitial of a provider (platform) id, or null for an id it doesn't serve. */
public abstract class InterstitialProvider {
    public abstract InterstitialAd createAd(Context context, int platformId, String adId);
}
