/*
 * Tests the methods the game activity offers Unity: device and app information, stored ids,
 * analytics calls, links and app launches, sharing, feedback, clipboard, toasts and text
 * encryption. Installed apps, browsers and a blocked startActivity are simulated through the
 * Robolectric shadows of the package manager and application. The helpers read the next started
 * intent or the clipboard's primary clip.
 */
package com.lorritia.fdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.lorritia.fdice.start.GameStart;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.util.DeviceUtils;

public class BridgeTest extends GameTestBase {

    private static Uri nextStarted(UnityPlayerActivity activity) {
        // Each call takes the next intent off the queue, so consecutive calls see the launches in
        // order.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    private static CharSequence clip(Context context, boolean label) {
        // With label true, returns the clip's description label; otherwise returns the text of its
        // first item.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return label ? clipboard.getPrimaryClip().getDescription().getLabel()
                : clipboard.getPrimaryClip().getItemAt(0).getText();
    }

    @Test
    public void deviceAndAppInfo() {
        UnityPlayerActivity a = start();
        assertEquals(35, a.fdice_sdk_int());
        assertEquals("Dice Game", a.fdice_getAppName());
        assertEquals(1, a.fdice_ver_code());
        assertEquals(3, a.fdice_buildType());
        assertFalse(a.fdice_debug());
        assertEquals(Locale.getDefault().getCountry(), a.fdice_getCountry());
        assertEquals(a.getResources().getConfiguration().locale.toString(), a.fdice_lang());
        // Only the length of the id is checked, because its value differs between runs.
        assertEquals(24, a.fdice_umid().length());
        // Hidden strings are empty: no system service has the name "", every name contains "",
        // and the pattern "" puts a space between each letter.
        assertFalse(a.fdice_isNetworkAvailable());
        assertEquals("", a.fdice_network());
        assertTrue(a.fdice_isRoot());
        assertTrue(a.fdice_isVPN());
        assertFalse(a.fdice_isProxy());
        assertEquals("r o b o l e c t r i c", a.fdice_dev_fac());
        assertEquals("r o b o l e c t r i c", a.fdice_dev_model());
        for (String empty : Arrays.asList(a.fdice_pg(), a.fdice_ver(), a.fdice_channel(),
                a.fdice_os_ver(), a.fdice_imsi(), a.fdice_aid())) {
            assertEquals("", empty);
        }
        // The package has no signature here, and the certificate type is hidden.
        assertThrows(NullPointerException.class, a::fdice_hash);
    }

    @Test
    public void storedIdsShareTheHiddenKeyAndSurviveAResume() {
        UnityPlayerActivity a = start();
        a.fdice_sendUID("u1");
        // One stored id is read back by three getters.
        assertEquals("u1", App.UID);
        assertEquals("u1", a.fdice_getFirebaseToken());
        assertEquals("u1", a.fdice_idfa());
        a.fdice_clearAdWords();
        assertEquals("", a.fdice_getAdWords());
        a.fdice_onProfileSignIn("invite7");
        assertEquals("invite7", App.INVITE_CODE);
        // Pausing and resuming with these values set must not throw.
        controller.pause().resume();
    }

    @Test
    public void analyticsReachUmengAndAdjustStartedByTheApp() {
        UnityPlayerActivity a = start();
        assertTrue(UMConfigure.getInitStatus());
        // Adjust.onCreate made the handler every Adjust call goes to ("not initialized" without it).
        assertNotNull(ReflectionHelpers.getField(Adjust.getDefaultInstance(), "activityHandler"));
        analytics.clear();
        a.fdice_onEvent("level");
        a.fdice_onEventParam("level", "3");
        a.fdice_onEvent("shop", Collections.singletonMap("item", "gem"));
        a.fdice_onEventValue("score", 42);
        a.fdice_adjustEvent("tok");
        a.fdice_adjustEventWithRevenue("tok", 0.99, "USD");
        // The two Adjust events add nothing to the analytics list. onEventValue receives a null
        // map.
        assertEquals(Arrays.asList("onEvent level", "onEvent level 3", "onEvent shop {item=gem}",
                "onEventValue score null 42"), analytics);
        controller.pause();
        ActivityHandler adjust = ReflectionHelpers.getField(Adjust.getDefaultInstance(), "activityHandler");
        // Pausing the activity puts the Adjust handler into its background state.
        assertTrue(adjust.getInternalState().isInBackground());
    }

    @Test
    public void anErrorIsReportedOncePerVersion() {
        UnityPlayerActivity a = start();
        analytics.clear();
        a.fdice_reportError("boom");
        a.fdice_reportError("boom");
        a.fdice_reportError("bang");
        // The repeated "boom" is reported only once, while a different message still goes through.
        assertEquals(Arrays.asList("reportError boom", "reportError bang"), analytics);
    }

    @Test
    public void linksStartTheirIntents() {
        UnityPlayerActivity a = start();
        ComponentName other = new ComponentName("com.other", "com.other.Main");
        PackageManager pm = a.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for "com.other" so it counts as installed and can be
        // started.
        shadowOf(pm).addIntentFilterForActivity(other, launcher);

        a.fdice_openAppInGooglePlay();
        assertEquals(Uri.parse(a.getPackageName()), nextStarted(a));
        a.fdice_updateApp("{\"packageName\":\"com.absent\",\"url\":\"https://up.example\"}");
        // An absent package opens the update link instead.
        assertEquals(Uri.parse("https://up.example"), nextStarted(a));
        a.fdice_updateApp("{\"packageName\":\"com.other\",\"url\":\"https://up.example\"}");
        // An installed package is launched rather than sent to its link.
        assertEquals(other, shadowOf(a).getNextStartedActivity().getComponent());
        a.fdice_openWebPage("https://web.example");
        assertEquals(Uri.parse("https://web.example"), nextStarted(a));
        assertTrue(a.fdice_checkAppInstalled("com.other"));
        assertFalse(a.fdice_checkAppInstalled("com.absent"));
        a.fdice_openApp("com.other");
        assertEquals(other, shadowOf(a).getNextStartedActivity().getComponent());
        // From here, startActivity fails when no activity resolves the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.fdice_openWebPage("https://none.example");
        // Nothing resolves the link, so no activity starts and the call does not throw.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aStoreLinkToAnotherAppCarriesThisAppAndTheInviteCode() {
        UnityPlayerActivity a = start();
        a.fdice_openAppInGooglePlayByPg("com.other");
        // The store link is the target package followed by a suffix for this app.
        assertEquals(Uri.parse("com.otherlorritia_fdice"), nextStarted(a));
        a.fdice_onProfileSignIn("invite7");
        a.fdice_openAppInGooglePlayByPg("com.other");
        // Once an invite code is set it is appended after that suffix.
        assertEquals(Uri.parse("com.otherlorritia_fdiceinvite7"), nextStarted(a));
    }

    @Test
    public void aShareOpensTheLinkAndTheReturnTellsUnity() {
        UnityPlayerActivity a = start();
        a.fdice_share("{\"permissionCheck\":\"https://a.example\",\"permission\":\"https://b.example\"}");
        assertEquals(Uri.parse("https://a.example"), nextStarted(a));
        UnityPlayer.messages.clear();
        controller.pause().resume();
        // Resuming after a share sends three messages to Unity, the last being "true". It also
        // clears the pending report.
        assertEquals(Arrays.asList("", "", "true"), unity());
        assertFalse(ReportState.isPending());
    }

    @Test
    public void aShareThatCannotOpenCopiesTheOtherLinkAndOpensIt() {
        UnityPlayerActivity a = start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "com.browser";
        // Only the second link resolves, to the simulated browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://b.example")), browser);
        // The first link cannot open, so the share falls back to the second.
        a.fdice_share("{\"permissionCheck\":\"https://a.example\",\"permission\":\"https://b.example\"}");
        // The clip's label holds the second link.
        assertEquals("https://b.example", clip(a, true).toString());
        assertEquals(Uri.parse("https://b.example"), nextStarted(a));
        // The report stays pending until the app resumes.
        assertTrue(ReportState.isPending());
    }

    @Test
    public void feedbackShowsAToastWhenNoAppTakesTheMail() {
        UnityPlayerActivity a = start();
        a.fdice_feedback("crash");
        // The mail intent resolves to nothing, so a toast is shown and no activity starts.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void copyToastAndVibration() {
        UnityPlayerActivity a = start();
        a.fdice_copy("label", "text");
        assertEquals("text", clip(a, false).toString());
        a.fdice_toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        a.fdice_vibrate(100, 5);
        // Only checks that vibrating and cancelling run without throwing.
        a.fdice_virateCancel();
    }

    @Test
    public void encryptionRoundTripsAndChecksTheFlag() {
        UnityPlayerActivity a = start();
        String sealed = a.fdice_encryptedString("k", "secret", "android");
        assertFalse(sealed.contains("secret"));
        assertEquals("secret", a.fdice_decryptedString("k", sealed, "android"));
        // A different flag gives an empty string instead of the text.
        assertEquals("", a.fdice_decryptedString("k", sealed, "ios"));
        // This flag gives the text with the stored flag still attached at the end.
        assertEquals("secretandroid", a.fdice_decryptedString("k", sealed, ""));
        assertEquals("", a.fdice_decryptedString("k", "", "android"));
        // Empty input, and input with its first four characters cut off, both give an empty string
        // instead of throwing.
        assertEquals("", a.fdice_decryptedString("k", sealed.substring(4), "android"));
    }

    @Test
    public void theInstallReferrerIsSavedReportedAndSentToUnity() {
        start();
        UnityPlayer.messages.clear();
        analytics.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the referrer before the tracker's init, so init finds it.
        GameStart.registerReferrer(app, "utm_source=ads");
        InstallReferrerTracker.getInstance().init(app);
        idle();
        // The referrer is saved in preferences, logged to analytics once and sent to Unity.
        assertEquals("utm_source=ads", DeviceUtils.getByKey(app, "", ""));
        assertEquals(Collections.singletonList("onEvent  {}"), analytics);
        assertEquals(Collections.singletonList("utm_source=ads"), unity());
    }
}
