/*
 * Builds both gateway addresses from one base that is read fresh from the bramelio.gateway system
 * property on each call.
 */
package com.bramelio.plugin.conf;

/**
 * 支付网关地址<br>
 * 网关根地址取系统属性 bramelio.gateway，默认为本机的替身网关
 */
public final class ServerUrls {

    /**
     * 默认网关根地址(以'/'结尾)
     */
    private static final String DEFAULT_GATEWAY = "http://127.0.0.1:18081/";

    private ServerUrls() {
    }

    /**
     * 网关根地址
     */
    private static String getBaseUrl() {
        return System.getProperty("bramelio.gateway", DEFAULT_GATEWAY);
    }

    /**
     * 明文报文地址(B001/B002/MQ001)
     */
    public static String getGatewayUrl() {
        // The base must end in '/', since the path is appended directly: base/ gives base/gateway
        // and base/gateway/secure.
        return getBaseUrl() + "gateway";
    }

    /**
     * 加密报文地址(SK001/SK003)
     */
    public static String getEncryptedGatewayUrl() {
        return getBaseUrl() + "gateway/secure";
    }
}
