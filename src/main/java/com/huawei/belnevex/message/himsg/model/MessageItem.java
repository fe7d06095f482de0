/*
 * Holds one chat message as public mutable fields with matching getters and setters: ids, thread,
 * peer and local addresses, timestamps, body, quote, comment and share data, and read and delivery
 * flags. Attached media live in mMessageFileItems. addMessageFileItem appends a field-by-field
 * copy of an item, getFirstMessageFileItem picks or creates the first entry and caches it, and
 * setMessageFileItems swaps the list and drops that cache. Because the fields are public, writes
 * that bypass the setters, such as assigning mMessageFileItems directly, skip that cache reset.
 */
package com.huawei.belnevex.message.himsg.model;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageItem implements Cloneable {
    /**
     * Tag passed to Logger when clone fails.
     */
    public static final String TAG = "MessageItem";

    /**
     * 消息唯一索引
     */
    public long mId;

    /**
     * 消息会话索引; 通过会话列表将消息归类到相同的会话列表
     */
    public long mThreadId;

    /**
     * 收件箱信息--存放消息对方的地址信息，比如手机号码，帐号id
     */
    public String mAddress;

    public String mPeerAccountId;

    public String mPeerPhoneNum;

    /**
     * 发件箱信息--存放消息自身的地址信息，比如手机号码，帐号id
     */
    public String mLocalAddress;

    public String mLocalAccountId;

    public String mLocalPhoneNum;

    public int mMsgOpt;

    /**
     * 会话类型（群聊、单聊、公众号等）
     */
    public int mThreadType;

    /**
     * 消息发送时间（最好包含毫秒值）
     */
    public long mSentDate;

    /**
     * 消息接收时间（最好包含毫秒值）
     */
    public long mDate;

    /**
     * 消息内容类型，比如普通消息、音视频通话、提醒消息等
     */
    public int mContentType;

    /**
     * 消息文本内容
     */
    public String mBody;

    /**
     * 回复消息中被回复消息的全局唯一标识
     */
    public String mQuotedGlobalMsgId;

    /**
     * 回复消息中被回复消息对象的信息
     */
    public MessageItem mQuotedMessageItem;

    /**
     * 评论消息内容
     */
    public String mCommentBody;

    /**
     * 消息多媒体文件相关信息
     */
    public MessageFileItem mFirstMessageFileItem;

    /**
     * 消息多媒体文件集信息
     */
    public List<MessageFileItem> mMessageFileItems;

    /**
     * 分享卡片内容
     */
    public String mShareUrl;

    public String mShareTitle;

    /**
     *
     * 消息类型（收件箱、发件箱、草稿箱、发送中的消息、群消息引导等）
     */
    public int mType;

    /**
     * 消息已读状态
     */
    public int mRead;

    /**
     * 消息查看状态
     */
    public int mSeen;

    /**
     * 后台决定消息是否在客户端显示
     */
    public int mDisplayStatus;

    /**
     * 协议版本
     */
    public int mProtocol;

    /**
     * 消息会话序号
     */
    public int mMsgSeq;

    /**
     * 业务化消息类型
     */
    public int mMessageServiceType;

    /**
     * 全局唯一的消息 id
     */
    public String mGlobalMsgId;

    /**
     * 群会话时的艾特用户列表
     */
    public List<String> mAddressedMembersList;

    /**
     * 消息状态
     */
    public int mStatus;

    /**
     * 发送错误码
     */
    public int mErrorCode;

    /**
     * 单聊时对方是否已经收到消息
     */
    public boolean mIsDeliveryed;

    /**
     * 群聊时对方是否已经查看过
     */
    public boolean mIsDisplayed;

    /**
     * The file list starts empty rather than null, so addMessageFileItem and
     * getFirstMessageFileItem use it without null checks. mAddressedMembersList is not set here
     * and stays null until setAddressedMembersList is called.
     */
    public MessageItem() {
        mFirstMessageFileItem = null;
        mMessageFileItems = new ArrayList<>();
        mIsDeliveryed = false;
        mIsDisplayed = false;
    }

    /***
     * 添加多媒体文件信息
     *
     * @param messageFileItem  多媒体文件信息
     */
    public void addMessageFileItem(MessageFileItem messageFileItem) {
        // A null item is ignored silently, and the list is left unchanged.
        if (messageFileItem == null) {
            return;
        }
        // Stores a new item filled through the setters rather than the caller's object, so later
        // setter calls on the argument do not change the stored entry.
        MessageFileItem tempItem = new MessageFileItem();
        tempItem.setId(messageFileItem.getId());
        // The message id comes from this message at call time, not from the argument. For example,
        // an item added while mId is 0 keeps 0 even if setId(42) is called afterwards.
        tempItem.setMessageId(getId());
        tempItem.setFileLocalPath(messageFileItem.getFileLocalPath());
        tempItem.setFileUrl(messageFileItem.getFileUrl());
        tempItem.setMediaKeyId(messageFileItem.getMediaKeyId());
        tempItem.setFileName(messageFileItem.getFileName());
        tempItem.setFileSize(messageFileItem.getFileSize());
        tempItem.setFileDuration(messageFileItem.getFileDuration());
        tempItem.setFileSoundWave(messageFileItem.getFileSoundWave());
        tempItem.setFileWidth(messageFileItem.getFileWidth());
        tempItem.setFileHeight(messageFileItem.getFileHeight());
        tempItem.setThumbLocalPath(messageFileItem.getThumbLocalPath());
        tempItem.setThumbUrl(messageFileItem.getThumbUrl());
        tempItem.setThumbWidth(messageFileItem.getThumbWidth());
        tempItem.setThumbHeight(messageFileItem.getThumbHeight());
        tempItem.setLatitude(messageFileItem.getLatitude());
        tempItem.setLongitude(messageFileItem.getLongitude());
        tempItem.setLocationTitle(messageFileItem.getLocationTitle());
        tempItem.setTransferStatus(messageFileItem.getTransferStatus());
        tempItem.setGlobalTransferId(messageFileItem.getGlobalTransferId());
        tempItem.setChildrenFiles(messageFileItem.getChildrenFiles());
        tempItem.setPlayTime(messageFileItem.getPlayTime());
        tempItem.setPlayState(messageFileItem.getPlayState());
        tempItem.setFileDisplayIndex(messageFileItem.getFileDisplayIndex());
        tempItem.setFileMediaType(messageFileItem.getFileMediaType());
        tempItem.setFileAesKey(messageFileItem.getFileAesKey());
        // If getFirstMessageFileItem already inserted a placeholder into an empty list, this item
        // becomes index 1, and the cached first item is still the placeholder.
        mMessageFileItems.add(tempItem);
    }

    public String getAddress() {
        return mAddress;
    }

    public List<String> getAddressedMembersList() {
        return mAddressedMembersList;
    }

    public String getBody() {
        return mBody;
    }

    public String getCommentBody() {
        return mCommentBody;
    }

    public int getContentType() {
        return mContentType;
    }

    public long getDate() {
        return mDate;
    }

    public int getDisplayStatus() {
        return mDisplayStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /***
     * 获取第一个多媒体文件
     *
     * @return 第一个多媒体文件
     */
    public MessageFileItem getFirstMessageFileItem() {
        // The first file item is cached on first use and returned from then on, until
        // setMessageFileItems puts in a different list.
        if (mFirstMessageFileItem != null) {
            return mFirstMessageFileItem;
        }
        // With no files, a blank item is created and appended, so this getter grows the list from
        // 0 to 1 entries. Later calls return that same placeholder.
        if (mMessageFileItems.isEmpty()) {
            mFirstMessageFileItem = new MessageFileItem();
            mMessageFileItems.add(mFirstMessageFileItem);
        } else {
            // Otherwise the entry at index 0 is cached. Replacing index 0 through the list
            // returned by getMessageFileItems does not refresh this cache.
            mFirstMessageFileItem = mMessageFileItems.get(0);
        }
        return mFirstMessageFileItem;
    }

    public String getGlobalMsgId() {
        return mGlobalMsgId;
    }

    public long getId() {
        return mId;
    }

    public String getLocalAccountId() {
        return mLocalAccountId;
    }

    public String getLocalAddress() {
        return mLocalAddress;
    }

    public String getLocalPhoneNum() {
        return mLocalPhoneNum;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes to it are changes to this
     * message's files.
     */
    public List<MessageFileItem> getMessageFileItems() {
        return mMessageFileItems;
    }

    public int getMsgOpt() {
        return mMsgOpt;
    }

    public String getPeerAccountId() {
        return mPeerAccountId;
    }

    public String getPeerPhoneNum() {
        return mPeerPhoneNum;
    }

    public int getProtocol() {
        return mProtocol;
    }

    public String getQuotedGlobalMsgId() {
        return mQuotedGlobalMsgId;
    }

    public MessageItem getQuotedMessageItem() {
        return mQuotedMessageItem;
    }

    public int getRead() {
        return mRead;
    }

    public int getSeen() {
        return mSeen;
    }

    public long getSentDate() {
        return mSentDate;
    }

    /**
     * Reads mMsgSeq, which setMsgSeq writes.
     */
    public int getSeq() {
        return mMsgSeq;
    }

    /**
     * Reads mMessageServiceType, which setServiceType writes.
     */
    public int getServiceType() {
        return mMessageServiceType;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public int getThreadType() {
        return mThreadType;
    }

    public int getType() {
        return mType;
    }

    public boolean isDeliveryed() {
        return mIsDeliveryed;
    }

    public boolean isDisplayed() {
        return mIsDisplayed;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setAddressedMembersList(List<String> addressedList) {
        this.mAddressedMembersList = addressedList;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setCommentBody(String commentBody) {
        this.mCommentBody = commentBody;
    }

    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public void setDeliveryed(boolean deliveryed) {
        this.mIsDeliveryed = deliveryed;
    }

    public void setDisplayStatus(int displayStatus) {
        this.mDisplayStatus = displayStatus;
    }

    public void setDisplayed(boolean displayed) {
        this.mIsDisplayed = displayed;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setGlobalMsgId(String globalMsgId) {
        this.mGlobalMsgId = globalMsgId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setLocalAccountId(String localAccountId) {
        this.mLocalAccountId = localAccountId;
    }

    public void setLocalAddress(String localAddress) {
        this.mLocalAddress = localAddress;
    }

    public void setLocalPhoneNum(String localPhoneNum) {
        this.mLocalPhoneNum = localPhoneNum;
    }

    public void setMessageFileItems(List<MessageFileItem> messageItems) {
        // A null argument is ignored, so the previous list and the cached first item both stay in
        // place.
        if (messageItems == null) {
            return;
        }
        // The caller's list is kept by reference, and addMessageFileItem will append to it.
        this.mMessageFileItems = messageItems;
        // Clearing the cache makes the next getFirstMessageFileItem read index 0 of the new list,
        // or add a placeholder to it if it is empty.
        this.mFirstMessageFileItem = null;
    }

    public void setMsgOpt(int msgOpt) {
        this.mMsgOpt = msgOpt;
    }

    public void setMsgSeq(int msgSeq) {
        mMsgSeq = msgSeq;
    }

    public void setPeerAccountId(String peerAccountId) {
        this.mPeerAccountId = peerAccountId;
    }

    public void setPeerPhoneNum(String peerPhoneNum) {
        this.mPeerPhoneNum = peerPhoneNum;
    }

    public void setProtocol(int protocol) {
        this.mProtocol = protocol;
    }

    public void setQuotedGlobalMsgId(String quotedGlobalMsgId) {
        this.mQuotedGlobalMsgId = quotedGlobalMsgId;
    }

    public void setQuotedMessageItem(MessageItem quotedMessageItem) {
        this.mQuotedMessageItem = quotedMessageItem;
    }

    public void setRead(int read) {
        this.mRead = read;
    }

    public void setSeen(int seen) {
        this.mSeen = seen;
    }

    public void setSentDate(long sentDate) {
        this.mSentDate = sentDate;
    }

    public void setServiceType(int serviceType) {
        mMessageServiceType = serviceType;
    }

    public void setShareTitle(String shareTitle) {
        this.mShareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    public void setThreadType(int threadType) {
        this.mThreadType = threadType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public MessageItem clone() {
        // Fallback result if cloning fails or returns an unexpected type. It is a default item
        // with an empty file list.
        MessageItem returnObj = new MessageItem();
        try {
            // Object.clone copies each field value as is. The copy therefore shares
            // mMessageFileItems, the cached first file item, mQuotedMessageItem and
            // mAddressedMembersList with the source, and adding a file to one adds it to both.
            Object localObjClone = super.clone();
            if (localObjClone instanceof MessageItem) {
                returnObj = (MessageItem) localObjClone;
            }
        } catch (CloneNotSupportedException e) {
            // The failure is logged and not rethrown, so the caller receives the blank default
            // item instead of an exception.
            Logger.error(true, TAG, "clone failed");
        }
        return returnObj;
    }
}
