/*
 * Copies message rows from an older SQLite database file on the device into the current message
 * store, once per install. migrate checks a saved status and the file's existence, then runs
 * migrateData on a pool thread and saves its result, so any non-zero status stops later attempts.
 * migrateData opens the file with a helper whose lifecycle callbacks only log, checks that user
 * config and own-device contacts exist, and hands off to migrateThreadMessages. That method keeps
 * rows whose address belongs to one of the user's own devices, resolves a thread id per address,
 * and converts each row with buildMessageContent. It then inserts all converted rows in one batch.
 */
package com.huawei.belnevex.videocallshare.messageboard.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.threadpool.ThreadPoolHelper;

import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.messageboard.db.MsgDbManager;
import com.huawei.belnevex.videocallshare.messageboard.db.SafeCursorWrapper;
import com.huawei.belnevex.videocallshare.messageboard.model.UserConfigInfo;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TimeWatcher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class MsgDbMigrateHelper {
    public static final String TAG = MsgDbMigrateHelper.class.getSimpleName();

    /**
     * Column names below are those of the old messages table, read through SafeCursorWrapper.
     */
    public static final String MESSAGE_BOARD_DB_NAME = "hiim.db";

    /**
     * Passed to the helper so that a file at another version reaches onUpgrade or onDowngrade,
     * which only log and leave the schema unchanged.
     */
    public static final int MESSAGE_BOARD_DB_VERSION = 10;

    public static final String MESSAGE_BOARD_TABLE_MESSAGES = "messages";

    public static final String ADDRESS = "address";

    public static final String DATE = "date";

    public static final String DATE_SENT = "date_sent";

    public static final String PROTOCOL = "protocol";

    public static final String READ = "read";

    public static final String STATUS = "status";

    public static final String TYPE = "type";

    public static final String BODY = "body";

    public static final String ERROR_CODE = "error_code";

    public static final String GLOBAL_MSG_ID = "global_msg_id";

    public static final String MSG_SEQ = "msg_seq";

    public static final String SEEN = "seen";

    public static final String CONTENT_TYPE = "content_type";

    /**
     * Values kept in shared preferences; only MIGRATE_STATUS_NONE lets isNeedMigrate return true.
     */
    public static final int MIGRATE_STATUS_NONE = 0;

    public static final int MIGRATE_STATUS_SUCCESS = 1;

    public static final int MIGRATE_STATUS_FAILURE = 2;

    public static final int MIGRATE_STATUS_PARTIAL = 3;

    /**
     * Returns "" when the file is missing, and callers read "" as nothing to migrate. Checking
     * here avoids opening the helper, which would create an empty database file.
     */
    public static String getHiImDbFilePath(Context context) {
        File imDbFile = context.getDatabasePath(MESSAGE_BOARD_DB_NAME);
        if (imDbFile == null) {
            LogUtil.warn(TAG, "get im db file failed");
            return "";
        }
        if (!imDbFile.exists()) {
            LogUtil.warn(TAG, "db file is not exist");
            return "";
        }
        return imDbFile.getPath();
    }

    /**
     * Each non-zero stored status, including failure, counts as already migrated, so a failed run
     * is not retried.
     */
    public static boolean isNeedMigrate(Context context) {
        if (Objects.isNull(context)) {
            return false;
        }
        long migrated = SharedPreferencesUtil.getMessageBoardDbMigratedStatus(context, MIGRATE_STATUS_NONE);
        if (migrated != MIGRATE_STATUS_NONE) {
            LogUtil.info(TAG, "message board database already migrated");
            return false;
        }
        final String dbPath = getHiImDbFilePath(context);
        if (TextUtils.isEmpty(dbPath)) {
            LogUtil.info(TAG, "message board database is not exist");
            return false;
        }
        return true;
    }

    /**
     * Returns at once; the result is only visible through the saved preference. The context is
     * held by the background task until it ends.
     */
    public static void migrate(Context context) {
        if (Objects.isNull(context)) {
            return;
        }
        if (!isNeedMigrate(context)) {
            return;
        }
        ThreadPoolHelper.getInstance().execute(() -> {
            LogUtil.info(TAG, "START MESSAGE BOARD MIGRATE");
            TimeWatcher timeWatcher = TimeWatcher.create(true);
            int migrateResult = migrateData(context);
            SharedPreferencesUtil.saveMessageBoardDbMigratedStatus(context, migrateResult);
            LogUtil.info(TAG, "END MESSAGE BOARD MIGRATE:" + migrateResult + " elapsedMillis:" + timeWatcher.elapsedMillis());
        });
    }

    /**
     * Returns failure when the database, user config or own-device list is missing, or on a SQL or
     * argument exception. A false return from migrateThreadMessages is only logged, so the result
     * is then still success.
     */
    public static int migrateData(Context context) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        try {
            sqLiteOpenHelper = new OpenHelper(context, MESSAGE_BOARD_DB_NAME, null, MESSAGE_BOARD_DB_VERSION, new DatabaseErrorHandler());
            // The helper uses the version 10 constant; a file at another version passes through
            // the logging-only upgrade or downgrade callbacks.
            final SQLiteDatabase openHelperDatabase = sqLiteOpenHelper.getReadableDatabase();
            if (Objects.isNull(openHelperDatabase)) {
                LogUtil.error(TAG, "create OpenHelper failed");
                return MIGRATE_STATUS_FAILURE;
            }
            final UserConfigInfo userConfigInfo = MessageManager.getInstance().getUserConfigInfo();
            if (Objects.isNull(userConfigInfo)) {
                LogUtil.warn(TAG, "message manager has not been initialized");
                return MIGRATE_STATUS_FAILURE;
            }
            final List<EnContactInfo> ownDeviceList = EnContactInfoUtil.getOwnEnContactsFromDatabase();
            if (Objects.isNull(ownDeviceList) || ownDeviceList.isEmpty()) {
                LogUtil.warn(TAG, "ownDeviceList is empty");
                return MIGRATE_STATUS_FAILURE;
            }
            if (!migrateThreadMessages(context, openHelperDatabase, userConfigInfo, ownDeviceList)) {
                LogUtil.warn(TAG, "migrate message failed");
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "migrate exception");
            return MIGRATE_STATUS_FAILURE;
        } finally {
            // Closing the helper also closes the database it opened, on success and failure alike.
            if (sqLiteOpenHelper != null) {
                sqLiteOpenHelper.close();
            }
        }
        return MIGRATE_STATUS_SUCCESS;
    }

    /**
     * Returns false for missing inputs or an empty table; otherwise true, even if every row was
     * skipped. Rows are gathered in memory and inserted with one MsgDbManager call after the loop.
     */
    public static boolean migrateThreadMessages(Context context, SQLiteDatabase openHelperDatabase,
                                                 UserConfigInfo userConfigInfo, List<EnContactInfo> ownDeviceList) {
        if (Objects.isNull(userConfigInfo) || Objects.isNull(ownDeviceList) || ownDeviceList.isEmpty()) {
            return false;
        }
        String localNumber = userConfigInfo.getPhoneNumber("");
        String localAccountId = userConfigInfo.getAccountId("");
        // No selection or order, so every row is read in the table's own order.
        try (Cursor cursor = openHelperDatabase.query(MESSAGE_BOARD_TABLE_MESSAGES, null, null, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                LogUtil.error(TAG, "cursor check failed");
                return false;
            }
            LogUtil.info(TAG, "migrate message count:" + cursor.getCount());
            List<ContentValues> migrateList = new LinkedList<>();
            String preAddress = "";
            long threadId = -1;
            SafeCursorWrapper cursorWrapper = new SafeCursorWrapper(cursor);
            // A continue inside this do-while still evaluates moveToNext, so a skipped row only
            // moves the cursor forward.
            do {
                String address = cursorWrapper.getString(ADDRESS, "");
                if (TextUtils.isEmpty(address)) {
                    LogUtil.error(TAG, "get address failed");
                    continue;
                }
                if (!isContainAddress(ownDeviceList, address)) {
                    LogUtil.warn(TAG, "address is not contained in the ownDeviceList");
                    continue;
                }
                // The thread id is only looked up again when the address changes
                if (!preAddress.equals(address)) {
                    threadId = MsgDbFieldConverter.convertThreadId(context, address, localNumber, localAccountId);
                    preAddress = address;
                }
                if (threadId == -1) {
                    LogUtil.error(TAG, "getOrCreateThreadId failed");
                    continue;
                }
                Optional<ContentValues> messageContent = buildMessageContent(threadId, userConfigInfo, cursorWrapper);
                if (!messageContent.isPresent()) {
                    LogUtil.error(TAG, "build message content failed");
                    continue;
                }
                migrateList.add(messageContent.get());
            } while (cursorWrapper.moveToNext());
            // Called even when migrateList is empty; the try-with-resources closes the cursor
            // after the insert.
            MsgDbManager.insertMessageContent(migrateList);
        }
        return true;
    }

    /**
     * Matches the address against each non-null contact's commid; the address must be non-null.
     */
    public static boolean isContainAddress(List<EnContactInfo> enContactInfoList, String address) {
        if (Objects.isNull(enContactInfoList) || enContactInfoList.isEmpty()) {
            return false;
        }
        for (EnContactInfo enContactInfo : enContactInfoList) {
            if (Objects.isNull(enContactInfo)) {
                continue;
            }
            String computerId = enContactInfo.getCallContactCommid();
            if (address.equals(computerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sender fields come from the local user's config, and recv_address comes from the old row.
     * Defaults used when a column is absent: read 1, status -1, type 2, content_type 1, and 0 for
     * the others. Example: an old row with type 4 is stored with type 2.
     */
    public static Optional<ContentValues> buildMessageContent(
            long threadId, UserConfigInfo userConfigInfo, SafeCursorWrapper safeCursorWrapper) {
        if (userConfigInfo == null) {
            return Optional.empty();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("thread_id", threadId);
        contentValues.put("address", userConfigInfo.getComId(""));
        contentValues.put("number", userConfigInfo.getPhoneNumber(""));
        contentValues.put("account_id", userConfigInfo.getAccountId(""));
        contentValues.put("recv_address", safeCursorWrapper.getString(ADDRESS, ""));
        contentValues.put("recv_number", userConfigInfo.getPhoneNumber(""));
        contentValues.put("recv_account_id", userConfigInfo.getAccountId(""));
        contentValues.put("date", safeCursorWrapper.getLong(DATE, 0));
        contentValues.put("date_sent", safeCursorWrapper.getLong(DATE_SENT, 0));
        contentValues.put("protocol", safeCursorWrapper.getLong(PROTOCOL, 0));
        contentValues.put("read", safeCursorWrapper.getLong(READ, 1));
        contentValues.put("status", safeCursorWrapper.getLong(STATUS, -1L));
        contentValues.put("type", MsgDbFieldConverter.convertType(safeCursorWrapper.getInteger(TYPE, 2), 2));
        String body = safeCursorWrapper.getString(BODY, "");
        // Body goes through convertBody, so a row keeps its stored text whenever decryption gives
        // an empty result.
        contentValues.put("body", MsgDbFieldConverter.convertBody(body));
        contentValues.put("error_code", safeCursorWrapper.getLong(ERROR_CODE, 0));
        contentValues.put("seen", safeCursorWrapper.getLong(SEEN, 0));
        contentValues.put("content_type", safeCursorWrapper.getLong(CONTENT_TYPE, 1));
        contentValues.put("global_msg_id", safeCursorWrapper.getString(GLOBAL_MSG_ID, ""));
        contentValues.put("msg_seq", safeCursorWrapper.getLong(MSG_SEQ, 0));
        // The fields from here on are the same constants for every migrated row and are not read
        // from the old table.
        contentValues.put("msg_opt", 1);
        contentValues.put("msg_service_type", 5);
        contentValues.put("quoted_global_msg_id", "");
        contentValues.put("send_type", 0);
        contentValues.put("device_type", MsgDbFieldConverter.getRecipientDevType());
        contentValues.put("chat_type", 0);
        contentValues.put("delivery_ack_status", 0);
        contentValues.put("display_ack_status", 2);
        return Optional.of(contentValues);
    }

    /**
     * onCreate also only logs, so if the file were created here it would have no messages table
     * and the query would fail.
     */
    private static final class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                          DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.info(TAG, "onCreate");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.info(TAG, "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The default onDowngrade throws; overriding it lets a newer file still be read.
            LogUtil.info(TAG, "onDowngrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        }
    }

    /**
     * Replaces the default handler, which deletes a corrupt database file, with one that only
     * logs, so the file stays in place.
     */
    private static final class DatabaseErrorHandler implements android.database.DatabaseErrorHandler {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
            LogUtil.error(TAG, "onCorruption");
        }
    }
}
