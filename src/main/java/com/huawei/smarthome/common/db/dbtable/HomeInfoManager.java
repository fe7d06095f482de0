/*
 * Maps rows of the HomeInfoTable database table to and from HomeInfoTable objects and keeps a
 * lazily loaded, process-wide cache of every row. Reads go through getHomeInfoTables, which fills
 * sHomeInfoTables from one full-table query under LOCK and then filters that list in memory by
 * user id and home id. Each write (insert, delete, update) goes straight to SmartHomeDatabase and
 * then calls resetHomeInfoTables, so the next read reloads the cache from the database. The name
 * and home info columns are encrypted with AesCryptUtils when written and decrypted when a row is
 * read.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.ValueUtil;

import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: HomeInfoDB管理类，用于操作数据库
 */
public class HomeInfoManager {
    public static final String TAG = HomeInfoManager.class.getSimpleName();

    // 数据库错误返回值
    public static final int DATA_BASE_ERROR_CODE = 0;

    // 数据库默认错误返回值
    public static final int DEFFAULT_ERROR_CODE = -1;

    /**
     * Database table
     */
    public static final String DATABASE_TABLE = "HomeInfoTable";

    /**
     * Table columns
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_USER_ID = "userid";

    public static final String COLUMN_HOME_ID = "homeid";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_ROLE = "role";

    public static final String COLUMN_HOME_INFO = "homeinfo";

    /**
     * Projection for the full-table query; getHomeInfoTable reads columns by name, so their order
     * here does not matter to it.
     */
    public static final String[] COLUMNS = {COLUMN_ID, COLUMN_USER_ID, COLUMN_HOME_ID,
        COLUMN_NAME, COLUMN_ROLE, COLUMN_HOME_INFO};

    /**
     * Shared column type suffix ending in a comma, so it can sit before the next column
     * definition; the last column, home info, uses its own suffix with no comma.
     */
    public static final String NVARCHAR_NOT_NULL = " NVARCHAR(128) not null,";

    /**
     * create table sql
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS " + DATABASE_TABLE
        + "(" + COLUMN_ID + " " + "integer primary key autoincrement,"
        + COLUMN_USER_ID + NVARCHAR_NOT_NULL
        + COLUMN_HOME_ID + NVARCHAR_NOT_NULL
        + COLUMN_NAME + NVARCHAR_NOT_NULL
        + COLUMN_ROLE + NVARCHAR_NOT_NULL
        + COLUMN_HOME_INFO + " NVARCHAR(512)" + ")";

    /**
     * Guards both the loading and the clearing of sHomeInfoTables.
     */
    public static final Object LOCK = new Object();

    /**
     * List of all rows. It is null before the first load and after any write. It is volatile so
     * the unlocked read in getHomeInfoTables sees a list fully published by another thread.
     */
    public static volatile List<HomeInfoTable> sHomeInfoTables = null;

    /**
     * Builds one record from a query row keyed by column name. A column that is missing or not a
     * String leaves its field null, except name, which becomes the empty string.
     */
    public static HomeInfoTable getHomeInfoTable(Map<String, Object> map) {
        HomeInfoTable table = new HomeInfoTable();
        Object userId = map.get(COLUMN_USER_ID);
        if (userId instanceof String) {
            table.setUserId((String) userId);
        }
        Object homeId = map.get(COLUMN_HOME_ID);
        if (homeId instanceof String) {
            table.setHomeId((String) homeId);
        }
        Object homeInfo = map.get(COLUMN_HOME_INFO);
        if (homeInfo instanceof String) {
            // The decrypted value is stored exactly as aesDecrypt returns it, with no fallback to
            // the raw text as name has.
            table.setHomeInfo(AesCryptUtils.aesDecrypt((String) homeInfo));
        }
        Object name = map.get(COLUMN_NAME);
        // A missing or non-String name is treated as empty, so the branch below stores "" rather
        // than null.
        String nameStr = name instanceof String ? (String) name : "";
        if (TextUtils.isEmpty(nameStr)) {
            table.setName("");
        } else {
            String decryptedName = AesCryptUtils.aesDecrypt(nameStr);
            if (decryptedName != null) {
                table.setName(decryptedName);
            } else {
                table.setName(nameStr); // 如果解密失败，则返回加密前的数据
            }
        }
        Object role = map.get(COLUMN_ROLE);
        if (role instanceof String) {
            table.setRole((String) role);
        }
        return table;
    }

    /**
     * Converts every query row in order into a list presized to the row count; an empty result
     * gives an empty list.
     */
    public static ArrayList<HomeInfoTable> convert2HomeInfoTable(List<Map<String, Object>> queryResult) {
        ArrayList<HomeInfoTable> homeInfoTables = new ArrayList<>(queryResult.size());
        for (Map<String, Object> map : queryResult) {
            HomeInfoTable homeInfoTable = getHomeInfoTable(map);
            homeInfoTables.add(homeInfoTable);
        }
        return homeInfoTables;
    }

    /**
     * Double-checked lazy load. The fast path reads the volatile field once into a local, so a
     * concurrent reset cannot turn the returned value into null. The locked path checks again
     * because another thread may have loaded the list while this one waited.
     */
    public static List<HomeInfoTable> getHomeInfoTables() {
        List<HomeInfoTable> tables = sHomeInfoTables;
        if (tables != null) {
            return tables;
        }
        synchronized (LOCK) {
            if (sHomeInfoTables == null) {
                sHomeInfoTables = getAllHomeInfoTables();
            }
            return sHomeInfoTables;
        }
    }

    /**
     * Every write in this class calls this afterwards, so cached rows never outlive a change made
     * here; the list is rebuilt on the next read.
     */
    public static void resetHomeInfoTables() {
        synchronized (LOCK) {
            sHomeInfoTables = null;
        }
    }

    /**
     * Get all HomeInfoTable
     *
     * @return all HomeInfoTable(it will return a empty list if there are no HomeInfoTable)
     */
    public static ArrayList<HomeInfoTable> getAllHomeInfoTables() {
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Null selection and arguments mean every row of the table is read.
        List<Map<String, Object>> queryResult = smartHomeDatabase.query(DATABASE_TABLE, COLUMNS, null, null, null);
        return convert2HomeInfoTable(queryResult);
    }

    /**
     * get HomeInfoTable by userId
     *
     * @param userId Query key
     * @return the query result
     */
    public static ArrayList<HomeInfoTable> get(String userId) {
        // An empty or null user id returns null, whereas a valid id with no matching rows returns
        // an empty list.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Filtering runs over the cached list, so the returned objects are the cached instances
        // themselves. Changing them in place changes what later reads return until the next reset.
        List<HomeInfoTable> allTables = getHomeInfoTables();
        ArrayList<HomeInfoTable> homeInfoTables = new ArrayList<>(allTables.size());
        for (HomeInfoTable homeInfoTable : allTables) {
            if (ValueUtil.isEqualString(homeInfoTable.getUserId(), userId)) {
                homeInfoTables.add(homeInfoTable);
            }
        }
        return homeInfoTables;
    }

    /**
     * get HomeInfoTable by userId and homeId
     *
     * @param userId Query key
     * @param homeId Query key
     * @return the query result
     */
    public static HomeInfoTable get(String userId, String homeId) {
        // Returns the first cached row, in list order, that matches both ids. Returns null if
        // either id is empty or nothing matches.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            return null;
        }
        for (HomeInfoTable homeInfoTable : getHomeInfoTables()) {
            if (ValueUtil.isEqualString(homeInfoTable.getHomeId(), homeId)
                && ValueUtil.isEqualString(homeInfoTable.getUserId(), userId)) {
                return homeInfoTable;
            }
        }
        return null;
    }

    /**
     * 数据库返回值转化
     *
     * @return ContentValues
     */
    public static ContentValues getContentValues(HomeInfoTable homeInfoTable) {
        // Only non-empty fields become columns. Name and home info are encrypted; user id, home id
        // and role are stored as given. For example, a record with only the two ids set yields a
        // ContentValues with two entries.
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(homeInfoTable.getUserId())) {
            contentValues.put(COLUMN_USER_ID, homeInfoTable.getUserId());
        }
        if (!TextUtils.isEmpty(homeInfoTable.getHomeInfo())) {
            contentValues.put(COLUMN_HOME_INFO, AesCryptUtils.aesEncrypt(homeInfoTable.getHomeInfo()));
        }
        if (!TextUtils.isEmpty(homeInfoTable.getHomeId())) {
            contentValues.put(COLUMN_HOME_ID, homeInfoTable.getHomeId());
        }
        if (!TextUtils.isEmpty(homeInfoTable.getName())) {
            contentValues.put(COLUMN_NAME, AesCryptUtils.aesEncrypt(homeInfoTable.getName()));
        }
        if (!TextUtils.isEmpty(homeInfoTable.getRole())) {
            contentValues.put(COLUMN_ROLE, homeInfoTable.getRole());
        }
        return contentValues;
    }

    /**
     * insert homeInfoTable
     *
     * @param homeInfoTable table contents
     * @return insert row ID (it will be 0 if homeInfoTable is null)
     */
    public static long insert(HomeInfoTable homeInfoTable) {
        // A null record returns DATA_BASE_ERROR_CODE (0) without touching the database or the
        // cache.
        if (homeInfoTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        long ret = smartHomeDatabase.insert(
            DATABASE_TABLE, null, getContentValues(homeInfoTable));
        // The cache is cleared after the insert whatever its result, so the next read sees the
        // database as it now is.
        resetHomeInfoTables();
        return ret;
    }

    /**
     * batch insert by HomeInfoTables
     *
     * @param homeInfoTables homeInfoTable
     * @return insert row ID
     */
    public static long insert(List<HomeInfoTable> homeInfoTables) {
        // A null or empty list logs a warning and returns 0 without touching the database or the
        // cache.
        if (homeInfoTables == null || homeInfoTables.isEmpty()) {
            Logger.warn(true, TAG, " HomeInfoManager | insert() "
                + "--------- tables == null || tables.size() == 0 !!!");
            return DATA_BASE_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Each record is converted with the same encryption rules as a single insert, and the
        // whole list goes to one batchInsert call.
        List<ContentValues> contentValuesList = new ArrayList<>(homeInfoTables.size());
        for (HomeInfoTable homeInfoTable : homeInfoTables) {
            contentValuesList.add(getContentValues(homeInfoTable));
        }
        long ret = smartHomeDatabase.batchInsert(DATABASE_TABLE, contentValuesList);
        resetHomeInfoTables();
        return ret;
    }

    /**
     * 根据userId删除HomeInfoTable记录
     *
     * @param userId userId
     * @return 删除的数量
     */
    public static int delete(String userId) {
        if (TextUtils.isEmpty(userId)) {
            // An empty user id returns -1 (DEFFAULT_ERROR_CODE), unlike the null-record paths in
            // this class, which return 0.
            return DEFFAULT_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // The user id is bound as a parameter rather than concatenated into the SQL.
        String whereClause = new StringBuilder(COLUMN_USER_ID).append("= ?").toString();
        String[] whereArgs = {userId};
        int delete = smartHomeDatabase.delete(DATABASE_TABLE, whereClause, whereArgs);
        resetHomeInfoTables();
        return delete;
    }

    /**
     * 根据userId、homeid删除HomeInfoTable记录
     *
     * @param userId userId
     * @param homeId homeId
     * @return 删除的数量
     */
    public static int delete(String userId, String homeId) {
        if (TextUtils.isEmpty(userId)) {
            return DEFFAULT_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        String whereClause = new StringBuilder(COLUMN_USER_ID).append(" = ? and ").append(COLUMN_HOME_ID)
            .append(" = ? ").toString();
        // Argument order matches the two placeholders: user id first, home id second.
        String[] whereArgs = {userId, homeId};
        int delete = smartHomeDatabase.delete(DATABASE_TABLE, whereClause, whereArgs);
        resetHomeInfoTables();
        return delete;
    }

    /**
     * 删除所有记录
     *
     * @return 删除的数量
     */
    public static int delete() {
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // A null where clause deletes every row; the cache is then cleared.
        int delete = smartHomeDatabase.delete(DATABASE_TABLE, null, null);
        resetHomeInfoTables();
        return delete;
    }

    /**
     * update homeInfoTable
     *
     * @param homeInfoTable table contents
     * @return the number of update rows
     */
    public static long update(HomeInfoTable homeInfoTable) {
        if (homeInfoTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Rows are matched on the user id and home id pair. The values written come from
        // getContentValues, so empty fields are not among the columns set.
        String whereClause = new StringBuilder(COLUMN_USER_ID).append(" = ? and ").append(COLUMN_HOME_ID)
            .append(" = ? ").toString();
        String[] whereArgs = {homeInfoTable.getUserId(), homeInfoTable.getHomeId()};
        long update = smartHomeDatabase.update(DATABASE_TABLE, getContentValues(homeInfoTable), whereClause, whereArgs);
        resetHomeInfoTables();
        return update;
    }

    /**
     * whether have the home info
     *
     * @param homeInfoTable home info
     * @return true or false
     */
    public static boolean isExist(HomeInfoTable homeInfoTable) {
        if (homeInfoTable == null) {
            return false;
        }

        // Existence is judged against the cached rows, not a fresh query. An empty user id or home
        // id makes get return null, and so this returns false.
        HomeInfoTable result = get(homeInfoTable.getUserId(), homeInfoTable.getHomeId());
        if (result == null) {
            return false;
        }
        return true;
    }
}
