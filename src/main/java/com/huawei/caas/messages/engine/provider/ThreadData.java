/*
 * Turns database cursor rows into ThreadData objects, each holding a thread's summary columns and,
 * in latestMessageData, a MessageData filled from message columns of the same row.
 * convertToThreadList walks the cursor and calls fetchOneThread once per row. fetchOneThread
 * copies the thread columns and then hands the embedded MessageData to fetchThreadMessage. The
 * cursor is closed once the walk ends. toString builds a one-line description for logs, routing
 * recipient, number, account, body and id values through masking helpers.
 */
package com.huawei.caas.messages.engine.provider;

import android.database.Cursor;
import android.database.SQLException;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to mange CaaS ThreadData
 */
public class ThreadData {
    public static final String TAG = "ThreadData";

    /**
     * Consumes and closes the cursor, so the caller must not use it afterwards. It never returns
     * null: an empty list stands for a null cursor, no rows, or a query failure.
     */
    public static List<ThreadData> convertToThreadList(Cursor cursor) {
        List<ThreadData> list = null;
        try {
            // A null cursor, a zero count, or a failed move to the first row all give the empty
            // list, and the loop is skipped.
            if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
                // The shared empty list is immutable, so callers that want to add to the result
                // must copy it first.
                list = Collections.emptyList();
            } else {
                // Presized to the row count, since the do-while below adds exactly one entry per
                // row. For example, 3 rows produce 3 ThreadData objects.
                list = new ArrayList<>(cursor.getCount());
                ThreadData threadData;
                do {
                    threadData = fetchOneThread(cursor);
                    list.add(threadData);
                    String tmpString = "query result is :" + System.lineSeparator() + threadData.toString();
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            // Rows already read are dropped on failure, so a partial result is never returned.
            list = Collections.emptyList();
        } finally {
            // Runs on success, on empty input and on SQLException alike.
            SqlUtil.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Reads only the row the cursor is currently on and does not move it. The loop in
     * convertToThreadList does the moving. Every column named here and in fetchThreadMessage is
     * looked up by name, so the query's projection must supply all of them.
     */
    public static ThreadData fetchOneThread(Cursor cursor) {
        ThreadData threadData = new ThreadData();
        threadData.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        threadData.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        threadData.setMessageCount(cursor.getInt(cursor.getColumnIndex("message_count")));
        threadData.setRecipientIds(cursor.getString(cursor.getColumnIndex("recipient_ids")));
        threadData.setRecipientNumber(cursor.getString(cursor.getColumnIndex("recipient_number")));
        threadData.setRecipientAccountId(cursor.getString(cursor.getColumnIndex("recipient_account_id")));
        threadData.setRead(cursor.getInt(cursor.getColumnIndex("read")));
        threadData.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("unread_message_count")));
        threadData.setType(cursor.getInt(cursor.getColumnIndex("type")));
        threadData.setError(cursor.getInt(cursor.getColumnIndex("error")));
        threadData.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
        threadData.setHasAttachMent(cursor.getInt(cursor.getColumnIndex("has_attachment")));

        // Fills the MessageData the constructor already created, in place, rather than building a
        // new one. Message columns use names such as message_id, message_date and message_type, so
        // they do not clash with the thread's _id, date and type in the same row.
        fetchThreadMessage(threadData.latestMessageData, cursor);
        return threadData;
    }

    /**
     * Mutates the given MessageData and returns nothing. Its thread id is not set here.
     */
    public static void fetchThreadMessage(MessageData messageData, Cursor cursor) {
        messageData.setId(cursor.getInt(cursor.getColumnIndex("message_id")));
        messageData.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        messageData.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        messageData.setAccountId(cursor.getString(cursor.getColumnIndex("account_id")));
        messageData.setDate(cursor.getLong(cursor.getColumnIndex("message_date")));
        messageData.setSentDate(cursor.getLong(cursor.getColumnIndex("date_sent")));
        messageData.setProtocol(cursor.getInt(cursor.getColumnIndex("protocol")));
        // Reads the same "read" column as the thread's setRead call, so both objects carry one
        // value per row.
        messageData.setRead(cursor.getInt(cursor.getColumnIndex("read")));
        messageData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        messageData.setType(cursor.getInt(cursor.getColumnIndex("message_type")));
        messageData.setBody(cursor.getString(cursor.getColumnIndex("body")));
        messageData.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
        messageData.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
        messageData.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        messageData.setGlobalMsgId(cursor.getString(cursor.getColumnIndex("global_msg_id")));
        messageData.setMsgSeq(cursor.getLong(cursor.getColumnIndex("msg_seq")));
        messageData.setMsgOpType(cursor.getInt(cursor.getColumnIndex("msg_opt")));
        messageData.setQuotedGlobalId(cursor.getString(cursor.getColumnIndex("quoted_global_msg_id")));
        messageData.setAtMemberList(cursor.getString(cursor.getColumnIndex("at_member_list")));
    }

    public long mId;

    public int mMessageCount;

    public String mRecipientIds;

    public long mDate;

    public String mRecipientNumber;

    public String mRecipientAccountId;

    public int mRead;

    public int mUnreadMessageCount;

    public int mType;

    public int mError;

    public int mPriority;

    public int mHasAttachMent;

    /**
     * Set to a fresh MessageData by both constructors, so it is non-null for fetchOneThread and
     * toString, which dereference it without checks.
     */
    public MessageData latestMessageData;

    /**
     * The int id is widened into the long field. The other fields keep their defaults until their
     * setters run.
     */
    public ThreadData(int id, String recipientId, int type) {
        mId = id;
        mRecipientIds = recipientId;
        mType = type;
        latestMessageData = new MessageData();
    }

    /**
     * Used by fetchOneThread, which then fills every field from the cursor.
     */
    public ThreadData() {
        latestMessageData = new MessageData();
    }

    /**
     * getDate
     *
     * @return mDate
     */
    public long getDate() {
        return mDate;
    }

    /**
     * getError
     *
     * @return mError
     */
    public int getError() {
        return mError;
    }

    /**
     * getHasAttachment
     *
     * @return mHasAttachMent
     */
    public int getHasAttachment() {
        return mHasAttachMent;
    }

    /**
     * getId
     *
     * @return mId
     */
    public long getId() {
        return mId;
    }

    /**
     * Getter for MessageCount
     *
     * @return mMessageCount
     */
    public int getMessageCount() {
        return mMessageCount;
    }

    /**
     * getPriority
     *
     * @return mPriority
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * getRead
     *
     * @return mRead
     */
    public int getRead() {
        return mRead;
    }

    /**
     * getRecipientAccountId
     *
     * @return mRecipientAccountId
     */
    public String getRecipientAccountId() {
        return mRecipientAccountId;
    }

    /**
     * Getter for RecipientIds
     *
     * @return mRecipientIds
     */
    public String getRecipientId() {
        // Returns the whole recipient ids string as it came from the recipient_ids column.
        return mRecipientIds;
    }

    /**
     * getRecipientNumber
     *
     * @return mRecipientNumber
     */
    public String getRecipientNumber() {
        return mRecipientNumber;
    }

    /**
     * getType
     *
     * @return mType
     */
    public int getType() {
        return mType;
    }

    /**
     * getUnreadMessageCount
     *
     * @return mUnreadMessageCount
     */
    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    /**
     * setDate
     *
     * @param date param
     */
    public void setDate(long date) {
        mDate = date;
    }

    /**
     * setError
     *
     * @param error param
     */
    public void setError(int error) {
        mError = error;
    }

    /**
     * setHasAttachMent
     *
     * @param attachment param
     */
    public void setHasAttachMent(int attachment) {
        mHasAttachMent = attachment;
    }

    /**
     * setId
     *
     * @param id param
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * setMessageCount
     *
     * @param messageCount param
     */
    public void setMessageCount(int messageCount) {
        mMessageCount = messageCount;
    }

    /**
     * setPriority
     *
     * @param priority param
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * setRead
     *
     * @param read param
     */
    public void setRead(int read) {
        mRead = read;
    }

    /**
     * setRecipientAccountId
     *
     * @param recipientAccountId param
     */
    public void setRecipientAccountId(String recipientAccountId) {
        mRecipientAccountId = recipientAccountId;
    }

    /**
     * setRecipientIds
     *
     * @param recipientIds param
     */
    public void setRecipientIds(String recipientIds) {
        mRecipientIds = recipientIds;
    }

    /**
     * setRecipientNumber
     *
     * @param recipientNumber param
     */
    public void setRecipientNumber(String recipientNumber) {
        mRecipientNumber = recipientNumber;
    }

    /**
     * setType
     *
     * @param type param
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * setUnreadMessageCount
     *
     * @param unreadMessageCount param
     */
    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    /**
     * Appends thread fields first and then the latest message's fields, one label before each
     * value.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(ThreadData.class.getName());
        builder.append(" Date: ").append(mDate).append(" Error: ").append(mError);
        // The third argument of each helper call is the label of the field that follows. That is
        // why the recipient ids call passes " Recipient number: ". Reordering these calls requires
        // moving their labels with them.
        Helpers.appendSafeSdk(mRecipientIds, builder.append(" Recipient ID: "), " Recipient number: ");
        Helpers.appendMaskedPhoneSdk(mRecipientNumber, builder, " Recipient Account id: ");
        Helpers.appendSafeSdk(mRecipientAccountId, builder, " AttachMetn: ");
        // Address, account id, body, message id, thread id and at member list go through
        // MoreStrings.toSafeString, and the number goes through maskPhoneNumber. The remaining
        // message fields are appended as they are. The ids are turned into strings with "" + so
        // they can go through the same helper.
        return builder.append(mHasAttachMent).append(" ID: ").append(mId)
            .append(" MessageData count: ").append(mMessageCount).append(" Priority: ")
            .append(mPriority).append(" Read: ").append(mRead).append(" Type: ")
            .append(mType).append(" Unread message count: ").append(mUnreadMessageCount)
            .append(" MessageData.Address: ")
            .append(MoreStrings.toSafeString(latestMessageData.getAddress()))
            .append(" MessageData.number: ")
            .append(MoreStrings.maskPhoneNumber(latestMessageData.getNumber()))
            .append(" MessageData.account id: ")
            .append(MoreStrings.toSafeString(latestMessageData.getAccountId()))
            .append(" MessageData.body:")
            .append(MoreStrings.toSafeString(latestMessageData.getBody()))
            .append(" MessageData.global msg id:").append(latestMessageData.getGlobalMsgId())
            .append(" MessageData.content type:").append(latestMessageData.getContentType())
            .append(" MessageData.date:").append(latestMessageData.getDate())
            .append(" MessageData.error code:").append(latestMessageData.getErrorCode())
            .append(" MessageData.id:").append(MoreStrings.toSafeString("" + latestMessageData.getId()))
            .append(" MessageData.msg op type:").append(latestMessageData.getMsgOpType())
            .append(" MessageData.protocol:").append(latestMessageData.getProtocol())
            .append(" MessageData.read:").append(latestMessageData.getRead())
            .append(" MessageData.seen:").append(latestMessageData.getSeen())
            .append(" MessageData.sent date:").append(latestMessageData.getSentDate())
            .append(" MessageData.seq:").append(latestMessageData.getSeq())
            .append(" MessageData.status:").append(latestMessageData.getStatus())
            .append(" MessageData.thread id:").append(MoreStrings.toSafeString("" + latestMessageData.getThreadId()))
            .append(" MessageData.type:").append(latestMessageData.getType())
            .append(" MessageData.quoted global msg id").append(latestMessageData.getQuotedGlobalId())
            .append(" MessageData.at member list")
            .append(MoreStrings.toSafeString(latestMessageData.getAtMemberList()))
            .toString();
    }
}
