/*
 * Stores one text payload per device id in its own table, working on SQLiteDatabase directly. Each
 * public call opens the database through the shared DataBaseHelper, runs its statements, and then
 * in finally closes the cursor and the database and clears mDb, so no handle is kept between
 * calls. insertOrUpdate first queries by device id to choose between insert and update; get
 * returns the first matching row. An SQLiteException is logged and turned into -1 or null.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.log2.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.DataBaseHelper;

/**
 * Extend Data Manager
 *
 */
public class ExtendDataManager {
    public static final String TAG = ExtendDataManager.class.getSimpleName();

    public static final String DATABASE_TABLE = "ExtendDataTable";

    public static final String COLUMN_ID = BaseColumns._ID;

    public static final String COLUMN_DEVID = "devId";

    public static final String COLUMN_DATA = "data";

    /**
     * create table SQL.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(200)
        .append("create table ")
        .append(" IF NOT EXISTS ")
        .append(DATABASE_TABLE)
        .append("(")
        .append(COLUMN_ID)
        .append(" integer primary key autoincrement,")
        .append(COLUMN_DEVID)
        .append(" NVARCHAR(256),")
        .append(COLUMN_DATA)
        .append(" text")
        .append(")")
        .toString();

    public static final String[] COLUMNS = new String[]{COLUMN_ID, COLUMN_DEVID, COLUMN_DATA};

    public static final int DEFAULT_ERROR_CODE = -1;

    public static final int EMPTY_SIZE = 0;

    /**
     * Set by open and cleared by close within each call; every method checks it for null right
     * after open.
     */
    public SQLiteDatabase mDb;

    public DataBaseHelper mDbHelper;

    /**
     * constructors
     *
     */
    public ExtendDataManager() {
        // Uses the application context from AppEnvironment to obtain the helper that open and
        // close work through.
        mDbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);
    }

    /**
     * Close DB.
     */
    private void close() {
        if (null != mDbHelper) {
            mDbHelper.closeDatabase();
        }
        mDb = null;
    }

    private ContentValues getContentValue(ExtendDataTable extendData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DEVID, extendData.getDevId());
        values.put(COLUMN_DATA, extendData.getData());

        return values;
    }

    /**
     * Open DB.
     */
    private void open() {
        if (null != mDbHelper) {
            // getDatabase may leave mDb null, and each caller checks for that before using it.
            mDb = mDbHelper.getDatabase();
        }
    }

    /**
     * insertOrUpdate
     *
     * @param extendData extendData
     * @return long
     */
    public long insertOrUpdate(ExtendDataTable extendData) {
        // A null record returns -1 without touching the database.
        if (null == extendData) {
            return DEFAULT_ERROR_CODE;
        }
        Cursor cursor = null;
        try {
            open();
            if (null == mDb) {
                Logger.debug(true, TAG, " ExtendDataManager | insert() mDb = null");
                return DEFAULT_ERROR_CODE;
            }
            long count;

            String whereClause = COLUMN_DEVID + " = ? ";
            String devId = extendData.getDevId();
            String[] whereArgs = {devId};
            // This lookup decides the branch below: a device id with no row is inserted, and one
            // that already has a row is updated.
            cursor = mDb.query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs, null, null, null);

            ContentValues values = getContentValue(extendData);
            // The returned count means different things per branch. For example, a new device gets
            // the new row id from insert (or -1 on failure), while an existing device gets the
            // number of rows changed, such as 1.
            if (null == cursor || EMPTY_SIZE == cursor.getCount()) {
                count = mDb.insert(DATABASE_TABLE, null, values);
                Logger.debug(true, TAG, " ExtendDataManager | insert() count = ", count);
            } else {
                count = mDb.update(DATABASE_TABLE, values, whereClause, whereArgs);
                Logger.debug(true, TAG, " ExtendDataManager | update() count = ", count);
            }
            return count;
        } catch (SQLiteException exp) {
            Logger.error(true, TAG, " ExtendDataManager | insert() SQLiteException");
            return DEFAULT_ERROR_CODE;
        } finally {
            // The finally block also runs on the early return when mDb is null, so close is called
            // on every path.
            closeCursor(cursor);
            close();
        }
    }

    /**
     * get
     *
     * @param devId devId
     * @return ExtendDataTable
     */
    public ExtendDataTable get(String devId) {
        String whereClause = COLUMN_DEVID + " = ? ";
        String[] whereArgs = {devId};
        Cursor cursor = null;
        try {
            open();
            if (null == mDb) {
                Logger.info(true, TAG, new Object[]{" ExtendDataTable | get() mDb = null"});
                return null;
            }
            cursor =
                mDb.query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs, null, null, null);
            // A missing or empty result yields null before any row is read.
            if (null == cursor || EMPTY_SIZE == cursor.getCount()) {
                Logger.info(true, TAG, new Object[]{" ExtendDataTable | get() not found"});
                return null;
            }
            ExtendDataTable smartLive = null;
            // The loop returns on the first row, so if several rows share a device id, the later
            // ones are ignored.
            while (cursor.moveToNext()) {
                smartLive = new ExtendDataTable();
                // Every column read here is in COLUMNS, so getColumnIndex finds each of them in
                // the cursor.
                smartLive.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                smartLive.setDevId(cursor.getString(cursor.getColumnIndex(COLUMN_DEVID)));
                smartLive.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));
                return smartLive;
            }
        } catch (SQLiteException exp) {
            Logger.error(true, TAG, " ExtendDataManager | get() SQLiteException ");
        } finally {
            closeCursor(cursor);
            close();
        }
        // Reached only after an SQLiteException, because every other path has already returned.
        return null;
    }

    private void closeCursor(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }
}
