/*
 * Runs the file work for publishing a story on one handler thread. Command messages (copy, create,
 * upload, or insert-then-copy/create) start per-file tasks on a fixed pool of five threads. Each
 * task's callback posts a result message back here instead of touching shared state itself. Result
 * handlers record the outcome on the StoryFileEntity, then doCallback checks every file registered
 * under that send's publishId in mSenderParamsMap and fires the StoryFileSenderCallback once none
 * is pending, removing the entry. A main file's thumbnail is uploaded only after the main file's
 * upload succeeds, and failed uploads are retried through SdkRetryTaskController.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.story.model.PublishFileInfoEntity;
import com.huawei.caas.messages.aidl.story.model.PublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.ShareEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.CaasCookieManager;
import com.huawei.caas.messages.engine.common.CaasProcessIdManager;
import com.huawei.caas.messages.engine.common.SdkRetryTask;
import com.huawei.caas.messages.engine.common.SdkRetryTaskController;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.engine.urlhttp.UploadProcessCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 故事文件发送Handler
 *
 */
public class StoryFileSenderHandler extends Handler {
    /**
     * TAG
     */
    public static final String TAG = StoryFileSenderHandler.class.getSimpleName();

    /**
     * 拷贝文件
     */
    public static final int STORY_COPY_FILE = 0;

    /**
     * 上传文件
     */
    public static final int STORY_UPLOAD_FILE = 1;

    /**
     * 创造文件
     */
    public static final int STORY_CREATE_FILE = 2;

    /**
     * 插入数据库拷贝文件
     */
    public static final int STORY_INSERT_COPY_FILE = 3;

    /**
     * 插入数据库创造文件
     */
    public static final int STORY_INSERT_CREATE_FILE = 4;

    /**
     * 文件发送完成，成功
     */
    public static final int FILE_FINISHED_SUSSESS = 1;

    /**
     * 文件发送完成，失败
     */
    public static final int FILE_FINISHED_FAIL = 2;

    /**
     * 文件发送中
     */
    public static final int FILE_SENDING = 0;

    /**
     * 文件IDLE
     */
    public static final int STORY_FILE_IDLE = 0;

    /**
     * 文件被删除
     */
    public static final int STORY_FILE_DELETED = 104;

    /**
     * 故事文件拷贝完成
     */
    public static final int STORY_COPY_TO_LOCAL_SUCCESS = 100;

    /**
     * 故事文件拷贝失败
     */
    public static final int STORY_COPY_TO_LOCAL_FAIL = 101;

    /**
     * 故事文件上传成功
     */
    public static final int STORY_UPLOAD_FILE_SUCCESS = 102;

    /**
     * 故事文件上传失败
     */
    public static final int STORY_UPLOAD_FILE_FAIL = 103;

    /**
     * 故事文件创建成功
     */
    public static final int STORY_CREATE_TO_LOCAL_SUCCESS = 105;

    /**
     * 故事文件创建失败
     */
    public static final int STORY_CREATE_TO_LOCAL_FAIL = 106;

    /**
     * 最大线程池数
     */
    public static final int MAX_THREAD_POOL_SIZE = 5;

    /**
     * 重试次数
     */
    public static final int UPLOAD_RETRY_TIME = 1;

    /**
     * 重试间隔
     */
    public static final long UPLOAD_RETRY_DURATION = 5000L;

    /**
     * Keyed by the send's generated publishId; holds each in-flight file list and its callback
     * until doCallback sees the list finish. It is a plain HashMap, so it is read and written only
     * from handleMessage paths on this handler's thread.
     */
    public Map<Integer, StoryFileSenderParams> mSenderParamsMap;

    /**
     * Needed for the AES key, the copy and create tasks and the metadata cache; handleMessage
     * drops every message while it is null.
     */
    public Context mContext;

    /**
     * Shared by copy, create, upload and retry-upload tasks, so at most five run at once and the
     * rest queue.
     */
    public ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * 构造函数
     *
     * @param context context
     */
    public StoryFileSenderHandler(Context context) {
        // The no-looper Handler constructor binds to the calling thread's looper, so this must be
        // built on a thread that has one.
        mContext = context;
        initThreadPool();
        mSenderParamsMap = new HashMap<>();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param looper looper
     */
    public StoryFileSenderHandler(Context context, Looper looper) {
        super(looper);
        mContext = context;
        initThreadPool();
        mSenderParamsMap = new HashMap<>();
    }

    /**
     * Invoked after each per-file result. If the publishId is no longer registered (already
     * finished) the result is ignored. Otherwise the whole list is re-evaluated, so only the last
     * file to finish produces the callback, and removing the entry stops a later result from
     * firing it twice.
     */
    private void doCallback(StoryFileEntity file, int targetStatus) {
        int publishId = file.getPublishId();
        if (mSenderParamsMap == null || mSenderParamsMap.get(publishId) == null) {
            return;
        }
        // 获取该publishId的所有文件发送状态，若都完成则执行callback
        int status = getFileListSendStatus(file.getPublishId(), targetStatus);

        // 若所有文件发送都完成，调用完成接口，并从map中去掉该发送列表
        StoryFileSenderCallback callback = mSenderParamsMap.get(publishId).getCallback();
        if (callback == null) {
            return;
        } else {
            switch (status) {
                case FILE_SENDING:
                    break;
                case FILE_FINISHED_SUSSESS:
                    callback.onRequestSuccess(status);
                    mSenderParamsMap.remove(publishId);
                    break;
                case FILE_FINISHED_FAIL:
                    callback.onRequestFailure(status);
                    mSenderParamsMap.remove(publishId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the files for a share story from its app icon and thumbnail, each tagged with share
     * file type 1 or 2. Content indexes are assigned in order: with both present the icon gets 0
     * and the thumbnail 1; with only a thumbnail it gets 0. Both entries share one new publishId
     * and one AES key. A missing share content yields an empty list.
     */
    private List<StoryFileEntity> generateShareSendFileList(PublishStoryEntity publish) {
        List<StoryFileEntity> storyFileEntities = new ArrayList<>();
        ShareEntity shareEntity = publish.getShareContent();
        if (shareEntity == null) {
            return storyFileEntities;
        }
        // A fresh id from CaasCookieManager, not the story's own publish id; it groups these files
        // in mSenderParamsMap.
        int publishId = CaasCookieManager.next();
        String aesKey = AesUtils.getAesKey(mContext);
        if (shareEntity.getAppIcon() != null) {
            StoryFileEntity appIconEntity = new StoryFileEntity();
            appIconEntity.setAesKey(aesKey);
            appIconEntity.setPublishId(publishId);
            appIconEntity.setShareFile(shareEntity.getAppIcon());
            appIconEntity.setShareFileType(1);
            appIconEntity.setContentIndex(STORY_FILE_IDLE);
            storyFileEntities.add(appIconEntity);
        }
        if (shareEntity.getThumb() != null) {
            StoryFileEntity shareImgEntity = new StoryFileEntity();
            shareImgEntity.setAesKey(aesKey);
            shareImgEntity.setPublishId(publishId);
            shareImgEntity.setShareFile(shareEntity.getThumb());
            shareImgEntity.setShareFileType(2);
            shareImgEntity.setContentIndex(shareEntity.getAppIcon() == null ? STORY_FILE_IDLE : 1);
            storyFileEntities.add(shareImgEntity);
        }
        return storyFileEntities;
    }

    /**
     * Maps a copy or create result status to an aggregate outcome; any other value, including a
     * file that has not reported yet, counts as still sending.
     */
    private int getFileCopyOrCreateStatus(StoryFileEntity file) {
        switch (file.getSendStatus()) {
            case STORY_COPY_TO_LOCAL_SUCCESS:
                return FILE_FINISHED_SUSSESS;
            case STORY_CREATE_TO_LOCAL_FAIL:
            case STORY_COPY_TO_LOCAL_FAIL:
                return FILE_FINISHED_FAIL;
            case STORY_CREATE_TO_LOCAL_SUCCESS:
                return FILE_FINISHED_SUSSESS;
            default:
                return FILE_SENDING;
        }
    }

    /**
     * Scans files in order and returns FILE_SENDING at the first file or thumbnail still pending,
     * so pending wins over failure. Otherwise it returns FILE_FINISHED_FAIL if any file or
     * thumbnail failed, else success; an empty list is success. Example: statuses 100, 101 and
     * unset give fail at the second file, then sending at the third, so the result is
     * FILE_SENDING.
     */
    private int getFileListSendStatus(int publishId, int targetStatus) {
        int status = FILE_FINISHED_SUSSESS;
        List<StoryFileEntity> filesList = mSenderParamsMap.get(publishId).getSendFileList();
        for (StoryFileEntity file : filesList) {
            int fileStatus = getFileSendStatus(file, targetStatus);
            switch (fileStatus) {
                case FILE_SENDING:
                    return fileStatus;
                case FILE_FINISHED_FAIL:
                    status = fileStatus;
                    // A failed file skips its thumbnail check, as the list outcome is already
                    // failure unless something is pending.
                    continue;
                default:
                    break;
            }

            // 若有封面文件，则一并判断
            if (file == null) {
                continue;
            }
            StoryFileEntity thumbFile = file.getThumbFile();
            // A null thumbnail reads as finished successfully, so files without a cover only
            // depend on their own status.
            int thumbFileStatus = getFileSendStatus(thumbFile, targetStatus);
            switch (thumbFileStatus) {
                case FILE_SENDING:
                    return thumbFileStatus;
                case FILE_FINISHED_FAIL:
                    status = thumbFileStatus;
                    break;
                default:
                    break;
            }
        }
        return status;
    }

    /**
     * targetStatus chooses which status family to read: copy and create share one mapping,
     * everything else reads upload statuses.
     */
    private int getFileSendStatus(StoryFileEntity file, int targetStatus) {
        int fileStatus;
        if (file == null) {
            return FILE_FINISHED_SUSSESS;
        }

        if (targetStatus == STORY_COPY_FILE || targetStatus == STORY_CREATE_FILE) {
            // 判断文件素材拷贝状态
            fileStatus = getFileCopyOrCreateStatus(file);
        } else {
            // 判断文件发送状态
            fileStatus = getFileUploadStatus(file);
        }
        return fileStatus;
    }

    /**
     * Only upload results count here; a file still carrying a copy status reads as sending.
     */
    private int getFileUploadStatus(StoryFileEntity file) {
        switch (file.getSendStatus()) {
            case STORY_UPLOAD_FILE_SUCCESS:
                return FILE_FINISHED_SUSSESS;
            case STORY_UPLOAD_FILE_FAIL:
                return FILE_FINISHED_FAIL;
            default:
                return FILE_SENDING;
        }
    }

    /**
     * Serves both copy and create failures; msg.what (101 or 106) becomes the stored status.
     * STORY_COPY_FILE is passed for either because both map to the same status check.
     */
    private void handleCopyOrCreateFail(Message msg) {
        // 将文件信息发送状态改为文件拷贝失败，调用doCallback()方法
        StoryFileEntity file = (StoryFileEntity) msg.obj;
        // 设置文件路径为空
        file.setFilePath("");
        setCopyStatus(file, msg.what);
        doCallback(file, STORY_COPY_FILE);
    }

    /**
     * Serves both copy and create successes, storing 100 or 105 on the file and its thumbnail
     * before the list is re-checked.
     */
    private void handleCopyOrCreateSuccess(Message msg) {
        // 将文件所在对象发送状态改为文件拷贝成功，调用doCallback()方法
        StoryFileEntity file = (StoryFileEntity) msg.obj;
        setCopyStatus(file, msg.what);
        doCallback(file, STORY_COPY_FILE);
    }

    /**
     * First step of a publish. A new story has its metadata written to the cache directory and is
     * inserted into the database; a retry only updates the stored story. The file list is built
     * from the input file infos in both branches, and an empty list, whether no infos or none
     * passing checkInputFilePath, ends with failure -200 to the request callback, even for the
     * create path.
     */
    private void handleInsertToDb(Message msg) {
        if (!(msg.obj instanceof StoryFilePublishParams)) {
            return;
        }
        StoryFilePublishParams params = (StoryFilePublishParams) msg.obj;
        boolean isRetry = params.getIsRetry();
        IRequestCallback<StoryIdEntity> callback = params.getCallback();
        PublishStoryEntity publishEntity = params.getPublishInfo();
        if (!isRetry) {
            // 创建cache目录下的故事元数据
            createPublishStoryInputMetaData(publishEntity);
            // 执行存数据库动作
            StoryDataBaseManager.insertPublishStory(publishEntity, 1);
        } else {
            // 走重试分支更新publish_story状态
            StoryDataBaseManager.updatePublishStoryOnRetry(publishEntity, 1);
        }

        // 获取aesKey
        String aesKey = AesUtils.getAesKey(mContext);
        List<StoryFileEntity> sendFileList = new ArrayList<>();
        setSendFileList(publishEntity, sendFileList, aesKey);
        if (sendFileList.isEmpty()) {
            if (callback != null) {
                callback.onRequestFailure(-200, publishEntity.getPublishId());
            }
            return;
        }

        // 故事调度分支 需要拷贝文件到本地
        if (msg.what == STORY_INSERT_COPY_FILE) {
            StoryFileSenderParams sendParams = new StoryFileSenderParams();
            // The generated publishId of the first file is shared by the whole list, as
            // setSendFileList gives every entry the same id.
            sendParams.setPublishId(sendFileList.get(0).getPublishId());
            sendParams.setSendFileList(sendFileList);
            sendParams.setCallback(
                new HiStoryHandler.CopyFileCallback(publishEntity, sendFileList, params.getCallback()));
            obtainMessage(STORY_COPY_FILE, sendParams).sendToTarget();
        } else if (msg.what == STORY_INSERT_CREATE_FILE) {
            handleStoryCreateFile(publishEntity, callback);
        }
    }

    /**
     * Registers the list under its publishId before any task starts, so results posted back always
     * find their entry. Null entries are skipped and start no task. msg.what picks the task type
     * for every file in the list.
     */
    private void handleSendFile(Message msg) {
        StoryFileSenderParams sendParams = (StoryFileSenderParams) msg.obj;
        List<StoryFileEntity> sendFileList = sendParams.getSendFileList();
        // An empty list (a group image update without image files) starts no task, so no result
        // message would come; like an empty list in getFileListSendStatus it counts as success.
        if (sendFileList.isEmpty() && sendParams.getCallback() != null) {
            sendParams.getCallback().onRequestSuccess(FILE_FINISHED_SUSSESS);
            return;
        }
        mSenderParamsMap.put(sendParams.getPublishId(), sendParams);
        for (StoryFileEntity fileEntity : sendFileList) {
            if (fileEntity == null) {
                continue;
            }
            switch (msg.what) {
                case STORY_COPY_FILE:
                    // 创造移动文件任务并启动线程池
                    StoryFileCopyToLocalTask copyFileTask = new StoryFileCopyToLocalTask(fileEntity, mContext);
                    copyFileTask.setStoryFileCopyCallback(new StoryFileCopyToLocalCallback(fileEntity));
                    mThreadPoolExecutor.execute(copyFileTask);
                    continue;
                case STORY_UPLOAD_FILE:
                    // Uploads read the encrypted copy, and its size is passed separately as the
                    // encrypted length.
                    File file = new File(fileEntity.getEncryptFilePath());
                    HttpUploaderTask uploadTask =
                        new HttpUploaderTask(fileEntity.getFileUrl(), file, fileEntity.getOutputFileInfo(),
                            new StoryFileUploadCallback(fileEntity));
                    uploadTask.setEncryptLength(FileUtils.getFileSize(fileEntity.getEncryptFilePath()));
                    mThreadPoolExecutor.execute(uploadTask);
                    continue;
                case STORY_CREATE_FILE:
                    StoryFileCreateToLocalTask createFileTask = new StoryFileCreateToLocalTask(fileEntity, mContext);
                    createFileTask.setStoryFileCreateCallback(new StoryFileCreateToLocalCallback(fileEntity));
                    mThreadPoolExecutor.execute(createFileTask);
                    continue;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the share files, registers them with HiStoryHandler.CreateFileCallback, and posts
     * STORY_CREATE_FILE so the create tasks start on a later message.
     */
    private void handleStoryCreateFile(PublishStoryEntity publishEntity, IRequestCallback<StoryIdEntity> callback) {
        List<StoryFileEntity> fileList = generateShareSendFileList(publishEntity);
        // A share with neither an app icon nor a thumbnail reports -200 through the request
        // callback.
        if (fileList.isEmpty()) {
            if (callback != null) {
                callback.onRequestFailure(-200, publishEntity.getPublishId());
            }
            return;
        }
        StoryFileSenderParams sendParams = new StoryFileSenderParams();
        sendParams.setSendFileList(fileList);
        sendParams.setPublishId(fileList.get(0).getPublishId());
        sendParams.setCallback(new HiStoryHandler.CreateFileCallback(publishEntity, fileList, callback));
        obtainMessage(STORY_CREATE_FILE, sendParams).sendToTarget();
    }

    /**
     * Reached only after retries are exhausted, since a single upload failure goes to the retry
     * task rather than posting this message.
     */
    private void handleUploadFail(Message msg) {
        StoryFileEntity file = (StoryFileEntity) msg.obj;
        file.setSendStatus(STORY_UPLOAD_FILE_FAIL);
        // 若重试超过上限依旧没有结果，则进行发送失败回调
        doCallback(file, STORY_UPLOAD_FILE);
    }

    /**
     * The main file is marked uploaded, but if it has a thumbnail the list is not re-checked yet:
     * the thumbnail upload is started here, and its own success or failure message drives the
     * check. Without a thumbnail the list is evaluated immediately.
     */
    private void handleUploadSuccess(Message msg) {
        StoryFileEntity file = (StoryFileEntity) msg.obj;
        file.setSendStatus(STORY_UPLOAD_FILE_SUCCESS);
        // 存在封面图，调用发送文件handler分支上传封面图
        if (file.getThumbFile() != null) {
            StoryFileEntity thumbFile = file.getThumbFile();
            File thumbFileObj = new File(thumbFile.getEncryptFilePath());
            HttpUploaderTask uploadTask =
                new HttpUploaderTask(thumbFile.getFileUrl(), thumbFileObj, thumbFile.getOutputFileInfo(),
                    new StoryFileUploadCallback(thumbFile));
            uploadTask.setEncryptLength(FileUtils.getFileSize(thumbFile.getEncryptFilePath()));
            mThreadPoolExecutor.execute(uploadTask);
        } else {
            doCallback(file, STORY_UPLOAD_FILE);
        }
    }

    private void init(Context context) {
        mContext = context;
        initThreadPool();
        mSenderParamsMap = new HashMap<>();
    }

    /**
     * Executors.newFixedThreadPool returns a ThreadPoolExecutor, which is what makes the cast
     * succeed; its queue is unbounded.
     */
    private void initThreadPool() {
        mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
    }

    /**
     * Mirrors the result onto the thumbnail too, since the list check also reads the thumbnail's
     * status.
     */
    private void setCopyStatus(StoryFileEntity file, int msgWhat) {
        if (file == null) {
            return;
        }
        file.setSendStatus(msgWhat);
        if (file.getThumbFile() != null) {
            file.getThumbFile().setSendStatus(msgWhat);
        }
    }

    /**
     * Only input paths accepted by HiStoryHandler.checkInputFilePath become entries; each carries
     * the story type, its content index, the compression flag, the shared AES key and one new
     * publishId for the whole list.
     */
    private void setSendFileList(PublishStoryEntity publishEntity, List<StoryFileEntity> sendFileList, String aesKey) {
        if (publishEntity.getFileInfoList() == null || publishEntity.getFileInfoList().isEmpty()) {
            return;
        }
        int publishId = CaasCookieManager.next();
        for (PublishFileInfoEntity fileInfo : publishEntity.getFileInfoList()) {
            if (fileInfo == null) {
                continue;
            }
            String filePath = fileInfo.getFilePath();
            if (!HiStoryHandler.checkInputFilePath(filePath)) {
                continue;
            }
            StoryFileEntity fileEntity = new StoryFileEntity();
            fileEntity.setFilePath(fileInfo.getFilePath());
            fileEntity.setFileType(publishEntity.getStoryType());
            fileEntity.setPublishId(publishId);
            fileEntity.setContentIndex(fileInfo.getContentIndex());
            fileEntity.setAesKey(aesKey);
            fileEntity.setDisableCompress(fileInfo.getDisableCompress());
            sendFileList.add(fileEntity);
        }
    }

    /**
     * 创建发布故事文件素材缓存元数据
     *
     * @param publishEntity 发生故事参数
     */
    public void createPublishStoryInputMetaData(PublishStoryEntity publishEntity) {
        // Serialises the whole publish entity to JSON and stores it keyed by the story's own
        // publish id.
        String storyJson = GsonUtils.parseJsonString(publishEntity);
        boolean isCreated = StoryFileDiskCacheHelper.getInstance().writeMetaDataToDisk(storyJson,
            publishEntity.getPublishId(), mContext);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mContext == null) {
            return;
        }
        switch (msg.what) {
            case STORY_COPY_TO_LOCAL_SUCCESS:
            case STORY_CREATE_TO_LOCAL_SUCCESS:
                handleCopyOrCreateSuccess(msg);
                break;
            case STORY_COPY_TO_LOCAL_FAIL:
            case STORY_CREATE_TO_LOCAL_FAIL:
                handleCopyOrCreateFail(msg);
                break;
            case STORY_UPLOAD_FILE_FAIL:
                handleUploadFail(msg);
                break;
            case STORY_UPLOAD_FILE_SUCCESS:
                handleUploadSuccess(msg);
                break;
            case STORY_COPY_FILE:
            case STORY_CREATE_FILE:
            case STORY_UPLOAD_FILE:
                handleSendFile(msg);
                break;
            case STORY_INSERT_COPY_FILE:
            case STORY_INSERT_CREATE_FILE:
                handleInsertToDb(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Upload outcome for one file. Success posts a result message and drops any retry task.
     * Failure creates or resumes a retry task keyed by the file's retry id.
     */
    private class StoryFileUploadCallback implements UploadProcessCallBack {
        public StoryFileEntity sendFileInfo;

        public StoryFileUploadCallback(StoryFileEntity fileInfo) {
            this.sendFileInfo = fileInfo;
        }

        @Override
        public void onProcessFailure(int errorCode, Bundle bundle) {
            // 启动重试机制
            if (sendFileInfo.getRetryTaskId() == 0L) {
                sendFileInfo.setRetryTaskId(CaasProcessIdManager.next());
            }
            SdkRetryTask retryTask = SdkRetryTaskController.getInstance().getRetryTask(sendFileInfo.getRetryTaskId());
            if (retryTask == null) {
                SdkRetryTaskController.getInstance()
                    .addRetryTask(
                        new SdkRetryTask(UPLOAD_RETRY_DURATION, UPLOAD_RETRY_TIME, sendFileInfo.getRetryTaskId(),
                            1) {
                            @Override
                            public void doTimeout() {
                                // A new upload with a new callback, so a further failure reaches
                                // onProcessFailure again, finds this task and resumes it.
                                HttpUploaderTask uploadTask = new HttpUploaderTask(sendFileInfo.getFileUrl(),
                                    new File(sendFileInfo.getEncryptFilePath()), sendFileInfo.getOutputFileInfo(),
                                    getOuterHandler().new StoryFileUploadCallback(sendFileInfo));
                                uploadTask.setEncryptLength(
                                    FileUtils.getFileSize(sendFileInfo.getEncryptFilePath()));
                                mThreadPoolExecutor.execute(uploadTask);
                                // Pauses the retry task while the new upload runs; the next
                                // failure resumes it.
                                pause();
                            }

                            @Override
                            public void doRetryExhausted() {
                                // Posts the final failure to the handler thread and removes the
                                // task so the controller keeps no entry for this file.
                                getOuterHandler().obtainMessage(STORY_UPLOAD_FILE_FAIL, sendFileInfo).sendToTarget();
                                SdkRetryTaskController.getInstance()
                                    .removeRetryTask(sendFileInfo.getRetryTaskId());
                            }

                            @Override
                            public void doLoginSuccess() {
                                return;
                            }
                        });
            } else {
                retryTask.resume();
            }
        }

        /**
         * Gives the anonymous retry task, whose own this is the SdkRetryTask, access to the
         * enclosing handler.
         */
        final StoryFileSenderHandler getOuterHandler() {
            return StoryFileSenderHandler.this;
        }

        @Override
        public void onProcessProgress(long totalSize, long currentSize) {
        }

        @Override
        public void onProcessSuccess(int errorCode, Bundle bundle) {
            // Posted, not handled inline, because this runs on an upload thread.
            StoryFileSenderHandler.this.obtainMessage(STORY_UPLOAD_FILE_SUCCESS, sendFileInfo).sendToTarget();
            if (sendFileInfo.getRetryTaskId() != 0L) {
                SdkRetryTaskController.getInstance().removeRetryTask(sendFileInfo.getRetryTaskId());
            }
        }
    }

    /**
     * Turns a copy task's result into a message on the handler thread, carrying the same file
     * entity so its status can be set there.
     */
    private class StoryFileCopyToLocalCallback implements StoryFileCopyToLocalTask.StoryFileCopyCallback {
        public StoryFileEntity sendFileInfo;

        public StoryFileCopyToLocalCallback(StoryFileEntity file) {
            this.sendFileInfo = file;
        }

        @Override
        public void onCopyToLocalFail() {
            StoryFileSenderHandler.this.obtainMessage(STORY_COPY_TO_LOCAL_FAIL, sendFileInfo).sendToTarget();
        }

        @Override
        public void onCopyToLocalSucess() {
            StoryFileSenderHandler.this.obtainMessage(STORY_COPY_TO_LOCAL_SUCCESS, sendFileInfo).sendToTarget();
        }
    }

    /**
     * Same role as the copy callback, for create tasks, posting the create result codes.
     */
    private class StoryFileCreateToLocalCallback implements StoryFileCreateToLocalTask.StoryFileCreateCallback {
        public StoryFileEntity sendFileInfo;

        public StoryFileCreateToLocalCallback(StoryFileEntity file) {
            this.sendFileInfo = file;
        }

        @Override
        public void onCreateToLocalFail() {
            StoryFileSenderHandler.this.obtainMessage(STORY_CREATE_TO_LOCAL_FAIL, sendFileInfo).sendToTarget();
        }

        @Override
        public void onCreateToLocalSucess() {
            StoryFileSenderHandler.this.obtainMessage(STORY_CREATE_TO_LOCAL_SUCCESS, sendFileInfo).sendToTarget();
        }
    }

    /**
     * 故事文件发送层回调接口
     */
    public interface StoryFileSenderCallback {
        /**
         * 故事文件上传成功
         *
         * @param errorCode 发送状态
         */
        void onRequestSuccess(int errorCode);

        /**
         * 故事文件上传失败
         *
         * @param targetStatus 发送状态
         */
        void onRequestFailure(int targetStatus);
    }

    /**
     * 故事文件发布参数
     */
    public static class StoryFilePublishParams {
        public PublishStoryEntity publishInfo;

        public boolean isRetry;

        public IRequestCallback<StoryIdEntity> callback;

        public IRequestCallback<StoryIdEntity> getCallback() {
            return callback;
        }

        public boolean getIsRetry() {
            return isRetry;
        }

        public PublishStoryEntity getPublishInfo() {
            return publishInfo;
        }

        public void setCallback(IRequestCallback<StoryIdEntity> callback) {
            this.callback = callback;
        }

        public void setIsRetry(boolean isRetry) {
            this.isRetry = isRetry;
        }

        public void setPublishInfo(PublishStoryEntity publishInfo) {
            this.publishInfo = publishInfo;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("StoryFileSenderParams{");
            sb.append(", callback = ").append(callback);
            sb.append(", publishInfo = ").append(publishInfo);
            sb.append(", isRetry = ").append(isRetry);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 故事文件发送参数
     */
    public static class StoryFileSenderParams {
        public int publishId;
        public List<StoryFileEntity> sendFileList;
        public StoryFileSenderCallback callback;

        public StoryFileSenderCallback getCallback() {
            return callback;
        }

        public int getPublishId() {
            return publishId;
        }

        public List<StoryFileEntity> getSendFileList() {
            return sendFileList;
        }

        public void setCallback(StoryFileSenderCallback callback) {
            this.callback = callback;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public void setSendFileList(List<StoryFileEntity> sendFileList) {
            this.sendFileList = sendFileList;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("StoryFileSenderParams{");
            sb.append("publishId = ").append(publishId);
            sb.append(", callback = ").append(callback);
            sb.append(", sendFileList = ").append(sendFileList);
            sb.append('}');
            return sb.toString();
        }
    }
}
