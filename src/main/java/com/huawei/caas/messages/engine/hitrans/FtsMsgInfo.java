/*
 * Stores a small record holding a format version, a server update time and a P2P status as JSON in
 * the fts_op_info column of a message row. It reaches the messages content URI with the current
 * account id as the userId query parameter. load returns the first matching row's record, and
 * update writes the JSON back. updateFtsMsg does a read-modify-write that keeps an existing stored
 * time. insertFtsMsgInfo starts a fresh record whose time is the row's date_sent.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

public class FtsMsgInfo {
    public static final String TAG = FtsMsgInfo.class.getSimpleName();

    public static final byte VERSION = 2;

    public static final String CONDITION = " = ?";

    /**
     * Always rewritten to VERSION by updateToDb before saving, so a stored record carries the
     * version of the code that last wrote it.
     */
    public byte version = VERSION;

    public long updServerTime = 0;

    public int p2pStatus;

    public int getP2pStatus() {
        return p2pStatus;
    }

    public long getUpdServerTime() {
        return updServerTime;
    }

    public byte getVersion() {
        return version;
    }

    public void setP2pStatus(int p2pStatus) {
        this.p2pStatus = p2pStatus;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public String toJson() {
        return GsonUtils.parseJsonString(this);
    }

    public static FtsMsgInfo fromJson(String json) {
        return GsonUtils.parseObject(json, FtsMsgInfo.class);
    }

    /**
     * Success means exactly one row changed; zero matches or several matching rows both give
     * false.
     */
    private boolean update(final Context context, String condition, String[] selectionArgs) {
        Uri localUri = MessageTable.Messages.CONTENT_URI;
        Uri.Builder builder = localUri.buildUpon();
        builder.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        ContentValues values = new ContentValues(1);
        values.put("fts_op_info", toJson());
        int count = SqlUtil.update(context, builder.build(), values, condition, selectionArgs);
        return count == 1;
    }

    public static FtsMsgInfo load(Context context, long rowId) {
        return load(context, "_id = ?", new String[]{Long.toString(rowId)});
    }

    public static FtsMsgInfo load(Context context, String globalMessageId) {
        return load(context, "global_msg_id = ?", new String[]{globalMessageId});
    }

    public boolean update(Context context, long locMsgId) {
        return update(context, "_id = ?", new String[]{Long.toString(locMsgId)});
    }

    public boolean update(Context context, String globalMsgId) {
        return update(context, "global_msg_id = ?", new String[]{globalMsgId});
    }

    /**
     * Reads only fts_op_info from the first matching row. Returns null when the query yields no
     * cursor or no row.
     */
    public static FtsMsgInfo load(final Context context, final String condition,
            final String[] selectionArgs) {
        String[] columnName = new String[1];
        columnName[0] = "fts_op_info";
        Uri localUri = MessageTable.Messages.CONTENT_URI;
        Uri.Builder builder = localUri.buildUpon();
        builder.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        try (Cursor cursor = SqlUtil.query(context, builder.build(), columnName, condition, selectionArgs)) {
            if (cursor != null && cursor.moveToFirst()) {
                return fromJson(cursor.getString(0));
            }
        }
        return null;
    }

    /**
     * Loading first lets a zero updServerTime keep the stored time; a missing record is replaced
     * by a new one with time 0. The write result is not used.
     */
    public static void updateFtsMsg(Context context, long updServerTime, int p2pStatus, long msgId) {

        FtsMsgInfo ftsMsgInfo = FtsMsgInfo.load(context, msgId);

        if (ftsMsgInfo == null) {
            ftsMsgInfo = new FtsMsgInfo();
        }
        boolean updateResult = ftsMsgInfo.updateToDb(context, updServerTime, p2pStatus, msgId);
    }

    public boolean updateToDb(Context context, long updateTime, int p2pStatus, long msgId) {
        // a zero time keeps the previously stored server time
        if (updateTime != 0) {
            updServerTime = updateTime;
        }
        version = VERSION;
        this.p2pStatus = p2pStatus;
        return update(context, msgId);
    }

    /**
     * Always starts from a new record, so any previously stored JSON is overwritten. If the row
     * has no date_sent, the time comes back as 0 and stays 0.
     */
    public static void insertFtsMsgInfo(Context context, int p2pStatus, long msgId) {
        FtsMsgInfo ftsMsgInfo = new FtsMsgInfo();
        long updateTime = getDataSent(context, msgId);
        boolean updateResult = ftsMsgInfo.updateToDb(context, updateTime, p2pStatus, msgId);
    }

    /**
     * Returns 0 when no row matches msgId or the query returns no cursor.
     */
    public static long getDataSent(Context context, long msgId) {
        long dateSend = 0;

        String[] mNewsProjection = new String[]{"date_sent"};

        Uri uri = MessageTable.Messages.CONTENT_URI;
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());

        try (Cursor cursor = SqlUtil.query(context, uriBuilder.build(), mNewsProjection, "_id = ?", new String[]{
                Long.toString(msgId)
        })) {
            if (cursor != null && cursor.moveToFirst()) {
                dateSend = cursor.getLong(0);
            }
        }
        return dateSend;
    }
}
