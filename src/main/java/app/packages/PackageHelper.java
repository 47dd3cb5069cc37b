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
  
  public PackageHelper(@RecentlyNonNull Context paramContext)
  {
    this.context = paramContext;
  }
  
  @RecentlyNonNull
  public ApplicationInfo getApplicationInfo(@RecentlyNonNull String paramString, @RecentlyNonNull int paramInt)
    throws PackageManager.NameNotFoundException
  {
    return this.context.getPackageManager().getApplicationInfo(paramString, paramInt);
  }
  
  @RecentlyNonNull
  public PackageInfo getPackageInfo(@RecentlyNonNull String paramString, @RecentlyNonNull int paramInt)
    throws PackageManager.NameNotFoundException
  {
    return this.context.getPackageManager().getPackageInfo(paramString, paramInt);
  }
  
  @RecentlyNonNull
  public int checkCallingOrSelfPermission(@RecentlyNonNull String paramString)
  {
    return this.context.checkCallingOrSelfPermission(paramString);
  }
  
  @RecentlyNonNull
  public int checkPermission(@RecentlyNonNull String paramString1, @RecentlyNonNull String paramString2)
  {
    return this.context.getPackageManager().checkPermission(paramString1, paramString2);
  }
  
  @RecentlyNonNull
  public boolean isCallerInstantApp()
  {
    // A call from this process itself is answered from the cached check of this app.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantAppDetector.isInstantApp2(this.context);
    }
    // For other callers the check needs a package name, which is only used on O and later; earlier
    // versions always report false.
    if (PlatformVersion.isAtLeastO()) {
      String str = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
      // getNameForUid gives null for a uid with no package, and such a caller is reported as not
      // instant.
      if (str != null) {
        return this.context.getPackageManager().isInstantApp(str);
      }
    }
    return false;
  }
}
