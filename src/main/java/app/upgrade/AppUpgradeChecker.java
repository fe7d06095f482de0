/*
 * Decides whether the app must be forced to update or may run a normal update check, and handles
 * the update SDK's answers. checkVersion reads a version feed stored as JSON under "app_version"
 * and parses it into FeedVersion. It picks the debug or release threshold and blacklist from the
 * app's debuggable flag, then starts either a forced check or the automatic OTA check. Each check
 * passes an UpdateCallback; in onUpdateInfo it saves the offered version code, posts an
 * "app_version" event and shows the update dialog. A forced status without update info, or a
 * cancelled compulsory update, ends in killAllProcesses.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.device.config.AppVersionUtils;
import app.json.JsonHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.feed.FeedVersion;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateSdkAPI;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AppUpgradeChecker {
    public static final String TAG = "a";

    /**
     * Carries the context and the forced flag into the SDK callbacks; with a null context
     * onUpdateInfo ignores every result.
     */
    static class UpdateCallback implements CheckUpdateCallBack {

        public Context context = null;

        public boolean isForced = false;

        public UpdateCallback(Context context, boolean isForced) {
            super();
            this.context = context;
            this.isForced = isForced;
        }

        @Override  // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
        public void onMarketInstallInfo(Intent intent) {
            // Install progress is only logged; -99 marks an extra the intent did not carry.
            if (intent != null) {
                SafeIntent safeIntent = new SafeIntent(intent);
                int installState = safeIntent.getIntExtra("installState", -99);
                int installType = safeIntent.getIntExtra("installType", -99);
                int downloadStatus = safeIntent.getIntExtra("downloadStatus", -99);
                Logger.logInfo(true, TAG, "onMarketInstallInfo installState: ", installState, ",installType: ", installType, ",downloadCode: ", downloadStatus);
            }
        }

        @Override  // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
        public void onMarketStoreError(int responseCode) {
            Logger.logInfo(true, TAG, "onMarketStoreError responseCode: ", responseCode);
        }

        @Override  // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
        public void onUpdateInfo(Intent intent) {
            if (intent != null && (this.context != null)) {
                SafeIntent safeIntent = new SafeIntent(intent);
                int status = safeIntent.getIntExtra("status", -99);
                int failCause = safeIntent.getIntExtra("failcause", -99);
                boolean isExit = safeIntent.getBooleanExtra("compulsoryUpdateCancel", false);
                Serializable extra = safeIntent.getSerializableExtra("updatesdk_update_info");
                // A missing extra or an object of another type gives null, which routes to the
                // no-info branch below.
                ApkUpgradeInfo upgradeInfo = extra instanceof ApkUpgradeInfo ? ((ApkUpgradeInfo)extra) : null;
                if(upgradeInfo != null) {
                    int versionCode = upgradeInfo.getVersionCode();
                    // The code is stored before the event is posted, so the saved value is already
                    // current when the event goes out.
                    AppVersionUtils.saveAppVersionCode(String.valueOf(versionCode));
                    KeyedEventBus.post(new KeyedEventBus.Event("app_version"));
                    UpdateSdkAPI.showUpdateDialog(this.context, upgradeInfo, false);
                    Logger.logDebug(true, TAG, "onUpdateInfo versionCode: ", versionCode);
                    Logger.logInfo(true, TAG, "onUpdateInfo status: ", status, ",failcause: ", failCause, ",isExit: ", isExit, ",updateInfo: ", upgradeInfo.toString());
                }
                else {
                    // 4 means force ota
                    if(status == 4 && this.isForced) {
                        // Only the callback built on checkVersion's forced path has isForced true,
                        // so manual and automatic checks never reach this exit.
                        Logger.logInfo(true, TAG, "status=4 forced upgrade");
                        ToastUtil.showShortToast(this.context, R.string.app_upgrade_alert);
                        AppUpgradeChecker.killAllProcesses();
                    }
                    else {
                        Logger.logDebug(true, TAG, "onUpdateInfo, other case");
                    }
                }

                Logger.logInfo(true, TAG, "status: ", status, ",failcause: ", failCause, ",isExit: ", isExit, ",updateInfo: ");
                // This check runs whether or not update info arrived, so cancelling a compulsory
                // update exits even after the dialog was shown.
                if(isExit) {
                    AppUpgradeChecker.killAllProcesses();
                }
            }

        }

        @Override  // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
        public void onUpdateStoreError(int responseCode) {
            Logger.logInfo(true, TAG, "onUpdateStoreError responseCode: ", responseCode);
        }
    }

    /**
     * A null threshold gives false. Otherwise the installed version code is compared as a long.
     * Example: threshold "120" with installed code 118 gives 118 < 120, so true.
     */
    public static boolean isBelowVersionThreshold(String threshold) {
        boolean isBelow = false;
        if(threshold != null) {
            int thresholdCode = ValueUtil.toIntObject(threshold);
            long currentCode = AppUtils.getAppVersionCode(AppEnvironment.appContext);
            Logger.logInfo(true, TAG, " appVersionCodeThreshold ", thresholdCode, " currVersionCode ", currentCode);
            if(currentCode < ((long)thresholdCode)) {
                isBelow = true;
            }
        }

        return isBelow;
    }

    /**
     * Compares the installed version name with String.valueOf of each entry, so entries of any
     * type match by their text. A null list or an empty version name gives false. Example:
     * ["1.0.1", "2.0.0"] with installed "2.0.0" stops at the second entry and returns true.
     */
    public static boolean isInBlackList(List<?> list) {
        boolean found = false;
        if(list == null) {
            return found;
        }

        String versionName = AppVersionUtils.getPackageVersionName(AppEnvironment.appContext);
        if(TextUtils.isEmpty(versionName)) {
            return found;
        }

        Iterator<?> iterator = list.iterator();
        while(true) {
            if(iterator.hasNext()) {
                if(TextUtils.equals(versionName, String.valueOf(iterator.next()))) {
                    found = true;
                    break;
                }

                continue;
            }

            break;
        }

        return found;
    }

    public static void checkVersion(Context context) {
        if(context == null) {
            return;
        }

        // With no stored feed, the app cannot judge a forced update, so it falls back to the
        // normal automatic check.
        String infoCode = DataBaseApiBase.getInternalStorage("app_version");
        if(TextUtils.isEmpty(infoCode)) {
            Logger.logDebug(true, TAG, "checkVersion: infoCode is empty");
            autoCheckUpgrade(context);
        }
        else {
            FeedVersion feedVersion = JsonHelper.parseObject(infoCode, FeedVersion.class);
            if(feedVersion == null) {
                Logger.logDebug(true, TAG, "checkVersion: feedVersion is null");
                autoCheckUpgrade(context);
                return;
            }

            // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; debuggable builds are judged by the
            // debug threshold and blacklist.
            boolean isDebuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0 ? true : false;
            boolean forceUpgrade = false;
            if(isDebuggable) {
                // Either condition forces the update; the blacklist is read only when the version
                // is not below the threshold.
                if(isBelowVersionThreshold(feedVersion.getAppDebugVersionThreshold())
                        || isInBlackList(feedVersion.getAppDebugBlackList())) {
                    forceUpgrade = true;
                }
            }
            else if(isBelowVersionThreshold(feedVersion.getAppVersionThreshold())
                    || isInBlackList(feedVersion.getAppBlackList())) {
                forceUpgrade = true;
            }

            if(forceUpgrade) {
                Logger.logDebug(true, TAG, "Forced upgrade");
                Logger.logWarn(true, TAG, "forceCheckAppUpgrade: ");
                // Only this path builds a callback with isForced true, and it uses checkAppUpdate
                // rather than the OTA check.
                UpdateSdkAPI.checkAppUpdate(context, new UpdateCallback(context, true), false, false);
            }
            else {
                Logger.logDebug(true, TAG, "Auto update");
                autoCheckUpgrade(context);
            }
        }
    }

    /**
     * Ends no process itself: it clears web cookies, then posts two bus events for their
     * subscribers.
     */
    public static void killAllProcesses() {
        AppUtils.clearWebCookies();
        KeyedEventBus.post(new KeyedEventBus.Event("action_kill_all_process"));
        KeyedEventBus.post(new KeyedEventBus.Event("stop_current_mbb_loop"));
    }

    /**
     * Starts a non-forced check, so a status-4 answer only logs here.
     */
    public static void manualCheckUpgrade(Context context) {
        Logger.logInfo(true, TAG, "handCheckAppUpgrade");
        UpdateSdkAPI.checkAppUpdate(context, new UpdateCallback(context, false), false, false);
        UpdateSdkAPI.releaseCallBack();
    }

    /**
     * Also used by checkVersion whenever the feed is missing, unparsable or does not force an
     * update.
     */
    public static void autoCheckUpgrade(Context context) {
        Logger.logWarn(true, TAG, "autoCheckAppUpgrade: ");
        UpdateSdkAPI.checkClientOTAUpdate(context, new UpdateCallback(context, false), false, 2, false);
        UpdateSdkAPI.releaseCallBack();
    }
}
