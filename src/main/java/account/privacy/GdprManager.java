/*
 * Keeps the signed-in account's privacy consent in step with the cloud. A sign-in success event
 * either queries the agreement versions or sends an agree or cancel signature. The answer then
 * shows agreement dialogs, triggers a new signature, or saves the cloud record locally. Failures
 * feed an exponential backoff on one shared handler thread. The callback classes read and change
 * the public fields through the static helpers, so initData or reAuthorize must open the gate
 * before a sign-in event does any work. A second path, showSignDialogIfNeeded and signTermsAsync,
 * decides whether the terms dialog is needed and stores the user's choice.
 */
package account.privacy;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import account.login.HwAccountHelper;
import app.agreement.AgreementStore;
import app.cloud.account.CommControl;
import app.cloud.account.PrivacyTerms;
import app.device.callback.ResultCallback;
import app.blur.WeakHandler;
import app.commonpool.CommonThreadPool;
import app.common.util.ValueUtil;
import app.bus.KeyedEventBus;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignResult;

import java.util.List;

/**
 * GDPR授权任务类, 各流程串联
 *
 */
public class GdprManager {
    public static final String TAG = "i";
    /**
     * Static and created only by the first constructor call, so every instance shares one handler
     * thread and one queue. Message 1 repeats the query or sign step, and message 2 asks for a new
     * sign-in result.
     */
    public static RetryHandler retryHandler;

    /**
     * isAuthorize gates handleHwIdSignResult, isAgree selects agree or cancel, mNeedSignAgain
     * selects sign or query on retry, and mRetryCount drives the backoff.
     */
    public boolean isAuthorize = false;
    public boolean isAgree = true;
    public boolean mNeedSignAgain = false;
    public int mRetryCount = 1;
    /**
     * Encrypted copy of the previous last_id, or empty. queryGdprVersion compares its decryption
     * with the current last_id to detect a user change. dealWithChangeUser refreshes it after each
     * successful query.
     */
    public String mOldUserId = "";

    /**
     * The constructor registers this for the sign-in success key; on that event it calls
     * handleHwIdSignResult.
     */
    public KeyedEventBus.Subscriber eventListener = new SignInEventListener(this);

    /**
     * The static helpers below let the callback classes reach this manager's fields and steps.
     * Each setter returns the value it just stored.
     */
    public static boolean isAuthorized(GdprManager manager) {
        return manager.isAuthorize;
    }

    public static boolean setAuthorized(GdprManager manager, boolean b) {
        manager.isAuthorize = b;

        return manager.isAuthorize;
    }

    public static void callHandleHwIdSignResult(GdprManager manager) {
        manager.handleHwIdSignResult();
    }

    public static boolean getNeedSignAgain(GdprManager manager) {
        return manager.mNeedSignAgain;
    }

    public static void callQueryGdprVersion(GdprManager manager) {
        manager.queryGdprVersion();
    }

    public static void callAuthorizeAgree(GdprManager manager) {
        manager.authorizeAgree();
    }

    public static void callScheduleRetry(GdprManager manager) {
        manager.scheduleRetry();
    }

    /**
     * The delay is 5^mRetryCount seconds, computed before the counter is raised. Queued retries
     * are removed first, so only one stays pending. Trace: count 1 gives 5000 ms (message 1), 2
     * gives 25000, 3 gives 125000. Count 4 gives 625000, which passes 600000 and switches to
     * message 2. From count 7 (78125000 ms) the delay is capped at 21600000.
     */
    public final void scheduleRetry() {
        retryHandler.removeMessages(1);
        retryHandler.removeMessages(2);
        long delayTime = Double.valueOf(Math.pow(5.0d, mRetryCount) * 1000.0d).longValue();

        Logger.info(true, TAG, new Object[]{" retry delayTime = ", Long.valueOf(delayTime)});
        mRetryCount++;
        if (delayTime > 600000L) {
            if (delayTime > 21600000L) {
                Logger.info(true, TAG, new Object[]{" retry delayTime max = ", 21600000L});
                delayTime = 21600000;
            }
            retryHandler.sendEmptyMessageDelayed(2, delayTime);
            return;
        }
        retryHandler.sendEmptyMessageDelayed(1, delayTime);
    }

    public static void applyChangeUser(GdprManager manager, boolean changeUser) {
        manager.dealWithChangeUser(changeUser);
    }

    public static void callResetAuthorize(GdprManager manager) {
        manager.resetAuthorizeByAgree();
    }

    public static boolean setNeedSignAgain(GdprManager manager, boolean b) {
        manager.mNeedSignAgain = b;
        return manager.mNeedSignAgain;
    }

    public static int setRetryCount(GdprManager manager, int retryCount) {
        manager.mRetryCount = retryCount;
        return retryCount;
    }

    /**
     * Returns AgreementStore's signed flag unchanged.
     */
    public boolean isSignRequired() {
        return AgreementStore.isAgreementSigned();
    }

    /**
     * The user-change result is computed here but is applied only after a successful answer,
     * through VersionQueryCallback. The early returns below schedule no retry, so the flow waits
     * for the next sign-in event or handler message.
     */
    public final void queryGdprVersion() {
        boolean hasLocalRecord = PrivacySignManager.isAuthorized();
        boolean changeUser = false;
        // With no stored old id, the user counts as unchanged.
        boolean isEmpty = TextUtils.isEmpty(mOldUserId);
        if (isEmpty) {
            Logger.warn(true, TAG, " TextUtils.isEmpty(mOldUserId) return false");
        } else {
            changeUser = !TextUtils.equals(AesCryptUtils.aesDecrypt(mOldUserId),
                    DataBaseApiBase.getInternalStorage("last_id"));
        }

        ResultCallback callback = new VersionQueryCallback(this, hasLocalRecord, changeUser);
        Logger.info(true, PrivacySignManager.TAG, new Object[]{"queryGDPRVersion() enter"});

        String accessToken = DataBaseApiBase.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.warn(true, PrivacySignManager.TAG, "empty accessToken return");
            return;
        }

        // Skips the network call while the stored query-time window is still valid.
        if (AgreementStore.isQueryVersionTimeValid()) {
            Logger.info(true, PrivacySignManager.TAG, new Object[]{" queryGDPRVersion() isQueryVersionTimeValid return"});
            return;
        }

        boolean agreementAccepted = AgreementStore.isAgreementAccepted();
        if (!agreementAccepted) {
            Logger.info(true, PrivacySignManager.TAG, new Object[]{"queryGDPRVersion() checkNetwork return"});
            return;
        }

        PrivacySignData signData = new PrivacySignData();
        signData.setAccessToken(accessToken);
        // VersionResultCallback records the returned agreements first, then passes the same code
        // and data to the VersionQueryCallback built above.
        CommControl.getInstance().getGdprVersion(signData, new VersionResultCallback(callback));
    }

    /**
     * Forces agree mode and opens the gate, then signs at once without a version query.
     */
    public void reAuthorize() {
        Logger.info(true, TAG, new Object[]{"Re-authorize after re-popping the user agreement!"});
        this.isAgree = true;
        this.isAuthorize = true;
        authorizeAgree();
    }

    /**
     * In disagree mode the flag stays set, so handleHwIdSignResult can still send the cancel.
     */
    public final void resetAuthorizeByAgree() {
        Logger.info(true, TAG, new Object[]{" resetIsAuthorizeByAgree() mIsAgree = ", Boolean.valueOf(this.isAgree)});
        if (this.isAgree) {
            this.isAuthorize = false;
        }
    }

    /**
     * Every construction registers the listener, but only the first instance becomes the handler's
     * owner; normal use goes through getInstance.
     */
    public GdprManager() {
        if (retryHandler == null) {
            HandlerThread handlerThread = new HandlerThread("GDPRManager");
            handlerThread.start();
            retryHandler = new RetryHandler(this, handlerThread.getLooper());
        }
        KeyedEventBus.register(eventListener, 0, "hms_get_sign_in_result_suc");
    }

    /**
     * Holder-class idiom: the instance is built on the first call, and JVM class initialization
     * keeps it from being created twice.
     */
    public static GdprManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Works only while isAuthorize is set and a token exists. In agree mode it queries the
     * versions on the first attempt (count 1) or when mNeedSignAgain is unset. After a successful
     * query and a failed signature, retries sign directly. In disagree mode it sends the cancel
     * signature, and that callback clears the gate.
     */
    public final void handleHwIdSignResult() {
        Logger.warn(true, TAG, " mIsAuthorize = ", Boolean.valueOf(this.isAuthorize));
        if (!this.isAuthorize) {
            return;
        }

        if (TextUtils.isEmpty(DataBaseApiBase.getAccessToken())) {
            Logger.warn(true, TAG, "empty accessToken return");
            return;
        }
        Logger.info(true, TAG,
                new Object[]{" handleHwIdSignResult() isAgree = ", Boolean.valueOf(this.isAgree), " mRetryCount = ",
                        Integer.valueOf(this.mRetryCount)});
        if (this.isAgree) {
            if (this.mRetryCount <= 1 || !this.mNeedSignAgain) {
                queryGdprVersion();
            } else {
                authorizeAgree();
            }
        } else {
            Logger.info(true, TAG, new Object[]{" authorizeUnagree()"});
            PrivacySignManager.sign(false, new UnagreeResultCallback(this));
        }
    }

    /**
     * Starts a new round: opens the gate, restarts the backoff at 1 and drops queued retries.
     * Choosing disagree leaves mNeedSignAgain as it was.
     */
    public void initData(boolean isAgree) {
        Logger.info(true, TAG, new Object[]{" initData() isAgree = ", Boolean.valueOf(isAgree)});
        if (isAgree) {
            this.isAgree = true;
            this.mNeedSignAgain = false;
        } else {
            this.isAgree = false;
        }
        this.isAuthorize = true;
        this.mRetryCount = 1;
        retryHandler.removeMessages(1);
        retryHandler.removeMessages(2);
    }

    public static void callProcessVersionResult(GdprManager manager, boolean b, Object o) {
        manager.processVersionResult(b, o);
    }

    /**
     * Reads the agreement lists held by PrivacySignManager rather than data. It relies on
     * VersionResultCallback having passed the answer to recordAgreements first. Data is used only
     * when saving the record.
     */
    public final void processVersionResult(boolean hasLocalRecord, Object data) {
        List<PrivacySignInfo.PrivacySignInfoItem> userAgreements = PrivacySignManager.userAgreements;
        List<PrivacySignInfo.PrivacySignInfoItem> privacyAgreements = PrivacySignManager.privacyAgreements;
        boolean isUserAgreementResultEmpty = ValueUtil.isListEmpty(userAgreements);
        boolean isPrivacyAgreementResultEmpty = ValueUtil.isListEmpty(privacyAgreements);
        String logText;

        // Nothing came back from the cloud. A local signature means agree is signed again;
        // otherwise the round closes.
        if (isUserAgreementResultEmpty && isPrivacyAgreementResultEmpty) {
            Logger.warn(true, TAG, " queryGdprVersion could not record");
            if (AgreementStore.isUserSigned()) {
                Logger.info(true, TAG,
                        new Object[]{" local has authorize, TMS has not, so user has agreed to authorize!"});
                authorizeAgree();
            } else {
                resetAuthorizeByAgree();
            }
            return;
        }

        logText = hasLocalRecord ? " queryGdprVersion hasLocalRecord = true" : " queryGdprVersion hasLocalRecord = false";
        Logger.info(true, TAG, new Object[]{logText});
        boolean privacyNeedUpdate = hasNeedSignItem(privacyAgreements);
        boolean agreementNeedUpdate = hasNeedSignItem(userAgreements);
        boolean isLocalAgreementClaimed = AgreementStore.isAgreementClaimed();
        // With the local claim set, cloud items that need signing post a dialog event: both lists
        // give msg_show_agreement_privacy, and one list gives its own key. The both-lists branch
        // must come first, or it could never be reached.
        if (privacyNeedUpdate && agreementNeedUpdate && isLocalAgreementClaimed) {
            Logger.warn(true, TAG, " need update all, no local ");
            KeyedEventBus.post(new KeyedEventBus.Event("msg_show_agreement_privacy"));
        } else if (agreementNeedUpdate && isLocalAgreementClaimed) {
            Logger.warn(true, TAG, " need update agreement ,no local");
            KeyedEventBus.post(new KeyedEventBus.Event("msg_show_agreement"));
        } else if (privacyNeedUpdate && isLocalAgreementClaimed) {
            Logger.warn(true, TAG, " need update privacy, no local");
            KeyedEventBus.post(new KeyedEventBus.Event("msg_show_privacy"));
        } else {
            // Without a local claim, any item needing signature is signed at once. If nothing
            // needs signing, the claim is set, the cloud record is saved as JSON when data is a
            // PrivacySignResult, and the round closes.
            boolean needUpdateAuthorize = !isLocalAgreementClaimed && (privacyNeedUpdate || agreementNeedUpdate);
            if (needUpdateAuthorize) {
                Logger.warn(true, TAG, " need update privacy, author");
                authorizeAgree();
            } else {
                AgreementStore.setAgreementClaim(true);
                Logger.warn(true, TAG, " queryGdprVersion agreement not need update");
                if (data instanceof PrivacySignResult) {
                    String userAuthRecord = JSON.toJSONString(data);
                    Logger.info(true, TAG,
                            new Object[]{" local has not, TMS has authorize, save in local! "});
                    DataBaseApiBase.setCurrentAccountAuthorizeRecord(userAuthRecord);
                }
                resetAuthorizeByAgree();
            }
        }
    }

    /**
     * Returns true at the first non-null item whose needSign is exactly "true". Null or empty
     * lists, and null items, give false.
     */
    public final boolean hasNeedSignItem(List<PrivacySignInfo.PrivacySignInfoItem> cloudAuthRecordList) {
        boolean needSign = false;
        if (!ValueUtil.isListEmpty(cloudAuthRecordList)) {
            for (PrivacySignInfo.PrivacySignInfoItem item : cloudAuthRecordList) {
                if (item == null || !"true".equals(item.getNeedSign())) {
                    continue;
                }
                needSign = true;
                Logger.warn(true, TAG, " queryGdprVersion agreement not need update");
                return needSign;
            }
        }
        return needSign;
    }

    /**
     * Answers through callback: 0 with "show sign dialog" or -1 with "do not show sign dialog"; a
     * null callback does nothing. Without account login, the local terms value alone decides. When
     * logged in, the local terms keyed with last_id are checked first, then a still-valid query
     * time suppresses the dialog. Otherwise the server version check runs, and
     * VersionValidCallback may go on to checkSignAgreement.
     */
    public void showSignDialogIfNeeded(String userId, ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (!HwAccountHelper.hasHuaweiIdLogin()) {
           if (TextUtils.equals(PrivacySignManager.getLocalTerms(userId, null), "true")) {
               callback.onResult(-1, "do not show sign dialog", "");
            } else{
               callback.onResult(0, "show sign dialog", "");
            }
            return;
        }

        String preFix = DataBaseApiBase.getInternalStorage("last_id");
        if (!TextUtils.equals(PrivacySignManager.getLocalTerms(userId, preFix), "true")) {
            checkSignAgreement(userId, callback);
        } else if (AgreementStore.isQueryTimeValid(userId)) {
            callback.onResult(-1, "do not show sign dialog", "");
            Logger.info(true, TAG, new Object[]{"showSignDialog() query time valid and do not show sign dialog"});
        } else {
            PrivacySignManager.queryTerms(userId, new VersionValidCallback(this, userId, callback));
        }
    }

    /**
     * On a user change the old id is cleared, so the next query treats the user as unchanged.
     * Otherwise the current last_id is stored encrypted for the next comparison.
     */
    public final void dealWithChangeUser(boolean isChangeUser) {
        Logger.debug(true, TAG, " dealWithChangeUser isChangeUser = ", Boolean.valueOf(isChangeUser));
        if (isChangeUser) {
            mOldUserId = "";
        } else {
            mOldUserId = AesCryptUtils.aesEncrypt(DataBaseApiBase.getInternalStorage("last_id"));
        }
    }

    /**
     * SignResultCallback closes the round on success or schedules the next backoff step on
     * failure.
     */
    public final void authorizeAgree() {
        Logger.info(true, TAG, new Object[]{" authorizeAgree()"});
        PrivacySignManager.sign(true, new SignResultCallback(this));
    }

    public static void callCheckSignAgreement(GdprManager manager, String userId, ResultCallback callback) {
        manager.checkSignAgreement(userId, callback);
    }

    /**
     * A null callback ends here. SignAgreementCallback turns the cloud answer into show or
     * do-not-show and caches a positive answer locally.
     */
    public final void checkSignAgreement(final String userId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        PrivacyTerms.getVmallOrClubCloudSignResult(userId, new SignAgreementCallback(this, userId, callback));
    }

    /**
     * Runs TermsSignTask on the common pool, so its storage writes and request happen off the
     * caller's thread.
     */
    public void signTermsAsync(String userId, String signValue, ResultCallback callback) {
        CommonThreadPool.execute(new TermsSignTask(this, userId, signValue, callback));
    }

    /**
     * Shares mRetryCount with the authorize backoff. Starting from 1, the first five failures each
     * retry, and the sixth reports -1. A count already raised by the other flow leaves fewer
     * tries.
     */
    public static void retrySignTerms(GdprManager manager, String userId, String signValue, ResultCallback callback) {
        int retryCount = manager.mRetryCount;
        if (retryCount > 5) {
            if (callback != null) {
                callback.onResult(-1, "", null);
            }
        } else {
            retryCount++;
            manager.mRetryCount = retryCount;
            manager.signTermsAsync(userId, signValue, callback);
        }
    }

    /**
     * An empty userId leaves the stored value unchanged. If encryption yields an empty string, a
     * fixed marker is stored instead, so this method never stores an empty id.
     */
    public void setOldUserId(String userId) {
        Logger.debug(true, TAG, "setOldUserId()");
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(true, TAG, "setOldUserId TextUtils.isEmpty(oldUserId) return");
            return;
        }
        String encryptUserId = AesCryptUtils.aesEncrypt(userId);
        if (TextUtils.isEmpty(encryptUserId)) {
            Logger.warn(true, TAG, "setOldUserId default_old_user_id");
            mOldUserId = "default_old_user_id";
            return;
        }

        this.mOldUserId = encryptUserId;
    }

    /**
     * Runs on the GDPRManager handler thread and ignores messages once its owner is null. Message
     * 1 repeats the step, choosing sign after a successful query; message 2 posts a request for a
     * new sign-in result.
     */
    static class RetryHandler extends WeakHandler<GdprManager> {

        public RetryHandler(GdprManager owner, Looper looper) {
            super(owner, looper);
        }

        @Override
        public void handleMessage(GdprManager manager, Message msg) {
            if (manager != null) {
                int what = msg.what;
                if (what == 1) {
                    Logger.info(true, GdprManager.TAG, new Object[]{" MSG_RETRY_AUTHORIZE"});
                    if (!GdprManager.getNeedSignAgain(manager)) {
                        GdprManager.callQueryGdprVersion(manager);
                    } else {
                        GdprManager.callAuthorizeAgree(manager);
                    }
                } else if (what == 2) {
                    Logger.info(true, GdprManager.TAG, new Object[]{" MSG_RETRY_GAT_TOKEN"});
                    KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result"));
                }
            }
        }
    }

    private static class InstanceHolder {
        public static final GdprManager instance = new GdprManager();
    }

}
