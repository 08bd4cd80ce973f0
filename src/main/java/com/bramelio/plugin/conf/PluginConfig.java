/*
 * Holds process-wide plugin settings as static fields that any code may read or reassign.
 */
package com.bramelio.plugin.conf;

import android.content.Context;

/**
 * 插件全局配置
 */
public final class PluginConfig {

    /**
     * 当前支付调用方的上下文，每次支付校验开始时设置
     */
    public static Context context = null;

    /**
     * 是否监听插件Activity的生命周期
     */
    public static boolean monitorEnabled = false;

    private PluginConfig() {
    }
}
