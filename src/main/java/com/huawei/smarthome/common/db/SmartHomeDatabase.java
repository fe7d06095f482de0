/*
 * Wraps the app's SQLite database behind a lazily created singleton, offering insert, batch
 * insert, delete, delete-then-insert, update and query calls. Each call fetches the database from
 * DataBaseHelper, does its work, and calls closeDatabase in a finally block. Caught failures are
 * logged and turned into a -1 result or an empty list, so callers test return values instead of
 * catching exceptions. Query results come back as a list of rows, each a map from column name to a
 * Long, Float or Double, String, byte array or null. countQuery builds on rawQuery to read a
 * single number. The multi-row writes run in one transaction so they commit or roll back together.
 */
package com.huawei.smarthome.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Database operator
 *
 */
public class SmartHomeDatabase
{
    public static final String TAG = SmartHomeDatabase.class.getSimpleName();

    public static final int DEFAULT_NUM_ONE = 1;

    public static final boolean IS_PRINT = false;

    /**
     * Monitor guarding the creation of sInstance in getInstance.
     */
    public static final Object LOCK = new Object();

    public static ConcurrentHashMap<String, AtomicLong> sCounterMap = new ConcurrentHashMap<>(10);

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    public static volatile SmartHomeDatabase sInstance = null;

    /**
     * Create the singleton
     *
     * @return Singleton instance
     */
    public static SmartHomeDatabase getInstance()
    {
        if (sInstance == null)
        {
            synchronized (LOCK)
            {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null)
                {
                    sInstance = new SmartHomeDatabase();
                }
            }
        }

        return sInstance;
    }

    /**
     * Get process ID
     *
     * @return pid
     */
    private int getPid()
    {
        return android.os.Process.myPid();
    }

    /**
     * Get thread name
     *
     * @return thread name
     */
    private String getThreadName()
    {
        return Thread.currentThread().getName();
    }

    /**
     * Get user ID
     *
     * @return user ID
     */
    private int getUid()
    {
        return android.os.Process.myUid();
    }

    private void log(String tag, String threadName, boolean isInTransaction, long num)
    {
    }

    /**
     * batch insert db
     *
     * @param table String
     * @param values List
     * @return Long
     */
    public long batchInsert(String table, List<ContentValues> values)
    {
        // Returns the result of the last insert call, which is a row ID or -1 where insert reports
        // failure. It stays 0 for a null or empty list and becomes -1 if a caught exception aborts
        // the batch.
        long tempInsertNum = System.currentTimeMillis();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        SQLiteDatabase database = null;
        long ret = 0;
        try
        {
            database = dbHelper.getDatabase();
            // Once begun, the transaction is ended in finally; unless setTransactionSuccessful was
            // reached, endTransaction rolls back every insert made so far.
            database.beginTransaction();
            if (null != values)
            {
                for (ContentValues value : values)
                {
                    ret = database.insert(table, null, value);
                }
            }

            database.setTransactionSuccessful();
        }
        catch (SQLException | IllegalArgumentException e)
        {
            ret = -1;
            Logger.error(true, TAG, "|batchInsert|Exception");
        }
        finally
        {
            // The null and inTransaction checks skip endTransaction when getDatabase or
            // beginTransaction failed before a transaction existed.
            if ((null != database) && database.inTransaction())
            {
                database.endTransaction();
            }

            dbHelper.closeDatabase();
        }

        tempInsertNum = System.currentTimeMillis() - tempInsertNum;

        return ret;
    }

    /**
     * Count query object number
     *
     * @param sql sql command
     * @param selectionArgs parameters
     * @return result int
     */
    public int countQuery(String sql, String[] selectionArgs)
    {
        // Expects a query such as SELECT COUNT(*) that yields exactly one row with exactly one
        // column; for example a result [{COUNT(*)=42L}] returns 42.
        List<Map<String, Object>> list = rawQuery(sql, selectionArgs);
        // Zero rows, which is also what rawQuery returns after a caught exception, or several rows
        // both give -1.
        if (list.size() != DEFAULT_NUM_ONE)
        {
            return -1;
        }

        Map<String, Object> map = list.get(0);
        if (map == null)
        {
            return -1;
        }

        // More than one column gives -1, so the loop below sees at most one value.
        if (map.size() != DEFAULT_NUM_ONE)
        {
            return -1;
        }

        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries)
        {
            Object value = entry.getValue();
            if (value == null)
            {
                continue;
            }

            // Only INTEGER cells arrive as Long, so a NULL, text or floating value falls through
            // to -1. intValue keeps only the low 32 bits, so a count above Integer.MAX_VALUE
            // wraps.
            if (value instanceof Long)
            {
                return ((Long)value).intValue();
            }
        }

        return -1;
    }

    /**
     * deletes row(s) specified by a selection
     *
     * @param table table name
     * @param whereClause Satisfies where of the selection
     * @param whereArgs Where selected parameters
     * @return if success,the amount of row,else -1
     */
    public int delete(String table, String whereClause, String[] whereArgs)
    {
        long tempDeleteNum = System.currentTimeMillis();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        // Starts at -1 so a caught exception returns -1; otherwise the result is the row count
        // from SQLiteDatabase.delete, which is 0 when nothing matched.
        int ret = -1;
        try
        {
            ret = dbHelper.getDatabase().delete(table, whereClause, whereArgs);
        }
        catch (SQLException | IllegalArgumentException e)
        {
            Logger.error(true, TAG, "|delete|Exception");
        }
        finally
        {
            dbHelper.closeDatabase();
        }

        tempDeleteNum = System.currentTimeMillis() - tempDeleteNum;

        return ret;
    }

    /**
     * 删除满足条件的数据后批量插入数据
     *
     * @param table 表名称
     * @param values 数据
     * @param whereClause Satisfies where of the selection
     * @param whereArgs Where selected parameters
     * @return 最后插入行的ID，失败返回-1
     */
    public long deleteAndInsert(String table, List<ContentValues> values, String whereClause, String[] whereArgs)
    {
        long tempInsertNum = System.currentTimeMillis();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        SQLiteDatabase database = null;
        // Because ret starts at -1, a null or empty values list returns -1 even when the delete
        // succeeded; otherwise the last insert's result is returned.
        long ret = -1;
        try
        {
            database = dbHelper.getDatabase();
            database.beginTransaction();
            // The delete and the inserts share one transaction, so if a caught exception stops the
            // inserts, the rollback in finally restores the deleted rows.
            database.delete(table, whereClause, whereArgs);
            if (values != null)
            {
                for (ContentValues value : values)
                {
                    ret = database.insert(table, null, value);
                }
            }

            database.setTransactionSuccessful();
        }
        catch (SQLiteException | IllegalArgumentException e)
        {
            // Only SQLiteException and IllegalArgumentException are caught here; other exceptions
            // still roll back and close through finally, then propagate.
            ret = -1;
            Logger.error(true, TAG, "|deleteAndInsert|Exception");
        }
        finally
        {
            if ((null != database) && (database.inTransaction()))
            {
                database.endTransaction();
            }

            dbHelper.closeDatabase();
        }

        tempInsertNum = System.currentTimeMillis() - tempInsertNum;

        return ret;
    }

    /**
     * insert a row into the database
     *
     * @param table table name
     * @param value data
     * @param nullColumnHack a column name
     * @return if success,the row ID of the new row,else -1
     */
    public long insert(String table, String nullColumnHack, ContentValues value)
    {
        long tempInsertNum = System.currentTimeMillis();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        // nullColumnHack is passed through to SQLiteDatabase.insert, which needs it when value is
        // empty; the result is the new row ID or -1.
        long ret = -1;
        try
        {
            ret = dbHelper.getDatabase().insert(table, nullColumnHack, value);
        }
        catch (SQLException | IllegalArgumentException e)
        {
            ret = -1;
            Logger.error(true, TAG, "|insert|Exception");
        }
        finally
        {
            dbHelper.closeDatabase();
        }

        tempInsertNum = System.currentTimeMillis() - tempInsertNum;

        return ret;
    }

    /**
     * Query Database
     *
     * @param table table name
     * @param columns column name
     * @param selection Satisfies where of the selection
     * @param selectionArgs Where selected parameters
     * @param orderBy Sort method
     * @return result map
     */
    public List<Map<String, Object>> query(String table, String[] columns, String selection, String[] selectionArgs,
        String orderBy)
    {
        long tempQueryNum = System.currentTimeMillis();
        // The list is returned even after a caught exception and holds any rows read before it, so
        // an empty list can mean either no match or a failure.
        List<Map<String, Object>> list = new ArrayList<>(10);
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        Cursor cursor = null;
        try
        {
            // groupBy and having are passed as null, so only filtering and ordering are available.
            cursor = dbHelper.getDatabase().query(table, columns, selection, selectionArgs,
                null, null, orderBy);

            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext())
            {
                Map<String, Object> map = new HashMap<>(10);
                for (int i = 0; i < columnCount; i++)
                {
                    Object value;
                    // Each cell is read with the getter for its stored SQLite type, so one column
                    // can yield different Java types on different rows.
                    int type = cursor.getType(i);
                    switch (type)
                    {
                        case Cursor.FIELD_TYPE_INTEGER:
                            value = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            // FLOAT cells become Float here, while rawQuery returns Double for the
                            // same data, so callers that cast results must know which method
                            // produced them.
                            value = cursor.getFloat(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            value = cursor.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            value = cursor.getBlob(i);
                            break;
                        // Reached for FIELD_TYPE_NULL; getString then yields null, and null is
                        // stored under the column name.
                        default:
                            value = cursor.getString(i);
                            break;
                    }

                    // Rows are HashMaps keyed by column name, so when two result columns share a
                    // name only the later value is kept.
                    map.put(cursor.getColumnName(i), value);
                }

                list.add(map);
            }
        }
        catch (SQLException | IllegalArgumentException e)
        {
            Logger.error(true, TAG, "|query|Exception");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }

        tempQueryNum = System.currentTimeMillis() - tempQueryNum;

        return list;
    }

    /**
     * Query Database
     *
     * @param sql sql command
     * @param selectionArgs Query parameters
     * @return result map
     */
    public List<Map<String, Object>> rawQuery(String sql, String[] selectionArgs)
    {
        long tempQueryNum = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>(10);
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        Cursor cursor = null;
        try
        {
            // selectionArgs bind in order to the ? placeholders in sql.
            cursor = dbHelper.getDatabase().rawQuery(sql, selectionArgs);
            if (cursor == null)
            {
                // Returning inside try still runs finally, so closeDatabase is called on this path
                // too.
                return list;
            }

            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext())
            {
                Map<String, Object> map = new HashMap<>(10);
                for (int i = 0; i < columnCount; i++)
                {
                    Object value;
                    int type = cursor.getType(i);
                    switch (type)
                    {
                        case Cursor.FIELD_TYPE_INTEGER:
                            value = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            // FLOAT cells are read as Double here, which keeps full precision,
                            // while query uses Float.
                            value = cursor.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            value = cursor.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            value = cursor.getBlob(i);
                            break;
                        default:
                            value = cursor.getString(i);
                            break;
                    }

                    map.put(cursor.getColumnName(i), value);
                }

                list.add(map);
            }
        }
        catch (SQLiteException | IllegalArgumentException e)
        {
            // The list returned after this may hold rows read before the failure.
            Logger.error(true, TAG, "|rawQuery|Exception");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }

        tempQueryNum = System.currentTimeMillis() - tempQueryNum;

        return list;
    }

    /**
     * update database
     *
     * @param table table name
     * @param values data Map
     * @param whereClause where
     * @param whereArgs where parameters
     * @return update success update number, fail -1
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        long tempUpdateNum = System.currentTimeMillis();
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
        int ret = -1;
        try
        {
            // Returns the number of rows changed, or 0 when none match; the info log below is
            // written whenever update returns without throwing, whatever that count.
            ret = dbHelper.getDatabase().update(table, values, whereClause, whereArgs);
            Logger.info(true, TAG, "update success");
        }
        catch (SQLException | IllegalArgumentException e)
        {
            ret = -1;
            Logger.error(true, TAG, "|update|Exception");
        }
        finally
        {
            dbHelper.closeDatabase();
        }

        tempUpdateNum = System.currentTimeMillis() - tempUpdateNum;

        return ret;
    }
}
