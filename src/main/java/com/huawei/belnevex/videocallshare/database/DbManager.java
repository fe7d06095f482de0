package com.huawei.belnevex.videocallshare.database;

import android.content.Context;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.database.table.DaoMaster;
import com.huawei.belnevex.videocallshare.database.table.DaoSession;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import org.greenrobot.greendao.database.Database;

/**
 * database manager
 */
public class DbManager {
    public static final String TAG = DbManager.class.getSimpleName();

    /**
     * This is the first version of the database when the database is created
     */
    public static final int DB_FIRST_VERSION = 1;

    /**
     * DB name of the database storage data
     */
    public static final String DB_NAME = "data.db";

    public StableOpenHelper mDbHelper;

    public DaoSession daoSession;

    public DbManager() {
    }

    /**
     * Initialization add variables that need to be encapsulated in here
     */
    private static class DbManagerHolder {
        /**
         * Created on the first getInstance call. JVM class initialization makes the creation
         * happen once.
         */
        public static DbManager sInstance = new DbManager();
    }

    public static DbManager getInstance() {
        return DbManagerHolder.sInstance;
    }

    /**
     * Get DaoSession
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        // Falls back to initializing with BaseApplication.sContext when init was never called, and
        // logs it as an error.
        if (daoSession == null) {
            LogUtil.e(TAG, "GreenDAO hasn't been initialized");
            init(BaseApplication.sContext);
        }
        return daoSession;
    }

    /**
     * To initialize a database connection, the database connection needs to be initialized when the app is opened.
     *
     * @param context Context
     */
    public void init(Context context) {
        LogUtil.d(TAG, "initialize DB");
        // Each call to init opens a new helper and session, replacing the previous ones.
        mDbHelper = new StableOpenHelper(context, DB_NAME, null);
        Database db = mDbHelper.getWritableDb();
        DaoMaster master = new DaoMaster(db);
        // Writes 5 to shared preferences on every init, separately from DB_FIRST_VERSION.
        SharedPreferencesUtil.saveDbVersion(context, 5);
        daoSession = master.newSession();
    }

}
