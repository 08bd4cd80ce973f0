/*
 * Collects basic device details into a string-keyed map for the payment requests.
 */
package com.bramelio.plugin.device.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bramelio.plugin.log.LogUtils;

import java.util.HashMap;

/**
 * 基本设备信息采集
 */
public class DeviceInfoCollector {

    /**
     * 采集系统版本、机型、包名、屏幕尺寸；不抛出异常，失败的项不出现
     *
     * @param context 上下文
     * @return 设备信息
     */
    public static HashMap<String, String> collect(Context context) {
        HashMap<String, String> info = new HashMap<String, String>();
        // All entries share one try, so a failure keeps the entries already added and drops the
        // rest; an error reading display metrics, for example, leaves five.
        try {
            // String.valueOf turns a null Build field into the text null rather than a null value.
            info.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
            info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
            info.put("manufacturer", String.valueOf(Build.MANUFACTURER));
            info.put("model", String.valueOf(Build.MODEL));
            info.put("packageName", context.getPackageName());
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Width then height in current pixels, e.g. 1080x1920; the order flips with the
            // display's orientation.
            info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        } catch (Throwable e) {
            LogUtils.w("设备信息采集失败: " + e);
        }
        return info;
    }
}
