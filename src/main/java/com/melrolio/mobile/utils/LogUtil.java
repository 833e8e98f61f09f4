/*
 * Wraps android.util.Log with a default tag and a compile-time switch. While LOG is false, the
 * info, debug, warn and verbose calls do nothing, but the error calls always log.
 */
package com.melrolio.mobile.utils;

import android.util.Log;

public class LogUtil {

    /**
     * A constant false lets the compiler drop the guarded Log calls entirely. Set it to true to
     * see i, d, w and v output.
     */
    private static final boolean LOG = false;
    private static final String TAG = "Kevin";


    public static void i(String msg) {
        if (LOG)
            Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG)
            Log.i(tag, msg);
    }

    public static void d(String msg) {
        if (LOG)
            Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG)
            Log.d(tag, msg);
    }

    public static void w(String msg) {
        if (LOG)
            Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (LOG)
            Log.w(tag, msg);
    }

    public static void v(String msg) {
        if (LOG)
            Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (LOG)
            Log.v(tag, msg);
    }

    /**
     * Error logging ignores the LOG switch, so errors reach logcat in every build.
     */
    public static void e(String msg) {
            Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
            Log.e(tag, msg);
    }

}
