/*
 * Sets up interstitial ads in two steps. init(Context) configures InterstitialAdManager with the
 * app config and installs the provider factory that builds platform adapters. It also registers
 * one listener that logs every event and forwards load, show, close and failure events to Unity by
 * ad name. init(Activity) clears the manager's ads and preloads the default id. The static block
 * fills idList and unitNames when the class loads, before either init runs.
 */
package app.ads.setup;

import android.app.Activity;
import android.content.Context;

import app.ads.InterstitialProviderFactory;
import com.lorritia.fdice.AppConstants;
import com.lorritia.fdice.UnityPlayerActivity;

import codec.StringDecoder;
import common.Log2;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdManager;
import interstitial.InterstitialListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSdkInitializer {
    
    /**
     * Decoded once when the class loads. It is both the first element of idList and the id that
     * init(Activity) preloads.
     */
    public static String defaultId = StringDecoder.decode(new byte[]{}, "");
    public static List<String> idList = new ArrayList<>();
    public static HashMap<String, String> extras = new HashMap<>();
    /**
     * Entries are copied from AppConstants.LookupTables when the class loads. Later changes to
     * that table are not reflected here.
     */
    public static Map<String, String> unitNames = new HashMap<>();
    
    static {
        idList.add(defaultId);
        unitNames.putAll(AppConstants.LookupTables.unitNames);
    }
    
    public static void init (Context appContext) {
        
        // init(Activity) preloads through this same manager. This overload must therefore run
        // first, so that the provider and listener are in place.
        InterstitialAdManager.init(appContext, AppConstants.interstitialConfig);
        
        InterstitialAdManager.setProvider(new InterstitialProviderFactory());
    
        InterstitialAdManager.setListener(new InterstitialListener() {
            @Override
            public void onLoaded (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitialAd.getName()
                        + StringDecoder.decode(new byte[]{}, "") + interstitialAd.getUnitId());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        interstitialAd.getName());
            }
        
            // Clicks are only logged; Unity is not told.
            @Override
            public void onClicked (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
        
            @Override
            public void onShown (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        interstitialAd.getName());
            }
    
            @Override
            public void onLoadFailed (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitialAd.getErrorCode()
                        + StringDecoder.decode(new byte[]{}, "")
                        + interstitialAd.getErrorMessage() + StringDecoder.decode(new byte[]{}, "")
                        + interstitialAd.getErrorDetail());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        interstitialAd.getName());
            }
        
            @Override
            public void onClosed (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        interstitialAd.getName());
            }
        
            @Override
            public void onShowFailed (InterstitialAd interstitialAd) {
                Log2.v (StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        interstitialAd.getName());
            }
        });
    }
    
    public static void init (Activity activity) {
        // Drops whatever ads the manager already holds before loading the default id afresh.
        InterstitialAdManager.clearAll();
        InterstitialAdManager.preload(defaultId);
    }
}
