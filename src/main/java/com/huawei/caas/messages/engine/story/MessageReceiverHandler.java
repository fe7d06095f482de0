/*
 * Receives story notifications from the story service through an AIDL callback and processes them
 * on this Handler's looper thread. The callback checks the operation and service type, turns the
 * Bundle into an HwMessageData, and posts it as a CMD_ON_MESSAGE_RECV message. The handler then
 * drops entries with a negative sequence or an unknown service type. It also drops messages with
 * empty text. Duplicates by global id are skipped, and their sequence is recorded as the last
 * config sequence. Any other message is stored and broadcast through StoryReceiverManager, then
 * marked read if storing succeeded. Each constructor registers the callback with HiStoryHandler
 * straight away, so messages can arrive as soon as the object is built.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.engine.common.BaseMessageDataManager;
import com.huawei.caas.messages.engine.im.HwMessageData;

public class MessageReceiverHandler extends Handler {
    public static final String TAG = "story_MessageReceiverHandler";

    public static final int CMD_ON_MESSAGE_RECV = 3;

    // notify callback
    public ICaasStoryMsgCallback mNewListener = new ICaasStoryMsgCallback.Stub() {
        @Override
        public void onMessageReceived(String sender, Bundle bundle) {
            if (bundle == null) {
                return;
            }

            // read service type and operation type from the bundle
            int serviceType = bundle.getInt("message_service_type");
            int callbackMsgOperationType = bundle.getInt("message_operation_ype");

            switch (callbackMsgOperationType) {
                case 1:
                    dispatchNewIMMessage(sender, bundle, serviceType);
                    break;
                default:
                    break;
            }
        }

        private void dispatchNewIMMessage(String sender, Bundle bundle, int serviceType) {
            // Service types other than 9 are dropped here, before any Message is created.
            if (serviceType != 9) {
                return;
            }

            int contentType = bundle.getInt("message_content_type");
            // An empty MessageFileContent is supplied only because the HwMessageData constructor
            // needs one; nothing from the bundle is placed in it.
            MessageFileContent fileData = new MessageFileContent();
            MessageParams data = new HwMessageData(serviceType, contentType, fileData);
            Helpers.concatInt("onMessageReceived, contentType ", contentType);
            // Only content type 1 reads text. Other types are still posted, but with no text, so
            // handleNotifyMessageRecv later discards them as empty.
            if (contentType == 1) {
                String textContent = bundle.getString("message_content");
                data.setTextContent(textContent);

                String str3 = "onMessageReceived txt comtent:" + MoreStrings.toSafeString(textContent);
            } else {
                Helpers.concatInt("onMessageReceived, invalid content type: ", contentType);
            }
            data.setSender(sender);
            data.setGlobalMsgId(bundle.getString("global_message_id"));
            // A missing sequence defaults to -1; handleMessageRecv rejects any sequence at or
            // below -1, so such messages go no further.
            data.setMsgSeq(bundle.getLong("message_seq", -1L));

            // Posting to this Handler moves all further processing off the binder caller's thread
            // and onto the handler's looper, one message at a time.
            MessageReceiverHandler.this.obtainMessage(CMD_ON_MESSAGE_RECV, data).sendToTarget();
        }
    };
    public Context mContext;

    /**
     * This form uses the looper of the thread that constructs it, so that thread must already have
     * a Looper.
     */
    public MessageReceiverHandler(Context context) {
        this.mContext = context;
        registerNewMsgCallback();
    }

    public MessageReceiverHandler(Context context, Looper looper) {
        super(looper);
        this.mContext = context;
        registerNewMsgCallback();
    }

    @Override
    public void handleMessage(Message msg) {
        // CMD_ON_MESSAGE_RECV is the only command handled; any other `what` value is ignored apart
        // from building a text string.
        switch (msg.what) {
            case CMD_ON_MESSAGE_RECV:
                handleMessageRecv(msg);
                break;
            default:
                Helpers.newBuilderOf("handleMessage, invalid command: ").append(msg.what).toString();
                break;
        }
    }

    public void registerNewMsgCallback() {
        HiStoryHandler.registerNewMsgCallback(this.mNewListener);
    }

    /**
     * handle notify message on receive
     *
     * @param msg message object
     */
    private void handleMessageRecv(Message msg) {
        Object data = msg.obj;
        // The instanceof check also rejects a null `obj`, so only messages produced by the
        // callback reach the cast.
        if (!(data instanceof HwMessageData)) {
            return;
        }

        HwMessageData hiData = (HwMessageData) data;
        long msgSeq = hiData.getMsgSeq();
        // For example, a bundle without message_seq yields -1 here, and the message is dropped.
        if (msgSeq <= -1) {
            return;
        }

        int serviceType = hiData.getMsgServiceType();
        switch (serviceType) {
            case 9:
                handleNotifyMessageRecv(hiData);
                break;
            default:
                Helpers.concatInt("onMessageReceived, seviceType is :", serviceType);
                break;
        }
    }

    /**
     * Only skip reasons 2 and 3 advance the stored config sequence; any other reason leaves it
     * unchanged. In this class the duplicate path is the only caller, and it uses reason 2.
     */
    private void handleMessageSkip(HwMessageData data) {
        long msgSeq = data.getMsgSeq();
        int errorCode = data.getMsgSkippedReason();

        String builder = "handleMessageSkip, msgSeq: " + msgSeq + ", reason: " + errorCode;

        // store the skipped seq as the last config seq
        if (errorCode == 2 || errorCode == 3) {
            BaseMessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
        }
    }

    private void handleNotifyMessageRecv(HwMessageData data) {
        long msgSeq = data.getMsgSeq();

        // ignore invalid message
        if (TextUtils.isEmpty(data.getTextContent())) {
            String builder = "handleTextMessageRecv, invalid msg (" + msgSeq + "), no content, ignore";
            return;
        }

        // Duplicates are found by global message id, not by sequence. A repeated notification is
        // skipped, but its sequence is still recorded through handleMessageSkip.
        if (BaseMessageDataManager.hasDuplicatedMessage(mContext, data.getGlobalMsgId())) {
            String builder2 = "handleNotifyMessageRecv, duplicated msg (" + msgSeq + ")";

            data.setMsgSkippedReason(2);
            handleMessageSkip(data);
            return;
        }

        // store the message and notify
        boolean notResult = StoryReceiverManager.getInstance().storeNotifyMessageAndNotify(data);
        Helpers.newBuilderOf("handleNotifyMessageRecv, globalMsgId: ").append(data.getGlobalMsgId()).append(", msgSeq: ").append(msgSeq).toString();
        if (notResult) {
            BaseMessageDataManager.setNotifyMessageRead(mContext, data);
        }
    }
}
