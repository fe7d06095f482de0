/*
 * Provides one shared receive-side object that hands work to a MessageReceiverHandler running on
 * its own HandlerThread, and checks the signatures of incoming messages. init builds the single
 * instance only once, and only when both arguments are non-null. The constructor starts the thread
 * and queues CMD_INIT before any other command can reach the handler. Most static methods do
 * nothing, or return a failure value, until init has run; after that they post a command, often
 * carrying a Bundle, to the handler queue. Signature checks go through AdvancedCommonUtils, which
 * calls back into getCloudPublicKey on this instance to resolve cloud keys through a cached map
 * from the service.
 */
package com.huawei.caas.messages.engine.im;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements CheckSignatureInterface so that AdvancedCommonUtils can ask this instance for cloud
 * public keys while it verifies forward and fragment signatures.
 */
public class MessageReceiver implements AdvancedCommonUtils.CheckSignatureInterface {
    public static final String TAG = MessageReceiver.class.getSimpleName();
    /**
     * Written only inside init under the class lock; every other method reads it without locking
     * and treats null as "not initialized".
     */
    public static MessageReceiver sInstance = null;
    /**
     * Cache of key version to cloud public key, filled lazily by getCloudPublicKey; it stays null
     * until the service first returns a HashMap.
     */
    public HashMap<Integer, String> mCloudPubKeyMap;
    public ICaasImService mImService;
    public HandlerThread mMessageHandlerThread;
    public MessageReceiverHandler mMessageHandler;

    public MessageReceiver(Context context, ICaasImService imService) {
        this.mImService = imService;
        // One dedicated thread per process, so handler commands run one at a time in the order
        // they were posted.
        this.mMessageHandlerThread = new HandlerThread("MessageReceiverHandler");
        this.mMessageHandlerThread.start();
        Looper messageReceiverLooper = this.mMessageHandlerThread.getLooper();
        // getLooper returns null when the thread is not alive, so the handler is then built
        // through its constructor that takes no looper.
        if (messageReceiverLooper != null) {
            this.mMessageHandler = new MessageReceiverHandler(context, messageReceiverLooper, this.mImService);
        } else {
            this.mMessageHandler = new MessageReceiverHandler(context, this.mImService);
        }
        // Queued before the constructor returns, so initialization runs ahead of any command
        // posted later through sInstance.
        this.mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_INIT).sendToTarget();
    }

    public static void init(Context context, ICaasImService imService) {
        synchronized (MessageReceiver.class) {
            // Repeat calls are ignored once an instance exists; a null context or service leaves
            // sInstance null, so the other entry points stay inert.
            if (sInstance == null && context != null && imService != null) {
                sInstance = new MessageReceiver(context, imService);
            }
        }
    }

    /**
     * Swaps the binder in both this object and its handler, so key lookups and handler work use
     * the same service; a null service is ignored and the cached key map is kept.
     */
    public static void updateService(ICaasImService imService) {
        MessageReceiverHandler messageReceiverHandler;
        if (imService != null && sInstance != null) {
            sInstance.mImService = imService;
            MessageReceiver messageReceiver = sInstance;
            if (messageReceiver != null && (messageReceiverHandler = messageReceiver.mMessageHandler) != null) {
                messageReceiverHandler.updateService(imService);
            }
        }
    }

    /**
     * Calls the handler directly instead of posting, so the listener is registered on the caller's
     * thread before this method returns.
     */
    public static void setOnMessageReceivedListener(HwMsgManager.OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            messageReceiver.mMessageHandler.setOnMessageReceivedListener(onMessageReceivedListener);
        }
    }

    public static void unsetOnMessageReceivedListener(HwMsgManager.OnMessageReceivedListener onMessageReceivedListener) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            messageReceiver.mMessageHandler.unsetOnMessageReceivedListener(onMessageReceivedListener);
        }
    }

    public static void setOnMessageCleanListener(HwMsgManager.OnMessageCleanListener onMessageCleanListener) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            messageReceiver.mMessageHandler.setOnMessageCleanListener(onMessageCleanListener);
        }
    }

    public static void unsetOnMessageCleanListener(HwMsgManager.OnMessageCleanListener onMessageCleanListener) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            messageReceiver.mMessageHandler.unsetOnMessageCleanListener(onMessageCleanListener);
        }
    }

    /**
     * The flag goes under "message_is_enable_ability" and is applied in order with the commands
     * already queued.
     */
    public static void enableReceiver(boolean isEnable) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("message_is_enable_ability", isEnable);
        Helpers.sendMessageWithBundle(messageReceiver.mMessageHandler, MessageReceiverHandler.CMD_SET_SHOULD_ENABLE, bundle);
    }

    public static void setConfigLastMsgSeq(long lasySeq) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("message_seq", lasySeq);
            Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageReceiverHandler.CMD_SET_CONFIG_LASTMSGSEQ, bundle);
        }
    }

    /**
     * Rejects a message by throwing IllegalArgumentException. A fragmented message must pass the
     * fragment check first. An unverified signature does not reject: it sets bit 0 of the message
     * config, so a config of 4 becomes 5. The forward check runs last. A missing
     * "sign_algorithm_info" key reads as 0.
     */
    public static void checkForSafe(Bundle bundle, MessageParams messageParams) throws IllegalArgumentException {
        int signAlgoInfo = bundle.getInt("sign_algorithm_info");
        boolean isFragment = CommonUtils.isFragment(bundle);
        if (isFragment && !checkFragmentSignature(messageParams, signAlgoInfo)) {
            throw new IllegalArgumentException("check fragment signature fail");
        }
        if (AdvancedCommonUtils.checkIsUnVerified(messageParams.getBase64MsgSignature(), messageParams.getBase64SignatureByCloud(), signAlgoInfo)) {
            messageParams.setMsgConfig(messageParams.getMsgConfig() | 1);
        }
        if (!checkForwardMsgSignature(messageParams, signAlgoInfo)) {
            throw new IllegalArgumentException("check forward signature fail");
        }
    }

    /**
     * Only content type 12 is checked; MessageSender.forwardMessage sends that type as a merged
     * forward. Any other type passes, and null params fail.
     */
    public static boolean checkForwardMsgSignature(MessageParams messageParams, int signAlgo) {
        if (messageParams == null) {
            return false;
        }
        if (messageParams.getMsgContentType() != 12) {
            return true;
        }
        return AdvancedCommonUtils.checkForwardMsgSignature(messageParams, signAlgo, sInstance);
    }

    public static boolean checkFragmentSignature(MessageParams messageParams, int signAlgo) {
        if (messageParams == null) {
            return false;
        }
        return AdvancedCommonUtils.checkFragmentSignature(messageParams, signAlgo, sInstance);
    }

    public static void deleteThreadById(long[] threadId) {
        if (sInstance != null) {
            Bundle bundle = new Bundle();
            bundle.putLongArray("thread_id_array", threadId);
            Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageReceiverHandler.CMD_DB_DELETE_THREAD_BY_ID, bundle);
        }
    }

    public static void deleteMessageById(long[] msgId) {
        if (sInstance != null) {
            Bundle bundle = new Bundle();
            bundle.putLongArray("message_id_array", msgId);
            Helpers.sendMessageWithBundle(sInstance.mMessageHandler, MessageReceiverHandler.CMD_DB_DELETE_MESSAGE_BY_ID, bundle);
        }
    }

    /**
     * The listener is stored before the query is posted, so the handler finds it when the query
     * runs; true only means the query was queued.
     */
    public static boolean queryAllThreadsOrderByDate(HwMsgManager.OnThreadQueryListener onThreadQueryListener) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver == null) {
            return false;
        }
        messageReceiver.mMessageHandler.setOnThreadQueryListener(onThreadQueryListener);
        sInstance.mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_DB_QUERY_ALL_THREADS).sendToTarget();
        return true;
    }

    /**
     * Returns 1 when not initialized and 0 once the sync command is queued; the sync outcome is
     * not reported here.
     */
    public static int syncMessage() {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver == null) {
            return 1;
        }
        messageReceiver.mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_ON_SYNC_MESSAGE).sendToTarget();
        return 0;
    }

    public static void cleanMessageData() {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver != null) {
            messageReceiver.mMessageHandler.obtainMessage(MessageReceiverHandler.CMD_CLEAN_MESSAGE_DATA).sendToTarget();
        }
    }

    /**
     * Sets the shared offline flag in CommonUtils right away, not through the handler. It requires
     * init, but getOfflineMode reads the flag without that check.
     */
    public static int setOfflineMode(boolean isOfflineMode) {
        if (sInstance == null) {
            return 1;
        }
        CommonUtils.setInOfflineMode(isOfflineMode);
        return 0;
    }

    public static boolean getOfflineMode() {
        boolean isInOfflineMode = CommonUtils.isInOfflineMode();
        Helpers.concatBoolean("getOfflineMode ", isInOfflineMode);
        return isInOfflineMode;
    }

    /**
     * A direct binder call on the caller's thread; a RemoteException is reported as false.
     */
    public static boolean setSyncMessageMode(int syncMode) {
        MessageReceiver messageReceiver = sInstance;
        if (messageReceiver == null) {
            return false;
        }
        try {
            return messageReceiver.mImService.setSyncMessageMode(syncMode);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override // com.huawei.caas.messages.engine.common.AdvancedCommonUtils.CheckSignatureInterface
    public String getCloudPublicKey(int verKey) {
        String cloudPubKeyMapStr;
        ICaasImService iCaasImService = this.mImService;
        if (iCaasImService == null) {
            return null;
        }
        try {
            if (this.mCloudPubKeyMap == null) {
                Map<Integer, String> tmpMap = iCaasImService.getCloudPubKeyMap(false);
                if (tmpMap instanceof HashMap) {
                    this.mCloudPubKeyMap = (HashMap) tmpMap;
                }
            }
            HashMap<Integer, String> hashMap = this.mCloudPubKeyMap;
            if (hashMap == null) {
                return null;
            }
            String pubKey = hashMap.get(Integer.valueOf(verKey));
            if (!TextUtils.isEmpty(pubKey)) {
                return pubKey;
            }
            // Second fetch picks up keys the service gained after the cache was first filled.
            Map<Integer, String> tmpMap2 = this.mImService.getCloudPubKeyMap(false);
            if (tmpMap2 instanceof HashMap) {
                this.mCloudPubKeyMap = (HashMap) tmpMap2;
            }
            HashMap<Integer, String> hashMap2 = this.mCloudPubKeyMap;
            if (hashMap2 == null) {
                return null;
            }
            cloudPubKeyMapStr = hashMap2.get(Integer.valueOf(verKey));
            if (!TextUtils.isEmpty(cloudPubKeyMapStr)) {
                return cloudPubKeyMapStr;
            }
            Object obj = "cloud pubKey ver:" + verKey + " can not find, get from cloud, ignore the msg";
            // Ask the service to refresh the keys from the cloud; this message is ignored
            this.mImService.getCloudPubKeyMap(true);
            return null;
        } catch (RemoteException e) {
            return null;
        }
    }
}
