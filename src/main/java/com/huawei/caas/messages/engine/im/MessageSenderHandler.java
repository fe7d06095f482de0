/*
 * Runs outgoing instant-message work one command at a time on a Handler's looper. Callers post
 * commands with obtainMessage: send, resend, forward, revoke, receipts and composing state.
 * handleMessage routes each to a method that finds or creates the conversation thread, writes an
 * outbox row and hands MessageParams to the remote ICaasImService. The service answers through the
 * nested CaasImCallback, which builds an HwMessageData and posts it back as CMD_ON_MESSAGE_SENT or
 * CMD_ON_MESSAGE_SENDFAILED, so table updates and listener reports also run on the looper.
 * MessageSenderContainer and SdkRetryTaskController both key in-flight sends by process id, and
 * the result handlers remove those entries.
 */
package com.huawei.caas.messages.engine.im;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.common.utils.BundleUtil;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.common.SdkRetryTask;
import com.huawei.caas.messages.engine.common.SdkRetryTaskController;
import com.huawei.caas.messages.engine.common.fragment.MsgFragmentManager;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;
import com.huawei.caas.messages.engine.plugin.MtsPlugin;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every command handler below runs on the looper given to the Handler, in the order the commands
 * were posted and never two at once.
 */
public class MessageSenderHandler extends Handler {
    /**
     * Values for Message.what. 0 to 20 are requests posted by callers; 100 and 101 are results
     * posted by CaasImCallback from service callbacks.
     */
    public static final int CMD_COMPOSING_STATE_CHANGE = 15;
    public static final int CMD_FORWARD_MERGED_MESSAGE = 14;
    public static final int CMD_FORWARD_MESSAGE = 13;
    public static final int CMD_MSG_COMPOSING_STATE_CHANGE = 18;
    public static final int CMD_ON_MESSAGE_SENDFAILED = 101;
    public static final int CMD_ON_MESSAGE_SENT = 100;
    public static final int CMD_RESEND_MESSAGE = 10;
    public static final int CMD_REVOKE_MESSAGE = 12;
    public static final int CMD_SEND_MESSAGE = 0;
    public static final int CMD_SEND_MESSAGE_DELIVERED = 1;
    public static final int CMD_SEND_MESSAGE_DISPLAYED = 11;
    public static final int CMD_SEND_USER_CHOICE = 3;
    public static final int CMD_SET_MESSAGE_READ = 16;
    public static final int CMD_SET_MESSAGE_READ_MSGPARAMS = 17;
    public static final int CMD_SET_NOTIFY_TO_CLOUD = 20;
    public static final int CMD_SET_SHOULD_START = 19;
    /**
     * Matches the literal 50 ms pause that handleEachForwardMessage takes after each piece it
     * sends.
     */
    public static final int FORWARD_DELAY = 50;
    public static final long INVALIDE_MSG_ID = -1L;
    public static final int INVALIDE_VALUE = -1;
    public static final String TAG = "MessageSenderHandler";
    /**
     * Made once per handler and registered with whichever service is current; updateService moves
     * this same object from the old service to the new one.
     */
    public final ICaasImCallback mCallback;
    public Context mContext;
    /**
     * Copy-on-write, so the loops in reportMessageSent and reportMessageSentFail walk a snapshot
     * even while listeners are added or removed from other threads.
     */
    public CopyOnWriteArrayList<HwMsgManager.OnMessageSentListener> mOnMessageSentListenerList = new CopyOnWriteArrayList<>();
    public ICaasImService mService;
    /**
     * When false, sendMessageToService marks the row as failed for resend and calls no service;
     * CMD_SET_SHOULD_START changes it through updateShouldEnable.
     */
    public boolean mShouldEnableSendAbility = true;

    /**
     * Registers the callback at once; a RemoteException is swallowed, so construction still
     * succeeds but no send results will arrive until updateService registers again.
     */
    public MessageSenderHandler(Context context, Looper looper, ICaasImService iCaasImService) {
        super(looper);
        this.mCallback = new CaasImCallback();
        this.mContext = context;
        this.mService = iCaasImService;
        try {
            this.mService.registerCallback(this.mCallback, false);
        } catch (RemoteException e) {
        }
    }

    /**
     * The no-argument Handler super constructor binds to the calling thread's looper and throws if
     * that thread has none.
     */
    public MessageSenderHandler(Context context, ICaasImService iCaasImService) {
        this.mCallback = new CaasImCallback();
        this.mContext = context;
        this.mService = iCaasImService;
        try {
            this.mService.registerCallback(this.mCallback, false);
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns 2 for null or invalid data and 0 once the command is queued; 0 means only that
     * validation passed, because the service call happens later in handleSetNotifyToCloud.
     */
    public int schedualSendNotifyToCloud(HwMessageData hwMessageData) {
        if (hwMessageData == null || !hwMessageData.isValid(this.mContext)) {
            return 2;
        }
        obtainMessage(CMD_SET_NOTIFY_TO_CLOUD, hwMessageData).sendToTarget();
        return 0;
    }

    /**
     * Same contract as schedualSendNotifyToCloud: 2 on a null or invalid message, 0 when
     * CMD_SEND_MESSAGE is posted for handleSendMessage.
     */
    public int schedualSendMessage(HwMessageData hwMessageData) {
        if (hwMessageData == null || !hwMessageData.isValid(this.mContext)) {
            return 2;
        }
        obtainMessage(CMD_SEND_MESSAGE, hwMessageData).sendToTarget();
        return 0;
    }

    /**
     * A null service is ignored and the current one kept. The callback is unregistered from the
     * old service before the swap so the old binder stops calling back; each RemoteException is
     * swallowed independently.
     */
    public void updateService(ICaasImService iCaasImService) {
        if (iCaasImService == null) {
            return;
        }
        try {
            if (this.mService != null) {
                this.mService.unRegisterCallback(this.mCallback);
            }
        } catch (RemoteException e) {
        }
        this.mService = iCaasImService;
        try {
            this.mService.registerCallback(this.mCallback, false);
        } catch (RemoteException e2) {
        }
    }

    /**
     * Only null is rejected here, with no isValid check; businessType and condition travel as arg1
     * and arg2 and are read back in handleSendUserChoice.
     */
    public int schedualSendUserChoice(int businessType, int condition, HwMessageData hwMessageData) {
        if (hwMessageData == null) {
            return 2;
        }
        obtainMessage(CMD_SEND_USER_CHOICE, businessType, condition, hwMessageData).sendToTarget();
        return 0;
    }

    /**
     * Builds a single-recipient copy for one MessageUserInfo entry. The user-info list is cleared
     * so the copy carries only the recipient fields set here. A fresh random global id is
     * generated so each receiver's row is distinct.
     */
    private HwMessageData initMessageDataForEachReceiver(HwMessageData hwMessageData, HwMessageData.MessageUserInfo messageUserInfo) {
        HwMessageData receiverMessageData = new HwMessageData(hwMessageData);
        HwMessageData.UserInfo receiver = messageUserInfo.getReceiver();
        HwMessageData.UserInfo sender = messageUserInfo.getSender();
        int userServiceType = getUserServiceType(receiver);
        receiverMessageData.setMessageUserInfos(null);
        receiverMessageData.setMsgServiceType(userServiceType);
        receiverMessageData.setRecipient(receiver.getComId());
        receiverMessageData.setRecipientAccountId(receiver.getAccountId());
        receiverMessageData.setRecipientPhoneNumber(receiver.getPhoneNumber());
        receiverMessageData.setRecipientDevType(receiver.getRecipientDevType());
        receiverMessageData.setSender(sender.getComId());
        receiverMessageData.setSenderAccountId(sender.getAccountId());
        receiverMessageData.setSenderPhoneNumber(sender.getPhoneNumber());
        receiverMessageData.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
        return receiverMessageData;
    }

    /**
     * Group receivers map to service type 7 and all others to 5. 7 is one of the types
     * exchangeDeviceInfo leaves unswapped.
     */
    private int getUserServiceType(HwMessageData.UserInfo userInfo) {
        if (userInfo.isGroupUser()) {
            return 7;
        }
        return 5;
    }

    /**
     * Splits one forward request into one HwMessageData per receiver. Each copy then becomes
     * either an MTS plugin forward or one outbox row per non-media item through
     * handleEachForwardMessage. An optional additional text follows for each receiver.
     */
    private void handleOnForwardMessage(Message message) {
        if (message.getData() == null) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) message.obj;
        // A null entry is skipped. A failed thread lookup skips only that receiver, so the others
        // are still processed.
        for (HwMessageData.MessageUserInfo messageUserInfo : hwMessageData.getMessageUserInfos()) {
            if (messageUserInfo == null) {
                continue;
            }
            HwMessageData receiverMessageData = new HwMessageData(hwMessageData);
            HwMessageData.UserInfo receiver = messageUserInfo.getReceiver();
            HwMessageData.UserInfo sender = messageUserInfo.getSender();
            int userServiceType = getUserServiceType(receiver);
            receiverMessageData.setMessageUserInfos(null);
            receiverMessageData.setMsgServiceType(userServiceType);
            receiverMessageData.setRecipient(receiver.getComId());
            receiverMessageData.setRecipientAccountId(receiver.getAccountId());
            receiverMessageData.setRecipientPhoneNumber(receiver.getPhoneNumber());
            receiverMessageData.setRecipientDevType(receiver.getRecipientDevType());
            // Send type 1 is set only on this per-receiver path; the merged-forward path through
            // initMessageDataForEachReceiver does not set it.
            receiverMessageData.setSendType(1);
            receiverMessageData.setSender(sender.getComId());
            receiverMessageData.setSenderAccountId(sender.getAccountId());
            receiverMessageData.setSenderPhoneNumber(sender.getPhoneNumber());
            // The thread type comes from the receiver's service type (5 or 7) and device type, so
            // the thread is looked up or created per receiver.
            int threadType = MessageDataManager.getThreadType(userServiceType, receiverMessageData.getRecipientDevType());
            try {
                MessageDataManager.ThreadMessage orCreateThreadMsgCount = MessageDataManager.getOrCreateThreadMsgCount(this.mContext, receiverMessageData.getRecipient(), receiverMessageData.getRecipientPhoneNumber(), receiverMessageData.getRecipientAccountId(), threadType, receiverMessageData.getRecipientDevType());
                receiverMessageData.setThreadId(orCreateThreadMsgCount.threadId);
                receiverMessageData.setThreadMsgCount(orCreateThreadMsgCount.msgCount);
            } catch (IllegalArgumentException | IllegalStateException e) {
                continue;
            }
            MeetimeCallBack.handleSendMessageShouldInsertByApp(receiverMessageData, this.mContext);
            // The MTS plugin takes the forward only when the data carries MTS forward info and the
            // plugin is present; otherwise each text or nested-forward item is stored and sent
            // separately.
            if (!receiverMessageData.getHasForwardMtsInfo() || !MtsPlugin.isPresent()) {
                handleEachForwardMessage(receiverMessageData);
            } else {
                MtsPlugin.getPlugin().forwardMtsMessage(receiverMessageData);
            }
            // Runs after the forwarded items, so the additional text gets its own row and is sent
            // after them.
            handleOnAddtionalMsg(receiverMessageData);
        }
    }

    /**
     * Unlike handleOnForwardMessage, each receiver gets one outbox row holding the whole forward
     * list, which is sent as forward params or passed to the MTS plugin.
     */
    private void handleOnForwardMergedMessage(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        for (HwMessageData.MessageUserInfo messageUserInfo : hwMessageData.getMessageUserInfos()) {
            if (messageUserInfo == null) {
                continue;
            }
            HwMessageData initMessageDataForEachReceiver = initMessageDataForEachReceiver(hwMessageData, messageUserInfo);
            int threadType = MessageDataManager.getThreadType(initMessageDataForEachReceiver.getMsgServiceType(), initMessageDataForEachReceiver.getRecipientDevType());
            try {
                MessageDataManager.ThreadMessage orCreateThreadMsgCount = MessageDataManager.getOrCreateThreadMsgCount(this.mContext, initMessageDataForEachReceiver.getRecipient(), initMessageDataForEachReceiver.getRecipientPhoneNumber(), initMessageDataForEachReceiver.getRecipientAccountId(), threadType, initMessageDataForEachReceiver.getRecipientDevType());
                initMessageDataForEachReceiver.setThreadId(orCreateThreadMsgCount.threadId);
                initMessageDataForEachReceiver.setThreadMsgCount(orCreateThreadMsgCount.msgCount);
            } catch (IllegalArgumentException | IllegalStateException e) {
                continue;
            }
            MeetimeCallBack.handleSendMessageShouldInsertByApp(initMessageDataForEachReceiver, this.mContext);
            Uri addMessageToOutbox = MessageDataManager.getInstance().addMessageToOutbox(this.mContext, initMessageDataForEachReceiver);
            // When the insert returns no URI, this receiver is skipped entirely, including its
            // additional message.
            if (addMessageToOutbox == null) {
                continue;
            }
            try {
                // ContentUris.parseId throws NumberFormatException when the last path segment is
                // not a number and UnsupportedOperationException for an opaque URI. Both are
                // caught, so that receiver's send is skipped.
                long parseId = ContentUris.parseId(addMessageToOutbox);
                initMessageDataForEachReceiver.setMsgId(parseId);
                MtsPlugin.MtsInf plugin = MtsPlugin.getPlugin();
                // Checks the plugin instance for null rather than calling MtsPlugin.isPresent;
                // without MTS info the forward params go to the service under the new row id.
                if (!initMessageDataForEachReceiver.getHasForwardMtsInfo() || plugin == null) {
                    sendMessageToService(parseId, initMessageDataForEachReceiver.getRecipient(), initMessageDataForEachReceiver.getForwardMessageParams());
                } else {
                    plugin.forwardMergedMtsMessage(initMessageDataForEachReceiver);
                }
            } catch (UnsupportedOperationException | NumberFormatException e) {
            }
            // Reached even when parsing the row id failed, because the catch above falls through,
            // so the additional text is still sent.
            handleOnAddtionalMsg(initMessageDataForEachReceiver);
        }
    }

    /**
     * Applies a send result to the stored row and tells listeners. Option type 10 is only
     * reported. Types 1, 5, 6, 11, 14, 15, 18, 19 and 21 are handled only when shouldHandleByIm is
     * set: the retry task and container entry are dropped, status 0 is written with update mode 2,
     * and listeners are told. Types 2 and 3 go through updateMessageByAckSent, type 4 writes
     * status 3, and other types write status 0 without touching the retry or container state.
     */
    private void handleOnMessageSent(Message message) {
        Object obj = message.obj;
        if (obj != null && (obj instanceof HwMessageData)) {
            HwMessageData hwMessageData = (HwMessageData) obj;
            long msgId = hwMessageData.getMsgId();
            int msgOptionType = hwMessageData.getMsgOptionType();
            if (msgOptionType != 10) {
                if (msgOptionType == 11 || msgOptionType == 14 || msgOptionType == 15 || msgOptionType == 18 || msgOptionType == 19 || msgOptionType == 21) {
                    // shouldHandleByIm comes from fillMsgDatasByMsgParams and is true only when
                    // the container still held the params. For example, a type-5 result whose
                    // process id is no longer in the container returns here with no table update
                    // and no listener call.
                    if (!hwMessageData.isShouldHandleByIm()) {
                        return;
                    }
                    long processId = hwMessageData.getProcessId();
                    SdkRetryTaskController.getInstance().removeRetryTask(processId);
                    MessageSenderContainer.getInstance().removeMessageParam(processId);
                    hwMessageData.setMsgStatus(0);
                    MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 2);
                    reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                    return;
                }
                // Cases 1, 5 and 6 repeat the same cleanup as the group of types above.
                switch (msgOptionType) {
                    case 1:
                    case 5:
                    case 6:
                        if (!hwMessageData.isShouldHandleByIm()) {
                            return;
                        }
                        long processId2 = hwMessageData.getProcessId();
                        SdkRetryTaskController.getInstance().removeRetryTask(processId2);
                        MessageSenderContainer.getInstance().removeMessageParam(processId2);
                        hwMessageData.setMsgStatus(0);
                        MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 2);
                        reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                        return;
                    case 2:
                        MessageDataManager.updateMessageByAckSent(hwMessageData);
                        reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                        return;
                    case 3:
                        MessageDataManager.updateMessageByAckSent(hwMessageData);
                        reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                        return;
                    case 4:
                        hwMessageData.setMsgStatus(3);
                        MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 2);
                        reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                        return;
                    default:
                        hwMessageData.setMsgStatus(0);
                        MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 2);
                        reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
                        return;
                }
            } else {
                reportMessageSent(msgId, hwMessageData.getMsgContentType(), msgOptionType);
            }
        }
    }

    /**
     * Handles a fresh send. It resolves the thread, inserts the outbox row, and passes the row id
     * to sendMessageToService as the message id. Any failure before the service call drops the
     * message with no report.
     */
    private void handleSendMessage(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        String recipientPhoneNumber = hwMessageData.getRecipientPhoneNumber();
        String recipientAccountId = hwMessageData.getRecipientAccountId();
        // The empty-string substitutes are used only for the thread lookup; hwMessageData itself
        // keeps the null values.
        if (recipientPhoneNumber == null) {
            recipientPhoneNumber = "";
        }
        if (recipientAccountId == null) {
            recipientAccountId = "";
        }
        // The global id is set before the outbox insert, so the stored row and the params sent to
        // the service carry the same id.
        hwMessageData.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
        int threadType = MessageDataManager.getThreadType(hwMessageData.getMsgServiceType(), hwMessageData.getRecipientDevType());
        if (AdvancedCommonUtils.isNewPipeLineMsgContentType(hwMessageData.getMsgContentType())) {
            // For new-pipeline content types, the text content is replaced by the string
            // GsonUtils.parseJsonString makes from the pipeline content, and the stored row and
            // text params then carry that string.
            hwMessageData.setTextContent(GsonUtils.parseJsonString(hwMessageData.getNewPipelineMsgContent()));
        }
        try {
            MessageDataManager.ThreadMessage orCreateThreadMsgCount = MessageDataManager.getOrCreateThreadMsgCount(this.mContext, hwMessageData.getRecipient(), recipientPhoneNumber, recipientAccountId, threadType, hwMessageData.getRecipientDevType());
            hwMessageData.setThreadId(orCreateThreadMsgCount.threadId);
            hwMessageData.setThreadMsgCount(orCreateThreadMsgCount.msgCount);
        } catch (IllegalArgumentException | IllegalStateException e) {
            return;
        }
        // Runs after the thread id and message count are set and before the row is inserted.
        MeetimeCallBack.handleSendMessageShouldInsertByApp(hwMessageData, this.mContext);
        Uri addMessageToOutbox = MessageDataManager.getInstance().addMessageToOutbox(this.mContext, hwMessageData);
        if (addMessageToOutbox == null) {
            return;
        }
        try {
            long parseId = ContentUris.parseId(addMessageToOutbox);
            sendMessageToService(parseId, hwMessageData.getRecipient(), hwMessageData.getTextMessageParams());
        } catch (UnsupportedOperationException | NumberFormatException e) {
        }
    }

    /**
     * arg1 and arg2 are the business type and condition from schedualSendUserChoice. Both
     * UnsupportedOperationException and RemoteException are swallowed, so a failure leaves no
     * trace.
     */
    private void handleSendUserChoice(Message message) {
        Object obj = message.obj;
        if (obj != null && (obj instanceof HwMessageData)) {
            HwMessageData hwMessageData = (HwMessageData) obj;
            try {
                this.mService.sendUserChoice(message.arg1, message.arg2, hwMessageData.getMessageParams());
            } catch (UnsupportedOperationException | RemoteException e) {
            }
        }
    }

    /**
     * The old row is deleted, keeping its files, before the new one is inserted. If the insert
     * returns null, -1 is returned and the old row is already gone. If only parsing fails, the old
     * id is reused and set on the data.
     */
    private long replaceMessageDataAndGetMsgId(HwMessageData hwMessageData, long oldMsgId) {
        MessageDataManager.getInstance().deleteMessagesWithoutDeleteFile(new long[]{oldMsgId});
        Uri addMessageToOutbox = MessageDataManager.getInstance().addMessageToOutbox(this.mContext, hwMessageData);
        if (addMessageToOutbox == null) {
            return -1;
        }
        long msgId = oldMsgId;
        try {
            msgId = ContentUris.parseId(addMessageToOutbox);
        } catch (UnsupportedOperationException | NumberFormatException e) {
        }
        hwMessageData.setMsgId(msgId);
        return msgId;
    }

    /**
     * Internal type 2 always resends. Otherwise the stored message must have type 4 and status 64,
     * the status the failure paths write, or HiTransPlugin must report a forced peer-to-peer
     * resend.
     */
    private boolean shouldResendMessage(HwMessageData hwMessageData, int internalMsgType) {
        if (internalMsgType == 2) {
            return true;
        }
        return (hwMessageData.getMsgType() == 4 && hwMessageData.getMsgStatus() == 64) || HiTransPlugin.sInstance.checkIsP2pForceResend(this.mContext, hwMessageData);
    }

    /**
     * Reloads the stored row for the id in the request, because the request object supplies only
     * the id, the internal type and an optional sender number. The resend then goes either to the
     * MTS plugin or to the service under a possibly new row id.
     */
    private void handleResendMessage(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        long msgId = hwMessageData.getMsgId();
        // Only a non-empty sender number from the request replaces the stored one; an empty one
        // keeps the stored value.
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(this.mContext, msgId, true);
        messageInfo.setInternalMsgType(hwMessageData.getInternalMsgType());
        if (!TextUtils.isEmpty(hwMessageData.getSenderPhoneNumber())) {
            messageInfo.setSenderPhoneNumber(hwMessageData.getSenderPhoneNumber());
        }
        String recipient = messageInfo.getRecipient();
        if (TextUtils.isEmpty(recipient)) {
            return;
        }
        int internalMsgType = hwMessageData.getInternalMsgType();
        if (!shouldResendMessage(messageInfo, internalMsgType)) {
            return;
        }
        int msgContentType = messageInfo.getMsgContentType();
        // Media content is handed to the MTS plugin whenever it is present, before any row
        // replacement, so the stored id stays unchanged.
        if (AdvancedCommonUtils.isMediaContent(msgContentType, messageInfo.getTextContent()) && MtsPlugin.isPresent()) {
            MtsPlugin.getPlugin().resendMtsMessasge(messageInfo);
            return;
        }
        // Example: a failed text message with row id 42 and internal type 0 is deleted and
        // reinserted, say as 57, and 57 is what the service receives; with internal type 2, id 42
        // is kept.
        if (internalMsgType != 2) {
            // The message is stored again under a new id before it is resent
            msgId = replaceMessageDataAndGetMsgId(messageInfo, msgId);
            if (msgId == -1) {
                return;
            }
        }
        messageInfo.setMsgId(msgId);
        // Checked after the row replacement, so a blocked message still ends up stored under its
        // new id but is not sent.
        if (MeetimeCallBack.handleSendMessageIsBlock(messageInfo.getMessageParams())) {
            return;
        }
        // Text and new-pipeline content goes out as text params, and forward content as forward
        // params unless it contains MTS items; any other content type reaches neither branch and
        // nothing is sent.
        if (HwMessageData.isTextContent(msgContentType) || AdvancedCommonUtils.isImNewPipelineMsgContentType(msgContentType, messageInfo.getTextContent())) {
            sendMessageToService(msgId, recipient, messageInfo.getTextMessageParams());
        } else if (HwMessageData.isForwardContent(msgContentType)) {
            MessageParams forwardMessageParams = messageInfo.getForwardMessageParams();
            boolean fwdListContainMts = AdvancedCommonUtils.isFwdListContainMts(forwardMessageParams.getForwardMessageInfoList());
            messageInfo.setHasForwardMtsInfo(fwdListContainMts);
            if (MtsPlugin.isPresent() && fwdListContainMts) {
                MtsPlugin.getPlugin().resendMtsMessasge(messageInfo);
            } else {
                sendMessageToService(msgId, recipient, forwardMessageParams);
            }
        }
    }

    /**
     * Passes the params without content for the stored message to the service as a delivery
     * receipt; a RemoteException is swallowed.
     */
    private void handleSendMessageDelivered(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        try {
            this.mService.setMessageDelivered(hwMessageData.getMsgId(), hwMessageData.getRecipient(), hwMessageData.getMessageParamsWithoutContent());
        } catch (RemoteException e) {
        }
    }

    /**
     * Same as handleSendMessageDisplayed's delivery counterpart, but calls setMessageDisplayed.
     */
    private void handleSendMessageDisplayed(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        try {
            this.mService.setMessageDisplayed(hwMessageData.getMsgId(), hwMessageData.getRecipient(), hwMessageData.getMessageParamsWithoutContent());
        } catch (RemoteException e) {
        }
    }

    /**
     * Reads the thread from the Bundle, where a missing key reads as 0. It then sends a read
     * receipt for the single message queryUnreadMessagesByThread returns, and only when that
     * message has both a recipient and a global id.
     */
    private void handleSetMessageRead(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        long threadId = data.getLong("thread_id");
        int recipientDeviceType = data.getInt("recipient_device_type");
        int threadType = MessageDataManager.getThreadType(data.getInt("message_service_type"), recipientDeviceType);
        MessageDataManager instance = MessageDataManager.getInstance();
        HwMessageData queryUnreadMessagesByThread = instance.queryUnreadMessagesByThread(threadId, threadType);
        if (queryUnreadMessagesByThread == null) {
            return;
        }
        long msgId = queryUnreadMessagesByThread.getMsgId();
        String recipient = queryUnreadMessagesByThread.getRecipient();
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(queryUnreadMessagesByThread.getGlobalMsgId())) {
            return;
        }
        MessageParams messageParamsWithoutContent = queryUnreadMessagesByThread.getMessageParamsWithoutContent();
        // The recipient is set before the swaps. For types other than 7, 9 and 13,
        // exchangeDeviceInfo moves it into the sender slot, so the recipient passed on below is
        // the stored sender. Example: stored sender A and recipient B give a receipt sent to A.
        messageParamsWithoutContent.setRecipient(recipient);
        exchangeDeviceInfo(messageParamsWithoutContent);
        exchangeAccountInfo(messageParamsWithoutContent);
        try {
            this.mService.setMessageRead(msgId, messageParamsWithoutContent.getRecipient(), messageParamsWithoutContent);
        } catch (RemoteException e) {
        }
    }

    /**
     * Like handleSetMessageRead, but the caller supplies the id, recipient and params directly in
     * the Bundle instead of a thread lookup.
     */
    private void handleSetMessageReadMsgParams(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        long msgId = data.getLong("message_id");
        String string = data.getString("recipient");
        MessageParams messageParams = (MessageParams) data.getParcelable("message_content_info");
        // A missing message_id reads as 0 and passes the check; only negative ids and missing
        // params are rejected.
        if (messageParams == null || msgId < 0) {
            return;
        }
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(messageParams.getGlobalMsgId())) {
            return;
        }
        messageParams.setRecipient(string);
        exchangeDeviceInfo(messageParams);
        exchangeAccountInfo(messageParams);
        try {
            this.mService.setMessageRead(msgId, messageParams.getRecipient(), messageParams);
        } catch (RemoteException e) {
        }
    }

    // Swaps caller and callee account info so the read receipt goes back to the original sender
    private void exchangeAccountInfo(MessageParams messageParams) {
        int msgServiceType = messageParams.getMsgServiceType();
        // Skipped for service types 9 and 13 and whenever the multi-device flag is nonzero; type
        // 7, which exchangeDeviceInfo leaves alone, is still swapped here.
        if (msgServiceType != 9 && msgServiceType != 13 && messageParams.getMultiDeviceFlag() == 0) {
            AccountInfo calleeAccountInfo = messageParams.getCalleeAccountInfo();
            AccountInfo callerAccountInfo = messageParams.getCallerAccountInfo();
            // Each side is overwritten only by a non-null value. Example: caller X and callee null
            // leave the caller as X and set the callee to X.
            if (calleeAccountInfo != null) {
                messageParams.setCallerAccountInfo(calleeAccountInfo);
            }
            if (callerAccountInfo != null) {
                messageParams.setCalleeAccountInfo(callerAccountInfo);
            }
        }
    }

    // Swaps sender and recipient (and their device types) except for group-like service types
    private void exchangeDeviceInfo(MessageParams messageParams) {
        int msgServiceType = messageParams.getMsgServiceType();
        String sender = messageParams.getSender();
        String recipient = messageParams.getRecipient();
        int senderDevType = messageParams.getSenderDevType();
        int recipientDevType = messageParams.getRecipientDevType();
        // All four values were read before any setter runs, so each field receives the other
        // side's original value.
        if (!(msgServiceType == 7 || msgServiceType == 9 || msgServiceType == 13)) {
            messageParams.setSender(recipient);
            messageParams.setRecipient(sender);
            messageParams.setSenderDevType(recipientDevType);
            messageParams.setRecipientDevType(senderDevType);
        }
    }

    /**
     * Revokes a stored message by the id in the Bundle, which reads as 0 when the key is missing.
     * Only rows with a recipient, a global id and message type 2 are revoked. Media content and
     * forward lists with MTS items go to the plugin when it is present; everything else goes to
     * the service.
     */
    private void handleRevokeMessage(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        long msgId = data.getLong("message_id", 0);
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(this.mContext, msgId, true);
        String recipient = messageInfo.getRecipient();
        String globalMsgId = messageInfo.getGlobalMsgId();
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(globalMsgId)) {
            return;
        }
        int msgContentType = messageInfo.getMsgContentType();
        int msgType = messageInfo.getMsgType();
        if (msgType != 2) {
            return;
        }
        MtsPlugin.MtsInf plugin = MtsPlugin.getPlugin();
        if (plugin == null || (!AdvancedCommonUtils.isMediaContent(msgContentType, messageInfo.getTextContent()) && !AdvancedCommonUtils.isFwdListContainMts(messageInfo.getForwardMessageInfoList()))) {
            try {
                this.mService.revokeMessage(msgId, recipient, messageInfo.getMessageParamsWithoutContent());
            } catch (RemoteException e) {
            }
        } else {
            plugin.revokeMessage(msgId, msgContentType, recipient);
        }
    }

    /**
     * The same listener can be added twice and will then be called twice for each report.
     * unsetOnMessageSentListener removes one occurrence per call.
     */
    public void setOnMessageSentListener(HwMsgManager.OnMessageSentListener onMessageSentListener) {
        if (this.mOnMessageSentListenerList == null) {
            this.mOnMessageSentListenerList = new CopyOnWriteArrayList<>();
        }
        this.mOnMessageSentListenerList.add(onMessageSentListener);
    }

    public void unsetOnMessageSentListener(HwMsgManager.OnMessageSentListener onMessageSentListener) {
        CopyOnWriteArrayList<HwMsgManager.OnMessageSentListener> copyOnWriteArrayList = this.mOnMessageSentListenerList;
        if (copyOnWriteArrayList != null && copyOnWriteArrayList.contains(onMessageSentListener)) {
            this.mOnMessageSentListenerList.remove(onMessageSentListener);
        }
    }

    /**
     * Sends the extra text that follows a forward. It uses getOrCreateThreadId, so no message
     * count is set. It gets a fresh global id, and its row is sent as text params. A thread or
     * insert failure drops only this extra message.
     */
    private void handleSendAdditionalMessage(HwMessageData hwMessageData) {
        if (hwMessageData == null) {
            return;
        }
        int threadType = MessageDataManager.getThreadType(hwMessageData.getMsgServiceType(), hwMessageData.getRecipientDevType());
        String recipientPhoneNumber = hwMessageData.getRecipientPhoneNumber();
        String recipientAccountId = hwMessageData.getRecipientAccountId();
        try {
            hwMessageData.setThreadId(MessageDataManager.getOrCreateThreadId(this.mContext, hwMessageData.getRecipient(), recipientPhoneNumber, recipientAccountId, threadType, hwMessageData.getRecipientDevType()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            return;
        }
        hwMessageData.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
        Uri addMessageToOutbox = MessageDataManager.getInstance().addMessageToOutbox(this.mContext, hwMessageData);
        if (addMessageToOutbox == null) {
            return;
        }
        try {
            long parseId = ContentUris.parseId(addMessageToOutbox);
            sendMessageToService(parseId, hwMessageData.getRecipient(), hwMessageData.getTextMessageParams());
        } catch (UnsupportedOperationException | NumberFormatException e) {
        }
    }

    /**
     * Takes the recipient, composing flag, service type and content type from the Bundle; the flag
     * reads as false and the ints as 0 when their keys are missing.
     */
    private void handleOnComposingStateChange(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        String string = data.getString("recipient");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        boolean composingState = data.getBoolean("composing_state");
        int serviceType = data.getInt("message_service_type");
        int contentType = data.getInt("message_content_type");
        try {
            this.mService.sendComposingState(string, serviceType, contentType, composingState);
        } catch (RemoteException e) {
        }
    }

    private void handleOnMsgComposingStateChange(Message message) {
        if (!(message.obj instanceof HwMessageData)) {
            return;
        }
        // Only arg1 equal to 1 means composing; every other value, including 0, sends false.
        boolean composingState = message.arg1 == 1;
        HwMessageData hwMessageData = (HwMessageData) message.obj;
        String recipient = hwMessageData.getRecipient();
        if (TextUtils.isEmpty(recipient)) {
            return;
        }
        try {
            this.mService.sendComposingState1(recipient, composingState, hwMessageData.getMessageParams());
        } catch (RemoteException e) {
        }
    }

    /**
     * Binder stub whose methods run on binder threads. The two result methods only build an
     * HwMessageData and post it to the handler, so every table update runs on the looper.
     */
    private class CaasImCallback extends ICaasImCallback.Stub {
        private CaasImCallback() {
        }

        /**
         * shouldHandleByIm is copied from the container entry for the process id and is false when
         * none exists. That false makes handleOnMessageSent skip its cleanup for option types 1,
         * 5, 6 and the 11-to-21 group.
         */
        private HwMessageData fillMsgDatasByMsgParams(MessageParams messageParams) {
            HwMessageData hwMessageData = new HwMessageData(messageParams.getMsgServiceType(), messageParams.getMsgContentType());
            hwMessageData.setMsgId(messageParams.getMsgId());
            hwMessageData.setMsgOptionType(messageParams.getMsgOptionType());
            hwMessageData.setGlobalMsgId(messageParams.getGlobalMsgId());
            hwMessageData.setMsgTime(messageParams.getMsgTime());
            long processId = messageParams.getProcessId();
            hwMessageData.setProcessId(processId);
            MessageParams messageParam = MessageSenderContainer.getInstance().getMessageParam(processId);
            if (messageParam != null) {
                hwMessageData.setShouldHandleByIm(messageParam.isShouldHandleByIm());
            } else {
                hwMessageData.setShouldHandleByIm(false);
            }
            hwMessageData.setForwardMessageInfoList(messageParams.getForwardMessageInfoList());
            hwMessageData.setBase64MsgSignature(messageParams.getBase64MsgSignature());
            hwMessageData.setBase64SignatureByCloud(messageParams.getBase64SignatureByCloud());
            return hwMessageData;
        }

        @Override
        public void onMessageReceived(String str, Bundle bundle) {
        }

        /**
         * The service's response code travels as arg1 and becomes the error code in the table
         * update and in listener reports.
         */
        @Override
        public void onMessageSendFailed(MessageParams messageParams, int response) {
            if (messageParams == null) {
                return;
            }
            MessageParams failedMessageData = new HwMessageData(messageParams.getMsgServiceType(), messageParams.getMsgContentType());
            failedMessageData.setMsgId(messageParams.getMsgId());
            failedMessageData.setProcessId(messageParams.getProcessId());
            failedMessageData.setMsgOptionType(messageParams.getMsgOptionType());
            failedMessageData.setMsgContentType(messageParams.getMsgContentType());
            failedMessageData.setGlobalMsgId(messageParams.getGlobalMsgId());
            failedMessageData.setBase64SignatureByCloud(messageParams.getBase64SignatureByCloud());
            failedMessageData.setBase64MsgSignature(messageParams.getBase64MsgSignature());
            MessageSenderHandler.this.obtainMessage(CMD_ON_MESSAGE_SENDFAILED, response, 0, failedMessageData).sendToTarget();
        }

        /**
         * Nothing is posted until checkFragmentFullReceive reports every fragment received. For
         * internal type 1, the params are found by global id in the container or, failing that,
         * the row is loaded by global id; rows that the MTS plugin takes are dropped without
         * posting.
         */
        @Override
        public void onMessageSent(MessageParams messageParams, int response) {
            if (messageParams != null && MsgFragmentManager.checkFragmentFullReceive(messageParams, true)) {
                HwMessageData hwMessageData = null;
                if (messageParams.getInternalMsgType() == 1) {
                    String globalMsgId = messageParams.getGlobalMsgId();
                    long msgTime = messageParams.getMsgTime();
                    MessageParams messageParamsByGlobalMsgId = MessageSenderContainer.getInstance().getMessageParamsByGlobalMsgId(globalMsgId);
                    if (messageParamsByGlobalMsgId == null) {
                        if (TextUtils.isEmpty(globalMsgId)) {
                            return;
                        }
                        // Reached only with a non-empty global id. The loaded row is marked
                        // shouldHandleByIm true unless the MTS plugin claims it first.
                        hwMessageData = MessageDataManager.getMessageInfoByGlobalMsgId(MessageSenderHandler.this.mContext, globalMsgId, 2);
                        hwMessageData.setMsgTime(msgTime);
                        if (MessageSenderHandler.this.notifyAckShouldHandleByMts(hwMessageData)) {
                            hwMessageData.setShouldHandleByIm(false);
                            return;
                        }
                        hwMessageData.setShouldHandleByIm(true);
                    } else {
                        hwMessageData = fillMsgDatasByMsgParams(messageParamsByGlobalMsgId);
                        hwMessageData.setMsgTime(msgTime);
                    }
                } else {
                    hwMessageData = fillMsgDatasByMsgParams(messageParams);
                }
                MessageSenderHandler.this.obtainMessage(CMD_ON_MESSAGE_SENT, response, 0, hwMessageData).sendToTarget();
            }
        }

        @Override
        public void onBoardMessageSendFailed(long j, int i, String str) {
        }

        @Override
        public void onBoardMessageReceived(String str, int i, Bundle bundle) {
        }

        @Override
        public void onFileSendInProgress(long j, String str, int i, int i2) {
        }

        @Override
        public void onBoardMessageSkipped(int i, String str, long j) {
        }

        @Override
        public void onBoardMessageSent(long j, int i, String str) {
        }
    }

    /**
     * MsgFragmentManager may split the params and calls back once per piece; each piece is sent
     * with the same row id and recipient. A false result takes the failure path. A retry task is
     * added only on the first attempt (isFirstAttempt true); retries pass false, so they never stack more
     * tasks.
     */
    private void sendMessageInternal(MessageParams messageParams, boolean isFirstAttempt, long msgId, String recipient) {
        // The anonymous FragmentInterface captures msgId and recipient for every piece
        // MsgFragmentManager hands back; getClientKeyGroup supplies MessageSender's key group for
        // the splitting.
        if (!MsgFragmentManager.sendMessage(messageParams, new MsgFragmentManager.FragmentInterface() {
            @Override
            public void sendMessage(MessageParams messageParams) {
                try {
                    MessageSenderHandler.this.mService.sendMessage(msgId, recipient, messageParams);
                } catch (RemoteException e) {
                }
            }

            @Override
            public String[] getClientKeyGroup() {
                return MessageSender.getClientKeyGroup();
            }
        })) {
            onMessageSentFailWhenInContainer(messageParams);
        } else if (isFirstAttempt) {
            addRetryTask(msgId, recipient, messageParams);
        }
    }

    /**
     * The message id is stamped into the params, and shouldHandleByIm is set before the container
     * add, so the later result callback sees true. A blocked message returns before the container
     * add, so it gets no retry task and no report.
     */
    private void sendMessageToService(long msgId, String recipient, MessageParams messageParams) {
        if (this.mShouldEnableSendAbility) {
            messageParams.setMsgId(msgId);
            messageParams.setShouldHandleByIm(true);
            if (MeetimeCallBack.handleSendMessageIsBlock(messageParams)) {
                return;
            }
            MessageSenderContainer.getInstance().addMessageParam(messageParams);
            sendMessageInternal(messageParams, true, msgId, recipient);
            return;
        }
        // With sending disabled, the row is marked with status 64 and type 4, the state
        // shouldResendMessage accepts, and no listener is told.
        MessageDataManager.getInstance().updateMessageForResend(msgId, 64, 4);
    }

    /**
     * Returns true only when the plugin exists and the message is media or has MTS items in its
     * forward list; in that case the plugin has already been given the message.
     */
    private boolean notifyAckShouldHandleByMts(HwMessageData hwMessageData) {
        MtsPlugin.MtsInf plugin = MtsPlugin.getPlugin();
        if (plugin == null || (!AdvancedCommonUtils.isMediaContent(hwMessageData.getMsgContentType(), hwMessageData.getTextContent()) && !AdvancedCommonUtils.isFwdListContainMts(hwMessageData.getForwardMessageInfoList()))) {
            return false;
        }
        plugin.msgHandleByMts(hwMessageData);
        return true;
    }

    /**
     * Replaces the flag with whatever BundleUtil.getBoolean reads for the key, so a later command
     * can switch sending back on or off.
     */
    private void updateShouldEnable(Message message) {
        this.mShouldEnableSendAbility = BundleUtil.getBoolean(message.getData(), "message_is_enable_ability");
    }

    /**
     * Sends the text params of the queued data to the service's cloud notification; a
     * RemoteException is swallowed.
     */
    private void handleSetNotifyToCloud(Message message) {
        HwMessageData hwMessageData = (HwMessageData) message.obj;
        if (hwMessageData == null) {
            return;
        }
        try {
            this.mService.sendNotifyToCloud(hwMessageData.getTextMessageParams());
        } catch (RemoteException e) {
        }
    }

    /**
     * Mirrors handleOnMessageSent for failures. Type 10 and types 2, 3 and 4 are only reported.
     * Types 1, 5, 6 and the 11-to-21 group drop the retry task and, only when the container entry
     * exists with shouldHandleByIm, write status 64, the server time and the error code. Other
     * types write the failure without any container check.
     */
    private void handleOnMessageSendFailed(Message message) {
        Object obj = message.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) obj;
        long msgId = hwMessageData.getMsgId();
        int msgOptionType = hwMessageData.getMsgOptionType();
        if (msgOptionType != 10) {
            if (msgOptionType != 11 && msgOptionType != 14 && msgOptionType != 15 && msgOptionType != 18 && msgOptionType != 19 && msgOptionType != 21) {
                switch (msgOptionType) {
                    case 1:
                    case 5:
                    case 6:
                        break;
                    case 2:
                    case 3:
                    case 4:
                        reportMessageSentFail(msgId, hwMessageData.getMsgContentType(), msgOptionType, message.arg1);
                        return;
                    default:
                        hwMessageData.setMsgStatus(64);
                        hwMessageData.setMsgTime(HwMsgManager.getServerCurrentTime());
                        MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 4, message.arg1);
                        reportMessageSentFail(msgId, hwMessageData.getMsgContentType(), msgOptionType, message.arg1);
                        return;
                }
            }
            // The retry task is removed before the container check, so even a result that is
            // ignored below cancels further retries. Example: type 1 with no container entry stops
            // at the next return with no report.
            long processId = hwMessageData.getProcessId();
            SdkRetryTaskController.getInstance().removeRetryTask(processId);
            MessageParams messageParam = MessageSenderContainer.getInstance().getMessageParam(processId);
            if (messageParam == null) {
                return;
            }
            if (!messageParam.isShouldHandleByIm()) {
                return;
            }
            MessageSenderContainer.getInstance().removeMessageParam(processId);
            hwMessageData.setMsgStatus(64);
            hwMessageData.setMsgTime(HwMsgManager.getServerCurrentTime());
            MessageDataManager.updateMessageTable(this.mContext, hwMessageData, 4, message.arg1);
        }
        // Reached by type 10 directly and by the cleanup group after its table update.
        reportMessageSentFail(msgId, hwMessageData.getMsgContentType(), msgOptionType, message.arg1);
    }

    /**
     * Adds nothing when the params already left the container, for example because the first send
     * failed at once and onMessageSentFailWhenInContainer removed them. The task is keyed by
     * process id, so removeRetryTask in either result handler cancels it.
     */
    private void addRetryTask(long msgId, String recipient, MessageParams messageParams) {
        if (MessageSenderContainer.getInstance().getMessageParam(messageParams.getProcessId()) == null) {
            return;
        }
        SdkRetryTaskController.getInstance().addRetryTask(new SdkRetryTask(300000L, 3, messageParams.getProcessId(), 1) {
            @Override
            public void doLoginSuccess() {
                // Login success and timeout both resend through sendMessageInternal with
                // isFirstAttempt false.
                retrySendMessageToService(msgId, recipient, messageParams);
            }

            @Override
            public void doTimeout() {
                retrySendMessageToService(msgId, recipient, messageParams);
            }

            @Override
            public void doRetryExhausted() {
                // When retries run out, the message is failed only if its params are still in the
                // container.
                MessageSenderHandler.this.onMessageSentFailWhenInContainer(messageParams);
            }

            private void retrySendMessageToService(long msgId, String recipient, MessageParams messageParams) {
                MessageSenderHandler.this.sendMessageInternal(messageParams, false, msgId, recipient);
            }
        });
    }

    /**
     * The container check makes the failure happen at most once per process id. The row is marked
     * 64/4 for resend and listeners get error code 10000005. The retry task is not removed here.
     */
    private void onMessageSentFailWhenInContainer(MessageParams messageParams) {
        if (MessageSenderContainer.getInstance().getMessageParam(messageParams.getProcessId()) != null) {
            long msgId = messageParams.getMsgId();
            MessageSenderContainer.getInstance().removeMessageParam(messageParams.getProcessId());
            MessageDataManager.getInstance().updateMessageForResend(msgId, 64, 4);
            reportMessageSentFail(msgId, messageParams.getMsgContentType(), messageParams.getMsgOptionType(), 10000005);
        }
    }

    /**
     * Stores and sends each non-null, non-media item of the forward list as its own message with
     * its own global id and row. Content types 1, 19 and new-pipeline types go out as text params,
     * type 12 as forward params; other types get a row but are not sent.
     */
    private void handleEachForwardMessage(HwMessageData hwMessageData) {
        for (ForwardMessageInfo forwardMessageInfo : hwMessageData.getForwardMessageInfoList()) {
            if (forwardMessageInfo == null) {
                continue;
            }
            int msgContentType = forwardMessageInfo.getMsgContentType();
            // Media content is not forwarded here
            if (AdvancedCommonUtils.isMediaContent(msgContentType, forwardMessageInfo.getTextContent())) {
                continue;
            }
            HwMessageData forwardMessageData = new HwMessageData(hwMessageData);
            forwardMessageData.setTextContent(forwardMessageInfo.getTextContent());
            forwardMessageData.setMsgContentType(msgContentType);
            forwardMessageData.setAdditionalMsg("");
            forwardMessageData.setForwardMessageInfoList(forwardMessageInfo.getForwardMessageInfoList());
            forwardMessageData.setShareInfo(forwardMessageInfo.getShareInfo());
            forwardMessageData.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
            Uri addMessageToOutbox = MessageDataManager.getInstance().addMessageToOutbox(this.mContext, forwardMessageData);
            // A null insert ends the whole loop, so items after it are not stored or sent.
            if (addMessageToOutbox == null) {
                return;
            }
            try {
                long parseId = ContentUris.parseId(addMessageToOutbox);
                forwardMessageData.setMsgId(parseId);
                if (msgContentType == 1 || msgContentType == 19 || AdvancedCommonUtils.isImNewPipelineMsgContentType(msgContentType, forwardMessageData.getTextContent())) {
                    sendMessageToService(parseId, forwardMessageData.getRecipient(), forwardMessageData.getTextMessageParams());
                    // The sleep blocks the looper for 50 ms after each sent item. An
                    // InterruptedException lands in the catch below, and the loop moves on to the
                    // next item.
                    Thread.sleep(50);
                } else if (msgContentType == 12) {
                    sendMessageToService(parseId, forwardMessageData.getRecipient(), forwardMessageData.getForwardMessageParams());
                    Thread.sleep(50);
                }
            } catch (UnsupportedOperationException | NumberFormatException | InterruptedException e) {
            }
        }
    }

    /**
     * A non-empty additional text becomes a separate content-type-1 message. Its own additionalMsg
     * and forward list are cleared so that copy carries only the text.
     */
    private void handleOnAddtionalMsg(HwMessageData hwMessageData) {
        String additionalMsg = hwMessageData.getAdditionalMsg();
        if (!TextUtils.isEmpty(additionalMsg)) {
            HwMessageData additionalMessageData = new HwMessageData(hwMessageData);
            additionalMessageData.setTextContent(additionalMsg);
            additionalMessageData.setMsgContentType(1);
            additionalMessageData.setAdditionalMsg("");
            additionalMessageData.setForwardMessageInfoList(null);
            handleSendAdditionalMessage(additionalMessageData);
        }
    }

    /**
     * Ids of 0 or below are not reported. The row is reloaded for its thread and addresses, and a
     * thread id of 0 or below also suppresses the report. Each non-null listener then receives the
     * same Bundle.
     */
    private void reportMessageSent(long msgId, int msgContentType, int msgOptionType) {
        if (msgId <= 0) {
            return;
        }
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(this.mContext, msgId, false);
        long threadId = messageInfo.getThreadId();
        if (threadId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("threadId", threadId);
        bundle.putString("sender", messageInfo.getSender());
        bundle.putString("recipient", messageInfo.getRecipient());
        bundle.putString("sender_phone_number", messageInfo.getSenderPhoneNumber());
        bundle.putString("recipient_phone_number", messageInfo.getRecipientPhoneNumber());
        bundle.putInt("message_content_type", msgContentType);
        bundle.putInt("message_operation_ype", msgOptionType);
        bundle.putString("global_msgid", messageInfo.getGlobalMsgId());
        for (HwMsgManager.OnMessageSentListener next : this.mOnMessageSentListenerList) {
            if (next != null) {
                next.onMessageSent(msgId, bundle);
            }
        }
    }

    /**
     * Unlike reportMessageSent there is no check on msgId; the report is still dropped when the
     * reloaded row has no positive thread id.
     */
    private void reportMessageSentFail(long msgId, int msgContentType, int msgOptionType, int errorCode) {
        HwMessageData messageInfo = MessageDataManager.getMessageInfo(this.mContext, msgId, false);
        long threadId = messageInfo.getThreadId();
        if (threadId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("threadId", threadId);
        bundle.putString("sender", messageInfo.getSender());
        bundle.putString("recipient", messageInfo.getRecipient());
        bundle.putString("sender_phone_number", messageInfo.getSenderPhoneNumber());
        bundle.putString("recipient_phone_number", messageInfo.getRecipientPhoneNumber());
        bundle.putInt("message_content_type", msgContentType);
        bundle.putInt("message_operation_ype", msgOptionType);
        bundle.putString("global_msgid", messageInfo.getGlobalMsgId());
        for (HwMsgManager.OnMessageSentListener next : this.mOnMessageSentListenerList) {
            if (next != null) {
                next.onMessageSendFailed(msgId, errorCode, bundle);
            }
        }
    }

    /**
     * Without a context every command is dropped. Commands are matched by the values of
     * the CMD_ constants.
     */
    @Override
    public void handleMessage(Message message) {
        if (this.mContext == null) {
            return;
        }
        // Dispatches by what through the nested checks; a what that matches no command falls to
        // the default branch and is ignored.
        int what = message.what;
        if (what != CMD_SEND_MESSAGE) {
            if (what == CMD_SEND_MESSAGE_DELIVERED) {
                handleSendMessageDelivered(message);
            } else if (what != CMD_SEND_USER_CHOICE) {
                if (what == CMD_ON_MESSAGE_SENT) {
                    handleOnMessageSent(message);
                } else if (what != CMD_ON_MESSAGE_SENDFAILED) {
                    switch (what) {
                        case CMD_RESEND_MESSAGE:
                            handleResendMessage(message);
                            return;
                        case CMD_SEND_MESSAGE_DISPLAYED:
                            handleSendMessageDisplayed(message);
                            return;
                        case CMD_REVOKE_MESSAGE:
                            handleRevokeMessage(message);
                            return;
                        case CMD_FORWARD_MESSAGE:
                            handleOnForwardMessage(message);
                            return;
                        case CMD_FORWARD_MERGED_MESSAGE:
                            handleOnForwardMergedMessage(message);
                            return;
                        case CMD_COMPOSING_STATE_CHANGE:
                            handleOnComposingStateChange(message);
                            return;
                        case CMD_SET_MESSAGE_READ:
                            handleSetMessageRead(message);
                            return;
                        case CMD_SET_MESSAGE_READ_MSGPARAMS:
                            handleSetMessageReadMsgParams(message);
                            return;
                        case CMD_MSG_COMPOSING_STATE_CHANGE:
                            handleOnMsgComposingStateChange(message);
                            return;
                        case CMD_SET_SHOULD_START:
                            updateShouldEnable(message);
                            return;
                        case CMD_SET_NOTIFY_TO_CLOUD:
                            handleSetNotifyToCloud(message);
                            return;
                        default:
                            return;
                    }
                } else {
                    handleOnMessageSendFailed(message);
                }
            } else {
                handleSendUserChoice(message);
            }
        } else {
            handleSendMessage(message);
        }
    }
}
