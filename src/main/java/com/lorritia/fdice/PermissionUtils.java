/*
 * Helpers for handing the player to other apps: tryOpen starts an ACTION_VIEW activity for a uri,
 * limited to one package when a package is named, and marks ReportState pending on success;
 * copyText puts plain text on the clipboard.
 */
package com.lorritia.fdice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PermissionUtils {

    /**
     * Opens the uri, in the given package when one is named. True, and a report pending, when an
     * app was started; false when the uri is empty or no app takes it.
     */
    public static boolean tryOpen(Activity activity, String packageName, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With no package named, any app that handles the uri may open it, e.g. a browser for an
        // http link.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app for the uri, such as a named package that isn't installed, gives false and
            // leaves ReportState unchanged.
            return false;
        }
        // Pending is set only after startActivity has returned without an exception.
        ReportState.setPending();
        return true;
    }

    public static void copyText(Activity activity, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is the clip's description; the text replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
