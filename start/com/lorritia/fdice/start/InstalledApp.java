/*
 * The setup runs before App's own onCreate, so whatever App starts already has its permissions and
 * finds the advertising id service unbindable.
 */
package com.lorritia.fdice.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.lorritia.fdice.App;

/**
 * The manifest's App as installed on a device: installing grants the manifest's normal
 * permissions, which Robolectric does not. The device has no Google Play services, so their
 * advertising id service can't be bound (Robolectric would connect it with no binder).
 * The start command and the tests run the game with it.
 */
public class InstalledApp extends App {
    @Override
    public void onCreate() {
        try {
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a failed lookup stops startup.
            throw new IllegalStateException(e);
        }
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
