package com.appsflyer.billing;

import android.content.Context;

/** Stand-in for the billing SDK's constants. */
public class BillingConstants {
    /** Play billing's result code when billing isn't available. */
    public static final int BILLING_UNAVAILABLE = 3;
    /** Suffix of a package name built for billing tests. */
    public static final String TEST_PACKAGE_SUFFIX = ".billingtest";

    public static boolean isBillingTestPackName(Context context) {
        return context.getPackageName().endsWith(TEST_PACKAGE_SUFFIX);
    }
}
