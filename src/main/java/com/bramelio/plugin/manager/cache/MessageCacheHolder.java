/*
 * Holds the shared MessageCache, created when this holder class initializes.
 */
package com.bramelio.plugin.manager.cache;

final class MessageCacheHolder {

    static MessageCache instance = new MessageCache();
}
