/*
 * The maker that RewardedController.load calls once per placement until it gets an ad.
 */
package rewarded;

import android.app.Activity;

/** Makes the rewarded ad of a provider (platform) id, or null for an id it doesn't serve. */
public abstract class RewardedProvider {
    public abstract RewardedAd createAd(Activity activity, int platformId, String adId);
}
