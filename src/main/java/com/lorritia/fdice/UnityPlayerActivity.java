/*
 * An Android activity that hosts a UnityPlayer view, passes it lifecycle, memory, focus and input
 * events, and offers public fdice_ methods that the Unity side calls for device info, analytics,
 * ads, billing, sharing, vibration and string encryption. Messages back to Unity all go through
 * the static UnitySendMessage, which drops them until fdice_hideSplashPage sets
 * directorInitSuccess. onCreate fixes the startup order: launch statistics, splash, app state,
 * network callback, Unity view, ads, splash timeout, billing. Many of the Unity-facing methods
 * wrap their work in runOnUiThread so it runs on the main thread whichever thread calls them.
 * Billing results arrive through the BillingListener callbacks at the end and are passed on to
 * Unity as messages.
 */
package com.lorritia.fdice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import app.ads.AdController;
import app.ads.BottomBannerHolder;
import app.ads.setup.AdConfigLoader;
import app.ads.setup.AdManager;
import app.ads.setup.AdSdkInitializer;
import app.ads.setup.AdViewInitializer;
import app.callback.ResultCallback;
import app.state.AppState;
import app.util.AnalyticsUtils;
import app.util.DeviceUtils;
import app.util.ShareIntentUtils;
import app.util.VibratorUtils;

import codec.StringDecoder;
import billing.BillingQueryRequest;
import security.SecureStorage;
import interstitial.InterstitialAdManager;
import adcache.AdCache;
import splash.SplashPageUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AdjustSdk;
import com.appsflyer.billing.BillingConstants;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements com.appsflyer.billing.BillingListener {
    /**
     * Log tag used by this activity's Log calls; it is an instance field, so the static
     * UnitySendMessage cannot use it.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    protected UnityPlayer mUnityPlayer;


    /**
     * Gate for all Java-to-Unity messages. It starts false and only fdice_hideSplashPage sets it
     * true. Nothing here resets it, so once opened it stays open for the life of the process, even
     * across activity recreation.
     */
    public static boolean directorInitSuccess = false;
    /**
     * Set true when a banner is created and false when it is hidden; resetAdConfig reads it to
     * decide whether to rebuild the banner.
     */
    private boolean isShowingBanner = false;

    /**
     * onDestroy unregisters this receiver when it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;
    /**
     * Stays null until the first fdice_showBannerAdView, and is replaced on every later show.
     */
    private BottomBannerHolder bannerAdModule;
    /**
     * Created by initAd for the default placement; resetAdConfig recycles it and builds a new one.
     */
    private AdController videoAdModule;


    /**
     * Order matters here. The window feature is requested before any content is set, and
     * mUnityPlayer must exist before it is set as the content view and before
     * SplashController.attach. Lifecycle notices sent to Unity during startup are dropped, because
     * directorInitSuccess is still false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        calculateLauncherPage();
        SplashPageUtils.show(this, StringDecoder.decode(new byte[]{}, ""));
        AppState.init(this);
        initAccountCheck();
        receiverPushMessage(getIntent());
        initNetWork();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Restores the user id that an earlier fdice_sendUID stored through DeviceUtils, falling
        // back to an empty string.
        App.UID = DeviceUtils.getByKey(this,  StringDecoder.decode(new byte[]{}, ""), "");

        initAd();
        SplashController.getInstance().attach(this, mUnityPlayer);
        // Fallback that hides the splash controller after 10000 ms even if Unity never calls
        // fdice_hideSplashPage. It does not open the directorInitSuccess gate, so Unity still
        // receives no messages after this timeout alone.
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashController.getInstance().hide();
            }
        }, 10000);
        statisticsOsArch();
        // Billing is set up last, with this activity as its BillingListener, so the callbacks at
        // the end of the class receive its results.
        com.appsflyer.billing.BillingSdk.init(this, this);
    }

    /**
     * The three ad initializers run before the AdController for the default placement is built.
     */
    private void initAd() {
        AdViewInitializer.init(this);
        AdManager.init(this);
        AdSdkInitializer.init(this);
        videoAdModule = new AdController(this, AdManager.DEFAULT_PLACEMENT);
    }

    /**
     * setIntent makes later getIntent calls return the newest intent; the push extra is then
     * logged just as it is at creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * Starts from a default label and swaps it for another when the device reports at least one
     * 64-bit ABI on API 21 or higher, or for a fallback label if that check throws. Build.MODEL is
     * then appended when non-empty, and the result is sent as the parameter of one analytics
     * event.
     */
    private void statisticsOsArch() {
        String platAbi = StringDecoder.decode(new byte[]{}, "");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    platAbi = StringDecoder.decode(new byte[]{}, "");
                }
            }
        } catch (Exception ex) {
            platAbi = StringDecoder.decode(new byte[]{}, "");
        }

        if (!TextUtils.isEmpty(Build.MODEL)) {
            platAbi += "" + Build.MODEL;
        }
        AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""), platAbi);
    }

    private void receiverPushMessage(Intent i) {
        // Only logs the extra when it is present; nothing else reads it.
        String rev = i.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (rev != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + rev);
        }
    }

    private void initNetWork() {
        //初始化监听网络监听器
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // Each result message from AppState is forwarded to Unity. Results that arrive before the
        // gate opens are lost.
        AppState.setCallback(new ResultCallback() {
            @Override
            public void onResult(String message) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The lifecycle notice is sent before quit(), while the player is still running.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        // Quit Unity
        mUnityPlayer.quit();
        super.onDestroy();
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }
        // Billing teardown runs after the receiver is unregistered.
        com.appsflyer.billing.BillingSdk.onDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unity is notified before its player pauses; the Adjust and Umeng sessions pause
        // afterwards.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();

        AdjustSdk.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume mirrors onPause in reverse: Adjust resumes first, then the Unity player, then the
        // lifecycle notice.
        AdjustSdk.onResume();
        mUnityPlayer.resume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        MobclickAgent.onResume(this);

        calculateOnResume();
        // Inside this branch isPending() is true, so the value sent is always the string "true".
        // recycle() then runs whether or not UnitySendMessage forwarded it, so a pending report
        // triggers at most one send.
        if(ReportState.isPending()){
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(ReportState.isPending()));
            ReportState.recycle();
        }
        com.appsflyer.billing.BillingSdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded as low memory; the other trim levels go to
        // super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, which can carry a string of characters, go straight to Unity.
        // Other key events take normal dispatch and reach onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super.onKeyUp is never called, so the Activity's default key handling is skipped and
        // Unity's return value decides whether the event was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Install-level first-launch flag, which defaults to true. The first run sends one event and
     * commits false; every later launch sends the other event instead. For example, run 1 sends
     * the first event and run 2 sends the second.
     */
    public void calculateLauncherPage() {
        Boolean calculate_flag = DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), true);
        if (calculate_flag) {
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), false);
        } else {
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same pattern with its own key lookup. The event fires on the first resume where the flag is
     * still true and never again until app data is cleared.
     */
    public void calculateOnResume() {
        Boolean calculate_flag = DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), true);
        if(calculate_flag){
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), false);
        }
    }

    // 处理Unity端生命周期SendMessage
    public void unityOnLifecycle(String state) {
        // All lifecycle states go to the same Unity method and are subject to the
        // directorInitSuccess gate.
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), state);
    }

    //------------------------------------用户登录----------------------------------------
    private void initAccountCheck() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds every ad module. The old video controller is recycled before the new one is made
     * and reloaded for the default placement. The banner is destroyed and the ad cache emptied.
     * The banner is re-requested only if one was showing, and that re-creation is posted to the UI
     * thread, so it happens after this method returns.
     */
    public void resetAdConfig() {
        if (videoAdModule != null) {
            videoAdModule.recycle();
            videoAdModule = null;
        }
        videoAdModule = new AdController(this, AdManager.DEFAULT_PLACEMENT);
        videoAdModule.reload(AdManager.DEFAULT_PLACEMENT);

        if (bannerAdModule != null) {
            bannerAdModule.onDestroy();
            bannerAdModule = null;
        }

        AdCache.getInstance().removeAll();
        if (isShowingBanner) {
            fdice_showBannerAdView();
        }
    }

    /**
     * *********************Unity调用Java*************************
     */
//------------------------------------判断网络是否连接----------------------------------------
    public boolean fdice_isNetworkAvailable() {
        return ShareIntentUtils.isNetworkAvailable(this);
    }

//------------------------------------版本 包名 渠道----------------------------------------
    /**
     * 软件包名version code
     */
    public int fdice_ver_code() {
    	return WebBridge.getVersionCode();
    }
        /**
     * 软件包名
     */
    public String fdice_pg() {
        // A base name, with a suffix appended only when BillingConstants reports a billing test
        // package.
        String pg = StringDecoder.decode(new byte[]{}, "");
        if (com.appsflyer.billing.BillingConstants.isBillingTestPackName(this)) {
            pg += StringDecoder.decode(new byte[]{}, "");
        }
        return pg;
    }

    /**
     * 是否为debug模式
     */
    public boolean fdice_debug() {
    	// Reports the emulator-environment check, not a build flag.
    	return WebBridge.isEmulatorEnv();
    }

    public String fdice_lang() {
    	return WebBridge.getLocale();
    }

    public String fdice_ver() {
        // Logs the version name at error level on every call, then queries it again for the return
        // value.
        Log.e(TAG, WebBridge.getVersionName());
    	return WebBridge.getVersionName();
    }

    public String fdice_dev_fac() {
    	return WebBridge.getManufacturer();
    }

    public String fdice_channel() {
    	return WebBridge.getChannel();
    }

    public int fdice_sdk_int() {
        return WebBridge.getSdkVersion();
    }

    public String fdice_dev_model() {
    	return WebBridge.getModel();
    }

    public String fdice_network() {
    	return WebBridge.getNetworkType();
    }

    public boolean fdice_isRoot() {
    	return WebBridge.isRoot();
    }

    public String fdice_os_ver() {
    	return WebBridge.getOsVersion();
    }

    // 返回此连接是否处于代理模式
    public boolean fdice_isProxy() {
    	return WebBridge.isProxy();
    }

    // 是否处于VPN状态
    public boolean fdice_isVPN() {
        return WebBridge.isVPN();
    }

    public String fdice_umid() {
    	return WebBridge.getUtdid();
    }

    /**
     * aid
     */
    public String fdice_aid() {
        // Fallback chain. The Adjust ad id is used if non-empty, otherwise the stored id from
        // fdice_idfa, otherwise the Android ID. A device where Adjust has no id yet and nothing is
        // stored returns the Android ID.
        String aid = Adjust.getAdid();
        if (!TextUtils.isEmpty(aid)) {
            return aid;
        }
        String idfa = fdice_idfa();
        if (!TextUtils.isEmpty(idfa)) {
            return idfa;
        }
        return WebBridge.getAndroidId();
    }

    /**
     * hash
     */
    public String fdice_hash() {
    	return WebBridge.getSignatureHash();
    }

    // 获取设备所在国家代码 例如：CN，US，RU,IN
    public String fdice_getCountry() {
        // Taken from the default locale, so it is an empty string when that locale has no region.
        return Locale.getDefault().getCountry();
    }

    public String fdice_getFirebaseToken() {
        return DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String fdice_getAdWords() {
        return DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void fdice_clearAdWords() {
        // Writes an empty string through DeviceUtils rather than removing the entry.
        DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    // 用户反馈给我们的邮件
    public void fdice_feedback(final String error) {

        // The feedback text includes App.INVITE_CODE, which fdice_onProfileSignIn sets, together
        // with the error text Unity passed in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBridge.shareFeedback(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), R.string.feedback_subject, getString(R.string.feedback_text), App.INVITE_CODE, error);
            }
        });
    }
    /**
     * 复制文本到剪贴板
     */
    public void fdice_copy(String label, String text) {
    	WebBridge.copyText(label, text);
    }

    /**
     * 分享工具调用
     */
    public void fdice_share(String param) {
        WebBridge.handleInstallRequest(param);
    }

    public void fdice_toast(String param) {
        WebBridge.showToast(param);
    }

    /**
     * 记录用户code
     */
    public void fdice_onProfileSignIn(String uid) {
        // Keeps the raw id for feedback but gives Umeng only its hash code as a decimal string;
        // "abc", for example, becomes "96354". A null uid throws here.
        App.INVITE_CODE = uid;
        MobclickAgent.onProfileSignIn(String.valueOf(uid.hashCode()));
    }

    /**
     * 给Uneity端提供埋点的函数调用
     * @param event 基础事件名称
     */
    public void fdice_onEvent(String event){
        AnalyticsUtils.onEvent(this, event);
    }

    /**
     * 给Uneity端提供埋点的函数调用
     * @param event 事件名称
     * @param label 属性参数
     */
    public void fdice_onEventParam(String event, String label){
        AnalyticsUtils.onEvent(this, event, label);
    }

    /**
     * 自定义埋点
     * @param event     事件名称
     * @param acc       Map<String, String>格式参数
     */
    public void fdice_onEvent(String event, Map<String, String> acc){
        AnalyticsUtils.onEvent(this, event, acc);
    }

    /**
     * 数值埋点
     * @param label     属性
     * @param duration  数值
     */
    public void fdice_onEventValue(String label, int duration){
        // Sends the label and a numeric value, with null in place of any parameter map.
        AnalyticsUtils.onEventValue(this, label, null, duration);
    }

    /**
     * 当前app进入到google play
     */
    public void fdice_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the same target as fdice_rateStar, since both pass this app's package
                // name.
                WebBridge.openIntentOrUrl(getPackageName());
            }
        });
    }
    /**
     * 更新App
     */
    public void fdice_updateApp(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBridge.openAppOrUrl(url);
            }
        });
    }
    /**
     * 打开评分
     */
    public void fdice_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBridge.openIntentOrUrl(getPackageName());
            }
        });
    }

    /**
     * 预加载插屏广告
     * @param adWhere
     */
    public void fdice_preLoadInterstitialAd(final String adWhere) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager.preload(adWhere);
            }
        });
    }


    /**
     * 设置广告sdk配置信息 无效！！！
     * @param adConfig
     */
    public void fdice_setAdConfig(String adConfig) {
        // Only logs the payload; nothing is stored or applied.
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adConfig);
    }

    /**
     * 设置广告配置信息
     * @param adConfig Json
     */
    public void fdice_setAdLimitConfig(final String adConfig) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing and applying the JSON happen on the UI thread.
                AdConfigLoader.loadConfigJson(adConfig);
            }
        });
    }

    /**
     * 设置插屏广告显示间隔
     * @param interval
     */
    public void fdice_setIntstitlAdInterval(final int interval) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + interval);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager.setInterval(interval);
            }
        });
    }

    /**
     * 检查插屏广告是否缓存
     * @param adWhere
     */
    public boolean fdice_isPreLoadIntersititialAd(final String adWhere) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adWhere);
        // Checked directly on the calling thread, unlike the show call, which checks inside the UI
        // task.
        return InterstitialAdManager.isReady(adWhere);
    }

    /**
     * 插屏广告显示
     */
    public void fdice_showInterstitialAd(final String adWhere) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adWhere);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again when the task runs. If nothing is ready, the request
                // is silently skipped and Unity gets no reply from here.
                if (InterstitialAdManager.isReady(adWhere)) {
                    InterstitialAdManager.show(adWhere);
                }
            }
        });
    }


    /**
     * 预加载视频广告
     * @param adWhere
     */
    public void fdice_preLoadVideoAd(final String adWhere) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No null check here; this relies on videoAdModule being set, which initAd does
                // during onCreate.
                videoAdModule.reload(adWhere);
            }
        });
    }

    public boolean fdice_isPreLoadVideoAdSuccess(String adWhere) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Returns false while videoAdModule is null.
        return videoAdModule != null && videoAdModule.isAdReady(adWhere);
    }

    public void fdice_showVideoAd(final String adWhere) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adWhere);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoAdModule.isAdReady(adWhere)) {
                    videoAdModule.showAd(adWhere);
                } else {
                    // When no video is ready, Unity is told right away, with the placement name as
                    // the value, instead of waiting for a show.
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), adWhere);
                }
            }
        });
    }

    /**
     * 发送uid
     */
    public void fdice_sendUID(String uid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        // The in-memory id, the stored id and the billing SDK login are all updated together on
        // the UI thread.
        runOnUiThread(() -> {
            App.UID = uid;
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), uid);
            com.appsflyer.billing.BillingSdk.onLoginSuccess(uid);
        });
    }

    /**
     * This method and the next two post empty tasks, so calling them has no effect.
     */
    public void fdice_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void fdice_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void fdice_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void fdice_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any previous holder is destroyed first, so at most one banner created here is
                // alive at a time.
                if (bannerAdModule != null) {
                    bannerAdModule.onDestroy();
                }
                bannerAdModule = new BottomBannerHolder(UnityPlayerActivity.this, mUnityPlayer);
                bannerAdModule.onResume();
                isShowingBanner = true;
            }
        });
    }

    public void fdice_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The destroyed holder stays referenced until the next show or reset replaces it;
                // if there is no holder, isShowingBanner is left as it is.
                if (bannerAdModule != null) {
                    bannerAdModule.onDestroy();
                    isShowingBanner = false;
                }
            }
        });
    }

    //隐藏闪屏,进入App
    public void fdice_hideSplashPage() {
        // This is the only place that opens the message gate. It is set before the UI work is
        // posted, so messages flow even before the splash views are hidden.
        directorInitSuccess = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashPageUtils.hide(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                SplashController.getInstance().hide();
            }
        });
    }

    //---------------------------------InAPP SUBS 接口------------------------------------------
    public void fdice_directorInitSuccess() {
    }

    /**
     * This method and the next two post empty tasks; purchases go through fdice_launchBillingFlow
     * instead.
     */
    public void fdice_clickSubscribeBtn(final String productId) {
        runOnUiThread(() -> {
        });
    }


    public void fdice_clickInAppBtn(final String productId) {
        runOnUiThread(() -> {
        });
    }

    public void fdice_queryPurchaseHistory() {
        runOnUiThread(() -> {
        });
    }

    /**
     * 启动谷歌商店对应pg
     * @param url:以pg开头的包名
     */
    public void fdice_openAppInGooglePlayByPg(final String url) {
        // The argument is passed to openIntentOrUrl the same way getPackageName() is in
        // fdice_openAppInGooglePlay.
        runOnUiThread(() -> WebBridge.openIntentOrUrl(url));
    }

    /**
     * 打开默认浏览器
     * @param url
     */
    public void fdice_openWebPage(final String url) {
        runOnUiThread(() -> WebBridge.openUrl(url));
    }

    /**
     * 检查app是否装好
     * @param pg
     */
    public boolean fdice_checkAppInstalled(final String pg) {
        return WebBridge.isAppInstalled(pg);
    }

    /**
     * 只打开app
     * @param pg
     */
    public void fdice_openApp(final String pg) {
        runOnUiThread(() -> WebBridge.openApp(pg));
    }

    /**
     * 震动
     */
    public void fdice_vibrate(long milliseconds, int amplitude) {
        // Each call starts a new background thread for the vibration, while cancelling runs on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibratorUtils.vibrate(UnityPlayerActivity.this, milliseconds, amplitude);
            }
        }).start();
    }

    /**
     * 震动取消
     */
    public void fdice_virateCancel() {
        runOnUiThread(() -> VibratorUtils.cancelVibration(UnityPlayerActivity.this));
    }

    /**
     * 加密敏感数据
     * @param key 仅用于错误日志
     * @param data 数据
     * @param flag 区分平台，不为空时附加在数据之后
     */
    public String fdice_encryptedString(String key, String data, final String flag) {
        // Needs API 23 or higher; older devices get an empty string. When flag is non-empty, a
        // separator and the flag are appended before encryption, so data "100" with flag "gp" is
        // encrypted as "100", then the separator, then "gp". On any exception the key is logged
        // and reported to Umeng, and an empty string is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(flag)) {
                    data += StringDecoder.decode(new byte[]{}, "") + flag;
                }
                return SecureStorage.getInstance(App.instance).encrypt(data, null);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * 解密敏感数据
     * @param key 仅用于错误日志
     * @param data 加密的数据
     * @param flag 保存平台区分
     */
    public String fdice_decryptedString(String key, String data, final String flag) {
        // Empty input returns an empty string without decrypting.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                final String payload = SecureStorage.getInstance(App.instance).decrypt(data, null);
                //平台不空并且保存数据不空，平台不同 return ""
                if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(payload)) {
                    // The suffix is rebuilt the same way fdice_encryptedString builds it. A
                    // payload that ends with it returns the text before it, so "100" plus
                    // separator plus "gp" with flag "gp" yields "100". With any other flag the
                    // result is an empty string, which rejects data saved under a different flag.
                    // An empty flag returns the whole payload, suffix included.
                    String flagCode = StringDecoder.decode(new byte[]{}, "") + flag;
                    int index = payload.lastIndexOf(flagCode);
                    if (payload.endsWith(flagCode))
                        return payload.substring(0, index);
                    return "";
                } else {
                    return payload;
                }
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public String fdice_imsi() {
        // Always returns an empty string.
        return ("");
    }

    public String fdice_idfa() {
        return DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String fdice_getAppName() {
        try {
            // The label is resolved through its resource id; if no label resource exists,
            // getString throws, and the catch returns an empty string.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int fdice_buildType() {
        // The skip-check result takes precedence. The codes are 3 for skip-check, 1 for emulator
        // model, and 2 otherwise.
        if (WebBridge.isSkipCheck()) {
            return 3;
        } else if (WebBridge.isEmulatorModel()) {
            return 1;
        } else {
            return 2;
        }
    }

    // 同一版本同一错误只上报一次
    public void fdice_reportError(String error) {
        // Version code and error text are concatenated before hashing, so version 12 with error
        // "NPE" hashes "12NPE". Only the last reported hash is stored, so two errors that
        // alternate are each reported every time.
        int hash = (WebBridge.getVersionCode() + error).hashCode();
        if (hash != DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), 0)) {
            MobclickAgent.reportError(this, error);
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), hash);
        }
    }

    /**
     * @param eventToken 自定义事件埋点
     */
    public void fdice_adjustEvent(String eventToken) {
        // The token is passed as given; this call sets no revenue or parameters.
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * @param eventToken 自定义金额事件埋点
     */
    public void fdice_adjustEventWithRevenue(String eventToken, double amount, String currency) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(amount, currency);
        Adjust.trackEvent(event);
    }

    /**
     * This method and every hook below it up to UnitySendMessage are empty, and
     * fdice_firebaseIsLogin always reports true.
     */
    public void fdice_firebaseSignOut(){
    }

    public boolean fdice_firebaseIsLogin(){
        return true;
    }

    public void fdice_facebookLogin() {
    }

    public void fdice_googleLogin() {
    }

    public void fdice_accountKitTokenCheck(String token) {
    }

    public void fdice_setPlayerLevel(int level) {
    }

    public void fdice_startLevel(String level_str) {
    }

    public void fdice_finishLevel(String level_str) {
    }

    public void fdice_failLevel(String level_str) {
    }

    public void fdice_onFBEvent(String eventName) {
    }

    public void fdice_onFBEvent(String eventName, double param) {
    }

    public void fdice_onFBEvent(String eventName, double param, String currency) {
    }

    public void fdice_onFBEvent(String eventName, String param) {
    }

    /**
     * *********************Java调用Unity*************************
     */

    public static void UnitySendMessage(String methodName, String value) {
        // While the gate is closed, every message is dropped without queuing. It is static so
        // listeners and callbacks can send without holding an activity reference.
        if (directorInitSuccess) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), methodName, value);
        }
    }

    /*--------------------- 谷歌支付相关 AppsFlyer ------------------------*/
    public void fdice_queryBillingProductDetails(String skuData){
        runOnUiThread(()->{
            // The JSON is parsed with the app's Gson into separate in-app and subscription id
            // lists, and both lists are passed on together.
            BillingQueryRequest skuIds = App.getGson().fromJson(skuData, BillingQueryRequest.class);
            com.appsflyer.billing.BillingSdk.queryProductDetails(skuIds.inAppIds, skuIds.subsIds);
        });
    }

    public void fdice_queryBillingPurchaseHistory(){
        runOnUiThread(()->{
            com.appsflyer.billing.BillingSdk.queryPurchaseHistory();
        });
    }

    public boolean fdice_isBillingInitSuccess(){
        // Read directly, without switching threads.
        return com.appsflyer.billing.BillingSdk.isBillingInitSuccess();
    }

    public void fdice_launchBillingFlow(final String sku){
        runOnUiThread(()->{
            com.appsflyer.billing.BillingSdk.launchBillingFlow(sku);
        });
    }

    public String fdice_getBillingProductPrice(String sku){
        return com.appsflyer.billing.BillingSdk.getProductPrice(sku);
    }

    /**
     * Package-private, unlike its public price neighbour.
     */
    String fdice_getBillingProductOriginalPrice(String sku) {
        return com.appsflyer.billing.BillingSdk.getProductOriginalPrice(sku);
    }

    @Override
    public void onBillingSubscribePurchased(String skuDetails){
        // Subscription details are forwarded unchanged as one string.
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), skuDetails);
    }

    @Override
    public void onBillingIapPurchased(String orderId, String result){
        // Order id, result and this package name are wrapped in one JSON object; if building or
        // sending it throws, the stack trace is printed and Unity gets nothing.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), orderId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), result);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), getPackageName());
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingPurchasesResult(int code) {
        // The result code is sent as a decimal string; code 0, for example, becomes "0".
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), "" + code);
    }

    @Override
    public void onBillingQueryItemDetailsFinished() {}



}
