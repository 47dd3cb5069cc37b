package app.ads;

import android.app.Activity;

import com.lorritia.fdice.UnityPlayerActivity;
import com.lorritia.fdice.WebBridge;

import codec.StringDecoder;
import common.Log2;
import rewarded.RewardedController;
import rewarded.RewardedListener;
import rewarded.RewardedAd;

public class AdController {
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    private RewardedController ad = null;
    private boolean adLoaded = false;
    private String unityObjectName = "";
    private boolean showRequested = false;
    private static boolean initialized;
    
    public AdController (Activity activity, String unityObjectName) {
        this.activity = activity;
        this.unityObjectName = unityObjectName;
        ad = new RewardedController (unityObjectName);
    }
    
    public void reload (String params) {
        ad.load ();
    }
    
    public static boolean isAdsEnabled () {
        return initialized && WebBridge.isEmulatorModel ();
    }
    
    public boolean isAdReady (String params) {
        if (isAdsEnabled ()) {
            return true;
        }
        return (ad != null && ad.isLoaded ());
    }
    
    public void showAd (String params) {
        if (isAdsEnabled ()) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{},
                    ""), unityObjectName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
        } else {
            registerCallbacks ();
            if (isAdReady (params)) {
                ad.show ();
            } else {
                // Load first; a failure is reported to Unity while this is set
                showRequested = true;
                ad.load ();
            }
        }
    }
    
    private void registerCallbacks () {
        adLoaded = false;
        ad.setListener(new RewardedListener() {
            @Override
            public void onOpened (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }
            
            @Override
            public void onLoaded (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                if (showRequested) {
                    ad.show ();
                }
                showRequested = false;
            }
            
            @Override
            public void onFailed (RewardedAd mad, int errorCode, String errorMsg) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + errorCode
                        + StringDecoder.decode(new byte[]{}, "") + errorMsg);
                notifyShowFailed (mad.getUnitName ());
                showRequested = false;
            }
            
            @Override
            public void onClicked (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }
            
            @Override
            public void onRewarded (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                adLoaded = true;
            }
            
            @Override
            public void onShowFailed (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }
            
            @Override
            public void onClosed (RewardedAd mad) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                notifyAdClosed ();
            }
        });
    }
    
    public void recycle () {
        if (ad != null) {
            ad.recycle();
        }
    }
    
    private void notifyAdClosed () {
        Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + adLoaded);
        if (adLoaded) {
            UnityPlayerActivity.UnitySendMessage(
                    StringDecoder.decode(new byte[]{}, ""),
                    unityObjectName
            );
        }
        UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
        recycle();
    }
    
    private void notifyShowFailed (String unitName) {
        Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + unitName
                + StringDecoder.decode(new byte[]{}, "") + showRequested);
        if (showRequested) {
            UnityPlayerActivity.UnitySendMessage(
                    StringDecoder.decode(new byte[]{}, ""),
                    unityObjectName
            );
        }
    }
}
