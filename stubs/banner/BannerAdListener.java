package banner;

import mediation.AdError;
import mediation.AdInfo;

/** Stand-in for the ad network's banner callbacks. */
public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(AdInfo entity);

    void onBannerShow(AdInfo entity);

    void onBannerClose(AdInfo entity);

    void onBannerAutoRefreshed(AdInfo entity);

    void onBannerAutoRefreshFail(AdError adError);
}
