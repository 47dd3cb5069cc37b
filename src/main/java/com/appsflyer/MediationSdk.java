/*
 * Sets up the ad layer for an Application: it reads a debug flag from app config, runs shared
 * configuration and event setup, gives each ad-format singleton its unit id, then initializes the
 * mediation facade with the app id and key. The three ad singletons only store the id here, so
 * this method must run before their own init or show calls, which skip loading when the id is
 * empty. Debug runs also start the facade and log every id in full, while other runs log short
 * prefixes. Facebook configuration runs only when the config holds a usable Facebook app id.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.config.SdkConfigurator;
import com.appsflyer.config.ConfigReader;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.Events;
import com.facebook.appevents.g_2;

import java.util.Map;

import mediation.SdkFacade;

public class MediationSdk {
    private static final String TAG = "appsflyer_MediationSdk";
    /**
     * 初始化MediationSdk
     * params 参数，包含各广告位的 unitId、appId 和 appKey
     */
    public static void init(Application application, Map<String, String> params) {
        // A key missing from the map yields null, and null is passed on unchanged;
        // TextUtils.isEmpty treats it like "", so that ad format skips loading later.
        String rewardedUnitId = params.get("TOPON_UNIT_ID_REWARD");
        String interstitialUnitId = params.get("TOPON_UNIT_ID_INTERSTITIAL");
        String bannerUnitId = params.get("TOPON_UNIT_ID_BANNER");
        String appId = params.get("TOPON_APP_ID");
        String appKey = params.get("TOPON_APP_KEY");
        init(application, rewardedUnitId, interstitialUnitId, bannerUnitId, appId, appKey);
    }

    /**
     * 初始化MediationSdk
     * @param rewardedUnitId  此参数为激励的unitID
     * @param interstitialUnitId 此参数为插屏的unitID
     * @param bannerUnitId 此参数为Banner的unitID
     * @param appId 此参数为appId
     * @param appKey 此参数为appKey
     */
    public static void init(Application application, String rewardedUnitId, String interstitialUnitId,
                            String bannerUnitId,String appId, String appKey) {
        // The flag is read once and used both to choose whether the facade is started and how much
        // of each id is logged.
        boolean debug = ConfigReader.isDebuggable(application);
        SdkConfigurator.configure(application);
        Events.init(application);
        // Each id must be set before an activity calls that format's init, because the init only
        // reads the stored id at that moment.
        AppsFlyerRewarded.getInstance().setUnitId(rewardedUnitId);
        AppsFlyerInterstitial.getInstance().setUnitId(interstitialUnitId);
        AppsFlyerBanner.getInstance().setUnitId(bannerUnitId);
        SdkFacade.init(application, appId, appKey); //初始化Sdk
        // setDebug is called before start; in non-debug runs this method calls neither.
        if(debug){
            SdkFacade.setDebug(true); //设置为Debug 模式
            SdkFacade.start(application);
        }
        Log.v(TAG, "MediationSdk_version: topon 1.0.2");
        if (debug) {
            Log.v(TAG, "ads: reward: " + rewardedUnitId + " interstitial: "
                    + interstitialUnitId + " banner: " + bannerUnitId + " appId: " + appId + " appKey: " + appKey);
        } else {
            // Only values longer than six characters are logged, and then only their first five,
            // so "abcdefgh" logs "abcde"; the interstitial and banner ids are not logged in this
            // branch.
            if (!TextUtils.isEmpty(rewardedUnitId) && rewardedUnitId.length() > 6) {
                Log.v(TAG, "reward: " + rewardedUnitId.substring(0, 5));
            }
            if (!TextUtils.isEmpty(appId) && appId.length() > 6) {
                Log.v(TAG, "appId: " + appId.substring(0, 5));
            }
            if (!TextUtils.isEmpty(appKey) && appKey.length() > 6) {
                Log.v(TAG, "appKey: " + appKey.substring(0, 5));
            }
        }
        String facebookAppId = ConfigReader.readString(application, "com.facebook.sdk.ApplicationId");
        common.Log2.v(TAG, "facebook_app_id: " + facebookAppId);
        // A null or empty value, or the literal "[APP_ID]", skips configureFacebook.
        if (!TextUtils.isEmpty(facebookAppId) && !TextUtils.equals(facebookAppId, "[APP_ID]")) {
            SdkConfigurator.configureFacebook(g_2.ar(application));
        }
    }
}
