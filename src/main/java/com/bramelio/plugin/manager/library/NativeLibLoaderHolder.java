/*
 * Holds the shared NativeLibLoader, created when this holder class initializes.
 */
package com.bramelio.plugin.manager.library;

final class NativeLibLoaderHolder {

    static NativeLibLoader instance = new NativeLibLoader();
}
