/*
 * Verbose logging that writes only when DEBUG is true, and DEBUG is never assigned in this class,
 * so it stays false.
 */
package app.util;

import android.util.Log;

import codec.StringDecoder;

public class DebugLog {
    private static boolean DEBUG;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }
}
