package com.lorritia.fdice;

import android.app.Application;

import app.ads.setup.AdSdkInitializer;
import app.state.AppState;

import com.appsflyer.MediationSdk;
import com.google.gson.Gson;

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
        instance = this;
        MediationSdk.init(this, AppConstants.topOnParams());
        AdSdkInitializer.init(this);
        InstallReferrerTracker.getInstance().init(this);
    }
}
