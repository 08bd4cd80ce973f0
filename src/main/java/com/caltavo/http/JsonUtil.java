/*
 * Turns the top level of a JSON object into a String map; nested objects and arrays become their
 * JSON text.
 */
package com.caltavo.http;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON 工具
 */
public class JsonUtil {

    /**
     * JSON 对象转为 HashMap，值都转成字符串（null 保持为 null）
     */
    public static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // JSON null is stored as a Java null, not the string "null", and numbers become their
            // toString form, so 5 becomes "5".
            map.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
        }
        return map;
    }
}
