/*
 * Builds the string a merchant signs from a RequestParams. Its field list is shared with
 * RequestParamsParser, so both sides use the same names.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.manager.route.dto.RequestParams;

/**
 * 商户工具：生成预签名请求串
 */
public final class MerchantTools {

    /**
     * 请求串中的字段(RequestParams的字段名)，按此顺序生成
     */
    static final String[] FIELD_NAMES = { "appId", "mhtOrderNo", "mhtOrderName", "mhtOrderType",
            "mhtCurrencyType", "mhtOrderAmt", "mhtOrderDetail", "mhtOrderStartTime", "notifyUrl",
            "mhtCharset", "payChannelType" };

    private MerchantTools() {
    }

    /**
     * 生成预签名请求串：k=v&k=v，值为UTF-8 URL编码，null字段不出现<br>
     * RequestParamsParser.parse 为其逆运算
     */
    public static String generatePreSignMessage(RequestParams requestParams) {
        StringBuilder builder = new StringBuilder();
        // Fields follow this array, not declaration order. Names stay raw and only values are
        // encoded, so appId=A1, mhtOrderNo=null and mhtOrderName "x y" give
        // appId=A1&mhtOrderName=x+y.
        for (String name : FIELD_NAMES) {
            String value;
            try {
                value = (String) RequestParams.class.getField(name).get(requestParams);
            } catch (Exception e) {
                // A null argument, or a name that is not a public String field, surfaces here as
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(name).append('=').append(StringUtils.urlEncode(value));
        }
        return builder.toString();
    }
}
