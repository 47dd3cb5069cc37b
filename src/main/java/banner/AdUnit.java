/*
 * Base of a provider's banner. AdManager and AdViewBase call load and recycle, and the subclass
 * reports through the notify calls, which forward to AdManager's static listener with the linked
 * view. The adView link is set by AdManager.attachTo and cleared by AdViewBase.recycle.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.BiConsumer;

/** A placement's banner ad; a provider's unit reports its events through the notify calls. */
public abstract class AdUnit {
    /**
     * Package-private so AdManager and AdViewBase can set and clear it.
     */
    AdViewBase adView;

    /** Loads the banner into the container. */
    public abstract void load(ViewGroup container);

    /** Ends the banner. */
    public abstract void recycle();

    /**
     * When the unit has no linked view the event is dropped without reaching the listener.
     */
    private void dispatch(BiConsumer<AdEventListener, View> event) {
        if (adView != null) {
            event.accept(AdManager.listener(), adView.view);
        }
    }

    protected void notifyLoaded() {
        dispatch((listener, view) -> listener.onLoaded(view, this));
        // After the listener is told, the banner's view is made visible.
        if (adView != null) {
            adView.refreshState();
        }
    }

    protected void notifyFailed(String msg) {
        dispatch((listener, view) -> listener.onFailed(view, this, null, msg));
    }

    protected void notifyClicked() {
        dispatch((listener, view) -> listener.onClicked(view, this));
    }

    protected void notifyImpression() {
        dispatch((listener, view) -> listener.onImpression(view, this));
    }

    protected void notifyClosed() {
        dispatch((listener, view) -> listener.onClosed(view, this));
    }
}
