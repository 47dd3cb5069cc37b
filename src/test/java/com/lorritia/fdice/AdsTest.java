/*
 * Robolectric tests that drive the game activity's ad bridge and check what reached Unity and
 * analytics. The ads covered are interstitials, rewarded videos, banners and the shared mediation
 * singletons. Each test starts the activity, then idles the main looper so posted loads and
 * callbacks run. After that it reads the Unity messages, the last AdImpression event, or listener
 * calls recorded through a dynamic proxy. Time-based limits are tested by advancing the looper
 * clock.
 */
package com.lorritia.fdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.TopOnAdReporter;
import com.appsflyer.a.a_2;
import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adcache.AdCache;
import app.ads.AdController;
import app.ads.setup.AdManager;
import banner.AdEventListener;
import banner.AdUnit;
import mediation.AdInfo;
import mediation.SdkFacade;

public class AdsTest extends GameTestBase {
    private static final String VIDEO = AdManager.DEFAULT_PLACEMENT;

    /** A listener of the given type that records "method arg" for each call. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The proxy answers every interface method alike, so one helper records any listener type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Appends the first argument only when it is a String. This is why recorded
                    // entries look like "onAdShow e1" or just "onAdLoaded ".
                    calls.add(method.getName() + (args[0] instanceof String ? " " + args[0] : ""));
                    return null;
                }));
    }

    private static String lastImpressionType() {
        // Takes the newest event; callers first trigger the impression they expect to be last.
        List<Object[]> events = a_2.a().events;
        Object[] last = events.get(events.size() - 1);
        assertEquals("AdImpression", last[0]);
        // The ad type is read from the Bundle stored as the event's second element.
        return ((Bundle) last[1]).getString("ad_type");
    }

    /** The fdice_bottom layout that holds the banner. */
    private static View bannerBox(UnityPlayerActivity a) {
        // The banner view sits inside a bottom layout. Returning its parent lets a test check that
        // the whole layout is removed.
        return (View) a.mUnityPlayer.findViewById(R.id.ad_view).getParent();
    }

    @Test
    public void anInterstitialLoadsShowsClosesAndReloads() {
        UnityPlayerActivity a = start();
        // Clears the messages sent at startup so only the ones from this test are counted.
        UnityPlayer.messages.clear();
        a.fdice_preLoadInterstitialAd("inter");
        idle();
        assertEquals(Collections.singletonList("inter"), unity());
        assertTrue(a.fdice_isPreLoadIntersititialAd("inter"));
        a.fdice_showInterstitialAd("inter");
        idle();
        // loaded, shown, closed, loaded again
        assertEquals(Arrays.asList("inter", "inter", "inter", "inter"), unity());
        assertEquals("interstitial", lastImpressionType());
        // The network id 0 has no name of its own, so it is reported as "topon_0".
        assertTrue(analytics.contains("onEvent ad_impression {ad_type=interstitial, extra=, network=topon_0, placement_id="
                + AppConstants.TOPON_UNIT_ID_INTERSTITIAL + ", revenue=0.0}"));
    }

    @Test
    public void onlyPlatform211IsServedAndIntervalsHoldInterstitialsBack() {
        UnityPlayerActivity a = start();
        // The config keys are hidden (""), so one value sets platform, priority and interval.
        a.fdice_setAdLimitConfig("{\"other\":{\"\":300},\"own\":{\"\":211}}");
        // Each interstitial shown blocks the next interstitial for 30 seconds.
        a.fdice_setIntstitlAdInterval(30);
        UnityPlayer.messages.clear();
        a.fdice_preLoadInterstitialAd("other");
        a.fdice_preLoadInterstitialAd("own");
        a.fdice_preLoadInterstitialAd("inter");
        idle();
        assertFalse(a.fdice_isPreLoadIntersititialAd("other"));
        assertTrue(a.fdice_isPreLoadIntersititialAd("own"));
        a.fdice_showInterstitialAd("inter");
        idle();
        assertFalse(a.fdice_isPreLoadIntersititialAd("inter"));
        // After 30 seconds the interval has passed and "inter" is loaded again. "own" still waits
        // because its own value of 211 also acts as its interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(a.fdice_isPreLoadIntersititialAd("inter"));
        assertFalse(a.fdice_isPreLoadIntersititialAd("own"));
        // 30 + 181 = 211 seconds have now passed since the show, so "own" is loaded again. "other"
        // (platform 300) is never served and never reaches Unity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(a.fdice_isPreLoadIntersititialAd("own"));
        assertFalse(unity().contains("other"));
    }

    @Test
    public void loadsFailWhenTheAdSdkWasNotInitialised() {
        UnityPlayerActivity a = start();
        // Resets the ad SDK with null arguments so later loads fail.
        SdkFacade.init(a, null, null);
        UnityPlayer.messages.clear();
        a.fdice_preLoadInterstitialAd("inter");
        idle();
        assertEquals(Collections.singletonList("inter"), unity());
        UnityPlayer.messages.clear();
        assertFalse(a.fdice_isPreLoadIntersititialAd("inter"));
        // Showing a video first checks the interstitial, and that check starts a new load. Both
        // loads fail, and each failure reaches Unity.
        new AdController(a, "asked").showAd("asked");
        idle();
        // the check's new load fails too, then the asked video's load
        assertEquals(Arrays.asList("inter", "asked"), unity());
    }

    @Test
    public void aRewardedVideoOpensRewardsAndClosesInUnity() {
        UnityPlayerActivity a = start();
        UnityPlayer.messages.clear();
        // Showing before any preload only reports the placement to Unity.
        a.fdice_showVideoAd("menu");
        assertEquals(Collections.singletonList("menu"), unity());
        a.fdice_preLoadVideoAd("menu");
        idle();
        assertTrue(a.fdice_isPreLoadVideoAdSuccess("menu"));
        UnityPlayer.messages.clear();
        a.fdice_showVideoAd("menu");
        // Calls the click callback straight on the singleton's private listener, standing in for a
        // user tap.
        ReflectionHelpers.<AdListener>getField(AppsFlyerRewarded.getInstance(), "adListener").onAdClicked("menu");
        idle();
        // opened, clicked, then on the close: rewarded, closed
        assertEquals(Arrays.asList(VIDEO, VIDEO, VIDEO, VIDEO), unity());
        assertEquals("rewarded_video", lastImpressionType());
        // A shown video is used up, so the placement is no longer preloaded.
        assertFalse(a.fdice_isPreLoadVideoAdSuccess("menu"));
    }

    @Test
    public void aBannerShowsAtTheBottomOfTheGameAndHides() {
        UnityPlayerActivity a = start();
        List<String> events = new ArrayList<>();
        // Records the banner's events through the proxy, by method name only.
        banner.AdManager.setListener(recorder(AdEventListener.class, events));
        a.fdice_showBannerAdView();
        idle();
        View box = bannerBox(a);
        assertEquals(View.VISIBLE, a.mUnityPlayer.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, a.mUnityPlayer.findViewById(R.id.ad_loading_view).getVisibility());
        ViewGroup container = a.mUnityPlayer.findViewById(R.id.ad_banner_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        int width = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, lp.width);
        // The banner height is the width divided by 6.4; for example, a width of 320 gives a
        // height of 50.
        assertEquals((int) (width / 6.4f), lp.height);
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(Arrays.asList("onLoaded", "onShown", "onImpression"), events);
        assertEquals("banner", lastImpressionType());
        a.fdice_hideBannerAdView();
        // Hiding removes the whole bottom layout from its parent, not only the banner.
        assertEquals(null, box.getParent());
    }

    @Test
    public void resetAdConfigRenewsTheVideoAndTheShowingBanner() {
        UnityPlayerActivity a = start();
        a.fdice_showBannerAdView();
        idle();
        View oldBox = bannerBox(a);
        AdUnit oldUnit = AdCache.getInstance().get("");
        // Rebuilding the ad config replaces the cached banner unit and the bottom layout. It shows
        // the banner again and preloads the default video.
        a.resetAdConfig();
        idle();
        assertEquals(null, oldBox.getParent());
        assertNotSame(oldUnit, AdCache.getInstance().get(""));
        assertEquals(View.VISIBLE, a.mUnityPlayer.findViewById(R.id.ad_view).getVisibility());
        assertTrue(a.fdice_isPreLoadVideoAdSuccess(VIDEO));
    }

    @Test
    public void theSharedAdsNeedAUnitIdAndCarryTheEntryOfTheLastShow() {
        UnityPlayerActivity a = start();
        // Clears the shared interstitial so init has to build it again under the config set next.
        ReflectionHelpers.setField(AppsFlyerInterstitial.getInstance(), "interstitialAd", null);
        // With empty parameters there is no unit id, so no interstitial is ready.
        com.appsflyer.MediationSdk.init(RuntimeEnvironment.getApplication(), Collections.emptyMap());
        AppsFlyerInterstitial.getInstance().init(a);
        idle();
        assertFalse(AppsFlyerInterstitial.getInstance().hasInterstitialAd("e"));
        // Restores the app's real parameters so later tests can load.
        com.appsflyer.MediationSdk.init(RuntimeEnvironment.getApplication(), AppConstants.topOnParams());

        // The rewarded singleton needs a unit id before init can load anything.
        AppsFlyerRewarded.getInstance().setUnitId("unit");
        List<String> calls = new ArrayList<>();
        AppsFlyerRewarded video = AppsFlyerRewarded.getInstance().setAdListener(recorder(AdListener.class, calls));
        video.init(a);
        idle();
        video.showRewardedVideo("e1");
        idle();
        // The first load carries no entry from a show. The reload after closing carries "e1", the
        // entry of the last show.
        assertEquals(Arrays.asList("onAdLoaded ", "onAdShow e1", "onAdRewarded e1", "onAdClosed e1",
                "onAdLoaded e1"), calls);
        // After the reload a video is ready for any entry, here "e2".
        assertTrue(video.hasRewardedVideo("e2"));
    }

    @Test
    public void networkNamesAndImpressionReports() {
        start();
        assertEquals("facebook", TopOnAdReporter.networkNameOf(1));
        // Ids without a name mapping fall back to "topon_" followed by the id.
        assertEquals("topon_20", TopOnAdReporter.networkNameOf(20));
        int before = a_2.a().events.size();
        TopOnAdReporter.reportImpression("click", "banner", new AdInfo(2, "p", 1.5));
        // A click is logged to analytics but adds no impression event.
        assertEquals(before, a_2.a().events.size());
        assertTrue(analytics.contains("onEvent ad_click {ad_type=banner, extra=, network=admob, placement_id=p, revenue=1.5}"));
        TopOnAdReporter.reportImpression("impression", "video", new AdInfo(2, "p", 1.5));
        // The "video" type is reported under the name "rewarded_video".
        assertEquals("rewarded_video", lastImpressionType());
        TopOnAdReporter.reportImpression("impression", "native", new AdInfo(2, "p", 1.5));
        assertEquals("native", lastImpressionType());
    }
}
