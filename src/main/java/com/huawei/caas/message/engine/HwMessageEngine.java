package com.huawei.caas.message.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.ICaasImService;

import java.util.Set;

/**
 * The {@link HwMessageEngine} class provides some necessary communication interfaces with
 * the message server, as well as a set of notification callbacks. This class provides mothed to
 * send message {@link #sendMessage(long, String, String)} to a phone number. Also when the ACK is
 * received, the listeners {@link OnMessageSentListener} or {@link OnMessageSendFailedListener}
 * should be called to inform the data sender.  When a message is received,
 * the listener {@link OnMessageReceivedListener} should be called to inform the data receiver.
 *
 */
public class HwMessageEngine {
    /**
     * The key for the thread id.
     */
    public static final String KEY_THREAD_ID = "threadId";

    /**
     * The key for the sender phone number.
     */
    public static final String KEY_SENDER = "sender";

    /**
     * The key for the recipient phone number.
     */
    public static final String KEY_RECIPIENT = "recipient";

    /**
     * The key for the message content type, which could be text, voice, picture etc.
     */
    public static final String KEY_MESSAGE_CONTENT_TYPE = "message_content_type";

    /**
     * The key for the message time.
     */
    public static final String KEY_MESSAGE_TIME = "message_time";

    /**
     * The key for the message status.
     */
    public static final String KEY_MESSAGE_STATUS = "message_status";

    /**
     * The key for the message content.
     */
    public static final String KEY_MESSAGE_CONTENT = "message_content";

    /**
     * The key for the file name.
     */
    public static final String KEY_FILE_NAME = "file_name";

    /**
     * The key for the file path.
     */
    public static final String KEY_FILE_PATH = "file_path";

    /**
     * The key for the file size.
     */
    public static final String KEY_FILE_SIZE = "file_size";

    /**
     * The receiver group failed count.
     */
    public static final String KEY_FAILED_COUNT = "failed_count";

    /**
     * Key for the voice or file duration, matching MessageFileContent.setFileDuration.
     */
    public static final String KEY_FILE_DURATION = "file_duration";

    /**
     * Key for the file note, matching MessageFileContent.setFileNote.
     */
    public static final String KEY_FILE_NOTE = "file_note";

    /**
     * Key for the sound wave string, matching MessageFileContent.setFileSoundWave.
     */
    public static final String KEY_FILE_SOUND_WAVE = "file_sound_wave";

    /**
     * Content type codes 1 to 10. They are plain ints, so each value must stay distinct or two
     * types become indistinguishable.
     */
    public static final int MESSAGE_CONTENT_TYPE_TEXT = 1;
    public static final int MESSAGE_CONTENT_TYPE_AUDIO = 2;
    public static final int MESSAGE_CONTENT_TYPE_VIDEO = 3;
    public static final int MESSAGE_CONTENT_TYPE_PICTURE = 4;
    public static final int MESSAGE_CONTENT_TYPE_FILE = 5;
    public static final int MESSAGE_CONTENT_TYPE_EMOTIONS = 6;
    public static final int MESSAGE_CONTENT_TYPE_LOCATION = 7;
    public static final int MESSAGE_CONTENT_TYPE_DELIVERY_MSG = 8;
    public static final int MESSAGE_CONTENT_TYPE_DISPLAY_MSG = 9;
    public static final int MESSAGE_CONTENT_TYPE_REVOKE_MSG = 10;

    /**
     * [Message service type] Board.
     */
    public static final int MESSAGE_SERVICE_TYPE_BOARD = 4;

    /**
     * [Result] Success.
     */
    public static final int RET_OK = 0;

    /**
     * [Result] Error.
     */
    public static final int RET_ERR = 1;

    /**
     * Message sequence default value.
     */
    public static final long MSGSEQ_DEFAULT_VALUE = -1;

    public static final String TAG = "HwMessageEngine";

    /**
     * The types of the current device.
     */
    public static final int DEVICE_TYPE_NORMAL = 1;
    /**
     * init always registers as DEVICE_TYPE_NORMAL. SPEAKER and TV are not passed anywhere in this
     * class.
     */
    public static final int DEVICE_TYPE_SPEAKER = 2;
    public static final int DEVICE_TYPE_TV = 3;

    /**
     * Initialize the messaging module.
     *
     * @param context The application context.
     * @param imService The instance of the {@link ICaasImService}.
     */
    public static void init(Context context, ICaasImService imService) {
        // A null argument returns silently without creating the sender or receiver. Every later
        // receiver call then does nothing, because MessageReceiver checks its instance for null.
        if (context == null || imService == null) {
            return;
        }
        // Only the application context is handed to the long-lived sender and receiver singletons,
        // so they never keep a caller's shorter-lived context reachable.
        Context appCtx = context.getApplicationContext();
        // A RemoteException here is swallowed. The sender and receiver are still initialized with
        // this service, and the caller gets no indication that the remote init failed.
        try {
            imService.init(DEVICE_TYPE_NORMAL);
        } catch (RemoteException e) {
            // do nothing
        }
        // Both the sender and the receiver get the same application context and service.
        // MessageReceiver.init only builds its instance on the first successful call, so calling
        // init again does not swap services; use updateService for that.
        MessageSender.init(appCtx, imService);
        MessageReceiver.init(appCtx, imService);
    }

    /**
     * Update the messaging module with the new instance of {@link ICaasImService}.
     *
     * @param imService the new instance of the {@link ICaasImService}.
     */
    public static void updateService(ICaasImService imService) {
        // A null service is ignored and the previous service stays in use.
        if (imService == null) {
            return;
        }
        try {
            // The new binder is initialized before the sender and receiver switch to it. As in
            // init, a RemoteException does not stop the switch.
            imService.init(DEVICE_TYPE_NORMAL);
        } catch (RemoteException e) {
            // do nothing
        }
        // These calls only replace the service inside instances that already exist. They never
        // create the sender or receiver, so updateService cannot stand in for init.
        MessageSender.updateService(imService);
        MessageReceiver.updateService(imService);
    }

    /**
     * Send message to a phone number. If the remote phone number{@code recipient} is incorrect
     * or message could not be sent, the listener {@link OnMessageSendFailedListener} should be
     * called to inform the user. If the message has been sent successfully, the listener
     * {@link OnMessageSentListener} should be called to inform the user.
     *
     * @param recipient A remote phone number.
     * @param content The message to be sent.
     * @return 0 means success, 1 means failure.
     */
    public static int sendMessage(long messageId, String recipient, String content) {
        // Plain text is wrapped in a new HwMessageData. Both overloads end in the same
        // MessageSender.sendMessage call.
        return MessageSender.sendMessage(messageId, recipient, new HwMessageData(content));
    }

    /**
     * Send the given message data to a phone number.
     *
     * @param recipient A remote phone number.
     * @param messageData The message data to be sent.
     * @return 0 means success, 1 means failure.
     */
    public static int sendMessage(long messageId, String recipient, HwMessageData messageData) {
        return MessageSender.sendMessage(messageId, recipient, messageData);
    }

    /**
     * A thin wrapper around the AIDL MessageFileContent. It has no state of its own: every setter
     * writes to data and every getter reads from it.
     */
    public static class MessageFileContent {

        /**
         * sendVoice passes this object into HwMessageData. Set all fields before sending.
         */
        public final com.huawei.caas.messages.aidl.im.model.MessageFileContent data = new com.huawei.caas.messages.aidl.im.model.MessageFileContent();

        public void setFileDuration(int duration) {
            data.setFileDuration(duration);
        }

        public void setFileNote(String note) {
            data.setFileNote(note);
        }

        public void setFilePath(String path) {
            data.setFilePath(path);
        }

        public void setFileSoundWave(String wave) {
            data.setFileSoundWave(wave);
        }

        public int getFileDuration() {
            return data.getFileDuration();
        }

        public String getFileNote() {
            return data.getFileNote();
        }

        public String getFilePath() {
            return data.getFilePath();
        }

        public String getFileSoundWave() {
            return data.getFileSoundWave();
        }

    }

    /**
     * fileContent must not be null; reading fileContent.data throws NullPointerException before
     * anything is sent.
     */
    public static int sendVoice(long messageId, String recipient, MessageFileContent fileContent) {
        return MessageSender.sendVoice(messageId, recipient, new HwMessageData(fileContent));
    }

    public static int sendVoice(long messageId, String recipient, HwMessageData messageData) {
        return MessageSender.sendVoice(messageId, recipient, messageData);
    }

    /**
     * Resend message to a phone number. If the remote phone number{@code recipient} is incorrect
     * or message could not be sent, the listener {@link HwMessageEngine.OnMessageSendFailedListener}
     * should be called to inform the user. If the message has been sent successfully,
     * the listener {@link HwMessageEngine.OnMessageSentListener} should be called to inform the user.
     *
     * @param recipient A remote phone number.
     * @param content The message to be sent.
     * @return 0 means success, 1 means failure.
     */
    public static int resendMessage(long messageId, String recipient, String content) {
        return MessageSender.resendMessage(messageId, recipient, content);
    }

    /**
     * Resend message to a phone number. If the remote phone number{@code recipient} is incorrect
     * or message could not be sent, the listener {@link HwMessageEngine.OnMessageSendFailedListener}
     * should be called to inform the user. If the message has been sent successfully,
     * the listener {@link HwMessageEngine.OnMessageSentListener} should be called to inform the user.
     *
     * @param messageId the id of the message to be sent.
     * @return 0 means success, 1 means failure.
     */
    public static int resendMessage(long messageId) {
        // Recipient and content are passed as null, so the message id alone identifies what is
        // resent.
        return MessageSender.resendMessage(messageId, null, null);
    }

    /**
     * Revoke message.
     *
     * @param messageId the id of the message to be revoked
     * @return 0 means success, 1 means failure.
     */
    public static int revokeMessage(long messageId) {
        return MessageSender.revokeMessage(messageId);
    }

    /**
     * Send message displayed to a phone number.
     *
     * @param sessionId the id of the message session.
     * @return 0 means success, 1 means failure.
     */
    public static int setMessageDisplayed(long sessionId) {
        return MessageSender.setMessageDisplayed(sessionId);
    }

    /**
     * Clean the copied message data.
     */
    public static void cleanMessageData(Context context) {
        // This only queues a clean request on the receiver's handler thread. The request is
        // dropped before init, and the context argument is not used. Completion is reported
        // through OnMessageCleanListener, not by this call returning.
        MessageReceiver.cleanMessageData();
    }

    /**
     * You should set the {@code OnMessageCleanListener} after HwMessageEngine init, then when the given data was cleaned this listener will be called.
     * @param messageCleanListener the listener object for callback
     */
    public static void setOnMessageCleanListener(OnMessageCleanListener messageCleanListener) {
        // Receiver-side listeners are dropped if set before init, because MessageReceiver has no
        // instance yet. Register them after init.
        MessageReceiver.setOnMessageCleanListener(messageCleanListener);
    }

    /**
     * Un-set the {@code OnMessageCleanListener} and the callback will be not invoked.
     * @param messageCleanListener the listener object to bu un-set
     */
    public static void unsetOnMessageCleanListener(OnMessageCleanListener messageCleanListener) {
        MessageReceiver.unsetOnMessageCleanListener(messageCleanListener);
    }

    /**
     * Set the {@code OnMessageReceivedListener} after HwMessageEngine init, then when new sms/mms
     * arrived at local device, it will be called back.
     *
     * @param onMessageReceivedListener listen to sms/mms receive event.
     */
    public static void setOnMessageReceivedListener(
            OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver.setOnMessageReceivedListener(onMessageReceivedListener);
    }

    /**
     * Remove the {@code OnMessageReceivedListener} and the callback will be not invoked.
     * @param onMessageReceivedListener listen to sms/mms receive event.
     */
    public static void unsetOnMessageReceivedListener(
            OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver.unsetOnMessageReceivedListener(onMessageReceivedListener);
    }

    /**
     * Register the {@code OnMessageSentListener}, then when the sms send success,
     * it will be called back.
     *
     * @param onMessageSentListener listen to sms/mms send event.
     */
    public static void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        MessageSender.setOnMessageSentListener(onMessageSentListener);
    }

    /**
     * Remove the {@code OnMessageSentListener} and the callback will be not invoked.
     * @param onMessageSentListener listen to sms/mms send event.
     */
    public static void unsetOnMessageSentListener(
            OnMessageSentListener onMessageSentListener) {
        MessageSender.unsetOnMessageSentListener(onMessageSentListener);
    }

    /**
     * Register the {@code onMessageSendFailedListener}, then when the sms send error,
     * it will be called back.
     *
     * @param onMessageSendFailedListener listen to sms/mms send event.
     */
    public static void setOnMessageSendFailedListener(OnMessageSendFailedListener onMessageSendFailedListener) {
        MessageSender.setOnMessageSendFailedListener(onMessageSendFailedListener);
    }

    /**
     * Remove the {@code onMessageSendFailedListener} and the callback will be not invoked.
     * @param onMessageSendFailedListener listen to sms/mms send event.
     */
    public static void unsetOnMessageSendFailedListener(
            OnMessageSendFailedListener onMessageSendFailedListener) {
        MessageSender.unsetOnMessageSendFailedListener(onMessageSendFailedListener);
    }

    /**
     * Register the {@link OnMessageBlockedListener} after HwMessageEngine init, then when the sms blocked,
     * it will be called back.
     *
     * @param onMessageBlockedListener listen to sms/mms block event.
     */
    public static void setOnMessageBlockedListener(OnMessageBlockedListener onMessageBlockedListener) {
        MessageReceiver.setOnMessageBlockedListener(onMessageBlockedListener);
    }

    /**
     * Remove the {@link OnMessageBlockedListener} and the callback will be not invoked.
     * @param onMessageBlockedListener listen to sms/mms block event.
     */
    public static void unsetOnMessageBlockedListener(
            OnMessageBlockedListener onMessageBlockedListener) {
        MessageReceiver.unsetOnMessageBlockedListener(onMessageBlockedListener);
    }

    /**
     * Set config lastmsgseq to CaasService.
     *
     * @param msgSeq the value of config lastmsgseq.
     */
    public static void setConfigLastMsgSeq(Context context, long msgSeq) {
        // The sequence is queued to the receiver's handler thread and applied later. Before init
        // it is dropped, and the context argument is not used.
        MessageReceiver.setConfigLastMsgSeq(msgSeq);
    }

    /**
     * Set config storage root directory to CaasService.
     *
     * @param dirPath The path of the storage root directory.
     * @param imService The instance of the {@link ICaasImService}.
     */
    public static void setConfigStorageRootDir(String dirPath, ICaasImService imService) {
        // With no service, nothing happens. A RemoteException from the remote call is swallowed,
        // so the caller cannot tell whether the directory was set.
        if (imService == null) {
            return;
        }
        try {
            imService.setCfgStorageRootDir(dirPath);
        } catch (RemoteException e) {
            // do nothing
        }
    }

    /**
     * The api is used to get or create thread id.
     * @param context The context to use for accessing the
     * content provider.
     * @param recipient Remote phone number.
     * @return The thread id corresponding to the recipient number.
     */
    public static long getOrCreateThreadId(Context context, String recipient) {
        // Delegates to MessageDataManager, which uses the given context for the lookup.
        return MessageDataManager.getOrCreateThreadId(context, recipient);
    }

    /**
     * The api is used to get or create thread id in case of group message.
     * @param context The context to use for accessing the
     * content provider.
     * @param recipients Remote phone number list for group message.
     * @return The thread id corresponding to the recipient number.
     */
    public static long getOrCreateThreadId(Context context, Set<String> recipients) {
        return MessageDataManager.getOrCreateThreadId(context, recipients);
    }

    /**
     * The listener is used to call back when the message is cleaned.
     */
    public interface OnMessageCleanListener {
        /**
         * the callback of the listener is used to call back when the message is cleaned.
         */
        void onMessageCleaned();
    }

    /**
     * The listener is used to call back when a received message is blocked.
     */
    public interface OnMessageBlockedListener {
        /**
         * The callback of the listener is used to call back when a received message is blocked.
         *
         * @param sender The phone number of the sender.
         * @param msgInfo Message information
         */
        void onMessageBlocked(String sender, Bundle msgInfo);

        /**
         * Determine whether the received network message is in the blacklist.
         *
         * @param sender Phone number of the sender
         */
        boolean isNumberInBlackList(String sender);
    }
    
    /**
     * The listener is used to call back when the device has received a message data.
     */
    public interface OnMessageReceivedListener {

        /**
         * The callback of the listener is used to call back when the device has received a message data.
         *
         * @param ret The value reported with the received message.
         * @param msgInfo Message information
         */
        void onMessageReceived(long ret, Bundle msgInfo);
    }


    /**
     * The listener is used to call back when a message has been sent.
     */
    public interface OnMessageSentListener {

        /**
         * The callback of the listener is used to call back when a message has been sent.
         *
         * @param ret The value reported with the sent message.
         * @param msgInfo Message information
         */
        void onMessageSent(long ret, Bundle msgInfo);
    }

    /**
     * The listener is used to call back when the device has found a message send error.
     */
    public interface OnMessageSendFailedListener {

        /**
         * The callback of the listener is used to call back when the device has found a message send error.
         *
         * @param ret The value reported with the failed message.
         * @param msgInfo Message information
         */
        void onMessageSendFailed(long ret, Bundle msgInfo);
    }
}
