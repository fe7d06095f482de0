/*
 * Tracks upload task states in TaskStatusStore.statusMap, keyed by task id, and decides when the
 * log upload service may stop. setTaskStatus and removeTaskStatus change entries. hasUploadingTask
 * reads every log record from the database and reports true when any record's id maps to status 1.
 * StopServiceHandler runs that check on message 0, then clears the map and stops LogUploadService
 * through the Application in AppContext.
 */
package log.upload.state;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.feedback.database.FeedbackLogDatabase;

import com.huawei.smarthome.local.logupload.LogUploadService;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.util.List;

/**
 * Task Status Util Class
 */
public final class UploadTaskStatus {
    /**
     * TAG
     */
    public static final String TAG = "c";

    /**
     * Only serializes the database query in hasUploadingTask against other code that synchronizes
     * on this object.
     */
    public static final Object lock = new Object();

    /**
     * 停止Service
     */
    public static class StopServiceHandler extends Handler {

        /**
         * 构造函数
         *
         * @param looper 传入Looper
         */
        public StopServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 acts. While any task is still marked 1, the message is ignored
            // and the service keeps running.
            if (msg.what == 0 && !UploadTaskStatus.hasUploadingTask()) {
                TaskStatusStore.statusMap.clear();
                // AppContext.setApplication must have been called before this message is handled.
                Application application = AppContext.instance.application;
                application.stopService(new Intent(application, LogUploadService.class));
            }
        }
    }

    /**
     * 移除上传的唯一ID和状态
     *
     * @param keyId 需要移除上传的唯一ID
     */
    public static void removeTaskStatus(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            Logger.error(true, TAG, "set task status id : keyId is null");
            return;
        }
        // Only a masked form of the id is written to the log.
        Logger.info(true, TAG, new Object[]{
            "remove task status id : ", AppUtils.maskMiddle(String.valueOf(keyId))
        });
        TaskStatusStore.statusMap.remove(keyId);
    }

    /**
     * 设置上传的唯一ID和状态
     *
     * @param keyId 需要设置上传的唯一ID
     * @param status 需要设置上传的状态
     */
    public static void setTaskStatus(String keyId, int status) {
        if (TextUtils.isEmpty(keyId)) {
            Logger.error(true, TAG, "set task status id : keyId is null");
            return;
        }
        Logger.info(true, TAG, new Object[]{
            "set task status id : ", AppUtils.maskMiddle(String.valueOf(keyId))
        });
        // put replaces any earlier status stored for the same id.
        TaskStatusStore.statusMap.put(keyId, status);
    }

    /**
     * 是否还有未完成的上传任务
     *
     * @return boolean
     */
    public static boolean hasUploadingTask() {
        List<LogUploadInfo> list;
        synchronized (lock) {
            list = FeedbackLogDatabase.queryAllLogs();
        }
        Logger.info(true, TAG, new Object[]{
            "UploadInfo size ", list.size()
        });
        if (list.size() > 0) {
            for (LogUploadInfo uploadInfo : list) {
                if (uploadInfo == null) {
                    continue;
                }
                String uploadId = uploadInfo.getTaskId();
                Integer storedStatus = TaskStatusStore.statusMap.get(uploadId);
                // An id missing from the map counts as 0, so records with no stored status never
                // keep the service alive. For example, records a and b with statuses {a:2, b:1}
                // return true at b.
                int status = storedStatus != null ? storedStatus : 0;
                if (status == 1) {
                    Logger.info(false, TAG, new Object[]{"file uploading"});
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查权限
     *
     * @param context context
     * @param permission permission
     * @param packageName packageName
     * @return boolean
     */
    public static boolean hasPermission(PackageManager context, String permission,
                                        String packageName) {
        // The first parameter is a PackageManager despite its name; null gives false rather than
        // throwing.
        if (context == null) {
            return false;
        }
        return context.checkPermission(permission, packageName)
                == PackageManager.PERMISSION_GRANTED;
    }
}
