/*
 * Marks a named page's start and end in Umeng analytics; show and hide must pass the same page
 * name for the two calls to pair up.
 */
package splash;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/** Times the splash page for analytics: the page starts on show and ends on hide. */
public class SplashPageUtils {
    public static void show(Activity activity, String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void hide(Activity activity, String page) {
        MobclickAgent.onPageEnd(page);
    }
}
