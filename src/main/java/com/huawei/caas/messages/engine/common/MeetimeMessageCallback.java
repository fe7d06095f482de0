package com.huawei.caas.messages.engine.common;

import android.os.Bundle;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.im.HwMessageData;

import java.util.List;

/**
 * The app's say in IM traffic: whether to block a message it sends or receives, whether it
 * inserts a message itself (and with which data), duplicate checks and the stranger check before a
 * message is stored.
 */
public interface MeetimeMessageCallback {
    boolean blockSendMessage(MessageParams msgParams);

    boolean blockSendMtsMessage(List<HwMessageData> mtsMessageList);

    boolean blockReceiveMessage(Bundle info);

    boolean shouldAppInsertRecvMessage(HwMessageData msgData);

    HwMessageData getInsertRecvMessageData(HwMessageData msgData);

    boolean shouldAppInsertSentMessage(HwMessageData msgData);

    HwMessageData getInsertSentMessageData(HwMessageData msgData);

    int duplicateMessage(MessageParams msgParams);

    int duplicateMtsMessage(Bundle info);

    int beforeMsgInsertDb(Bundle info);
}
