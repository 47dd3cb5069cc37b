/*
 * Builds a view intent that opens a market URI for a target package, pinned to a specific market
 * app when one can handle it. isNetworkAvailable can gate the build, and the URI embeds a label
 * derived from the caller's own package name plus an optional invite code. A MessageDigest and a
 * hex-digit table are also set up at class load as shared static state.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import codec.StringDecoder;

import com.lorritia.fdice.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ShareIntentUtils {

    private static final String placeholderString = StringDecoder.decode(new byte[]{}, "");
    private static String marketPackageName = StringDecoder.decode(new byte[]{}, "");
    public static String marketUriPrefix = StringDecoder.decode(new byte[]{}, "");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivity == null) {
            return false;
        }

        NetworkInfo activeNInfo = connectivity.getActiveNetworkInfo();

        if (activeNInfo == null) {
            return false;
        }

        if (!activeNInfo.isAvailable()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (Network n : connectivity.getAllNetworks()) {
                NetworkInfo info = connectivity.getNetworkInfo(n);
                if (info != null && info.getType() != ConnectivityManager.TYPE_VPN &&
                        info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();
            if (infos == null) {
                return false;
            }
            for (NetworkInfo info : infos) {
                if (info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns null only when checkNetwork is true and no network is available; every other path
     * returns an intent.
     */
    public static Intent buildShareIntent(Context context, String targetPackage, boolean checkNetwork) {
        if (checkNetwork && !isNetworkAvailable(context)) {
            return null;
        }
        String marketUrl;
        String desp = "";
        String packageName = context.getPackageName();
        // Drops the first four characters when the name is longer than four. For example,
        // "com.example.game" becomes "example.game", and the next line turns it into
        // "example_game".
        String pkgS = packageName.length() > 4 ? packageName.substring(4, packageName.length()) : packageName;
        
        desp = pkgS.replace('.', '_');
        // An empty target, or the caller's own package, points the URI at the caller's package
        // with no label or invite code.
        if (!TextUtils.isEmpty(targetPackage) && !TextUtils.equals(targetPackage, context.getPackageName())) {
            marketUrl = targetPackage + StringDecoder.decode(new byte[]{}, "") + desp;
            // Append the app's own invite code when one is set
            String appInviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(appInviteCode)) {
                marketUrl += StringDecoder.decode(new byte[]{}, "") + appInviteCode;
            }
        } else {
            marketUrl = context.getPackageName();
        }
        Intent mIntent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                Uri.parse(marketUriPrefix + marketUrl));

        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> resolveInfoList =
                context.getPackageManager().queryIntentActivities(mIntent, 0);
        // The first resolved activity owned by the market package gets pinned as the explicit
        // component; if none matches, the intent is returned unpinned and left for the system to
        // resolve.
        for (ResolveInfo info : resolveInfoList) {
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName,
                    marketPackageName)) {
                ActivityInfo activityInfo = info.activityInfo;
                mIntent.setComponent(new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name)
                );
                return mIntent;
            }
        }
        return mIntent;
    }

    /**
     * Lowercase hex characters indexed by nibble value; for example, 10 maps to 'a' and 15 to 'f'.
     */
    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'
    };

    protected static MessageDigest messageDigest = null;

    static {
        try {
            // If the algorithm is unavailable, the exception is printed and messageDigest stays
            // null.
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
