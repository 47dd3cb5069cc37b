/*
 * A single static flag: setPending raises it, isPending reads it and recycle lowers it;
 * PermissionUtils.tryOpen raises it after starting another app.
 */
package com.lorritia.fdice;

/** Set while the game's share has opened another app, so that the return is told to the game. */
public class ReportState {
    private static boolean pending;

    public static boolean isPending() {
        return pending;
    }

    public static void setPending() {
        pending = true;
    }

    public static void recycle() {
        pending = false;
    }
}
