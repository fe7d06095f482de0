/*
 * Builds smarthome.db through SQLiteOpenHelper from the CREATE statements each table class
 * exposes. getInstance hands out one helper per process, and getDatabase and closeDatabase share a
 * synchronized use count that guards a single connection.
 */
package com.huawei.smarthome.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log2.Logger;

import com.huawei.smarthome.common.db.dbmanager.DeviceVersionInfoDataTableManager;
import com.huawei.smarthome.common.db.dbtable.CustomerDataManager;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DomainManger;
import com.huawei.smarthome.common.db.dbtable.ExtendDataManager;
import com.huawei.smarthome.common.db.dbtable.GatewayLoginManager;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoManager;
import com.huawei.smarthome.common.db.dbtable.InternalStorageManger;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.LoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.MemberInfoManager;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.MessageCenterListInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.PluginApkTableManager;
import com.huawei.smarthome.common.db.dbtable.RoomInfoManager;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;
import com.huawei.smarthome.common.db.provider.DeviceProfileProvider;
import com.huawei.smarthome.common.db.provider.DeviceVersionProvider;

/**
 * The one SQLite database of the smart-home data: every table class holds its CREATE_TABLE_SQL and
 * is created here. Callers pair getDatabase with closeDatabase; the database closes when the last
 * user has closed it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String TAG = "DataBaseHelper";

    public static final String DATABASE_NAME = "smarthome.db";

    public static final int DATABASE_VERSION = 1;

    /**
     * Volatile so the double-checked test in getInstance sees a fully built helper from another
     * thread.
     */
    private static volatile DataBaseHelper instance;

    /**
     * Number of getDatabase calls not yet matched by closeDatabase; it never drops below zero.
     */
    private int openCount = 0;

    private SQLiteDatabase database;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                // The application context keeps the helper from holding on to an activity. With a
                // null context and no helper yet, nothing is built and null is returned.
                if (instance == null && context != null) {
                    instance = new DataBaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in array order inside the transaction SQLiteOpenHelper opens for
        // onCreate, so one that throws stops the rest and leaves no table behind.
        String[] createSqls = {
            InternalStorageManger.CREATE_TABLE_SQL, LoginInfoManager.CREATE_TABLE_SQL,
            HmsLoginInfoTableManager.CREATE_TABLE_SQL, IotLoginInfoManager.CREATE_TABLE_SQL,
            HomeInfoManager.CREATE_TABLE_SQL, RoomInfoManager.CREATE_TABLE_SQL, MemberInfoManager.CREATE_TABLE_SQL,
            DeviceInfoManager.CREATE_TABLE_SQL, DeviceListManager.CREATE_TABLE_SQL,
            DeviceListManager.CREATE_OTHER_DEVICE_LIST_TABLE, CustomerDataManager.CREATE_TABLE_SQL,
            ExtendDataManager.CREATE_TABLE_SQL, GatewayLoginManager.CREATE_TABLE_SQL, DomainManger.CREATE_TABLE_SQL,
            PluginApkTableManager.CREATE_TABLE_SQL, MessageCenterListInfoTableManager.CREATE_TABLE_SQL,
            MessageCenterDetailInfoTableManager.CREATE_TABLE_SQL, SurveyInfoTableManager.CREATE_TABLE_SQL,
            DeviceVersionInfoDataTableManager.CREATE_TABLE_SQL, DeviceProfileProvider.CREATE_TABLE_SQL,
            DeviceVersionProvider.CREATE_TABLE_SQL
        };
        for (String sql : createSqls) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info(true, TAG, "onUpgrade ", oldVersion, " -> ", newVersion);
        // Re-runs each CREATE statement on the existing file; no table is dropped first. It is
        // reached only when DATABASE_VERSION is raised above the stored version.
        onCreate(db);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (openCount == 0 || database == null || !database.isOpen()) {
            // Reopens when nobody holds the database or it was closed elsewhere. Example: two gets
            // give a count of 2; one close leaves 1 and the connection open; the second close
            // brings it to 0 and closes it.
            database = getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
        // An unmatched close leaves the count at zero instead of making it negative.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null && database.isOpen()) {
            database.close();
            // Cleared so the next getDatabase opens a fresh connection rather than returning a
            // closed one.
            database = null;
        }
    }
}
