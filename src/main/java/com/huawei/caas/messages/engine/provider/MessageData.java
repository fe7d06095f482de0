/*
 * Holds one message as a mutable record and builds such records from an Android Cursor.
 * convertToMessageList walks every row of a cursor and calls fetchOneMessage on each one.
 * fetchOneMessage creates a MessageData and fills it in three passes: fetchMessageBaseInfo for the
 * message columns, fetchMessageFile for the nested FileTrans attachment record and
 * fetchMessageShareInfo for the nested ShareInfo record. Both constructors create the nested
 * FileTrans and ShareInfo objects, and the file pass, the share pass and toString use them without
 * null checks. Fields with no matching column, such as the signatures, ack statuses and story
 * fields, are left for callers to set through the setters.
 */
package com.huawei.caas.messages.engine.provider;

import android.database.Cursor;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message data.
 *
 */
public class MessageData {
    public static final String TAG = "MessageData";
    /**
     * convertToMessageList compares Cursor.getCount() against this value to detect a result with
     * no rows.
     */
    public static final int MESSAGE_LIST_EMPTY = 0; // message count value

    /**
     * Read and written through the final getThreadMsgCount and setThreadMsgCount; fetchOneMessage
     * never fills it, so it stays 0 on rows read from a cursor unless something sets it later.
     */
    public int mMessageCount;
    /**
     * Starts as the string "0" rather than null. No cursor column sets it, so objects built by
     * fetchOneMessage keep this value unless setMediaFlag is called.
     */
    public String mMediaFlag = "0";
    /**
     * mApplyId, mRefGlobalMsgId, mMsgSignature and mPubKeySignature have no column in the fetch
     * methods, so they stay null on objects built from a cursor until their setters run.
     */
    public String mApplyId;
    public String mRefGlobalMsgId;
    public String mMsgSignature;
    public String mPubKeySignature;

    /**
     * Created by both constructors and replaced only through setShareInfo; fetchMessageShareInfo
     * writes into whichever instance is held here.
     */
    public ShareInfo mShareInfo;

    /**
     * Plain holder of three share strings. fetchMessageShareInfo fills it from the share_title,
     * share_url and quick_play_url columns, and toString leaves it out.
     */
    public static class ShareInfo {
        public String mQuickPlayUrl;
        public String mShareTitle;
        public String mShareUrl;

        public String getQuickPlayUrl() {
            return mQuickPlayUrl;
        }

        public String getShareTitle() {
            return mShareTitle;
        }

        public String getShareUrl() {
            return mShareUrl;
        }

        public void setQuickPlayUrl(String quickPlayUrl) {
            this.mQuickPlayUrl = quickPlayUrl;
        }

        public void setShareTitle(String shareTitle) {
            this.mShareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.mShareUrl = shareUrl;
        }
    }

    /**
     * FileTrans
     *
     */
    public static class FileTrans {
        /**
         * fetchMessageFile fills every field of this record except mFileLocalConfig, mMessageId
         * and mFileNote, so those three stay null or 0 after a cursor read.
         */
        public String mFileLocalConfig;
        public String mFileHashCode;
        public String mThumbHashCode;
        public String mCompressedHashCode;
        public String mRealSentHash;
        public long mFileId;
        public long mMessageId;
        public String mFileName;
        /**
         * Not fed by the file_note column: fetchMessageFile puts that column into mLocationTitle
         * instead, so this field changes only through setFileNote.
         */
        public String mFileNote;
        /**
         * Held as a long and read with getLong, while mTransferSize below is an int read with
         * getInt.
         */
        public long mFileSize;
        public String mFileUri;
        /**
         * Accessed through getFileAesKey and setFileAesKey, whose names differ from the field's;
         * toString passes it through MoreStrings.toSafeString.
         */
        public String mAesKey;
        public String mFileSoundWave;
        public long mFileDuration;
        /**
         * The field name has a lower-case f; its accessors are getFileHeight and setFileHeight.
         */
        public int mfileHeight;
        public int mFileWidth;
        public String mThumbLocalPath;
        public String mThumbUri;
        public int mThumbWidth;
        public int mThumbHeight;
        public int mTransferStatus;
        /**
         * Being an int, it holds at most 2,147,483,647, unlike the long mFileSize.
         */
        public int mTransferSize;
        public int mFileSourceType;
        public int mShareFileType;
        public int mFileMediaType;
        /**
         * Kept as the single string read from the children_files column; nothing in this class
         * parses it.
         */
        public String mChildFiles;
        public int mFileDisplayIndex;
        public String mGlobalTransferId;
        /**
         * Latitude and longitude are 0.0 until set, and fetchMessageFile fills both from their own
         * columns.
         */
        public double mLatitude;
        public double mLongitude;
        public String mLocationTitle;
        public String mFileLocalPath;

        public String getChildFiles() {
            return mChildFiles;
        }

        public String getCompressedHashCode() {
            return mCompressedHashCode;
        }

        public String getFileAesKey() {
            return mAesKey;
        }

        public int getFileDisplayIndex() {
            return mFileDisplayIndex;
        }

        public long getFileDuration() {
            return mFileDuration;
        }

        public String getFileHashCode() {
            return mFileHashCode;
        }

        public int getFileHeight() {
            return mfileHeight;
        }

        public long getFileId() {
            return mFileId;
        }

        public String getFileLocalConfig() {
            return mFileLocalConfig;
        }

        public String getFileLocalPath() {
            return mFileLocalPath;
        }

        public int getFileMediaType() {
            return mFileMediaType;
        }

        public String getFileName() {
            return mFileName;
        }

        public String getFileNote() {
            return mFileNote;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getFileSoundWave() {
            return mFileSoundWave;
        }

        public int getFileSourceType() {
            return mFileSourceType;
        }

        public String getFileUri() {
            return mFileUri;
        }

        public int getFileWidth() {
            return mFileWidth;
        }

        public String getGlobalTransferId() {
            return mGlobalTransferId;
        }

        public double getLatitude() {
            return mLatitude;
        }

        public String getLocationTitle() {
            return mLocationTitle;
        }

        public double getLongitude() {
            return mLongitude;
        }

        public long getMessageId() {
            return mMessageId;
        }

        public String getRealSentHash() {
            return mRealSentHash;
        }

        public int getShareFileType() {
            return mShareFileType;
        }

        public String getThumbHashCode() {
            return mThumbHashCode;
        }

        public int getThumbHeight() {
            return mThumbHeight;
        }

        public String getThumbLocalPath() {
            return mThumbLocalPath;
        }

        public String getThumbUri() {
            return mThumbUri;
        }

        public int getThumbWidth() {
            return mThumbWidth;
        }

        public int getTransferSize() {
            return mTransferSize;
        }

        public int getTransferStatus() {
            return mTransferStatus;
        }

        public void setChildFiles(String childFiles) {
            this.mChildFiles = childFiles;
        }

        public void setCompressedHashCode(String compressedHashCode) {
            this.mCompressedHashCode = compressedHashCode;
        }

        public void setFileAesKey(String fileAesKey) {
            this.mAesKey = fileAesKey;
        }

        public void setFileDisplayIndex(int fileDisplayIndex) {
            this.mFileDisplayIndex = fileDisplayIndex;
        }

        public void setFileDuration(long fileDuration) {
            this.mFileDuration = fileDuration;
        }

        public void setFileHashCode(String fileHashCode) {
            this.mFileHashCode = fileHashCode;
        }

        public void setFileHeight(int fileHeight) {
            this.mfileHeight = fileHeight;
        }

        public void setFileId(long fileId) {
            this.mFileId = fileId;
        }

        public void setFileLocalConfig(String fileLocalConfig) {
            this.mFileLocalConfig = fileLocalConfig;
        }

        public void setFileLocalPath(String fileLocalPath) {
            this.mFileLocalPath = fileLocalPath;
        }

        public void setFileMediaType(int fileMediaType) {
            this.mFileMediaType = fileMediaType;
        }

        public void setFileName(String fileName) {
            this.mFileName = fileName;
        }

        public void setFileNote(String fileNote) {
            this.mFileNote = fileNote;
        }

        public void setFileSize(long fileSize) {
            this.mFileSize = fileSize;
        }

        public void setFileSoundWave(String fileSoundWave) {
            this.mFileSoundWave = fileSoundWave;
        }

        public void setFileSourceType(int fileSourceType) {
            this.mFileSourceType = fileSourceType;
        }

        public void setFileUri(String fileUri) {
            this.mFileUri = fileUri;
        }

        public void setFileWidth(int fileWidth) {
            this.mFileWidth = fileWidth;
        }

        public void setGlobalTransferId(String globalTransferId) {
            this.mGlobalTransferId = globalTransferId;
        }

        public void setLatitude(double latitude) {
            this.mLatitude = latitude;
        }

        public void setLocationTitle(String locationTitle) {
            this.mLocationTitle = locationTitle;
        }

        public void setLongitude(double longitude) {
            this.mLongitude = longitude;
        }

        public void setMessageId(long messageId) {
            this.mMessageId = messageId;
        }

        public void setRealSentHash(String realSentHash) {
            this.mRealSentHash = realSentHash;
        }

        public void setShareFileType(int shareFileType) {
            this.mShareFileType = shareFileType;
        }

        public void setThumbHashCode(String thumbHashCode) {
            this.mThumbHashCode = thumbHashCode;
        }

        public void setThumbHeight(int thumbHeight) {
            this.mThumbHeight = thumbHeight;
        }

        public void setThumbLocalPath(String thumbLocalPath) {
            this.mThumbLocalPath = thumbLocalPath;
        }

        public void setThumbUri(String thumbUri) {
            this.mThumbUri = thumbUri;
        }

        public void setThumbWidth(int thumbWidth) {
            this.mThumbWidth = thumbWidth;
        }

        public void setTransferSize(int transferSize) {
            this.mTransferSize = transferSize;
        }

        public void setTransferStatus(int transferStatus) {
            this.mTransferStatus = transferStatus;
        }
    }

    /**
     * Single attachment record, created by both constructors and filled in place by
     * fetchMessageFile. toString reads it without a null check, so it must stay non-null for
     * toString to work.
     */
    public FileTrans mFileTrans;
    /**
     * Separate from mFileTrans and never filled from the cursor. It is null until setFileTransList
     * stores a list reference, which getFileTransList then returns unchanged.
     */
    public List<FileTrans> mFileTransList;
    /**
     * Read from the date and date_sent columns with getLong; no unit conversion is applied
     * anywhere in this class.
     */
    public long mDate;
    public long mSentDate;
    public int mProtocol;
    public int mRead;
    public long mId;
    public int mStatus;
    public int mType;
    public String mBody;
    public long mThreadId;
    public int mSeen;
    /**
     * mNumber, mAccountId and mAddress come from the number, account_id and address columns; the
     * three recipient fields below come from recv_number, recv_account_id and recv_address.
     */
    public String mNumber;
    public String mAccountId;
    public String mAddress;
    /**
     * Returned by getRecipientNumber but written by setRecipientPhoneNumber, so the two accessor
     * names do not match.
     */
    public String mRecipientPhoneNumber;
    public String mRecipientAccountId;
    public String mRecipient;
    public int mErrorCode;
    /**
     * Filled from the msg_opt column.
     */
    public int mMsgOpType;
    public int mContentType;
    public String mGlobalMsgId;
    public String mQuotedGlobalId;
    /**
     * Filled from msg_seq. Its getter is getSeq while its setter is setMsgSeq.
     */
    public long mMsgSeq;
    public String mAtMemberList;
    /**
     * The ack statuses, control, config, service type, device type aside, group id, notify control
     * and ext params from here down are not read by fetchMessageBaseInfo, except mChatType,
     * mSendType and mDeviceType; the rest stay 0 or null on cursor rows.
     */
    public int mDisplayAckStatus;
    public int mDeliveryAckStatus;
    public int mChatType;
    public int mSendType;
    public int mMsgControl;
    public int mMsgConfig;
    public int mMsgServiceType;
    public int mDeviceType;
    public String mGroupId;
    public String mNotifyControl;
    public String mExtParams;
    /**
     * The field names keep the spelling mStroy. getStoryTopicId and setStroyTopicId map onto
     * mStroyTopicId, and getStroyCommentId and setStroyCommentId map onto mStroyCommentId. None of
     * the three story fields is filled from the cursor.
     */
    public String mStroyTopicId;
    public String mStroyCommentId;
    public String mStoryCommentText;

    /**
     * Creates empty FileTrans and ShareInfo objects so fetchMessageFile, fetchMessageShareInfo and
     * toString can write or read them without null checks. Every other field keeps its Java
     * default, apart from the mMediaFlag initializer.
     */
    public MessageData() {
        this.mFileTrans = new FileTrans();
        this.mShareInfo = new ShareInfo();
    }

    /**
     * Does the same setup as the no-argument constructor and also sets body and type. Ids, dates
     * and all other fields stay 0 or null.
     */
    public MessageData(String body, int type) {
        this.mBody = body;
        this.mType = type;
        this.mFileTrans = new FileTrans();
        this.mShareInfo = new ShareInfo();
    }

    /**
     * Converts to message list
     *
     * @param cursor db_cursor
     * @return  messageList
     */
    public static List<MessageData> convertToMessageList(Cursor cursor) {
        // Returns a mutable ArrayList when the cursor is null or has rows, but
        // Collections.emptyList() when the cursor has no rows. Adding to that empty result throws
        // UnsupportedOperationException, so callers cannot count on being able to change the
        // returned list.
        List<MessageData> messageList = new ArrayList<MessageData>();
        // A null cursor returns right away. Every non-null cursor is closed by the finally block
        // on every path, including the early return, so the caller must not use it after this
        // call.
        if (cursor == null) {
            return messageList;
        }
        try {
            // A count of 0 or a failed moveToFirst() both mean there is no row to read. With a
            // count of 0 the condition short-circuits and moveToFirst() is never called.
            if (cursor.getCount() == MESSAGE_LIST_EMPTY || !cursor.moveToFirst()) {
                String errroMsg = "Query message item list fail, count: " + cursor.getCount();
                messageList = Collections.emptyList();
                return messageList;
            }
            // A do/while is used because moveToFirst() has already placed the cursor on the first
            // row, and a loop that tested moveToNext() first would skip it. For a 3-row cursor,
            // fetchOneMessage runs on rows 0, 1 and 2, and the third moveToNext() returns false.
            do {
                // An exception thrown while reading a row leaves this method after the finally
                // block closes the cursor, and the partly built list is discarded.
                MessageData messageData = fetchOneMessage(cursor);
                messageList.add(messageData);
            } while (cursor.moveToNext());

            return messageList;
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies the message columns of the current row into message through its setters and does not
     * move the cursor. Each named column must be in the cursor's projection, since getColumnIndex
     * returns -1 for a column it cannot find and that index is passed straight to the typed
     * getter.
     */
    public static void fetchMessageBaseInfo(Cursor cursor, MessageData message) {
        message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        message.setThreadId(cursor.getLong(cursor.getColumnIndex("thread_id")));
        message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        message.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        message.setAccountId(cursor.getString(cursor.getColumnIndex("account_id")));
        message.setRecipient(cursor.getString(cursor.getColumnIndex("recv_address")));
        message.setRecipientPhoneNumber(cursor.getString(cursor.getColumnIndex("recv_number")));
        message.setRecipientAccountId(cursor.getString(cursor.getColumnIndex("recv_account_id")));
        message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        message.setSentDate(cursor.getLong(cursor.getColumnIndex("date_sent")));
        message.setProtocol(cursor.getInt(cursor.getColumnIndex("protocol")));
        // read and seen come from separate columns and are stored as plain ints; no mapping to
        // boolean is done.
        message.setRead(cursor.getInt(cursor.getColumnIndex("read")));
        message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        message.setType(cursor.getInt(cursor.getColumnIndex("type")));
        message.setBody(cursor.getString(cursor.getColumnIndex("body")));
        message.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
        message.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
        message.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        message.setGlobalMsgId(cursor.getString(cursor.getColumnIndex("global_msg_id")));
        message.setMsgSeq(cursor.getLong(cursor.getColumnIndex("msg_seq")));
        message.setMsgOpType(cursor.getInt(cursor.getColumnIndex("msg_opt")));
        // quoted_global_msg_id is stored in mQuotedGlobalId. mRefGlobalMsgId is a separate field
        // that no column fills.
        message.setQuotedGlobalId(cursor.getString(cursor.getColumnIndex("quoted_global_msg_id")));
        message.setAtMemberList(cursor.getString(cursor.getColumnIndex("at_member_list")));
        message.setSendType(cursor.getInt(cursor.getColumnIndex("send_type")));
        message.setDeviceType(cursor.getInt(cursor.getColumnIndex("device_type")));
        message.setChatType(cursor.getInt(cursor.getColumnIndex("chat_type")));
    }

    /**
     * Writes the attachment columns of the current row into message.mFileTrans, which must be
     * non-null; both constructors create one. The existing FileTrans is filled in place rather
     * than replaced, so one installed earlier through setFileTrans receives these values.
     */
    public static void fetchMessageFile(Cursor cursor, MessageData message) {
        message.mFileTrans.setFileId(cursor.getLong(cursor.getColumnIndex("file_id")));
        message.mFileTrans.setFileLocalPath(cursor.getString(cursor.getColumnIndex("file_local_path")));
        message.mFileTrans.setFileUri(cursor.getString(cursor.getColumnIndex("file_uri")));
        message.mFileTrans.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        message.mFileTrans.setFileSize((cursor.getLong(cursor.getColumnIndex("file_size"))));
        message.mFileTrans.setFileDuration(cursor.getLong(cursor.getColumnIndex("file_duration")));
        message.mFileTrans.setFileSoundWave(cursor.getString(cursor.getColumnIndex("file_sound_wave")));
        message.mFileTrans.setFileWidth(cursor.getInt(cursor.getColumnIndex("file_width")));
        message.mFileTrans.setFileHeight(cursor.getInt(cursor.getColumnIndex("file_height")));
        message.mFileTrans.setThumbUri(cursor.getString(cursor.getColumnIndex("thumb_uri")));
        message.mFileTrans.setThumbWidth(cursor.getInt(cursor.getColumnIndex("thumb_width")));
        message.mFileTrans.setThumbHeight(cursor.getInt(cursor.getColumnIndex("thumb_height")));
        message.mFileTrans.setThumbLocalPath(cursor.getString(cursor.getColumnIndex("thumb_local_path")));
        // Latitude and longitude are read with getDouble(), so the stored value keeps double
        // precision.
        message.mFileTrans.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        message.mFileTrans.setLongitude((cursor.getDouble(cursor.getColumnIndex("longitude"))));
        // The file_note column feeds the location title, not mFileNote, and setFileNote is never
        // called here.
        message.mFileTrans.setLocationTitle(cursor.getString(cursor.getColumnIndex("file_note")));
        message.mFileTrans.setTransferStatus(cursor.getInt(cursor.getColumnIndex("transfer_status")));
        // transfer_size is read with getInt to match the int field.
        message.mFileTrans.setTransferSize(cursor.getInt(cursor.getColumnIndex("transfer_size")));
        message.mFileTrans.setGlobalTransferId(cursor.getString(cursor.getColumnIndex("global_transfer_id")));
        message.mFileTrans.setFileAesKey(cursor.getString(cursor.getColumnIndex("aes_key")));
        message.mFileTrans.setChildFiles(cursor.getString(cursor.getColumnIndex("children_files")));
        message.mFileTrans.setFileDisplayIndex(cursor.getInt(cursor.getColumnIndex("file_display_index")));
        message.mFileTrans.setFileMediaType(cursor.getInt(cursor.getColumnIndex("file_media_type")));
        message.mFileTrans.setShareFileType(cursor.getInt(cursor.getColumnIndex("share_file_type")));
        message.mFileTrans.setFileSourceType(cursor.getInt(cursor.getColumnIndex("file_source_type")));

        // The four hash strings are copied as read; nothing in this class checks or compares them.
        message.mFileTrans.setFileHashCode(cursor.getString(cursor.getColumnIndex("file_hash_code")));
        message.mFileTrans.setThumbHashCode(cursor.getString(cursor.getColumnIndex("thumb_hash_code")));
        message.mFileTrans.setCompressedHashCode((cursor.getString(cursor.getColumnIndex("compressed_hash_code"))));
        message.mFileTrans.setRealSentHash(cursor.getString(cursor.getColumnIndex("real_sent_hash")));
    }

    /**
     * Fills message.mShareInfo in place from three columns. Like fetchMessageFile, it needs a
     * non-null nested object and throws NullPointerException if setShareInfo was given null.
     */
    public static void fetchMessageShareInfo(Cursor cursor, MessageData message) {
        message.mShareInfo.setShareTitle(cursor.getString(cursor.getColumnIndex("share_title")));
        message.mShareInfo.setShareUrl(cursor.getString(cursor.getColumnIndex("share_url")));
        message.mShareInfo.setQuickPlayUrl(cursor.getString(cursor.getColumnIndex("quick_play_url")));
    }

    /**
     * Builds one MessageData from the current row without moving the cursor, leaving positioning
     * to convertToMessageList. The constructor supplies the FileTrans and ShareInfo that the
     * second and third passes fill. The three passes write disjoint fields, so their order does
     * not change the result.
     */
    public static MessageData fetchOneMessage(Cursor cursor) {
        MessageData message = new MessageData();
        fetchMessageBaseInfo(cursor, message);
        fetchMessageFile(cursor, message);
        fetchMessageShareInfo(cursor, message);
        return message;
    }

    public String getApplyId() {
        return mApplyId;
    }

    /**
     * getAccountId()
     *
     * @return account id
     */
    public String getAccountId() {
        return mAccountId;
    }

    /**
     * get address
     *
     * @return address
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Gets the metadata information about the @mentioned chat members in the group chat
     *
     * @return at member list
     */
    public String getAtMemberList() {
        return mAtMemberList;
    }

    /**
     * getBody
     *
     * @return body
     */
    public String getBody() {
        return mBody;
    }

    /**
     * Get the session mode.
     *
     * @return The session mode
     */
    public int getChatType() {
        return mChatType;
    }

    /**
     * get content type
     *
     * @return content type
     */
    public int getContentType() {
        return mContentType;
    }

    /**
     * getDate
     *
     * @return date
     */
    public long getDate() {
        return mDate;
    }

    public int getDeliveryAckStatus() {
        return mDeliveryAckStatus;
    }

    /**
     * getDeviceType
     *
     * @return device type
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     *  Display acknowledgement status.
     *
     * @return display ack status
     */
    public int getDisplayAckStatus() {
        return mDisplayAckStatus;
    }

    /**
     * getErrorCode
     *
     * @return error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getExtParams() {
        return mExtParams;
    }

    /**
     * get file trans
     *
     * @return file trans
     */
    public FileTrans getFileTrans() {
        // Returns the nested object itself, so changes made through it show up in toString and in
        // later reads.
        return mFileTrans;
    }

    /**
     * get file trans list
     *
     * @return get file trans list
     */
    public List<FileTrans> getFileTransList() {
        // Null unless setFileTransList was called; it has no link to getFileTrans.
        return mFileTransList;
    }

    /**
     * get global msg id
     *
     * @return global msg id
     */
    public String getGlobalMsgId() {
        return mGlobalMsgId;
    }

    /**
     * getGroupId
     *
     * @return group id
     */
    public String getGroupId() {
        return mGroupId;
    }

    public long getId() {
        return mId;
    }
    /**
     * get Media Flag
     *
     * @return Media Flag
     */
    public String getMediaFlag() {
        return mMediaFlag;
    }

    /**
     * get msg config
     *
     * @return msg config
     */
    public int getMsgConfig() {
        return mMsgConfig;
    }

    /**
     * msg control
     *
     * @return msg control
     */
    public int getMsgControl() {
        return mMsgControl;
    }

    /**
     * msg op type
     *
     * @return msg op type
     */
    public int getMsgOpType() {
        return mMsgOpType;
    }

    public int getMsgServiceType() {
        return mMsgServiceType;
    }

    /**
     * get msg signature
     *
     * @return msg signature
     */
    public String getMsgSignature() {
        return mMsgSignature;
    }

    public String getNotifyControl() {
        return mNotifyControl;
    }

    /**
     * getNumber
     *
     * @return number
     */
    public String getNumber() {
        return mNumber;
    }

    /**
     * get protocol
     *
     * @return protocol
     */
    public int getProtocol() {
        return mProtocol;
    }

    /**
     * get pub key signature
     *
     * @return pub key signature
     */
    public String getPubKeySignature() {
        return mPubKeySignature;
    }

    /**
     * get quoted global id
     *
     * @return quoted global id
     */
    public String getQuotedGlobalId() {
        return mQuotedGlobalId;
    }

    /**
     * get read
     *
     * @return read
     */
    public int getRead() {
        return mRead;
    }

    /**
     * getRecipient
     *
     * @return recipient
     */
    public String getRecipient() {
        return mRecipient;
    }

    /**
     * get recipient account id
     *
     * @return get recipient account id
     */
    public String getRecipientAccountId() {
        return mRecipientAccountId;
    }

    public String getRecipientNumber() {
        return mRecipientPhoneNumber;
    }

    /**
     * get referece global msg id
     *
     * @return referece global msg id
     */
    public String getRefGlobalMsgId() {
        return mRefGlobalMsgId;
    }

    /**
     * get seen
     *
     * @return seen
     */
    public int getSeen() {
        return mSeen;
    }

    /**
     * getSendType
     *
     * @return send type
     */
    public int getSendType() {
        return mSendType;
    }

    /**
     * releaseTime
     *
     * @return releaseTime
     */
    public long getSentDate() {
        return mSentDate;
    }

    /**
     * getSeq
     *
     * @return seq
     */
    public long getSeq() {
        return mMsgSeq;
    }

    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    /**
     * getStatus
     *
     * @return status
     */
    public int getStatus() {
        return mStatus;
    }

    public String getStoryCommentText() {
        return mStoryCommentText;
    }

    public String getStoryTopicId() {
        return mStroyTopicId;
    }

    public String getStroyCommentId() {
        return mStroyCommentId;
    }

    /**
     * getThreadId
     *
     * @return ThreadId
     */
    public long getThreadId() {
        return mThreadId;
    }

    /**
     * Being final, subclasses cannot change how the thread count is read. The value is 0 unless
     * something has set mMessageCount.
     */
    public final int getThreadMsgCount() {
        return mMessageCount;
    }

    /**
     * getType
     *
     * @return type
     */
    public int getType() {
        return mType;
    }

    /**
     * Sets AccountId
     *
     * @param accountId account id
     */
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    /**
     * Set Address
     *
     * @param address address
     */
    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setApplyId(String applyId) {
        this.mApplyId = applyId;
    }

    /**
     * Sets the metadata information about the @mentioned chat members in the group chat
     *
     * @param atMemberList The metadata information about the @mentioned chat members in the group chat
     */
    public void setAtMemberList(String atMemberList) {
        this.mAtMemberList = atMemberList;
    }

    /**
     * Set Body
     *
     * @param body body
     */
    public void setBody(String body) {
        this.mBody = body;
    }

    /**
     * Sets the session mode.
     *
     * @param chatType The session mode
     */
    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    /**
     * Set contentType
     *
     * @param contentType content type
     */
    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    /**
     * Set Date
     *
     * @param date date
     */
    public void setDate(long date) {
        this.mDate = date;
    }

    /**
     * Delivery Acknowledgement Status
     *
     * @param status Delivery Acknowledgement Status
     */
    public void setDeliveryAckStatus(int status) {
        this.mDeliveryAckStatus = status;
    }

    /**
     * setDeviceType
     *
     * @param deviceType device type
     */
    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     *  Display acknowledgement status.
     *
     * @param status display ack status
     */
    public void setDisplayAckStatus(int status) {
        this.mDisplayAckStatus = status;
    }

    /**
     * setErrorCode
     *
     * @param errorCode error code
     */
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setExtParams(String extParams) {
        this.mExtParams = extParams;
    }

    /**
     * Set FileTrans
     *
     * @param fileTrans file trans
     */
    public void setFileTrans(FileTrans fileTrans) {
        // Replaces the nested record. Passing null makes the next fetchMessageFile or toString
        // call on this object throw NullPointerException.
        this.mFileTrans = fileTrans;
    }

    /**
     * Set FileTransList
     *
     * @param fileTrans file trans
     */
    public void setFileTransList(List<FileTrans> fileTrans) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are visible through getFileTransList.
        this.mFileTransList = fileTrans;
    }

    /**
     * set global msg id
     *
     * @param globalMsgId global msg id
     */
    public void setGlobalMsgId(String globalMsgId) {
        this.mGlobalMsgId = globalMsgId;
    }

    /**
     * set group id
     *
     * @param groupId group id
     */
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * set Media Flag
     *
     * @param mediaFlag Media Flag
     */
    public void setMediaFlag(String mediaFlag) {
        this.mMediaFlag = mediaFlag;
    }

    /**
     * set msg config
     *
     * @param config msg config
     */
    public void setMsgConfig(int config) {
        this.mMsgConfig = config;
    }

    /**
     * set msg control
     *
     * @param msgControl msg control
     */
    public void setMsgControl(int msgControl) {
        this.mMsgControl = msgControl;
    }

    /**
     *  set message operation type
     *
     * @param opType message operation type
     */
    public void setMsgOpType(int opType) {
        this.mMsgOpType = opType;
    }

    /**
     * set msg seq
     *
     * @param msgSeq msg seq
     */
    public void setMsgSeq(long msgSeq) {
        this.mMsgSeq = msgSeq;
    }

    public void setMsgServiceType(int serviceType) {
        this.mMsgServiceType = serviceType;
    }

    /**
     * set msg signature
     *
     * @param msgSignature msg signature
     */
    public void setMsgSignature(String msgSignature) {
        this.mMsgSignature = msgSignature;
    }

    public void setNotifyControl(String notifyControl) {
        this.mNotifyControl = notifyControl;
    }

    /**
     * set number
     *
     * @param number number
     */
    public void setNumber(String number) {
        this.mNumber = number;
    }

    /**
     * set protocol
     *
     * @param protocol protocol
     */
    public void setProtocol(int protocol) {
        this.mProtocol = protocol;
    }

    /**
     * set pub key signature
     *
     * @param signature Signatures paired with public key
     */
    public void setPubKeySignature(String signature) {
        this.mPubKeySignature = signature;
    }

    /**
     * Set quoted global id
     *
     * @param quotedGlobaId  quoted global msg id
     */
    public void setQuotedGlobalId(String quotedGlobaId) {
        this.mQuotedGlobalId = quotedGlobaId;
    }

    /**
     * set read
     *
     * @param read read
     */
    public void setRead(int read) {
        this.mRead = read;
    }

    /**
     * set recipient
     *
     * @param recipient recipient
     */
    public void setRecipient(String recipient) {
        this.mRecipient = recipient;
    }

    /**
     * Set RecipientAccountId
     *
     * @param recipientAccountId recipient account id
     */
    public void setRecipientAccountId(String recipientAccountId) {
        this.mRecipientAccountId = recipientAccountId;
    }

    public void setRecipientPhoneNumber(String recipientPhone) {
        this.mRecipientPhoneNumber = recipientPhone;
    }

    /**
     * Set RefGlobalMsgId
     *
     * @param refGlobalMsgId Global message Id
     */
    public void setRefGlobalMsgId(String refGlobalMsgId) {
        this.mRefGlobalMsgId = refGlobalMsgId;
    }

    /**
     * set seen
     *
     * @param seen seen
     */
    public void setSeen(int seen) {
        this.mSeen = seen;
    }

    /**
     * Set SendType
     *
     * @param sendType send type
     */
    public void setSendType(int sendType) {
        this.mSendType = sendType;
    }

    /**
     * Sets sendTime
     *
     * @param releaseTime releaseTime
     */
    public void setSentDate(long releaseTime) {
        this.mSentDate = releaseTime;
    }

    /**
     * Replaces the nested share record. A null value makes fetchMessageShareInfo throw
     * NullPointerException, while toString never reads ShareInfo.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    /**
     * set status
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setStoryCommentText(String storyCommentText) {
        this.mStoryCommentText = storyCommentText;
    }

    public void setStroyTopicId(String stroyTopicId) {
        this.mStroyTopicId = stroyTopicId;
    }

    public void setStroyCommentId(String stroyCommentId) {
        this.mStroyCommentId = stroyCommentId;
    }

    /**
     * set thread id
     *
     * @param threadId thread id
     */
    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    /**
     * Final like its getter, so the count is always stored straight into mMessageCount.
     */
    public final void setThreadMsgCount(int count) {
        this.mMessageCount = count;
    }

    /**
     * set type
     *
     * @param type type
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Builds one space-separated line from the message fields and the mFileTrans fields; ShareInfo
     * and mFileTransList are not included. Some values go through MoreStrings.toSafeString and
     * others are appended directly, and that per-field choice decides what text reaches any log
     * that prints this.
     */
    @Override
    public String toString() {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(MessageData.class.getName()).append(" MessageData.Address: ").append(mAddress);
        messageBuilder.append(" MessageData.body:").append(mBody);
        messageBuilder.append(" MessageData.number: ").append(mNumber);
        messageBuilder.append(" MessageData.account id: ").append(mAccountId);
        messageBuilder.append(" MessageData.global msg id:").append(mGlobalMsgId);
        messageBuilder.append(" MessageData.refence global msg id:").append(mRefGlobalMsgId);

        // Numeric message fields are appended in decimal form. Only id, protocol and thread id are
        // converted to String and passed through toSafeString.
        messageBuilder.append(" MessageData.content type:").append(mContentType);
        messageBuilder.append(" MessageData.date:").append(mDate);
        messageBuilder.append(" MessageData.error code:").append(mErrorCode);
        messageBuilder.append(" MessageData.id:").append(MoreStrings.toSafeString(mId + ""));
        messageBuilder.append(" MessageData.msg op type:").append(mMsgOpType);
        messageBuilder.append(" MessageData.msg service type:").append(mMsgServiceType);
        messageBuilder.append(" MessageData.protocol:").append(MoreStrings.toSafeString(mProtocol + ""));
        messageBuilder.append(" MessageData.read:").append(mRead);
        messageBuilder.append(" MessageData.seen:").append(mSeen);
        messageBuilder.append(" MessageData.sent date:").append(mSentDate);
        messageBuilder.append(" MessageData.seq:").append(mMsgSeq);
        messageBuilder.append(" MessageData.status:").append(mStatus);
        messageBuilder.append(" MessageData.thread id:").append(MoreStrings.toSafeString(mThreadId + ""));
        messageBuilder.append(" MessageData.type:").append(mType);

        messageBuilder.append(" MessageData.quoted global msg id:").append(mQuotedGlobalId);
        messageBuilder.append(" MessageData.at member list").append(mAtMemberList);
        messageBuilder.append(" MessageData.type:").append(mType);

        // mFileTrans must be non-null from here on; a null installed through setFileTrans throws
        // NullPointerException at this line.
        messageBuilder.append(" file.aes key:").append(MoreStrings.toSafeString(mFileTrans.getFileAesKey()));
        messageBuilder.append(" file.local path:").append(MoreStrings.toSafeString(mFileTrans.getFileLocalPath()));
        messageBuilder.append(" file.name:").append(MoreStrings.toSafeString(mFileTrans.getFileName()));
        // Unlike the file strings around it, the sound wave value is appended without
        // toSafeString.
        messageBuilder.append(" file.sound wave:").append(mFileTrans.getFileSoundWave());
        messageBuilder.append(" file.uri:").append(MoreStrings.toSafeString(mFileTrans.getFileUri()));
        messageBuilder.append(" file.transfer id:").append(MoreStrings.toSafeString(mFileTrans.getGlobalTransferId()));
        messageBuilder.append(" file.location title:").append(MoreStrings.toSafeString(mFileTrans.getLocationTitle()));
        messageBuilder.append(" file.thumb local path:").append(MoreStrings.toSafeString(mFileTrans.getThumbLocalPath()));
        messageBuilder.append(" file.thumb uri:").append(MoreStrings.toSafeString(mFileTrans.getThumbUri()));
        messageBuilder.append(" file.duration:").append(mFileTrans.getFileDuration());
        messageBuilder.append(" file.height:").append(mFileTrans.getFileHeight());
        // The long file id is converted to its decimal String before toSafeString is applied, in
        // the same way as the message id above.
        messageBuilder.append(" file.id:").append(MoreStrings.toSafeString(mFileTrans.getFileId() + ""));
        messageBuilder.append(" file.size:").append(mFileTrans.getFileSize());
        messageBuilder.append(" file.width:").append(mFileTrans.getFileWidth());

        // Latitude and longitude become their double String form, for example 0.0 when unset,
        // before toSafeString is applied.
        messageBuilder.append(" file.latitude:").append(MoreStrings.toSafeString(mFileTrans.getLatitude() + ""));
        messageBuilder.append(" file.longitude:").append(MoreStrings.toSafeString(mFileTrans.getLongitude() + ""));
        // The thumbnail size and transfer values are plain ints and are appended directly.
        messageBuilder.append(" file.thumb height:").append(mFileTrans.getThumbHeight());
        messageBuilder.append(" file.thumb width:").append(mFileTrans.getThumbWidth());
        messageBuilder.append(" file.transfer size:").append(mFileTrans.getTransferSize());
        messageBuilder.append(" file.transfer status:").append(mFileTrans.getTransferStatus());
        return messageBuilder.toString();
    }
}
