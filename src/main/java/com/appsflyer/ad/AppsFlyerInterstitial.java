/*
 * Singleton around one interstitial ad for the unit id set at startup. init builds the wrapper for
 * an activity and starts loading. hasInterstitialAd reports whether an ad is ready and starts a
 * load when it is not, and showInterstitialAd shows only when it is ready. Every callback goes to
 * the optional AdListener with the entry of the last shown ad, which is kept in a static field.
 * Closing an ad reloads it, and both show and close record a timestamp.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import interstitial.InterstitialAdListener;

import com.anythink.ATInterstitialWrapper;
import com.anythink.TopOnAdReporter;

import java.util.Date;

import mediation.AdInfo;
import mediation.AdError;

public class AppsFlyerInterstitial {
    private static final String TAG = "AppsFlyerInterstitial";
    private static AppsFlyerInterstitial INSTANCE = new AppsFlyerInterstitial();
    private ATInterstitialWrapper interstitialAd;
    /**
     * Epoch milliseconds of the last show or close event, 0 until either happens.
     */
    private long lastShowInterstitialTime = 0;
    /**
     * Set just before show, so every callback, including the load after a close, carries the most
     * recent show's entry; before the first show it is "".
     */
    public static String interstitialEntry = "";
    private AdListener adListener = null;
    private String unitId = "";

    private AppsFlyerInterstitial() {

    }

    public static AppsFlyerInterstitial getInstance() {
        return INSTANCE;
    }

    public AppsFlyerInterstitial init(Activity activity) {

        // Without a unit id, interstitialAd stays null, so hasInterstitialAd returns false and
        // showInterstitialAd does nothing.
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return this;
        }

        interstitialAd = new ATInterstitialWrapper(activity, unitId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded(interstitialEntry);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail " + adError.ex());
                if (adListener != null) {
                    adListener.onAdLoadFailed(interstitialEntry);
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo entity) {
                if (adListener != null) {
                    adListener.onAdClicked(interstitialEntry);
                }
            }

            @Override
            public void onInterstitialAdShow(AdInfo entity) {
                TopOnAdReporter.reportImpression("impression", "interstitial", entity);
                if (adListener != null) {
                    adListener.onAdShow(interstitialEntry);
                }
                // Updated on both show and close, so after a close the stored time is the close
                // time.
                updateShowAdTime();
            }

            @Override
            public void onInterstitialAdClose(AdInfo entity) {
                // Reloading on close prepares the next ad; it starts before the listener hears of
                // the close.
                if (interstitialAd != null) {
                    interstitialAd.load();
                }
                if (adListener != null) {
                    adListener.onAdClosed(interstitialEntry);
                }
                updateShowAdTime();
            }

            @Override
            public void onInterstitialAdVideoStart(AdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(AdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        interstitialAd.load();

        return this;
    }

    public boolean hasInterstitialAd(String entry) {
        if (interstitialAd == null) {
            return false;
        }

        // When no ad is ready, a load starts and false is returned at once without waiting, so a
        // later call may return true.
        if (interstitialAd.isAdReady()) {
            return true;
        }
        interstitialAd.load();

        return false;
    }

    /**
     * 展示广告
     */
    public void showInterstitialAd(String entry) {
        if (hasInterstitialAd(entry)) {
            // The entry is stored before show so the callbacks raised by this show carry it.
            interstitialEntry = entry;
            interstitialAd.show();
        }
    }

    public long getLastShowInterstitialTime() {
        return lastShowInterstitialTime;
    }

    public void updateShowAdTime() {
        // Same value as System.currentTimeMillis(), the milliseconds since the epoch.
        lastShowInterstitialTime = new Date().getTime();
    }

    public AppsFlyerInterstitial setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerInterstitial setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
}
