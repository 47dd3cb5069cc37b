package com.anythink;

import android.app.Activity;

import mediation.AdError;
import mediation.AdInfo;
import rewarded.RewardedVideoListener;

/**
 * Stand-in for the ad network's rewarded video: showing a ready video starts it and rewards it,
 * and the player closes it.
 */
public class ATRewardVideoAdWrapper extends StandInAd {
    private RewardedVideoListener listener;

    public ATRewardVideoAdWrapper(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        AdInfo info = info();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        closeLater(() -> listener.onRewardedVideoAdClosed(info));
    }

    @Override
    void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    void onFailed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }
}
