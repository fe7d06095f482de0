/*
 * Opens the SQLite file feedback_upload.db at schema version 2 through SQLiteOpenHelper, which
 * calls onCreate or onUpgrade the first time a readable or writable database is requested. On
 * creation, building the table is left to FeedbackLogDatabase.createTable and the file is then
 * labelled with FileLabelSetter. On upgrade, four columns are added to feedback_log_upload and the
 * label is applied again.
 */
package com.huawei.smarthome.homeservice.feedback.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log2.Logger;
import app.feedback.database.FeedbackLogDatabase;
import app.image.yuv.FileLabelSetter;

/**
 * 日志上传的数据库
 *
 */
public class UploadDatabaseHelper extends SQLiteOpenHelper {
    private static final String UPLOAD_TABLE_NAME = "feedback_upload.db";

    public UploadDatabaseHelper(Context context) {
        // The version 2 given here is compared with the version stored in the file, and an older
        // file makes SQLiteOpenHelper call onUpgrade.
        super(context, UPLOAD_TABLE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug(true, UPLOAD_TABLE_NAME, "BaseDataChanged onCreate");
        FeedbackLogDatabase.createTable(db);
        if (db != null) {
            String path = db.getPath();
            FileLabelSetter.setFileLabel(path, "S2", 0);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) {
            return;
        }

        try {
            // The four ALTER statements run regardless of oldVersion. If one throws, the
            // SQLException is caught and logged, the remaining columns are not added, and the file
            // label is not reapplied.
            db.execSQL("alter table feedback_log_upload ADD COLUMN filePath NVARCHAR(256);");
            db.execSQL("alter table feedback_log_upload ADD COLUMN taskCreateTime Long;");
            db.execSQL("alter table feedback_log_upload ADD COLUMN feedBackPackageName NVARCHAR(256);");
            db.execSQL("alter table feedback_log_upload ADD COLUMN transactionId Long;");
            String path = db.getPath();
            FileLabelSetter.setFileLabel(path, "S2", 0);
        } catch (SQLException exception) {
            Logger.error(true, UPLOAD_TABLE_NAME, "onUpgrade:invalid table feedback_log_upload");
        }
    }
}
