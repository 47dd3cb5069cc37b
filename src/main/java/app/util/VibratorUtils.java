/*
 * Drives the device vibrator from an Activity: a one-shot vibration of a given length and
 * amplitude, and a cancel.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import codec.StringDecoder;

public class VibratorUtils {
    //震动milliseconds毫秒
    public static void vibrate(final Activity activity, long milliseconds, int amplitude){
        try {
            Vibrator vib = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            // From API 26 the amplitude goes into a VibrationEffect; older versions vibrate for
            // the duration only and ignore the amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, amplitude);
                if (vib != null) {
                    vib.vibrate(vibrationEffect);
                }
            } else {
                if (vib != null) {
                    vib.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {

        }
    }

    //取消震动
    public static void cancelVibration(Activity activity){
        // Unlike vibrate, this has no try block, so a failure here reaches the caller.
        Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
