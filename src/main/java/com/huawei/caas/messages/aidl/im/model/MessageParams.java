/*
 * Holds the parameters of one instant message and carries them between processes as an Android
 * Parcelable. The parameters include phone numbers, account info, text or file content, ids,
 * sequence and time, forwarding, story and fragment data. The no-argument constructor sets
 * defaults. The Parcel constructor sets the same defaults and then overwrites most fields in the
 * exact order writeToParcel writes them, so those two methods must always be changed together.
 * Some setters check input through RegexUtils before storing it, and setMsgServiceType ignores
 * service types outside a fixed set. Derived checks such as isSplitMedia, isForwardMessage and
 * isInboxMessage read the content type, file list, split tag and message type.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.rcsim.model.GroupAtPart;
import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Eight fields are never written to the parcel: mStoryCommentText, mExtId, mMediaFlag,
 * mSenderDevType, mRead, mShouldHandleByIm, mFileRetryCount and mMsgConfig. A copy rebuilt through
 * CREATOR therefore holds their defaults (null, 0, "0", UNKNOWN.value(), 0, true, 0 and 0) rather
 * than the sending object's values.
 */
public class MessageParams implements Parcelable {
    public String mSenderPhoneNumber = null;

    public String mRecipientPhoneNumber = null;

    public int mRecipientDevType = DeviceTypeEnum.UNKNOWN.ordinal();

    public String mTextContent;

    public MessageFileContent mFileContent;

    public List<MessageFileContent> mFileContentList;

    public List<GroupAtPart> mGroupAtPartListContents;

    public List<AccountInfo> mBatchCalleeList;

    public List<ForwardMessageInfo> mForwardMessageInfoList;

    public AccountInfo mCalleeAccountInfo;

    public AccountInfo mCallerAccountInfo;

    public String mGlobalMsgId;

    public String mRefGlobalMsgId;

    public int mMsgDisplayEnable;

    public int mMsgDeliveryEnable;

    public int mMsgType;

    public long mMsgId;

    public long mMsgTime;

    public String mMsgGroupId;

    public long mMsgSeq;

    public long mProcessId;

    public int mInternalMsgType;

    public String mExtraMsg;

    public String mStoryTopicId;

    public String mStoryCommentId;

    public String mStoryCommentText;

    public String mRecipient;

    public String mSender;

    public int mRead;

    public int mContentType;

    public int mMessageOption;

    /**
     * The transient keyword only affects Java serialization. This count is also left out of
     * writeToParcel, so it stays with the object that owns it and starts again at 0 in a parceled
     * copy.
     */
    public transient int mFileRetryCount;

    public int mSenderDevType;

    public int mServiceType;

    public int mChatType;

    public boolean mFwdhasMts;

    public boolean mShouldHandleByIm;

    public ShareInfo mShareInfo;

    public int mUserChoice;

    public int mExtId;

    public int mMultiDeviceFlag;

    public NewPipelineMsgContent mNewPipelineMsgContent;

    public String mMediaFlag;

    /**
     * Although marked transient, this object is still written by writeToParcel and read back by
     * the Parcel constructor, because transient has no effect on Parcel.
     */
    public transient FragmentContent mFragmentContent;

    public String mFragmentSourceMsgId;

    public int mSplitMediaTag;

    /**
     * Neither constructor assigns this or mBase64SignatureByCloud a default, so both are null
     * until they are set or read from a parcel.
     */
    public String mBase64MsgSignature;

    public String mBase64SignatureByCloud;

    public String mNotifyControl;

    public String mExtParams;

    /**
     * Neither constructor sets this and writeToParcel skips it, so it is 0 on every new or
     * unparceled object until setMsgConfig is called.
     */
    public transient int mMsgConfig;

    public int mMsgControl;

    /**
     * Sets the same defaults as the Parcel constructor: message option 1, service type 4, content
     * type 1, split tag 1, media flag "0" and -1 for both mMsgId and mMsgSeq. mShouldHandleByIm
     * starts as true, mSenderDevType comes from DeviceTypeEnum.UNKNOWN.value(), and every other
     * assigned field starts as null, 0 or false.
     */
    public MessageParams() {
        mMessageOption = 1;
        mServiceType = 4;
        mContentType = 1;
        mTextContent = null;
        mFileContent = null;
        mFileContentList = null;
        mGroupAtPartListContents = null;
        mCallerAccountInfo = null;
        mCalleeAccountInfo = null;
        mBatchCalleeList = null;
        mGlobalMsgId = null;
        mRefGlobalMsgId = null;
        mForwardMessageInfoList = null;
        mMsgDisplayEnable = 0;
        mFwdhasMts = false;
        mShouldHandleByIm = true;
        mChatType = 0;
        mMsgId = -1;
        mMsgType = 0;
        mMsgDeliveryEnable = 0;
        mSender = null;
        mRecipient = null;
        mMsgGroupId = null;
        mMsgTime = 0L;
        mRead = 0;
        mMsgSeq = -1;
        mStoryTopicId = null;
        mStoryCommentId = null;
        mStoryCommentText = null;
        mShareInfo = null;
        mUserChoice = 0;
        mExtId = 0;
        mMultiDeviceFlag = 0;
        mFragmentSourceMsgId = null;
        mNewPipelineMsgContent = null;
        mSplitMediaTag = 1;
        mMediaFlag = "0";
        mProcessId = 0;
        mExtraMsg = null;
        mInternalMsgType = 0;
        mSenderDevType = DeviceTypeEnum.UNKNOWN.value();
        mFileRetryCount = 0;
    }

    /**
     * Applies the defaults first so that fields the parcel does not carry keep them, then reads
     * every value in the order writeToParcel wrote it. Reading one field out of order, or with the
     * wrong type, shifts every later read and fills the fields with wrong data.
     */
    public MessageParams(Parcel messageParaParcel) {
        mMessageOption = 1;
        mServiceType = 4;
        mContentType = 1;
        mTextContent = null;
        mFileContent = null;
        mFileContentList = null;
        mGroupAtPartListContents = null;
        mCallerAccountInfo = null;
        mCalleeAccountInfo = null;
        mBatchCalleeList = null;
        mGlobalMsgId = null;
        mRefGlobalMsgId = null;
        mForwardMessageInfoList = null;
        mMsgDisplayEnable = 0;
        mSenderDevType = DeviceTypeEnum.UNKNOWN.value();
        mFwdhasMts = false;
        mShouldHandleByIm = true;
        mChatType = 0;
        mMsgId = -1;
        mMsgType = 0;
        mMsgDeliveryEnable = 0;
        mSender = null;
        mRecipient = null;
        mMsgGroupId = null;
        mMsgTime = 0;
        mRead = 0;
        mMsgSeq = -1;
        mStoryTopicId = null;
        mStoryCommentId = null;
        mStoryCommentText = null;
        mShareInfo = null;
        mUserChoice = 0;
        mExtId = 0;
        mMultiDeviceFlag = 0;
        mFragmentSourceMsgId = null;
        mNewPipelineMsgContent = null;
        mSplitMediaTag = 1;
        mMediaFlag = "0";
        mProcessId = 0;
        mExtraMsg = null;
        mInternalMsgType = 0;
        mFileRetryCount = 0;
        this.mSenderPhoneNumber = messageParaParcel.readString();
        this.mRecipientPhoneNumber = messageParaParcel.readString();
        this.mRecipientDevType = messageParaParcel.readInt();
        this.mMessageOption = messageParaParcel.readInt();
        this.mServiceType = messageParaParcel.readInt();
        this.mContentType = messageParaParcel.readInt();
        this.mTextContent = messageParaParcel.readString();
        // readParcelable gives back null when writeParcelable was given null, so an absent file
        // content stays absent.
        this.mFileContent = (MessageFileContent)messageParaParcel.readParcelable(MessageFileContent.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list comes back as null rather than as an empty list.
        this.mFileContentList = messageParaParcel.createTypedArrayList(MessageFileContent.CREATOR);
        this.mGroupAtPartListContents = messageParaParcel.createTypedArrayList(GroupAtPart.CREATOR);
        this.mCallerAccountInfo = (AccountInfo)messageParaParcel.readParcelable(AccountInfo.class.getClassLoader());
        this.mCalleeAccountInfo = (AccountInfo)messageParaParcel.readParcelable(AccountInfo.class.getClassLoader());
        this.mBatchCalleeList = messageParaParcel.createTypedArrayList(AccountInfo.CREATOR);
        this.mGlobalMsgId = messageParaParcel.readString();
        this.mRefGlobalMsgId = messageParaParcel.readString();
        this.mForwardMessageInfoList = messageParaParcel
                .createTypedArrayList(ForwardMessageInfo.CREATOR);
        this.mMsgDisplayEnable = messageParaParcel.readInt();
        this.mMsgId = messageParaParcel.readLong();
        this.mMsgType = messageParaParcel.readInt();
        this.mMsgDeliveryEnable = messageParaParcel.readInt();
        this.mSender = messageParaParcel.readString();
        this.mRecipient = messageParaParcel.readString();
        this.mMsgGroupId = messageParaParcel.readString();
        this.mMsgTime = messageParaParcel.readLong();
        this.mMsgSeq = messageParaParcel.readLong();
        this.mStoryTopicId = messageParaParcel.readString();
        this.mStoryCommentId = messageParaParcel.readString();
        this.mShareInfo = (ShareInfo)messageParaParcel.readParcelable(ShareInfo.class.getClassLoader());
        this.mUserChoice = messageParaParcel.readInt();
        this.mMultiDeviceFlag = messageParaParcel.readInt();
        this.mFragmentSourceMsgId = messageParaParcel.readString();
        this.mNewPipelineMsgContent = (NewPipelineMsgContent)messageParaParcel.readParcelable(NewPipelineMsgContent.class
                .getClassLoader());
        this.mSplitMediaTag = messageParaParcel.readInt();
        this.mProcessId = messageParaParcel.readLong();
        this.mExtraMsg = messageParaParcel.readString();
        this.mInternalMsgType = messageParaParcel.readInt();
        // The boolean travels as one byte, and any nonzero byte is read as true.
        this.mFwdhasMts = (messageParaParcel.readByte() != 0);
        this.mFragmentContent = (FragmentContent)messageParaParcel.readParcelable(FragmentContent.class.getClassLoader());
        this.mBase64MsgSignature = messageParaParcel.readString();
        this.mBase64SignatureByCloud = messageParaParcel.readString();
        this.mChatType = messageParaParcel.readInt();
        this.mNotifyControl = messageParaParcel.readString();
        this.mExtParams = messageParaParcel.readString();
        // This must stay the last read because mMsgControl is the last value writeToParcel writes.
        this.mMsgControl = messageParaParcel.readInt();
    }

    /**
     * Parcel uses this factory to rebuild instances on the receiving side, and each instance goes
     * through the Parcel constructor.
     */
    public static final Creator<MessageParams> CREATOR = new Creator<MessageParams>() {
        @Override
        public MessageParams createFromParcel(Parcel in) {
            return new MessageParams(in);
        }

        @Override
        public MessageParams[] newArray(int size) {
            return new MessageParams[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are flagged for this content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getMsgConfig() {
        return this.mMsgConfig;
    }

    public void setMsgConfig(int msgConfig) {
        this.mMsgConfig = msgConfig;
    }

    public String getBase64MsgSignature() {
        return this.mBase64MsgSignature;
    }

    public void setBase64MsgSignature(String signature) {
        this.mBase64MsgSignature = signature;
    }

    public String getBase64SignatureByCloud() {
        return this.mBase64SignatureByCloud;
    }

    public void setBase64SignatureByCloud(String signature) {
        this.mBase64SignatureByCloud = signature;
    }

    public String getFragmentSourceMsgId() {
        return this.mFragmentSourceMsgId;
    }

    public void setFragmentSourceMsgId(String fragmentSourceMsgId) {
        this.mFragmentSourceMsgId = fragmentSourceMsgId;
    }

    public String getStoryTopicId() {
        return this.mStoryTopicId;
    }

    public void setStoryTopicId(String storyTopicId) {
        this.mStoryTopicId = storyTopicId;
    }

    public int getMsgControl() {
        return this.mMsgControl;
    }

    public void setMsgControl(int control) {
        this.mMsgControl = control;
    }

    public String getStoryCommentId() {
        return this.mStoryCommentId;
    }

    public void setStoryCommentId(String storyCommentId) {
        this.mStoryCommentId = storyCommentId;
    }

    public String getStoryCommentText() {
        return this.mStoryCommentText;
    }

    public void setStoryCommentText(String storyCommentText) {
        this.mStoryCommentText = storyCommentText;
    }

    public NewPipelineMsgContent getNewPipelineMsgContent() {
        return this.mNewPipelineMsgContent;
    }

    public void setNewPipelineMsgContent(NewPipelineMsgContent newPipelineMsgContent) {
        this.mNewPipelineMsgContent = newPipelineMsgContent;
    }

    public ShareInfo getShareInfo() {
        return this.mShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public int getUserChoice() {
        return this.mUserChoice;
    }

    public void setUserChoice(int userChoice) {
        this.mUserChoice = userChoice;
    }

    public final String getMsgGroupId() {
        return this.mMsgGroupId;
    }

    public String getMediaFlag() {
        return this.mMediaFlag;
    }

    public void setMediaFlag(String mediaFlag) {
        this.mMediaFlag = mediaFlag;
    }

    public final void setMsgGroupId(String msgGroupId) {
        this.mMsgGroupId = msgGroupId;
    }

    public final long getMsgSeq() {
        return this.mMsgSeq;
    }

    public final void setMsgSeq(long msgSeq) {
        this.mMsgSeq = msgSeq;
    }

    public long getProcessId() {
        return this.mProcessId;
    }

    public void setProcessId(long processId) {
        this.mProcessId = processId;
    }

    public int getInternalMsgType() {
        return this.mInternalMsgType;
    }

    public void setInternalMsgType(int internalMsgType) {
        this.mInternalMsgType = internalMsgType;
    }

    public String getExtraMsg() {
        return this.mExtraMsg;
    }

    public void setExtraMsg(String msg) {
        this.mExtraMsg = msg;
    }

    public final int getExtendId() {
        return this.mExtId;
    }

    public final void setExtendId(int extId) {
        this.mExtId = extId;
    }

    public int getMultiDeviceFlag() {
        return this.mMultiDeviceFlag;
    }

    public void setMultiDeviceFlag(int flag) {
        this.mMultiDeviceFlag = flag;
    }

    public String getGlobalMsgId() {
        return this.mGlobalMsgId;
    }

    public void setGlobalMsgId(String globalMsgId) {
        this.mGlobalMsgId = globalMsgId;
    }

    public String getRefGlobalMsgId() {
        return this.mRefGlobalMsgId;
    }

    public void setRefGlobalMsgId(String messageId) {
        this.mRefGlobalMsgId = messageId;
    }

    public List<ForwardMessageInfo> getForwardMessageInfoList() {
        return this.mForwardMessageInfoList;
    }

    public void setForwardMessageInfoList(List<ForwardMessageInfo> forwardMessageInfoList) {
        this.mForwardMessageInfoList = forwardMessageInfoList;
    }

    public final String getSender() {
        return this.mSender;
    }

    public final void setSender(String sender) {
        this.mSender = sender;
    }

    public final String getRecipient() {
        return this.mRecipient;
    }

    public final void setRecipient(String recipient) {
        this.mRecipient = recipient;
    }

    public int getRead() {
        return this.mRead;
    }

    public void setRead(int read) {
        this.mRead = read;
    }

    /**
     * Reports true whenever a source message id is set, even an empty string, because only null
     * counts as not spliced.
     */
    public boolean isMsgSplicedFromFrg() {
        return (this.mFragmentSourceMsgId != null);
    }

    public final String getTextContent() {
        return this.mTextContent;
    }

    /**
     * The content check runs only while the content type is 1, so the content type must be set
     * before the text for the check to apply. The assignment comes after the report call, so if
     * that call returns, invalid text is stored anyway.
     */
    public final void setTextContent(String textContent) {
        if (this.mContentType == 1 &&
                !RegexUtils.isValidContent(null, textContent, false))
            RegexUtils.reportInvalidData("invalid content");
        this.mTextContent = textContent;
    }

    public MessageFileContent getFileContent() {
        return this.mFileContent;
    }

    /**
     * Reuses the existing file content object when there is one, so any of its fields that these
     * five setters do not touch keep their earlier values. If there is none, a new
     * MessageFileContent is created first. The thumbSailPath argument is passed to
     * setFileSoundWave.
     */
    public void setFileContent(String filePath, String fileName, int fileDuration, String thumbSailPath, String fileNote) {
        if (this.mFileContent == null)
            this.mFileContent = new MessageFileContent();
        this.mFileContent.setFilePath(filePath);
        this.mFileContent.setFileName(fileName);
        this.mFileContent.setFileDuration(fileDuration);
        this.mFileContent.setFileSoundWave(thumbSailPath);
        this.mFileContent.setFileNote(fileNote);
    }

    /**
     * Replaces the whole file content object, which may be null. Unlike the five-argument
     * overload, nothing from the previous object is kept.
     */
    public void setFileContent(MessageFileContent fileContent) {
        this.mFileContent = fileContent;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list are
     * seen here and are written by writeToParcel.
     */
    public void setFileContentList(List<MessageFileContent> fileContentList) {
        this.mFileContentList = fileContentList;
    }

    public List<MessageFileContent> getFileContentList() {
        return this.mFileContentList;
    }

    public List<GroupAtPart> getGroupAtPartList() {
        return this.mGroupAtPartListContents;
    }

    public void setGroupAtPartList(List<GroupAtPart> groupAtPartList) {
        this.mGroupAtPartListContents = groupAtPartList;
    }

    public final List<AccountInfo> getBatchCalleeList() {
        return this.mBatchCalleeList;
    }

    public final void setBatchCalleeList(List<AccountInfo> batchCalleeList) {
        this.mBatchCalleeList = batchCalleeList;
    }

    public AccountInfo getCallerAccountInfo() {
        return this.mCallerAccountInfo;
    }

    public void setCallerAccountInfo(AccountInfo callerAccountInfo) {
        this.mCallerAccountInfo = callerAccountInfo;
    }

    public int getSenderDevType() {
        return this.mSenderDevType;
    }

    public void setSenderDevType(int devType) {
        this.mSenderDevType = devType;
    }

    public AccountInfo getCalleeAccountInfo() {
        return this.mCalleeAccountInfo;
    }

    public void setCalleeAccountInfo(AccountInfo calleeAccountInfo) {
        this.mCalleeAccountInfo = calleeAccountInfo;
    }

    public final int getMsgContentType() {
        return this.mContentType;
    }

    public final void setMsgContentType(int contentType) {
        this.mContentType = contentType;
    }

    /**
     * Returns the count stored by setFileRetryCount. Nothing in this class increments it.
     */
    public int getSendFileRetryCount() {
        return this.mFileRetryCount;
    }

    public void setFileRetryCount(int count) {
        this.mFileRetryCount = count;
    }

    public final int getMsgOptionType() {
        return this.mMessageOption;
    }

    public final void setMsgOptionType(int optionType) {
        this.mMessageOption = optionType;
    }

    public final int getMsgServiceType() {
        return this.mServiceType;
    }

    /**
     * Accepts only the listed service types. For example, 12 is stored. For 6, the value and a
     * message are passed to reportInvalidData and mServiceType keeps its previous value, which is
     * 4 on a new object.
     */
    public final void setMsgServiceType(int serviceType) {
        switch (serviceType) {
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
                this.mServiceType = serviceType;
                return;
            default:
                RegexUtils.reportInvalidData("invalid serviceType", Integer.valueOf(serviceType));
                return;
        }
    }

    public final int getRecipientDevType() {
        return this.mRecipientDevType;
    }

    public final void setRecipientDevType(int recipientDevType) {
        this.mRecipientDevType = recipientDevType;
    }

    public final String getSenderPhoneNumber() {
        return this.mSenderPhoneNumber;
    }

    /**
     * The number is masked before it goes into the report. As in setTextContent, the number is
     * assigned after the report call, so an invalid number is still stored if that call returns.
     */
    public final void setSenderPhoneNumber(String senderPhonenumber) {
        if (!RegexUtils.isPhoneNumberValid(senderPhonenumber, false))
            RegexUtils.reportInvalidData("invalid Sender PhoneNumber", MoreStrings.maskPhoneNumber(senderPhonenumber));
        this.mSenderPhoneNumber = senderPhonenumber;
    }

    public final String getRecipientPhoneNumber() {
        return this.mRecipientPhoneNumber;
    }

    /**
     * Uses the same check, masking and store-anyway order as setSenderPhoneNumber.
     */
    public final void setRecipientPhoneNumber(String recipientPhonenumber) {
        if (!RegexUtils.isPhoneNumberValid(recipientPhonenumber, false))
            RegexUtils.reportInvalidData("invalid Recipient PhoneNumber", MoreStrings.maskPhoneNumber(recipientPhonenumber));
        this.mRecipientPhoneNumber = recipientPhonenumber;
    }

    public final int getMsgType() {
        return this.mMsgType;
    }

    public final long getMsgTime() {
        return this.mMsgTime;
    }

    public final void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /**
     * A message counts as inbox only when mMsgType is 1. Because the default is 0, this returns
     * false until setMsgType or the parcel sets 1.
     */
    public final boolean isInboxMessage() {
        return (this.mMsgType == 1);
    }

    public void setMsgType(int msgType) {
        this.mMsgType = msgType;
    }

    public final int getDisplayEnable() {
        return this.mMsgDisplayEnable;
    }

    public final void setDisplayEnable(int msgDisplayEnable) {
        this.mMsgDisplayEnable = msgDisplayEnable;
    }

    public final int getDeliveryEnable() {
        return this.mMsgDeliveryEnable;
    }

    public final void setDeliveryEnable(int msgDeliveryEnable) {
        this.mMsgDeliveryEnable = msgDeliveryEnable;
    }

    public final long getMsgId() {
        return this.mMsgId;
    }

    public final void setMsgId(long msgId) {
        this.mMsgId = msgId;
    }

    public boolean getHasForwardMtsInfo() {
        return this.mFwdhasMts;
    }

    public void setHasForwardMtsInfo(boolean hasMTSInfo) {
        this.mFwdhasMts = hasMTSInfo;
    }

    public boolean isShouldHandleByIm() {
        return this.mShouldHandleByIm;
    }

    public void setShouldHandleByIm(boolean shouldHandleByIm) {
        this.mShouldHandleByIm = shouldHandleByIm;
    }

    /**
     * Only content types 11 and 12 count as forwarded messages, and every other type returns
     * false.
     */
    public boolean isForwardMessage() {
        return (this.mContentType == 11 || this.mContentType == 12);
    }

    /**
     * Only content types 25 and 26 match this check.
     */
    public boolean isP2PContet() {
        return (this.mContentType == 25 || this.mContentType == 26);
    }

    public int getChatType() {
        return this.mChatType;
    }

    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    public String getExtParams() {
        return this.mExtParams;
    }

    public void setExtParams(String data) {
        this.mExtParams = data;
    }

    public String getNotifyControl() {
        return this.mNotifyControl;
    }

    public void setNotifyControl(String data) {
        this.mNotifyControl = data;
    }

    public int getSplitMediaTag() {
        return this.mSplitMediaTag;
    }

    public void setSplitMediaTag(int splitMediaTag) {
        this.mSplitMediaTag = splitMediaTag;
    }

    // Tag 2 forces a split and tag 1 forbids it; otherwise a message with several files
    // is split unless its content type is one of the excluded ones.
    public boolean isSplitMedia() {
        // The tag is checked before anything else, so a forced split ignores both the file count
        // and the content type. With the default tag of 1, this method always returns false.
        if (this.mSplitMediaTag == 2)
            return true;
        if (this.mSplitMediaTag == 1)
            return false;
        // The message needs more than one file to count, so a null list, an empty list or a single
        // file gives false. For example, tag 0 with two files and content type 1 returns true,
        // while the same two files with content type 15 return false.
        boolean isMultiFilePack = ((this.mFileContentList != null && this.mFileContentList.size() > 1));
        boolean isMergeMsg = false;
        // Content types 15, 16, 17, 18 and 21 stop a split. Any other value, including ones
        // without a case, leaves isMergeMsg false.
        switch (this.mContentType) {
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
                isMergeMsg = true;
                break;
        }
        return (isMultiFilePack && !isMergeMsg);
    }

    public FragmentContent getFragmentContent() {
        return this.mFragmentContent;
    }

    public void setFragmentContent(FragmentContent fragmentContent) {
        this.mFragmentContent = fragmentContent;
    }

    /**
     * Ids, numbers, the group id and the text are passed through MoreStrings.maskPhoneNumber
     * before they are added. mGlobalMsgId, the lists and the account and share objects are printed
     * through their own toString. Signatures, notify control, ext params and several other fields
     * are not printed.
     */
    @Override
    public String toString() {
        return "MessageParams{, mGlobalMsgId = " + this.mGlobalMsgId + ", mMsgGroupId = " +
                MoreStrings.maskPhoneNumber(this.mMsgGroupId) + ", mRecipientPhoneNumber = " + MoreStrings.maskPhoneNumber(this.mRecipientPhoneNumber) + ", mRefGlobalMsgId = " +
                MoreStrings.maskPhoneNumber(this.mRefGlobalMsgId) + ", mSender = " + MoreStrings.maskPhoneNumber(this.mSender) + ", mRecipient = " +
                MoreStrings.maskPhoneNumber(this.mRecipient) + ", mSenderPhoneNumber = " + MoreStrings.maskPhoneNumber(this.mSenderPhoneNumber) + ", mTextContent = " +
                MoreStrings.maskPhoneNumber(this.mTextContent) + ", mBatchCalleeList = " + this.mBatchCalleeList + ", mCallerAccountInfo = " +
                this.mCallerAccountInfo + ", mContentType = " + this.mContentType + ", mChatType = " + this.mChatType +
                ", mFileContent = " + this.mFileContent + ", mFileContentList = " + this.mFileContentList +
                ", mForwardMessageInfoList = " + this.mForwardMessageInfoList +
                ", mGroupAtPartListContents = " + this.mGroupAtPartListContents +
                ", mMessageOption = " + this.mMessageOption + ", mMsgId = " + this.mMsgId + ", mMsgType = " + this.mMsgType + ", mMsgDeliveryEnable = " + this.mMsgDeliveryEnable +
                ", mMsgSeq = " + this.mMsgSeq + ", mMsgTime = " + this.mMsgTime + ", mMsgDisplayEnable = " + this.mMsgDisplayEnable + ", mServiceType = " + this.mServiceType + ", mRecipientDevType = " +
                this.mRecipientDevType + ", mStoryTopicId = " + this.mStoryTopicId + ", mStoryCommentId = " + this.mStoryCommentId + ", mShareInfo = " + this.mShareInfo +
                ", mFragmentSourceMsgId = " + getFragmentSourceMsgId() + ", mSplitMediaTag = " + this.mSplitMediaTag + ", mProcessId = " + this.mProcessId +
                ", mInternalMsgType = " + this.mInternalMsgType + ", mFwdhasMts = " + this.mFwdhasMts +
                '}';
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Any new field has to
     * be written and read at the same position in both methods, or every value after it is read
     * incorrectly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSenderPhoneNumber);
        dest.writeString(this.mRecipientPhoneNumber);
        dest.writeInt(this.mRecipientDevType);
        dest.writeInt(this.mMessageOption);
        dest.writeInt(this.mServiceType);
        dest.writeInt(this.mContentType);
        dest.writeString(this.mTextContent);
        // The flags are passed on so each nested Parcelable is written under the same conditions
        // as this object.
        dest.writeParcelable(this.mFileContent, flags);
        // writeTypedList records a null list as a marker, which the reader turns back into null.
        dest.writeTypedList(this.mFileContentList);
        dest.writeTypedList(this.mGroupAtPartListContents);
        dest.writeParcelable(this.mCallerAccountInfo, flags);
        dest.writeParcelable(this.mCalleeAccountInfo, flags);
        dest.writeTypedList(this.mBatchCalleeList);
        dest.writeString(this.mGlobalMsgId);
        dest.writeString(this.mRefGlobalMsgId);
        dest.writeTypedList(this.mForwardMessageInfoList);
        dest.writeInt(this.mMsgDisplayEnable);
        dest.writeLong(this.mMsgId);
        dest.writeInt(this.mMsgType);
        dest.writeInt(this.mMsgDeliveryEnable);
        dest.writeString(this.mSender);
        dest.writeString(this.mRecipient);
        dest.writeString(this.mMsgGroupId);
        dest.writeLong(this.mMsgTime);
        dest.writeLong(this.mMsgSeq);
        dest.writeString(this.mStoryTopicId);
        dest.writeString(this.mStoryCommentId);
        dest.writeParcelable(this.mShareInfo, flags);
        dest.writeInt(this.mUserChoice);
        dest.writeInt(this.mMultiDeviceFlag);
        dest.writeString(this.mFragmentSourceMsgId);
        dest.writeParcelable(this.mNewPipelineMsgContent, flags);
        dest.writeInt(this.mSplitMediaTag);
        dest.writeLong(this.mProcessId);
        dest.writeString(this.mExtraMsg);
        dest.writeInt(this.mInternalMsgType);
        // Writes 1 for true and 0 for false. The reader compares against 0.
        dest.writeByte((byte)(this.mFwdhasMts ? 1 : 0));
        dest.writeParcelable(this.mFragmentContent, flags);
        dest.writeString(this.mBase64MsgSignature);
        dest.writeString(this.mBase64SignatureByCloud);
        dest.writeInt(this.mChatType);
        dest.writeString(this.mNotifyControl);
        dest.writeString(this.mExtParams);
        // This is the last value written and must match the final read in the Parcel constructor.
        dest.writeInt(this.mMsgControl);
    }
}
