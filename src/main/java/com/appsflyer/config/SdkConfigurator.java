/*
 * configure passes the application to a_2.init; configureFacebook keeps the given g_2 in a static
 * field for the process's lifetime.
 */
package com.appsflyer.config;

import android.app.Application;

import com.appsflyer.a.a_2;
import com.facebook.appevents.g_2;

public class SdkConfigurator {
    private static g_2 facebookLogger;

    /** Makes the analytics client that ad impressions are sent to. */
    public static void configure(Application application) {
        a_2.init(application);
    }

    public static void configureFacebook(g_2 logger) {
        facebookLogger = logger;
    }
}
