/*
 * Robolectric tests of how PackageHelper, its provider and InstantAppDetector answer package
 * questions. One test checks that the provider gives one helper for any context and that its
 * lookups match the app's own. One shows the instant answer is kept per application context. One
 * moves the binder's calling uid to another package, so isCallerInstantApp must look that uid up.
 */
package com.lorritia.fdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import app.packages.InstantAppDetector;
import app.packages.PackageHelper;
import app.packages.PackageHelperProvider;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the hidden flag's value and ORs it into privateFlags by reflection, keeping the flags
     * already set; applicationInfo must not be null.
     */
    private static void markInstant(PackageInfo info) {
        int instant = ReflectionHelpers.getStaticField(ApplicationInfo.class, "PRIVATE_FLAG_INSTANT");
        int flags = ReflectionHelpers.getField(info.applicationInfo, "privateFlags");
        ReflectionHelpers.setField(info.applicationInfo, "privateFlags", flags | instant);
    }

    @Test
    public void oneHelperAnswersForTheAppsOwnPackage() throws Exception {
        // The same helper comes back for the application context as for the started activity.
        PackageHelper helper = PackageHelperProvider.getInstance(Robolectric.setupActivity(UnityPlayerActivity.class));
        assertSame(helper, PackageHelperProvider.getInstance(app));
        String own = app.getPackageName();
        assertEquals(own, helper.getApplicationInfo(own, 0).packageName);
        assertEquals(own, helper.getPackageInfo(own, 0).packageName);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkPermission(Manifest.permission.INTERNET, own));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPermission(Manifest.permission.CAMERA, own));
        assertEquals(app.checkCallingOrSelfPermission(Manifest.permission.CAMERA),
                helper.checkCallingOrSelfPermission(Manifest.permission.CAMERA));
        assertFalse(new PackageHelper(app).isCallerInstantApp());
    }

    @Test
    public void theInstantCheckIsCachedOnlyForTheSameApplicationContext() {
        assertFalse(InstantAppDetector.isInstantApp(app));
        // The shadow's stored PackageInfo, so marking it changes what later lookups of this
        // package see.
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        markInstant(own);
        // Still false, because the first call's answer is kept for this application context.
        assertFalse(InstantAppDetector.isInstantApp(app));
        // Its application context is itself, not app, so the detector can't reuse app's answer and
        // reads the flag just set.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppDetector.isInstantApp(other));
    }

    @Test
    public void anotherCallerIsAnsweredByItsPackageAndNoPackageIsNotInstant() {
        PackageHelper helper = new PackageHelper(app);
        // A uid no installed package has yet, so the first check finds no package and answers
        // false; the later true shows the caller's answer isn't kept.
        int uid = Process.myUid() + 1;
        ShadowBinder.setCallingUid(uid);
        assertFalse(helper.isCallerInstantApp());
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.caller";
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = "com.caller";
        markInstant(caller);
        shadowOf(app.getPackageManager()).installPackage(caller);
        shadowOf(app.getPackageManager()).setNameForUid(uid, "com.caller");
        assertTrue(helper.isCallerInstantApp());
    }
}
