package com.huawei.smarthome.common.lib.json;

import android.text.TextUtils;

/**
 * Holds the CSRF param/token pair the home gateway hands out (sent back with each local request),
 * and tells a JSON text's top-level type.
 */
public class JsonParser {
    public enum JsonType {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    private static final Object LOCK = new Object();

    private static String csrfParam = "";

    private static String csrfToken = "";

    public static String getCsrfParam() {
        synchronized (LOCK) {
            return csrfParam;
        }
    }

    public static void setCsrfParam(String param) {
        synchronized (LOCK) {
            csrfParam = param == null ? "" : param;
        }
    }

    public static String getCsrfToken() {
        synchronized (LOCK) {
            return csrfToken;
        }
    }

    public static void setCsrfToken(String token) {
        synchronized (LOCK) {
            csrfToken = token == null ? "" : token;
        }
    }

    public static void clearCsrf() {
        synchronized (LOCK) {
            csrfParam = "";
            csrfToken = "";
        }
    }

    /**
     * By the first non-blank character: '{' an object, '[' an array, anything else an error.
     */
    public static JsonType getJsonType(String json) {
        if (TextUtils.isEmpty(json)) {
            return JsonType.JSON_TYPE_ERROR;
        }
        String trimmed = json.trim();
        if (trimmed.startsWith("{")) {
            return JsonType.JSON_TYPE_OBJECT;
        }
        if (trimmed.startsWith("[")) {
            return JsonType.JSON_TYPE_ARRAY;
        }
        return JsonType.JSON_TYPE_ERROR;
    }
}
