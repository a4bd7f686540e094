/*
 * Converts objects to JSON and back through one Gson that is built on first use with
 * ClassTypeAdapterFactory registered. Every method goes through getGson, so all of them share that
 * setup.
 */
package com.ph.arch.lib.common.business.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ph.arch.lib.common.business.utils.gson.ClassTypeAdapterFactory;

import java.util.List;

public class GsonUtils {

    private static Gson gson;


    /**
     * Handles generic targets such as a list type, where a Class cannot carry the element type.
     * Empty input gives null, and parse errors are not caught here.
     */
    public static <T> T fromJsonWithToken(String json, TypeToken type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return getGson().fromJson(json, type.getType());
    }


    /**
     * Returns null both for empty input and when parsing throws JsonParseException, so callers see
     * the same result for both cases.
     */
    public static <T> T fromJson2(String json, Class<T> tClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            t = getGson().fromJson(json, tClass);

        } catch (JsonParseException e) {
            e.getMessage();
        }

        return t;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            //使用GsonBuilder设置一些配置属性
            final GsonBuilder builder = new GsonBuilder();


            builder.registerTypeAdapterFactory(new ClassTypeAdapterFactory());

            gson = builder.create();
        }
        return gson;
    }


    public static String toJson2(Object object) {
        return getGson().toJson(object);
    }


    /**
     * 对象转json
     */
    public static String toJsonList(List<?> list) {
        Gson gson = getGson();
        String jsonStr = gson.toJson(list);
        return jsonStr;
    }


}
