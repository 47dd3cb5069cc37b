package com.appsflyer.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics client that ad impressions are sent to (no such service can be
 * reached here). a() is null until init made the client; c() records and logs each event.
 */
public class a_2 {
    private static a_2 client;
    /** Each event this client was given, as its name and parameters. */
    public final List<Object[]> events = new ArrayList<>();

    private a_2() {
    }

    public static a_2 init(Context context) {
        client = new a_2();
        return client;
    }

    public static a_2 a() {
        return client;
    }

    public void c(String event, Bundle params) {
        events.add(new Object[]{event, params});
        Log.v("a_2", event + " " + params);
    }
}
