package rewarded;

import mediation.AdError;
import mediation.AdInfo;

/** Stand-in for the ad network's rewarded video callbacks. */
public interface RewardedVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart(AdInfo entity);

    void onRewardedVideoAdPlayEnd(AdInfo entity);

    void onRewardedVideoAdPlayFailed(AdError adError, AdInfo entity);

    void onRewardedVideoAdClosed(AdInfo entity);

    void onRewardedVideoAdPlayClicked(AdInfo entity);

    void onReward(AdInfo entity);
}
