package app.callback;

/**
 * Callback that receives one string result, passed as its type argument.
 */
public interface ResultCallback {
    void onResult(String type);
}
