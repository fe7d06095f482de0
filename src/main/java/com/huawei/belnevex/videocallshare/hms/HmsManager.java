/*
 * Gets the current account's sign-in data and hands it to a caller as an HmsInfo through
 * IHmsCallback. One lazily created instance sets up the account SDK's auth service once. It asks
 * for an authorization code, an access token, the uid and a fixed list of scopes. getAuthCode
 * tries a silent sign-in and maps the outcome to a state code; some failures also open the
 * interactive sign-in screen, guarded by a login-in-progress flag shared with HmsLoginManager.
 * getHmsInfo instead builds the result at once from values already stored in the local database.
 */
package com.huawei.belnevex.videocallshare.hms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import account.login.HmsLoginManager;
import app.domain.grs.DomainManager;
import app.common.util.ActivityStackManager;
import app.log2.Logger;

import app.task.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class HmsManager
{
    public static final int HW_ACCOUNT_STATE_CHECK_SUCCESS = 1;
    
    public static final String TAG = "HmsManager";
    
    public HuaweiIdAuthService mAuthService;
    
    private HmsManager()
    {
        Logger.info(true, TAG, "HmsManager init");
        // The last scope is looked up through DomainManager during construction, so it stays fixed
        // for the life of the singleton.
        HuaweiIdAuthParamsHelper helper =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode()
                        .setAccessToken()
                        .setUid()
                        .setScopeList(Arrays.asList(new Scope("https://www.huawei.com/auth/account/base.profile"),
                                new Scope("https://www.huawei.com/auth/account/country"),
                                new Scope("https://www.huawei.com/auth/account/mobile.number"),
                                new Scope(DomainManager.getInstance().getUrl("url_device_right"))));
        mAuthService = HuaweiIdAuthManager.getService(BaseApplication.sContext, helper.createParams());
    }
    
    /**
     * Holder-class idiom: the constructor runs only when InstanceHolder is first initialised, and
     * the JVM runs that initialisation once even if several threads call this at the same time.
     */
    public static HmsManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * Common exit for getAuthCode. With no callback, nothing is reported. With no account, the
     * callback gets the state code and null. Otherwise the account fields are copied into a new
     * HmsInfo, with the account id taken from EncryptUtil.encrypt of the uid.
     */
    private void onResult(IHmsCallback hmsCallback, int stateCode, AuthHuaweiId authHuaweiId)
    {
        if (hmsCallback == null)
        {
            Logger.error(true, TAG, "hmsCallback is null");
            return;
        }
        if (authHuaweiId == null)
        {
            Logger.error(true, TAG, "authId is null");
            hmsCallback.onGetHmsInfo(stateCode, null);
            return;
        }
        HmsInfo.Builder builder = new HmsInfo.Builder();
        HmsInfo hmsInfo = builder.setAccessToken(authHuaweiId.getAccessToken())
                .setUid(authHuaweiId.getUid())
                .setNickName(authHuaweiId.getDisplayName())
                .setAccountId(EncryptUtil.encrypt(authHuaweiId.getUid()))
                .setAuthCode(authHuaweiId.getAuthorizationCode())
                .setCountryCode(authHuaweiId.getCountryCode())
                .builder();
        hmsCallback.onGetHmsInfo(stateCode, hmsInfo);
    }
    
    /**
     * compareAndSet flips the shared flag from false to true in one step, so a second caller
     * arriving while it is true returns at once. Each early exit below resets the flag so a later
     * attempt can proceed, while a posted launch leaves it set.
     */
    private void startActivityResult()
    {
        AtomicBoolean atomicBoolean = HmsLoginManager.getInstance().isLoginInProgress;
        if (!atomicBoolean.compareAndSet(false, true))
        {
            Logger.warn(true, TAG, "is login, will not login.");
            return;
        }
        Logger.info(true, TAG, "login failed, will start activity!!");
        Intent intent = mAuthService.getSignInIntent();
        if (intent == null)
        {
            Logger.warn(true, TAG, "intent is null, can't login");
            atomicBoolean.set(false);
            return;
        }
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        final Activity activity = activityStackManager.getTopActivity();
        if (activity == null)
        {
            Logger.warn(true, TAG, "can't get current activity, will not login");
            atomicBoolean.set(false);
            return;
        }
        final Intent finalIntent = intent;
        // Posted to the top activity's UI thread; the result returns to that activity's
        // onActivityResult under request code 1003.
        activity.runOnUiThread(() -> {
            try
            {
                Logger.warn(true, TAG, "will startActivityForResult...");
                activity.startActivityForResult(finalIntent, 1003);
            }
            catch (SecurityException | ActivityNotFoundException e)
            {
                Logger.warn(true, TAG, "open hms failed");
                // Clears the flag when the screen cannot be opened, so a later sign-in can retry.
                atomicBoolean.set(false);
            }
        });
    }
    
    /**
     * The callback fires later from the task's listeners, with state 0 and the account on success.
     */
    public void getAuthCode(IHmsCallback hmsCallback)
    {
        Logger.info(true, TAG, "connect access, will start silent signIn");
        Task<AuthHuaweiId> task = mAuthService.silentSignIn();
        task.addOnSuccessListener(authHuaweiId -> onResult(hmsCallback, 0, authHuaweiId));
        task.addOnFailureListener(e -> {
            // A failure that is not an ApiException has no status code and is reported as 4013,
            // the same as unlisted codes.
            if (!(e instanceof ApiException))
            {
                Logger.error(true, TAG, "silentSignIn Exception");
                onResult(hmsCallback, 4013, null);
                return;
            }
            int statusCode = ((ApiException)e).getStatusCode();
            String resultMsg = "silentSignIn onFailure, " + statusCode;
            Logger.error(true, TAG, resultMsg);
            switch (statusCode)
            {
                // For these three codes, 4014 is reported right after the launch attempt, without
                // waiting for the screen's result. For example, status 2002 opens the screen if no
                // login is running, and the callback then gets 4014 with null.
                case 2001:
                case 2002:
                case 2004:
                    startActivityResult();
                    onResult(hmsCallback, 4014, null);
                    break;
                case 2005:
                    onResult(hmsCallback, 4012, null);
                    break;
                default:
                    onResult(hmsCallback, 4013, null);
            }
        });
    }
    
    /**
     * Synchronous: reads the cached token, the stored last_id and the stored nickname, then calls
     * back on the calling thread.
     */
    public void getHmsInfo(IHmsCallback hmsCallback)
    {
        Logger.debug(true, TAG, new Object[] { "getHmsInfo" });
        String uid = DataBaseApiBase.getAccessToken();
        String username = DataBaseApiBase.getInternalStorage("last_id");
        String nickName = "";
        if (DataBaseApi.getLoginInfo() != null)
        {
            nickName = DataBaseApi.getLoginInfo().getHwNickName();
        }
        // An empty token or last_id yields state 0 with null info, the same code as success, so
        // callers can tell the two apart only by the null.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(username))
        {
            Logger.error(true, TAG, "appAccessToken or appUid is null");
            if (hmsCallback != null)
            {
                hmsCallback.onGetHmsInfo(0, null);
            }
            return;
        }
        else
        {
            Logger.info(true, TAG, "get account info form hms sdk");
        }
        String service_code = DataBaseApiBase.getServerAuthCode();
        Logger.debug(true, TAG, new Object[] { " Send MSG_HICALL_GET_ACCOUNT_AT_SUC to APP " });
        if (hmsCallback != null)
        {
            HmsInfo.Builder builder = new HmsInfo.Builder();
            // The local uid holds the access token and username holds last_id. The account id is
            // EncryptUtil.encrypt of last_id, and the country code stays null because no stored
            // value is read for it.
            HmsInfo hmsInfo = builder.setAccessToken(uid)
                    .setUid(username)
                    .setAccountId(EncryptUtil.encrypt(username))
                    .setNickName(nickName)
                    .setAuthCode(service_code)
                    .builder();
            hmsCallback.onGetHmsInfo(0, hmsInfo);
        }
    }
    
    public interface IHmsCallback
    {
        void onGetHmsInfo(int stateCode, HmsInfo hmsInfo);
    }
    
    private static class InstanceHolder
    {
        public static final HmsManager INSTANCE = new HmsManager();
        
        public InstanceHolder()
        {
        }
    }
}
