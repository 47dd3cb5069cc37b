/*
 * Switches a banner slot between a loading placeholder and the ad view. initView looks up the
 * three child views and starts in the loading state. Each refreshState then either reveals the ad,
 * once, and notifies the AdManager, or returns to the loading state.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.lorritia.fdice.R;

import banner.AdManager;
import banner.AdViewBase;

public class BannerAdView extends AdViewBase {
    /**
     * Both flags start true and are cleared together on the first reveal. Unless outside code sets
     * them again, the reveal and notifyShown happen at most once.
     */
    public boolean adReady = true;
    public boolean adPending = true;
    public View loadingView;
    public View mAdView;
    public ViewGroup bannerContainer;
    
    public BannerAdView (AdManager adManager, View adView, boolean autoRequest) {
        super (adManager, adView, autoRequest);
    }
    
    @Override
    public void initView () {
        loadingView = findViewById(R.id.ad_loading_view);
        mAdView = findViewById(R.id.ad_view);
        bannerContainer = (ViewGroup) findViewById(R.id.ad_banner_view);
        
        // Each view may be missing from the inflated layout, hence the null checks here and in
        // refreshState.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (mAdView != null) {
            mAdView.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void refreshState () {
        super.refreshState ();
        // On a later refresh both flags are false, so the else branch hides the ad view again and
        // shows the loading view.
        if (adReady && adPending) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
            }
            adReady = false;
            adPending = false;
            if (adManager != null) {
                adManager.notifyShown(view, adUnit);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (mAdView != null) {
                mAdView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    @Override
    public void recycle () {
        super.recycle ();
    }
}
