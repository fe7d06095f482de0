/*
 * Keeps key/value records, identified by id, name, key and homeId, in one SQLite table, and
 * AES-encrypts each value before it is written. Each public method gets the database from the
 * shared helper through open(), checks mDb for null, and releases it through close() in a finally
 * block once its work has started. Rows are matched by a where clause built only from the
 * non-empty identifying fields. buildWhereArgs produces that clause for update and for the insert
 * fallback, which turns a failed insert into an update of the matching rows.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;

import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseHelper;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数据管理类
 *
 */
public class CustomerDataManager {
    /**
     * Static, so the guarded insert and delete calls are serialized across every instance of this
     * class in the process, not just within one manager.
     */
    public static final Object LOCK_OBJECT = new Object();

    /**
     * 错误码
     */
    public static final int ERROR_CODE = -1;

    /**
     * 空的长度
     */
    public static final int EMPTY_LENGTH = 0;

    /**
     * 数据库表的名字
     */
    public static final String DATABASE_TABLE = "CustomerDataTable";

    public static final String TAG = CustomerDataManager.class.getSimpleName();

    /**
     * Data base helper instance
     */
    public DataBaseHelper mDbHelper = DataBaseHelper.getInstance(AppEnvironment.appContext);

    /**
     * SQLiteDatabase instance
     */
    public SQLiteDatabase mDb;

    /**
     * Appended after a column name so the value is bound from the args array as a ? placeholder
     * rather than spliced into the SQL text.
     */
    public static final String DATA_BASE_EQUAL = " = ?";

    /**
     * The surrounding spaces keep joined conditions readable by SQLite, e.g. "id = ? and name =
     * ?".
     */
    public static final String DATA_BASE_AND = " and ";

    /**
     * 数据表中的字段
     */
    public static final String COLUMN_ID = "_id";

    /**
     * Caller-supplied identifier, separate from the autoincrement _id primary key.
     */
    public static final String COLUMN_DATAID = "id";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_KEY = "key";

    /**
     * Holds the ciphertext produced by getContentValues, not the plain value.
     */
    public static final String COLUMN_VALUE = "value";

    public static final String COLUMN_HOMEID = "homeId";

    /** 查询数据时指定的字段 */
    public static final String[] COLUMNS = new String[]{
            COLUMN_ID, COLUMN_DATAID, COLUMN_NAME, COLUMN_KEY, COLUMN_VALUE, COLUMN_HOMEID
    };

    /** 建表语句 */
    public static final String CREATE_TABLE_SQL = "create table " + " IF NOT EXISTS " + DATABASE_TABLE + "("
            + COLUMN_ID + " integer primary key autoincrement," + COLUMN_DATAID + " NVARCHAR(128)," + COLUMN_NAME
            + " NVARCHAR(128)," + COLUMN_KEY + " NVARCHAR(128) ," + COLUMN_VALUE + " text," + COLUMN_HOMEID
            + " NVARCHAR(128)" + ")";

    /**
     * Callers must test mDb for null right after this, because every public method treats null as
     * the database being unavailable.
     */
    private void open() {
        mDb = mDbHelper.getDatabase();
    }

    /**
     * Clearing mDb means a later call cannot reuse the closed handle without calling open() again.
     */
    private void close() {
        mDbHelper.closeDatabase();
        mDb = null;
    }

    /**
     * 删除表中全部数据
     *
     */
    public int delete() {
        Logger.info(false, TAG, new Object[]{" CustomerDataManager | delete() enter --------- "});
        // Starting at ERROR_CODE makes any path that never reaches the delete return -1.
        int count = ERROR_CODE;
        try {
            open();
            if (mDb == null) {
                Logger.info(true, TAG, new Object[]{" CustomerDataManager | delete() mDb = null"});
                return ERROR_CODE;
            }
            // A null where clause with null args makes SQLite delete every row, and the returned
            // count is the number of rows removed.
            String whereClause = null;
            String[] whereArgs = null;
            synchronized (LOCK_OBJECT) {
                count = mDb.delete(DATABASE_TABLE, whereClause, whereArgs);
                Logger.info(true, TAG, new Object[]{" CustomerDataManager | delete() count = ",
                        count,
                        " Delete rule information !!!"});
            }
        } catch (SQLiteException e) {
            count = ERROR_CODE;
            Logger.error(true, TAG, " CustomerDataManager | delete() SQLiteException");
        } finally {
            close();
        }
        return count;
    }

    /**
     * 插入数据库操作
     *
     */
    public void insert(List<CustomerDataTable> dataTableList) {
        // A null or empty list returns before open(), so the database is neither opened nor
        // closed.
        if (dataTableList == null || dataTableList.isEmpty()) {
            return;
        }
        open();
        if (mDb == null) {
            Logger.info(true, TAG, new Object[]{" insert() mDb = null"});
            return;
        }
        // The whole batch runs in one transaction. If any row's insert rethrows an
        // SQLiteException, setTransactionSuccessful is skipped, endTransaction rolls back every
        // row of the batch, and the failure is only logged.
        mDb.beginTransaction();
        try {
            try {
                for (CustomerDataTable dataTable : dataTableList) {
                    insert(dataTable, mDb);
                }
                mDb.setTransactionSuccessful();
            } catch (SQLiteException e) {
                Logger.error(true, TAG, " insert() SQLiteException");
            }
        } finally {
            // endTransaction has to run before close(), because close() sets mDb to null.
            if (mDb != null) {
                mDb.endTransaction();
            }
            close();
        }
    }

    /**
     * 数据库表更新操作
     *
     */
    public void update(CustomerDataTable dataTabl) {
        if (dataTabl == null) {
            return;
        }
        try {
            open();
            if (mDb != null) {
                // Example: with id "a" and homeId "h" set and name and key empty, the builder
                // becomes "id = ? and homeId = ?" and whereArgsArr is ["a", "h"].
                final StringBuilder whereArgsBuilder = new StringBuilder(10);

                // 获取where后跟的参数的内容
                String[] whereArgsArr = buildWhereArgs(whereArgsBuilder, dataTabl);
                // The identifying fields used in the filter are also put into the values, so the
                // matched columns are rewritten with the same text. An empty value leaves the
                // stored value unchanged.
                ContentValues args = getContentValues(dataTabl);

                mDb.update(DATABASE_TABLE, args, whereArgsBuilder.toString(), whereArgsArr);
            } else {
                Logger.info(true, TAG, new Object[]{" update() mDb = null"});
            }
        } catch (SQLiteException e) {
            Logger.error(true, TAG, " update() SQLiteException");
        } finally {
            close();
        }
    }

    /**
     * Appends one "column = ?" condition for each non-empty field, in the fixed order id, name,
     * key, homeId, to the caller's builder, which serves as an output parameter. The returned args
     * follow the same order so each placeholder lines up with its value.
     */
    private String[] buildWhereArgs(final StringBuilder whereArgsBuilder, CustomerDataTable dataTabl) {
        List<String> whereArgs = new ArrayList<>(10);
        // 过滤添加，保持原来参数的内容
        if (!TextUtils.isEmpty(dataTabl.getId())) {
            whereArgsBuilder.append(COLUMN_DATAID);
            whereArgsBuilder.append(DATA_BASE_EQUAL);
            whereArgs.add(dataTabl.getId());
        }
        if (!TextUtils.isEmpty(dataTabl.getName())) {
            // The builder's length shows whether an earlier condition was written, and the " and "
            // separator is only needed in that case.
            if (whereArgsBuilder.length() > 0) {
                whereArgsBuilder.append(DATA_BASE_AND);
                whereArgsBuilder.append(COLUMN_NAME);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            } else {
                whereArgsBuilder.append(COLUMN_NAME);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            }
            whereArgs.add(dataTabl.getName());

        }
        if (!TextUtils.isEmpty(dataTabl.getKey())) {
            if (whereArgsBuilder.length() > 0) {
                whereArgsBuilder.append(DATA_BASE_AND);
                whereArgsBuilder.append(COLUMN_KEY);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            } else {
                whereArgsBuilder.append(COLUMN_KEY);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            }
            whereArgs.add(dataTabl.getKey());
        }
        if (!TextUtils.isEmpty(dataTabl.getHomeId())) {
            if (whereArgsBuilder.length() > 0) {
                whereArgsBuilder.append(DATA_BASE_AND);
                whereArgsBuilder.append(COLUMN_HOMEID);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            } else {
                whereArgsBuilder.append(COLUMN_HOMEID);
                whereArgsBuilder.append(DATA_BASE_EQUAL);
            }
            whereArgs.add(dataTabl.getHomeId());
        }
        return whereArgs.toArray(new String[0]);
    }

    /**
     * A unique index over id, name, key and homeId; while it exists, inserting a duplicate of
     * those four makes insertOrThrow fail, and the private insert then falls back to an update.
     */
    public static final String ALTER_UNION_UNIQUE = "create unique index identify on " + DATABASE_TABLE + "("
            + COLUMN_DATAID + "," + COLUMN_NAME + "," + COLUMN_KEY + "," + COLUMN_HOMEID + ")";

    /**
     * Only non-empty fields are put. On insert, a missing column stays null; on update, it keeps
     * its stored value. A non-empty value is encrypted by AesCryptUtils before storage.
     */
    private ContentValues getContentValues(CustomerDataTable dataTable) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(dataTable.getId())) {
            contentValues.put(COLUMN_DATAID, dataTable.getId());
        }
        if (!TextUtils.isEmpty(dataTable.getName())) {
            contentValues.put(COLUMN_NAME, dataTable.getName());
        }
        if (!TextUtils.isEmpty(dataTable.getKey())) {
            contentValues.put(COLUMN_KEY, dataTable.getKey());
        }
        if (!TextUtils.isEmpty(dataTable.getHomeId())) {
            contentValues.put(COLUMN_HOMEID, dataTable.getHomeId());
        }
        if (!TextUtils.isEmpty(dataTable.getValue())) {
            contentValues.put(COLUMN_VALUE, AesCryptUtils.aesEncrypt(dataTable.getValue()));
        }
        return contentValues;
    }

    /**
     * Tries a plain insert first. On SQLiteException it looks for rows matching the non-empty
     * identifying fields and overwrites them with the new values; if none match, it rethrows the
     * original exception so the batch transaction is rolled back.
     */
    private void insert(CustomerDataTable dataTabl, SQLiteDatabase db) {
        // 得到相应的值
        ContentValues initialValues = getContentValues(dataTabl);

        try {
            synchronized (LOCK_OBJECT) {
                // 插入相关表
                db.insertOrThrow(DATABASE_TABLE, null, initialValues);
            }
        } catch (SQLiteException e) {
            Logger.error(false, TAG, " insert() SQLiteException ");
            // 通过查询来进行相应的处理
            final StringBuilder whereArgsBuilder = new StringBuilder(10);

            // 获取where后跟的参数的内容
            String[] whereArgsArr = buildWhereArgs(whereArgsBuilder, dataTabl);

            // The cursor is only used for its row count, to decide between updating and
            // rethrowing.
            Cursor cursor = db.query(DATABASE_TABLE, COLUMNS, whereArgsBuilder.toString(), whereArgsArr, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Example: a row with id "a" and key "k" exists and inserting the same id and key
                // fails; the count is 1, so that row's value is replaced by the new ciphertext.
                db.update(DATABASE_TABLE, initialValues, whereArgsBuilder.toString(), whereArgsArr);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // Rethrown only after the cursor is closed, so the failure reaches the transaction
                // in the list insert.
                throw e;
            }
        }
    }

    /**
     * 删除部分数据
     *
     */
    public void delete(String id, String homeId) {
        // Example: id "a" with an empty homeId gives the clause "id = ?" and the args ["a"];
        // setting both gives "id = ? and homeId = ?".
        try {
            open();
            if (mDb != null) {
                // 过滤拼装sql
                final StringBuilder whereArgsBuilder = new StringBuilder(10);
                List<String> whereArgsList = new ArrayList<>(10);

                if (!TextUtils.isEmpty(id)) {
                    whereArgsBuilder.append(COLUMN_DATAID);
                    whereArgsBuilder.append(DATA_BASE_EQUAL);
                    whereArgsList.add(id);
                }
                if (!TextUtils.isEmpty(homeId)) {
                    // EMPTY_LENGTH means no id condition was written, so homeId starts the clause
                    // without " and ".
                    if (whereArgsBuilder.length() <= EMPTY_LENGTH) {
                        whereArgsBuilder.append(COLUMN_HOMEID);
                        whereArgsBuilder.append(DATA_BASE_EQUAL);
                    } else {
                        whereArgsBuilder.append(DATA_BASE_AND);
                        whereArgsBuilder.append(COLUMN_HOMEID);
                        whereArgsBuilder.append(DATA_BASE_EQUAL);
                    }
                    whereArgsList.add(homeId);
                }
                String[] whereArgs = whereArgsList.toArray(new String[0]);

                synchronized (LOCK_OBJECT) {
                    mDb.delete(DATABASE_TABLE, whereArgsBuilder.toString(), whereArgs);
                }
            } else {
                Logger.info(true, TAG, new Object[]{" delete() mDb = null"});
            }
        } catch (SQLiteException e) {
            // Failures are only logged; this method returns nothing, so the caller is not told
            // whether rows were removed.
            Logger.error(true, TAG, " delete() SQLiteException ");
        } finally {
            close();
        }
    }
}
