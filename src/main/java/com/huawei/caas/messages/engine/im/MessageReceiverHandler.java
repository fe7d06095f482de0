/*
 * Receives instant messages pushed by a remote IM service through a binder callback, vets them on
 * the binder thread, and hands the survivors to this Handler's looper, where they are stored and
 * reported to a listener. onMessageReceived checks blocking, stranger control, the receive switch,
 * the service type and fragment completeness, then either passes the bundle to the MTS plugin or
 * builds an HwMessageData and posts CMD_ON_MESSAGE_RECV. handleMessageRecv routes that object by
 * option type, service type and content type, writes through MessageDataManager and notifies
 * mOnMessageReceivedListener. mCfgLastMsgSeq caches the stored last sequence and is reread after
 * each write that can move it. Processed and rejected sequences are reported back to the service
 * through notifyToSp.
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

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.HiImConstants;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.caas.messages.common.utils.BundleUtil;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.FragmentReceiver;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;
import com.huawei.caas.messages.engine.plugin.MtsPlugin;
import com.huawei.caas.messages.engine.provider.ThreadData;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息接收处理类
 */
public class MessageReceiverHandler extends Handler {
    public static final String TAG = "MessageReceiverHandler";

    /**
     * Command codes carried in Message.what; handleMessage maps each listed code to one private
     * handler, and a code it does not list is ignored.
     */
    public static final int CMD_INIT = 0;
    public static final int CMD_CLEAN_MESSAGE_DATA = 1;
    public static final int CMD_SET_CONFIG_LASTMSGSEQ = 2;
    public static final int CMD_ON_MESSAGE_RECV = 3;

    public static final int CMD_ON_MESSAGE_SKIP = 4;
    public static final int CMD_ON_SYNC_MESSAGE = 5;
    public static final int CMD_DB_QUERY_ALL_THREADS = 1000;
    public static final int CMD_DB_DELETE_THREAD_BY_ID = 1002;
    public static final int CMD_DB_DELETE_MESSAGE_BY_ID = 1003;

    public static final int CMD_SET_SHOULD_ENABLE = 7;

    /**
     * Passed to every MessageDataManager call that needs a context.
     */
    public Context mContext;

    /**
     * Remote service that holds mCallback and receives the sync, enable and sequence-report calls;
     * updateService swaps it for a new binding.
     */
    public ICaasImService mService;

    /**
     * Receives each processed message as a local message id plus the Bundle built in
     * notifyMessageReceived; while null, notifications are skipped without error.
     */
    public HwMsgManager.OnMessageReceivedListener mOnMessageReceivedListener = null;

    /**
     * Called once handleCleanMessageData has wiped the data and refreshed the cached sequence.
     */
    public HwMsgManager.OnMessageCleanListener mOnMessageCleanListener = null;
    /**
     * Receives the result of CMD_DB_QUERY_ALL_THREADS, success being whether the thread list came
     * back non-null.
     */
    public HwMsgManager.OnThreadQueryListener onThreadQueryListener = null;
    public HwMsgManager.OnMessagesQueryByThreadIdListener onMessagesQueryByThreadIdListener = null;

    /**
     * Cached copy of the stored last message sequence, used by isErrorCondition to reject replays.
     * It starts at -1, so before CMD_INIT loads the stored value every positive sequence passes;
     * with a cached 120, sequences 115 and 120 are rejected and 121 passes.
     */
    public long mCfgLastMsgSeq = -1;

    /**
     * Binder stub handed to the service; only onMessageReceived does any work, and it runs on a
     * binder thread, so the heavy work is posted to this handler's looper from there.
     */
    private class CaasImCallback extends ICaasImCallback.Stub {
        @Override
        public void onMessageSent(MessageParams message, int seq) {}

        @Override
        public void onMessageSendFailed(MessageParams message, int seq) {}

        @Override
        public void onMessageReceived(String version, Bundle bundle) {
            MessageReceiverHandler.this.onMessageReceived(version, bundle);
        }

        @Override
        public void onBoardMessageReceived(String uuid, int contentType, Bundle bundle) {}

        @Override
        public void onBoardMessageSent(long timeStamp, int serviceType, String uuid) {}

        @Override
        public void onBoardMessageSendFailed(long timeStamp, int errCode, String uuid) {}

        @Override
        public void onFileSendInProgress(long transferredBytes, String filePath, int sequence,
            int sliceState) {}

        @Override
        public void onBoardMessageSkipped(int seq, String uuid, long lastSeq) {}
    }

    /**
     * A single instance, so updateService unregisters from the old service the same object it
     * registered there.
     */
    public final ICaasImCallback mCallback = new CaasImCallback();

    /**
     * Switch set by CMD_SET_SHOULD_ENABLE and read in onMessageReceived; when false, each incoming
     * bundle is rejected after the block and stranger checks, and its sequence is still reported
     * through notifyToSp.
     */
    public boolean mShouldEnableReceiveAbility = true;

    /**
     * Uses the Looper of the constructing thread, so it has to be built on a thread that has one;
     * the callback is registered at once, so messages can arrive before CMD_INIT has loaded the
     * cached sequence.
     */
    public MessageReceiverHandler(Context context, ICaasImService service) {
        mContext = context;
        mService = service;
        try {
            mService.registerCallback(mCallback, true);
        } catch (RemoteException e) {
        }
    }

    /**
     * Same as the other constructor but runs every handle method on the given looper instead of
     * the caller's.
     */
    public MessageReceiverHandler(Context context, Looper looper, ICaasImService service) {
        super(looper);
        mContext = context;
        mService = service;
        try {
            mService.registerCallback(mCallback, true);
        } catch (RemoteException e) {
        }
    }

    /**
     * Runs on the handler's looper, so posted commands are handled one at a time in posting order,
     * which keeps reads and writes of mCfgLastMsgSeq from overlapping.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CMD_INIT:
                handleInit();
                break;

            case CMD_CLEAN_MESSAGE_DATA:
                handleCleanMessageData();
                break;

            case CMD_SET_CONFIG_LASTMSGSEQ:
                handleSetConfigLastMsgSeq(msg);
                break;

            case CMD_ON_MESSAGE_RECV:
                handleMessageRecv(msg);
                break;

            case CMD_ON_MESSAGE_SKIP:
                handleMessageSkip(msg);
                break;

            case CMD_ON_SYNC_MESSAGE:
                handleMessageSync();
                break;

            case CMD_SET_SHOULD_ENABLE:
                handleEnableReceiver(msg);
                break;
            case CMD_DB_QUERY_ALL_THREADS:
                handleQueryAllThreads();
                break;
            case CMD_DB_DELETE_THREAD_BY_ID:
                handleDeleteThreadById(msg);
                break;
            case CMD_DB_DELETE_MESSAGE_BY_ID:
                handleDeleteMessageById(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the stored last sequence into the cache; until this runs the cache holds -1.
     */
    private void handleInit() {
        mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
    }

    /**
     * Clears the stored message data, then rereads the last sequence so the cache matches the
     * cleared store before the listener is told.
     */
    private void handleCleanMessageData() {
        MessageDataManager.cleanMessageData(mContext);
        mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
        if (mOnMessageCleanListener != null) {
            mOnMessageCleanListener.onMessageCleaned();
        }
    }

    /**
     * Writes the sequence from the "message_seq" extra, or -1 if it is absent, then reads the
     * stored value back rather than trusting the written one.
     */
    private void handleSetConfigLastMsgSeq(final Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        long seq = data.getLong("message_seq", -1);
        MessageDataManager.setLastMsgSeq(mContext, seq);
        mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
    }

    /**
     * Sets the local flag first so onMessageReceived starts or stops rejecting, then passes the
     * same value to the service's message controller.
     */
    private void handleEnableReceiver(final Message msg) {
        boolean isEnableAbility = BundleUtil.getBoolean(msg.getData(), "message_is_enable_ability");
        updateShouldEnable(isEnableAbility);
        handleEnableMessageController(isEnableAbility);
    }

    private void updateShouldEnable(boolean isEnable) {
        mShouldEnableReceiveAbility = isEnable;
    }

    private void handleEnableMessageController(boolean isEnable) {
        // enable MessageController
        try {
            mService.enableMessageController(isEnable);
        } catch (RemoteException e) {
        }
    }

    /**
     * Second half of receiving, on the looper. Any IllegalArgumentException from the steps below
     * ends work on this message, but its sequence is still reported through notifyToSp; only the
     * service-type branch returns before that report.
     */
    private void handleMessageRecv(final Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }

        final HwMessageData messageData = (HwMessageData) obj;
        // Captured before routing because the multi-device sync path overwrites the message's
        // sequence with the stored one.
        long msgSequence = messageData.getMsgSeq();
        try {
            // Invalid content/option pairs are stored by checkIsIllegalMessage and stop here;
            // option-type messages are consumed next, so status, composing and sync updates never
            // go through the sequence, sender and global id checks in isErrorCondition.
            if (!checkIsIllegalMessage(messageData) && !handleMsgReceiveByOptionType(messageData)) {
                isErrorCondition(messageData);
                if (handleMsgReceiveByServiceType(messageData)) {
                    return;
                }
                handleMsgReceiveByContentType(messageData);
            }
        } catch (IllegalArgumentException e) {
        }
        notifyToSp(msgSequence);
    }

    /**
     * Returns true when HiImConstants rejects the content/option pair; such a message is not
     * dropped but stored through handleMessageRecvCommon as it is, and that path's exceptions
     * propagate to handleMessageRecv.
     */
    private boolean checkIsIllegalMessage(HwMessageData messageData)
        throws IllegalArgumentException {
        int optType = messageData.getMsgOptionType();
        if (!HiImConstants.isValidMessageType(messageData.getMsgContentType(), optType)) {
            handleMessageRecvCommon(messageData);
            return true;
        }
        return false;
    }

    /**
     * Content types 1, 11 and 12 go to the text path, which needs non-empty text; 22 goes to
     * handleMessageRecvA2p and 19 to the share path. Any other type is stored only when
     * AdvancedCommonUtils accepts it as a new-pipeline type, else it is dropped with its sequence
     * still reported.
     */
    private void handleMsgReceiveByContentType(HwMessageData messageData)
        throws IllegalArgumentException {
        int contentType = messageData.getMsgContentType();
        switch (contentType) {
            case 1:
                handleTextMessageRecv(messageData);
                break;
            case 22:
                handleMessageRecvA2p(messageData);
                break;
            case 19:
                handleShareMessageRecv(messageData);
                break;
            case 11:
            case 12:
                handleTextMessageRecv(messageData);
                break;
            default:
                if (AdvancedCommonUtils
                    .isImNewPipelineMsgContentType(contentType, messageData.getTextContent())) {
                    handleTextMessageRecv(messageData);
                }
                break;
        }
    }

    /**
     * Returns true when the option type was fully handled here, which makes handleMessageRecv skip
     * both isErrorCondition and content routing; option 12 is passed to HiTransPlugin with the
     * context.
     */
    private boolean handleMsgReceiveByOptionType(HwMessageData messageData) {
        int optType = messageData.getMsgOptionType();
        switch (optType) {
            case 10:
                handleReadSendMultiDeviceSync(messageData);
                return true;
            case 2:
            case 3:
            case 4:
                handleMessageStatusChanged(messageData);
                return true;
            case 8:
            case 9:
                handleComposingStatusChanged(messageData);
                return true;
            case 12:
                HiTransPlugin.sInstance.replyUserChoice(mContext, messageData);
                return true;
            default:
                return false;
        }
    }

    /**
     * Service types 9 and 13 are only forwarded to the listener and never stored; a true result
     * makes handleMessageRecv return before notifyToSp.
     */
    private boolean handleMsgReceiveByServiceType(HwMessageData messageData) {
        int serviceType = messageData.getMsgServiceType();
        switch (serviceType) {
            case 9:
            case 13:
                notifyMessageReceived(messageData);
                return true;
            default:
        }
        return false;
    }

    /**
     * Shared store path. A duplicate global id is marked skipped with reason 2, which advances the
     * stored sequence, is passed to MeetimeCallBack and then stops processing by throwing.
     * Otherwise the thread is resolved, the row is inserted, its row id becomes the message id,
     * and the listener is notified.
     */
    private void handleMessageRecvCommon(HwMessageData messageData) throws IllegalArgumentException {

        if (MessageDataManager.hasDuplicatedMessage(mContext, messageData.getGlobalMsgId())) {
            messageData.setMsgSkippedReason(2);
            handleMessageSkip(messageData);
            MeetimeCallBack.handleDuplicateMessage(messageData.getMessageParams());
            throw new IllegalArgumentException("handleMessageRecvCommon, duplicated msg");
        }
        // A false result means the thread lookup or creation threw; converting it to
        // IllegalArgumentException lets handleMessageRecv end processing.
        if (!updateThreadId(messageData)) {
            throw new IllegalArgumentException("handleMessageRecvCommon, updateThreadId fail");
        }
        MeetimeCallBack.handleRecvMessageShouldInsertByApp(messageData, mContext);
        Uri msgUri;
        // Flag 1 stores the message as sent through addSentMessageToOutbox; any other value stores
        // it as received.
        if (messageData.getMultiDeviceFlag() == 1) {
            msgUri = MessageDataManager.getInstance().addSentMessageToOutbox(mContext, messageData);
        } else {
            msgUri = MessageDataManager.getInstance().addMessageToInbox(mContext, messageData);
        }
        if (msgUri == null) {
            throw new IllegalArgumentException(
                "handleMessageRecvCommon, failed to add message to inbox");
        }
        // Reread after the insert so the cache follows the store for the next isErrorCondition
        // check.
        mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
        // ContentUris.parseId takes the last path segment, so a returned uri ending in /57 gives
        // message id 57.
        messageData.setMsgId(ContentUris.parseId(msgUri));
        notifyMessageReceived(messageData);
        // Runs only after the spliced message is stored and reported; the stored fragments with
        // the same source id are then deleted on FragmentDbHandler, and if that handler does not
        // exist yet nothing is deleted.
        if (messageData.isMsgSplicedFromFrg()) {
            String uuid = messageData.getFragmentSourceMsgId();
            Handler dbHandler = FragmentDbHandler.getInstance();
            if (dbHandler != null) {
                dbHandler.obtainMessage(FragmentDbHandler.DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID, uuid).sendToTarget();
            }
        }
    }

    /**
     * Entry for CMD_ON_MESSAGE_SKIP; an obj that is not an HwMessageData is ignored.
     */
    private void handleMessageSkip(final Message msg) {
        Object obj = msg.obj;
        if (obj == null || !(obj instanceof HwMessageData)) {
            return;
        }
        handleMessageSkip((HwMessageData) obj);
    }

    /**
     * Only skip reasons 2 and 3 move the stored sequence; other reasons leave both the store and
     * the cache unchanged. Example: a skip with sequence 130 and reason 2 stores 130, so later
     * sequences up to 130 fail isErrorCondition.
     */
    private void handleMessageSkip(final HwMessageData messageData) {
        long msgSeq = messageData.getMsgSeq();
        int reason = messageData.getMsgSkippedReason();
        String dumpLog = "handleMessageSkip, msgSeq: " + msgSeq + ", reason: " + reason;

        // only these skip reasons advance the stored last msg seq
        if (reason == 2
            || reason == 3) {
            MessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
            mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
        }
    }

    /**
     * Asks the service to sync; any messages it delivers come back through the callback rather
     * than through this method.
     */
    private void handleMessageSync() {
        try {
            mService.syncMessage();
        } catch (RemoteException localRemoteException) {
        }
    }

    /**
     * Queries all threads ordered by date; a null result is reported as failure with the null
     * list, and nothing happens when no listener is set.
     */
    private void handleQueryAllThreads() {
        List<ThreadData> msgList = MessageDataManager.getInstance().queryAllThreadsOrderByDate();
        boolean success = (msgList != null);
        if (onThreadQueryListener != null) {
            onThreadQueryListener.onThreadsQuery(success, msgList);
        }
    }

    /**
     * Stores an incoming message under a thread keyed by sender. Service type 7 keys by group id
     * with thread type 10, type 8 uses thread type 40, and any other uses 0. An empty key becomes
     * "SysNotify" so such messages share one thread. Option 13 updates an existing record and
     * reports message id -1 instead of inserting.
     */
    private void handleMessageRecvA2p(final HwMessageData messageData)
        throws IllegalArgumentException {
        try {
            long msgId;
            int serviceType = messageData.getMsgServiceType();
            String callerCommId = messageData.getSender();
            String callerPhoneNumber = messageData.getSenderPhoneNumber();
            String accountId = messageData.getSenderAccountId();
            // Null phone number and account id become empty strings before they are used as thread
            // lookup keys.
            if (callerPhoneNumber == null) {
                callerPhoneNumber = "";
            }
            if (accountId == null) {
                accountId = "";
            }
            int threadType = 0;
            if (serviceType == 7) {
                callerCommId = messageData.getMsgGroupId();
                threadType = 10;
            } else if (serviceType == 8) {
                threadType = 40;
            }
            if (TextUtils.isEmpty(callerCommId)) {
                callerCommId = "SysNotify";
            }
            int optType = messageData.getMsgOptionType();
            if (optType == 13) {
                MessageDataManager.updateRecSysDeleteMessage(messageData);
                msgId = -1;
            } else {
                msgId = addA2pMsgToInbox(callerCommId, callerPhoneNumber, accountId, threadType,
                    messageData);
            }
            messageData.setMsgId(msgId);
            notifyMessageReceived(messageData);
        } catch (UnsupportedOperationException ex) {
            throw new IllegalArgumentException(
                "handleMessageRecvA2p, Unsupported Operation Exception");
        }
    }

    /**
     * Finds or creates the thread with an unknown device type, sets it on the message, inserts
     * into the inbox and returns the row id parsed from the uri. A failed lookup or a null uri
     * both surface as IllegalArgumentException.
     */
    private long addA2pMsgToInbox(String callerCommId, String callerPhoneNumber, String accountId,
        final int threadType, final HwMessageData messageData) throws IllegalArgumentException {
        try {
            long threadId = MessageDataManager.getOrCreateThreadId(mContext, callerCommId,
                callerPhoneNumber, accountId, threadType, DeviceTypeEnum.UNKNOWN.value());
            messageData.setThreadId(threadId);
            Uri uri =
                MessageDataManager.getInstance().addMessageToInbox(mContext, messageData);
            if (uri == null) {
                throw new IllegalStateException("addA2pMsgToInbox, failed to add message to inbox");
            }
            return ContentUris.parseId(uri);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new IllegalArgumentException("handleMessageRecvA2p, failed to get thread id");
        }
    }

    /**
     * Rejects by throwing when the sequence is not positive or not above the cache, or when sender
     * or global id is empty. With a cached 200, sequences 0 and 200 are rejected and 201 passes
     * only if both strings are present.
     */
    private void isErrorCondition(HwMessageData messageData) throws IllegalArgumentException {
        long sequence = messageData.getMsgSeq();
        if (sequence <= 0) {
            throw new IllegalArgumentException(
                "handleMessageRecv, new msg does NOT have msgSeq, ignore");
        } else if (sequence <= mCfgLastMsgSeq) {
            throw new IllegalArgumentException(
                "handleMessageRecv, msg has already received, ignore mCfgLastMsgSeq " +
                    mCfgLastMsgSeq);
        }

        if (TextUtils.isEmpty(messageData.getSender())) {
            throw new IllegalArgumentException(
                "handleMessageRecv, invalid msg no sender, ignore");
        }

        if (TextUtils.isEmpty(messageData.getGlobalMsgId())) {
            throw new IllegalArgumentException(
                "handleMessageRecv, invalid msg globalMsgId is null, ignore");
        }
    }

    /**
     * Typing-state update: the thread is only looked up with queryThreadId, using the group id for
     * service type 7 and the sender otherwise; nothing is stored before the listener is told.
     */
    private void handleComposingStatusChanged(final HwMessageData messageData)  {
        int optType = messageData.getMsgOptionType();
        int deviceType = messageData.getSenderDevType();
        int serviceType = messageData.getMsgServiceType();
        String callerId = messageData.getSenderAccountId();
        String callerPhoneNumber = messageData.getSenderPhoneNumber();
        String callerCommId = (serviceType == 7)
                ? messageData.getMsgGroupId()
                : messageData.getSender();
        int threadType = MessageDataManager.getThreadType(serviceType, deviceType);
        long threadId = MessageDataManager.queryThreadId(mContext,
                callerCommId, callerPhoneNumber, callerId, threadType, deviceType);
        messageData.setThreadId(threadId);
        notifyMessageReceived(messageData);
    }

    /**
     * Copies thread id, sequence and message id from the stored message with the same global id,
     * so the listener gets local identifiers rather than the incoming ones.
     */
    private void handleReadSendMultiDeviceSync(final HwMessageData messageData) {
        String globalMsgId = messageData.getGlobalMsgId();
        HwMessageData tempData =
            MessageDataManager.getMessageInfoByGlobalMsgId(mContext, globalMsgId);
        messageData.setThreadId(tempData.getThreadId());
        messageData.setMsgSeq(tempData.getMsgSeq());
        messageData.setMsgId(tempData.getMsgId());
        notifyMessageReceived(messageData);
    }

    /**
     * Maps option types 2, 3 and 4 to status 1, 2 and 3, updates the stored message by global id,
     * stores this message's sequence as the last one and refreshes the cache before notifying; any
     * other option type returns with nothing changed.
     */
    private void handleMessageStatusChanged(final HwMessageData messageData) {
        long msgId = messageData.getMsgId();
        int optType = messageData.getMsgOptionType();
        int contentType = messageData.getMsgContentType();
        String globalMsgId = messageData.getGlobalMsgId();
        long msgSeq = messageData.getMsgSeq();
        int status;
        String dumpLog = "handleMessageStatusChanged, globalMsgId: "
                + globalMsgId
                + ", msgSeq: "
                + msgSeq
                + ", status: 1"
                + " msgId:"
                + msgId
                + " contentType " + contentType + " opt " + optType;

        switch (optType) {
            case 2 :
                status = 1;
                break;
            case 3 :
                status = 2;
                break;
            case 4 :
                status = 3;
                break;
            default:
                return;
        }

        MessageDataManager.updateMessageByReceivedStatus(mContext, globalMsgId, status);
        MessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
        mCfgLastMsgSeq = MessageDataManager.getConfigLastMsgSeq(mContext);
        notifyMsgReceived(messageData, status);
    }

    /**
     * Reloads the stored message by global id and copies its local id, thread id and content type
     * onto the incoming data with the new status, so the listener sees the stored message's
     * identifiers. Status 3 also asks the MTS plugin to revoke media tied to that message.
     */
    private void notifyMsgReceived(HwMessageData messageData, int status) {
        String globalMsgId = messageData.getGlobalMsgId();
        HwMessageData temp =
            MessageDataManager.getMessageInfoByGlobalMsgId(mContext, globalMsgId, true);
        long msgId = temp.getMsgId();
        int contentType = temp.getMsgContentType();
        String logMsgStatus = "handleMessageStatusChanged, msgId: " + msgId +
                ", contentType: " + contentType +
                " status " + status;
        String textContent = temp.getTextContent();
        if (status == 3) {
            revokeIfReceiveMtsMsg(msgId, textContent, contentType, temp.getHasForwardMtsInfo());
        }
        messageData.setMsgId(msgId);
        messageData.setThreadId(temp.getThreadId());
        messageData.setMsgContentType(contentType);
        messageData.setMsgStatus(status);
        notifyMessageReceived(messageData);
    }

    /**
     * Revokes only when the message carried forwarded MTS content or AdvancedCommonUtils classes
     * it as media, and only if the MTS plugin exists.
     */
    private void revokeIfReceiveMtsMsg(long msgId, String textContent, int contentType,
        boolean fwdHasMts) {
        if (fwdHasMts || AdvancedCommonUtils.isMediaContent(contentType, textContent)) {
            MtsPlugin.MtsInf mts = MtsPlugin.getPlugin();
            if (mts != null) {
                mts.revokeMts(msgId);
            }
        }
    }

    /**
     * Empty text throws, so the message is not stored but its sequence is still reported.
     */
    private void handleTextMessageRecv(final HwMessageData messageData)
        throws IllegalArgumentException {
        if (TextUtils.isEmpty(messageData.getTextContent())) {
            throw new IllegalArgumentException("handleTextMessageRecv, no content");
        }
        handleMessageRecvCommon(messageData);
    }

    /**
     * Accepts the message when it has either text or share info; only both missing is rejected.
     */
    private void handleShareMessageRecv(final HwMessageData messageData)
        throws IllegalArgumentException {
        if (TextUtils.isEmpty(messageData.getTextContent())
            && messageData.getShareInfo() == null) {
            throw new IllegalArgumentException("handleShareMessageRecv, no content and share info");
        }
        handleMessageRecvCommon(messageData);
    }

    /**
     * Flattens the message into a Bundle for the listener. The @-account list is added only when
     * it is a non-empty ArrayList, because putParcelableArrayList needs that type, and story ids
     * only for option type 11. The three caught exception types keep a failing getter or listener
     * from escaping into handleMessage.
     */
    private void notifyMessageReceived(final HwMessageData msgData) {
        if (mOnMessageReceivedListener != null) {
            try {
                int msgOptionType = msgData.getMsgOptionType();
                Bundle bundle = new Bundle();
                bundle.putLong("threadId", msgData.getThreadId());
                bundle.putString("sender", msgData.getSender());
                bundle.putString("recipient", msgData.getRecipient());
                bundle.putString("group_id", msgData.getMsgGroupId());
                bundle.putString("sender_phone_number", msgData.getSenderPhoneNumber());
                bundle.putString("recipient_phone_number", msgData.getRecipientPhoneNumber());
                bundle.putInt("message_content_type", msgData.getMsgContentType());
                // This key string matches the one read from incoming bundles in onMessageReceived
                // and setMessageDataOtherFields.
                bundle.putInt("message_operation_ype", msgOptionType);
                bundle.putInt("message_service_type", msgData.getMsgServiceType());
                bundle.putLong("message_time", msgData.getMsgTime());
                bundle.putInt("message_read_status", msgData.getRead());
                bundle.putString("global_msgid", msgData.getGlobalMsgId());
                bundle.putString("ref_global_msgid", msgData.getRefGlobalMsgId());
                bundle.putLong("msg_sequence", msgData.getMsgSeq());
                bundle.putString("message_content", msgData.getTextContent());
                bundle.putInt("message_delivery_enable", msgData.getDeliveryEnable());
                bundle.putInt("message_display_enable", msgData.getDisplayEnable());
                bundle.putInt("message_from_device_type", msgData.getSenderDevType());
                bundle.putInt("message_to_device_type", msgData.getRecipientDevType());
                bundle.putInt("message_chat_type", msgData.getChatType());
                bundle.putString("message_notify_control", msgData.getNotifyControl());
                bundle.putString("message_ext_params", msgData.getExtParams());
                bundle.putInt("message_msg_control", msgData.getMsgControl());
                if (msgData.getAtAccounts() instanceof ArrayList
                    && msgData.getAtAccounts().size() > 0) {
                    bundle.putParcelableArrayList("message_to_at_account",
                        (ArrayList) msgData.getAtAccounts());
                }
                if (msgOptionType == 11) {
                    bundle.putString("message_story_topid_id", msgData.getStoryTopicId());
                    bundle.putString("message_story_comment_id", msgData.getStoryCommentId());
                }
                bundle.putInt("message_status", msgData.getMsgStatus());
                mOnMessageReceivedListener.onMessageReceived(msgData.getMsgId(),
                    bundle);
            } catch (UnsupportedOperationException ex) {
            } catch (NumberFormatException ex) {
            } catch (SecurityException ex) {
            }
        }
    }

    /**
     * Deletes the threads listed under "thread_id_array"; a missing array or a null
     * MessageDataManager instance makes this do nothing.
     */
    private void handleDeleteThreadById(final Message msg) {
        long[] threadIdArray = BundleUtil.getLongArray(msg.getData(), "thread_id_array");
        if (MessageDataManager.getInstance() == null || threadIdArray == null) {
            return;
        }
        MessageDataManager.getInstance().deleteThreadByThreadIds(threadIdArray);
    }

    /**
     * Same shape as handleDeleteThreadById, for message ids under "message_id_array".
     */
    private void handleDeleteMessageById(final Message msg) {
        long[] msgIdArray = BundleUtil.getLongArray(msg.getData(), "message_id_array");
        if (MessageDataManager.getInstance() == null || msgIdArray == null) {
            return;
        }
        MessageDataManager.getInstance().deleteMessagesByMessageIds(msgIdArray);
    }

    public void setOnMessageReceivedListener(HwMsgManager.OnMessageReceivedListener listener) {
        mOnMessageReceivedListener = listener;
    }

    /**
     * Clears the field only if this exact instance is registered, so an older caller cannot remove
     * a listener set after it.
     */
    public void unsetOnMessageReceivedListener(HwMsgManager.OnMessageReceivedListener listener) {
        if (mOnMessageReceivedListener == listener) {
            mOnMessageReceivedListener = null;
        }
    }

    public void setOnMessageCleanListener(HwMsgManager.OnMessageCleanListener listener) {
        mOnMessageCleanListener = listener;
    }

    /**
     * Same identity check as unsetOnMessageReceivedListener.
     */
    public void unsetOnMessageCleanListener(HwMsgManager.OnMessageCleanListener listener) {
        if (mOnMessageCleanListener == listener) {
            mOnMessageCleanListener = null;
        }
    }

    public void setOnThreadQueryListener(HwMsgManager.OnThreadQueryListener listener) {
        onThreadQueryListener = listener;
    }

    public void setOnMessagesQueryByThreadIdListener(
        HwMsgManager.OnMessagesQueryByThreadIdListener messagesQueryByThreadIdListener) {
        onMessagesQueryByThreadIdListener = messagesQueryByThreadIdListener;
    }

    /**
     * Moves mCallback to a new service binding: a null service is ignored and the old one kept,
     * otherwise the callback is unregistered from the old one before being registered on the new
     * one.
     */
    public void updateService(ICaasImService service) {
        if (service == null) {
            return;
        }
        try {
            if (mService != null) {
                mService.unRegisterCallback(mCallback);
            }
        } catch (RemoteException e) {
        }
        mService = service;
        try {
            mService.registerCallback(mCallback, true);
        } catch (RemoteException ex) {
        }
    }

    /**
     * Resolves the conversation thread for a message about to be stored. For a multi-device
     * message (flag 1) the remote party is the recipient, otherwise the sender; service type 7
     * keys by group id. The thread id and its message count are written onto the message; false
     * means the lookup threw.
     */
    private boolean updateThreadId(final HwMessageData messageData) {
        boolean success = true;
        int serviceType = messageData.getMsgServiceType();
        boolean isMultiDevice = (messageData
                                    .getMultiDeviceFlag() == 1);
        String callerId = isMultiDevice ? messageData.getRecipientAccountId()
                                        : messageData.getSenderAccountId();
        String callerPhoneNumber = isMultiDevice ? messageData.getRecipientPhoneNumber()
                                        : messageData.getSenderPhoneNumber();
        String callerCommId = (serviceType == 7)
                                ? messageData.getMsgGroupId()
                                : (isMultiDevice) ? messageData.getRecipient() :
                                           messageData.getSender();
        int deviceType = isMultiDevice ?
            messageData.getRecipientDevType() : messageData.getSenderDevType();
        int threadType = MessageDataManager.getThreadType(serviceType, deviceType,
            messageData.getMsgControl());
        String dumpLog = "updateThreadId, isMultiDeviceMsg: " + isMultiDevice
            + " remoteAccountId:" + MoreStrings.maskPhoneNumber(callerId)
            + " remotePhoneNum:" + MoreStrings.maskPhoneNumber(callerPhoneNumber)
            + " remoteComId:" + MoreStrings.maskPhoneNumber(callerCommId)
            + " remoteDeviceType: " + deviceType;
        try {
            MessageDataManager.ThreadMessage unreadthread = MessageDataManager
                                    .getOrCreateThreadMsgCount(
                                    mContext, callerCommId, callerPhoneNumber, callerId,
                                    threadType, deviceType);
            messageData.setThreadId(unreadthread.threadId);
            messageData.setThreadMsgCount(unreadthread.msgCount);
        } catch (IllegalStateException ex) {
            success = false;
        } catch (IllegalArgumentException ex) {
            success = false;
        }
        return success;
    }

    /**
     * Reports a finished sequence to the service; sequences of zero or below, such as the -1 used
     * when the bundle had none, are not reported.
     */
    private void notifyToSp(long msgSequence) {
        if (msgSequence <= 0) {
            return;
        }
        try {
            mService.notifyMsgInsertDb(msgSequence);
        } catch (RemoteException exception) {
        }
    }

    /**
     * First half of receiving, on the binder thread. Blocking is checked first, then stranger
     * control for non-multi-device messages, and only then the receive switch, so stranger
     * handling runs even while receiving is switched off. Every rejection is an
     * IllegalArgumentException whose catch reports the sequence, so rejected messages are still
     * acknowledged to the service.
     */
    private void onMessageReceived(String version, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Read before the try so the catch block can report it.
        long msgSequence = bundle.getLong("message_seq", -1);
        int multiDeviceFlag = bundle.getInt("message_is_multi_device", 0);
        int msgControl = 0;
        boolean isForwardHasMts = false;
        try {
            if (MeetimeCallBack.handleRecvMessageIsBlock(bundle)) {
                throw new IllegalArgumentException("this msg is isBlocked");
            }

            if (multiDeviceFlag != 1) {
                msgControl = MeetimeCallBack.handleStrangersMessage(bundle);
                // A control value of 1 marks the message read before it is ever stored.
                if (msgControl == 1) {
                    bundle.putInt("message_read_status", 1);
                }
            }
            // Always written, even as 0, so setMessageDataOtherFields reads the value decided here
            // rather than one sent by the service.
            bundle.putInt("message_msg_control", msgControl);
            if (!mShouldEnableReceiveAbility) {
                throw new IllegalArgumentException("receive ability has been abandoned");
            }
            int serviceType = bundle.getInt("message_service_type");
            checkServiceType(serviceType);
            int msgOptType = bundle.getInt("message_operation_ype");
            int contentType = bundle.getInt("message_content_type");
            boolean isValid = HiImConstants.isValidMessageType(contentType, msgOptType);
            isForwardHasMts = bundle.getBoolean("forward_mts_message", false);
            String dumpLog = "onMessageReceived contentType "
                + contentType
                + " msgSeq "
                + msgSequence
                + " isValid "
                + isValid
                + " isForwardHasMts"
                + isForwardHasMts
                + " msgControl " + msgControl + " msgOptType " + msgOptType + " serviceType"
                + serviceType;
            // An incomplete fragment set throws, so nothing is posted until the last fragment lets
            // FragmentReceiver splice the whole message.
            checkIsNormalMsgOrFragHasReceiveAll(bundle);
            // Messages the MTS plugin can take go to it instead of the store and return without
            // notifyToSp; a missing plugin throws and the sequence is reported.
            if (isValid && AdvancedCommonUtils.isMtsCanHandleMsg(contentType, isForwardHasMts,
                bundle)) {
                processMts(bundle);
                return;
            }
            HwMessageData msgData = createMsgFromData(bundle, version, isForwardHasMts, isValid);
            MessageReceiver.checkForSafe(bundle, msgData);
            // Storage happens later on the looper in handleMessageRecv; only the built object
            // crosses threads.
            obtainMessage(CMD_ON_MESSAGE_RECV, msgData).sendToTarget();
        } catch (IllegalArgumentException e) {
            notifyToSp(msgSequence);
        }
    }

    /**
     * Accepts only service types 4, 5, 7, 8, 9, 11 and 13; any other value, including 0 when the
     * key is absent, is rejected.
     */
    private void checkServiceType(int serviceType) throws IllegalArgumentException {
        if (serviceType != 4
            && serviceType != 5
            && serviceType != 7
            && serviceType != 8
            && serviceType != 9
            && serviceType != 11
            && serviceType != 13) {
            throw new IllegalArgumentException("invalid service type:" + serviceType);
        }
    }

    /**
     * Non-fragment bundles pass untouched. For a fragment, FragmentReceiver's state is rebuilt
     * when its static isFirstMsg flag is set, and the bundle passes only once all fragments are
     * spliced.
     */
    private void checkIsNormalMsgOrFragHasReceiveAll(Bundle data) throws IllegalArgumentException {
        if (CommonUtils.isFragment(data)) {
            if (FragmentReceiver.isFirstMsg) {
                FragmentReceiver.reBuildFragmentInfo();
            }
            if (!FragmentReceiver.isAllFragmentsSpliced(mContext, data)) {
                throw new IllegalArgumentException("Not receive all msg fragment, wait");
            }
        }
    }

    /**
     * Fills the message body for content types it knows and returns true; false means the type is
     * not handled here, leaving setMessageInfo to decide whether the option type still allows the
     * message. Types 11 and 12 delegate to AdvancedCommonUtils.fillFwdMsg with
     * handleForwardMsgInfo as the parser for the forwarded list.
     */
    private boolean isImCanHandleContent(final HwMessageData msgData, final Bundle bundle,
        int contentType) throws IllegalArgumentException {
        String dumpLog = "onMessageReceived, contentType "
            + contentType
            + " msgSeq "
            + bundle.getLong("message_seq", -1);
        switch (contentType) {
            case 1:
            case 22:
                msgData.setTextContent(bundle.getString("message_content"));
                msgData.setAtAccounts(parseAtPartList(bundle));
                // An absent option type reads as 1, so story ids are only copied when the bundle
                // explicitly carries 11.
                if (bundle.getInt("message_operation_ype", 1) == 11) {
                    String topicIdn = bundle.getString("message_story_topid_id");
                    String commentId = bundle.getString("message_story_comment_id");
                    msgData.setStoryTopicId(topicIdn);
                    msgData.setStoryCommentId(commentId);
                }
                dumpLog = "onMessageReceived txt content:"
                    + MoreStrings.toSafeString(bundle.getString("message_content"));
                return true;
            case 19 :
                msgData.setTextContent(bundle.getString("message_content"));
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle(bundle.getString("message_share_title"));
                shareInfo.setShareUrl(bundle.getString("message_share_url"));
                shareInfo.setQuickPlayUrl(bundle.getString("message_quick_play_url"));
                msgData.setShareInfo(shareInfo);
                return true;
            case 11:
            case 12:
                return AdvancedCommonUtils.fillFwdMsg(msgData, bundle, this::handleForwardMsgInfo);
            default:
                if (AdvancedCommonUtils
                    .isImNewPipelineMsgContentType(contentType, bundle.getString("message_content"))) {
                    msgData.setTextContent(bundle.getString("message_content"));
                    msgData.setAtAccounts(parseAtPartList(bundle));
                    return true;
                }
                return false;
        }
    }

    /**
     * Option types that are accepted even when isImCanHandleContent could not fill the content.
     */
    private boolean isOnlyImCanHandleOpt(int optType) {
        if (optType == 8
                || optType == 9
                || optType == 10
                || optType == 12
                || optType == 13
                || optType == 18
                || optType == 21) {
            return true;
        }
        return false;
    }

    /**
     * Throws when the MTS plugin is not present so onMessageReceived reports the sequence instead
     * of losing the message silently.
     */
    private void processMts(final Bundle data) throws IllegalArgumentException {
        if (!MtsPlugin.isPresent()) {
            throw new IllegalArgumentException("Receive mts, but mts plugin is not ready");
        }
        MtsPlugin.getPlugin().processReceiveMts(data);
    }

    /**
     * For a valid pair, unhandled content is rejected unless the option type is one
     * isOnlyImCanHandleOpt accepts. For an invalid pair, raw text and @-accounts are copied
     * without checks, since checkIsIllegalMessage later stores such messages as they are. Common
     * fields are filled in both cases.
     */
    private void setMessageInfo(boolean isValid, final HwMessageData msgData, final Bundle bundle,
            final String version) throws IllegalArgumentException {
        if (isValid) {
            int contentType = bundle.getInt("message_content_type");
            int msgOptType = bundle.getInt("message_operation_ype");
            if (!isImCanHandleContent(msgData, bundle, contentType)) {
                if (!isOnlyImCanHandleOpt(msgOptType)) {
                    throw new IllegalArgumentException("opt " + msgOptType + " contentType " +
                            contentType + " handle fail");
                }
            }
        } else {
            msgData.setTextContent(bundle.getString("message_content"));
            msgData.setAtAccounts(parseAtPartList(bundle));
        }
        setMessageDataOtherFields(msgData, version, bundle);
    }

    /**
     * Copies metadata from the bundle. The sender field is set from the callback's version
     * argument, not from a bundle key. A non-zero user choice also sets the extend id and replaces
     * the text with the extra message; multi-device flag 1 sets send type 2.
     */
    private void setMessageDataOtherFields(HwMessageData msgData, final String version,
            final Bundle bundle) {
        msgData.setDisplayEnable(bundle.getInt("message_display_enable"));
        msgData.setDeliveryEnable(bundle.getInt("message_delivery_enable"));
        msgData.setSenderPhoneNumber(bundle.getString("message_caller_phone_number"));
        msgData.setRecipientPhoneNumber(bundle.getString("message_callee_phone_number"));
        msgData.setSenderAccountId(bundle.getString("message_caller_account_id"));
        msgData.setRecipientAccountId(bundle.getString("message_callee_account_id"));
        msgData.setSender(version);
        msgData.setRecipient(bundle.getString("message_to_com_id"));
        msgData.setSenderDevType(bundle.getInt("message_from_device_type"));
        msgData.setRecipientDevType(bundle.getInt("message_to_device_type"));
        msgData.setChatType(bundle.getInt("message_chat_type"));
        msgData.setNotifyControl(bundle.getString("message_notify_control"));
        msgData.setMsgGroupId(bundle.getString("message_group_id"));
        msgData.setMsgTime(bundle.getLong("message_time", 0));
        msgData.setRead(bundle.getInt("message_read_status", 0));
        msgData.setGlobalMsgId(bundle.getString("global_message_id"));
        msgData.setRefGlobalMsgId(bundle.getString("refglobal_message_id"));
        msgData.setMsgSeq(bundle.getLong("message_seq", -1));
        msgData.setMsgOptionType(bundle.getInt("message_operation_ype", 1));
        msgData.setUserChoice(bundle.getInt("message_user_reply_choice", 0));
        if (msgData.getUserChoice() != 0) {
            msgData.setExtendId(bundle.getInt("fts_p2p_bigfile_id", 0));
            msgData.setTextContent(bundle.getString("message_extra_msg"));
        }
        msgData.setExtraMsg(bundle.getString("message_extra_msg"));
        msgData.setMultiDeviceFlag(
            bundle.getInt("message_is_multi_device", 0));
        if (msgData.getMultiDeviceFlag() == 1) {
            msgData.setSendType(2);
        }
        msgData.setFragmentSourceMsgId(bundle.getString("fragment_source_msg_id"));
        msgData.setBase64MsgSignature(bundle.getString("msg_signature"));
        msgData.setBase64SignatureByCloud(bundle.getString("public_key_signature"));
        msgData.setExtParams(bundle.getString("message_ext_params"));
        msgData.setMsgControl(bundle.getInt("message_msg_control"));
    }

    /**
     * Builds the message with service and content type plus an empty MessageFileContent, records
     * the forwarded-MTS flag, then fills the rest; exceptions from setMessageInfo propagate to
     * onMessageReceived.
     */
    private HwMessageData createMsgFromData(Bundle data, String version, boolean isForwardHasMts,
            boolean isvalid) throws IllegalArgumentException {
        int serviceType = data.getInt("message_service_type");
        HwMessageData msgData = new HwMessageData(
                serviceType,
                data.getInt("message_content_type"),
                new MessageFileContent());
        msgData.setHasForwardMtsInfo(isForwardHasMts);
        setMessageInfo(isvalid, msgData, data, version);
        return msgData;
    }

    /**
     * Never returns null: a null bundle or an absent or empty account list gives an empty list,
     * otherwise each account id becomes one UserInfo in the same order.
     */
    private List<HwMessageData.UserInfo> parseAtPartList(final Bundle bundle) {
        List<HwMessageData.UserInfo> partInfoList = new ArrayList<>();
        if (bundle == null) {
            return partInfoList;
        }
        List<String> atAccounts = BundleUtil.getStringArrayList(bundle, "message_atpart_accountid_list");
        if (atAccounts == null || atAccounts.size() == 0) {
            return partInfoList;
        }

        for (String eachAtAccount : atAccounts) {
            partInfoList.add(new HwMessageData.UserInfo(eachAtAccount));
        }
        return partInfoList;
    }

    /**
     * Fills one forwarded entry by content type; types 11 and 12 recurse one level deeper. For
     * other types the text is kept when AdvancedCommonUtils accepts it as a new-pipeline type or
     * when HiImConstants rejects the content type, and left unset otherwise.
     */
    private void fillFwdMsgDataByContentType(ForwardMessageInfo fwdMsgInfo, final Bundle bundle,
        int msgContentType, int curHeight) throws IllegalArgumentException {
        switch (msgContentType) {
            case 1 :
                fwdMsgInfo.setTextContent(bundle.getString("message_content"));
                break;
            case 19 :
                fwdMsgInfo.setTextContent(bundle.getString("message_content"));
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle(bundle.getString("message_share_title"));
                shareInfo.setShareUrl(bundle.getString("message_share_url"));
                shareInfo.setQuickPlayUrl(bundle.getString("message_quick_play_url"));
                fwdMsgInfo.setShareInfo(shareInfo);
                break;
            case 11:
            case 12:
                fillFwdDataOfFwdMsg(fwdMsgInfo, bundle, curHeight + 1);
                break;
            default:
                String content = bundle.getString("message_content");
                if (AdvancedCommonUtils.isImNewPipelineMsgContentType(msgContentType, content)) {
                    fwdMsgInfo.setTextContent(content);
                } else if (!HiImConstants.isValidContentType(msgContentType)) {
                    fwdMsgInfo.setTextContent(content);
                }
                break;
        }
    }

    /**
     * Parses the nested forwarded list and stores it twice, as JSON text through GsonUtils and as
     * the list itself; a null fwdMsgInfo or bundle leaves the entry without content.
     */
    private void fillFwdDataOfFwdMsg(ForwardMessageInfo fwdMsgInfo, final Bundle msgBundle,
        int curHeight) {
        if (fwdMsgInfo == null || msgBundle == null) {
            return;
        }
        List<ForwardMessageInfo> subFwdMsgList = handleForwardMsgInfo(msgBundle, curHeight);
        if (subFwdMsgList != null) {
            String forwardMergeTxt = GsonUtils.parseJsonString(subFwdMsgList);
            String forwardMsgContent =
                "handleForwardMsgInfo forward merged message. forwardMsgContent:" + subFwdMsgList;
            fwdMsgInfo.setTextContent(forwardMergeTxt);
            fwdMsgInfo.setForwardMessageInfoList(subFwdMsgList);
        }
    }

    /**
     * curHeight是需要从外部传进来的. 每次调用加forwardResolve就加一, 如果>1,就中止解析.
     */
    private List<ForwardMessageInfo> handleForwardMsgInfo(final Bundle msgBundle,
        final int curHeight) {
        // Depth guard: each nested forward calls with the height plus one and anything above 1
        // throws. Starting from 0, a forward inside a forward is parsed at 1 and a third level at
        // 2 throws; neither this method nor the forward helpers in this class catch it.
        if (curHeight > 1) {
            throw new IllegalArgumentException("handleForwardMsgInfo forward node height out of limit");
        }
        List<ForwardMessageInfo> forwardMsgList = new ArrayList<>();
        // An absent count reads as 0 and gives an empty list; a missing entry bundle is skipped,
        // so the list can be shorter than the count.
        int fwdMsgCount = msgBundle.getInt("message_forward_message_count");
        for (int i = 0; i < fwdMsgCount; i++) {
            ForwardMessageInfo fwdMsgInfo = new ForwardMessageInfo();
            Bundle msgBundles = msgBundle.getBundle("message_forward_message_list_" + i);
            if (msgBundles == null) {
                continue;
            }
            int msgContentType = msgBundles.getInt("message_content_type");
            long msgTime = msgBundles.getLong("message_time");
            String callerAccountId = msgBundles.getString("message_caller_account_id");
            // Phone numbers of forwarded entries come from the "..._account_number" keys, not the
            // top-level phone number keys used in setMessageDataOtherFields.
            String callerPhoneNumber = msgBundles.getString("message_caller_account_number");
            int fromDeviceType = msgBundles.getInt("message_from_device_type");
            AccountInfo callerAccountInfo = new AccountInfo(callerAccountId, callerPhoneNumber,
                fromDeviceType);
            String calleeAccountId = msgBundles.getString("message_callee_account_id");
            String calleePhoneNumber = msgBundles.getString("message_callee_account_number");
            int toDeviceType = msgBundles.getInt("message_to_device_type");
            AccountInfo calleeAccountInfo = new AccountInfo(calleeAccountId, calleePhoneNumber,
                toDeviceType);

            // set fwd info
            fwdMsgInfo.setMsgContentType(msgContentType);
            fwdMsgInfo.setMsgServiceType(msgBundles.getInt("message_service_type"));
            fwdMsgInfo.setMsgTime(msgTime);
            fwdMsgInfo.setCallerAccountInfo(callerAccountInfo);
            fwdMsgInfo.setCalleeAccountInfo(calleeAccountInfo);

            // set fwd data of different content type
            fillFwdMsgDataByContentType(fwdMsgInfo, msgBundles, msgContentType, curHeight);
            forwardMsgList.add(fwdMsgInfo);
        }

        // end of for
        return forwardMsgList;
    }
}
