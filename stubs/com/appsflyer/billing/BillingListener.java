package com.appsflyer.billing;

/** Stand-in for the billing SDK's callbacks to the app. */
public interface BillingListener {
    void onBillingSubscribePurchased(String skuDetails);

    void onBillingIapPurchased(String orderId, String result);

    void onBillingPurchasesResult(int code);

    void onBillingQueryItemDetailsFinished();
}
