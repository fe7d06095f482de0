/*
 * Builds a MessageItem from a MessageInfo in two steps. The constructor first copies the message's
 * own fields, then wraps each attached MessageFileInfo in a MessageFileInfoWrapper and adds it as
 * a file item.
 */
package com.huawei.belnevex.message.model;

import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;

import java.util.List;

/**
 * MessageInfoWrapper
 */
public class MessageInfoWrapper extends MessageItem {
    public MessageInfoWrapper(MessageInfo messageInfo) {
        createMessageItem(messageInfo);
        createMessageFileItem(messageInfo);
    }

    private void createMessageFileItem(MessageInfo messageInfo) {
        List<MessageFileInfo> messageFileInfoList = messageInfo.getMessageFileInfos();
        // A null or empty file list adds no file items and raises no error.
        if (messageFileInfoList == null || messageFileInfoList.isEmpty()) {
            return;
        }
        // Items are added one at a time in iteration order, so the file order of the source list
        // is kept.
        for (MessageFileInfo messageFileInfo : messageFileInfoList) {
            addMessageFileItem(new MessageFileInfoWrapper(messageFileInfo));
        }
    }

    /**
     * Some field names differ between the two types. The read state goes to setRead, msgContent to
     * the body, displayAckStatus to displayStatus and the send time to sentDate. The receiver
     * account and phone number go to the peer fields.
     */
    private void createMessageItem(MessageInfo messageInfo) {
        setId(messageInfo.getId());
        setGlobalMsgId(messageInfo.getGlobalMsgId());
        setAddress(messageInfo.getAddress());
        setDate(messageInfo.getDate());
        setRead(messageInfo.getReadState());
        setStatus(messageInfo.getStatus());
        setType(messageInfo.getType());
        setBody(messageInfo.getMsgContent());
        setErrorCode(messageInfo.getErrorCode());
        setDisplayStatus(messageInfo.getDisplayAckStatus());
        setContentType(messageInfo.getContentType());
        setThreadId(messageInfo.getThreadId());
        setMsgOpt(messageInfo.getMsgOpt());
        setSentDate(messageInfo.getSendTime());
        setServiceType(messageInfo.getMsgServiceType());
        setPeerAccountId(messageInfo.getRecvAccountId());
        setPeerPhoneNum(messageInfo.getRecvPhoneNumber());
    }
}
