/*
 * Receives the interstitial events that InterstitialAd's notify calls dispatch; in onLoadFailed
 * the ad's error code, message and detail are already set.
 */
package interstitial;

public interface InterstitialListener {
    void onLoaded(InterstitialAd interstitialAd);

    void onClicked(InterstitialAd interstitialAd);

    void onShown(InterstitialAd interstitialAd);

    void onLoadFailed(InterstitialAd interstitialAd);

    void onClosed(InterstitialAd interstitialAd);

    void onShowFailed(InterstitialAd interstitialAd);
}
