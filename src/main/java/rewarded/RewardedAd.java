/*
 * Base class a provider's rewarded ad extends. RewardedController is linked through the
 * package-private controller field, and the subclass reports back through the notify calls, which
 * reach the controller's listener. Until the controller is linked, or while its listener is null,
 * events are dropped.
 */
package rewarded;

import java.util.function.Consumer;

/** A placement's rewarded ad; a provider's ad reports its events through the notify calls. */
public abstract class RewardedAd {
    /**
     * Set once at construction; the adapters pass it to the SDK on every has and show call.
     */
    private final String unitName;
    RewardedController controller;

    protected RewardedAd(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public abstract void load();

    public abstract boolean isLoaded();

    public abstract void show();

    private void dispatch(Consumer<RewardedListener> event) {
        // Both the controller link and its listener are checked, so events raised before linking
        // are dropped.
        if (controller != null && controller.listener != null) {
            event.accept(controller.listener);
        }
    }

    protected void notifyLoaded() {
        dispatch(listener -> listener.onLoaded(this));
    }

    protected void notifyFailed(int errorCode, String errorMsg) {
        dispatch(listener -> listener.onFailed(this, errorCode, errorMsg));
    }

    protected void notifyOpened() {
        dispatch(listener -> listener.onOpened(this));
    }

    protected void notifyClicked() {
        dispatch(listener -> listener.onClicked(this));
    }

    protected void notifyRewarded() {
        dispatch(listener -> listener.onRewarded(this));
    }

    protected void notifyClosed() {
        dispatch(listener -> listener.onClosed(this));
    }
}
