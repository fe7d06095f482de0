/*
 * Owns the SQLite file LogInfoTable.db that holds both the event log table and the device-control
 * timeout table, and shares one connection by reference count. acquireDatabase opens it for the
 * first holder and releaseDatabase closes it after the last, both under one lock, so each acquire
 * needs exactly one release, failure paths included. Creating, upgrading or downgrading the file
 * also passes the database and journal paths to FileLabelSetter.
 */
package app.eventdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log2.Logger;
import app.image.yuv.FileLabelSetter;

import java.util.concurrent.atomic.AtomicInteger;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final String logTag = "f";

    public AtomicInteger referenceCount = new AtomicInteger();

    public SQLiteDatabase database;

    public final static Object lock = new Object();

    public static volatile EventDatabaseHelper instance = null;

    public EventDatabaseHelper(Context context) {
        // Schema version 2; onUpgrade and onDowngrade only log and relabel, so changing this
        // number alters no table.
        super(context, "LogInfoTable.db", null, 2);
    }


    /**
     * Only the first caller's context is used; later calls get that same instance whatever context
     * they pass.
     */
    public static EventDatabaseHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new EventDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logInfo(false, logTag, "DataBase onCreate");
        if (null != db) {
            db.execSQL(EventLogManager.createTableSql);
            db.execSQL(DeviceControlTimeoutTable.createTableSql);

            //设置数据库文件及其journal文件的标签
            FileLabelSetter.setFileLabel(db.getPath(), "S2", 0);
            FileLabelSetter.setFileLabel(db.getPath() + "-journal", "S2", 0);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo(false, logTag, "DataBase onUpgrade oldVersion=", oldVersion,
                "newVersion=", newVersion);

        //设置数据库文件及其journal文件的标签
        if (null != db) {
            FileLabelSetter.setFileLabel(db.getPath(), "S2", 0);
            FileLabelSetter.setFileLabel(db.getPath() + "-journal", "S2", 0);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo(false, logTag, "DataBase onDowngrade oldVersion=", oldVersion, "newVersion=", newVersion);

        //设置数据库文件及其journal文件的标签
        if (null != db) {
            FileLabelSetter.setFileLabel(db.getPath(), "S2", 0);
            FileLabelSetter.setFileLabel(db.getPath() + "-journal", "S2", 0);
        }

    }

    public SQLiteDatabase acquireDatabase() {
        synchronized (lock) {
            // The count is raised before opening, so if getWritableDatabase throws it stays raised
            // until the caller's release runs.
            if (referenceCount.incrementAndGet() == 1) {
                database = this.getWritableDatabase();
            }
            return database;
        }

    }

    public void releaseDatabase() {
        synchronized (lock) {
            // When the count reaches 0 the connection is closed and the field nulled, so the next
            // acquire reopens it.
            if (referenceCount.decrementAndGet() == 0 && database != null) {
                database.close();
                database = null;
            }
        }
    }
}
