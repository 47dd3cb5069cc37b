/*
 * Thin wrappers that pass a tag and message to android.util.Log at verbose and debug level.
 */
package common;

import android.util.Log;

public class Log2 {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
