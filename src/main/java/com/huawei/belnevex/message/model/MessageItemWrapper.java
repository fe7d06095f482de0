/*
 * Copies a MessageItem's message fields into a MessageInfo from its constructor, mapping in the
 * opposite direction to MessageInfoWrapper. No file items are copied here.
 */
package com.huawei.belnevex.message.model;

import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocallshare.data.MessageInfo;

/**
 * MessageItemWrapper
 */
public class MessageItemWrapper extends MessageInfo {
    public MessageItemWrapper(MessageItem messageItem) {
        createMessageInfo(messageItem);
    }

    /**
     * Each setter takes the matching getter under the other type's naming. For example, getRead
     * feeds setReadState, getBody feeds setMsgContent and getPeerPhoneNum feeds
     * setRecvPhoneNumber.
     */
    private void createMessageInfo(MessageItem messageItem) {
        setId(messageItem.getId());
        setGlobalMsgId(messageItem.getGlobalMsgId());
        setAddress(messageItem.getAddress());
        setDate(messageItem.getDate());
        setReadState(messageItem.getRead());
        setStatus(messageItem.getStatus());
        setType(messageItem.getType());
        setMsgContent(messageItem.getBody());
        setDisplayAckStatus(messageItem.getDisplayStatus());
        setContentType(messageItem.getContentType());
        setThreadId(messageItem.getThreadId());
        setMsgOpt(messageItem.getMsgOpt());
        setSendTime(messageItem.getSentDate());
        setMsgServiceType(messageItem.getServiceType());
        setRecvAccountId(messageItem.getPeerAccountId());
        setRecvPhoneNumber(messageItem.getPeerPhoneNum());
    }
}
