package com.huawei.smarthome.common.db;

import app.log2.Logger;

import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.InternalStorageManger;
import com.huawei.smarthome.common.db.dbtable.InternalStorageTable;
import com.huawei.smarthome.common.db.dbtable.LoginInfoTable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache in front of the database: the key-value InternalStorage rows and the current
 * account's login records. DataBaseApi/DataBaseApiBase write the cache before the database.
 */
public class DataBaseCacheUtil {
    public static final String TAG = "DataBaseCacheUtil";

    private static final ConcurrentHashMap<String, String> INTERNAL_STORAGE_MAP = new ConcurrentHashMap<>(64);

    private static volatile LoginInfoTable loginInfo;

    private static volatile HmsLoginInfoTable hmsLoginInfo;

    private DataBaseCacheUtil() {
    }

    public static ConcurrentHashMap<String, String> getInternalStorageMap() {
        return INTERNAL_STORAGE_MAP;
    }

    /**
     * Copies every stored key-value row into the cache; keys already cached keep their newer value.
     */
    public static void preload() {
        List<InternalStorageTable> tables = InternalStorageManger.getAll();
        if (tables == null) {
            Logger.warn(true, TAG, "preload, no internal storage");
            return;
        }
        for (InternalStorageTable table : tables) {
            if (table != null && table.getKey() != null && table.getValue() != null) {
                INTERNAL_STORAGE_MAP.putIfAbsent(table.getKey(), table.getValue());
            }
        }
    }

    public static LoginInfoTable getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfoTable table) {
        loginInfo = table;
    }

    public static HmsLoginInfoTable getHmsLoginInfo() {
        return hmsLoginInfo;
    }

    public static void setHmsLoginInfo(HmsLoginInfoTable table) {
        hmsLoginInfo = table;
    }
}
