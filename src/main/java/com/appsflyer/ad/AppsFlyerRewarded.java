/*
 * Singleton around one rewarded video ad for the unit id set at startup. init builds the wrapper
 * for an activity and starts loading. hasRewardedVideo reports whether an ad is ready and starts a
 * load when it is not, and showRewardedVideo plays only when it is ready. Callbacks go to the
 * optional AdListener with the entry of the last shown video, kept in a static field. The reward
 * comes as its own callback, and a close triggers a reload.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import rewarded.RewardedVideoListener;

import com.anythink.ATRewardVideoAdWrapper;
import com.anythink.TopOnAdReporter;

import mediation.AdInfo;
import mediation.AdError;

public class AppsFlyerRewarded {
    private static final String TAG = "AppsFlyerRewarded";
    private static AppsFlyerRewarded INSTANCE = new AppsFlyerRewarded();

    private ATRewardVideoAdWrapper videoAd;
    /**
     * Set just before show, so every callback, including the load after a close, carries the most
     * recent show's entry; before the first show it is "".
     */
    public static String videoEntry = "";

    private String unitId = "";

    private AdListener adListener = null; // 对外的广告回调

    private AppsFlyerRewarded() {

    }

    public static AppsFlyerRewarded getInstance() {
        return INSTANCE;
    }

    public AppsFlyerRewarded init(Activity activity) {
        // Without a unit id, videoAd stays null, so hasRewardedVideo returns false and
        // showRewardedVideo does nothing.
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return this;
        }
        videoAd = new ATRewardVideoAdWrapper(activity, unitId);

        videoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded(videoEntry);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed " + adError.ex());
                if (adListener != null) {
                    adListener.onAdLoadFailed(videoEntry);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdInfo entity) {
                // The impression is reported when playback starts; play-end and play-failure
                // events are not forwarded.
                TopOnAdReporter.reportImpression("impression", "video", entity);
                if (adListener != null) {
                    adListener.onAdShow(videoEntry);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, AdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdClosed(AdInfo entity) {
                // Reloading on close prepares the next video; it starts before the listener hears
                // of the close.
                if (videoAd != null) {
                    videoAd.load();
                }

                if (adListener != null) {
                    adListener.onAdClosed(videoEntry);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdInfo entity) {
                if (adListener != null) {
                    adListener.onAdClicked(videoEntry);
                }
            }

            // The reward goes to onAdRewarded apart from onAdClosed; the ad library decides the
            // order in which the two arrive.
            @Override
            public void onReward(AdInfo entity) {
                if (adListener != null) {
                    adListener.onAdRewarded(videoEntry);
                }
            }
        });
        videoAd.load();

        return this;
    }

    public boolean hasRewardedVideo(String entry) {
        if (videoAd == null) {
            return false;
        }
        // When no video is ready, a load starts and false is returned at once, so a later call may
        // return true.
        if (videoAd.isAdReady()) {
            return true;
        }

        videoAd.load();
        return false;
    }

    /**
     * 展示广告
     */
    public void showRewardedVideo(String entry) {
        if (hasRewardedVideo(entry)) {
            // The entry is stored before show so the callbacks raised by this playback, including
            // the reward, carry it.
            videoEntry = entry;
            videoAd.show();
        }
    }

    public AppsFlyerRewarded setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerRewarded setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
}
