/*
 * Pulls a csrf_param and csrf_token pair out of a response body and, when both are found, stores
 * them through JsonParser's setters. updateCsrf asks JsonParser whether the text is a JSON array
 * or an object and picks the matching helper. Each helper fills a two-slot array with the
 * parameter at index 0 and the token at index 1. Text of any other kind, or a pair with either
 * half empty, leaves the stored values as they were.
 */
package com.huawei.smarthome.common.entity.utils;

import app.log2.Logger;

import android.text.TextUtils;

import app.common.util.ObjectConverter;

import com.huawei.smarthome.common.lib.json.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDeviceUtil {
    public static final int INDEX_PARAM = 0;
    public static final int LENGTH_CSRF = 2;
    public static final String TAG = HomeDeviceUtil.class.getSimpleName();
    public static final String JSON_PREFIX = "while(1); /*";
    public static final String JSON_SUBFIX = "*/";
    public static final String JSON_CSRF_PARAM = "csrf_param";
    public static final int INDEX_TOKEN = 1;
    public static final String JSON_CSRF_TOKEN = "csrf_token";
    public static final String JSON_ACTION_UPDATE = "update";

    /**
     * A missing key yields an empty string rather than an exception, and updateCsrf then treats it
     * like an empty value.
     */
    private String getResponseCsrfParam(JSONObject response) throws JSONException {
        if (response.has(JSON_CSRF_PARAM)) {
            return response.getString(JSON_CSRF_PARAM);
        }
        return "";
    }

    private String getResponseCsrfToken(JSONObject response) throws JSONException {
        if (response.has(JSON_CSRF_TOKEN)) {
            return response.getString(JSON_CSRF_TOKEN);
        }
        return "";
    }

    /**
     * Every element that is a JSON object overwrites both slots, so the last object in the array
     * decides the result, even one without the keys, which resets both slots to empty; elements
     * that are not objects are skipped. Example: [{csrf_param:p1,csrf_token:t1},{}] yields two
     * empty strings. An array with no object leaves both slots null.
     */
    private String[] updateCsrfTypeArray(String data) throws JSONException {
        String[] csrf = new String[LENGTH_CSRF];
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject httpResponse = ObjectConverter.castOrNull(jsonArray.get(i), JSONObject.class);
            if (httpResponse != null) {
                csrf[INDEX_PARAM] = getResponseCsrfParam(httpResponse);
                csrf[INDEX_TOKEN] = getResponseCsrfToken(httpResponse);
            }
        }
        return csrf;
    }

    private String[] updateCsrfTypeObject(String data) throws JSONException {
        String[] csrf = new String[LENGTH_CSRF];
        JSONObject response = new JSONObject(data);
        csrf[INDEX_PARAM] = getResponseCsrfParam(response);
        csrf[INDEX_TOKEN] = getResponseCsrfToken(response);
        return csrf;
    }

    public void updateCsrf(String data) {
        if (data == null) {
            return;
        }
        try {
            String[] csrf;
            if (JsonParser.getJsonType(data) == JsonParser.JsonType.JSON_TYPE_ARRAY) {
                csrf = updateCsrfTypeArray(data);
            } else if (JsonParser.getJsonType(data) == JsonParser.JsonType.JSON_TYPE_OBJECT) {
                csrf = updateCsrfTypeObject(data);
            } else {
                return;
            }
            // TextUtils.isEmpty catches both the null slots left by an array without objects and
            // the empty strings from missing keys, so a partial pair never replaces a stored one.
            if (TextUtils.isEmpty(csrf[INDEX_PARAM]) || TextUtils.isEmpty(csrf[INDEX_TOKEN])) {
                return;
            }
            JsonParser.setCsrfParam(csrf[INDEX_PARAM]);
            JsonParser.setCsrfToken(csrf[INDEX_TOKEN]);
        } catch (JSONException e) {
            // Malformed text is only logged, and the stored pair stays as it was.
            Logger.error(true, TAG, "updateCsrf() meet exception");
        }
    }
}
