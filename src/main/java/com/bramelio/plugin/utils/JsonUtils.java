/*
 * Copies an object's public instance fields into a JSONObject by reflection, using each field name
 * as the key.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.log.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * JSON工具
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * 将对象的公有非静态字段(非null值)写入JSON对象
     *
     * @param object 源对象
     * @param json   目标JSON对象
     */
    public static void fillJson(Object object, JSONObject json) {
        // getFields includes inherited public fields. Null values are skipped, so their keys are
        // absent, and a field whose get or put throws is logged and left out.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(object);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (Exception e) {
                LogUtils.w("JSON填充失败: " + field.getName() + " " + e);
            }
        }
    }
}
