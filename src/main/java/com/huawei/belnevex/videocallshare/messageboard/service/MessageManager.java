/*
 * Starts the messaging engine once per process and manages the message sender and the content
 * observers around it. init runs a one-time sequence guarded by mIsInit: build UserConfigInfo,
 * connect the IM, MTS and user binder services, initialise MessageDataManager, install
 * AppStateImpl, migrate the database and restore message state after logout.
 * onRegisterSenderAndObserver and onDestroy form a separate pair: the first creates a MsgSender
 * and registers two ContentObservers, and the second tears them down. Observed changes are
 * forwarded as EventBus events through MessageNotificationManager.
 */
package com.huawei.belnevex.videocallshare.messageboard.service;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.aidl.user.ICaasMsgUserService;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.mts.HwMtsManager;
import com.huawei.caas.messages.engine.user.HwUserManager;
import com.huawei.caas.messages.im.CaasImService;
import com.huawei.caas.messages.mts.CaasMtsService;
import com.huawei.caas.messages.user.CaasUserService;
import com.huawei.belnevex.videocallshare.constants.MsgBoardConstants;
import com.huawei.belnevex.videocallshare.messageboard.migration.MsgDbMigrateHelper;
import com.huawei.belnevex.videocallshare.messageboard.model.UserConfigInfo;
import com.huawei.belnevex.videocallshare.messageboard.sender.MsgSendErrorOfLogoutResolver;
import com.huawei.belnevex.videocallshare.messageboard.sender.MsgSender;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息初始化入口类
 *
 */
public final class MessageManager {
    private static final String TAG = MessageManager.class.getSimpleName();

    /**
     * Set by the first init call that has a non-null context and never cleared here, so every
     * later init only logs.
     */
    private AtomicBoolean mIsInit = new AtomicBoolean(false);

    /**
     * True once HwMsgManager.init has run, after which a new IM service goes to updateService
     * instead; mIsInitMts and mIsInitUser follow the same rule for their managers.
     */
    private AtomicBoolean mIsInitMsg = new AtomicBoolean(false);

    private AtomicBoolean mIsInitMts = new AtomicBoolean(false);

    private AtomicBoolean mIsInitUser = new AtomicBoolean(false);

    /**
     * Null until init runs, so callers such as UserInfoManager.queryLocalUserInfo need init to
     * have completed first.
     */
    private UserConfigInfo mUserConfigInfo = null;

    /**
     * Replaced by each onRegisterSenderAndObserver call; onDestroy calls its onDestroy but keeps
     * the reference.
     */
    private MsgSender mMessageSender;

    /**
     * Non-null only while registered; unregisterContentObservers sets both observer fields back to
     * null.
     */
    private ContentObserver mThreadContentObserver = null;

    private ContentObserver mMessageContentObserver = null;

    /**
     * 获取消息管理类的单例
     *
     * @return MessageManager instance
     */
    public static MessageManager getInstance() {
        return MessageManager.SingleHolder.INSTANCE;
    }

    private MessageManager() {
    }

    private void initContentObservers(Context context) {
        LogUtil.i(TAG, "initContentObservers");
        mThreadContentObserver = new ThreadInfoContentObserver();
        // Passing true for notifyForDescendants means changes to any URI under the threads URI
        // also reach onChange.
        context.getContentResolver().registerContentObserver(MsgBoardConstants.THREADS_CONTENT_URI, true,
                mThreadContentObserver);
        mMessageContentObserver = new MessageContentObserver();
        context.getContentResolver().registerContentObserver(MsgBoardConstants.MESSAGES_FILE_VIEW_URI, true,
                mMessageContentObserver);
    }

    private void initImService(Context context) {
        LogUtil.i(TAG, "initImService");
        // Set before the binder lookup, so the callback is installed even when the service turns
        // out to be missing and the method returns early.
        HwMsgManager.setUserConfigInfoCallback(mUserConfigInfo);
        // Stub.asInterface returns null for a null binder, which is the case checked below.
        ICaasImService imService = ICaasImService.Stub.asInterface(CaasImService.getInstance().getBinder());
        if (imService == null) {
            LogUtil.e(TAG, "ImService init failed: CaasImService is null");
            return;
        }

        // The first successful connection calls init with the context, and any later one only
        // swaps in the service. The flag changes only after a non-null service is found, so a
        // failed lookup leaves the first-time path open.
        if (mIsInitMsg.compareAndSet(false, true)) {
            HwMsgManager.init(context, imService);
        } else {
            HwMsgManager.updateService(imService);
        }
    }

    private void initMtsService(Context context) {
        LogUtil.i(TAG, "initMtsService");
        ICaasMtsService mtsService = ICaasMtsService.Stub.asInterface(CaasMtsService.getBinder());
        if (mtsService == null) {
            LogUtil.e(TAG, "CaasMtsService init failed: CaasMtsService is null");
            return;
        }

        if (mIsInitMts.compareAndSet(false, true)) {
            HwMtsManager.init(context, mtsService);
        } else {
            HwMtsManager.updateService(mtsService);
        }
    }

    private void initUserService(Context context) {
        LogUtil.i(TAG, "initUserService");
        ICaasMsgUserService userService = ICaasMsgUserService.Stub.asInterface(CaasUserService.getBinder());
        if (userService == null) {
            LogUtil.e(TAG, "UserService init failed: CaasUserService is null");
            return;
        }

        if (mIsInitUser.compareAndSet(false, true)) {
            HwUserManager.init(context, userService);
        } else {
            HwUserManager.updateService(userService);
        }
    }

    /**
     * The null checks make a second call, for example a repeated onDestroy, skip the observers
     * already removed.
     */
    private void unregisterContentObservers(Context context) {
        LogUtil.i(TAG, "unregisterContentObservers entry");
        if (mThreadContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(mThreadContentObserver);
            mThreadContentObserver = null;
        }
        if (mMessageContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(mMessageContentObserver);
            mMessageContentObserver = null;
        }
    }

    /**
     * Null until onRegisterSenderAndObserver has run.
     */
    public MsgSender getMessageSender() {
        return mMessageSender;
    }

    public UserConfigInfo getUserConfigInfo() {
        return mUserConfigInfo;
    }

    /**
     * 对消息模块进行初始化
     *
     * @param context context
     */
    public void init(Context context) {
        LogUtil.d(TAG, "MessageInitService init");
        if (context == null) {
            LogUtil.e(TAG, "Init failed, context is null");
            return;
        }

        // 消息模块未初始化过则初始化消息模块，否则打印日志
        if (mIsInit.compareAndSet(false, true)) {
            // Built before initImService, which passes it to HwMsgManager as the user-config
            // callback.
            mUserConfigInfo = new UserConfigInfo(context);
            initImService(context);
            initMtsService(context);
            initUserService(context);
            MessageDataManager.init(context);
            // A static field, so this one AppStateImpl serves every engine query in the process.
            AppStateManager.sAppStateInterface = new AppStateImpl();
            MsgDbMigrateHelper.migrate(context);
            MsgSendErrorOfLogoutResolver.restoreMessagesTypeAndStatus();
        } else {
            LogUtil.e(TAG, "Service has been initialized");
        }
    }

    /**
     * 获取消息是否已经初始化的标识位
     *
     * @return isInit标识
     */
    public boolean isInit() {
        return mIsInit.get();
    }

    /**
     * 销毁消息发送类，并注销content Observer.
     *
     * @param context context
     */
    public void onDestroy(Context context) {
        LogUtil.i(TAG, "onDestroy");
        if (Objects.isNull(context)) {
            LogUtil.e(TAG, "onDestroy is failed.");
            return;
        }

        // The sender is null if onRegisterSenderAndObserver never ran.
        if (mMessageSender != null) {
            mMessageSender.onDestroy();
        }

        unregisterContentObservers(context);
    }

    /**
     * 注册消息发送类及content Observer
     *
     * @param context context
     */
    public void onRegisterSenderAndObserver(Context context) {
        if (Objects.isNull(context)) {
            LogUtil.e(TAG, "onRegisterSenderAndObserver is failed.");
            return;
        }

        // Calls are expected to alternate with onDestroy, because a second call overwrites the
        // sender and both observer fields, and onDestroy can only reach the newest ones.
        mMessageSender = new MsgSender(context, this);
        initContentObservers(context);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that construction happen exactly once across threads.
     */
    private static class SingleHolder {
        private static final MessageManager INSTANCE = new MessageManager();

        private SingleHolder() {
        }
    }

    /**
     * Message content观察类
     *
     */
    private static class MessageContentObserver extends ContentObserver {
        MessageContentObserver() {
            // A null Handler means onChange runs directly on the thread that delivers the
            // notification instead of being posted to a looper.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.d(TAG, "MessageContentObserver onChange");
            if (uri == null) {
                LogUtil.w(TAG, "onChange uri is null");
                return;
            }

            // Any non-null change under the messages URI becomes a single refresh event, with no
            // detail about which row changed.
            MessageNotificationManager.notifyUpdateMessageData();
        }
    }

    /**
     * thread info content观察类
     *
     */
    private static class ThreadInfoContentObserver extends ContentObserver {
        ThreadInfoContentObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.d(TAG, "ThreadInfoContentObserver onChange");
            if (uri == null) {
                LogUtil.w(TAG, "onChange uri is null");
                return;
            }

            MessageNotificationManager.notifyUpdateThreadInfo();
        }
    }
}
