/*
 * Puts a user file into the app's own storage. A synchronous compress task writes it under a
 * per-file path in the userCache module folder, and if compression fails the source file is copied
 * there instead. On success the entity's file path is replaced with the local one and handed to
 * the callback. Otherwise the callback hears of failure, also when the task is blocked. The folder
 * is userCache/emot for interface id 2 and userCache for any other id, and that emot segment is
 * what UserDownloadHandler.buildDownloadStatus looks for.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.engine.common.RunnableWithPriority;
import com.huawei.caas.messages.engine.common.medialab.CompressCenter;
import com.huawei.caas.messages.engine.common.medialab.CompressTask;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;

/**
 * UserFileCopyToLocalTask 拷贝源文件到应用本地存储的任务
 */
public class UserFileCopyToLocalTask extends RunnableWithPriority {
    /**
     * TAG
     */
    public static final String TAG = "UserFileCopyToLocalTask";

    /**
     * 表情默认路径
     */
    public static final String EMOTICON_FOLDER = "emot";

    /**
     * 表情缓存路径
     */
    public static final String EMOTICON_CACHE_FOLDER = "userCache";

    /**
     * The constructor always passes PRIORITY_SECOND to RunnableWithPriority.
     */
    public static final int PRIORITY_FIRST = 1;

    public static final int PRIORITY_SECOND = 2;

    public static final int PRIORITY_DEFAULT = 3;

    public Context mContext;

    public UserFileEntity sendFile;

    /**
     * 记录是否是原图
     */
    public boolean isOrigin;

    public int mInterfaceId;

    /**
     * Must be set through setUserFileCopyCallback before the task runs, since runInBackground
     * calls it without a null check.
     */
    public UserFileCopyCallback mCopyToLocalCallback;

    /**
     * Holds the suffix-less base path from createDefaultEmoticonFolder; copyFile replaces it with
     * the final copy destination.
     */
    public String mDefaultCopyPath;

    /**
     * UserFileCopyToLocalTask 任务构造方法
     *
     * @param isOrigin 是否是原图
     * @param interfaceId 表情还是个人图标
     * @param sendFile 待处理文件
     * @param context 上下文
     */
    public UserFileCopyToLocalTask(boolean isOrigin, int interfaceId, UserFileEntity sendFile, Context context) {
        super(PRIORITY_SECOND);
        this.isOrigin = isOrigin;
        this.sendFile = sendFile;
        mContext = context;
        mInterfaceId = interfaceId;
    }

    /**
     * setUserFileCopyCallback 方法
     *
     * @param callback 传入的回调
     */
    public void setUserFileCopyCallback(UserFileCopyCallback callback) {
        this.mCopyToLocalCallback = callback;
    }

    public UserFileEntity getSendFile() {
        return sendFile;
    }

    @Override
    public void runInBackground() {
        // On success sendFile already carries the new local path, so the callback receives the
        // updated entity.
        boolean result = startTask();
        if (result) {
            mCopyToLocalCallback.onCopyToLocalSuccess(sendFile);
        } else {
            mCopyToLocalCallback.onCopyToLocalFail();
        }
    }

    @Override
    public void processBlock() {
        if (mCopyToLocalCallback != null) {
            mCopyToLocalCallback.onCopyToLocalFail();
        }
    }

    private boolean startTask() {
        if (mContext == null) {
            return false;
        }
        mDefaultCopyPath = createDefaultEmoticonFolder();
        if (TextUtils.isEmpty(mDefaultCopyPath)) {
            return false;
        }
        CompressCenter.CompressTaskParams parms = new CompressCenter.CompressTaskParams();
        // The compress task runs synchronously with thumbnail extraction disabled and stops early
        // once shouldBeInterrupt reports true; an invalid task id counts as failure, with no copy
        // fallback.
        parms.setIsVideo(false).setOriginalFilePath(sendFile.getFilePath()).setOutputPathNoSuffix(mDefaultCopyPath)
                .setIsSyncTask(true).setIsDisableGetThumbnail(true).setAutoStopCheck(this::shouldBeInterrupt);
        int taskId = CompressCenter.createAndStartCompressTask(mContext, parms);
        return (!CompressCenter.isValidTaskId(taskId)) ? false : getResult(taskId);
    }

    private boolean getResult(int taskId) {
        CompressTask task = CompressCenter.getCompressTask(taskId);
        if (task == null) {
            return false;
        }
        // Blocks until compression ends; result 0 means success, and the task is removed from
        // CompressCenter on both outcomes.
        task.waitFinish();
        int compressResult = task.getCompressResult(false);
        if (compressResult == 0) {
            sendFile.setFilePath(task.getCompressedFile());
            CompressCenter.removeCompressTask(taskId);
            return true;
        }
        CompressCenter.removeCompressTask(taskId);
        // An interrupted task gives up instead of falling back to a plain copy.
        if (shouldBeInterrupt()) {
            return false;
        }
        // 压缩失败时直接拷贝源文件
        return copyFile();
    }

    private boolean copyFile() {
        String oriFilePath = sendFile.getFilePath();
        String fileSuffix = FileUtils.getFileSuffix(oriFilePath);
        // The destination is whatever FileUtils.getUnduplicateFile derives from the base path and
        // the source's suffix; sendFile keeps its source path if the copy fails.
        mDefaultCopyPath = FileUtils.getUnduplicateFile(mDefaultCopyPath, fileSuffix);
        if (!FileUtils.copyFile(oriFilePath, mDefaultCopyPath)) {
            return false;
        }

        // 拷贝成功后使用本地路径
        sendFile.setFilePath(mDefaultCopyPath);
        return true;
    }

    private String createDefaultEmoticonFolder() {
        String emoticonName;
        // Without output file info the current time in milliseconds names the file; an empty media
        // id makes the method return "", which startTask treats as failure.
        if (sendFile.getOutputFileInfo() != null) {
            emoticonName = sendFile.getOutputFileInfo().getMediaId();
        } else {
            // 异常情况下使用时间戳代替
            emoticonName = String.valueOf(System.currentTimeMillis());
        }
        if (TextUtils.isEmpty(emoticonName)) {
            return "";
        }

        String emoticonFolderName;
        // Example: interface id 2 gives userCache, a separator and emot; any other id, such as 1,
        // gives userCache alone.
        if (mInterfaceId == 2) {
            // 资料管理逻辑下 默认存在userCache/emot/文件
            emoticonFolderName = new StringBuilder().append(EMOTICON_CACHE_FOLDER).append(File.separator)
                    .append(EMOTICON_FOLDER).toString();
        } else {
            emoticonFolderName = EMOTICON_CACHE_FOLDER;
        }

        String stickDefaultFolder = FileUtils.createModuleDirSafety(mContext, emoticonFolderName);
        // If the module folder cannot be created the method returns "", and startTask fails before
        // any compression.
        if (TextUtils.isEmpty(stickDefaultFolder)) {
            return "";
        }

        // 最终路径为 模块目录/emoticonName_origind 或 模块目录/emoticonName_thumbd
        return new StringBuilder().append(stickDefaultFolder).append(emoticonName)
            .append(isOrigin ? "_origind" : "_thumbd").toString();
    }

    /**
     * UserFileCopyCallback 回调接口类
     */
    public interface UserFileCopyCallback {
        /**
         * 拷贝成功
         *
         * @param copyFile copyFile
         */
        void onCopyToLocalSuccess(UserFileEntity copyFile);

        /**
         * 拷贝失败
         */
        void onCopyToLocalFail();
    }
}
