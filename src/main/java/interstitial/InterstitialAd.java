/*
 * Base class a provider's interstitial extends. InterstitialAdManager sets the name and calls
 * load, isLoaded and show; the subclass reports back through the notify calls, which reach the
 * manager's static listener when one is set. The last load failure's code, message and detail are
 * kept for the listener to read.
 */
package interstitial;

import java.util.function.Consumer;

/** One placement's interstitial; a provider's ad reports its events through the notify calls. */
public abstract class InterstitialAd {
    /**
     * Package-private so InterstitialAdManager.preload can set it; null until then.
     */
    String name;
    private final String unitId;
    private int errorCode;
    /**
     * Until the first failure the error is code 0 with empty strings; a later successful load does
     * not reset them.
     */
    private String errorMessage = "";
    private String errorDetail = "";

    protected InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public abstract void load();

    public abstract boolean isLoaded();

    public abstract void show();

    public String getName() {
        return name;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    private void dispatch(Consumer<InterstitialListener> event) {
        if (InterstitialAdManager.listener != null) {
            event.accept(InterstitialAdManager.listener);
        }
    }

    protected void notifyLoaded() {
        dispatch(listener -> listener.onLoaded(this));
    }

    protected void notifyLoadFailed(int code, String message, String detail) {
        // The fields are set before dispatch, so the listener reads this failure's values.
        errorCode = code;
        errorMessage = message;
        errorDetail = detail;
        dispatch(listener -> listener.onLoadFailed(this));
    }

    protected void notifyClicked() {
        dispatch(listener -> listener.onClicked(this));
    }

    protected void notifyShown() {
        // The show time is recorded even with no listener, so the interval check always sees it.
        InterstitialAdManager.onShown();
        dispatch(listener -> listener.onShown(this));
    }

    protected void notifyClosed() {
        dispatch(listener -> listener.onClosed(this));
    }

    /**
     * The manager calls this when show is asked of an ad that isn't loaded.
     */
    protected void notifyShowFailed() {
        dispatch(listener -> listener.onShowFailed(this));
    }
}
