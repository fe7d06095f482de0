/*
 * Keeps plugin download progress in the PluginApkTable SQLite table through SmartHomeDatabase,
 * matching rows by their url column. Records are written from PluginApkTable objects through
 * getContentValues, and read back as column maps from db.query that getPluginApkTable turns into
 * objects one field at a time, checking each value's boxed type. Each method fetches
 * SmartHomeDatabase.getInstance() itself, and getInstance returns a new manager on every call, so
 * no state is shared between calls. Single-row deletes, updates and lookups all select rows by
 * url, and get returns only the first row found.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插件下载表，用来记录插件下载的进度
 */
public class PluginApkTableManager {
    /**
     * DATABASE_TABLE
     */
    public static final String DATABASE_TABLE = "PluginApkTable";

    /**
     * DOWNLOAD_APP_DATE
     */
    public static final long DOWNLOAD_APP_DATE = 0;

    /**
     * ID
     */
    public static final String COLUMN_ID = "_id";

    /**
     * URL
     */
    public static final String COLUMN_URL = "url";

    /**
     * PATH
     */
    public static final String COLUMN_PATH = "path";

    /**
     * NAME
     */
    public static final String COLUMN_NAME = "name";

    /**
     * CHILD_TASK_COUNT
     */
    public static final String COLUMN_CHILD_TASK_COUNT = "childTaskCount";

    /**
     * DATA_LENGTH
     */
    public static final String COLUMN_CURRENT_LENGTH = "currentLength";

    /**
     * TOTAL_LENGTH
     */
    public static final String COLUMN_TOTAL_LENGTH = "totalLength";

    /**
     * DATA_PERCENT
     */
    public static final String COLUMN_PERCENT = "percent";

    /**
     * STATUS
     */
    public static final String COLUMN_STATUS = "status";

    /**
     * DATE
     */
    public static final String COLUMN_DATE = "date";

    /**
     * LAST_MODIFY
     */
    public static final String COLUMN_LAST_MODIFY = "lastModify";

    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "PluginApkTableManager";

    /**
     * Column-type fragment for CREATE_TABLE_SQL; the trailing comma separates it from the next
     * column definition.
     */
    public static final String INTEGER_DEFAULT_NULL = " integer default null,";

    /**
     * Text column fragment, ending in a comma for the same reason as INTEGER_DEFAULT_NULL.
     */
    public static final String TEXT_DEFAULT_NULL = " text default null,";

    /**
     * Projection handed to db.query in get; getPluginApkTable looks values up by these column
     * names.
     */
    public static final String[] COLUMNS = new String[] {COLUMN_ID, COLUMN_URL, COLUMN_PATH, COLUMN_NAME,
        COLUMN_CHILD_TASK_COUNT, COLUMN_CURRENT_LENGTH, COLUMN_TOTAL_LENGTH, COLUMN_PERCENT, COLUMN_STATUS, COLUMN_DATE,
        COLUMN_LAST_MODIFY};

    /**
     * CREATE_TABLE_SQL
     */
    public static final String CREATE_TABLE_SQL = "create table "
        + " IF NOT EXISTS " + DATABASE_TABLE + "(" + COLUMN_ID + " integer primary key autoincrement," + COLUMN_URL
        + TEXT_DEFAULT_NULL + COLUMN_PATH + TEXT_DEFAULT_NULL + COLUMN_NAME + TEXT_DEFAULT_NULL + COLUMN_CHILD_TASK_COUNT
        + INTEGER_DEFAULT_NULL + COLUMN_CURRENT_LENGTH + INTEGER_DEFAULT_NULL + COLUMN_TOTAL_LENGTH + INTEGER_DEFAULT_NULL
        + COLUMN_PERCENT + " real default null," + COLUMN_STATUS + INTEGER_DEFAULT_NULL + COLUMN_DATE
        + TEXT_DEFAULT_NULL + COLUMN_LAST_MODIFY + " text default null)";

    /**
     * Placeholder used in where clauses so the URL is passed as a bound argument, not joined into
     * the SQL text.
     */
    public static final String EQUAL_QUESTION = " = ? ";

    /**
     * Builds one PluginApkTable per row map, keeping row order; mapList must be non-null, since
     * size() is called on it first.
     */
    private ArrayList<PluginApkTable> convert2PluginApkTable(List<Map<String, Object>> mapList) {
        int size = mapList.size();

        ArrayList<PluginApkTable> list = new ArrayList<PluginApkTable>(size);
        for (Map<String, Object> map : mapList) {
            PluginApkTable table = getPluginApkTable(map);
            list.add(table);
        }

        return list;
    }

    /**
     * Each field is set only when the map holds the expected boxed type; otherwise it keeps its
     * default (null for strings, 0 for numbers).
     */
    private PluginApkTable getPluginApkTable(Map<String, Object> map) {
        PluginApkTable table = new PluginApkTable();
        Object urlObj = map.get(COLUMN_URL);
        if (urlObj instanceof String) {
            table.setUrl((String) urlObj);
        }

        Object pathObj = map.get(COLUMN_PATH);
        if (pathObj instanceof String) {
            table.setPath((String) pathObj);
        }

        Object nameObj = map.get(COLUMN_NAME);
        if (nameObj instanceof String) {
            table.setName((String) nameObj);
        }

        Object currentLengthObj = map.get(COLUMN_CURRENT_LENGTH);
        if (currentLengthObj instanceof Long) {
            table.setCurrentLength((Long) currentLengthObj);
        }

        Object totalLengthObj = map.get(COLUMN_TOTAL_LENGTH);
        if (totalLengthObj instanceof Long) {
            table.setTotalLength((Long) totalLengthObj);
        }

        Object percentObj = map.get(COLUMN_PERCENT);
        if (percentObj instanceof Float) {
            table.setPercent((Float) percentObj);
        }

        Object statusObj = map.get(COLUMN_STATUS);
        // Integer columns are expected as Long and narrowed with intValue, e.g. Long 3 becomes
        // status 3.
        if (statusObj instanceof Long) {
            table.setStatus(((Long) statusObj).intValue());
        }

        Object childTaskCountObj = map.get(COLUMN_CHILD_TASK_COUNT);
        if (childTaskCountObj instanceof Long) {
            table.setChildTaskCount(((Long)childTaskCountObj).intValue());
        }

        // The date column is declared text in CREATE_TABLE_SQL, so it is parsed from a String:
        // "1700" gives 1700, a missing or non-String value gives 0, and "abc" fails parsing, logs
        // a warning and also gives 0.
        long date;
        try {
            Object dateValue = map.get(COLUMN_DATE);
            date = dateValue instanceof String ? Long.parseLong((String) dateValue) : 0L;
        } catch (NumberFormatException ignored) {
            Logger.warn(false, TAG, "getPluginApkTable format error");
            date = 0L;
        }
        table.setDate(date);

        Object lastModifyObj = map.get(COLUMN_LAST_MODIFY);
        if (lastModifyObj instanceof String) {
            table.setLastModify((String) lastModifyObj);
        }

        return table;
    }

    /**
     * 删除URL
     *
     * @param url
     */
    public void delete(String url) {
        // A null or empty URL returns without touching the database.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        String where = COLUMN_URL + EQUAL_QUESTION;
        String[] whereArgs = new String[] {url};
        int count = db.delete(DATABASE_TABLE, where, whereArgs);
        Logger.debug(true, TAG, " delete() count = ", count);
    }

    /**
     * 更新
     *
     * @param currentLength
     * @param percent
     * @param status
     * @param url
     */
    public void update(int currentLength, float percent, int status, String url) {
        // Only currentLength, percent and status are written; path, name, totals, date and
        // lastModify keep their stored values.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(true, TAG, "update, url is empty.");
            return;
        }
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CURRENT_LENGTH, currentLength);
        contentValues.put(COLUMN_PERCENT, percent);
        contentValues.put(COLUMN_STATUS, status);

        String where = COLUMN_URL + EQUAL_QUESTION;
        String[] whereArgs = new String[] {url};
        // count is the number of rows whose url matched; 0 means no row had this URL, and no row
        // is inserted in that case.
        long count = db.update(DATABASE_TABLE, contentValues, where, whereArgs);
        Logger.debug(true, TAG, " update() count = ", count);
    }

    /**
     * 查询数据
     *
     * @param url
     * @return PluginApkTable
     */
    public PluginApkTable get(String url) {
        // Returns null both for an empty URL and when no row matches, so callers see the same
        // result for either case.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        String selection = COLUMN_URL + "= ? ";
        String[] selectionArgs = new String[] {url};
        List<Map<String, Object>> mapList = db.query(DATABASE_TABLE, COLUMNS, selection, selectionArgs, null);

        ArrayList<PluginApkTable> list = convert2PluginApkTable(mapList);
        // When several rows share the URL, only the first one returned by the query is used.
        if (list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * insert
     *
     * @param table
     */
    public void insert(PluginApkTable table) {
        // A null record is ignored and nothing is inserted.
        if (table == null) {
            return;
        }

        ContentValues values = getContentValues(table);

        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        // The values always contain the numeric columns, so the insert is never empty even when
        // url, path and name are blank.
        db.insert(DATABASE_TABLE, null, values);
    }

    /**
     * update
     *
     * @param table
     */
    public void update(PluginApkTable table) {
        // Overwrites every column of the rows whose url equals table.getUrl(); blank string fields
        // are left out by getContentValues, so their stored values are kept rather than cleared.
        if (table == null) {
            return;
        }

        ContentValues values = getContentValues(table);
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        String where = COLUMN_URL + EQUAL_QUESTION;
        String[] whereArgs = new String[] {table.getUrl()};
        long count = db.update(DATABASE_TABLE, values, where, whereArgs);
        Logger.debug(true, TAG, " update() count = ", count);
    }

    /**
     * insert
     *
     * @param list
     */
    public void insert(List<PluginApkTable> list) {
        // Inserts each element through insert(PluginApkTable), one statement per element; null
        // elements are skipped by that method's own check.
        if (list != null) {
            for (PluginApkTable table : list) {
                insert(table);
            }
        }
    }

    /**
     * String columns are added only when non-empty, while the numeric columns are always added, so
     * a zero in the object overwrites a stored value on update.
     */
    private ContentValues getContentValues(PluginApkTable table) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(table.getUrl())) {
            values.put(COLUMN_URL, table.getUrl());
        }
        if (!TextUtils.isEmpty(table.getPath())) {
            values.put(COLUMN_PATH, table.getPath());
        }
        if (!TextUtils.isEmpty(table.getName())) {
            values.put(COLUMN_NAME, table.getName());
        }
        values.put(COLUMN_CURRENT_LENGTH, table.getCurrentLength());
        values.put(COLUMN_TOTAL_LENGTH, table.getTotalLength());
        values.put(COLUMN_PERCENT, table.getPercent());
        values.put(COLUMN_STATUS, table.getStatus());
        values.put(COLUMN_CHILD_TASK_COUNT, table.getChildTaskCount());
        values.put(COLUMN_DATE, table.getDate());

        if (!TextUtils.isEmpty(table.getLastModify())) {
            values.put(COLUMN_LAST_MODIFY, table.getLastModify());
        }

        return values;
    }

    /**
     * delete
     */
    public void delete() {
        // Passing a null where clause removes every row in the table.
        Logger.info(true, TAG, " PluginApkTableManager | clear() enter --------- ");
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        db.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 获取实例
     *
     * @return PluginApkTableManager
     */
    public static PluginApkTableManager getInstance() {
        // A new manager is created on every call; this works because the class keeps no instance
        // fields.
        return new PluginApkTableManager();
    }
}
