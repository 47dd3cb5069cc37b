package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's app events logger (no Facebook service can be reached here):
 * ar() makes the logger that SdkConfigurator keeps.
 */
public class g_2 {
    private final String packageName;

    private g_2(String packageName) {
        this.packageName = packageName;
    }

    public static g_2 ar(Application application) {
        return new g_2(application.getPackageName());
    }

    @Override
    public String toString() {
        return "g_2(" + packageName + ")";
    }
}
