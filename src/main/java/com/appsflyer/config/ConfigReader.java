/*
 * Reads app-level settings from Android: the debuggable flag from ApplicationInfo, and string
 * meta-data from the manifest.
 */
package com.appsflyer.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigReader {
    /** True when the app is debuggable. */
    public static boolean isDebuggable(Application application) {
        // The flag is one bit of flags, so the mask keeps it apart from the others.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The manifest's meta-data string under the key, null when absent. */
    public static String readString(Application application, String key) {
        try {
            // GET_META_DATA is needed; without it the returned info carries no metaData bundle.
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found is treated the same as an absent key.
            return null;
        }
    }
}
