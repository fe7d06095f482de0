/*
 * Static helpers that drive the account session and tear down local state on logout. Login and the
 * account settings screen are started according to whether the HwId settings activity can be
 * resolved and according to the stored HMS login state, where only the value 1 counts as logged
 * in. clearAllLocalData removes stored login data and notifies the smart-home and MQTT handlers
 * when their stored flags are set. It then posts change events and calls clearWebViewData, which
 * deletes cookies, webview databases and cache folders through deleteRecursively.
 * HmsLoginStateManager.logout calls back into clearAllLocalData for some flags, and
 * startAccountDetail and reportLoginFailure call logout.
 */
package account.login;

import hms.login.session.HmsLoginManager;
import app.hms.signin.HomeStateManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.device.config.AppVersionUtils;
import app.feedback.FeedbackManager;
import app.log.Helpers;
import app.res.HomeUtils;

import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homeservice.RemoteService;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HwAccountHelper {
    public static final String TAG = HwAccountHelper.class.getSimpleName();
    /**
     * Read from AppEnvironment.appContext when the class is initialized, then used as the target
     * package of the settings intent in startAccountDetail.
     */
    public static final String hmsPackageName = HMSPackageManager.getInstance(AppEnvironment.appContext).getHMSPackageName();

    /**
     * A null activity falls back to the top of the stack, and with neither available nothing
     * happens. isForceLogin requests a forced login.
     */
    public static void login(Activity activity, boolean isForceLogin) {
        boolean hasLoginActivity = true;
        if (activity == null) {
            activity = ActivityStackManager.getInstance().getTopActivity();
        }
        if (activity == null) {
            Logger.logDebug(true, TAG, "activity is null, return");
            return;
        }
        // With the settings activity resolvable, the outcome depends on whether HmsLoginManager
        // already holds an activity. Without one, the given activity is only recorded through
        // HomeUtils and no login starts. With one, loginAccess(true) is called, after the stored
        // force-login flag is set if requested.
        if (isHwIdInstalled(AppEnvironment.appContext)) {
            if (HmsLoginManager.getInstance().getActivity() == null) {
                hasLoginActivity = false;
            }
            if (!hasLoginActivity) {
                HomeUtils.setCurrentActivity(activity);
            } else if (isForceLogin) {
                DataBaseApiBase.setForceLogin(true);
                HmsLoginManager.getInstance().loginAccess(true);
            } else {
                HmsLoginManager.getInstance().loginAccess(true);
            }
        } else if (isForceLogin && !isHmsLoggedIn()) {
            if (!isHwIdInstalled(AppEnvironment.appContext)) {
                HomeStateManager.getInstance().signIn(activity);
            }
        } else if (isHmsLoggedIn()) {
            HomeUtils.refreshHomeState();
        }
    }

    public static void clearWebViewData() {
        Logger.logDebug(true, TAG, "clear webview data");
        Context context = AppEnvironment.appContext;
        // A null callback removes the cookies without waiting for the result.
        CookieManager.getInstance().removeAllCookies(null);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        // Stays empty if the canonical path lookup throws an IOException; the folder deletions
        // below still run afterwards.
        String filesDirPath = "";
        try {
            filesDirPath = context.getFilesDir().getCanonicalPath();
        } catch (IOException unused) {
            Logger.logError(false, TAG, "IOException,invalid file path");
        }
        File webCacheDir = new File(Helpers.concat(filesDirPath, "/webcache"));
        File webViewCacheDir = new File(Helpers.concat(filesDirPath, "/webviewCache"));
        File chromiumDataDir = new File(Helpers.concat(filesDirPath, "/org.chromium.android_webview"));
        // Each folder is handed to deleteRecursively only if it exists; that method removes its
        // contents before the folder itself.
        if (webViewCacheDir.exists()) {
            deleteRecursively(webViewCacheDir);
        }
        if (webCacheDir.exists()) {
            deleteRecursively(webCacheDir);
        }
        if (chromiumDataDir.exists()) {
            deleteRecursively(chromiumDataDir);
        }
    }

    /**
     * Uses the same installed check as login and reportLoginFailure: with the settings activity
     * the session is cleared, otherwise the home state is refreshed.
     */
    public static void refreshAccountState() {
        if (isHwIdInstalled(AppEnvironment.appContext)) {
            HomeUtils.clearSession();
        } else {
            HomeUtils.refreshHomeState();
        }
    }

    /**
     * Valid only when a stored last_id exists, a login-info record exists and its access token is
     * non-empty. Checks run in that order, and the first missing piece is logged as a warning
     * before returning false. For example, a stored id with a record whose token is empty logs "
     * accessToken = null".
     */
    public static boolean isLoginInfoValid() {
        String missingPart;
        String internalStorage = DataBaseApiBase.getInternalStorage("last_id");
        if (internalStorage == null) {
            missingPart = " userId = null";
        } else {
            HmsLoginInfoTable hmsLoginInfo = DataBaseApi.getHmsLoginInfo();
            if (hmsLoginInfo == null) {
                missingPart = " hmsLoginInfoTable = null";
            } else if (TextUtils.isEmpty(hmsLoginInfo.getAccessToken())) {
                missingPart = " accessToken = null";
            } else {
                return true;
            }
        }
        Logger.logWarn(true, TAG, new Object[]{missingPart});
        return false;
    }

    /**
     * Any stored state other than 1 counts as logged out, including 2, which startAccountDetail
     * handles separately.
     */
    public static boolean isHmsLoggedIn() {
        int hmsLoginState = DataBaseApiBase.getHmsLoginState();
        Logger.logInfo(false, TAG, new Object[]{"hms login state is, ", Integer.valueOf(hmsLoginState)});
        return hmsLoginState == 1;
    }

    /**
     * Queries a content provider's has_login row and reads the hasLogin column of the first row.
     * Only the value 1 gives true. A null or empty cursor, or an IllegalArgumentException from the
     * query, gives false.
     */
    public static boolean hasHuaweiIdLogin() {
        ContentResolver contentResolver = AppEnvironment.appContext.getContentResolver();
        Uri hasLoginUri = Uri.parse("content://com.huawei.hwid.api.provider/has_login");
        Logger.logDebug(true, TAG, " isHuaweiIdLogined() init value");
        boolean hasLogin = false;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(hasLoginUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int hasLoginValue = cursor.getInt(cursor.getColumnIndex("hasLogin"));
                if (hasLoginValue == 1) {
                    hasLogin = true;
                    Logger.logDebug(true, TAG, " isHuaweiIdLogined() already login");
                } else {
                    Logger.logDebug(true, TAG, " isHuaweiIdLogined() not login result = ", Integer.valueOf(hasLoginValue));
                }
            }
        } catch (IllegalArgumentException unused) {
            Logger.logError(false, TAG, "isHuaweiIdLogined cursor Exception ");
        } finally {
            // The finally block closes the cursor on every exit, including after a caught or
            // uncaught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.logInfo(false, TAG, new Object[]{Helpers.concatBoolean("isHuaweiIdLogined return: ", hasLogin)});
        return hasLogin;
    }

    /**
     * With the settings activity, only the session is released. Otherwise the failure becomes a
     * logout with flag -7, which makes HmsLoginStateManager clear all local data and post a
     * disconnect.
     */
    public static void reportLoginFailure() {
        if (isHwIdInstalled(AppEnvironment.appContext)) {
            HomeUtils.releaseSession();
        } else {
            HmsLoginStateManager.getInstance().logout(-7);
        }
    }

    /**
     * True when at least one activity answers the settings action; a null context gives false.
     * Each call queries the package manager anew, so callers that check several times repeat the
     * lookup.
     */
    public static boolean isHwIdInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // 65536: only activities matching the default category
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS"), 65536);
        Logger.logInfo(false, TAG, new Object[]{"isHwIdInstalled size: ", Integer.valueOf(queryIntentActivities.size())});
        return !queryIntentActivities.isEmpty();
    }

    /**
     * Routes by login state, and a null context or activity does nothing. When logged in, it opens
     * the account center if the settings activity is missing. If the provider reports a signed-in
     * account, it launches the settings screen for a result. Otherwise it logs out with flag -4.
     * State 2 only shows a short toast, and any other state starts a forced login.
     */
    public static void startAccountDetail(Context context, Activity activity) {
        if (context == null || activity == null) {
            return;
        }
        if (isHmsLoggedIn()) {
            if (!isHwIdInstalled(context)) {
                Logger.logInfo(false, TAG, new Object[]{"hms lite startCloudAccount"});
                HomeStateManager.getInstance().openAccountCenter(activity);
            } else if (hasHuaweiIdLogin()) {
                Logger.logWarn(true, TAG, "start hw account detail");
                try {
                    if (isHwIdInstalled(context)) {
                        Intent intent = new Intent();
                        intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
                        // Clears the activities above the target.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setPackage(hmsPackageName);
                        intent.putExtra("channel", 54000000);
                        intent.putExtra("showLogout", true);
                        // The outcome returns to this activity's onActivityResult with request
                        // code 1002.
                        activity.startActivityForResult(intent, 1002);
                    }
                } catch (ActivityNotFoundException unused) {
                    Logger.logError(true, TAG, " ActivityNotFoundException 205");
                } catch (IllegalStateException unused2) {
                    Logger.logError(true, TAG, "IllegalStateException 207");
                }
            } else {
                Logger.logWarn(true, TAG, " log out");
                HmsLoginStateManager.getInstance().logout(-4);
            }
        } else if (DataBaseApiBase.getHmsLoginState() == 2) {
            ToastUtil.showShortToast(AppEnvironment.getString2(R.string.IDS_plugin_wifi_close_time_login_watting));
        } else {
            Logger.logWarn(true, TAG, "startCloudAccount forceLogin");
            login(activity, true);
        }
    }

    public static void clearAllLocalData() {
        Logger.logDebug(true, TAG, "clear all local data");
        Logger.logDebug(true, TAG, "clear local huawei account data");
        // Stored login info and data are cleared only when a last_id is stored; every reset after
        // this block runs either way.
        if (DataBaseApiBase.getInternalStorage("last_id") != null) {
            Logger.logError(true, TAG, new Object[]{"logoutCloudAccount()  leave, userId is: ", "already clear local login data"});
            DataBaseApi.delLoginInfo();
            DataBaseApiBase.clearData();
            Logger.logInfo(true, AppVersionUtils.TAG, new Object[]{"setDeviceHasNewVersion() hasNew = ", "false"});
            DataBaseApiBase.setInternalStorage("KEY_DEVICE_HAS_NEW_VERSION", "false");
        } else {
            Logger.logError(true, TAG, new Object[]{"del account is another with lastHWID"});
        }
        Logger.logDebug(true, TAG, "logout clout gateway");
        if (DataBaseApiBase.getSmarthomeLoginState()) {
            SmarthomeAccount.getInstance().loginAsync(new NoOpResultCallback());
        }
        if (DataBaseApiBase.getMqttLoginState()) {
            LoginManager.getInstance().logOutMqtt();
        }
        DataBaseApiBase.resetSmartState();
        AppEnvironment.instance.foreground = true;
        KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
        KeyedEventBus.post(new KeyedEventBus.Event("homes_changed"));
        Handler handler = RemoteService.handler;
        // Pending messages with code 1005 are dropped only when the remote service handler exists
        // and still holds one.
        if (handler != null && handler.hasMessages(1005)) {
            RemoteService.handler.removeMessages(1005);
        }
        clearWebViewData();
        // The cached feedback is dropped before listeners are told to delete their feed data.
        FeedbackManager.getInstance().lastFeedback = null;
        KeyedEventBus.post(new KeyedEventBus.Event("delete_all_feed_data"));
        DataBaseApiBase.setInternalStorage("current_hw_account_service_country_code", "");
    }

    /**
     * Works depth-first: a directory's children are deleted before the directory itself, since a
     * non-empty directory cannot be deleted. Delete failures and SecurityExceptions are logged and
     * skipped, so a partial deletion returns without error. A null listFiles result leaves the
     * directory to its own delete attempt.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            Logger.logInfo(false, TAG, new Object[]{"delete file : null"});
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            try {
                if (!file.delete()) {
                    Logger.logInfo(false, TAG, new Object[]{"delete file failure"});
                }
            } catch (SecurityException unused) {
                Logger.logInfo(false, TAG, new Object[]{"delete file SecurityException"});
            }
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
            try {
                if (!file.delete()) {
                    Logger.logInfo(false, TAG, new Object[]{"delete file failure"});
                }
            } catch (SecurityException unused) {
                Logger.logInfo(false, TAG, new Object[]{"delete file SecurityException"});
            }
        } else {
            Logger.logInfo(false, TAG, new Object[]{"delete file failure"});
        }
    }

    /**
     * Clears the stored authorization record, resets both agreement flags and releases the session
     * before posting the state event. notifyType then selects an extra broadcast: "denial" or
     * "unsubscribe" is sent again under the same name, and anything else, including null, is only
     * logged.
     */
    public static void clearLocalAccountSession(String notifyType) {
        Logger.logDebug(true, TAG, " clearLocalAccountSession() notifyType = ", notifyType);
        DataBaseApiBase.setCurrentAccountAuthorizeRecord("");
        AgreementStore.setUserSignResult(false);
        AgreementStore.saveAgreement(false);
        HomeUtils.releaseSession();
        KeyedEventBus.post(new KeyedEventBus.Event("hw_account_state_changed"));
        if (TextUtils.equals("denial", notifyType)) {
            Helpers.sendEventString("denial");
        } else if (TextUtils.equals("unsubscribe", notifyType)) {
            Helpers.sendEventString("unsubscribe");
        } else {
            Logger.logWarn(true, TAG, "doing nothing");
        }
    }
}
