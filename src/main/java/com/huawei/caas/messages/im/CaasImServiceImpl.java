package com.huawei.caas.messages.im;

import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM service behind CaasImService's binder, run on the main thread: it keeps the callbacks its
 * callers register, hands requests to HiImManager and reports HiImManager's sent and received IM
 * messages (service types 4, 5, 7, 8, 11 and 13) and board messages to those callbacks.
 */
public class CaasImServiceImpl {
    private static final String TAG = "CaasImServiceImpl";

    /**
     * IM service types. MTS listens to 5, 7, 8 and 11 as well and leaves the messages the IM path handles (text,
     * receipts) to this service; 9 belongs to user/story.
     */
    private static final int[] IM_SERVICE_TYPES = {4, 5, 7, 8, 11, 13};

    private static final int CFG_MODULE_LOGIN = 16;

    private static final int CFG_SIGNATURE_PUB_KEY = 118;

    private static final int CFG_SIGNATURE_PRI_KEY = 119;

    private static final int CFG_SIGNATURE_BY_CLOUD = 122;

    private static final CaasImServiceImpl INSTANCE = new CaasImServiceImpl();

    /** Every registered callback: one caller registers several (its sender and its receiver). */
    private final List<ICaasImCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private final Map<Integer, ICaasImCallback> mBoardCallbacks = new ConcurrentHashMap<>();

    private boolean mListenersSet;

    private final HiImApi.OnNewMessageSentListener mSentListener = new HiImApi.OnNewMessageSentListener() {
        @Override
        public void onMessageSent(MessageParams messageParams, int response) {
            for (ICaasImCallback callback : mCallbacks) {
                try {
                    callback.onMessageSent(messageParams, response);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "onMessageSent remote exception");
                }
            }
        }

        @Override
        public void onMessageSendFailed(MessageParams messageParams, int response) {
            for (ICaasImCallback callback : mCallbacks) {
                try {
                    callback.onMessageSendFailed(messageParams, response);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "onMessageSendFailed remote exception");
                }
            }
        }

        @Override
        public void onFileSendInProgress(long msgId, String fileName, int total, int progress) {
            for (ICaasImCallback callback : mCallbacks) {
                try {
                    callback.onFileSendInProgress(msgId, fileName, total, progress);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "onFileSendInProgress remote exception");
                }
            }
        }
    };

    private final HiImApi.OnNewMessageReceivedListener mReceivedListener = (from, message) -> {
        for (ICaasImCallback callback : mCallbacks) {
            try {
                callback.onMessageReceived(from, message);
            } catch (RemoteException e) {
                UspLog.e(TAG, "onMessageReceived remote exception");
            }
        }
    };

    private final HiImApi.OnMessageSentListener mBoardSentListener = new HiImApi.OnMessageSentListener() {
        @Override
        public void onMessageSent(long msgId, int type, String globalMsgId) {
            for (ICaasImCallback callback : mBoardCallbacks.values()) {
                try {
                    callback.onBoardMessageSent(msgId, type, globalMsgId);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "onBoardMessageSent remote exception");
                }
            }
        }

        @Override
        public void onMessageSendFailed(long msgId, int type, String globalMsgId) {
            for (ICaasImCallback callback : mBoardCallbacks.values()) {
                try {
                    callback.onBoardMessageSendFailed(msgId, type, globalMsgId);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "onBoardMessageSendFailed remote exception");
                }
            }
        }
    };

    private final HiImApi.OnMessageReceivedListener mBoardReceivedListener = (from, type, message) -> {
        for (ICaasImCallback callback : mBoardCallbacks.values()) {
            try {
                callback.onBoardMessageReceived(from, type, message);
            } catch (RemoteException e) {
                UspLog.e(TAG, "onBoardMessageReceived remote exception");
            }
        }
    };

    private CaasImServiceImpl() {
    }

    public static CaasImServiceImpl getInstance() {
        return INSTANCE;
    }

    private HiImManager manager(String action) {
        HiImManager manager = HiImManager.get();
        if (manager == null) {
            UspLog.e(TAG, action + ", IM manager not initialised");
        }
        return manager;
    }

    /** Creates the IM manager on the engine's solution and registers this service's listeners once. */
    public void handleInit(int uid, int mediaEnableMask) {
        UspLog.i(TAG, "handleInit uid " + uid + " mask " + mediaEnableMask);
        HiImManager.init(HwCaasEngine.sContext, HwCaasEngine.solutionId);
        HiImManager manager = manager("handleInit");
        if (manager == null || mListenersSet) {
            return;
        }
        for (int serviceType : IM_SERVICE_TYPES) {
            manager.setOnMessageSentListener(serviceType, mSentListener);
            manager.setOnMessageReceivedListener(serviceType, mReceivedListener);
        }
        manager.setOnMessageSentListener(mBoardSentListener);
        manager.setOnMessageReceivedListener(mBoardReceivedListener);
        mListenersSet = true;
    }

    public void handleRegistCallback(int uid, ICaasImCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void handleUnRegistCallback(int uid, ICaasImCallback callback) {
        mCallbacks.remove(callback);
    }

    public void handleRegistBoardMsgCallback(int uid, ICaasImCallback callback) {
        if (callback != null) {
            mBoardCallbacks.put(uid, callback);
        }
    }

    public void handleUnRegistBoardMsgCallback(int uid, ICaasImCallback callback) {
        mBoardCallbacks.remove(uid, callback);
    }

    public void handleSetCfgStorageRootDir(int uid, String rootDir) {
        HiImManager manager = manager("handleSetCfgStorageRootDir");
        if (manager != null) {
            manager.setCfgStorageRootDir(rootDir);
        }
    }

    public void handleSetCfgClientMsgSeq(int uid, long clientMaxMsgSeq) {
        HiImManager manager = manager("handleSetCfgClientMsgSeq");
        if (manager != null) {
            manager.setCfgClientMsgSeq(clientMaxMsgSeq);
        }
    }

    public void handleSendMessage(int uid, long taskId, String sessionId, MessageParams messageParams) {
        HiImManager manager = manager("handleSendMessage");
        if (manager != null) {
            manager.sendMessage(taskId, sessionId, messageParams);
        }
    }

    public void handleSendVoice(int uid, long taskId, String sessionId, MessageParams messageParams) {
        handleSendMessage(uid, taskId, sessionId, messageParams);
    }

    public void handleSetRequestDeliveryStatus(int uid, int deliveryStatus) {
        HiImManager manager = manager("handleSetRequestDeliveryStatus");
        if (manager != null) {
            manager.setRequestDeliveryStatus(deliveryStatus);
        }
    }

    public void handleSetRequestDisplayStatus(int uid, int displayStatus) {
        HiImManager manager = manager("handleSetRequestDisplayStatus");
        if (manager != null) {
            manager.setRequestDisplayStatus(displayStatus);
        }
    }

    public void handleSetMessageDelivered(int uid, long taskId, String sessionId, MessageParams messageParams) {
        HiImManager manager = manager("handleSetMessageDelivered");
        if (manager != null) {
            manager.setMessageDelivered(taskId, sessionId, messageParams);
        }
    }

    public void handleSetMessageRead(int uid, long taskId, String sessionId, MessageParams messageParams) {
        HiImManager manager = manager("handleSetMessageRead");
        if (manager != null) {
            manager.setMessageRead(taskId, sessionId, messageParams);
        }
    }

    public void handleSetMessageDisplayed(int uid, long taskId, String sessionId, MessageParams messageParams) {
        HiImManager manager = manager("handleSetMessageDisplayed");
        if (manager != null) {
            manager.setMessageDisplayed(taskId, sessionId, messageParams);
        }
    }

    public void handleSetMessageDisplayed(int uid, long taskId, String sessionId, int deviceType, String globalMsgId,
        long sequence) {
        HiImManager manager = manager("handleSetMessageDisplayed");
        if (manager != null) {
            manager.setMessageDisplayed(taskId, sessionId, deviceType, globalMsgId, sequence);
        }
    }

    public void handleSendComposingState(int uid, String sessionId, boolean composingState,
        MessageParams messageParams) {
        HiImManager manager = manager("handleSendComposingState");
        if (manager != null) {
            manager.sendComposingState(sessionId, composingState, messageParams);
        }
    }

    public void handleSendComposingState(int uid, String sessionId, int serviceType, int optionType,
        boolean composingState) {
        HiImManager manager = manager("handleSendComposingState");
        if (manager != null) {
            manager.sendComposingState(sessionId, serviceType, optionType, composingState);
        }
    }

    public void handleSendNotifyToCloud(MessageParams messageParams) {
        HiImManager manager = manager("handleSendNotifyToCloud");
        if (manager != null) {
            manager.sendNotifyToCloud(messageParams);
        }
    }

    public void handleRevokeMessage(int uid, long taskId, String sessionId, MessageParams messageParams) {
        HiImManager manager = manager("handleRevokeMessage");
        if (manager != null) {
            manager.revokeMessage(taskId, sessionId, messageParams);
        }
    }

    public void handleRevokeMessage(int uid, long taskId, String sessionId, int deviceType, String globalMsgId) {
        HiImManager manager = manager("handleRevokeMessage");
        if (manager != null) {
            manager.revokeMessage(taskId, sessionId, deviceType, globalMsgId);
        }
    }

    public void handleSyncMessage(int uid) {
        HiImManager manager = manager("handleSyncMessage");
        if (manager != null) {
            manager.syncNewMessage();
        }
    }

    public boolean handleSetSyncMessageMode(int type) {
        HiImManager manager = manager("handleSetSyncMessageMode");
        return manager != null && manager.setSyncMessageMode(type);
    }

    public void handleSendUserChoice(int msgId, int userChoice, MessageParams messageParams) {
        HiImManager manager = manager("handleSendUserChoice");
        if (manager != null) {
            manager.sendUserChoice(msgId, userChoice, messageParams);
        }
    }

    public void handleEnableMessageController(boolean isEnable) {
        HiImManager manager = manager("handleEnableMessageController");
        if (manager == null) {
            return;
        }
        if (isEnable) {
            manager.beginMessageController();
        } else {
            manager.stopMessageController();
        }
    }

    public void notifyMsgInsertDb(long seqId) {
        HiImApi.notifyMsgInsertDb(seqId);
    }

    /**
     * The cloud's message-signature public keys by version, from the stored map
     * ("<key>_<version>" entries separated by ';'). forceFetch has no other source to fetch from.
     */
    public Map<Integer, String> getCloudPubKeyMap(boolean forceFetch) {
        Map<Integer, String> keys = new HashMap<>();
        String stored = CaasSecurityManager.decrypt(SharedPreferencesUtils.getCloudPubKeyMap(HwCaasEngine.sContext));
        if (TextUtils.isEmpty(stored)) {
            return keys;
        }
        for (String entry : stored.split(";")) {
            String[] parts = entry.split("_");
            if (parts.length < 2) {
                continue;
            }
            try {
                keys.put(Integer.parseInt(parts[1]), parts[0]);
            } catch (NumberFormatException e) {
                UspLog.e(TAG, "getCloudPubKeyMap number format err");
            }
        }
        return keys;
    }

    /** The client's signature key group: public key, private key and the cloud's signature of it. */
    public String[] getClientKeyGroup() {
        int instanceId = HwCaasEngine.instanceId;
        return new String[] {
            UspCfg.getString(instanceId, CFG_MODULE_LOGIN, CFG_SIGNATURE_PUB_KEY),
            UspCfg.getString(instanceId, CFG_MODULE_LOGIN, CFG_SIGNATURE_PRI_KEY),
            UspCfg.getString(instanceId, CFG_MODULE_LOGIN, CFG_SIGNATURE_BY_CLOUD)
        };
    }
}
