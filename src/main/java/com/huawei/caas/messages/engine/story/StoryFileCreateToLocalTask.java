/*
 * Writes a story's in-memory share bytes to a local file on a background thread and reports the
 * outcome through an optional callback. runInBackground calls createFile, which detects a suffix
 * from the bytes, builds a timestamped name, resolves a destination directory and writes the file.
 * On success the entity's bytes are cleared and its file path is set; any failed step reports
 * through processBlock to the fail callback. The callback field is read only when the result is
 * reported, so a callback set after that point receives nothing.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.engine.common.RunnableWithPriority;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;
import java.io.IOException;

public class StoryFileCreateToLocalTask extends RunnableWithPriority {
    public static final String TAG = StoryFileCreateToLocalTask.class.getSimpleName();

    public StoryFileEntity mSendFile;

    public Context mContext;

    public StoryFileCreateCallback mCreateToLocalCallback;

    public StoryFileCreateToLocalTask(StoryFileEntity sendFile, Context context) {
        super(2);

        mSendFile = sendFile;
        mContext = context;
    }

    /**
     * Callback used in createStoryFileToLocal
     *
     */
    public interface StoryFileCreateCallback {
        /**
         * createToLocal success
         *
         */
        void onCreateToLocalSucess();

        /**
         * createToLocal fail
         *
         */
        void onCreateToLocalFail();
    }


    /**
     * Uses the per-user root plus a Story subfolder, which is created if missing, or the app's
     * external files directory when that root is empty; it returns null if the subfolder cannot be
     * created or no directory is found.
     */
    private String createDstPath(String fileName, String fileSuffix) {
        String imPath = FileUtils.getRootDirWithUserId(mContext);
        if (TextUtils.isEmpty(imPath)) {
            try {
                imPath = mContext.getExternalFilesDir(null).getCanonicalPath() + File.separator;
            } catch (IOException ioException) {
                // fall through to the null check below
            }

            if (imPath == null) {
                return null;
            }
        } else {
            imPath = imPath + File.separator + "Story" + File.separator;

            if (!CommonUtils.safeCreateFileDir(imPath)) {
                return null;
            }
        }

        StringBuilder filePath = new StringBuilder(imPath).append(fileName);
        if (fileSuffix != null) {
            filePath.append(fileSuffix);
        }

        return filePath.toString();
    }

    private boolean createFile() {
        byte[] sendBytes = mSendFile.getShareFile();
        if (sendBytes == null) {
            return false;
        }

        String fileSuffix = FileUtils.detectSuffix(sendBytes);
        if (TextUtils.isEmpty(fileSuffix)) {
            return false;
        }

        // For example, a share file type of 3 and a clock reading of 1000 ms give
        // story_share_3_1000, and the detected suffix is appended later.
        String fileName = new StringBuilder("story_share_").append(mSendFile.getShareFileType()).append("_")
                .append(System.currentTimeMillis()).toString();

        String dstFilePath = createDstPath(fileName, fileSuffix);
        if (!FileUtils.createFile(sendBytes, dstFilePath)) {
            return false;
        }

        // After a successful write the bytes are dropped, so the entity then refers to the data
        // only by its file path.
        mSendFile.setShareFile(null);
        mSendFile.setFilePath(dstFilePath);
        return true;
    }

    private void createStoryFileToLocal() {
        boolean createResult = createFile();
        if (createResult) {
            if (mCreateToLocalCallback != null) {
                mCreateToLocalCallback.onCreateToLocalSucess();
            }
        } else {
            // A failed write reuses processBlock, so it reports through the same fail callback as
            // a blocked task.
            processBlock();
        }
    }

    @Override
    public void processBlock() {
        if (mCreateToLocalCallback != null) {
            mCreateToLocalCallback.onCreateToLocalFail();
        }
    }

    @Override
    public void runInBackground() {
        createStoryFileToLocal();
    }

    /**
     * Callback instance
     *
     * @param callback Callback
     */
    public void setStoryFileCreateCallback(StoryFileCreateCallback callback) {
        mCreateToLocalCallback = callback;
    }
}
