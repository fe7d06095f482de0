/*
 * Gathers feedback log archives written by background zip tasks, packs them into one zip and hands
 * that zip to an upload job while broadcasting a simulated progress value. The constructor reads
 * the Bundle and records a time-based task id. It then posts the app-log, hrs-log and capture zip
 * tasks to TaskExecutor and builds the initial file list. run() polls with Thread.sleep for those
 * outputs, zips the gathered files into a temporary archive, renames it to the Feedback_ name and
 * calls submitUpload. handleMessage, reached through dispatchMessage, drives the progress refresh
 * loop, which submitUpload stops through progressLock and progressStopped.
 */
package app.logupload.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.common.util.StringCipher;
import app.feedback.database.FeedbackLogDatabase;
import log.upload.state.UploadTaskStatus;
import app.logupload.LogUploadConfig;
import app.feedback.files.FeedbackUploadHelper;
import app.feedback.files.LogUploadUtils;
import ui.thumbnail.executor.TaskExecutor;
import app.network.util.NetworkTypeUtil;

import com.huawei.smarthome.local.feedback.bean.FeedbackBaseInfo;
import com.huawei.smarthome.local.feedback.component.ProgressService;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.File;
import java.io.Serializable;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 问题反馈后台逻辑
 */
public class FeedbackSubmitTask implements

    Runnable {
    /**
     * Delay in milliseconds between progress refresh messages, passed to sendEmptyMessageDelayed.
     */
    private static final int REFRESH_TIME = 3000;
    /**
     * Exclusive bound of the random step added to progress on each refresh, so each step adds 0 to
     * 14.
     */
    private static final int PROGRESS_NO = 15;
    private static final int LOG_UPLOAD_SUCCESS = 1;
    private static final int SAVE_USER_FEEDBACK_SUCCESS = 2;
    /**
     * Message code of the self-rescheduling refresh; submitUpload removes pending ones to end the
     * loop.
     */
    private static final int MESSAGE_REFRESH_PROGRESS = 1001;
    public static final String TAG = "h";
    /**
     * Static monitor around FeedbackLogDatabase.insertLog, so inserts from all instances of this
     * class run one at a time.
     */
    public static final Object LOCK = new Object();
    /**
     * Parsed from the 13-digit MMddHHmmssSSS string built in the constructor; stays 0 if parsing
     * fails.
     */
    public long taskId;

    /**
     * Simulated percentage, grown only in handleMessage and clamped to 45.
     */
    public int progress;
    /**
     * Set true only when the Bundle carried a non-empty zipAppLogPath; when true, submitUpload
     * queues the real upload, otherwise it runs the cleanup branch.
     */
    public boolean skipUpload = false;
    public Context context;
    public Handler progressHandler;
    /**
     * Stays null when zipAppLogPath is missing; context then also stays null, so run() returns
     * before using it.
     */
    public FeedbackBaseInfo feedbackInfo = null;
    public String zipLogFileName;
    public String uploadZipFilePath;
    public String agreeUploadLog;
    public String devLogFilePath = null;
    public String diagnoseTag;
    public String issueSort;
    public String hrsLogPath;
    /**
     * Archive paths to pack; run() expects the first entry to end with FeedbackUILOG.zip.
     */
    public List<String> uploadFileList;
    /**
     * Guards progressStopped and each refresh step so that a refresh cannot reschedule itself
     * after submitUpload has stopped the loop.
     */
    private final Object progressLock = new Object();
    private boolean progressStopped = false;

    public FeedbackSubmitTask(Bundle bundle, Context context) {
        // Created before the null check, so progressHandler is set even when the constructor
        // returns early.
        progressHandler = new UiMessageHandler(FeedbackSubmitTask.this);
        // With a null bundle or context the task keeps context null, and run() later does nothing.
        if (bundle == null || context == null) {
            return;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault());
            taskId = Long.parseLong(df.format(new Date()));
            // Registers this task id with status 1 in UploadTaskStatus; skipped if the id could
            // not be parsed.
            UploadTaskStatus.setTaskStatus(String.valueOf(taskId), 1);
        } catch (NumberFormatException e) {
            Logger.error(true, TAG, "initTaskStatus NumberFormatException");
        }
        // Default empty list, replaced by the Bundle's devLogFileList when one is present.
        uploadFileList = new ArrayList<>(2);
        try {
            if (bundle.getStringArrayList("devLogFileList") != null) {
                uploadFileList = bundle.getStringArrayList("devLogFileList");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error(true, TAG, "get upload file list error.");
        }

        // Keeps uploadFileList non-null for the add() calls in the rest of the constructor and in
        // run().
        if (uploadFileList == null) {
            uploadFileList = new ArrayList<>(2);
        }
        String appLogFilePath = bundle.getString("zipAppLogPath");
        // Everything below, including the context assignment, depends on zipAppLogPath; without it
        // the task stays inert.
        if (!TextUtils.isEmpty(appLogFilePath)) {
            String baseDirPath = AppEnvironment.getAppLogPath();
            String hrsLogFileDirPath = baseDirPath + "hrslog" + File.separator;
            // The zip tasks run asynchronously; run() later polls for their output files instead
            // of waiting on the tasks themselves.
            TaskExecutor.instance.post(new AppLogZipTask(appLogFilePath, baseDirPath));
            hrsLogPath = bundle.getString("zipHrsLogPath");
            if (!TextUtils.isEmpty(hrsLogPath)) {
                TaskExecutor.instance.post(new HrsLogZipTask(hrsLogPath, hrsLogFileDirPath));
            }
            Serializable obj = bundle.getSerializable("attachFilePaths");
            String feedbackDataEntity = bundle.getString("feedbackData");
            String feedbackDataFileName = bundle.getString("logWritePath");
            String feedbackDataPath = bundle.getString("dataZipFilePath");
            diagnoseTag = bundle.getString("diagnoseTag");
            issueSort = bundle.getString("issueSort");
            // The capture task only starts when both an attachment File[] and the feedback data
            // string are present.
            if (obj instanceof File[] && feedbackDataEntity != null) {
                try {
                    File[] files = (File[]) obj;
                    // The feedback data arrives encrypted and is decrypted with StringCipher
                    // before JSON parsing; a parse failure skips both the capture task and its
                    // path.
                    JSONObject object = new JSONObject(StringCipher.decrypt(feedbackDataEntity));
                    // 启动线程生成日志压缩文件
                    TaskExecutor.instance.post(
                        new FeedbackCaptureTask(feedbackDataFileName, object, files, feedbackDataPath, diagnoseTag));
                    // 等待日志文件生成,重命名后送给文件上传工具上传
                    uploadFileList.add(feedbackDataPath);
                } catch (JSONException e) {
                    Logger.debug(true, TAG, new Object[] {"JSONException"});
                }
            }

            Serializable object = bundle.getSerializable("feedbackInfo");
            // Without a serialized FeedbackBaseInfo, a default one is built from
            // FeedbackParams(0).
            if (object instanceof FeedbackBaseInfo) {
                feedbackInfo = (FeedbackBaseInfo) object;
            } else {
                FeedbackBaseInfo.FeedbackParams builder = new FeedbackBaseInfo.FeedbackParams(0);
                feedbackInfo = new FeedbackBaseInfo(builder);
            }
            skipUpload = true;

            this.context = context;
            agreeUploadLog = bundle.getString("agreeUploadLog");
            zipLogFileName = bundle.getString("zipLogFileName");
            uploadZipFilePath = bundle.getString("uploadZipFile");
            devLogFilePath = bundle.getString("devLogFilePath");
        } else {
            Logger.error(true, "FeedbackSubmitTask", "zipAppLogPath is null");
        }
    }

    @Override
    public void run() {
        // A task whose constructor left context unset ends here with no broadcast and no upload.
        if (context == null) {
            return;
        }
        // Offline, nothing is zipped or uploaded; only a hint toast is posted through the handler.
        if (NetworkUtil2.isNetworkConnected(context.getApplicationContext())) {
            Logger.info(true, TAG, "Network connected,start upload file");

            if (context == null) {
                return;
            }
            Logger.info(true, TAG, "isLogcat: " + feedbackInfo.isLogcat());
            Intent intent = new Intent();
            // Broadcasts the isLogcat flag, restricted to receivers that hold the feedback
            // permission.
            intent.setAction("com.example.logupload.deviceLogcat");
            intent.putExtra("isLogcat", feedbackInfo.isLogcat());
            CommonUtils.sendPackageBroadcast(AppEnvironment.appContext, intent,
                "com.example.app.permission.feedback");
            AppEnvironment.startServiceByClassName(new Intent(context, ProgressService.class),
                    ProgressService.class.getName());
            // Starts the refresh loop; handleMessage reschedules it every REFRESH_TIME ms until
            // submitUpload sets progressStopped.
            progressHandler.sendEmptyMessage(
                MESSAGE_REFRESH_PROGRESS);
            Logger.info(true, TAG, "mFeedbackInfo.isLogcat() in feedbacksumbit ", feedbackInfo.isLogcat());
            // Only when logcat is requested are the app, hrs and device archives gathered;
            // otherwise only the list built in the constructor is packed.
            if (feedbackInfo.isLogcat()) {
                // 没有生成appLog就先睡眠
                if (!new File(uploadZipFilePath).exists()) {
                    Logger.warn(true, TAG, "app log not found, so try to find it");
                    for (int i = 0; i < 60; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Logger.error(false, TAG, "thread sleep error");
                        }
                        if (new File(uploadZipFilePath).exists()) {
                            uploadFileList.add(uploadZipFilePath);
                            break;
                        }
                    }
                } else {
                    uploadFileList.add(uploadZipFilePath);
                    Logger.info(true, TAG, "app log generated done!");
                }
                // 没有生成HrsLog就先睡眠
                if (TextUtils.isEmpty(hrsLogPath) || !new File(hrsLogPath).exists()) {
                    Logger.warn(true, TAG, "hrs log not found, so try to find it");
                    for (int i = 0; i < 60; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Logger.error(false, TAG, "thread sleep error");
                        }

                        if (TextUtils.isEmpty(hrsLogPath) || !new File(hrsLogPath).exists()) {
                            continue;
                        } else {
                            uploadFileList.add(hrsLogPath);
                            break;
                        }
                    }
                } else {
                    uploadFileList.add(hrsLogPath);
                    Logger.info(true, TAG, "hrs log generated done!");
                }
                if (TextUtils.isEmpty(devLogFilePath)) {
                    Logger.error(true, TAG, "collectDeviceLog filepath is null");
                } else {
                    Logger.info(true, TAG, "start to generated smartDev log");
                    // The device archive path is the log path plus .zip, e.g. /x/devlog becomes
                    // /x/devlog.zip.
                    String devLogZipFile = devLogFilePath + ".zip";
                    File zipFile = new File(devLogZipFile);
                    if (!zipFile.exists()) {
                        Logger.warn(true, TAG, "smartDev log not found, so try to find it");
                        for (int i = 0; i < 60; i++) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                Logger.error(true, TAG, "thread sleep error");
                            }

                            if (!zipFile.exists()) {
                                continue;
                            } else {
                                long len = zipFile.length();
                                // Only archives of at most 0x20000 bytes (131072, 128 KiB) are
                                // added; a larger one is skipped, but the wait still ends.
                                if (len <= 0x20000L) {
                                    uploadFileList.add(devLogZipFile);
                                }
                                break;
                            }
                        }
                    } else {
                        long len = zipFile.length();
                        Logger.info(true, TAG, "len = ", len);
                        if (len <= 0x20000L) {
                            uploadFileList.add(devLogZipFile);
                            Logger.info(true, TAG, "Dev log done!");
                        }

                    }
                }
            }
            Logger.debug(true, TAG, new Object[] {"uploadFileList size is ", uploadFileList.size()});
            String[] feedbackFiles = uploadFileList.toArray(new String[0]);
            // Both outputs sit in the directory of uploadZipFilePath: with zipLogFileName a.zip
            // the temp file is TempFeedback_a.zip and the final file is Feedback_a.zip.
            String zipFileDir = new File(uploadZipFilePath).getParentFile().getPath();
            String tmpZipFilePath = zipFileDir + File.separator + "TempFeedback_" + zipLogFileName;
            File resultZipFile = new File(zipFileDir + File.separator + "Feedback_" + zipLogFileName);
            int len = feedbackFiles.length;
            // With an empty list nothing is zipped, yet resultZipFile is still passed to
            // submitUpload.
            if (len > 0) {
                File[] waitUploadZipfile = new File[len];
                for (int i = 0; i < waitUploadZipfile.length; i++) {
                    waitUploadZipfile[i] = new File(feedbackFiles[i]);
                }
                // Waits up to 12 polls of 500 ms, about 6 seconds, for the first entry to exist
                // with the FeedbackUILOG.zip suffix; zipping proceeds afterwards either way.
                if (!waitUploadZipfile[0].exists() || !waitUploadZipfile[0].getName().endsWith(
                    "FeedbackUILOG.zip")) {
                    Logger.warn(true, TAG, "UI log not found, so try to find it");
                    for (int i = 0; i < 12; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Logger.error(true, TAG, "thread sleep error");
                        }
                        if (!waitUploadZipfile[0].exists() || !waitUploadZipfile[0].getName().endsWith(
                            "FeedbackUILOG.zip")) {
                            continue;
                        }
                        break;
                    }
                } else {
                    Logger.info(true, TAG, "FeedbackUILOG.zip generated succeed ");

                }
                File tmpZipFile = new File(tmpZipFilePath);
                boolean isZipOk = false;
                // Two zip attempts at most; if both fail, isZipOk stays false and the inputs are
                // kept.
                for (int i = 0; i < 2; i++) {
                    if (LogUploadUtils.zipFiles(waitUploadZipfile, tmpZipFile)) {
                        Logger.info(true, TAG, "waitUploadZipfile zip good.");
                        isZipOk = true;
                        break;
                    } else {
                        Logger.warn(true, TAG, "zip failed!");
                    }
                }
                // The inputs are deleted only when zipping succeeded.
                if (isZipOk) {
                    for (File file : waitUploadZipfile) {
                        deleteFileQuietly(file);
                    }
                }
                // After a successful rename the temp path no longer exists, so the delete below
                // only removes it when the rename failed.
                if (tmpZipFile.exists()) {
                    // 文件重命名
                    boolean isRenameOk = tmpZipFile.renameTo(resultZipFile);
                    Logger.info(true, TAG, "resultZipFile exists , now do the encrypt operation isRenameOk=",
                        isRenameOk);
                    if (resultZipFile.exists()) {
                        Logger.error(true, TAG, "uploadFilePath exists ");
                    }
                    deleteFileQuietly(tmpZipFile); // 删除临时文件
                }

            }
            // 上传操作
            submitUpload(resultZipFile);
        } else {
            Logger.warn(true, TAG, "No Network ,upload file end");
            // Offline case: the user gets a toast, and no progress loop or upload is started.
            progressHandler.post(new NetworkHintToast(this));
        }
    }

    /**
     * Stops the progress loop first, under progressLock, so a refresh step that is running
     * finishes before the flag is set and any later one sees it and stops.
     */
    public final void submitUpload(File file) {
        synchronized (progressLock) {
            progressStopped = true;
            if (progressHandler.hasMessages(MESSAGE_REFRESH_PROGRESS)) {
                Logger.info(true, TAG, "remove MESSAGE_REFRESH_PROGRESS");
                progressHandler.removeMessages(MESSAGE_REFRESH_PROGRESS);
            }
        }
        if (skipUpload) {
            Logger.info(true, TAG, "start upload file");
            LogUploadInfo info;
            // A null info ends the task at once: the final broadcast uses status "2" and value
            // "45", the same cap the refresh loop uses, and finishUpload gets null.
            info = LogUploadInfo.getLogUploadInfo(file);

            if (info == null) {
                LogUploadUtils.sendProgressBroadcast(taskId,
                    diagnoseTag, issueSort, "2", "45");
                FeedbackUploadHelper.finishUpload(taskId, null);
                return;
            }
            info.setId(taskId);
            info.setFeedbackUpload(true);
            info.setFeedbackPackageName(context.getPackageName());
            // The database row id, as a string, becomes the info's task id, separate from
            // setId(taskId) above.
            synchronized (LOCK) {
                String id = String.valueOf(FeedbackLogDatabase.insertLog(info));
                info.setTaskId(id);
            }
            int networkType = NetworkTypeUtil.getNetworkType(context);
            // A network type of 0 ends the task the same way as a null info, using the id set on
            // info.
            if (networkType == 0) {

                LogUploadUtils.sendProgressBroadcast(info.getId(),
                    diagnoseTag, issueSort, "2", "45");
                FeedbackUploadHelper.finishUpload(info.getId(), null);
                return;
            }
            info.setFlags(networkType);
            info.setDiagnoseTag(diagnoseTag);
            info.setIssueSort(issueSort);
            // The actual transfer runs later on TaskExecutor through LogUploadRunnable, so this
            // method returns without waiting for it.
            LogUploadRunnable imageUploadRunnable = new LogUploadRunnable(this, info);
            TaskExecutor.instance.post(imageUploadRunnable);
        } else {
            // Without the upload flag, the final broadcast is sent and the packaged zip may be
            // deleted instead.
            LogUploadUtils.sendProgressBroadcast(taskId,
                diagnoseTag, issueSort, "2", "45");
            // Since && binds tighter than ||, the delete runs when agreeUploadLog equals "0" or
            // debug mode is on, and then only if getPackaged() is 1.
            if (!TextUtils.isEmpty(agreeUploadLog) && agreeUploadLog.equals("0") || LogUploadConfig.isDebug()) {
                if (feedbackInfo.getPackaged() == 1) {
                    File file1 = new File(feedbackInfo.getZipFilePath());
                    if (!TextUtils.isEmpty(file1.toString())) {
                        if (file1.exists() && file1.delete()) {
                            Logger.info(true, TAG, "package file delete sccess!");
                        } else {
                            Logger.warn(true, TAG, "file not exist or error! file delete fail!");
                        }
                    } else {
                        Logger.warn(true, TAG, "file path is empty or null");
                    }
                }
            } else {
                Logger.error(true, TAG, "deleteFileByUpload failed");
            }
        }
    }

    /**
     * 删除文件
     * 该方法会删除文件或目录，如果文件或目录存在，那么最好检查文件或目录是否删除成功。尽量多尝试几次，采用多次尝试的方式如果仍然没能删除文件或目录，则删除失败。
     *
     * @param file 需要删除的文件
     */
    public final void deleteFileQuietly(File file) {
        // Null is ignored; at most two delete attempts, and the outcome is not reported to the
        // caller.
        if (file == null) {
            return;
        }
        // 最多尝试删除2次
        for (int i = 0; i < 2; i++) {
            if (file.delete()) {
                break;
            }
        }
    }

    /**
     * Messages with codes SAVE_USER_FEEDBACK_SUCCESS, LOG_UPLOAD_SUCCESS and 3 are only answered
     * with a toast or a log line; MESSAGE_REFRESH_PROGRESS advances the simulated progress.
     */
    public final void handleMessage(Handler uiHandler, Message msg) {
        switch (msg.what) {
            case SAVE_USER_FEEDBACK_SUCCESS:
                uiHandler.post(new NetworkHintToast(this));
                break;
            case LOG_UPLOAD_SUCCESS:
                Logger.info(true, TAG, "send feedback message success");
                break;
            case 3:
                Logger.error(false, TAG, "A maximum of 500 feedback records " +
                    "can be saved. Please delete some records first.");
                break;
            case MESSAGE_REFRESH_PROGRESS:
                // Refresh the progress every 3 seconds.
                synchronized (progressLock) {
                    // A refresh that arrives after submitUpload has run is dropped and not
                    // rescheduled.
                    if (progressStopped) {
                        break;
                    }
                    SecureRandom secureRandom = new SecureRandom();
                    // E.g. progress 40 plus a draw of 9 gives 49, clamped to 45; once at 45 the
                    // value stays there, but broadcasts with status "1" continue every 3 seconds.
                    progress = secureRandom.nextInt(PROGRESS_NO) + progress;
                    if (progress > 45) {
                        progress = 45;
                    }
                    LogUploadUtils.sendProgressBroadcast(taskId,
                        diagnoseTag, issueSort, "1", String.valueOf(progress));
                    // Rescheduled inside the lock, so a message removed by submitUpload cannot be
                    // queued again afterwards.
                    progressHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_PROGRESS, REFRESH_TIME);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static accessors that let other classes read a task's context and id and route handler
     * messages to handleMessage.
     */
    public static Context getContext(FeedbackSubmitTask task) {
        return task.context;
    }

    public static long getTaskId(FeedbackSubmitTask task) {
        return task.taskId;
    }

    public static void dispatchMessage(FeedbackSubmitTask task, Handler uiHandler, Message msg) {
        task.handleMessage(uiHandler, msg);
    }
}
