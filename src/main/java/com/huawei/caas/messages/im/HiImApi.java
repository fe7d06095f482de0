package com.huawei.caas.messages.im;

import android.os.Bundle;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.usp.UspLog;

/**
 * Static entry to the IM module for the other SDK services (MTS, user, story): send, revoke,
 * insert notices and the listener types HiImCallback and HiImMessageController report to. Each
 * call needs HiImManager to be initialised; before that it is logged and dropped.
 */
public class HiImApi {
    private static final String TAG = "HiImApi";

    /** Legacy (board) send results: message id, type and global message id. */
    public interface OnMessageSentListener {
        void onMessageSent(long msgId, int type, String globalMsgId);

        void onMessageSendFailed(long msgId, int type, String globalMsgId);
    }

    /** Legacy (board) received message: sender, type and message. */
    public interface OnMessageReceivedListener {
        void onMessageReceived(String from, int type, Bundle message);
    }

    /** Send results of a service type's messages. */
    public interface OnNewMessageSentListener {
        void onMessageSent(MessageParams messageParams, int response);

        void onMessageSendFailed(MessageParams messageParams, int response);

        void onFileSendInProgress(long msgId, String fileName, int total, int progress);
    }

    /** Received messages of a service type: sender and message. */
    public interface OnNewMessageReceivedListener {
        void onMessageReceived(String from, Bundle message);
    }

    private HiImApi() {
    }

    private static HiImManager manager(String action) {
        HiImManager manager = HiImManager.get();
        if (manager == null) {
            UspLog.e(TAG, action + ", IM manager not initialised");
        }
        return manager;
    }

    public static void sendMessage(long msgId, String recipient, MessageParams params) {
        HiImManager manager = manager("sendMessage");
        if (manager != null) {
            manager.sendMessage(msgId, recipient, params);
        }
    }

    public static void revokeMessage(long msgId, String recipient, MessageParams params) {
        HiImManager manager = manager("revokeMessage");
        if (manager != null) {
            manager.revokeMessage(msgId, recipient, params);
        }
    }

    /** The app stored the message with this sequence; the IM module may go on with the next. */
    public static void notifyMsgInsertDb(long msgSeq) {
        HiImManager manager = manager("notifyMsgInsertDb");
        if (manager != null) {
            manager.onMsgInsertToDb(msgSeq);
        }
    }

    public static void setOnNewMessageReceivedListener(int serviceType, OnNewMessageReceivedListener listener) {
        HiImManager manager = manager("setOnNewMessageReceivedListener");
        if (manager != null) {
            manager.setOnMessageReceivedListener(serviceType, listener);
        }
    }
}
