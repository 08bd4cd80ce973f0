package com.caltavo.base;

/**
 * SDK 全局开关
 */
public class SdkSettings {
    /**
     * 调试日志开关，由 CaltaVo.setDebugEnabled 设置，Logger 读取
     */
    public static boolean debug = false;
}
