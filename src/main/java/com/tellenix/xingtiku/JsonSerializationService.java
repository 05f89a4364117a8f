/*
 * JSON service that ARouter uses when it injects object-typed route parameters. All three
 * conversions go through one shared Gson instance. There is one parse method for a plain class and
 * one for a reflective Type.
 */
package com.tellenix.xingtiku;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 路由自动注入对象类型参数时使用的json解析
 */
@Route(name = "路由参数的json解析", path = "/basic_function/json_service")
public class JsonSerializationService implements SerializationService {
    /**
     * Gson instances are thread-safe, so one is reused for every conversion.
     */
    private final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    /**
     * Taking a Type allows generic targets such as lists to be parsed with their element type.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
