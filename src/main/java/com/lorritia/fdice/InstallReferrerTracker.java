/*
 * Fetches the app's install referrer once through the Play Install Referrer client and keeps it. A
 * successful setup reads the referrer details and passes any non-empty referrer to saveReferrer.
 * saveReferrer logs and sends selected query parameters as an analytics event, stores a copy of at
 * most 1024 characters, and hands it to a one-shot callback in AppState. A disconnect ends the
 * connection and calls init again, either at once or through a three-minute delayed Runnable on a
 * shared Handler, depending on static retry state.
 */
package com.lorritia.fdice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.state.AppState;
import app.util.AnalyticsUtils;
import app.util.DeviceUtils;
import codec.StringDecoder;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallReferrerTracker {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Static, so it holds across init calls and reconnects. It is set only after a non-empty
     * referrer is saved, and once set, every later disconnect takes the delayed branch.
     */
    private static boolean referrerHandled = false;
    /**
     * Static count of disconnect callbacks over the life of the process, raised on both retry
     * branches; the shown code never resets it.
     */
    private static int retryCount = 0;
    private InstallReferrerClient referrerClient;
    /**
     * new Handler() with no argument binds to the Looper of the thread that first initializes this
     * class, so delayed retries run on that thread.
     */
    private static final Handler handler = new Handler();
    /**
     * Kept in a field so repeated delayed retries post the same instance and removeCallbacks can
     * cancel it.
     */
    private Runnable runnable = null;

    //利用内部类可以实现线程安全的单例
    //当 getInstance 第一次被调用时，JVM 加载 SingletonHolder 并且初始化 instance，只有一个线程可以获得对象的初始化锁，
    //其他线程必须等待它完成对象初始化任务，因此，后面的线程拿到的实例也是完全初始化的实例
    private static class SingletonHolder {
        //下面这句代码会被单独放到一个static代码块中
        //并且在SingletonHolder这个类加载到内存之后执行
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }

    public static InstallReferrerTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private InstallReferrerTracker() {

    }

    /**
     * Each call builds a fresh client and starts a connection; all further work happens in the
     * listener callbacks.
     */
    public void init(final Context context) {
        if (context.isRestricted()) {
            return;
        }

        // The application context is used so the client does not hold on to an Activity.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        ReferrerDetails response;
                        try {
                            response = referrerClient.getInstallReferrer();
                            // response 包含点击和安装时间
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    saveReferrer(context.getApplicationContext(), referrer);
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }

                // Reached after every response code, including codes with no case, so each setup
                // outcome closes its connection.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }

                // 前 100 次立即重连，之后每 3 分钟重试一次，共 120 次后停止
                if (referrerHandled || retryCount >= 100) {
                    retryCount++;
                    if (retryCount >= 100 + 20) {
                        // Clearing the field lets a later pass through this branch build a new
                        // Runnable.
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            //需要设置为空才重建新的线程
                            runnable = null;
                        }
                        return;
                    }

                    if (runnable == null) {
                        //设置runnable
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // 3 × 60 × 1000 = 180000 ms, i.e. three minutes.
                    handler.postDelayed(runnable, 3 * 60 * 1000);
                } else {
                    retryCount++;
                    init(context.getApplicationContext());
                }
            }
        });
    }

    /**
     * The analytics report sees the full referrer; only the stored copy and the callback's copy
     * are cut.
     */
    private void saveReferrer(Context context, String referrer) {
        reportReferrerParams(context, referrer);

        // Example: a 1500-character referrer is stored as its first 1024 characters.
        if (referrer.length() > 1024) {
            referrer = referrer.substring(0, 1024);
        }

        DeviceUtils.putAndCommitKey(context, StringDecoder.decode(new byte[]{}, ""), referrer);

        // The callback is cleared after one delivery, so a later save does not invoke it again.
        if (AppState.callback != null) {
            AppState.callback.onResult(referrer);
            AppState.callback = null;
        }
    }

    private void reportReferrerParams(Context context, String referrer) {
        // The referrer is appended to a decoded prefix and parsed as a Uri, so its parameters can
        // be read with getQueryParameter.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referrer);
        List<String> keys = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        // LinkedHashMap keeps the parameters in the order of the keys list for both the log and
        // the event.
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : keys) {
            putQueryParam(uri, key, params);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }
        AnalyticsUtils.onEvent(context, StringDecoder.decode(new byte[]{}, ""), params);
    }

    /**
     * Null or empty values are skipped, so a key absent from the referrer does not appear in the
     * event map.
     */
    private void putQueryParam(Uri uri, String key, Map<String, String> params) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
