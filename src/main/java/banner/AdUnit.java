package banner;

import android.view.ViewGroup;

/** A placement's banner ad; a provider's unit reports its events through the notify calls. */
public abstract class AdUnit {
    AdViewBase adView;

    /** Loads the banner into the container. */
    public abstract void load(ViewGroup container);

    /** Ends the banner. */
    public abstract void recycle();

    protected void notifyLoaded() {
        if (adView != null) {
            AdManager.listener().onLoaded(adView.view, this);
            adView.refreshState();
        }
    }

    protected void notifyFailed(String msg) {
        if (adView != null) {
            AdManager.listener().onFailed(adView.view, this, null, msg);
        }
    }

    protected void notifyClicked() {
        if (adView != null) {
            AdManager.listener().onClicked(adView.view, this);
        }
    }

    protected void notifyImpression() {
        if (adView != null) {
            AdManager.listener().onImpression(adView.view, this);
        }
    }

    protected void notifyClosed() {
        if (adView != null) {
            AdManager.listener().onClosed(adView.view, this);
        }
    }
}
