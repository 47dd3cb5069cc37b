/*
 * Device helpers share one lazily cached SharedPreferences for typed, synchronously committed
 * reads and writes. The same class also reports the network type, proxy and VPN presence, launches
 * or checks installed apps, and changes one field through reflection. Each preference method
 * creates the cache from the first non-null Context it sees, and later calls reuse it. Most other
 * methods turn failures into a fixed return value or a printed stack trace instead of throwing.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import codec.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;

public class DeviceUtils {
    /**
     * Created from the first non-null Context passed to any preference method and then reused, so
     * later contexts do not change which preferences are used.
     */
    private static SharedPreferences sSharedPreferences;

    /**
     * A null context makes the call do nothing, and commit() writes synchronously and blocks until
     * the value is on disk.
     */
    public static void putAndCommitKey(Context context, String key, int value){
        if(context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        sSharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if(context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        sSharedPreferences.edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if(context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        sSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * A null context returns defaultValue without touching preferences.
     */
    public static int getByKey(Context context, String key, int defaultValue) {
        if(context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // every hidden key is the same name: a value stored as another type reads as the default
        try {
            return sSharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getByKey(Context context, String key, String defaultValue) {
        if(context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        try {
            return sSharedPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * defaultValue is unboxed for getBoolean, so passing null throws NullPointerException, which
     * is not caught.
     */
    public static Boolean getByKey(Context context, String key, Boolean defaultValue){
        if(context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        try {
            return sSharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }


    /**
     * Null or empty input returns an empty string; otherwise every match of the decoded pattern
     * becomes a space and the ends are trimmed.
     */
    public static String removeNotAnsii(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.replaceAll(StringDecoder.decode(new byte[]{}, ""), " ")
                .trim();
    }

    /**
     * A null context or a missing ConnectivityManager gives "". With no active network, Wi-Fi, or
     * a mobile network whose cleaned extra info is empty, the method returns one of the fixed
     * decoded labels. A mobile network with non-empty extra info returns that text, and any other
     * network type falls through to the last label.
     */
    public static String getNetString(Context context) {
        if(context == null) return "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if(manager == null) return "";
        /**
         * 通过ConnectivityManager类去的实例化对象
         */
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo != null) {
            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
                return StringDecoder.decode(new byte[]{}, "");
            else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkinfo.getExtraInfo();
                if (extraInfo != null) {
                    // The extra info is cleaned first, so text that becomes empty after the spaces
                    // are trimmed also takes the label branch.
                    extraInfo = removeNotAnsii(extraInfo);
                }
                if (TextUtils.isEmpty(extraInfo)) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                return extraInfo;
            }
        } else {
            return StringDecoder.decode(new byte[]{}, "");
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 代理
     */
    public static boolean isProxy() {
        // Returns true as soon as any one of the four system properties is set, whatever its
        // value.
        Properties prop = System.getProperties();
        String firstProperty = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String secondProperty = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String thirdProperty = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String fourthProperty = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        return firstProperty != null
                || secondProperty != null
                || thirdProperty != null
                || fourthProperty != null;
    }

    /**
     * 通过读取NetworkInterface 得到 VPN设备属性进行判断
     */
    public static boolean isVPN() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            // Walks every network interface and returns true on the first name that matches one of
            // the decoded checks: two substring tests and one exact match.
            while (niList.hasMoreElements()) {
                NetworkInterface intf = niList.nextElement();
                String name = intf.getName();
                if (name == null) {
                    name = "";
                }
                if (name.contains(StringDecoder.decode(new byte[]{}, ""))
                        || name.equals(StringDecoder.decode(new byte[]{}, ""))
                        || name.contains(StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces is logged, and the method then reports no
            // VPN.
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        return false;
    }
	
    /**
     * The two steps sit in separate try blocks, so a failure in the first still lets the second
     * run, and every exception is printed and swallowed.
     */
    public static void closeAndroidPDialog(){
        try {
            // Only makes the String constructor accessible; no instance is created and the
            // returned constructor object is discarded.
            Class.forName(StringDecoder.decode(new byte[]{}, "")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method declaredMethod = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
            declaredMethod.setAccessible(true);
            // invoke(null) calls a static no-argument method; the object it returns is the one
            // whose boolean field is then set to true.
            Object instance = declaredMethod.invoke(null);
            Field flagField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null) {
                // Only the one decoded package name gets an explicit component; every other
                // package is started through its default launch intent.
                if(packageName.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "")));
                }
                context.startActivity(intent);
            } else {
                // No launch intent for the package shows a short toast instead of starting
                // anything.
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the package has a launch intent, so an installed package without a launcher
     * activity reports false; any exception also gives false.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
        }
        return false;
    }
}
