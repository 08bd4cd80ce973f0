package com.bramelio.plugin.api;

/**
 * 单例持有类
 */
final class PluginHolder {
    /**
     * 单例对象
     */
    static final BramelioPlugin instance = new BramelioPlugin();

}
