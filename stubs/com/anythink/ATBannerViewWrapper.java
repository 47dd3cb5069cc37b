package com.anythink;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import banner.BannerAdListener;
import mediation.AdError;

/**
 * Stand-in for the ad network's banner view: a plain grey box marked "Ad". It reports a show
 * when it is loaded while attached to a window, and when it is attached once loaded.
 */
public class ATBannerViewWrapper extends StandInAd {
    private final TextView view;
    private BannerAdListener listener;

    public ATBannerViewWrapper(Activity activity) {
        view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ready && listener != null) {
                    listener.onBannerShow(info());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // a hidden banner reports nothing
            }
        });
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public View getView() {
        return view;
    }

    /** Ends the banner: it leaves its container and reports nothing more. */
    public void recycle() {
        ready = false;
        listener = null;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    void onLoaded() {
        boolean attached = view.isAttachedToWindow();
        if (listener != null) {
            listener.onBannerLoaded();
        }
        if (listener != null && attached) {
            listener.onBannerShow(info());
        }
    }

    @Override
    void onFailed(AdError error) {
        if (listener != null) {
            listener.onBannerFailed(error);
        }
    }
}
