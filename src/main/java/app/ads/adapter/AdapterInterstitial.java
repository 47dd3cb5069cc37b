/*
 * Adapts the shared AppsFlyerInterstitial singleton to the interstitial layer: load, isLoaded and
 * show call the singleton with the placement name, and its callbacks become InterstitialAd notify
 * events. The first load() only initializes the SDK with AppState.activity. Later loads report
 * loaded at once when the SDK already holds an ad for the name.
 */
package app.ads.adapter;

import android.content.Context;

import app.state.AppState;
import common.Log2;
import interstitial.InterstitialAd;

import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerInterstitial;

/** Provider 211's interstitial: the shared TopOn interstitial, its events turned into the layer's. */
public class AdapterInterstitial extends InterstitialAd implements AdListener {
    /** No error detail reaches the adapter, only that the load failed. */
    public static final int ERROR_LOAD_FAILED = -1;
    /**
     * Kept per adapter instance, so each new adapter calls init on its first load.
     */
    private boolean initialized;

    public AdapterInterstitial(Context context, String adId) {
        super(adId);
    }

    @Override
    public void load() {
        // This adapter is handed to the singleton as listener on every load and show.
        AppsFlyerInterstitial sdk = AppsFlyerInterstitial.getInstance().setAdListener(this);
        if (!initialized) {
            initialized = true;
            sdk.init(AppState.activity);
        } else if (sdk.hasInterstitialAd(getName())) {
            // On a later load with no ad held, nothing is reported here; a loaded or failed event
            // can only come through the SDK's callbacks.
            notifyLoaded();
        }
    }

    @Override
    public boolean isLoaded() {
        // The adapter keeps no loaded flag; the SDK is asked on every call.
        return AppsFlyerInterstitial.getInstance().hasInterstitialAd(getName());
    }

    @Override
    public void show() {
        AppsFlyerInterstitial.getInstance().setAdListener(this).showInterstitialAd(getName());
    }

    @Override
    public void onAdLoaded(String entry) {
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String entry) {
        // The SDK's entry string is kept as the error detail, with ERROR_LOAD_FAILED as code.
        notifyLoadFailed(ERROR_LOAD_FAILED, "load failed", entry);
    }

    @Override
    public void onAdClicked(String entry) {
        notifyClicked();
    }

    @Override
    public void onAdShow(String entry) {
        notifyShown();
    }

    @Override
    public void onAdClosed(String entry) {
        notifyClosed();
    }

    @Override
    public void onAdRewarded(String entry) {
        Log2.v("AdapterInterstitial", "an interstitial gives no reward: " + entry);
    }
}
