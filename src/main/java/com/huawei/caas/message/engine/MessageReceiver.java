package com.huawei.caas.message.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.ICaasImService;

/**
 * The {@link MessageReceiver} class handler for some necessary communication interfaces
 * with message application, as well as a set of notification
 * callbacks {@link HwMessageEngine.OnMessageReceivedListener}.
 *
 */
public class MessageReceiver {

    public static final String TAG = "MessageReceiver";

    public static final Object LOCK = new Object();
    /**
     * Created once by init and never cleared here. Every static method returns without effect
     * while it is null.
     */
    public static MessageReceiver sInstance;

    /**
     * Replaced by updateService. The handler receives the same new service so that both stay in
     * step.
     */
    public ICaasImService mImService;
    public MessageReceiverHandler mMessageHandler;
    public HandlerThread mMessageHandlerThread;

    public MessageReceiver(Context context, ICaasImService imService) {
        mImService = imService;
        // A dedicated thread, so handler work runs off the caller's thread. The thread must be
        // started before getLooper, since HandlerThread.getLooper returns null for a thread that
        // is not alive.
        mMessageHandlerThread = new HandlerThread("MessageReceiverHandler");
        mMessageHandlerThread.start();
        Looper handlerLooper = mMessageHandlerThread.getLooper();
        // If no looper is available, the handler is built with the constructor that takes no
        // looper.
        if (handlerLooper != null) {
            mMessageHandler = new MessageReceiverHandler(context, handlerLooper, mImService);
        } else {
            mMessageHandler = new MessageReceiverHandler(context, mImService);
        }

        // what 0: prepare the message data
        Message msg = mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_INIT);
        // The prepare request is queued from the constructor. Because a handler processes its
        // queue in order, prepare runs before any clean or sequence request posted after init
        // returns.
        msg.sendToTarget();
    }

    /**
     * Clean the copied message data.
     */
    public static void cleanMessageData() {
        // Before init the request is dropped, and no OnMessageCleanListener callback will follow.
        if (sInstance == null) {
            return;
        }
        // what 1: clean the message data
        Message msg = sInstance.mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_CLEAN_MESSAGE_DATA);
        // The clean runs later on the handler thread; this method returns before it finishes.
        msg.sendToTarget();
    }

    /**
     * Init the MessageReceiver object.
     *
     * @param context The application context.
     * @param imService The instance of ICaasImService.
     */
    public static void init(Context context, ICaasImService imService) {
        // Synchronizing on the class means concurrent init calls create only one instance and one
        // handler thread. Later calls leave the existing instance and its service unchanged.
        synchronized (MessageReceiver.class) {
            if (sInstance == null && context != null && imService != null) {
                sInstance = new MessageReceiver(context, imService);
            }
        }
    }

    /**
     * Update the MessageReceiver with the new instance of {@link ICaasImService}.
     * @param imService the new instance of the {@link ICaasImService}.
     */
    public static void updateService(ICaasImService imService) {
        // Both this field and the handler get the new service. Before init this does nothing; it
        // does not create an instance.
        if (imService != null && sInstance != null) {
            sInstance.mImService = imService;
            if (sInstance.mMessageHandler != null) {
                sInstance.mMessageHandler.updateService(imService);
            }
        }
    }

    /**
     * Set config lastmsgseq to CaasService.
     * @param msgSeq the value of config lastmsgseq.
     */
    public static void setConfigLastMsgSeq(long msgSeq) {
        if (sInstance == null) {
            return;
        }
        // The sequence is carried to the handler under EXTRA_MESSAGE_SEQ. If it is not the
        // expected key, the value read back for it won't match what was passed in.
        Bundle bundle = new Bundle();
        bundle.putLong(MessageConstants.EXTRA_MESSAGE_SEQ, msgSeq);
        // what 2: set config lastmsgseq
        Helpers.sendMessageWithData(sInstance.mMessageHandler, 2, bundle);
    }

    /**
     * You should set the {@code OnMessageCleanListener} after HwMessageEngine init, then when the given data was cleaned this listener will be called.
     * @param messageCleanListener the listener object for callback
     */
    public static void setOnMessageCleanListener(HwMessageEngine.OnMessageCleanListener messageCleanListener) {
        // Listeners set before init are dropped silently, not kept for later.
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.setOnMessageCleanListener(messageCleanListener);
    }

    /**
     * Un-set the {@code OnMessageCleanListener} and the callback will be not invoked.
     * @param messageCleanListener the listener object to bu un-set
     */
    public static void unsetOnMessageCleanListener(HwMessageEngine.OnMessageCleanListener messageCleanListener) {
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.unsetOnMessageCleanListener(messageCleanListener);
    }

    /**
     * Set the {@code OnMessageReceivedListener} after HwMessageEngine init, then when new sms/mms
     * arrived at local device, it will be called back.
     *
     * @param onMessageReceivedListener listen to sms/mms receive event.
     */
    public static void setOnMessageReceivedListener(
            HwMessageEngine.OnMessageReceivedListener onMessageReceivedListener) {
        // As with the clean listener, a listener set before init is lost and never called.
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.setOnMessageReceivedListener(onMessageReceivedListener);
    }

    /**
     * Remove the {@code OnMessageReceivedListener} and the callback will be not invoked.
     * @param onMessageReceivedListener listen to sms/mms receive event.
     */
    public static void unsetOnMessageReceivedListener(
            HwMessageEngine.OnMessageReceivedListener onMessageReceivedListener) {
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.unsetOnMessageReceivedListener(onMessageReceivedListener);
    }

    /**
     * Register the {@link HwMessageEngine.OnMessageBlockedListener}
     * after HwMessageEngine init, then when the sms blocked,
     * it will be called back.
     *
     * @param onMessageBlockedListener listen to sms/mms block event.
     */
    public static void setOnMessageBlockedListener(
            HwMessageEngine.OnMessageBlockedListener onMessageBlockedListener) {
        // Dropped before init. Blocked-message callbacks only reach listeners set after init.
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.setOnMessageBlockedListener(onMessageBlockedListener);
    }

    /**
     * Remove the {@link HwMessageEngine.OnMessageBlockedListener}
     * and the callback will be not invoked.
     * @param onMessageBlockedListener listen to sms/mms block event.
     */
    public static void unsetOnMessageBlockedListener(
            HwMessageEngine.OnMessageBlockedListener onMessageBlockedListener) {
        if (sInstance == null) {
            return;
        }
        sInstance.mMessageHandler.unsetOnMessageBlockedListener(onMessageBlockedListener);
    }
}
