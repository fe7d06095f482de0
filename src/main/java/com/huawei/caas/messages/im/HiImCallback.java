/*
 * Turns incoming USP messages into callbacks for the messaging layer and keeps the client message
 * sequence. onRecvMsg routes each message by source module. Sync messages become Android Bundles
 * for the message controller, which keeps received messages in order. Send-status messages become
 * MessageParams for the listeners registered per service type. The sequence value is stored in
 * SharedPreferences under a key derived from the current account and copied into UspCfg.
 * initMsgSeq must build that key before handleMsgSeq or storeMsgSeq write under it. Success and
 * fault outcomes are also reported through EventReporter.
 */
package com.huawei.caas.messages.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.Sha256Util;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.FragmentContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.NewPipelineMsgContent;
import com.huawei.usp.UspBundle;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements UspSysCb, whose onRecvMsg is the entry point for every incoming message. One shared
 * instance is meant to be obtained through getInstance.
 */
public class HiImCallback implements UspSysCb {
    public static final String LOG_TAG = "HiImCallback";

    public static final String CONFIG_PREFS_NAME = "HiImMsgConfig";

    /**
     * The full preference key is this prefix followed by getUserId(), so each account keeps its
     * own stored sequence.
     */
    public static final String CONFIG_PREFS_MEGSEQ = "msgSeq_";

    /**
     * Default returned when no sequence is stored. It is also the value written by
     * stopMessageController to reset the stored sequence.
     */
    public static final long DEF_VALUE = -1L;

    /**
     * Static, so all instances share it. Each list is keyed by service type and is replaced as a
     * whole rather than changed in place, so readers can iterate a list they fetched without
     * holding the map's lock.
     */
    public static Map<Integer, ArrayList<HiImApi.OnNewMessageSentListener>> sOnMessageSentListenerMaps =
            Collections.synchronizedMap(new HashMap<Integer, ArrayList<HiImApi.OnNewMessageSentListener>>());

    /**
     * Volatile so a thread that reads a non-null value also sees a fully constructed instance.
     */
    public static volatile HiImCallback sInstance = null;

    public Context mContext = null;

    public HiImMessageController mMsgController = null;

    /**
     * Empty until initMsgSeq sets it. storeMsgSeq and handleMsgSeq write under whatever key it
     * holds at that moment.
     */
    public String mConfigPrefMsgseq = "";

    public HiImApi.OnMessageSentListener mOnMessageSentListener = null;

    public HiImApi.OnMessageReceivedListener mOnMessageReceivedListener = null;

    /**
     * Each instance creates its own controller, and the receive path hands every parsed message to
     * it.
     */
    public HiImCallback(Context context) {
        mContext = context;
        mMsgController = new HiImMessageController(context);
    }

    /**
     * Only the context from the first call is kept. Contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static synchronized HiImCallback getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HiImCallback.class) {
                if (sInstance == null) {
                    sInstance = new HiImCallback(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Adds the listener to a copy of the current list and then puts the copy back. A list another
     * thread is already looping over therefore never changes under it. Nothing here removes
     * listeners or filters duplicates, so a listener added twice is called twice.
     */
    public void setOnMessageSentListener(Integer serviceType, HiImApi.OnNewMessageSentListener listener) {
        synchronized (sOnMessageSentListenerMaps) {
            ArrayList<HiImApi.OnNewMessageSentListener> msgSentListenerList =
                    sOnMessageSentListenerMaps.get(serviceType);
            if (msgSentListenerList == null) {
                msgSentListenerList = new ArrayList<>();
            } else {
                msgSentListenerList = new ArrayList<>(msgSentListenerList);
            }

            msgSentListenerList.add(listener);
            sOnMessageSentListenerMaps.put(serviceType, msgSentListenerList);
        }

        UspLog.d(LOG_TAG, "setOnMessageSentListener, serviceType:" + serviceType + ", listener: " + listener);
    }

    /**
     * Sets the single legacy listener, replacing any earlier one. The legacy send-failure paths
     * use it.
     */
    public void setOnMessageSentListener(HiImApi.OnMessageSentListener listener) {
        mOnMessageSentListener = listener;
        UspLog.d(LOG_TAG, "setOnMessageSentListener, mOnMessageSentListener: " + mOnMessageSentListener);
    }

    public void setOnMessageReceivedListener(HiImApi.OnMessageReceivedListener listener) {
        mOnMessageReceivedListener = listener;
        UspLog.d(LOG_TAG, "setOnMessageReceivedListener, mOnMessageReceivedListener: " + mOnMessageReceivedListener);
    }

    /**
     * Stores nothing here. Registration for the new-style receive listener is left entirely to the
     * message controller.
     */
    public void setOnMessageReceivedListener(Integer serviceType, HiImApi.OnNewMessageReceivedListener listener) {
        UspLog.d(LOG_TAG, "setOnMessageReceivedListener, setOnMessageReceivedListener: " + "serviceType " + serviceType);
        mMsgController.setOnMessageReceivedListener(serviceType, listener);
    }

    /**
     * Replaces the legacy receive listener and passes only the service type to the controller,
     * unlike the overload above, which passes the listener.
     */
    public void setOnMessageReceivedListener(Integer serviceType, HiImApi.OnMessageReceivedListener listener) {
        mOnMessageReceivedListener = listener;
        UspLog.d(LOG_TAG, "setOnMessageReceivedListener, mOnMessageReceivedListener: "
                + "serviceType " + serviceType);
        mMsgController.setOnMessageReceivedServiceType(serviceType);
    }

    /**
     * Legacy failure path. With no legacy listener set it returns before reporting the fault
     * event, so such failures produce no event.
     */
    public void reportMessageSendFailed(long msgId, int msgServiceType, String globalMsgId) {
        if (mOnMessageSentListener == null) {
            UspLog.e(LOG_TAG, "reportMessageSendFailed, no OnMessageSentListener");
            return;
        }

        reportFaultEvent(1, globalMsgId, true);
        mOnMessageSentListener.onMessageSendFailed(msgId, msgServiceType, globalMsgId);
    }

    /**
     * Looks up listeners by service type. With no list registered, only service type 4 falls
     * through to the legacy listener, and that call passes msgContentType in the listener's second
     * parameter. With a list present, every non-null listener is notified.
     */
    public void reportMessageSendFailed(long msgId, int msgServiceType, int msgOptionType, int msgContentType,
            int errorCode, String globalMsgId, long messageTime) {
        ArrayList<HiImApi.OnNewMessageSentListener> msgSentListenerList =
                sOnMessageSentListenerMaps.get(msgServiceType);
        if (msgSentListenerList == null) {
            // Only service type 4 falls back to the legacy listener
            if (msgServiceType == 4 && mOnMessageSentListener != null) {
                reportFaultEvent(1, globalMsgId, true);
                mOnMessageSentListener.onMessageSendFailed(msgId, msgContentType, globalMsgId);
            } else {
                UspLog.w(LOG_TAG, "reportMessageSendFailed, no OnMessageSentListener");
            }
        } else {
            // One MessageParams object is built and the same object goes to every listener. Its
            // process id is filled with messageTime.
            MessageParams messageParams = new MessageParams();

            messageParams.setMsgId(msgId);
            messageParams.setMsgServiceType(msgServiceType);
            messageParams.setMsgOptionType(msgOptionType);
            messageParams.setMsgContentType(msgContentType);
            messageParams.setGlobalMsgId(globalMsgId);
            messageParams.setProcessId(messageTime);

            // Reported once per failure, before any listener runs, however many listeners there
            // are.
            reportFaultEvent(1, globalMsgId, true);

            for (HiImApi.OnNewMessageSentListener listener : msgSentListenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onMessageSendFailed(messageParams, errorCode);
            }
        }
    }

    /**
     * Treats a notify acknowledgement as a successful send. Only service type 5 listeners are
     * told, always with code 200 and internal message type 1.
     */
    public void reportSendStatusByNotifyAck(String globalMsgId, long messageSendTime) {
        UspLog.i(LOG_TAG, "reportSendStatusByNotifyAck serviceType globalMsgId " + globalMsgId);
        MessageParams messageParams = new MessageParams();
        messageParams.setInternalMsgType(1);
        messageParams.setGlobalMsgId(globalMsgId);
        messageParams.setMsgTime(messageSendTime);
        ArrayList<HiImApi.OnNewMessageSentListener> msgSentListenerList = sOnMessageSentListenerMaps
                .get(5);
        if (msgSentListenerList == null) {
            UspLog.i(LOG_TAG, "msgSentListenerList == null globalMsgId " + globalMsgId);
            return;
        }
        for (HiImApi.OnNewMessageSentListener listener : msgSentListenerList) {
            if (listener == null) {
                UspLog.i(LOG_TAG, "listener == null globalMsgId " + globalMsgId);
                continue;
            }
            listener.onMessageSent(messageParams, 200);
        }
    }

    /**
     * Builds the per-account key first, then reads the stored sequence and pushes it to UspCfg as
     * a decimal string. For example, a stored 42 is sent as "42", and a missing value is sent as
     * "-1".
     */
    public void initMsgSeq() {
        mConfigPrefMsgseq = CONFIG_PREFS_MEGSEQ + getUserId();
        long clientMsgSeq = DEF_VALUE;
        try {
            clientMsgSeq = mContext.getSharedPreferences(CONFIG_PREFS_NAME,
                    Context.MODE_PRIVATE).getLong(mConfigPrefMsgseq, DEF_VALUE);
        } catch (IllegalStateException e) {
            UspLog.e(LOG_TAG, "initMsgSeq, catch IllegalStateException");
        }
        HwLogUtil.i(LOG_TAG, "initMsgSeq, clientMsgSeq: " + clientMsgSeq, true);
        UspCfg.setString(HwCaasEngine.instanceId, 20, 2, String.valueOf(clientMsgSeq));
    }

    /**
     * Resets the controller, then stores DEF_VALUE under the current key. The next initMsgSeq for
     * the same account then pushes -1.
     */
    public void stopMessageController() {
        UspLog.i(LOG_TAG, "stopMessageController");
        if (mMsgController != null) {
            mMsgController.resetMessageController();
        }
        storeMsgSeq(DEF_VALUE);
    }

    public void triggerQueue() {
        UspLog.i(LOG_TAG, "triggerQueue");
        if (mMsgController != null) {
            mMsgController.triggerToKeepInSequence();
        }
    }

    public void beginMessageController() {
        UspLog.i(LOG_TAG, "beginMessageController");
        if (mMsgController != null) {
            mMsgController.enbaleMessageController();
        }
    }

    public void onMsgInsertToDb(long msgSeq) {
        if (mMsgController != null) {
            mMsgController.msgInsertedFinish(msgSeq);
        }
    }

    /**
     * apply() writes to disk asynchronously, so this returns before the value is persisted. The
     * write uses the key from the last initMsgSeq.
     */
    public void storeMsgSeq(long clientMsgSeq) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(CONFIG_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        HwLogUtil.i(LOG_TAG, "storeMsgSeq, clientMsgSeq: " + clientMsgSeq, true);
        editor.putLong(mConfigPrefMsgseq, clientMsgSeq);
        editor.apply();
    }

    /**
     * Reads the stored account id, decrypts it and passes it through Sha256Util.encrypt, so the
     * key never holds the account id itself. Unlike getlastUserId, it does not check for an empty
     * account id.
     */
    public String getUserId() {
        String userId = "";
        if (mContext == null) {
            return userId;
        }
        String phoneNumber = SharedPreferencesUtils.getAccountId(mContext);
        String decryptedPhoneNumber = CaasSecurityManager.decrypt(phoneNumber);
        userId = Sha256Util.encrypt(decryptedPhoneNumber);
        return userId;
    }

    /**
     * Same derivation as getUserId, applied to the last account id. Returns an empty string when
     * the context is missing or no last account id is stored.
     */
    public String getlastUserId() {
        String lastUserId = "";
        if (mContext == null) {
            return lastUserId;
        }
        String lastAccountId = SharedPreferencesUtils.getLastAccountId(mContext);
        if (TextUtils.isEmpty(lastAccountId)) {
            return lastUserId;
        }
        String decryptedPhoneNumber = CaasSecurityManager.decrypt(lastAccountId);
        lastUserId = Sha256Util.encrypt(decryptedPhoneNumber);
        return lastUserId;
    }

    /**
     * Persists the sequence carried by a message and mirrors it into UspCfg. The sequence is read
     * from tag 8 and defaults to DEF_VALUE when absent.
     */
    public void handleMsgSeq(UspMessage uspMsg) {
        if (uspMsg == null) {
            UspLog.e(LOG_TAG, "handleMsgSeq, uspMsg is null return");
            return;
        }
        int reason = uspMsg.getUint(12, 0);
        long msgSeq = uspMsg.getUllong(8, DEF_VALUE);
        int messageOpt = uspMsg.getUint(13, 0);
        HwLogUtil.i(LOG_TAG, "handleMsgSeq, msgSeq: " + msgSeq + ", reason: " + reason, true);
        // Messages with option 8 or 9 never move the stored sequence, whatever their reason.
        if (messageOpt == 8 || messageOpt == 9) {
            UspLog.d(LOG_TAG, "handleMsgSeq, messageOpt: " + messageOpt);
            return;
        }
        // Only reasons 0, 2 and 3 advance the sequence. For example, reason 2 with msgSeq 57
        // stores 57 and sets UspCfg to "57", while reason 1 changes nothing.
        if (reason == 0 || reason == 2 || reason == 3) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(CONFIG_PREFS_NAME, Context.MODE_PRIVATE)
                    .edit();
            editor.putLong(mConfigPrefMsgseq, msgSeq);
            editor.apply();
            HwLogUtil.i(LOG_TAG, "handleMsgSeq, clientMsgSeq: " + msgSeq, true);
            UspCfg.setString(HwCaasEngine.instanceId, 20, 2, String.valueOf(msgSeq));
        }
    }

    /**
     * Returns 1 only for a null message. Any other message returns 0, including messages from
     * modules that are not handled.
     */
    @Override
    public int onRecvMsg(UspMessage uspMsg) {
        UspLog.d(LOG_TAG, "onRecvMsg, uspMsg: " + uspMsg);
        if (uspMsg == null) {
            return 1;
        }

        int srcPid = uspMsg.getSrcPid();
        UspLog.d(LOG_TAG, "onRecvMsg, srcPid: " + srcPid);

        switch (srcPid) {
            // message sync module
            case 155:
                handleMsgSyncCallback(uspMsg);
                break;

            // message send module
            case 156:
                handleMsgSendCallback(uspMsg);
                break;

            default:
                UspLog.d(LOG_TAG, "onRecvMsg, unable to handle message from " + srcPid);
                break;
        }

        return 0;
    }

    /**
     * Values read before the branch are used only for logging. Message 2 is a new incoming
     * message, message 5 is a skipped one, and every other message id is ignored.
     */
    private void handleMsgSyncCallback(UspMessage uspMsg) {
        int serviceType = uspMsg.getUint(14, 4);
        long msgSeq = uspMsg.getUllong(8, DEF_VALUE);
        String msgId = uspMsg.getString(7);
        HwLogUtil.i(LOG_TAG, "handleMsgSyncCallback, serviceType:" + serviceType + " msgSeq "
                + msgSeq + " globalId " + msgId, true);
        int msgId2 = uspMsg.getMsg();
        if (msgId2 != 2) {
            if (msgId2 == 5) {
                handleSkipMsg(uspMsg);
            }
        } else {
            handleNewMsgRecv(uspMsg);
        }
    }

    /**
     * The listener list is chosen by the service type at tag 17, defaulting to 4, and only message
     * 13 is acted on. The list may be null here; handleNewMsgSendStatus checks for that.
     */
    private void handleMsgSendCallback(UspMessage uspMsg) {
        int msgId = uspMsg.getMsg();
        int serviceType = uspMsg.getUint(17, 4);
        ArrayList<HiImApi.OnNewMessageSentListener> msgSentListenerList = sOnMessageSentListenerMaps.get(serviceType);
        UspLog.d(LOG_TAG, "onRecvMsg, handle MsgSend callback: " + msgId);
        if (msgId == 13) {
            handleNewMsgSendStatus(uspMsg, msgSentListenerList);
        }
    }

    /**
     * Copies the message's fields into one Bundle and hands it, with the original message, to the
     * controller, which places it in sequence. Missing numeric fields take the defaults passed to
     * getUint and getUllong.
     */
    private void handleNewMsgRecv(UspMessage uspMsg) {
        UspLog.d(LOG_TAG, "handleNewMsgRecv, uspMsg: " + uspMsg);
        int tempMessageType = uspMsg.getUint(13, 1);
        int contentType = uspMsg.getUint(5, 1);
        int serviceType = uspMsg.getUint(14, 5);
        int globalMsgStatus = uspMsg.getUint(48, 0);
        Bundle messageBundle = new Bundle();
        messageBundle.putInt("message_operation_ype", tempMessageType);
        messageBundle.putInt("message_content_type", contentType);
        long msgSeq = uspMsg.getUllong(8, DEF_VALUE);
        messageBundle.putLong("message_seq", msgSeq);
        messageBundle.putInt("message_service_type", serviceType);
        messageBundle.putString("global_message_id", uspMsg.getString(7));
        messageBundle.putString("refglobal_message_id", uspMsg.getString(29));
        messageBundle.putString("message_group_id", uspMsg.getString(20));
        messageBundle.putString("message_content", uspMsg.getString(6));
        messageBundle.putInt("message_read_status", globalMsgStatus);
        UspLog.d(LOG_TAG, "handleNewMsgRecv,"
                + " serviceType:" + serviceType
                + " contentType:" + contentType
                + " optionType:" + tempMessageType
                + " msgStatus:" + globalMsgStatus);
        messageBundle.putString("public_key_signature", uspMsg.getString(49));
        messageBundle.putString("msg_signature", uspMsg.getString(50));
        messageBundle.putInt("sign_algorithm_info", uspMsg.getUint(51, 0));

        // Order matters. The fragment fields must already be in the bundle before
        // fillMediaContentToBundle runs, because its content type 12 branch calls
        // CommonUtils.isFragment on this bundle.
        fillExtContentToBundle(uspMsg, messageBundle);
        fillAccountInfoToBundle(uspMsg, messageBundle);
        fillInFragmentParamsToBundle(messageBundle, uspMsg);

        // An IllegalArgumentException from forward-message parsing is caught here. The message is
        // then logged and never added to the controller, so it is dropped.
        try {
            fillMediaContentToBundle(contentType, uspMsg, messageBundle);
            HwLogUtil.i(LOG_TAG, "handleNewMsgRecv, msgSeq: " + msgSeq, true);
            mMsgController.addMessageInSequence(messageBundle, uspMsg);
        } catch (IllegalArgumentException e) {
            HwLogUtil.e(LOG_TAG, "handleNewMsgRecv, IllegalArgumentException msgSeq: "
                    + msgSeq + ", " + e.getMessage(), true);
        }
    }

    /**
     * Media types copy each media item into its own nested bundle. Type 11 always expands
     * forwarded messages, and type 12 expands them only when the bundle is not a fragment. All
     * other types add nothing.
     */
    private void fillMediaContentToBundle(int contentType, UspMessage uspMsg, Bundle messageBundle) {
        switch (contentType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                // The count comes from tag 26, and items are read from tag 25 by index.
                int mediaContentCount = uspMsg.getUint(26, 0);
                UspLog.d(LOG_TAG, "handleNewMsgRecv: mediaContent total size:" + mediaContentCount);
                int mediaIndex;

                for (mediaIndex = 0; mediaIndex < mediaContentCount; mediaIndex++) {
                    Bundle tempBundle1 = new Bundle();
                    UspBundle tempBundle = uspMsg.getBundle(25, mediaIndex);
                    if (tempBundle == null) {
                        UspLog.d(LOG_TAG, "onRecvMsg, handleNewMsgRecv: tempBundle is null");
                        break;
                    }
                    handleMediaContent(tempBundle1, contentType, tempBundle);
                    String key = "message_mediacontent_list_" + mediaIndex;
                    UspLog.d(LOG_TAG, "onRecvMsg, handleNewMsgRecv: key:" + key);
                    messageBundle.putBundle(key, tempBundle1);
                }
                // Stores the number of items actually added, not the announced count. For example,
                // if 3 are announced and item 1 is null, the loop stops and 1 is stored.
                messageBundle.putInt("message_mediacontent_count", mediaIndex);
                break;
            case 11:
                handleForwardMsgInfo(messageBundle, uspMsg, null, 0);
                break;
            case 12: {
                if (!CommonUtils.isFragment(messageBundle)) {
                    handleForwardMsgInfo(messageBundle, uspMsg, null, 0);
                } else {
                    // A fragmented type 12 message skips forward parsing and only records whether
                    // tag 44 equals 1.
                    int isMts = uspMsg.getUint(44, 0);
                    boolean isHasMtsMsg = isMts == 1;
                    UspLog.d(LOG_TAG, " JEN_UHIIMSYNC_IE_MTSMSGFLAG, isMts : " + isHasMtsMsg);
                    messageBundle.putBoolean("forward_mts_message", isHasMtsMsg);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads forwarded messages from either the top-level message or a nested bundle, whichever is
     * non-null, preferring uspMsg. Each one is written as message_forward_message_list_i, followed
     * by the count and an MTS flag. Height starts at 0 and a nested forward recurses with height
     * 1. A forward nested one level further reaches height 2 and throws.
     */
    private void handleForwardMsgInfo(Bundle outputBundle,
            UspMessage uspMsg, UspBundle tempBundle, int height) throws IllegalArgumentException {
        // forwarded messages may nest at most one level deep
        if (height > 1) {
            throw new IllegalArgumentException("handleForwardMsgInfo forward node height out of limit");
        }

        if (outputBundle == null) {
            UspLog.e(LOG_TAG, "outputBundle is null");
            return;
        }
        // With no source at all, nothing is written, not even a zero count.
        if (uspMsg == null && tempBundle == null) {
            return;
        }
        int forwardMsgCount = 0;
        if (uspMsg != null) {
            forwardMsgCount = uspMsg.getUint(22, 0);
        } else if (tempBundle != null) {
            forwardMsgCount = tempBundle.getUint(22, 0);
        }
        UspLog.d(LOG_TAG, "handleForwardMsgInfo, forwardMsgCount: " + forwardMsgCount);
        boolean isHasMtsMessage = false;
        for (int i = 0; i < forwardMsgCount; i++) {
            UspBundle tempBundle1;

            if (uspMsg != null) {
                tempBundle1 = uspMsg.getBundle(21, i);
            } else {
                tempBundle1 = tempBundle.getBundle(21, i);
            }
            // Returns straight away, so earlier items stay written, but
            // message_forward_message_count and forward_mts_message are never put for this bundle.
            if (tempBundle1 == null) {
                UspLog.e(LOG_TAG, "tempBundle is null");
                return;
            }
            int contentType = tempBundle1.getUint(5, 1);
            int serviceType = tempBundle1.getUint(14, 5);
            UspLog.d(LOG_TAG, "handleForwardMsgInfo, forwardMsg index: "
                    + i + ", contentType:" + contentType);
            Bundle forwardMsgBundle = new Bundle();
            boolean isMediaMessageType = false;
            switch (contentType) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 13:
                case 21:
                case 29:
                case 30:
                    isMediaMessageType = true;
                    break;
                // A nested forward is parsed into forwardMsgBundle. Its MTS flag is carried up
                // into this level's flag.
                case 11:
                case 12:
                    handleForwardMsgInfo(forwardMsgBundle, null, tempBundle1, height + 1);
                    if (forwardMsgBundle.getBoolean("forward_mts_message")) {
                        isHasMtsMessage = true;
                    }
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    isMediaMessageType = true;
                    break;
                default:
                    // Content types above 31 have their JSON content parsed to find the MTS flag.
                    // Unknown types up to 31 leave the flag unchanged.
                    if (contentType > 31 && isNewPipContentHasMts(tempBundle1)) {
                        isHasMtsMessage = true;
                    }
                    break;
            }
            if (isMediaMessageType) {
                int forwardMediaContentCount = tempBundle1.getUint(26, 0);
                UspLog.d(LOG_TAG, "onRecvMsg, handleNewMsgRecv:"
                        + " mediaContentCount:" + forwardMediaContentCount);

                int mediaIndex;
                for (mediaIndex = 0; mediaIndex < forwardMediaContentCount; mediaIndex++) {
                    Bundle tempBundle2 = new Bundle();
                    UspBundle tempBundle3 = tempBundle1.getBundle(25, mediaIndex);
                    if (tempBundle3 == null) {
                        UspLog.d(LOG_TAG, "onRecvMsg, handleNewMsgRecv: tempBundle is null");
                        break;
                    }
                    handleMediaContent(tempBundle2, contentType, tempBundle3);
                    String key3 = "message_mediacontent_list_" + mediaIndex;
                    UspLog.d(LOG_TAG, "onRecvMsg, handleNewMsgRecv: key:" + key3);
                    forwardMsgBundle.putBundle(key3, tempBundle2);
                }
                forwardMsgBundle.putInt("message_mediacontent_count", mediaIndex);
                // Any forwarded media message with at least one readable item sets the MTS flag
                // for the whole forward.
                if (mediaIndex > 0) {
                    isHasMtsMessage = true;
                }
            }
            // These fields are written for every forwarded item, whatever its type. A nested
            // forward's own list, count and flag sit alongside them in the same bundle.
            forwardMsgBundle.putInt("message_content_type", contentType);
            forwardMsgBundle.putInt("message_service_type", serviceType);
            forwardMsgBundle.putLong("message_time", tempBundle1.getUllong(9, 0L));
            forwardMsgBundle.putString("message_content", tempBundle1.getString(6));
            forwardMsgBundle.putString("message_share_title", tempBundle1.getString(33));
            forwardMsgBundle.putString("message_share_url", tempBundle1.getString(34));
            forwardMsgBundle.putString("message_quick_play_url", tempBundle1.getString(35));
            forwardMsgBundle.putInt("message_split_media_tag",
                    tempBundle1.getUint(45, 0));
            forwardMsgBundle.putString("message_caller_account_id", tempBundle1.getString(23));
            forwardMsgBundle.putString("message_caller_account_number",
                    tempBundle1.getString(10));
            forwardMsgBundle.putInt("message_from_device_type", tempBundle1.getUint(46, 0));
            forwardMsgBundle.putString("message_callee_account_id", tempBundle1.getString(27));
            forwardMsgBundle.putString("message_callee_account_number",
                    tempBundle1.getString(11));
            forwardMsgBundle.putInt("message_to_device_type", tempBundle1.getUint(47, 0));
            outputBundle.putBundle("message_forward_message_list_" + i, forwardMsgBundle);
        }

        outputBundle.putInt("message_forward_message_count", forwardMsgCount);
        outputBundle.putBoolean("forward_mts_message", isHasMtsMessage);
    }

    /**
     * Parses the string at tag 6 as JSON into NewPipelineMsgContent. Returns false when parsing
     * yields null; otherwise it returns the object's isMts value.
     */
    private boolean isNewPipContentHasMts(UspBundle newPipUspBundle) {
        NewPipelineMsgContent newPipObj = GsonUtils.parseObject(newPipUspBundle.getString(6),
                NewPipelineMsgContent.class);
        if (newPipObj == null) {
            HwLogUtil.e(LOG_TAG, "isNewPipContentHasMts newPipObj == null", true);
            return false;
        }
        boolean newPipHasMts = newPipObj.isMts();
        HwLogUtil.i(LOG_TAG, "isNewPipContentHasMts newPipHasMts " + newPipHasMts, true);
        return newPipHasMts;
    }

    /**
     * Always copies the common file fields first, then adds the fields for the given content type.
     * Types that are not listed get only the common fields plus a log line.
     */
    private void handleMediaContent(Bundle output, int contentType, UspBundle tempBundle) {
        if (output == null) {
            UspLog.e(LOG_TAG, "handleMediaContent outputBundle is null");
            return;
        }
        handleMediaContentCommon(output, tempBundle);
        switch (contentType) {
            case 2:
                output.putLong("file_size", tempBundle.getUllong(103, 0L));
                output.putInt("file_duration", tempBundle.getUint(104, 0));
                output.putString("file_sound_wave", tempBundle.getString(105));
                output.putString("file_note", tempBundle.getString(106));
                output.putInt("file_sub_index", tempBundle.getUint(115, 0));
                break;
            case 3:
            case 4:
            case 6:
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 31:
                output.putLong("file_size", tempBundle.getUllong(103, 0L));
                output.putInt("file_duration", tempBundle.getUint(104, 0));
                output.putInt("file_width", tempBundle.getUint(107, 0));
                output.putInt("file_height", tempBundle.getUint(108, 0));
                output.putInt("file_thumb_width", tempBundle.getUint(110, 0));
                output.putInt("file_thumb_height", tempBundle.getUint(111, 0));
                output.putString("file_thumb_url", tempBundle.getString(109));
                output.putString("file_thumb_name", tempBundle.getString(120));
                output.putInt("file_sub_index", tempBundle.getUint(115, 0));
                output.putInt("file_display_index", tempBundle.getUint(116, 0));
                output.putInt("file_media_type", tempBundle.getUint(117, 0));
                output.putString("file_sound_wave", tempBundle.getString(105));
                break;
            case 5:
            case 13:
            case 29:
            case 30:
                output.putLong("file_size", tempBundle.getUllong(103, 0L));
                output.putInt("file_sub_index", tempBundle.getUint(115, 0));
                break;
            case 7:
                // Latitude comes from tag 113 and longitude from tag 112. If longitude fails to
                // parse after latitude succeeded, latitude stays in the bundle and the note is
                // skipped.
                try {
                    output.putDouble("message_latitude", Double.parseDouble(tempBundle.getString(113)));
                    output.putDouble("message_longitude", Double.parseDouble(tempBundle.getString(112)));
                    output.putString("file_note", tempBundle.getString(106));
                    break;
                } catch (NumberFormatException e) {
                    UspLog.e(LOG_TAG, "NumberFormatException contentType : "
                            + contentType);
                    break;
                }
            case 15:
            case 16:
            case 17:
            case 18:
            case 23:
                output.putLong("file_size", tempBundle.getUllong(103, 0L));
                output.putInt("file_duration", tempBundle.getUint(104, 0));
                output.putInt("file_width", tempBundle.getUint(107, 0));
                output.putInt("file_height", tempBundle.getUint(108, 0));
                output.putString("file_note", tempBundle.getString(106));
                output.putInt("file_display_index", tempBundle.getUint(116, 0));
                break;
            default:
                UspLog.d(LOG_TAG, "handleMediaContent, unsupport type: " + contentType);
                break;
        }
    }

    /**
     * The file source type defaults to 1 when tag 119 is absent. All other numeric fields default
     * to 0.
     */
    private void handleMediaContentCommon(Bundle output, UspBundle tempBundle) {
        output.putString("file_url", tempBundle.getString(101));
        output.putString("file_name", tempBundle.getString(102));
        output.putString("file_aes_key", tempBundle.getString(114));
        output.putInt("file_source_type",
                tempBundle.getUint(119, 1));
        output.putInt("share_file_type", tempBundle.getUint(118, 0));
        output.putString("real_sent_hash", tempBundle.getString(121));
    }

    /**
     * A skipped message is reported as a receive-side fault, with the result set to 2 because
     * isSentFailed is false. Reason 2 is the only reason not reported.
     */
    private void handleSkipMsg(UspMessage uspMsg) {
        int reason = uspMsg.getUint(12, 0);
        long msgSeq = uspMsg.getUllong(8, DEF_VALUE);
        String globalId = uspMsg.getString(7);
        UspLog.d(LOG_TAG, "handleSkipMsg, msgSeq: " + msgSeq + ", reason: " + reason);
        if (reason != 2) {
            reportFaultEvent(reason, globalId, false);
        }
    }

    /**
     * Without at least one listener, nothing is reported, including the success or fault event.
     */
    private void handleNewMsgSendStatus(UspMessage uspMsg,
            ArrayList<HiImApi.OnNewMessageSentListener> msgSentListenerList) {
        if (msgSentListenerList == null || msgSentListenerList.isEmpty()) {
            UspLog.w(LOG_TAG, "handleNewMsgSendStatus, no OnMessageSentListener");
            return;
        }

        // The status defaults to -1 and the response to 200. For example, a response of 404 forces
        // status 64 and listeners get onMessageSendFailed with 404. A response of 200 with status
        // 0 calls onMessageSent.
        int status = uspMsg.getUint(11, -1);
        int response = uspMsg.getUint(9, 200);
        // any response other than 200 is treated as a failed send (status 64)
        status = response == 200 ? status : 64;
        UspLog.d(LOG_TAG, " status: " + status + ", response:" + response);
        MessageParams messageParams = createSentResultMsgParams(uspMsg);

        // Any status other than 0 or 64, including the default -1, is only logged. No listener is
        // called and no event is sent.
        switch (status) {
            case 0:
                reportSendSucessEvent();
                for (HiImApi.OnNewMessageSentListener listener : msgSentListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onMessageSent(messageParams, response);
                }
                break;
            case 64:
                reportFaultEvent(2, messageParams.getGlobalMsgId(), true);
                for (HiImApi.OnNewMessageSentListener listener : msgSentListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onMessageSendFailed(messageParams, response);
                }
                break;
            default:
                UspLog.w(LOG_TAG, "handleMsgSendStatus, invalid status: " + status);
                break;
        }
    }

    /**
     * Copies sender and receiver numbers, account ids, communication ids and device types. It then
     * sets message_is_multi_device.
     */
    private void fillAccountInfoToBundle(UspMessage uspMsg, Bundle messageBundle) {
        UspLog.d(LOG_TAG, "handleNewMsgRecv, globalId: " + uspMsg.getString(7));
        String callerPhoneNumber = uspMsg.getString(10);
        messageBundle.putString("message_caller_phone_number", callerPhoneNumber);
        String calleePhoneNumber = uspMsg.getString(11);
        messageBundle.putString("message_callee_phone_number", calleePhoneNumber);
        String callerAccountId = uspMsg.getString(23);
        messageBundle.putString("message_caller_account_id", callerAccountId);
        String calleeAccountId = uspMsg.getString(27);
        messageBundle.putString("message_callee_account_id", calleeAccountId);
        String fromComId = uspMsg.getString(3);
        messageBundle.putString("message_from_com_id", fromComId);
        String toComId = uspMsg.getString(4);
        messageBundle.putString("message_to_com_id", toComId);

        int fromDevType = uspMsg.getUint(46, 0);
        messageBundle.putInt("message_from_device_type", fromDevType);
        int toDevType = uspMsg.getUint(47, 0);
        messageBundle.putInt("message_to_device_type", toDevType);
        // The local account id is decrypted but not hashed, so it can be compared directly with
        // the caller account id from tag 23.
        String phoneNumberLocal = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(mContext));
        int localDevType = SharedPreferencesUtils.getDeviceType(mContext);

        // a message sent by the local account from another sync-capable device
        if (!TextUtils.isEmpty(callerAccountId) && callerAccountId.equals(phoneNumberLocal)
                && CommonUtils.isMessageMultiSyncDevice(fromDevType)
                && CommonUtils.isMessageMultiSyncDevice(localDevType)
                && uspMsg.getUint(13, 1) != 20) {
            messageBundle.putInt("message_is_multi_device", 1);
        } else {
            messageBundle.putInt("message_is_multi_device", 0);
        }

        UspLog.d(LOG_TAG, "callerAccountId:" + MoreStrings.maskPhoneNumber(callerAccountId)
                + " calleeAccountId:" + MoreStrings.maskPhoneNumber(calleeAccountId)
                + " callerPhoneNumber:" + MoreStrings.maskPhoneNumber(callerPhoneNumber)
                + " calleePhoneNumber:" + MoreStrings.maskPhoneNumber(calleePhoneNumber)
                + "localAccountId: " + MoreStrings.maskPhoneNumber(phoneNumberLocal));
        UspLog.d(LOG_TAG, "fromComId:" + MoreStrings.maskPhoneNumber(fromComId)
                + " toComId:" + MoreStrings.maskPhoneNumber(toComId) + " fromDevType:"
                + fromDevType + " toDevType:" + toDevType + " localDevType:" + localDevType);
    }

    /**
     * Copies display, delivery, share, timing, reply, story, chat type and extension fields.
     * Missing numbers become 0.
     */
    private void fillExtContentToBundle(UspMessage uspMsg, Bundle messageBundle) {
        messageBundle.putInt("message_display_enable", uspMsg.getUint(16, 0));
        messageBundle.putInt("message_delivery_enable", uspMsg.getUint(15, 0));
        messageBundle.putString("message_share_title", uspMsg.getString(33));
        messageBundle.putString("message_share_url", uspMsg.getString(34));
        messageBundle.putString("message_quick_play_url", uspMsg.getString(35));
        messageBundle.putLong("message_time", uspMsg.getUllong(9, 0L));
        messageBundle.putInt("message_user_reply_choice", uspMsg.getUint(36, 0));
        messageBundle.putInt("fts_p2p_bigfile_id", uspMsg.getUint(37, 0));
        messageBundle.putString("message_extra_msg", uspMsg.getString(43));
        messageBundle.putInt("message_split_media_tag", uspMsg.getUint(45, 0));
        // The mention lists are filled in step: index j in both lists describes the same mentioned
        // party. They are added only when the count is above zero, so a message with no mentions
        // has neither key.
        int atpartCount = uspMsg.getUint(19, 0);
        if (atpartCount > 0) {
            ArrayList<String> accountIdList = new ArrayList<>();
            ArrayList<String> accountNumberList = new ArrayList<>();
            for (int j = 0; j < atpartCount; j++) {
                accountIdList.add(uspMsg.getString(17, j));
                accountNumberList.add(uspMsg.getString(18, j));
            }
            messageBundle.putStringArrayList("message_atpart_accountid_list", accountIdList);
            messageBundle.putStringArrayList("message_atpart_phonenumber_list", accountNumberList);
        }
        messageBundle.putString("message_story_topid_id", uspMsg.getString(31));
        messageBundle.putString("message_story_comment_id", uspMsg.getString(32));
        messageBundle.putInt("message_chat_type", uspMsg.getUint(52, 0));
        messageBundle.putString("message_notify_control", uspMsg.getString(53));
        messageBundle.putString("message_ext_params", uspMsg.getString(54));
    }

    /**
     * Tag numbers here follow the send-status message layout and differ from the receive path. For
     * example, content type comes from tag 7 here but from tag 5 in handleNewMsgRecv, and service
     * type comes from tag 17 rather than 14.
     */
    private MessageParams createSentResultMsgParams(UspMessage uspMsg) {
        MessageParams messageParams = new MessageParams();
        long tempMsgId = uspMsg.getUllong(2, 0L);

        int tempContentType = uspMsg.getUint(7, 1);
        int serviceType = uspMsg.getUint(17, 4);
        int optionType = uspMsg.getUint(16, 1);
        long messageTime = uspMsg.getUllong(26, 0L);
        // Called before the other setters. It may also attach a FragmentContent to messageParams.
        String globalMsgId = getGlobalMsgIdByControl(uspMsg, messageParams);
        messageParams.setMsgId(tempMsgId);
        messageParams.setProcessId(uspMsg.getUllong(46, 0L));
        messageParams.setMsgServiceType(serviceType);
        messageParams.setMsgOptionType(optionType);
        messageParams.setMsgContentType(tempContentType);
        messageParams.setMsgTime(messageTime);
        messageParams.setGlobalMsgId(globalMsgId);
        messageParams.setBase64SignatureByCloud(uspMsg.getString(50));
        messageParams.setBase64MsgSignature(uspMsg.getString(51));
        UspLog.d(LOG_TAG, "handleNewMsgSendStatus, serviceType: " + serviceType + ", contentType: "
                + tempContentType + ", globalMsgId: " + globalMsgId + ", messageTime :" + messageTime
                + " msgOptionType: " + optionType);
        return messageParams;
    }

    /**
     * When tag 38 equals 2, the global id is the source message id at tag 42. A FragmentContent
     * carrying that id and the offset at tag 40 is attached. Otherwise the id comes from tag 10
     * and no fragment content is set.
     */
    private String getGlobalMsgIdByControl(UspMessage uspMsg, MessageParams messageParams) {
        int fragmentFlag = uspMsg.getUint(38, -1);
        String globalMsgId = "";
        // fragmented messages report the id of their source message
        if (fragmentFlag == 2) {
            globalMsgId = uspMsg.getString(42);
            int tempFragmentOffset = uspMsg.getUint(40, -1);
            FragmentContent tempFragmentContent = new FragmentContent(globalMsgId, tempFragmentOffset);
            messageParams.setFragmentContent(tempFragmentContent);
        } else {
            globalMsgId = uspMsg.getString(10);
        }
        return globalMsgId;
    }

    /**
     * The file size is always stored, and it is -1 when tag 39 is absent. Offset, size and source
     * id are added only when the size is positive, so a size of 0 adds nothing more.
     */
    private void fillInFragmentParamsToBundle(Bundle messageBundle, UspMessage uspMsg) {
        int fileSize = uspMsg.getUint(39, -1);
        messageBundle.putInt("fragment_file_size", fileSize);
        if (fileSize > 0) {
            messageBundle.putInt("fragment_offset", uspMsg.getUint(40, -1));
            messageBundle.putInt("fragment_size", uspMsg.getUint(41, -1));
            messageBundle.putString("fragment_source_msg_id", uspMsg.getString(42));
        }
    }

    /**
     * Sends a success event on report channel 2. Fault events use channel 1.
     */
    private void reportSendSucessEvent() {
        EventEntity event = new EventEntity(156, 1, 0, null, null);
        EventReporter.getInstance().report(2, event);
    }

    /**
     * The result is 1 for a failed send and 2 for a receive-side fault. Reason and global id
     * travel in a Bundle attached to the event.
     */
    private void reportFaultEvent(int mediaReasonCode, String globalMessageId, boolean isSentFailed) {
        int reportResult = isSentFailed ? 1 : 2;
        Bundle faultInfo = new Bundle();
        faultInfo.putInt("reasonCode", mediaReasonCode);
        faultInfo.putString("globalMsgId", globalMessageId);
        EventEntity event = new EventEntity(156, 0,
                reportResult, null, faultInfo);
        EventReporter.getInstance().report(1, event);
    }
}
