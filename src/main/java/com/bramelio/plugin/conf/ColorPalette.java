/*
 * Holds the plugin's UI colours as mutable static ints; themeColor is opaque, its top byte being
 * FF.
 */
package com.bramelio.plugin.conf;

import android.graphics.Color;

/**
 * 插件界面颜色
 */
public final class ColorPalette {

    public static int black = Color.BLACK;
    public static int white = Color.WHITE;
    /**
     * 主题色(标题栏)
     */
    public static int themeColor = 0xFF1E88E5;

    private ColorPalette() {
    }
}
