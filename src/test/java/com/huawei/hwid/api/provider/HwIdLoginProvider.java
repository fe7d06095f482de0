// Stand-in for the HUAWEI ID app's content provider (authority com.huawei.hwid.api.provider), which another app on
// a phone serves and which is absent here. It answers the one query the app makes, has_login, from the same
// setting as the HMS account stand-in (HuaweiIdAuthService): hasLogin 1 while the system property hwid.uid names
// a signed-in account, else 0. Every other path and every change are refused.
package com.huawei.hwid.api.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class HwIdLoginProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.hwid.api.provider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"has_login".equals(uri.getLastPathSegment())) {
            return null;
        }
        String uid = System.getProperty("hwid.uid");
        MatrixCursor cursor = new MatrixCursor(new String[] {"hasLogin"});
        cursor.addRow(new Object[] {uid == null || uid.isEmpty() ? 0 : 1});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
