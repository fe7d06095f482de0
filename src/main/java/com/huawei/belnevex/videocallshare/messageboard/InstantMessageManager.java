/*
 * Provides a single entry point for the app's messaging work: sending, resending and revoking
 * messages, saving and reading drafts, querying threads and messages, deleting, and wiping local
 * message data. Most public methods follow the same pattern. They check their arguments first,
 * then call checkSdkIsNotInitialized, then pass the work to MsgDbManager (local storage), the
 * MessageManager sender, MessageDataManager or HwMsgManager. Failures come back as the int codes
 * 0, 1 and 2, as -1 for a thread id, or as an empty Optional or list; nothing is thrown. The
 * instance is a lazily created singleton.
 */
package com.huawei.belnevex.videocallshare.messageboard;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.messageboard.db.MsgDbManager;
import com.huawei.belnevex.videocallshare.messageboard.model.UserConfigInfo;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendAudioParam;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendFileParam;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendMsgParam;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class InstantMessageManager {
    /**
     * Argument checks return 2 before the SDK is touched, so a bad argument is reported as 2 even
     * when the SDK is also uninitialized.
     */
    public static final int MESSAGE_OPERATION_INVALID_PARAM = 2;

    public static final int MESSAGE_OPERATION_FAILED = 1;

    public static final int MESSAGE_OPERATION_SUCCESS = 0;

    public static final String TAG = "InstantMessageManager";

    /**
     * Guards only the creation of sInstance in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance.
     */
    public static volatile InstantMessageManager sInstance;

    /**
     * Returns true when there is no MessageManager or it reports it is not initialized, and logs
     * an error each time. Callers use it as an early-exit guard so that no SDK or database call
     * runs before initialization.
     */
    private boolean checkSdkIsNotInitialized() {
        MessageManager manager = MessageManager.getInstance();

        boolean isNotInitialized = manager == null || !manager.isInit();
        if (isNotInitialized) {
            LogUtil.error(TAG, "The sdk of message is not initialized");
        }

        return isNotInitialized;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static InstantMessageManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new InstantMessageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * On a null context or an uninitialized SDK this returns without calling the callback.
     * Otherwise it resets the user database, removes the user media files and then runs cleanData,
     * which receives the callback.
     */
    public void cleanMessageData(Context context, AppUtil.CleanDataCallback callback) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }

        if (checkSdkIsNotInitialized()) {
            return;
        }

        MsgDbManager.resetUserDatabase();
        MsgDbManager.removeUserMediaFile();
        MsgDbManager.cleanData(context, callback);
    }

    /**
     * Zero or negative ids return 2. A valid id is wrapped in a one-element list so the same bulk
     * delete path is used.
     */
    public int deleteDraftMessage(long mid) {
        if (mid <= 0L) {
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        MsgDbManager.deleteMessageArray(Collections.singletonList(mid));
        return MESSAGE_OPERATION_SUCCESS;
    }

    /**
     * A null list and an empty list are both rejected with 2.
     */
    public int deleteMessageArray(List<Long> array) {
        if (Objects.isNull(array) || array.isEmpty()) {
            LogUtil.e(TAG, "deleteMessageArray list is null");
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        MsgDbManager.deleteMessageArray(array);
        return MESSAGE_OPERATION_SUCCESS;
    }

    /**
     * The thread id must be positive, as with mid in deleteDraftMessage.
     */
    public int deleteMessagesInThread(long threadId) {
        if (threadId <= 0L) {
            LogUtil.e(TAG, "deleteMessage threadId is invalid");
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        MsgDbManager.deleteMessagesInThread(threadId);

        return MESSAGE_OPERATION_SUCCESS;
    }

    /**
     * Returns -1 on a null context, an uninitialized SDK, or when thread type lookup or thread
     * creation throws IllegalArgumentException or IllegalStateException. Otherwise it returns the
     * id from MessageDataManager.
     */
    public long getOrCreateThreadId(
            Context context, String phoneNumber, String email, String displayName, int productId) {
        if (Objects.isNull(context)) {
            LogUtil.e(TAG, "context is null");
            return -1;
        }

        if (checkSdkIsNotInitialized()) {
            return -1;
        }

        long id = -1;
        try {
            // The thread type is computed by MessageDataManager from the fixed first argument and
            // productId, and is then passed on together with productId.
            int threadType = MessageDataManager.getThreadType(5, productId);
            id = MessageDataManager.getOrCreateThreadId(
                    context, phoneNumber, email, displayName, threadType, productId);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtil.e(TAG, "getOrCreateThreadId failed");
        }
        return id;
    }

    /**
     * Falls back to the device clock when the SDK is not initialized, so callers always get a
     * time, though it is then not the server's.
     */
    public long getServerCurrentTime() {
        if (checkSdkIsNotInitialized()) {
            return System.currentTimeMillis();
        }

        return HwMsgManager.getServerCurrentTime();
    }

    /**
     * Non-positive ids and an uninitialized SDK both give an empty Optional, so an empty result
     * does not tell the caller which one happened.
     */
    public Optional<MessageInfo> queryDraftSendMessage(long mid) {
        if (mid <= 0L) {
            return Optional.empty();
        }

        if (checkSdkIsNotInitialized()) {
            return Optional.empty();
        }

        return MsgDbManager.queryDraftMessage(mid);
    }

    /**
     * Has the same guards as queryDraftSendMessage and differs only in the MsgDbManager query it
     * delegates to.
     */
    public Optional<MessageInfo> queryExistsDraftSendMessage(long mid) {
        if (mid <= 0L) {
            return Optional.empty();
        }

        if (checkSdkIsNotInitialized()) {
            return Optional.empty();
        }

        return MsgDbManager.queryExistsDraftMessage(mid);
    }

    /**
     * A null or empty keyword returns an empty list before the SDK check; the remaining arguments
     * are passed through unchecked.
     */
    public List<MessageInfo> queryMessagesByKeyword(long threadId, int productId, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return Collections.emptyList();
        }

        if (checkSdkIsNotInitialized()) {
            return Collections.emptyList();
        }

        return MsgDbManager.queryMessagesByKeyword(threadId, productId, keyword, -1);
    }

    /**
     * threadId and productId are not validated here; the only early exit is an uninitialized SDK.
     */
    public List<MessageInfo> queryMessagesByThreadId(long threadId, int productId) {
        if (checkSdkIsNotInitialized()) {
            return Collections.emptyList();
        }

        return MsgDbManager.queryMessagesByThreadId(threadId, productId, -1);
    }

    public Optional<ThreadInfo> queryThreadInfo(long threadId) {
        if (checkSdkIsNotInitialized()) {
            return Optional.empty();
        }

        return MsgDbManager.queryThreadInfo(threadId);
    }

    /**
     * Uses the application-wide BaseApplication.sContext rather than a caller-supplied context.
     */
    public void registerSenderAndObserver() {
        if (checkSdkIsNotInitialized()) {
            return;
        }

        MessageManager.getInstance().onRegisterSenderAndObserver(BaseApplication.sContext);
    }

    /**
     * Tears down through MessageManager.onDestroy, using the same application context as
     * registerSenderAndObserver.
     */
    public void release() {
        if (checkSdkIsNotInitialized()) {
            return;
        }

        MessageManager.getInstance().onDestroy(BaseApplication.sContext);
    }

    /**
     * Only the uninitialized case is mapped here, to 1; otherwise the sender's result is returned
     * unchanged.
     */
    public int resendMessage(long mid, int productId) {
        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        return MessageManager.getInstance().getMessageSender().resendMessage(mid, productId);
    }

    public int revokeMessage(long mid, int productId) {
        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        return MessageManager.getInstance().getMessageSender().revokeMessage(mid, productId);
    }

    /**
     * Returns a long: 2 for a null message, 1 for an uninitialized SDK or missing user config,
     * otherwise the value from the insert, or 0 when that Optional is empty.
     */
    public long saveDraftMessage(MessageInfo message) {
        if (Objects.isNull(message)) {
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        // A user config is required because the draft insert takes it alongside the message.
        UserConfigInfo configInfo = MessageManager.getInstance().getUserConfigInfo();
        if (configInfo == null) {
            LogUtil.error(TAG, "saveDraftMessage failed, get user config failed");
            return MESSAGE_OPERATION_FAILED;
        }

        return MsgDbManager.insertDraftSendMessage(message, configInfo).orElse(0L);
    }

    /**
     * A null param returns 2; otherwise the sender's result is passed through.
     */
    public int sendFileMessage(SendFileParam param) {
        if (param == null) {
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        return MessageManager.getInstance().getMessageSender().sendFileMessage(param);
    }

    public int sendMessage(SendMsgParam param) {
        if (param == null) {
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }

        return MessageManager.getInstance().getMessageSender().sendMessage(param);
    }

    public int sendVoiceMessage(SendAudioParam param) {
        if (param == null) {
            return MESSAGE_OPERATION_INVALID_PARAM;
        }

        if (checkSdkIsNotInitialized()) {
            return MESSAGE_OPERATION_FAILED;
        }
        return MessageManager.getInstance().getMessageSender().sendVoiceMessage(param);
    }

    /**
     * No argument checks; all four values go straight to MsgDbManager.
     */
    public void updatePeerAccountInfo(
            long threadId, String oldPeerEmail, String peerEmail, String peerPhoneNum) {
        if (checkSdkIsNotInitialized()) {
            return;
        }

        MsgDbManager.updatePeerAccountInfo(threadId, oldPeerEmail, peerEmail, peerPhoneNum);
    }
}
