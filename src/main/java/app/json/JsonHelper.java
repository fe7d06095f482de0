/*
 * Wraps fastjson parsing and serialization so callers get a fallback value instead of an
 * exception: JSONException and NumberFormatException are caught and logged, while other exceptions
 * still propagate. The object parsers return null on empty or bad input, while the JSONObject,
 * JSONArray and list parsers return a new empty container, so their callers need no null check.
 * isJsonObject validates with Android's org.json rather than fastjson.
 */
package app.json;

import android.text.TextUtils;

import app.common.util.GeneralUtils;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * JSON序列化/反序列化的辅助方法
 */
public class JsonHelper {
    public static final String tag = "a";

    /**
     * Json string转化为对象
     *
     * @param in  Json串
     * @param <T> 对象类型
     * @return 对象实例
     */
    public static <T> T parseObject(String in, Class<T> cls) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches fastjson; a null
        // class also yields null.
        if (TextUtils.isEmpty(in) || cls == null) {
            return null;
        }
        try {
            return JSON.parseObject(in, cls);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson parse error ,the reason is parseObject, class:", cls.getSimpleName());
            return null;
        } catch (NumberFormatException e) {
            Logger.error(true, tag, "parseObject:NumberFormatException");
            return null;
        }
    }

    /**
     * Json string转化为对象
     * 范型参考 TypeReference<T>, 如List<Long>无法直接实例化,需要 parseObject<List<Long>>(source,new TypeReference<List<Long>>() {});
     *
     * @param in           Json串
     * @param <T>          反序列化的对象类型
     * @param reference    反序列化的对象类型
     * @return 反序列后的对象实例
     */
    public static <T> T parseObject(String in, TypeReference<T> reference) {
        if (TextUtils.isEmpty(in) || reference == null) {
            return null;
        }
        try {
            return JSON.parseObject(in, reference);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson parse error ,the reason is parseObject, TypeReference:", reference.getType());
            return null;
        } catch (NumberFormatException e) {
            Logger.error(true, tag, "parseObject:NumberFormatException");
            return null;
        }
    }

    /**
     * Json string转化为json对象
     *
     * @param in Json串
     * @return JSON对象
     */
    public static JSONObject parseJsonObject(String in) {
        // Unlike parseObject, empty, null or unparseable input gives a fresh empty JSONObject, so
        // the caller cannot tell missing input from bad input.
        if (TextUtils.isEmpty(in)) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(in);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson parse error");
        } catch (NumberFormatException e) {
            Logger.error(true, tag, "JSONObject:NumberFormatException");
        }
        // Reached only after one of the catches has logged; each call returns a new object, so the
        // caller may change it freely.
        return new JSONObject();
    }

    /**
     * Json String转化为 集合类(Iterator)
     *
     * @param in 原始json
     * @return jsonArray，JSON array对象
     */
    public static JSONArray parseJsonArray(String in) {
        if (TextUtils.isEmpty(in)) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(in);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson parseArray error ,the reason is : parseArrayFromString");
        } catch (NumberFormatException e) {
            Logger.error(true, tag, "JSONArray:NumberFormatException");
        }
        return new JSONArray();
    }

    /**
     * Json string转化为对象的列表，好处无需定义列表对象
     *
     * @param in  Json串
     * @param <T> 对象类型
     * @return 对象列表实例
     */
    public static <T> List<T> parseList(String in, Class<T> cls) {
        if (TextUtils.isEmpty(in) || cls == null) {
            // Empty input, a null class and a parse failure all end in an empty list from
            // GeneralUtils.newTypedList, so the caller sees no difference between them.
            return GeneralUtils.newTypedList();
        }
        try {
            // Each array element is mapped onto cls; a caught failure in any element drops the
            // whole result and falls through to the empty list below.
            return JSON.parseArray(in, cls);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson parse error ,the reason is : parseArray");
        } catch (NumberFormatException e) {
            Logger.error(true, tag, "parseArray:NumberFormatException");
        }
        return GeneralUtils.newTypedList();
    }

    /**
     * 将对象序列化成Json String
     *
     * @param in 要序列化的对象
     * @return Json 串
     */
    public static String toJsonString(Object in) {
        // The value goes straight to fastjson with no null check; on a JSONException the result is
        // "", which is not valid JSON, so callers must test for it before passing it on.
        try {
            return JSON.toJSONString(in);
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            Logger.error(true, tag, " FastJson toJSONString error");
            return "";
        }
    }

    /**
     * 取JSON object属性的int值
     *
     * @param in    对象
     * @param key   KEY
     * @param defv  缺省值
     * @return 指定KEY的Int值
     */
    public static int getInteger(JSONObject in, String key, int defv) {
        // A null object or key returns defv without a lookup; a missing key's null Integer goes
        // with the default to GeneralUtils.toInt, and a value fastjson cannot convert to int is
        // logged and also yields defv.
        if (in != null && key != null) {
            try {
                return GeneralUtils.toInt(in.getInteger(key), defv);
            } catch (com.alibaba.fastjson.JSONException | NumberFormatException jsonException) {
                Logger.error(true, tag, " FastJson getInteger error ,the reason is : getInteger");
            }
        }
        return defv;
    }

    /**
     * 判断是否可以转换为json对象
     * @param in json字符串
     * @return 合法性
     */
    public static boolean isJsonObject(String in) {
        // The org.json.JSONObject constructor throws JSONException unless the text is a JSON
        // object, so "[1]", "" or "abc" all give false; the parsed object is discarded.
        boolean isJsonObj = true;
        if(in == null) {
            return false;
        }
        try {
            new org.json.JSONObject(in);
        } catch (org.json.JSONException e) {
            Logger.error(true, tag, "Not is JsonObject Type: isJsonObject");
            isJsonObj = false;
        }
        return isJsonObj;
    }
}
