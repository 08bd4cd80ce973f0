/*
 * Writes messages to the Android log under the single tag bramelio; String.valueOf lets d take any
 * object and turns null into the text null.
 */
package com.bramelio.plugin.log;

import android.util.Log;

/**
 * 插件日志
 */
public final class LogUtils {

    private static final String TAG = "bramelio";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
