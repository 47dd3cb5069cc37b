package com.anythink;

import android.os.Handler;
import android.os.Looper;

import mediation.AdError;
import mediation.AdInfo;
import mediation.SdkFacade;

/**
 * Shared part of the ad network stand-in's ads (no ad network can be reached here): a load
 * answers on the main looper, ready when SdkFacade was initialised, failed otherwise.
 */
abstract class StandInAd {
    /** No real network serves the stand-in's ads, and they earn nothing. */
    static final int NETWORK_FIRM_ID = 0;
    static final int ERROR_NOT_INITIALIZED = 1;

    String unitId;
    boolean ready;
    private boolean loading;

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (SdkFacade.isInitialized()) {
                ready = true;
                onLoaded();
            } else {
                onFailed(new AdError(ERROR_NOT_INITIALIZED, "sdk not initialized"));
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** The player closes a shown ad on the main looper's next turn. */
    void closeLater(Runnable close) {
        new Handler(Looper.getMainLooper()).post(close);
    }

    AdInfo info() {
        return new AdInfo(NETWORK_FIRM_ID, unitId, 0.0);
    }

    abstract void onLoaded();

    abstract void onFailed(AdError error);
}
