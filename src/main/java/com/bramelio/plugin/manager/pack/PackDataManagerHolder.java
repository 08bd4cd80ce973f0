/*
 * Holds one IPPackDataManager, created when this holder class initializes.
 */
package com.bramelio.plugin.manager.pack;

final class PackDataManagerHolder {
    static IPPackDataManager instance = new IPPackDataManager();
}
