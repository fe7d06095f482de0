/*
 * Key-value settings store backed by a greenDAO Config table with an in-memory CACHE_MAP in front.
 * set caches the raw value, then writes a row holding the value's class name, a safe flag and its
 * JSON text from FastJsonUtil. get serves cached values first; otherwise it loads and clones the
 * row, and getObject rebuilds the object from the stored type and caches it. decrypt returns its
 * input unchanged, so values marked safe are stored and read as plain JSON text.
 */
package com.huawei.belnevex.videocallshare.database;

import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.database.table.Config;
import com.huawei.belnevex.videocallshare.database.table.ConfigDao;
import com.huawei.belnevex.videocallshare.util.FastJsonUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DbConfig database
 */
public class DbConfig {
    public static final String TAG = DbConfig.class.getSimpleName();

    /**
     * Cache map
     */
    public static final HashMap<String, Object> CACHE_MAP = new HashMap<>(0);

    /**
     * Special keys
     */
    public static final HashSet<String> SPECIAL_KEYS = new HashSet<>(0);

    static {
        // Filled once at class load. In this code only isSpecialKey reads the set.
        SPECIAL_KEYS.add(Constant.ID);
        SPECIAL_KEYS.add(Constant.DEV_ID);
    }

    /**
     * clear
     */
    public static void clear() {
        // Only the table is emptied. CACHE_MAP keeps its entries, so get can still return values
        // cached before the clear.
        getConfigDao().deleteAll();
        LogUtil.i(TAG, "excute clear()");
    }

    /**
     * clear config
     *
     * @param list List
     */
    public static void clearConfig(ArrayList<Object> list) {

        // A null list changes nothing. Rows whose key is in the list are kept, and every other row
        // goes through remove, which also drops its cache entry. For example, rows a, b and c with
        // list [a] leave only a.
        if (list == null) {
            return;
        }

        List<Config> configList = getConfigDao().loadAll();

        for (Config cg : configList) {
            String key = cg.getKey();

            if (list.contains(key)) {
                continue;
            }

            remove(key);
            LogUtil.i(TAG, "excute clearConfig()");
        }
    }

    /**
     * exchange
     *
     * @param config Config
     * @param value  Value
     * @param safe   Safe
     * @return Config
     */
    public static Config exchange(Config config, Object value, boolean safe) {
        // The runtime class name is stored so getObject can rebuild the same type later. The safe
        // flag is only recorded; the value is not transformed here.
        config.setType(value.getClass().getName());
        config.setSafe(safe);

        // the stored value is the value serialized as JSON
        Object obj = FastJsonUtil.toJsonString(value);
        // If FastJsonUtil returns something other than a String, the value stays as it was, which
        // is null for a new Config. set then skips the insert.
        if (obj instanceof String) {
            config.setValue((String) obj);
        }
        return config;
    }

    /**
     * get
     *
     * @param key Key
     * @return Object
     */
    public static Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "key is null");
            return null;
        }

        // A cache hit returns the very object that set or getObject stored, not a copy.
        if (CACHE_MAP.containsKey(key)) {
            return CACHE_MAP.get(key);
        }

        AbstractDao dao = getConfigDao();

        Config config = null;
        try {
            // The row is cloned before use, so later changes do not touch the object the DAO
            // returned.
            Config temp = (Config) dao.queryBuilder().where(ConfigDao.Properties.Key.eq(key)).unique();

            if (temp != null) {
                Object obj = temp.clone();

                if (obj instanceof Config) {
                    config = (Config) obj;
                }
            }
        } catch (CloneNotSupportedException exception) {
            LogUtil.e(TAG, "CloneNotSupportedException");
        }

        // A missing row or an empty stored value gives null, and nothing is cached.
        if (config == null || TextUtils.isEmpty(config.getValue())) {
            LogUtil.e(TAG, "config parameter error");
            return null;
        }

        return getObject(config, key);
    }

    /**
     * get ConfigDao
     *
     * @return ConfigDao
     */
    public static ConfigDao getConfigDao() {
        return DbManager.getInstance().getDaoSession().getConfigDao();
    }

    /**
     * get Object
     *
     * @param config Config
     * @param key    key
     * @return Object
     */
    public static Object getObject(Config config, String key) {
        // An empty type means the value is parsed with org.json: text starting with "[" becomes a
        // JSONArray and anything else a JSONObject, so "[1,2]" gives a JSONArray. Otherwise the
        // stored class name is loaded and FastJsonUtil parses the value into it. Only a successful
        // parse is cached; on JSONException or ClassNotFoundException the method returns null.
        Object result = null;

        try {
            if (TextUtils.isEmpty(config.getType())) {
                String value = config.getValue();

                if (config.getSafe()) {
                    // decrypt returns the text unchanged, so safe and plain values parse the same
                    // way.
                    value = decrypt(Constant.UDID, value);
                }

                if (value.startsWith("[")) {
                    result = new JSONArray(value);
                } else {
                    result = new JSONObject(value);
                }
                CACHE_MAP.put(key, result);
                return result;
            }

            // The stored type must be a class name that can be loaded at run time.
            Class clasz = Class.forName(config.getType());

            if (config.getSafe()) {
                result = FastJsonUtil.parseObject(decrypt(Constant.UDID, config.getValue()), clasz);
            } else {
                result = FastJsonUtil.parseObject(config.getValue(), clasz);
            }

            CACHE_MAP.put(key, result);

        } catch (JSONException | ClassNotFoundException exception) {
            LogUtil.e(TAG, "get:JSONException or ClassNotFoundException");
        }
        return result;
    }

    /**
     * Is Special Key
     *
     * @param key Key
     * @return When the key is special, then return true
     */
    public static boolean isSpecialKey(String key) {
        return SPECIAL_KEYS.contains(key);
    }

    /**
     * remove
     *
     * @param key Key
     * @return Object Delete Object
     */
    public static Object remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Reads the value first, which may load it into the cache, so the previous value can be
        // returned. The entry is then dropped from the cache after the row is deleted.
        Object object = get(key);

        getConfigDao().deleteByKey(key);

        if (CACHE_MAP.containsKey(key)) {
            CACHE_MAP.remove(key);
        }

        return object;
    }

    /**
     * set
     *
     * @param key   Key
     * @param value Value
     */
    public static void set(String key, Object value) {
        set(key, value, false);
    }

    /**
     * set
     *
     * @param key   Key
     * @param value Value
     * @param safe  Safe
     */
    public static void set(String key, Object value, boolean safe) {
        // An empty key or a null value is logged and nothing is stored.
        if (TextUtils.isEmpty(key) || value == null) {
            LogUtil.e(TAG, "key or value is null");
            return;
        }
        // The cache is updated before the database. If the write is skipped later, get still
        // returns this value until the cache is cleared.
        CACHE_MAP.put(key, value);

        AbstractDao dao = getConfigDao();

        Config config = (Config) dao.queryBuilder().where(ConfigDao.Properties.Key.eq(key)).unique();

        if (config == null) {
            config = new Config();
            config.setKey(key);
            config = exchange(config, value, safe);

            // Serialization gave no text, so no row is inserted, but the cached value stays.
            if (config.getValue() == null) {
                return;
            }

            dao.insert(config);
        } else {
            try {
                // The stored row is cloned and the clone is updated, so the DAO's cached entity is
                // changed only through update.
                Object obj = config.clone();

                if (!(obj instanceof Config)) {
                    LogUtil.e(TAG, "param error");
                    return;
                }

                Config temp = (Config) obj;
                config = exchange(temp, value, safe);
                dao.update(config);

            } catch (CloneNotSupportedException exception) {
                LogUtil.e(TAG, "set==>CloneNotSupportedException");
            }
        }
    }

    /**
     * Returns the stored string unchanged
     *
     * @param key    unused
     * @param encStr The stored string
     * @return the same string
     */
    public static String decrypt(String key, String encStr) {
        // Returns encStr unchanged; the key argument is not used.
        return encStr;
    }
}
