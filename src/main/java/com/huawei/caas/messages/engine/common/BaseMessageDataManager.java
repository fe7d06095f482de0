/*
 * Wraps the message content provider for the current account, whose id is read from
 * SharedPreferencesUtils on each call and added to URIs as the "userId" query parameter. It
 * inserts a text message into the inbox or sent table as a one-operation batch, checks for
 * duplicates by global message id, and gets a thread id through a query. It also stores the last
 * message sequence in the config table and sends a read notice through HwMsgManager. Most helpers
 * return null or false on bad input or provider errors, while thread lookup throws
 * IllegalArgumentException.
 */
package com.huawei.caas.messages.engine.common;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.util.ArrayList;

public class BaseMessageDataManager {
    public static final String TAG = "BaseMessageDataManager";
    public static final int MESSAGE_TYPE_INBOX = 1;
    /**
     * Single-column projection; getOrCreateThreadId reads column 0 of the first row as the thread
     * id.
     */
    public static final String[] ID_PROJECTIONS = new String[]{"_id"};

    public static String getUserId() {
        return SharedPreferencesUtils.getAccountId();
    }

    /**
     * Returns null rather than a builder when userId is null or empty, so callers must check for
     * null before calling build(), as insertSentTextMessage does.
     */
    public static Uri.Builder getUriWithUserIdParam(Uri uri, String userId) {
        Uri.Builder builder = null;
        if (checkUserId(userId)) {
            builder = uri.buildUpon();
            builder.appendQueryParameter("userId", userId);
        }
        return builder;
    }

    public static boolean checkUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            return true;
        }
        return false;
    }

    /**
     * All operations go to the MessageTable authority; null stands for an empty list, a null
     * context and a provider failure alike, so callers only learn that no results came back.
     */
    public static ContentProviderResult[] applyBatchOperation(ArrayList<ContentProviderOperation> opList, Context context) {
        if (opList.isEmpty() || context == null) {
            return null;
        }
        try {
            return context.getContentResolver().applyBatch(MessageTable.getAuthority(), opList);
        } catch (OperationApplicationException | RemoteException e) {
            return null;
        }
    }

    public static void setConfigLastMsgSeq(Context context, long lastMsgSeq) {
        if (context != null) {
            // Any negative sequence becomes -1, e.g. -5 is sent as -1; the value travels as the id
            // appended to the config URI, and the ContentValues are left empty.
            if (lastMsgSeq < 0) {
                lastMsgSeq = -1;
            }
            SqlUtil.update(context, ContentUris.withAppendedId(MessageTable.Config.LAST_MSG_SEQ_CONTENT_URI, lastMsgSeq), new ContentValues(), null, null);
        }
    }

    public static long getOrCreateThreadId(Context context, String recipient, int threadType) throws IllegalArgumentException {
        // Empty strings for number and account id pass the null checks of the full overload, which
        // then adds them as empty query parameters.
        return getOrCreateThreadId(context, recipient, "", "", threadType);
    }

    /**
     * Counts rows of the current account's messages with this global_msg_id; false is returned for
     * a null context, an empty id, a null or empty cursor, or an SQLException.
     */
    public static boolean hasDuplicatedMessage(Context context, String globalMsgId) {
        boolean duplicated = false;
        if (context == null || TextUtils.isEmpty(globalMsgId)) {
            return false;
        }
        Uri.Builder builder = MessageTable.Messages.CONTENT_URI.buildUpon();
        builder.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        String selection = "global_msg_id= ?";
        String msgId = globalMsgId;
        String[] selectionArgs = new String[]{msgId};
        try {
            // The "count (* )" projection makes the result a single row whose column 0 is the
            // match count, so one moveToFirst is enough.
            Cursor cursor = context.getContentResolver().query(builder.build(), new String[]{"count (* )"}, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                        cursor.close();
                        return true;
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } catch (SQLException e) {
            return duplicated;
        }
    }

    /**
     * Only content type 1 is inserted; any other type, a null argument or no stored account id
     * yields null.
     */
    public static Uri insertMessageIntoDb(MessageData message, Context context) {
        String accountId = SharedPreferencesUtils.getAccountId();
        if (message == null || context == null) {
            return null;
        }
        if (!checkUserId(accountId)) {
            return null;
        }
        Uri uri = null;
        if (message.getContentType() == 1) {
            uri = insertSentTextMessage(message, accountId, context);
        }
        return uri;
    }

    public static Uri insertSentTextMessage(MessageData message, String accountId, Context context) {
        Uri insertUri;
        // Type 1 (the value of MESSAGE_TYPE_INBOX) goes to the inbox table and every other type to
        // the sent table.
        if (message.getType() == 1) {
            insertUri = MessageTable.Inbox.getContentUri();
        } else {
            insertUri = MessageTable.Sent.getContentUri();
        }
        Uri.Builder builder = getUriWithUserIdParam(insertUri, accountId);
        if (builder == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("insertSentTextMessage com ");
        stringBuilder.append(MoreStrings.toSafeString(message.getAddress()));
        stringBuilder.toString();
        // The batch holds exactly one insert, so results[0].uri is the URI of the new row.
        ArrayList<ContentProviderOperation> insertOperations = new ArrayList(1);
        insertOperations.add(ContentProviderOperation.newInsert(builder.build()).withValue("thread_id", Long.valueOf(message.getThreadId())).withValue("address", message.getAddress()).withValue("number", message.getNumber()).withValue("account_id", message.getAccountId()).withValue("date", Long.valueOf(message.getDate())).withValue("date_sent", Long.valueOf(message.getSentDate())).withValue("protocol", Integer.valueOf(message.getProtocol())).withValue("read", Integer.valueOf(message.getRead())).withValue("status", Integer.valueOf(message.getStatus())).withValue("type", Integer.valueOf(message.getType())).withValue("body", message.getBody()).withValue("error_code", Integer.valueOf(message.getErrorCode())).withValue("seen", Integer.valueOf(message.getSeen())).withValue("content_type", Integer.valueOf(message.getContentType())).withValue("global_msg_id", message.getGlobalMsgId()).withValue("quoted_global_msg_id", message.getRefGlobalMsgId()).withValue("msg_opt", Integer.valueOf(message.getMsgOpType())).withValue("msg_service_type", Integer.valueOf(message.getMsgServiceType())).withValue("msg_seq", Long.valueOf(message.getSeq())).withValue("at_member_list", message.getAtMemberList()).build());
        ContentProviderResult[] results = applyBatchOperation(insertOperations, context);
        return (results == null || results.length <= 0) ? null : results[0].uri;
    }

    /**
     * The query on NEW_THREAD_CONTENT_URI carries the whole request in its parameters, and the
     * first row's column 0 is taken as the thread id; a null or empty cursor or an SQLException
     * ends in the IllegalArgumentException at the end, so callers never get a sentinel value.
     */
    public static long getOrCreateThreadId(Context context, String recipient, String recipientNumber, String recipientAccountID, int threadType) throws IllegalArgumentException {
        if (context == null || TextUtils.isEmpty(recipient) || recipientNumber == null || recipientAccountID == null) {
            throw new IllegalArgumentException("Unable to allocate thread ID as invalid parameter");
        }
        Uri.Builder builder = MessageTable.Threads.NEW_THREAD_CONTENT_URI.buildUpon();
        builder.appendQueryParameter("recipient", recipient);
        builder.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        builder.appendQueryParameter("recipient_num", recipientNumber);
        builder.appendQueryParameter("recipient_accountid", recipientAccountID);
        // Only types 0, 10, 50 and 60 are passed on; for any other value no thread_type parameter
        // is added, e.g. 20 leaves the type to the provider.
        if (threadType == 0 || threadType == 10 || threadType == 50 || threadType == 60) {
            builder.appendQueryParameter("thread_type", String.valueOf(threadType));
        }
        try {
            Cursor cursor = context.getContentResolver().query(builder.build(), ID_PROJECTIONS, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long threadId = cursor.getLong(0);
                        cursor.close();
                        return threadId;
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            // A failed query is reported as an allocation failure below.
        }
        throw new IllegalArgumentException("Unable to find or allocate a thread ID.");
    }

    /**
     * The original sender is read before messageParams is changed: the caller info is replaced
     * with this account's id and phone number and the sender with this device's com id, then the
     * notice goes to the original sender. A missing sender or global id skips the notice.
     */
    public static void setNotifyMessageRead(Context context, HwMessageData msgData) {
        if (context != null && msgData != null) {
            MessageParams messageParams = msgData.getMessageParamsWithoutContent();
            String sender = messageParams.getSender();
            String globalMsgID = messageParams.getGlobalMsgId();
            if (!TextUtils.isEmpty(sender) && !TextUtils.isEmpty(globalMsgID)) {
                AccountInfo accountInfo = new AccountInfo(null, null);
                accountInfo.setAccountId(SharedPreferencesUtils.getAccountId());
                accountInfo.setPhoneNumber(SharedPreferencesUtils.getPhoneNumber());
                messageParams.setCallerAccountInfo(accountInfo);
                messageParams.setSender(SharedPreferencesUtils.getComId());
                HwMsgManager.setMessageRead(0, sender, messageParams);
            }
        }
    }
}
