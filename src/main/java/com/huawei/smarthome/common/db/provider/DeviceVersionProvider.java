package com.huawei.smarthome.common.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseHelper;

public class DeviceVersionProvider extends ContentProvider {
    public static final int DATA_BASE_ERROR_CODE = -1;
    public static final int DEVICES = 1;
    public static final int DEVICE = 2;
    public static final int EMPTY_SIZE = 0;
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PROD_ID = "prodId";
    public static final String COLUMN_VERSION_JSON = "versionJson";
    public static final String DATABASE_TABLE = "DeviceVersionTable";
    public static final String PROVIDER_NAME = ".provider.version";
    /**
     * Schema: _id autoincrements, and prodId (up to 128 characters) and versionJson are both
     * required.
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS "
        + DATABASE_TABLE
        + "("
        + COLUMN_ID
        + " integer primary key autoincrement,"
        + COLUMN_PROD_ID
        + " NVARCHAR(128) not null,"
        + COLUMN_VERSION_JSON
        + " NVARCHAR not null)";
    /**
     * Projection used for item-form queries instead of the caller's, in table column order.
     */
    public static final String[] COLUMNS = new String[]{COLUMN_ID, COLUMN_PROD_ID, COLUMN_VERSION_JSON};
    public static final String TAG = DeviceVersionProvider.class.getSimpleName();
    public UriMatcher mUriMatcher;
    public SQLiteDatabase mDatabase;
    public Uri mContentUri;
    public DataBaseHelper mDatabaseHelper;
    /**
     * Prefix for the IllegalArgumentException message raised for any URI the matcher does not
     * recognise.
     */
    public static final String UNKNOWN_URI = "Unknown Uri--->";

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Created before the context check, so the matcher exists even when onCreate returns
        // false; it then has no patterns, and any URI matched against it yields NO_MATCH.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        if (context == null) {
            return false;
        }
        mUriMatcher.addURI(context.getPackageName() + PROVIDER_NAME, "devices", DEVICES);
        mUriMatcher.addURI(context.getPackageName() + PROVIDER_NAME, "devices/*", DEVICE);
        mContentUri = Uri.parse("content://" + context.getPackageName() + PROVIDER_NAME + "/devices");
        mDatabaseHelper = DataBaseHelper.getInstance(context);
        // Creation succeeds only when a helper is obtained.
        return mDatabaseHelper != null;
    }

    private void open() {
        if (mDatabaseHelper != null) {
            mDatabase = mDatabaseHelper.getDatabase();
        }
    }

    private void close() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.closeDatabase();
        }
        // Reset even without a helper, so the null check after open() catches a missing handle.
        mDatabase = null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (null == uri || null == values) {
            return null;
        }
        Uri retUri = null;
        // Starts at -1 so that the collection form, which skips the insert, falls into the count
        // <= 0 branch and returns null.
        long count = DATA_BASE_ERROR_CODE;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "  | insert() mDatabase = null");
                return null;
            }
            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                    break;
                case DEVICE:
                    count = mDatabase.insert(DATABASE_TABLE, null, values);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }
            Logger.info(true, TAG, "  | insert() count = ", count);

            // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id.
            if (count <= 0) {
                return null;
            }
            // The result identifies the row by its prodId rather than its generated _id; prodId
            // "X1" gives mContentUri + "/X1".
            retUri = Uri.parse(mContentUri + "/" + values.getAsString(COLUMN_PROD_ID));
            Logger.debug(true, TAG, new Object[]{"  | insert() URI = ", retUri});
        } catch (SQLiteException sqliteException) {
            retUri = null;
            Logger.error(true, TAG, "  | insert() SQLiteException");
        } finally {
            close();
        }
        return retUri;
    }

    /**
     * Never calls close(), so mDatabase remains set after return. Returns null when the handle is
     * missing, the cursor is null or no rows match; after a SQLiteException it returns whatever
     * cursor holds, which is null if the query call threw.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "DEVICE query() mDatabase = null");
                return null;
            }
            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                    cursor =
                        mDatabase.query(DATABASE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case DEVICE:
                    // The path segment after "devices/" is not used; rows are picked only by
                    // selection and selectionArgs, and the projection is forced to COLUMNS.
                    cursor =
                        mDatabase.query(DATABASE_TABLE, COLUMNS, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }

            if (cursor == null) {
                Logger.info(true, TAG, "  | query() not found");
                return null;
            } else {
                // The empty cursor is closed before it is dropped, since in this case the caller
                // only ever receives null and cannot close it.
                if (cursor.getCount() == 0) {
                    Logger.info(true, TAG, "  | query() cursor.getCount() == 0");
                    cursor.close();

                    cursor = null;
                }
                else {
                    Logger.verbose(true, TAG, "  | query() do nothing");
                }
            }
        } catch (SQLiteException sqliteException) {
            Logger.error(true, TAG, "  | query() SQLiteException ");
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = DATA_BASE_ERROR_CODE;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "  | delete() mDatabase = null");
                return DATA_BASE_ERROR_CODE;
            }
            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                case DEVICE:
                    // Both URI forms delete by selection alone; a null selection removes every
                    // row.
                    count = mDatabase.delete(DATABASE_TABLE, selection, selectionArgs);
                    break;
                default:
                    // Thrown inside the try; the SQLiteException handler does not catch it, but
                    // the finally block still closes the database.
                    throw new IllegalArgumentException(UNKNOWN_URI + " " + uri);
            }
            Logger.info(true, TAG, "  | delete() count = ", count);
        } catch (SQLiteException sqliteException) {
            Logger.error(true, TAG, "  | delete() SQLiteException");
            return DATA_BASE_ERROR_CODE;
        } finally {
            close();
        }

        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = DATA_BASE_ERROR_CODE;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "  | update() mDatabase = null");
                return DATA_BASE_ERROR_CODE;
            }
            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                // No update happens for the collection form; count stays -1, the same value
                // returned on errors.
                case DEVICES:
                    break;
                case DEVICE:
                    count = mDatabase.update(DATABASE_TABLE, values, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }
            Logger.info(true, TAG, "  | update() count = ", count);
        } catch (SQLiteException sqliteException) {
            Logger.error(true, TAG, "  | update() SQLiteException ");
            return DATA_BASE_ERROR_CODE;
        } finally {
            close();
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for either URI form.
        return null;
    }
}
