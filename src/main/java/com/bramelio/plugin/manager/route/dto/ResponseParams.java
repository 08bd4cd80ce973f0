package com.bramelio.plugin.manager.route.dto;

/**
 * 通知商户的支付结果
 */
public class ResponseParams {

    /** 结果码(CALLMHT_STATUS_CODE) */
    public String respCode;
    /** 失败时的错误码 */
    public String errorCode;
    /** 结果信息 */
    public String respMsg;
}
