package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the Play Store's install referrer service (no Play Store here). Bound by the
 * install referrer client, it answers the referrer it was made with, the time it was made as the
 * click's time and the time of the call as the install's begin.
 */
public class GetInstallReferrerService extends Service {
    public static final String PACKAGE = "com.android.vending";
    /** The lowest Play Store version that serves the install referrer. */
    public static final long VERSION_CODE = 80837300;
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    private final String referrer;
    private final long clickSeconds = System.currentTimeMillis() / 1000;

    public GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
                answer.putLong("install_begin_timestamp_seconds", System.currentTimeMillis() / 1000);
                return answer;
            }
        };
    }
}
