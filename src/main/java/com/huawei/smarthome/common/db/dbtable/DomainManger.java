/*
 * Key/value store over one table whose key column is the primary key. Rows come back from
 * SmartHomeDatabase as column-name maps and become DomainTable beans through convert2DomainTable
 * and getDomainTable; writes go the other way through getContentValues. insert deletes any row
 * with the same key and then inserts, so it acts as an upsert, while update only changes the value
 * of a key that already exists. get, isExist, getKeys and getAll all read through the same
 * conversion.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.log2.Logger;

import android.content.ContentValues;


import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Using for Domain Table.
 *
 */
public class DomainManger {
    /**
     * TAG
     */
    public static final String TAG = DomainManger.class.getSimpleName();

    public static final String DATABASE_TABLE = "DomainTable";

    public static final String COLUMN_KEY = "key";

    public static final String COLUMN_VALUE = "value";

    /**
     * Appended to COLUMN_KEY to build a bound "key = ?" clause, so the key is passed as an
     * argument and never pasted into the SQL.
     */
    public static final String EQUAL_QUESTION = " = ?";

    /**
     * Returned for null input by insert and update. It is 0, the same as "no rows affected", so a
     * caller cannot tell the two cases apart.
     */
    public static final int DATA_BASE_ERROR_CODE = 0;

    /**
     * create table SQL.
     */
    public static final String CREATE_TABLE_SQL = "create table "+(" IF NOT EXISTS ")+DATABASE_TABLE+("(" + COLUMN_KEY
        + " NVARCHAR(300) primary key not null," + COLUMN_VALUE + " NVARCHAR(300) not null)");

    public static final String[] COLUMNS = new String[]{COLUMN_KEY, COLUMN_VALUE};

    public static ArrayList<DomainTable> convert2DomainTable(List<Map<String, Object>> ret) {
        int size = ret.size();
        ArrayList<DomainTable> domainTables = new ArrayList<>(size);
        for (Map<String, Object> map : ret) {
            domainTables.add(getDomainTable(map));
        }
        return domainTables;
    }

    /**
     * A missing column, or one that is not a String, leaves that bean field unset.
     */
    public static DomainTable getDomainTable(Map<String, Object> ret) {
        DomainTable domainTable = new DomainTable();
        Object key = ret.get(COLUMN_KEY);
        if (key instanceof String) {
            domainTable.setKey((String) key);
        }
        Object value = ret.get(COLUMN_VALUE);
        if (value instanceof String) {
            domainTable.setValue((String) value);
        }

        return domainTable;
    }

    /**
     * Sets both columns because deleteUpdate inserts a complete row.
     */
    public static ContentValues getContentValues(DomainTable domain) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VALUE, domain.getValue());
        values.put(COLUMN_KEY, domain.getKey());
        return values;
    }

    /**
     * deleteUpdate
     *
     * @param domain domain
     * @return long
     */
    public static long deleteUpdate(DomainTable domain) {
        if (null == domain) {
            return 0L;
        }

        // deleteAndInsert takes a list of rows, so the single row is wrapped in one.
        List<ContentValues> values = new Vector<>(10);
        values.add(getContentValues(domain));
        String whereClause = COLUMN_KEY + EQUAL_QUESTION;
        String[] whereArgs = {domain.getKey()};
        // The delete on the same key runs before the insert, so an existing key is replaced
        // instead of hitting the primary-key conflict. The result is whatever deleteAndInsert
        // reports.
        return SmartHomeDatabase.getInstance().deleteAndInsert(DATABASE_TABLE, values,
            whereClause, whereArgs);
    }

    /**
     * insert
     *
     * @param domain domain
     * @return long
     */
    public static long insert(DomainTable domain) {
        if (null == domain) {
            return DATA_BASE_ERROR_CODE;
        }
        // Apart from the null check, insert is the same as deleteUpdate.
        return deleteUpdate(domain);
    }

    /**
     * update
     *
     * @param domain domain
     * @return int
     */
    public static int update(DomainTable domain) {
        if (null == domain) {
            return DATA_BASE_ERROR_CODE;
        }
        // Only the value column is set, so the key never changes. If the key is absent, zero rows
        // are updated and nothing is inserted.
        ContentValues values = new ContentValues();
        values.put(COLUMN_VALUE, domain.getValue());
        String whereClause = COLUMN_KEY + EQUAL_QUESTION;
        String[] whereArgs = {domain.getKey()};
        return SmartHomeDatabase.getInstance().update(DATABASE_TABLE, values, whereClause, whereArgs);
    }

    /**
     * Finds the domain entry stored under a key.
     *
     * @param key key
     * @return DomainTable
     */
    public static DomainTable get(String key) {
        String whereClause = COLUMN_KEY + EQUAL_QUESTION;
        String[] whereArgs = {key};
        List<Map<String, Object>> domains = SmartHomeDatabase.getInstance()
            .query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs, null);
        List<DomainTable> domainTables = convert2DomainTable(domains);
        // Because key is the primary key, at most one row can match.
        if (!domainTables.isEmpty()) {
            return domainTables.get(0);
        }
        return null;
    }

    /**
     * getKeys
     *
     * @return ArrayList<DomainTable>
     */
    public static ArrayList<DomainTable> getKeys() {
        StringBuilder sql = new StringBuilder(10);
        // Selects every column of the table, which for this two-column table gives the same rows
        // as getAll.
        sql.append("select * from ").append(DATABASE_TABLE);
        List<Map<String, Object>> domainTables = SmartHomeDatabase.getInstance().rawQuery(sql.toString(), null);
        return convert2DomainTable(domainTables);
    }

    /**
     * delete
     *
     * @return int
     */
    public static int delete() {
        Logger.debug(true, TAG, " delete all InternalStorageDB");
        // A null where clause removes every row of the table.
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
    }

    /**
     * isExist
     *
     * @param key key
     * @return boolean
     */
    public static boolean isExist(String key) {
        // Fetches and converts the full row just to test for its presence.
        DomainTable ret = get(key);
        return ret != null;
    }

    /**
     * getAll
     *
     * @return ArrayList<DomainTable>
     */
    public static ArrayList<DomainTable> getAll() {
        List<Map<String, Object>> domains = SmartHomeDatabase.getInstance()
            .query(DATABASE_TABLE, COLUMNS, null, null, null);
        return convert2DomainTable(domains);
    }
}
