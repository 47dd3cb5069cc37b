package interstitial;

/** One placement's interstitial; a provider's ad reports its events through the notify calls. */
public abstract class InterstitialAd {
    String name;
    private final String unitId;
    private int errorCode;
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

    protected void notifyLoaded() {
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    protected void notifyLoadFailed(int code, String message, String detail) {
        errorCode = code;
        errorMessage = message;
        errorDetail = detail;
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onLoadFailed(this);
        }
    }

    protected void notifyClicked() {
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    protected void notifyShown() {
        InterstitialAdManager.onShown();
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onShown(this);
        }
    }

    protected void notifyClosed() {
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    protected void notifyShowFailed() {
        InterstitialListener listener = InterstitialAdManager.listener;
        if (listener != null) {
            listener.onShowFailed(this);
        }
    }
}
