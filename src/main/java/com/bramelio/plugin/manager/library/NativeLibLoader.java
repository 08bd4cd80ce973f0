/*
 * Loads the plugin_phone native library, reporting success as a boolean instead of throwing.
 */
package com.bramelio.plugin.manager.library;

public final class NativeLibLoader {

    NativeLibLoader() {
    }

    public static NativeLibLoader getInstance() {
        return NativeLibLoaderHolder.instance;
    }
    
    public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary("plugin_phone");
        } catch (Throwable e) {
            return false;
        } 
        return true;
    }
}
