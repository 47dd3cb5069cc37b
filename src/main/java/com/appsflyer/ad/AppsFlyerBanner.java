/*
 * Singleton that owns one banner wrapper and places its view at the bottom of a host ViewGroup.
 * init stores the activity and container, starts a load and works out the banner size.
 * showBannerAd attaches the loaded view once, and hideBannerAd recycles the wrapper and at once
 * starts a new load. Callbacks go to the optional AdListener with an empty entry string. A failed
 * load sets a flag that makes the next show recycle and reload instead of attaching.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.ATBannerViewWrapper;
import com.anythink.TopOnAdReporter;

import banner.BannerAdListener;

import mediation.AdError;

import mediation.AdInfo;

public class AppsFlyerBanner {
    private static final String TAG = "AppsFlyerBanner";
    /**
     * Created eagerly and shared, so a second init replaces the stored activity and container for
     * every caller.
     */
    private static AppsFlyerBanner INSTANCE = new AppsFlyerBanner();

    private Activity activity = null;
    private ViewGroup viewGroup = null;
    private AdListener adListener = null;
    private ATBannerViewWrapper bannerAd;

    /**
     * Computed in init as the full screen width at a 6.4:1 ratio, e.g. 1080 px wide gives
     * (int)(1080 / 6.4) = 168 px high.
     */
    private int width, height; // banner 宽度和高度

    private String unitId = "";

    private AppsFlyerBanner() {

    }

    public static AppsFlyerBanner getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.viewGroup = viewGroup;

        // The load starts before the size is computed; width and height are only read later, in
        // showBannerAd.
        loadAd();

        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = (int) (width / 6.4f);

    }

    /**
     * Set by onBannerFailed and cleared at the start of each loadAd, so it reflects only the
     * latest load attempt.
     */
    private boolean isLoadFailed = false;

    private void loadAd() {

        // With no unit id, bannerAd keeps its current value, which is null after a hide, and
        // showBannerAd then returns early.
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG, "unit is is empty");
            return;
        }
        isLoadFailed = false;

        // Each load builds a new wrapper bound to the stored activity and replaces the reference
        // held in bannerAd.
        bannerAd = new ATBannerViewWrapper(activity);
        bannerAd.setUnitId(unitId);

        bannerAd.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded("");
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                isLoadFailed = true;
                Log.e(TAG, "onBannerFailed " + adError.ex());

                if (adListener != null) {
                    adListener.onAdLoadFailed("");
                }
            }

            @Override
            public void onBannerClicked(AdInfo entity) {
                if (adListener != null) {
                    adListener.onAdClicked("");
                }
            }

            @Override
            public void onBannerShow(AdInfo entity) {
                // The impression is reported before the listener is told, and only on show;
                // auto-refresh events below are not forwarded.
                TopOnAdReporter.reportImpression("impression", "banner", entity);
                if (adListener != null) {
                    adListener.onAdShow("");
                }
            }

            @Override
            public void onBannerClose(AdInfo entity) {
                if (adListener != null) {
                    adListener.onAdClosed("");
                }
            }

            @Override
            public void onBannerAutoRefreshed(AdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        bannerAd.loadAd();
    }

    private boolean isAvailable() {
        return activity != null && viewGroup != null;
    }

    /**
     * 展示广告
     */
    public void showBannerAd(int screenHeight) {

        // After a failed load, show recycles the wrapper and starts a new load, so the caller must
        // call show again once it succeeds.
        if (isLoadFailed) {
            hideBannerAd();
            return;
        }

        if (bannerAd == null || !isAvailable()) {
            return;
        }

        // A view with a parent is already attached; adding it again would make addView throw
        // IllegalStateException.
        if (bannerAd.getView().getParent() != null) {
            return;
        }

        // The layout params match the container type so the banner sits at the bottom; any other
        // ViewGroup gets only the size and places the view itself.
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
            viewGroup.addView(bannerAd.getView(), lp);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(bannerAd.getView(), lp);
        } else {
            viewGroup.addView(bannerAd.getView(), width, height);
        }
    }

    /**
     * 隐藏广告
     */
    public void hideBannerAd() {
        // Recycling drops the current wrapper, and the reload below creates a new one whose view
        // the next show will attach.
        if (bannerAd != null) {
            bannerAd.recycle();
            bannerAd = null;
        }

        // The reload happens only after init has supplied an activity and a container.
        if (activity != null && viewGroup != null) {
            loadAd();
        }
    }

    public AppsFlyerBanner setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AppsFlyerBanner setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }
}
