/*
 * Plain holder for one merchant payment order. Every field is a public String, so MerchantTools
 * and RequestParamsParser can read and set the fields by name through reflection.
 */
package com.bramelio.plugin.manager.route.dto;

import com.bramelio.plugin.utils.MerchantTools;

import java.io.Serializable;

/**
 * 商户支付请求参数
 */
public class RequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 商户应用ID */
    public String appId;
    /** 商户订单号 */
    public String mhtOrderNo;
    /** 商户订单名称 */
    public String mhtOrderName;
    /** 商户订单类型 */
    public String mhtOrderType;
    /** 商户订单币种 */
    public String mhtCurrencyType;
    /** 商户订单金额 */
    public String mhtOrderAmt;
    /** 商户订单详情 */
    public String mhtOrderDetail;
    /** 商户订单开始时间 */
    public String mhtOrderStartTime;
    /** 商户后台通知地址 */
    public String notifyUrl;
    /** 商户字符编码 */
    public String mhtCharset;
    /** 支付渠道类型(可空，空则由用户选择) */
    public String payChannelType;

    @Override
    public String toString() {
        // Reuses the pre-sign string, so only non-null fields appear, with URL-encoded values,
        // e.g. RequestParams [appId=A1&mhtOrderAmt=100].
        return "RequestParams [" + MerchantTools.generatePreSignMessage(this) + "]";
    }
}
