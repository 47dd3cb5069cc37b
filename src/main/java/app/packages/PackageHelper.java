/*
 * Holds one Context and forwards package and permission queries to it or its PackageManager, and
 * adds a check of whether the current binder caller is an instant app. The lookup methods let
 * NameNotFoundException reach the caller unchanged.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper
{
  private final Context context;
  
  public PackageHelper(@RecentlyNonNull Context context)
  {
    this.context = context;
  }
  
  @RecentlyNonNull
  public ApplicationInfo getApplicationInfo(@RecentlyNonNull String packageName, @RecentlyNonNull int flags)
    throws PackageManager.NameNotFoundException
  {
    return this.context.getPackageManager().getApplicationInfo(packageName, flags);
  }
  
  @RecentlyNonNull
  public PackageInfo getPackageInfo(@RecentlyNonNull String packageName, @RecentlyNonNull int flags)
    throws PackageManager.NameNotFoundException
  {
    return this.context.getPackageManager().getPackageInfo(packageName, flags);
  }
  
  @RecentlyNonNull
  public int checkCallingOrSelfPermission(@RecentlyNonNull String permission)
  {
    return this.context.checkCallingOrSelfPermission(permission);
  }
  
  @RecentlyNonNull
  public int checkPermission(@RecentlyNonNull String permission, @RecentlyNonNull String packageName)
  {
    return this.context.getPackageManager().checkPermission(permission, packageName);
  }
  
  @RecentlyNonNull
  public boolean isCallerInstantApp()
  {
    // When the calling uid equals this process's own uid, as for a call made outside any incoming
    // binder transaction, the cached self-check in InstantAppDetector answers.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantAppDetector.isInstantApp(this.context);
    }
    // Other callers can be checked only on O and later, by mapping their uid to a package name; a
    // null name, or an older platform, yields false.
    if (PlatformVersion.isAtLeastO()) {
      String callerPackage = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (callerPackage != null) {
        return this.context.getPackageManager().isInstantApp(callerPackage);
      }
    }
    return false;
  }
}
