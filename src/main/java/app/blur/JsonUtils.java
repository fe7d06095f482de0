/*
 * Wraps fastjson parsing and serialization so that format errors are logged and turned into a null
 * result rather than thrown.
 */
package app.blur;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class JsonUtils {

    public static final String TAG = "Ja";

    /**
     * Returns null when JSON.parseObject throws JSONException or NumberFormatException. Any other
     * exception still propagates.
     */
    public static JSONObject parseJsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (JSONException jse) {
            LogUtil.logInfo(TAG, "value transfer JSONObject exception.");
        } catch (NumberFormatException nfe) {
            LogUtil.logInfo(TAG, "value transfer JSONObject NumberFormatException.");
        }
        return null;
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            LogUtil.logInfo(TAG, "value transfer exception.");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "value transfer parseObject NumberFormatException.");
            return null;
        }
    }

    /**
     * Only JSONException is caught here, so a NumberFormatException from serialization is not
     * handled.
     */
    public static String toJsonString(Object obj) {
        String result = null;
        try {
            result = JSON.toJSONString(obj);
        } catch (JSONException e) {
            LogUtil.logInfo(TAG, "value transfer JsonString exception.");
        }
        return result;
    }

    /**
     * Returns null without parsing when json is null or empty or clazz is null, and also on either
     * caught parse exception.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json) && clazz != null) {
            try {
                return JSON.parseArray(json, clazz);
            } catch (JSONException e) {
                LogUtil.logInfo(TAG, "value transfer JsonString exception.");
            } catch (NumberFormatException e) {
                LogUtil.logInfo(TAG, "value transfer toJsonString NumberFormatException.");
            }

            return null;
        } else {
            return null;
        }
    }
}
