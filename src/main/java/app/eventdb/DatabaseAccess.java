/*
 * Wraps single insert, update and count queries on the shared event database behind one lazily
 * created instance. Each call gets the EventDatabaseHelper singleton, acquires the database inside
 * try and releases it in finally, so the helper's reference count drops again even when opening or
 * the SQL throws. SQLiteException is logged and becomes -1, while other exceptions reach the
 * caller. cursorToList turns a raw query result into one name-to-value map per row, and queryCount
 * reduces that to one number.
 */
package app.eventdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.log.util.LogUtils;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseAccess {
    public static final String logTag = "c";

    public static final Object lock = new Object();

    public static volatile DatabaseAccess instance = null;

    /**
     * The volatile field lets callers skip the lock once it is set, and the second check under the
     * lock stops two threads from each creating an instance.
     */
    public static DatabaseAccess getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new DatabaseAccess();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is itself -1 when the row is rejected;
     * -1 also comes back when acquiring or inserting throws SQLiteException.
     */
    public long insert(String table, String nullColumnHack, ContentValues contentValues) {
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(LogUtils.context);
        try {
            SQLiteDatabase database = helper.acquireDatabase();
            return database.insert(table, nullColumnHack, contentValues);
        } catch (SQLiteException e) {
            Logger.logError(true, logTag, "insert Exception");
        } finally {
            helper.releaseDatabase();
        }
        return -1;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(LogUtils.context);
        try {
            SQLiteDatabase database = helper.acquireDatabase();
            return database.update(table, values, whereClause, whereArgs);
        } catch (SQLiteException e) {
            Logger.logError(true, logTag, "update Exception");
        } finally {
            helper.releaseDatabase();
        }
        return -1;
    }

    /**
     * Returns the single integer that sql yields, or -1 for empty sql, null args, no rows, an
     * exception, or a result that is not exactly one row with one integer column. args must be
     * non-null even without placeholders, so pass an empty array then. For "select count(*) ...
     * where requestID= ?" with no match, count(*) still gives one row holding 0, so the result is
     * 0, not -1.
     */
    public int queryCount(String sql, String[] args) {
        if (TextUtils.isEmpty(sql) || null == args) {
            return -1;
        }

        List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
        if (!TextUtils.isEmpty(sql)) {
            Cursor cursor = null;
            EventDatabaseHelper helper = EventDatabaseHelper.getInstance(LogUtils.context);
            try {
                SQLiteDatabase database = helper.acquireDatabase();
                cursor = database.rawQuery(sql, args);
                if (null == cursor || 0 == cursor.getCount()) {
                    Logger.logInfo(true, logTag, " rawQuery() not found");
                    return -1;
                }
                info = cursorToList(cursor);
            } catch (SQLiteException e) {
                Logger.logError(true, logTag, "rawQuery Exception");
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                helper.releaseDatabase();
            }
        }

        if (1 == info.size()) {
            Map<String, Object> map = info.get(0);
            if (null != map && 1 == map.size()) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Integers come back as Long from cursorToList; a float or text result falls
                    // through to -1, and a Long beyond int range is cut down by the cast.
                    if (entry.getValue() instanceof Long) {
                        long count = (Long) entry.getValue();
                        return (int) count;
                    } 
                }
            }
        }
        
        return -1;

    }

    /**
     * Reads from the cursor's current position to its end and keys each value by column name, so
     * of two columns with the same name only the later value stays. The Java type follows each
     * cell's storage type: INTEGER gives Long, FLOAT Double, TEXT String, BLOB byte[]. The cursor
     * stays open for the caller to close.
     */
    public final List<Map<String, Object>> cursorToList(Cursor cursor) {

        List<Map<String, Object>> list = new ArrayList<>(10);

        int columnCount = cursor.getColumnCount();
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>(10);
            for (int i = 0; i < columnCount; i++) {
                int columnType = cursor.getType(i);
                Object value;
                switch (columnType) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        value = cursor.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                    default:
                        value = cursor.getString(i);
                        break;
                }
                String key = cursor.getColumnName(i);
                map.put(key, value);
            }
            list.add(map);
        }

        return list;
    }

}
