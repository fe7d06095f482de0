/*
 * Owns one SQLite database per user id, holding rows of cass_file_property that store a file's
 * length and offset under a key of hash path, remote id and file path. The constructor picks the
 * storage context and tries to build the SQLiteOpenHelper. Every public operation first validates
 * its argument, then calls checkOpenHelperInvalid, which retries that build if it failed earlier.
 * Inserts add rows without checking for duplicates, updates and deletes touch every row matching
 * SELECTION, and lookups return the first matching row.
 */
package com.huawei.caas.hitrans.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.caas.common.utils.HwLogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 文件传输数据库操作类.
 */
public class TransferDataBaseHelper {
    public static final String TAG = "TransferDataBaseHelper";

    /**
     * 数据库名
     */
    public static final String DATABASE_DIR_NAME = "hitrans";
    public static final String DATABASE_NAME = "TransferDataBaseHelper.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * 大文件传输表
     */
    public static final String SEARCH_PROJECTION[] = {"file_path", "sha_file_path", "remote_id",
            "file_length", "file_offset"};
    /**
     * Shared by update, delete and find; the argument order must be hash path, remote id, file
     * path.
     */
    public static final String SELECTION = "sha_file_path=? and remote_id=? and file_path =?";
    /**
     * Positions in SEARCH_PROJECTION, which startFindFtsSql uses to read columns by index, so
     * reordering the projection requires changing these too.
     */
    public static final int FILE_PATH_INDEX = 0;
    public static final int SHA_FILE_PATH_INDEX = 1;
    public static final int REMOTE_ID_INDEX = 2;
    public static final int FILE_LENGTH_INDEX = 3;
    public static final int FILE_OFFSET_INDEX = 4;
    public Context mContext;
    public TransOpenHelper mOpenHelper;
    /**
     * Names the per-user subdirectory under the files directory's hitrans folder, so each id gets
     * its own database file.
     */
    public String mUserId;

    /**
     * 构造函数.
     *
     * @param context context.
     * @param id id.
     */
    public TransferDataBaseHelper(Context context, String id) {
        // From API 24 the database goes into device-protected storage, which the platform makes
        // available before the user first unlocks the device; a context that is already
        // device-protected is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!context.isDeviceProtectedStorage()) {
                mContext = context.createDeviceProtectedStorageContext();
            } else {
                mContext = context;
            }
        } else {
            mContext = context;
        }
        mUserId = id;
        // A failure here leaves mOpenHelper null, and creation is retried on each later operation.
        tryCreateOpenHelper();
    }

    /**
     * Logs corruption and then defers to the platform default handler; a null database is ignored.
     */
    private static class TransErrorHandler implements DatabaseErrorHandler {
        public final String mTag;
        public DefaultDatabaseErrorHandler mDefaultDatabaseErrorHandler;

        public TransErrorHandler(String tag) {
            mDefaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();
            mTag = tag;
        }

        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
            if (dbObj == null) {
                return;
            }
            HwLogUtil.w(mTag, "Corruption reported by sqlite", true);
            // The default handler deletes the corrupt database file, so the next open starts from
            // a new file and onCreate builds an empty table.
            mDefaultDatabaseErrorHandler.onCorruption(dbObj);
        }
    }

    private static class TransOpenHelper extends SQLiteOpenHelper {

        /**
         * 构造方法
         *
         * @param context 上下文
         * @param name db名称
         * @param factory Cursor匹配类
         * @param version 数据库版本号
         * @param dbError 数据库错误处理
         */
        public TransOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                int version, DatabaseErrorHandler dbError) {
            super(context, name, factory, version, dbError);
        }

        @Override
        public void onCreate(SQLiteDatabase dbObj) {
            // Runs when the database file is first created, after which its version is set to
            // DATABASE_VERSION.
            createCaasFileProperDb(dbObj);
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbObj, int oldVersion, int newVersion) {
        }

        /**
         * 创建文件属性表.
         */
        private void createCaasFileProperDb(SQLiteDatabase dbObj) {
            try {
                dbObj.execSQL("CREATE TABLE cass_file_property (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "file_path TEXT,"
                        + "sha_file_path TEXT,"
                        + "remote_id TEXT,"
                        + "file_length LONG,"
                        + "file_offset LONG"
                        + ");");
            } catch (SQLException ex) {
                // The failure is only logged, so the database opens without the table and later
                // statements on it fail.
                HwLogUtil.e(TAG, "create caas fts table fail", true);
            }
        }
    }

    private String createDataBasePath(Context context, String id) {
        String dataPath = "";
        try {
            // Builds the canonical files directory plus hitrans plus the id; on IOException the
            // empty string is returned, which tryCreateOpenHelper treats as failure.
            dataPath = new StringBuilder().append(context.getFilesDir().getCanonicalPath()).append(File.separator)
                    .append(DATABASE_DIR_NAME).append(File.separator).append(id).toString();
        } catch (IOException streamException) {
            HwLogUtil.e(TAG, "create data path error", true);
        }
        return dataPath;
    }

    /**
     * Synchronized, so concurrent first calls create at most one open helper. Constructing the
     * helper opens nothing; the file is opened or created by the first getWritableDatabase or
     * getReadableDatabase call.
     */
    private synchronized TransOpenHelper tryCreateOpenHelper() {
        if (mOpenHelper == null) {
            String fileDirPath = createDataBasePath(mContext, mUserId);
            if (TextUtils.isEmpty(fileDirPath)) {
                HwLogUtil.e(TAG, "fileDirPath is null", true);
                return null;
            }
            File dirFile = new File(fileDirPath);
            if (!dirFile.exists() && (!dirFile.mkdirs())) {
                HwLogUtil.e(TAG, "database dir mkdirs failed", true);
                return null;
            }

            // For example, id "u1" yields the files directory plus
            // hitrans/u1/TransferDataBaseHelper.db.
            String fileName = fileDirPath + File.separator + DATABASE_NAME;
            mOpenHelper = new TransOpenHelper(mContext, fileName, null, DATABASE_VERSION, new TransErrorHandler(TAG));
        }
        return mOpenHelper;
    }

    private boolean checkOpenHelperInvalid() {
        TransOpenHelper openHelper = mOpenHelper;
        // True only when there was no helper and a fresh attempt also failed, so a helper that was
        // missing since construction is rebuilt here.
        return openHelper == null && tryCreateOpenHelper() == null;
    }

    /**
     * 插入一条文件记录
     *
     * @param ftsFile ftsFile
     * @return 成功返回0，失败返回1.
     */
    public int insertFtsFileSync(CaasFtsFile ftsFile) {
        // 0 means the row was stored; 1 is returned when insert() reports failure with -1.
        if (ftsFile == null || !ftsFile.isValid()) {
            HwLogUtil.e(TAG, "params error", true);
            return 1;
        }

        if (checkOpenHelperInvalid()) {
            return 1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("file_path", ftsFile.getFilePath());
        contentValues.put("sha_file_path", ftsFile.getHashFilePath());
        contentValues.put("remote_id", ftsFile.getRemoteComId());
        contentValues.put("file_length", ftsFile.getFileLength());
        contentValues.put("file_offset", ftsFile.getFileOffset());
        // Nothing prevents a second row with the same three keys; later updates and deletes would
        // then act on all such rows, and lookups return only the first.
        long rowId = mOpenHelper.getWritableDatabase().insert("cass_file_property", null, contentValues);
        if (rowId == -1) {
            HwLogUtil.e(TAG, "insert file record failed", true);
            return 1;
        }
        return 0;
    }

    /**
     * 更新FTS任务的文件长度，进度
     * @param ftsFile ftsFile
     * @return 成功返回0，失败返回1
     */
    public int updateFtsFileSync(CaasFtsFile ftsFile) {
        if (ftsFile == null || !ftsFile.isValid()) {
            HwLogUtil.e(TAG, "input params error", true);
            return 1;
        }
        if (checkOpenHelperInvalid()) {
            return 1;
        }
        // Only length and offset change; the three key fields select the rows and are not
        // rewritten.
        ContentValues contentValues = new ContentValues();
        contentValues.put("file_length", ftsFile.getFileLength());
        contentValues.put("file_offset", ftsFile.getFileOffset());
        String shaFilePath = ftsFile.getHashFilePath();
        String remoteId = ftsFile.getRemoteComId();
        String filePath = ftsFile.getFilePath();
        String[] selectionArgs = {shaFilePath, remoteId, filePath};
        // The count of affected rows is discarded, so 0 is returned even when no row matched.
        mOpenHelper.getWritableDatabase().update("cass_file_property", contentValues,
                SELECTION, selectionArgs);
        return 0;
    }

    /**
     * 删除FTS任务数据
     * @param ftsFile ftsFile
     * @return 成功返回0，失败返回1
     */
    public int deleteFtsFileSync(CaasFtsFile ftsFile) {
        if (ftsFile == null || !ftsFile.isValid()) {
            HwLogUtil.e(TAG, "params error", true);
            return 1;
        }
        if (checkOpenHelperInvalid()) {
            return 1;
        }
        String shaFilePath = ftsFile.getHashFilePath();
        String remoteId = ftsFile.getRemoteComId();
        String filePath = ftsFile.getFilePath();
        String[] selectionArgs = {shaFilePath, remoteId, filePath};
        // As with update, 0 is returned whether zero, one or several rows were removed.
        mOpenHelper.getWritableDatabase().delete("cass_file_property", SELECTION, selectionArgs);
        return 0;
    }

    /**
     * 查询FTS任务数据
     * @param findEntity findEntity
     * @return 查询到的文件记录，不存在则为null
     */
    public CaasFtsFile findCaasFileSync(FindFtsFileEntity findEntity) {
        // An invalid key returns null with no log, the same result as a key with no match.
        if (findEntity == null || !findEntity.isValid()) {
            return null;
        }
        return startFindFtsSql(findEntity);
    }

    private CaasFtsFile startFindFtsSql(FindFtsFileEntity findEntity) {
        if (checkOpenHelperInvalid()) {
            return null;
        }
        String shaFilePath = findEntity.getShaFileTag();
        String remoteId = findEntity.getRemoteComId();
        String filePath = findEntity.getFilePath();
        String[] selectionArgs = {shaFilePath, remoteId, filePath};
        // try-with-resources closes the cursor on every path, including when a getter throws.
        try (Cursor cursor = mOpenHelper.getReadableDatabase()
                .query("cass_file_property", SEARCH_PROJECTION, SELECTION, selectionArgs, null, null, null)) {
            CaasFtsFile caasFtsFile = null;
            // Only the first row is read, with columns fetched by their positions in
            // SEARCH_PROJECTION; for example, index 3 is file_length.
            if (cursor != null && cursor.moveToFirst()) {
                caasFtsFile = new CaasFtsFile();
                caasFtsFile.setFilePath(cursor.getString(FILE_PATH_INDEX));
                caasFtsFile.setHashFilePath(cursor.getString(SHA_FILE_PATH_INDEX));
                caasFtsFile.setRemoteComId(cursor.getString(REMOTE_ID_INDEX));
                caasFtsFile.setFileLength(getLongSafe(cursor, FILE_LENGTH_INDEX));
                caasFtsFile.setFileOffset(getLongSafe(cursor, FILE_OFFSET_INDEX));
            }
            return caasFtsFile;
        }
    }

    /**
     * Falls back to 0 when reading the column throws NumberFormatException, so a bad stored value
     * yields a length or offset of 0 instead of failing the lookup.
     */
    private long getLongSafe(Cursor cursor, int columnIndex) {
        long result = 0;
        try {
            result = cursor.getLong(columnIndex);
        } catch (NumberFormatException exception) {
            HwLogUtil.e(TAG, "NumberFormatException when find file", true);
        }
        return result;
    }
}
