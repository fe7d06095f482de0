/*
 * Provides a process-wide front end for sending messages, built once by init. It validates
 * arguments and queues commands on a MessageSenderHandler that runs on its own HandlerThread.
 * Until init succeeds with a non-null context and service, every send-style method returns 1 and
 * the listener methods do nothing. A return of 0 means only that the command was queued, not that
 * it was sent.
 */
package com.huawei.caas.message.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.ICaasImService;

import java.io.File;

public class MessageSender {
    /**
     * Guards only the creation in init; other static methods read sInstance without holding it.
     */
    public static final Object LOCK = new Object();
    public static final String TAG = "MessageSender";
    public static MessageSender sInstance = null;
    public ICaasImService mImService;
    public HandlerThread mMessageHandlerThread;
    public MessageSenderHandler mMessageHandler;

    /**
     * getLooper returns null if the thread is not alive; the fallback handler then binds to the
     * calling thread's looper.
     */
    public MessageSender(Context context, ICaasImService iCaasImService) {
        this.mImService = iCaasImService;
        this.mMessageHandlerThread = new HandlerThread("MessageSenderHandler");
        this.mMessageHandlerThread.start();
        Looper looper = this.mMessageHandlerThread.getLooper();
        if (looper != null) {
            this.mMessageHandler = new MessageSenderHandler(context, looper, this.mImService);
        } else {
            this.mMessageHandler = new MessageSenderHandler(context, this.mImService);
        }
    }

    public static ICaasImService getService() {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            return messageSender.mImService;
        }
        return null;
    }

    /**
     * The first call with non-null arguments wins; later calls are ignored even with a different
     * service, so use updateService to replace it.
     */
    public static void init(Context context, ICaasImService iCaasImService) {
        synchronized (LOCK) {
            if (sInstance == null && context != null && iCaasImService != null) {
                sInstance = new MessageSender(context, iCaasImService);
            }
        }
    }

    /**
     * A msgId of zero or below returns 1 without queuing anything; the phone numbers are passed on
     * unchecked and may be null.
     */
    public static int resendMessage(long msgId, String senderPhoneNumber, String recipientPhoneNumber) {
        if (sInstance == null) {
            return 1;
        }
        if (msgId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        bundle.putString("sender_phone_number", senderPhoneNumber);
        bundle.putString("recipient_phone_number", recipientPhoneNumber);
        Helpers.sendWithBundle(sInstance.mMessageHandler, 10, bundle);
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
        Helpers.sendWithBundle(sInstance.mMessageHandler, 12, bundle);
        return 0;
    }

    /**
     * Rejects a threadId of zero or below (for example 0 returns 1), an empty recipient, and
     * missing or empty text. The thread id and recipient are written into the caller's object,
     * which is then queued by reference, so the caller should not change it afterwards.
     */
    public static int sendMessage(long threadId, String recipient, HwMessageData hwMessageData) {
        if (sInstance == null) {
            return 1;
        }
        if (threadId <= 0) {
            Helpers.concatLong("sendMessage failed, invalid threadId: ", threadId);
            return 1;
        } else if (TextUtils.isEmpty(recipient)) {
            return 1;
        } else {
            if (hwMessageData == null || TextUtils.isEmpty(hwMessageData.getTextContent())) {
                return 1;
            }
            hwMessageData.setThreadId(threadId);
            hwMessageData.setRecipient(recipient);
            sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_SEND_MESSAGE, hwMessageData).sendToTarget();
            return 0;
        }
    }

    /**
     * The file must exist, be a regular file and be non-empty at call time; a SecurityException
     * from these checks also returns 1.
     */
    public static int sendVoice(long threadId, String recipient, HwMessageData hwMessageData) {
        if (sInstance == null) {
            return 1;
        }
        if (threadId <= 0) {
            return 1;
        }
        if (TextUtils.isEmpty(recipient)) {
            return 1;
        }
        if (hwMessageData == null || TextUtils.isEmpty(hwMessageData.getFilePath())) {
            return 1;
        }
        try {
            File file = new File(hwMessageData.getFilePath());
            if (!(file.exists() && file.isFile() && file.length() != 0)) {
                return 1;
            }
            hwMessageData.setThreadId(threadId);
            hwMessageData.setRecipient(recipient);
            sInstance.mMessageHandler.obtainMessage(MessageSenderHandler.CMD_SEND_VOICE, hwMessageData).sendToTarget();
            return 0;
        } catch (SecurityException e) {
            return 1;
        }
    }

    public static int setMessageDisplayed(long msgId) {
        if (sInstance == null) {
            return 1;
        }
        if (msgId <= 0) {
            return 1;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        Helpers.sendWithBundle(sInstance.mMessageHandler, 11, bundle);
        return 0;
    }

    /**
     * Before init the listener is silently dropped rather than kept for later.
     */
    public static void setOnMessageSendFailedListener(HwMessageEngine.OnMessageSendFailedListener onMessageSendFailedListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.setOnMessageSendFailedListener(onMessageSendFailedListener);
        }
    }

    public static void setOnMessageSentListener(HwMessageEngine.OnMessageSentListener onMessageSentListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.setOnMessageSentListener(onMessageSentListener);
        }
    }

    public static void unsetOnMessageSendFailedListener(HwMessageEngine.OnMessageSendFailedListener onMessageSendFailedListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.unsetOnMessageSendFailedListener(onMessageSendFailedListener);
        }
    }

    public static void unsetOnMessageSentListener(HwMessageEngine.OnMessageSentListener onMessageSentListener) {
        MessageSender messageSender = sInstance;
        if (messageSender != null) {
            messageSender.mMessageHandler.unsetOnMessageSentListener(onMessageSentListener);
        }
    }

    /**
     * Updates both this object's service and the handler's, and ignores a null service or a
     * missing instance.
     */
    public static void updateService(ICaasImService iCaasImService) {
        MessageSender messageSender;
        if (iCaasImService != null && (messageSender = sInstance) != null) {
            messageSender.mImService = iCaasImService;
            MessageSenderHandler messageSenderHandler = messageSender.mMessageHandler;
            if (messageSenderHandler != null) {
                messageSenderHandler.updateService(iCaasImService);
            }
        }
    }
}
