/*
 * Handles two intent actions sent to this service. An upload request hands its extras to a
 * FeedbackSubmitTask on TaskExecutor. A resume request posts a LogUploadStopTask when the network
 * is up and storage write permission is held; otherwise it clears TaskStatusStore.statusMap and
 * queues message 0 on an UploadTaskStatus.StopServiceHandler bound to the main looper.
 * processUploadTasks walks the log records in FeedbackLogDatabase, deletes expired ones and ones
 * whose file is gone, and starts the upload of the rest. onCreate publishes the application
 * context before any command is handled, and binding is not supported.
 */
package com.huawei.smarthome.local.logupload;

import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.Logger;
import app.feedback.FeedbackLauncher;
import app.feedback.database.FeedbackLogDatabase;
import app.logupload2.LogUploadManager;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import app.feedback.files.FeedbackUploadHelper;
import ui.thumbnail.executor.TaskExecutor;
import app.logupload.task.FeedbackSubmitTask;
import log.upload.LogUploadStopTask;
import log.upload.state.AppContext;
import log.upload.state.TaskStatusStore;
import log.upload.state.UploadTaskStatus;

import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.File;
import java.util.List;

/**
 * LogUploadService
 * log upload service
 */
public class LogUploadService extends Service {
    public static final String TAG = LogUploadService.class.getSimpleName();

    public static final Object LOCK = new Object();

    @Override
    public void onCreate() {
        Logger.info(true, TAG, "onCreate() enter");
        super.onCreate();
        // The RESUME_UPLOAD branch of onStartCommand reads AppContext.instance.application, so it
        // must be set here; onCreate always runs before onStartCommand.
        AppContext.instance.setApplication(getApplication());
        // Keeps any context already set on FeedbackLauncher and only fills it in when it is still
        // empty.
        if (FeedbackLauncher.appContext == null) {
            FeedbackLauncher.appContext = getApplicationContext();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(true, TAG, "onStartCommand()");
        // A null intent is ignored. Every path returns START_NOT_STICKY, so the system does not
        // recreate this service after killing it unless new start intents are pending.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        LogUploadManager manager = LogUploadManager.getInstance();
        // These ids are written to the shared LogUploadManager singleton on every command, before
        // any task for this command is posted.
        manager.appId = 5001;
        manager.channelId = 900007;
        String action = intent.getAction();
        if ("com.huawei.lcagent.UPLOAD_REQUEST".equals(action)) {
            SafeIntent safeIntent = new SafeIntent(intent);
            Bundle extras = safeIntent.getExtras();
            // An upload request without extras is dropped here, so FeedbackSubmitTask is only
            // built with a non-null Bundle.
            if (extras == null) {
                return Service.START_NOT_STICKY;
            }
            TaskExecutor.instance.post(new FeedbackSubmitTask(extras, this));
        } else if ("com.huawei.lcagent.RESUME_UPLOAD".equals(action)) {
            ContextWrapper context = AppContext.instance.application;
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this);
            // Below API 23 the permission is granted at install, so it counts as held there.
            boolean isHasWritePermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isHasWritePermission = UploadTaskStatus.hasPermission(context.getPackageManager(),
                        "android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
            }

            // Network is checked before permission, so with neither present the kill-process
            // branch runs. Both failure branches then clear every task status and queue message 0
            // on a stop handler.
            if (!isNetworkAvailable) {
                Logger.debug(true, TAG, "Start to kill process!");
                TaskStatusStore.statusMap.clear();
                // sendMessage only queues the message, so the handler runs it on the main thread
                // after this onStartCommand call has returned.
                Handler stopServiceHandler = new UploadTaskStatus.StopServiceHandler(Looper.getMainLooper());
                stopServiceHandler.sendMessage(stopServiceHandler.obtainMessage(0));
            } else if (!isHasWritePermission) {
                Logger.debug(true, TAG, "ACTION_RESUME_UPLOAD_INTENT no permission");
                TaskStatusStore.statusMap.clear();
                Handler stopServiceHandler = new UploadTaskStatus.StopServiceHandler(Looper.getMainLooper());
                stopServiceHandler.sendMessage(stopServiceHandler.obtainMessage(0));
            } else {
                TaskExecutor.instance.post(new LogUploadStopTask(this));
            }
        } else {
            Logger.debug(true, TAG, "action: ", action);
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(true, TAG, "onBind()");
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(true, TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.debug(true, TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Runs on the calling thread and expects queryAllLogs to return a list, not null. Each record
     * is handled on its own, so a skipped record does not stop the ones after it.
     */
    public final void processUploadTasks() {
        List<LogUploadInfo> logUploadInfoList = FeedbackLogDatabase.queryAllLogs();
        int resultSize = logUploadInfoList.size();
        if (resultSize > 0) {
            Logger.debug(true, TAG, "size limit ", resultSize);
            for (LogUploadInfo logUploadInfo : logUploadInfoList) {
                // Records with a null or empty file path are skipped but stay in the database.
                if (logUploadInfo == null || TextUtils.isEmpty(logUploadInfo.getFilePath())) {
                    continue;
                }
                long starttime = logUploadInfo.getStartTime();
                Logger.debug(true, TAG, "start time = ", starttime);
                long lcagentTime = System.currentTimeMillis();
                Logger.debug(true, TAG, "current time millis = ", lcagentTime);

                File logFile = new File(logUploadInfo.getFilePath());
                // Times are in milliseconds and 259200000 is 3 × 24 × 3600 × 1000. A record
                // started four days ago gives a difference of 345600000, which reaches the limit,
                // so its files and row are removed. A start time in the future gives a negative
                // difference and never expires here.
                long diffTime = lcagentTime - starttime;
                // tasks older than three days are dropped
                if (diffTime >= 259200000L) {
                    Logger.debug(true, TAG, "Begin to delete the task");
                    // Removes the log file or directory and its split pieces first, then the
                    // database row.
                    FeedbackUploadHelper.deleteRecursively(logFile);
                    FeedbackUploadHelper.clearSplitFiles(logFile);
                    FeedbackLogDatabase.deleteLog(logUploadInfo);
                    continue;
                }

                // A recent record whose file has vanished loses only its row, since there is
                // nothing left to delete or upload.
                if (!logFile.exists()) {
                    FeedbackLogDatabase.deleteLog(logUploadInfo);
                    continue;
                }

                // If the file cannot be read into a LogUploadInfo, the record stays in the
                // database and is seen again on the next pass.
                LogUploadInfo info = LogUploadInfo.getLogUploadInfo(logFile);
                if (info == null) {
                    continue;
                }

                // Status 1 is stored under the record id as a string before the upload starts, so
                // the status map already holds the task when uploadFeedback runs.
                UploadTaskStatus.setTaskStatus(String.valueOf(logUploadInfo.getId()), 1);
                FeedbackUploadHelper.uploadFeedback(info, logUploadInfo.getId());
            }
        }
    }
}
