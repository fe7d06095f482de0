/*
 * Wraps a possibly null Cursor so that reads by column name fall back to a caller-given default
 * instead of failing. Each getter returns the default when the cursor is null or the column name
 * is not found, because getColumnIndex returns a negative index for unknown names. moveToNext
 * returns false on a null cursor, so a while loop over it simply runs zero times.
 */
package com.huawei.belnevex.videocallshare.messageboard.db;

import android.database.Cursor;

public class SafeCursorWrapper {
    /**
     * Can be null; every method checks for null before using it.
     */
    public final Cursor mCursor;

    public SafeCursorWrapper(Cursor acquiredCursor) {
        mCursor = acquiredCursor;
    }

    /**
     * For example, getInteger("x", 7) returns 7 when the cursor has no column named x; a found
     * column is read from the current row.
     */
    public int getInteger(String columnName, int defValue) {
        if (mCursor == null) {
            return defValue;
        }

        int columnIndex = mCursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return defValue;
        }

        return mCursor.getInt(columnIndex);
    }

    public long getLong(String columnName, long defValue) {
        if (mCursor == null) {
            return defValue;
        }

        int columnIndex = mCursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return defValue;
        }

        return mCursor.getLong(columnIndex);
    }

    public String getString(String columnName, String defValue) {
        if (mCursor == null) {
            return defValue;
        }

        int columnIndex = mCursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return defValue;
        }

        return mCursor.getString(columnIndex);
    }

    public boolean moveToNext() {
        if (mCursor == null) {
            return false;
        }

        return mCursor.moveToNext();
    }
}
