/*
 * Configures the banner AdManager. First the provider factory is set, which builds AdapterBanner
 * units and BannerAdView views. Then init receives the banner config and options from
 * AppConstants. Last comes a listener that only logs each of its six events and forwards nothing
 * to Unity. adUnitIds is a static copy of the AppConstants lookup table, made when the class
 * loads.
 */
package app.ads.setup;

import android.content.Context;
import android.view.View;

import app.ads.AdProviderFactory;
import com.lorritia.fdice.AppConstants;

import banner.AdEventListener;
import banner.AdManager;
import banner.AdUnit;
import codec.StringDecoder;
import common.Log2;

import java.util.HashMap;
import java.util.Map;

public class AdViewInitializer {
    public static final String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Filled once by the static block copying entries, so it does not follow later changes to the
     * source table. final only fixes the reference; the map itself can still be changed.
     */
    public static final Map<String, String> adUnitIds = new HashMap<>();
    
    static {
        adUnitIds.putAll(AppConstants.LookupTables.adUnitIds);
    }
    
    public static void init (Context appContext) {
        AdManager.setProvider(new AdProviderFactory());
        AdManager.init (appContext, AppConstants.bannerConfig,
                AppConstants.bannerOptions);
        // Unlike the interstitial listener, no banner event here reaches Unity.
        AdManager.setListener(new AdEventListener() {
            @Override
            public void onLoaded (View adView, AdUnit adUnit) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
            
            @Override
            public void onClicked (View adView, AdUnit adUnit) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
            
            @Override
            public void onFailed (
                    View adView, AdUnit adUnit, Object obj, String msg) {
                // The log line is built without obj or msg, so the failure reason is not recorded
                // here.
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
            
            @Override
            public void onImpression (View adView, AdUnit adUnit) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
            
            @Override
            public void onShown (View adView, AdUnit adUnit) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{},
                        ""));
            }
            
            @Override
            public void onClosed (View adView, AdUnit adUnit) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
    
        });
    }
}
