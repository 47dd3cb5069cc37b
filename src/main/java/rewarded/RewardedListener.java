/*
 * Callbacks that a rewarded ad reports through, from load to close, each naming the ad concerned.
 */
package rewarded;

public interface RewardedListener {
    void onOpened(RewardedAd ad);

    void onLoaded(RewardedAd ad);

    void onFailed(RewardedAd ad, int errorCode, String errorMsg);

    void onClicked(RewardedAd ad);

    void onRewarded(RewardedAd ad);

    void onShowFailed(RewardedAd ad);

    void onClosed(RewardedAd ad);
}
