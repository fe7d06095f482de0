package com.huawei.caas.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.huawei.usp.UspLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * encapsulate tools of convert json and object by gson
 *
 */
public class GsonUtils {
    public static final String TAG = "GsonUtils";
    /**
     * One shared instance is used for every conversion; Gson instances may be used from several
     * threads at once.
     */
    public static Gson sGson;

    static {
        sGson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Convert the data in json format to an object.
     *
     * @param jsonData json data to be converted
     * @param clazz    Specifies the class type of the object after the package.
     * @param <T>      value
     * @return T object
     */
    public static <T> T parseObject(String jsonData, Class<T> clazz) {
        // Only malformed JSON is turned into null. A null input also yields null, and other Gson
        // exceptions reach the caller.
        try {
            return sGson.fromJson(jsonData, clazz);
        } catch (JsonSyntaxException e) {
            UspLog.e(TAG, "parseObject(String jsonData, Class<T> clazz) Gson parse other object error");
            return null;
        }
    }

    /**
     * Convert the data in json format to JsonObject.
     *
     * @param jsonData json data to be converted
     * @return JsonObject json object
     */
    public static JsonObject parseObject(String jsonData) {
        try {
            return sGson.fromJson(jsonData, JsonObject.class);
        } catch (JsonSyntaxException e) {
            UspLog.e(TAG, "parseObject(String jsonData): Gson parse json object error");
            return null;
        }
    }

    /**
     * Convert the data in json format to an array.
     *
     * @param jsonData json data
     * @param clazz    Class Encapsulates the class type of an object in an array.
     * @param <T>      list type
     * @return List packaged array
     */
    public static <T> List<T> parseArray(String jsonData, Class<T> clazz) {
        try {
            // Builds the runtime type List<clazz>, which erasure hides from Class<T>; for example,
            // Foo.class gives a type that makes Gson return List<Foo>.
            Type lt = new ParameterizedTypeImpl(clazz);
            return sGson.fromJson(jsonData, lt);
        } catch (JsonSyntaxException e) {
            UspLog.e(TAG, "parseArray: Gson parse array error");
            return null;
        }
    }

    /**
     * ParameterizedTypeImpl
     *
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        public Class clazz;

        public ParameterizedTypeImpl(Class cl) {
            clazz = cl;
        }

        /**
         * getActualTypeArguments
         *
         * @return Type[]
         */
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        /**
         * getRawType
         *
         * @return Type
         */
        @Override
        public Type getRawType() {
            return List.class;
        }

        /**
         * getOwnerType
         *
         * @return Type
         */
        @Override
        public Type getOwnerType() {
            // List is a top-level type, so it has no owner type.
            return null;
        }
    }

    /**
     * Convert an object to a json string.
     *
     * @param object object
     * @return String
     */
    public static String parseJsonString(Object object) {
        // Null input returns null rather than Gson's text "null".
        if (object == null) {
            return null;
        }
        return sGson.toJson(object);
    }
}
