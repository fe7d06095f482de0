/*
 * Wraps one shared Gson, built with HTML escaping disabled so characters such as '<' and '=' are
 * written literally, for converting between objects and JSON text. Each parse method returns null
 * when Gson throws a JsonSyntaxException, and ParameterizedTypeImpl supplies the List type that
 * parseArray needs.
 */
package com.huawei.caas.messages.aidl.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * gson tool class
 */
public class GsonUtils {
    public static Gson sGson;
    public static final String TAG;

    static {
        TAG = GsonUtils.class.getSimpleName();
        sGson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> List<T> parseArray(String json, Class<T> elementClass) {
        try {
            // Passing a ParameterizedType for List of elementClass makes Gson build elements of
            // elementClass rather than generic maps.
            return (List) sGson.fromJson(json, new ParameterizedTypeImpl(elementClass));
        } catch (JsonSyntaxException unused) {
            return null;
        }
    }

    public static String parseJsonString(Object object) {
        if (object == null) {
            return null;
        }
        return sGson.toJson(object);
    }

    public static JsonObject parseObject(String json) {
        try {
            return (JsonObject) sGson.fromJson(json, JsonObject.class);
        } catch (JsonSyntaxException unused) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return (T) sGson.fromJson(json, clazz);
        } catch (JsonSyntaxException unused) {
            return null;
        }
    }

    /**
     * Describes List of clazz with no owner type; getActualTypeArguments returns a new one-element
     * array on each call.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        public Class clazz;

        public ParameterizedTypeImpl(Class cls) {
            this.clazz = cls;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {this.clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
