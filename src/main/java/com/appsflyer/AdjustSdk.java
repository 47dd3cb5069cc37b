/*
 * Forwards activity resume and pause to the Adjust SDK's session tracking.
 */
package com.appsflyer;

import com.adjust.sdk.Adjust;

public class AdjustSdk {
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }
}
