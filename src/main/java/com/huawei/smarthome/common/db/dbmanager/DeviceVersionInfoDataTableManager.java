/*
 * Stores and reads device version records for a product in one SQLite table, converting between
 * DeviceVersionInfoTable objects and rows. Each public method calls open() to fetch the database
 * from the shared helper, performs a single delete, query, insert or update, and calls close() in
 * a finally block, so no connection is held between calls. A SQLiteException is logged and
 * swallowed: reads then return an empty list or null, and writes simply end. getContentValue
 * builds rows for insert and update, and setDeviceVersionInfoTable turns a cursor row back into an
 * object.
 */
package com.huawei.smarthome.common.db.dbmanager;

import app.log2.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.DataBaseHelper;
import com.huawei.smarthome.common.db.dbtable.DeviceVersionInfoTable;

import java.util.ArrayList;
import java.util.List;

public class DeviceVersionInfoDataTableManager {
    /**
     * Only the starting capacity of the list built in get(); the list still grows past it when
     * more rows match.
     */
    public static final int DEFAULT_LIST_LENGTH = 10;

    /**
     * Ends in a comma so it can be chained straight into the column list of CREATE_TABLE_SQL.
     */
    public static final String NVARCHAR_EXPRESSION = " NVARCHAR(128),";

    /**
     * Values are bound through the selection arguments rather than written into the SQL text.
     */
    public static final String SELECTION_EXPRESSION_END = " = ? ";

    public static final String TAG = DeviceVersionInfoDataTableManager.class.getSimpleName();

    /**
     * insert() returns early when the list size is at most this, so an empty list does nothing.
     */
    public static final int MIN_INT_VALUE = 0;

    /**
     * Rows whose matched column holds this value are the ones getMatched() returns.
     */
    public static final int INT_VALUE_ONE = 1;

    /**
     * Joins two conditions, for example prodId + this + matched + SELECTION_EXPRESSION_END gives
     * "prodId = ? and matched = ? ".
     */
    public static final String SELECTION_EXPRESSION_CONNECTOR = " = ? and ";

    public static final String DATABASE_TABLE = "DeviceVersionInfoDataTable";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_PROD_ID = "prodId";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_VERSION_CODE = "versionCode";

    public static final String COLUMN_CATEGORY = "category";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_APP_VERSION_MATCH = "appVersionMatch";

    public static final String COLUMN_MATCHED = "matched";

    public static final String[] COLUMNS = new String[] {COLUMN_ID,
            COLUMN_PROD_ID, COLUMN_VERSION, COLUMN_VERSION_CODE, COLUMN_CATEGORY,
            COLUMN_STATUS, COLUMN_APP_VERSION_MATCH, COLUMN_MATCHED};

    /**
     * Because of IF NOT EXISTS, running this again on a database that already has the table does
     * nothing.
     */
    public static final String CREATE_TABLE_SQL = "create table "
            + " IF NOT EXISTS " + DATABASE_TABLE + "("
            + COLUMN_ID + " integer primary key autoincrement,"
            + COLUMN_PROD_ID + NVARCHAR_EXPRESSION
            + COLUMN_VERSION + NVARCHAR_EXPRESSION
            + COLUMN_VERSION_CODE  + " integer,"
            + COLUMN_CATEGORY + NVARCHAR_EXPRESSION
            + COLUMN_STATUS + " integer,"
            + COLUMN_APP_VERSION_MATCH + " NVARCHAR(256),"
            + COLUMN_MATCHED + " integer"
            + ")";

    /**
     * Taken once from the application context when the manager is built; open() and close() check
     * it for null before use.
     */
    public DataBaseHelper mDbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);

    /**
     * Set by open() and reset to null by close(), so each public method must call open() again
     * before using it.
     */
    public SQLiteDatabase mDb;

    /**
     * Clearing the field means a later method sees null unless it opens the database again itself.
     */
    private void close() {
        if (mDbHelper != null) {
            mDbHelper.closeDatabase();
        }
        mDb = null;
    }

    /**
     * Empty or null strings are left out, so insert stores NULL in those columns and update leaves
     * their current values alone. The three int fields are always written, so an update also
     * overwrites versionCode, status and matched, even with 0. A null table gives empty values.
     */
    private ContentValues getContentValue(DeviceVersionInfoTable table) {
        ContentValues values = new ContentValues();
        if (table == null) {
            return values;
        }
        if (!TextUtils.isEmpty(table.getProdId())) {
            values.put(COLUMN_PROD_ID, table.getProdId());
        }
        if (!TextUtils.isEmpty(table.getVersion())) {
            values.put(COLUMN_VERSION, table.getVersion());
        }
        values.put(COLUMN_VERSION_CODE, table.getVersionCode());
        if (!TextUtils.isEmpty(table.getCategory())) {
            values.put(COLUMN_CATEGORY, table.getCategory());
        }
        values.put(COLUMN_STATUS, table.getStatus());
        if (!TextUtils.isEmpty(table.getAppVersionMatch())) {
            values.put(COLUMN_APP_VERSION_MATCH, table.getAppVersionMatch());
        }
        values.put(COLUMN_MATCHED, table.getMatched());
        return values;
    }
    /**
     * When the helper is null, mDb keeps its old value, which is null after any earlier close().
     */
    private void open() {
        if (mDbHelper != null) {
            mDb = mDbHelper.getDatabase();
        }
    }

    /**
     * Reads the row the cursor is on now and looks columns up by name, so the order of COLUMNS
     * does not matter here; the _id column is not copied.
     */
    private DeviceVersionInfoTable setDeviceVersionInfoTable(Cursor cursor) {
        DeviceVersionInfoTable table = new DeviceVersionInfoTable();
        table.setProdId(cursor.getString(cursor.getColumnIndex(COLUMN_PROD_ID)));
        table.setVersion(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION)));
        table.setVersionCode(cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
        table.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY)));
        table.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
        table.setAppVersionMatch(cursor.getString(cursor.getColumnIndex(COLUMN_APP_VERSION_MATCH)));
        table.setMatched(cursor.getInt(cursor.getColumnIndex(COLUMN_MATCHED)));
        return table;
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void clear() {
        Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | clear() enter --------- ");
        try {
            open();
            if (mDb != null) {
                mDb.delete(DATABASE_TABLE, null, null);
            } else {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | clear() mDb = null");
            }
        } catch (SQLiteException ex) {
            Logger.error(true, TAG, " DeviceVersionInfoDataTableManager | clear() SQLiteException");
        } finally {
            close();
        }
    }

    /**
     * Removes every row with this product id; the number of rows removed is only logged. A blank
     * id returns before the database is opened.
     */
    public void delete(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            return;
        }
        try {
            open();
            if (mDb != null) {
                String whereClause = COLUMN_PROD_ID + SELECTION_EXPRESSION_END;
                String[] whereArgs = {prodId};
                int count = mDb.delete(DATABASE_TABLE, whereClause, whereArgs);
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | delete() count = ",
                        count);
            } else {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | delete() mDb = null");
            }
        } catch (SQLiteException ex) {
            Logger.error(true, TAG, " DeviceVersionInfoDataTableManager | delete() SQLiteException");
        } finally {
            close();
        }
    }

    /**
     * Never returns null: a blank id, a missing database, no matching rows or a SQLiteException
     * each give an empty list.
     */
    public List<DeviceVersionInfoTable> get(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            return new ArrayList<>();
        }
        String selection = COLUMN_PROD_ID + SELECTION_EXPRESSION_END;
        Cursor cursor = null;
        try {
            open();
            if (mDb == null) {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager --- get() mDb = null");
                return new ArrayList<>();
            }
            String[] selectionArgs = {prodId};
            cursor = mDb.query(DATABASE_TABLE, COLUMNS, selection, selectionArgs, null, null,
                    null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | get() not found");
                return new ArrayList<>();
            }
            // The cursor starts before the first row, so moveToNext() visits each matching row
            // once.
            List<DeviceVersionInfoTable> tables = new ArrayList<>(DEFAULT_LIST_LENGTH);
            while (cursor.moveToNext()) {
                tables.add(setDeviceVersionInfoTable(cursor));
            }
            Logger.info(false, TAG, " DeviceVersionInfoDataTableManager get() = ",
                    tables.toString());
            return tables;
        } catch (SQLiteException ex) {
            Logger.error(true, TAG, " DeviceVersionInfoDataTableManager | get() SQLiteException");
            return new ArrayList<>();
        } finally {
            // The cursor is closed before the database, on every path, including the early returns
            // above.
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * Returns the first row with this product id and matched equal to 1, or null. With no orderBy,
     * which row comes first is not fixed when several match.
     */
    public DeviceVersionInfoTable getMatched(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            return null;
        }
        String selection = COLUMN_PROD_ID + SELECTION_EXPRESSION_CONNECTOR
                + COLUMN_MATCHED + SELECTION_EXPRESSION_END;
        Cursor cursor = null;
        try {
            open();
            if (mDb == null) {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager --- getMatched() mDb = null");
                return null;
            }
            // The 1 is bound as the text "1"; SQLite converts it to a number because the matched
            // column has integer affinity, so it matches rows holding 1.
            String[] selectionArgs = {prodId, String.valueOf(INT_VALUE_ONE)};
            cursor = mDb.query(DATABASE_TABLE, COLUMNS, selection, selectionArgs, null, null,
                    null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | getMatched() not found");
                return null;
            }
            if (cursor.moveToNext()) {
                return setDeviceVersionInfoTable(cursor);
            }
            return null;
        } catch (SQLiteException ex) {
            Logger.error(true, TAG, " DeviceVersionInfoDataTableManager | getMatched() SQLiteException");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * Inserts every element inside one transaction. A SQLiteException skips
     * setTransactionSuccessful(), so endTransaction() rolls back the rows already inserted in this
     * call.
     */
    public void insert(List<DeviceVersionInfoTable> tables) {
        if (tables == null || tables.size() <= MIN_INT_VALUE) {
            return;
        }
        try {
            open();
            if (mDb == null) {
                Logger.warn(true, TAG,
                        "DeviceVersionInfoDataTableManager | insert() mDb = null");
                return;
            }
            mDb.beginTransaction();
            for (final DeviceVersionInfoTable infoTable : tables) {
                Logger.info(true, TAG,
                        " DeviceVersionInfoDataTableManager | insert() table = ", infoTable);
                ContentValues contentValues = getContentValue(infoTable);
                mDb.insert(DATABASE_TABLE, null, contentValues);
            }
            // Must come after the loop: endTransaction() commits only when this call was reached.
            mDb.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            Logger.error(true, TAG,
                    "DeviceVersionInfoDataTableManager | insert() SQLiteException");
        } finally {
            // Skipped when open() left mDb null; otherwise every path that began the transaction
            // also ends it here.
            if (mDb != null) {
                mDb.endTransaction();
            }
            close();
        }
    }

    /**
     * Finds rows by product id, category, appVersionMatch and version, then rewrites them with the
     * values from the same object. For example, with prodId "A", category "c", appVersionMatch "m"
     * and version "v", every row holding those four values gets the object's versionCode, status
     * and matched.
     */
    public void update(DeviceVersionInfoTable table) {
        Logger.info(false, TAG, " DeviceVersionInfoDataTableManager | update() enter --------- ");
        if (table == null) {
            return;
        }
        try {
            open();
            if (mDb != null) {
                ContentValues contentValues = getContentValue(table);
                // The resulting clause is "prodId = ? and category = ? and appVersionMatch = ? and
                // version = ? ", and whereArgs binds its four values in the same order.
                String whereClause = COLUMN_PROD_ID + SELECTION_EXPRESSION_CONNECTOR
                        + COLUMN_CATEGORY + SELECTION_EXPRESSION_CONNECTOR
                        + COLUMN_APP_VERSION_MATCH + SELECTION_EXPRESSION_CONNECTOR
                        + COLUMN_VERSION + SELECTION_EXPRESSION_END;
                String[] whereArgs = {table.getProdId(), table.getCategory(),
                        table.getAppVersionMatch(), table.getVersion()};
                // A null value can match no row, so the update is skipped for it.
                if (whereArgs[0] != null && whereArgs[1] != null && whereArgs[2] != null
                        && whereArgs[3] != null) {
                    mDb.update(DATABASE_TABLE, contentValues, whereClause, whereArgs);
                }
            } else {
                Logger.info(true, TAG, " DeviceVersionInfoDataTableManager | update() mDb = null");
            }
        } catch (SQLiteException ex) {
            Logger.error(true, TAG, " DeviceVersionInfoDataTableManager | update() SQLiteException");
        } finally {
            close();
        }
    }
}
