/*
 * Wraps the native messaging send and sync modules. A single process-wide instance, created by
 * init and fetched by get, builds UspMessage packets from MessageParams or caller arguments and
 * calls send() on them. Most sending methods follow one path: reject null input or a logged-out
 * state through HiImCallback.reportMessageSendFailed, allocate a body, fill numbered fields, then
 * send. sendMessage first checks the content for its content type, and forwarded messages are
 * packed into nested UspBundle items, recursively when forwards contain forwards. The inner
 * LoginCallback keeps the login state that gates sending, and on state changes it reloads sequence
 * numbers, clears sync data and starts or stops sync.
 */
package com.huawei.caas.messages.im;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.login.ILoginCallback;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.FragmentContent;
import com.huawei.caas.messages.rcsim.model.GroupAtPart;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.usp.UspBundle;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiImSend;
import com.huawei.usp.UspHiImSync;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The state shared by the instance methods is mHiImCallback, which receives every failure report
 * and sequence update, and mLoginCallback, whose isLogin gates most send paths; each packet is
 * built locally and dropped after send().
 */
public class HiImManager {
    /**
     * Appended to a log prefix such as "setMessageDisplayed, msgId: 7" when the MessageParams
     * argument is null.
     */
    public static final String HINT_INVALID_PARAM = ", param is null";
    /**
     * Appended to the same log prefixes when LoginCallback.isLogin() is false and the request is
     * turned into a failure report instead of a packet.
     */
    public static final String HINT_USER_LOGOUT = ", user is not login";
    /**
     * Sentinel for "no sequence": passing it to storeMsgSeq resets the stored sequence, and a
     * sequence equal to it keeps tag 12 out of a packet.
     */
    public static final long INVALID_LONG = -1L;
    /**
     * Guards sInstance so that init and get see a consistent reference across threads.
     */
    public static final Object LOCK = new Object();
    /**
     * Fixed eight fractional digits for coordinates; used only through formatLocation.
     */
    public static final String LOCATION_FORMAT = "%.8f";
    /**
     * Used with Pattern.matches, so the whole path must fit: a leading slash followed only by
     * ASCII letters, digits, underscore, dot or slash.
     */
    public static final String PATTERN_FILE_PATH = "/[a-zA-Z0-9_./]+";
    /**
     * Result code the Usp calls return on success; initModules and setSyncMessageMode compare
     * against it.
     */
    public static final int SUCCESS = 0;
    public static final String TAG = "HiImManager";
    /**
     * Kept for SharedPreferencesUtils calls in compareAndUpdateAccountId.
     */
    public Context mContext;
    /**
     * Shared callback object: both Usp modules report to it, listener setters forward to it, and
     * it stores the message sequence.
     */
    public HiImCallback mHiImCallback;
    /**
     * Registered with HwLoginApi in the constructor; its isLogin result decides whether most send
     * methods build a packet or report a failure.
     */
    public LoginCallback mLoginCallback;
    /**
     * Chosen once at construction; syncNewMessage turns 0 into service type 5 and any other value
     * into 4.
     */
    public int mChatType = 0;

    /**
     * Runs only through init, which keeps it to one instance; the steps below are ordered because
     * later ones read fields set by earlier ones.
     */
    public HiImManager(Context context, int chatType) {
        UspLog.i(TAG, "init, version: 2019-08-15");
        // Seeds the state from HwLoginApi, so isLogin is correct even before any state-change
        // callback arrives.
        mLoginCallback = new LoginCallback(HwLoginApi.getLoginState());
        // The callback is registered before mHiImCallback is assigned on the next line, which is
        // why onLoginStateChange checks mHiImCallback for null.
        HwLoginApi.setCallBack(mLoginCallback);
        mHiImCallback = HiImCallback.getInstance(context);
        mContext = context;
        mChatType = chatType;
        // Must follow the mHiImCallback assignment, since initModules registers that object with
        // both modules.
        initModules();
        // Runs even when initModules stopped early after a failed initial call, so the sequence is
        // loaded either way.
        mHiImCallback.initMsgSeq();
    }

    /**
     * Written only inside init under LOCK; stays null until init receives a non-null context.
     */
    public static HiImManager sInstance;

    /**
     * 判断路径是否有效，并创建目录
     *
     * @param path 路径
     * @return true表示路径有效，false表示无效
     */
    public static boolean checkAndCreateFilePath(String path) {
        // The checks run in order and each failure logs and returns false; the directory is
        // created before the access test, so a new path is first made and then checked.
        if (TextUtils.isEmpty(path)) {
            UspLog.e(TAG, "path is empty.");
            return false;
        }

        // 検査
        if (!Pattern.matches(PATTERN_FILE_PATH, path)) {
            // Reached, for example, for "data/im" (no leading slash) or "/sdcard/my im" (space),
            // because the pattern must cover the entire string.
            UspLog.e(TAG, "path contains invalid character.");
            return false;
        }

        // 如果目录不存在就创建
        if (!CommonUtils.safeCreateFileDir(path)) {
            // safeCreateFileDir returning false means the directory could not be made, so nothing
            // is written to configuration by the caller.
            UspLog.e(TAG, "directory does not exist, failed to make it.");
            return false;
        }

        // 可読可書検査
        File storeFile = new File(path);
        // Both rights are needed; a directory that can be read but not written still yields false.
        if (!storeFile.canRead() || !storeFile.canWrite()) {
            UspLog.e(TAG, "invalid path, unable to access it.");
            return false;
        }

        // True only after all four checks passed, which is the condition setCfgStorageRootDir
        // needs before storing the path.
        return true;
    }

    /**
     * 初始化，实例只创建一次
     *
     * @param context 上下文
     * @param chatType 聊天类型
     */
    public static void init(Context context, int chatType) {
        // The null check and the construction happen under the same lock, so two threads calling
        // init at once still build only one instance.
        synchronized (LOCK) {
            UspLog.i(TAG, "init, HiImManager sInstance: " + sInstance);
            // Later calls are ignored, including a different chatType; a null context leaves
            // sInstance null, so get keeps returning null.
            if (sInstance == null && context != null) {
                sInstance = new HiImManager(context, chatType);
            }
        }
    }

    /**
     * 获取HiImManager实例
     *
     * @return HiImManager
     */
    public static HiImManager get() {
        // Returns null until a call to init with a non-null context has completed; callers need to
        // check for that.
        synchronized (LOCK) {
            return sInstance;
        }
    }

    /**
     * 注销回调并销毁模块
     */
    public static void destroyModules() {
        // Uses the same solutionId key initModules registered the callbacks under, and unsets them
        // before the modules are torn down; sInstance is not touched here.
        int solutionId = HwCaasEngine.solutionId;
        UspHiImSend.unsetCallback(solutionId);
        UspHiImSync.unsetCallback(solutionId);
        UspHiImSend.destroy();
        UspHiImSync.deactivate();
    }

    /**
     * Stops at the first failure without telling the constructor: if the send module fails, sync
     * is not initialized, and callbacks are set only when both initial calls return SUCCESS.
     */
    private void initModules() {
        UspLog.d(TAG, "initModules initial HiImSend and HiImSync.");
        int ret = UspHiImSend.initial();
        if (ret != SUCCESS) {
            UspLog.e(TAG, "HiImSend initial fail.");
            return;
        }
        ret = UspHiImSync.initial();
        if (0 != ret) {
            UspLog.e(TAG, "HiImSync initial fail.");
            return;
        }
        // The solutionId read here is the key destroyModules later uses to unset these callbacks.
        int solutionId = HwCaasEngine.solutionId;
        UspHiImSend.setCallback(solutionId, mHiImCallback);
        UspHiImSync.setCallback(solutionId, mHiImCallback);
    }

    /**
     * 开启新消息同步和监听
     */
    public void beginMessageController() {
        // Delegates entirely to HiImCallback, which holds the sync and listening state.
        mHiImCallback.beginMessageController();
    }

    /**
     * 停止新消息同步和监听
     */
    public void stopMessageController() {
        mHiImCallback.stopMessageController();
    }

    /**
     * The listener setters all forward to HiImCallback unchanged; the Integer overloads pass their
     * key through and how it is used is decided there.
     */
    public void setOnMessageReceivedListener(HiImApi.OnMessageReceivedListener listener) {
        mHiImCallback.setOnMessageReceivedListener(listener);
    }

    public void setOnMessageSentListener(HiImApi.OnMessageSentListener listener) {
        mHiImCallback.setOnMessageSentListener(listener);
    }

    public void setOnMessageReceivedListener(Integer integer, HiImApi.OnMessageReceivedListener listener) {
        mHiImCallback.setOnMessageReceivedListener(integer, listener);
    }

    public void setOnMessageSentListener(Integer integer, HiImApi.OnNewMessageSentListener listener) {
        mHiImCallback.setOnMessageSentListener(integer, listener);
    }

    public void setOnMessageReceivedListener(Integer integer, HiImApi.OnNewMessageReceivedListener listener) {
        mHiImCallback.setOnMessageReceivedListener(integer, listener);
    }

    /**
     * 登录状态回调，记录当前登录状态
     */
    class LoginCallback implements ILoginCallback {
        /**
         * Written only by the constructor and onLoginStateChange; isLogin reads it, and 1 is the
         * only value it treats as logged in.
         */
        public int mLoginState = 0;

        public LoginCallback(int state) {
            mLoginState = state;
        }

        /**
         * Left empty, so login state tracking depends only on onLoginStateChange.
         */
        @Override
        public void onLogin(int result, int errCode) {

        }

        @Override
        public void onError(int reason, int errorCode, String message) {

        }

        @Override
        public void onLogout(int result, int errCode) {

        }

        @Override
        public void onHeartBeatTimeout() {

        }

        @Override
        public void onLoginStateChange(int newState, int oldState, int errCode) {
            // Stored before any other step, so isLogin already reports the new state while the
            // steps below run.
            mLoginState = newState;
            UspLog.i(TAG, "onLoginStateChange newState: " + HwLoginApi.stateToString(newState)
                    + ", oldState:" + HwLoginApi.stateToString(oldState) + ", reason:"
                    + errCode);
            // Only states 1 and 4 trigger work; every other state is logged and ignored.
            switch (newState) {
                // State 1 (the one isLogin treats as logged in): reload the sequence, clear sync
                // data if the user changed, then request a sync.
                case 1:
                    if (mHiImCallback != null) {
                        UspLog.i(TAG, "onLogin update seq in cfg");
                        // Reloads the sequence before sync starts, so the sync below works from
                        // the current value.
                        mHiImCallback.initMsgSeq();
                        // 如果CAAS SDK 账号未变化则不清除数据库
                        if (compareAndUpdateAccountId()) {
                            // Runs when compareAndUpdateAccountId returns true, which covers a
                            // changed user and an empty current user id.
                            onClearEnvData();
                        }
                    }
                    // Called even when mHiImCallback is null, so the sync request goes out in
                    // every state-1 transition.
                    syncNewMessage();
                    break;
                // State 4: sync is stopped first, then the stored sequence is reset to
                // INVALID_LONG.
                case 4:
                    // 停止同步
                    stopAllMsgSync();
                    UspLog.i(TAG, "onLoginStateChange storeMsgSeq");
                    if (mHiImCallback != null) {
                        mHiImCallback.storeMsgSeq(INVALID_LONG);
                    }
                    break;
                default:
                    UspLog.d(TAG, "nothing to do");
                    break;
            }
        }

        /**
         * 获取是否是登录态
         *
         * @return true表示已经登录，false表示未登录
         */
        public boolean isLogin() {
            // Example: after onLoginStateChange(1, ...) this returns true; after any other new
            // state it returns false.
            return mLoginState == 1;
        }
    }

    /**
     * 清除同步环境数据
     */
    public void onClearEnvData() {
        // Called on state 1 when compareAndUpdateAccountId reports a changed or missing user.
        UspHiImSync.clearEnv();
    }

    /**
     * 消息插入数据库后通知SDK
     *
     * @param msgSeq 消息序列号
     */
    public void onMsgInsertToDb(long msgSeq) {
        // Passes the sequence straight to HiImCallback; no login check is made here.
        UspLog.d(TAG, "onMsgInsertToDb begin " + msgSeq);
        mHiImCallback.onMsgInsertToDb(msgSeq);
    }

    /**
     * 通知新消息到来，已登录时进行消息同步
     */
    public void pushSyncNewMessage() {
        // Asks HwLoginApi directly rather than mLoginCallback, so this path follows the login
        // module's own view of the state.
        boolean isconnected = HwLoginApi.isLogin();
        UspLog.d(TAG, "pushSyncNewMessage isConnected " + isconnected);
        if (isconnected) {
            syncNewMessage();
        }
    }

    /**
     * 同步新消息
     */
    public void syncNewMessage() {
        // Both this and stopAllMsgSync build the same packet shape on the sync module, differing
        // only in the last constructor argument (3 here, 4 there).
        int protocolId = UspSys.getInitialInstanceId();
        // The body comes from UspHiImSync here, unlike the send methods, which allocate from
        // UspHiImSend.
        int bodyId = UspHiImSync.objAlloc(protocolId, 0);
        UspLog.d(TAG, "syncNewMessage");
        UspMessage uspMessage =
                new UspMessage(protocolId, 155, 0, bodyId, 3);
        int msgServiceType;
        // Example: mChatType 0 puts 5 into tag 17; mChatType 1 or any other value puts 4.
        if (mChatType == 0) {
            msgServiceType = 5;
        } else {
            msgServiceType = 4;
        }
        uspMessage.addUint(17, msgServiceType);
        // No result is checked; a failed send is not reported from here.
        uspMessage.send();
    }

    /**
     * 清除CfgClientMsgSeq的数据
     */
    public void clearCfgClientMsgSeq() {
        // The local -1 and INVALID_LONG are the same value, so the callback and configuration key
        // (20, 2) are both reset to -1, the latter as the string "-1".
        long clientMsgSeq = -1;
        UspLog.d(TAG, "clearCfgClientMsgSeq, clientMsgSeq: " + clientMsgSeq);
        mHiImCallback.storeMsgSeq(INVALID_LONG);
        // Same configuration key that setCfgClientMsgSeq writes, so the next value set there
        // replaces this reset.
        UspCfg.setString(HwCaasEngine.instanceId, 20, 2, String.valueOf(clientMsgSeq));
    }

    /**
     * 停止所有消息同步
     */
    public void stopAllMsgSync() {
        // Carries no service type, unlike syncNewMessage, so it is not tied to mChatType.
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSync.objAlloc(protocolId, 0);
        UspLog.d(TAG, "stopAllMsgSync");
        UspMessage uspMessage =
                new UspMessage(protocolId, 155, 0, bodyId, 4);
        uspMessage.send();
    }

    /**
     * 设置消息同步模式
     *
     * @param count 同步模式配置值
     * @return 设置成功返回true
     */
    public boolean setSyncMessageMode(int count) {
        // Returns true only when setUint returns SUCCESS (0); any other code gives false.
        return UspCfg.setUint(
                HwCaasEngine.instanceId,
                20,
                5,
                count) == SUCCESS;
    }

    /**
     * 更新配置中的本端最新消息序列号
     *
     * @param maxIncomingSequenceId 消息序列号
     */
    public void setCfgClientMsgSeq(long maxIncomingSequenceId) {
        // The sequence is stored as its decimal string, for example 1024 becomes "1024", in the
        // key clearCfgClientMsgSeq resets.
        UspLog.d(TAG, "setCfgClientMsgSeq, clientMsgSeq: " + maxIncomingSequenceId);
        UspCfg.setString(HwCaasEngine.instanceId, 20, 2, String.valueOf(maxIncomingSequenceId));
    }

    /**
     * 设置送达报告请求等级
     *
     * @param level 报告等级
     */
    public void setRequestDeliveryStatus(int level) {
        // The setUint result is ignored, so a failed write is not reported.
        UspCfg.setUint(HwCaasEngine.instanceId, 21, 3, level);
    }

    /**
     * 设置已读报告请求等级
     *
     * @param level 报告等级
     */
    public void setRequestDisplayStatus(int level) {
        // Same as setRequestDeliveryStatus but for key (21, 4); the result is likewise ignored.
        UspCfg.setUint(HwCaasEngine.instanceId, 21, 4, level);
    }

    /**
     * 设置存储根目录，路径无效时不设置
     *
     * @param routingMode 存储根目录路径
     */
    public void setCfgStorageRootDir(String routingMode) {
        // An invalid or unusable path leaves the configured root unchanged, and the caller gets no
        // return value, only the log line from checkAndCreateFilePath.
        if (checkAndCreateFilePath(routingMode)) {
            UspCfg.setString(HwCaasEngine.instanceId, 20, 3, routingMode);
        }
    }


    /**
     * 提交用户对消息菜单的选择
     *
     * @param choiceType int，消息菜单的选择类型
     * @param choice int，菜单选择内容
     * @param params 消息内容
     */
    public void sendUserChoice(int choiceType, int choice, MessageParams params) {
        // Unlike the other send paths, a missing login or null params returns silently without a
        // failure callback.
        if (!HwLoginApi.isLogin() || params == null) {
            UspLog.e(TAG, "sendUserChoice, not login or msg data is null");
            return;
        }
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        // For an inbox message the reply goes back to its sender; otherwise it goes to the
        // original recipient.
        String recipient = params.isInboxMessage() ? params.getSender() : params.getRecipient();
        // The choice refers to the message it answers by copying the message's own global id into
        // the reference field, which fillMessageMandatoryValues puts in tag 30.
        params.setRefGlobalMsgId(params.getGlobalMsgId());
        // Set before the mandatory fields are filled, so tag 16 carries 12.
        params.setMsgOptionType(12);
        UspLog.d(TAG, "sendUserChoice, recipient: " + MoreStrings.maskPhoneNumber(recipient));
        // Last constructor argument 8, the same value sendComposingState uses.
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 8);
        // msgId is written as 0 here, since the choice is keyed by the referenced global id
        // instead.
        fillMessageMandatoryValues(uspMessage, 0, recipient, params);
        uspMessage.addUint(36, choiceType);
        uspMessage.addUint(37, choice);
        // Tag 43 is added only for non-empty text, so an empty string leaves it out.
        if (!TextUtils.isEmpty(params.getTextContent())) {
            uspMessage.addString(43, params.getTextContent());
        }
        // 发送数据包
        uspMessage.send();
    }

    /**
     * 更新消息状态
     *
     * @param msgId 消息id
     * @param recipient 消息接收者
     * @param deviceType 消息接收者设备类型
     * @param globalMsgId 全局消息编号
     * @param sequence 序列号
     */
    public void setMessageDisplayed(long msgId, String recipient, int deviceType, String globalMsgId, long sequence) {
        // This overload takes raw fields instead of MessageParams and writes a fixed content type
        // of 9 into tag 7.
        String prefix = "setMessageDisplayed, msgId: " + msgId;
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, prefix + HINT_USER_LOGOUT);
            // The failure report uses fixed values and the given msgId; no packet is built.
            mHiImCallback.reportMessageSendFailed(msgId, 4, 0, 9, 10000001, null, 0L);
            return;
        }
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, prefix + ", globalMsgId: " + MoreStrings.toSafeString("" + globalMsgId));
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);
        // 填充对应包字段
        uspMessage.addUllong(2, msgId);
        // Unlike fillMessageMandatoryValues, no service type, option type, or account fields are
        // added on this path.
        uspMessage.addString(4, recipient);
        uspMessage.addUint(15, deviceType);
        uspMessage.addUint(7, 9);
        uspMessage.addString(10, globalMsgId);
        // 当消息Sequence有效时才会填写该字段
        if (sequence != INVALID_LONG) {
            // Skipped when sequence equals INVALID_LONG, so the packet then lacks tag 12
            // altogether.
            uspMessage.addUllong(12, sequence);
        }
        uspMessage.send();
    }

    /**
     * 消息显示,设置消息显示状态
     *
     * @param msgId 消息id
     * @param params 消息内容
     */
    public void setMessageDisplayed(long msgId, String recipient, MessageParams params) {
        // Builds a displayed report from MessageParams; params is changed in place before the
        // login check, so the caller's object keeps the new msgId, content type and option type
        // even on failure.
        String prefix = "setMessageDisplayed, msgId: " + msgId;

        if (params == null) {
            UspLog.w(TAG, prefix + HINT_INVALID_PARAM);
            // With params null there is nothing to read, so fixed service and content values are
            // reported.
            mHiImCallback.reportMessageSendFailed(msgId, 4, 1, 1, 10000002, null, 0L);
            return;
        }

        // 重新计算内容类型
        int contentType = 1;
        // Example: service type 4 gives content type 9; any other service type gives 1.
        int serviceType = params.getMsgServiceType();
        if (serviceType == 4) {
            contentType = 9;
        }
        // These three writes feed fillMessageMandatoryValues below, which reads them back from
        // params.
        params.setMsgId(msgId);
        params.setMsgContentType(contentType);
        params.setMsgOptionType(3);

        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, prefix + HINT_USER_LOGOUT);
            // Reports with the recomputed content type and option type 3, matching what would have
            // been sent.
            mHiImCallback.reportMessageSendFailed(msgId, serviceType, 3, contentType, 10000001, null, 0L);
            return;
        }

        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, prefix + ", globalMsgId: " + params.getGlobalMsgId());
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);

        // recipient comes from the argument, not from params, so the two may differ.
        fillMessageMandatoryValues(uspMessage, msgId, recipient, params);
        long sequence = params.getMsgSeq();
        // The sequence is added only when it is not -1 (the INVALID_LONG value), as in the
        // raw-field overload.
        if (sequence != -1) {
            uspMessage.addUllong(12, sequence);
        }
        uspMessage.send();
    }

    /**
     * 更新消息状态
     *
     * @param msgId 消息id
     * @param params 消息内容
     */
    public void setMessageDelivered(long msgId, String recipient, MessageParams params) {
        // Mirrors the MessageParams setMessageDisplayed with option type 2 and content type 8 for
        // service type 4; params is changed in place the same way.
        String prefix = "setMessageDelivered, msgId: " + msgId;
        if (params == null) {
            UspLog.w(TAG, prefix + HINT_INVALID_PARAM);
            mHiImCallback.reportMessageSendFailed(msgId, 4, 1, 1, 10000002, null, 0L);
            return;
        }

        // 重新计算内容类型
        int serviceType = params.getMsgServiceType();
        int contentType = 1;
        if (serviceType == 4) {
            // Example: service type 4 gives 8, any other gives 1.
            contentType = 8;
        }
        params.setMsgId(msgId);
        params.setMsgContentType(contentType);
        params.setMsgOptionType(2);

        // Checked after params was changed, so the report carries the recomputed types.
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, prefix + HINT_USER_LOGOUT);
            mHiImCallback.reportMessageSendFailed(msgId, serviceType, 2, contentType, 10000001, null, 0L);
            return;
        }

        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, prefix + ", globalMsgId: " + params.getGlobalMsgId());
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);

        // Here tag 12 is added before the mandatory fields, whereas setMessageDisplayed adds it
        // after them.
        long sequence = params.getMsgSeq();
        if (sequence != -1) {
            uspMessage.addUllong(12, sequence);
        }
        fillMessageMandatoryValues(uspMessage, msgId, recipient, params);
        uspMessage.send();
    }

    /**
     * 撤回发送的消息,未登录时直接返回发送失败回调
     *
     * @param msgId 消息ID
     * @param recipient 消息接收者
     * @param deviceType 消息接收者的设备类型
     * @param globalMsgId 全局消息ID
     */
    public void revokeMessage(long msgId, String recipient, int deviceType, String globalMsgId) {
        // This overload checks only login; recipient and globalMsgId are written as given.
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, "revokeMessage, msgId: " + msgId + HINT_USER_LOGOUT);
            // Uses the three-argument reportMessageSendFailed, unlike the other methods, with 10,
            // the same value written into tag 7 below.
            mHiImCallback.reportMessageSendFailed(msgId, 10, null);
            return;
        }

        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, "revokeMessage, msgId: " + msgId);
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);
        // 填充报文字段
        uspMessage.addUllong(2, msgId);
        uspMessage.addString(4, recipient);
        uspMessage.addUint(15, deviceType);
        // Tag 7 carries 10 on this path, and no option type is written.
        uspMessage.addUint(7, 10);
        uspMessage.addString(10, globalMsgId);
        uspMessage.send();
    }

    /**
     * 撤回消息，参数无效或未登录时直接返回发送失败回调
     *
     * @param msgId 消息ID
     * @param recipient 消息接收者
     * @param params 消息数据
     */
    public void revokeMessage(long msgId, String recipient, MessageParams params) {
        // Builds the revoke from MessageParams; params is changed only after the login check
        // passes.
        String prefix = "revokeMessage, msgId: " + msgId;

        // 基本参数校验
        if (params == null) {
            UspLog.w(TAG, prefix + HINT_INVALID_PARAM);
            mHiImCallback.reportMessageSendFailed(msgId, 4, 1, 1, 10000002, null, 0L);
            return;
        }

        // Read before params is rewritten below, so a failure report carries the caller's original
        // content type.
        int serviceType = params.getMsgServiceType();
        int contentType = params.getMsgContentType();
        String globalMsgId = params.getGlobalMsgId();

        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, prefix + HINT_USER_LOGOUT);
            // Reports option type 4, the same value set on params before sending.
            mHiImCallback.reportMessageSendFailed(msgId, serviceType, 4, contentType, 10000001, globalMsgId, 0L);
            return;
        }

        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, prefix + " serviceType:" + serviceType + " recipient:" + MoreStrings.toSafeString(recipient)
                + " globalMsgId:" + globalMsgId);
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);
        // These overwrite the caller's params: option type becomes 4 and content type 1 whatever
        // they were.
        params.setMsgOptionType(4);
        params.setMsgContentType(1);
        fillMessageMandatoryValues(uspMessage, msgId, recipient, params);
        uspMessage.send();
    }

    /**
     * 浏览完消息，发送已读回执
     *
     * @param msgId 消息ID
     * @param recipient 消息接收者
     * @param params 消息数据
     */
    public void setMessageRead(long msgId, String recipient, MessageParams params) {
        // A null params returns silently, with no log and no failure callback.
        if (params == null) {
            return;
        }
        String prefix = "setMessageRead, msgId: " + msgId;
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, prefix + HINT_USER_LOGOUT);
            // Reports option type 10 and content type 0 with the params' service type; params is
            // not modified on this path.
            mHiImCallback.reportMessageSendFailed(msgId, params.getMsgServiceType(), 10, 0, 10000001, null, 0L);
            return;
        }

        // 将GlobalMsgId赋值给ReferGlobalMsgId
        params.setRefGlobalMsgId(params.getGlobalMsgId());
        // Together with the copy above, the read receipt refers to the message by its own global
        // id in tag 30, with option type 10 in tag 16.
        params.setMsgOptionType(10);

        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, prefix + ", globalMsgId: " + params.getGlobalMsgId() + " sequence: " + params.getMsgSeq()
                + " optType: " + params.getMsgOptionType());
        // Last constructor argument 11, which differs from the 0 used by the other receipt
        // methods.
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 11);
        fillMessageMandatoryValues(uspMessage, msgId, recipient, params);
        // The sequence is written only when it is not -1, as in the other receipt methods.
        if (params.getMsgSeq() != -1) {
            uspMessage.addUllong(12, params.getMsgSeq());
        }
        uspMessage.send();
    }

    /**
     * 填充必须字段
     *
     * @param uspMessage uspMessage
     * @param msgId 消息ID
     * @param recipient 消息接收者
     * @param params 消息内容
     */
    private void fillMessageMandatoryValues(UspMessage uspMessage, long msgId, String recipient, MessageParams params) {
        // Writes the fields shared by receipts, revokes, choices and composing packets; the caller
        // sets option and content type on params beforehand, since they are read back here.
        uspMessage.addUllong(2, msgId);
        uspMessage.addString(4, recipient);
        uspMessage.addUint(15, params.getRecipientDevType());
        uspMessage.addUint(17, params.getMsgServiceType());
        uspMessage.addUint(16, params.getMsgOptionType());
        uspMessage.addUint(7, params.getMsgContentType());
        uspMessage.addString(10, params.getGlobalMsgId());
        uspMessage.addString(30, params.getRefGlobalMsgId());
        uspMessage.addString(13, params.getSenderPhoneNumber());
        uspMessage.addString(14, params.getRecipientPhoneNumber());
        // Account pairs are optional: a null AccountInfo leaves tags 22 and 23 (caller) or 28 and
        // 29 (callee) out.
        AccountInfo callerAccountInfo = params.getCallerAccountInfo();
        if (callerAccountInfo != null) {
            UspLog.d(TAG,
                    "sendMessage," + " callerAccountId: " + MoreStrings.maskPhoneNumber(
                            callerAccountInfo.getAccountId()));
            uspMessage.addString(22, callerAccountInfo.getAccountId());
            uspMessage.addString(23, callerAccountInfo.getPhoneNumber());
        }
        AccountInfo calleeAccountInfo = params.getCalleeAccountInfo();
        if (calleeAccountInfo != null) {
            UspLog.d(TAG,
                    "sendMessage," + " calleeAccountid: " + MoreStrings.maskPhoneNumber(
                            calleeAccountInfo.getAccountId()));
            uspMessage.addString(28, calleeAccountInfo.getAccountId());
            uspMessage.addString(29, calleeAccountInfo.getPhoneNumber());
        }
    }

    /**
     * 发送消息正在输入状态
     *
     * @param recipient M2C, is the recipient’s phone number; M2G, is the group’s phone number.
     * @param state the state of input status
     * @param params MessageParams
     */
    public void sendComposingState(String recipient, boolean state, MessageParams params) {
        // A null params returns without a failure callback; only the log records it.
        if (params == null) {
            UspLog.w(TAG, "sendComposingState param is null");
            return;
        }
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, "sendComposingState, recipient: " + MoreStrings.toSafeString(recipient) + HINT_USER_LOGOUT);
            // msgId 0 is reported because composing state has no message of its own.
            mHiImCallback.reportMessageSendFailed(0L, params.getMsgServiceType(), 8, 0, 10000001, null, 0L);
            return;
        }
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, "sendComposingState, recipient: " + MoreStrings.toSafeString(recipient));
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 8);
        // Example: state true puts 8 into tag 16, false puts 9; the caller's params keeps that
        // value afterward.
        params.setMsgOptionType(state ? 8 : 9);
        // msgId 0 is written for the same reason it is reported as 0 above.
        fillMessageMandatoryValues(uspMessage, 0, recipient, params);
        // Text is added unconditionally here, including empty text.
        uspMessage.addString(8, params.getTextContent());
        uspMessage.send();
    }

    /**
     * 发送消息正在输入状态
     *
     * @param recipient M2C, is the recipient’s phone number; M2G, is the group’s phone number.
     * @param msgServiceType msgServiceType
     * @param msgOptionType 写入消息内容类型字段的值
     * @param state the state of input status
     */
    public void sendComposingState(String recipient, int msgServiceType, int msgOptionType, boolean state) {
        // This overload writes only recipient, service type, tag 7 and tag 16; no account or
        // global id fields are added.
        if (!mLoginCallback.isLogin()) {
            UspLog.w(TAG, "sendComposingState, recipient: " + MoreStrings.toSafeString(recipient) + HINT_USER_LOGOUT);
            mHiImCallback.reportMessageSendFailed(0L, msgServiceType, 8, 0, 10000001, null, 0L);
            return;
        }
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, "sendComposingState, recipient: " + MoreStrings.toSafeString(recipient));
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 8);
        uspMessage.addString(4, recipient);
        uspMessage.addUint(17, msgServiceType);
        // The msgOptionType argument goes into tag 7, the tag other methods fill with the content
        // type, while the composing state goes into tag 16.
        uspMessage.addUint(7, msgOptionType);
        if (state) {
            uspMessage.addUint(16, 8);
        } else {
            uspMessage.addUint(16, 9);
        }
        uspMessage.send();
    }

    /**
     * 发送消息
     *
     * @param msgId msgId
     * @param recipient M2C, is the recipient’s phone number; M2G, is the group’s phone number.
     * @param params MessageParams
     */
    public void sendMessage(long msgId, String recipient, MessageParams params) {
        // Entry point for normal messages: validates input and login, then hands over to
        // sendChatMessage, which performs the content check.
        String prefix = "sendMessage, msgId: " + msgId;

        // 基本参数校验
        if (TextUtils.isEmpty(recipient) || params == null) {
            // An empty recipient fails here even when params is present, so the recipient is
            // required for every content type.
            UspLog.w(TAG, prefix + HINT_INVALID_PARAM);
            // Reports msgId 0 with fixed service, option and content values, since params may be
            // null.
            mHiImCallback.reportMessageSendFailed(0L, 4, 1, 1, 10000002, null, 0L);
            return;
        }

        if (!mLoginCallback.isLogin()) {
            // reportNormalMsgSentFail reads msgId and processId from params, not the msgId
            // argument, so the report follows params.
            reportNormalMsgSentFail(params, prefix + ", user not login", 10000001);
            return;
        }

        // 发送普通消息
        sendChatMessage(msgId, recipient, prefix, params);
    }

    /**
     * 发送消息
     *
     * @param msgId                消息Id
     * @param recipient            M2C, is the recipient’s phone number; M2G, is the group’s phone number.
     * @param prefix               前缀
     * @param msgContent           发送消息
     */
    private void sendChatMessage(long msgId, String recipient,
            String prefix, MessageParams msgContent) {
        // Packet build for a normal message: content fields first, then base fields, fragment
        // data, accounts, batch callees and @-mentions.
        int serviceType = msgContent.getMsgServiceType();
        UspLog.d(TAG,
                prefix
                        + ", servicetypd:"
                        + serviceType
                        + ", recipient:"
                        + MoreStrings.toSafeString(recipient)
                        + ", contenttype:"
                        + msgContent.getMsgContentType()
                        + ", globalmsgid:"
                        + msgContent.getGlobalMsgId());
        // usp包初始化
        int protocolId = HwCaasEngine.instanceId;
        // protocolId here is HwCaasEngine.instanceId, whereas the other send methods use
        // UspSys.getInitialInstanceId().
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);
        // 填充报文字段
        if (checkAndFillMsgContent(uspMessage, msgContent)) {
            // Runs only when checkAndFillMsgContent returned true; otherwise the checker has
            // already reported the failure and nothing is sent.
            fillMessageBaseInfo(msgContent, uspMessage, recipient, msgId);
            fillFragmentMessageInfo(msgContent.getFragmentContent(), uspMessage);
            fillAccountInfo(msgContent, uspMessage);
            // Batch callees are written only for service type 11 and @-mentions only for service
            // type 7; other service types skip both.
            fillMsgBatchCallee(serviceType, msgContent.getBatchCalleeList(), uspMessage);
            fillGroupAtParts(serviceType, msgContent.getGroupAtPartList(), uspMessage);
            // Reached only when the content check passed, so an incomplete message is never sent
            // from here.
            uspMessage.send();
        }
    }

    /**
     * 按内容类型校验并填充消息内容
     *
     * @param uspMessage UspMessage
     * @param msgContent MessageParams
     * @return true表示内容完整，能发出消息，false则表示无法发出消息
     */
    private boolean checkAndFillMsgContent(UspMessage uspMessage, MessageParams msgContent) {
        // Dispatches on content type to a checker that may also add fields; a false result means a
        // failure has already been reported.
        int contentType = msgContent.getMsgContentType();
        switch (contentType) {
            case 1:
                // Type 1 needs non-empty text and adds nothing, since fillMessageBaseInfo writes
                // the text later.
                return fillTextMsg(msgContent);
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
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                // Listed media types need a file content or a file content list; their fields go
                // into the message now, before the base fields.
                return fillMediaMsg(msgContent, uspMessage, contentType);
            case 11:
            case 12:
                // Types 11 and 12 carry forwarded messages packed as bundles.
                return fillForwardMsg(msgContent, uspMessage);
            case 19:
                // Type 19 needs either text or share info; the fields themselves come later from
                // fillMessageBaseInfo.
                return fillShareSysMsgInfo(msgContent);
            // Any unlisted content type passes without checks, so the message is sent with base
            // fields only.
            default:
                return true;
        }
    }

    /**
     * 若TextContent为空且ShareInfo为空则上报状态发送失败
     *
     * @param msgContent MessageParams
     * @return true表示内容完整，能发出消息，false则表示无法发出消息
     */
    private boolean fillShareSysMsgInfo(MessageParams msgContent) {
        // 校验文本/卡片内容
        if (TextUtils.isEmpty(msgContent.getTextContent()) && msgContent.getShareInfo() == null) {
            // Fails only when both are missing: text alone or share info alone is enough.
            reportNormalMsgSentFail(msgContent, "text content and share info is null", 10000002);
            return false;
        }
        return true;
    }

    /**
     * Adds @-mention accounts only for service type 7 with a non-null list; entries are packed at
     * consecutive indexes from 0.
     */
    private void fillGroupAtParts(int serviceType, List<GroupAtPart> groupAtPartList,
            UspMessage uspMessage) {
        if (groupAtPartList != null && serviceType == 7) {
            int atPartCount = 0;
            int size = groupAtPartList.size();
            // Example: [A with phone, null, B without phone] gives index 0 with tags 18 and 19 for
            // A, and index 1 with only tag 18 for B.
            for (int i = 0; i < size; i++) {
                GroupAtPart groupAtPart = groupAtPartList.get(i);
                // Null entries and entries without an account id are skipped and do not use up an
                // index.
                if (groupAtPart == null) {
                    continue;
                }
                if (TextUtils.isEmpty(groupAtPart.getAccountId())) {
                    continue;
                }
                uspMessage.addString(18, atPartCount, groupAtPart.getAccountId());
                // A missing phone number is logged but keeps the entry, so tag 18 may appear at an
                // index without tag 19.
                if (TextUtils.isEmpty(groupAtPart.getPhoneNumber())) {
                    UspLog.w(TAG, "sendMessage," + " AtGroupList number is empty");
                } else {
                    uspMessage.addString(19, atPartCount, groupAtPart.getPhoneNumber());
                }
                // Advances only for written entries, which keeps the indexes gap-free.
                atPartCount++;
            }
        }
    }

    /**
     * Adds caller and callee account fields for normal and notify messages; neither is required.
     */
    private void fillAccountInfo(MessageParams msgContent, UspMessage uspMessage) {
        AccountInfo callerAccountInfo = msgContent.getCallerAccountInfo();
        if (callerAccountInfo != null) {
            UspLog.d(TAG,
                    "sendMessage"
                            + " account:"
                            + MoreStrings.toSafeString(callerAccountInfo.getAccountId()));
            uspMessage.addString(22, callerAccountInfo.getAccountId());
            uspMessage.addString(23, callerAccountInfo.getPhoneNumber());
        } else {
            // A missing caller account is logged as an error, but the message is still sent
            // without tags 22 and 23.
            UspLog.e(TAG, "sendMessage" + " account is empty");
        }
        // The callee pair is optional and omitted silently when absent.
        AccountInfo calleeAccountInfo = msgContent.getCalleeAccountInfo();
        if (calleeAccountInfo != null) {
            uspMessage.addString(28, calleeAccountInfo.getAccountId());
            uspMessage.addString(29, calleeAccountInfo.getPhoneNumber());
        }
    }

    /**
     * Adds batch callees only for service type 11; entries are packed like the @-mention list,
     * with tag 24 for the account id and tag 27 for the phone number.
     */
    private void fillMsgBatchCallee(int serviceType, List<AccountInfo> calleeContactInfoList, UspMessage uspMessage) {
        if (serviceType == 11 && calleeContactInfoList != null) {
            int itemCount = 0;
            int size = calleeContactInfoList.size();
            for (int i = 0; i < size; i++) {
                AccountInfo calleeAccountInfo = calleeContactInfoList.get(i);
                if (calleeAccountInfo == null) {
                    continue;
                }
                if (TextUtils.isEmpty(calleeAccountInfo.getAccountId())) {
                    continue;
                }
                // itemCount, not the loop index, is the position, so skipped entries leave no gap.
                uspMessage.addString(24, itemCount, calleeAccountInfo.getAccountId());
                if (TextUtils.isEmpty(calleeAccountInfo.getPhoneNumber())) {
                    UspLog.w(TAG, "sendMessage," + " batchCalleeListContents number is empty");
                } else {
                    uspMessage.addString(27, itemCount, calleeAccountInfo.getPhoneNumber());
                }
                // Advances only after an entry with an account id has been written.
                itemCount++;
            }
        }
    }

    /**
     * MessageParams字段填写
     *
     * @param msgContent MessageParams
     * @param uspMessage UspMessage
     * @param recipient 消息接收者
     * @param msgId 消息ID
     */
    private void fillMessageBaseInfo(MessageParams msgContent, UspMessage uspMessage,
            String recipient, long msgId) {
        // Adds the base fields every normal and notify message carries; recipient and msgId come
        // from the arguments, not from msgContent.
        uspMessage.addString(4, recipient);
        uspMessage.addUllong(2, msgId);
        // The processId written here is the same value reportNormalMsgSentFail reports on failure.
        uspMessage.addUllong(46, msgContent.getProcessId());
        uspMessage.addUint(16, msgContent.getMsgOptionType());
        uspMessage.addUint(17, msgContent.getMsgServiceType());
        uspMessage.addString(10, msgContent.getGlobalMsgId());
        uspMessage.addString(30, msgContent.getRefGlobalMsgId());
        uspMessage.addUint(7, msgContent.getMsgContentType());
        uspMessage.addString(8, msgContent.getTextContent());
        uspMessage.addString(13, msgContent.getSenderPhoneNumber());
        uspMessage.addString(14, msgContent.getRecipientPhoneNumber());
        uspMessage.addUint(15, msgContent.getRecipientDevType());
        uspMessage.addUint(47, msgContent.getDeliveryEnable());
        uspMessage.addUint(48, msgContent.getDisplayEnable());
        uspMessage.addUint(52, msgContent.getChatType());
        // Share fields are optional; a null ShareInfo leaves tags 33 to 35 out.
        ShareInfo shareInfo = msgContent.getShareInfo();
        if (shareInfo != null) {
            uspMessage.addString(33, shareInfo.getShareTitle());
            uspMessage.addString(34, shareInfo.getShareUrl());
            uspMessage.addString(35, shareInfo.getQuickPlayUrl());
        }
        // Tags 45 to 51 are added whatever their values; this method does no checks.
        uspMessage.addUint(45, msgContent.getSplitMediaTag());
        uspMessage.addString(43, msgContent.getExtraMsg());
        uspMessage.addString(31, msgContent.getStoryTopicId());
        uspMessage.addString(32, msgContent.getStoryCommentId());
        uspMessage.addString(51, msgContent.getBase64MsgSignature());
        uspMessage.addString(50, msgContent.getBase64SignatureByCloud());
    }

    private void fillFragmentMessageInfo(FragmentContent fragmentContent, UspMessage message) {
        // A non-fragmented message carries none of tags 38 to 44.
        if (fragmentContent == null) {
            return;
        }
        // Tag 38 is fixed at 2 whenever fragment data is present.
        message.addUint(38, 2);
        message.addString(42, fragmentContent.getSourceMsgId());
        message.addUint(39, fragmentContent.getFragmentSum());
        message.addUint(40, fragmentContent.getFragmentOffset());
        message.addUint(41, fragmentContent.getFragmentSize());
        // The merge flag is written as 1 or 0.
        message.addUint(44, fragmentContent.isMtsMergeFwd() ? 1 : 0);
    }

    /**
     * 填充公共的数据字段到bundle
     *
     * @param bundle bundle
     * @param fileContent fileContent
     */
    private void fillCommonBundle(UspBundle bundle, MessageFileContent fileContent) {
        // Common file fields for bundle items; unlike fillCommonUspMessage it also writes the sent
        // hash in tag 120.
        bundle.addString(101, fileContent.getFileUrl());
        bundle.addString(102, fileContent.getFileName());
        bundle.addString(114, fileContent.getFileAesKey());
        bundle.addUint(118, fileContent.getShareFileType());
        bundle.addString(120, fileContent.getRealSentHash());
    }

    /**
     * 填充公共的数据字段到uspMessage
     *
     * @param uspMessage uspMessage
     * @param fileContent fileContent
     */
    private void fillCommonUspMessage(UspMessage uspMessage, MessageFileContent fileContent) {
        // Common file fields for a single file written straight into the message; tag 120 is not
        // written here.
        uspMessage.addString(101, fileContent.getFileUrl());
        uspMessage.addString(102, fileContent.getFileName());
        uspMessage.addString(114, fileContent.getFileAesKey());
        uspMessage.addUint(118, fileContent.getShareFileType());
    }

    /**
     * 填充forward消息内容
     *
     * @param msgContent MessageParams
     * @param uspMessage UspMessage
     * @return true表示内容完整，能发出消息，false则表示无法发出消息
     */
    private boolean fillForwardMsg(MessageParams msgContent, UspMessage uspMessage) {
        // Forward messages fail only when both the forward list and the fragment content are
        // missing.
        List<ForwardMessageInfo> forwardMessageInfoList = msgContent.getForwardMessageInfoList();
        // 如果数据为空就上报失败
        if (forwardMessageInfoList == null && msgContent.getFragmentContent() == null) {
            // Reported with error code 10000002, the code the other content checks also use.
            reportNormalMsgSentFail(msgContent, "forward with null list", 10000002);
            return false;
        }
        // When only the fragment is present the list is null, and fillForwardMessageInfo then adds
        // no items.
        UspLog.w(TAG, "fillForwardMsg forwardMessageInfoList: " + forwardMessageInfoList);
        // bundle is null here, so each top-level forwarded item is added to uspMessage at tag 21.
        fillForwardMessageInfo(uspMessage, null, forwardMessageInfoList);
        return true;
    }

    /**
     * 填充media消息内容
     *
     * @param msgContent MessageParams
     * @param uspMessage UspMessage
     * @param contentType 内容类型
     * @return true表示内容完整，能发出消息，false则表示无法发出消息
     */
    private boolean fillMediaMsg(MessageParams msgContent, UspMessage uspMessage, int contentType) {
        // The single file content wins: the list is used only when fileContent is null.
        MessageFileContent fileContent = msgContent.getFileContent();
        List<MessageFileContent> fileContentList = msgContent.getFileContentList();
        // 如果数据为空就上报失败
        if (fileContent == null && fileContentList == null) {
            // Fails only when both are null; an empty list passes and adds no items.
            reportNormalMsgSentFail(msgContent, "media with null content and list", 10000002);
            return false;
        }
        // 如果是单个消息就填充MessageFileContent内容
        if (fileContent != null) {
            // A single file's fields go straight into the message, not into a bundle.
            fillNormalMsgMediaContent(uspMessage, contentType, fileContent);
        }
        // 多个消息就填充fileContentList
        if (fileContent == null) {
            // Each list entry becomes a bundle at tag 25 of the message.
            fillNormalMsgMediaContentList(uspMessage, contentType, fileContentList);
        }
        return true;
    }

    /**
     * 若TextContent为空则上报状态发送失败
     *
     * @param msgContent MessageParams
     * @return true表示内容完整，能发出消息，false则表示无法发出消息
     */
    private boolean fillTextMsg(MessageParams msgContent) {
        // Empty and null text both fail.
        if (TextUtils.isEmpty(msgContent.getTextContent())) {
            reportNormalMsgSentFail(msgContent, "text content is null", 10000002);
            return false;
        }
        return true;
    }

    /**
     * 上报normal消息发出失败状态
     *
     * @param msgContent MessageParams
     * @param reason 失败原因
     * @param errorCode 错误码
     */
    private void reportNormalMsgSentFail(MessageParams msgContent, String reason, int errorCode) {
        // Reports with msgContent's own msgId, types and processId, so the values the caller set
        // on MessageParams must be current.
        UspLog.w(TAG, "send msg invalid reason :" + reason);
        // The global id argument is always null in these reports.
        mHiImCallback.reportMessageSendFailed(
                msgContent.getMsgId(),
                msgContent.getMsgServiceType(),
                msgContent.getMsgOptionType(),
                msgContent.getMsgContentType(),
                errorCode, null, msgContent.getProcessId());
    }

    /**
     * 填充转发消息的媒体内容到bundle
     *
     * @param bundle bundle
     * @param contentType contentType
     * @param fileContent 单个媒体内容，非空时只填充它
     * @param fileContentList 媒体内容列表
     */
    public void fillForwardMsgMediaContentList(UspBundle bundle, int contentType,
            MessageFileContent fileContent, List<MessageFileContent> fileContentList) {
        // Builds one bundle per file of a forwarded item and adds each to bundle at tag 25; a null
        // bundle means nothing to fill.
        if (bundle == null) {
            return;
        }
        // 如果是转发是单个消息content就使用fileContent
        int size = 0;
        // A single fileContent takes priority, so the list is ignored and exactly one item is
        // written at index 0.
        if (fileContent != null) {
            size = 1;
        } else {
            // 否则为多个消息
            size = (fileContentList == null) ? 0 : fileContentList.size();
        }
        // Example with a null fileContent and list [a, null, c]: items are written at indexes 0
        // and 2, leaving 1 empty.
        for (int i = 0; i < size; i++) {
            UspBundle bundleItem = new UspBundle();
            // When fileContent is set, every pass uses it, which is why size is forced to 1 above.
            MessageFileContent messageFileContent = (fileContent != null) ? fileContent : fileContentList.get(i);
            // A null entry is skipped but the loop goes on, unlike fillNormalMsgMediaContentList,
            // which stops.
            if (messageFileContent == null) {
                continue;
            }
            // The field sets per type match the single-file filler for the shared types; types
            // such as 25 to 28 and 31 reach the default branch and keep only the common fields.
            switch (contentType) {
                case 2:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addString(105, messageFileContent.getFileSoundWave());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    break;
                case 5:
                case 13:
                case 29:
                case 30:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    break;
                case 7:
                    bundleItem.addString(112, formatLocation(messageFileContent.getLongitude()));
                    bundleItem.addString(113, formatLocation(messageFileContent.getLatitude()));
                    bundleItem.addString(106, messageFileContent.getFileNote());
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(107, messageFileContent.getFileWidth());
                    bundleItem.addUint(108, messageFileContent.getFileHeight());
                    bundleItem.addString(106, messageFileContent.getFileNote());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addUint(116, messageFileContent.getFileDisplayIndex());
                    break;
                case 3:
                case 4:
                case 6:
                case 21:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addUint(107, messageFileContent.getFileWidth());
                    bundleItem.addUint(108, messageFileContent.getFileHeight());
                    bundleItem.addString(109, messageFileContent.getThumbUrl());
                    bundleItem.addUint(110, messageFileContent.getThumbWidth());
                    bundleItem.addUint(111, messageFileContent.getThumbHeight());
                    bundleItem.addString(119, messageFileContent.getThumbName());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    break;
                default:
                    break;
            }
            // Common fields are added after the type-specific ones for each non-null item,
            // including default-branch types.
            fillCommonBundle(bundleItem, messageFileContent);
            // The item index is the loop position, so skipped entries leave a gap.
            bundle.addBundle(25, i, bundleItem);
        }
    }

    public static String formatLocation(double value) {
        // Locale.ROOT keeps a dot as the decimal separator on every device; example: 116.4 becomes
        // "116.40000000" and -33.5 becomes "-33.50000000".
        return String.format(Locale.ROOT, LOCATION_FORMAT, value);
    }

    /**
     * 填充转发消息
     * 使用MessageParams字段的填写顺序
     *
     * @param forwardMessageInfoList 转发消息列表
     * @param uspMessage UspMessage uspMessage
     * @param bundle bundle 用于递归
     */
    public void fillForwardMessageInfo(UspMessage uspMessage, UspBundle bundle,
            List<ForwardMessageInfo> forwardMessageInfoList) {
        // Top-level calls pass uspMessage with a null bundle; nested calls pass a null uspMessage
        // with the parent item's bundle. A null list writes nothing.
        int count = forwardMessageInfoList == null ? 0 : forwardMessageInfoList.size();
        UspLog.w(TAG, "fillForwardMessageInfo, forwardMessageInfoList.size: " + count);
        for (int i = 0; i < count; i++) {
            // A fresh bundle per item, filled with the item's content, then its header fields,
            // then attached at index i.
            UspBundle bundleItem = new UspBundle();
            ForwardMessageInfo tempFwdMsgInfo = forwardMessageInfoList.get(i);
            // A skipped null entry leaves its index unused, so indexes may have gaps.
            if (tempFwdMsgInfo == null) {
                continue;
            }
            // The item's own content type picks its content fields and is also written into tag 7
            // below.
            int contentType = tempFwdMsgInfo.getMsgContentType();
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
                case 29:
                case 30: {
                    // Media items get their files as sub-bundles under tag 25 of this item's
                    // bundle.
                    fillForwardMsgMediaContentList(bundleItem,
                            contentType,
                            tempFwdMsgInfo.getFileContent(),
                            tempFwdMsgInfo.getFileContentList());
                }
                break;
                // Types 11 and 12 recurse with this item's bundle as target, so nested forwards
                // end up at tag 21 inside it; each nesting level in the data adds one level of
                // recursion.
                case 11:
                    // fall through
                case 12: {
                    // 嵌套的转发消息递归填充
                    fillForwardMessageInfo(null, bundleItem, tempFwdMsgInfo.getForwardMessageInfoList());
                }
                break;
                default:
                    break;
            }

            // These header fields are written for every non-null item, whatever its content type.
            bundleItem.addString(8, tempFwdMsgInfo.getTextContent());
            bundleItem.addUint(7, contentType);
            bundleItem.addUint(17, tempFwdMsgInfo.getMsgServiceType());
            bundleItem.addUllong(20, tempFwdMsgInfo.getMsgTime());
            AccountInfo callerAccountInfo = tempFwdMsgInfo.getCallerAccountInfo();
            if (callerAccountInfo != null) {
                bundleItem.addString(22, callerAccountInfo.getAccountId());
                bundleItem.addString(23, callerAccountInfo.getPhoneNumber());
                // The caller's device type goes into tag 49, while the callee's below goes into
                // tag 15.
                bundleItem.addUint(49, callerAccountInfo.getDeviceType());
            }
            AccountInfo calleeAccountInfo = tempFwdMsgInfo.getCalleeAccountInfo();
            if (calleeAccountInfo != null) {
                bundleItem.addString(28, calleeAccountInfo.getAccountId());
                bundleItem.addString(29, calleeAccountInfo.getPhoneNumber());
                bundleItem.addUint(15, calleeAccountInfo.getDeviceType());
            }
            ShareInfo mShareInfo = tempFwdMsgInfo.getShareInfo();
            if (mShareInfo != null) {
                bundleItem.addString(33, mShareInfo.getShareTitle());
                bundleItem.addString(34, mShareInfo.getShareUrl());
                bundleItem.addString(35, mShareInfo.getQuickPlayUrl());
                UspLog.i(TAG, "fillForwardMessageInfo, fill share info");
            }
            // The split-media tag is added for every item, including non-media ones.
            bundleItem.addUint(45, tempFwdMsgInfo.getSplitMediaTag());
            UspLog.w(TAG,
                    "fillForwardMessageInfo"
                            + ", tempFwdMsgInfo.getTextContent(): "
                            + MoreStrings.toSafeString(tempFwdMsgInfo.getTextContent())
                            + ", contentType:"
                            + contentType
                            + ", getMsgTime(): "
                            + tempFwdMsgInfo.getMsgTime());
            // uspMessage is preferred over bundle when both are given.
            if (uspMessage != null) {
                uspMessage.addBundle(21, i, bundleItem);
            } else if (bundle != null) {
                bundle.addBundle(21, i, bundleItem);
            } else {
                // With both targets null the item is built and then dropped, leaving only this
                // log.
                UspLog.w(TAG, "fillForwardMessageInfo, invalid param");
            }
        }
    }

    /**
     * 填充单条消息媒体内容
     *
     * @param uspMessage UspMessage uspMessage
     * @param contentType 内容类型
     * @param fileContent 媒体内容
     */
    public void fillNormalMsgMediaContent(UspMessage uspMessage, int contentType,
            MessageFileContent fileContent) {
        // Writes one file's fields straight into the message; null arguments add nothing.
        if (uspMessage == null || fileContent == null) {
            return;
        }

        // Common fields come first here, the reverse of the bundle fillers.
        fillCommonUspMessage(uspMessage, fileContent);

        // The single-file field sets differ from the list filler for some types: 25 and 27 get
        // size, duration and dimensions only, 26 and 28 also get thumbnails.
        switch (contentType) {
            case 2:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(104, fileContent.getFileDuration());
                uspMessage.addString(105, fileContent.getFileSoundWave());
                uspMessage.addUint(115, fileContent.getFileSubIndex());
                break;
            case 5:
            case 13:
            case 29:
            case 30:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(115, fileContent.getFileSubIndex());
                break;
            case 7:
                uspMessage.addString(112, formatLocation(fileContent.getLongitude()));
                uspMessage.addString(113, formatLocation(fileContent.getLatitude()));
                uspMessage.addString(106, fileContent.getFileNote());
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(107, fileContent.getFileWidth());
                uspMessage.addUint(108, fileContent.getFileHeight());
                uspMessage.addString(106, fileContent.getFileNote());
                uspMessage.addUint(104, fileContent.getFileDuration());
                uspMessage.addUint(116, fileContent.getFileDisplayIndex());
                break;
            case 25:
            case 27:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(104, fileContent.getFileDuration());
                uspMessage.addUint(107, fileContent.getFileWidth());
                uspMessage.addUint(108, fileContent.getFileHeight());
                break;
            case 26:
            case 28:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(104, fileContent.getFileDuration());
                uspMessage.addUint(107, fileContent.getFileWidth());
                uspMessage.addUint(108, fileContent.getFileHeight());
                uspMessage.addString(109, fileContent.getThumbUrl());
                uspMessage.addUint(110, fileContent.getThumbWidth());
                uspMessage.addUint(111, fileContent.getThumbHeight());
                uspMessage.addString(119, fileContent.getThumbName());
                break;
            case 3:
            case 4:
            case 6:
            case 21:
            // Type 31 joins the thumbnail group and, like the others in it, also writes the sound
            // wave.
            case 31:
                uspMessage.addUllong(103, fileContent.getFileSize());
                uspMessage.addUint(104, fileContent.getFileDuration());
                uspMessage.addUint(107, fileContent.getFileWidth());
                uspMessage.addUint(108, fileContent.getFileHeight());
                uspMessage.addString(109, fileContent.getThumbUrl());
                uspMessage.addUint(110, fileContent.getThumbWidth());
                uspMessage.addUint(111, fileContent.getThumbHeight());
                uspMessage.addString(119, fileContent.getThumbName());
                uspMessage.addUint(115, fileContent.getFileSubIndex());
                uspMessage.addString(105, fileContent.getFileSoundWave());
                break;
            default:
                break;
        }
    }

    /**
     * 填充多条消息媒体内容，遇到空内容时停止填充
     *
     * @param uspMessage UspMessage
     * @param contentType 内容类型
     * @param fileContentList 媒体内容列表
     */
    public void fillNormalMsgMediaContentList(UspMessage uspMessage, int contentType,
            List<MessageFileContent> fileContentList) {
        // Writes each file as a bundle at tag 25 of the message; a null message or list adds
        // nothing.
        if (uspMessage == null
                || fileContentList == null) {
            return;
        }
        int size = fileContentList.size();
        for (int i = 0; i < size; i++) {
            // A new bundle per entry, so fields never leak from one file to the next.
            UspBundle bundleItem = new UspBundle();
            MessageFileContent messageFileContent = fileContentList.get(i);
            // The first null entry ends the whole fill: for [a, null, c] only a is written at
            // index 0 and c is dropped.
            if (messageFileContent == null) {
                return;
            }

            // In this list filler types 25 and 26 join the thumbnail group and also get tags 116
            // and 117; 27 and 28 reach the default branch.
            switch (contentType) {
                case 2:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addString(105, messageFileContent.getFileSoundWave());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    break;
                case 5:
                case 13:
                case 29:
                case 30:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    break;
                case 7:
                    bundleItem.addString(112, formatLocation(messageFileContent.getLongitude()));
                    bundleItem.addString(113, formatLocation(messageFileContent.getLatitude()));
                    bundleItem.addString(106, messageFileContent.getFileNote());
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(107, messageFileContent.getFileWidth());
                    bundleItem.addUint(108, messageFileContent.getFileHeight());
                    bundleItem.addString(106, messageFileContent.getFileNote());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addUint(116, messageFileContent.getFileDisplayIndex());
                    break;
                case 3:
                case 4:
                case 6:
                case 21:
                case 25:
                case 26:
                case 31:
                    bundleItem.addUllong(103, messageFileContent.getFileSize());
                    bundleItem.addUint(104, messageFileContent.getFileDuration());
                    bundleItem.addUint(107, messageFileContent.getFileWidth());
                    bundleItem.addUint(108, messageFileContent.getFileHeight());
                    bundleItem.addString(109, messageFileContent.getThumbUrl());
                    bundleItem.addUint(110, messageFileContent.getThumbWidth());
                    bundleItem.addUint(111, messageFileContent.getThumbHeight());
                    bundleItem.addString(119, messageFileContent.getThumbName());
                    bundleItem.addUint(115, messageFileContent.getFileSubIndex());
                    bundleItem.addUint(116, messageFileContent.getFileDisplayIndex());
                    bundleItem.addUint(117, messageFileContent.getFileMediaType());
                    bundleItem.addString(105, messageFileContent.getFileSoundWave());
                    break;
                default:
                    break;
            }
            // Common fields are added after the type-specific ones, as in
            // fillForwardMsgMediaContentList.
            fillCommonBundle(bundleItem, messageFileContent);
            // The index equals the loop position, and because a null entry stops the loop, indexes
            // stay gap-free.
            uspMessage.addBundle(25, i, bundleItem);
        }
    }

    /**
     * Decides whether sync data should be cleared after login: true means clear, false means keep.
     */
    private boolean compareAndUpdateAccountId() {
        String currentUserId = mHiImCallback.getUserId();
        String lastUserId = mHiImCallback.getlastUserId();
        // An empty current user id is treated as a change, so the caller clears the sync data to
        // be on the cautious side.
        if (TextUtils.isEmpty(currentUserId)) {
            HwLogUtil.e(TAG, "error currentUserId is null", true);
            return true;
        }

        // Any mismatch counts as a change, including a null last id: "B" against "A" or null gives
        // true, "A" against "A" gives false.
        boolean userIdUpdated = currentUserId.equals(lastUserId) ? false : true;
        // Read for every call, but saved only when the user id changed.
        String currentAccountId = SharedPreferencesUtils.getAccountId(mContext);
        HwLogUtil.d(TAG, " shouldUpdateLastUserId " + userIdUpdated, true);
        if (userIdUpdated) {
            SharedPreferencesUtils.saveLastAccountId(mContext, currentAccountId);
        }
        // The saved account id is not used for the comparison; only the two user ids from
        // HiImCallback are.
        return userIdUpdated;
    }

    /**
     * Sends a packet built from messageParams alone: recipient and msgId are read from it, with no
     * content-type check as in sendMessage.
     */
    public void sendNotifyToCloud(MessageParams messageParams) {
        if (!mLoginCallback.isLogin()) {
            UspLog.e(TAG,
                    "sendNotifyToCloud, msgId: " + messageParams.getMsgId() + HINT_USER_LOGOUT);
            // Reports msgId 0 and content type 0, with the service and option types taken from
            // messageParams.
            mHiImCallback.reportMessageSendFailed(0L, messageParams.getMsgServiceType(),
                    messageParams.getMsgOptionType(), 0, 10000001, null, 0L);
            return;
        }
        // Unlike sendChatMessage, the protocol id here comes from UspSys.getInitialInstanceId().
        int protocolId = UspSys.getInitialInstanceId();
        int bodyId = UspHiImSend.objAlloc(protocolId, 0);
        UspLog.d(TAG, "sendNotifyToCloud, msgId: " + messageParams.getMsgId());
        UspMessage uspMessage =
                new UspMessage(protocolId, 156, 0, bodyId, 0);
        // 填充报文字段
        fillMessageBaseInfo(messageParams, uspMessage, messageParams.getRecipient(),
                messageParams.getMsgId());
        // Fragment and account fields are added as for normal messages; batch callees and
        // @-mentions are not.
        fillFragmentMessageInfo(messageParams.getFragmentContent(), uspMessage);
        fillAccountInfo(messageParams, uspMessage);
        // Writes the option type into tag 16 again after the base fields.
        uspMessage.addUint(16, messageParams.getMsgOptionType());
        // No result is checked; a failed send is not reported from here.
        uspMessage.send();
    }
}
