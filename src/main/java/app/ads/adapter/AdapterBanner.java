/*
 * Bridges the shared AppsFlyerBanner singleton to a banner AdUnit. Each load() hands this unit to
 * the singleton as listener and initializes the banner in the given container. The singleton's
 * callbacks become the unit's notify events, which reach banner listeners through the linked view.
 */
package app.ads.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.state.AppState;
import banner.AdUnit;
import common.Log2;

import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerBanner;

/** Provider 211's banner: the shared TopOn banner, shown in the unit's container when loaded. */
public class AdapterBanner extends AdUnit implements AdListener {
    private final String adId;
    /**
     * True from load() until the first onAdLoaded or recycle(); it decides whether a loaded banner
     * is shown.
     */
    private boolean waiting;

    public AdapterBanner(Context context, String adId) {
        this.adId = adId;
    }

    @Override
    public void load(ViewGroup bannerContainer) {
        Log2.v("AdapterBanner", "load " + adId);
        waiting = true;
        AppsFlyerBanner.getInstance().setAdListener(this).init(AppState.activity, bannerContainer);
    }

    @Override
    public void recycle() {
        waiting = false;
        AppsFlyerBanner.getInstance().hideBannerAd();
    }

    @Override
    public void onAdLoaded(String entry) {
        // The first banner loaded after each load() is shown; one loaded after recycle waits.
        if (waiting) {
            waiting = false;
            notifyLoaded();
            // The banner is shown with the display's full height in pixels as its argument.
            AppsFlyerBanner.getInstance().showBannerAd(
                    AppState.activity.getResources().getDisplayMetrics().heightPixels);
        }
    }

    @Override
    public void onAdLoadFailed(String entry) {
        // A failed load leaves waiting true, so a later successful load after the failure is still
        // shown.
        notifyFailed("load failed: " + entry);
    }

    @Override
    public void onAdClicked(String entry) {
        notifyClicked();
    }

    @Override
    public void onAdShow(String entry) {
        notifyImpression();
    }

    @Override
    public void onAdClosed(String entry) {
        notifyClosed();
    }

    @Override
    public void onAdRewarded(String entry) {
        // Banners have no reward event to forward, so this callback is only logged.
        Log2.v("AdapterBanner", "a banner gives no reward: " + entry);
    }
}
