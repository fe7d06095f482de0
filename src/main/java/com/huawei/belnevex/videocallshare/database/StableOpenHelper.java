/*
 * Opens the greenDAO database and, on a version upgrade, drops every table and recreates it.
 * Stored rows are discarded rather than migrated.
 */
package com.huawei.belnevex.videocallshare.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.belnevex.videocallshare.database.table.DaoMaster;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import org.greenrobot.greendao.database.Database;

public class StableOpenHelper extends DaoMaster.OpenHelper {
    public static final String TAG = StableOpenHelper.class.getSimpleName();

    public StableOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, "Upgrade from version " + oldVersion + " to " + newVersion);
        // Dropping with ifExists true tolerates absent tables. Creating with ifNotExists false
        // works because every table has just been dropped.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}
