/*
 * Mutable holder for one message: its ids, addressing, status fields, and either text or a voice
 * file described by a MessageFileContent. The constructors and setters keep the content type to 1,
 * 2, 8, 9 or 10 and the recipient device type to 1, 2 or 3, replacing anything else with 1 and 3.
 * File accessors return null or 0 while no file content is set. getTextMessageParams and
 * getVoiceMessageParams copy the fields into a MessageParams only when the content type matches.
 */
package com.huawei.caas.message.engine;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;

import java.io.File;

/**
 * This object stores the message content and delivery information.
 *
 */
public class HwMessageData {
    public static final String TAG = "MessageData";

    public long mThreadId = 0L;

    public long mMsgId = 0L;

    public String mSender = null;

    public String mRecipient = null;

    public String mSenderPhoneNumber = null;

    public String mRecipientPhoneNumber = null;

    public int mRecipientDevType = 3;

    public int mMsgType = 0;

    public int mMsgStatus = 0;

    public int mContentType = 1;

    public String mTextContent = null;

    public MessageFileContent mFileContent = null;

    /**
     * Zero means unknown; getFileLength then measures the file on disk.
     */
    public long mFileLength = 0;

    public long mMsgTime = 0;

    public String mGlobalMsgId = null;

    /**
     * Stays -1 until setMsgSeq is called.
     */
    public long mMsgSeq = -1;

    public int mMsgSkippedReason = 0;

    /**
     * HwMessageData
     */
    public HwMessageData() {
        mRecipientDevType = 3;
        mContentType = 1;
    }

    /**
     * HwMessageData
     *
     * @param contentType contentType
     */
    public HwMessageData(int contentType) {
        // The content type decides the device type: 1 gives 3, 2 gives 2, and 8, 9 and 10 give 1.
        // For example, 9 yields content 9 with device 1, while an unknown 5 falls back to content
        // 1 with device 3.
        switch (contentType) {
            case 1:
                mRecipientDevType = 3;
                mContentType = contentType;
                break;
            case 2:
                mRecipientDevType = 2;
                mContentType = contentType;
                break;
            case 8:
            case 9:
            case 10:
                mRecipientDevType = 1;
                mContentType = contentType;
                break;
            default:
                mRecipientDevType = 3;
                mContentType = 1;
                break;
        }
    }

    /**
     * HwMessageData
     *
     * @param textContent textContent
     */
    public HwMessageData(String textContent) {
        mRecipientDevType = 3;
        mContentType = 1;
        this.mTextContent = textContent;
    }

    /**
     * HwMessageData
     *
     * @param voiceItem voiceItem
     */
    public HwMessageData(HwMessageEngine.MessageFileContent voiceItem) {
        // A null item leaves mFileContent null even though the content type is 2, so the file
        // getters then return null or 0.
        mRecipientDevType = 2;
        mContentType = 2;
        if (voiceItem != null) {
            mFileContent = new MessageFileContent();
            mFileContent.setFilePath(voiceItem.getFilePath());
            mFileContent.setFileDuration(voiceItem.getFileDuration());
            mFileContent.setFileSoundWave(voiceItem.getFileSoundWave());
            mFileContent.setFileNote(voiceItem.getFileNote());
        }
    }

    /**
     * File content is always created here, even when every argument is null.
     */
    public HwMessageData(String filePath, int fileDuration, String fileSoundWave, String fileNote) {
        mRecipientDevType = 2;
        mContentType = 2;
        mFileContent = new MessageFileContent();
        mFileContent.setFilePath(filePath);
        mFileContent.setFileDuration(fileDuration);
        mFileContent.setFileSoundWave(fileSoundWave);
        mFileContent.setFileNote(fileNote);
    }

    /**
     * setMsgId
     *
     * @param msgId msgId
     */
    public final void setMsgId(long msgId) {
        this.mMsgId = msgId;
    }

    /**
     * getMsgId.
     *
     * @return Message ID
     */
    public final long getMsgId() {
        return mMsgId;
    }

    /**
     * setSender
     *
     * @param sender sender
     */
    public final void setSender(String sender) {
        this.mSender = sender;
    }

    /**
     * getSender
     *
     * @return sender
     */
    public final String getSender() {
        return mSender;
    }

    /**
     * setRecipient
     *
     * @param recipient recipient
     */
    public final void setRecipient(String recipient) {
        this.mRecipient = recipient;
    }

    /**
     * getRecipient
     *
     * @return recipient
     */
    public final String getRecipient() {
        return mRecipient;
    }

    /**
     * getSenderPhoneNumber
     *
     * @return SenderPhoneNumber
     */
    public final String getSenderPhoneNumber() {
        return mSenderPhoneNumber;
    }

    /**
     * setSenderPhoneNumber
     *
     * @param senderPhoneNumber senderPhoneNumber
     */
    public final void setSenderPhoneNumber(String senderPhoneNumber) {
        this.mSenderPhoneNumber = senderPhoneNumber;
    }

    /**
     * getRecipientPhoneNumber
     *
     * @return RecipientPhoneNumber
     */
    public final String getRecipientPhoneNumber() {
        return mRecipientPhoneNumber;
    }

    /**
     * setRecipientPhoneNumber
     *
     * @param recipientPhoneNumber recipientPhoneNumber
     */
    public final void setRecipientPhoneNumber(String recipientPhoneNumber) {
        this.mRecipientPhoneNumber = recipientPhoneNumber;
    }

    /**
     * getRecipientDevType
     *
     * @return recipient device type
     */
    public final int getRecipientDevType() {
        return mRecipientDevType;
    }

    /**
     * setRecipientDevType, an invalid type is reset to 3 (TV).
     *
     * @param devType devType
     */
    public final void setRecipientDevType(int devType) {
        if (devType != 1 && devType != 2
                && devType != 3) {
            mRecipientDevType = 3;
            return;
        }
        this.mRecipientDevType = devType;
    }

    /**
     * getMsgType
     *
     * @return msg type
     */
    public final int getMsgType() {
        return mMsgType;
    }

    /**
     * setMsgType
     *
     * @param msgType msgType
     */
    public final void setMsgType(int msgType) {
        this.mMsgType = msgType;
    }

    /**
     * getMsgStatus
     *
     * @return msg status
     */
    public final int getMsgStatus() {
        return mMsgStatus;
    }

    /**
     * setMsgStatus
     *
     * @param msgStatus msgStatus
     */
    public final void setMsgStatus(int msgStatus) {
        this.mMsgStatus = msgStatus;
    }

    /**
     * getContentType.
     *
     * @return Message type
     */
    public final int getContentType() {
        return mContentType;
    }

    /**
     * setContentType, an invalid type is reset to 1 (text).
     *
     * @param contentType contentType
     */
    public final void setContentType(int contentType) {
        // Unlike the int constructor, this setter leaves mRecipientDevType unchanged, so changing
        // the type to 2 here keeps whatever device type was already set.
        switch (contentType) {
            case 1:
            case 2:
            case 8:
            case 9:
            case 10:
                mContentType = contentType;
                break;
            default:
                mContentType = 1;
                break;
        }
    }

    /**
     * getTextContent
     *
     * @return the TextContent
     */
    public final String getTextContent() {
        return mTextContent;
    }

    /**
     * setTextContent
     *
     * @param textContent textContent
     */
    public final void setTextContent(String textContent) {
        this.mTextContent = textContent;
    }

    /**
     * getEncryptedTextContent.
     *
     * @return TextContent
     */
    public final String getEncryptedTextContent() {
        // Both branches return mTextContent unchanged, so the result always equals getTextContent.
        if (!TextUtils.isEmpty(mTextContent)) {
            return mTextContent;
        }
        return mTextContent;
    }

    /**
     * setVoiceContent
     *
     * @param voiceItem voiceItem
     */
    public final void setVoiceContent(MessageFileContent voiceItem) {
        // The given object itself is stored, so later changes made through either reference are
        // shared.
        this.mFileContent = voiceItem;
    }

    /**
     * setVoiceContent
     *
     * @param voiceItem voiceItem
     */
    public final void setVoiceContent(HwMessageEngine.MessageFileContent voiceItem) {
        // An existing MessageFileContent is reused and only the four fields are overwritten, so
        // the file name that getFileName reads is kept; a null item clears the content entirely.
        if (voiceItem != null) {
            if (mFileContent == null) {
                mFileContent = new MessageFileContent();
            }
            mFileContent.setFilePath(voiceItem.getFilePath());
            mFileContent.setFileDuration(voiceItem.getFileDuration());
            mFileContent.setFileSoundWave(voiceItem.getFileSoundWave());
            mFileContent.setFileNote(voiceItem.getFileNote());
        } else {
            mFileContent = null;
        }
    }

    /**
     * getFilePath.
     *
     * @return filePath
     */
    public final String getFilePath() {
        if (mFileContent != null) {
            return mFileContent.getFilePath();
        }

        return null;
    }

    /**
     * setFileLength
     *
     * @param fileLength fileLength
     */
    public final void setFileLength(long fileLength) {
        // Zero and negative lengths are stored as 0; for example, -5 becomes 0, which makes
        // getFileLength measure the file instead.
        if (fileLength > 0) {
            this.mFileLength = fileLength;
        } else {
            mFileLength = 0;
        }
    }

    /**
     * getFileLength.
     *
     * @return fileLength
     */
    public final long getFileLength() {
        // Only a stored length of 0 triggers a disk read. A stored 100 returns 100, while a stored
        // 0 with a 2048-byte file at the path returns 2048; File.length gives 0 for a missing
        // file, and an empty path returns the stored 0.
        if (mFileLength <= 0) {
            try {
                String filePath = getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    return file.length();
                }
            } catch (SecurityException e) {
                // File not accessible: fall back to the stored length.
            }
        }
        return mFileLength;
    }

    /**
     * getFileName.
     *
     * @return fileName
     */
    public final String getFileName() {
        String fileName = null;
        if (mFileContent != null) {
            fileName = mFileContent.getFileName();
            // Without an explicit name, the last path segment is used; for example, a path ending
            // in voice.amr gives voice.amr.
            if (TextUtils.isEmpty(fileName) && mFileContent.getFilePath() != null) {
                File file = new File(mFileContent.getFilePath());
                fileName = file.getName();
            }
        }

        return fileName;
    }

    /**
     * getFileDuration.
     *
     * @return fileDuration
     */
    public final int getFileDuration() {
        if (mFileContent != null) {
            return mFileContent.getFileDuration();
        }

        return 0;
    }

    /**
     * getFileSoundWave.
     *
     * @return Sound wave of voice file
     */
    public final String getFileSoundWave() {
        if (mFileContent != null) {
            return mFileContent.getFileSoundWave();
        }
        return null;
    }

    /**
     * getFileNote.
     *
     * @return Note of voice file
     */
    public final String getFileNote() {
        if (mFileContent != null) {
            return mFileContent.getFileNote();
        }
        return null;
    }

    /**
     * getEncryptedFileNote.
     *
     * @return Note of voice file
     */
    public final String getEncryptedFileNote() {
        // The empty branch does nothing, so the plain file note is returned as is.
        String fileNote = getFileNote();
        if (!TextUtils.isEmpty(fileNote)) {
        }
        return fileNote;
    }

    /**
     * getMsgTime
     *
     * @return msg time
     */
    public final long getMsgTime() {
        return mMsgTime;
    }

    /**
     * setMsgTime
     *
     * @param msgTime msgTime
     */
    public final void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /**
     * get GlobalMsgId.
     *
     * @return global message id
     */
    public final String getGlobalMsgId() {
        return mGlobalMsgId;
    }

    /**
     * set GlobalMsgId.
     *
     * @param globalMsgId GlobalMsgId
     */
    public final void setGlobalMsgId(String globalMsgId) {
        this.mGlobalMsgId = globalMsgId;
    }

    /**
     * getMsgSeq.
     *
     * @return msg sequence
     */
    public final long getMsgSeq() {
        return mMsgSeq;
    }

    /**
     * setMsgSeq.
     *
     * @param mMsgSeq msg sequence
     */
    public final void setMsgSeq(long mMsgSeq) {
        this.mMsgSeq = mMsgSeq;
    }

    /**
     * getMsgSkippedReason
     *
     * @return msg skipped reason
     */
    public final int getMsgSkippedReason() {
        return mMsgSkippedReason;
    }

    /**
     * setMsgSkippedReason
     *
     * @param msgSkippedReason msgSkippedReason
     */
    public final void setMsgSkippedReason(int msgSkippedReason) {
        this.mMsgSkippedReason = msgSkippedReason;
    }

    /**
     * setThreadId
     *
     * @param msgThreadId msgThreadId
     */
    public final void setThreadId(long msgThreadId) {
        this.mThreadId = msgThreadId;
    }

    /**
     * getThreadId
     *
     * @return msg threadid
     */
    public final long getThreadId() {
        return mThreadId;
    }

    /**
     * Generate message parameters based on message data.
     *
     * @return Indicates the message parameters.
     */
    public MessageParams getTextMessageParams() {
        // Returns null for any non-text message; the service type is fixed at 4, and the global id
        // is copied only when it is non-empty.
        if (getContentType() != 1) {
            return null;
        }
        MessageParams params = new MessageParams();
        params.setSenderPhoneNumber(getSenderPhoneNumber());
        params.setRecipientPhoneNumber(getRecipientPhoneNumber());
        params.setRecipientDevType(getRecipientDevType());
        params.setTextContent(getTextContent());
        params.setMsgServiceType(4);
        String msgId = getGlobalMsgId();
        if (!TextUtils.isEmpty(msgId)) {
            params.setGlobalMsgId(msgId);
        }
        return params;
    }

    /**
     * Generate voice parameters based on message data.
     *
     * @return Indicates the message and fileInfo parameters.
     */
    public MessageParams getVoiceMessageParams() {
        if (getContentType() != 2) {
            return null;
        }
        MessageParams params = new MessageParams();
        params.setSenderPhoneNumber(getSenderPhoneNumber());
        params.setRecipientPhoneNumber(getRecipientPhoneNumber());
        params.setRecipientDevType(getRecipientDevType());
        // Values come from the getters, so missing file content yields null fields and a duration
        // of 0, and the name may be derived from the path.
        params.setFileContent(getFilePath(), getFileName(), getFileDuration(),
                getFileSoundWave(), getFileNote());
        String globalMsgId = getGlobalMsgId();
        if (!TextUtils.isEmpty(globalMsgId)) {
            params.setGlobalMsgId(globalMsgId);
        }
        return params;
    }
}
