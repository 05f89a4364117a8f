/*
 * Thin wrappers that create a new Gson per call to parse JSON into a class or a generic type.
 */
package com.tellenix.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * gson工具类
 */

public class GsonUtil {

    /**
     * 从json获取对象，解析失败时返回null
     *
     * @param json
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        T t = null;
        try {
            // Any parse error is swallowed and yields null.
            t = gson.fromJson(json, classOfT);
        } catch (Exception ignored) {

        }

        return t;
    }


    /**
     * 由json转换为列表集合
     *
     * @param json
     * @return
     */
    public static List<?> fromJsonToList(String json, Type type) {
        // Unlike fromJson, parse exceptions propagate to the caller; type usually comes from a
        // TypeToken so element types are kept.
        return new Gson().fromJson(json, type);
    }

}
