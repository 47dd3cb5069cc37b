/*
 * Adapts the shared AppsFlyerRewarded singleton to the rewarded layer, keyed by the unit name. The
 * first load() only initializes the SDK, using the activity given at construction; later loads
 * report loaded at once when a video is held. The SDK's show event is reported as opened, and its
 * reward event as rewarded.
 */
package app.ads.adapter;

import android.app.Activity;

import rewarded.RewardedAd;

import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerRewarded;

/** Provider 211's rewarded video: the shared TopOn video, its events turned into the layer's. */
public class AdapterRewarded extends RewardedAd implements AdListener {
    /** No error detail reaches the adapter, only that the load failed. */
    public static final int ERROR_LOAD_FAILED = -1;
    private final Activity activity;
    /**
     * Kept per adapter instance, so each new adapter calls init on its first load.
     */
    private boolean initialized;

    public AdapterRewarded(Activity activity, String adId) {
        super(adId);
        this.activity = activity;
    }

    @Override
    public void load() {
        AppsFlyerRewarded sdk = AppsFlyerRewarded.getInstance().setAdListener(this);
        if (!initialized) {
            initialized = true;
            sdk.init(activity);
        } else if (sdk.hasRewardedVideo(getUnitName())) {
            // With no video held, nothing is reported here; the outcome comes through the SDK's
            // callbacks.
            notifyLoaded();
        }
    }

    @Override
    public boolean isLoaded() {
        return AppsFlyerRewarded.getInstance().hasRewardedVideo(getUnitName());
    }

    @Override
    public void show() {
        AppsFlyerRewarded.getInstance().setAdListener(this).showRewardedVideo(getUnitName());
    }

    @Override
    public void onAdLoaded(String entry) {
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String entry) {
        // The SDK's entry is folded into the message, since notifyFailed takes no separate detail.
        notifyFailed(ERROR_LOAD_FAILED, "load failed: " + entry);
    }

    @Override
    public void onAdClicked(String entry) {
        notifyClicked();
    }

    @Override
    public void onAdShow(String entry) {
        notifyOpened();
    }

    @Override
    public void onAdClosed(String entry) {
        notifyClosed();
    }

    @Override
    public void onAdRewarded(String entry) {
        notifyRewarded();
    }
}
