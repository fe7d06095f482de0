/*
 * Describes one entry of a merged forward: text, sender and receiver AccountInfo, a service type
 * and a content type, file attachments, and nested ForwardMessageInfo values, so one entry can
 * carry a whole tree of forwarded messages. Fields are public, and the setters store references as
 * given. The two type setters are the exception: they accept only listed codes and fall back to a
 * default otherwise. MessageParams holds a list of these entries for a message.
 */
package com.huawei.caas.messages.rcsim.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.List;

/**
 * 多条合并转发消息
 *
 */
public class ForwardMessageInfo {
    public String mTextContent = null;
    // 主叫号码ID
    public AccountInfo mCallerAccountInfo = null;
    // 被叫号码ID
    public AccountInfo mCalleeAccountInfo = null;
    // 服务类型
    public int mServiceType = 181;
    // 消息类型
    public int mContentType = 1;
    // 文件信息
    public MessageFileContent mFileContent = null;
    // 文件信息列表
    public List<MessageFileContent> mFileContentList = null;
    // 合并消息
    public ForwardMessageInfo mForwardMessageInfo = null;
    // 合并消息列表
    public List<ForwardMessageInfo> mForwardMessageInfoList = null;
    // 消息发送的时间
    public long mMsgTime = 0;

    /**
     * 获取消息内容
     * @return String 消息内容
     */
    public String getTextContent() {
        return mTextContent;
    }

    /**
     * 设置消息内容
     * @param textContent 消息内容
     */
    public void setTextContent(String textContent) {
        this.mTextContent = textContent;
    }

    /**
     * 获取消息发送方账号ID(包含账号ID和phone)
     * @return AccountInfo 账号ID(包含账号ID和phone)
     */
    public AccountInfo getCallerAccountInfo() {
        return mCallerAccountInfo;
    }

    /**
     * 设置消息发送方账号ID(包含账号ID和phone)
     * @param callerAccountInfo 发送方账号ID(包含账号ID和phone)
     */
    public void setCallerAccountInfo(AccountInfo callerAccountInfo) {
        this.mCallerAccountInfo = callerAccountInfo;
    }

    /**
     * 获取消息接收方账号ID(包含账号ID和phone)
     * @return AccountInfo 账号ID(包含账号ID和phone)
     */
    public AccountInfo getCalleeAccountInfo() {
        return mCalleeAccountInfo;
    }

    /**
     * 设置消息接收方账号ID(包含账号ID和phone)
     * @param calleeAccountInfo 接收方账号ID(包含账号ID和phone)
     */
    public void setCalleeAccountInfo(AccountInfo calleeAccountInfo) {
        this.mCalleeAccountInfo = calleeAccountInfo;
    }

    /**
     * 设置消息服务类型，无效值时使用默认值181
     * @param serviceType 服务类型
     */
    public void setMsgServiceType(int serviceType) {
        // Codes 181 through 186 are kept, and anything else overwrites the field with 181 even if
        // a valid code was stored before; for example, setMsgServiceType(183) followed by
        // setMsgServiceType(190) leaves 181.
        switch (serviceType) {
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
                this.mServiceType = serviceType;
                break;
            default:
                this.mServiceType = 181;
                break;
        }
    }

    /**
     * 获取消息服务类型
     * @return int 服务类型
     */
    public int getMsgServiceType() {
        return mServiceType;
    }

    /**
     * 设置消息内容类型，无效值时使用默认值1
     * @param contentType 消息内容类型
     */
    public void setMsgContentType(int contentType) {
        // Accepted codes are 1 to 7 and 11 to 13. Values 8, 9, 10 or any other value reset the
        // field to 1, unlike MessageParams.setMsgContentType, which keeps the old value and only
        // reports.
        switch (contentType) {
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
                this.mContentType = contentType;
                break;
            default:
                this.mContentType = 1;
                break;
        }
    }

    /**
     * 获取消息内容类型
     * @return int 消息内容类型
     */
    public int getMsgContentType() {
        return mContentType;
    }

    /**
     * 设置文件消息内容
     * @param fileContent 文件消息内容
     */
    public void setFileContent(MessageFileContent fileContent) {
        this.mFileContent = fileContent;
    }

    /**
     * 获取文件消息内容
     * @return MessageFileContent 文件消息内容
     */
    public MessageFileContent getFileContent() {
        return mFileContent;
    }

    /**
     * 设置文件信息列表
     * @param fileContentList 文件信息列表
     */
    public void setFileContentList(List<MessageFileContent> fileContentList) {
        // Stored by reference like the other list setters, and null is accepted and kept.
        this.mFileContentList = fileContentList;
    }

    /**
     * 获取文件信息列表
     * @return 文件消息列表
     */
    public List<MessageFileContent> getFileContentList() {
        return mFileContentList;
    }

    /**
     * 设置合并消息
     * @param forwardMessageInfo 合并消息
     */
    public void setForwardMessageInfo(ForwardMessageInfo forwardMessageInfo) {
        // Stores the reference, not a copy, so later changes made through the caller's object are
        // visible in this entry.
        this.mForwardMessageInfo = forwardMessageInfo;
    }

    /**
     * 获取合并消息
     * @return ForwardMessageInfo 合并消息
     */
    public ForwardMessageInfo getForwardMessageInfo() {
        return mForwardMessageInfo;
    }

    /**
     * 设置合并消息列表
     * @param forwardMessageInfoList 合并消息列表
     */
    public void setForwardMessageInfoList(List<ForwardMessageInfo> forwardMessageInfoList) {
        // The list is kept by reference, so adding to it afterwards changes this entry's content.
        this.mForwardMessageInfoList = forwardMessageInfoList;
    }

    /**
     * 获取合并消息列表
     * @return List<ForwardMessageInfo> 合并消息列表
     */
    public List<ForwardMessageInfo> getForwardMessageInfoList() {
        return mForwardMessageInfoList;
    }

    /**
     * 获取消息发送的时间
     * @return long 消息发送的时间
     */
    public long getMsgTime() {
        return mMsgTime;
    }

    /**
     * 设置消息发送的时间
     * @param msgTime 消息发送的时间
     */
    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    /**
     * Only the text goes through MoreStrings.toSafeString. The nested AccountInfo,
     * MessageFileContent and ForwardMessageInfo values print through their own toString, so the
     * output grows with the depth of the forwarded tree.
     */
    @Override
    public String toString() {
        return "ForwardMessageInfo{" + ", mTextContent = " + MoreStrings.toSafeString(mTextContent)
                + ", mCallerAccountInfo = "
                + mCallerAccountInfo + ", mCalleeAccountInfo = " + mCalleeAccountInfo + ", mServiceType = "
                + mServiceType + ", mContentType = " + mContentType + ", mFileContent = " + mFileContent
                + ", mFileContentList = " + mFileContentList + ", mForwardMessageInfo = " + mForwardMessageInfo
                + ", mForwardMessageInfoList = " + mForwardMessageInfoList + ", mMsgTime = " + mMsgTime + '}';
    }
}
