/*
 * Stores and reads instant-message data through the app's content provider: message rows, thread
 * rows, file fragments, share details and the last and read message sequence numbers. Most URIs
 * carry a userId query parameter taken from SharedPreferencesUtils.getAccountId(), and many
 * methods use the static sContext, so init must run before them. On the write path, the
 * addMessageTo* methods copy an HwMessageData into a MessageData, and insertMessageIntoDb picks
 * the insert to run from the content type. On the read path, getMessageInfo and
 * getMessageInfoByGlobalMsgId refill an HwMessageData from cursor columns, and thread ids come
 * from getUriBuilder, which checks the arguments for each thread type before it builds the query
 * URI. Most query failures end in a default result (-1, 0, null, an empty list or the unchanged
 * object) and are not thrown.
 */
package com.huawei.caas.messages.engine.im;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.HiImConstants;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.BaseMessageDataManager;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.provider.FragmentData;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;
import com.huawei.caas.messages.engine.provider.ThreadData;
import com.huawei.caas.messages.engine.story.StoryDataBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one process-wide instance and Context in static fields; instance methods still use the
 * static sContext, so the instance adds no state of its own.
 */
public class MessageDataManager {
    /**
     * Keys of the Bundle filled by queryFileInfoCopiedPathBySha256. That method writes three of
     * its values (compressed hash code, thumb height, thumb wide) through string literals equal to
     * these constants, so renaming a constant does not change those keys.
     */
    public static final String BUNDLE_COMPRESSED_FILE_SIZE = "compressed_file_size";

    public static final String BUNDLE_COMPRESSED_HASH_CODE = "compressed_hash_code";

    public static final String BUNDLE_FILE_PATH = "file_path";

    public static final String BUNDLE_THUMB_HASH_CODE = "thumb_hash_code";

    public static final String BUNDLE_THUMB_HEIGHT = "thumb_height";

    public static final String BUNDLE_THUMB_PATH = "thumb_path";

    public static final String BUNDLE_THUMB_WIDE = "thumb_wide";

    /**
     * The COL_IDX_MSGINF_* values are positions in JOIN_QUERY_PROJECTIONS, for example 5 is
     * messages.body and 22 is messages.data1. getMessageInfo reads with literal numbers equal to
     * these values, so reordering the projection breaks both.
     */
    public static final int COL_IDX_MSGINF_ACCOUNT_ID = 3;

    public static final int COL_IDX_MSGINF_ADDRESS = 1;

    public static final int COL_IDX_MSGINF_BODY = 5;

    public static final int COL_IDX_MSGINF_CHAT_TYPE = 21;

    public static final int COL_IDX_MSGINF_CONTENT_TYPE = 4;

    public static final int COL_IDX_MSGINF_DEVICE_TYPE = 20;

    public static final int COL_IDX_MSGINF_FTS_OP_INFO = 23;

    public static final int COL_IDX_MSGINF_GLOBAL_ID = 9;

    public static final int COL_IDX_MSGINF_MEDIA_FLAG = 22;

    public static final int COL_IDX_MSGINF_MEMBER_LIST = 12;

    public static final int COL_IDX_MSGINF_MSG_OPT = 6;

    public static final int COL_IDX_MSGINF_MSG_SEQ = 11;

    public static final int COL_IDX_MSGINF_MSG_STYPE = 7;

    public static final int COL_IDX_MSGINF_NUMBER = 2;

    public static final int COL_IDX_MSGINF_QUOTE_ID = 10;

    public static final int COL_IDX_MSGINF_SEND_TYPE = 19;

    public static final int COL_IDX_MSGINF_STATUS = 13;

    public static final int COL_IDX_MSGINF_STORY_COMMENT_ID = 15;

    public static final int COL_IDX_MSGINF_STORY_COMMENT_TEXT = 27;

    public static final int COL_IDX_MSGINF_STORY_TOPIC_ID = 14;

    public static final int COL_IDX_MSGINF_TID = 0;

    public static final int COL_IDX_MSGINF_TYPE = 8;

    public static final int COL_IDX_MSG_DELIVERY_ACK_STATUS = 24;

    public static final int COL_IDX_MSG_DISPLAY_ACK_STATUS = 25;

    public static final int COL_IDX_MSG_SIGNATURE = 28;

    public static final int COL_IDX_PUB_KEY_SIGNATURE = 29;

    /**
     * The COL_IDX_RECV_* and COL_IDX_SENDER_* values are positions in JOIN_QUERY_PROJECTIONS_FTS:
     * 0 to 2 are the recv_* columns and 3 to 5 are address, number and account_id, matching the
     * literal indices that fixFtsMessage reads.
     */
    public static final int COL_IDX_RECV_ACCOUNT_ID = 2;

    public static final int COL_IDX_RECV_ADDRESS = 0;

    public static final int COL_IDX_RECV_NUMBER = 1;

    public static final int COL_IDX_SENDER_ACCOUNT_ID = 5;

    public static final int COL_IDX_SENDER_COMID = 3;

    public static final int COL_IDX_SENDER_NUMBER = 4;

    /**
     * Positions in ID_MSGCOUNT_PROJECTION, which getOrCreateThreadMsgCount reads as index 0 for
     * the thread id and index 1 for the message count.
     */
    public static final int COL_IDX_THREAD_MSGCOUNT = 1;

    /**
     * Position of threads.recipient_device_type in JOIN_QUERY_PROJECTIONS_FTS.
     * COL_IDX_THREAD_R_DEVICE_TYPE below is the same column's position in JOIN_QUERY_PROJECTIONS.
     */
    public static final int COL_IDX_THREAD_RECIPIENT_DEV_TYPE = 6;

    public static final int COL_IDX_THREAD_R_DEVICE_TYPE = 26;

    public static final int COL_IDX_THREAD_THREADID = 0;

    /**
     * The COL_IDX_TRHEAD_R_* values point at the thread columns 16 to 18 of
     * JOIN_QUERY_PROJECTIONS, which getMessageInfo uses as the recipient of messages whose type is
     * not 1.
     */
    public static final int COL_IDX_TRHEAD_R_ACCOUNT_ID = 18;

    public static final int COL_IDX_TRHEAD_R_IDS = 17;

    public static final int COL_IDX_TRHEAD_R_NUMBER = 16;

    /**
     * Error code passed by the three-argument updateMessageTable; with 0, updateMessageTable
     * writes no error_code column.
     */
    public static final int DEFAULT_ERROR_CODE = 0;

    public static final String DOT = ".";

    /**
     * Compared with share_file_type in getFileInfoByHashCode: the match is "= 3" when no
     * compression is wanted and "!= 3" when it is.
     */
    public static final String FILE_TYPE_NO_COMPRESS = "3";

    /**
     * The literal -1 that updateMessageTable and updateMessageForResend check before writing the
     * type column has this value; passing it keeps the stored type.
     */
    public static final int INVALID_MESSAGE_TYPE = -1;

    /**
     * queryThreadIdByRecipientPhoneNumber returns this value when nothing is found, while
     * queryThreadId returns 0 in that case.
     */
    public static final long INVALID_THREAD_ID = -1;

    public static final String LEFT_PARENTHESIS = " ( ";

    /**
     * Status values. addSentMessageToOutbox writes 0, addMessageToOutbox writes 32 and
     * addMessageToInbox writes -1. A stored status of 3 also blocks updateMessageTable, whose
     * selection is "status != 3".
     */
    public static final int MESSAGE_STATUS_COMPLETE = 0;

    public static final int MESSAGE_STATUS_DELIVERED = 1;

    public static final int MESSAGE_STATUS_DISPLAYED = 2;

    public static final int MESSAGE_STATUS_FAILED = 64;

    public static final int MESSAGE_STATUS_NONE = -1;

    public static final int MESSAGE_STATUS_PENDING = 32;

    public static final int MESSAGE_STATUS_REVOKED = 3;

    /**
     * Values of the type column. getLastMessageIdInThread excludes MESSAGE_TYPE_DRAFT, and
     * insertSentTextMessage routes type 1 to the inbox URI.
     */
    public static final int MESSAGE_TYPE_ALL = 0;

    public static final int MESSAGE_TYPE_DRAFT = 3;

    public static final int MESSAGE_TYPE_FAILED = 4;

    public static final int MESSAGE_TYPE_INBOX = 1;

    public static final int MESSAGE_TYPE_OUTBOX = 2;

    public static final int MESSAGE_TYPE_QUEUED = 5;

    /**
     * SQL pieces joined by string concatenation. For example, getFileInfoByHashCode with
     * compression builds "file_hash_code = ? AND share_file_type !=  ? ", and without compression
     * it builds "file_hash_code = ? AND share_file_type = ?".
     */
    public static final String QUERY_AND_CONDITION = " AND ";

    public static final String QUERY_CONDITION = " = ?";

    public static final String QUERY_EQU_CONDITION = " = ";

    public static final String QUERY_HEAD_CONDITION = " = ?" + QUERY_AND_CONDITION;

    public static final String QUERY_NO_CONDITION = " != ";

    public static final String QUERY_OR_CONDITION = " = ? OR ";

    public static final String QUERY_QUESTION_MARK = " ? ";

    public static final String RIGHT_PARENTHESIS = " ) ";

    public static final String TAG = "MessageDataManager";

    /**
     * Set once by init together with sInstance and never reset here; methods that use it directly
     * cannot work before init.
     */
    public static Context sContext = null;

    public static MessageDataManager sInstance = null;

    /**
     * Columns of the messages table joined with threads, read by getMessageInfo through fixed
     * positions, so the order here is part of that method's contract.
     */
    public static final String[] JOIN_QUERY_PROJECTIONS = {"messages.thread_id", "messages.address", "messages.number",
            "messages.account_id", "messages.content_type", "messages.body", "messages.msg_opt",
            "messages.msg_service_type", "messages.type", "messages.global_msg_id", "messages.quoted_global_msg_id",
            "messages.msg_seq", "messages.at_member_list", "messages.status", "messages.story_topic_id",
            "messages.story_comment_id", "threads.recipient_number", "threads.recipient_ids",
            "threads.recipient_account_id", "messages.send_type", "messages.device_type", "messages.chat_type",
            "messages.data1", "messages.fts_op_info", "messages.delivery_ack_status", "messages.display_ack_status",
            "threads.recipient_device_type", "messages.data2", "messages.msg_signature", "messages.pub_key_signature"};

    /**
     * Projection for fixFtsMessage. The recv_* columns come first so that their positions 0 to 2
     * can be used as the fallback sender fields.
     */
    public static final String[] JOIN_QUERY_PROJECTIONS_FTS = {"messages.recv_address", "messages.recv_number",
            "messages.recv_account_id", "messages.address", "messages.number", "messages.account_id",
            "threads.recipient_device_type"};

    public static final String[] ID_PROJECTIONS = {"_id"};

    public static final String[] ID_MSGCOUNT_PROJECTION = {"_id", "message_count"};

    /**
     * Read by column name in getMessageInfoByGlobalMsgId, so the order of this list can change
     * without affecting that method.
     */
    public static final String[] MESSAGES_PROJECTION_BY_GLOBAL_MSG_IDS = {"thread_id", "address", "content_type",
            "number", "account_id", "msg_opt", "msg_service_type", "type", "body", "global_msg_id", "_id", "msg_seq"};

    /**
     * Single-column projection used to read a config value such as the last or read message
     * sequence.
     */
    public static final String[] INT_VALUE_PROJECTIONS = {"int_value"};

    public static final String[] SHARE_INFO_PROJECTIONS = {"share_title", "share_url", "quick_play_url"};

    /**
     * For content type 19 only, copies title, URL and quick-play URL field by field into the
     * ShareInfo object that messageData already returns, instead of replacing that object. A null
     * share info on the source leaves the target untouched.
     */
    private void addShareSysMsgToOutboxCommon(HwMessageData hwMessageData, MessageData messageData) {
        if (hwMessageData.getMsgContentType() == 19) {
            ShareInfo shareInfo = hwMessageData.getShareInfo();
            if (shareInfo != null) {
                messageData.getShareInfo().setShareTitle(shareInfo.getShareTitle());
                messageData.getShareInfo().setShareUrl(shareInfo.getShareUrl());
                messageData.getShareInfo().setQuickPlayUrl(shareInfo.getQuickPlayUrl());
            }
        }
    }

    /**
     * Runs every operation as one applyBatch call against the MessageTable authority. It returns
     * null when the list is empty, when init has not set sContext, or when the batch throws, so
     * callers must treat null as "nothing written".
     */
    private ContentProviderResult[] applyBatchOperation(ArrayList<ContentProviderOperation> operations) {
        Context context = sContext;
        ContentProviderResult[] results = null;
        if (operations.isEmpty() || context == null) {
            return null;
        }
        try {
            results = context.getContentResolver().applyBatch(MessageTable.getAuthority(), operations);
        } catch (OperationApplicationException | RemoteException e) {
            // a failed batch yields no results
        }
        return results;
    }

    /**
     * A user id counts as valid when it is neither null nor empty; getUriWithUserIdParam and
     * insertMessageIntoDb rely on this check.
     */
    private boolean checkUserId(String userId) {
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Deletes every message row with no selection and no userId parameter, then resets both sync
     * markers to -1 so the next sync starts from scratch. The delete goes through sContext, while
     * the marker resets use the passed context.
     */
    public static void cleanMessageData(Context context) {
        if (context == null) {
            return;
        }
        SqlUtil.delete(sContext, MessageTable.Messages.CONTENT_URI, (String) null, (String[]) null);
        BaseMessageDataManager.setConfigLastMsgSeq(context, -1);
        setConfigReadMsgSeq(context, -1);
    }

    /**
     * Detaches messages from a story and returns the number of rows updated. With clearTopic,
     * every row on the topic loses both its topic and comment ids. Otherwise only rows on the
     * given comment lose the comment id and data2, the column that insertSentTextMessage fills
     * with the comment text.
     */
    public static int clearStoryIdOfMessage(Context context, String storyTopicId, String storyCommentId,
            boolean clearTopic) {
        if (context == null) {
            return 0;
        }
        // When both ids are null there is nothing to match, so 0 is returned without querying.
        if (storyTopicId == null && storyCommentId == null) {
            return 0;
        }
        Uri.Builder buildUpon = MessageTable.Messages.CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        ContentValues contentValues = new ContentValues();
        String[] selectionArgs;
        String selection;
        if (clearTopic) {
            selection = "story_topic_id = ?";
            selectionArgs = new String[]{storyTopicId};
            contentValues.put("story_topic_id", (String) null);
            contentValues.put("story_comment_id", (String) null);
        } else {
            selection = "story_comment_id = ?";
            selectionArgs = new String[]{storyCommentId};
            contentValues.put("story_comment_id", (String) null);
            contentValues.put("data2", (String) null);
        }
        return SqlUtil.update(context, buildUpon.build(), contentValues, selection, selectionArgs);
    }

    /**
     * Turns fragment rows into Bundles that use the same keys addFragmentToDb reads, so a list can
     * be stored again. The method takes ownership of the cursor and closes it. A null cursor gives
     * a new mutable list, while an empty cursor gives the immutable Collections.emptyList().
     */
    private List<Bundle> convertToBundleList(Cursor cursor) {
        List<Bundle> bundles = new ArrayList<>();
        if (cursor == null) {
            return bundles;
        }
        try {
            // moveToFirst is checked as well as the count, so a cursor that cannot be positioned
            // is also treated as empty.
            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                String message = "query fragment list fail, count : " + cursor.getCount();
                return Collections.emptyList();
            }
            do {
                Bundle bundle = new Bundle();
                bundle.putString("global_message_id", cursor.getString(cursor.getColumnIndex("global_msg_id")));
                bundle.putString("fragment_source_msg_id", cursor.getString(cursor.getColumnIndex("source_msg_id")));
                bundle.putString("message_content", cursor.getString(cursor.getColumnIndex("msg_content")));
                bundle.putInt("fragment_file_size", cursor.getInt(cursor.getColumnIndex("frg_file_size")));
                bundle.putInt("fragment_offset", cursor.getInt(cursor.getColumnIndex("frg_offset")));
                bundle.putInt("fragment_size", cursor.getInt(cursor.getColumnIndex("frg_size")));
                bundle.putLong("message_seq", cursor.getLong(cursor.getColumnIndex("msg_seq")));
                bundle.putLong("fragment_timestamp", cursor.getLong(cursor.getColumnIndex("frg_timestamp")));
                bundles.add(bundle);
            } while (cursor.moveToNext());
            return bundles;
        } finally {
            cursor.close();
        }
    }

    /**
     * For inbox messages only, refills the sender and recipient fields from the stored row and
     * returns the same object. Sender fields take the local comId, phone number and account id
     * from preferences, and each falls back to the row's recv_* column when empty. Recipient
     * fields take the stored address, number and account id. Other messages, a null argument or a
     * missing sContext return the input unchanged.
     */
    public static HwMessageData fixFtsMessage(HwMessageData hwMessageData) {
        if (sContext == null || hwMessageData == null || !hwMessageData.isInboxMessage()) {
            return hwMessageData;
        }
        long msgId = hwMessageData.getMsgId();
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.MESSAGE_INFO_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = SqlUtil.query(sContext, buildUpon.build(), JOIN_QUERY_PROJECTIONS_FTS, (String) null,
                    (String[]) null);
            // When no row matches, or the query throws SQLException, the object keeps its fields
            // and is still returned.
            if (cursor != null && cursor.moveToFirst()) {
                String comId = SharedPreferencesUtils.getComId();
                if (TextUtils.isEmpty(comId)) {
                    hwMessageData.setSender(cursor.getString(0));
                } else {
                    hwMessageData.setSender(comId);
                }
                String phoneNumber = SharedPreferencesUtils.getPhoneNumber();
                if (TextUtils.isEmpty(phoneNumber)) {
                    hwMessageData.setSenderPhoneNumber(cursor.getString(1));
                } else {
                    hwMessageData.setSenderPhoneNumber(phoneNumber);
                }
                String accountId = SharedPreferencesUtils.getAccountId();
                if (TextUtils.isEmpty(accountId)) {
                    hwMessageData.setSenderAccountId(cursor.getString(2));
                } else {
                    hwMessageData.setSenderAccountId(accountId);
                }
                hwMessageData.setRecipient(cursor.getString(3));
                hwMessageData.setRecipientPhoneNumber(cursor.getString(4));
                hwMessageData.setRecipientAccountId(cursor.getString(5));
                hwMessageData.setRecipientDevType(cursor.getInt(6));
            } else {
                String message = "getMessageInfo fail for msgID " + msgId;
            }
        } catch (SQLException e) {
            // the message is returned unchanged
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return hwMessageData;
    }

    /**
     * Returns the stored last message sequence, or -1 when there is no context, no row, or the
     * query throws. The -1 matches what cleanMessageData writes as its reset value.
     */
    public static long getConfigLastMsgSeq(Context context) {
        if (context == null) {
            return -1;
        }
        Uri.Builder buildUpon = MessageTable.Config.LAST_MSG_SEQ_CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(buildUpon.build(), INT_VALUE_PROJECTIONS, (String) null,
                    (String[]) null, (String) null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getLong(0);
        } catch (SQLException e) {
            return -1;
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Same lookup as getConfigLastMsgSeq, but against the read-sequence URI; -1 covers no context,
     * no row and query errors.
     */
    public static long getConfigReadMsgSeq(Context context) {
        if (context == null) {
            return -1;
        }
        Uri.Builder buildUpon = MessageTable.Config.READ_MSG_SEQ_CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(buildUpon.build(), INT_VALUE_PROJECTIONS, (String) null,
                    (String[]) null, (String) null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getLong(0);
        } catch (SQLException e) {
            return -1;
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Returns an open cursor of file-transfer rows with this hash, which the caller must close, or
     * null when no account id is stored. shouldCompress decides whether rows of share_file_type
     * "3" are the only match (false) or are excluded (true).
     */
    private Cursor getFileInfoByHashCode(String hashCode, boolean shouldCompress) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.FileTransfer.CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return null;
        }
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(hashCode);
        selectionArgs.add(FILE_TYPE_NO_COMPRESS);
        String selection = "file_hash_code" + QUERY_CONDITION + QUERY_AND_CONDITION + "share_file_type";
        if (shouldCompress) {
            selection = selection + QUERY_NO_CONDITION + QUERY_QUESTION_MARK;
        } else {
            selection = selection + QUERY_CONDITION;
        }
        return SqlUtil.query(sContext, uriWithUserIdParam.build(), (String[]) null, selection,
                selectionArgs.toArray(new String[0]));
    }

    /**
     * Returns null until init has run; the lock pairs with init so a caller sees both or neither
     * of the static fields set.
     */
    public static synchronized MessageDataManager getInstance() {
        return sInstance;
    }

    /**
     * Builds an HwMessageData for one message id from the messages-threads join. The result is
     * never null: on a null context, a missing row or SQLException it still carries the msgId and
     * any fields copied before the failure. Columns are read by position in
     * JOIN_QUERY_PROJECTIONS. withStatus decides whether the status column is copied. For content
     * type 19 the share row is loaded after the cursor is closed.
     */
    public static HwMessageData getMessageInfo(Context context, long msgId, boolean withStatus) {
        HwMessageData hwMessageData = new HwMessageData();
        hwMessageData.setMsgId(msgId);
        if (context == null) {
            return hwMessageData;
        }
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.MESSAGE_INFO_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = SqlUtil.query(context, buildUpon.build(), JOIN_QUERY_PROJECTIONS, (String) null, (String[]) null);
            if (cursor == null || !cursor.moveToFirst()) {
                String message = "getMessageInfo fail for msgID " + msgId;
            } else {
                hwMessageData.setThreadId(cursor.getLong(0));
                hwMessageData.setSender(cursor.getString(1));
                hwMessageData.setSenderPhoneNumber(cursor.getString(2));
                hwMessageData.setSenderAccountId(cursor.getString(3));
                int contentType = cursor.getInt(4);
                hwMessageData.setMsgContentType(contentType);
                String body = cursor.getString(5);
                hwMessageData.setTextContent(body);
                hwMessageData.setMsgOptionType(cursor.getInt(6));
                hwMessageData.setMsgServiceType(cursor.getInt(7));
                hwMessageData.setMsgType(cursor.getInt(8));
                hwMessageData.setGlobalMsgId(cursor.getString(9));
                hwMessageData.setRefGlobalMsgId(cursor.getString(10));
                hwMessageData.setMsgSeq(cursor.getLong(11));
                StringBuilder sb = new StringBuilder();
                sb.append("getMessageInfo setMsgSeq ");
                sb.append(hwMessageData.getMsgSeq());
                hwMessageData.setAtAccounts(GsonUtils.parseArray(cursor.getString(12), HwMessageData.UserInfo.class));
                // A send_type of 2 maps to multiDeviceFlag 1 and any other value maps to 0;
                // addMessageToOutboxCommon later reads this flag to choose the group id as
                // recipient.
                hwMessageData.setSendType(cursor.getInt(19));
                int multiDeviceFlag = 0;
                if (hwMessageData.getSendType() == 2) {
                    multiDeviceFlag = 1;
                }
                hwMessageData.setMultiDeviceFlag(multiDeviceFlag);
                hwMessageData.setRecipientDevType(cursor.getInt(20));
                hwMessageData.setChatType(cursor.getInt(21));
                // Content type 12 keeps a JSON array in the body, which is parsed into the forward
                // list while the raw text stays as text content.
                if (contentType == 12) {
                    hwMessageData.setForwardMessageInfoList(GsonUtils.parseArray(body, ForwardMessageInfo.class));
                }
                if (withStatus) {
                    hwMessageData.setMsgStatus(cursor.getInt(13));
                }
                // Sender and recipient sides swap with the type column. For type 1 the local
                // account from preferences is the recipient and the thread's device type is the
                // sender's. For any other type the thread's recipient columns (ids, account id,
                // number) are the recipient and the local device type is the sender's.
                if (hwMessageData.getMsgType() == 1) {
                    hwMessageData.setRecipient(SharedPreferencesUtils.getComId());
                    hwMessageData.setRecipientAccountId(SharedPreferencesUtils.getAccountId());
                    hwMessageData.setRecipientPhoneNumber(SharedPreferencesUtils.getPhoneNumber());
                    hwMessageData.setRecipientDevType(SharedPreferencesUtils.getDeviceType());
                    hwMessageData.setSenderDevType(cursor.getInt(26));
                } else {
                    hwMessageData.setRecipient(cursor.getString(17));
                    hwMessageData.setRecipientAccountId(cursor.getString(18));
                    hwMessageData.setRecipientPhoneNumber(cursor.getString(16));
                    hwMessageData.setRecipientDevType(cursor.getInt(26));
                    hwMessageData.setSenderDevType(SharedPreferencesUtils.getDeviceType());
                }
                // Story fields are copied only when msg_opt is 11, mirroring
                // handleAddToInboxForStory and addMessageToOutboxCommon, which store them only for
                // that option.
                if (cursor.getInt(6) == 11) {
                    hwMessageData.setStoryTopicId(cursor.getString(14));
                    hwMessageData.setStoryCommentId(cursor.getString(15));
                    hwMessageData.setStoryCommentText(cursor.getString(27));
                }
                // Empty media flags and signatures are not copied, so the object's own defaults
                // stay in place rather than being replaced with empty text.
                String mediaFlag = cursor.getString(22);
                if (!TextUtils.isEmpty(mediaFlag)) {
                    hwMessageData.setMediaFlag(mediaFlag);
                }
                hwMessageData.setFtsOpInfo(cursor.getString(23));
                hwMessageData.setDeliveryEnable(cursor.getInt(24));
                hwMessageData.setDisplayEnable(cursor.getInt(25));
                String msgSignature = cursor.getString(28);
                if (!TextUtils.isEmpty(msgSignature)) {
                    hwMessageData.setBase64MsgSignature(msgSignature);
                }
                String pubKeySignature = cursor.getString(29);
                if (!TextUtils.isEmpty(pubKeySignature)) {
                    hwMessageData.setBase64SignatureByCloud(pubKeySignature);
                }
            }
        } catch (SQLException e) {
            // fields read so far are kept
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        if (hwMessageData.getMsgContentType() == 19) {
            loadShareInfoFromDb(hwMessageData);
        }
        return hwMessageData;
    }

    /**
     * Passes expectedType 0, which turns off the type comparison in the three-argument version.
     */
    public static HwMessageData getMessageInfoByGlobalMsgId(Context context, String globalMsgId) {
        return getMessageInfoByGlobalMsgId(context, globalMsgId, 0);
    }

    /**
     * Passes empty recipient number and account id. getUriBuilder rejects empty values for thread
     * types 0, 20, 30, 40, 50 and 60, so this overload succeeds only for thread type 10 and throws
     * IllegalArgumentException for every other type.
     */
    public static long getOrCreateThreadId(Context context, String recipient, int threadType) {
        return getOrCreateThreadId(context, recipient, "", "", threadType);
    }

    /**
     * Asks the provider for the thread matching these recipient details through
     * NEW_THREAD_CONTENT_URI and returns its id and message count from the first row. Argument
     * checks in getUriBuilder throw first. A null cursor, an empty cursor or SQLException all end
     * in the final IllegalArgumentException, so this method never returns null.
     */
    public static ThreadMessage getOrCreateThreadMsgCount(Context context, String recipient, String recipientNumber,
            String recipientAccountId, int threadType, int recipientDeviceType)
            throws IllegalArgumentException, IllegalStateException {
        Uri build = getUriBuilder(context, recipient, recipientNumber, recipientAccountId, threadType,
                recipientDeviceType, MessageTable.Threads.NEW_THREAD_CONTENT_URI).build();
        ThreadMessage threadMessage = new ThreadMessage();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(build, ID_MSGCOUNT_PROJECTION, (String) null,
                    (String[]) null, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                threadMessage.threadId = cursor.getLong(0);
                threadMessage.msgCount = cursor.getInt(1);
                return threadMessage;
            }
        } catch (SQLException e) {
            // reported below as a failure to create the thread
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        throw new IllegalArgumentException("Unable to create thread ID.");
    }

    /**
     * Walks the cursor from its current row, so the caller must already have moved it to a row.
     * The first row with service type 5, 7, 8 or 11 is loaded through getMessageInfo and returned,
     * and other rows are skipped. For example, rows with service types 3 then 8 yield the second
     * message, and a cursor with no accepted type yields null.
     */
    private HwMessageData getResultDataFromCursor(Cursor cursor) {
        HwMessageData hwMessageData = null;
        do {
            int messageId = cursor.getInt(cursor.getColumnIndex("_id"));
            int serviceType = cursor.getInt(cursor.getColumnIndex("msg_service_type"));
            if (serviceType != 5 && serviceType != 11) {
                // For service type 7 the recipient is replaced with the row's recv_address and the
                // sender with the local comId, overriding what getMessageInfo derived from the
                // type column.
                if (serviceType == 7) {
                    hwMessageData = getMessageInfo(sContext, (long) messageId, false);
                    hwMessageData.setRecipient(cursor.getString(cursor.getColumnIndex("recv_address")));
                    hwMessageData.setSender(SharedPreferencesUtils.getComId());
                } else if (serviceType == 8) {
                    hwMessageData = getMessageInfo(sContext, (long) messageId, false);
                }
            } else {
                hwMessageData = getMessageInfo(sContext, (long) messageId, false);
            }
            // getMessageInfo never returns null, so the first accepted row ends the loop.
            if (hwMessageData != null) {
                return hwMessageData;
            }
        } while (cursor.moveToNext());
        return hwMessageData;
    }

    /**
     * Returns the text already on messageData when there is no comment id or the text is
     * non-empty. Only a comment id with empty text triggers a lookup through StoryDataBaseManager.
     * For example, id "c1" with text "hi" returns "hi", and id "c1" with empty text returns the
     * stored text for "c1".
     */
    private String getStoryCommentText(MessageData messageData) {
        String stroyCommentId = messageData.getStroyCommentId();
        String storyCommentText = messageData.getStoryCommentText();
        return (TextUtils.isEmpty(stroyCommentId) || !TextUtils.isEmpty(storyCommentText)) ? storyCommentText : StoryDataBaseManager.getStoryCommentText(stroyCommentId);
    }

    /**
     * Maps a message service type to a thread type. Service types 5 and 11 give 0 on a device that
     * CommonUtils counts as multi-sync and 50 otherwise, 7 gives 10, 8 gives 40, and every other
     * value gives 0. For example, (8, any device) returns 40 and (3, any device) returns 0.
     */
    public static int getThreadType(int serviceType, int deviceType) {
        if (serviceType == 5 || serviceType == 11) {
            return CommonUtils.isMessageMultiSyncDevice(deviceType) ? 0 : 50;
        }
        if (serviceType != 7) {
            return serviceType != 8 ? 0 : 40;
        }
        return 10;
    }

    /**
     * Checks the arguments for the thread type, then returns a builder on the given URI carrying
     * userId, recipient, number, account id, thread type and device type as query parameters. The
     * stored account id is checked first (IllegalStateException), then context and recipient, then
     * the per-type rules. Type 10 needs only a recipient, types 20 and 40 also need an account id,
     * types 0, 30, 50 and 60 need both number and account id, and any other type is rejected.
     */
    public static Uri.Builder getUriBuilder(Context context, String recipient, String recipientNumber,
            String recipientAccountId, int threadType, int recipientDeviceType, Uri uri)
            throws IllegalArgumentException, IllegalStateException {
        String accountId = SharedPreferencesUtils.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            throw new IllegalStateException("alloc thread id, accountIdFromSp is empty");
        }
        if (context == null || TextUtils.isEmpty(recipient)) {
            throw new IllegalArgumentException("alloc thread id, content is null or recipient is empty");
        }
        switch (threadType) {
            case 0:
            case 30:
            case 50:
            case 60:
                if (TextUtils.isEmpty(recipientNumber) || TextUtils.isEmpty(recipientAccountId)) {
                    throw new IllegalArgumentException("alloc common thread, recipientNum or accountId is empty");
                }
                break;
            case 10:
                break;
            case 20:
            case 40:
                if (TextUtils.isEmpty(recipientAccountId)) {
                    throw new IllegalArgumentException("alloc apply phone number thread, accountId is empty");
                }
                break;
            default:
                throw new IllegalArgumentException("alloc thread id, invalid thread type");
        }
        Uri.Builder buildUpon = uri.buildUpon();
        buildUpon.appendQueryParameter("userId", accountId);
        buildUpon.appendQueryParameter("recipient", recipient);
        buildUpon.appendQueryParameter("recipient_num", recipientNumber);
        buildUpon.appendQueryParameter("recipient_accountid", recipientAccountId);
        buildUpon.appendQueryParameter("thread_type", String.valueOf(threadType));
        buildUpon.appendQueryParameter("recipient_device_type", String.valueOf(recipientDeviceType));
        return buildUpon;
    }

    /**
     * Returns null instead of a builder when the user id is null or empty; every caller checks for
     * null and then skips its database work.
     */
    private Uri.Builder getUriWithUserIdParam(Uri uri, String userId) {
        Uri.Builder builder = null;
        if (checkUserId(userId)) {
            builder = uri.buildUpon();
            builder.appendQueryParameter("userId", userId);
        }
        return builder;
    }

    /**
     * Thin accessor over the account id that most URIs in this class pass as userId.
     */
    public static String getUserId() {
        return SharedPreferencesUtils.getAccountId();
    }

    /**
     * Copies the story topic, comment id and comment text only when the message option is 11; any
     * other option leaves the MessageData story fields unset.
     */
    public static void handleAddToInboxForStory(MessageData messageData, HwMessageData hwMessageData) {
        if (hwMessageData.getMsgOptionType() == 11) {
            messageData.setStroyTopicId(hwMessageData.getStoryTopicId());
            messageData.setStroyCommentId(hwMessageData.getStoryCommentId());
            messageData.setStoryCommentText(hwMessageData.getStoryCommentText());
        }
    }

    /**
     * Counts rows carrying this global message id and reports true for one or more. An empty id, a
     * missing context, no row or SQLException all give false, so a failed check reads as "not a
     * duplicate".
     */
    public static boolean hasDuplicatedMessage(Context context, String globalMsgId) {
        if (context == null || TextUtils.isEmpty(globalMsgId)) {
            return false;
        }
        Uri.Builder buildUpon = MessageTable.Messages.CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        String[] selectionArgs = {globalMsgId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(buildUpon.build(), new String[]{"count (* )"},
                    "global_msg_id = ?", selectionArgs, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
        } catch (SQLException e) {
            // treated as no duplicate
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * The first call wins: both fields are set only while both are still null, so later calls,
     * even with a different context, change nothing.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null && sContext == null) {
            sInstance = new MessageDataManager();
            sContext = context;
        }
    }

    /**
     * Builds one insert per non-null fragment and applies them in a single batch, so the results
     * come back in the same order as the non-null inputs. It returns null when the user id is
     * empty, when no fragment is left to insert, or when the batch fails.
     */
    private ContentProviderResult[] insertFragments(List<FragmentData> fragmentDataList, String userId) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Fragment.getContentUri(), userId);
        if (uriWithUserIdParam == null) {
            return null;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
        for (FragmentData fragmentData : fragmentDataList) {
            if (fragmentData != null) {
                operations.add(ContentProviderOperation.newInsert(uriWithUserIdParam.build())
                        .withValue("global_msg_id", fragmentData.getGlobalMsgId())
                        .withValue("source_msg_id", fragmentData.getSourceMsgId())
                        .withValue("msg_seq", Long.valueOf(fragmentData.getMessageSeqNum()))
                        .withValue("msg_content", fragmentData.getFragmentContent())
                        .withValue("frg_file_size", Integer.valueOf(fragmentData.getFileSize()))
                        .withValue("frg_offset", Integer.valueOf(fragmentData.getFragmentOffset()))
                        .withValue("frg_size", Integer.valueOf(fragmentData.getFragmentSize()))
                        .withValue("frg_timestamp", Long.valueOf(fragmentData.getReceiveTimestamp())).build());
            }
        }
        ContentProviderResult[] results = applyBatchOperation(operations);
        if (results != null && results.length > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("insertFragments result array length:");
            sb.append(results.length);
        }
        return results;
    }

    /**
     * Writes one message row of any content type, not only text. Type 1 goes to the inbox URI and
     * every other type to the sent URI. It returns the URI of the new row from the
     * single-operation batch, or null when the user id is empty or the batch fails. The data2
     * column gets the story comment text, looked up when only the comment id is known.
     */
    private Uri insertSentTextMessage(MessageData messageData, String userId) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(messageData.getType() == 1
                ? MessageTable.Inbox.getContentUri() : MessageTable.Sent.getContentUri(), userId);
        Uri uri = null;
        if (uriWithUserIdParam == null) {
            return null;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
        StringBuilder sb = new StringBuilder();
        sb.append("insertSentTextMessage com ");
        sb.append(MoreStrings.toSafeString(messageData.getAddress()));
        operations.add(ContentProviderOperation.newInsert(uriWithUserIdParam.build())
                .withValue("thread_id", Long.valueOf(messageData.getThreadId()))
                .withValue("address", messageData.getAddress())
                .withValue("number", messageData.getNumber())
                .withValue("account_id", messageData.getAccountId())
                .withValue("recv_address", messageData.getRecipient())
                .withValue("recv_number", messageData.getRecipientNumber())
                .withValue("recv_account_id", messageData.getRecipientAccountId())
                .withValue("date", Long.valueOf(messageData.getDate()))
                .withValue("date_sent", Long.valueOf(messageData.getSentDate()))
                .withValue("protocol", Integer.valueOf(messageData.getProtocol()))
                .withValue("read", Integer.valueOf(messageData.getRead()))
                .withValue("status", Integer.valueOf(messageData.getStatus()))
                .withValue("type", Integer.valueOf(messageData.getType()))
                .withValue("body", messageData.getBody())
                .withValue("error_code", Integer.valueOf(messageData.getErrorCode()))
                .withValue("seen", Integer.valueOf(messageData.getSeen()))
                .withValue("content_type", Integer.valueOf(messageData.getContentType()))
                .withValue("global_msg_id", messageData.getGlobalMsgId())
                .withValue("quoted_global_msg_id", messageData.getRefGlobalMsgId())
                .withValue("msg_opt", Integer.valueOf(messageData.getMsgOpType()))
                .withValue("msg_service_type", Integer.valueOf(messageData.getMsgServiceType()))
                .withValue("msg_seq", Long.valueOf(messageData.getSeq()))
                .withValue("at_member_list", messageData.getAtMemberList())
                .withValue("send_type", Integer.valueOf(messageData.getSendType()))
                .withValue("device_type", Integer.valueOf(messageData.getDeviceType()))
                .withValue("chat_type", Integer.valueOf(messageData.getChatType()))
                .withValue("delivery_ack_status", Integer.valueOf(messageData.getDeliveryAckStatus()))
                .withValue("display_ack_status", Integer.valueOf(messageData.getDisplayAckStatus()))
                .withValue("story_topic_id", messageData.getStoryTopicId())
                .withValue("story_comment_id", messageData.getStroyCommentId())
                .withValue("data2", getStoryCommentText(messageData))
                .withValue("msg_signature", messageData.getMsgSignature())
                .withValue("pub_key_signature", messageData.getPubKeySignature())
                .withValue("msg_config", Integer.valueOf(messageData.getMsgConfig()))
                .withValue("notify_control", messageData.getNotifyControl())
                .withValue("ext_params", messageData.getExtParams())
                .withValue("msg_ctrl", Integer.valueOf(messageData.getMsgControl())).build());
        ContentProviderResult[] results = applyBatchOperation(operations);
        if (results != null && results.length > 0) {
            // The batch holds exactly one operation, so the first result is the inserted row.
            uri = results[0].uri;
        }
        return uri;
    }

    /**
     * Stores the share fields in the share table keyed by message_id, the id parsed from the new
     * message's URI. An empty user id skips the insert silently.
     */
    private void insertShareInfoToDb(MessageData messageData, long messageId, String userId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("message_id", Long.valueOf(messageId));
        contentValues.put("share_title", messageData.getShareInfo().getShareTitle());
        contentValues.put("share_url", messageData.getShareInfo().getShareUrl());
        contentValues.put("quick_play_url", messageData.getShareInfo().getQuickPlayUrl());
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Share.CONTENT_URI, userId);
        if (uriWithUserIdParam == null) {
            return;
        }
        SqlUtil.insert(sContext, uriWithUserIdParam.build(), contentValues);
    }

    /**
     * Delegates to RegexUtils with the context stored by init.
     */
    public static boolean isValidContent(String content, boolean strict) {
        return RegexUtils.isValidContent(sContext, content, strict);
    }

    /**
     * Looks up the share row addressed by the message id appended to the share URI and attaches a
     * new ShareInfo only when a row exists. When there is no row or SQLException is thrown, the
     * message keeps whatever share info it already had.
     */
    public static void loadShareInfoFromDb(HwMessageData hwMessageData) {
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Share.CONTENT_URI, hwMessageData.getMsgId())
                .buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = SqlUtil.query(sContext, buildUpon.build(), SHARE_INFO_PROJECTIONS, (String) null,
                    (String[]) null);
            if (cursor != null && cursor.moveToFirst()) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle(cursor.getString(cursor.getColumnIndex("share_title")));
                shareInfo.setShareUrl(cursor.getString(cursor.getColumnIndex("share_url")));
                shareInfo.setQuickPlayUrl(cursor.getString(cursor.getColumnIndex("quick_play_url")));
                hwMessageData.setShareInfo(shareInfo);
            }
        } catch (SQLException e) {
            // the message keeps no share info
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Looks up an existing thread without creating one, using the same checks as
     * getOrCreateThreadMsgCount, whose unchecked exceptions also propagate here. It returns 0
     * rather than -1 when no thread is found or the query throws.
     */
    public static long queryThreadId(Context context, String recipient, String recipientNumber,
            String recipientAccountId, int threadType, int recipientDeviceType) {
        long threadId = 0;
        Uri build = getUriBuilder(context, recipient, recipientNumber, recipientAccountId, threadType,
                recipientDeviceType, MessageTable.Threads.QUERY_THREAD_ID_CONTENT_URI).build();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(build, ID_PROJECTIONS, (String) null, (String[]) null,
                    (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                threadId = cursor.getLong(0);
                StringBuilder sb = new StringBuilder();
                sb.append("queryThreadId returned success threadId:");
                sb.append(threadId);
            }
        } catch (SQLException e) {
            // no thread id found
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return threadId;
    }

    /**
     * Plain pass-through to BaseMessageDataManager, which cleanMessageData also calls directly.
     */
    public static void setConfigLastMsgSeq(Context context, long seq) {
        BaseMessageDataManager.setConfigLastMsgSeq(context, seq);
    }

    /**
     * Any negative sequence is stored as -1, the same value the getters return for "unset". The
     * value travels as the id appended to the URI, so the ContentValues stay empty. For example,
     * seq -5 is sent as ".../-1".
     */
    public static void setConfigReadMsgSeq(Context context, long seq) {
        if (context == null) {
            return;
        }
        if (seq < 0) {
            seq = -1;
        }
        SqlUtil.update(sContext, ContentUris.withAppendedId(MessageTable.Config.READ_MSG_SEQ_CONTENT_URI, seq),
                new ContentValues(), (String) null, (String[]) null);
    }

    /**
     * Like setConfigReadMsgSeq, but the clamped sequence is sent as the last_msg_seq query
     * parameter with the userId parameter. For example, seq 42 adds last_msg_seq=42.
     */
    public static void setLastMsgSeq(Context context, long seq) {
        if (context == null) {
            return;
        }
        if (seq < 0) {
            seq = -1;
        }
        Uri.Builder buildUpon = MessageTable.Config.SET_LAST_MSG_SEQ_CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        buildUpon.appendQueryParameter("last_msg_seq", String.valueOf(seq));
        SqlUtil.update(context, buildUpon.build(), new ContentValues(), (String) null, (String[]) null);
    }

    /**
     * Marks that an acknowledgement for this message was sent. Message option 2 sets
     * delivery_ack_status to 2, option 3 sets display_ack_status to 2, and any other option
     * returns 0 without touching the database. The returned value is the provider's update count.
     */
    public static int updateMessageByAckSent(HwMessageData hwMessageData) {
        if (hwMessageData == null) {
            return 0;
        }
        long msgId = hwMessageData.getMsgId();
        int msgOptionType = hwMessageData.getMsgOptionType();
        ContentValues contentValues = new ContentValues();
        if (msgOptionType != 2) {
            if (msgOptionType != 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("updateMessageByAckSent, invalid msgOpt: ");
                sb.append(msgOptionType);
                return 0;
            }
            contentValues.put("display_ack_status", 2);
        } else {
            contentValues.put("delivery_ack_status", 2);
        }
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        return SqlUtil.update(sContext, buildUpon.build(), contentValues, (String) null, (String[]) null);
    }

    /**
     * Applies a status report to every row with this global id and returns the update count.
     * Status 1 sets delivery_ack_status to 2 and status 2 sets display_ack_status to 2, neither
     * touching the status column. Status 3 writes status 3 and also marks the row read with
     * msg_opt 4. Any other value, for example 64, writes only the status column.
     */
    public static int updateMessageByReceivedStatus(Context context, String globalMsgId, int status) {
        if (context == null || TextUtils.isEmpty(globalMsgId)) {
            return 0;
        }
        Uri.Builder buildUpon = MessageTable.Messages.CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        String[] selectionArgs = {globalMsgId};
        ContentValues contentValues = new ContentValues();
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    contentValues.put("status", Integer.valueOf(status));
                } else {
                    contentValues.put("status", Integer.valueOf(status));
                    contentValues.put("read", 1);
                    contentValues.put("msg_opt", 4);
                }
            } else {
                contentValues.put("display_ack_status", 2);
            }
        } else {
            contentValues.put("delivery_ack_status", 2);
        }
        return SqlUtil.update(context, buildUpon.build(), contentValues, "global_msg_id = ?", selectionArgs);
    }

    /**
     * Rewrites the global id of one message row. When globalMsgId is empty the update still runs,
     * with empty ContentValues.
     */
    public static int updateMessageGlobalMsgId(long msgId, String globalMsgId) {
        StringBuilder sb = new StringBuilder();
        sb.append("updateMessageGlobalMsgId msgId: ");
        sb.append(msgId);
        sb.append(" globalMsgId: ");
        sb.append(globalMsgId);
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(globalMsgId)) {
            contentValues.put("global_msg_id", globalMsgId);
        }
        return SqlUtil.update(sContext, buildUpon.build(), contentValues, (String) null, (String[]) null);
    }

    /**
     * Uses error code 0, so updateMessageTable writes no error_code column.
     */
    public static int updateMessageTable(Context context, HwMessageData hwMessageData, int type) {
        return updateMessageTable(context, hwMessageData, type, 0);
    }

    /**
     * Copies this message's option type onto the message it refers to, found by refGlobalMsgId.
     * Rows already at msg_opt 4, and rows at msg_opt 6 that are read, are excluded by the
     * selection. For example, a referenced row with msg_opt 6 and read 0 is updated, but the same
     * row with read 1 is not.
     */
    public static void updateRecSysDeleteMessage(HwMessageData hwMessageData) {
        if (hwMessageData != null && !TextUtils.isEmpty(hwMessageData.getRefGlobalMsgId())) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_opt", Integer.valueOf(hwMessageData.getMsgOptionType()));
            Uri uri = MessageTable.Messages.CONTENT_URI.buildUpon()
                    .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId()).build();
            int update = SqlUtil.update(sContext, uri, contentValues,
                    "global_msg_id = ? AND (msg_opt != 4) AND (NOT (msg_opt = 6 AND read = 1))",
                    new String[]{hwMessageData.getRefGlobalMsgId()});
            StringBuilder sb = new StringBuilder();
            sb.append("updateRecSysDeleteMessage count : ");
            sb.append(update);
        }
    }

    /**
     * Turns Bundles into FragmentData and stores them in one batch. Missing keys become null or 0
     * through the Bundle getters. The receive timestamp always comes from the server clock, so any
     * fragment_timestamp in the bundle is ignored. A null context or list returns an empty array,
     * but a failed insert returns null from insertFragments.
     */
    public ContentProviderResult[] addFragmentToDb(Context context, List<Bundle> bundles) {
        if (context == null || bundles == null) {
            return new ContentProviderResult[0];
        }
        List<FragmentData> fragments = new ArrayList<>(1);
        for (Bundle bundle : bundles) {
            if (bundle != null) {
                FragmentData fragmentData = new FragmentData();
                fragmentData.setGlobalMsgId(bundle.getString("global_message_id"));
                fragmentData.setSourceMsgId(bundle.getString("fragment_source_msg_id"));
                fragmentData.setMessageSeqNum(bundle.getLong("message_seq"));
                fragmentData.setFragmentContent(bundle.getString("message_content"));
                fragmentData.setFileSize(bundle.getInt("fragment_file_size"));
                fragmentData.setFragmentOffset(bundle.getInt("fragment_offset"));
                fragmentData.setFragmentSize(bundle.getInt("fragment_size"));
                fragmentData.setReceiveTimestamp(HwMsgManager.getServerCurrentTime());
                fragments.add(fragmentData);
            }
        }
        return insertFragments(fragments, SharedPreferencesUtils.getAccountId());
    }

    /**
     * Maps a received HwMessageData to an inbox MessageData and stores it with the current account
     * id. For service type 7 the group id replaces the recipient. The status starts at -1, and the
     * ack flags are reduced to 0 or 1 so that any non-zero enable counts as 1. The device type
     * stored is the sender's, which is the other way round from addMessageToOutboxCommon.
     */
    public Uri addMessageToInbox(Context context, HwMessageData hwMessageData) {
        if (context == null || hwMessageData == null) {
            return null;
        }
        MessageData messageData = new MessageData(hwMessageData.getTextContent(), 1);
        messageData.setThreadId(hwMessageData.getThreadId());
        messageData.setAddress(hwMessageData.getSender());
        messageData.setAccountId(hwMessageData.getSenderAccountId());
        messageData.setNumber(hwMessageData.getSenderPhoneNumber());
        if (hwMessageData.getMsgServiceType() == 7) {
            messageData.setRecipient(hwMessageData.getMsgGroupId());
        } else {
            messageData.setRecipient(hwMessageData.getRecipient());
        }
        messageData.setRecipientPhoneNumber(hwMessageData.getRecipientPhoneNumber());
        messageData.setRecipientAccountId(hwMessageData.getRecipientAccountId());
        messageData.setDate(hwMessageData.getMsgTime());
        messageData.setSentDate(hwMessageData.getMsgTime());
        messageData.setRead(hwMessageData.getRead());
        messageData.setStatus(-1);
        messageData.setContentType(hwMessageData.getMsgContentType());
        messageData.setGlobalMsgId(hwMessageData.getGlobalMsgId());
        messageData.setRefGlobalMsgId(hwMessageData.getRefGlobalMsgId());
        messageData.setMsgSeq(hwMessageData.getMsgSeq());
        messageData.setMsgOpType(hwMessageData.getMsgOptionType());
        messageData.setMsgServiceType(hwMessageData.getMsgServiceType());
        messageData.setAtMemberList(hwMessageData.getJsonAtAccounts());
        messageData.setDeviceType(hwMessageData.getSenderDevType());
        messageData.setChatType(hwMessageData.getChatType());
        messageData.setDeliveryAckStatus(hwMessageData.getDeliveryEnable() == 0 ? 0 : 1);
        messageData.setDisplayAckStatus(hwMessageData.getDisplayEnable() == 0 ? 0 : 1);
        messageData.setMsgSignature(hwMessageData.getBase64MsgSignature());
        messageData.setPubKeySignature(hwMessageData.getBase64SignatureByCloud());
        messageData.setMsgConfig(hwMessageData.getMsgConfig());
        messageData.setNotifyControl(hwMessageData.getNotifyControl());
        messageData.setExtParams(hwMessageData.getExtParams());
        messageData.setMsgControl(hwMessageData.getMsgControl());
        handleAddToInboxForStory(messageData, hwMessageData);
        // Same copy as addShareSysMsgToOutboxCommon, applied only for content type 19 with a
        // non-null share info.
        if (hwMessageData.getMsgContentType() == 19) {
            ShareInfo shareInfo = hwMessageData.getShareInfo();
            if (shareInfo != null) {
                messageData.getShareInfo().setShareTitle(shareInfo.getShareTitle());
                messageData.getShareInfo().setShareUrl(shareInfo.getShareUrl());
                messageData.getShareInfo().setQuickPlayUrl(shareInfo.getQuickPlayUrl());
            }
        }
        return insertMessageIntoDb(messageData, SharedPreferencesUtils.getAccountId());
    }

    /**
     * Stamps the caller's HwMessageData with the server time before copying, so both date columns
     * get that time; the change stays visible on the caller's object. Status 32 is set after the
     * common copy, which sets no status.
     */
    public Uri addMessageToOutbox(Context context, HwMessageData hwMessageData) {
        if (context == null || hwMessageData == null) {
            return null;
        }
        MessageData messageData = new MessageData(hwMessageData.getTextContent(), 5);
        hwMessageData.setMsgTime(HwMsgManager.getServerCurrentTime());
        addMessageToOutboxCommon(context, hwMessageData, messageData);
        messageData.setStatus(32);
        return insertMessageIntoDb(messageData, SharedPreferencesUtils.getAccountId());
    }

    /**
     * Fills the fields shared by both outbox paths, but not the status, which each caller sets
     * afterwards. An empty sender account id falls back to the stored account id. For service type
     * 7 with multiDeviceFlag 1 the group id becomes the recipient. Read is set to 1, and the
     * device type stored is the recipient's.
     */
    public void addMessageToOutboxCommon(Context context, HwMessageData hwMessageData, MessageData messageData) {
        if (context == null || hwMessageData == null) {
            return;
        }
        String sender = hwMessageData.getSender();
        String senderAccountId = hwMessageData.getSenderAccountId();
        if (TextUtils.isEmpty(senderAccountId)) {
            senderAccountId = SharedPreferencesUtils.getAccountId();
        }
        String recipient = hwMessageData.getRecipient();
        if (hwMessageData.getMsgServiceType() == 7 && hwMessageData.getMultiDeviceFlag() == 1) {
            recipient = hwMessageData.getMsgGroupId();
        }
        messageData.setThreadId(hwMessageData.getThreadId());
        messageData.setAddress(sender);
        messageData.setAccountId(senderAccountId);
        messageData.setNumber(hwMessageData.getSenderPhoneNumber());
        messageData.setRecipient(recipient);
        messageData.setRecipientPhoneNumber(hwMessageData.getRecipientPhoneNumber());
        messageData.setRecipientAccountId(hwMessageData.getRecipientAccountId());
        messageData.setDate(hwMessageData.getMsgTime());
        messageData.setSentDate(hwMessageData.getMsgTime());
        messageData.setRead(1);
        messageData.setGlobalMsgId(hwMessageData.getGlobalMsgId());
        messageData.setRefGlobalMsgId(hwMessageData.getRefGlobalMsgId());
        messageData.setContentType(hwMessageData.getMsgContentType());
        messageData.setMsgOpType(hwMessageData.getMsgOptionType());
        messageData.setMsgServiceType(hwMessageData.getMsgServiceType());
        messageData.setAtMemberList(hwMessageData.getJsonAtAccounts());
        messageData.setSendType(hwMessageData.getSendType());
        messageData.setMsgSeq(hwMessageData.getMsgSeq());
        messageData.setDeviceType(hwMessageData.getRecipientDevType());
        messageData.setChatType(hwMessageData.getChatType());
        messageData.setDeliveryAckStatus(hwMessageData.getDeliveryEnable() == 0 ? 0 : 1);
        messageData.setDisplayAckStatus(hwMessageData.getDisplayEnable() != 0 ? 1 : 0);
        messageData.setMsgSignature(hwMessageData.getBase64MsgSignature());
        messageData.setPubKeySignature(hwMessageData.getBase64SignatureByCloud());
        messageData.setNotifyControl(hwMessageData.getNotifyControl());
        messageData.setExtParams(hwMessageData.getExtParams());
        messageData.setMsgControl(hwMessageData.getMsgControl());
        if (hwMessageData.getMsgOptionType() == 11) {
            messageData.setStroyTopicId(hwMessageData.getStoryTopicId());
            messageData.setStroyCommentId(hwMessageData.getStoryCommentId());
            messageData.setStoryCommentText(hwMessageData.getStoryCommentText());
        }
        addShareSysMsgToOutboxCommon(hwMessageData, messageData);
    }

    /**
     * Stores a message already sent. The message time on hwMessageData is kept, not restamped. The
     * status is 0, and read is set after the common copy so the caller's read value replaces the 1
     * that addMessageToOutboxCommon writes.
     */
    public Uri addSentMessageToOutbox(Context context, HwMessageData hwMessageData) {
        if (context == null || hwMessageData == null) {
            return null;
        }
        MessageData messageData = new MessageData(hwMessageData.getTextContent(), 2);
        addMessageToOutboxCommon(context, hwMessageData, messageData);
        messageData.setStatus(0);
        messageData.setRead(hwMessageData.getRead());
        return insertMessageIntoDb(messageData, SharedPreferencesUtils.getAccountId());
    }

    /**
     * Deletes every fragment of one source message and returns the count; without a stored account
     * id it returns 0 and deletes nothing.
     */
    public int deleteFragmentsBySourceId(String sourceMsgId) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Fragment.getContentUri(),
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return 0;
        }
        return SqlUtil.delete(sContext, uriWithUserIdParam.build(), "source_msg_id = ?", new String[]{sourceMsgId});
    }

    /**
     * Deletes messages whose _id is in the list, using the IN-style selection built by
     * SqlUtil.getColumnValueIn; nothing is deleted when no account id is stored.
     */
    public void deleteMessagesByMessageIds(long[] messageIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("deleteMessagesByMessageIds----> ");
        sb.append(messageIds[0]);
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Messages.CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return;
        }
        SqlUtil.delete(sContext, uriWithUserIdParam.build(), SqlUtil.getColumnValueIn("_id", messageIds).toString(),
                (String[]) null);
    }

    /**
     * Same delete as deleteMessagesByMessageIds, with fileDeleteFlag=false added as a query
     * parameter for the provider; a null or empty id array returns before any work.
     */
    public void deleteMessagesWithoutDeleteFile(long[] messageIds) {
        if (messageIds == null || messageIds.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("deleteMessagesWithoutDeleteFile, messageId is ");
        sb.append(messageIds[0]);
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Messages.CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return;
        }
        uriWithUserIdParam.appendQueryParameter("fileDeleteFlag", "false");
        SqlUtil.delete(sContext, uriWithUserIdParam.build(), SqlUtil.getColumnValueIn("_id", messageIds).toString(),
                (String[]) null);
    }

    /**
     * Deletes thread rows by id with the same IN-style selection used for messages.
     */
    public void deleteThreadByThreadIds(long[] threadIds) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Threads.CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return;
        }
        SqlUtil.delete(sContext, uriWithUserIdParam.build(), SqlUtil.getColumnValueIn("_id", threadIds).toString(),
                (String[]) null);
    }

    /**
     * Finds the highest _id among the thread's messages whose type is not draft (3), or -1 when
     * there is none or the query fails. The thread id is concatenated into the selection. For
     * example, thread 7 gives "thread_id = 7 AND type != 3", sorted "_id DESC", with the first row
     * used.
     */
    public long getLastMessageIdInThread(long threadId) {
        Uri.Builder buildUpon = MessageTable.Messages.CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        long lastMessageId = -1;
        String[] projection = {"_id"};
        StringBuilder sb = new StringBuilder();
        sb.append("thread_id");
        sb.append(QUERY_EQU_CONDITION);
        sb.append(threadId);
        sb.append(QUERY_AND_CONDITION);
        sb.append("type");
        sb.append(QUERY_NO_CONDITION);
        sb.append(MESSAGE_TYPE_DRAFT);
        Cursor cursor = null;
        try {
            cursor = sContext.getContentResolver().query(buildUpon.build(), projection, sb.toString(),
                    (String[]) null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                lastMessageId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (SQLException e) {
            // no message id found
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return lastMessageId;
    }

    /**
     * Chooses how to store a message from its content type, and returns the new row's URI or null.
     * Types that HiImConstants rejects, and types 1, 11, 12 and 22, are inserted directly. Type 19
     * is inserted and then gets a share row. Any other accepted type is inserted only when
     * AdvancedCommonUtils counts it as a new-pipeline type; otherwise null is returned without
     * writing anything.
     */
    public Uri insertMessageIntoDb(MessageData messageData, String userId) {
        Uri uri = null;
        if (messageData == null || !checkUserId(userId)) {
            return null;
        }
        int contentType = messageData.getContentType();
        if (!HiImConstants.isValidMessageType(contentType, messageData.getMsgOpType())) {
            return insertSentTextMessage(messageData, userId);
        }
        if (contentType != 1) {
            if (contentType == 19) {
                uri = insertSentTextMessage(messageData, userId);
                // The share row needs the new message's id, so it is written only after the
                // message insert returns a URI.
                if (uri != null) {
                    insertShareInfoToDb(messageData, ContentUris.parseId(uri), userId);
                }
                return uri;
            } else if (contentType != 22) {
                if (contentType != 11) {
                    if (contentType != 12) {
                        if (AdvancedCommonUtils.isImNewPipelineMsgContentType(contentType, messageData.getBody())) {
                            return insertSentTextMessage(messageData, userId);
                        }
                        return uri;
                    }
                }
                return insertSentTextMessage(messageData, userId);
            }
        }
        return insertSentTextMessage(messageData, userId);
    }

    /**
     * Returns an open cursor over every fragment, which the caller must close, or null when no
     * account id is stored.
     */
    public Cursor queryAllFragments() {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Fragment.getContentUri(),
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return null;
        }
        return SqlUtil.query(sContext, uriWithUserIdParam.build(), (String[]) null, (String) null, (String[]) null);
    }

    /**
     * Passes no selection or sort order, so the rows come from the provider behind
     * NEWEST_MSG_CONTENT_URI. A missing account id gives an empty list, and a SQLException leaves
     * a null cursor for convertToThreadList.
     */
    public List<ThreadData> queryAllThreadsOrderByDate() {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Threads.NEWEST_MSG_CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            cursor = sContext.getContentResolver().query(uriWithUserIdParam.build(), (String[]) null, (String) null,
                    (String[]) null, (String) null);
        } catch (SQLException e) {
            // a null cursor yields an empty list
        }
        return ThreadData.convertToThreadList(cursor);
    }

    /**
     * Returns file details from the first file-transfer row matching the hash and compression
     * choice, or an empty Bundle when no row matches or the query throws SQLException. The cursor
     * is closed on both the normal and the rethrow path.
     */
    public Bundle queryFileInfoCopiedPathBySha256(String originalSha256, boolean shouldCompress) {
        Bundle bundle = new Bundle();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("queryFileInfoCopiedPathBySha256 originalSha256 ");
            sb.append(originalSha256);
            sb.append(" shouldCompress ");
            sb.append(shouldCompress);
            Cursor fileInfoByHashCode = getFileInfoByHashCode(originalSha256, shouldCompress);
            try {
                if (fileInfoByHashCode != null && fileInfoByHashCode.moveToFirst()) {
                    String filePath = fileInfoByHashCode.getString(fileInfoByHashCode.getColumnIndex("file_local_path"));
                    String thumbPath = fileInfoByHashCode.getString(fileInfoByHashCode.getColumnIndex("thumb_local_path"));
                    String thumbHashCode = fileInfoByHashCode.getString(fileInfoByHashCode.getColumnIndex("thumb_hash_code"));
                    String compressedHashCode = fileInfoByHashCode.getString(fileInfoByHashCode.getColumnIndex("compressed_hash_code"));
                    int thumbHeight = fileInfoByHashCode.getInt(fileInfoByHashCode.getColumnIndex("thumb_height"));
                    int thumbWidth = fileInfoByHashCode.getInt(fileInfoByHashCode.getColumnIndex("thumb_width"));
                    long fileSize = fileInfoByHashCode.getLong(fileInfoByHashCode.getColumnIndex("file_size"));
                    bundle.putString(BUNDLE_FILE_PATH, filePath);
                    bundle.putString(BUNDLE_THUMB_PATH, thumbPath);
                    bundle.putString(BUNDLE_THUMB_HASH_CODE, thumbHashCode);
                    bundle.putString("compressed_hash_code", compressedHashCode);
                    bundle.putInt("thumb_height", thumbHeight);
                    bundle.putInt("thumb_wide", thumbWidth);
                    bundle.putLong(BUNDLE_COMPRESSED_FILE_SIZE, fileSize);
                }
                if (fileInfoByHashCode != null) {
                    fileInfoByHashCode.close();
                }
                return bundle;
            } catch (Throwable th) {
                if (fileInfoByHashCode != null) {
                    fileInfoByHashCode.close();
                }
                throw th;
            }
        } catch (SQLException e) {
            return bundle;
        }
    }

    /**
     * Returns the fragments of one source message as Bundles. String.valueOf turns a null id into
     * the text "null" rather than a SQL NULL. A missing account id gives an empty list.
     */
    public List<Bundle> queryFragmentBySourceMsgId(String sourceMsgId) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Fragment.getContentUri(),
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return Collections.emptyList();
        }
        return convertToBundleList(SqlUtil.query(sContext, uriWithUserIdParam.build(), (String[]) null,
                "source_msg_id = ?", new String[]{String.valueOf(sourceMsgId)}));
    }

    /**
     * Returns at most limit messages of a thread, newest first by date, from the message-file
     * view. The limit is sent as a query parameter, not in the sort clause.
     */
    public List<MessageData> queryMessageByThreadOrderByDate(long threadId, int limit) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Messages.MESSAGE_FILE_VIEW,
                SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        if (uriWithUserIdParam == null) {
            return Collections.emptyList();
        }
        uriWithUserIdParam.appendQueryParameter("limit", String.valueOf(limit));
        try {
            cursor = sContext.getContentResolver().query(uriWithUserIdParam.build(), (String[]) null, "thread_id = ?",
                    new String[]{String.valueOf(threadId)}, "date DESC");
        } catch (SQLException e) {
            // a null cursor yields an empty list
        }
        return MessageData.convertToMessageList(cursor);
    }

    /**
     * Returns the id of the first thread whose recipient_number matches, or -1 when the number is
     * empty, no account id is stored, nothing matches, or the query throws.
     */
    public long queryThreadIdByRecipientPhoneNumber(String recipientNumber) {
        if (TextUtils.isEmpty(recipientNumber)) {
            return -1;
        }
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Threads.CONTENT_URI,
                SharedPreferencesUtils.getAccountId());
        if (uriWithUserIdParam == null) {
            return -1;
        }
        String[] projection = {"_id"};
        String[] selectionArgs = {recipientNumber};
        Cursor cursor = null;
        try {
            cursor = sContext.getContentResolver().query(uriWithUserIdParam.build(), projection,
                    "recipient_number = ?", selectionArgs, (String) null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getLong(cursor.getColumnIndex("_id"));
        } catch (SQLException e) {
            return -1;
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Despite the name, the selection checks no read flag. It returns the newest inbox (type 1)
     * message of the thread that getResultDataFromCursor accepts, or null. For thread type 50,
     * content type 29 rows also match and the order is _id DESC instead of msg_seq DESC.
     */
    public HwMessageData queryUnreadMessagesByThread(long threadId, int threadType) {
        Uri.Builder uriWithUserIdParam = getUriWithUserIdParam(MessageTable.Messages.MESSAGE_FILE_VIEW,
                SharedPreferencesUtils.getAccountId());
        Cursor cursor = null;
        HwMessageData hwMessageData = null;
        if (uriWithUserIdParam == null) {
            return null;
        }
        String[] projection = {"_id", "thread_id", "msg_seq", "msg_service_type", "recv_address"};
        String selection = "thread_id = ? AND type = ?";
        String[] selectionArgs = {String.valueOf(threadId), String.valueOf(1)};
        String sortOrder = "msg_seq DESC";
        if (threadType == 50) {
            selectionArgs = new String[]{String.valueOf(threadId), String.valueOf(1), String.valueOf(29)};
            selection = "thread_id = ? AND  ( type = ? OR content_type = ? ) ";
            sortOrder = "_id DESC";
        }
        try {
            cursor = sContext.getContentResolver().query(uriWithUserIdParam.build(), projection, selection,
                    selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                hwMessageData = getResultDataFromCursor(cursor);
            }
        } catch (SQLException e) {
            // no unread message found
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return hwMessageData;
    }

    /**
     * Prepares a message for resending. The status is always written, the type only when it is not
     * -1, and both date and date_sent move to the server time.
     */
    public int updateMessageForResend(long msgId, int status, int type) {
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", Integer.valueOf(status));
        if (type != -1) {
            contentValues.put("type", Integer.valueOf(type));
        }
        long serverCurrentTime = HwMsgManager.getServerCurrentTime();
        contentValues.put("date", Long.valueOf(serverCurrentTime));
        contentValues.put("date_sent", Long.valueOf(serverCurrentTime));
        return SqlUtil.update(sContext, buildUpon.build(), contentValues, (String) null, (String[]) null);
    }

    /**
     * Sets the thread's date to the server time; ids of 0 or below are ignored, and the id is
     * concatenated into the selection.
     */
    public void updateTimeInThreadTable(long threadId) {
        if (threadId > 0) {
            Uri.Builder appendQueryParameter = MessageTable.Threads.CONTENT_URI.buildUpon()
                    .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
            String selection = "_id = " + threadId;
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", Long.valueOf(HwMsgManager.getServerCurrentTime()));
            SqlUtil.update(sContext, appendQueryParameter.build(), contentValues, selection, (String[]) null);
        }
    }

    /**
     * Maps true to expected type 1 and false to 2, the inbox and outbox values.
     */
    public static HwMessageData getMessageInfoByGlobalMsgId(Context context, String globalMsgId, boolean isInbox) {
        return getMessageInfoByGlobalMsgId(context, globalMsgId, isInbox ? 1 : 2);
    }

    /**
     * Uses the unknown device type for the recipient.
     */
    public static long getOrCreateThreadId(Context context, String recipient, String recipientNumber,
            String recipientAccountId, int threadType) throws IllegalArgumentException, IllegalStateException {
        return getOrCreateThreadId(context, recipient, recipientNumber, recipientAccountId, threadType,
                DeviceTypeEnum.UNKNOWN.value());
    }

    /**
     * Flag 1 forces thread type 60 whatever the service and device types; any other flag falls
     * back to the two-argument mapping.
     */
    public static int getThreadType(int serviceType, int deviceType, int flag) {
        return flag == 1 ? 60 : getThreadType(serviceType, deviceType);
    }

    /**
     * Updates one message row after a send attempt and returns the update count. The selection
     * "status != 3" leaves rows already at status 3 untouched. For example, type 2, status 0,
     * error 0 and a message time of 0 write date as the server time, type 2 and status 0, with no
     * error_code.
     */
    public static int updateMessageTable(Context context, HwMessageData hwMessageData, int type, int errorCode) {
        if (context == null || hwMessageData == null) {
            return 0;
        }
        long msgId = hwMessageData.getMsgId();
        int msgStatus = hwMessageData.getMsgStatus();
        String globalMsgId = hwMessageData.getGlobalMsgId();
        String message = "updateMessageTable msgId: " + msgId + " globalMsgId: " + globalMsgId + " status: "
                + msgStatus + " type: " + type + " errorCode: " + errorCode;
        Uri.Builder buildUpon = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, msgId).buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        ContentValues contentValues = new ContentValues();
        // Type -1 skips both the date and the type. For type 2, a message time of -1 or 0 is
        // replaced by the server time.
        if (type != -1) {
            if (type == 2) {
                if (hwMessageData.getMsgTime() == -1 || hwMessageData.getMsgTime() == 0) {
                    contentValues.put("date", Long.valueOf(HwMsgManager.getServerCurrentTime()));
                } else {
                    contentValues.put("date", Long.valueOf(hwMessageData.getMsgTime()));
                }
            }
            // Error code 10000001 keeps the stored type and status but still records the error
            // code below.
            if (errorCode != 10000001) {
                contentValues.put("type", Integer.valueOf(type));
            }
        }
        if (errorCode != 10000001) {
            contentValues.put("status", Integer.valueOf(msgStatus));
        }
        if (errorCode != 0) {
            contentValues.put("error_code", Integer.valueOf(errorCode));
        }
        // Status 3 also sets msg_opt to 4, as updateMessageByReceivedStatus does for the same
        // status.
        if (msgStatus == 3) {
            contentValues.put("msg_opt", 4);
        }
        // The global id and both signatures are written only when non-empty, so a missing value
        // never erases a stored one.
        if (!TextUtils.isEmpty(globalMsgId)) {
            contentValues.put("global_msg_id", globalMsgId);
        }
        if (!TextUtils.isEmpty(hwMessageData.getBase64MsgSignature())) {
            contentValues.put("msg_signature", hwMessageData.getBase64MsgSignature());
        }
        if (!TextUtils.isEmpty(hwMessageData.getBase64SignatureByCloud())) {
            contentValues.put("pub_key_signature", hwMessageData.getBase64SignatureByCloud());
        }
        return SqlUtil.update(context, buildUpon.build(), contentValues, "status != 3", (String[]) null);
    }

    /**
     * Result pair of getOrCreateThreadMsgCount: the thread id and the message count that the
     * provider reports for that thread.
     */
    public static class ThreadMessage {
        public int msgCount;

        public long threadId;
    }

    /**
     * Builds an HwMessageData from the first row with this global id, reading columns by name. The
     * result is never null: a null context or id, no row, or SQLException gives an object with
     * only the fields set so far. A stored type different from a non-zero expectedType does not
     * stop the copy.
     */
    public static HwMessageData getMessageInfoByGlobalMsgId(Context context, String globalMsgId, int expectedType) {
        HwMessageData hwMessageData = new HwMessageData();
        if (context == null || globalMsgId == null) {
            return hwMessageData;
        }
        Uri.Builder buildUpon = MessageTable.Messages.CONTENT_URI.buildUpon();
        buildUpon.appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        String[] projection = MESSAGES_PROJECTION_BY_GLOBAL_MSG_IDS;
        String[] selectionArgs = {globalMsgId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(buildUpon.build(), projection, "global_msg_id = ?",
                    selectionArgs, (String) null);
            if (cursor == null || !cursor.moveToFirst()) {
                return hwMessageData;
            }
            int msgType = cursor.getInt(cursor.getColumnIndex("type"));
            if (expectedType != 0 && msgType != expectedType) {
                StringBuilder sb = new StringBuilder();
                sb.append("getMessageInfo type mismatch condition=");
                sb.append(expectedType);
                sb.append(" result=");
                sb.append(msgType);
            }
            hwMessageData.setMsgType(msgType);
            hwMessageData.setThreadId(cursor.getLong(cursor.getColumnIndex("thread_id")));
            hwMessageData.setMsgId(cursor.getLong(cursor.getColumnIndex("_id")));
            hwMessageData.setSender(cursor.getString(cursor.getColumnIndex("address")));
            hwMessageData.setSenderPhoneNumber(cursor.getString(cursor.getColumnIndex("number")));
            hwMessageData.setSenderAccountId(cursor.getString(cursor.getColumnIndex("account_id")));
            hwMessageData.setMsgContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
            hwMessageData.setMsgOptionType(cursor.getInt(cursor.getColumnIndex("msg_opt")));
            hwMessageData.setMsgServiceType(cursor.getInt(cursor.getColumnIndex("msg_service_type")));
            hwMessageData.setMsgSeq(cursor.getLong(cursor.getColumnIndex("msg_seq")));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            hwMessageData.setTextContent(body);
            // For content type 12 the body is parsed as a forward list, and the object also
            // records whether AdvancedCommonUtils finds MTS info in that list.
            if (hwMessageData.getMsgContentType() == 12) {
                List<ForwardMessageInfo> forwardMessageInfos = GsonUtils.parseArray(body, ForwardMessageInfo.class);
                hwMessageData.setForwardMessageInfoList(forwardMessageInfos);
                boolean isFwdListContainMts = AdvancedCommonUtils.isFwdListContainMts(forwardMessageInfos);
                StringBuilder sb = new StringBuilder();
                sb.append("handleMessageStatusChanged, fwdHasMts ");
                sb.append(isFwdListContainMts);
                hwMessageData.setHasForwardMtsInfo(isFwdListContainMts);
            }
            // The global id comes from the argument, not from the cursor, and it is set only when
            // a row was read.
            hwMessageData.setGlobalMsgId(globalMsgId);
        } catch (SQLException e) {
            // fields read so far are kept
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return hwMessageData;
    }

    /**
     * Returns only the thread id from getOrCreateThreadMsgCount, with the same exceptions for bad
     * arguments or a failed lookup.
     */
    public static long getOrCreateThreadId(Context context, String recipient, String recipientNumber,
            String recipientAccountId, int threadType, int recipientDeviceType)
            throws IllegalArgumentException, IllegalStateException {
        return getOrCreateThreadMsgCount(context, recipient, recipientNumber, recipientAccountId, threadType,
                recipientDeviceType).threadId;
    }
}
