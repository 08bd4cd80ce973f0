/*
 * Resolves a resource id by type and name in the caller's package; Resources.getIdentifier returns
 * 0 when nothing matches.
 */
package com.caltavo.util;

import android.content.Context;

/**
 * 按类型和名称取应用包内的资源 id；类型 "" 按 "id" 处理（findViewById 用的控件 id）
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String type, String name) {
        if ("".equals(type)) {
            type = "id";
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
