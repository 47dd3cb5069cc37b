/*
 * Tests the game activity's lifecycle: two launches with the splash page, a new intent, a
 * connectivity broadcast, and typed reads from stored preferences. Each launch checks the splash
 * image, the registration of the network receiver, and the Unity messages sent around the splash
 * and on shutdown. Destroying the activity must unregister that receiver again.
 */
package com.lorritia.fdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.util.DeviceUtils;

public class LifecycleTest extends GameTestBase {

    private static boolean registered(BroadcastReceiver receiver) {
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Compares references, so only this exact receiver counts.
            if (w.getBroadcastReceiver() == receiver) return true;
        }
        return false;
    }

    @Test
    public void twoLaunchesRunTheirLifecycleAndTellUnityOnceTheSplashIsHidden() {
        // With the director not initialised, the first launch keeps quiet toward Unity until the
        // splash is hidden by hand.
        UnityPlayerActivity.directorInitSuccess = false;
        for (int launch = 0; launch < 2; launch++) {
            UnityPlayerActivity activity = start();
            // The splash image is the first child laid over the Unity view.
            assertTrue(activity.mUnityPlayer.getChildAt(0) instanceof ImageView);
            assertTrue(registered(activity.networkChangedReceiver));
            if (launch == 0) {
                assertEquals(Collections.emptyList(), unity());
                // Hiding the splash removes it at once and lets the held-back messages go.
                activity.fdice_hideSplashPage();
            } else {
                // start, resume, and the default interstitial that onCreate preloads
                assertEquals(Arrays.asList("", "", ""), unity());
                // On the second launch the splash goes away on its own after 10 seconds of looper
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            // Either way, the Unity view has no children left.
            assertEquals(0, activity.mUnityPlayer.getChildCount());
            UnityPlayer.messages.clear();
            // Pause, stop and destroy each send Unity one message, and together they remove the
            // receiver.
            controller.pause().stop().destroy();
            assertEquals(Arrays.asList("", "", ""), unity());
            assertFalse(registered(activity.networkChangedReceiver));
            UnityPlayer.messages.clear();
        }
    }

    @Test
    public void aNewIntentWithAPushIsTaken() {
        UnityPlayerActivity activity = start();
        Intent push = new Intent().putExtra("", "push message");
        controller.newIntent(push);
        // A new intent replaces the one the activity returns from getIntent.
        assertSame(push, activity.getIntent());
    }

    @Test
    public void aConnectivityChangeReachesUnity() {
        UnityPlayerActivity activity = start();
        UnityPlayer.messages.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The broadcast makes the activity send Unity the current network string.
        assertEquals(Collections.singletonList(DeviceUtils.getNetString(activity)), unity());
    }

    @Test
    public void aValueStoredAsAnotherTypeReadsAsTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtils.putAndCommitKey(app, "key", true);
        // A key stored as a boolean reads back as the default when the default has another type.
        assertEquals("default", DeviceUtils.getByKey(app, "key", "default"));
        assertEquals(7, DeviceUtils.getByKey(app, "key", 7));
        assertEquals(Boolean.TRUE, DeviceUtils.getByKey(app, "key", Boolean.FALSE));
        DeviceUtils.putAndCommitKey(app, "key", "uid");
        // After the key is stored as a string, a read with a boolean default gets that default
        // back.
        assertEquals(Boolean.TRUE, DeviceUtils.getByKey(app, "key", Boolean.TRUE));
        assertEquals("uid", DeviceUtils.getByKey(app, "key", ""));
    }
}
