/*
 * The callback interface the shared banner, interstitial and rewarded singletons report to; each
 * adapter implements all six, logging the reward call where no reward applies.
 */
package com.appsflyer.ad;

/** Callbacks of the shared banner, interstitial and rewarded video, each with the show's entry. */
public interface AdListener {
    void onAdLoaded(String entry);

    void onAdLoadFailed(String entry);

    void onAdClicked(String entry);

    void onAdShow(String entry);

    void onAdClosed(String entry);

    void onAdRewarded(String entry);
}
