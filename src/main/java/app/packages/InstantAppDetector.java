/*
 * Reports whether the running app is an instant app, caching one answer in static fields alongside
 * the application context that produced it. The class lock serializes calls, so the cached pair is
 * always read and written together.
 */
package app.packages;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppDetector
{
  private static Context appContext;
  @Nullable
  private static Boolean cachedInstantApp;
  
  @RecentlyNonNull
  public static synchronized boolean isInstantApp(@RecentlyNonNull Context context)
  {
    Context applicationContext = context.getApplicationContext();
    // The cache is used only when the same application context instance is passed again; a
    // different one forces a fresh check.
    if ((appContext != null) && (cachedInstantApp != null) && (appContext == applicationContext)) {
      return cachedInstantApp;
    }
    cachedInstantApp = null;
    if (PlatformVersion.isAtLeastO()) {
      cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
    } else {
      // Before O, an instant app is recognised by the presence of the instant apps runtime class
      try
      {
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedInstantApp = true;
      }
      catch (ClassNotFoundException e)
      {
        cachedInstantApp = false;
      }
    }
    appContext = applicationContext;
    return cachedInstantApp;
  }
}
