/*
 * Formats each message as the class's simple name, a colon and the text, then passes it to
 * android.util.Log under the caller's tag.
 */
package com.caltavo.base;

import android.util.Log;

/**
 * 日志工具：debug/warn 只在 SdkSettings.debug 打开时输出，error 总是输出
 */
public class Logger {

    public static void debug(String tag, Class<?> c, String msg) {
        if (SdkSettings.debug) {
            Log.d(tag, c.getSimpleName() + ": " + msg);
        }
    }

    public static void warn(String tag, Class<?> c, String msg) {
        if (SdkSettings.debug) {
            Log.w(tag, c.getSimpleName() + ": " + msg);
        }
    }

    public static void error(String tag, Class<?> c, String msg) {
        // This method does not check the debug switch, so it is the only level that logs when
        // SdkSettings.debug is false.
        Log.e(tag, c.getSimpleName() + ": " + msg);
    }
}
