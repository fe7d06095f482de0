/*
 * Keeps one call-status row in an SQLite table behind a content provider and announces each change
 * by broadcast. Callers use the static updateStatus, which goes through the ContentResolver to
 * this provider's query and update. Those run against the database that onCreate opens through
 * DbHelper. Only the authority plus table-name URI is matched, and other URIs get null or 0.
 * Receivers of the broadcast must hold RECEIVER_PERMISSION_STR.
 */
package com.huawei.belnevex.videocallshare.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class CallStatusProvider extends ContentProvider {
    public static final String TAG = CallStatusProvider.class.getSimpleName();

    public static final String AUTHORITY = "com.huawei.belnevex.videocall.callstatusprovider";

    public static final String CALL_STATUS_ACTION = "com.huawei.belnevex.videocall.callstatus";

    public static final String RECEIVER_PERMISSION_STR = "com.huawei.belnevex.videocall.RECV_CALL_STATUS";

    // stores the call status in the provider and broadcasts it
    public static void updateStatus(Context context, int status) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + DbHelper.CALL_STATUS_TABLE_NAME);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] { "id", "status" }, null, null, null);
            if (cursor != null) {
                ContentValues values = new ContentValues();
                values.put("id", STATUS_ID);
                values.put("status", status);
                if (cursor.getCount() == 0) {
                    LogUtil.d(TAG, "resolver insert");
                    resolver.insert(uri, values);
                } else {
                    LogUtil.d(TAG, "resolver update");
                    resolver.update(uri, values, null, null);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The cursor reference stays non-null after close, so this only tests whether the query
        // produced a cursor; a query that gave none skips the broadcast.
        if (cursor != null) {
            sendBroadcast(status);
        }
    }

    /**
     * Primary-key value of the single status row, the same id 0 that DbHelper seeds.
     */
    public static final int STATUS_ID = 0;

    /**
     * Status codes; updateStatus stores and broadcasts any int it is given without checking it
     * against these.
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_INCOMING = 1;

    public static final int STATUS_OUTGOING = 2;

    public static final int STATUS_INCALL = 3;

    /**
     * Code that mMatcher returns for the table URI; query and update act only when it matches.
     */
    public static final int CALL_STATUS_CODE = 1;

    public Context mContext;

    public UriMatcher mMatcher;

    public SQLiteDatabase mDatabase;

    public DbHelper mDbHelper;

    /**
     * Uses the application context rather than a caller's, so BaseApplication.sContext must
     * already be set. Receivers that lack RECEIVER_PERMISSION_STR do not get the intent.
     */
    public static void sendBroadcast(int status) {
        LogUtil.d(TAG, "sendBroadcast status");
        Intent intent = new Intent();
        intent.setAction(CALL_STATUS_ACTION);
        intent.putExtra("status", status);
        BaseApplication.sContext.sendBroadcast(intent, RECEIVER_PERMISSION_STR);
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(AUTHORITY, DbHelper.CALL_STATUS_TABLE_NAME, CALL_STATUS_CODE);

        mDbHelper = new DbHelper(mContext);
        // Opening the database here runs DbHelper.onCreate the first time, so the status row is
        // seeded before any query.
        mDatabase = mDbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        if (mMatcher.match(uri) == CALL_STATUS_CODE) {
            // No grouping, having or limit; the caller's projection, selection, arguments and sort
            // pass through unchanged.
            return mDatabase.query(DbHelper.CALL_STATUS_TABLE_NAME, projection, selection, selectionArgs, null, null,
                sortOrder, null);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes nothing and returns null for every URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and always returns 0.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (mMatcher.match(uri) == CALL_STATUS_CODE) {
            // The caller's selection is not passed on, so the values go to every row of the table,
            // which with only the seeded row is the one status row. Returns the number of rows
            // changed.
            return mDatabase.update(DbHelper.CALL_STATUS_TABLE_NAME, values, null, null);
        }
        return 0;
    }
}
