/*
 * Receives board messages from the IM service and stores or applies them on this handler's looper
 * thread. The registered CaasImCallback turns each binder call into an HwMessageData and posts it
 * as CMD_ON_MESSAGE_RECV or CMD_ON_MESSAGE_SKIP. handleMessage then drops stale or invalid
 * messages and hands blacklisted senders to the block listener. It saves text and voice messages
 * to the inbox, applies received-status updates and notifies the received listener. mCfgLastMsgSeq
 * caches the last stored sequence number and is re-read from MessageDataManager after every
 * storage change. CMD_INIT should be handled before the first receive, because until then the
 * cache is -1 and any non-negative sequence passes the staleness check.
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

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;

/**
 * The binder callback only posts messages, so every handle method runs on this handler's looper
 * and touches mCfgLastMsgSeq there; only the listener setters and updateService may run on other
 * threads.
 */
public class MessageReceiverHandler extends Handler {
    public static final int CMD_CLEAN_MESSAGE_DATA = 1;

    public static final int CMD_INIT = 0;

    public static final int CMD_ON_MESSAGE_RECV = 3;

    public static final int CMD_ON_MESSAGE_SKIP = 4;

    public static final int CMD_SET_CONFIG_LASTMSGSEQ = 2;

    public static final int MSG_ID = -1;

    public static final String TAG = "MessageReceiverHandler";

    /**
     * One stub per handler; updateService registers this same instance again, so a replacement
     * service reaches the same handler.
     */
    public final ICaasImCallback mCallback;

    public Context mContext;

    /**
     * Cached copy of the stored last sequence number, -1 until CMD_INIT; any received message with
     * msgSeq at or below it is treated as already received and dropped.
     */
    public long mCfgLastMsgSeq = -1;

    /**
     * When null, no message is ever blocked.
     */
    public HwMessageEngine.OnMessageBlockedListener mOnMessageBlockedListener = null;

    public HwMessageEngine.OnMessageCleanListener mOnMessageCleanListener = null;

    /**
     * When null, messages are still stored but nobody is told.
     */
    public HwMessageEngine.OnMessageReceivedListener mOnMessageReceivedListener = null;

    public ICaasImService mService;

    /**
     * With no looper given, the Handler binds to the calling thread's looper. If registration
     * throws RemoteException the handler is still built, but it gets no callbacks until
     * updateService registers again.
     */
    public MessageReceiverHandler(Context context, ICaasImService service) {
        this.mCallback = new CaasImCallback();
        this.mContext = context;
        this.mService = service;
        try {
            this.mService.registerBoardMsgCallback(this.mCallback);
        } catch (RemoteException e) {
        }
    }

    public MessageReceiverHandler(Context context, Looper looper, ICaasImService service) {
        super(looper);
        this.mCallback = new CaasImCallback();
        this.mContext = context;
        this.mService = service;
        try {
            this.mService.registerBoardMsgCallback(this.mCallback);
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns true only when a block listener exists, the sender is on its blacklist and the
     * content type is 1 or 2. A blacklisted sender's status update (types 8 to 10) returns false
     * and is processed normally. The listener gets a bundle with the text or the file details.
     */
    private boolean blockMessage(HwMessageData messageData) {
        if (this.mOnMessageBlockedListener == null) {
            return false;
        }
        String sender = messageData.getSender();
        if (!this.mOnMessageBlockedListener.isNumberInBlackList(sender)) {
            return false;
        }
        Bundle bundle = new Bundle();
        int contentType = messageData.getContentType();
        bundle.putInt("message_content_type", contentType);
        bundle.putLong("message_time", messageData.getMsgTime());
        if (contentType == 1) {
            bundle.putString("message_content", messageData.getTextContent());
        } else if (contentType != 2) {
            Helpers.concatInt("blockMessage, invalid content type: ", contentType);
            // A blacklisted sender with any other content type is not blocked; the caller then
            // routes it by type.
            return false;
        } else {
            bundle.putString("file_path", messageData.getFilePath());
            bundle.putString("file_name", messageData.getFileName());
            bundle.putLong("file_size", messageData.getFileLength());
            bundle.putInt("file_duration", messageData.getFileDuration());
            bundle.putString("file_sound_wave", messageData.getFileSoundWave());
            bundle.putString("file_note", messageData.getFileNote());
        }
        this.mOnMessageBlockedListener.onMessageBlocked(sender, bundle);
        return true;
    }

    /**
     * Clears stored message data and then re-reads the last sequence from storage, so later
     * staleness checks use whatever value the clean left behind instead of a stale cache.
     */
    private void handleCleanMessageData() {
        MessageDataManager.cleanMessageData(this.mContext);
        this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
        Helpers.newBuilder("handleCleanMessageData, set lastMsgSeq: ").append(this.mCfgLastMsgSeq).toString();
        if (this.mOnMessageCleanListener != null) {
            this.mOnMessageCleanListener.onMessageCleaned();
        }
    }

    /**
     * Loads the stored last sequence into the cache; until this runs the cache holds -1.
     */
    private void handleInit() {
        this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
        Helpers.newBuilder("handleInit, init lastMsgSeq: ").append(this.mCfgLastMsgSeq).toString();
    }

    /**
     * Checks run in a fixed order: a valid sequence, then newer than the cache, then a sender,
     * then a global id, then blocking, then dispatch by type. For example, with the cache at 41,
     * msgSeq 41 is dropped and 42 continues. Blocking comes after the validity checks, so the
     * block listener only sees messages with a sender and an id.
     */
    private void handleMessageRecv(Message message) {
        Object obj = message.obj;
        if (obj != null && (obj instanceof HwMessageData)) {
            HwMessageData hwMessageData = (HwMessageData) obj;
            long msgSeq = hwMessageData.getMsgSeq();
            // -1 is the default the callback uses when the bundle has no message_seq, so such
            // messages are dropped without any further check.
            if (msgSeq > -1) {
                if (msgSeq <= this.mCfgLastMsgSeq) {
                    new StringBuilder("handleMessageRecv, msg (msgseq: ").append(msgSeq).append(") has already received, ignore");
                } else if (TextUtils.isEmpty(hwMessageData.getSender())) {
                    new StringBuilder("handleMessageRecv, invalid msg (msgseq: ").append(msgSeq).append("), no sender, ignore");
                } else if (TextUtils.isEmpty(hwMessageData.getGlobalMsgId())) {
                    new StringBuilder("handleMessageRecv, invalid msg (msgseq: ").append(msgSeq).append("), globalMsgId is null, ignore");
                } else if (blockMessage(hwMessageData)) {
                    new StringBuilder("handleMessageRecv, block msg (msgseq: ").append(msgSeq).append(")");
                } else {
                    int contentType = hwMessageData.getContentType();
                    Helpers.concatInt("handleMessageRecv, msg content type: ", contentType);
                    if (contentType == 1) {
                        handleTextMessageRecv(hwMessageData);
                    } else if (contentType == 2) {
                        handleVoiceRecv(hwMessageData);
                    } else if (contentType == 8 || contentType == 9 || contentType == 10) {
                        handleMessageStatusChanged(hwMessageData);
                    } else {
                        Helpers.concatInt("handleMessageRecv, invalid content type: ", contentType);
                    }
                }
            }
        }
    }

    /**
     * Ignores messages whose obj is not HwMessageData.
     */
    private void handleMessageSkip(Message message) {
        Object obj = message.obj;
        if (obj != null && (obj instanceof HwMessageData)) {
            handleMessageSkip((HwMessageData) obj);
        }
    }

    /**
     * Only reasons 2 and 3 move the stored last sequence to this msgSeq; any other reason leaves
     * it unchanged. The cache is re-read rather than assigned, so it matches what storage kept.
     * The duplicate paths below use reason 2, so a duplicate still advances the sequence.
     */
    private void handleMessageSkip(HwMessageData hwMessageData) {
        long msgSeq = hwMessageData.getMsgSeq();
        int msgSkippedReason = hwMessageData.getMsgSkippedReason();
        new StringBuilder("handleMessageSkip, msgSeq: ").append(msgSeq).append(", reason: ").append(msgSkippedReason);
        if (msgSkippedReason == 2 || msgSkippedReason == 3) {
            MessageDataManager.setConfigLastMsgSeq(this.mContext, msgSeq);
            this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
        }
    }

    /**
     * A nonzero return from the storage update means the change was applied; only then is the
     * cache refreshed. Only type 10 (status 3) notifies the listener, and it reports the stored
     * message's own content type and thread, looked up by global id.
     */
    private void handleMessageStatusChanged(HwMessageData hwMessageData) {
        // Content types 8, 9 and 10 map to received statuses 1, 2 and 3.
        int status;
        int contentType = hwMessageData.getContentType();
        if (contentType == 8) {
            status = 1;
        } else if (contentType == 9) {
            status = 2;
        } else if (contentType != 10) {
            Helpers.concatInt("handleMessageStatusChanged, invalid contentType: ", contentType);
            return;
        } else {
            status = 3;
        }
        String sender = hwMessageData.getSender();
        String globalMsgId = hwMessageData.getGlobalMsgId();
        long msgSeq = hwMessageData.getMsgSeq();
        Helpers.newBuilder("handleMessageStatusChanged, globalMsgId: ").append(MoreStrings.toSafeString(globalMsgId)).append(", msgSeq: ").append(msgSeq).append(", status: ").append(status).toString();
        if (MessageDataManager.updateMessageByReceivedStatus(this.mContext, sender, globalMsgId, msgSeq, status) != 0) {
            this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
            if (this.mOnMessageReceivedListener != null && contentType == 10) {
                HwMessageData messageInfoByGlobalMsgId = MessageDataManager.getMessageInfoByGlobalMsgId(this.mContext, globalMsgId, true);
                long msgId = messageInfoByGlobalMsgId.getMsgId();
                int msgContentType = messageInfoByGlobalMsgId.getContentType();
                Helpers.newBuilder("handleMessageStatusChanged, msgId: ").append(MoreStrings.toSafeString(String.valueOf(msgId))).append(", contentType: ").append(msgContentType).toString();
                Bundle bundle = new Bundle();
                bundle.putLong("threadId", messageInfoByGlobalMsgId.getThreadId());
                bundle.putString("sender", sender);
                bundle.putInt("message_content_type", msgContentType);
                bundle.putInt("message_status", status);
                this.mOnMessageReceivedListener.onMessageReceived(msgId, bundle);
            }
        }
    }

    /**
     * A bundle without message_seq stores -1; the cache is then re-read from storage.
     */
    private void handleSetConfigLastMsgSeq(Message message) {
        Bundle data = message.getData();
        if (data != null) {
            MessageDataManager.setConfigLastMsgSeq(this.mContext, data.getLong("message_seq", -1));
            this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
            Helpers.newBuilder("handleSetConfigLastMsgSeq, set lastMsgSeq: ").append(this.mCfgLastMsgSeq).toString();
        }
    }

    /**
     * Empty text is dropped without advancing the sequence. A global id already in storage is
     * marked with skip reason 2, which advances the last sequence, and is handed to
     * MeetimeCallBack. Otherwise the message gets the sender's thread id, is inserted, and the
     * listener receives the row id from the returned URI with status -1.
     */
    private void handleTextMessageRecv(HwMessageData hwMessageData) {
        long msgSeq = hwMessageData.getMsgSeq();
        if (TextUtils.isEmpty(hwMessageData.getTextContent())) {
            new StringBuilder("handleTextMessageRecv, invalid msg (").append(msgSeq).append("), no content, ignore");
            return;
        }
        String globalMsgId = hwMessageData.getGlobalMsgId();
        if (MessageDataManager.hasDuplicatedMessage(this.mContext, globalMsgId)) {
            new StringBuilder("handleTextMessageRecv, duplicated msg (").append(msgSeq).append(")");
            hwMessageData.setMsgSkippedReason(2);
            handleMessageSkip(hwMessageData);
            MeetimeCallBack.handleDuplicateMessage(hwMessageData.getTextMessageParams());
            return;
        }
        long orCreateThreadId = MessageDataManager.getOrCreateThreadId(this.mContext, hwMessageData.getSender());
        hwMessageData.setThreadId(orCreateThreadId);
        Uri addMessageToInbox = MessageDataManager.addMessageToInbox(this.mContext, hwMessageData);
        Helpers.newBuilder("handleTextMessageRecv, globalMsgId: ").append(globalMsgId).append(", msgSeq: ").append(msgSeq).toString();
        // A null URI means the insert did not happen: the cache is not refreshed and no listener
        // is called.
        if (addMessageToInbox != null) {
            this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
            if (this.mOnMessageReceivedListener != null) {
                try {
                    // If the URI has no numeric last segment, parseId throws and the listener is
                    // skipped, but the message stays stored.
                    long parseId = ContentUris.parseId(addMessageToInbox);
                    Bundle bundle = new Bundle();
                    bundle.putLong("threadId", orCreateThreadId);
                    bundle.putString("sender", hwMessageData.getSender());
                    bundle.putInt("message_content_type", 1);
                    bundle.putInt("message_status", -1);
                    this.mOnMessageReceivedListener.onMessageReceived(parseId, bundle);
                } catch (UnsupportedOperationException | NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Same flow as handleTextMessageRecv, but validity is judged by a non-empty file path and the
     * row comes from addAudioMessageToInbox. The path is only checked for emptiness here, not for
     * the file existing.
     */
    private void handleVoiceRecv(HwMessageData hwMessageData) {
        long msgSeq = hwMessageData.getMsgSeq();
        if (TextUtils.isEmpty(hwMessageData.getFilePath())) {
            new StringBuilder("handleVoiceRecv, invalid msg (").append(msgSeq).append("), file does not exist, ignore");
            return;
        }
        String globalMsgId = hwMessageData.getGlobalMsgId();
        if (MessageDataManager.hasDuplicatedMessage(this.mContext, globalMsgId)) {
            new StringBuilder("handleVoiceRecv, duplicated msg (").append(msgSeq).append(")");
            hwMessageData.setMsgSkippedReason(2);
            handleMessageSkip(hwMessageData);
            MeetimeCallBack.handleDuplicateMessage(hwMessageData.getVoiceMessageParams());
            return;
        }
        long orCreateThreadId = MessageDataManager.getOrCreateThreadId(this.mContext, hwMessageData.getSender());
        hwMessageData.setThreadId(orCreateThreadId);
        Uri addAudioMessageToInbox = MessageDataManager.addAudioMessageToInbox(this.mContext, hwMessageData);
        Helpers.newBuilder("handleVoiceRecv, globalMsgId: ").append(globalMsgId).append(", msgSeq: ").append(msgSeq).toString();
        if (addAudioMessageToInbox != null) {
            this.mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(this.mContext);
            if (this.mOnMessageReceivedListener != null) {
                try {
                    long parseId = ContentUris.parseId(addAudioMessageToInbox);
                    Bundle bundle = new Bundle();
                    bundle.putLong("threadId", orCreateThreadId);
                    bundle.putString("sender", hwMessageData.getSender());
                    bundle.putInt("message_content_type", 2);
                    bundle.putInt("message_status", -1);
                    this.mOnMessageReceivedListener.onMessageReceived(parseId, bundle);
                } catch (UnsupportedOperationException | NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Dispatches on message.what to the matching command; any unknown value is ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        if (what == CMD_INIT) {
            handleInit();
        } else if (what != CMD_CLEAN_MESSAGE_DATA) {
            if (what != CMD_SET_CONFIG_LASTMSGSEQ) {
                if (what == CMD_ON_MESSAGE_RECV) {
                    handleMessageRecv(message);
                } else if (what != CMD_ON_MESSAGE_SKIP) {
                    Helpers.newBuilder("handleMessage, invalid command: ").append(message.what).toString();
                } else {
                    handleMessageSkip(message);
                }
            } else {
                handleSetConfigLastMsgSeq(message);
            }
        } else {
            handleCleanMessageData();
        }
    }

    /**
     * The set methods replace any listener already set.
     */
    public void setOnMessageBlockedListener(HwMessageEngine.OnMessageBlockedListener onMessageBlockedListener) {
        this.mOnMessageBlockedListener = onMessageBlockedListener;
    }

    public void setOnMessageCleanListener(HwMessageEngine.OnMessageCleanListener onMessageCleanListener) {
        this.mOnMessageCleanListener = onMessageCleanListener;
    }

    public void setOnMessageReceivedListener(HwMessageEngine.OnMessageReceivedListener onMessageReceivedListener) {
        this.mOnMessageReceivedListener = onMessageReceivedListener;
    }

    /**
     * Clears the field only if the same instance is passed, so a stale unset cannot remove a
     * listener registered later.
     */
    public void unsetOnMessageBlockedListener(HwMessageEngine.OnMessageBlockedListener onMessageBlockedListener) {
        if (this.mOnMessageBlockedListener == onMessageBlockedListener) {
            this.mOnMessageBlockedListener = null;
        }
    }

    public void unsetOnMessageCleanListener(HwMessageEngine.OnMessageCleanListener onMessageCleanListener) {
        if (this.mOnMessageCleanListener == onMessageCleanListener) {
            this.mOnMessageCleanListener = null;
        }
    }

    public void unsetOnMessageReceivedListener(HwMessageEngine.OnMessageReceivedListener onMessageReceivedListener) {
        if (this.mOnMessageReceivedListener == onMessageReceivedListener) {
            this.mOnMessageReceivedListener = null;
        }
    }

    /**
     * A null service is ignored and the old one kept; otherwise the same callback is registered
     * with the new service.
     */
    public void updateService(ICaasImService iCaasImService) {
        if (iCaasImService != null) {
            this.mService = iCaasImService;
            try {
                this.mService.registerBoardMsgCallback(this.mCallback);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Runs on binder threads; it only builds HwMessageData and posts it, leaving all state changes
     * to the handler's looper.
     */
    private class CaasImCallback extends ICaasImCallback.Stub {
        public CaasImCallback() {
        }

        @Override
        public void onBoardMessageReceived(String sender, int contentType, Bundle bundle) {
            if (bundle != null) {
                HwMessageData hwMessageData = new HwMessageData(contentType);
                if (contentType == 1) {
                    hwMessageData.setTextContent(bundle.getString("message_content"));
                    hwMessageData.setSenderPhoneNumber(bundle.getString("message_caller_phone_number"));
                    hwMessageData.setRecipientPhoneNumber(bundle.getString("message_callee_phone_number"));
                } else if (contentType != 2) {
                    if (!(contentType == 8 || contentType == 9 || contentType == 10)) {
                        Helpers.concatInt("onMessageReceived, invalid message type: ", contentType);
                        return;
                    }
                } else {
                    MessageFileContent messageFileContent = new MessageFileContent();
                    messageFileContent.setFilePath(bundle.getString("file_path"));
                    messageFileContent.setFileName(bundle.getString("file_name"));
                    messageFileContent.setFileDuration(bundle.getInt("file_duration", 0));
                    messageFileContent.setFileSoundWave(bundle.getString("file_sound_wave"));
                    messageFileContent.setFileNote(bundle.getString("file_note"));
                    hwMessageData.setVoiceContent(messageFileContent);
                    hwMessageData.setFileLength(bundle.getLong("file_size", 0));
                    hwMessageData.setSenderPhoneNumber(bundle.getString("message_caller_phone_number"));
                    hwMessageData.setRecipientPhoneNumber(bundle.getString("message_callee_phone_number"));
                }
                // These common fields are set for every accepted type, including status updates.
                hwMessageData.setSender(sender);
                hwMessageData.setMsgTime(bundle.getLong("message_time", 0));
                hwMessageData.setGlobalMsgId(bundle.getString("global_message_id"));
                hwMessageData.setMsgSeq(bundle.getLong("message_seq", -1));
                MessageReceiverHandler.this.obtainMessage(CMD_ON_MESSAGE_RECV, hwMessageData).sendToTarget();
            }
        }

        @Override
        public void onBoardMessageSendFailed(long msgId, int code, String info) {
        }

        @Override
        public void onBoardMessageSent(long msgId, int code, String info) {
        }

        /**
         * Posts every skip; the handler acts only on reasons 2 and 3.
         */
        @Override
        public void onBoardMessageSkipped(int reason, String globalMsgId, long msgSeq) {
            HwMessageData hwMessageData = new HwMessageData();
            hwMessageData.setMsgSkippedReason(reason);
            hwMessageData.setGlobalMsgId(globalMsgId);
            hwMessageData.setMsgSeq(msgSeq);
            MessageReceiverHandler.this.obtainMessage(CMD_ON_MESSAGE_SKIP, hwMessageData).sendToTarget();
        }

        @Override
        public void onFileSendInProgress(long msgId, String info, int progress, int total) {
        }

        @Override
        public void onMessageReceived(String sender, Bundle bundle) {
        }

        @Override
        public void onMessageSendFailed(MessageParams messageParams, int code) {
        }

        @Override
        public void onMessageSent(MessageParams messageParams, int code) {
        }
    }
}
