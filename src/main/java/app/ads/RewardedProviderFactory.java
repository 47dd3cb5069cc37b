package app.ads;

import android.app.Activity;

import app.ads.adapter.AdapterRewarded;
import codec.StringDecoder;
import common.Log2;
import rewarded.RewardedAd;
import rewarded.RewardedProvider;

public class RewardedProviderFactory extends RewardedProvider {
    @Override
    public RewardedAd createAd(Activity activity, int logicId, String adId) {
        Log2.d (StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + logicId);
        switch (logicId) {
            case 211 :
                return new AdapterRewarded(activity, adId);
        }
        return null;
    }
}
