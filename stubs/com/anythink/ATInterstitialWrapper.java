/*
 * Unlike a real interstitial, nothing appears and the close follows on the next looper turn.
 */
package com.anythink;

import android.app.Activity;

import interstitial.InterstitialAdListener;
import mediation.AdError;
import mediation.AdInfo;

/** Stand-in for the ad network's interstitial: showing a ready ad shows it, and the player closes it. */
public class ATInterstitialWrapper extends StandInAd {
    private InterstitialAdListener listener;

    public ATInterstitialWrapper(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        AdInfo info = info();
        listener.onInterstitialAdShow(info);
        closeLater(() -> listener.onInterstitialAdClose(info));
    }

    @Override
    void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    void onFailed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }
}
