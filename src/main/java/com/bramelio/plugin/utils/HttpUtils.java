/*
 * Sends a form-encoded UTF-8 POST and returns the response body as a UTF-8 string. A non-200
 * status or any exception, including a null body or a bad URL, is logged and returned as null. The
 * finally block disconnects the connection on every path.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP工具
 */
public final class HttpUtils {

    /**
     * Timeouts are in milliseconds: 10 s to connect and 20 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private HttpUtils() {
    }

    /**
     * POST报文(UTF-8)
     *
     * @param url  请求地址
     * @param body 请求报文
     * @return 应答报文，失败时为null
     */
    public static String post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The fixed streaming length is the byte count, not the character count; two Chinese
            // characters, for example, are 6 UTF-8 bytes.
            byte[] data = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int status = connection.getResponseCode();
            // Only 200 counts as success; 201 or 204 also return null.
            if (status != HttpURLConnection.HTTP_OK) {
                LogUtils.w("HTTP状态码: " + status + " " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new String(buffer.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogUtils.w("HTTP请求失败: " + e + " " + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
