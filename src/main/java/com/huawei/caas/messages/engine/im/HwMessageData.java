/*
 * Holds one chat message as a mutable record that extends MessageParams with thread, file, status,
 * account, mention and media-option fields. Constructors fix the service, option and content
 * types, and the copy constructor carries the fields over one by one. The isValid,
 * isValidForwardMessage and isValidMtsForSend methods check the record before it is sent. The
 * builders then turn it into new MessageParams objects: getMessageParamsWithoutContent copies the
 * header and party fields, and getMessageParams, getTextMessageParams and getForwardMessageParams
 * add text, mentions, share info or rebuilt forward entries. Single-file getters read mMediaData
 * and return defaults when it is absent.
 */
package com.huawei.caas.messages.engine.im;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.rcsim.model.GroupAtPart;
import com.huawei.caas.messages.aidl.im.model.HiImConstants;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.caas.messages.common.HwImUtils;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.plugin.MtsPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HwMessageData extends MessageParams {
    public static final String TAG = "HwMessageData";

    public long mThreadId = 0;

    public long mFileId = 0;

    /**
     * A value of zero or below counts as unknown, and getFileLength then measures the file at
     * getFilePath instead.
     */
    public long mFileLength = 0;

    /**
     * setMsgStatus only ever writes 0, 1, 2, 3, 32, 64 or -1 here, but the field is public, so
     * direct writes skip that mapping.
     */
    public int mMsgStatus = 0;

    public int mMsgSkippedReason = 0;

    public String mSenderAccountId = null;

    public String mRecipientAccountId = null;

    /**
     * Backing object for the single-file getters (path, name, duration, sound wave, note, display
     * index), each of which returns a default when this is null. It is separate from the inherited
     * mFileContent, which is what isBigFile and isValidMtsForSend read.
     */
    public MessageFileContent mMediaData = null;

    public String mAdditionalMessage = null;

    /**
     * Mentioned users. getAtPartList turns them into GroupAtPart entries for text messages, and
     * getJsonAtAccounts serializes them for toString.
     */
    public List<UserInfo> mAtAccounts = null;

    /**
     * Sender and receiver pairs that isValidForwardMessage requires to be non-empty and fully
     * valid.
     */
    public List<MessageUserInfo> mMessageUserInfoList = null;

    public boolean isHasForwardMtsInfo = false;

    public boolean mIsCompressMedia = true;

    /**
     * Exposed as the thread message count through getThreadMsgCount and setThreadMsgCount.
     */
    public int mMessageCount;

    public int mSendType = 0;

    public boolean mIsCopyMedia = true;

    public String mFtsOpInfo;

    public HwMessageData() {
        // Delegates to the (int, String) constructor with empty text, so a default instance gets
        // option type 1 and content type 1, the same as a text message.
        this(5, "");
    }

    @Override
    public int getChatType() {
        return mChatType;
    }

    @Override
    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    /**
     * constructor of HwMessageData with service type and content type.
     *
     * @param serviceType serviceType
     * @param contentType contentType
     */
    public HwMessageData(int serviceType, int contentType) {
        // Unlike the other constructors, this one leaves the option type untouched and leaves
        // mMediaData null, so the file getters return their defaults.
        setMsgServiceType(serviceType);
        setMsgContentType(contentType);
    }

    /**
     * constructor of HwMessageData for text.
     *
     * @param content content
     */
    public HwMessageData(String content) {
        this(5, content);
    }

    /**
     * constructor of HwMessageData
     *
     * @param serviceType serviceType
     * @param content content
     */
    public HwMessageData(int serviceType, String content) {
        setMsgServiceType(serviceType);
        // Option type and content type are both fixed at 1 whatever the service type is, and
        // isTextContent treats content type 1 as text.
        setMsgOptionType(1);
        setMsgContentType(1);
        setTextContent(content);
    }

    /**
     * constructor of HwMessageData
     *
     * @param serviceType serviceType
     * @param contentType contentType
     * @param fileContent fileContent
     */
    public HwMessageData(int serviceType, int contentType, MessageFileContent fileContent) {
        setMsgServiceType(serviceType);
        setMsgOptionType(1);
        setMsgContentType(contentType);
        mMediaData = fileContent;
        // A null argument is replaced by an empty MessageFileContent, so after this constructor
        // mMediaData is never null and the file getters read from the object rather than falling
        // back.
        if (mMediaData == null) {
            mMediaData = new MessageFileContent();
        }
    }

    /**
     * Sets share info, text and a multi-file list, but leaves mMediaData null, so the single-file
     * getters return defaults for records built this way.
     */
    public HwMessageData(int serviceType, int contentType, ShareInfo shareInfo, String textContent, List<MessageFileContent> fileContentList) {
        setMsgServiceType(serviceType);
        setMsgOptionType(1);
        setMsgContentType(contentType);
        setShareInfo(shareInfo);
        setTextContent(textContent);
        setFileContentList(fileContentList);
    }

    public HwMessageData(HwMessageData messageData) {
        // A null source throws IllegalArgumentException instead of producing an empty copy.
        if (messageData == null) {
            throw new IllegalArgumentException("Invalid call");
        } else {
            mThreadId = messageData.getThreadId();
            setMsgId(messageData.getMsgId());
            mFileId = messageData.getFileId();
            setMsgTime(messageData.getMsgTime());
            mFileLength = messageData.getFileLength();
            setMsgSeq(messageData.getMsgSeq());
            setMsgType(messageData.getMsgType());
            // The status passes through setMsgStatus, so a source status written directly into the
            // public field with a value outside the accepted set becomes -1 in the copy.
            setMsgStatus(messageData.getMsgStatus());
            setMsgContentType(messageData.getMsgContentType());
            setMsgServiceType(messageData.getMsgServiceType());
            setMsgOptionType(messageData.getMsgOptionType());
            mMsgSkippedReason = messageData.getMsgSkippedReason();
            mRecipientDevType = messageData.getRecipientDevType();
            mSenderDevType = messageData.getSenderDevType();
            setTextContent(messageData.getTextContent());
            setGlobalMsgId(messageData.getGlobalMsgId());
            setRefGlobalMsgId(messageData.getRefGlobalMsgId());
            setSender(messageData.getSender());
            setRecipient(messageData.getRecipient());
            setMsgGroupId(messageData.getMsgGroupId());
            setSenderPhoneNumber(messageData.getSenderPhoneNumber());
            mSenderAccountId = messageData.getSenderAccountId();
            mRecipientAccountId = messageData.getRecipientAccountId();
            setRecipientPhoneNumber(messageData.getRecipientPhoneNumber());
            mForwardMessageInfoList = messageData.getForwardMessageInfoList();
            mAdditionalMessage = messageData.getAdditionalMsg();
            // getAtAccounts returns the field itself, so the copy and the source share one mention
            // list, and changes to its entries show in both.
            mAtAccounts = messageData.getAtAccounts();
            isHasForwardMtsInfo = messageData.getHasForwardMtsInfo();
            setShareInfo(messageData.getShareInfo());
            mSendType = messageData.getSendType();
            mChatType = messageData.getChatType();
            setNewPipelineMsgContent(messageData.getNewPipelineMsgContent());
            setExtraMsg(messageData.getExtraMsg());
            setDeliveryEnable(messageData.getDeliveryEnable());
            setDisplayEnable(messageData.getDisplayEnable());
            setHasForwardMtsInfo(messageData.getHasForwardMtsInfo());
            setFileRetryCount(messageData.getSendFileRetryCount());
            setInternalMsgType(messageData.getInternalMsgType());
            setBase64SignatureByCloud(messageData.getBase64SignatureByCloud());
            setBase64MsgSignature(messageData.getBase64MsgSignature());
            // mMediaData, mMessageUserInfoList, the inherited single-file and multi-file content,
            // mFileId-independent flags such as mIsCompressMedia and mIsCopyMedia, mMessageCount
            // and mFtsOpInfo are not assigned here and keep their defaults in the copy.
            setMsgConfig(messageData.getMsgConfig());
        }
    }

    public final String getAdditionalMsg() {
        return mAdditionalMessage;
    }

    public final List<UserInfo> getAtAccounts() {
        return mAtAccounts;
    }

    /**
     * Content types 1 and 19 are the same pair that getTextMessageParams tests directly.
     */
    public static boolean isTextContent(int msgContentType) {
        return (msgContentType == 1
            || msgContentType == 19);
    }

    /**
     * Content types 11 and 12 are the pair that getForwardMessageParams tests.
     * createForwardMessageInfo uses this check to decide whether an entry carries nested forward
     * entries.
     */
    public static boolean isForwardContent(int msgContentType) {
        return (msgContentType == 11
            || msgContentType == 12);
    }

    /**
     * Adds a user type (0 normal, 1 group) and a comId to AccountInfo. Its setters and constructor
     * report values that fail validation through RegexUtils.reportInvalidData, but the assignment
     * that follows is not gated by that check.
     */
    public static class UserInfo extends AccountInfo {
        /**
         * User type: normal user.
         */
        public static final int USER_TYPE_NORMAL = 0;

        /**
         * User type: group user.
         */
        public static final int USER_TYPE_GROUP = 1;

        public int mUserType = USER_TYPE_NORMAL;

        public String mComId = null;

        public UserInfo(String accountId) {
            // Both inherited values start as null, and only the account id is set afterwards, so
            // the phone number stays null unless a caller sets it.
            super(null, null);
            if (!RegexUtils.isAccountId(accountId, false)) {
                RegexUtils.reportInvalidData("invalid account", accountId);
            }
            this.mAccountId = accountId;
        }

        public int getUserType() {
            return mUserType;
        }

        public void setUserType(int userType) {
            if (!isValidUserType(userType)) {
                RegexUtils.reportInvalidData("invalid type", userType);
            }
            this.mUserType = userType;
        }

        public boolean isGroupUser() {
            return (mUserType == USER_TYPE_GROUP);
        }

        public static boolean isValidUserType(int userType) {
            return (userType == USER_TYPE_GROUP || userType == USER_TYPE_NORMAL);
        }

        public void setRecipientDevType(int recipientDevType) {
            // The recipient device type and the inherited device type are one stored value, so
            // setRecipientDevType and setDeviceType overwrite each other.
            this.setDeviceType(recipientDevType);
        }

        public int getRecipientDevType() { return this.getDeviceType(); }

        public String getComId() {
            return mComId;
        }

        public void setComId(String comId) {
            if (!RegexUtils.isDeviceComId(comId)) {
                RegexUtils.reportInvalidData("invalid comId", comId);
            }
            this.mComId = comId;
        }

        @Override
        public String toString() {
            // The account id passes through toSafeString, and the phone number and comId pass
            // through maskPhoneNumber, so the log output does not print these identifiers raw.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("UserInfo{");
            stringBuilder.append(" mAccountId = ").append(MoreStrings.toSafeString(getAccountId()));
            stringBuilder.append(", mPhoneNumber = ").append(MoreStrings.maskPhoneNumber(getPhoneNumber()));
            stringBuilder.append(", mUserType = ").append(mUserType);
            stringBuilder.append(", mComId = ").append(MoreStrings.maskPhoneNumber(mComId));
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    /**
     * MessageUserInfo stores mSender and mReceiver of a message.
     */
    public static class MessageUserInfo {
        public UserInfo mSender;
        public UserInfo mReceiver;

        public UserInfo getReceiver() { return mReceiver; }
        public UserInfo getSender() { return mSender; }
        public void setReceiver(UserInfo userInfo) { this.mReceiver = userInfo; }
        public void setSender(UserInfo userInfo) { this.mSender = userInfo; }
    }

    public final List<MessageUserInfo> getMessageUserInfos() {
        return mMessageUserInfoList;
    }

    /**
     * Returns false at the first failed check, in this order: text content, the content and option
     * type pair, and then, only for service types 4 and 5, the recipient account id and phone
     * number. Every other service type skips the recipient checks entirely.
     */
    public boolean isValid(Context context) {
        if (!RegexUtils.isValidContent(context, getTextContent(), true)) {
            return false;
        }

        if (!HiImConstants.isValidMessageType(mContentType, mMessageOption)) {
            return false;
        }

        if (mServiceType == 4
            || mServiceType == 5) {
            //accountId valid check
            if (!RegexUtils.isAccountId(mRecipientAccountId, true)) {
                return false;
            }

            if (!RegexUtils.isPhoneNumberValid(mRecipientPhoneNumber, true)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValidForwardMessage() {
        // Only null is rejected for the forward list, so an empty forward list still passes. The
        // user-info list must hold at least one entry.
        if (getForwardMessageInfoList() == null || getMessageUserInfos() == null) {
            return false;
        }
        if (getMessageUserInfos().size() == 0) {
            return false;
        }
        // Each pair needs a non-null sender and receiver that both pass isValid. For example, a
        // list of two pairs where the second has a null receiver returns false.
        for (MessageUserInfo item : getMessageUserInfos()) {
            if (item == null || item.mReceiver == null || item.mSender == null) {
                return false;
            }
            if (!item.mSender.isValid() || !item.mReceiver.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 1 as soon as any precondition fails: an empty recipient, sender account id or sender
     * phone, non-media content, an invalid option or service type, or a wrong file layout.
     * Otherwise it returns whatever checkFileContentInternal gives for the file fields and content
     * type.
     */
    public final int isValidMtsForSend(){
        //recipient
        if (TextUtils.isEmpty(getRecipient())) {
            return 1;
        }

        //getSenderAccountId
        if (TextUtils.isEmpty(getSenderAccountId())) {
            return 1;
        }

        //getSenderPhoneNumber
        if (TextUtils.isEmpty(getSenderPhoneNumber())) {
            return 1;
        }

        if (!AdvancedCommonUtils.isMediaContent(mContentType, mTextContent)) {
            return 1;
        }

        if (!HiImConstants.isValidOptType(mMessageOption)) {
            return 1;
        }
        if (!HwImUtils.isValidServiceType(mServiceType)) {
            return 1;
        }

        // need either single media or multi media
        if (mFileContent == null && mFileContentList == null) {
            return 1;
        }
        // should not have single media and multi media at same time
        if (mFileContent != null && mFileContentList != null) {
            return 1;
        }
        return AdvancedCommonUtils.checkFileContentInternal(mFileContent, mFileContentList, mContentType);
    }

    @Override
    public MessageFileContent getFileContent() {
        return mFileContent;
    }

    @Override
    public List<MessageFileContent> getFileContentList() {
        return mFileContentList;
    }

    /**
     * Accepts content types 1 and 19, plus anything that AdvancedCommonUtils counts as
     * new-pipeline content, and returns null for every other type, so callers must handle null.
     * The result is getMessageParams plus the mention parts, with story fields when the option
     * type is 11 and share info only for content type 19.
     */
    public MessageParams getTextMessageParams() {
        if ((mContentType == 1)
            || (mContentType == 19)
            || AdvancedCommonUtils.isImNewPipelineMsgContentType(mContentType, mTextContent)) {
            MessageParams textMessage = getMessageParams();
            textMessage.setGroupAtPartList(getAtPartList());
            if (getMsgOptionType() == 11) {
                String storyTopicId = getStoryTopicId();
                String storyCommentId = getStoryCommentId();
                new StringBuilder("getTextMessageParams setStoryTopicId, StoryTopicId = ").append(storyTopicId)
                    .append(", StroyCommentId = ").append(storyCommentId).toString();
                textMessage.setStoryTopicId(storyTopicId);
                textMessage.setStoryCommentId(storyCommentId);
                textMessage.setStoryCommentText(getStoryCommentText());
            }
            if (mContentType == 19) {
                textMessage.setShareInfo(getShareInfo());
            }

            return textMessage;
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the content type is 11 or 12. The forward entries come from the
     * in-memory list when it has elements; otherwise they come from the text content parsed as a
     * JSON array of ForwardMessageInfo. Either way they are rebuilt through getForwardMsgInfoList,
     * so the result does not hold the original entry objects.
     */
    public MessageParams getForwardMessageParams() {
        int contentType = getMsgContentType();
        if (contentType == 11
            || contentType == 12) {
            MessageParams forwardMessage = getMessageParamsWithoutContent();
            forwardMessage.setHasForwardMtsInfo(getHasForwardMtsInfo());
            List<ForwardMessageInfo> fwdMsgList = getForwardMessageInfoList();
            new StringBuilder("getForwardMessageParams, fwdMsgList:").append(fwdMsgList);

            if (fwdMsgList != null && fwdMsgList.size() > 0) {
                forwardMessage.setForwardMessageInfoList(getForwardMsgInfoList(fwdMsgList));
            } else {
                fwdMsgList = GsonUtils.parseArray(this.getTextContent(), ForwardMessageInfo.class);
                new StringBuilder("getForwardMessageParams, fwdMsgList:").append(fwdMsgList)
                    .append(", fwdMsgList.size:").append(fwdMsgList.size()).toString();
                forwardMessage.setForwardMessageInfoList(getForwardMsgInfoList(fwdMsgList));
            }
            return forwardMessage;
        } else {
            return null;
        }
    }

    /**
     * Never returns null: a null mention list gives an empty list, and null entries are skipped.
     * For example, [A, null, B] gives two parts built from each user's account id and phone
     * number.
     */
    private List<GroupAtPart> getAtPartList() {
        if (mAtAccounts == null) {
            return new ArrayList<GroupAtPart>(0);
        } else {
            List<GroupAtPart> partList = new ArrayList<GroupAtPart>(mAtAccounts.size());
            for (UserInfo userInfo : mAtAccounts) {
                if (userInfo == null) {
                    continue;
                }
                GroupAtPart part = new GroupAtPart(userInfo.getAccountId(), userInfo.getPhoneNumber());
                new StringBuilder("Add AT PART account:").append(MoreStrings.toSafeString(userInfo.getAccountId())).toString();
                partList.add(part);
            }
            return partList;
        }
    }

    /**
     * Returns null when there is no mention list, and an empty list serializes to a JSON array
     * rather than null.
     */
    public final String getJsonAtAccounts() {
        if (mAtAccounts == null) {
            return null;
        } else {
            new StringBuilder("Add AT JSON Accounts:").append(mAtAccounts).toString();
            String json = GsonUtils.parseJsonString(mAtAccounts);
            return json;
        }
    }

    /**
     * Same header fields as getMessageParamsWithoutContent, plus the text content. Media, share
     * info, mentions and forward entries are still left for the type-specific builders to add.
     */
    public MessageParams getMessageParams() {
        MessageParams messageParams = getMessageParamsWithoutContent();
        messageParams.setTextContent(getTextContent());
        return messageParams;
    }

    /**
     * Builds a new MessageParams each call. The caller and callee AccountInfo are made from the
     * sender and recipient account id, phone number and device type, and routing, flags and ids
     * are copied next. Text, file content, share info and forward entries are not set here.
     */
    public MessageParams getMessageParamsWithoutContent() {
        MessageParams messageParams = new MessageParams();
        String senderAccountId = getSenderAccountId();
        String senderPhoneNumber = getSenderPhoneNumber();
        AccountInfo callerAccountInfo = new AccountInfo(senderAccountId, senderPhoneNumber, this.getSenderDevType());
        String recipientAccountId = getRecipientAccountId();
        String recipientPhoneNumber = getRecipientPhoneNumber();
        if (!TextUtils.isEmpty(senderAccountId) && TextUtils.isEmpty(senderPhoneNumber)) {}
        AccountInfo calleeAccountInfo = new AccountInfo(recipientAccountId, recipientPhoneNumber, this.getRecipientDevType());
        messageParams.setCallerAccountInfo(callerAccountInfo);
        messageParams.setCalleeAccountInfo(calleeAccountInfo);
        messageParams.setSenderPhoneNumber(getSenderPhoneNumber());
        messageParams.setRecipientPhoneNumber(getRecipientPhoneNumber());
        messageParams.setMsgServiceType(getMsgServiceType());
        messageParams.setMsgContentType(getMsgContentType());
        messageParams.setMsgOptionType(getMsgOptionType());
        messageParams.setGlobalMsgId(getGlobalMsgId());
        messageParams.setRefGlobalMsgId(getRefGlobalMsgId());
        messageParams.setMsgSeq(getMsgSeq());
        messageParams.setDeliveryEnable(getDeliveryEnable());
        messageParams.setDisplayEnable(getDisplayEnable());
        messageParams.setSender(getSender());
        messageParams.setRecipient(getRecipient());
        messageParams.setMultiDeviceFlag(getMultiDeviceFlag());
        messageParams.setSenderDevType(getSenderDevType());
        messageParams.setRecipientDevType(getRecipientDevType());
        messageParams.setNewPipelineMsgContent(getNewPipelineMsgContent());
        messageParams.setExtraMsg(getExtraMsg());
        messageParams.setHasForwardMtsInfo(getHasForwardMtsInfo());
        messageParams.setMsgId(getMsgId());
        messageParams.setInternalMsgType(getInternalMsgType());
        messageParams.setChatType(getChatType());
        messageParams.setFragmentSourceMsgId(getFragmentSourceMsgId());
        return messageParams;
    }

    /**
     * A null input returns null rather than an empty list. Null entries are dropped, and so are
     * entries that createForwardMessageInfo rejects for a missing caller or callee. For example,
     * three entries with one null and one lacking a callee give a list of size 1. The method
     * recurses through createForwardMessageInfo for nested forwards.
     */
    private List<ForwardMessageInfo> getForwardMsgInfoList(List<ForwardMessageInfo> fwdMsgDataList) {
        new StringBuilder("getForwardMsgInfoList, fwdMsgDataList:").append(fwdMsgDataList == null ? 0 : fwdMsgDataList.size()).toString();
        if (fwdMsgDataList == null) {
            return null;
        }
        List<ForwardMessageInfo> fwdMsgInfoList = new ArrayList<>(fwdMsgDataList.size());
        for (ForwardMessageInfo fwdMsgData : fwdMsgDataList) {
            if (fwdMsgData == null) {
                continue;
            }
            ForwardMessageInfo fwdMsgInfo = createForwardMessageInfo(fwdMsgData);
            if (fwdMsgInfo == null) {
                continue;
            }
            fwdMsgInfoList.add(fwdMsgInfo);
        }
        new StringBuilder("getForwardMsgInfoList, return FwdMsgInfoList.size:").append(fwdMsgInfoList.size()).toString();
        return fwdMsgInfoList;
    }

    /**
     * Returns null when either party is missing, and the caller then drops the entry. Fresh
     * AccountInfo objects are built from the party fields, so the result does not reuse the
     * input's party objects.
     */
    private ForwardMessageInfo createForwardMessageInfo(ForwardMessageInfo fwdMsgData) {
        AccountInfo callerAccountInfo = fwdMsgData.getCallerAccountInfo();
        AccountInfo calleeAccountInfo = fwdMsgData.getCalleeAccountInfo();
        if (callerAccountInfo == null || calleeAccountInfo == null) {
            return null;
        }

        callerAccountInfo = new AccountInfo(callerAccountInfo.getAccountId(), callerAccountInfo.getPhoneNumber(), callerAccountInfo.getDeviceType());
        calleeAccountInfo = new AccountInfo(calleeAccountInfo.getAccountId(), calleeAccountInfo.getPhoneNumber(), calleeAccountInfo.getDeviceType());

        ForwardMessageInfo fwdMsgInfo = new ForwardMessageInfo();
        fwdMsgInfo.setCallerAccountInfo(callerAccountInfo);
        fwdMsgInfo.setCalleeAccountInfo(calleeAccountInfo);
        fwdMsgInfo.setMsgTime(fwdMsgData.getMsgTime());
        int contentType = fwdMsgData.getMsgContentType();
        fwdMsgInfo.setMsgContentType(contentType);
        fwdMsgInfo.setMsgServiceType(fwdMsgData.getMsgServiceType());
        String content = "getForwardMsgInfoList, fwdMsgData:" + fwdMsgData + ", contentType:" + contentType;

        MessageFileContent fileContent = fwdMsgData.getFileContent();
        // Single-file content is carried only for media content types, and it passes through
        // getFileContent so the MTS plugin can recreate it.
        if (AdvancedCommonUtils.isMediaContent(contentType, fwdMsgData.getTextContent()) && fileContent != null) {
            fwdMsgInfo.setFileContent(getFileContent(fileContent));
        }

        // Share info is copied for share content types and for content type 19, which
        // getTextMessageParams also treats as share-bearing.
        if (AdvancedCommonUtils.isShareMessage(contentType) || contentType == 19) {
            fwdMsgInfo.setShareInfo(fwdMsgData.getShareInfo());
        }

        List<MessageFileContent> multiFileContent = fwdMsgData.getFileContentList();
        if (multiFileContent != null) {
            // Null items are skipped, so the rebuilt list can be shorter than size. The list is
            // copied whenever it is present, whatever the content type.
            int size = multiFileContent.size();
            List<MessageFileContent> fileList = new ArrayList<MessageFileContent>(size);
            for (MessageFileContent item : multiFileContent) {
                if (item == null) {
                    continue;
                }
                fileList.add(getFileContent(item));
            }
            fwdMsgInfo.setFileContentList(fileList);
            content += "fwdMsgInfo.setFileContentList.size():" + size;
        }

        // Nested forwards follow the same rule as getForwardMessageParams: use the in-memory list
        // when it has elements, otherwise parse the text content. The recursion goes as deep as
        // the nesting in the data.
        if (isForwardContent(contentType)) {
            List<ForwardMessageInfo> infoList = fwdMsgData.getForwardMessageInfoList();
            if (infoList == null || infoList.size() <= 0) {
                infoList = GsonUtils.parseArray(fwdMsgData.getTextContent(), ForwardMessageInfo.class);
            }
            fwdMsgInfo.setForwardMessageInfoList(getForwardMsgInfoList(infoList));
        }

        // Text and both signatures are copied for every entry type, after the type-specific parts.
        fwdMsgInfo.setTextContent(fwdMsgData.getTextContent());
        fwdMsgInfo.setBase64MsgSignature(fwdMsgData.getBase64MsgSignature());
        fwdMsgInfo.setBase64PubKeySignature(fwdMsgData.getBase64PubKeySignature());
        return fwdMsgInfo;
    }

    /**
     * This private overload takes an argument, unlike the public no-argument getFileContent. When
     * MtsPlugin.getPlugin returns a plugin, the result is whatever recreateFileContent returns;
     * otherwise the same instance passed in is returned.
     */
    private MessageFileContent getFileContent(MessageFileContent fileContent) {
        MessageFileContent messageFileContent;
        MtsPlugin.MtsInf mtsInf = MtsPlugin.getPlugin();
        if (mtsInf != null) {
            messageFileContent = mtsInf.recreateFileContent(fileContent);
        } else {
            messageFileContent = fileContent;
        }
        return messageFileContent;
    }

    public final long getFileId() {
        return mFileId;
    }

    public final int getDisplayIndex() {
        if (mMediaData != null) {
            return mMediaData.getFileDisplayIndex();
        }
        return 0;
    }

    public final String getFilePath() {
        if (mMediaData != null) {
            return mMediaData.getFilePath();
        }
        return null;
    }

    /**
     * Prefers the stored file name and falls back to the last path segment. For example, an empty
     * name with the path /a/b/c.jpg gives c.jpg through File.getName. It returns null when there
     * is no mMediaData, or when both the name and the path are empty.
     */
    public final String getFileName() {
        String fileName = null;

        if (mMediaData != null) {
            fileName = mMediaData.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                String filePath = mMediaData.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    fileName = file.getName();
                }
            }
        }

        return fileName;
    }

    /**
     * Returns false when the HwFtsApi class cannot be loaded, before any file check is done. It
     * then reads the inherited mFileContent, not mMediaData, and is true only for a regular file
     * longer than 5242880 bytes.
     */
    public boolean isBigFile() {
        boolean hiTransDependencyExisted = false;
        try {
            getClass().getClassLoader().loadClass("com.huawei.caas.hitrans.HwFtsApi");
            hiTransDependencyExisted = true;
        } catch (ClassNotFoundException e) {
            return hiTransDependencyExisted;
        }

        if (mFileContent == null) {
            return false;
        }
        File file = new File(mFileContent.getFilePath());
        if (file.isFile() && file.exists() && file.length() > 5242880L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A positive stored length wins. Otherwise the size of the file at getFilePath is read, and
     * File.length gives 0 when the file is missing. For example, with mFileLength 0 and a path to
     * a 1200-byte file, the result is 1200. The stored length is not updated.
     */
    public final long getFileLength() {
        if (mFileLength > 0) {
            return mFileLength;
        } else {
            long fileLength = mFileLength;
            try {
                String filePath = getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    fileLength = file.length();
                }
            } catch (SecurityException ex) {
                // no access to the file: keep the stored length
                fileLength = mFileLength;
            }
            return fileLength;
        }
    }

    public final int getFileDuration() {
        if (mMediaData != null) {
            return mMediaData.getFileDuration();
        }
        return 0;
    }

    public final String getFileSoundWave() {
        if (mMediaData != null) {
            return mMediaData.getFileSoundWave();
        }
        return null;
    }

    public final String getFileNote() {
        if (mMediaData != null) {
            return mMediaData.getFileNote();
        }
        return null;
    }

    public final void setFileId(long fileId) {
        this.mFileId = fileId;
    }

    public final long getThreadId() {
        return mThreadId;
    }

    public final void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    public final int getMsgStatus() {
        return mMsgStatus;
    }

    /**
     * Accepts only 0, 1, 2, 3, 32 and 64. Any other value is stored as -1, so 5 becomes -1, and
     * the copy constructor relies on this mapping.
     */
    public final void setMsgStatus(int msgStatus) {
        switch(msgStatus){
            case 0:
            case 1:
            case 2:
            case 3:
            case 32:
            case 64:
                mMsgStatus = msgStatus;
                break;
            default:
                mMsgStatus = -1;
                break;
        }
    }

    public final int getMsgSkippedReason() {
        return mMsgSkippedReason;
    }

    public final void setMsgSkippedReason(int msgSkippedReason) {
        mMsgSkippedReason = msgSkippedReason;
    }

    /**
     * Accepts 0 through 5. Any other value is reported and not stored, so mMsgType keeps its
     * previous value, unlike setMsgStatus, which overwrites with -1.
     */
    @Override
    public final void setMsgType(int msgType) {
        if (msgType == 0
            || msgType == 1
            || msgType == 2
            || msgType == 3
            || msgType == 4
            || msgType == 5) {
            mMsgType = msgType;
        } else {
            RegexUtils.reportInvalidData("invalid Msg Type", msgType);
        }
    }

    /**
     * The id is checked with isAccountId and reported when it fails, but the assignment below is
     * not gated by that check. isValid applies its own recipient account check later.
     */
    public void setRecipientAccountId(String recipientAccount) {
        if (!RegexUtils.isAccountId(recipientAccount, false)) {
            RegexUtils.reportInvalidData("invalid Recipient Account", recipientAccount);
        }
        mRecipientAccountId = recipientAccount;
    }

    /**
     * The same pattern as setRecipientAccountId: an id that fails isAccountId is reported, and the
     * assignment is not gated by the check.
     */
    public final void setSenderAccountId(String senderAccount) {
        if (!RegexUtils.isAccountId(senderAccount, false)) {
            RegexUtils.reportInvalidData("invalid Sender Account", senderAccount);
        }
        mSenderAccountId = senderAccount;
    }

    public final void setAtAccounts(List<UserInfo> atAccounts) {
        mAtAccounts = atAccounts;
    }

    /**
     * set additionalMsg, will check content's effectiveness.
     *
     * @param addistionalMsg addistionalMsg
     */
    public void setAdditionalMsg(String addistionalMsg) {
        // Validity is judged by MessageDataManager.isValidContent rather than RegexUtils, and a
        // failing value is reported while the assignment stays ungated.
        if (!MessageDataManager.isValidContent(addistionalMsg, false)) {
            RegexUtils.reportInvalidData("invalid addistionalMsg");
        }
        mAdditionalMessage = addistionalMsg;
    }

    public final String getSenderAccountId() {
        return mSenderAccountId;
    }

    public final String getRecipientAccountId() {
        return mRecipientAccountId;
    }

    public final int getSendType() {
        return mSendType;
    }

    public final void setSendType(int sendType) {
        mSendType = sendType;
    }

    public boolean isCompressMedia() {
        return mIsCompressMedia;
    }

    public void setIsCompressMedia(boolean isCompressMedia) {
        mIsCompressMedia = isCompressMedia;
    }

    public boolean isCopyMedia() {
        return mIsCopyMedia;
    }

    public void setIsCopyMedia(boolean isCopyMedia) {
        mIsCopyMedia = isCopyMedia;
    }

    public final int getThreadMsgCount() {
        return mMessageCount;
    }

    public final void setThreadMsgCount(int messageCount) {
        mMessageCount = messageCount;
    }

    public final void setMessageUserInfos(List<MessageUserInfo> messageUserInfos) {
        this.mMessageUserInfoList = messageUserInfos;
    }

    public String getFtsOpInfo() {
        return mFtsOpInfo;
    }

    public void setFtsOpInfo(String ftsOpInfo) {
        mFtsOpInfo = ftsOpInfo;
    }

    @Override
    public String toString() {
        // Building this string can touch the filesystem through getFileLength and getFileName, and
        // it serializes the mentions through getJsonAtAccounts, so it costs more than a plain
        // field dump.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HwMessageData{");
        // The numeric ids are turned into strings so they can go through the same toSafeString
        // masking as the account fields.
        stringBuilder.append(" mThreadId = ").append(MoreStrings.toSafeString(getThreadId() + ""));
        stringBuilder.append(", mFileId = ").append(MoreStrings.toSafeString(getFileId() + ""));
        stringBuilder.append(", mMsgType = ").append(getMsgType());
        stringBuilder.append(", mMsgStatus = ").append(getMsgStatus());
        stringBuilder.append(", mMsgSkippedReason = ").append(getMsgSkippedReason());
        stringBuilder.append(", mRecipient = ").append(MoreStrings.toSafeString(getRecipient()));
        stringBuilder.append(", mReceiverInfos = ").append(getMessageUserInfos());
        stringBuilder.append(", mSenderAccountId = ").append(MoreStrings.toSafeString(getSenderAccountId()));
        stringBuilder.append(", mRecipientAccountId = ").append(MoreStrings.toSafeString(getRecipientAccountId()));
        stringBuilder.append(", mAdditionalMsg = ").append(MoreStrings.toSafeString(getAdditionalMsg()));

        stringBuilder.append(", mAtAccounts = ").append(getAtAccounts());
        stringBuilder.append(", mJsonAtAccounts = ").append(MoreStrings.toSafeString(getJsonAtAccounts()));

        stringBuilder.append(", mForwardMsgList = ").append(getForwardMessageInfoList());
        stringBuilder.append(", mFilePath = ").append(MoreStrings.toSafeString(getFilePath()));
        stringBuilder.append(", mFileName = ").append(MoreStrings.toSafeString(getFileName()));
        stringBuilder.append(", mFileLength = ").append(getFileLength());
        stringBuilder.append(", mFileDuration = ").append(getFileDuration());
        stringBuilder.append(", mFileSoundWave = ").append(getFileSoundWave());
        stringBuilder.append(", mFileNote = ").append(MoreStrings.toSafeString(getFileNote()));
        stringBuilder.append(", isHasForwardMtsInfo = ").append(isHasForwardMtsInfo);
        stringBuilder.append(", ").append(getShareInfo());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
