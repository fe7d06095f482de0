package com.huawei.caas.messages.rcsmts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.messages.rcsim.HiRcsImApi;
import com.huawei.caas.messages.rcsim.model.AccountInfo;
import com.huawei.caas.messages.rcsim.model.ForwardMessageInfo;
import com.huawei.caas.messages.rcsim.model.MessageFileContent;
import com.huawei.caas.messages.rcsim.model.MessageParams;
import com.huawei.caas.messages.rcsmts.HwRcsMtsApi.MtsMessageFileContent;
import com.huawei.caas.messages.rcsmts.HwRcsMtsApi.MtsMessageParams;
import com.huawei.caas.messages.rcsmts.common.FileStatus;
import com.huawei.caas.messages.rcsmts.common.ForwardOutputFileInfoEntity;
import com.huawei.caas.messages.rcsmts.common.NotifyFileEntity;
import com.huawei.caas.messages.rcsmts.common.OutputMediaEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.rcsutil.AesUtils;
import com.huawei.caas.messages.rcsutil.TelephonyUtil;
import com.huawei.caas.messages.rcsutil.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.rcsutil.urlhttp.MediaIdEntity;
import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;
import com.huawei.caas.messages.rcsutil.urlhttp.UploadProcessCallBack;
import com.huawei.usp.UspLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Because this class is a Handler, commands and posted callback results are processed one at a
 * time on the Looper it was created with. That is what lets the handler methods change
 * mRcsSendFileMap, the per-file upload flags and the uploader task lists without locks.
 */
public class MtsMsgSenderHandler extends Handler {
    public static final String TAG = "MtsMsgSenderHandler";

    /**
     * Compared with thumbnail paths so that an empty path is treated like a null one, meaning no
     * thumbnail upload is queued for that file.
     */
    public static final String STRING_DEFAULT = "";

    /**
     * Command to send MTS file.
     */
    public static final int CMD_SEND_MTS = 1;

    /**
     * Command to forward MTS file.
     */
    public static final int CMD_FORWARD_MTS = 2;

    /**
     * Command to resend MTS file.
     */
    public static final int CMD_RESEND_MTS = 3;

    /**
     * Command to cancel sending MTS file.
     */
    public static final int CMD_CANCEL_SEND_MTS = 4;

    /**
     * copy to local success command.
     */
    public static final int CMD_COPY_TO_LOCAL_SUCCESS = 104;

    /**
     * copy to local failed command.
     */
    public static final int CMD_COPY_TO_LOCAL_FAIL = 105;

    /**
     * Command to callback upload file success.
     */
    public static final int CMD_UPLOAD_SUCCESS = 106;

    /**
     * Command to callback upload file failed.
     */
    public static final int CMD_UPLOAD_FAIL = 107;

    /**
     * Command to callback upload file process.
     */
    public static final int CMD_UPLOAD_PROGRESS = 108;

    /**
     * Command to callback get forward param success.
     */
    public static final int CMD_GET_FORWARD_PARAM_SUCCESS = 109;

    /**
     * Command to callback get forward param fail.
     */
    public static final int CMD_GET_FORWARD_PARAM_FAIL = 110;

    /**
     * Command to forward upload file success.
     */
    public static final int CMD_FORWARD_UPLOAD_SUCCESS = 111;

    /**
     * Command to forward upload file fail.
     */
    public static final int CMD_FORWARD_UPLOAD_FAIL = 112;

    /**
     * Command to notify forward no need upload file to cloud.
     */
    public static final int CMD_FORWARD_DO_NOTHING_WITH_CLOUD = 114;

    /**
     * Command to inform forward copy to local need upload file to cloud.
     */
    public static final int CMD_FORWARD_COPY_TO_LOCAL = 115;

    /**
     * Command to send mts message with success results.
     */
    public static final int CMD_SEND_MST_MESSAGE_SUCCESS = 102;

    /**
     * Command to send mts message with failure message.
     */
    public static final int CMD_SEND_MST_MESSAGE_FAIL = 103;

    /**
     * Result codes 100 to 115 share the Handler what space with the commands 1 to 4, so every
     * value must stay distinct for the switch in handleMessage. This one is posted with a
     * UrlResponse as obj.
     */
    public static final int CMD_GET_PARAM_RESPONSE_SUCCESS = 100;

    /**
     * Posted with a Bundle holding the message id and the cloud status code, which
     * getCloudParamResponseFail passes unchanged to the status listener.
     */
    public static final int CMD_GET_PARAM_RESPONSE_FAIL = 101;

    /**
     * The only status code for which getCloudParamResponseSuccess continues; any other value makes
     * it return without reporting anything. It is also the code sent along with
     * STATUS_GET_PARAM_SUCCESS before an upload starts.
     */
    public static final int VOIP_STATUS_SUCCESS = 20000;

    /**
     * Bundle key for the long message id; each Bundle-based result handler uses it to find the
     * entry in mRcsSendFileMap.
     */
    public static final String KEY_MESSAGE_ID = "messageId";

    /**
     * Holds a FileStatus name as a string. copyToLocalResult turns it back with
     * FileStatus.valueOf, so the value must be an exact constant name, or valueOf throws
     * IllegalArgumentException.
     */
    public static final String KEY_STATUD_CODE = "statusCode";

    /**
     * Carries the cloud's code from a failed parameter request, and the status or error code from
     * the upload callbacks.
     */
    public static final String KEY_STATUS_CODE_FROM_CLOUD = "statusCodeFromCloud";

    /**
     * Position of the file in the message's file content list; handlers compare it with the list
     * size before using it.
     */
    public static final String KEY_FILE_INDEX = "fileIndex";

    /**
     * True when the result belongs to the thumbnail upload rather than the original file, so the
     * matching success flag or upload size is updated.
     */
    public static final String KEY_IS_THUMB = "isThumb";

    public static final String KEY_FILE_SIZE = "fileSize";

    /**
     * Number of bytes uploaded so far, taken from the encryptedSize argument of the progress
     * callback.
     */
    public static final String KEY_UPLOAD_SIZE = "uploadSize";

    /**
     * Progress value reported when all content of a send was already in the cloud, so no upload
     * progress will arrive.
     */
    public static final int PERCENTAGE_NUMBER = 100;

    /**
     * One fixed pool runs local processing tasks, forward tasks and every HttpUploaderTask. At
     * most five of these run at once, and the rest wait in the executor's queue.
     */
    public static final int MAX_THREAD_POOL_SIZE = 5;

    /**
     * Created in init; relays status, progress and completion to the listeners registered per
     * message id through setSendFileListener.
     */
    public MtsMsgSenderListener mRcsMtsSenderListener = null;

    /**
     * Maps a message id to the params of a send in progress. Entries are added in handleSendFile
     * and sendOneByOneForwardMessage, found by the id that each result Bundle carries, and removed
     * after a final send result, an upload failure or an invalid file index. An id that was never
     * added, or was already removed, is not found here.
     */
    public Map<Long, MtsMessageParams> mRcsSendFileMap;

    /**
     * Created once in init and used for all background work; the handler only submits tasks and
     * never waits on them.
     */
    public ExecutorService mRcsThreadPoolExecutor;

    /**
     * Set in init. handleMessage ignores every message while it is null, and the context is used
     * to resolve the account id, the AES key and the external files directory.
     */
    public Context mRcsContext;

    /**
     * The Handler constructor without a Looper binds to the calling thread's Looper, so this must
     * be called from a thread that has one. Results posted by worker callbacks are then handled on
     * that thread.
     */
    public MtsMsgSenderHandler(Context rcsContext) {
        init(rcsContext);
    }

    /**
     * Binds the handler to the given Looper, so all commands and results are processed on that
     * Looper's thread rather than the caller's.
     */
    public MtsMsgSenderHandler(Context rcsContext, Looper rcsLooper) {
        super(rcsLooper);
        init(rcsContext);
    }

    /**
     * Stores the context first, because HwRcsMtsApi.init is given the field and handleMessage
     * drops everything while the field is null. The send-result listeners are registered with
     * HiRcsImApi here, so each handler instance adds its own set.
     */
    private void init(Context rcsContext) {
        mRcsContext = rcsContext;
        HwRcsMtsApi.init(mRcsContext);
        listenSendMtsMsgResult();
        initThreadPool();
        mRcsSendFileMap = new HashMap<>();
        mRcsMtsSenderListener = new MtsMsgSenderListener();
    }

    private void initThreadPool() {
        mRcsThreadPoolExecutor = Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
    }

    private void listenSendMtsMsgResult() {
        // Registers one ListenNewMtsMsgSent instance for each of the five keys. All of them post
        // to this handler, and each ignores results whose content type is not media.
        HiRcsImApi.setOnNewMessageSentListener(181, new ListenNewMtsMsgSent());
        HiRcsImApi.setOnNewMessageSentListener(182, new ListenNewMtsMsgSent());
        HiRcsImApi.setOnNewMessageSentListener(183, new ListenNewMtsMsgSent());
        HiRcsImApi.setOnNewMessageSentListener(185, new ListenNewMtsMsgSent());
        HiRcsImApi.setOnNewMessageSentListener(186, new ListenNewMtsMsgSent());
    }

    @Override
    public void handleMessage(Message msg) {
        // Guards every command and result; with no context, posted work is dropped and nothing is
        // reported to listeners.
        if (mRcsContext == null) {
            UspLog.e(TAG, " context is null");
            return;
        }
        // Commands from callers and results posted by this class's own callbacks share this
        // switch. The plain-send results are grouped here and split again in handleSendMtsCmd,
        // while forward results are handled here directly.
        switch (msg.what) {
            case CMD_SEND_MTS:
                handleSendFile(msg);
                break;
            case CMD_FORWARD_MTS:
                forwardMtsFile(msg);
                break;
            case CMD_FORWARD_DO_NOTHING_WITH_CLOUD:
                handleForwardNoNeedCloudMtsFile(msg);
                break;
            case CMD_FORWARD_COPY_TO_LOCAL:
                handleForwardCopyToLocal(msg);
                break;
            case CMD_CANCEL_SEND_MTS:
                cancelUploadFile(msg);
                break;
            case CMD_GET_PARAM_RESPONSE_SUCCESS:
            case CMD_GET_PARAM_RESPONSE_FAIL:
            case CMD_COPY_TO_LOCAL_SUCCESS:
            case CMD_COPY_TO_LOCAL_FAIL:
            case CMD_UPLOAD_SUCCESS:
            case CMD_UPLOAD_FAIL:
            case CMD_UPLOAD_PROGRESS:
            case CMD_SEND_MST_MESSAGE_SUCCESS:
            case CMD_SEND_MST_MESSAGE_FAIL:
                handleSendMtsCmd(msg);
                break;
            case CMD_GET_FORWARD_PARAM_SUCCESS:
                getForwardParamSuccess(msg);
                break;
            case CMD_GET_FORWARD_PARAM_FAIL:
                getForwardParamFail(msg);
                break;
            case CMD_FORWARD_UPLOAD_SUCCESS:
                handleForwardUploadSuccess(msg);
                break;
            case CMD_FORWARD_UPLOAD_FAIL:
                handleForwardUploadFail(msg);
                break;
            default:
                UspLog.e(TAG, "Wrong message type.");
                break;
        }
    }

    /**
     * Set file content sending listener.
     * @param msgId The unique sequence identification
     * @param mRcsMtsStatusListener Current listeners for the file
     */
    public void setSendFileListener(Integer msgId, HwRcsMtsApi.MtsStatusListener mRcsMtsStatusListener) {
        // Delegates to the shared sender listener, which is where the handler methods below
        // deliver status and progress for that message id.
        mRcsMtsSenderListener.setSendFileListener(msgId, mRcsMtsStatusListener);
    }

    // Content type 13 is processed with media type 5.
    private int getMsgMediaType(int msgContentType) {
        // For example 13 becomes 5, while 5 and every other value are returned unchanged, so two
        // content types are processed with the same media type.
        if (msgContentType != 13) {
            return msgContentType;
        }
        return 5;
    }

    /**
     * Second-level dispatch for the nine results of the plain send path; unknown codes are logged.
     */
    private void handleSendMtsCmd(Message msg) {
        switch (msg.what) {
            case CMD_GET_PARAM_RESPONSE_SUCCESS:
                getCloudParamResponseSuccess(msg);
                break;
            case CMD_GET_PARAM_RESPONSE_FAIL:
                getCloudParamResponseFail(msg);
                break;
            case CMD_COPY_TO_LOCAL_SUCCESS:
            case CMD_COPY_TO_LOCAL_FAIL:
                copyToLocalResult(msg);
                break;
            case CMD_UPLOAD_SUCCESS:
                uploadFileSuccess(msg);
                break;
            case CMD_UPLOAD_FAIL:
                uploadFileFail(msg);
                break;
            case CMD_UPLOAD_PROGRESS:
                reportUploadProgress(msg);
                break;
            case CMD_SEND_MST_MESSAGE_SUCCESS:
                sendMtsMessageSuccess(msg);
                break;
            case CMD_SEND_MST_MESSAGE_FAIL:
                sendMtsMessageFail(msg);
                break;
            default:
                UspLog.e(TAG, "Wrong message type.");
                break;
        }
    }

    /**
     * Starts a plain send for each params object in the list: registers it in mRcsSendFileMap and
     * queues an MtsLocalProcessTask whose callback posts copy and cloud-parameter results back to
     * this handler. The cast only checks that obj is a List; the element type is checked when the
     * loop reads each element.
     */
    private void handleSendFile(Message msg) {
        List<MtsMessageParams> sendFileEntities;
        try {
            sendFileEntities = (List<MtsMessageParams>) msg.obj;
        } catch (ClassCastException ex) {
            UspLog.e(TAG, "handleSendFile wrong type");
            return;
        }
        // A null list, for example from a message posted without obj, is ignored without
        // reporting.
        if (sendFileEntities == null) {
            return;
        }
        for (MtsMessageParams sendFileEntity : sendFileEntities) {
            UspLog.i(TAG, MtsLog.getSendMtsLog(sendFileEntity.getMsgId(),
                    "Start to send MTS."));
            // Registered before the task is queued, so every later Bundle result that carries this
            // id finds the params. An id that is already present is overwritten by the newer
            // params.
            mRcsSendFileMap.put(sendFileEntity.getMsgId(), sendFileEntity);
            // The media type is derived from the content type through getMsgMediaType, so content
            // type 13 is processed as 5.
            MtsLocalProcessTask processTask = new MtsLocalProcessTask(sendFileEntity,
                    getMsgMediaType(sendFileEntity.getMsgContentType()), mRcsContext);
            // The callback keeps the params object, so a local copy success can be reported with
            // it directly.
            processTask.setOnProcessListener(new MtsLocalProcessTaskCallback(sendFileEntity));
            mRcsThreadPoolExecutor.execute(processTask);
        }
    }

    /**
     * Forwards are not put into mRcsSendFileMap. Their results carry the params object itself,
     * inside a ForwardResponse or as the posted obj, and ForwardMtsTaskCallback turns each task
     * outcome into one of the forward command codes.
     */
    private void forwardMtsFile(Message msg) {
        MtsMessageParams mtsMessageParams = (MtsMessageParams) msg.obj;
        MtsForwardTask mtsForwardTask = new MtsForwardTask(mtsMessageParams, mRcsContext);
        mtsForwardTask.setForwardMtsCallBack(new ForwardMtsTaskCallback());
        mRcsThreadPoolExecutor.execute(mtsForwardTask);
    }

    /**
     * Copy success and copy failure both end here. They differ only in the FileStatus name that
     * the task put in the Bundle, which is passed to the listener with -1 because no cloud status
     * code applies.
     */
    private void copyToLocalResult(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof Bundle)) {
            UspLog.e(TAG, "copyToLocalResult wrong msg type");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        long messageId = bundle.getLong(KEY_MESSAGE_ID);
        FileStatus fileStatus = FileStatus.valueOf(bundle.getString(KEY_STATUD_CODE));
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, fileStatus, -1);
    }

    /**
     * Reports STATUS_GET_PARAM_FAILED with the cloud's code; an obj that is not a Bundle is
     * ignored without reporting.
     */
    private void getCloudParamResponseFail(Message msg) {
        if (msg.obj instanceof Bundle) {
            Bundle bundle = (Bundle) msg.obj;
            if (bundle == null) {
                UspLog.e(TAG, "getCloudParamResponseFail Bundle is null");
                return;
            }
            long messageId = bundle.getLong(KEY_MESSAGE_ID);
            int statusCodeFromCloud = bundle.getInt(KEY_STATUS_CODE_FROM_CLOUD);
            MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_PARAM_FAILED,
                    statusCodeFromCloud);
        }
    }

    /**
     * Handles the cloud's answer to the parameter request of a plain send. It continues only when
     * the status is VOIP_STATUS_SUCCESS and the data and params are present. If the send was
     * cancelled meanwhile, it stops and notifies failure. Otherwise it starts an upload or applies
     * a reused media id for each output entry, then tells the listener the parameters arrived.
     */
    private void getCloudParamResponseSuccess(Message msg) {
        UrlResponse urlResponse = (UrlResponse) msg.obj;
        int statusCode = urlResponse.mStatusCode;
        UspLog.d(TAG, String.format(Locale.ROOT, "getCloudParamResponseSuccess: TimeNow is %d", System.currentTimeMillis()));
        HwRcsMtsResponse<FileResponseEntity> mtsResponse = urlResponse.mResponse;
        // A status other than success returns silently: nothing is reported and the params stay in
        // mRcsSendFileMap.
        if (statusCode != VOIP_STATUS_SUCCESS) {
            return;
        }
        if (mtsResponse == null || mtsResponse.getData() == null) {
            UspLog.d(TAG, "getCloudParamResponseSuccess: response data is null.");
            return;
        }
        MtsMessageParams sendFileEntity = urlResponse.mSendFile;
        if (sendFileEntity == null) {
            UspLog.e(TAG, "send file is null.");
            return;
        }
        FileResponseEntity data = mtsResponse.getData();
        if (data == null || data.getForwardOutputFileInfoList() == null) {
            UspLog.d(TAG, "getCloudParamResponseSuccess: outputFileInfoList is null.");
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_WRONG_PARAM, statusCode);
            return;
        }
        List<ForwardOutputFileInfoEntity> outputFiles = data.getForwardOutputFileInfoList();
        // A cancel handled before this point only set the interrupted flag, because no uploader
        // tasks existed yet. No upload is started and notifyMtsFile(false) is called. If nothing
        // is marked uploaded, its media id list is empty, so it ends in reportSendStatus, which
        // reports STATUS_UPLOAD_FILE_USER_CANCELED.
        if (sendFileEntity.isInterrupted()) {
            UspLog.i(TAG, MtsLog.getSendMtsLog(sendFileEntity.getMsgId(), "MTS send is interrupted."));
            notifyMtsFile(sendFileEntity, false);
            return;
        }
        int size = outputFiles.size();
        for (int i = 0; i < size; ++i) {
            ForwardOutputFileInfoEntity outputFileInfo = outputFiles.get(i);
            // Flag 1 starts an upload of the local file to the returned URL. Flag 2 applies the
            // media id and key the cloud returned without uploading. Any other flag is skipped
            // without a report.
            if (outputFileInfo.getFileCopyFlag() == 1) {
                uploadMediaFileApply(outputFileInfo, sendFileEntity);
            } else if (outputFileInfo.getFileCopyFlag() == 2) {
                handleSendPreviousMts(outputFileInfo.getOutputMediaId(), sendFileEntity);
            }
        }
        // Reported after every entry has been processed, including when some entries reported
        // STATUS_GET_WRONG_PARAM.
        mRcsMtsSenderListener.reportOnGetParamSuccess(sendFileEntity);
    }

    /**
     * Applies a media id the cloud already holds to the content at the entry's index, marking it
     * uploaded so no upload is needed. If MtsMessageParams.isUploadComplete then holds, progress
     * jumps to 100 and notifyMtsFile(true) runs, the same step that a final upload success
     * triggers through handleUploadComplete.
     */
    private void handleSendPreviousMts(OutputMediaEntity outputMedia, MtsMessageParams sendFileEntity) {
        UspLog.d(TAG, String.format(Locale.ROOT, "handleSendPreviousMts: %s", outputMedia.toString()));
        int index = outputMedia.getContentIndex();
        List<MessageFileContent> mediaDataList = sendFileEntity.getFileContentList();
        // With two files, any index of 2 or more is rejected, and STATUS_GET_WRONG_PARAM is
        // reported with -1.
        if (mediaDataList == null || index >= mediaDataList.size()) {
            UspLog.e(TAG, "content index from cloud is invalid");
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_WRONG_PARAM, -1);
            return;
        }
        MessageFileContent mediaDataEntity = mediaDataList.get(index);
        if (mediaDataEntity instanceof MtsMessageFileContent) {
            MtsMessageFileContent mtsMediaDataEntity = (MtsMessageFileContent) mediaDataEntity;
            mtsMediaDataEntity.setFileUrl(outputMedia.getMediaId());
            // The key returned by the cloud replaces the local one. notifyMtsFile later takes its
            // notify key from the listed contents, and makeRcsMessageParams copies the key into
            // the outgoing file content.
            mtsMediaDataEntity.setFileAesKey(outputMedia.getOutputAesKey());
            mtsMediaDataEntity.setIsUploadSuccess(true);
            // The thumbnail is marked only when the content has a local thumbnail path and the
            // cloud returned a thumbnail id; otherwise its thumbnail flag is left as it was.
            if (mtsMediaDataEntity.getThumbPath() != null && outputMedia.getThumbMediaIdInfo() != null) {
                mtsMediaDataEntity.setThumbUrl(outputMedia.getThumbMediaIdInfo().getMediaId());
                mtsMediaDataEntity.setIsThumbUploadSuccess(true);
            }
            if (sendFileEntity.isUploadComplete()) {
                // A cancel that arrived when everything was already in place is reported as
                // STATUS_CANCEL_UPLOAD_FILE_FAIL, and the send then continues as a success.
                if (sendFileEntity.isInterrupted()) {
                    mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity,
                        FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, -1);
                }
                mRcsMtsSenderListener.reportOnUploadProgress(sendFileEntity, PERCENTAGE_NUMBER);
                notifyMtsFile(sendFileEntity, true);
            }
        }
    }

    /**
     * Used when a forward needs no cloud work. Content type 11 is split into one message per
     * forwarded item. Any other type is passed to HiRcsImApi.sendMessage as it is, without the
     * makeRcsMessageParams conversion. An obj that is not params is ignored.
     */
    private void handleForwardNoNeedCloudMtsFile(Message msg) {
        if (msg.obj instanceof MtsMessageParams) {
            MtsMessageParams messageParams = (MtsMessageParams) msg.obj;
            if (messageParams.getMsgContentType() == 11) {
                UspLog.d(TAG, "send one by one forward message");
                sendOneByOneForwardMessage(messageParams);
            } else {
                HiRcsImApi.sendMessage(messageParams.getMsgId(), messageParams.getRecipient(), messageParams);
            }
        }
    }

    /**
     * Only reports that the forward parameters are ready; nothing is sent or uploaded here.
     */
    private void handleForwardCopyToLocal(Message msg) {
        if (msg.obj instanceof MtsMessageParams) {
            MtsMessageParams messageParams = (MtsMessageParams) msg.obj;
            mRcsMtsSenderListener.reportOnGetForwardParamSuccess(messageParams);
        }
    }

    /**
     * Prepares the upload for one flag-1 output entry. It reports STATUS_GET_PARAM_SUCCESS,
     * resolves the content at the cloud's index, and records the media id and sizes. It then
     * queues the thumbnail upload, when a thumbnail is present on both sides, before the original.
     * A content that is not an MtsMessageFileContent is reported as STATUS_GET_WRONG_PARAM.
     */
    private void uploadMediaFileApply(ForwardOutputFileInfoEntity forwardOutputFileInfoEntity,
        MtsMessageParams sendFileEntity) {
        UspLog.d(TAG, "uploadMediaFileApply");
        mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_PARAM_SUCCESS,
                VOIP_STATUS_SUCCESS);
        HwRcsMtsApi instance = HwRcsMtsApi.getInstance();
        if (instance == null) {
            UspLog.d(TAG, "MTS API instance is null");
        }
        List<MessageFileContent> mediaDataList = sendFileEntity.getFileContentList();
        OutputFileInfoEntity outputFiles = forwardOutputFileInfoEntity.getOutputFileInfo();
        int fileIndex = outputFiles.getContentIndex();
        // With three files the valid indexes are 0 to 2; index 3 is rejected with
        // STATUS_GET_WRONG_PARAM and -1, and no upload is queued for that entry.
        if (fileIndex >= mediaDataList.size()) {
            UspLog.e(TAG, "content index from cloud is invalid");
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_WRONG_PARAM, -1);
            return;
        }
        MessageFileContent mediaDataEntity = mediaDataList.get(fileIndex);
        if (mediaDataEntity instanceof MtsMessageFileContent) {
            MtsMessageFileContent mtsMediaDataEntity = (MtsMessageFileContent) mediaDataEntity;
            String originPath = mtsMediaDataEntity.getFilePath();
            mtsMediaDataEntity.setFileUrl(outputFiles.getMediaId());
            // The recorded size is the unencrypted original's, narrowed to int, whereas
            // addUploadTask measures the encrypted copy for the upload length.
            mtsMediaDataEntity.setFileSize((int) FileUtils.getFileSize(originPath));
            String thumbPath = mtsMediaDataEntity.getThumbPath();
            UspLog.i(TAG, MtsLog.getSendMtsLog(sendFileEntity.getMsgId(),
                    "Start to upload MTS to cloud"));
            // A thumbnail upload needs a non-null, non-empty local thumbnail path and a thumbnail
            // output from the cloud; if either is missing, only the original is uploaded.
            if (thumbPath != null && !thumbPath.equals(STRING_DEFAULT)) {
                if (outputFiles.getThumbOutputFile() != null) {
                    mtsMediaDataEntity.setThumbSize((int) FileUtils.getFileSize(thumbPath));
                    mtsMediaDataEntity.setThumbUrl(outputFiles.getThumbOutputFile().getMediaId());
                    addUploadTask(true, outputFiles.getThumbOutputFile(), sendFileEntity, fileIndex, mtsMediaDataEntity);
                }
            }
            // The original is always queued once the content is an MtsMessageFileContent, after
            // any thumbnail task.
            addUploadTask(false, outputFiles, sendFileEntity, fileIndex, mtsMediaDataEntity);
        } else {
            UspLog.e(TAG, "uploadMediaFileApply wrong msg type");
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_WRONG_PARAM, -1);
        }
    }

    /**
     * Uploads the encrypted copy of the original or the thumbnail, sized from that copy. The
     * callback carries the message id, file index and thumbnail flag, which is all that
     * uploadFileSuccess, uploadFileFail and reportUploadProgress need to find the content again.
     * The task is recorded on the params so cancelUploadFile can interrupt it. cancelUploadFile
     * also runs on this handler, so the task is on the list before any cancel is processed, even
     * though execute comes first.
     */
    private void addUploadTask(boolean isThumb, OutputFileInfoEntity outputFileInfoEntity,
        MtsMessageParams sendFileEntity, int fileIndex, MtsMessageFileContent mtsMediaDataEntity) {
        File uploadFile = null;
        long encryptedLength = 0;
        if (isThumb) {
            uploadFile = new File(mtsMediaDataEntity.getEncryptThumbPath());
            encryptedLength = FileUtils.getFileSize(mtsMediaDataEntity.getEncryptThumbPath());
        } else {
            uploadFile = new File(mtsMediaDataEntity.getEncryptFilePath());
            encryptedLength = FileUtils.getFileSize(mtsMediaDataEntity.getEncryptFilePath());
        }
        MtsUploadProcessCallback processCallback = new MtsUploadProcessCallback(sendFileEntity.getMsgId(),
            fileIndex, isThumb);
        HttpUploaderTask uploaderTask = new HttpUploaderTask(outputFileInfoEntity.getUrl(), uploadFile,
            outputFileInfoEntity, processCallback);
        uploaderTask.setEncryptLength(encryptedLength);
        mRcsThreadPoolExecutor.execute(uploaderTask);
        addUploadTaskToFileEntity(sendFileEntity, uploaderTask);
    }


    /**
     * Creates the task list on first use. Params that never reached an upload keep a null list,
     * which cancelUploadFile treats as nothing to interrupt.
     */
    private void addUploadTaskToFileEntity(MtsMessageParams sfelist, HttpUploaderTask uploaderTask) {
        if (sfelist.getUploaderTaskList() == null) {
            sfelist.setUploaderTaskList(new ArrayList<>());
        }
        sfelist.getUploaderTaskList().add(uploaderTask);
    }

    /**
     * Checked after each successful upload. Nothing happens until
     * MtsMessageParams.isUploadComplete holds, so with a thumbnail and an original in flight, only
     * the second success can trigger the notify.
     */
    private void handleUploadComplete(MtsMessageParams sendFileEntity) {
        if (sendFileEntity.isUploadComplete()) {
            // A cancel that did not stop the last upload in time is reported as a cancel failure,
            // followed by STATUS_UPLOAD_SUCCESS and the success notify.
            if (sendFileEntity.isInterrupted()) {
                mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, -1);
            }
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_UPLOAD_SUCCESS, -1);
            notifyMtsFile(sendFileEntity, true);
        }
    }

    /**
     * Marks one finished upload and checks whether the whole send is now complete. An index
     * outside the file list, or a content that is not an MtsMessageFileContent, ends the send:
     * failure is notified and the params are removed from mRcsSendFileMap.
     */
    private void uploadFileSuccess(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof Bundle)) {
            UspLog.e(TAG, "uploadFileSuccess wrong msg type");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        long messageId = bundle.getLong(KEY_MESSAGE_ID);
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        // A missing entry, for example after uploadFileFail already removed it because another
        // file of the same message failed, makes later successes return here without effect.
        if (sendFileEntity == null || sendFileEntity.getFileContentList() == null) {
            UspLog.e(TAG, "Get send file fail when upload file success.");
            return;
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "UploadProcessCallback: TimeNow %d", System.currentTimeMillis()));
        int fileIdx = bundle.getInt(KEY_FILE_INDEX);
        UspLog.i(TAG, MtsLog.getSendMtsLog(sendFileEntity.getMsgId(),
                "Upload MTS success"));
        List<MessageFileContent> mediaDataList = sendFileEntity.getFileContentList();
        if (mediaDataList == null || fileIdx >= mediaDataList.size()) {
            UspLog.e(TAG, String.format(Locale.ROOT, "Index of file[ %d ] is out of bounds.", fileIdx));
            notifyMtsFile(sendFileEntity, false);
            mRcsSendFileMap.remove(messageId);
            return;
        }
        MessageFileContent mediaDataEntity = mediaDataList.get(fileIdx);
        if (mediaDataEntity instanceof MtsMessageFileContent) {
            MtsMessageFileContent mtsMediaDataEntity = (MtsMessageFileContent) mediaDataEntity;
            boolean isThumb = bundle.getBoolean(KEY_IS_THUMB);
            UspLog.d(TAG, String.format(Locale.ROOT,
                    "uploadFileSuccess fileIdx = %d, thumbFlag = %b, originalFlag = %b, isThumb = %b",
                    fileIdx, mtsMediaDataEntity.getIsThumbUploadSuccess(),
                    mtsMediaDataEntity.getIsUploadSuccess(), isThumb));
            // For a file with a thumbnail, two successes arrive with the same index, one with
            // isThumb true and one with false, and each sets only its own flag.
            if (isThumb) {
                mtsMediaDataEntity.setIsThumbUploadSuccess(true);
            } else {
                mtsMediaDataEntity.setIsUploadSuccess(true);
            }
            handleUploadComplete(sendFileEntity);
        } else {
            UspLog.e(TAG, "uploadFileSuccess wrong msg type");
            notifyMtsFile(sendFileEntity, false);
            mRcsSendFileMap.remove(messageId);
        }
    }

    /**
     * Records the uploaded bytes for one file or thumbnail and lets the params compute the overall
     * percentage. Only a percentage greater than getLastPercentage is reported, so a repeat such
     * as 40 after 40 produces no callback, while 55 after 40 does.
     */
    private void reportUploadProgress(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof Bundle)) {
            UspLog.e(TAG, "reportUploadProgress wrong message type");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        long messageId = bundle.getLong(KEY_MESSAGE_ID);
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        if (sendFileEntity == null || sendFileEntity.getFileContentList() == null) {
            return;
        }
        int fileIndex = bundle.getInt(KEY_FILE_INDEX);
        int uploadedSize = bundle.getInt(KEY_UPLOAD_SIZE);
        boolean isThumb = bundle.getBoolean(KEY_IS_THUMB);
        List<MessageFileContent> mediaDataList = sendFileEntity.getFileContentList();
        // A bad index here is only logged, and the send goes on.
        if (mediaDataList == null || fileIndex >= mediaDataList.size() || fileIndex < 0) {
            UspLog.e(TAG, "reportUploadProgress Param fileIndex or messageFileContents is illegal");
            return;
        }
        MessageFileContent mediaDataEntity = mediaDataList.get(fileIndex);
        if (mediaDataEntity == null || !(mediaDataEntity instanceof MtsMessageFileContent)) {
            UspLog.e(TAG, "uploadFileSuccess wrong message type or null message");
            return;
        }
        MtsMessageFileContent mtsMediaDataEntity = (MtsMessageFileContent) mediaDataEntity;
        if (isThumb) {
            mtsMediaDataEntity.setThumbFileUploadSize(uploadedSize);
        } else {
            mtsMediaDataEntity.setFileUploadSize(uploadedSize);
        }
        int lastPercentage = sendFileEntity.getLastPercentage();
        int percentage = sendFileEntity.getUploadPercentage();
        UspLog.d(TAG, String.format(Locale.ROOT, "reportUploadProgress lastPercentage = %d, uploadPercentage = %d",
                lastPercentage, percentage));
        if (percentage > lastPercentage) {
            mRcsMtsSenderListener.reportOnUploadProgress(sendFileEntity, percentage);
        }
    }

    /**
     * Handles the cloud's answer for a forward. Flag-1 entries start uploads through
     * handleOutputFileInfo, and flag-2 entries mark content as already in the cloud. The listener
     * is told that the parameters arrived, per forwarded item for content type 11. When no entry
     * needed an upload, the message is sent at once. Otherwise sending waits for the forward
     * upload results, which lead through handleForwardUploadSuccess to notifyForwardMtsFile.
     */
    private void getForwardParamSuccess(Message msg) {
        ForwardResponse forwardResponse = (ForwardResponse) msg.obj;
        MtsMessageParams mtsMessageParams = forwardResponse.mRcsForwardMtsMessage;
        HwRcsMtsResponse<FileResponseEntity> response = forwardResponse.mRcsResponse;
        // Maps a content index to the file content the forward task prepared; output entries find
        // their content through it by index.
        Map<Integer, MtsMessageFileContent> mediaFileMap = forwardResponse.mRcsFileContentMap;
        if (mediaFileMap == null) {
            UspLog.e(TAG, "Cannot get file content map.");
            return;
        }
        // Becomes true as soon as one flag-1 entry is met, even if handleOutputFileInfo then finds
        // no content for it.
        boolean isUploadNeeded = false;
        List<ForwardOutputFileInfoEntity> forwardOutputList = response.getData().getForwardOutputFileInfoList();
        for (ForwardOutputFileInfoEntity item : forwardOutputList) {
            if (item.getFileCopyFlag() == 1) {
                handleOutputFileInfo(item.getOutputFileInfo(), forwardResponse.mRcsForwardMtsMessage, mediaFileMap);
                isUploadNeeded = true;
            } else if (item.getFileCopyFlag() == 2) {
                OutputMediaEntity outputMediaEntity = item.getOutputMediaId();
                handleOutputMediaEntity(outputMediaEntity, forwardResponse, mediaFileMap);
            } else {
                UspLog.d(TAG, String.format(Locale.ROOT, "getForwardParamSuccess,error copy flag from cloud %s",
                        MoreStrings.toSafeString(item.toString())));
            }
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "getForwardParamSuccess, messageId = %s",
                MoreStrings.toSafeString(forwardResponse.mRcsForwardMtsMessage.getMsgId())));
        // Type 11 reports each forwarded item on its own so per-item listeners see it; other types
        // report once for the whole message.
        if (mtsMessageParams.getMsgContentType() == 11) {
            onGetIndividualForwardParamSuccess(mtsMessageParams);
        } else {
            mRcsMtsSenderListener.reportOnGetForwardParamSuccess(mtsMessageParams);
        }
        // With only flag-2 or unknown-flag entries, no upload result will be posted, so sending
        // has to start here or it would not start at all.
        if (!isUploadNeeded) {
            UspLog.d(TAG, "upload complete");
            if (mtsMessageParams.getMsgContentType() == 11) {
                UspLog.d(TAG, "Has no upload file ,send one by one forward message");
                sendOneByOneForwardMessage(mtsMessageParams);
            } else {
                HiRcsImApi.sendMessage(mtsMessageParams.getMsgId(),
                        mtsMessageParams.getRecipient(), mtsMessageParams);
            }
        }
    }

    /**
     * Builds, for each MtsForwardMessageInfo item, a copy of the parent params carrying the item's
     * service type, content type and id, and reports it. Media items are reported through
     * reportOnGetParamSuccess with their file list, and forward-type items through
     * reportOnGetForwardParamSuccess with their nested forward list. Nothing is sent or added to
     * mRcsSendFileMap here, and items of other ForwardMessageInfo types are skipped.
     */
    private void onGetIndividualForwardParamSuccess(MtsMessageParams messageParams) {
        UspLog.d(TAG, "onGetIndividualForwardParamSuccess enter");
        List<ForwardMessageInfo> forwardMessageParams = messageParams.getForwardMessageInfoList();
        if (forwardMessageParams == null) {
            return;
        }
        int size = forwardMessageParams.size();
        for (int i = 0; i < size; i++) {
            if (forwardMessageParams.get(i) instanceof HwRcsMtsApi.MtsForwardMessageInfo) {
                // use Instanceof check avoid ForwardMessageInfo cast to MtsForwardMessageInfo fail
                ForwardMessageInfo forwardMessageInfo = forwardMessageParams.get(i);
                if (forwardMessageInfo instanceof HwRcsMtsApi.MtsForwardMessageInfo == false) {
                    return;
                }
                HwRcsMtsApi.MtsForwardMessageInfo mtsForwardMessageInfo =
                    (HwRcsMtsApi.MtsForwardMessageInfo) forwardMessageInfo;
                HwRcsMtsApi.MtsMessageParams forwardMessageParam =
                        new HwRcsMtsApi.MtsMessageParams(messageParams);
                forwardMessageParam.setMsgServiceType(mtsForwardMessageInfo.getMsgServiceType());
                forwardMessageParam.setMsgContentType(mtsForwardMessageInfo.getMsgContentType());
                forwardMessageParam.setMsgId(mtsForwardMessageInfo.getMsgId());
                forwardMessageParam.setRecipient(messageParams.getRecipient());

                if (HwRcsMtsUtils.isMediaContent(mtsForwardMessageInfo.getMsgContentType())) {
                    forwardMessageParam.setFileId(mtsForwardMessageInfo.getFileId());
                    List<MessageFileContent> fileContentList = mtsForwardMessageInfo.getFileContentList();
                    // The first file of the item also becomes the single file content, while the
                    // whole list is kept as the file content list.
                    MessageFileContent singleFileContent = mtsForwardMessageInfo.getFileContentList().get(0);
                    forwardMessageParam.setFileContentList(fileContentList);
                    forwardMessageParam.setFileContent(singleFileContent);
                    forwardMessageParam.setForwardMessageInfoList(null);
                    mRcsMtsSenderListener.reportOnGetParamSuccess(forwardMessageParam);
                }
                if (HwRcsMtsUtils.isForwardContent(mtsForwardMessageInfo.getMsgContentType())) {
                    forwardMessageParam.setForwardMessageInfoList(mtsForwardMessageInfo.getForwardMessageInfoList());
                    forwardMessageParam.setFileContentList(null);
                    forwardMessageParam.setFileContent(null);
                    mRcsMtsSenderListener.reportOnGetForwardParamSuccess(forwardMessageParam);
                }
                UspLog.d(TAG, String.format(Locale.ROOT, "sendMtsMessageToRemote messageId = %d, contentType= %d",
                        forwardMessageParam.getMsgId(), forwardMessageParam.getMsgContentType()));
            }
        }
    }

    /**
     * Sends each forwarded item as its own message, built as a copy of the parent params with the
     * item's content type and id. Each copy is put into mRcsSendFileMap. Media items go through
     * sendMtsMessageToRemote; forward-type and text items go straight to HiRcsImApi.sendMessage.
     * The loop stops at the first item that is not an MtsForwardMessageInfo, so items after it are
     * not sent.
     */
    private void sendOneByOneForwardMessage(MtsMessageParams messageParams) {
        UspLog.i(TAG, "sendOneByOneForwardMessage enter");
        List<ForwardMessageInfo> forwardMessageParams = messageParams.getForwardMessageInfoList();
        if (forwardMessageParams == null) {
            return;
        }
        int size = forwardMessageParams.size();
        for (int i = 0; i < size; i++) {
            ForwardMessageInfo itemMessageParam = forwardMessageParams.get(i);
            if (itemMessageParam instanceof HwRcsMtsApi.MtsForwardMessageInfo == false) {
                return;
            }
            HwRcsMtsApi.MtsForwardMessageInfo mtsForwardMessageInfo =
                (HwRcsMtsApi.MtsForwardMessageInfo) itemMessageParam;
            HwRcsMtsApi.MtsMessageParams forwardMessageParam =
                    new HwRcsMtsApi.MtsMessageParams(messageParams);
            forwardMessageParam.setMsgContentType(mtsForwardMessageInfo.getMsgContentType());
            forwardMessageParam.setMsgId(mtsForwardMessageInfo.getMsgId());
            forwardMessageParam.setRecipient(messageParams.getRecipient());
            // Registered before sending, because ListenNewMtsMsgSent results and
            // deleteFileFragement look the item up by this id.
            mRcsSendFileMap.put(forwardMessageParam.getMsgId(), forwardMessageParam);
            if (HwRcsMtsUtils.isMediaContent(mtsForwardMessageInfo.getMsgContentType())) {

                forwardMessageParam.setFileId(mtsForwardMessageInfo.getFileId());

                List<MessageFileContent> fileContentList = mtsForwardMessageInfo.getFileContentList();
                // The first file becomes the single content, and with more than one file it is
                // removed from the list: [a, b, c] gives content a and list [b, c], while [a]
                // gives content a and list [a].
                if (fileContentList != null && fileContentList.size() != 0) {
                    MessageFileContent singleFileContent = fileContentList.get(0);
                    forwardMessageParam.setFileContent(singleFileContent);
                    if (fileContentList.size() > 1) {
                        fileContentList.remove(0);
                    }
                }
                forwardMessageParam.setFileContentList(fileContentList);
                forwardMessageParam.setForwardMessageInfoList(null);
                sendMtsMessageToRemote(forwardMessageParam);
            }
            if (HwRcsMtsUtils.isForwardContent(mtsForwardMessageInfo.getMsgContentType())) {
                forwardMessageParam.setForwardMessageInfoList(mtsForwardMessageInfo.getForwardMessageInfoList());
                forwardMessageParam.setFileContentList(null);
                forwardMessageParam.setFileContent(null);
                HiRcsImApi.sendMessage(forwardMessageParam.getMsgId(),
                        forwardMessageParam.getRecipient(), forwardMessageParam);
            }
            // Type 1 items carry text instead of files and are sent with the item's text content.
            if (mtsForwardMessageInfo.getMsgContentType() == 1) {
                forwardMessageParam.setTextContent(mtsForwardMessageInfo.getTextContent());
                HiRcsImApi.sendMessage(forwardMessageParam.getMsgId(),
                        forwardMessageParam.getRecipient(), forwardMessageParam);
            }
            UspLog.d(TAG, String.format(Locale.ROOT, "sendMtsMessageToRemote messageId = %d, contentType = %d",
                    forwardMessageParam.getMsgId(), forwardMessageParam.getMsgContentType()));
        }
    }

    /**
     * Marks the finished thumbnail or original on the content carried by the callback, then checks
     * the whole forward tree with isUploadComplete. Only when every file in it is marked does the
     * success notify go out. Results with no params, no forward list or no content are dropped.
     */
    private void handleForwardUploadSuccess(Message msg) {
        ForwardUploadResponse forwardUploadResponse = (ForwardUploadResponse) msg.obj;
        MtsMessageParams messageParams = forwardUploadResponse.mRcsMessageParams;
        UspLog.d(TAG, String.format(Locale.ROOT, "handleForwardUploadSuccess, isThumb= %b", forwardUploadResponse.isThumb));
        if (messageParams == null) {
            return;
        }
        List<ForwardMessageInfo> forwardMessageParams = messageParams.getForwardMessageInfoList();
        if (forwardMessageParams == null) {
            return;
        }
        MtsMessageFileContent fileContent = forwardUploadResponse.mRcsFileContent;
        if (fileContent == null) {
            UspLog.d(TAG, "fileContent is null.");
            return;
        }
        if (!forwardUploadResponse.isThumb) {
            fileContent.setIsUploadSuccess(true);
        } else {
            fileContent.setIsThumbUploadSuccess(true);
        }

        if (isUploadComplete(forwardMessageParams)) {
            notifyForwardMtsFile(messageParams, true);
        }
    }

    /**
     * A single failed thumbnail or original upload notifies the cloud of failure for the whole
     * forward.
     */
    private void handleForwardUploadFail(Message msg) {
        ForwardUploadResponse forwardUploadResponse = (ForwardUploadResponse) msg.obj;
        MtsMessageParams messageParams = forwardUploadResponse.mRcsMessageParams;
        UspLog.d(TAG, String.format(Locale.ROOT, "upload file fail. isThumb = %b", forwardUploadResponse.isThumb));
        notifyForwardMtsFile(messageParams, false);
    }

    /**
     * Walks the forward tree depth first. A file counts as done when its original is marked
     * uploaded and, if it has a thumbnail URL, its thumbnail is marked too. A file that is not an
     * MtsMessageFileContent counts as not done. Items with no files and no nested list pass, so an
     * empty list returns true. Example: one item with files A (done) and B (original done,
     * thumbnail URL set, thumbnail not done) returns false.
     */
    private boolean isUploadComplete(List<ForwardMessageInfo> forwardMessageParams) {
        int size = forwardMessageParams.size();
        UspLog.d(TAG, String.format(Locale.ROOT, "isUploadComplete = %d", size));
        for (ForwardMessageInfo forwardMessageInfo : forwardMessageParams) {
            int contentType = forwardMessageInfo.getMsgContentType();
            UspLog.d(TAG, String.format(Locale.ROOT, "contentType = %d", contentType));
            if (forwardMessageInfo.getFileContentList() != null) {
                int contentSize = forwardMessageInfo.getFileContentList().size();
                for (int i = 0; i < contentSize; i++) {
                    MessageFileContent messageFileContent = forwardMessageInfo.getFileContentList().get(i);
                    if (messageFileContent instanceof MtsMessageFileContent == false) {
                        return false;
                    }
                    MtsMessageFileContent mtsMessageFileContent = (MtsMessageFileContent) messageFileContent;
                    if (!mtsMessageFileContent.getIsUploadSuccess()) {
                        UspLog.d(TAG, String.format(Locale.ROOT, "isUploadSuccess false fileContent = %d", i));
                        return false;
                    }
                    if (mtsMessageFileContent.getThumbUrl() != null) {
                        if (!mtsMessageFileContent.getIsThumbUploadSuccess()) {
                            UspLog.d(TAG, String.format(Locale.ROOT, "isUploadSuccess false thumb fileContent= %d", i));
                            return false;
                        }
                    }
                }
            }
            if (forwardMessageInfo.getForwardMessageInfoList() != null) {
                if (isUploadComplete(forwardMessageInfo.getForwardMessageInfoList()) == false) {
                    UspLog.d(TAG, "is UploadSuccess false forward message Infolist");
                    return false;
                }
            }
        }
        UspLog.d(TAG, "isUploadSuccess true");
        return true;
    }

    /**
     * For content type 11, reports STATUS_GET_PARAM_FAILED for each forwarded item as its own copy
     * with the item's id and content type, so listeners registered per item see the failure. The
     * loop stops at the first item that is not an MtsForwardMessageInfo. Other types report once
     * for the whole params.
     */
    private void getForwardParamFail(Message msg) {
        if (msg.obj instanceof HwRcsMtsApi.MtsMessageParams) {
            MtsMessageParams sendFileEntity = (MtsMessageParams) msg.obj;
            if (sendFileEntity.getMsgContentType() == 11) {
                UspLog.d(TAG, "getForwardParamFail enter");
                List<ForwardMessageInfo> forwardMessageParams = sendFileEntity.getForwardMessageInfoList();
                if (forwardMessageParams == null) {
                    return;
                }
                int size = forwardMessageParams.size();
                for (int i = 0; i < size; i++) {
                    ForwardMessageInfo forwardItem = forwardMessageParams.get(i);
                    if (forwardItem instanceof HwRcsMtsApi.MtsForwardMessageInfo == false) {
                        return;
                    }
                    HwRcsMtsApi.MtsForwardMessageInfo forwardMessageInfo =  (HwRcsMtsApi.MtsForwardMessageInfo) forwardItem;

                    MtsMessageParams forwardSendFileEntity = new MtsMessageParams(sendFileEntity);
                    forwardSendFileEntity.setMsgContentType(forwardMessageInfo.getMsgContentType());
                    forwardSendFileEntity.setMsgId(forwardMessageInfo.getMsgId());
                    forwardSendFileEntity.setRecipient(sendFileEntity.getRecipient());
                    mRcsMtsSenderListener.reportProcessingStatus(forwardSendFileEntity, FileStatus.STATUS_GET_PARAM_FAILED, -1);
                }
            } else {
                mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_GET_PARAM_FAILED, -1);
            }
        }
    }

    /**
     * The first failed upload of a message ends the send: encrypted copies are deleted, failure is
     * notified, and the entry is removed. Results of the message's other uploads then no longer
     * find the params and are ignored.
     */
    private void uploadFileFail(Message msg) {
        UspLog.i(TAG, "onProcessfail:");
        if (msg.obj == null || !(msg.obj instanceof Bundle)) {
            UspLog.e(TAG, "uploadFileFail wrong message type");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        long messageId = bundle.getLong(KEY_MESSAGE_ID);
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        if (sendFileEntity == null || sendFileEntity.getFileContentList() == null) {
            return;
        }
        deleteEncryptFile(sendFileEntity.getFileContentList());
        UspLog.i(TAG, MtsLog.getSendMtsLog(sendFileEntity.getMsgId(),
                "Upload MTS fail"));
        notifyMtsFile(sendFileEntity, false);
        mRcsSendFileMap.remove(messageId);
    }

    /**
     * Final success result from HiRcsImApi: arg1 holds the response code, and the Bundle holds the
     * id, the global id and the time.
     */
    private void sendMtsMessageSuccess(Message msg) {
        if (msg.obj == null || !(msg.obj instanceof Bundle)) {
            UspLog.e(TAG, "sendMtsMessageSuccess wrong message type");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        long messageId = bundle.getLong(KEY_MESSAGE_ID);
        int responseCode = msg.arg1;
        // Runs before the map lookup and removal, because deleteFileFragement reads the params
        // from mRcsSendFileMap and would find nothing after remove.
        deleteFileFragement(messageId);
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_SEND_MTS_MSG_SUCCESS, responseCode);
        mRcsSendFileMap.remove(messageId);
        UspLog.d(TAG, "send file listen on mts msg sent complete.");
        // The global id and message time are reported after the status and after the entry is
        // removed; the params object itself is still passed on.
        String globalMessageId = bundle.getString("globalMessageId");
        long messageTime = bundle.getLong("messageTime");
        mRcsMtsSenderListener.reportOnMtsMsgSent(sendFileEntity, globalMessageId, messageTime);
    }

    /**
     * obj is the boxed Long posted by onMessageSendFailed, unboxed by the cast. Fragments are
     * deleted before the entry is removed, for the same reason as on success.
     */
    private void sendMtsMessageFail(Message msg) {
        long messageId = (long) msg.obj;
        int responseCode = msg.arg1;
        deleteFileFragement(messageId);
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_SEND_MTS_MSG_FAIL, responseCode);
        mRcsSendFileMap.remove(messageId);
    }

    /**
     * Cancels a plain send by id, so obj must be a boxed Long. If the params already report
     * complete, STATUS_CANCEL_UPLOAD_FILE_FAIL is reported. Otherwise the params are marked
     * interrupted, STATUS_CANCEL_UPLOAD_FILE is reported, and every recorded uploader task is
     * marked interrupted. Forward uploads are not in these lists.
     */
    private void cancelUploadFile(Message msg) {
        long messageId = (long) msg.obj;
        MtsMessageParams sendFileEntity = mRcsSendFileMap.get(messageId);
        if (sendFileEntity == null) {
            UspLog.e(TAG, "sendFileEntity is null");
            return;
        }
        if (sendFileEntity.isUploadComplete()) {
            UspLog.e(TAG, "The MTS had been sent success. Cannot be cancelled.");
            mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, -1);
            return;
        }
        // Set even before any task exists: if cloud parameters arrive later,
        // getCloudParamResponseSuccess sees the flag and starts no upload.
        sendFileEntity.setInterrupted(true);
        UspLog.d(TAG, "uploadTask is interrupted");
        List<HttpUploaderTask> tasks = sendFileEntity.getUploaderTaskList();
        mRcsMtsSenderListener.reportProcessingStatus(sendFileEntity, FileStatus.STATUS_CANCEL_UPLOAD_FILE, -1);
        // A send still waiting for cloud parameters has no tasks yet, and the interrupted flag
        // alone covers it.
        if (tasks == null) {
            return;
        }
        for (HttpUploaderTask task : tasks) {
            UspLog.d(TAG, "uploaderTask is interrupted");
            task.setInterrupted(true);
        }
        UspLog.i(TAG, MtsLog.getCancelMtsLog(messageId, "Cancel send MTS message ok."));
    }

    /**
     * Forward counterpart of uploadMediaFileApply. It finds the prepared content by the entry's
     * index and records the media id, the original's size and the thumbnail id. It then queues a
     * thumbnail upload, when a local thumbnail and a cloud thumbnail output both exist, followed
     * by the original. The callbacks hold the params and content objects, and the tasks are not
     * recorded on any uploader list.
     */
    private void handleOutputFileInfo(OutputFileInfoEntity outputFileInfoEntity, MtsMessageParams messageParams,
            Map<Integer, MtsMessageFileContent> mediaFileMap) {
        UspLog.d(TAG, "handleOutputFileInfo");
        if (messageParams == null) {
            UspLog.e(TAG, "messageParams is null");
            return;
        }
        int contentIndex = outputFileInfoEntity.getContentIndex();
        MtsMessageFileContent fileContent = mediaFileMap.get(contentIndex);
        if (fileContent == null) {
            UspLog.d(TAG, String.format(Locale.ROOT, "fileContent is null, contentIndex is: %d", contentIndex));
            return;
        }
        String originPath = fileContent.getFilePath();
        fileContent.setFileUrl(outputFileInfoEntity.getMediaId());
        fileContent.setFileSize((int) FileUtils.getFileSize(originPath));
        // The thumbnail id is recorded whenever the cloud returned a thumbnail output,
        // independently of the local thumbnail check below.
        if (outputFileInfoEntity.getThumbOutputFile() != null) {
            fileContent.setThumbUrl(outputFileInfoEntity.getThumbOutputFile().getMediaId());
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "originPath is: %s, fileSize is: %d"
                , MoreStrings.toSafeString(originPath), fileContent.getFileSize()));
        String thumbPath = fileContent.getThumbPath();
        UspLog.d(TAG, String.format(Locale.ROOT, "thumbPath is %s", MoreStrings.toSafeString(thumbPath)));
        if (thumbPath != null && !fileContent.getThumbPath().equals(STRING_DEFAULT)
                && outputFileInfoEntity.getThumbOutputFile() != null) {
            File encryptFile = new File(fileContent.getEncryptThumbPath());
            fileContent.setThumbSize((int) FileUtils.getFileSize(thumbPath));
            UspLog.d(TAG, String.format(Locale.ROOT, "thumb fileSize is: %d", fileContent.getThumbSize()));
            ForwardUploadProcessCallback forwardCallback =
                    new ForwardUploadProcessCallback(messageParams, fileContent, true);
            HttpUploaderTask uploadTask = new HttpUploaderTask(outputFileInfoEntity.getThumbOutputFile().getUrl(),
                    encryptFile, outputFileInfoEntity.getThumbOutputFile(), forwardCallback);
            uploadTask.setEncryptLength(FileUtils.getFileSize(fileContent.getEncryptThumbPath()));
            mRcsThreadPoolExecutor.execute(uploadTask);
        }

        File fileToUpload = new File(fileContent.getEncryptFilePath());
        UploadProcessCallBack forwardCallback = new ForwardUploadProcessCallback(messageParams, fileContent, false);
        HttpUploaderTask uploadTask = new HttpUploaderTask(outputFileInfoEntity.getUrl(), fileToUpload,
                outputFileInfoEntity, forwardCallback);
        uploadTask.setEncryptLength(FileUtils.getFileSize(fileContent.getEncryptFilePath()));
        mRcsThreadPoolExecutor.execute(uploadTask);
    }

    /**
     * Applies a flag-2 entry of a forward. The content at the entry's index is marked uploaded and
     * receives the cloud's media id and key. Its thumbnail is marked and given the cloud's id when
     * both a local thumbnail path and a cloud thumbnail id exist.
     */
    private void handleOutputMediaEntity(OutputMediaEntity outputMediaEntity, ForwardResponse forwardResponse,
            Map<Integer, MtsMessageFileContent> mediaFileMap) {
        if (forwardResponse.mRcsForwardMtsMessage == null) {
            return;
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "handleOutputMediaEntity contentIndex = %d", outputMediaEntity.getContentIndex()));
        MtsMessageFileContent fileContent = mediaFileMap.get(outputMediaEntity.getContentIndex());
        if (fileContent == null) {
            UspLog.e(TAG, "handleOutputMediaEntity. fileContent is null");
            return;
        }
        fileContent.setIsUploadSuccess(true);
        fileContent.setFileUrl(outputMediaEntity.getMediaId());
        fileContent.setFileAesKey(outputMediaEntity.getOutputAesKey());
        UspLog.d(TAG, String.format(Locale.ROOT, "handleOutputMediaEntity getThumbPath =%s", MoreStrings.toSafeString(fileContent.getThumbPath())));
        if (outputMediaEntity.getThumbMediaIdInfo() != null && fileContent.getThumbPath() != null) {
            fileContent.setIsThumbUploadSuccess(true);
            fileContent.setThumbUrl(outputMediaEntity.getThumbMediaIdInfo().getMediaId());
        }
    }

    /**
     * Carries the callback status, the params and the parsed response from the pool thread to
     * getCloudParamResponseSuccess in one message obj.
     */
    public static class UrlResponse {
        /**
         * The code the local process task reported; getCloudParamResponseSuccess compares it with
         * VOIP_STATUS_SUCCESS.
         */
        public int mStatusCode;

        public HwRcsMtsApi.MtsMessageParams mSendFile;

        public HwRcsMtsResponse<FileResponseEntity> mResponse;

        public UrlResponse(int statusCode, MtsMessageParams rcsSendFile, HwRcsMtsResponse<FileResponseEntity> rcsResponse) {
            mStatusCode = statusCode;
            mSendFile = rcsSendFile;
            mResponse = rcsResponse;
        }
    }

    /**
     * Handles the cloud's reply to a notify. mediaTag 1 means the uploads succeeded, so a positive
     * reply moves on to sending the message. mediaTag 2 means the send failed or was cancelled, so
     * either reply ends in reportSendStatus.
     */
    public class NotifyMtsFileResponseCallback implements IRequestCallback<String> {
        public MtsMessageParams rcsMessageParams;

        /**
         * 1 after successful uploads and 2 after a failure, as chosen in notifyMtsFile and
         * notifyForwardMtsFile.
         */
        public int rcsMediaTag;

        public NotifyMtsFileResponseCallback(MtsMessageParams rcsMessageParams, int mediaTag) {
            this.rcsMessageParams = rcsMessageParams;
            rcsMediaTag = mediaTag;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorDesc) {
            UspLog.i(TAG, MtsLog.getSendMtsLog(rcsMessageParams.getMsgId(),
                    "Notify response err"));
            // The status code is parsed from the error description by FileUtils and passed on with
            // STATIS_NOTIFY_MTS_FAIL.
            int statusCode = FileUtils.getServerRspStatusCode(errorDesc);
            if (rcsMediaTag == 1) {
                mRcsMtsSenderListener.reportProcessingStatus(rcsMessageParams, FileStatus.STATIS_NOTIFY_MTS_FAIL, statusCode);
            } else {
                reportSendStatus(rcsMessageParams);
            }
        }

        @Override
        public void onRequestSuccess(int statusCode, String responseString) {
            UspLog.i(TAG, MtsLog.getSendMtsLog(rcsMessageParams.getMsgId(),
                    "Notify response ok."));
            // A null body stops here without a report, so neither the send nor a status follows.
            if (responseString == null) {
                UspLog.e(TAG, "Cloud side return response null");
                return;
            }
            // The TypeToken keeps the generic FileResponseEntity argument that a plain class
            // literal would lose, so Gson builds the data field with the right type.
            Type type = new TypeToken<HwRcsMtsResponse<FileResponseEntity>>() {
            }.getType();
            HwRcsMtsResponse<FileResponseEntity> mtsResponse = new Gson().fromJson(responseString, type);
            UspLog.d(TAG, String.format(Locale.ROOT,
                    "NotifyMtsFileResponseCallbackonRequestSuccess, statusCode is: %d, responseString is: %s",
                    statusCode, MoreStrings.toSafeString(mtsResponse.getDesc())));
            if (rcsMediaTag == 1) {
                // Content type 11 is split into one message per forwarded item; other types are
                // converted and sent as one message.
                if (rcsMessageParams.getMsgContentType() == 11) {
                    UspLog.d(TAG, "send one by one forward message");
                    sendOneByOneForwardMessage(rcsMessageParams);
                } else {
                    sendMtsMessageToRemote(rcsMessageParams);
                }
            } else {
                reportSendStatus(rcsMessageParams);
            }
        }

    }

    /**
     * Chooses between a user cancel and an upload failure using the interrupted flag set by
     * cancelUploadFile; -1 is passed because no cloud code applies.
     */
    private void reportSendStatus(MtsMessageParams messageParams) {
        if (messageParams.isInterrupted()) {
            mRcsMtsSenderListener.reportProcessingStatus(
                    messageParams, FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
        } else {
            mRcsMtsSenderListener.reportProcessingStatus(
                    messageParams, FileStatus.STATUS_UPLOAD_FAIL, -1);
        }
    }

    /**
     * Converts the params into plain RCS MessageParams and hands them to HiRcsImApi.sendMessage;
     * the outcome comes back through ListenNewMtsMsgSent. Only the service type that HwRcsMtsUtils
     * maps to 1 is sent. For any other, the call is only logged and no status is reported.
     */
    private void sendMtsMessageToRemote(MtsMessageParams messageParams) {
        UspLog.d(TAG, String.format(Locale.ROOT, "UploadProcessCallback: comId: %s, messageId: %s",
                MoreStrings.toSafeString(messageParams.getRecipient()),
                MoreStrings.toSafeString(messageParams.getMsgId())));
        UspLog.i(TAG, MtsLog.getSendMtsLog(messageParams.getMsgId(),
                "Send MTS message."));
        int msgServiceType = HwRcsMtsUtils.getMessageServiceType(messageParams.getMsgServiceType());
        if (msgServiceType == 1) {
            UspLog.d(TAG, String.format(Locale.ROOT, "UploadProcessCallback:sendRcsMessagecomId = %s, messageId = %s",
                    MoreStrings.toSafeString(messageParams.getRecipient()),
                    MoreStrings.toSafeString(messageParams.getMsgId())));
            MessageParams rcsMessageParams = makeRcsMessageParams(messageParams);
            HiRcsImApi.sendMessage(messageParams.getMsgId(),
                    messageParams.getRecipient(), rcsMessageParams);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
    }

    /**
     * Builds the outgoing params from a copy of each file content. Example: no list but a single
     * content gives one entry and setFileContent; a list of three gives three entries and
     * setFileContentList; a list of one also ends in setFileContent. With neither, an empty list
     * is set.
     */
    private MessageParams makeRcsMessageParams(MtsMessageParams messageParams) {
        MessageParams rcsMessageParams = new MessageParams();
        setRcsMessageParams(rcsMessageParams, messageParams);
        UspLog.d(TAG, String.format(Locale.ROOT, "senderPhoneNumber = %s,RecipientPhoneNumber= %s, MsgOpType = %d",
                MoreStrings.maskPhoneNumber(messageParams.getSenderPhoneNumber()),
                MoreStrings.maskPhoneNumber(messageParams.getRecipientPhoneNumber()), rcsMessageParams.getMsgOptionType()));
        UspLog.d(TAG, String.format(Locale.ROOT, "getMsgServiceType = %d", rcsMessageParams.getMsgServiceType()));
        List<MessageFileContent> mediaDataList = messageParams.getFileContentList();
        MessageFileContent singleMediaData = messageParams.getFileContent();

        List<MessageFileContent> fileContentList = new ArrayList<>();
        if (mediaDataList == null || mediaDataList.size() == 0) {
            if (singleMediaData != null) {
                MessageFileContent fileContent = rcsFileFileContentByMediaData(singleMediaData);
                fileContent.setFileName(singleMediaData.getFileName());
                fileContent.setFileDuration(singleMediaData.getFileDuration());
                fileContentList.add(fileContent);
                UspLog.d(TAG, String.format(Locale.ROOT,
                        "send singleMediaData getLongitude = %s, setLongitude = %s, getFileNote = %s",
                        MoreStrings.toSafeString(String.valueOf(singleMediaData.getLongitude())),
                        MoreStrings.toSafeString(String.valueOf(singleMediaData.getLongitude())),
                        MoreStrings.toSafeString(singleMediaData.getFileNote())));
            } else {
                UspLog.e(TAG, "makeRcsMessageParams get file content list error");
            }
        } else {
            for (MessageFileContent fileContentEntity : mediaDataList) {
                MessageFileContent fileContent = rcsFileFileContentByMediaData(fileContentEntity);
                fileContent.setFileName(fileContentEntity.getFileName());
                fileContent.setFileDuration(fileContentEntity.getFileDuration());
                UspLog.d(TAG, String.format(Locale.ROOT,
                        "send getMsgServiceType getLongitude = %s, setLongitude = %s, getFileNote = %s",
                        MoreStrings.toSafeString(String.valueOf(fileContentEntity.getLongitude())),
                        MoreStrings.toSafeString(String.valueOf(fileContentEntity.getLongitude())),
                        MoreStrings.toSafeString(fileContentEntity.getFileNote())));
                fileContentList.add(fileContent);
            }
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "fileContentList.size= %d", fileContentList.size()));
        if (fileContentList.size() == 1) {
            rcsMessageParams.setFileContent(fileContentList.get(0));
        } else {
            rcsMessageParams.setFileContentList(fileContentList);
        }
        return rcsMessageParams;
    }

    /**
     * Copies the shared fields into a plain MessageFileContent, so the subclass's upload flags,
     * sizes and encrypted paths are left behind; the caller copies the file name and duration.
     */
    private MessageFileContent rcsFileFileContentByMediaData(MessageFileContent mediaDataEntity) {
        MessageFileContent fileContent1 = new MessageFileContent(null);
        fileContent1.setFilePath(mediaDataEntity.getFilePath());
        fileContent1.setFileSoundWave(mediaDataEntity.getFileSoundWave());
        fileContent1.setFileNote(mediaDataEntity.getFileNote());
        fileContent1.setFileUrl(mediaDataEntity.getFileUrl());
        fileContent1.setThumbUrl(mediaDataEntity.getThumbUrl());
        fileContent1.setFileSubIndex(mediaDataEntity.getFileSubIndex());
        fileContent1.setFileAesKey(mediaDataEntity.getFileAesKey());
        fileContent1.setFileHeight(mediaDataEntity.getFileHeight());
        fileContent1.setFileWidth(mediaDataEntity.getFileWidth());
        fileContent1.setFileSize(mediaDataEntity.getFileSize());
        fileContent1.setLatitude(mediaDataEntity.getLatitude());
        fileContent1.setLongitude(mediaDataEntity.getLongitude());
        fileContent1.setFileNote(mediaDataEntity.getFileNote());
        return fileContent1;
    }

    /**
     * The text content is the fixed string send mts, and the caller and callee accounts are fresh
     * AccountInfo copies built by the helpers below.
     */
    private void setRcsMessageParams(MessageParams rcsMessageParams,
            MtsMessageParams messageParams) {
        rcsMessageParams.setMsgOptionType(messageParams.getMsgOptionType());
        rcsMessageParams.setRecipientPhoneNumber(messageParams.getRecipientPhoneNumber());
        rcsMessageParams.setSenderPhoneNumber(messageParams.getSenderPhoneNumber());
        rcsMessageParams.setMsgServiceType(messageParams.getMsgServiceType());
        rcsMessageParams.setMsgContentType(messageParams.getMsgContentType());
        rcsMessageParams.setMsgOptionType(messageParams.getMsgOptionType());
        rcsMessageParams.setCallerAccountInfo(makeCallerAccountInfo(messageParams));
        rcsMessageParams.setBatchCalleeList(makeCalleeAccountInfoList(messageParams));
        rcsMessageParams.setTextContent("send mts");
    }

    /**
     * Always returns a list, empty when the params have no batch callees; each callee keeps only
     * its account id and phone number.
     */
    private List<AccountInfo> makeCalleeAccountInfoList(MtsMessageParams messageParams) {
        List<AccountInfo> calleeAccountInfoList = new ArrayList<>();
        if (messageParams.getBatchCalleeList() != null) {
            UspLog.d(TAG, String.format(Locale.ROOT,
                "copy batch callee list = %d", messageParams.getBatchCalleeList().size()));
            for (AccountInfo calleeAccountInfo : messageParams.getBatchCalleeList()) {
                calleeAccountInfoList.add(new AccountInfo(calleeAccountInfo.getAccountId(),
                        calleeAccountInfo.getPhoneNumber()));
            }
        }
        return calleeAccountInfoList;
    }

    /**
     * Returns null when the params have no caller account; otherwise returns a new AccountInfo
     * with the phone number and account id.
     */
    private AccountInfo makeCallerAccountInfo(MtsMessageParams messageParams) {
        AccountInfo callerAccountInfo = null;
        if (messageParams.getCallerAccountInfo() != null) {
            callerAccountInfo = new AccountInfo();
            callerAccountInfo.setPhoneNumber(messageParams.getCallerAccountInfo().getPhoneNumber());
            callerAccountInfo.setAccountId(messageParams.getCallerAccountInfo().getAccountId());
            UspLog.d(TAG, String.format(Locale.ROOT, "createMessageParams,accountId is= %s",
                MoreStrings.toSafeString(callerAccountInfo.getAccountId())));
        }
        return callerAccountInfo;
    }

    /**
     * Notifies the cloud about every file in the forward tree, gathered depth first by
     * fillMediaIdEntityList, with the key from AesUtils.getAesKey and service type 0. Unlike
     * notifyMtsFile, it lists files whatever their upload flags. The reply is handled by
     * NotifyMtsFileResponseCallback, with mediaTag 1 for success and 2 for failure.
     */
    private void notifyForwardMtsFile(MtsMessageParams messageParams, boolean isUploadSuccess) {
        NotifyFileEntity notifyFileEntity = new NotifyFileEntity();
        List<ForwardMessageInfo> forwardMessageParams = messageParams.getForwardMessageInfoList();
        if (forwardMessageParams == null) {
            UspLog.e(TAG, "notifyForwardMtsFile forwardMessageInfoList is null");
            return;
        }
        ArrayList<MediaIdEntity> mediaIdEntityList = new ArrayList<>();
        fillMediaIdEntityList(forwardMessageParams, mediaIdEntityList);
        notifyFileEntity.setAccountId(HwRcsMtsUtils.getAccountId(mRcsContext));
        notifyFileEntity.setDeviceId(TelephonyUtil.getSn());
        notifyFileEntity.setDeviceType(DeviceTypeEnum.HANDSET_APP.value());
        notifyFileEntity.setNotifyAesKey(AesUtils.getAesKey(mRcsContext));
        notifyFileEntity.setMediaIdList(mediaIdEntityList);
        int mediaTag = isUploadSuccess ? 1 : 2;
        notifyFileEntity.setMediaTag(mediaTag);
        HwRcsMtsApi.getInstance().notifyFile(null, notifyFileEntity, 0,
                new NotifyMtsFileResponseCallback(messageParams, mediaTag));
    }

    /**
     * Appends one entry per file, holding its thumbnail and original ids, and visits each item's
     * files before its nested items. Example: item X with files a and b, whose nested item Y has
     * file c, gives a, b, c.
     */
    private void fillMediaIdEntityList(List<ForwardMessageInfo> forwardMessageParams, List<MediaIdEntity> mediaIdEntityList) {
        for (ForwardMessageInfo forwardItem : forwardMessageParams) {
            List<MessageFileContent> fileContentList = forwardItem.getFileContentList();
            if (fileContentList != null) {
                for (MessageFileContent mediaDataEntity : fileContentList) {
                    MediaIdEntity mediaIdEntity = new MediaIdEntity();
                    mediaIdEntity.setThumbId(mediaDataEntity.getThumbUrl());
                    mediaIdEntity.setOriginId(mediaDataEntity.getFileUrl());
                    mediaIdEntityList.add(mediaIdEntity);
                }
            }
            List<ForwardMessageInfo> forwardItemList = forwardItem.getForwardMessageInfoList();
            if (forwardItemList != null) {
                fillMediaIdEntityList(forwardItemList, mediaIdEntityList);
            }
        }
    }

    /**
     * Ends the upload stage of a plain send, deleting the encrypted copies first. Only contents
     * marked uploaded with a non-zero recorded upload size are listed. If none are, success sends
     * the message at once and failure reports through reportSendStatus. Otherwise the cloud is
     * notified with the listed ids, and NotifyMtsFileResponseCallback continues.
     */
    private void notifyMtsFile(MtsMessageParams messageParams, boolean isSuccess) {
        UspLog.d(TAG, String.format(Locale.ROOT, "Notify the new file enter, isSuccess: %b", isSuccess));
        List<MediaIdEntity> mediaIdList = new ArrayList<>();
        NotifyFileEntity notifyFileEntity = new NotifyFileEntity();
        List<MessageFileContent> mediaDataEntities = messageParams.getFileContentList();
        if (mediaDataEntities == null) {
            UspLog.e(TAG, "Media data list is null.");
            return;
        }
        deleteEncryptFile(messageParams.getFileContentList());
        int size = mediaDataEntities.size();
        // Ends up holding the key of the last listed content. Example: if only the second of three
        // files is uploaded, the list has one entry and the key is the second file's.
        String aesKey = null;
        for (int i = 0; i < size; i++) {
            MessageFileContent mediaDataEntity = mediaDataEntities.get(i);
            if (mediaDataEntity instanceof HwRcsMtsApi.MtsMessageFileContent == false) {
                continue;
            }
            HwRcsMtsApi.MtsMessageFileContent mtsMediaDataEntity = (HwRcsMtsApi.MtsMessageFileContent) mediaDataEntity;
            UspLog.d(TAG, String.format(Locale.ROOT, "setMediaData, isUploadSuccess = %b, uploadSize = %d",
                    mtsMediaDataEntity.getIsUploadSuccess(), mtsMediaDataEntity.getFileUploadSize()));
            if (!mtsMediaDataEntity.getIsUploadSuccess() || mtsMediaDataEntity.getFileUploadSize() == 0) {
                continue;
            }
            MediaIdEntity mediaIdEntity = new MediaIdEntity();
            mediaIdEntity.setOriginId(mtsMediaDataEntity.getFileUrl());
            mediaIdEntity.setThumbId(mtsMediaDataEntity.getThumbUrl());
            mediaIdList.add(mediaIdEntity);
            aesKey = mtsMediaDataEntity.getFileAesKey();
        }
        if (mediaIdList.size() == 0) {
            UspLog.i(TAG, MtsLog.getSendMtsLog(messageParams.getMsgId(),
                    "Files are all previously sent."));
            if (isSuccess) {
                UspLog.d(TAG, "No file to notify, send mts message to cloud.");
                sendMtsMessageToRemote(messageParams);
            } else {
                reportSendStatus(messageParams);
            }
            return;
        }

        notifyFileEntity.setAccountId(HwRcsMtsUtils.getAccountId(mRcsContext));
        notifyFileEntity.setDeviceId(TelephonyUtil.getSn());
        notifyFileEntity.setDeviceType(DeviceTypeEnum.HANDSET_APP.value());
        notifyFileEntity.setNotifyAesKey(aesKey);
        notifyFileEntity.setMediaIdList(mediaIdList);
        int mediaTag = isSuccess ? 1 : 2;
        notifyFileEntity.setMediaTag(mediaTag);
        UspLog.i(TAG, MtsLog.getSendMtsLog(messageParams.getMsgId(),
                "Send notify to cloud side."));
        HwRcsMtsApi.getInstance().notifyFile(null, notifyFileEntity,
                HwRcsMtsUtils.getMessageServiceType(messageParams.getMsgServiceType()),
                new NotifyMtsFileResponseCallback(messageParams, mediaTag));
    }

    /**
     * Deletes the encrypted original and thumbnail copy of each MtsMessageFileContent; other
     * content types are skipped.
     */
    private void deleteEncryptFile(List<MessageFileContent> mediaDataEntities) {
        for (MessageFileContent mediaDataEntity : mediaDataEntities) {
            if (mediaDataEntity instanceof HwRcsMtsApi.MtsMessageFileContent == false) {
                continue;
            }
            HwRcsMtsApi.MtsMessageFileContent mtsMediaDataEntity = (HwRcsMtsApi.MtsMessageFileContent) mediaDataEntity;
            FileUtils.delete(mtsMediaDataEntity.getEncryptFilePath());
            FileUtils.delete(mtsMediaDataEntity.getEncryptThumbPath());
        }
    }

    /**
     * Deletes the folder of fragments kept for a big file under the app's external files
     * directory. This needs the params to still be in mRcsSendFileMap, a single file content and a
     * non-empty content list, a non-empty file path, agreement from HwRcsMtsUtils.isBigFile, and a
     * source file that still exists. In any other case nothing is deleted.
     */
    private void deleteFileFragement(long messageId) {
        MtsMessageParams rcsSendFile = mRcsSendFileMap.get(messageId);
        if (rcsSendFile == null) {
            UspLog.d(TAG, "sendFileEntity is null");
            return;
        }
        MessageFileContent fileContent = rcsSendFile.getFileContent();
        List<MessageFileContent> fileContents = rcsSendFile.getFileContentList();
        if (fileContent == null || fileContents == null || fileContents.size() == 0) {
            UspLog.e(TAG, "Delete big file fragment, but file content is null.");
            return;
        }

        String fileOriPath = fileContent.getFilePath();
        if (TextUtils.isEmpty(fileOriPath)) {
            UspLog.e(TAG, "Delete big file fragment, filePath is null.");
            return;
        }

        boolean isBigFile = HwRcsMtsUtils.isBigFile(mRcsContext, fileOriPath, rcsSendFile.getMsgServiceType());
        if (!isBigFile) {
            return;
        }
        String picPath = fileContent.getFilePath();
        File picFile = new File(picPath);
        if (!picFile.exists()) {
            UspLog.e(TAG, "Delete big file fragment,but source file not exists.");
            return;
        }

        // getExternalFilesDir returns null when shared storage is not available, and then nothing
        // is deleted.
        File externalDir = mRcsContext.getExternalFilesDir(null);
        if (externalDir == null) {
            UspLog.e(TAG, "External files dir is null.");
            return;
        }
        String rootPath = null;
        try {
            // getCanonicalPath can throw IOException, and the deletion is then skipped.
            rootPath = externalDir.getCanonicalPath();
        } catch (IOException e) {
            UspLog.e(TAG, "IOException error");
            return;
        }
        // Fragments are stored in a folder named after the source file without its extension.
        String fileStorePath = rootPath + "/" + picFile.getName().split("\\.")[0] + "/";
        // Example: a source named photo.v2.jpg maps to the folder photo under the root, because
        // split keeps only the text before the first dot.
        File path = new File(fileStorePath);
        if (path.exists()) {
            FileUtils.deleteRecursive(mRcsContext, path);
        }
    }

    /**
     * Posts each forward task outcome back to this handler with the params or a ForwardResponse as
     * obj, so forward state is changed on the handler's thread.
     */
    private class ForwardMtsTaskCallback implements MtsForwardTask.ForwardMtsCallback {
        public ForwardMtsTaskCallback() {}

        @Override
        public void onDoNothingToCloud(MtsMessageParams mtsMessageParams) {
            obtainMessage(CMD_FORWARD_DO_NOTHING_WITH_CLOUD, mtsMessageParams).sendToTarget();
        }

        @Override
        public void onCopyToLocal(MtsMessageParams mtsMessageParams) {
            obtainMessage(CMD_FORWARD_COPY_TO_LOCAL, mtsMessageParams).sendToTarget();
        }

        @Override
        public void onRequestCloudParamSuccess(int errorCode, HwRcsMtsResponse<FileResponseEntity> response,
                MtsMessageParams mtsMessageParams, Map<Integer, MtsMessageFileContent> mediaFileMap) {
            ForwardResponse forwardResponse = new ForwardResponse(errorCode, mtsMessageParams, response, mediaFileMap);
            obtainMessage(CMD_GET_FORWARD_PARAM_SUCCESS, forwardResponse).sendToTarget();
        }

        @Override
        public void onRequestCloudParamFail(int errorCode, MtsMessageParams mtsMessageParams) {
            obtainMessage(CMD_GET_FORWARD_PARAM_FAIL, mtsMessageParams).sendToTarget();
        }
    }

    /**
     * Keeps the params only to log the message id on failure; a success needs no action.
     */
    private static class DeleteMediaFileResponseCallback implements IRequestCallback<String> {
        public MtsMessageParams msgParams;

        public DeleteMediaFileResponseCallback(MtsMessageParams msgParams) {
            this.msgParams = msgParams;
        }

        @Override
        public void onRequestSuccess(int errorCode, String description) {
        }

        @Override
        public void onRequestFailure(int errorCode, String description) {
            UspLog.e(TAG, String.format(Locale.ROOT, "DeleteMediaFileResponseCallback onRequestFailure msgId = %d",
                    msgParams.getMsgId()));
        }
    }

    /**
     * Turns local process results, delivered on a pool thread, into handler messages keyed by
     * message id.
     */
    private class MtsLocalProcessTaskCallback implements MtsLocalProcessTask.MtsLocalProcessCallback {
        public MtsMessageParams sendFileEntity;

        public MtsLocalProcessTaskCallback(MtsMessageParams sendFileEntity) {
            this.sendFileEntity = sendFileEntity;
        }

        @Override
        public void onCopyToLocalSucess(long messageId, FileStatus status) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, messageId);
            bundle.putString(KEY_STATUD_CODE, status.toString());
            obtainMessage(CMD_COPY_TO_LOCAL_SUCCESS, bundle).sendToTarget();
            // Unlike the other results, this report is made directly on the calling thread, right
            // after the Bundle is posted.
            mRcsMtsSenderListener.reportOnGetParamSuccess(sendFileEntity);
        }

        @Override
        public void onCopyToLocalFail(long messageId, FileStatus status) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, messageId);
            bundle.putString(KEY_STATUD_CODE, status.toString());
            obtainMessage(CMD_COPY_TO_LOCAL_FAIL, bundle).sendToTarget();
        }

        @Override
        public void onRequestCloudParamSuccess(int errorCode, HwRcsMtsResponse<FileResponseEntity> response,
                MtsMessageParams sendFileEntity) {
            // The callback's errorCode becomes mStatusCode, which getCloudParamResponseSuccess
            // requires to equal VOIP_STATUS_SUCCESS.
            UrlResponse urlResponse = new UrlResponse(errorCode, sendFileEntity, response);
            obtainMessage(CMD_GET_PARAM_RESPONSE_SUCCESS, urlResponse).sendToTarget();
        }

        @Override
        public void onRequestCloudParamFail(int errorCode, long messageId) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, messageId);
            bundle.putInt(KEY_STATUS_CODE_FROM_CLOUD, errorCode);
            obtainMessage(CMD_GET_PARAM_RESPONSE_FAIL, bundle).sendToTarget();
        }
    }

    /**
     * Holds the message id, file index and thumbnail flag for one upload task and puts them into
     * every posted Bundle, so the handler can find the exact content without keeping a reference
     * to it.
     */
    private class MtsUploadProcessCallback implements UploadProcessCallBack {
        public long mRcsMessageId;

        public int mRcsFileIndex;

        public boolean mRcsIsThumb;

        public MtsUploadProcessCallback(long messageId, int fileIndex, boolean isThumb) {
            this.mRcsMessageId = messageId;
            this.mRcsFileIndex = fileIndex;
            this.mRcsIsThumb = isThumb;
        }

        @Override
        public void onProcessFailure(int errorCode) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, mRcsMessageId);
            bundle.putInt(KEY_FILE_INDEX, mRcsFileIndex);
            bundle.putBoolean(KEY_IS_THUMB, mRcsIsThumb);
            bundle.putInt(KEY_STATUS_CODE_FROM_CLOUD, errorCode);
            obtainMessage(CMD_UPLOAD_FAIL, bundle).sendToTarget();
        }

        @Override
        public void onProcessProgress(int totalSize, int encryptedSize) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, mRcsMessageId);
            bundle.putInt(KEY_FILE_INDEX, mRcsFileIndex);
            bundle.putBoolean(KEY_IS_THUMB, mRcsIsThumb);
            bundle.putInt(KEY_FILE_SIZE, totalSize);
            // The encrypted byte count is what reportUploadProgress stores as the upload size; the
            // total size is also put in the Bundle.
            bundle.putInt(KEY_UPLOAD_SIZE, encryptedSize);
            obtainMessage(CMD_UPLOAD_PROGRESS, bundle).sendToTarget();
        }

        @Override
        public void onProcessSuccess(int statusCode) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_MESSAGE_ID, mRcsMessageId);
            bundle.putInt(KEY_FILE_INDEX, mRcsFileIndex);
            bundle.putBoolean(KEY_IS_THUMB, mRcsIsThumb);
            bundle.putInt(KEY_STATUS_CODE_FROM_CLOUD, statusCode);
            obtainMessage(CMD_UPLOAD_SUCCESS, bundle).sendToTarget();
        }
    }

    /**
     * Carries the forward params, the parsed cloud response and the index-to-content map from the
     * task thread to getForwardParamSuccess.
     */
    private static class ForwardResponse {
        public HwRcsMtsApi.MtsMessageParams mRcsForwardMtsMessage;

        public HwRcsMtsResponse<FileResponseEntity> mRcsResponse;

        public Map<Integer, HwRcsMtsApi.MtsMessageFileContent> mRcsFileContentMap;

        public ForwardResponse(int statusCode, HwRcsMtsApi.MtsMessageParams forwardMtsMessage,
                HwRcsMtsResponse<FileResponseEntity> mtsResponse, Map<Integer, HwRcsMtsApi.MtsMessageFileContent> fileContentMap) {
            this.mRcsForwardMtsMessage = forwardMtsMessage;
            this.mRcsResponse = mtsResponse;
            this.mRcsFileContentMap = fileContentMap;
        }
    }

    /**
     * Receives final send results from HiRcsImApi and posts them to this handler, ignoring any
     * whose content type HwRcsMtsUtils does not treat as media.
     */
    private class ListenNewMtsMsgSent implements HiRcsImApi.OnNewMessageSentListener {

        public ListenNewMtsMsgSent() {}

        @Override
        public void onMessageSent(long messageId, Bundle extras) {
            if (extras == null) {
                UspLog.e(TAG, "params are null in onMessageSent.");
                return;
            }
            int contentType = extras.getInt("message_content_type");
            if (!HwRcsMtsUtils.isMediaContent(contentType)) {
                return;
            }

            UspLog.i(TAG, MtsLog.getSendMtsLog(messageId,
                    "Send MTS message success."));

            Bundle rcsMsgData = new Bundle();
            rcsMsgData.putLong(KEY_MESSAGE_ID, messageId);
            rcsMsgData.putString("globalMessageId", extras.getString("global_message_id"));
            rcsMsgData.putLong("messageTime", extras.getLong("message_time"));
            int responseCode = extras.getInt("message_response_code");
            // arg1 carries the response code and obj the Bundle that sendMtsMessageSuccess reads.
            obtainMessage(CMD_SEND_MST_MESSAGE_SUCCESS, responseCode, 0, rcsMsgData).sendToTarget();
        }

        @Override
        public void onMessageSendFailed(long messageId, Bundle extras) {
            if (extras == null) {
                UspLog.e(TAG, "params are null in onMessageSendFailed");
                return;
            }
            int contentType = extras.getInt("message_content_type");
            int responseCode = extras.getInt("message_response_code");
            // The failure is logged before the media check, so failures for other content types
            // are logged but not posted.
            UspLog.i(TAG, MtsLog.getSendMtsLog(messageId,
                    "Send MTS message fail."));
            if (!HwRcsMtsUtils.isMediaContent(contentType)) {
                return;
            }
            // The id is boxed into a Long as obj, which sendMtsMessageFail unboxes with a cast.
            obtainMessage(CMD_SEND_MST_MESSAGE_FAIL, responseCode, 0, messageId).sendToTarget();
        }

        @Override
        public void onFileSendInProgress(long sessionId, String contentUri, int index, int count) {
            UspLog.i(TAG, String.format(Locale.ROOT, "onFileSendInProgress msgId: %s",
                    MoreStrings.toSafeString(sessionId)));
        }

    }

    /**
     * Holds the forward params and the content object for one upload so the handler can set flags
     * on that object. Progress is ignored, and success and failure are posted as a
     * ForwardUploadResponse.
     */
    private class ForwardUploadProcessCallback implements UploadProcessCallBack {
        public HwRcsMtsApi.MtsMessageParams mRcsMessageParams;

        public HwRcsMtsApi.MtsMessageFileContent mRcsFileContent;

        public boolean mRcsIsThumb;

        public ForwardUploadProcessCallback(HwRcsMtsApi.MtsMessageParams messageParams,
                HwRcsMtsApi.MtsMessageFileContent mediaDataEntity, boolean isThumb) {
            this.mRcsMessageParams = messageParams;
            this.mRcsFileContent = mediaDataEntity;
            this.mRcsIsThumb = isThumb;
        }

        @Override
        public void onProcessFailure(int errorCode) {
            ForwardUploadResponse response = new ForwardUploadResponse(mRcsFileContent, mRcsIsThumb, mRcsMessageParams);
            obtainMessage(CMD_FORWARD_UPLOAD_FAIL, response).sendToTarget();
        }

        @Override
        public void onProcessProgress(int totalSize, int encryptedSize) {

        }

        @Override
        public void onProcessSuccess(int statusCode) {
            ForwardUploadResponse response = new ForwardUploadResponse(mRcsFileContent, mRcsIsThumb, mRcsMessageParams);
            obtainMessage(CMD_FORWARD_UPLOAD_SUCCESS, response).sendToTarget();
        }
    }

    /**
     * Message obj for forward upload results, naming which content finished and whether it was the
     * thumbnail.
     */
    private static class ForwardUploadResponse {
        public HwRcsMtsApi.MtsMessageFileContent mRcsFileContent;

        public boolean isThumb;

        public HwRcsMtsApi.MtsMessageParams mRcsMessageParams;

        public ForwardUploadResponse(HwRcsMtsApi.MtsMessageFileContent messageFileContent,
                boolean isThumb, HwRcsMtsApi.MtsMessageParams messageParams) {
            this.mRcsFileContent = messageFileContent;
            this.isThumb = isThumb;
            this.mRcsMessageParams = messageParams;
        }
    }
}
