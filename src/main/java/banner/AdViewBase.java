/*
 * Wraps the view a banner is shown in, together with the unit linked to it. The constructor calls
 * initView before a subclass constructor's own body runs, so initView can rely only on the fields
 * set here. getContainer finds the group the unit loads into, and recycle breaks the unit link and
 * then ends the unit.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;

import com.lorritia.fdice.R;

/** The view a banner unit is shown in; subclasses find their parts in initView(). */
public abstract class AdViewBase {
    protected AdManager adManager;
    protected View view;
    protected AdUnit adUnit;

    public AdViewBase(AdManager adManager, View view, boolean autoRequest) {
        this.adManager = adManager;
        this.view = view;
        initView();
    }

    public abstract void initView();

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /** The group the unit's banner is loaded into. */
    public ViewGroup getContainer() {
        // findViewById returns null when the view has no child with this id, and load then gets
        // null.
        return (ViewGroup) findViewById(R.id.ad_banner_view);
    }

    public void refreshState() {
        view.setVisibility(View.VISIBLE);
    }

    public void recycle() {
        if (adUnit != null) {
            // The link is cleared first, so events the unit raises during or after its recycle are
            // dropped by AdUnit.dispatch.
            adUnit.adView = null;
            adUnit.recycle();
            adUnit = null;
        }
    }
}
