/*
 * Maps a platform id to an interstitial implementation for InterstitialAdManager. Only the
 * platform constant in the switch yields an AdapterInterstitial; every other id returns null.
 */
package app.ads;

import android.content.Context;

import com.lorritia.fdice.AppConstants;

import app.ads.adapter.AdapterInterstitial;
import interstitial.InterstitialAd;
import interstitial.InterstitialProvider;

public class InterstitialProviderFactory extends InterstitialProvider {
    @Override
    public InterstitialAd createAd(Context context, int platformId, String adId) {
        switch (platformId) {
            case AppConstants.PLATFORM_TOPON :
                return new AdapterInterstitial(context, adId);
        }
        return null;
    }
}
