package com.huawei.caas.messages.im;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.messages.aidl.im.ICaasImCallback;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.usp.UspLog;

import java.util.Map;

/**
 * caas IM service class, mainly for handling ICaasImService.Stub binder calls
 * Posts the work from the Binder thread to a handler on the main thread for processing
 *
 */
public class CaasImService {
    public static final String TAG = "CaasImService";

    /**
     * Delay in milliseconds before the queue trigger: 3 * 1000 = 3000 ms.
     */
    public static final int DELAY_TIME_TRIGGER_MSG = 3 * 1000;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CaasImService sInstance;

    /**
     * Every posted call runs on the main thread, one after another in posting order, so binder
     * calls are applied in the order they arrived. The binder method returns before that work is
     * done, so it cannot report the work's result.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public static CaasImService getInstance() {
        if (sInstance == null) {
            synchronized (CaasImService.class) {
                if (sInstance == null) {
                    sInstance = new CaasImService();
                }
            }
        }
        return sInstance;
    }

    /**
     * @return a new Binder
     */
    public IBinder getBinder() {
        // A new Stub is built on every call. All of them share mHandler and the CaasImServiceImpl
        // singleton, so no state is kept per binder.
        return new ICaasImService.Stub() {
            /**
             * The caller registers the callback to send constants such as caas SDK message
             */
            @Override
            public void registerCallback(final ICaasImCallback callback, boolean isSetMsgQueueConsumer) {
                // The calling uid must be read here on the binder thread. Inside the posted lambda
                // on the main thread, Binder.getCallingUid would return this process's own uid.
                final int uid = Binder.getCallingUid();
                // Posted before the delayed trigger, so on the same looper the callback is
                // registered before triggerQueue runs.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleRegistCallback(uid, callback));

                UspLog.d(TAG, "remote call registerCallback triggerQueue " + isSetMsgQueueConsumer);
                if (isSetMsgQueueConsumer) {
                    /**
                     * send trigger msg delay 3s
                     */
                    mHandler.postDelayed(
                        () -> {
                            HwLogUtil.i(TAG, "remote call registerCallback triggerQueue delay 3s", true);
                            // HwCaasEngine.sContext is read when the trigger fires, 3000 ms after
                            // the call, not when registerCallback was made.
                            HiImCallback.getInstance(HwCaasEngine.sContext).triggerQueue();
                        },
                        DELAY_TIME_TRIGGER_MSG);
                }
            }

            /**
             * Caller cancel registration callback
             */
            @Override
            public void unRegisterCallback(final ICaasImCallback callback) {
                UspLog.d(TAG, "remote call unRegisterCallback");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleUnRegistCallback(uid, callback));
            }

            /**
             * Register call standard callback
             * @param callback Callback used to receive information from the event center, such as receiving new messages
             */
            @Override
            public void registerBoardMsgCallback(final ICaasImCallback callback) {
                UspLog.d(TAG, "remote call registerBoardMsgCallback");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleRegistBoardMsgCallback(uid, callback));
            }

            /**
             * Unregister call standard callback
             * @param callback Callback used to receive information from the event center, such as receiving new messages
             */
            @Override
            public void unRegisterBoardMsgCallback(final ICaasImCallback callback) {
                UspLog.d(TAG, "remote call unRegisterBoardMsgCallback");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleUnRegistBoardMsgCallback(uid, callback));
            }

            /**
             * Initialization call
             * @param mediaEnableMask Media enable mask
             */
            @Override
            public void init(int mediaEnableMask) {
                UspLog.d(TAG, "remote call init");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleInit(uid, mediaEnableMask));
            }

            /**
             * Set the storage root directory
             * @param rootDir root directory
             */
            @Override
            public void setCfgStorageRootDir(final String rootDir) {
                UspLog.d(TAG, "remote call setCfgStorageRootDir");
                final int uid = Binder.getCallingUid();
                // Calls posted in sequence, such as init then setCfgStorageRootDir, reach
                // CaasImServiceImpl in that same order because they share one looper.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSetCfgStorageRootDir(uid, rootDir));
            }

            /**
             * Set the client message sequence number
             * @param clientMaxMsgSeq Client maximum message sequence number
             */
            @Override
            public void setCfgClientMsgSeq(final long clientMaxMsgSeq) {
                UspLog.d(TAG, "remote call registerCallback");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSetCfgClientMsgSeq(uid, clientMaxMsgSeq));
            }

            /**
             * Send message call
             * @param taskId Unique id of the task
             * @param sessionId The id of the session
             * @param messageParams Carrying parameters
             */
            @Override
            public void sendMessage(final long taskId, final String sessionId, final MessageParams messageParams) {
                UspLog.d(TAG, "remote call sendMessage");
                final int uid = Binder.getCallingUid();
                // taskId, sessionId and messageParams are captured as received and passed on
                // without checks, including null values.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSendMessage(uid, taskId, sessionId, messageParams));
            }

            /**
             * Set the request function of message delivery status
             * deliveryStatus Message delivery status reporting request
             */
            @Override
            public void setRequestDeliveryStatus(final int deliveryStatus) {
                UspLog.d(TAG, "remote call setRequestDeliveryStatus");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSetRequestDeliveryStatus(uid, deliveryStatus));
            }

            /**
             * 设置request isDisplayStatus
             * displayStatus
             */
            @Override
            public void setRequestDisplayStatus(final int displayStatus) {
                UspLog.d(TAG, "remote call setRequestDisplayStatus");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSetRequestDisplayStatus(uid, displayStatus));
            }

            /**
             * Mark the delivered state of a message
             * @param taskId Unique id of the task
             * @param sessionId Session id
             * @param messageParams Carry parameters
             */
            @Override
            public void setMessageDelivered(final long taskId, final String sessionId,
                final MessageParams messageParams) {
                UspLog.d(TAG, "remote call setMessageDelivered");
                final int uid = Binder.getCallingUid();
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance().handleSetMessageDelivered(uid, taskId, sessionId, messageParams));
            }

            /**
             * When marking the read state of messages in a session
             * @param taskId Unique id of the task
             * @param sessionId Session id
             * @param messageParams Carry parameters
             */
            @Override
            public void setMessageRead(final long taskId, final String sessionId, final MessageParams messageParams) {
                UspLog.d(TAG, "remote call setMessageRead");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSetMessageRead(uid, taskId, sessionId, messageParams));
            }

            /**
             * Set composing state
             * @param sessionId Session id
             * @param composingState Composition state
             * @param messageParams Carry parameters
             */
            @Override
            public void sendComposingState1(final String sessionId, final boolean composingState,
                final MessageParams messageParams) {
                UspLog.d(TAG, "remote call sendComposingState with message param");
                final int uid = Binder.getCallingUid();
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance().handleSendComposingState(uid, sessionId, composingState, messageParams));
            }

            /**
             * Notify cloud
             * @param messageParams Carry parameters
             */
            @Override
            public void sendNotifyToCloud(final MessageParams messageParams) {
                UspLog.d(TAG, "remote call sendNotifyToCloud");
                // No caller uid is captured or passed for this call.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSendNotifyToCloud(messageParams));
            }

            /**
             * Revoke a message
             * @param taskId Unique id of the task
             * @param sessionId Session id
             * @param messageParams Carry parameters
             */
            @Override
            public void revokeMessage(final long taskId, final String sessionId, final MessageParams messageParams) {
                UspLog.d(TAG, "remote call revokeMessage");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleRevokeMessage(uid, taskId, sessionId, messageParams));
            }

            /**
             * Send a voice message
             * @param task Task id
             * @param sessionId Session id
             * @param msgParams Carry parameters
             */
            @Override
            public void sendVoice(final long task, final String sessionId, final MessageParams msgParams) {
                UspLog.d(TAG, "remote call sendVoice");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSendVoice(uid, task, sessionId, msgParams));
            }

            /**
             * Set the composing state of the session
             * @param sessionId Session id
             * @param type Type
             * @param roleType Role type
             * @param composingState Composition status
             */
            @Override
            public void sendComposingState(final String sessionId, final int type, final int roleType,
                final boolean composingState) {
                UspLog.d(TAG, "remote call sendComposingState");
                final int uid = Binder.getCallingUid();
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance()
                        .handleSendComposingState(uid, sessionId, type, roleType, composingState));
            }

            /**
             * Cancel a message
             * @param task Task id
             * @param sessionId Session id
             * @param type Type
             * @param roleType Role type
             */
            @Override
            public void revokeMessage1(final long task, final String sessionId, final int type, final String roleType) {
                UspLog.d(TAG, "remote call revokeMessage.");
                final int uid = Binder.getCallingUid();
                // Same handler name as revokeMessage, but the overload taking type and roleType
                // instead of MessageParams.
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance().handleRevokeMessage(uid, task, sessionId, type, roleType));
            }

            /**
             * Mark the displayed state of a message
             * @param task Task id
             * @param sessionId Session id
             * @param msgParams Carry parameters
             */
            @Override
            public void setMessageDisplayed(final long task, final String sessionId, final MessageParams msgParams) {
                UspLog.d(TAG, "remote call setMessageDisplayed.");
                final int uid = Binder.getCallingUid();
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance().handleSetMessageDisplayed(uid, task, sessionId, msgParams));
            }

            /**
             * Mark the displayed state of messages
             * @param type Type
             * @param roleType Role type
             */
            @Override
            public void setMessageDisplayed1(final long task, final String sessionId, final int type,
                final String roleType, final long num) {
                UspLog.d(TAG, "remote call setMessageDisplayed");
                final int uid = Binder.getCallingUid();
                // Overload of handleSetMessageDisplayed taking type, roleType and num instead of
                // MessageParams.
                mHandler.post(
                    () -> CaasImServiceImpl.getInstance()
                        .handleSetMessageDisplayed(uid, task, sessionId, type, roleType, num));
            }

            /**
             * Synchronize messages
             */
            @Override
            public void syncMessage() {
                UspLog.d(TAG, "remote call syncMessage");
                final int uid = Binder.getCallingUid();
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSyncMessage(uid));
            }

            /**
             * Set the message sync mode
             * @param type Sync mode
             */
            @Override
            public boolean setSyncMessageMode(int type) {
                UspLog.i(TAG, "remote call setSyncMessageMode");
                // Not posted. It runs synchronously on the binder thread so the boolean result can
                // be returned. It may therefore run while main-thread work for earlier calls is
                // still pending or running.
                return CaasImServiceImpl.getInstance().handleSetSyncMessageMode(type);
            }

            /**
             * Get the cloud public key map
             */
            @Override
            public Map<Integer, String> getCloudPubKeyMap(boolean forceFetch) {
                UspLog.i(TAG, "remote call getCloudPubKeyMap");
                // Also runs on the binder thread so the map can be returned directly. forceFetch
                // is passed through unchanged.
                return CaasImServiceImpl.getInstance().getCloudPubKeyMap(forceFetch);
            }

            /**
             * Get the client key group
             */
            @Override
            public String[] getClientKeyGroup() {
                UspLog.i(TAG, "remote call getClientKeyGroup");
                // Runs on the binder thread to return the key group directly, without waiting for
                // posted work.
                return CaasImServiceImpl.getInstance().getClientKeyGroup();
            }

            /**
             * Send the user's choice
             * @param msgId Message id
             * @param userChoice User choice
             * @param messageParams Carry parameters
             */
            @Override
            public void sendUserChoice(final int msgId, final int userChoice, final MessageParams messageParams) {
                UspLog.d(TAG, "remote call sendUserChoice");
                Binder.getCallingUid();
                // handleSendUserChoice receives no caller uid, only the choice and its parameters.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleSendUserChoice(msgId, userChoice, messageParams));
            }

            /**
             * Enable the message center or not
             */
            @Override
            public void enableMessageController(boolean isEnable) {
                UspLog.d(TAG, "remote call enableMessageController");
                // Posted without a uid. The switch takes effect only when the main thread reaches
                // it, after any earlier posted calls.
                mHandler.post(() -> CaasImServiceImpl.getInstance().handleEnableMessageController(isEnable));
            }

            /**
             * Get the message configuration
             */
            @Override
            public String getMessageConfig() {
                UspLog.d(TAG, "remote call getMessageConfig");
                Binder.getCallingUid();
                // Read directly on the binder thread from shared preferences rather than through
                // the main-thread handler.
                String msgConfig = SharedPreferencesUtils.getMeetimeMessageConfig(HwCaasEngine.sContext);
                UspLog.d(TAG, "message config: " + msgConfig);
                return msgConfig;
            }

            /**
             * Get the server time
             */
            @Override
            public long getServerCurrentTime() {
                UspLog.d(TAG, "get current server time.");
                // Returned directly on the binder thread, not through the handler, so the value
                // reflects the moment of the call.
                long msTime = HwLoginApi.getServerNowTime();
                UspLog.d(TAG, "server current time is " + msTime);
                return msTime;
            }

            @Override
            public void notifyMsgInsertDb(long seqId) {
                UspLog.d(TAG, "remote call notifyMsgInsertDb");
                Binder.getCallingUid();
                // Posted like the other notifications. Only seqId reaches the handler.
                mHandler.post(() -> CaasImServiceImpl.getInstance().notifyMsgInsertDb(seqId));
            }
        };
    }
}
