/*
 * Downloads a list of user files one at a time on a shared thread pool, driven by messages sent to
 * a single handler instance; each entry is an original file plus an optional thumbnail. A message
 * with what 0 or 1 carrying a UserFileReceiverParams starts a chain at index 0. The chain takes
 * each entry's original first, then its thumbnail, and each finished download starts the next step
 * from its own callback. Each outcome is written back into the params' list as a media tag and
 * status code, and emoticon listeners hear of successful originals with a usable path and of
 * failures. The params callback gets progress and one final onRequestSuccess once the index runs
 * past the list. init must run before getInstance returns an instance, and a command message with
 * arg1 0 shuts the pool down, so any chain that then reaches startDownloadTask ends there.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.user.model.DownloadStatus;
import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.aidl.user.model.UserOutputData;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpDownloaderTask;
import com.huawei.caas.messages.engine.urlhttp.IDownloadProcessCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 资料管理文件下载句柄
 */
public class UserDownloadHandler extends Handler {
    public static final String TAG = "UserDownloadHandler";

    /**
     * Values 0 to 3 serve both as message codes for handleMessage and as media tags stored on each
     * UserFileEntity; isSkip reads a null tag as 0.
     */
    public static final int DOWNLOAD_EVER = 0;

    public static final int DOWNLOAD_SUCCESS = 1;

    public static final int DOWNLOAD_FAIL = 2;

    /**
     * Only this tag value makes isSkip true, so an original or thumbnail tagged 3 is passed over
     * without a download.
     */
    public static final int DOWNLOAD_SKIP = 3;

    /**
     * Shares the value 2 with DOWNLOAD_FAIL, so handleMessage always treats a message with what 2
     * as this enable command, never as a download code.
     */
    public static final int CMD_SET_ENABLE_USER_DOWNLOAD_FUNC = 2;

    /**
     * 个人小图标文件接收按照用户ID拉取
     */
    public static final int USER_FILE_DOWNLOAD_BY_USER = 1;
    /**
     * 表情包文件接收按照表情包胶囊拉取
     */
    public static final int USER_FILE_DOWNLOAD_BY_QUERY = 0;
    /**
     * Set once by init and never replaced afterwards; getInstance returns null until init has run.
     */
    public static UserDownloadHandler sInstance;

    /**
     * Shared by every chain: stored from UserCommmonUtils.initThreadPoolExecutor when a download
     * message arrives, and shut down and cleared by shouldEnableReceiver.
     */
    public static ThreadPoolExecutor sThreadPoolExecutor;
    public Context mContext;
    public UserDownloadHandler(Context context) {
        mContext = context;
    }

    public UserDownloadHandler(Context context, Looper looper) {
        super(looper);
        mContext = context;
    }

    /**
     * get userDownloadHandler object which unique instance
     *
     * @return UserDownloadHandler
     */
    public static UserDownloadHandler getInstance() {
        return sInstance;
    }

    /**
     * callUserEmoticonDownFailureListener for UserLogical notify the user download file is failure
     *
     * @param errorMsg error Msg String
     */
    public static void callUserEmoticonDownFailureListener(String errorMsg) {
        // Null entries in the shared listener collection are skipped rather than ending the loop.
        for (IUserEmoticonListener iUserEmoticonListener : HwUserManager.sUserEmoticonListeners) {
            if (iUserEmoticonListener != null) {
                iUserEmoticonListener.onDownloadFailure(errorMsg);
            }
        }
    }

    /**
     * callUserEmoticonDownSuccessListener for UserLogical notify the user download file is success
     *
     * @param downloadStatus the status of file for user download
     */
    public static void callUserEmoticonDownSuccessListener(DownloadStatus downloadStatus) {
        for (IUserEmoticonListener iUserEmoticonListener : HwUserManager.sUserEmoticonListeners) {
            if (iUserEmoticonListener != null) {
                iUserEmoticonListener.onDownloadSuccess(downloadStatus);
            }
        }
    }

    /**
     * UserFileReceiverCallback
     */
    public interface UserFileReceiverCallback {
        /**
         * onProcessProgress
         *
         * @param total 总大小
         * @param process 当前进度
         * @param progress 进度
         */
        void onProcessProgress(long total, long process, int progress);

        /**
         * onRequestSuccess
         *
         * @param outputData outputData
         */
        void onRequestSuccess(UserOutputData outputData);
    }

    /**
     * 表情包接收参数列表
     */
    public static class UserFileReceiverParams {
        /**
         * 获取是否需要解密
         */
        public boolean needDecrypt = true;

        /**
         * 获取查询文件的类型
         */
        public int queryUserImageType;

        /**
         * 获取当前下载的文件集合
         */
        public List<UserFileEntity> downloadFileList;

        /**
         * 获取当前需要回调的数据
         */
        public UserOutputData userOutputData;

        /**
         * 获取回调对象
         */
        public UserFileReceiverCallback callback;

        /**
         * 获取回调对象
         *
         * @return UserFileReceiverCallback
         */
        public UserFileReceiverCallback getCallback() {
            return callback;
        }

        /**
         * 获取是否需要解密
         *
         * @return 需要解密
         */
        public boolean isNeedDecrypt() {
            return needDecrypt;
        }

        /**
         * 获取查询文件的类型
         *
         * @return 查询文件的类型
         */
        public int getQueryUserImageType() {
            return queryUserImageType;
        }

        /**
         * 获取当前下载的文件集合
         *
         * @return 当前下载的文件集合
         */
        public List<UserFileEntity> getDownloadFileList() {
            return downloadFileList;
        }

        /**
         * 获取当前需要回调的数据
         *
         * @return UserOutputData
         */
        public synchronized UserOutputData getUserOutputData() {
            // Only this getter and its setter are synchronized; the other params fields are read
            // and written without a lock.
            return userOutputData;
        }

        /**
         * 设置回调对象
         *
         * @param callback UserFileReceiverCallback
         */
        public void setCallback(UserFileReceiverCallback callback) {
            this.callback = callback;
        }

        /**
         * 设置是否需要解密
         *
         * @param needDecrypt 设置是否需要解密
         */
        public void setNeedDecrypt(boolean needDecrypt) {
            this.needDecrypt = needDecrypt;
        }

        /**
         * 设置查询文件的类型
         *
         * @param queryUserImageType 查询文件的类型
         */
        public void setQueryUserImageType(int queryUserImageType) {
            this.queryUserImageType = queryUserImageType;
        }

        /**
         * 设置当前下载的文件集合
         *
         * @param downloadFileList 当前下载的文件集合
         */
        public void setDownloadFileList(List<UserFileEntity> downloadFileList) {
            this.downloadFileList = downloadFileList;
        }

        /**
         * 设置当前需要回调的数据
         *
         * @param outputData UserOutputData
         */
        public synchronized void setUserOutputData(UserOutputData outputData) {
            this.userOutputData = outputData;
        }

        @Override
        public String toString() {
            return "UserFileReceiverParams{" + ", callback = " + callback
                    + ", downloadFileList = " + downloadFileList
                    + ", userOutputData = " + userOutputData
                    + ", queryUserImageType = " + queryUserImageType
                    + '}';
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param looper looper对象
     */
    public static void init(Context context, Looper looper) {
        // The class lock makes the null check and creation one step, so concurrent first calls
        // create a single instance and later calls keep it whatever their arguments.
        synchronized (UserDownloadHandler.class) {
            if (sInstance == null) {
                // A null looper falls back to the plain Handler constructor, which binds to the
                // calling thread's looper.
                if (looper != null) {
                    sInstance = new UserDownloadHandler(context, looper);
                } else {
                    sInstance = new UserDownloadHandler(context);
                }
            }
        }
    }

    /**
     * 启动文件拉取
     *
     * @param downFileParams downFileParams
     * @param index index
     */
    private void handleDownloadFile(final UserFileReceiverParams downFileParams, int index) {
        // Main step of the chain, working on the original of entry index: its successor is
        // handleDownloadThumbFile for the same entry, which in turn calls back here with index +
        // 1.
        List<UserFileEntity> downloadFileList = downFileParams.getDownloadFileList();
        // A null list, a negative index or an index past the end ends the chain here: the callback
        // gets the output data updated with the now-tagged list, or null when no output data was
        // set. Example: with two entries, the call with index 2 lands here.
        if (downloadFileList == null || index < 0 || downloadFileList.size() <= index) {
            if (downFileParams.getCallback() != null) {
                // 回调
                UserOutputData userOutputData = downFileParams.getUserOutputData();
                if (userOutputData != null) {
                    UserOutputData finalRet = userOutputData.updateDownloadStatus(true,
                            downFileParams.getDownloadFileList());
                    downFileParams.getCallback().onRequestSuccess(finalRet);
                } else {
                    downFileParams.getCallback().onRequestSuccess(null);
                }
            }
            return;
        }

        UserFileEntity downloadFile = downloadFileList.get(index);
        // A null entry has neither original nor thumbnail, so the chain moves straight on to index
        // + 1.
        if (downloadFile == null) {
            handleDownloadFile(downFileParams, index + 1);
            return;
        }
        // If the original is not skipped, it is downloaded and its callback moves on to this
        // entry's thumbnail; if it is skipped, the thumbnail step starts now.
        if (!isSkip(downloadFile.getMediaTag())) {
            startDownloadTask(downloadFile, downFileParams, index, true);
        } else {
            handleDownloadThumbFile(downFileParams, index);
        }
    }

    private void handleDownloadThumbFile(final UserFileReceiverParams downFileParams, int index) {
        List<UserFileEntity> downloadFileList = downFileParams.getDownloadFileList();
        // Mirrors the end-of-list exit in handleDownloadFile.
        if (downloadFileList == null || index < 0 || downloadFileList.size() <= index) {
            if (downFileParams.getCallback() != null) {
                UserOutputData tmpData = downFileParams.getUserOutputData();
                if (tmpData != null) {
                    UserOutputData outputData = tmpData.updateDownloadStatus(true,
                            downFileParams.getDownloadFileList());
                    downFileParams.getCallback().onRequestSuccess(outputData);
                } else {
                    downFileParams.getCallback().onRequestSuccess(null);
                }
            }
            return;
        }
        UserFileEntity downloadFile = downloadFileList.get(index);
        if (downloadFile == null) {
            handleDownloadFile(downFileParams, index + 1);
            return;
        }
        // With no thumbnail, or a thumbnail tagged 3, this entry is finished and the chain goes to
        // the next index; otherwise the thumbnail download's callback advances it.
        UserFileEntity downloadThumbFile = downloadFile.getThumbFile();
        if (downloadThumbFile == null) {
            handleDownloadFile(downFileParams, index + 1);
            return;
        }
        if (!isSkip(downloadThumbFile.getMediaTag())) {
            startDownloadTask(downloadThumbFile, downFileParams, index, false);
        } else {
            handleDownloadFile(downFileParams, index + 1);
        }
    }

    private boolean isSkip(Integer mediaTag) {
        // Replacing null with 0 keeps the comparison below from unboxing a null Integer and
        // throwing.
        if (mediaTag == null) {
            mediaTag = 0;
        }
        return mediaTag == DOWNLOAD_SKIP;
    }

    private void startDownloadTask(UserFileEntity downloadFile, UserFileReceiverParams downFileParams, int index,
            boolean isOriginFile) {
        if (downloadFile == null) {
            return;
        }
        String downloadPath = downloadFile.getFilePath();
        // A file with no local target path cannot be downloaded, so it is passed over like a
        // skipped one: an original goes on to its thumbnail, a thumbnail to the next entry.
        if (TextUtils.isEmpty(downloadPath)) {
            if (isOriginFile) {
                handleDownloadThumbFile(downFileParams, index);
            } else {
                handleDownloadFile(downFileParams, index + 1);
            }
            return;
        }
        // The content index is 0 when the entry has no output file info. The callback keeps
        // isOriginFile and index so that, when the download ends, it knows which list slot to
        // update and which step comes next.
        HttpDownloaderTask downloaderTask = new HttpDownloaderTask(downloadFile.getFileUrl(),
                downloadFile.getAesKey(), (downloadFile.getOutputFileInfo() == null) ? 0
            : downloadFile.getOutputFileInfo().getContentIndex(), downloadPath, mContext,
            new UserDownloaderCallback(isOriginFile, index, downFileParams));
        downloaderTask.setNeedDecrypt(downFileParams.isNeedDecrypt());
        // Reading the field once means the null check and execute use the same reference even if
        // shouldEnableReceiver clears the field meanwhile. When the pool is null or rejects the
        // task no download callback arrives, so onRequestSuccess is never called for this chain.
        ThreadPoolExecutor executor = sThreadPoolExecutor;
        if (executor != null) {
            try {
                executor.execute(downloaderTask);
            } catch (RejectedExecutionException e) {
                // The executor was shut down meanwhile; the chain ends as when it is null.
            }
        }
    }

    /**
     * Advances the chain by calling the next step directly from the download's completion
     * callback, so later steps run on whichever thread delivers that callback rather than through
     * this handler's message queue.
     */
    private class UserDownloaderCallback implements IDownloadProcessCallback {
        public boolean isOriginFile;

        public int index;

        public UserFileReceiverParams userFileReceiverParams;

        public UserDownloaderCallback(boolean isOriginFile, int index, UserFileReceiverParams userFileReceiverParams) {
            this.isOriginFile = isOriginFile;
            this.index = index;
            this.userFileReceiverParams = userFileReceiverParams;
        }

        @Override
        public void onProcessSuccess(int code) {
            UserFileEntity userFileEntity;
            // isOriginFile picks the slot to update: the list entry itself, or that entry's
            // thumbnail.
            if (this.isOriginFile) {
                userFileEntity = userFileReceiverParams.getDownloadFileList().get(index);
            } else {
                UserFileEntity entity = userFileReceiverParams.getDownloadFileList().get(index);
                userFileEntity = entity != null ? entity.getThumbFile() : null;
            }
            if (userFileEntity != null) {
                // 下载成功
                userFileEntity.setMediaTag(DOWNLOAD_SUCCESS);
                userFileEntity.setStatusCode(code);
                // Only an original's success can reach the listeners, and only when
                // buildDownloadStatus accepts its path.
                if (this.isOriginFile) {
                    userFileReceiverParams.getDownloadFileList().set(this.index, userFileEntity);
                    // 构造DownloadStatus
                    DownloadStatus downloadStatus = buildDownloadStatus(userFileEntity);
                    if (downloadStatus != null) {
                        // 回调
                        callUserEmoticonDownSuccessListener(downloadStatus);
                    }
                } else {
                    UserFileEntity originFile = this.userFileReceiverParams.getDownloadFileList().get(this.index);
                    originFile.setThumbFile(userFileEntity);
                    int queryUserImageType = this.userFileReceiverParams.getQueryUserImageType();
                    // For query type 2 the thumbnail's result is also written to the entry's own
                    // tag, so the entry reads as succeeded even when its original was skipped.
                    if (queryUserImageType == 2) {
                        originFile.setMediaTag(DOWNLOAD_SUCCESS);
                    }
                    userFileReceiverParams.getDownloadFileList().set(this.index, originFile);
                }
            } else {
                // Listeners are told of a failure, yet the chain still advances below.
                callUserEmoticonDownFailureListener("handleDownloadFile onProcessSuccess, userFileEntity is null");
            }
            // Order of steps: original success leads to the thumbnail of the same index, thumbnail
            // success to the original of index + 1.
            if (this.isOriginFile) {
                handleDownloadThumbFile(this.userFileReceiverParams, this.index);
            } else {
                handleDownloadFile(this.userFileReceiverParams, this.index + 1);
            }
        }

        @Override
        public void onProcessFailure(int statusCode) {
            UserFileEntity userFileEntity;
            if (this.isOriginFile) {
                userFileEntity = this.userFileReceiverParams.getDownloadFileList().get(this.index);
            } else {
                userFileEntity = this.userFileReceiverParams.getDownloadFileList().get(this.index).getThumbFile();
            }
            if (userFileEntity != null) {
                userFileEntity.setMediaTag(DOWNLOAD_FAIL);
                userFileEntity.setStatusCode(statusCode);
                if (this.isOriginFile) {
                    this.userFileReceiverParams.getDownloadFileList().set(this.index, userFileEntity);
                } else {
                    UserFileEntity originFile = this.userFileReceiverParams.getDownloadFileList().get(this.index);
                    originFile.setThumbFile(userFileEntity);
                    int queryUserImageType = this.userFileReceiverParams.getQueryUserImageType();
                    if (queryUserImageType == 2) {
                        originFile.setMediaTag(DOWNLOAD_FAIL);
                    }
                    this.userFileReceiverParams.getDownloadFileList().set(this.index, originFile);
                }
            }
            // The next step is started before the failed file is deleted and listeners are told,
            // so a failed download does not halt the chain.
            if (this.isOriginFile) {
                handleDownloadThumbFile(this.userFileReceiverParams, this.index);
            } else {
                handleDownloadFile(this.userFileReceiverParams, this.index + 1);
            }
            // Deletes the local file of whichever entity failed, original or thumbnail; nothing is
            // deleted when the entity or its path is missing.
            deleteThumbFile(userFileEntity);
            callUserEmoticonDownFailureListener("handleDownloadFile onProcessFailure index = " + this.index);
        }

        @Override
        public void onProcessProgress(long total, long process, int progress) {
            // Progress from every download in the chain is forwarded unchanged to the single
            // params callback.
            if (userFileReceiverParams != null && userFileReceiverParams.getCallback() != null) {
                userFileReceiverParams.getCallback().onProcessProgress(total, process, progress);
            }
        }
    }

    /**
     * Returns null, so no listener is called, unless the file path contains the emoticon folder
     * name followed by a separator. Example: a path ending in userCache/emot/abc_origind passes,
     * while one ending in userCache/abc_origind gives null. The version stays unset without output
     * file info, and the thumbnail path is copied when there is a thumbnail.
     */
    private DownloadStatus buildDownloadStatus(UserFileEntity userFileEntity) {
        if (userFileEntity == null) {
            return null;
        }

        DownloadStatus downloadStatus = new DownloadStatus();
        if (userFileEntity.getOutputFileInfo() != null) {
            downloadStatus.setVersion(userFileEntity.getOutputFileInfo().getVersion());
        }
        downloadStatus.setStatusCode(userFileEntity.getStatusCode());
        downloadStatus.setMediaTag(userFileEntity.getMediaTag());
        if (userFileEntity.getFilePath() != null && userFileEntity.getFilePath()
            .contains(new StringBuilder().append(UserFileCopyToLocalTask.EMOTICON_FOLDER).append(File.separator)
                    .toString())) {
            downloadStatus.setFilePath(userFileEntity.getFilePath());
        } else {
            return null;
        }
        if (userFileEntity.getThumbFile() != null) {
            downloadStatus.setThumbFilePath(userFileEntity.getThumbFile().getFilePath());
        }
        return downloadStatus;
    }

    private void deleteThumbFile(UserFileEntity downloadFile) {
        if (downloadFile != null && !TextUtils.isEmpty(downloadFile.getFilePath())) {
            FileUtils.delete(downloadFile.getFilePath());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a context every message is dropped, including the disable command.
        if (mContext == null || msg == null) {
            return;
        }
        switch (msg.what) {
            case DOWNLOAD_EVER:
            case DOWNLOAD_SUCCESS:
                // 处理下载业务
                if (msg.obj instanceof UserFileReceiverParams) {
                    UserFileReceiverParams userFileReceiverParams = (UserFileReceiverParams) msg.obj;
                    // The stored pool is replaced by whatever
                    // UserCommmonUtils.initThreadPoolExecutor returns for the current one before
                    // the chain starts at index 0.
                    sThreadPoolExecutor = UserCommmonUtils.initThreadPoolExecutor(sThreadPoolExecutor);
                    handleDownloadFile(userFileReceiverParams, 0);
                }
                break;
            case CMD_SET_ENABLE_USER_DOWNLOAD_FUNC:
                shouldEnableReceiver(msg.arg1);
                break;
            default:
                break;
        }
    }

    private void shouldEnableReceiver(int arg) {
        // Only arg1 0 acts here: shutdownNow tries to stop running downloads and the field is
        // cleared, so later startDownloadTask calls find no pool. Any other value does nothing.
        if (arg == 0) {
            if (sThreadPoolExecutor != null) {
                sThreadPoolExecutor.shutdownNow();
            }
            sThreadPoolExecutor = null;
        }
    }
}
