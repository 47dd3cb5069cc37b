package app.packages;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public class PackageHelperProvider
{
  private static PackageHelperProvider instance = new PackageHelperProvider();
  @Nullable
  private PackageHelper helper = null;
  
  /**
   * Only the first context is used; later calls get the same helper whatever context they pass.
   */
  private final synchronized PackageHelper getOrCreateHelper(Context paramContext)
  {
    if (this.helper == null)
    {
      // Prefers the application context so a shorter-lived context is not kept, falling back when
      // it is null.
      Context localContext = paramContext.getApplicationContext() != null ? paramContext.getApplicationContext() : paramContext;
      this.helper = new PackageHelper(localContext);
    }
    return this.helper;
  }
  
  @RecentlyNonNull
  public static PackageHelper getInstance(@RecentlyNonNull Context paramContext)
  {
    return instance.getOrCreateHelper(paramContext);
  }
}
