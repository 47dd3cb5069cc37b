/*
 * Receives banner events from AdUnit's notify calls and AdManager.notifyShown, each with the view
 * the banner sits in and the unit; AdUnit.notifyFailed passes null as the object.
 */
package banner;

import android.view.View;

public interface AdEventListener {
    void onLoaded(View adView, AdUnit adUnit);

    void onClicked(View adView, AdUnit adUnit);

    void onFailed(View adView, AdUnit adUnit, Object obj, String msg);

    void onImpression(View adView, AdUnit adUnit);

    void onShown(View adView, AdUnit adUnit);

    void onClosed(View adView, AdUnit adUnit);
}
