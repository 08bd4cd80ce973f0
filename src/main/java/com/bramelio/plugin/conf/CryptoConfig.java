/*
 * Returns the key shared with the gateway for request encryption and reply signature checks, read
 * from the bramelio.key system property on every call.
 */
package com.bramelio.plugin.conf;

/**
 * 报文加密及验签密钥<br>
 * 与网关共享的密钥取系统属性 bramelio.key，默认为本机替身网关的密钥
 */
public final class CryptoConfig {

    private static final String DEFAULT_KEY = "bramelio-local-key";

    private CryptoConfig() {
    }

    /**
     * 加密与验签共用的密钥
     */
    public static String getCryptoKey() {
        return System.getProperty("bramelio.key", DEFAULT_KEY);
    }
}
