/*
 * Null-tolerant string checks and UTF-8 URL encoding helpers used to build and parse request
 * strings.
 */
package com.bramelio.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 是否为null或只含空白
     */
    public static boolean isBlank(String str) {
        // trim drops characters up to U+0020, so tabs and newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否相等(两者皆为null时相等)
     */
    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * UTF-8 URL编码(null编码为空串)
     */
    public static String urlEncode(String str) {
        try {
            // URLEncoder writes spaces as '+', so "a b&c" becomes a+b%26c.
            return str == null ? "" : URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * UTF-8 URL解码，格式错误时抛出IllegalArgumentException
     */
    public static String urlDecode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
