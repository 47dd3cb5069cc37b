/*
 * Creates the rewarded ad for a platform id and logs every requested id first. The one platform
 * constant in the switch yields an AdapterRewarded bound to the given activity. Any other id
 * returns null, so no ad is created.
 */
package app.ads;

import android.app.Activity;

import com.lorritia.fdice.AppConstants;

import app.ads.adapter.AdapterRewarded;
import codec.StringDecoder;
import common.Log2;
import rewarded.RewardedAd;
import rewarded.RewardedProvider;

public class RewardedProviderFactory extends RewardedProvider {
    @Override
    public RewardedAd createAd(Activity activity, int platformId, String adId) {
        Log2.d (StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + platformId);
        switch (platformId) {
            case AppConstants.PLATFORM_TOPON :
                return new AdapterRewarded(activity, adId);
        }
        return null;
    }
}
