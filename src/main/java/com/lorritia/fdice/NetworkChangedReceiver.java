/*
 * Making an instance registers it, so CONNECTIVITY_ACTION broadcasts start reaching onReceive
 * right away. Each broadcast is turned into the current network string from
 * DeviceUtils.getNetString and handed to AppState.callback; with no callback set, the broadcast is
 * dropped.
 */
package com.lorritia.fdice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.state.AppState;
import app.util.DeviceUtils;

/** Registers itself for connectivity changes and hands each new network type to AppState.callback. */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback is read at each broadcast, so it can be set or cleared at any time.
        if (AppState.callback != null) {
            AppState.callback.onResult(DeviceUtils.getNetString(context));
        }
    }
}
