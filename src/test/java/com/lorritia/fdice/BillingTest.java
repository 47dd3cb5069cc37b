/*
 * Tests the game activity's billing bridge without a working store connection. They cover a query
 * of product ids, starting a purchase flow that fails, and a reported purchase. Results reach the
 * test through a BillingListener registered with BillingSdk.init, or as Unity messages once the
 * looper has been idled.
 */
package com.lorritia.fdice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingTest extends GameTestBase {

    @Test
    public void aQueryOfTwoIdsFinishesWithNoPrices() {
        UnityPlayerActivity a = start();
        List<String> finished = new ArrayList<>();
        // Only the query-finished callback records anything; the other callbacks are left empty.
        BillingSdk.init(a, new BillingListener() {
            @Override public void onBillingSubscribePurchased(String skuDetails) { }
            @Override public void onBillingIapPurchased(String orderId, String result) { }
            @Override public void onBillingPurchasesResult(int code) { }
            @Override public void onBillingQueryItemDetailsFinished() {
                finished.add("finished");
            }
        });
        a.fdice_queryBillingProductDetails("{\"inAppIds\":[\"coins\",\"gems\"],\"subsIds\":[]}");
        // The history query must not add a second "finished" entry.
        a.fdice_queryBillingPurchaseHistory();
        idle();
        // The product query finishes exactly once, even though it names two ids.
        assertEquals(Collections.singletonList("finished"), finished);
        assertFalse(a.fdice_isBillingInitSuccess());
        // Billing never initialised, so every price lookup gives an empty string.
        assertEquals("", a.fdice_getBillingProductPrice("coins"));
        assertEquals("", a.fdice_getBillingProductOriginalPrice("gems"));
    }

    @Test
    public void aBillingFlowsFailureCodeReachesUnity() {
        UnityPlayerActivity a = start();
        UnityPlayer.messages.clear();
        a.fdice_launchBillingFlow("coins");
        idle();
        // The failure code of the purchase flow reaches Unity as its decimal text.
        assertEquals(Collections.singletonList("3"), unity());
    }

    @Test
    public void aPurchaseReachesUnityAsAJsonObject() throws Exception {
        UnityPlayerActivity a = start();
        UnityPlayer.messages.clear();
        // Goes through BillingSdk directly, with no purchase flow before it.
        BillingSdk.reportPurchase("order-1", "ok");
        idle();
        // The three keys are hidden (""), so the last value, the package name, stays.
        assertEquals(Collections.singletonList(new JSONObject().put("", a.getPackageName()).toString()), unity());
    }
}
