/*
 * Receives notification messages from the user service through a binder callback and processes
 * them on this handler's thread. The stub filters each Bundle, turns it into an HwMessageData and
 * posts it as CMD_ON_MESSAGE_RECV. handleNotifyMessageRecv validates the message, parses its JSON
 * text into a NotifyPhoneNumberReq and drops duplicates. It then stores the event and tells
 * registered user event listeners. mService is shared by these paths to acknowledge sequence
 * numbers, and updateService replaces it.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.user.ICaasMsgUserService;
import com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback;
import com.huawei.caas.messages.aidl.user.common.HwUserUtils;
import com.huawei.caas.messages.aidl.user.model.NotifyPhoneNumberReq;
import com.huawei.caas.messages.engine.common.BaseMessageDataManager;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.provider.MessageData;

import java.util.Set;

/**
 * The internal handler of UserMgr
 *
 */
public class MessageReceiverHandler extends Handler {
    public static final String TAG = "user_MessageReceiverHandler";

    /**
     * Message receive.
     */
    public static final int CMD_ON_MESSAGE_RECV = 1;

    public Context mContext;

    /**
     * May be null; acknowledgements are then skipped.
     */
    public ICaasMsgUserService mService;

    /**
     * Create new message receiver handler
     *
     * @param context context
     * @param service service
     */
    public MessageReceiverHandler(Context context, ICaasMsgUserService service) {
        super();
        mContext = context;
        mService = service;
        // mNewListener is a field initializer, so it is already assigned when the constructor body
        // registers it.
        registerNewMsgCallback();
    }

    /**
     * Create new message receiver handler
     *
     * @param looper looper
     * @param context context
     * @param service service
     */
    public MessageReceiverHandler(Looper looper, Context context, ICaasMsgUserService service) {
        // Messages run on the given looper's thread. The other constructor uses the current
        // thread's looper.
        super(looper);
        mContext = context;
        mService = service;
        registerNewMsgCallback();
    }

    /**
     * Only acknowledgements sent after this call use the new service.
     */
    public void updateService(ICaasMsgUserService service) {
        this.mService = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CMD_ON_MESSAGE_RECV) {
            handleMessageRecv(msg);
        }
    }

    /**
     * Runs on a binder thread. It does only cheap filtering and posts the result, so all
     * processing and database work is serialized on the handler thread.
     */
    public ICaasUserMsgCallback mNewListener = new ICaasUserMsgCallback.Stub() {
        @Override
        public void onMessageReceived(String fromUri, Bundle msg) {
            if (msg == null) {
                return;
            }

            int seviceType = msg.getInt("message_service_type");
            int operationType = msg.getInt("message_operation_ype");
            // Only service type 9 with operation type 1 passes. Bundle.getInt returns 0 for a
            // missing key, so a Bundle without these keys is dropped.
            if (seviceType != 9
                || operationType != 1) {
                return;
            }
            int contentType = msg.getInt("message_content_type");
            MessageFileContent imageContent = new MessageFileContent();
            MessageParams data = new HwMessageData(
                seviceType, contentType, imageContent);
            if (contentType == 1) {
                data.setTextContent(msg.getString("message_content"));
            }
            data.setSender(fromUri);
            data.setGlobalMsgId(msg.getString("global_message_id"));
            // A missing sequence defaults to -1, which handleNotifyMessageRecv later rejects.
            data.setMsgSeq(msg.getLong("message_seq", -1));
            data.setMsgTime(msg.getLong("message_time"));
            obtainMessage(CMD_ON_MESSAGE_RECV, data).sendToTarget();
        }
    };

    /**
     * Register a callback to receive the received user message.
     */
    public void registerNewMsgCallback() {
        HwUserMgrImpl.registerNewMsgCallback(mNewListener);
    }

    private void handleMessageRecv(Message msg) {
        Object obj = msg.obj;
        // Guards against other payloads being posted with the same what value.
        if (!(obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData data = (HwMessageData) obj;
        int msgServiceType = data.getMsgServiceType();
        switch (msgServiceType) {
            case 9:
                handleNotifyMessageRecv(data);
                return;
            default:
                return;
        }
    }

    private void handleNotifyMessageRecv(HwMessageData data) {
        long msgSeq = data.getMsgSeq();

        // Each rejection throws IllegalArgumentException so the shared catch still acknowledges
        // msgSeq. Events that fail isUserMessage return without an acknowledgement. Stored events
        // are acknowledged inside insertPhoneNumberEventToDb.
        try {
            if (msgSeq <= -1) {
                throw new IllegalArgumentException(
                    "handleNotifyMessageRecv, new msg does NOT have msgSeq, ignore");
            }

            if (TextUtils.isEmpty(data.getTextContent())) {
                throw new IllegalArgumentException(
                    "handleNotifyMessageRecv, invalid msg (" + msgSeq + "), no content, ignore");
            }

            NotifyPhoneNumberReq numberMessage =
                GsonUtils.parseObject(data.getTextContent(), NotifyPhoneNumberReq.class);
            if (numberMessage == null) {
                throw new IllegalArgumentException(
                    "handleNotifyMessageRecv, phoneNumberEvent is null");
            }

            String eventType = numberMessage.getEventType();
            if (!HwUserUtils.isUserMessage(eventType)) {
                return;
            }

            // Runs before the duplicate check, so duplicates are marked read too.
            BaseMessageDataManager.setNotifyMessageRead(mContext, data);

            if (BaseMessageDataManager.hasDuplicatedMessage(mContext, data.getGlobalMsgId())) {
                // Reason 2 makes handleMessageSkip record msgSeq as the last configured sequence
                // before the duplicate is acknowledged.
                data.setMsgSkippedReason(2);
                handleMessageSkip(data);
                throw new IllegalArgumentException(
                    "handleNotifyMessageRecv, duplicated msg (" + msgSeq + ")");
            }
            storeNotifyMessageAndNotify(numberMessage, data);
        } catch (IllegalArgumentException exception) {
            sendAckToSimpleLayer(msgSeq, mService);
        }
    }

    private void handleMessageSkip(HwMessageData data) {
        long msgSeq = data.getMsgSeq();
        int reason = data.getMsgSkippedReason();
        // Only reasons 2 and 3 move the stored last sequence; any other reason leaves it as is.
        if (reason == 2
            || reason == 3) {
            BaseMessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
        }
    }

    private void storeNotifyMessageAndNotify(NotifyPhoneNumberReq phoneNumberEvent,
        HwMessageData data) {
        insertPhoneNumberEventToDb(phoneNumberEvent, data);
        callUserEventListener(phoneNumberEvent);
    }

    private void insertPhoneNumberEventToDb(NotifyPhoneNumberReq phoneNumberEvent,
        HwMessageData messageData) {
        MessageData data = new MessageData();
        String accountId = SharedPreferencesUtils.getAccountId();
        // When the local account sent the event, it is stored as outgoing: the thread address is
        // the receiver, the type is 2 and it is marked read. Otherwise it is incoming: the thread
        // address is the sender, the type is 1 and it is unread. For example, if the local account
        // is A and fromAccountId is A, the thread is keyed on toAccountId.
        boolean isMications = (!TextUtils.isEmpty(accountId)
            && accountId.equals(phoneNumberEvent.getFromAccountId())) ? true : false;
        String address = isMications
            ? phoneNumberEvent.getToAccountId() : phoneNumberEvent.getFromAccountId();
        long threadId = 0;
        // If the thread lookup fails, threadId stays 0 and the insert still goes ahead.
        try {
            threadId = MessageDataManager.getOrCreateThreadId(
                mContext, address, null, address, 20);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // do nothing
        }
        data.setThreadId(threadId);
        data.setAddress(messageData.getSender());
        data.setDate(messageData.getMsgTime());
        data.setSentDate(messageData.getMsgTime());
        data.setMsgServiceType(messageData.getMsgServiceType());
        data.setMsgOpType(messageData.getMsgOptionType());
        data.setContentType(1);
        int type = isMications ? 2 : 1;
        data.setType(type);
        data.setGlobalMsgId(messageData.getGlobalMsgId());
        data.setMsgSeq(messageData.getMsgSeq());
        data.setBody(messageData.getTextContent());
        data.setStatus(-1);
        int read =  isMications ?
            1 : 0;
        data.setRead(read);
        data.setApplyId(phoneNumberEvent.getApplyId());
        UserDataBaseManager.insertMessageIntoDb(data);
        // The acknowledgement uses the seq read back from the inserted row, not msgSeq.
        long sequence = data.getSeq();
        sendAckToSimpleLayer(sequence, mService);
    }

    /**
     * A RemoteException is swallowed, so a lost acknowledgement never stops message handling.
     */
    private void sendAckToSimpleLayer(long seq, ICaasMsgUserService service) {
        if (service != null) {
            try {
                service.notifyMsgInsertDb(seq);
            } catch (RemoteException e) {
                // ignored
            }
        }
    }

    private void callUserEventListener(NotifyPhoneNumberReq numberMessage) {
        Set<IUserEventListener> userEventListeners = HwUserManager.sUserEventListeners;
        // Listeners are called in the set's iteration order. An invite goes to onPhoneNumberApply
        // and an answer goes to onPhoneNumberAnswer. Other event types reach no listener.
        if (userEventListeners == null || userEventListeners.isEmpty()) {
            return;
        }
        for (IUserEventListener listener : userEventListeners) {
            if (listener == null) {
                continue;
            }
            switch (numberMessage.getEventType()) {
                case "PHONE_NUMBER_INVITE":
                    listener.onPhoneNumberApply(numberMessage);
                    break;
                case "PHONE_NUMBER_ANSWER":
                    listener.onPhoneNumberAnswer(numberMessage);
                    break;
                default:
                    break;
            }
        }
    }
}
