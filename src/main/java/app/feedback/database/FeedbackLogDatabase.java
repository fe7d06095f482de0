/*
 * Stores and reads records of feedback log files awaiting upload in the SQLite table
 * feedback_log_upload. createTable builds the schema. insertLog and deleteLog open a writable
 * database through UploadDatabaseHelper and delegate to insertRow and deleteRow. queryAllLogs
 * reads every row back into LogUploadInfo objects. Each of those three public operations
 * synchronizes on the shared lock and opens and closes its own helper, so no connection is held
 * between calls.
 */
package app.feedback.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.log.Helpers;

import com.huawei.smarthome.homeservice.feedback.database.UploadDatabaseHelper;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈日志数据库操作类
 *
 */
public final class FeedbackLogDatabase implements BaseColumns {
    public static final String TAG = "a";

    /**
     * Shared by insertLog, deleteLog and queryAllLogs so they run one at a time within this
     * process; createTable, insertRow and deleteRow do not take it.
     */
    public static final Object lock = new Object();

    /**
     * 创建日志数据表
     *
     * @param db 数据库
     */
    public static void createTable(SQLiteDatabase db) {
        // 10 is only the builder's initial capacity; the pieces assemble into a table with _id as
        // an autoincrement primary key plus filePath, feedBackPackageName, transactionId and
        // taskCreateTime.
        StringBuilder sql = new StringBuilder(10);
        sql.append("create table if not exists ").append("feedback_log_upload").append("(").append("_id");
        Helpers.appendFourStrings(sql, " integer primary key autoincrement,", "filePath",
                " NVARCHAR(256),", "feedBackPackageName");
        Helpers.appendFourStrings(sql, " NVARCHAR(256),", "transactionId", " Long,", "taskCreateTime");
        sql.append(" Long").append(")");
        // A null db skips execution silently, and an SQLException is logged and swallowed, so
        // callers cannot tell whether the table exists.
        if (db != null) {
            try {
                db.execSQL(sql.toString());
            } catch (SQLException e) {
                Logger.error(true, TAG, "create table error");
            }
        }
    }

    /**
     * 插入日志
     *
     * @param info 日志路径实体
     * @return 新记录的行号，失败时为-1
     */
    public static long insertLog(LogUploadInfo info) {
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = null;
            UploadDatabaseHelper uploadDatabaseHelper = new UploadDatabaseHelper(AppEnvironment.appContext);
            // Stays -1 on an SQLiteException; insertRow also returns -1 for null input, the same
            // value SQLiteDatabase.insert returns on failure.
            long result = -1;
            try {
                sqLiteDatabase = uploadDatabaseHelper.getWritableDatabase();
                result = insertRow(sqLiteDatabase, info);
            } catch (SQLiteException e) {
                Logger.error(true, TAG, "insert table feedback_log_upload Error!");
            } finally {
                // The database and the helper are both closed on every path, so each call starts
                // from a fresh connection.
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
                uploadDatabaseHelper.close();
            }
            return result;
        }
    }

    /**
     * 删除日志
     *
     * @param info 日志路径实体
     */
    public static void deleteLog(LogUploadInfo info) {
        synchronized (lock) {
            UploadDatabaseHelper databaseHelper = new UploadDatabaseHelper(AppEnvironment.appContext);
            // try-with-resources closes the database before the finally block closes the helper.
            try (SQLiteDatabase db = databaseHelper.getWritableDatabase()) {
                deleteRow(db, info);
            } catch (SQLiteException e) {
                Logger.error(true, TAG, "delete table feedback_log_upload Error!");
            } finally {
                databaseHelper.close();
            }
        }
    }

    /**
     * 插入记录行
     *
     * @param db SQLite数据库
     * @param info 日志路径实体
     */
    public static long insertRow(SQLiteDatabase db, LogUploadInfo info) {
        if (db == null || info == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("feedBackPackageName", info.getFeedbackPackageName());
        values.put("transactionId", info.getId());
        values.put("filePath", info.getFilePath());
        // taskCreateTime is stamped here with the current wall-clock milliseconds, not read from
        // info; transactionId comes from info.getId().
        values.put("taskCreateTime", System.currentTimeMillis());
        return db.insert("feedback_log_upload", null, values);
    }

    /**
     * 删除记录行
     *
     * @param db 数据库
     * @param info 日志路径实体
     */
    public static void deleteRow(SQLiteDatabase db, LogUploadInfo info) {
        if (db == null || info == null) {
            return;
        }
        int deletedID;
        // Rows are matched on the _id primary key by info.getTaskId(), not by transactionId;
        // SQLite column names ignore case, so "_ID" matches "_id", and queryAllLogs fills taskId
        // from _id, so objects it returns can be deleted this way.
        deletedID = db.delete("feedback_log_upload", "_ID = ?",
                new String[]{String.valueOf(info.getTaskId())});
        // Zero deleted rows, meaning no row with that id, is only logged with the id masked; no
        // exception is raised.
        if (deletedID <= 0) {
            Logger.error(true, TAG, " delete id = ",
                    AppUtils.maskSensitive(String.valueOf(info.getTaskId())));
        }
    }

    /**
     * 获取所有上传日志
     *
     * @return 日志集合实例
     */
    public static List<LogUploadInfo> queryAllLogs() {
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = null;
            UploadDatabaseHelper db = new UploadDatabaseHelper(AppEnvironment.appContext);
            // 100 is an initial capacity, not a limit on the number of rows.
            List<LogUploadInfo> logUploadInfoList = new ArrayList<>(100);
            try {
                sqLiteDatabase = db.getReadableDatabase();
                if (sqLiteDatabase != null) {
                    String[] columns = new String[5];
                    columns[0] = _ID;
                    columns[1] = "filePath";
                    columns[2] = "taskCreateTime";
                    columns[3] = "feedBackPackageName";
                    columns[4] = "transactionId";
                    Cursor cursor = sqLiteDatabase.query("feedback_log_upload", columns, null, null,
                            null, null, null);
                    if (cursor != null) {
                        int idIndex = cursor.getColumnIndex(_ID);
                        int filePathIndex = cursor.getColumnIndex("filePath");
                        int startTimeIndex = cursor.getColumnIndex("taskCreateTime");
                        int packageNameIndex = cursor.getColumnIndex("feedBackPackageName");
                        int transactionIdIndex = cursor.getColumnIndex("transactionId");
                        // If the _id column were not found, idIndex would be -1 and the loop would
                        // end before reading any row.
                        while (cursor.moveToNext() && idIndex >= 0) {
                            LogUploadInfo uploadInfo = new LogUploadInfo();
                            // _id is read as a String, so taskId holds the decimal row id, e.g.
                            // "7".
                            uploadInfo.setTaskId(cursor.getString(idIndex));
                            uploadInfo.setFilePath(cursor.getString(filePathIndex));
                            uploadInfo.setStartTime(cursor.getLong(startTimeIndex));
                            uploadInfo.setFeedbackPackageName(cursor.getString(packageNameIndex));
                            uploadInfo.setId(cursor.getLong(transactionIdIndex));
                            logUploadInfoList.add(uploadInfo);
                        }
                        cursor.close();
                    }
                }
            } catch (SQLiteException e) {
                Logger.error(true, TAG, "query table feedback_log_upload all column Error");
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
                db.close();
            }
            // On a query error the method returns whatever was collected before it, possibly an
            // empty list, and never null.
            return logUploadInfoList;
        }
    }
}
