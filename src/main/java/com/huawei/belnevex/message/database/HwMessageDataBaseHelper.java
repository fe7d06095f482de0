/*
 * Keeps one SQLite database with a single search-history table behind a shared helper that
 * getInstance creates on first use. SQLiteOpenHelper calls onCreate on first open to run the
 * create-table text from createTableSql and label the database and journal files; onUpgrade only
 * relabels them. Callers pair acquireDatabase with releaseDatabase, and a count kept under LOCK
 * opens the writable database on the first acquire and closes it after the last release.
 */
package com.huawei.belnevex.message.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log2.Logger;
import app.image.yuv.FileLabelSetter;
import app.log.Helpers;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Create a database for HiMessage to store information
 *
 */
public class HwMessageDataBaseHelper extends SQLiteOpenHelper {
    public static final String TAG = HwMessageDataBaseHelper.class.getSimpleName();

    private static final String DB_NAME = "MessageSearchHistory.db";

    private static final int DB_VERSION = 1;

    /**
     * Guards the creation of the singleton, the open step in acquireDatabase and the close step in releaseDatabase.
     */
    public static final Object LOCK = new Object();

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built helper published
     * by another thread.
     */
    public static volatile HwMessageDataBaseHelper instance = null;

    public AtomicInteger openCount = new AtomicInteger();

    public SQLiteDatabase database;

    public HwMessageDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * get HwMessageDataBaseHelper object
     *
     * @param context Context
     * @return HwMessageDataBaseHelper object instance
     */
    public static HwMessageDataBaseHelper getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing helper and ignore
        // their argument.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HwMessageDataBaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            if (db == null) {
                Logger.error(true, TAG, "param db is null,method return");
                return;
            }

            // If execSQL throws, the catch below logs it and skips the labelling steps; the
            // exception is not rethrown.
            db.execSQL(createTableSql());
            // 设置S2安全标签
            String dbPath = db.getPath();
            FileLabelSetter.setFileLabel(dbPath, "S2", 0);
            FileLabelSetter.setFileLabel(dbPath + "-journal", "S2", 0);
        } catch (SQLException e) {
            Logger.error(false, TAG, "create db meet exception!");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.info(true, TAG, "version upgrade");
        // No schema change is made here; an upgrade only reapplies the labels to the database file
        // and its journal file.
        if (sqLiteDatabase != null) {
            // 设置S2安全标签
            String dbPath = sqLiteDatabase.getPath();
            FileLabelSetter.setFileLabel(dbPath, "S2", 0);
            FileLabelSetter.setFileLabel(dbPath + "-journal", "S2", 0);
        }
    }

    public final String createTableSql() {
        // 15 is only the starting capacity; the builder grows as the table name and column
        // definitions are appended.
        StringBuilder createTableSql = new StringBuilder(15);
        createTableSql.append("create")
                .append(" table ")
                .append(" IF NOT EXISTS ")
                .append("SearchHistoryTable")
                .append("(");

        Helpers.appendAll(createTableSql, "_id", " integer primary key autoincrement,", "thread_id", " long,");
        Helpers.appendAll(createTableSql, "body", " NVARCHAR(1024) not null,", "date", " long");
        createTableSql.append(")");
        return createTableSql.toString();
    }

    /**
     * get SQLiteDatabase instance
     *
     * @return SQLiteDatabase instance
     */
    public SQLiteDatabase acquireDatabase() {
        synchronized (LOCK) {
            // Only the step from 0 to 1 opens the database, and later acquires return the same
            // object. A release without a matching acquire leaves the count below zero, so the
            // next acquire does not reach 1 and does not open it.
            if (this.openCount.incrementAndGet() == 1) {
                this.database = this.getWritableDatabase();
            }
            return this.database;
        }
    }

    /**
     * release SQLiteDatabase instance
     */
    public void releaseDatabase() {
        synchronized (LOCK) {
            // Closing happens only when the count is back at 0, and the field is cleared so the
            // next first acquire opens it again.
            if (this.openCount.decrementAndGet() == 0) {
                if (this.database != null) {
                    this.database.close();
                    this.database = null;
                }
            }
        }
    }
}
