package rewarded;

/** A placement's rewarded ad; a provider's ad reports its events through the notify calls. */
public abstract class RewardedAd {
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

    private RewardedListener listener() {
        return controller != null ? controller.listener : null;
    }

    protected void notifyLoaded() {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    protected void notifyFailed(int errorCode, String errorMsg) {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onFailed(this, errorCode, errorMsg);
        }
    }

    protected void notifyOpened() {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onOpened(this);
        }
    }

    protected void notifyClicked() {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    protected void notifyRewarded() {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    protected void notifyClosed() {
        RewardedListener listener = listener();
        if (listener != null) {
            listener.onClosed(this);
        }
    }
}
