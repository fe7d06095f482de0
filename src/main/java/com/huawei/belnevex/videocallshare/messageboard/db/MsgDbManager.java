/*
 * Static data-access helpers for message-board messages and threads, reached through the platform
 * ContentResolver and the messaging engine's HwMsgManager. Every ContentResolver call first passes
 * its base URI through getUriWithUserIdParam, so rows are scoped to the current account whenever
 * one is configured. Queries build their WHERE, ORDER BY and LIMIT clauses with SqlBuilder.
 * Multi-row results from the file view are folded into one MessageInfo per _id, with extra rows
 * attached as MessageFileInfo. Most methods log and swallow SQLException and
 * IllegalArgumentException, returning empty or partial results instead of throwing.
 */
package com.huawei.belnevex.videocallshare.messageboard.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import app.core.util.NumberConverter;

import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.constants.MsgBoardConstants;
import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.messageboard.model.UserConfigInfo;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.FileUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.TimeWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalLong;

public final class MsgDbManager {
    public static final int COUNT_UNLIMITED = -1;

    /**
     * Sort flags for the query methods; any value other than SORT_ORDER_ASC is treated as
     * descending.
     */
    public static final int SORT_ORDER_ASC = 0;

    public static final int SORT_ORDER_DESC = 1;

    /**
     * The file view can return several rows for one message, so SQL limits are this many times the
     * requested message count, and the Java loop then stops at the requested number of distinct
     * ids.
     */
    public static final int QUERY_LIMIT_RATIO = 9;

    public static final int MESSAGE_OPT_TYPE_STEALTH = 6;

    public static final Uri MESSAGES_FILE_VIEW_URI = MsgBoardConstants.MESSAGES_FILE_VIEW_URI;

    public static final Uri MESSAGES_CONTENT_URI = MsgBoardConstants.MESSAGES_CONTENT_URI;

    public static final Uri THREADS_CONTENT_URI = MsgBoardConstants.THREADS_CONTENT_URI;

    /**
     * Allowed msg_service_type values; passed to andIn so that the listing, id and keyword queries
     * skip rows of any other service type.
     */
    public static final Integer[] SUPPORTED_MESSAGE_SERVICE_TYPES = {5, 7, 4, 11, 9};

    public static final String TAG = "MsgDbManager";

    /**
     * Depends on BaseApplication.sContext having been set before the first call.
     */
    public static ContentResolver getContentResolver() {
        return BaseApplication.sContext.getContentResolver();
    }

    /**
     * The listener is registered before cleanMessageData starts, so it is already in place when
     * the engine reports back; with a null callback the clean still runs, but no listener is set
     * here.
     */
    public static void cleanData(Context context, AppUtil.CleanDataCallback callback) {
        if (callback != null) {
            HwMsgManager.setOnMessageCleanListener(callback::cleanDataCallback);
        }
        HwMsgManager.cleanMessageData(context);
    }

    public static void removeUserMediaFile() {
        LogUtil.info(TAG, "removeUserMediaFile");
        // A missing account id falls back to "", which is still passed to
        // FileUtil.removeMediaFiles.
        String accountId = MessageManager.getInstance().getUserConfigInfo().getAccountId("");
        FileUtil.removeMediaFiles(BaseApplication.sContext, accountId);
    }

    public static void resetUserDatabase() {
        // Deletes through the engine's reset URI, scoped by userId; the empty selection and null
        // args leave the choice of rows to the provider, and failures are only logged.
        Uri.Builder uriBuilder = getUriWithUserIdParam(MessageTable.getResetTableUri());
        try {
            getContentResolver().delete(uriBuilder.build(), "", null);
        } catch (SQLException | IllegalArgumentException e){
            LogUtil.warn(TAG, "resetUserMessageDatabase failed");
        }
    }


    /**
     * A null list throws here; an empty list passes an empty array to deleteMessageById.
     */
    public static void deleteMessageArray(List<Long> ids) {
        HwMsgManager.deleteMessageById(ids.stream().mapToLong(Long::longValue).toArray());
    }

    /**
     * Ids come from getRecentMessageIdsFromDb with no practical limit, so type 3 rows and rows of
     * unsupported service types are not deleted. Deletion itself goes through HwMsgManager rather
     * than the ContentResolver.
     */
    public static void deleteMessagesInThread(long threadId) {
        try {
            List<Long> messageIds = getRecentMessageIdsFromDb(threadId, Integer.MAX_VALUE);
            if (CollectionUtils.isEmpty(messageIds)) {
                return;
            }
            HwMsgManager.deleteMessageById(messageIds.stream().mapToLong(Long::longValue).toArray());
        } catch (SQLException | IllegalArgumentException e){
            LogUtil.e(TAG, "deleteMessagesInThread failed");
        }
    }

    /**
     * Returns message ids in the thread, newest first by _id, excluding type 3 and unsupported
     * service types. A maxNum of zero or less returns an empty list without querying. On a query
     * error the ids read so far are returned.
     */
    public static List<Long> getRecentMessageIdsFromDb(long threadId, int maxNum) {
        if (maxNum <= 0) {
            return Collections.emptyList();
        }
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("thread_id", threadId);
        sqlBuilder.andNotEqual("type", 3);
        sqlBuilder.andIn("msg_service_type", SUPPORTED_MESSAGE_SERVICE_TYPES);
        sqlBuilder.orderBy("_id", "desc");
        sqlBuilder.limit(maxNum);
        List<Long> messageIds = new LinkedList<>();
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_CONTENT_URI);
        try (Cursor cursor =
                     getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs(),
                             sqlBuilder.getSortOrder())) {
            // A null cursor from the provider leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                messageIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "getRecentMessageIdsFromDb fail.");
        }
        return messageIds;
    }

    /**
     * Reads messages from the file view, where each attachment can produce its own row. Ordering
     * by _id and then file_display_index keeps one message's rows together and its files in
     * display order. Example: limitCount 20 gives LIMIT 180 rows; if a few messages carry many
     * files, those 180 rows can end before 20 distinct ids are seen, so fewer messages come back.
     * A limitCount of zero or less applies no limit.
     */
    public static List<MessageInfo> queryMessagesByThreadId(long threadId, int sortOrder, int limitCount) {
        TimeWatcher watcher = TimeWatcher.create(false);
        watcher.start();
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("thread_id", threadId);
        // Rows of type 1 and type 3 are excluded here; queryExistsDraftMessage and
        // queryDraftMessage read those types separately.
        sqlBuilder.andNotEqual("type", 1);
        sqlBuilder.andNotEqual("type", 3);
        sqlBuilder.andIn("msg_service_type", SUPPORTED_MESSAGE_SERVICE_TYPES);
        if (sortOrder == SORT_ORDER_ASC) {
            sqlBuilder.orderBy("_id", "asc");
        } else {
            sqlBuilder.orderBy("_id", "desc");
        }
        sqlBuilder.orderBy("file_display_index", "asc");
        if (limitCount > 0) {
            sqlBuilder.limit(limitCount * QUERY_LIMIT_RATIO);
        }
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_FILE_VIEW_URI);
        // LinkedHashMap keeps the cursor's _id order, so the returned list follows the requested
        // sort.
        Map<String, MessageInfo> messageInfoMap = new LinkedHashMap<>(10);
        try (Cursor cursor =
                     getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs(),
                     sqlBuilder.getSortOrder())) {
            while (cursor != null && cursor.moveToNext()) {
                String messageId = cursor.getString(cursor.getColumnIndex("_id"));
                // The first row seen for an id builds the MessageInfo. If MessageInfo.of returns
                // empty, nothing is stored, and the next row with that id is tried again as a new
                // message.
                if (!messageInfoMap.containsKey(messageId)) {
                    // The limit is checked only when a new id appears, so every row of the last
                    // accepted message is still merged.
                    if (limitCount > 0 && messageInfoMap.size() >= limitCount) {
                        break;
                    }
                    MessageInfo.of(cursor).ifPresent(info -> messageInfoMap.put(messageId, info));
                } else {
                    // Later rows with the same id add only their file part to the message that is
                    // already stored.
                    Optional<MessageFileInfo> optional = MessageFileInfo.of(cursor);
                    optional.ifPresent((info) -> {
                        MessageInfo messageInfo = messageInfoMap.get(messageId);
                        if (messageInfo != null) {
                            messageInfo.addMessageFileInfo(optional.get());
                        }
                    });
                }
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "getList failed");
        }
        LogUtil.i(TAG, new StringBuilder("queryMessagesByThreadId:").append(threadId).append(" count:")
                .append(messageInfoMap.size()).append(" elapsedMillis:").append(watcher.elapsedMillis()).toString());
        return new ArrayList<>(messageInfoMap.values());
    }

    /**
     * Null entries are skipped. Each insert is its own call with no transaction, so an exception
     * stops the loop and leaves earlier rows in place.
     */
    public static void insertMessageContent(List<ContentValues> contentValuesList) {
        if (CollectionUtils.isEmpty(contentValuesList)) {
            return;
        }
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_CONTENT_URI);
        try {
            for (ContentValues contentValues : contentValuesList) {
                if (contentValues == null) {
                    continue;
                }
                getContentResolver().insert(uriBuilder.build(), contentValues);
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "insertMessageContent failed");
        }
    }

    public static void updatePeerAccountInfo(long threadId, String recipientIds, String recipientNumber, String recipientAccountId) {
        LogUtil.debug(TAG, "updatePeerAccountInfo");
        // -1 stands for a missing thread id; that, or any empty recipient field, makes the call a
        // no-op.
        if (threadId == -1 || TextUtils.isEmpty(recipientIds) || TextUtils.isEmpty(recipientNumber)  || TextUtils.isEmpty(recipientAccountId)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("recipient_ids", recipientIds);
            values.put("recipient_number", recipientNumber);
            values.put("recipient_account_id", recipientAccountId);
            SqlBuilder sqlBuilder = new SqlBuilder();
            sqlBuilder.andEqual("_id", threadId);
            Uri.Builder uriBuilder = getUriWithUserIdParam(THREADS_CONTENT_URI);
            int ret = getContentResolver().update(uriBuilder.build(), values, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs());
            LogUtil.debug(TAG, "updatePeerAccountInfo result: update record number is " + ret);
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "updatePeerAccountInfo result: failed");
        }
    }

    /**
     * Sets type 4, status 64 and the given error code on one message; a messageId of -1 is
     * rejected before any query is built.
     */
    public static void updateMessageTypeAndStatus(long messageId, int errorCode) {
        LogUtil.debug(TAG, "updateMessageTypeAndStatus");
        if (messageId == -1) {
            LogUtil.error(TAG, "updateMessageTypeAndStatus result: msgId is invalid.");
            return;
        }
        try {
            SqlBuilder sqlBuilder = new SqlBuilder();
            sqlBuilder.andEqual("_id", messageId);
            ContentValues values = new ContentValues();
            values.put("type", 4);
            values.put("status", 64);
            values.put("error_code", errorCode);
            Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_CONTENT_URI);
            int ret = getContentResolver().update(uriBuilder.build(), values, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs());
            LogUtil.debug(TAG, "updateMessageTypeAndStatus result: update record number is " + ret);
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "updateMessageTypeAndStatus result: update operation is failed.");
        }
    }

    /**
     * Changes only error_code; type and status are left as they are.
     */
    public static void updateSendErrorCodeByMsgId(long messageId, int errorCode) {
        LogUtil.debug(TAG, "updateSendErrorCodeByMsgId");
        ContentValues values = new ContentValues();
        values.put("error_code", errorCode);
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("_id", messageId);
        try {
            Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_CONTENT_URI);
            int ret = getContentResolver().update(uriBuilder.build(), values, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs());
            LogUtil.debug(TAG, "updateSendErrorCodeByMsgId result: update record number is " + ret);
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "updateSendErrorCodeByMsgId result: update operation is failed.");
        }
    }

    /**
     * Moves every message that has type 5, status 32 and this error code to type 4 and status 64
     * in one update, across all threads of the scoped user, and leaves error_code unchanged.
     */
    public static void restoreMessagesTypeAndStatus(int errorCode) {
        LogUtil.debug(TAG, "restoreMessagesTypeAndStatus");
        try {
            SqlBuilder sqlBuilder = new SqlBuilder();
            sqlBuilder.andEqual("type", 5);
            sqlBuilder.andEqual("status", 32);
            sqlBuilder.andEqual("error_code", errorCode);
            ContentValues values = new ContentValues();
            values.put("type", 4);
            values.put("status", 64);
            Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_CONTENT_URI);
            int ret = getContentResolver().update(uriBuilder.build(), values, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs());
            LogUtil.debug(TAG, "restoreMessagesTypeAndStatus result: update record number is " + ret);
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "restoreMessagesTypeAndStatus result: update operation is failed.");
        }
    }

    /**
     * Writes a type 3 row, the same type that queryDraftMessage reads, and returns the new row id
     * taken from the inserted URI. Unlike most methods here, the insert is not inside a try, so
     * provider exceptions reach the caller.
     */
    public static OptionalLong insertDraftSendMessage(MessageInfo messageInfo, UserConfigInfo userConfigInfo) {
        if (messageInfo == null || userConfigInfo == null) {
            return OptionalLong.empty();
        }
        ContentValues values = new ContentValues();
        values.put("body", messageInfo.getMsgContent());
        values.put("thread_id", messageInfo.getThreadId());
        values.put("type", 3);
        values.put("content_type", 1);
        values.put("read", 1);
        values.put("date", messageInfo.getDate());
        // Address, account and number come from the local user config, each with "" as the
        // fallback.
        values.put("address", userConfigInfo.getComId(""));
        values.put("account_id", userConfigInfo.getAccountId(""));
        values.put("number", userConfigInfo.getPhoneNumber(""));
        values.put("date_sent", messageInfo.getSendTime());
        values.put("msg_opt", messageInfo.getMsgOpt());
        values.put("quoted_global_msg_id", messageInfo.getQuotedGlobalMsgId());
        Uri.Builder uriBuilder = getUriWithUserIdParam(MessageTable.Messages.CONTENT_URI);
        Uri insertUri = getContentResolver().insert(uriBuilder.build(), values);
        if (insertUri == null) {
            return OptionalLong.empty();
        }
        String path = insertUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return OptionalLong.empty();
        }
        String outPath = null;
        if (path != null) {
            // Keeps the last path segment; for example, a path ending "/messages/42" yields "42",
            // which parses to 42.
            outPath = path.substring(path.lastIndexOf("/") + 1);
        }
        if (TextUtils.isEmpty(outPath)) {
            return OptionalLong.empty();
        }
        // Text that is not a number gives the 0L default passed in, so the result can be present
        // yet zero.
        return OptionalLong.of(NumberConverter.parseLongSafe(outPath, 0L));
    }

    /**
     * The two type conditions together match only type 1 rows. Only the first row is converted,
     * with no file rows merged, and no sort order is given, so which row comes first is up to the
     * provider.
     */
    public static Optional<MessageInfo> queryExistsDraftMessage(long threadId) {
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_FILE_VIEW_URI);
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("thread_id", threadId);
        sqlBuilder.andNotEqual("type", 3);
        sqlBuilder.andEqual("type", 1);
        Optional<MessageInfo> optional = Optional.empty();
        try (Cursor cursor = getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(),
             sqlBuilder.getSelectionArgs(), null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return MessageInfo.of(cursor);
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "queryExistsDraftMessage failed");
        }
        return optional;
    }

    /**
     * Returns the first type 3 row of the thread, converted from that single row; an empty cursor
     * or a query error gives an empty Optional.
     */
    public static Optional<MessageInfo> queryDraftMessage(long threadId) {
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_FILE_VIEW_URI);
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("thread_id", threadId);
        sqlBuilder.andEqual("type", 3);
        Optional<MessageInfo> optional = Optional.empty();
        try (Cursor cursor = getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(),
             sqlBuilder.getSelectionArgs(), null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return MessageInfo.of(cursor);
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.error(TAG, "queryDraftMessage failed");
        }
        return optional;
    }

    /**
     * Searches message bodies in one thread with the same row merging and limit handling as
     * queryMessagesByThreadId. The keyword must not be null, because removeSymbolsInSql trims it.
     */
    public static List<MessageInfo> queryMessagesByKeyword(long threadId, int sortType, String keyword, int maxReturnNum) {
        TimeWatcher watcher = TimeWatcher.create(false);
        watcher.start();
        String keywordPattern = removeSymbolsInSql(keyword);
        // After escaping, every "%" has a "/" in front of it, so stripping "%" leaves an empty
        // string exactly when the trimmed keyword was empty or all whitespace.
        if (keywordPattern.replaceAll("%", "").length() == 0) {
            LogUtil.info(TAG, "empty text search don't do");
            return Collections.emptyList();
        }
        SqlBuilder sqlBuilder = createSqlBuilderByKeyword(threadId, sortType, keywordPattern, maxReturnNum);
        Uri.Builder uriBuilder = getUriWithUserIdParam(MESSAGES_FILE_VIEW_URI);
        Map<String, MessageInfo> messageInfoMap = new LinkedHashMap<>(10);
        try (Cursor cursor =
                     getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(), sqlBuilder.getSelectionArgs(),
                     sqlBuilder.getSortOrder())) {
            while (cursor != null && cursor.moveToNext()) {
                String messageId = cursor.getString(cursor.getColumnIndex("_id"));
                if (!messageInfoMap.containsKey(messageId)) {
                    if (maxReturnNum > 0 && messageInfoMap.size() >= maxReturnNum) {
                        break;
                    }
                    MessageInfo.of(cursor).ifPresent(info -> messageInfoMap.put(messageId, info));
                } else {
                    Optional<MessageFileInfo> optional = MessageFileInfo.of(cursor);
                    optional.ifPresent((info) -> {
                        MessageInfo messageInfo = messageInfoMap.get(messageId);
                        if (messageInfo != null) {
                            messageInfo.addMessageFileInfo(optional.get());
                        }
                    });
                }
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "queryMessagesByKeyword failed");
        }
        LogUtil.i(TAG, new StringBuilder("queryMessagesByKeyword:").append(threadId).append(" count:")
                .append(messageInfoMap.size()).append(" elapsedMillis:").append(watcher.elapsedMillis()).toString());
        return new ArrayList<>(messageInfoMap.values());
    }

    /**
     * Besides the thread and LIKE match, it excludes types 1 and 3, stealth messages and status 3,
     * and keeps content_type 1 and the supported service types. The limit is maxReturnNum times
     * QUERY_LIMIT_RATIO, and none is set when maxReturnNum is zero or less.
     */
    public static SqlBuilder createSqlBuilderByKeyword(long threadId, int sortType, String keyword, int maxReturnNum) {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("thread_id", threadId);
        sqlBuilder.andLike("body", keyword);
        sqlBuilder.andNotEqual("type", 1);
        sqlBuilder.andNotEqual("type", 3);
        sqlBuilder.andNotEqual("msg_opt", MESSAGE_OPT_TYPE_STEALTH);
        sqlBuilder.andEqual("content_type", 1);
        sqlBuilder.andNotEqual("status", 3);
        sqlBuilder.andIn("msg_service_type", SUPPORTED_MESSAGE_SERVICE_TYPES);
        if (sortType == SORT_ORDER_ASC) {
            sqlBuilder.orderBy("_id", "asc");
        } else {
            sqlBuilder.orderBy("_id", "desc");
        }
        sqlBuilder.orderBy("file_display_index", "asc");
        if (maxReturnNum > 0) {
            sqlBuilder.limit(maxReturnNum * QUERY_LIMIT_RATIO);
        }
        return sqlBuilder;
    }

    /**
     * Trims the text, doubles single quotes, then puts "/" before each LIKE-sensitive symbol. "/"
     * is handled first so that slashes added for later symbols are not escaped again; for example,
     * "50%_a" becomes "50/%/_a".
     */
    public static String removeSymbolsInSql(String text) {
        String curStr = text.trim().replace("'", "''");
        List<String> symbolsList = Arrays.asList("/", "[", "]", "%", "&", "_", "(", ")");
        for (String symbolItem : symbolsList) {
            curStr = curStr.replace(symbolItem, "/" + symbolItem);
        }
        return curStr;
    }

    /**
     * Reads a single thread by _id. A null or empty cursor returns an empty Optional, and
     * otherwise the first row is converted.
     */
    public static Optional<ThreadInfo> queryThreadInfo(long threadId) {
        Uri.Builder uriBuilder = getUriWithUserIdParam(THREADS_CONTENT_URI);
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.andEqual("_id", threadId);
        Optional<ThreadInfo> optional = Optional.empty();
        try (Cursor cursor = getContentResolver().query(uriBuilder.build(), null, sqlBuilder.getSelection(),
             sqlBuilder.getSelectionArgs(), null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return optional;
            }
            if (cursor.moveToFirst()) {
                return ThreadInfo.of(cursor);
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "getAllThreads fail.");
        }
        return optional;
    }

    /**
     * Adds a userId query parameter holding the current account id. When the id is empty, the
     * builder for the plain URI is returned, and the provider then receives no user scope.
     */
    public static Uri.Builder getUriWithUserIdParam(Uri uri) {
        Uri.Builder uriBuilder = uri.buildUpon();
        String accountId = MessageManager.getInstance().getUserConfigInfo().getAccountId("");
        if (!TextUtils.isEmpty(accountId)) {
            uriBuilder = uri.buildUpon();
            uriBuilder.appendQueryParameter("userId", accountId);
        }
        return uriBuilder;
    }
}
