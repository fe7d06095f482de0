/*
 * Decides whether to start the background log upload service and starts it. getInstance hands out
 * one shared manager, whose appId the upload handlers put into their URLs. uploadLog runs a chain
 * of checks that can each return false: the enable flag, the collection setting, the service's
 * file lock, a daily limit of five successful uploads, and the network type with a monthly wifi
 * cap. Counters kept through DataBaseApi are reset when the stored date moves to a new month or
 * day.
 */
package app.logupload2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import app.log.util.LogUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.FileLocker;
import app.log2.LogCollectionSettings;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.UploadLogService;

import java.io.File;

/**
 * 上传日志任务管理类
 *
 */
public class LogUploadManager {
    public static final String TAG = "e";

    /**
     * Guards creation in getInstance. Because instance is volatile, the unlocked first read sees a
     * fully constructed object.
     */
    public static final Object lock = new Object();

    public static volatile LogUploadManager instance = null;

    public int appId;

    public int channelId;

    public boolean uploadEnabled = true;

    /**
     * 获取单例对象
     *
     * @return {@link LogUploadManager}
     */
    public static LogUploadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LogUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * On a start where the retry flag is unset, this only sets the flag and uploads nothing. Only
     * later starts reach uploadLog().
     */
    public void onAppStart() {
        if (!DataBaseApi.getNeedUploadRetry()) {
            Logger.info(true, TAG, new Object[]{"is first access app, no log, so return"});
            DataBaseApi.setNeedUploadRetry(true);
            return;
        }

        uploadLog();
    }

    /**
     * 启动upload daemon服务
     */
    public boolean uploadLog() {
        if (!uploadEnabled) {
            return false;
        }

        String collectionStatus = LogCollectionSettings.getCollectionStatus();
        Logger.info(true, TAG, new Object[]{"startUploadService() value=", collectionStatus});
        // Only the exact string "false" disables uploads; an empty or any other value lets the
        // checks continue.
        if (TextUtils.equals(collectionStatus, "false")) {
            return false;
        }

        // If the lock cannot be taken, the running upload service is assumed to hold it and no
        // second start is made. A lock that was taken is released at once, because it only serves
        // as a probe.
        FileLocker fLock = new FileLocker(uploadServiceName);
        boolean isServiceAlive = !fLock.lockFile();
        fLock.unlockFile();

        Logger.info(true, TAG, new Object[]{"uploadLog() isServiceAlive = ", isServiceAlive});
        if (isServiceAlive) {
            return false;
        }

        String mLastUploadTime = DataBaseApiBase.getInternalStorage("log_upload_exc_time");
        String currentTime = LogUtils.formatTimestamp("yyyyMMdd");

        String oldMonthTime = "";
        // The first six characters of a yyyyMMdd stamp are the year and month, so months are
        // compared by that prefix. A missing stored stamp gives an empty prefix, so a normal
        // current stamp counts as a new month.
        if (!TextUtils.isEmpty(mLastUploadTime) && mLastUploadTime.length() >= 6) {
            oldMonthTime = mLastUploadTime.substring(0, 6);
        }

        String currentMonthTime = "";
        if (!TextUtils.isEmpty(currentTime) && currentTime.length() >= 6) {
            currentMonthTime = currentTime.substring(0, 6);
        }
        boolean initByNewMonth = false;
        Logger.info(true, TAG, new Object[]{" initByNewMonth oldMonthTime = ", oldMonthTime, " currentMonthTime = ", currentMonthTime});
        // 修正时间精度 YYYYMMdd，本月这个时候则需要初始化使用流量记录，本月上传次数统计使用记录
        if (!TextUtils.equals(oldMonthTime, currentMonthTime)) {
            // A new month stores today's stamp and clears both the wifi data used and the success
            // count. The day check below is skipped in that case.
            DataBaseApiBase.setInternalStorage("log_upload_exc_time", currentTime);
            DataBaseApi.setUsedDataWifi(0);
            DataBaseApi.setUploadSuccessTimes(0);
            DataBaseApi.setNeedUploadRetry(false);
            initByNewMonth = true;
        } else {
            Logger.info(true, TAG, new Object[]{"the month is current month"});
        }
        if (!initByNewMonth) {
            // Within the same month the whole stamp is compared, so a new day clears only the
            // success count and keeps the monthly wifi usage.
            String lastDate = DataBaseApiBase.getInternalStorage("log_upload_exc_time");
            currentTime = LogUtils.formatTimestamp("yyyyMMdd");

            // 日期变化时重置当天的上传次数
            if (!TextUtils.equals(lastDate, currentTime)) {
                DataBaseApiBase.setInternalStorage("log_upload_exc_time", currentTime);
                DataBaseApi.setUploadSuccessTimes(0);
                DataBaseApi.setNeedUploadRetry(false);
            } else {
                Logger.info(true, TAG, new Object[]{"The time is Today"});
            }
        }
        int logUploadTimes = DataBaseApi.getUploadSuccessTimes();
        // 每天最多成功上传五次，isDebugBuild()为真时不受此限制
        if (logUploadTimes >= 5 && !LogUtils.isDebugBuild()) {
            Logger.info(true, TAG, new Object[]{"uploadLog() log.zip has been successed upload five times today"});
            return false;
        }

        Logger.info(true, TAG, new Object[]{"uploadLog() upload log begin!"});
        Logger.info(true, TAG, new Object[]{"uploadCommand()"});

        // 置位上传失败重传标志
        DataBaseApi.setNeedUploadRetry(true);
        String filePath = LogUtils.getCrashFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            LogUtils.deleteZipFiles(new File(filePath));
        }

        int networkType = -1;
        // 获取网络类型，wifi下每月上传流量上限20M
        Object systemService = LogUtils.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager cm = (ConnectivityManager) systemService;
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    // Wifi is tested first, so a network that reports both transports counts as
                    // wifi. No active network or no capabilities leaves -1.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = 1;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = 2;
                    }
                }
            }
        }
        Logger.info(true, TAG, new Object[]{"current networkType is :", networkType});
        switch (networkType) {
            case -1:
            // A cellular network is refused in the same way as no network.
            case 2:
                Logger.info(true, TAG, new Object[]{"current networkType is no network, so return;"});
                return false;
            case 1:
                long wifiUploadTimeAlready = DataBaseApi.getUsedDataWifi();
                boolean isLimitReached = false;
                // 20971520 is 20 × 1024 × 1024, the 20M monthly wifi cap named above. Reaching the
                // cap exactly already blocks the upload.
                if (wifiUploadTimeAlready >= 20971520L) {
                    isLimitReached = true;
                }
                if (isLimitReached) {
                    Logger.info(true, TAG, new Object[]{"the wifi data is reached the limit for current month"});
                    return false;
                }
                // The service is started only when CountryUtils.isNotChina() is false, but true is
                // returned in both cases.
                if (!CountryUtils.isNotChina()) {
                    Intent uploadIntent = new Intent();
                    AppEnvironment.startServiceByClassName(uploadIntent, LogUploadManager.uploadServiceName);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The service class name is also the file lock name probed in uploadLog and the class started
     * through AppEnvironment.
     */
    public static final String uploadServiceName = UploadLogService.class.getName();

    /**
     * Called by UploadLogService when its upload run has ended, before the service stops.
     */
    public void onUploadFinished() {
        Logger.info(true, TAG, new Object[]{"upload service finished"});
    }
}
