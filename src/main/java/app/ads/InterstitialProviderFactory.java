package app.ads;

import android.content.Context;

import app.ads.adapter.AdapterInterstitial;
import interstitial.InterstitialAd;
import interstitial.InterstitialProvider;

public class InterstitialProviderFactory extends InterstitialProvider {
    @Override
    public InterstitialAd createAd(Context context, int logicId, String adId) {
        switch (logicId) {
            case 211 :
                return new AdapterInterstitial(context, adId);
        }
        return null;
    }
}
