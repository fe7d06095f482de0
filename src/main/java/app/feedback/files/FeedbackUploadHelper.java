package app.feedback.files;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.smarthome.logupload.LogUploadInfo;

import app.locale.CountryUtils;
import app.feedback.database.FeedbackLogDatabase;
import app.log2.Logger;
import b.d.u.n.strategy.DefaultUploadStrategy;
import log.upload.state.AppContext;
import log.upload.state.UploadTaskStatus;

import java.io.File;

public class FeedbackUploadHelper {

    public static final String TAG = "a";

    /**
     * clear the split files next to the given log file
     *
     * @param filePath log file whose parent holds the split directory
     */
    public static void clearSplitFiles(File filePath) {
        if (filePath == null) {
            return;
        }
        // The "encryptsplit" directory takes priority. The "split" directory is used only when
        // "encryptsplit" does not exist, so each call clears only one of the two.
        File encryptSplitDir = new File(filePath.getParent() + File.separator + "encryptsplit");
        if (!encryptSplitDir.exists()) {
            encryptSplitDir = new File(filePath.getParent() + File.separator + "split");
        }
        deleteRecursively(encryptSplitDir);
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            if (file.delete()) {
                Logger.info(true, TAG, new Object[]{"delete success"});
            } else {
                Logger.info(true, TAG, new Object[]{"delete fail"});
            }
        } else {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and then there is nothing to walk.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f != null) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        }
    }

    /**
     * Removes the finished upload task and, when no upload is left, clears the split files
     * and notifies the main handler.
     *
     * @param tag id of the finished upload task
     * @param filePath uploaded log file
     */
    public static void finishUpload(long tag, File filePath) {
        // The task must be removed before the check below, or this upload would still count as
        // running and the cleanup would never happen.
        UploadTaskStatus.removeTaskStatus(String.valueOf(tag));
        // Only the last upload to finish clears the split files and posts message 0 to the
        // stop-service handler on the main looper.
        if (!UploadTaskStatus.hasUploadingTask()) {
            // delete the split files
            if(filePath !=null) {
                clearSplitFiles(filePath);
            }
            Handler mMainHandler = new UploadTaskStatus.StopServiceHandler(Looper.getMainLooper());
            mMainHandler.sendMessage(mMainHandler.obtainMessage(0));
        }
    }

    /**
     * upload feedback log
     *
     * @param logUploadInfo upload log info
     * @param startTime id of the upload task, passed on to finishUpload
     */
    public static void uploadFeedback(LogUploadInfo logUploadInfo, Long startTime) {
        if (logUploadInfo == null) {
            return;
        }
        if (CountryUtils.isNotChina()) {
            Logger.warn(true, TAG, "oversea not support prepare for upload.");
            return;
        }

        int uploadStatus = DefaultUploadStrategy.INSTANCE.createUploadChain(logUploadInfo).upload(logUploadInfo);

        File filePath = new File(logUploadInfo.getFilePath());

        final Application application = AppContext.instance.application;

        // Status 0 means success. Only then are the log file and its database record deleted, so a
        // failed upload keeps both.
        if (uploadStatus == 0) {
            deleteRecursively(filePath);
            FeedbackLogDatabase.deleteLog(logUploadInfo);
            // Progress broadcasts are sent only for feedback uploads, and only when the
            // application context has been set.
            if (logUploadInfo.isFeedbackUpload() && application != null) {
                LogUploadUtils.sendProgressBroadcast(logUploadInfo.getId(), logUploadInfo.getDiagnoseTag(),
                        logUploadInfo.getIssueSort(), "3", "100");
            }
            Logger.info(true, TAG, new Object[]{"feedback upload success"});
        } else {
            if (logUploadInfo.isFeedbackUpload() && application != null) {
                LogUploadUtils.sendProgressBroadcast(logUploadInfo.getId(), logUploadInfo.getDiagnoseTag(),
                        logUploadInfo.getIssueSort(), "2", "45");
            }
            Logger.info(true, TAG, new Object[]{"feedback upload failed"});
        }
        // This runs for both outcomes. startTime is unboxed here, so a null value throws
        // NullPointerException.
        finishUpload(startTime, filePath);
    }
}
