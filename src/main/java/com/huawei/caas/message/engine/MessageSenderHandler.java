/*
 * Runs outgoing instant-message work on a Handler's looper: callers post command codes to send
 * text or voice, resend, mark a received message displayed, or revoke, and each handler reads or
 * writes the local message store through MessageDataManager and then calls the remote
 * ICaasImService. The service reports send results through the binder callback registered here,
 * which turns them into CMD_ON_MESSAGE_SENT or CMD_ON_MESSAGE_SENDFAILED messages, so store
 * updates and listener calls for results run on the same looper as the requests. The callback is
 * registered in both constructors and again in updateService, so a replacement service reports
 * back to the same handler. One sent listener and one failure listener are held at a time.
 */
package com.huawei.caas.message.engine;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageParams;

/**
 * handler of message sending
 */
public class MessageSenderHandler extends Handler {
    public static final String TAG = "MessageSenderHandler";

    /**
     * Command codes carried in msg.what; 0, 1, 10, 11 and 12 are requests, while 100 and 101 are
     * the result codes that the binder callback below posts to this handler.
     */
    public static final int CMD_SEND_MESSAGE = 0;

    public static final int CMD_SEND_VOICE = 1;

    public static final int CMD_ON_MESSAGE_SENT = 100;

    public static final int CMD_ON_MESSAGE_SENDFAILED = 101;

    public static final int CMD_RESEND_MESSAGE = 10;

    public static final int CMD_SET_MESSAGE_DISPLAYED = 11;

    public static final int CMD_REVOKE_MESSAGE = 12;

    /**
     * handleMessage drops every message while this is null.
     */
    public Context mContext;

    /**
     * Replaced by updateService; each handler calls whichever service is set when its message is
     * processed.
     */
    public ICaasImService mService;

    /**
     * Single slot: a later set replaces the earlier listener instead of adding to it.
     */
    public HwMessageEngine.OnMessageSentListener mOnMessageSentListener = null;

    public HwMessageEngine.OnMessageSendFailedListener mOnMessageSendFailedListener = null;

    /**
     * Binder callback whose calls arrive on binder threads; only the board sent and failed reports
     * are acted on, and they are reposted to this handler instead of touching the store on the
     * binder thread.
     */
    private class CaasImCallback extends ICaasImCallback.Stub {
        @Override
        public void onBoardMessageReceived(String threadId, int result, Bundle messageInfo) {
        }

        @Override
        public void onMessageReceived(String threadId, Bundle messageInfo) {
        }

        @Override
        public void onMessageSendFailed(MessageParams message, int errCode) {
        }

        @Override
        public void onMessageSent(MessageParams message, int result) {
        }

        @Override
        public void onBoardMessageSendFailed(long sended, int type, String globalMsgId) {
            // The report's sended value becomes the local message id, which is the id the send
            // handlers passed to the service.
            HwMessageData messageInfo = new HwMessageData(type);
            messageInfo.setMsgId(sended);
            messageInfo.setGlobalMsgId(globalMsgId);
            obtainMessage(CMD_ON_MESSAGE_SENDFAILED, messageInfo).sendToTarget();
        }

        @Override
        public void onBoardMessageSent(long sended, int type, String globalMsgId) {
            HwMessageData messageInfo = new HwMessageData(type);
            messageInfo.setMsgId(sended);
            messageInfo.setGlobalMsgId(globalMsgId);
            obtainMessage(CMD_ON_MESSAGE_SENT, messageInfo).sendToTarget();
        }

        @Override
        public void onFileSendInProgress(long sended, String islongsms, int total, int count) {
        }

        @Override
        public void onBoardMessageSkipped(int type, String msgNumbers, long timeStamp) {
        }
    }

    /**
     * One callback instance for the handler's lifetime, so re-registering after updateService
     * reuses the same object.
     */
    public final ICaasImCallback mCallback = new CaasImCallback();

    /**
     * Uses the looper of the constructing thread; if registration throws, requests still run but
     * no results from this service reach the handler.
     */
    public MessageSenderHandler(Context context, ICaasImService service) {
        mContext = context;
        mService = service;
        try {
            mService.registerBoardMsgCallback(mCallback);
        } catch (RemoteException e) {
        }
    }

    /**
     * Same as the constructor above, but messages are processed on the given looper.
     */
    public MessageSenderHandler(Context context, Looper looper, ICaasImService service) {
        super(looper);

        mContext = context;
        mService = service;
        try {
            mService.registerBoardMsgCallback(mCallback);
        } catch (RemoteException e) {
        }
    }

    public void setOnMessageSentListener(HwMessageEngine.OnMessageSentListener listener) {
        mOnMessageSentListener = listener;
    }

    public void setOnMessageSendFailedListener(HwMessageEngine.OnMessageSendFailedListener listener) {
        mOnMessageSendFailedListener = listener;
    }

    /**
     * Clears only when the same instance is passed, so a caller holding an older listener cannot
     * remove a newer one.
     */
    public void unsetOnMessageSentListener(HwMessageEngine.OnMessageSentListener listener) {
        if (mOnMessageSentListener == listener) {
            mOnMessageSentListener = null;
        }
    }

    public void unsetOnMessageSendFailedListener(HwMessageEngine.OnMessageSendFailedListener listener) {
        if (mOnMessageSendFailedListener == listener) {
            mOnMessageSendFailedListener = null;
        }
    }

    /**
     * A null service is ignored and the current one is kept; a new service gets the callback
     * registered again so its results are still delivered.
     */
    public void updateService(ICaasImService service) {
        if (service == null) {
            return;
        } else {
            mService = service;
        }
        try {
            mService.registerBoardMsgCallback(mCallback);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (mContext == null) {
            return;
        }

        // Unknown codes fall to the default branch and change nothing.
        switch (msg.what) {
            case CMD_SEND_MESSAGE:
                handleSendMessage(msg);
                break;

            case CMD_SEND_VOICE:
                handleSendVoice(msg);
                break;

            case CMD_ON_MESSAGE_SENT:
                handleOnMessageSent(msg);
                break;

            case CMD_ON_MESSAGE_SENDFAILED:
                handleOnMessageSendFailed(msg);
                break;

            case CMD_RESEND_MESSAGE:
                handleResendMessage(msg);
                break;

            case CMD_SET_MESSAGE_DISPLAYED:
                handleSetMessageDisplayed(msg);
                break;

            case CMD_REVOKE_MESSAGE:
                handleRevokeMessage(msg);
                break;

            default:
                String str = "handleMessage, invalid command: " + msg.what;
                break;
        }
    }

    /**
     * The row is inserted into the outbox before sending, so the id parsed from the returned URI
     * (a URI ending in /42 gives 42) is what the service receives and later reports back as
     * sended.
     */
    private void handleSendMessage(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData messageInfo = (HwMessageData) msg.obj;

        // Add message to outbox
        Uri msgUri = MessageDataManager.addMessageToOutbox(mContext, messageInfo);
        if (msgUri == null) {
            return;
        }

        // If the remote call throws RemoteException the row is set to 64, the status
        // handleResendMessage requires; a URI without a numeric id leaves the row as inserted.
        try {
            long msgId = ContentUris.parseId(msgUri);

            String str = "handleSendMessage, New msgId is: " + msgId;

            // IM module interface
            mService.sendMessage(msgId, messageInfo.getRecipient(), messageInfo.getTextMessageParams());
        } catch (UnsupportedOperationException | NumberFormatException e) {
        } catch (RemoteException e) {
            // The send failed, so the message is marked failed and can be resent.
            MessageDataManager.updateMessageStatus(mContext, ContentUris.parseId(msgUri), null, 64);
        }
    }

    /**
     * Same flow as handleSendMessage, but inserts an audio row and calls sendVoice with the voice
     * params.
     */
    private void handleSendVoice(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData messageInfo = (HwMessageData) msg.obj;

        // Add audio message to outbox
        Uri msgUri = MessageDataManager.addAudioMessageToOutbox(mContext, messageInfo);
        if (msgUri == null) {
            return;
        }

        try {
            long msgId = ContentUris.parseId(msgUri);

            String str = "handleSendVoice, New msgId is: " + msgId;

            // IM module interface
            mService.sendVoice(msgId, messageInfo.getRecipient(), messageInfo.getVoiceMessageParams());
        } catch (UnsupportedOperationException | NumberFormatException e) {
        } catch (RemoteException e) {
            // The send failed, so the message is marked failed and can be resent.
            MessageDataManager.updateMessageStatus(mContext, ContentUris.parseId(msgUri), null, 64);
        }
    }

    /**
     * Applies a sent report: the content type chooses the store update, then the listener, if set,
     * gets the row's thread id, recipient and content type.
     */
    private void handleOnMessageSent(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData messageInfo = (HwMessageData) msg.obj;
        long msgId = messageInfo.getMsgId();
        int contentType = messageInfo.getContentType();
        String globalMsgId = messageInfo.getGlobalMsgId();
        String str = "handleOnMessageSent, msgId: " + msgId + ", contentType: " + contentType + ", globalMsgId: " + globalMsgId;

        // update message status in message db
        int status;
        // Content type 8 changes nothing, 9 only advances the stored read sequence, 10 writes
        // status 3 and every other type writes status 0 together with the reported globalMsgId.
        switch (contentType) {
            case 8:
                return;
            case 9:
                handleOnSetMessageDisplayedSent(msgId);
                return;
            case 10:
                status = 3;
                break;
            default:
                status = 0;
                break;
        }
        MessageDataManager.updateMessageStatus(mContext, msgId, globalMsgId, status);

        if (mOnMessageSentListener == null) {
            // If no listener registered, do nothing
            return;
        }

        // The row is read again after the update; a thread id of zero or less is treated as a
        // missing row and the listener is not called.
        HwMessageData messageData = MessageDataManager.getMessageInfo(mContext, msgId, false);
        long threadId = messageData.getThreadId();
        if (threadId <= 0) {
            str = "handleOnMessageSent, invalid msgId: " + msgId +", no threadId found";
            return;
        }

        Bundle messageInfoList = new Bundle();
        messageInfoList.putLong("threadId", threadId);
        messageInfoList.putString("recipient", messageData.getRecipient());
        messageInfoList.putInt("message_content_type", contentType);

        mOnMessageSentListener.onMessageSent(msgId, messageInfoList);
    }

    /**
     * Applies a failure report: content types 8, 9 and 10 return before any store change or
     * listener call.
     */
    private void handleOnMessageSendFailed(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData messageInfo = (HwMessageData) msg.obj;
        long msgId = messageInfo.getMsgId();
        int contentType = messageInfo.getContentType();
        String globalMsgId = messageInfo.getGlobalMsgId();
        String str = "handleOnMessageSendFailed, msgId: " + msgId + ", contentType: " + contentType + ", globalMsgId: " + globalMsgId;

        // These content types are not tracked on failure
        switch (contentType) {
            case 8:
            case 9:
            case 10:
                return;
            default:
                break;
        }
        // update message status in message db
        MessageDataManager.updateMessageStatus(mContext, msgId, globalMsgId, 64);

        if (mOnMessageSendFailedListener == null) {
            // If no listener registered, do nothing
            return;
        }

        HwMessageData messageData = MessageDataManager.getMessageInfo(mContext, msgId, false);
        long threadId = messageData.getThreadId();
        if (threadId <= 0) {
            // should not reach here
            str = "handleOnMessageSendFailed, invalid msgId: " + msgId + ", no threadId found";

            return;
        }

        // Read after this row has been set to 64, and passed to the listener as failed_count.
        int count = MessageDataManager.getThreadFailedMessageCount(mContext, threadId);
        str = "handleOnMessageSendFailed, threadId: " + MoreStrings.toSafeString(threadId + "")
                + ", failed message count: " + count;

        Bundle messageInfoList = new Bundle();
        messageInfoList.putLong("threadId", threadId);
        messageInfoList.putString("recipient", messageData.getRecipient());
        messageInfoList.putInt("message_content_type", contentType);
        messageInfoList.putInt("failed_count", count);

        mOnMessageSendFailedListener.onMessageSendFailed(msgId, messageInfoList);
    }

    /**
     * Resends a stored message only if it exists (non-empty recipient), is in the outbox (type 4)
     * and has status 64; a missing message_id key reads as 0.
     */
    private void handleResendMessage(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        long msgId = data.getLong("message_id", 0);
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(mContext, msgId, true);
        String recipient = messageInfo.getRecipient();
        if (TextUtils.isEmpty(recipient)) {
            String str = "handleResendMessage, message is not exist, msgId: " + msgId;
            return;
        }

        int msgType = messageInfo.getMsgType();
        if (msgType != 4) {
            String str = "handleResendMessage, only message in outbox can be resend, msgType: " + msgType;
            return;
        }

        int msgStatus = messageInfo.getMsgStatus();
        if (msgStatus != 64) {
            String str = "handleResendMessage, only failed message can be resend, msgStatus: " + msgStatus;
            return;
        }

        // Numbers from the request are set on the loaded object before its text or voice params
        // are built below.
        String sender = data.getString("sender_phone_number");
        String receiver = data.getString("recipient_phone_number");
        messageInfo.setSenderPhoneNumber(sender);
        messageInfo.setRecipientPhoneNumber(receiver);

        // update message status in message db
        int status = -1;
        // The status is set before the send. A second resend request fails the 64 check until a
        // new failure report, or a send that throws below, sets 64 again.
        MessageDataManager.updateMessageStatus(mContext, msgId, null, status);

        int contentType = messageInfo.getContentType();
        String str = "handleResendMessage, msgId: " + msgId + ", contentType: " + contentType;

        // IM module interface
        try {
            // Content type 1 resends as text and 2 as voice; any other type sends nothing and
            // leaves the status at -1, so it cannot be resent until set to 64 again.
            if (contentType == 1) {
                mService.sendMessage(msgId, recipient, messageInfo.getTextMessageParams());
            } else if (contentType == 2) {
                mService.sendVoice(msgId, recipient, messageInfo.getVoiceMessageParams());
            } else {
                // Not supported currently
                str = "handleResendMessage, unsupport content type: " + contentType;
            }
        } catch (UnsupportedOperationException | NumberFormatException | RemoteException e) {
            // The send failed, so the message is failed again and can be resent.
            MessageDataManager.updateMessageStatus(mContext, msgId, null, 64);
        }
    }

    /**
     * Marks an inbox message (type 1) that has a recipient and a globalMsgId as read locally, then
     * tells the service; the local update happens first, so it stays even if the remote call
     * fails.
     */
    private void handleSetMessageDisplayed(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        long msgId = data.getLong("message_id", 0);
        String str = "handleSetMessageDisplayed, msgId: " + msgId;

        HwMessageData messageInfo = MessageDataManager.getMessageInfo(mContext, msgId, false);
        String recipient = messageInfo.getRecipient();
        String globalMsgId = messageInfo.getGlobalMsgId();
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(globalMsgId)) {
            str = "handleSetMessageDisplayed, message is not exist, msgId: " + msgId;
            return;
        }

        int msgType = messageInfo.getMsgType();
        if (msgType != 1) {
            str = "handleSetMessageDisplayed, only message in inbox can be set displayed, msgType: " + msgType;
            return;
        }

        MessageDataManager.updateMessageAsRead(mContext, msgId);

        // compare msg_seq
        long seq = messageInfo.getMsgSeq();
        // A sequence already covered by the stored read sequence is sent as -1: with 50 stored, a
        // message with seq 48 sends -1 and one with seq 52 sends 52.
        long configSeq = MessageDataManager.getConfigReadMsgSeq(mContext);
        if (seq <= configSeq) {
            str = "handleSetMessageDisplayed, readMsgSeq: " + configSeq + ", current msgSeq: " + seq + ", ignore";
            seq = -1;
        }

        try {
            mService.setMessageDisplayed1(msgId, recipient, 1, globalMsgId, seq);
        } catch (RemoteException e) {
        }
    }

    /**
     * Called for a sent report with content type 9; it only moves the stored read sequence
     * forward, so after 52 is stored a later report for seq 48 leaves it at 52.
     */
    private void handleOnSetMessageDisplayedSent(long msgId) {
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(mContext, msgId, false);
        long seq = messageInfo.getMsgSeq();
        long configSeq = MessageDataManager.getConfigReadMsgSeq(mContext);
        if (seq > configSeq) {
            String str = "handleOnSetMessageDisplayedSent, update readMsgSeq: " + seq + ", msgId: " + msgId;
            MessageDataManager.setConfigReadMsgSeq(mContext, seq);
        }
    }

    /**
     * Asks the service to revoke an outbox message (type 4) that has a recipient and a
     * globalMsgId; no local status is changed here.
     */
    private void handleRevokeMessage(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        long msgId = data.getLong("message_id", 0);
        String str = "handleRevokeMessage, msgId: " + msgId;

        HwMessageData messageInfo = MessageDataManager.getMessageInfo(mContext, msgId, false);
        String recipient = messageInfo.getRecipient();
        String globalMsgId = messageInfo.getGlobalMsgId();
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(globalMsgId)) {
            str = "handleRevokeMessage, message is not exist, msgId: " + msgId;
            return;
        }

        int msgType = messageInfo.getMsgType();
        if (msgType != 4) {
            str = "handleRevokeMessage, only message in outbox can be revoked, msgType: " + msgType;
            return;
        }

        try {
            // The stored device type of the recipient is passed through unchanged to
            // revokeMessage1.
            int recipientDevType = messageInfo.getRecipientDevType();
            mService.revokeMessage1(msgId, recipient, recipientDevType, globalMsgId);
        } catch (RemoteException e) {
        }
    }
}
