/*
 * Copies instant-messaging data out of the hiim content provider into this app's own storage.
 * syncBoardMessages runs six queries on the caller's thread in a fixed order: conversations,
 * messages, file transfers, canonical addresses and two message-sequence config values. Each row
 * is turned into ContentValues and inserted through a HiImTables URI, or for the config values
 * handed to MessageDataManager. One instance is built by init and fetched with getInstance. Two
 * atomic flags shared by every step stop runs from overlapping and make the first query failure
 * skip the remaining steps, replacing the success callback with a single failure callback.
 */
package com.huawei.caas.message.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.UserManager;

import app.log.Helpers;

import com.huawei.caas.message.provider.HiImTables;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps one application context and one callback for its whole life; nothing in this class
 * reassigns them after construction.
 */
public class HwMessageTransfers {
    /**
     * These hiim URIs are only the read side of the copy; the rows are written to the URIs
     * supplied by HiImTables.
     */
    public static final Uri CONTENT_THREADS_URI = Uri.parse("content://hiim/conversations");

    public static final Uri CONTENT_MESSAGES_URI = Uri.parse("content://hiim/messages");

    public static final Uri CONTENT_FILE_TRANSFER_URI = Uri.parse("content://hiim/file-transfer");

    public static final Uri CONTENT_CANONICAL_ADDR_URI = Uri.parse("content://hiim/canonical-addresses");

    public static final Uri CONTENT_CONFIG_LAST_MSG_URI = Uri.parse("content://hiim/config/lastMsgSeq");

    public static final Uri CONTENT_CONFIG_READ_MSG_URI = Uri.parse("content://hiim/config/readMsgSeq");

    /**
     * The same key and value that startSyncMessage appends as literals to the conversation query.
     */
    public static final String PARAMETER_KEY_SIMPLE = "simple";

    public static final String PARAMETER_VALUE_SIMPLE_TRUE = "true";

    public static final String SORT_BY_DATE = "date asc";

    /**
     * Tokens 1 to 6 select the steps in startSyncMessage, and syncBoardMessages calls them in
     * ascending order.
     */
    public static final int TOKEN_CONVERSATION_LIST = 1;

    public static final int TOKEN_MESSAGE_LIST = 2;

    public static final int TOKEN_FILE_TRANSFER_LIST = 3;

    public static final int TOKEN_CANONICAL_ADDR_LIST = 4;

    public static final int TOKEN_CONFIG_LAST_MSG_LIST = 5;

    public static final int TOKEN_CONFIG_READ_MSG_LIST = 6;

    /**
     * The loaders read columns by name, so every column a loader reads must be listed in its
     * projection.
     */
    public static final String[] THREADS_PROJECTION = new String[]{"date", "recipient_ids", "message_count",
        "read", "unread_message_count", "snippet", "snippet_cs", "snippet_status", "type", "error", "has_attachment",
        "priority", "owner_account",};

    /**
     * content_type appears twice here; loadMessageData reads it by name.
     */
    public static final String[] MESSAGES_PROJECTION = new String[]{"thread_id", "address", "device_type", "type",
        "content_type", "related_number", "date", "date_sent", "read", "seen", "status", "subject", "body",
        "person", "protocol", "service_center", "locked", "error_code", "content_type", "global_msg_id",
        "msg_seq",};

    public static final String[] FILE_TRANSFOR_PROJECTION = new String[]{"message_id", "file_local_path",
        "file_uri", "file_name", "file_size", "file_duration", "file_sound_wave", "file_width", "file_height",
        "thumb_local_path", "thumb_uri", "thumb_width", "thumb_height", "latitude", "longitude", "transfer_size",
        "transfer_status", "global_transfer_id",};

    public static final String[] CANONICAL_ADDR_PROJECTION = new String[]{"address",};

    /**
     * Both config queries fetch just the int_value column, one per row.
     */
    public static final String[] CONFIG_PROJECTION = new String[]{"int_value",};

    public static final String TAG = HwMessageTransfers.class.getSimpleName();

    /**
     * volatile lets the unsynchronized null check in init see a fully built instance published by
     * another thread.
     */
    public static volatile HwMessageTransfers sInstance = null;

    public Context mContext;

    public IMessageTransferCallback mMsgTransferCallback;

    /**
     * Set for the length of one syncBoardMessages run, so a second call during that run returns at
     * once with no callback.
     */
    public AtomicBoolean isSyncProcessing = new AtomicBoolean(false);

    /**
     * Latched by the first failed step in a run; later steps skip themselves and the success
     * callback is suppressed. handleSyncSuccess clears it at the end.
     */
    public AtomicBoolean isSyncFail = new AtomicBoolean(false);

    /**
     * HwMessageTransfers constructor method
     *
     * @param context  instance of the context
     * @param callback callback listener of sync message
     */
    public HwMessageTransfers(Context context, IMessageTransferCallback callback) {
        // With a null context mContext stays null, so isUserUnlocked returns false and every later
        // sync reports failure.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        mMsgTransferCallback = callback;
    }

    /**
     * init transfer manager function
     *
     * @param context  instance of the context
     * @param callback callback listener of sync message
     */
    public static void init(Context context, IMessageTransferCallback callback) {
        if (context == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Double-checked locking. Once an instance exists, later init calls are ignored, even if
        // they pass a different callback.
        if (sInstance == null) {
            synchronized (HwMessageTransfers.class) {
                if (sInstance == null) {
                    sInstance = new HwMessageTransfers(context.getApplicationContext(), callback);
                }
            }
        }
    }

    /**
     * get own instance
     *
     * @return instance of self
     */
    public static synchronized HwMessageTransfers getInstance() {
        // Returns null until init has succeeded, for example when init was given a null context or
        // callback.
        return sInstance;
    }

    /**
     * check user unlock status
     *
     * @param context instance of the context
     * @return is user unlocked
     */
    public static boolean isUserUnlocked(Context context) {
        if (context == null) {
            return false;
        }
        // "user" is the UserManager system service name; the instanceof test also handles a null
        // return.
        Object userService = context.getSystemService("user");
        UserManager manager = null;
        if (userService instanceof UserManager) {
            manager = (UserManager) userService;
        }
        // isUserUnlocked is true only once the user's credential-encrypted storage is available.
        return manager != null && manager.isUserUnlocked();
    }

    /**
     * start to make all sync message operations
     * including conversation/message/fileTransfer/canonicalAddress/configMsgSeq
     */
    public void syncBoardMessages() {
        // Reports failure without touching either flag, so a call made before unlock cannot leave
        // a run marked as in progress.
        if (!isUserUnlocked(mContext)) {
            mMsgTransferCallback.onBoardMsgMigrateFail();
            return;
        }
        // Only one caller can move the flag from false to true, so runs never overlap; the losing
        // caller gets no callback at all.
        if (!isSyncProcessing.compareAndSet(false, true)) {
            return;
        }
        // Steps run one after another on this thread. Conversations are copied before the
        // messages, file transfers and addresses that follow.
        startSyncMessage(TOKEN_CONVERSATION_LIST);
        startSyncMessage(TOKEN_MESSAGE_LIST);
        startSyncMessage(TOKEN_FILE_TRANSFER_LIST);
        startSyncMessage(TOKEN_CANONICAL_ADDR_LIST);
        startSyncMessage(TOKEN_CONFIG_LAST_MSG_LIST);
        startSyncMessage(TOKEN_CONFIG_READ_MSG_LIST);
        // Always reached, even after a failed step, because it is the only place the two flags are
        // reset for the next run.
        handleSyncSuccess();
    }

    private void handleSyncException() {
        // compareAndSet makes the failure callback fire at most once per run, even if several
        // steps throw.
        if (isSyncFail.compareAndSet(false, true)) {
            mMsgTransferCallback.onBoardMsgMigrateFail();
        }
    }

    private void handleSyncSuccess() {
        // Success is reported only when no step failed. Rows already inserted before a failure
        // remain in place.
        if (!isSyncFail.get()) {
            mMsgTransferCallback.onBoardMsgMigrateSucess();
        }
        // Clearing the fail flag before the processing flag means a new run can never start while
        // the previous failure is still latched.
        isSyncFail.set(false);
        isSyncProcessing.set(false);
    }

    private void startSyncMessage(int token) {
        Helpers.concat("startSyncMessage, token: ", token);
        // After an earlier failure this step does nothing, so the rest of the run falls straight
        // through to handleSyncSuccess.
        if (isSyncFail.get()) {
            return;
        }
        switch (token) {
            case TOKEN_CONVERSATION_LIST:
                // Adds simple=true as a query parameter to the conversations URI; only this step
                // adds a parameter.
                Uri conversationUri = CONTENT_THREADS_URI.buildUpon().appendQueryParameter("simple", "true").build();
                handleQueryConversation(conversationUri, THREADS_PROJECTION);
                break;
            case TOKEN_MESSAGE_LIST:
                handleQueryMessage(CONTENT_MESSAGES_URI, MESSAGES_PROJECTION);
                break;
            case TOKEN_FILE_TRANSFER_LIST:
                handleQueryFileTransfer(CONTENT_FILE_TRANSFER_URI, FILE_TRANSFOR_PROJECTION);
                break;
            case TOKEN_CANONICAL_ADDR_LIST:
                handleQueryCanonicalAddr(CONTENT_CANONICAL_ADDR_URI, CANONICAL_ADDR_PROJECTION);
                break;
            case TOKEN_CONFIG_LAST_MSG_LIST:
                handleQueryConfigLastMsg(CONTENT_CONFIG_LAST_MSG_URI, CONFIG_PROJECTION);
                break;
            case TOKEN_CONFIG_READ_MSG_LIST:
                handleQueryConfigReadMsgComplete(CONTENT_CONFIG_READ_MSG_URI, CONFIG_PROJECTION);
                break;
            default:
                break;
        }
    }

    private void handleQueryConversation(Uri uri, String[] projection) {
        // try-with-resources closes the cursor even if an insert throws. A null or empty cursor
        // counts as a successful step with nothing copied.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertThread(loadConversationData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    private void handleQueryMessage(Uri uri, String[] projection) {
        // Same read-then-insert loop as for conversations: one message insert per row, in cursor
        // order.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertMessage(loadMessageData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    private void handleQueryFileTransfer(Uri uri, String[] projection) {
        // One file-transfer insert per cursor row, handled the same way as the other steps.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertFileTransfer(loadFileTransferData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    private void handleQueryCanonicalAddr(Uri uri, String[] projection) {
        // One canonical-address insert per row; each row carries only its address.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertCanonicalAddr(loadCanonicalData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    private void handleQueryConfigLastMsg(Uri uri, String[] projection) {
        // Each row passes its int_value to MessageDataManager instead of to a provider insert.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertConfigLastMsgSeq(loadConfigLastMsgData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    private void handleQueryConfigReadMsgComplete(Uri uri, String[] projection) {
        // Same as the last-message step, but the value goes to the read-sequence setter.
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    insertConfigReadMsgSeq(loadConfigReadMsgData(cursor));
                }
            }
        } catch (SQLiteException sqliteE) {
            handleSyncException();
        } catch (IllegalArgumentException illegalArgE) {
            handleSyncException();
        }
    }

    // Each putLongAndRead call stores the given value under the key and returns the next column's value.
    private ContentValues loadConversationData(Cursor cursor) {
        ContentValues values = new ContentValues();
        values.put("date", cursor.getLong(cursor.getColumnIndex("date")));
        values.put("recipient_ids", cursor.getString(cursor.getColumnIndex("recipient_ids")));
        long unreadCount = Helpers.putLongAndRead(values, "message_count",
            cursor.getLong(cursor.getColumnIndex("message_count")), cursor, "read");
        values.put("unread_message_count",
            Helpers.putLongAndRead(values, "read", unreadCount, cursor, "unread_message_count"));
        values.put("snippet", cursor.getString(cursor.getColumnIndex("snippet")));
        long priority = Helpers.putLongAndRead(values, "snippet_cs", cursor.getLong(cursor.getColumnIndex("snippet_cs")),
            cursor, "snippet_status");
        // Read innermost first. snippet_status is stored from priority, which holds the
        // snippet_status column, and returns type. That is stored under "type" and returns error,
        // which is stored under "error" and returns has_attachment.
        long hasAttachment = Helpers.putLongAndRead(values, "error", Helpers.putLongAndRead(values, "type",
            Helpers.putLongAndRead(values, "snippet_status", priority, cursor, "type"), cursor, "error"), cursor,
            "has_attachment");
        values.put("priority",
            Helpers.putLongAndRead(values, "has_attachment", hasAttachment, cursor, "priority"));
        values.put("owner_account", cursor.getString(cursor.getColumnIndex("owner_account")));
        return values;
    }

    private ContentValues loadMessageData(Cursor cursor) {
        ContentValues values = new ContentValues();
        // thread_id is stored as read from the source row.
        long threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
        values.put("thread_id", threadId);
        values.put("address", cursor.getString(cursor.getColumnIndex("address")));
        // device_type is stored and type is returned; type is stored and content_type is returned
        // into contentType.
        long contentType = Helpers.putLongAndRead(values, "type", Helpers.putLongAndRead(values, "device_type",
            cursor.getLong(cursor.getColumnIndex("device_type")), cursor, "type"), cursor, "content_type");
        values.put("content_type", contentType);
        values.put("related_number", cursor.getString(cursor.getColumnIndex("related_number")));
        long dateTime = cursor.getLong(cursor.getColumnIndex("date"));
        long sentStatus = Helpers.putLongAndRead(values, "date", dateTime, cursor, "date_sent");
        // Chain from the inside out: date_sent, then read, then seen are stored, and the outermost
        // call returns status for the outer put.
        values.put("status", Helpers.putLongAndRead(values, "seen", Helpers.putLongAndRead(values, "read",
            Helpers.putLongAndRead(values, "date_sent", sentStatus, cursor, "read"), cursor, "seen"), cursor,
            "status"));
        values.put("subject", cursor.getString(cursor.getColumnIndex("subject")));
        values.put("body", cursor.getString(cursor.getColumnIndex("body")));
        long protocol = Helpers.putLongAndRead(values, "person", cursor.getLong(cursor.getColumnIndex("person")),
            cursor, "protocol");
        values.put("protocol", protocol);
        values.put("service_center", cursor.getString(cursor.getColumnIndex("service_center")));
        // ContentValues holds one value per key, so this put replaces the content_type stored
        // earlier with the value returned after error_code.
        values.put("content_type", Helpers.putLongAndRead(values, "error_code", Helpers.putLongAndRead(values,
            "locked", cursor.getLong(cursor.getColumnIndex("locked")), cursor, "error_code"), cursor,
            "content_type"));
        values.put("global_msg_id", cursor.getString(cursor.getColumnIndex("global_msg_id")));
        values.put("msg_seq", cursor.getLong(cursor.getColumnIndex("msg_seq")));
        return values;
    }

    private ContentValues loadFileTransferData(Cursor cursor) {
        ContentValues values = new ContentValues();
        values.put("message_id", cursor.getLong(cursor.getColumnIndex("message_id")));
        values.put("file_local_path", cursor.getString(cursor.getColumnIndex("file_local_path")));
        values.put("file_uri", cursor.getString(cursor.getColumnIndex("file_uri")));
        values.put("file_name", cursor.getString(cursor.getColumnIndex("file_name")));
        long fileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        // file_size is stored and file_duration is returned, then stored on the next line.
        long fileDuration = Helpers.putLongAndRead(values, "file_size", fileSize, cursor, "file_duration");
        values.put("file_duration", fileDuration);
        values.put("file_sound_wave", cursor.getString(cursor.getColumnIndex("file_sound_wave")));
        // file_width is stored and the returned file_height value is put under "file_height"
        // below.
        long fileWidth = Helpers.putLongAndRead(values, "file_width", cursor.getLong(cursor.getColumnIndex
            ("file_width")), cursor, "file_height");
        values.put("file_height", fileWidth);
        values.put("thumb_local_path", cursor.getString(cursor.getColumnIndex("thumb_local_path")));
        values.put("thumb_uri", cursor.getString(cursor.getColumnIndex("thumb_uri")));
        long thumbWidth = cursor.getLong(cursor.getColumnIndex("thumb_width"));
        // Each call stores the previous column and reads the next one, running from thumb_width
        // through latitude, longitude and transfer_size to transfer_status.
        long thumbHeight = Helpers.putLongAndRead(values, "thumb_width", thumbWidth, cursor, "thumb_height");
        long latitude = Helpers.putLongAndRead(values, "thumb_height", thumbHeight, cursor, "latitude");
        long longitude = Helpers.putLongAndRead(values, "latitude", latitude, cursor, "longitude");
        long transferSize = Helpers.putLongAndRead(values, "longitude", longitude, cursor, "transfer_size");
        long transferStatus = Helpers.putLongAndRead(values, "transfer_size", transferSize, cursor,
            "transfer_status");
        // The final call stores transfer_status and returns global_transfer_id as a long, which is
        // stored under its own key.
        values.put("global_transfer_id", Helpers.putLongAndRead(values, "transfer_status", transferStatus, cursor,
            "global_transfer_id"));
        return values;
    }

    private ContentValues loadCanonicalData(Cursor cursor) {
        ContentValues values = new ContentValues();
        values.put("address", cursor.getString(cursor.getColumnIndex("address")));
        return values;
    }

    private ContentValues loadConfigLastMsgData(Cursor cursor) {
        ContentValues values = new ContentValues();
        // The key marks which config entry this row stands for; insertConfigLastMsgSeq reads only
        // int_value from these values.
        values.put("key", "last_msg_seq");
        values.put("str_value", "");
        values.put("int_value", cursor.getLong(cursor.getColumnIndex("int_value")));
        return values;
    }

    private ContentValues loadConfigReadMsgData(Cursor cursor) {
        ContentValues values = new ContentValues();
        // Same layout as the last-message config row, with a different key.
        values.put("key", "read_msg_seq");
        values.put("str_value", "");
        values.put("int_value", cursor.getLong(cursor.getColumnIndex("int_value")));
        return values;
    }

    private void insertThread(ContentValues values) {
        // Skips null or empty values. The loaders always put at least one key, so in a normal run
        // every row is inserted.
        if (values == null || values.size() <= 0) {
            return;
        }
        // The provider's return value is not checked, so a row the provider rejects does not mark
        // the sync as failed.
        mContext.getContentResolver().insert(HiImTables.Threads.getThreadIdContentUri(), values);
    }

    private void insertMessage(ContentValues values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        mContext.getContentResolver().insert(HiImTables.Messages.getAllContentUri(), values);
    }

    private void insertFileTransfer(ContentValues values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        mContext.getContentResolver().insert(HiImTables.FileTransfer.getContentUri(), values);
    }

    private void insertCanonicalAddr(ContentValues values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        mContext.getContentResolver().insert(HiImTables.CanonicalAddresses.getContentUri(), values);
    }

    private void insertConfigLastMsgSeq(ContentValues values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        // Reads only int_value back from the values built by loadConfigLastMsgData.
        long msgSeq = values.getAsLong("int_value");
        // Called once per cursor row, so with several rows the setter is called once for each of
        // them.
        MessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
        Helpers.concat("migrate config last msg seq ", msgSeq);
    }

    private void insertConfigReadMsgSeq(ContentValues values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        // Same path as the last-message value, but it goes to the read-sequence config.
        long readMsgSeq = values.getAsLong("int_value");
        MessageDataManager.setConfigReadMsgSeq(mContext, readMsgSeq);
        Helpers.concat("migrate config read msg seq ", readMsgSeq);
    }

    /**
     * Callback interface to be invoked for
     * operation of sync message
     */
    public interface IMessageTransferCallback {
        /**
         * called when fail to sync board message
         */
        void onBoardMsgMigrateFail();

        /**
         * called when success to sync board message
         */
        void onBoardMsgMigrateSucess();
    }
}
