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

public class DeviceProfileProvider extends ContentProvider {
    /**
     * Returned by delete and update when no database handle is available or a SQLiteException
     * occurs, and by update for the collection URI, which writes nothing.
     */
    public static final int DATA_BASE_ERROR_CODE = -1;
    public static final int DEVICES = 1;
    public static final int DEVICE = 2;
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PRODID = "prodId";
    public static final String COLUMN_PROFILE_JSON = "profileJson";
    public static final String COLUMN_QUICK_MENU_JSON = "quickmenuJson";
    public static final String COLUMN_UI_TYPE = "uiType";
    public static final String COLUMN_VOICE_CONTROL = "voiceControl";
    public static final String COLUMN_URI_INFO = "uriInfo";
    public static final String DATABASE_TABLE = "DeviceProfileTable";
    public static final String PROVIDER_NAME = ".provider.Device";
    public static final int EMPTY_SIZE = 0;
    /**
     * Fixed projection used for item-form queries in place of the caller's projection; its order
     * matches the column order in CREATE_TABLE_SQL.
     */
    public static final String[] COLUMNS = new String[]{
        COLUMN_ID, COLUMN_PRODID, COLUMN_PROFILE_JSON, COLUMN_QUICK_MENU_JSON,COLUMN_UI_TYPE, COLUMN_URI_INFO, COLUMN_VOICE_CONTROL
    };
    public static final String UNKNOWN_URI = "Unknown Uri: ";
    /**
     * Schema: _id autoincrements, prodId (up to 128 characters) and profileJson are required, and
     * the remaining columns may be null.
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS "
        + DATABASE_TABLE
        + "("
        + COLUMN_ID
        + " integer primary key autoincrement,"
        + COLUMN_PRODID
        + " NVARCHAR(128) not null,"
        + COLUMN_PROFILE_JSON
        + " NVARCHAR not null,"
        + COLUMN_QUICK_MENU_JSON
        + " NVARCHAR,"
        + COLUMN_UI_TYPE
        + " NVARCHAR(32),"
        + COLUMN_URI_INFO
        + " NVARCHAR,"
        + COLUMN_VOICE_CONTROL
        + " integer)";
    public static final String TAG = DeviceProfileProvider.class.getSimpleName();
    public UriMatcher mUriMatcher = null;
    /**
     * Holds a handle only between open() and close(); after every method except query it is reset
     * to null.
     */
    public SQLiteDatabase mDatabase = null;
    public Uri mContentUri = null;
    public DataBaseHelper mDbHelper = null;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Without a context no authority can be built, so the provider reports failure and leaves
        // the matcher, URI and helper unset.
        if (context == null) {
            return false;
        }
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(context.getPackageName() + PROVIDER_NAME, "devices", DEVICES);
        mUriMatcher.addURI(context.getPackageName() + PROVIDER_NAME, "devices/*", DEVICE);
        mContentUri = Uri.parse("content://" + context.getPackageName() + PROVIDER_NAME + "/devices");
        mDbHelper = DataBaseHelper.getInstance(context);
        // Creation succeeds only when a helper is obtained; open() and close() also guard against
        // a null helper.
        return mDbHelper != null;
    }

    private void open() {
        if (mDbHelper != null) {
            mDatabase = mDbHelper.getDatabase();
        }
    }

    private void close() {
        if (mDbHelper != null) {
            mDbHelper.closeDatabase();
        }
        // Cleared even when no helper exists, so the null check after open() in each CRUD method
        // reliably detects a missing handle.
        mDatabase = null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (uri == null || values == null) {
            return null;
        }
        long count = -1;
        Uri retUri = null;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "insert() mDatabase is null");
                return null;
            }

            // Only the item form inserts; for the collection form count stays -1 and the method
            // returns null without writing.
            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                    break;
                case DEVICE:
                    count = mDatabase.insert(DATABASE_TABLE, null, values);
                    break;
                default:
                    // Thrown inside the try but not caught by the SQLiteException handler, so it
                    // reaches the caller after the finally block has closed the database.
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }

            Logger.info(true, TAG, "insert() count = ", count);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so any non-positive
            // value is treated as a failed insert.
            if (count <= 0) {
                return null;
            }

            StringBuilder builder = new StringBuilder(String.valueOf(mContentUri));
            // The returned URI identifies the row by the prodId in the inserted values, not by the
            // generated _id; for prodId "X1" the result is mContentUri + "/X1".
            builder.append("/").append(values.getAsString(COLUMN_PRODID));
            retUri = Uri.parse(builder.toString());
            Logger.debug(true, TAG, new Object[]{"insert() URI = ", retUri});
        } catch (SQLiteException sqliteException) {
            retUri = null;
            Logger.error(true, TAG, "insert() SQLiteException ");
        } finally {
            close();
        }
        return retUri;
    }

    /**
     * Returns null both when no rows match and when no database handle is available, so callers
     * cannot tell the two apart. Unlike the other operations it has no finally block and never
     * calls close(), so mDatabase stays set after it returns.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        int uriType;
        Cursor cursor = null;
        try {
            open();
            if (mDatabase == null) {
                Logger.info(true, TAG, "query() mDb = null");
                return null;
            }

            uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                    cursor = mDatabase.query(
                        DATABASE_TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                    break;
                case DEVICE:
                    // The item form ignores the caller's projection and always returns every
                    // column in COLUMNS; the path segment after "devices/" is not read, so rows
                    // are chosen only by selection and selectionArgs.
                    cursor = mDatabase.query(
                        DATABASE_TABLE,
                        COLUMNS,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }

            if (cursor == null) {
                Logger.info(true, TAG, "query() cursor is null");
                return null;
            }

            // An empty cursor is closed here and replaced by null, so a non-null result always
            // holds at least one row.
            if (cursor.getCount() == 0) {
                Logger.info(true, TAG, "  | query() cursor.getCount() == 0");
                cursor.close();
                cursor = null;
            }
            else {
                Logger.verbose(true, TAG, "query() do nothing ");
            }
        } catch (SQLiteException sqliteException) {
            // After the exception the method returns cursor as it stands, which is null if the
            // query call itself threw.
            Logger.error(true, TAG, "query() SQLiteException");
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        try {
            open();
            if (mDatabase == null) {
                Logger.debug(true, TAG, new Object[]{"delete() mDatabase is null"});
                return DATA_BASE_ERROR_CODE;
            }

            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                case DEVICES:
                case DEVICE:
                    // Both URI forms delete by selection alone; with a null selection
                    // SQLiteDatabase.delete removes every row in the table.
                    count = mDatabase.delete(DATABASE_TABLE, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }
            Logger.info(true, TAG, "delete() count = ", count);
        } catch (SQLiteException sqliteException) {
            Logger.error(true, TAG, "delete() SQLiteException ");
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
                Logger.debug(true, TAG, new Object[]{"update() mDatabase is null"});
                return DATA_BASE_ERROR_CODE;
            }

            int uriType = mUriMatcher.match(uri);
            switch (uriType) {
                // The collection form performs no update and leaves count at -1, the same value
                // reported for errors.
                case DEVICES:
                    break;
                case DEVICE:
                    count = mDatabase.update(DATABASE_TABLE, values, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException(UNKNOWN_URI + uri);
            }
            Logger.info(true, TAG, "update() count = ", count);
        } catch (SQLiteException sqliteException) {
            Logger.error(true, TAG, "update() SQLiteException");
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
