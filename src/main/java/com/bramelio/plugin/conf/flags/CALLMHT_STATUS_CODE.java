/*
 * Two-digit result codes for notifying the merchant; getCode returns the value, CALL_MHT_SUCCESS
 * giving 00 and CALL_MHT_UNKNOWN 03.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 通知商户的支付结果码
 */
public enum CALLMHT_STATUS_CODE {
    /** 成功 */
    CALL_MHT_SUCCESS("00"),
    /** 失败 */
    CALL_MHT_FAIL("01"),
    /** 取消 */
    CALL_MHT_CANCEL("02"),
    /** 未知 */
    CALL_MHT_UNKNOWN("03");

    private final String code;

    CALLMHT_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
