/*
 * Stores per-user IoT login records in the IotLoginInfo table and mirrors them in a process-wide
 * ConcurrentHashMap keyed by user id. initIotLoginInfoMap loads the map once from a full-table
 * query, and each method below that reads or changes the map calls it first. Lookups are answered
 * from the map alone. Writes change the map under LOCK and then run the matching database call, so
 * the map changes before the database result is known. The at, refresh token, client id and topic
 * columns are encrypted with AesCryptUtils on write and decrypted on read.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: IotLoginInfo管理类，用于操作数据库
 */
public class IotLoginInfoManager {
    // 数据库默认错误返回值
    public static final int DEFAULT_DATA_BASE_ERROR_CODE = -1;

    // 数据库默认空返回值
    public static final int DEFAULT_DATA_BASE_EMPTY_CODE = 0;

    // 默认的Map初始容量
    public static final int DEFAULT_MAP_LENGTH = 16;

    /**
     * Database table
     */
    public static final String DATABASE_TABLE = "IotLoginInfo";

    /**
     * Table columns
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_USER_ID = "userid";

    public static final String COLUMN_AT = "at";

    public static final String COLUMN_EXPIRETIME = "expiretime";

    public static final String COLUMN_REFRESHTOKEN = "refreshtoken";

    public static final String COLUMN_CLIENTID = "clientid";

    public static final String COLUMN_TOPIC = "topic";

    public static final String COLUMN_FIRSTLOGIN = "firstlogin";

    /**
     * Shared column type suffix ending in a comma, so it can sit before the next column
     * definition.
     */
    public static final String NVARCHAR_SIXTY_FOUR_NOT_NULL = " NVARCHAR(64) not null,";

    public static final String[] COLUMNS = {
        COLUMN_ID, COLUMN_USER_ID, COLUMN_AT, COLUMN_EXPIRETIME,
        COLUMN_REFRESHTOKEN, COLUMN_CLIENTID, COLUMN_TOPIC, COLUMN_FIRSTLOGIN};

    /**
     * create table sql
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS " + DATABASE_TABLE
        + "(" + COLUMN_ID + " " + "integer primary key autoincrement,"
        + COLUMN_USER_ID + " " + "NVARCHAR(128)" + " not null,"
        + COLUMN_AT + NVARCHAR_SIXTY_FOUR_NOT_NULL
        + COLUMN_EXPIRETIME + " long,"
        + COLUMN_REFRESHTOKEN + NVARCHAR_SIXTY_FOUR_NOT_NULL
        + COLUMN_CLIENTID + NVARCHAR_SIXTY_FOUR_NOT_NULL
        + COLUMN_TOPIC + NVARCHAR_SIXTY_FOUR_NOT_NULL
        + COLUMN_FIRSTLOGIN + " integer)";

    // 用于维护IotLoginInfoTable的所有Table内容
    public static volatile ConcurrentHashMap<String, IotLoginInfoTable> sIotLoginInfoMap = null;

    /**
     * Serialises the one-time map load and every map write; reads of the map do not take it.
     */
    public static final Object LOCK = new Object();

    /**
     * Builds a record by column name. Expire time and first login are copied only when the value
     * is a Long, so any other type leaves them at 0. The four string columns other than user id
     * are decrypted.
     */
    public static IotLoginInfoTable getIotLoginInfoTable(Map<String, Object> map) {
        IotLoginInfoTable table = new IotLoginInfoTable();
        Object userId = map.get(COLUMN_USER_ID);
        if (userId instanceof String) {
            table.setUserId((String) userId);
        }
        Object at = map.get(COLUMN_AT);
        if (at instanceof String) {
            table.setAt(AesCryptUtils.aesDecrypt((String) at));
        }
        Object expireTime = map.get(COLUMN_EXPIRETIME);
        if (expireTime instanceof Long) {
            table.setExpireTime((Long) expireTime);
        }
        Object iotRefreshToken = map.get(COLUMN_REFRESHTOKEN);
        if (iotRefreshToken instanceof String) {
            table.setIotRefreshToken(AesCryptUtils.aesDecrypt((String) iotRefreshToken));
        }
        Object clientId = map.get(COLUMN_CLIENTID);
        if (clientId instanceof String) {
            table.setClientId(AesCryptUtils.aesDecrypt((String) clientId));
        }
        Object topic = map.get(COLUMN_TOPIC);
        if (topic instanceof String) {
            table.setTopic(AesCryptUtils.aesDecrypt((String) topic));
        }
        Object firstLogin = map.get(COLUMN_FIRSTLOGIN);
        if (firstLogin instanceof Long) {
            // intValue keeps the low 32 bits, so a stored value outside int range wraps.
            table.setFirstLogin(((Long) firstLogin).intValue());
        }
        return table;
    }

    public static ArrayList<IotLoginInfoTable> convert2IotLoginInfoTable(List<Map<String, Object>> queryResult) {
        ArrayList<IotLoginInfoTable> tables = new ArrayList<>(queryResult.size());
        for (Map<String, Object> map : queryResult) {
            IotLoginInfoTable iotLoginInfoTable = getIotLoginInfoTable(map);
            tables.add(iotLoginInfoTable);
        }
        return tables;
    }

    /**
     * Double-checked load: the volatile field is checked without the lock, then again under LOCK.
     * The map is fully built in a local and only then published, so other threads never see a
     * partly filled map.
     */
    public static void initIotLoginInfoMap() {
        if (sIotLoginInfoMap != null) {
            return;
        }
        synchronized (LOCK) {
            if (sIotLoginInfoMap != null) {
                return;
            }
            ConcurrentHashMap<String, IotLoginInfoTable> concurrentHashMap = new ConcurrentHashMap<>(DEFAULT_MAP_LENGTH);
            SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
            List<Map<String, Object>> queryResult = smartHomeDatabase.query(DATABASE_TABLE, COLUMNS,
                null, null, null);
            List<IotLoginInfoTable> allTables = convert2IotLoginInfoTable(queryResult);
            for (IotLoginInfoTable table : allTables) {
                // Keyed by user id; if several rows share a user id, the later row in query order
                // replaces the earlier one.
                concurrentHashMap.put(table.getUserId(), table);
            }
            sIotLoginInfoMap = concurrentHashMap;
        }
    }

    /**
     * 根据userId获取IotLoginInfoTable
     *
     * @param userId 用户id
     * @return IotLoginInfoTable
     */
    public static IotLoginInfoTable get(String userId) {
        // An empty id returns null without loading. Otherwise the answer comes only from the map,
        // never from another database query.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        initIotLoginInfoMap();
        return sIotLoginInfoMap.get(userId);
    }

    /**
     * 根据userId删除Iot登录信息table
     *
     * @param userId userId
     * @return 删除的数量
     */
    public static int delete(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return DEFAULT_DATA_BASE_ERROR_CODE;
        }
        initIotLoginInfoMap();
        synchronized (LOCK) {
            // The map entry is removed before the database delete runs, and it stays removed
            // whatever the delete returns.
            sIotLoginInfoMap.remove(userId);
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        String whereClause = new StringBuilder(COLUMN_USER_ID).append(" = ? ").toString();
        String[] whereArgs = {userId};
        return smartHomeDatabase.delete(DATABASE_TABLE, whereClause, whereArgs);
    }

    /**
     * 删除所有记录
     *
     * @return 删除的数量
     */
    public static int delete() {
        // The map is cleared first, then every row in the table is deleted.
        initIotLoginInfoMap();
        synchronized (LOCK) {
            sIotLoginInfoMap.clear();
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        return smartHomeDatabase.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 数据库返回值转化
     *
     * @return ContentValues
     */
    public static ContentValues getContentValues(IotLoginInfoTable iotLoginInfoTable) {
        // User id and the four encrypted strings are put only when non-empty. Expire time and
        // first login are always put, so 0 is written when they were never set.
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(iotLoginInfoTable.getUserId())) {
            contentValues.put(COLUMN_USER_ID, iotLoginInfoTable.getUserId());
        }
        if (!TextUtils.isEmpty(iotLoginInfoTable.getAt())) {
            contentValues.put(COLUMN_AT, AesCryptUtils.aesEncrypt(iotLoginInfoTable.getAt()));
        }
        contentValues.put(COLUMN_EXPIRETIME, iotLoginInfoTable.getExpireTime());
        if (!TextUtils.isEmpty(iotLoginInfoTable.getIotRefreshToken())) {
            contentValues.put(COLUMN_REFRESHTOKEN, AesCryptUtils.aesEncrypt(iotLoginInfoTable.getIotRefreshToken()));
        }
        if (!TextUtils.isEmpty(iotLoginInfoTable.getClientId())) {
            contentValues.put(COLUMN_CLIENTID, AesCryptUtils.aesEncrypt(iotLoginInfoTable.getClientId()));
        }
        if (!TextUtils.isEmpty(iotLoginInfoTable.getTopic())) {
            contentValues.put(COLUMN_TOPIC, AesCryptUtils.aesEncrypt(iotLoginInfoTable.getTopic()));
        }
        contentValues.put(COLUMN_FIRSTLOGIN, iotLoginInfoTable.getFirstLogin());
        return contentValues;
    }

    /**
     * insert iotLoginInfoTable
     *
     * @param iotLoginInfoTable table contents
     * @return insert row ID (it will be 0 if iotLoginInfoTable is null)
     */
    public static long insert(IotLoginInfoTable iotLoginInfoTable) {
        // A null record returns 0 without touching the map or the database.
        if (iotLoginInfoTable == null) {
            return DEFAULT_DATA_BASE_EMPTY_CODE;
        }
        initIotLoginInfoMap();
        synchronized (LOCK) {
            // The map entry for this user id is replaced by the given object itself, so later get
            // calls return that same instance.
            sIotLoginInfoMap.put(iotLoginInfoTable.getUserId(), iotLoginInfoTable);
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        return smartHomeDatabase.insert(
            DATABASE_TABLE, null, getContentValues(iotLoginInfoTable));
    }

    /**
     * whether have the Iot登录信息
     *
     * @param iotLoginInfoTable Iot登录信息
     * @return true or false
     */
    public static boolean isExist(IotLoginInfoTable iotLoginInfoTable) {
        if (iotLoginInfoTable == null) {
            return false;
        }

        initIotLoginInfoMap();
        // Answers from the map by user id only; the other fields of the argument are not compared.
        return sIotLoginInfoMap.containsKey(iotLoginInfoTable.getUserId());
    }

    /**
     * update iotLoginInfoTable
     *
     * @param iotLoginInfoTable table contents
     * @return the number of update rows
     */
    public static long update(IotLoginInfoTable iotLoginInfoTable) {
        if (iotLoginInfoTable == null) {
            return DEFAULT_DATA_BASE_EMPTY_CODE;
        }
        initIotLoginInfoMap();
        // As in insert, the map entry is replaced before the database update runs.
        synchronized (LOCK) {
            sIotLoginInfoMap.put(iotLoginInfoTable.getUserId(), iotLoginInfoTable);
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Rows are matched by user id alone; the columns written come from getContentValues.
        String whereClause = new StringBuilder(COLUMN_USER_ID).append(" = ? ").toString();
        String[] whereArgs = {iotLoginInfoTable.getUserId()};
        return smartHomeDatabase.update(DATABASE_TABLE, getContentValues(iotLoginInfoTable), whereClause, whereArgs);
    }
}
