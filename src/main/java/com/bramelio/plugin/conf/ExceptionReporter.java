/*
 * Logs a throwable at error level under the bramelio tag and swallows anything thrown while
 * logging, so report never propagates.
 */
package com.bramelio.plugin.conf;

import android.util.Log;

/**
 * 异常上报：记录到日志，本身不抛出任何异常
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        try {
            Log.e("bramelio", "插件异常: " + throwable, throwable);
        } catch (Throwable ignored) {
        }
    }
}
