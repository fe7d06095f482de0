package app.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class JsonUtils {
    public static final String TAG = "p";
    /**
     * A Gson instance can be used from several threads, so one shared default instance serves
     * every call.
     */
    public static Gson gson = new GsonBuilder().create();

    /**
     * parse json string to other object
     *
     * @param jsonStr String
     * @param cls     Class<T>
     * @return T t
     */
    public static <T> T fromJsonClass(String jsonStr, Class<T> cls) {
        try {
            // Null or empty input returns null without parsing. Malformed JSON also returns null,
            // so null does not tell the two apart.
            return TextUtils.isEmpty(jsonStr) ? null : gson.fromJson(jsonStr, cls);
        } catch (JsonSyntaxException e) {
            TvLogger.logWarning(TAG, "Gson parse other object error: JsonSyntaxException");
            return null;
        }
    }

    /**
     * parse json string to other type object
     *
     * @param jsonStr String
     * @param type    Type
     * @return T t
     */
    public static <T> T fromJsonType(String jsonStr, Type type) {
        try {
            return TextUtils.isEmpty(jsonStr) ? null : gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            TvLogger.logWarning(TAG, "Gson parse other object error: JsonSyntaxException");
            return null;
        }
    }

    /**
     * parse other object to json
     *
     * @param object other object
     * @return Sting json
     */
    public static String toJson(Object object) {
        // Null becomes "" instead of the "null" Gson would write. Parsing "" back returns null.
        return object == null ? "" : gson.toJson(object);
    }
}
