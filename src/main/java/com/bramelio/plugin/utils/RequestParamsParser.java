/*
 * Rebuilds a RequestParams from a k=v&k=v string. It splits on '&', decodes each name and value,
 * and sets through reflection only names listed in MerchantTools.FIELD_NAMES.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.route.dto.RequestParams;

import java.util.Arrays;

/**
 * 预签名请求串解析，MerchantTools.generatePreSignMessage 的逆运算
 */
public final class RequestParamsParser {

    private RequestParamsParser() {
    }

    /**
     * 解析 k=v&k=v 请求串(值为UTF-8 URL编码)，未知字段忽略
     *
     * @return 请求参数，无法解析时为null
     */
    public static RequestParams parse(String preSignMessage) {
        if (preSignMessage == null) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        try {
            for (String pair : preSignMessage.split("&")) {
                // Empty pieces from doubled or leading '&' are skipped, so an empty string yields
                // an object whose fields are all null.
                if (pair.length() == 0) {
                    continue;
                }
                int index = pair.indexOf('=');
                // A piece with no '=', or one that starts with '=', rejects the whole string. Only
                // the first '=' splits, so any later one stays in the value.
                if (index <= 0) {
                    return null;
                }
                String name = StringUtils.urlDecode(pair.substring(0, index));
                if (Arrays.asList(MerchantTools.FIELD_NAMES).contains(name)) {
                    // A repeated name overwrites the earlier value. A bad % escape throws, and the
                    // whole parse then returns null.
                    RequestParams.class.getField(name).set(requestParams,
                            StringUtils.urlDecode(pair.substring(index + 1)));
                }
            }
        } catch (Exception e) {
            LogUtils.w("请求串解析失败: " + e);
            return null;
        }
        return requestParams;
    }
}
