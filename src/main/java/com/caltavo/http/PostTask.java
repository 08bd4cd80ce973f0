/*
 * Sends one blocking POST and turns the reply into a ResultRunnable, which is then posted to the
 * main-thread handler. The body is parsed as JSON whatever the HTTP status. Network errors and
 * parse errors give the same failure text, so callers cannot tell them apart.
 */
package com.caltavo.http;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程发送一次请求，把结果交给主线程
 */
class PostTask implements Runnable {
    final Handler mainHandler;
    final String url;
    final String data;
    final HttpCallback callback;

    PostTask(Handler mainHandler, String url, String data, HttpCallback callback) {
        this.mainHandler = mainHandler;
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResultRunnable result;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Each timeout is 10 seconds, so a stalled server can delay the callback by about 10 s
            // to connect plus up to 10 s for each blocked read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The data uses only URL-safe Base64 characters, so it goes into the form body without
            // percent-encoding.
            byte[] body = ("_qq5data=" + data).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // At status 400 and above the error stream is read, so a JSON error body can still
            // supply its msg.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();

            JSONObject json = new JSONObject(buffer.toString("UTF-8"));
            // A missing or non-numeric code is read as -1, which counts as failure.
            if (json.optInt("code", -1) == 0) {
                Object payload = json.opt("data");
                // A reply without data still succeeds with "{}" as its text. An explicit JSON null
                // gives "null", because that is JSONObject.NULL's toString.
                result = new ResultRunnable(callback, url, true, payload == null ? "{}" : payload.toString());
            } else {
                // optString returns "" when msg is absent, so onFailure can receive an empty
                // string.
                result = new ResultRunnable(callback, url, false, json.optString("msg"));
            }
        } catch (IOException e) {
            result = new ResultRunnable(callback, url, false, "网络连接失败");
        } catch (JSONException e) {
            result = new ResultRunnable(callback, url, false, "网络连接失败");
        } finally {
            if (conn != null) {
                // Runs on both the success and error paths, so the connection is released before
                // the result is posted.
                conn.disconnect();
            }
        }
        // result is assigned on every path that reaches this line.
        mainHandler.post(result);
    }
}
