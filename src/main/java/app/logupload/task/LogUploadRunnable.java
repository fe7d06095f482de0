/*
 * A runnable that uploads the feedback described by a LogUploadInfo through FeedbackUploadHelper.
 * It tags the upload with the owner's task id, which is read when run() executes, not when the
 * runnable is built.
 */
package app.logupload.task;

import app.feedback.files.FeedbackUploadHelper;

import com.huawei.smarthome.logupload.LogUploadInfo;

/**
 * LogUploadRunnable class.
 */

public class LogUploadRunnable implements Runnable {
    public final LogUploadInfo info;

    public final FeedbackSubmitTask owner;

    public LogUploadRunnable(FeedbackSubmitTask owner,  LogUploadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        FeedbackUploadHelper.uploadFeedback(
            info, FeedbackSubmitTask.getTaskId(owner));
    }
}
