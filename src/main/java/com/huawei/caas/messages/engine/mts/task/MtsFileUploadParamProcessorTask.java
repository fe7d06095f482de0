/*
 * Processes the cloud's reply to an upload-parameter request for one outgoing message. For each
 * forwarded file entry, copy flag 1 starts fresh HTTP uploads of the encrypted file and thumbnail.
 * Copy flag 2 reuses media already stored in the cloud and, when the message status allows,
 * reports full progress and success right away. Database and status updates are posted to
 * MtsMsgSenderHandler rather than run on the pool thread, and media log fields are filled before
 * each uploader is submitted. Each uploader gets an MtsUploadProcessCallback that forwards
 * failure, progress and success under its process id, content index and thumbnail flag.
 */
package com.huawei.caas.messages.engine.mts.task;

import android.os.Bundle;

import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.MtsMsgSenderHandler;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.ForwardOutputFileInfoEntity;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.common.OutputMediaEntity;
import com.huawei.caas.messages.engine.mts.medialog.MediaLogManager;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.engine.urlhttp.UploadProcessCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取到媒体参数处理类
 */
public class MtsFileUploadParamProcessorTask extends MtsBaseTask {
    public static final String TAG = "MtsFileUploadParamProcessorTask";

    public static final String STRING_DEFAULT = "";

    public static final int VOIP_STATUS_SUCCESS = 200;

    /**
     * Status code of the parameter request. It is reused when the message is marked as failed or
     * cancelled.
     */
    public int mStatusCode;

    public MtsMessageParams mSendFile;

    /**
     * Only getData is read; runInBackground treats any response given here as a successful one.
     */
    public HwMstResponse<FileResponseEntity> mResponse;

    public MtsFileUploadParamProcessorTask(int statusCode, MtsMessageParams sendFile,
            HwMstResponse<FileResponseEntity> response) {
        this.mStatusCode = statusCode;
        mSendFile = sendFile;
        mResponse = response;
    }

    /**
     * Picks the encrypted thumbnail or file, measures its size and fills its media log. It then
     * builds an uploader whose callback carries content index i, submits it to the pool and
     * records it on the message. The measured length is that of the encrypted copy, while the
     * log's content length comes from the plain path.
     */
    private void addUploadTask(boolean isThumb, OutputFileInfoEntity outputFileInfoEntity,
            MtsMessageParams selectFileWrapper, int i, MtsMessageFileContent fileContentWrapper) {
        File uploadFile;
        long encryptLength;
        if (isThumb) {
            uploadFile = new File(fileContentWrapper.getEncryptThumbPath());
            encryptLength = FileUtils.getFileSize(fileContentWrapper.getEncryptThumbPath());
        } else {
            uploadFile = new File(fileContentWrapper.getEncryptFilePath());
            encryptLength = FileUtils.getFileSize(fileContentWrapper.getEncryptFilePath());
        }
        setLogMediaLogInfo(fileContentWrapper, isThumb, outputFileInfoEntity, selectFileWrapper);
        HttpUploaderTask uploaderTask = new HttpUploaderTask(outputFileInfoEntity.getUrl(), uploadFile,
                outputFileInfoEntity,
                new MtsUploadProcessCallback(selectFileWrapper.getProcessId(), i, isThumb),
                1);
        // These setters run before executeNewTask, because the task may start as soon as it is
        // submitted.
        uploaderTask.setMediaLogData(fileContentWrapper);
        uploaderTask.setThumb(isThumb);
        uploaderTask.setEncryptLength(encryptLength);
        MtsThreadPool.getsInstance().executeNewTask(uploaderTask);
        addUploadTaskToFileEntity(selectFileWrapper, uploaderTask);
    }

    private void addUploadTaskToFileEntity(MtsMessageParams selectFileWrapper,
            HttpUploaderTask uploaderTask) {
        // The list is created on first use, so it stays null for a message that starts no fresh
        // uploads.
        if (selectFileWrapper.getUploaderTaskList() == null) {
            selectFileWrapper.setUploaderTaskList(new ArrayList<>());
        }
        selectFileWrapper.getUploaderTaskList().add(uploaderTask);
    }

    private void getCloudParamResponseSuccess() {
        FileResponseEntity fileResponseEntity = mResponse.getData();
        // 响应体内容为空，获取参数失败
        if (fileResponseEntity == null || fileResponseEntity.getForwardOutputFileInfoList() == null) {
            updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED,
                    mStatusCode);
            return;
        }
        List<ForwardOutputFileInfoEntity> forwardOutputFileInfoList =
                fileResponseEntity.getForwardOutputFileInfoList();
        // Null entries are skipped, and copy flags other than 1 or 2 are ignored.
        for (int i = 0, size = forwardOutputFileInfoList.size(); i < size; i++) {
            ForwardOutputFileInfoEntity forwardOutputFileInfoEntity = forwardOutputFileInfoList.get(i);
            if (forwardOutputFileInfoEntity == null) {
                continue;
            }
            if (forwardOutputFileInfoEntity.getFileCopyFlag() == 1) {
                uploadMediaFileApply(forwardOutputFileInfoEntity, mSendFile);
            } else if (forwardOutputFileInfoEntity.getFileCopyFlag() == 2) {
                // 复制历史文件
                handleSendPreviousMts(forwardOutputFileInfoEntity.getOutputMediaId(), mSendFile);
            }
        }
        // Posted after the loop in every case, even when an entry failed or was interrupted,
        // because those paths only return from their helper.
        updateDbWhenGetParamSuccess(mSendFile);
    }

    private void handleSendPreviousMts(OutputMediaEntity forwardOutputFileInfo,
            MtsMessageParams sendFile) {
        int index = forwardOutputFileInfo.getContentIndex();
        List<MessageFileContent> envelopFileContentList = sendFile.getFileContentList();
        // A missing content list or an out-of-range content index marks the message as failed with
        // code -1.
        if (envelopFileContentList == null
                || index >= envelopFileContentList.size()) {
            updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED, -1);
            return;
        } else if (shouldBeInterrupt()) {
            processBlock();
            return;
        } else {
            MessageFileContent fileContentWrapper = envelopFileContentList.get(index);
            boolean isP2PContet = sendFile.isP2PContet();
            if (fileContentWrapper instanceof MtsMessageFileContent) {
                MtsMessageFileContent mtsMessageFileContent = (MtsMessageFileContent) fileContentWrapper;
                // For P2P content the file URL is left as it is, and the forwarded entity itself
                // supplies the thumbnail id. Otherwise the file URL becomes the stored media id,
                // and the thumbnail id comes from getThumbMediaIdInfo.
                if (!isP2PContet) {
                    mtsMessageFileContent.setFileUrl(
                            forwardOutputFileInfo.getMediaId());
                }
                mtsMessageFileContent.setFileAesKey(
                        forwardOutputFileInfo.getOutputAesKey());
                mtsMessageFileContent.setUploadStatus(1);
                OutputMediaEntity outputMediaEntity;
                if (!isP2PContet) {
                    outputMediaEntity = forwardOutputFileInfo.getThumbMediaIdInfo();
                } else {
                    outputMediaEntity = forwardOutputFileInfo;
                }
                // The thumbnail URL is set only when the content has a local thumbnail and a
                // thumbnail entity exists; otherwise the thumbnail fields stay untouched.
                if (mtsMessageFileContent.getThumbPath() != null && outputMediaEntity != null) {
                    mtsMessageFileContent.setThumbUrl(outputMediaEntity.getMediaId());
                    mtsMessageFileContent.setThumbUploadStatus(1);
                }
                // Completion is reported when checkMsgStatus(sendFile, 1, false) holds, and always
                // for P2P content. Otherwise the method ends after updating the content fields and
                // reports nothing.
                if (HwMtsUtils.checkMsgStatus(sendFile, 1, false) || isP2PContet) {
                    // After the cancel status is written, no progress or success is reported.
                    if (sendFile.isInterrupted()) { // 取消发送文件
                        updateDbWhenStatusChange(mSendFile.getProcessId(),
                                FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, mStatusCode);
                        return;
                    }
                    // The single content and each entry of the list each report progress 100. For
                    // the single content, reportProgress is itself posted, so its report is queued
                    // one hop later than those for the list.
                    if (sendFile.getFileContent() != null) {
                        MtsMsgSenderHandler.getInstance().post(() -> {
                            reportProgress(sendFile, sendFile.getFileContent());
                        });
                    }
                    if (sendFile.getFileContentList() != null) {
                        for (MessageFileContent mMessageFileContent : sendFile.getFileContentList()) {
                            if (mMessageFileContent != null) {
                                reportProgress(sendFile, mMessageFileContent);
                            }
                        }
                    }
                    // The log report, the clearing of encrypted paths and the success notice run
                    // together in one posted runnable, queued after the progress posts above.
                    MtsMsgSenderHandler.getInstance().post(() -> {
                        MediaLogManager.reportMediaLog(sendFile);
                        HwMtsUtils.clearEncryptPath(sendFile);
                        MtsMsgSenderHandler.getInstance().notifyReceiverSuccess(sendFile);
                    });
                }
            }
        }
    }

    /**
     * Always reports 100 for the content's display index; it is used only where no transfer takes
     * place.
     */
    private void reportProgress(MtsMessageParams sendFile, MessageFileContent mMessageFileContent) {
        MtsMsgSenderHandler.getInstance().post(() -> {
            MtsMsgSenderHandler.getInstance().getMtsSenderListener().reportOnUploadProgress(
                    sendFile, 100, mMessageFileContent.getFileDisplayIndex());
        });
    }

    /**
     * The storage info comes from the Host header of the upload parameters, and the file info from
     * the plain thumbnail or file path. Split media also records the content index and the global
     * message id.
     */
    private void setLogMediaLogInfo(MtsMessageFileContent mtsMessageFileContent,
            boolean isThumb, OutputFileInfoEntity outputFileInfoEntity,
            MtsMessageParams selectFileWrapper) {
        MediaLogManager.setLogMediaInfo(mtsMessageFileContent,
                isThumb,
                outputFileInfoEntity.getHeaders().get(MediaLogManager.OBS_HOST_KEY),
                HwMtsUtils.getMediaTypeOfCloud(selectFileWrapper.getMsgContentType()));
        MediaLogManager.setLogFileInfo(mtsMessageFileContent,
                isThumb,
                isThumb ? mtsMessageFileContent.getThumbPath()
                        : mtsMessageFileContent.getFilePath());
        if (selectFileWrapper.isSplitMedia()) {
            MediaLogManager.setLogSplitInfo(mtsMessageFileContent,
                    isThumb,
                    outputFileInfoEntity.getContentIndex(),
                    selectFileWrapper.getGlobalMsgId());
        }
    }

    /**
     * Posts a full file-info update for the message to the handler thread.
     */
    private void updateDbWhenGetParamSuccess(MtsMessageParams mtsMessageParams) {
        MtsMsgSenderHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MtsMsgSenderHandler.getInstance().updateMtsFileInfo(mtsMessageParams);
            }
        });
    }

    /**
     * Runs on the handler thread, so updates from this task are applied in the order they were
     * posted.
     */
    private void updateDbWhenStatusChange(long processId, FileStatus sendFileStatus, int statusCode) {
        MtsMsgSenderHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MtsMsgSenderHandler.getInstance().updateDbWhenStatusChange(processId, sendFileStatus, statusCode);
            }
        });
    }

    private void uploadMediaFileApply(ForwardOutputFileInfoEntity forwardOutputFileInfo,
            MtsMessageParams sendFile) {
        // Posted before the index is validated, so a bad index produces a success update followed
        // by a failure update.
        updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_GET_PARAM_SUCCESS,
                VOIP_STATUS_SUCCESS);
        List<MessageFileContent> envelopFileContentList = sendFile.getFileContentList();

        OutputFileInfoEntity outputFileInfoEntity = forwardOutputFileInfo.getOutputFileInfo();
        int index = outputFileInfoEntity.getContentIndex();
        if (envelopFileContentList == null || index >= envelopFileContentList.size()) {
            updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED, -1);
            return;
        } else {
            MessageFileContent fileContentWrapper = envelopFileContentList.get(index);
            if (fileContentWrapper instanceof MtsMessageFileContent) {
                MtsMessageFileContent mtsMessageFileContent = (MtsMessageFileContent) fileContentWrapper;
                String file = mtsMessageFileContent.getFilePath();
                // Checked after the index check; a cancelled message starts no uploads and goes
                // through processBlock.
                if (shouldBeInterrupt()) {
                    processBlock();
                    return;
                } else if (sendFile.isP2PContet()) {
                    mtsMessageFileContent.setThumbUrl(outputFileInfoEntity.getMediaId());
                    mtsMessageFileContent.setThumbSize((int) FileUtils.getFileSize(file));
                    addUploadTask(true, outputFileInfoEntity, sendFile, index, mtsMessageFileContent);
                    return;
                } else {
                    mtsMessageFileContent.setFileUrl(outputFileInfoEntity.getMediaId());
                    mtsMessageFileContent.setFileSize(FileUtils.getFileSize(file));
                    String thumbnailFile = mtsMessageFileContent.getThumbPath();
                    MtsLog.getSendMtsLog(sendFile.getMsgId(), new StringBuilder("Perf_MTS upload [").append(
                            index).append("] to cloud Start. ").append(sendFile.getProcessId()).toString());
                    // 上传缩略图
                    if (!(thumbnailFile == null || thumbnailFile.equals(STRING_DEFAULT)) && outputFileInfoEntity.getThumbOutputFile() != null) {
                        mtsMessageFileContent.setThumbSize((int) FileUtils.getFileSize(thumbnailFile));
                        mtsMessageFileContent
                                .setThumbUrl(outputFileInfoEntity.getThumbOutputFile().getMediaId());
                        addUploadTask(true, outputFileInfoEntity.getThumbOutputFile(), sendFile, index,
                                mtsMessageFileContent);
                    }

                    // 上传文件
                    addUploadTask(false, outputFileInfoEntity, sendFile, index, mtsMessageFileContent);
                }
            } else {
                // Content that is not an MtsMessageFileContent cannot be uploaded, so the message
                // is marked as failed with -1.
                updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED, -1);
            }
        }
    }

    /**
     * Marks the message as cancelled by the user with code 200, then posts the log report and the
     * cleanup of encrypted paths. Does nothing when there is no message.
     */
    @Override
    public void processBlock() {
        if (mSendFile != null) {
            MtsLog.getSendMtsLog(mSendFile.getMsgId(), "mts file upload task has been blocked");
            updateDbWhenStatusChange(mSendFile.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED,
                    VOIP_STATUS_SUCCESS);
            MtsMsgSenderHandler.getInstance().post(() -> {
                MediaLogManager.reportMediaLog(mSendFile);
                HwMtsUtils.clearEncryptPath(mSendFile);
            });
        }
    }

    @Override
    public void runInBackground() {
        getCloudParamResponseSuccess();
    }

    /**
     * Also true when there is no message, or when the message itself has been interrupted; both
     * parameter paths check this before starting uploads or reporting success.
     */
    @Override
    public boolean shouldBeInterrupt() {
        return super.shouldBeInterrupt() || mSendFile == null || mSendFile.isInterrupted();
    }


    /**
     * Each instance is bound at creation to one process id, content index and thumbnail flag, and
     * posts every event to the handler thread. The process id passed to onProcessProgress is
     * ignored in favour of mProcessId.
     */
    public class MtsUploadProcessCallback implements UploadProcessCallBack {
        public long mProcessId;

        public int mFileIndex;

        public boolean mIsThumb;

        public MtsUploadProcessCallback(long processId, int fileIndex, boolean isThumb) {
            mProcessId = processId;
            mFileIndex = fileIndex;
            mIsThumb = isThumb;
        }

        @Override
        public void onProcessFailure(int statusCode, Bundle errorBundle) {
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().uploadFileFail(mProcessId, mFileIndex, statusCode, mIsThumb);
                }
            });
        }

        @Override
        public void onProcessProgress(long processId, long progress) {
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().reportUploadProgress(mProcessId, mFileIndex, progress, mIsThumb);
                }
            });
        }

        @Override
        public void onProcessSuccess(int statusCode, Bundle resultBundle) {
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().uploadFileSuccess(mProcessId, mFileIndex, mIsThumb);
                }
            });
        }
    }
}
