package com.huawei.caas.message.engine;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.caas.message.provider.HiImTables;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Message data manager
 */
public class MessageDataManager {
    /**
     * Class Name
     */
    public static final String TAG = "MessageDataManager";

    /**
     * Fail message status
     */
    public static final int MESSAGE_STATUS_FAILED = 64;

    /**
     * Message is revoked
     */
    public static final int MESSAGE_STATUS_REVOKED = 3;

    /**
     * Message is displayed
     */
    public static final int MESSAGE_STATUS_DISPLAYED = 2;

    /**
     * Message is delivered
     */
    public static final int MESSAGE_STATUS_DELIVERED = 1;

    /**
     * Message is completed
     */
    public static final int MESSAGE_STATUS_COMPLETE = 0;

    /**
     * None
     */
    public static final int MESSAGE_STATUS_NONE = -1;

    /**
     * Type inbox
     */
    public static final int MESSAGE_TYPE_INBOX = 1;

    /**
     * Type outbox
     */
    public static final int MESSAGE_TYPE_OUTBOX = 4;

    /**
     * Type all
     */
    public static final int MESSAGE_TYPE_ALL = 0;

    /**
     * Index of field 'thread_id'.
     */
    public static final int MESSAGES_THREAD_ID_INDEX = 0;

    /**
     * Index of field 'address'.
     */
    public static final int MESSAGES_ADDRESS_INDEX = 1;

    /**
     * Index of field 'device_type'.
     */
    public static final int MESSAGES_DEVICE_TYPE_INDEX = 2;

    /**
     * Index of field 'type'.
     */
    public static final int MESSAGES_TYPE_INDEX = 3;

    /**
     * Index of field 'content_type'.
     */
    public static final int MESSAGES_CONTENT_TYPE_INDEX = 4;

    /**
     * Index of field 'global_msg_id'.
     */
    public static final int MESSAGES_GLOBAL_MSG_ID_INDEX = 5;

    /**
     * Index of field 'msg_seq'.
     */
    public static final int MESSAGES_MSG_SEQ_INDEX = 6;

    /**
     * Index of field 'status'.
     */
    public static final int MESSAGES_STATUS_INDEX = 7;

    /**
     * Index of field 'body'.
     */
    public static final int MESSAGES_BODY_INDEX = 8;

    /**
     * Index of field 'file_local_path'.
     */
    public static final int MESSAGES_FILE_LOCAL_PATH_INDEX = 9;

    /**
     * Index of field 'file_duration'.
     */
    public static final int MESSAGES_FILE_DURATION_INDEX = 10;

    /**
     * Index of field 'file_sound_wave'.
     */
    public static final int MESSAGES_FILE_SOUND_WAVE_INDEX = 11;

    /**
     * Index of field 'file_name'.
     */
    public static final int MESSAGES_FILE_NAME_INDEX = 12;

    /**
     * Index of field 'thread_id' in the projection by global message ID.
     */
    public static final int MESSAGES_THREAD_ID_G_INDEX = 0;

    /**
     * Index of field 'address' in the projection by global message ID.
     */
    public static final int MESSAGES_ADDRESS_G_INDEX = 1;

    /**
     * Index of field 'content_type' in the projection by global message ID.
     */
    public static final int MESSAGES_CONTENT_TYPE_G_INDEX = 2;

    /**
     * Index of field '_id' in the projection by global message ID.
     */
    public static final int MESSAGES_ID_G_INDEX = 3;

    /**
     * Single-column projection; getOrCreateThreadId reads its result with index 0.
     */
    public static final String[] ID_PROJECTION = {
            "_id"
    };

    /**
     * Column order must match the MESSAGES_*_INDEX constants 0 to 6. getMessageInfo reads only
     * these seven columns when full is false.
     */
    public static final String[] MESSAGES_PROJECTION = {
            "thread_id",
            "address",
            "device_type",
            "type",
            "content_type",
            "global_msg_id",
            "msg_seq"
    };

    /**
     * The first seven columns repeat MESSAGES_PROJECTION in the same order, so indices 0 to 6 work
     * with either projection. Indices 7 to 12 exist only here.
     */
    public static final String[] MESSAGES_DETAIL_PROJECTION = {
            "thread_id",
            "address",
            "device_type",
            "type",
            "content_type",
            "global_msg_id",
            "msg_seq",
            "status",
            "body",
            "file_local_path",
            "file_duration",
            "file_sound_wave",
            "file_name"
    };

    /**
     * Column order must match the MESSAGES_*_G_INDEX constants: thread_id 0, address 1,
     * content_type 2, _id 3.
     */
    public static final String[] MESSAGES_PROJECTION_BY_GLOBAL_MSG_ID = {
            "thread_id",
            "address",
            "content_type",
            "_id"
    };

    public static final String[] INT_VALUE_PROJECTION = {
            "int_value"
    };

    /**
     * Initial capacity for the batch in addMessageToUri: one message insert plus one file transfer
     * insert.
     */
    public static final int INSERT_FILE_OP_NUM = 2;

    /**
     * Get or create thread id for the given recipients.
     *
     * @param context    Context
     * @param recipients Recipients
     * @return Thread id, 0 if context or recipients is null
     * @throws IllegalArgumentException if no thread id could be found or allocated
     */
    public static long getOrCreateThreadId(@Nullable Context context, @Nullable Set<String> recipients) {
        // Null input returns 0 instead of throwing. An empty set still runs the query, with no
        // recipient parameter.
        if (null == context || null == recipients) {
            return 0;
        }

        Uri.Builder uriBuilder = HiImTables.Threads.getThreadIdContentUri().buildUpon();
        // Empty entries are skipped. Email addresses are reduced to their addr-spec first, so two
        // different strings in the set can end up as the same repeated "recipient" parameter.
        for (String recipient : recipients) {
            if (TextUtils.isEmpty(recipient)) {
                continue;
            }

            if (HiImTables.Messages.isEmailAddress(recipient)) {
                recipient = HiImTables.Messages.extractAddrSpec(recipient);
            }
            uriBuilder.appendQueryParameter("recipient", recipient);
        }

        Uri uri = uriBuilder.build();
        // The cursor is closed by try-with-resources. The thread id is column 0 of the first row.
        try (Cursor cursor = context.getContentResolver().query(uri, ID_PROJECTION, null, null, null)) {
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SQLException exception) {
            // Handled below: no thread id available.
        }
        // Reached when the cursor is null or empty, or the query threw SQLException. A thread id
        // is never returned as 0 from this path.
        throw new IllegalArgumentException("Unable to find or allocate a thread ID.");
    }

    /**
     * Add message data to inbox
     *
     * @param context  Context
     * @param huaweiMessage HuaweiMessage
     * @return Uri
     */
    @Nullable
    public static Uri addMessageToInbox(@Nullable Context context, @Nullable HwMessageData huaweiMessage) {
        // Content type 1 stores the text content as the body. Null context is caught by
        // addMessageToUri, which returns null.
        ContentValues values = getMessageContentValues(1,
                huaweiMessage, false);
        if (null == values) {
            return null;
        }

        Uri contentUri = HiImTables.Inbox.getContentUri();
        return addMessageToUri(context, contentUri, values, null);
    }

    /**
     * Add message data to outbox
     *
     * @param context  Context
     * @param huaweiMessage HuaweiMessage
     * @return Uri
     */
    @Nullable
    public static Uri addMessageToOutbox(@Nullable Context context, @Nullable HwMessageData huaweiMessage) {
        if (null == context || null == huaweiMessage) {
            return null;
        }

        ContentValues values = getMessageContentValues(1,
                huaweiMessage, true);
        if (null == values) {
            return null;
        }

        Uri contentUri = HiImTables.Outbox.getContentUri();
        return addMessageToUri(context, contentUri, values, null);
    }

    /**
     * Add audio message data to inbox
     *
     * @param context  Context
     * @param huaweiMessage HuaweiMessage
     * @return Uri
     */
    @Nullable
    public static Uri addAudioMessageToInbox(@Nullable Context context, @Nullable HwMessageData huaweiMessage) {
        // Content type 2 stores the file note as the body, and a file transfer row is added as
        // well.
        ContentValues messageValues = getMessageContentValues(2,
                huaweiMessage, false);
        if (null == messageValues) {
            return null;
        }

        // An audio message with no file path is not inserted at all; the method returns null
        // before any write.
        ContentValues fileValues = getFileContentValues(huaweiMessage);
        if (null == fileValues) {
            return null;
        }

        Uri contentUri = HiImTables.Inbox.getContentUri();
        return addMessageToUri(context, contentUri, messageValues, fileValues);
    }

    /**
     * Add audio message data to outbox
     *
     * @param context  Context
     * @param huaweiMessage HuaweiMessage
     * @return Uri
     */
    @Nullable
    public static Uri addAudioMessageToOutbox(@Nullable Context context, @Nullable HwMessageData huaweiMessage) {
        ContentValues messageValues = getMessageContentValues(2,
                huaweiMessage, true);
        if (null == messageValues) {
            return null;
        }

        ContentValues fileValues = getFileContentValues(huaweiMessage);
        if (null == fileValues) {
            return null;
        }

        Uri contentUri = HiImTables.Outbox.getContentUri();
        return addMessageToUri(context, contentUri, messageValues, fileValues);
    }

    /**
     * Get message content values
     *
     * @param contentType Message content type
     * @param huaweiMessage HuaweiMessage
     * @param isOutbox Message data is from outbox
     * @return ContentValues
     */
    @Nullable
    public static ContentValues getMessageContentValues(int contentType, @Nullable HwMessageData huaweiMessage,
                                                        boolean isOutbox) {
        if (null == huaweiMessage) {
            return null;
        }

        ContentValues values = new ContentValues();
        // The same code is read back by getMessageInfo: 1 fills text content, 2 fills voice
        // content.
        values.put("content_type", contentType);

        switch (contentType) {
            case 1:
                values.put("body", huaweiMessage.getEncryptedTextContent());
                break;
            case 2:
                values.put("body", huaweiMessage.getEncryptedFileNote());
                break;
            // Any other content type yields null, so none of the add methods write a row for it.
            default:
                // invalid content type
                return null;
        }

        String relatedNumber;
        // One timestamp is used for every field, so an outbox row gets identical date and
        // date_sent.
        long currentTimeMillis = System.currentTimeMillis();
        // Outbox rows are stored as already read and carry no global_msg_id or msg_seq. Those are
        // filled later through updateMessageStatus and updateMessageByReceivedStatus.
        if (isOutbox) {
            relatedNumber = huaweiMessage.getRecipientPhoneNumber();
            values.put("address", huaweiMessage.getRecipient());
            values.put("device_type", huaweiMessage.getRecipientDevType());
            values.put("date", currentTimeMillis);
            values.put("date_sent", currentTimeMillis);
            values.put("read", 1);
        } else {
            // Inbox rows keep the sender's message time as date_sent and the local arrival time as
            // date. They start unread and carry the global id and sequence that
            // hasDuplicatedMessage and the received-status update match on.
            relatedNumber = huaweiMessage.getSenderPhoneNumber();
            values.put("address", huaweiMessage.getSender());
            values.put("date", currentTimeMillis);
            values.put("date_sent", huaweiMessage.getMsgTime());
            values.put("read", 0);
            values.put("global_msg_id", huaweiMessage.getGlobalMsgId());
            values.put("msg_seq", huaweiMessage.getMsgSeq());
        }

        // related_number is omitted, not stored empty, when there is no phone number.
        if (!TextUtils.isEmpty(relatedNumber)) {
            values.put("related_number", relatedNumber);
        }

        long threadId = huaweiMessage.getThreadId();
        // thread_id is left out unless positive, so a zero or negative value never reaches the
        // provider.
        if (threadId > 0) {
            values.put("thread_id", threadId);
        }
        return values;
    }

    /**
     * Get message file content values.
     *
     * @param huaweiMessage HuaweiMessage
     * @return {@link ContentValues}, or null if fail
     */
    @Nullable
    public static ContentValues getFileContentValues(@Nullable HwMessageData huaweiMessage) {
        if (null == huaweiMessage) {
            return null;
        }

        String filePath = huaweiMessage.getFilePath();
        // A null or empty path means there is no file row to write; callers treat null as failure.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("file_local_path", filePath);
        values.put("file_name", huaweiMessage.getFileName());
        values.put("file_size", huaweiMessage.getFileLength());
        values.put("file_duration", huaweiMessage.getFileDuration());
        values.put("file_sound_wave", huaweiMessage.getFileSoundWave());
        return values;
    }

    /**
     * Insert the message, and the file transfer row if given, into the content uri.
     *
     * @param context       Context
     * @param contentUri    Content uri of the message table
     * @param messageValues Message values
     * @param fileValues    File transfer values, may be null
     * @return Uri of the inserted message, or null if fail
     */
    public static Uri addMessageToUri(@Nullable Context context, @Nullable Uri contentUri,
                                      @Nullable ContentValues messageValues, @Nullable ContentValues fileValues) {
        if (null == context) {
            return null;
        }

        if (null == contentUri || null == messageValues) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        // With no file row, a single insert through SqlUtil is enough.
        if (null == fileValues) {
            return SqlUtil.insert(context, contentUri, messageValues);
        } else {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(INSERT_FILE_OP_NUM);

            // The message insert must stay at index 0. The file insert back-references result 0,
            // and the returned uri is taken from results[0].
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(contentUri);
            operation.withValues(messageValues);
            operations.add(operation.build());

            Uri fileTransferContentUri = HiImTables.FileTransfer.getContentUri();
            // The file row's message_id is taken at apply time from the id of the message row
            // inserted by operation 0, so fileValues need not contain it.
            operation = ContentProviderOperation.newInsert(fileTransferContentUri);
            // link the file row to the message inserted by the first operation
            operation.withValueBackReference("message_id", 0);
            operation.withValues(fileValues);
            operations.add(operation.build());
            try {
                ContentProviderResult[] results = resolver.applyBatch(HiImTables.getAuthority(), operations);
                if (null != results && results.length > 0) {
                    // This returns the uri of the message row, not of the file transfer row.
                    return results[0].uri;
                }
            } catch (OperationApplicationException | RemoteException exception) {
                // batch insert failed
            }
            // Reached on a batch exception or an empty result array.
            return null;
        }
    }

    /**
     * Get thread failed message count.
     *
     * @param context  Context
     * @param threadId Thread ID
     * @return Failed message count
     */
    public static int getThreadFailedMessageCount(@Nullable Context context, long threadId) {
        if (null == context) {
            return 0;
        }

        Uri uri = ContentUris.withAppendedId(HiImTables.Threads.getConversationsContentUri(), threadId);
        // The literal 64 equals MESSAGE_STATUS_FAILED and must change with it.
        String selection = "status=64";
        // The count comes back as the single column of the first row; a missing row or a query
        // error yields 0.
        String[] projection = {"count(* )"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null)) {
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (SQLException exception) {
            // query failed
        }
        return 0;
    }

    /**
     * Clean up message data and reset the message sequences.
     *
     * @param context Context
     */
    public static void cleanMessageData(@Nullable Context context) {
        if (null == context) {
            return;
        }

        try {
            Uri allMessageContentUri = HiImTables.Messages.getAllContentUri();
            // A null selection deletes every message row. Errors are swallowed, and the sequences
            // below are reset even if the delete failed.
            context.getContentResolver().delete(allMessageContentUri, null, null);
        } catch (SQLException | IllegalStateException exception) {
            // delete failed
        }
        // -1 is the "none" value that the getters also return when nothing is stored.
        setConfigLastMsgSeq(context, -1);
        setConfigReadMsgSeq(context, -1);
    }

    /**
     * Get config last message sequence.
     *
     * @param context Context
     * @return Last message sequence, -1 means none.
     */
    public static long getConfigLastMsgSeq(@Nullable Context context) {
        if (null == context) {
            return -1;
        }

        // Returns -1 when the context is null, the cursor is empty or the query fails, so callers
        // cannot tell "unset" from "unreadable".
        try (Cursor cursor = context.getContentResolver().query(HiImTables.Config.getLastMsgSeqContentUri(),
                INT_VALUE_PROJECTION, null, null, null)) {
            if ((null != cursor) && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SQLException exception) {
            // query failed
        }
        return -1;
    }

    /**
     * Get config read message sequence.
     *
     * @param context Context
     * @return Read message sequence, -1 means none.
     */
    public static long getConfigReadMsgSeq(@Nullable Context context) {
        if (null == context) {
            return -1;
        }

        // Same -1 convention as getConfigLastMsgSeq.
        try (Cursor cursor = context.getContentResolver().query(HiImTables.Config.getReadMsgSeqContentUri(),
                INT_VALUE_PROJECTION, null, null, null)) {
            if ((null != cursor) && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SQLException exception) {
            // query failed
        }
        return -1;
    }

    /**
     * Set config last message sequence.
     *
     * @param context Context
     * @param msgSeq  Last message sequence
     */
    public static void setConfigLastMsgSeq(@Nullable Context context, long msgSeq) {
        if (null == context) {
            return;
        }

        // Every negative input collapses to -1, the "none" value. For example, -5 is stored as -1
        // and 42 stays 42.
        if (msgSeq < 0) {
            msgSeq = -1;
        }

        Uri contentUri = HiImTables.Config.getLastMsgSeqContentUri();
        // The sequence travels as the last path segment, e.g. 42 gives ".../42". The ContentValues
        // are empty, so the value exists only in the uri.
        contentUri = ContentUris.withAppendedId(contentUri, msgSeq);
        try {
            context.getContentResolver().update(contentUri, new ContentValues(), null, null);
        } catch (IllegalArgumentException | SQLException exception) {
            // update failed
        }
    }

    /**
     * Set config read message sequence.
     *
     * @param context Context
     * @param msgSeq  Read message sequence
     */
    public static void setConfigReadMsgSeq(@Nullable Context context, long msgSeq) {
        if (null == context) {
            return;
        }

        // Same clamping as setConfigLastMsgSeq: any negative becomes -1.
        if (msgSeq < 0) {
            msgSeq = -1;
        }

        Uri contentUri = HiImTables.Config.getReadMsgSeqContentUri();
        // As in setConfigLastMsgSeq, the value is carried only in the appended uri segment.
        contentUri = ContentUris.withAppendedId(contentUri, msgSeq);
        try {
            context.getContentResolver().update(contentUri, new ContentValues(), null, null);
        } catch (IllegalArgumentException | SQLException exception) {
            // update failed
        }
    }

    /**
     * Has duplicated message or not.
     *
     * @param context       Context
     * @param globalMsgId Global message ID
     * @return {@code true} if duplicated, otherwise {@code false}
     */
    public static boolean hasDuplicatedMessage(@Nullable Context context, @Nullable String globalMsgId) {
        // An empty id never counts as a duplicate and no query is made.
        if (null == context || TextUtils.isEmpty(globalMsgId)) {
            return false;
        }

        // Despite its name, this becomes true when at least one inbox row already has this global
        // id.
        boolean isValid = false;
        String selection = "type=?" +
                " AND " + "global_msg_id=?";
        // Only received (inbox) rows are checked; an outbox row with the same global id does not
        // count.
        String[] selectionArgs = {String.valueOf(MESSAGE_TYPE_INBOX), globalMsgId};

        try (Cursor cursor = context.getContentResolver().query(HiImTables.Messages.getAllContentUri(),
                new String[] {"count (* )"}, selection, selectionArgs, null)) {
            // A query error reports "not duplicated", so the message would be stored again.
            if (null != cursor && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                isValid = true;
            }
        } catch (SQLException exception) {
            // query failed
        }

        return isValid;
    }

    /**
     * Update message status by message ID.
     *
     * @param context       Context
     * @param msgId Message ID
     * @param globalMsgId Global message ID
     * @param msgStatus     Message status
     * @return The number of affected rows
     */
    public static int updateMessageStatus(@Nullable Context context, long msgId,
                                          @Nullable String globalMsgId, int msgStatus) {
        if (null == context) {
            return 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Uri contentUri = ContentUris.withAppendedId(HiImTables.Messages.getAllContentUri(), msgId);
        ContentValues values = new ContentValues();
        values.put("status", msgStatus);
        // Delivered and displayed change only the status. Revoked also stamps date_sent. NONE
        // restamps both date and date_sent. Every other status, such as COMPLETE or FAILED, also
        // records the global id when one is given.
        switch (msgStatus) {
            case MESSAGE_STATUS_DELIVERED:
            case MESSAGE_STATUS_DISPLAYED:
                break;
            case MESSAGE_STATUS_REVOKED:
                values.put("date_sent", currentTimeMillis);
                break;
            case MESSAGE_STATUS_NONE:
                values.put("date", currentTimeMillis);
                values.put("date_sent", currentTimeMillis);
                break;
            default:
                if (!TextUtils.isEmpty(globalMsgId)) {
                    values.put("global_msg_id", globalMsgId);
                }
                break;
        }

        return SqlUtil.update(context, contentUri, values, null, null);
    }

    /**
     * Get message information by message ID.
     *
     * @param context Context
     * @param msgId   Message ID
     * @param full    Need get detail info
     * @return {@link HwMessageData}
     */
    @NonNull
    public static HwMessageData getMessageInfo(@Nullable Context context, long msgId, boolean full) {
        // The result is never null. With a null context, no row or a query error, the caller gets
        // an object with default fields.
        HwMessageData huaweiMessage = new HwMessageData();
        if (null == context) {
            return huaweiMessage;
        }

        Uri uri = ContentUris.withAppendedId(HiImTables.Messages.getAllContentUri(), msgId);
        // The full projection is required before any index above 6 is read. The basic one has only
        // seven columns.
        String[] projection = MESSAGES_PROJECTION;
        if (full) {
            projection = MESSAGES_DETAIL_PROJECTION;
        }

        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (null != cursor && cursor.moveToFirst()) {
                huaweiMessage.setThreadId(cursor.getLong(MESSAGES_THREAD_ID_INDEX));
                // The address column goes into the recipient field for inbox and outbox rows
                // alike.
                huaweiMessage.setRecipient(cursor.getString(MESSAGES_ADDRESS_INDEX));
                huaweiMessage.setRecipientDevType(cursor.getInt(MESSAGES_DEVICE_TYPE_INDEX));
                huaweiMessage.setMsgType(cursor.getInt(MESSAGES_TYPE_INDEX));
                huaweiMessage.setGlobalMsgId(cursor.getString(MESSAGES_GLOBAL_MSG_ID_INDEX));
                huaweiMessage.setMsgSeq(cursor.getLong(MESSAGES_MSG_SEQ_INDEX));

                int contentType = cursor.getInt(MESSAGES_CONTENT_TYPE_INDEX);
                huaweiMessage.setContentType(contentType);
                if (full) {
                    huaweiMessage.setMsgStatus(cursor.getInt(MESSAGES_STATUS_INDEX));

                    String body = cursor.getString(MESSAGES_BODY_INDEX);
                    if (TextUtils.isEmpty(body)) {
                        // message has no body.
                    }

                    // The body means text for type 1 and the file note for type 2. Other types
                    // leave both contents unset.
                    if (contentType == 1) {
                        huaweiMessage.setTextContent(body);
                    }

                    if (contentType == 2) {
                        MessageFileContent fileContent = new MessageFileContent();
                        fileContent.setFilePath(cursor.getString(MESSAGES_FILE_LOCAL_PATH_INDEX));
                        fileContent.setFileName(cursor.getString(MESSAGES_FILE_NAME_INDEX));
                        fileContent.setFileDuration(cursor.getInt(MESSAGES_FILE_DURATION_INDEX));
                        fileContent.setFileSoundWave(cursor.getString(MESSAGES_FILE_SOUND_WAVE_INDEX));
                        fileContent.setFileNote(body);

                        // set voice content.
                        huaweiMessage.setVoiceContent(fileContent);
                    }
                }
            }
        } catch (SQLException exception) {
            // query failed
        }
        return huaweiMessage;
    }

    /**
     * Get message information by global message ID.
     *
     * @param context       Context
     * @param globalMsgId Global message ID
     * @param isInbox     Get inbox table or outbox table
     * @return {@link HwMessageData}
     */
    @NonNull
    public static HwMessageData getMessageInfoByGlobalMsgId(@Nullable Context context,
                                                            @Nullable String globalMsgId, boolean isInbox) {
        HwMessageData huaweiMessage = new HwMessageData();
        if (null == context || null == globalMsgId) {
            return huaweiMessage;
        }

        // Inbox maps to type 1 and outbox to type 4, the same values the insert uris store.
        int messageType;
        if (isInbox) {
            messageType = MESSAGE_TYPE_INBOX;
        } else {
            messageType = MESSAGE_TYPE_OUTBOX;
        }

        String[] projection = MESSAGES_PROJECTION_BY_GLOBAL_MSG_ID;
        String selection = "type=? AND " +
                "global_msg_id=?";
        String[] selectionArgs = {String.valueOf(messageType), globalMsgId};
        try (Cursor cursor = context.getContentResolver().query(HiImTables.Messages.getAllContentUri(),
                projection, selection, selectionArgs, null)) {
            // Only the first matching row is used if several share the global id.
            if (null != cursor && cursor.moveToFirst()) {
                huaweiMessage.setThreadId(cursor.getLong(MESSAGES_THREAD_ID_G_INDEX));
                huaweiMessage.setMsgId(cursor.getLong(MESSAGES_ID_G_INDEX));
                huaweiMessage.setRecipient(cursor.getString(MESSAGES_ADDRESS_G_INDEX));
                huaweiMessage.setContentType(cursor.getInt(MESSAGES_CONTENT_TYPE_G_INDEX));
            }
        } catch (SQLException exception) {
            // query failed
        }
        return huaweiMessage;
    }

    /**
     * Get or create thread id for chat
     *
     * @param context  Context
     * @param receiver Receiver
     * @return Thread id
     */
    public static long getOrCreateThreadId(@Nullable Context context, @Nullable String receiver) {
        // An empty receiver gives an empty set. The overload then queries with no recipient and
        // throws if the provider returns no row.
        Set<String> recipients = new HashSet<>(1);
        if (!TextUtils.isEmpty(receiver)) {
            recipients.add(receiver);
        }
        return getOrCreateThreadId(context, recipients);
    }

    /**
     * Update the message to has been read.
     *
     * @param context Context
     * @param msgId   Message ID
     * @return The number of affected rows
     */
    public static int updateMessageAsRead(@Nullable Context context, long msgId) {
        if (null == context) {
            return 0;
        }

        Uri contentUri = ContentUris.withAppendedId(HiImTables.Messages.getAllContentUri(), msgId);
        ContentValues values = new ContentValues();
        values.put("read", 1);
        return SqlUtil.update(context, contentUri, values, null, null);
    }

    /**
     * Update message by received status.
     *
     * @param context       Context
     * @param senderId      Sender ID
     * @param globalMsgId   Global message ID
     * @param msgSeq        Message sequence
     * @param receivedStatus Received status
     * @return The number of affected rows
     */
    public static int updateMessageByReceivedStatus(@Nullable Context context, String senderId,
                                                    @Nullable String globalMsgId, long msgSeq, int receivedStatus) {
        if (null == context || TextUtils.isEmpty(globalMsgId)) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("status", receivedStatus);
        // msg_seq is overwritten for every status, not only for revocation.
        values.put("msg_seq", msgSeq);

        String selection = "global_msg_id=? AND " +
                "type=?";
        String[] selectionArgs;

        // A revocation is matched against received (inbox) rows and stamps date_sent. Any other
        // status is matched against sent (outbox) rows with the same global id.
        if (MESSAGE_STATUS_REVOKED == receivedStatus) {
            selectionArgs = new String[] {globalMsgId, String.valueOf(MESSAGE_TYPE_INBOX)};
            values.put("date_sent", System.currentTimeMillis());
        } else {
            selectionArgs = new String[] {globalMsgId, String.valueOf(MESSAGE_TYPE_OUTBOX)};
        }
        return SqlUtil.update(context, HiImTables.Messages.getAllContentUri(), values, selection, selectionArgs);
    }
}
