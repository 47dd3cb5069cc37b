/*
 * Lazily builds one PackageHelper inside a static singleton and hands the same helper to every
 * caller.
 */
package app.packages;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public class PackageHelperProvider
{
  private static PackageHelperProvider instance = new PackageHelperProvider();
  @Nullable
  private PackageHelper helper = null;
  
  private final synchronized PackageHelper getOrCreateHelper(Context context)
  {
    if (this.helper == null)
    {
      // Only the first call's context is kept, preferring its application context; contexts passed
      // on later calls are ignored.
      Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      this.helper = new PackageHelper(appContext);
    }
    return this.helper;
  }
  
  @RecentlyNonNull
  public static PackageHelper getInstance(@RecentlyNonNull Context context)
  {
    return instance.getOrCreateHelper(context);
  }
}
