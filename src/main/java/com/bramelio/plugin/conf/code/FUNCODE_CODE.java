package com.bramelio.plugin.conf.code;

/**
 * 网关功能码
 */
public enum FUNCODE_CODE {
    /** 未知功能码 */
    UNKNOWN_FUNCODE("UNKNOWN"),
    /** B001 初始化支付插件(下单) */
    ORDER_INIT("B001"),
    /** B002 获取支付凭证 */
    VOUCHER_GET("B002"),
    /** SK001 加密下单并获取凭证 */
    SK001("SK001"),
    /** SK003 查询SK001交易结果 */
    QUERY_SK001_RESULT("SK003"),
    /** MQ001 查询交易结果 */
    QUERY_TRADE_RESULT("MQ001");

    private final String code;

    FUNCODE_CODE(String code) {
        this.code = code;
    }

    /**
     * This code, not the constant name, is sent as funcode; UNKNOWN_FUNCODE is rejected by
     * RemoteService with PE011.
     */
    public String getCode() {
        return code;
    }
}
