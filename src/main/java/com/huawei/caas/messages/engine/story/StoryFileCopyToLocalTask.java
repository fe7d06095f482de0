/*
 * A background task, run with priority 2, that prepares a story image or video for sending. It
 * builds an output path in the app's "Story" module directory and runs a synchronous
 * CompressCenter task, blocking until the task finishes. When the thumbnail succeeds, it attaches
 * the thumbnail to the entity and points the entity's path at the compressed file. If compression
 * of the main file fails, it points the path at a plain copy of the original. The task changes the
 * StoryFileEntity it was given and reports the outcome through StoryFileCopyCallback, so the
 * callback must be set before the task runs; with no callback set, the outcome is not reported.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.engine.common.RunnableWithPriority;
import com.huawei.caas.messages.engine.common.medialab.CompressCenter;
import com.huawei.caas.messages.engine.common.medialab.CompressTask;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

public class StoryFileCopyToLocalTask extends RunnableWithPriority {
    public static final String STORY_PATH = "Story";

    public static final String TAG = "StoryFileCopyToLocalTask";

    public StoryFileEntity sendFile;

    public Context mContext;

    /**
     * Holds the output path without a suffix, set by startTask for the compressor. copyFile later
     * replaces it with a suffixed path that does not collide with an existing file.
     */
    public String mOutputFilePath;

    public StoryFileCopyCallback mCopyToLocalCallback;

    public StoryFileCopyToLocalTask(StoryFileEntity sendFile, Context context) {
        super(2);
        this.sendFile = sendFile;
        this.mContext = context;
    }

    /**
     * Fallback for a failed main-file compression. It copies the original to the output path with
     * the original suffix and makes the entity point at the copy. If the copy fails, the entity's
     * path stays unchanged and false is returned.
     */
    private boolean copyFile() {
        String inputFilePath = sendFile.getFilePath();
        String suffix = FileUtils.getFileSuffix(inputFilePath);
        mOutputFilePath = FileUtils.getUnduplicateFile(mOutputFilePath, suffix);
        String mStr = TAG;
        if (!FileUtils.copyFile(inputFilePath, mOutputFilePath)) {
            return false;
        }

        sendFile.setFilePath(mOutputFilePath);
        return true;
    }

    @Override
    public void processBlock() {
        if (mCopyToLocalCallback != null) {
            mCopyToLocalCallback.onCopyToLocalFail();
        }
    }

    @Override
    public void runInBackground() {
        Helpers.newBuilderOf("thread is ").append(Thread.currentThread().getId()).toString();
        // Exactly one callback method fires per run: success when startTask returns true, failure
        // otherwise.
        if (startTask()) {
            if (mCopyToLocalCallback != null) {
                mCopyToLocalCallback.onCopyToLocalSucess();
            }
        } else {
            processBlock();
        }
    }

    private String createCompressFilePath() {
        // If the module directory cannot be created, an empty string is returned, and startTask
        // treats that as failure.
        String outPutFilePathName = FileUtils.createModuleDirSafety(mContext, STORY_PATH);
        if (TextUtils.isEmpty(outPutFilePathName)) {
            return "";
        }

        String fileName = FileUtils.getFileNameNoSuffix(sendFile.getFilePath());
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The directory and the bare file name are joined with no separator added here, giving the
        // suffix-free base path that is handed to the compressor.
        return Helpers.concatStrings(outPutFilePathName, fileName);
    }

    /**
     * The compress task is removed from CompressCenter after its result is read, whether the
     * result is success or failure. A task id with no registered task counts as failure.
     */
    private boolean getResult(int taskId) {
        boolean result = false;
        CompressTask compressTask = CompressCenter.getCompressTask(taskId);
        if (compressTask == null) {
            return false;
        }

        result = getAndProcessTaskResult(compressTask);
        CompressCenter.removeCompressTask(taskId);
        return result;
    }

    private boolean getAndProcessTaskResult(CompressTask compressTask) {
        // Blocks this background thread until compression ends, which is why the task is created
        // with setIsSyncTask(true).
        compressTask.waitFinish();
        // The result queried with true decides whether a thumbnail exists; if it fails, the whole
        // task fails, even if the main file compressed.
        if (compressTask.getCompressResult(true) == 0) {
            StoryFileEntity thumbFile = new StoryFileEntity();
            thumbFile.setPublishId(sendFile.getPublishId());
            thumbFile.setFilePath(compressTask.getThumbFile());
            // The thumbnail gets type 1, the non-video type accepted by startTask, and reuses the
            // main file's publish id and AES key.
            thumbFile.setFileType(1);
            thumbFile.setAesKey(sendFile.getAesKey());
            sendFile.setThumbFile(thumbFile);

            // When the main file did not compress, the task copies the original instead, unless it
            // has been interrupted, in which case it fails without copying.
            if (compressTask.getCompressResult(false) != 0) {
                if (shouldBeInterrupt() || !copyFile()) {
                    return false;
                }
            } else {
                sendFile.setFilePath(compressTask.getCompressedFile());
            }

            return true;
        }

        return false;
    }

    /**
     * Send Sync Task
     *
     * @return is Task complete successfully
     */
    private boolean startTask() {
        int fileType = sendFile.getFileType();
        // Only types 1 and 2 are handled. Type 2 is sent as video and type 1 as non-video; any
        // other type fails immediately.
        if (fileType != 2 && fileType != 1) {
            return false;
        }

        mOutputFilePath = createCompressFilePath();
        if (TextUtils.isEmpty(mOutputFilePath)) {
            return false;
        }

        CompressCenter.CompressTaskParams taskParams = new CompressCenter.CompressTaskParams();
        taskParams.setIsVideo(fileType == 2)
                .setOriginalFilePath(sendFile.getFilePath()).setIsDisableCompress(sendFile.getDisableCompress())
                .setOutputPathNoSuffix(mOutputFilePath).setIsSyncTask(true)
                .setAutoStopCheck(() -> shouldBeInterrupt());

        int taskId = CompressCenter.createAndStartCompressTask(mContext, taskParams);
        // An invalid task id short-circuits to false without calling getResult, so no waiting or
        // cleanup takes place.
        return CompressCenter.isValidTaskId(taskId) && getResult(taskId);
    }

    public void setStoryFileCopyCallback(StoryFileCopyCallback callback) {
        mCopyToLocalCallback = callback;
    }

    /**
     * Copy video or image callback interface
     */
    public interface StoryFileCopyCallback {
        /**
         * Copy video or image success
         */
        void onCopyToLocalSucess();

        /**
         * Copy video or image fail
         */
        void onCopyToLocalFail();
    }
}
