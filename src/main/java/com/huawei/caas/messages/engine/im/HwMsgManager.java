/*
 * Gives the app one static entry point to the instant-messaging engine. Send-side calls such as
 * sending, receipts, revokes and read state go to MessageSender; listener, sync, offline-mode and
 * deletion calls go to MessageReceiver. init must run first with a non-null context and service.
 * It hands the service to the data manager, sender, receiver and shared-preferences helper, then
 * registers a lifecycle listener that turns sending and receiving on and off. updateService later
 * swaps in a new service without repeating the rest of that setup.
 */
package com.huawei.caas.messages.engine.im;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.common.MeetimeMessageCallback;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.UserConfigInfoInterface;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.provider.ThreadData;

import java.util.List;

public class HwMsgManager {
    public static final int DEVICE_TYPE_NORMAL = 1;
    public static final int DEVICE_TYPE_SPEAKER = 2;
    public static final int DEVICE_TYPE_TV = 3;
    /**
     * Bundle keys for message fields. The content-type, service-type, recipient and both
     * phone-number keys share their string values with the matching MessageConstants extras.
     * KEY_THREAD_ID is "threadId" while the extra is "thread_id", so a thread id written under one
     * name is not found under the other.
     */
    public static final String KEY_FAILED_COUNT = "failed_count";
    public static final String KEY_FILE_DURATION = "file_duration";
    public static final String KEY_FILE_NAME = "file_name";
    public static final String KEY_FILE_NOTE = "file_note";
    public static final String KEY_FILE_PATH = "file_path";
    public static final String KEY_FILE_SIZE = "file_size";
    public static final String KEY_FILE_SOUND_WAVE = "file_sound_wave";
    public static final String KEY_FILE_URL = "file_url";
    public static final String KEY_GLOBAL_MSG_ID = "global_msgid";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_MESSAGE_CHAT_TYPE = "message_chat_type";
    public static final String KEY_MESSAGE_CONTENT = "message_content";
    public static final String KEY_MESSAGE_CONTENT_TYPE = "message_content_type";
    public static final String KEY_MESSAGE_DELIVERY_ENABLE = "message_delivery_enable";
    public static final String KEY_MESSAGE_DISPLAY_ENABLE = "message_display_enable";
    /**
     * The stored key is exactly the string shown, so readers and writers should both use this
     * constant rather than retype the text.
     */
    public static final String KEY_MESSAGE_OP_TYPE = "message_operation_ype";
    public static final String KEY_MESSAGE_READ_STATUS = "message_read_status";
    public static final String KEY_MESSAGE_SERVICE_TYPE = "message_service_type";
    public static final String KEY_MESSAGE_STATUS = "message_status";
    public static final String KEY_MESSAGE_STORY_COMMENT_ID = "message_story_comment_id";
    public static final String KEY_MESSAGE_STORY_TOPIC_ID = "message_story_topid_id";
    public static final String KEY_MESSAGE_TIME = "message_time";
    public static final String KEY_MSG_SEQUENCE = "msg_sequence";
    public static final String KEY_RECIPIENT = "recipient";
    public static final String KEY_RECIPIENT_PHONE_NUM = "recipient_phone_number";
    public static final String KEY_REF_GLOBAL_MSG_ID = "ref_global_msgid";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_SENDER_PHONE_NUM = "sender_phone_number";
    public static final String KEY_THREAD_ID = "threadId";
    /**
     * Content type codes run from 1 to 31 with gaps, such as 8 to 10, so they are not dense
     * indices and each one must be matched explicitly.
     */
    public static final int MESSAGE_CONTENT_TYPE_AUDIO = 2;
    public static final int MESSAGE_CONTENT_TYPE_EMOTIONS = 6;
    public static final int MESSAGE_CONTENT_TYPE_FILE = 5;
    public static final int MESSAGE_CONTENT_TYPE_FORWARD = 11;
    public static final int MESSAGE_CONTENT_TYPE_HIDRIVE_FILE = 27;
    public static final int MESSAGE_CONTENT_TYPE_HIDRIVE_VIDEO = 28;
    public static final int MESSAGE_CONTENT_TYPE_LOCATION = 7;
    public static final int MESSAGE_CONTENT_TYPE_LONG_VIDEO_CARD = 30;
    public static final int MESSAGE_CONTENT_TYPE_MERGED_FORWARD = 12;
    public static final int MESSAGE_CONTENT_TYPE_MULTI_MEDIA_MSG = 21;
    public static final int MESSAGE_CONTENT_TYPE_P2P_FILE = 25;
    public static final int MESSAGE_CONTENT_TYPE_P2P_VIDEO = 26;
    public static final int MESSAGE_CONTENT_TYPE_PERSONIFICATION_CARD = 29;
    public static final int MESSAGE_CONTENT_TYPE_PICTURE = 4;
    public static final int MESSAGE_CONTENT_TYPE_SHARE_MEETIME = 23;
    public static final int MESSAGE_CONTENT_TYPE_SHARE_MUSIC = 18;
    public static final int MESSAGE_CONTENT_TYPE_SHARE_PRODUCT = 15;
    public static final int MESSAGE_CONTENT_TYPE_SHARE_QUICK_VIDEO = 16;
    public static final int MESSAGE_CONTENT_TYPE_SHARE_WEB = 17;
    public static final int MESSAGE_CONTENT_TYPE_TEXT = 1;
    public static final int MESSAGE_CONTENT_TYPE_VCARD = 13;
    public static final int MESSAGE_CONTENT_TYPE_VIDEO = 3;
    public static final int MESSAGE_CONTENT_TYPE_VIDEO_MESSAGE = 31;
    public static final int MESSAGE_SERVICE_TYPE_A2P = 8;
    public static final int MESSAGE_SERVICE_TYPE_BATCH_MSG = 11;
    public static final int MESSAGE_SERVICE_TYPE_BOARD = 4;
    public static final int MESSAGE_SERVICE_TYPE_CHAT = 5;
    public static final int MESSAGE_SERVICE_TYPE_CLOUD_SYS_NOTIFY = 13;
    public static final int MESSAGE_SERVICE_TYPE_GROUP = 7;
    /**
     * Message type codes live in a separate number space from the service and content types: 7
     * means stealth here, group as a service type and location as a content type.
     */
    public static final int MESSAGE_TYPE_ANONYMOUS = 6;
    public static final int MESSAGE_TYPE_BURN = 5;
    public static final int MESSAGE_TYPE_BURN_READSEND = 18;
    public static final int MESSAGE_TYPE_DELIVERY = 2;
    public static final int MESSAGE_TYPE_DISPLAY = 3;
    public static final int MESSAGE_TYPE_INTERCOM = 20;
    public static final int MESSAGE_TYPE_NORMAL = 1;
    public static final int MESSAGE_TYPE_REVOKE = 4;
    public static final int MESSAGE_TYPE_STEALTH = 7;
    public static final int MESSAGE_TYPE_STORYREPLY = 11;
    public static final int MESSAGE_TYPE_STRANGER_CHECK = 21;
    /**
     * Sequence value meaning that no sequence has been set.
     */
    public static final long MSGSEQ_DEFAULT_VALUE = -1;
    public static final int MSG_CONFIG_ANIMATED = 2;
    public static final int MSG_CONFIG_UNVERIFIED = 1;
    /**
     * Result codes. The guard clauses in this class return the literal 1, which equals RET_ERR,
     * when an argument is null or empty.
     */
    public static final int RET_ERR = 1;
    public static final int RET_ERR_INVALID_PARAM = 2;
    public static final int RET_FILE_DIR_ERR = 3;
    public static final int RET_OK = 0;
    public static final String TAG = "HwMsgManager";
    /**
     * One shared listener instance, and init and setAppStateListener both register this same
     * object.
     */
    public static ImAppStateListener sImAppStateListener = new ImAppStateListener();

    /**
     * Ties the sender and receiver to the app lifecycle: start enables both, stop disables both,
     * each time sender before receiver, and login state changes are ignored.
     */
    private static class ImAppStateListener extends AppStateManager.AppStateListener {
        private ImAppStateListener() {
        }

        @Override // com.huawei.caas.messages.aidl.common.AppStateManager.AppStateListener
        public void onStart(Bundle bundle) {
            MessageSender.enableSender(true);
            MessageReceiver.enableReceiver(true);
        }

        @Override // com.huawei.caas.messages.aidl.common.AppStateManager.AppStateListener
        public void onStop(Bundle bundle) {
            MessageSender.enableSender(false);
            MessageReceiver.enableReceiver(false);
        }

        @Override // com.huawei.caas.messages.aidl.common.AppStateManager.AppStateListener
        public void onLoginStateChange(int newState, int loginErrorCode, int logoutErrorCode) {
        }
    }

    public interface OnMessageBlockedListener {
        boolean isNumberInBlackList(String str);

        void onMessageBlocked(String str, Bundle bundle);
    }

    public interface OnMessageCleanListener {
        void onMessageCleaned();
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(long msgId, Bundle bundle);
    }

    /**
     * onMessageSendFailed has an empty default, so an implementation that overrides only
     * onMessageSent never sees send failures.
     */
    public interface OnMessageSentListener {
        default void onMessageSendFailed(long msgId, int errorCode, Bundle bundle) {
        }

        void onMessageSent(long msgId, Bundle bundle);
    }

    public interface OnMessagesQueryByThreadIdListener {
        void onMessagesQueryByThreadId(boolean z, List<MessageData> list);
    }

    public interface OnThreadQueryListener {
        void onThreadsQuery(boolean z, List<ThreadData> list);
    }

    /**
     * Does nothing if either argument is null, which leaves every component uninitialised. Only
     * the application context is handed on, never the context passed in.
     */
    public static void init(Context context, ICaasImService iCaasImService) {
        if (context == null || iCaasImService == null) {
            String str4 = "init HwMsgManager fail." + context + " " + iCaasImService;
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // A RemoteException from the remote init is swallowed and setup continues, so the local
        // components are still wired even if the remote side failed.
        try {
            iCaasImService.init(0);
        } catch (RemoteException unused) {
            String str2 = TAG;
        }
        // The data manager is set up before sender and receiver, and the listener is registered
        // last, so a lifecycle callback arriving after registration finds both components already
        // initialised.
        MessageDataManager.init(applicationContext);
        MessageSender.init(applicationContext, iCaasImService);
        MessageReceiver.init(applicationContext, iCaasImService);
        SharedPreferencesUtils.sImService = iCaasImService;
        AppStateManager.addAppStateListener(sImAppStateListener);
    }

    /**
     * Swaps in a new service: the sender, receiver and preferences helper get the new reference,
     * but the data manager is not re-initialised and the listener is not registered again. A null
     * service is ignored and the old one stays in place.
     */
    public static void updateService(ICaasImService iCaasImService) {
        if (iCaasImService == null) {
            return;
        }
        try {
            iCaasImService.init(0);
        } catch (RemoteException unused) {
            String str = TAG;
        }
        MessageSender.updateService(iCaasImService);
        MessageReceiver.updateService(iCaasImService);
        SharedPreferencesUtils.sImService = iCaasImService;
    }

    /**
     * The context argument is not used; all clearing is done by the receiver.
     */
    public static void cleanMessageData(Context context) {
        MessageReceiver.cleanMessageData();
    }

    /**
     * Registers the same shared listener that init registers, for callers that need lifecycle
     * switching on its own.
     */
    public static void setAppStateListener() {
        AppStateManager.addAppStateListener(sImAppStateListener);
    }

    public static void deleteMessageById(long[] msgIds) {
        MessageReceiver.deleteMessageById(msgIds);
    }

    public static void deleteThreadById(long[] threadIds) {
        MessageReceiver.deleteThreadById(threadIds);
    }

    public static void unsetOnMessageCleanListener(OnMessageCleanListener onMessageCleanListener) {
        MessageReceiver.unsetOnMessageCleanListener(onMessageCleanListener);
    }

    public static void setOnMessageCleanListener(OnMessageCleanListener onMessageCleanListener) {
        MessageReceiver.setOnMessageCleanListener(onMessageCleanListener);
    }

    public static void setOnMessageReceivedListener(OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver.setOnMessageReceivedListener(onMessageReceivedListener);
    }

    public static void unsetOnMessageReceivedListener(OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver.unsetOnMessageReceivedListener(onMessageReceivedListener);
    }

    public static void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        MessageSender.setOnMessageSentListener(onMessageSentListener);
    }

    public static void unsetOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        MessageSender.unsetOnMessageSentListener(onMessageSentListener);
    }

    /**
     * A null callback returns false and keeps any callback already stored. Otherwise the single
     * static slot is overwritten, so only the last callback set is kept.
     */
    public static boolean setMeetimeMessageCallback(MeetimeMessageCallback meetimeMessageCallback) {
        Helpers.concat("HwMsgManager setMeetimeMessageCallback:", meetimeMessageCallback);
        if (meetimeMessageCallback == null) {
            return false;
        }
        MeetimeCallBack.sCallback = meetimeMessageCallback;
        return true;
    }

    /**
     * Returns true whatever the argument, null included.
     */
    public static boolean setUserConfigInfoCallback(UserConfigInfoInterface userConfigInfoInterface) {
        SharedPreferencesUtils.setUserConfigInfoCallback(userConfigInfoInterface);
        return true;
    }

    public static boolean setSyncMessageMode(int syncMode) {
        return MessageReceiver.setSyncMessageMode(syncMode);
    }

    public static int syncMessage() {
        return MessageReceiver.syncMessage();
    }

    public static int setOfflineMode(boolean isOfflineMode) {
        String str2 = "setOfflineMode, isEnter:" + isOfflineMode;
        return MessageReceiver.setOfflineMode(isOfflineMode);
    }

    public static boolean isOfflineMode() {
        return MessageReceiver.getOfflineMode();
    }

    public static void setRequestDeliveryStatus(int requestDeliveryStatus) {
        MessageSender.setRequestDeliveryStatus(requestDeliveryStatus);
    }

    public static void setRequestDisplayStatus(int requestDisplayStatus) {
        MessageSender.setRequestDisplayStatus(requestDisplayStatus);
    }

    public static int revokeMessage(HwMessageData hwMessageData) {
        return MessageSender.revokeMessage(hwMessageData);
    }

    public static void sendMessageDelivered(HwMessageData hwMessageData) {
        MessageSender.sendMessageDelivered(hwMessageData);
    }

    public static void sendMessageDisplayed(HwMessageData hwMessageData) {
        MessageSender.sendMessageDisplayed(hwMessageData);
    }

    public static void sendComposingState(HwMessageData hwMessageData, boolean composingState) {
        MessageSender.sendComposingState(hwMessageData, composingState);
    }

    /**
     * Returns 1 when the data is null. The text is set on a new copy, so the caller's object does
     * not take the new text. The copy goes through fixFtsMessage before the sender receives it.
     */
    public static int sendUserChoice(int businessType, int condition, String textContent, HwMessageData hwMessageData) {
        Helpers.concat("sendUserChoice ", businessType, " fileId:", condition);
        if (hwMessageData == null) {
            return 1;
        }
        HwMessageData hwMessageData2 = new HwMessageData(hwMessageData);
        hwMessageData2.setTextContent(textContent);
        MessageDataManager.fixFtsMessage(hwMessageData2);
        return MessageSender.sendUserChoice(businessType, condition, hwMessageData2);
    }

    /**
     * Same as the four-argument form with an empty text content.
     */
    public static int sendUserChoice(int businessType, int condition, HwMessageData hwMessageData) {
        return sendUserChoice(businessType, condition, "", hwMessageData);
    }

    public static int sendMessage(HwMessageData hwMessageData) {
        String str2 = "sendMessage, messageData:" + hwMessageData;
        return MessageSender.sendMessage(hwMessageData);
    }

    /**
     * Returns 1 when the recipient is null or empty or the data is null. Otherwise it writes
     * threadId and recipient into the caller's own object before sending, so the caller sees those
     * changes afterwards.
     */
    @Deprecated
    public static int sendMessage(long threadId, String recipient, HwMessageData hwMessageData) {
        String str4 = "Send new message. threadId " + threadId;
        if (TextUtils.isEmpty(recipient) || hwMessageData == null) {
            return 1;
        }
        hwMessageData.setThreadId(threadId);
        hwMessageData.setRecipient(recipient);
        return MessageSender.sendMessage(hwMessageData);
    }

    public static int forwardMessage(HwMessageData hwMessageData) {
        return MessageSender.forwardMessage(hwMessageData);
    }

    public static int revokeMessage(long msgId) {
        return MessageSender.revokeMessage(msgId);
    }

    public static int setMessageRead(HwMessageData hwMessageData) {
        return MessageSender.setMessageRead(hwMessageData);
    }

    public static void sendComposingState(String recipient, int serviceType, int msgType, boolean composingState) {
        MessageSender.sendComposingState(recipient, serviceType, msgType, composingState);
    }

    /**
     * Returns 1 when the data is null; otherwise it resends under the data's own message id and
     * passes the data along.
     */
    public static int resendMessage(HwMessageData hwMessageData) {
        if (hwMessageData == null) {
            return 1;
        }
        long msgId = hwMessageData.getMsgId();
        Helpers.concat("resendMessage = ", msgId);
        return MessageSender.resendMessage(msgId, hwMessageData);
    }

    /**
     * The sender gets only the id, with null in place of message data.
     */
    public static int resendMessage(long msgId) {
        Helpers.concat("resendMessage = ", msgId);
        return MessageSender.resendMessage(msgId, null);
    }

    /**
     * The setMessageRead overloads mark by message data, by whole thread, or by message id with
     * recipient and params; each passes its result straight through from the sender.
     */
    public static int setMessageRead(long threadId) {
        return MessageSender.setMessageRead(threadId);
    }

    public static int setMessageRead(long msgId, String recipient, MessageParams messageParams) {
        return MessageSender.setMessageRead(msgId, recipient, messageParams);
    }

    public static void sendNotifyToCloud(HwMessageData hwMessageData) {
        MessageSender.sendNotifyToCloud(hwMessageData);
    }

    /**
     * A server time of 0 is taken as unknown and replaced by the device clock. For example, a
     * sender result of 0 returns System.currentTimeMillis(), while 123456 is returned unchanged.
     */
    public static long getServerCurrentTime() {
        long serverCurrentTime = MessageSender.getServerCurrentTime();
        Helpers.concat("current server time is ", serverCurrentTime);
        if (serverCurrentTime == 0) {
            return System.currentTimeMillis();
        }
        return serverCurrentTime;
    }
}
