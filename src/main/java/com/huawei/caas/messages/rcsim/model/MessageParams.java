/*
 * Collects what describes one message: phone numbers, type codes, text, file attachments,
 * @-mentions, caller and callee accounts, a batch recipient list, forwarded entries, and
 * identifiers such as the global ID, local ID and server sequence. Most setters store values as
 * given. The three type setters and setRecipientDevType accept only listed codes; otherwise they
 * call RegexUtils.reportInvalidData and keep the previous value. setTextContent checks the text
 * only while the content type is 1, so the order of those two calls decides whether the check
 * runs.
 */
package com.huawei.caas.messages.rcsim.model;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

import java.util.List;

/**
 * 消息包含的参数
 *
 */
public class MessageParams {
    public String mSenderPhoneNumber = null;
    public String mRecipientPhoneNumber = null;
    /**
     * Starts at 3, one of the three codes setRecipientDevType accepts.
     */
    public int mRecipientDevType = 3;
    /**
     * Starts at 1, and setMsgOptionType keeps the current value when given an unlisted code.
     */
    public int mMessageOption = 1;
    /**
     * Starts at 181 and, unlike in ForwardMessageInfo, stays at its last accepted value when an
     * invalid code arrives.
     */
    public int mServiceType = 181;
    /**
     * Starts at 1, which makes setTextContent validate text until another accepted content type is
     * set.
     */
    public int mContentType = 1;
    public String mTextContent = null;
    public MessageFileContent mFileContent = null;
    /**
     * Lists and nested objects in this class are held by reference, and the setters never copy
     * them.
     */
    public List<MessageFileContent> mFileContentList = null;
    // 群聊@列表
    public List<GroupAtPart> mGroupAtPartListContents = null;
    // 主叫号码ID
    public AccountInfo mCallerAccountInfo = null;
    // 被叫号码
    public AccountInfo mCalleeAccountInfo = null;
    /**
     * Kept by reference, and each AccountInfo in it prints through its own toString in this
     * class's toString.
     */
    public List<AccountInfo> mBatchCalleeList = null;
    // 消息id
    public String mGlobalMsgId = null;
    // 引用消息的全局ID
    public String mRefGlobalMsgId = null;
    public List<ForwardMessageInfo> mForwardMessageInfoList = null;
    // 显示状态
    public int mMsgDisplayEnable = 0;
    // 本地消息ID
    public long mMsgId = -1;
    // 送达回执开关
    public int mMsgDeliveryEnable = 0;
    // 消息的发送方
    public String mSender = null;
    // 消息发送所在的群聊ID
    public String mMsgGroupId = null;
    // 消息发送的时间
    public long mMsgTime = 0;
    // 消息服务器中的seq
    public long mMsgSeq = -1;

    /**
     * 获取群发的账号列表
     * @return List<AccountInfo> 群发的账号列表
     */
    public final List<AccountInfo> getBatchCalleeList() {
        return mBatchCalleeList;
    }

    /**
     * 获取消息接收方账号ID(包含账号ID和phone)
     * @return AccountInfo 账号ID(包含账号ID和phone)
     */
    public AccountInfo getCalleeAccountInfo() {
        return mCalleeAccountInfo;
    }

    /**
     * 获取消息发送方账号ID(包含账号ID和phone)
     * @return AccountInfo 账号ID(包含账号ID和phone)
     */
    public AccountInfo getCallerAccountInfo() {
        return mCallerAccountInfo;
    }

    /**
     * 获取消息是否需要送达回执
     * @return int 消息是否需要送达回执
     */
    public final int getDeliveryEnable() {
        return mMsgDeliveryEnable;
    }

    /**
     * 获取消息本地显示状态
     * @return int 消息本地显示状态
     */
    public final int getDisplayState() {
        return mMsgDisplayEnable;
    }

    /**
     * 获取文件消息内容
     * @return MessageFileContent 文件消息内容
     */
    public MessageFileContent getFileContent() {
        return mFileContent;
    }

    /**
     * 获取文件信息列表
     * @return List<MessageFileContent> 文件信息列表
     */
    public List<MessageFileContent> getFileContentList() {
        return mFileContentList;
    }

    /**
     * 获取合并消息列表
     * @return List<ForwardMessageInfo> 合并消息列表
     */
    public List<ForwardMessageInfo> getForwardMessageInfoList() {
        return mForwardMessageInfoList;
    }

    /**
     * 获取消息ID
     * @return String 消息ID
     */
    public String getGlobalMsgId() {
        return mGlobalMsgId;
    }

    /**
     * 获取群聊@列表
     * @return List<GroupAtPart> 群聊@列表
     */
    public List<GroupAtPart> getGroupAtPartList() {
        return mGroupAtPartListContents;
    }

    /**
     * 获取消息类型
     * @return int 消息类型
     */
    public final int getMsgContentType() {
        return mContentType;
    }

    /**
     * 获取消息发送所在的群聊ID
     * @return String 消息发送所在的群聊ID
     */
    public final String getMsgGroupId() {
        return mMsgGroupId;
    }

    /**
     * 获取消息的ID
     * @return long 消息的ID
     */
    public final long getMsgId() {
        return mMsgId;
    }

    /**
     * 获取消息操作类型
     * @return int 消息操作类型
     */
    public final int getMsgOptionType() {
        return mMessageOption;
    }

    /**
     * 获取消息的序列号
     * @return long 消息的序列号
     */
    public final long getMsgSeq() {
        return mMsgSeq;
    }

    /**
     * 获取消息服务类型
     * @return int 消息服务类型
     */
    public final int getMsgServiceType() {
        return mServiceType;
    }

    /**
     * 获取消息发送的时间
     * @return long 消息发送的时间
     */
    public final long getMsgTime() {
        return mMsgTime;
    }

    /**
     * 获取接收设备类型
     * @return int 消息发往的设备标识
     */
    public final int getRecipientDevType() {
        return mRecipientDevType;
    }

    /**
     * 获取消息接收方电话号码
     * @return String 消息接收方电话号码
     */
    public final String getRecipientPhoneNumber() {
        return mRecipientPhoneNumber;
    }

    /**
     * 获取引用消息的全局ID
     * @return String 引用消息的全局ID
     */
    public String getRefGlobalMsgId() {
        return mRefGlobalMsgId;
    }

    /**
     * 获取消息的发送方
     * @return String 消息的发送方
     */
    public final String getSender() {
        return mSender;
    }

    /**
     * 获取消息发送方电话号码
     * @return String 消息发送方电话号码
     */
    public final String getSenderPhoneNumber() {
        return mSenderPhoneNumber;
    }

    /**
     * 获取文本消息内容
     * @return String 文本消息内容
     */
    public final String getTextContent() {
        return mTextContent;
    }

    /**
     * 设置群发的账号列表
     * @param batchCalleeList 群发的账号列表
     */
    public final void setBatchCalleeList(List<AccountInfo> batchCalleeList) {
        // The list is kept by reference, and null is allowed.
        this.mBatchCalleeList = batchCalleeList;
    }

    /**
     * 设置消息接收方账号ID(包含账号ID和phone)
     * @param calleeAccountInfo 接收方账号ID(包含账号ID和phone)
     */
    public void setCalleeAccountInfo(AccountInfo calleeAccountInfo) {
        this.mCalleeAccountInfo = calleeAccountInfo;
    }

    /**
     * 设置消息发送方账号ID(包含账号ID和phone)
     * @param callerAccountInfo 发送方账号ID(包含账号ID和phone)
     */
    public void setCallerAccountInfo(AccountInfo callerAccountInfo) {
        this.mCallerAccountInfo = callerAccountInfo;
    }

    /**
     * 设置消息是否需要送达回执
     * @param deliveryEnable 是否需要送达回执
     */
    public final void setDeliveryEnable(int deliveryEnable) {
        this.mMsgDeliveryEnable = deliveryEnable;
    }

    /**
     * 设置消息本地显示状态
     * @param displayStatus 消息本地显示状态
     */
    public final void setDisplayEnable(int displayStatus) {
        // Any int is stored, with no list of accepted values as the type setters have.
        this.mMsgDisplayEnable = displayStatus;
    }

    /**
     * 设置文件消息内容
     * @param filePath 文件路径
     * @param fileName 文件名
     * @param duration 时长
     * @param fileSoundWave 语音文件采样数据
     * @param note 文件描述
     */
    public void setFileContent(String filePath, String fileName, int duration, String fileSoundWave, String note) {
        // Creates the holder only when absent. An object stored earlier, including one passed to
        // setFileContent(MessageFileContent), is therefore modified in place, and the caller's
        // reference sees the change.
        if (mFileContent == null) {
            mFileContent = new MessageFileContent();
        }
        // Only these five fields are overwritten; the URL, size, dimensions, thumbnail and the
        // rest keep whatever values the holder already had.
        mFileContent.setFilePath(filePath);
        mFileContent.setFileName(fileName);
        mFileContent.setFileDuration(duration);
        mFileContent.setFileSoundWave(fileSoundWave);
        mFileContent.setFileNote(note);
    }

    /**
     * 设置文件，视频文件或者音频文件
     * @param fileContent 文件，视频文件或者音频文件.
     */
    public void setFileContent(MessageFileContent fileContent) {
        // Replaces the holder. Null is allowed and makes a later five-argument call create a fresh
        // one.
        this.mFileContent = fileContent;
    }

    /**
     * 设置文件信息列表.
     * @param fileContentList 文件信息列表.
     */
    public void setFileContentList(List<MessageFileContent> fileContentList) {
        this.mFileContentList = fileContentList;
    }

    /**
     * 设置合并消息列表
     * @param forwardMessageInfoList 合并消息列表
     */
    public void setForwardMessageInfoList(List<ForwardMessageInfo> forwardMessageInfoList) {
        this.mForwardMessageInfoList = forwardMessageInfoList;
    }

    /**
     * 设置消息ID
     * @param globalMsgID 消息ID
     */
    public void setGlobalMsgId(String globalMsgID) {
        // Stores the value as given, with no format check, unlike the type setters.
        this.mGlobalMsgId = globalMsgID;
    }

    /**
     * 设置群聊@信息列表
     * @param mGroupAtPartList 群聊@信息列表
     */
    public void setGroupAtPartList(List<GroupAtPart> mGroupAtPartList) {
        // Stored by reference, so the GroupAtPart entries are not copied.
        this.mGroupAtPartListContents = mGroupAtPartList;
    }

    /**
     * 设置消息类型，无效值只上报，不修改
     * @param msgType 消息类型
     */
    public final void setMsgContentType(int msgType) {
        // Accepts the same codes as ForwardMessageInfo, 1 to 7 and 11 to 13. For any other code,
        // such as 9, the call reports and leaves the previous code, so setMsgContentType(2)
        // followed by setMsgContentType(9) leaves 2.
        switch (msgType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
            case 13:
                this.mContentType = msgType;
                break;
            default:
                // reportInvalidData receives a label and the rejected value boxed as an Integer.
                RegexUtils.reportInvalidData("invalid contentType", Integer.valueOf(msgType));
                break;
        }
    }

    /**
     * 设置消息发送的群聊ID
     * @param msgGroupId 消息发送的群聊ID
     */
    public final void setMsgGroupId(String msgGroupId) {
        this.mMsgGroupId = msgGroupId;
    }

    /**
     * 设置消息的ID
     * @param msgId 消息的ID
     */
    public final void setMsgId(long msgId) {
        // Any long is stored, including -1, the default.
        this.mMsgId = msgId;
    }

    /**
     * 设置消息操作类型，无效值只上报，不修改
     * @param msgOptionType 消息操作类型
     */
    public final void setMsgOptionType(int msgOptionType) {
        // Accepted codes are 1, 2, 3, 4, 6, 8, 9, 11 and 12. Values such as 5, 7 and 10 are
        // reported and leave mMessageOption unchanged, for example at its default 1.
        switch (msgOptionType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
                this.mMessageOption = msgOptionType;
                break;
            default:
                RegexUtils.reportInvalidData("invalid operationType", Integer.valueOf(msgOptionType));
                break;
        }
    }

    /**
     * 设置消息的序列号
     * @param msgSeq 消息的序列号
     */
    public final void setMsgSeq(long msgSeq) {
        this.mMsgSeq = msgSeq;
    }

    /**
     * 设置消息服务类型，无效值只上报，不修改
     * @param msgType 消息服务类型
     */
    public final void setMsgServiceType(int msgType) {
        // Codes 181 to 186 are kept; anything else is reported, and the field keeps its earlier
        // value rather than falling back to 181.
        switch (msgType) {
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
                this.mServiceType = msgType;
                break;
            default:
                RegexUtils.reportInvalidData("invalid serviceType", Integer.valueOf(msgType));
                break;
        }
    }

    /**
     * 设置消息发送的时间
     * @param msgTime 消息发送的时间
     */
    public final void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /**
     * 设置消息发送的设备标识
     * @param recipientDevType 消息发送的设备标识
     */
    public final void setRecipientDevType(int recipientDevType) {
        // Only 1, 2 and 3 are accepted; for example, setRecipientDevType(0) reports and leaves the
        // default 3.
        if (recipientDevType == 1 || recipientDevType == 2
                || recipientDevType == 3) {
            this.mRecipientDevType = recipientDevType;
        } else {
            RegexUtils.reportInvalidData("invalid RecipientDevType", Integer.valueOf(recipientDevType));
        }
    }

    /**
     * 设置消息接收方电话号码
     * @param recipientPhoneNumber 消息接收方电话号码
     */
    public final void setRecipientPhoneNumber(String recipientPhoneNumber) {
        this.mRecipientPhoneNumber = recipientPhoneNumber;
    }

    /**
     * 设置引用消息的全局ID
     * @param refGlobalMsgId 引用消息的全局ID
     */
    public void setRefGlobalMsgId(String refGlobalMsgId) {
        this.mRefGlobalMsgId = refGlobalMsgId;
    }

    /**
     * 设置消息的发送方
     * @param sender 消息的发送方
     */
    public final void setSender(String sender) {
        this.mSender = sender;
    }

    /**
     * 设置消息发送方电话号码
     * @param senderPhoneNumber 消息发送方电话号码
     */
    public final void setSenderPhoneNumber(String senderPhoneNumber) {
        this.mSenderPhoneNumber = senderPhoneNumber;
    }

    /**
     * 设置文本消息内容，文本消息时校验内容，无效内容只上报
     * @param content 需要发送的消息文本内容
     */
    public final void setTextContent(String content) {
        // The check runs only while mContentType is 1. Calling setMsgContentType(2) first skips
        // it, while calling that after this method means the text was already checked as type 1.
        if (mContentType == 1 && !RegexUtils.isValidContent(null, content, false)) {
            RegexUtils.reportInvalidData("invalid content");
        }
        // The text is stored whether or not the check passed, so rejected text is kept after being
        // reported.
        this.mTextContent = content;
    }

    /**
     * Phone numbers and the group ID go through MoreStrings.maskPhoneNumber, and the other strings
     * go through toSafeString, except mGlobalMsgId, which prints as is. Nested lists and objects
     * print through their own toString, and mCalleeAccountInfo is not part of the output.
     */
    @Override
    public String toString() {
        return "MessageParams{" + ", mGlobalMsgId = " + mGlobalMsgId + ", mMsgGroupId = "
                + MoreStrings.maskPhoneNumber(mMsgGroupId) + ", mRecipientPhoneNumber = "
                + MoreStrings.maskPhoneNumber(mRecipientPhoneNumber)
                + ", mRefGlobalMsgId = " + MoreStrings.toSafeString(mRefGlobalMsgId) + ", mSender = "
                + MoreStrings.toSafeString(mSender)
                + ", mSenderPhoneNumber = " + MoreStrings.maskPhoneNumber(mSenderPhoneNumber) + ", mTextContent = "
                + MoreStrings.toSafeString(mTextContent) + ", mBatchCalleeList = " + mBatchCalleeList
                + ", mCallerAccountInfo = "
                + mCallerAccountInfo + ", mContentType = " + mContentType + ", mFileContent = " + mFileContent
                + ", mFileContentList = " + mFileContentList + ", mForwardMessageInfoList = " + mForwardMessageInfoList
                + ", mGroupAtPartListContents = " + mGroupAtPartListContents + ", mMessageOption = " + mMessageOption
                + ", mMsgId = " + mMsgId + ", mMsgDeliveryEnable = " + mMsgDeliveryEnable + ", mMsgSeq = " + mMsgSeq
                + ", mMsgTime = " + mMsgTime + ", mMsgDisplayEnable = " + mMsgDisplayEnable + ", mServiceType = "
                + mServiceType + ", mRecipientDevType = " + mRecipientDevType + '}';
    }
}
