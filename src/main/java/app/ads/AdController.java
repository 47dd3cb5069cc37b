/*
 * Wraps one rewarded-ad placement for the Unity side. The constructor builds a RewardedController
 * for the placement. showAd either shows a loaded ad, or loads one and lets the onLoaded callback
 * show it. The listener installed by registerCallbacks turns ad events into UnitySendMessage calls
 * that carry the placement name. showAd and those callbacks share two flags: rewardEarned decides
 * whether closing sends an extra message, and showRequested marks a pending show. When
 * isAdsEnabled holds, showAd skips the ad object and sends three messages straight to Unity.
 */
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
    /**
     * Reset to false by every registerCallbacks call and set by onRewarded, so notifyAdClosed only
     * sees a reward earned since the latest showAd.
     */
    private boolean rewardEarned = false;
    private String placementName = "";
    /**
     * Set only when showAd had to start a load. Both onLoaded and onFailed clear it, so at most
     * one deferred show is pending.
     */
    private boolean showRequested = false;
    /**
     * Static, so every AdController shares it through isAdsEnabled.
     */
    private static boolean initialized;
    
    public AdController (Activity activity, String placementName) {
        this.activity = activity;
        this.placementName = placementName;
        // Created once here, so reload, showAd and recycle all act on the same controller object.
        ad = new RewardedController (placementName);
    }
    
    /**
     * adWhere is not read. The load goes to this placement's controller with whatever listener it
     * already has.
     */
    public void reload (String adWhere) {
        ad.load ();
    }
    
    public static boolean isAdsEnabled () {
        return initialized && WebBridge.isEmulatorModel ();
    }
    
    /**
     * Returns true without touching the ad when isAdsEnabled holds. Otherwise it needs a non-null
     * controller that reports itself loaded.
     */
    public boolean isAdReady (String adWhere) {
        if (isAdsEnabled ()) {
            return true;
        }
        return (ad != null && ad.isLoaded ());
    }
    
    public void showAd (String adWhere) {
        if (isAdsEnabled ()) {
            // The three messages go out in a fixed order, each with the placement name as
            // argument. No ad is loaded or shown on this path.
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{},
                    ""), placementName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), placementName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), placementName);
        } else {
            // Callbacks are reinstalled before every show attempt. This also clears rewardEarned,
            // so a reward from an earlier show is not reported again.
            registerCallbacks ();
            // isAdsEnabled is false on this branch, so this reduces to the controller's loaded
            // state.
            if (isAdReady (adWhere)) {
                ad.show ();
            } else {
                // Load first; a failure is reported to Unity while this is set
                showRequested = true;
                ad.load ();
            }
        }
    }
    
    private void registerCallbacks () {
        rewardEarned = false;
        ad.setListener(new RewardedListener() {
            @Override
            public void onOpened (RewardedAd rewardedAd) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), placementName);
            }
            
            @Override
            public void onLoaded (RewardedAd rewardedAd) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                // A load started only by reload leaves this false, so that ad is cached, not
                // shown.
                if (showRequested) {
                    ad.show ();
                }
                showRequested = false;
            }
            
            @Override
            public void onFailed (RewardedAd rewardedAd, int errorCode, String errorMsg) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + errorCode
                        + StringDecoder.decode(new byte[]{}, "") + errorMsg);
                // notifyShowFailed only messages Unity while showRequested is still true, so the
                // flag must be cleared after this call, not before.
                notifyShowFailed (rewardedAd.getUnitName ());
                showRequested = false;
            }
            
            @Override
            public void onClicked (RewardedAd rewardedAd) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), placementName);
            }
            
            @Override
            public void onRewarded (RewardedAd rewardedAd) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                // Only recorded here; the reward message is sent when the ad closes.
                rewardEarned = true;
            }
            
            @Override
            public void onShowFailed (RewardedAd rewardedAd) {
                Log2.v (TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(
                        StringDecoder.decode(new byte[]{}, ""), placementName);
            }
            
            @Override
            public void onClosed (RewardedAd rewardedAd) {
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
    
    /**
     * Sends the reward message first, and only if onRewarded fired. It then always sends the close
     * message and recycles the controller. For example, an ad closed before onRewarded yields just
     * the second message.
     */
    private void notifyAdClosed () {
        Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + rewardEarned);
        if (rewardEarned) {
            UnityPlayerActivity.UnitySendMessage(
                    StringDecoder.decode(new byte[]{}, ""),
                    placementName
            );
        }
        UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), placementName);
        recycle();
    }
    
    private void notifyShowFailed (String unitName) {
        Log2.v (TAG, StringDecoder.decode(new byte[]{}, "") + unitName
                + StringDecoder.decode(new byte[]{}, "") + showRequested);
        // A failure that arrives without a pending show is logged but not passed on to Unity.
        if (showRequested) {
            UnityPlayerActivity.UnitySendMessage(
                    StringDecoder.decode(new byte[]{}, ""),
                    placementName
            );
        }
    }
}
