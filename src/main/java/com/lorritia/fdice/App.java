/*
 * Application entry point. onCreate sets the static instance and then starts the SDKs in order:
 * Umeng analytics, Adjust in its sandbox environment, the mediation SDK with the TopOn ids, the ad
 * layers, and install referrer tracking.
 */
package com.lorritia.fdice;

import android.app.Application;

import app.ads.setup.AdSdkInitializer;
import app.state.AppState;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.appsflyer.MediationSdk;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    public static App instance;
    public static String UID = "";
    public static String INVITE_CODE = "";

    public static Gson getGson() {
        return AppState.gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK starts, so code they reach during onCreate sees the instance.
        instance = this;
        UMConfigure.init(this, AppConstants.UMENG_APP_KEY, AppConstants.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        Adjust.onCreate(new AdjustConfig(this, AppConstants.ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_SANDBOX));
        // topOnParams builds a fresh map on each call.
        MediationSdk.init(this, AppConstants.topOnParams());
        AdSdkInitializer.init(this);
        InstallReferrerTracker.getInstance().init(this);
    }
}
