/*
 * Starts the rewarded layer: init hands the activity, a new RewardedProviderFactory and the
 * rewarded defaults from AppConstants to RewardedController.
 */
package app.ads.setup;

import android.app.Activity;

import app.ads.RewardedProviderFactory;
import com.lorritia.fdice.AppConstants;

import rewarded.RewardedController;

public class AdManager {
    /** The rewarded video placement the game's video calls use. */
    public static final String DEFAULT_PLACEMENT = "rewarded_video";

    public static void init(Activity activity) {
        RewardedController.init(activity, new RewardedProviderFactory(), AppConstants.rewardedConfig);
    }
}
