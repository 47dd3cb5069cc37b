/*
 * Static helpers that act on the current Activity held in AppState.activity. Some report device
 * and app facts: root, VPN and proxy flags, Android ID, UTDID, signing-certificate digest, model,
 * locale and network type. Others start activities from package names or JSON-described links, and
 * build a feedback message with device details. Methods that touch the UI post their work through
 * runOnUiThread, while JSON input is parsed on the calling thread first. Each of these methods
 * needs AppState.activity to be set before it is called.
 */
package com.lorritia.fdice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import app.state.AppState;
import app.util.DeviceUtils;
import app.util.RootUtils;
import app.util.ShareIntentUtils;
import codec.StringDecoder;
import model.ActionInfo;
import model.LinkInfo;

import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class WebBridge {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * The message is captured as final so the posted Runnable can show it on the UI thread.
     */
    public static void showToast(final String message) {
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppState.activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The JSON is parsed before posting, so a parse error reaches the caller, while failures
     * inside the posted block are swallowed.
     */
    public static void openAppOrUrl(final String info) {
        final LinkInfo linkInfo = AppState.gson.fromJson(info, LinkInfo.class);
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For this app's own package, with no URL, a share intent is built; with a
                    // URL, that URL is opened.
                    if (TextUtils.equals(linkInfo.getPackageName(), AppState.activity.getPackageName())) {
                        if (TextUtils.isEmpty(linkInfo.getUrl())) {
                            Intent intent = ShareIntentUtils.buildShareIntent(AppState.activity, linkInfo.getPackageName(), false);
                            if (intent != null) {
                                AppState.activity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(linkInfo.getUrl()));
                            AppState.activity.startActivity(intent);
                        }
                    } else {
                        // For another package, its launch intent is preferred, and the same URL or
                        // share-intent fallback is used only when no launch intent exists.
                        Intent intent = AppState.activity.getPackageManager().getLaunchIntentForPackage(linkInfo.getPackageName());
                        if (intent == null) {
                            if (TextUtils.isEmpty(linkInfo.getUrl())) {
                                intent = ShareIntentUtils.buildShareIntent(AppState.activity, linkInfo.getPackageName(), false);
                                if (intent != null) {
                                    AppState.activity.startActivity(intent);
                                }
                            } else {
                                intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(linkInfo.getUrl()));
                                AppState.activity.startActivity(intent);
                            }
                        } else {
                            AppState.activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
        });
    }

    public static boolean isRoot() {
        return RootUtils.isDeviceRooted();
    }

    public static boolean isVPN() {
        return DeviceUtils.isVPN();
    }

    public static boolean isProxy() {
        return DeviceUtils.isProxy();
    }

    /**
     * Starts from a decoded default, so a failed lookup returns that default and an empty value is
     * replaced by another decoded value.
     */
    public static String getAndroidId() {
        String androidId = StringDecoder.decode(new byte[]{}, "");
        try {
            androidId = Settings.Secure.getString(AppState.activity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception throwable) {
        }

        return androidId;

    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppState.activity);
    }


    // 应用签名证书摘要的 Base64 编码
    public static String getSignatureHash() {
        String signatureHash = null;
        Context context = AppState.activity;
        if (context == null) return "";
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // GET_SIGNATURES makes PackageInfo.signatures filled in for this package.
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            final MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            byte[] publicKey = md.digest(c.getEncoded());
            signatureHash = Base64.encodeToString(publicKey,
                    Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return signatureHash;
    }


    public static String getVersionName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    public static String getLocale() {
        return AppState.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceUtils.removeNotAnsii(Build.MANUFACTURER);
    }

    public static String getChannel() {
        return "";
    }

    public static String getModel() {
        return DeviceUtils.removeNotAnsii(Build.MODEL);
    }

    public static String getOsVersion() {
        return "";
    }


    public static String getNetworkType() {
        return DeviceUtils.getNetString(AppState.activity);
    }

    public static boolean isSkipCheck() {
        return true;
    }

    /**
     * isSkipCheck always returns true, so this always returns false and isEmulatorModel is not
     * consulted.
     */
    public static boolean isEmulatorEnv() {
        if (WebBridge.isSkipCheck()) return false;
        if (isEmulatorModel()) return true;
        return false;
    }

    /**
     * Compares two decoded strings; the result depends only on those constants, not on the device.
     */
    public static boolean isEmulatorModel() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static int getVersionCode() {
        return 1;
    }

    /**
     * Parsed with a new Gson instance rather than AppState.gson.
     */
    public static void handleInstallRequest(final String info) {
        final ActionInfo actionInfo = new Gson().fromJson(info, ActionInfo.class);
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the first tryOpen returns false, actionInfo.permission is copied with a
                // decoded label, then tryOpen is called again with a null first argument and that
                // permission.
                if (!PermissionUtils.tryOpen(AppState.activity, StringDecoder.decode(new byte[]{}, ""), actionInfo.permissionCheck)) {
                    PermissionUtils.copyText(AppState.activity, actionInfo.permission, StringDecoder.decode(new byte[]{}, ""));
                    PermissionUtils.tryOpen(AppState.activity, null, actionInfo.permission);
                }
            }
        });
    }

    /**
     * Runs on the calling thread, unlike openApp. Without a share intent, it opens a Uri made from
     * a decoded prefix and the package name, and any exception is dropped.
     */
    public static void openIntentOrUrl(String packageName) {
        try {
            Intent intent = ShareIntentUtils.buildShareIntent(AppState.activity, packageName, false);
            if (intent != null) {
                AppState.activity.startActivity(intent);
            } else {
                intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName));
                AppState.activity.startActivity(intent);
            }
        } catch (Exception ex) {
            //not handle
        }
    }

    /**
     * versionName stays "" if this package cannot be looked up, and both the subject and the body
     * then show it empty.
     */
    public static void shareFeedback(Context context, String email, int subjectId, String text, String inviteCode, String error) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        String appName = context.getString(R.string.app_name);


        // The body starts with the user's text and a blank line. Next comes the error, only when
        // it is non-empty, then the invite code, manufacturer and model, OS release, package name,
        // version name and locale, each after a decoded label.
        String content = text + "\n\n";
        if (!TextUtils.isEmpty(error)) {
            content += StringDecoder.decode(new byte[]{}, "") + error;
        }
        content += StringDecoder.decode(new byte[]{}, "") + inviteCode;

        content += StringDecoder.decode(new byte[]{}, "") + Build.MANUFACTURER
                        + " " + Build.MODEL;

        content += StringDecoder.decode(new byte[]{}, "") + Build.VERSION.RELEASE;

        content += StringDecoder.decode(new byte[]{}, "") + context.getPackageName();

        content += StringDecoder.decode(new byte[]{}, "") + versionName;

        content += StringDecoder.decode(new byte[]{}, "") + context.getResources().getConfiguration().locale.toString();

        content += "\n\n";
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // The email, the subject "appName versionName" and the body are each passed through
        // Uri.encode so spaces and line breaks survive inside the Uri.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(email)
                        + StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + versionName)
                        + StringDecoder.decode(new byte[]{}, "") + Uri.encode(content)
                       ));

        // Checking for a resolving activity first avoids starting an intent nothing can handle; a
        // toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }

    }


    public static void copyText(final String label, final String text) {
        PermissionUtils.copyText(AppState.activity, label, text);
    }

    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
            AppState.activity.startActivity(intent);
        } catch (Exception ex) {
            //not handle
        }
    }

    public static Boolean isAppInstalled(final String packageName) {
        return DeviceUtils.checkAppInstalled(AppState.activity, packageName);
    }

    /**
     * Posted to the UI thread so it can be called from any thread.
     */
    public static void openApp(final String packageName) {
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.openApp(AppState.activity, packageName);
            }
        });
    }


}
