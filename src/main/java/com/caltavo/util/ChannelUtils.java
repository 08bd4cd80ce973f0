/*
 * Reads the channel name from the application's meta-data, falling back to "default" when the key
 * is absent or the package lookup fails.
 */
package com.caltavo.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：游戏 AndroidManifest 中 application 的 meta-data "caltavo_channel"，没有时为 "default"
 */
public class ChannelUtils {

    public static String getChannel(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("caltavo_channel") != null) {
                // String.valueOf turns a value the manifest stored as a number, such as 1001, into
                // the text "1001" instead of failing a cast.
                return String.valueOf(info.metaData.get("caltavo_channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached both when metaData lacks the key and after a NameNotFoundException.
        return "default";
    }
}
