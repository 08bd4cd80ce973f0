/*
 * Pairs each payment channel with a two-digit string code read through getCode; the pay pages pass
 * these codes to their result queries, as QQ_PAY yields 15.
 */
package com.bramelio.plugin.conf.code;

/**
 * 支付渠道类型
 */
public enum TRANS_TYPE {
    /** 银联 */
    UPMP("11"),
    /** 支付宝 */
    ALIPAY("12"),
    /** 微信网页/银行支付 */
    WECHAT_WAPORBANK_PAY("13"),
    /** 百度钱包 */
    BAIDU_PAY("14"),
    /** QQ钱包 */
    QQ_PAY("15"),
    /** 微信原生插件支付 */
    WECHAT_PLUGIN_PAY("16");

    private final String code;

    TRANS_TYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
