/*
 * Holds process-wide static state that any class can read or replace: the current Activity and its
 * class, a shared Gson instance, string keys decoded once at class load, and a result callback.
 * init stores the Activity and its runtime class together, and until it runs both fields are null.
 * setCallback replaces whatever callback was stored before. None of the public fields are
 * synchronized.
 */
package app.state;

import android.app.Activity;

import app.callback.ResultCallback;

import codec.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppState {
    public static Activity activity = null;
    public static Class activityClass = null;
    public static Gson gson = new GsonBuilder().create();

    /**
     * Each key is decoded once, during static initialization, so it stays fixed for the life of
     * the process.
     */
    final static public String FACEBOOK_UID_KEY = StringDecoder.decode(new byte[]{}, "");
    final static public String ADWORDS_REFERRER_KEY = StringDecoder.decode(new byte[]{}, "");
    final static public String LAUNCHER_TYPE_KEY = StringDecoder.decode(new byte[]{}, "");
    final static public String FIREBASE_TOKEN_KEY = StringDecoder.decode(new byte[]{}, "");
    final static public String IDFA_KEY = StringDecoder.decode(new byte[]{}, "");

    final public static String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");//是否上传错误日志
    final public static String uid = StringDecoder.decode(new byte[]{}, "");

    public static ResultCallback callback;

    public static void init(Activity a) {
        activity = a;
        // The class is taken from the instance's runtime type, so a subclass Activity records the
        // subclass.
        activityClass = a.getClass();
    }

    public static void setCallback(ResultCallback c){
        callback = c;
    }

}
