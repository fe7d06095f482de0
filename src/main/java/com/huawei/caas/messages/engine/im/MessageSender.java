/*
 * Gives the app one shared send-side object whose static methods either post commands to a
 * MessageSenderHandler on a dedicated HandlerThread or call the ICaasImService binder directly.
 * init builds the single instance once, from a non-null context and service; unlike the receiver,
 * it queues no startup command. The int-returning methods that post return 0 once the command is
 * queued, and 1 when the instance is missing or the input fails a check; the real outcome of a
 * send reaches the listeners registered on the handler later. Direct binder calls run on the
 * caller's thread and turn a RemoteException into null, 0, or silence.
 */
package com.huawei.caas.messages.engine.im;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;

import java.util.List;

public class MessageSender {
    public static final String TAG = MessageSender.class.getSimpleName();
    public static MessageSender sInstance = null;
    /**
     * Guards only creation of sInstance; the other static methods read sInstance without it.
     */
    public static final Object LOCK = new Object();
    /**
     * Replaced by updateService; getService returns whichever binder is current.
     */
    public ICaasImService mImService;
    public HandlerThread mMessageHandlerThread;
    public MessageSenderHandler mMessageHandler;

    /**
     * Reports the outcome of a media send by message id, with any extra detail in a Bundle.
     */
    public interface OnMediaMessageSentListener {
        void onMessageSendFailed(long messageId, Bundle bundle);

        void onMessageSent(long messageId, Bundle bundle);
    }

    public MessageSender(Context context, ICaasImService sapient) {
        this.mImService = sapient;
        this.mMessageHandlerThread = new HandlerThread("MessageSenderHandler");
        this.mMessageHandlerThread.start();
        // getLooper returns null when the thread is not alive, and then the looper-less handler
        // constructor is used.
        Looper messageSenderLooper = this.mMessageHandlerThread.getLooper();
        if (messageSenderLooper != null) {
            this.mMessageHandler = new MessageSenderHandler(context, messageSenderLooper, this.mImService);
        } else {
            this.mMessageHandler = new MessageSenderHandler(context, this.mImService);
        }
    }

    public static void init(Context context, ICaasImService sapient) {
        synchronized (LOCK) {
            // Repeat calls are ignored, and null arguments leave every other method inert.
            if (sInstance == null && context != null && sapient != null) {
                sInstance = new MessageSender(context, sapient);
            }
        }
    }

    /**
     * Gives both this object and its handler the new binder, so direct calls and queued commands
     * use the same service; a null service is ignored.
     */
    public static void updateService(ICaasImService imService) {
        MessageSenderHandler messageSenderHandler;
        if (imService != null && sInstance != null) {
            sInstance.mImService = imService;
            MessageSender messageSender = sInstance;
            if (messageSender != null && (messageSenderHandler = messageSender.mMessageHandler) != null) {
                messageSenderHandler.updateService(imService);
            }
        }
    }

    /**
     * Returns null before init; a caller that keeps the result may hold a binder that
     * updateService has since replaced.
     */
    public static ICaasImService getService() {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            return messageSender.mImService;
        }
        return null;
    }

    /**
     * Requires a positive id. A null message becomes a fresh HwMessageData that carries only the
     * id; a given message is changed in place so that its id becomes msgId. For example, (0, m)
     * returns 1, and (42, null) queues a new object with id 42.
     */
    public static int resendMessage(long msgId, HwMessageData message) {
        if (sInstance == null) {
            return 1;
        }
        if (msgId <= 0) {
            Helpers.concatLong("resendMessage invalid Id ", msgId);
            return 1;
        }
        HwMessageData messageData = message;
        if (messageData == null) {
            messageData = new HwMessageData();
        }
        messageData.setMsgId(msgId);
        sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_RESEND_MESSAGE, messageData).sendToTarget();
        return 0;
    }

    public static void enableSender(boolean isEnable) {
        if (sInstance == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("message_is_enable_ability", isEnable);
        // The flag goes under "message_is_enable_ability" and is applied in order with the
        // commands already queued.
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_SET_SHOULD_START, bundle);
    }

    public static void sendMessageDisplayed(HwMessageData message) {
        MessageSender messageSender = sInstance;
        // A null message is dropped silently, with no failure code.
        if (messageSender != null && message != null) {
            messageSender.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_SEND_MESSAGE_DISPLAYED, message).sendToTarget();
        }
    }

    public static void sendMessageDelivered(HwMessageData message) {
        MessageSender messageSender = sInstance;
        if (messageSender != null && message != null) {
            messageSender.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_SEND_MESSAGE_DELIVERED, message).sendToTarget();
        }
    }

    /**
     * Scheduling and the returned code come from the handler's schedualSendMessage; only the
     * missing-instance case yields 1 here.
     */
    public static int sendMessage(HwMessageData message) {
        MessageSender messageSender = sInstance;
        if (messageSender == null) {
            return 1;
        }
        return messageSender.mMessageHandler.schedualSendMessage(message);
    }

    /**
     * Marks a thread read. It needs a positive thread id and passes along the recipient device
     * type and service type; the overload that takes only a thread id leaves both out.
     */
    public static int setMessageRead(HwMessageData message) {
        if (sInstance == null || message == null) {
            return 1;
        }
        long threadId = message.getThreadId();
        if (threadId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("thread_id", threadId);
        bundle.putInt("recipient_device_type", message.getRecipientDevType());
        bundle.putInt("message_service_type", message.getMsgServiceType());
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_SET_MESSAGE_READ, bundle);
        return 0;
    }

    public static int setMessageRead(long threadId) {
        if (sInstance == null) {
            return 1;
        }
        if (threadId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("thread_id", threadId);
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_SET_MESSAGE_READ, bundle);
        return 0;
    }

    /**
     * Uses a separate command that carries the full MessageParams. Unlike the other read overloads
     * it accepts msgId 0, because only negative ids are rejected.
     */
    public static int setMessageRead(long msgId, String recipient, MessageParams messageParams) {
        if (sInstance == null) {
            return 1;
        }
        if (msgId < 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        bundle.putString("recipient", recipient);
        bundle.putParcelable("message_content_info", messageParams);
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_SET_MESSAGE_READ_MSGPARAMS, bundle);
        return 0;
    }

    /**
     * Sent straight to the service on the caller's thread; a binder failure is ignored, with no
     * result.
     */
    public static void setRequestDeliveryStatus(int requestDeliveryStatus) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            try {
                messageSender.mImService.setRequestDeliveryStatus(requestDeliveryStatus);
            } catch (RemoteException e) {
            }
        }
    }

    public static void setRequestDisplayStatus(int requestDisplayStatus) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            try {
                messageSender.mImService.setRequestDisplayStatus(requestDisplayStatus);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Needs a positive message id. This overload also passes the recipient device type; the one
     * that takes only an id does not.
     */
    public static int revokeMessage(HwMessageData message) {
        if (sInstance == null || message == null) {
            return 1;
        }
        long msgId = message.getMsgId();
        if (msgId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        bundle.putInt("recipient_device_type", message.getRecipientDevType());
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_REVOKE_MESSAGE, bundle);
        return 0;
    }

    public static int revokeMessage(long msgId) {
        if (sInstance == null) {
            return 1;
        }
        if (msgId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_REVOKE_MESSAGE, bundle);
        return 0;
    }

    /**
     * The composing state is stored under the composing_state key.
     */
    public static void sendComposingState(String recipient, int serviceType, int msgType, boolean composingState) {
        // The recipient, the service type and the content type travel with the flag, and the
        // handler runs them in queue order.
        if (sInstance != null) {
            Bundle bundle = new Bundle();
            bundle.putString("recipient", recipient);
            bundle.putInt("message_service_type", serviceType);
            bundle.putInt("message_content_type", msgType);
            bundle.putBoolean("composing_state", composingState);
            Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageSenderHandler.CMD_COMPOSING_STATE_CHANGE, bundle);
        }
    }

    public static void sendComposingState(HwMessageData message, boolean composingState) {
        if (sInstance != null && message != null) {
            Message msg = sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_MSG_COMPOSING_STATE_CHANGE);
            // The flag is carried as arg1, 1 for composing and 0 for not, with the message itself
            // in obj.
            msg.arg1 = composingState ? 1 : 0;
            msg.obj = message;
            msg.sendToTarget();
        }
    }

    public static void setOnMessageSentListener(HwMsgManager.OnMessageSentListener messageSentListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.setOnMessageSentListener(messageSentListener);
        }
    }

    public static void unsetOnMessageSentListener(HwMsgManager.OnMessageSentListener messageSentListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.unsetOnMessageSentListener(messageSentListener);
        }
    }

    public static int sendUserChoice(int businessType, int condition, HwMessageData messageData) {
        MessageSender messageSender = sInstance;
        if (messageSender == null) {
            return 1;
        }
        // The return code comes from the handler's schedualSendUserChoice once the instance
        // exists.
        return messageSender.mMessageHandler.schedualSendUserChoice(businessType, condition, messageData);
    }

    /**
     * Checks that the message is a valid forward, then records whether the forward list contains
     * MTS items. Type 12 has its list serialized to JSON into the text content and is posted as a
     * merged forward; type 11 is posted as is. Any other type returns 1, but the MTS flag has
     * already been set on the object.
     */
    public static int forwardMessage(HwMessageData forwardMessageInfo) {
        if (sInstance == null || forwardMessageInfo == null || !forwardMessageInfo.isValidForwardMessage()) {
            return 1;
        }
        int contentType = forwardMessageInfo.getMsgContentType();
        List fwdList = forwardMessageInfo.getForwardMessageInfoList();
        boolean isForwardHasMts = AdvancedCommonUtils.isFwdListContainMts(fwdList);
        forwardMessageInfo.setHasForwardMtsInfo(isForwardHasMts);
        String forwardLog = "forwardMessage isForwardHasMts " + isForwardHasMts + "contentType " + contentType
                + " forwardList " + fwdList;
        if (contentType == 12) {
            forwardMessageInfo.setTextContent(GsonUtils.parseJsonString(fwdList));
            sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_FORWARD_MERGED_MESSAGE, forwardMessageInfo).sendToTarget();
            return 0;
        } else if (contentType != 11) {
            return 1;
        } else {
            sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_FORWARD_MESSAGE, forwardMessageInfo).sendToTarget();
            return 0;
        }
    }

    public static String[] getClientKeyGroup() {
        MessageSender messageSender;
        ICaasImService iCaasImService;
        // Returns null before init, without a service, or on a binder failure.
        if (sInstance == null || (messageSender = sInstance) == null || (iCaasImService = messageSender.mImService) == null) {
            return null;
        }
        try {
            return iCaasImService.getClientKeyGroup();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns 0 both before init and on a binder failure, so callers can detect failure only by
     * the 0 value.
     */
    public static long getServerCurrentTime() {
        MessageSender messageSender = sInstance;
        if (messageSender == null) {
            return 0;
        }
        try {
            return messageSender.mImService.getServerCurrentTime();
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * Scheduling and the return code come from the handler's schedualSendNotifyToCloud.
     */
    public static int sendNotifyToCloud(HwMessageData message) {
        MessageSender messageSender = sInstance;
        if (messageSender == null) {
            return 1;
        }
        return messageSender.mMessageHandler.schedualSendNotifyToCloud(message);
    }
}
