/*
 * Wraps fastjson parsing and serialization. For the two caught exception types, each method logs
 * the failure and returns a fixed fallback instead of throwing. parseArray falls back to an empty
 * list, parseObject to null and toJsonString to "". The same fallbacks apply to empty or null
 * input, so callers cannot tell bad input from absent input.
 */
package com.huawei.belnevex.videocallshare.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.Collections;
import java.util.List;

public class FastJsonUtil
{
    public static final String TAG = FastJsonUtil.class.getSimpleName();
    
    /**
     * 字符串转JSON数组
     *
     * @param jsonString 字符串
     * @param clazz 对象类
     * @param <T> 对象类型
     * @return List<T>
     */
    public static <T> List<T> parseArray(String jsonString, Class<T> clazz)
    {
        if (TextUtils.isEmpty(jsonString) || clazz == null)
        {
            // Collections.emptyList is immutable, so a caller that adds to the result must copy it
            // first.
            return Collections.emptyList();
        }
        try
        {
            return JSON.parseArray(jsonString, clazz);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseArray:JSONException");
        }
        catch (NumberFormatException e)
        {
            // A NumberFormatException during parsing is handled the same way as malformed JSON.
            LogUtil.e(TAG, "parseArray:NumberFormatException");
        }
        return Collections.emptyList();
    }
    
    /**
     * JSON字符串转对象
     *
     * @param jsonString 字符串
     * @param clazz 对象类
     * @param <T> 对象类型
     * @return T
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz)
    {
        if (TextUtils.isEmpty(jsonString) || clazz == null)
        {
            return null;
        }
        try
        {
            return JSON.parseObject(jsonString, clazz);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseObject:JSONException");
            return null;
        }
        catch (NumberFormatException e)
        {
            LogUtil.e(TAG, "parseObject:NumberFormatException");
            return null;
        }
    }
    
    /**
     * 转换成JSON字符串
     *
     * @param object 对象
     * @return String
     */
    public static String toJsonString(Object object)
    {
        if (object == null)
        {
            // A null object gives "" without calling fastjson.
            return "";
        }
        try
        {
            return JSON.toJSONString(object);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "toJsonString:JSONException");
            return "";
        }
    }
    
}
