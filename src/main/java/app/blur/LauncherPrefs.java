/*
 * Static wrappers over the private SharedPreferences file "launcher_pref". Each method first
 * checks for a null context (and, where a key is taken, an empty key), then returns the default or
 * skips the write. Most writes commit synchronously, but saveStringList applies asynchronously.
 * String lists are stored as Gson JSON and decoded with StringListTypeToken. Saving the key
 * "lastPos" also stores the matching category name.
 */
package app.blur;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.device.CategoryCounter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class LauncherPrefs {
    public static final String TAG = "eb";

    /**
     * 保存本地数据库版本号.
     *
     * @param context context
     * @param version 数据库版本号
     */
    public static void saveLocalDataVersion(Context context, int version) {
        if (context == null) {
            LogUtil.logTrace(TAG, "context is null");
            return;
        }

        // Routed through saveInt under key "local_data_version", so the same validation and
        // synchronous commit apply.
        LauncherPrefs.saveInt(context, "local_data_version", version);
    }

    /**
     * 存储Boolean对象.
     *
     * @param context context
     * @param key     标记
     * @param val     值
     */
    public static void saveBoolean(Context context, String key, boolean val) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return;
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        // commit writes to disk on the calling thread before returning; its boolean success result
        // is ignored.
        editor.commit();
    }

    /**
     * 从运行期存储中获取int型的值.
     *
     * @param context context
     * @param key     标记
     * @param defVal  默认值
     * @return 存储值
     */
    public static int getInt(Context context, String key, int defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter, return default value");
            return defVal;
        }
        // SharedPreferences throws ClassCastException when the key holds another type, so each key
        // must always be written with one type.
        return context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).getInt(key, defVal);
    }

    /**
     * 从存储中获取Boolean对象.
     *
     * @param context context
     * @param key     标记
     * @param defVal  默认值
     * @return 存储值
     */
    public static boolean getBoolean(Context context, String key, boolean defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter, return default value");
            return defVal;
        }
        return context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE)
                .getBoolean(key, defVal);
    }

    /**
     * 运行期存储保存int型的值.
     *
     * @param context context
     * @param key     标记
     * @param val     存储值
     */
    public static void saveInt(Context context, String key, int val) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return;
        }

        // A side effect for this key only: the category name at index val is saved under
        // "lastPosName" before the int itself. For example, val 3 stores both 3 and the name of
        // category 3, keeping the two in step.
        if ("lastPos".equals(key)) {
            saveString(context, "lastPosName", CategoryCounter.INSTANCE.getCategoryNameByIndex(val));
        }

        SharedPreferences.Editor editor =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * 从运行期存储中获取String.
     *
     * @param context context
     * @param key     标记
     * @param defVal  默认值
     * @return 存储值
     */
    public static String getString(Context context, String key, String defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter, return default value");
            return defVal;
        }

        return context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).getString(key, defVal);
    }

    /**
     * 运行期存储保存List<String>型的值.
     *
     * @param context context
     * @param key     标记
     * @param val     存储值
     */
    public static void saveStringList(Context context, String key, List<String> val) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return;
        }

        // A null or empty list is not written at all, so any list stored earlier under the key
        // stays, and getStringList keeps returning it.
        if (val == null || val.isEmpty()) {
            LogUtil.logInfo(TAG, "====> list is empty");
            return;
        }

        SharedPreferences.Editor editor =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        try {
            editor.putString(key, gson.toJson(val));
            // apply queues the disk write asynchronously, unlike the commit used by the other
            // setters; the in-memory value is visible to readers at once.
            editor.apply();
        } catch (JsonIOException e) {
            LogUtil.logTrace(TAG, "store the json string failed");
        }
    }

    /**
     * 运行期存储保存String型的值.
     *
     * @param context context
     * @param key     标记
     * @param val     存储值
     */
    public static void saveString(Context context, String key, String val) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return;
        }

        SharedPreferences.Editor editor =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * 保存服务器端数据版本号.
     *
     * @param context context
     * @param version 数据版本号
     */
    public static void saveDataVersion(Context context, String version) {
        if (context == null) {
            LogUtil.logTrace(TAG, "context is null");
            return;
        }

        // Goes through saveString under key "data_version"; a null version is stored as a null
        // string.
        LauncherPrefs.saveString(context, "data_version", version);
    }

    /**
     * 运行期存储保存long型的值.
     *
     * @param context context
     * @param key     标记
     * @param val     值
     */
    public static void saveLong(Context context, String key, long val) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return;
        }

        SharedPreferences.Editor editor =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, val);
        editor.commit();
    }

    /**
     * 运行期存储获取List<String>型的值.
     *
     * @param context context
     * @param key     标记
     */
    public static List<String> getStringList(Context context, String key) {
        // Starts as an empty list, so a bad context or key, and a malformed stored JSON, all
        // return an empty list.
        List<String> val = new ArrayList<>(16);
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter");
            return val;
        }

        SharedPreferences spf =
                context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE);
        String strJson = spf.getString(key, null);
        if (strJson == null) {
            LogUtil.logInfo(TAG, "====>strJson is null");
            // A missing key returns a fresh empty list instead of null, so callers can call
            // isEmpty directly.
            return new ArrayList<>(16);
        }
        Gson gson = new Gson();
        try {
            // Malformed JSON is logged and val keeps its initial empty list. A stored "null" makes
            // Gson return null, which the check below turns into an empty list.
            val = gson.fromJson(strJson, (new StringListTypeToken()).getType());
        } catch (JsonSyntaxException e) {
            LogUtil.logTrace(TAG, "transfer to object failed");
        }

        if (val == null) {
            return new ArrayList<>(16);
        }
        return val;
    }

    /**
     * 从存储中获取long型的值.
     *
     * @param context context
     * @param key     标记
     * @param defVal  默认值
     */
    public static long getLong(Context context, String key, long defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtil.logTrace(TAG, "Invalid parameter, return default value");
            return defVal;
        }
        // As with getInt, a key written with a different type makes SharedPreferences throw
        // ClassCastException.
        return context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE)
                .getLong(key, defVal);
    }
}
