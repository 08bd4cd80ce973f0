/*
 * Reads and writes strings in the private SharedPreferences file caltavo_sp, fetching the
 * preferences from the given Context on each call.
 */
package com.caltavo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（文件 caltavo_sp）
 */
public class SpUtil {
    private static final String NAME = "caltavo_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * 没有时返回 ""
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        // Unlike getString, passing null as the default returns null for a missing key.
        return prefs(context).getString(key, defaultValue);
    }
}
