package com.bramelio.plugin.conf.flags;

/**
 * 网关应答码<br>
 * A001 成功；A002 网关错误(responseMsg 为 "错误码#错误信息")
 */
public enum BRAMELIO_STATUS_CODE {
    /** 成功 */
    SUCCESS("A001");

    private final String code;

    BRAMELIO_STATUS_CODE(String code) {
        this.code = code;
    }

    /**
     * Only A001 is listed; TradeQueryTaskHandler checks A003 and A004 as literals.
     */
    public String getCode() {
        return code;
    }
}
