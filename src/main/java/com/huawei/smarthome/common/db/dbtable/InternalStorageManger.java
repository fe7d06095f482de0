/*
 * Key-value store over the InternalStorage table, read and written directly through
 * SmartHomeDatabase with no in-memory cache. Rows are converted to InternalStorageTable objects by
 * column name. Writing a key through insert or deleteUpdate removes any row with that key and
 * inserts the new one in a single deleteAndInsert call. Together with the key being the primary
 * key, this keeps at most one row per key. update changes only the value of a row that already
 * exists.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;

import app.log2.Logger;

import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * InternalStorage表管理类，用于操作数据库
 */
public class InternalStorageManger {

    public static final String TAG = InternalStorageManger.class.getSimpleName();

    // 数据库错误返回值
    public static final int DATA_BASE_ERROR_CODE = 0;

    /**
     * Placeholder suffix appended to a column name to form a one-parameter where clause, for
     * example "key = ?".
     */
    public static final String EQUAL_QUESTION = " = ?";

    /**
     * Database table
     */
    public static final String DATABASE_TABLE = "InternalStorage";

    /**
     * Table columns
     */
    public static final String COLUMN_KEY = "key";

    public static final String COLUMN_VALUE = "value";

    public static final String[] COLUMNS = {
        COLUMN_KEY, COLUMN_VALUE};

    /**
     * create table sql
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS " + DATABASE_TABLE
        + "(" + COLUMN_KEY + " " + "NVARCHAR(300)" + " primary key not null,"
        + COLUMN_VALUE + " " + "NVARCHAR(300)" + " not null"
        + ")";

    /**
     * Copies key and value only when they are Strings; any other value leaves that field null.
     */
    public static InternalStorageTable getInternalStorageTable(Map<String, Object> map) {
        InternalStorageTable table = new InternalStorageTable();
        Object key = map.get(COLUMN_KEY);
        if (key instanceof String) {
            table.setKey((String) key);
        }
        Object value = map.get(COLUMN_VALUE);
        if (value instanceof String) {
            table.setValue((String) value);
        }
        return table;
    }

    public static ArrayList<InternalStorageTable> convert2InternalStorageTable(
        List<Map<String, Object>> queryResult) {
        // The list is presized to the row count and keeps row order; an empty result gives an
        // empty list.
        ArrayList<InternalStorageTable> internalStorageTableList = new ArrayList<>(queryResult.size());
        for (Map<String, Object> map : queryResult) {
            InternalStorageTable internalStorageTable = getInternalStorageTable(map);
            internalStorageTableList.add(internalStorageTable);
        }
        return internalStorageTableList;
    }

    public static ArrayList<InternalStorageTable> getAll() {
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        List<Map<String, Object>> queryResult = smartHomeDatabase.query(DATABASE_TABLE, COLUMNS, null, null, null);
        return convert2InternalStorageTable(queryResult);
    }

    /**
     * Reads every row through a raw select of all columns rather than the COLUMNS projection. Only
     * key and value survive the conversion, so the result matches getAll.
     */
    public static ArrayList<InternalStorageTable> getKeys() {
        StringBuilder rawSql = new StringBuilder(10).append("select * from ").append(DATABASE_TABLE);
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        List<Map<String, Object>> queryResult = smartHomeDatabase.rawQuery(rawSql.toString(), null);
        return convert2InternalStorageTable(queryResult);
    }

    /**
     * get InternalStorageTable by key
     *
     * @param key Query key
     * @return the query result
     */
    public static InternalStorageTable get(String key) {
        // Returns the first converted row, or null when none matches. Since key is the primary
        // key, at most one row can match.
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        String whereClause = new StringBuilder(COLUMN_KEY).append(EQUAL_QUESTION).toString();
        String[] whereArgs = {key};
        ArrayList<InternalStorageTable> internalStorageTableList =
            convert2InternalStorageTable(smartHomeDatabase.query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs,
                null));
        if (!internalStorageTableList.isEmpty()) {
            return internalStorageTableList.get(0);
        }
        return null;
    }

    /**
     * 数据库返回值转化
     *
     * @return ContentValues
     */
    public static ContentValues getContentValues(InternalStorageTable internalStorageTable) {
        // Both columns are put even when their values are null, unlike the other managers here,
        // which skip empty fields.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_VALUE, internalStorageTable.getValue());
        contentValues.put(COLUMN_KEY, internalStorageTable.getKey());
        return contentValues;
    }

    /**
     * A null record returns 0. Otherwise the call acts as an upsert through deleteUpdate,
     * replacing any row with the same key.
     */
    public static long insert(InternalStorageTable internalStorageTable) {
        if (internalStorageTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        return deleteUpdate(internalStorageTable);
    }

    /**
     * 根据key删除InternalStorage记录
     *
     * @param internalStorageTable 包含key的记录
     * @return 删除的数量
     */
    public static int deleteKey(InternalStorageTable internalStorageTable) {
        // A null record returns 0; otherwise the result is the count returned by the delete for
        // that key.
        if (internalStorageTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        String whereClause = new StringBuilder(COLUMN_KEY).append(EQUAL_QUESTION).toString();
        String[] whereArgs = {internalStorageTable.getKey()};
        return smartHomeDatabase.delete(DATABASE_TABLE, whereClause, whereArgs);
    }

    /**
     * 删除table中的所有记录
     *
     * @return 删除的数量
     */
    public static int delete() {
        // Logs a warning before wiping every row of the table.
        Logger.warn(true, TAG, " delete all InternalStorageDB");
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        return smartHomeDatabase.delete(DATABASE_TABLE, null, null);
    }

    /**
     * whether have the key
     *
     * @param key storage key
     * @return true or false
     */
    public static boolean isExist(String key) {
        // Runs a database query on each call, since this class keeps no cache.
        InternalStorageTable result = get(key);
        return result != null;
    }

    /**
     * Deletes the rows matching the record's key and inserts the record, both in one
     * deleteAndInsert call, and returns that call's result as is.
     */
    public static long deleteUpdate(InternalStorageTable internalStorageTable) {
        if (internalStorageTable == null) {
            return 0;
        }
        // The list only ever holds this one record; the capacity of 10 is just initial sizing.
        List<ContentValues> mInternalStorageTableList = new Vector<>(10);
        mInternalStorageTableList.add(getContentValues(internalStorageTable));
        String whereClause = new StringBuilder(COLUMN_KEY).append(EQUAL_QUESTION).toString();
        String[] whereArgs = {internalStorageTable.getKey()};
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        return smartHomeDatabase.deleteAndInsert(DATABASE_TABLE, mInternalStorageTableList, whereClause, whereArgs);
    }

    /**
     * update InternalStorageTable
     *
     * @param internalStorageTable InternalStorageTable
     * @return the number of update rows
     */
    public static int update(InternalStorageTable internalStorageTable) {
        if (internalStorageTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        // Only the value column is written; the key only selects the row, so a key with no row
        // matches nothing.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_VALUE, internalStorageTable.getValue());
        String whereClause = new StringBuilder(COLUMN_KEY).append(EQUAL_QUESTION).toString();
        String[] whereArgs = {internalStorageTable.getKey()};
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        return smartHomeDatabase.update(DATABASE_TABLE, contentValues, whereClause, whereArgs);
    }
}
