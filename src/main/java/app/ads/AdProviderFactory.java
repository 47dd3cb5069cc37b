/*
 * Supplies the banner framework with platform-specific pieces. createAdUnit turns the one platform
 * constant in its switch into an AdapterBanner and returns null for any other id. createAdView
 * wraps every view in a BannerAdView whatever the platform.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.lorritia.fdice.AppConstants;

import app.ads.adapter.AdapterBanner;
import banner.AdProvider;
import banner.AdUnit;
import banner.AdManager;
import banner.AdViewBase;

public class AdProviderFactory extends AdProvider {
    @Override
    public AdUnit createAdUnit(Context context, int platformId, String adId, boolean bottom) {
        // Only provider id 211 is served by this factory
        switch (platformId) {
            case AppConstants.PLATFORM_TOPON :
                return new AdapterBanner(context, adId);
        }
        // Null tells the caller that this platform has no unit.
        return null;
    }
    
    @Override
    public AdViewBase createAdView(AdManager adManager, View adView, boolean autoRequest) {
        return new BannerAdView(adManager, adView, autoRequest);
    }
}
