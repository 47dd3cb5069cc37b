package com.appsflyer.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Play billing service (no store can be reached here). It answers unpaid: no
 * products, no purchases, every billing flow fails with BILLING_UNAVAILABLE, prices of unknown
 * products are empty and billing is never initialised. Only a test's own call of
 * reportPurchase makes it report a purchase.
 */
public class BillingSdk {
    private static final String TAG = "BillingSdk";
    private static BillingListener listener;
    private static String userId;

    public static void init(Activity activity, BillingListener billingListener) {
        listener = billingListener;
    }

    public static void onResume(Activity activity) {
        Log.v(TAG, "onResume: no store to refresh purchases from");
    }

    public static void onDestroyed(Activity activity) {
        if (listener == activity) {
            listener = null;
        }
    }

    public static void onLoginSuccess(String uid) {
        userId = uid;
    }

    public static void queryProductDetails(List<String> inAppIds, List<String> subsIds) {
        Log.v(TAG, "query " + inAppIds + " " + subsIds + " for " + userId + ": no products");
        answer(() -> listener.onBillingQueryItemDetailsFinished());
    }

    public static void queryPurchaseHistory() {
        Log.v(TAG, "purchase history of " + userId + ": no purchases");
    }

    public static boolean isBillingInitSuccess() {
        return false;
    }

    public static void launchBillingFlow(String sku) {
        answer(() -> listener.onBillingPurchasesResult(BillingConstants.BILLING_UNAVAILABLE));
    }

    /** The store answered for no product, so every product is unknown and has no price. */
    public static String getProductPrice(String sku) {
        return "";
    }

    public static String getProductOriginalPrice(String sku) {
        return getProductPrice(sku);
    }

    /** For tests only: reports a purchase of the given order as if the store had made it. */
    public static void reportPurchase(String orderId, String result) {
        answer(() -> listener.onBillingIapPurchased(orderId, result));
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
