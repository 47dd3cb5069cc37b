/*
 * Inflates a bottom banner layout and adds it full width at the bottom of the given FrameLayout.
 * It then drives an AdManager over the activity lifecycle: onResume requests an ad and attaches it
 * to the inflated view. onDestroy recycles the manager and detaches the view.
 */
package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorritia.fdice.R;

import codec.StringDecoder;
import banner.AdManager;

public class BottomBannerHolder {
    
    private AdManager adManager;
    private boolean resumed = false;
    private View bannerView;
    
    public BottomBannerHolder (Activity activity, FrameLayout container) {
        // Inflated with a null parent, so the layout params passed to addView below set its width,
        // height and bottom gravity.
        this.bannerView = LayoutInflater.from(activity).inflate(
                R.layout.fdice_bottom, null);
        container.addView(bannerView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                        )
                );
        initView ();
    }
    
    private void initView () {
        adManager = new AdManager ();
    }
    
    /**
     * Relies on the constructor having created the manager. Every resume issues a new request and
     * attaches it to the same view.
     */
    public void onResume () {
        adManager.request (StringDecoder.decode(new byte[]{}, ""), false)
                .attachTo (bannerView);
        resumed = true;
    }
    
    public void onDestroy () {
        adManager.recycle ();
        resumed = false;
        // Only detaches while the view is still attached, so a second call skips the removal.
        if (bannerView != null && bannerView.getParent () != null) {
            ((ViewGroup) bannerView.getParent ()).removeView(bannerView);
        }
    }
    
}
