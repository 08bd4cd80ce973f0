/*
 * Plugin error codes: name() is the code passed to merchants and getErrorMsg the matching message.
 * TradeQueryTaskHandler reports a timeout as PE002 with its message, and RemoteService sets PE011
 * for unknown function codes.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 插件错误码，name()为错误码
 */
public enum BRAMELIO_ERROR_CODE {
    /** 网络通讯超时 */
    PE002("网络通讯超时"),
    /** 支付失败 */
    PE004("支付失败"),
    /** 微信/QQ客户端未安装 */
    PE007("支付客户端未安装"),
    /** 支付渠道调用异常 */
    PE010("支付渠道调用异常"),
    /** 未知错误(应答异常、验签失败等) */
    PE011("未知错误"),
    /** 未添加该支付渠道子包 */
    PE012("未添加该支付渠道子包"),
    /** 无视图控件子包且未传支付渠道 */
    PE013("请添加视图控件子包/或传入非空支付渠道标识");

    private final String errorMsg;

    BRAMELIO_ERROR_CODE(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
