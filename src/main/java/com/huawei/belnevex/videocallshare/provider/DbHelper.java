/*
 * Creates and opens the call.db SQLite database that CallStatusProvider reads and writes, with a
 * single callstatus table.
 */
package com.huawei.belnevex.videocallshare.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.belnevex.videocallshare.util.LogUtil;

public class DbHelper extends SQLiteOpenHelper {
    public static final String TAG = DbHelper.class.getSimpleName();

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "call.db";

    public static final String CALL_STATUS_TABLE_NAME = "callstatus";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "DbHelper onCreate");
        if (db == null) {
            LogUtil.e(TAG, "db handle is null");
            return;
        }
        // id is the primary key, so the row that updateStatus addresses is identified by
        // STATUS_ID.
        db.execSQL("CREATE TABLE IF NOT EXISTS callstatus(id INTEGER PRIMARY KEY, status INTEGER)");
        // Seeds row id 0 with status 0, the values of STATUS_ID and STATUS_IDLE, so the provider
        // has a row to update from the start.
        db.execSQL("insert into callstatus values(?,?)", new Object[]{0,0});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
