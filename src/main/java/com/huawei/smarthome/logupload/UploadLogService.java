/*
 * Runs a log upload as a started service. onStartCommand checks the manager's upload switch, takes
 * a file lock named after this class, and submits an UploadLogTask holding this service to the
 * shared thread pool. When the upload ends, notifyUploadFinished or finishUpload tells
 * LogUploadManager and stops the service. onDestroy then posts "log_upload_end" and releases the
 * lock.
 */
package com.huawei.smarthome.logupload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.home.app.mode.AppModeUtils;
import app.log2.Logger;
import app.common.util.FileLocker;
import app.core.util.ThreadPoolManager;
import app.bus.KeyedEventBus;
import app.logupload2.LogUploadManager;
import app.logupload2.UploadLogTask;

/** 上传日志的服务 */
public class UploadLogService extends Service {
    public static final String TAG = "UploadLogService";

    public FileLocker processLock;

    public static void notifyUploadFinished(UploadLogService service) {
        service.finishUpload();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo(true, TAG, "UploadLogService onCreate");
        // In restricted app mode the service asks to stop as soon as it is created.
        if (AppModeUtils.isRestrictedMode()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(false, TAG, "onDestroy");
        KeyedEventBus.post(new KeyedEventBus.Event("log_upload_end"));
        FileLocker lock = this.processLock;
        if (lock != null) {
            lock.unlockFile();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!LogUploadManager.getInstance().uploadEnabled) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (processLock == null) {
            processLock = new FileLocker(UploadLogService.class.getName());
        }
        // If the lock cannot be taken, this start gives up and stops the service; the unlock call
        // runs only on this failed path.
        if (!processLock.lockFile()) {
            processLock.unlockFile();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent == null) {
            // A null intent runs no task, so the service stops here. The lock is
            // released in onDestroy.
            stopSelf();
            return START_NOT_STICKY;
        }
        ThreadPoolManager.getInstance().execute(new UploadLogTask(this));
        // START_STICKY lets the system restart the service after it is killed, delivering a null
        // intent, which the check above turns into a stop.
        return START_STICKY;
    }

    public final void finishUpload() {
        LogUploadManager.getInstance().onUploadFinished();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
