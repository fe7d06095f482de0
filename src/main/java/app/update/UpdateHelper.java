/*
 * Starts a client update check through the update SDK and handles its callbacks. When update info
 * arrives, the callback stores the new version code and the serialized upgrade data, then posts an
 * app_version event. Otherwise it deletes a previously downloaded SmartHome.apk and its .temp file
 * and clears the stored data. In both cases it then broadcasts a local upgrade status with code
 * 1008. If the SDK flags a cancelled compulsory update, it also clears the activity stack and
 * posts a kill-process event. The store and market callbacks only log.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.device.config.AppVersionUtils;
import b.d.u.ssl.download.DownloadClient;
import b.d.u.ssl.download.DownloadConfig;
import b.d.u.ssl.download.model.DownloadDatabase;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.DownloadEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateSdkAPI;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 升级相关帮助类
 */
public class UpdateHelper {
    public static final String TAG = "a";

    /**
     * 发送升级状态广播
     *
     * @param data 升级数据
     */
    public static void sendUpgradeStatus(DownloadEntity data) {
        Intent intent = new Intent("ACTION_DEVICE_UPGRADE_STATUS_WRAPPER");
        // REPLACE_PENDING lets a newer status replace one not yet delivered, and REGISTERED_ONLY
        // limits delivery to receivers registered at runtime.
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING | Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        intent.putExtra("state", data.getErrCode());
        intent.putExtra("content", data.getMessage());
        // Progress is scaled by 100 and truncated by the cast, so 0.456 is sent as 45.
        intent.putExtra("result", (int) (data.getProgress() * 100));
        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
    }

    /**
     * 检查更新
     *
     * @param context 上下文
     */
    public static void checkUpdate(Context context) {
        // The callback keeps the context only through a weak reference, so a pending check does
        // not keep an activity alive.
        UpdateSdkAPI.checkClientOTAUpdate(context, new UpdateCheckCallback(context), false, 2, false);
        UpdateSdkAPI.releaseCallBack();
    }

    private static class UpdateCheckCallback implements CheckUpdateCallBack {

        public WeakReference<Context> contextRef;

        public UpdateCheckCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * 更新信息回调方法
         *
         * @param intent 更新的数据
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent ends handling before the status broadcast and the exit check.
            if (contextRef == null || intent == null) {
                return;
            }

            Context context = contextRef.get();
            SafeIntent safeIntent = new SafeIntent(intent);
            //获取更新的内容--ApkUpgradeInfo对象
            Serializable updateInfo = safeIntent.getSerializableExtra("updatesdk_update_info");
            // An extra that is missing or is not an ApkUpgradeInfo counts as no update available,
            // and leads to cleanup.
            if (updateInfo instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) updateInfo;
                int versionCode = upgradeInfo.getVersionCode();
                // 更新线上版本号
                AppVersionUtils.saveAppVersionCode(String.valueOf(versionCode));
                // 缓存更新数据
                DataBaseApiBase.setInternalStorage("update_app_info_key", JSON.toJSONString(upgradeInfo));
                // 通知显示最新版本信息
                KeyedEventBus.post(new KeyedEventBus.Event("app_version"));
                Logger.debug(true, TAG, "onUpdateInfo, versionCode:", versionCode);
            } else {
                /*
                 * 检测不到升级时，删除已经下载的安装包及临时文件
                 */
                Logger.debug(true, TAG, "deleteFile");
                // The download client is obtained with the canonical plugin log path; if
                // canonicalizing fails, an empty path is used instead.
                File file = new File(AppEnvironment.getPluginLogPath());
                String downloaderFilePath;
                try {
                    downloaderFilePath = file.getCanonicalPath();
                } catch (IOException e) {
                    Logger.error(false, TAG, "IOException,invalid file path");
                    downloaderFilePath = "";
                }
                DownloadClient downloaderManager = DownloadClient.getInstance(
                        new DownloadConfig(downloaderFilePath, 10 * 1000, new DownloadDatabase()),
                        IotHostManager.getInstance().isCommercialCloud());
                DownloadConfig config = downloaderManager.config;
                String fileName = "SmartHome.apk";
                if (!TextUtils.isEmpty(fileName) && config != null) {
                    // Both the finished APK and its .temp partial file are resolved against the
                    // url of the client's own config, so each is deleted.
                    File apkFile = new File(config.url, fileName);
                    File tempFile = new File(config.url, fileName + ".temp");
                    DownloadClient.fileDeleter.deleteFile(apkFile);
                    DownloadClient.fileDeleter.deleteFile(tempFile);
                }
                // 清空升级信息
                DataBaseApiBase.setInternalStorage("update_app_info_key", "");
            }

            // This status goes out whether or not an update was found. Only its error code is set,
            // so content and progress carry DownloadEntity's defaults.
            DownloadEntity downloadEntity = new DownloadEntity();
            downloadEntity.setErrCode(1008);
            sendUpgradeStatus(downloadEntity);
            // Missing status or failcause extras read as -99 in the log.
            int status = safeIntent.getIntExtra("status", -99);
            int failcause = safeIntent.getIntExtra("failcause", -99);
            // 该字段表示是否需要退出App
            boolean isExit = safeIntent.getBooleanExtra("compulsoryUpdateCancel", false);
            Logger.debug(true, TAG, "onUpdateInfo status: ", status, ",failcause: ", failcause, ",isExit: ", isExit);
            // Only a compulsory update the user cancelled closes all activities and posts the
            // app_version_kill_process event.
            if (isExit) {
                ActivityStackManager.getInstance().clearStack();
                KeyedEventBus.post(new KeyedEventBus.Event("app_version_kill_process"));
            }
        }

        /**
         * 错误回调的方法
         *
         * @param rtnCode 错误码
         */
        @Override
        public void onUpdateStoreError(int rtnCode) {
            Logger.debug(true, TAG, "onUpdateStoreError responseCode: ", rtnCode);
        }

        /**
         * AppGallery 的安装回调 方法
         *
         * @param bundle 回调安装的数据
         */
        @Override
        public void onMarketInstallInfo(Intent bundle) {
            if (bundle != null) {
                SafeIntent safeIntent = new SafeIntent(bundle);
                // These install values are only logged, and -99 marks an extra that was absent.
                int downloadCode = safeIntent.getIntExtra("downloadStatus", -99);
                int installState = safeIntent.getIntExtra("installState", -99);
                int installType = safeIntent.getIntExtra("installType", -99);
                Logger.debug(false, TAG, "onMarketInstallInfo installState: ", installState, ",installType: ", installType,
                        ",downloadCode: ", downloadCode);
            }
        }

        /**
         * 应用市场错误回调
         *
         * @param responseCode 错误码
         */
        @Override
        public void onMarketStoreError(int responseCode) {
            Logger.debug(true, TAG, "onMarketStoreError responseCode: ", responseCode);
        }
    }
}
