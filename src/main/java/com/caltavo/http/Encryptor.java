/*
 * getInstance returns one shared object that keeps no per-request state, so concurrent posts do
 * not share data. encrypt runs on the caller's thread before the worker starts. Each post then
 * starts its own Thread running a PostTask.
 */
package com.caltavo.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * 与 SDK 服务器通信：参数编码为 _qq5data 的值（UTF-8 JSON 对象的 URL 安全 Base64，无填充），
 * 在工作线程 POST 到服务器，结果在主线程回调。
 * 服务器返回 {"code":0,"msg":"...","data":...}：code 为 0 时 onSuccess(url, data)，否则 onFailure(msg)。
 */
public class Encryptor {

    private static Encryptor instance;

    private Encryptor() {
    }

    public static synchronized Encryptor getInstance() {
        if (instance == null) {
            instance = new Encryptor();
        }
        return instance;
    }

    /**
     * 参数编码：值都作为字符串（null 为 ""）
     */
    public String encrypt(Map args) {
        JSONObject json = new JSONObject();
        Iterator it = args.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            try {
                // Keys are turned into strings too. If put throws a JSONException, the error is
                // printed, that entry is left out, and the loop goes on with the rest.
                json.put(String.valueOf(entry.getKey()), value == null ? "" : String.valueOf(value));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        byte[] bytes = json.toString().getBytes(Charset.forName("UTF-8"));
        // NO_WRAP keeps the result on one line. Example: {"a":"b"} is 9 bytes and encodes to
        // exactly 12 characters, so no padding would be dropped.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * POST（application/x-www-form-urlencoded，正文 _qq5data=encrypt(args)），在工作线程执行
     */
    public void post(String url, Map args, HttpCallback callback) {
        // The Handler is created on the calling thread but bound to the main looper, so callbacks
        // reach the main thread whichever thread called post.
        new Thread(new PostTask(new Handler(Looper.getMainLooper()), url, encrypt(args), callback)).start();
    }
}
