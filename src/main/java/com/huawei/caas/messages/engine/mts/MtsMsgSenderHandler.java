/*
 * Drives the MTS send pipeline as a singleton Handler on its own thread: handleMessage dispatches
 * command codes to handlers that compress and record new media, forward, resend, cancel, delete
 * and revoke messages. Upload callbacks mark each file's upload status, and once every file is
 * settled the message goes to the remote ICaasMtsService, whose replies come back through
 * CaasMtsMessageCallback as further handler messages. In-flight params live in
 * MessageSenderContainer keyed by process id, same-type sends queue in MtsMsgSenderController, and
 * SdkRetryTaskController times retries. updateDbWhenStatusChange is the shared exit that cleans
 * up, starts the next queued send and writes the status.
 */
package com.huawei.caas.messages.engine.mts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.utils.ParcelUtils;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.ICaasMtsMessageCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.aidl.mts.model.DeleteFileEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.BundleUtil;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.CaasProcessIdManager;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.common.SdkRetryTask;
import com.huawei.caas.messages.engine.common.SdkRetryTaskController;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.fragment.MsgFragmentManager;
import com.huawei.caas.messages.engine.common.medialab.CompressCenter;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.im.MessageSender;
import com.huawei.caas.messages.engine.im.MessageSenderContainer;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.ForwardOutputFileInfoEntity;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsForwardMessageInfo;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.common.OutputMediaEntity;
import com.huawei.caas.messages.engine.mts.medialog.MediaLogManager;
import com.huawei.caas.messages.engine.mts.task.MtsForwardTask;
import com.huawei.caas.messages.engine.mts.task.MtsLocalProcessTask;
import com.huawei.caas.messages.engine.mts.utils.HwMtsCloudCallback;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.mts.utils.SendRequestUtil;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.engine.urlhttp.UploadProcessCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handler that sends MTS messages: it uploads the files, forwards messages and keeps the
 * send status of each message up to date in the database.
 */
public class MtsMsgSenderHandler extends Handler {
    public static final String TAG = "MtsMsgSenderHandler";

    /**
     * send MTS message
     */
    public static final int CMD_SEND_MTS = 1;

    /**
     * forward MTS to remote send
     */
    public static final int CMD_FORWARD_MTS = 2;

    /**
     * the function resend MTS to remote.
     */
    public static final int CMD_RESEND_MTS = 3;

    /**
     * the function cancel the send mts task.
     */
    public static final int CMD_CANCEL_SEND_MTS = 4;

    /**
     * forward mts file by forward message
     */
    public static final int CMD_FORWARD_MTS_FILE = 5;

    /**
     * set enable send forward mts and file ability
     */
    public static final int CMD_SET_ENABLE_ALL_SEND = 6;

    /**
     * execute compress task
     */
    public static final int CMD_COMPRESS_TASK = 7;

    /**
     * on message delete
     */
    public static final int CMD_ON_MESSAGE_DELETE = 8;

    /**
     * should handle by mts
     */
    public static final int CMD_SHOULD_HANDLE_BY_MTS = 9;

    /**
     * SendMtsMessageResponse, success.
     */
    public static final int CMD_SEND_MST_MESSAGE_SUCCESS = 100;

    /**
     * SendMtsMessageResponse, fail.
     */
    public static final int CMD_SEND_MST_MESSAGE_FAIL = 101;

    /**
     * forward upload success
     */
    public static final int CMD_FORWARD_UPLOAD_SUCCESS = 102;

    /**
     * forward upload fail
     */
    public static final int CMD_FORWARD_UPLOAD_FAIL = 103;

    /**
     * on message revoke
     */
    public static final int CMD_REVOKE_SUCCESS = 104;

    /**
     * Passed as the extra argument to HwMtsUtils.getCopyPath when a reused file or thumbnail is
     * copied, and used as the log host when an upload response carries no headers.
     */
    public static final String STRING_DEFAULT = "";

    public static final int PERCENTAGE_NUMBER = 100;

    /**
     * Thread whose looper runs the singleton; init creates and starts it once, under the class
     * lock, together with sInstance.
     */
    public static HandlerThread mtsSenderHandlerThread;

    /**
     * Set once inside init under the class lock; getInstance returns null until init has run, so
     * callers that reach it earlier get no handler.
     */
    public static MtsMsgSenderHandler sInstance;

    /**
     * Milliseconds slept after each entry that reaches the send step in
     * sendOneByOneForwardMessage; three entries that are sent keep the calling thread busy for at
     * least 150 ms.
     */
    public static final int FORWARD_DELAY = 50;

    /**
     * Message status written together with STATUS_SEND_MTS_MSG_SUCCESS, both when the service
     * acknowledges a send and when shouldHandleByMts closes a message out.
     */
    public static final int VOIP_STATUS_SUCCESS = 200;

    /**
     * Created in initHandler; reportUploadProgress and the listener setters call it without a null
     * check, so it must exist before any of them runs.
     */
    public MtsMsgSenderListener mMtsSenderListener = null;

    /**
     * Remote service used for sends, revokes and callback registration; updateService swaps it and
     * registers mMtsMessageCallback on the new instance.
     */
    public ICaasMtsService mMtsService = null;

    /**
     * One callback instance is registered with each service, so send results from any service
     * re-enter this handler as CMD_SEND_MST_MESSAGE_SUCCESS, CMD_SEND_MST_MESSAGE_FAIL or
     * CMD_REVOKE_SUCCESS.
     */
    public CaasMtsMessageCallback mMtsMessageCallback = new CaasMtsMessageCallback();

    /**
     * handleMessage drops every message while this is null; both constructors set it through
     * initHandler.
     */
    public Context mContext = null;

    /**
     * Gate set by CMD_SET_ENABLE_ALL_SEND. handleSendFile, forwardMts and forwardMtsFile(Message)
     * return at once while it is false; resendMts and the public forwardMtsFile overload do not
     * read it.
     */
    public boolean mShouldEnableSendAbility = true;

    /**
     * Binds the handler to the given looper so handleMessage and posted runnables execute on the
     * sender thread.
     */
    public MtsMsgSenderHandler(Context context, Looper looper, ICaasMtsService mtsService) {
        super(looper);
        initHandler(context, mtsService);
    }

    /**
     * Used by init when the HandlerThread yields no looper; the Handler default constructor binds
     * to the looper of the thread calling init.
     */
    public MtsMsgSenderHandler(Context context, ICaasMtsService mtsService) {
        initHandler(context, mtsService);
    }

    /**
     * get MtsMsgSenderHandler
     *
     * @return sInstance
     */
    public static MtsMsgSenderHandler getInstance() {
        return sInstance;
    }

    /**
     * Initialize the handle
     *
     * @param context      context
     * @param mtsService ICaasMtsService
     */
    public static void init(Context context, ICaasMtsService mtsService) {
        // The class lock makes concurrent init calls create only one thread and instance; any
        // later call is a no-op and keeps the first context and service, so a new service must go
        // through updateService.
        synchronized (MtsMsgSenderHandler.class) {
            if (sInstance == null) {
                mtsSenderHandlerThread = new HandlerThread("MtsSenderHandler");
                mtsSenderHandlerThread.start();
                // HandlerThread.getLooper waits until the started thread has created its looper
                // and returns null only if that thread is no longer alive.
                if (mtsSenderHandlerThread.getLooper() != null) {
                    sInstance = new MtsMsgSenderHandler(context, mtsSenderHandlerThread.getLooper(), mtsService);
                } else {
                    sInstance = new MtsMsgSenderHandler(context, mtsService);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A handler built with a null context silently drops every command, including the result
        // messages posted by its own callbacks.
        if (mContext == null || msg == null) {
            return;
        }

        // Codes 1 to 9 are commands from callers, codes 100 to 104 are results re-posted by this
        // class's own binder and upload callbacks; both kinds are processed one at a time on the
        // handler's looper.
        switch (msg.what) {
            case CMD_SEND_MTS:
                handleSendFile(msg);
                break;
            case CMD_FORWARD_MTS:
                forwardMts(msg);
                break;
            case CMD_FORWARD_MTS_FILE:
                forwardMtsFile(msg);
                break;
            case CMD_RESEND_MTS:
                resendMts(msg);
                break;
            case CMD_CANCEL_SEND_MTS:
                handCancelUploadFile(msg);
                break;
            case CMD_SET_ENABLE_ALL_SEND:
                shouldEnableSend(msg);
                break;
            case CMD_COMPRESS_TASK:
                startCompressTask(msg);
                break;
            case CMD_SEND_MST_MESSAGE_SUCCESS:
                sendMtsMessageSuccess(msg);
                break;
            case CMD_SEND_MST_MESSAGE_FAIL:
                sendMtsMessageFail(msg);
                break;
            case CMD_FORWARD_UPLOAD_SUCCESS:
                handleForwardUploadSuccess(msg);
                break;
            case CMD_FORWARD_UPLOAD_FAIL:
                handleForwardUploadFail(msg);
                break;
            case CMD_ON_MESSAGE_DELETE:
                handleOnMessageDelete(msg);
                break;
            case CMD_REVOKE_SUCCESS:
                handleOnMessageRevoke(msg);
                break;
            case CMD_SHOULD_HANDLE_BY_MTS:
                shouldHandleByMts(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the service reports a revoke. For media, or a forward list containing MTS
     * content, it asks the cloud to delete the uploaded media, drops the file rows for the message
     * id and then removes the local files, except for content types 25 and 26.
     */
    private void handleOnMessageRevoke(Message msg) {
        if (!(msg.obj instanceof MessageParams)) {
            return;
        }
        MessageParams messageParams = (MessageParams) msg.obj;
        // The stored record supplies the file and forward lists that the cloud delete and local
        // cleanup need; a message id not found in the database ends the handling.
        MtsMessageParams mtsMessageParams = MtsDataManager.getInstance().mtsQueryMsgInfo(messageParams.getMsgId());
        if (mtsMessageParams == null) {
            return;
        }
        if (AdvancedCommonUtils.isMediaContent(mtsMessageParams.getMsgContentType(), mtsMessageParams.getTextContent())
                || AdvancedCommonUtils.isFwdListContainMts(mtsMessageParams.getForwardMessageInfoList())) {
            deleteFileFromCloud(mtsMessageParams);
            MtsDataManager.getInstance().deleteFilesByMessageIds(new long[] {mtsMessageParams.getMsgId()});
            // big file messages keep the local file on the sender side
            if (mtsMessageParams.getMsgContentType() == 25
                    || mtsMessageParams.getMsgContentType() == 26) {
                return;
            }
            HwMtsUtils.deleteFilesByMsgParams(mtsMessageParams);
        }
    }

    private void handleOnMessageDelete(Message msg) {
        if (msg == null || !(msg.obj instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        // Type 1 treats the id as a message id and cancels that one send; type 2 treats it as a
        // thread id and cancels every send listed for that thread; other types are ignored.
        int deleteType = bundle.getInt("key_delete_type");
        long deleteId = bundle.getLong("key_delete_id");
        switch (deleteType) {
            case 1:
                cancelUploadFile(deleteId);
                break;
            case 2:
                onDeleteWholeThread(deleteId);
                break;
            default:
                break;
        }
    }

    private void onDeleteWholeThread(long threadId) {
        // Each params entry returned for the thread is cancelled by its message id, so it takes
        // the same path as a single-message delete; null entries are skipped.
        List<MtsMessageParams> list = MessageSenderContainer.getInstance().getMessageParamList(threadId);
        if (list.size() == 0) {
            return;
        }

        for (MtsMessageParams mtsMessageParams : list) {
            if (mtsMessageParams == null) {
                continue;
            }
            cancelUploadFile(mtsMessageParams.getMsgId());
        }
    }

    /**
     * Marks a stored MTS message as sent successfully, with status 200 and the time from the given
     * data, after removing its big-file fragments and encrypted copies. It writes the database
     * directly through updateSenderDb, so MessageSenderContainer and the send queue are left as
     * they are.
     */
    private void shouldHandleByMts(Message msg) {
        if (!(msg.obj instanceof HwMessageData)) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) msg.obj;
        long msgId = hwMessageData.getMsgId();
        MtsMessageParams mtsMessageParams = MtsDataManager.getInstance().mtsQueryMsgInfo(msgId);
        if (mtsMessageParams == null) {
            return;
        }
        mtsMessageParams.setMsgTime(hwMessageData.getMsgTime());
        deleteFileFragement(mtsMessageParams);
        deleteEncryptFile(mtsMessageParams);
        updateSenderDb(mtsMessageParams, FileStatus.STATUS_SEND_MTS_MSG_SUCCESS, VOIP_STATUS_SUCCESS);
    }

    /**
     * Records the failed part with upload status 2 on the thumbnail or the main file, and sets
     * hasOneMoreFail so that a later all-complete check in handleForwardUploadSuccess goes to the
     * failure path instead of sending.
     */
    private void handleForwardUploadFail(Message msg) {
        ForwardUploadResponse response = (ForwardUploadResponse) msg.obj;
        response.mMessageParams.setHasOneMoreFail(true);
        if (!response.isThumb) {
            response.mFileContent.setUploadStatus(2);
        } else {
            response.mFileContent.setThumbUploadStatus(2);
        }
        handleFailureForwardByType(msg);
    }

    /**
     * Picks the reaction to a forward upload failure by content type. Type 12 interrupts the
     * remaining uploads and retries once the list is complete. Type 11, once complete, releases
     * the queue and sends what succeeded, then retries the individual message that owns the failed
     * file. Any other type only gets the cancel check at the end.
     */
    private void handleFailureForwardByType(Message msg) {
        ForwardUploadResponse response = (ForwardUploadResponse) msg.obj;
        MtsMessageParams mtsMessageParams = response.mMessageParams;
        long processId = mtsMessageParams.getProcessId();
        long subProcessId = response.mFileContent.getProcessId();
        if (mtsMessageParams.getMsgContentType() == 12) {
            handleMergedForwardMsg(mtsMessageParams);
        } else if (mtsMessageParams.getMsgContentType() == 11) {
            boolean isComplete = isFwdUploadComplete(mtsMessageParams.getForwardMessageInfoList());
            if (isComplete) {
                // all files uploaded, some of them failed: start the next forward
                triggerNextIndividualFwd(mtsMessageParams);
                // Nothing is sent when the parent params are no longer registered, for example
                // after a cancel removed them through updateDbWhenStatusChange.
                if (MessageSenderContainer.getInstance().getMtsMessageParam(processId) == null) {
                    return;
                }
                notifyReceiverSuccess(mtsMessageParams);
            }
            // subProcessId is the process id of the individual message that owns the failed file;
            // its own content type decides between the merged-forward retry and the plain retry.
            MtsMessageParams forwardMessageParam = MessageSenderContainer.getInstance().getMtsMessageParam(subProcessId);
            if (forwardMessageParam != null) {
                if (forwardMessageParam.getMsgContentType() == 12) {
                    handleMergedForwardMsg(forwardMessageParam);
                } else {
                    retryFailureFile(forwardMessageParam);
                }
            }
        }
        // isSendFileInterrupt also returns true for an unregistered sub message, but
        // updateDbWhenStatusChange then finds no params and writes nothing.
        if (isSendFileInterrupt(subProcessId)) {
            updateDbWhenStatusChange(subProcessId, FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
        }
    }

    /**
     * Every upload task of the merged forward is flagged interrupted first; the whole message is
     * retried only when isFwdUploadComplete reports the forward tree complete, so a failure
     * arriving while other uploads still run does not start a retry yet.
     */
    private void handleMergedForwardMsg(MtsMessageParams mtsMessageParams) {
        interruptUploadTasks(mtsMessageParams);
        if (isFwdUploadComplete(mtsMessageParams.getForwardMessageInfoList())) {
            retryFailureFile(mtsMessageParams);
        }
    }

    /**
     * The isMtsRetrying flag makes this run once per params object: the first failure schedules
     * the resend and later failures for the same params return early. A stored retry count of 3 or
     * less leads to a resend with count plus one; at 4 or more the message is closed as
     * STATUS_UPLOAD_FAIL.
     */
    private void retryFailureFile(MtsMessageParams forwardMessageParam) {
        if (forwardMessageParam.isMtsRetrying()) {
            return;
        }
        forwardMessageParam.setIsMtsRetrying(true);

        long subProcessId = forwardMessageParam.getProcessId();
        if (forwardMessageParam.getSendFileRetryCount() <= 3) {
            // The message is reloaded from the database with the third argument true, and its
            // retry count is raised before the resend so the new attempt carries the incremented
            // value.
            HwMessageData hwMessageData = MessageDataManager.getMessageInfo(mContext, forwardMessageParam.getMsgId(), true);
            int times = forwardMessageParam.getSendFileRetryCount();
            hwMessageData.setFileRetryCount(times + 1);
            resendFwdMts(hwMessageData);
        } else {
            updateDbWhenStatusChange(subProcessId, FileStatus.STATUS_UPLOAD_FAIL, -1);
        }
    }

    /**
     * Forward content restarts the whole forward flow through forwardMtsFile, which builds fresh
     * params with their own process id and writes that id back onto the data; other content goes
     * to MtsDataManager.executeResendMts with true.
     */
    private void resendFwdMts(HwMessageData hwMessageData) {
        if (HwMessageData.isForwardContent(hwMessageData.getMsgContentType())) {
            forwardMtsFile(hwMessageData);
            MtsLog.getResendMtsLog(hwMessageData.getMsgId(), " resendFwdMts merged forward message. processId "
                    + hwMessageData.getProcessId());
        } else {
            MtsDataManager.getInstance().executeResendMts(hwMessageData, true);
        }
    }

    /**
     * Handler entry for CMD_RESEND_MTS; routes like resendFwdMts, except that plain content is
     * resent through resendMtsByMsgData.
     */
    private void resendMts(Message msg) {
        HwMessageData hwMessageData = (HwMessageData) msg.obj;
        if (HwMessageData.isForwardContent(hwMessageData.getMsgContentType())) {
            MtsLog.getResendMtsLog(hwMessageData.getMsgId(), " resend merged forward message. processId "
                    + hwMessageData.getProcessId());
            forwardMtsFile(hwMessageData);
        } else {
            MtsDataManager.getInstance().resendMtsByMsgData(hwMessageData);
        }
    }

    /**
     * Depth-first over the forward tree: returns false as soon as one entry's file list fails the
     * HwMtsUtils status check or a nested list is incomplete; null entries are skipped and an
     * empty list counts as complete.
     */
    private boolean isFwdUploadComplete(List<ForwardMessageInfo> allForwardMessageInfoList) {
        for (ForwardMessageInfo forwardMessageInfo : allForwardMessageInfoList) {
            if (forwardMessageInfo == null) {
                continue;
            }

            if (!HwMtsUtils.checkFileContentListStatus(forwardMessageInfo.getFileContentList(), 2,
                    false, false, true)) {
                return false;
            }
            if (forwardMessageInfo.getForwardMessageInfoList() != null && !isFwdUploadComplete(forwardMessageInfo
                    .getForwardMessageInfoList())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs for each finished thumbnail or main-file upload of a forward. Without a forward list or
     * file content it only releases the queue. Otherwise it marks the part with status 1 and, once
     * the whole tree is complete, either sends the message and starts the next queued forward, or,
     * when some part failed earlier, hands over to the failure handling.
     */
    private void handleForwardUploadSuccess(Message msg) {
        ForwardUploadResponse response = (ForwardUploadResponse) msg.obj;
        MtsMessageParams messageParams = response.mMessageParams;
        if (messageParams == null) {
            return;
        }

        List<ForwardMessageInfo> allForwardMessageInfoList = messageParams.getForwardMessageInfoList();
        if (allForwardMessageInfoList == null) {
            triggerNextIndividualFwd(messageParams);
            return;
        }

        MtsMessageFileContent mtsFileContent = response.mFileContent;
        if (mtsFileContent == null) {
            triggerNextIndividualFwd(messageParams);
            return;
        }
        MtsLog.getForwardMtsLog(messageParams.getMsgId(), "upload one file success. SubProcessId "
                + mtsFileContent.getProcessId() + " processId " + messageParams.getProcessId());
        if (!response.isThumb) {
            mtsFileContent.setUploadStatus(1);
        } else {
            mtsFileContent.setThumbUploadStatus(1);
        }

        boolean isComplete = isFwdUploadComplete(allForwardMessageInfoList);
        if (isComplete) {
            MtsLog.getForwardMtsLog(messageParams.getMsgId(), "All files upload success. start notify processId "
                    + messageParams.getProcessId());
            if (messageParams.hasOneMoreFail()) {
                handleFailureForwardByType(msg);
            } else {
                notifyReceiverSuccess(messageParams);
                triggerNextIndividualFwd(messageParams);
            }
        }
    }

    /**
     * 1.have got message params;
     * 2.get file
     * 3.add param in queue
     *
     * @param hwMessageData hwMessageData
     */
    public void forwardMtsFile(HwMessageData hwMessageData) {
        // A blocked send is dropped before any params exist, so nothing is registered, queued or
        // recorded for it.
        if (MeetimeCallBack.handleSendMessageIsBlock(hwMessageData.getMessageParams())) {
            return;
        }
        // The new params get their own process id and are registered in the container; the id is
        // copied back to the data so later lookups and resends can find them.
        MtsMessageParams mtsMessageParams = new MtsMessageParams(hwMessageData);
        MessageSenderContainer.getInstance().addMessageParam(mtsMessageParams);
        hwMessageData.setProcessId(mtsMessageParams.getProcessId());
        // Type 12 with send type 1 bypasses the type queue and starts its forward task at once.
        // Everything else is queued and the task started is whatever peekNextMessageParams
        // returns, which can be an earlier queued message; when it returns null no task starts
        // here.
        if (!((hwMessageData.getMsgContentType() == 12)
                && hwMessageData.getSendType() == 1)) {
            MtsMsgSenderController.getInstance().addPararmsToQueue(mtsMessageParams);
            MtsMessageParams nextParams = MtsMsgSenderController.getInstance().peekNextMessageParams(hwMessageData.getMsgContentType());
            if (nextParams != null) {
                MtsThreadPool.getsInstance().executeNewTask(new MtsForwardTask(nextParams, mContext));
            }
        } else {
            // no need to add it to the queue
            MtsThreadPool.getsInstance().executeNewTask(new MtsForwardTask(mtsMessageParams, mContext));
        }
    }

    /**
     * Handler entry for CMD_FORWARD_MTS_FILE; dropped while sending is disabled.
     */
    private void forwardMtsFile(Message msg) {
        if (!mShouldEnableSendAbility) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) msg.obj;
        forwardMtsFile(hwMessageData);
    }

    /**
     * Send the message to the remote service unless it has been interrupted.
     *
     * @param mtsMessageParams message params
     */
    public void sendMtsMessageToRemote(MtsMessageParams mtsMessageParams) {
        // A cancel that arrived while the files were uploading ends here as
        // STATUS_UPLOAD_FILE_USER_CANCELED, and nothing is sent.
        if (mtsMessageParams.isInterrupted()) {
            updateDbWhenStatusChange(mtsMessageParams.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
            return;
        }

        // Copies the single content's file name, thumbnail name and duration onto each file list
        // entry before the params are cloned for the service.
        updateMessageParams(mtsMessageParams);

        /**
         * Mts service set file path to null. (Namely not send file to RCS backend)
         */
        sendMessageToService(mtsMessageParams);
    }

    /**
     * Sends each entry of a forward list as its own message, using the sub params registered under
     * the entry's process id and the parent's recipient. The parent params are unregistered first,
     * so results are tracked only per sub message. Missing, already retrying and interrupted
     * entries are skipped; interrupted ones are recorded as user cancelled.
     */
    public void sendOneByOneForwardMessage(MtsMessageParams oneByOneParams) {
        MtsLog.getForwardMtsLog(oneByOneParams.getMsgId(), "sendOneByOneForwardMessage enter. processId " +
                oneByOneParams.getProcessId());
        MessageSenderContainer.getInstance().removeMessageParam(oneByOneParams.getProcessId());
        List<ForwardMessageInfo> forwardMessageInfos = oneByOneParams.getForwardMessageInfoList();
        if (forwardMessageInfos == null) {
            return;
        }

        for (ForwardMessageInfo forwardMsg : forwardMessageInfos) {
            if (!(forwardMsg instanceof MtsForwardMessageInfo)) {
                continue;
            }

            MtsForwardMessageInfo forwardMessageInfo = (MtsForwardMessageInfo) forwardMsg;

            MtsMessageParams individualParams = getIndividualParams(forwardMessageInfo);
            if (individualParams == null || individualParams.isMtsRetrying()) {
                continue;
            }
            if (individualParams.isInterrupted()) {
                MtsLog.getForwardMtsLog(individualParams.getMsgId(), " has been interrupted "
                        + "send individual forward message.");
                updateDbWhenStatusChange(individualParams.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED,
                        -1);
                continue;
            }
            individualParams.setRecipient(oneByOneParams.getRecipient());
            int contentType = forwardMessageInfo.getMsgContentType();
            // Types 1 and 19 and IM new-pipeline types go out as text, forward content as a merged
            // forward and media as media; an entry that matches none is not sent but still
            // followed by the delay.
            if (contentType == 1 ||
                    contentType == 19
                    || AdvancedCommonUtils.isImNewPipelineMsgContentType(contentType, forwardMessageInfo
                    .getTextContent())) {
                sendIndividualTextForwardMessage(individualParams, forwardMessageInfo);
            } else if (HwMtsUtils.isForwardContent(contentType)) {
                sendIndividualMergedForwardMessage(individualParams, forwardMessageInfo);
            } else if (AdvancedCommonUtils.isMediaContent(contentType, forwardMessageInfo.getTextContent())) {
                sendIndividualMediaForwardMessage(individualParams, forwardMessageInfo);
            }

            try {
                // The sleep blocks the calling thread; notifyReceiverSuccess posts this method, so
                // on that path the handler thread waits between entries.
                Thread.sleep(FORWARD_DELAY);
            } catch (InterruptedException e) {
                // continue with the next message
            }
        }
    }

    /**
     * Besides the lookup, this overwrites the sub params' content type, message id and split-media
     * tag with the entry's values, so the entry is the source for these fields. Returns null when
     * the sub message is not registered.
     */
    private MtsMessageParams getIndividualParams(MtsForwardMessageInfo forwardMessageInfo) {
        long subProcessId = forwardMessageInfo.getProcessId();
        MtsMessageParams individualParams = MessageSenderContainer.getInstance().getMtsMessageParam(subProcessId);
        if (individualParams == null) {
            MtsLog.getForwardMtsLog(forwardMessageInfo.getMsgId(), " may be lost.");
            return null;
        }

        individualParams.setMsgContentType(forwardMessageInfo.getMsgContentType());
        individualParams.setMsgId(forwardMessageInfo.getMsgId());
        individualParams.setSplitMediaTag(forwardMessageInfo.getSplitMediaTag());
        return individualParams;
    }

    /**
     * After the cloud answered the parameter request for a type 11 forward, prepares and persists
     * each entry's sub params: media entries get the file list, plus the single content for split
     * media, and forward entries the nested list. Interrupted entries and entries with an empty
     * AES key anywhere in their tree are marked failed and removed from the parent's list, so
     * sendOneByOneForwardMessage never sees them.
     */
    private void onGetIndividualForwardParamSuccess(MtsMessageParams oneByOneParams) {
        List<ForwardMessageInfo> forwardMessageInfos = oneByOneParams.getForwardMessageInfoList();
        if (forwardMessageInfos == null) {
            return;
        }
        Iterator<ForwardMessageInfo> iterator = forwardMessageInfos.iterator();
        while (iterator.hasNext()) {
            ForwardMessageInfo forwardMsg = iterator.next();
            if (!(forwardMsg instanceof MtsForwardMessageInfo)) {
                continue;
            }
            MtsForwardMessageInfo forwardMessageInfo = (MtsForwardMessageInfo) forwardMsg;
            MtsMessageParams individualParams = getIndividualParams(forwardMessageInfo);
            if (individualParams == null) {
                continue;
            }
            // The media tag is set to finished before the interrupt and AES checks, so entries
            // dropped below are also marked finished.
            updateMsgMediaTagFinish(individualParams);
            if (individualParams.isInterrupted()) {
                MtsLog.getForwardMtsLog(individualParams.getMsgId(),
                        " has been interrupted send individual forward message.");
                updateDbWhenStatusChange(individualParams.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED,
                        -1);
                iterator.remove();
                continue;
            }
            // Depth 0 means the first file of a split-media entry is checked too;
            // hasInvalidAesKeyRecursion skips that file only at deeper levels.
            if (hasInvalidAesKeyRecursion(forwardMessageInfo, 0)) {
                updateDbWhenStatusChange(individualParams.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED, 998);
                iterator.remove();
                continue;
            }
            individualParams.setRecipient(oneByOneParams.getRecipient());
            if (AdvancedCommonUtils.isMediaContent(forwardMessageInfo.getMsgContentType(),
                    forwardMessageInfo.getTextContent())) {
                individualParams.setFileContentList(forwardMessageInfo.getFileContentList());
                if (forwardMessageInfo.isSplitMedia()) {
                    individualParams.setFileContent(forwardMessageInfo.getFileContent());
                }
                individualParams.setForwardMessageInfoList(null);
                MtsDataManager.getInstance().updateMtsFileInfo(individualParams);
            }
            if (HwMtsUtils.isForwardContent(forwardMessageInfo.getMsgContentType())) {
                individualParams.setForwardMessageInfoList(forwardMessageInfo.getForwardMessageInfoList());
                individualParams.setFileContentList(null);
                individualParams.setFileContent(null);
                MtsDataManager.getInstance().updateCloudParamToForwardMessage(individualParams);
            }
        }
    }

    /**
     * Clears every file field so the sub message reaches the service with text and share info
     * only; it skips sendMtsMessageToRemote, so the interrupt check made by the caller is the last
     * one.
     */
    private void sendIndividualTextForwardMessage(MtsMessageParams individualParams,
                                                  MtsForwardMessageInfo forwardMessageInfo) {
        individualParams.setTextContent(forwardMessageInfo.getTextContent());
        individualParams.setShareInfo(forwardMessageInfo.getShareInfo());
        individualParams.setFileContent(null);
        individualParams.setFileContentList(null);
        individualParams.setForwardMessageInfoList(null);
        MtsLog.getForwardMtsLog(individualParams.getMsgId(), " send txt message.");
        sendMessageToService(individualParams);
    }

    /**
     * Split media also takes the entry's single file content; the list, text and share info are
     * copied and the forward list cleared before the normal remote send, which checks for
     * interruption again.
     */
    private void sendIndividualMediaForwardMessage(MtsMessageParams individualParams,
                                                   MtsForwardMessageInfo forwardMessageInfo) {
        if (individualParams.isSplitMedia()) {
            individualParams.setFileContent(forwardMessageInfo.getFileContent());
        }
        individualParams.setFileContentList(forwardMessageInfo.getFileContentList());
        individualParams.setForwardMessageInfoList(null);
        individualParams.setTextContent(forwardMessageInfo.getTextContent());
        individualParams.setShareInfo(forwardMessageInfo.getShareInfo());
        MtsLog.getForwardMtsLog(individualParams.getMsgId(), " send media file.");
        sendMtsMessageToRemote(individualParams);
    }

    /**
     * Carries the nested forward list and clears both file fields, then sends straight to the
     * service without an interrupt check of its own.
     */
    private void sendIndividualMergedForwardMessage(MtsMessageParams individualParams,
                                                    MtsForwardMessageInfo forwardMessageInfo) {
        individualParams.setForwardMessageInfoList(forwardMessageInfo.getForwardMessageInfoList());
        individualParams.setFileContentList(null);
        individualParams.setFileContent(null);
        MtsLog.getForwardMtsLog(individualParams.getMsgId(), " send forward message.");
        sendMessageToService(individualParams);
    }

    /**
     * Only type 11 forwards use this queue. The next forward task starts only when
     * pollParamFromQueue returns true for the finished params and peekNextMessageParams(11)
     * returns a message.
     */
    public void triggerNextIndividualFwd(MtsMessageParams completeParams) {
        if (completeParams == null) {
            return;
        }
        if (completeParams.getMsgContentType() != 11) {
            return;
        }
        if (!MtsMsgSenderController.getInstance().pollParamFromQueue(completeParams)) {
            return;
        }
        MtsMessageParams nextLoop = MtsMsgSenderController.getInstance().peekNextMessageParams(11);
        if (nextLoop == null) {
            return;
        }
        MtsThreadPool.getsInstance().executeNewTask(new MtsForwardTask(nextLoop, mContext));
    }

    /**
     * Called when the forward parameters could not be obtained. Null params do nothing; a null
     * status still releases the queue. For type 11 the queue is released, each registered sub
     * message gets the status and the parent is unregistered. Other types get the status on their
     * own process id. With STATUS_GET_PARAM_FAILED the media tag is marked finished first.
     */
    public void sendForwardParamFail(MtsMessageParams forwardMessageParams, FileStatus status) {
        if (forwardMessageParams == null || status == null) {
            triggerNextIndividualFwd(forwardMessageParams);
            return;
        }
        if (forwardMessageParams.getMsgContentType() == 11) {
            triggerNextIndividualFwd(forwardMessageParams);

            List<ForwardMessageInfo> forwardMessageInfos = forwardMessageParams.getForwardMessageInfoList();
            if (forwardMessageInfos == null) {
                return;
            }

            int forwardMsgSize = forwardMessageInfos.size();
            for (int i = 0; i < forwardMsgSize; i++) {
                ForwardMessageInfo forwardMsg = forwardMessageInfos.get(i);
                if (!(forwardMsg instanceof MtsForwardMessageInfo)) {
                    // Entries that are not an MtsForwardMessageInfo are skipped.
                    continue;
                }
                // Each sub message is closed through updateDbWhenStatusChange, which also
                // unregisters it on a terminal status; entries without registered params are
                // skipped.
                MtsForwardMessageInfo forwardMessageInfo = (MtsForwardMessageInfo) forwardMsg;
                long subProcessId = forwardMessageInfo.getProcessId();
                MtsMessageParams individualParams = MessageSenderContainer.getInstance().getMtsMessageParam(subProcessId);
                if (individualParams == null) {
                    continue;
                }
                if (status == FileStatus.STATUS_GET_PARAM_FAILED) {
                    updateMsgMediaTagFinish(forwardMessageParams);
                }
                updateDbWhenStatusChange(subProcessId, status, -1);
            }
            MessageSenderContainer.getInstance().removeMessageParam(forwardMessageParams.getProcessId());
        } else {
            if (status == FileStatus.STATUS_GET_PARAM_FAILED) {
                updateMsgMediaTagFinish(forwardMessageParams);
            }
            updateDbWhenStatusChange(forwardMessageParams.getProcessId(), status, -1);
        }
    }

    /**
     * upload file to MSS server fail.
     *
     * @param processId processId
     * @param fileIndex fileIndex
     */
    public void uploadFileFail(long processId, int fileIndex, int errorCode, boolean isThumb) {
        // Unknown process ids, a missing list and indexes past its end are ignored. A cancelled
        // message is closed as user cancelled, reported to the media log and its encrypted paths
        // cleared, with no retry.
        MtsMessageParams mtsMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (mtsMessageParams == null || mtsMessageParams.getFileContentList() == null ||
                fileIndex >= mtsMessageParams.getFileContentList().size()) {
            return;
        }

        MtsLog.getSendMtsLog(mtsMessageParams.getMsgId(), "Perf_MTS upload[" + fileIndex + "] FAIL[" + errorCode + "].");

        if (mtsMessageParams.isInterrupted()) {
            updateDbWhenStatusChange(processId, FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, errorCode);
            MediaLogManager.reportMediaLog(mtsMessageParams);
            HwMtsUtils.clearEncryptPath(mtsMessageParams);
            return;
        }

        MessageFileContent messageFileContent = mtsMessageParams.getFileContentList().get(fileIndex);
        // A list entry that is not an MtsMessageFileContent has no upload status to record, so the
        // whole message is closed as STATUS_UPLOAD_FAIL.
        if (!(messageFileContent instanceof MtsMessageFileContent)) {
            updateDbWhenStatusChange(processId, FileStatus.STATUS_UPLOAD_FAIL, -1);
            return;
        }
        MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) messageFileContent;
        if (isThumb) {
            mtsFileContent.setThumbUploadStatus(2);
        } else {
            mtsFileContent.setUploadStatus(2);
        }

        // The retry task starts or resumes only when HwMtsUtils.checkMsgStatus accepts the file
        // statuses with arguments 2 and true; uploadFileSuccess applies the same check before
        // choosing between finishing and retrying.
        if (HwMtsUtils.checkMsgStatus(mtsMessageParams, 2, true)) {
            startUploadRetryTask(mtsMessageParams);
        }
    }

    /**
     * start upload retry task
     *
     * @param messageParams message params
     */
    private void startUploadRetryTask(MtsMessageParams messageParams) {
        // check whether retry thread exist
        SdkRetryTask uploadRetryTask = SdkRetryTaskController.getInstance()
                .getRetryTask(messageParams.getProcessId());
        // There is one retry task per process id: an existing one is resumed, otherwise a new one
        // is registered under the process id with the numeric arguments passed straight to
        // SdkRetryTask. Login success does nothing for upload retries.
        if (uploadRetryTask != null) {
            // resume task
            uploadRetryTask.resume();
        } else {
            SdkRetryTaskController.getInstance().addRetryTask(
                    new SdkRetryTask(10000L, 18,
                            messageParams.getProcessId(), 1) {
                        @Override
                        public void doLoginSuccess() {

                        }

                        @Override
                        public void doTimeout() {
                            // Each timeout resubmits the upload tasks that have not succeeded and
                            // pauses the task; the next upload failure resumes it through
                            // startUploadRetryTask.
                            retryUploadFailTask(messageParams);
                            pause();
                        }

                        @Override
                        public void doRetryExhausted() {
                            // The task is removed from the controller before the message is closed
                            // as STATUS_UPLOAD_FAIL, reported to the media log and its encrypted
                            // paths cleared.
                            SdkRetryTaskController.getInstance().removeRetryTask(messageParams.getProcessId());
                            updateDbWhenStatusChange(messageParams.getProcessId(), FileStatus.STATUS_UPLOAD_FAIL, -1);
                            MediaLogManager.reportMediaLog(messageParams);
                            HwMtsUtils.clearEncryptPath(messageParams);
                        }

                        /**
                         * retry upload fail task method
                         *
                         * @param messageParam message params
                         */
                        private void retryUploadFailTask(MtsMessageParams messageParam) {
                            // The same HttpUploaderTask instances stored on the params are
                            // executed again rather than rebuilt; without a stored list there is
                            // nothing to retry.
                            List<HttpUploaderTask> uploaderTaskList = messageParam.getUploaderTaskList();
                            if (uploaderTaskList == null) {
                                return;
                            }

                            for (HttpUploaderTask httpUploaderTask : uploaderTaskList) {
                                if (!httpUploaderTask.isUploadSuccess()) {
                                    MtsThreadPool.getsInstance().executeNewTask(httpUploaderTask);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * handle upload file success.
     *
     * @param processId processId
     * @param fileIndex fileIndex
     */
    public void uploadFileSuccess(long processId, int fileIndex, boolean isThumb) {
        // An unknown process id is ignored, while an index outside the list or a non-MTS entry
        // closes the message as STATUS_UPLOAD_FAIL.
        MtsMessageParams mtsMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (mtsMessageParams == null || mtsMessageParams.getFileContentList() == null) {
            return;
        }

        MtsLog.getSendMtsLog(mtsMessageParams.getMsgId(), "Perf_MTS upload[" + fileIndex + "] success.");
        List<MessageFileContent> msgFileContentList = mtsMessageParams.getFileContentList();
        if (msgFileContentList == null || fileIndex >= msgFileContentList.size()) {
            updateDbWhenStatusChange(processId, FileStatus.STATUS_UPLOAD_FAIL, -1);
            return;
        }
        MessageFileContent messageFileContent = msgFileContentList.get(fileIndex);
        if (!(messageFileContent instanceof MtsMessageFileContent)) {
            updateDbWhenStatusChange(processId, FileStatus.STATUS_UPLOAD_FAIL, -1);
            return;
        }
        MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) messageFileContent;

        if (isThumb) {
            mtsFileContent.setThumbUploadStatus(1);
        } else {
            mtsFileContent.setUploadStatus(1);
        }
        if (HwMtsUtils.checkMsgStatus(mtsMessageParams, 2, true)) {
            // Once the statuses pass the check with 2 and true, the check with 1 and false picks
            // the outcome: finished means the retry task is removed, a cancel that came too late
            // is recorded as STATUS_CANCEL_UPLOAD_FILE_FAIL, STATUS_UPLOAD_SUCCESS is written and
            // the message is sent; otherwise the retry task starts for the parts still pending.
            if (HwMtsUtils.checkMsgStatus(mtsMessageParams, 1, false)) {
                SdkRetryTaskController.getInstance().removeRetryTask(processId);

                if (mtsMessageParams.isInterrupted()) {
                    updateDbWhenStatusChange(processId, FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, -1);
                }
                updateDbWhenStatusChange(processId, FileStatus.STATUS_UPLOAD_SUCCESS, -1);

                MediaLogManager.reportMediaLog(mtsMessageParams);
                HwMtsUtils.clearEncryptPath(mtsMessageParams);

                // notifyReceiverSuccess posts the send to the handler thread, so the upload
                // callback returns without waiting for it.
                notifyReceiverSuccess(mtsMessageParams);
            } else {
                // Retry the upload task
                startUploadRetryTask(mtsMessageParams);
            }
        }
    }

    /**
     * Report upload file percentage.
     *
     * @param processId  processId
     * @param fileIndex  the index of file
     * @param uploadSize have uploaded file size
     * @param isThumb    whether the size belongs to the thumbnail
     */
    public void reportUploadProgress(long processId, int fileIndex, long uploadSize, boolean isThumb) {
        // Stores the uploaded byte count on the thumbnail or the main file, then reads the
        // percentages from the params when a single file content exists, otherwise from this list
        // entry. The listener hears about progress only when getUploadPercentage is above
        // getLastPercentage.
        MtsMessageParams mtsMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (mtsMessageParams == null) {
            return;
        }

        List<MessageFileContent> msgFileContentList = mtsMessageParams.getFileContentList();
        if (msgFileContentList == null || fileIndex >= msgFileContentList.size() || fileIndex < 0) {
            return;
        }

        MessageFileContent messageFileContent = msgFileContentList.get(fileIndex);
        if (messageFileContent == null || !(messageFileContent instanceof MtsMessageFileContent)) {
            return;
        }

        MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) messageFileContent;
        if (isThumb) {
            mtsFileContent.setThumbFileUploadSize(uploadSize);
        } else {
            mtsFileContent.setFileUploadSize(uploadSize);
        }

        int lastPercentage;
        int uploadPercentage;
        if (mtsMessageParams.getFileContent() != null) {
            lastPercentage = mtsMessageParams.getLastPercentage();
            uploadPercentage = mtsMessageParams.getUploadPercentage();
        } else {
            lastPercentage = mtsFileContent.getLastPercentage();
            uploadPercentage = mtsFileContent.getUploadPercentage();
        }

        if (uploadPercentage > lastPercentage) {
            mMtsSenderListener.reportOnUploadProgress(mtsMessageParams, uploadPercentage,
                    mtsFileContent.getFileDisplayIndex());
        }
    }

    /**
     * revoke mts message.
     *
     * @param messageId messageId
     * @param mime      content type of the message
     * @param targetUri recipient number
     */
    public void revokeMts(long messageId, int mime, String targetUri) {
        // An id with no stored record returns without contacting the service; otherwise the stored
        // params are passed on with the given type and recipient.
        String remoteUri = targetUri;

        MtsMessageParams mtsMessageParams = MtsDataManager.getInstance().mtsQueryMsgInfo(messageId);
        if (mtsMessageParams == null) {
            return;
        }

        revokeMessage(mtsMessageParams, mime, remoteUri);
    }

    /**
     * Disabling stops every running upload and clears all retry tasks; enabling only lifts the
     * gate and starts nothing again.
     */
    private void shouldEnableSend(Message msg) {
        mShouldEnableSendAbility = BundleUtil.getBoolean(msg.getData(), "message_is_enable_ability");
        if (!mShouldEnableSendAbility) {
            MessageSenderContainer.getInstance().stopAllRunningUpload();
            SdkRetryTaskController.getInstance().clearQueue();
        }
    }

    /**
     * Only media or forward content, judged by the given type, is revoked; null params or other
     * types return false. The recipient is stored on the params and a reduced MessageParams is
     * sent. A RemoteException still returns true, so true means the revoke was attempted.
     */
    public boolean revokeMessage(MtsMessageParams mtsMessageParams, int mime, String targetUri) {
        int contentType = mime;
        String remoteUri = targetUri;
        if (mtsMessageParams == null || !(AdvancedCommonUtils.isMediaContent(contentType,
                mtsMessageParams.getTextContent()) || (HwMtsUtils.isForwardContent(contentType)))) {
            return false;
        }
        mtsMessageParams.setRecipientPhoneNumber(remoteUri);

        try {
            MessageParams messageParams = createMsgParamsForRevoke(mtsMessageParams);

            long messageId = mtsMessageParams.getMsgId();
            MtsLog.getRevokeMtsLog(messageId, "Send revoke message to remote service.");
            mMtsService.revokeMessage(messageId, remoteUri, messageParams);
        } catch (RemoteException e) {
            // the remote service is not reachable
        }
        return true;
    }

    /**
     * Collects media ids from the whole forward tree for forwards, otherwise from the file list,
     * falling back to the single file content when the list is empty. No request is sent when
     * nothing was collected, and both callbacks of DeleteMediaFileResponseCallback are empty, so
     * the result is not acted on.
     */
    private void deleteFileFromCloud(MtsMessageParams messageParams) {
        List<MediaIdEntity> mediaIdEntities = new ArrayList<>();
        boolean isForward = (messageParams.getForwardMessageInfoList() != null);
        if (isForward) {
            mediaIdEntities = MtsForwardTask.constructForwardMeidaIdEntity(mediaIdEntities, messageParams);
        } else {
            List<MessageFileContent> contentList = messageParams.getFileContentList();
            if (contentList == null) {
                contentList = new ArrayList<>();
            }
            if (contentList.size() == 0) {
                contentList.add(messageParams.getFileContent());
            }
            for (MessageFileContent messageFileContent : contentList) {
                HwMtsUtils.constructMediaIdEntity(messageFileContent, mediaIdEntities);
            }
        }

        if (mediaIdEntities.size() == 0) {
            return;
        }

        DeleteFileEntity deleteFileEntity = new DeleteFileEntity();
        deleteFileEntity.setAccountId(HwMtsUtils.getAccountId());
        deleteFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        deleteFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        deleteFileEntity.setMediaIdList(mediaIdEntities);

        MtsLog.getRevokeMtsLog(messageParams.getMsgId(), "Call fileDelete interface now.");
        // Each delete request gets a fresh id from CaasProcessIdManager.next().
        SendRequestUtil.sendRequest(4,
                new DeleteMediaFileResponseCallback(messageParams), deleteFileEntity,
                CaasProcessIdManager.next());
    }

    /**
     * Carries only addressing, device type, option, service and content type, account info, the
     * global and referenced ids, message id, sequence and sender; text, file and forward content
     * stay out of the revoke.
     */
    private MessageParams createMsgParamsForRevoke(MtsMessageParams mtsMessageParams) {
        MessageParams messageParams = new MessageParams();
        messageParams.setSenderPhoneNumber(mtsMessageParams.getSenderPhoneNumber());
        messageParams.setRecipientPhoneNumber(mtsMessageParams.getRecipientPhoneNumber());
        messageParams.setRecipientDevType(mtsMessageParams.getRecipientDevType());
        messageParams.setSenderDevType(mtsMessageParams.getSenderDevType());
        messageParams.setMsgOptionType(mtsMessageParams.getMsgOptionType());
        messageParams.setMsgServiceType(mtsMessageParams.getMsgServiceType());
        messageParams.setMsgContentType(mtsMessageParams.getMsgContentType());
        messageParams.setCallerAccountInfo(mtsMessageParams.getCallerAccountInfo());
        messageParams.setCalleeAccountInfo(mtsMessageParams.getCalleeAccountInfo());
        messageParams.setGlobalMsgId(mtsMessageParams.getGlobalMsgId());
        messageParams.setRefGlobalMsgId(mtsMessageParams.getRefGlobalMsgId());
        messageParams.setMsgId(mtsMessageParams.getMsgId());
        messageParams.setMsgSeq(mtsMessageParams.getMsgSeq());
        messageParams.setSender(mtsMessageParams.getSender());
        return messageParams;
    }

    private void sendMessageToService(MtsMessageParams mtsMessageParams) {

        // make a MessageParams copy to delete filepath, which do not need to send Body
        MessageParams messageParams = (MessageParams) ParcelUtils.clone(mtsMessageParams);
        // When the clone fails the message is closed as STATUS_SEND_MTS_MSG_FAIL and the service
        // is not contacted.
        if (messageParams == null) {
            updateDbWhenStatusChange(mtsMessageParams.getProcessId(), FileStatus.STATUS_SEND_MTS_MSG_FAIL, -1);
            return;
        }
        HwMtsUtils.clearLocalFilePath(messageParams);

        // When a file list exists the single file content is removed from the outgoing params, so
        // the service receives the list only.
        if (messageParams.getFileContentList() != null) {
            messageParams.setFileContent(null);
        }

        // New-pipeline bodies that describe the files are rebuilt from the current file list
        // before sending.
        updateNewMtsMsgIfHas(messageParams);

        sendMessageInternal(messageParams, true);
    }

    /**
     * Type 12 walks the forward tree. For other types only new-MTS-pipeline content with a
     * non-empty file list gets its body rebuilt by HwMtsUtils; an empty rebuilt body keeps the
     * original text.
     */
    private void updateNewMtsMsgIfHas(MessageParams messageParams) {
        int contentType = messageParams.getMsgContentType();
        if (contentType == 12) {
            updateFwdNewMtsMsg(messageParams.getForwardMessageInfoList());
        } else {
            if (AdvancedCommonUtils.isNewMtsPipelineMsgContentType(contentType, messageParams.getTextContent())) {
                List<MessageFileContent> fileContentList = messageParams.getFileContentList();
                if (fileContentList == null || fileContentList.isEmpty()) {
                    return;
                }

                String body = messageParams.getTextContent();
                String bodyAfterUpdateFileContentList = HwMtsUtils.getBodyAfterUpdateFileContentList(body, fileContentList);

                if (!TextUtils.isEmpty(bodyAfterUpdateFileContentList)) {
                    messageParams.setTextContent(bodyAfterUpdateFileContentList);
                }
            }
        }
    }

    /**
     * Nested type 12 entries are processed first, then each entry's own body is rebuilt from its
     * file list; entries without files or with an empty result keep their text. The new-pipeline
     * type check made for single messages is not applied here.
     */
    private void updateFwdNewMtsMsg(List<ForwardMessageInfo> allForwardMessageInfoList) {
        if (allForwardMessageInfoList == null || allForwardMessageInfoList.size() == 0) {
            return;
        }
        for (ForwardMessageInfo forwardMessageInfo : allForwardMessageInfoList) {
            if (forwardMessageInfo == null) {
                continue;
            }

            int forwardContentType = forwardMessageInfo.getMsgContentType();
            if (forwardContentType == 12) {
                updateFwdNewMtsMsg(forwardMessageInfo.getForwardMessageInfoList());
            }

            List<MessageFileContent> fileContentList = forwardMessageInfo.getFileContentList();
            if (fileContentList == null || fileContentList.isEmpty()) {
                continue;
            }
            String bodyAfterUpdateFileContentList = HwMtsUtils.getBodyAfterUpdateFileContentList
                    (forwardMessageInfo.getTextContent(), fileContentList);
            if (TextUtils.isEmpty(bodyAfterUpdateFileContentList)) {
                continue;
            }
            forwardMessageInfo.setTextContent(bodyAfterUpdateFileContentList);
        }
    }

    /**
     * MsgFragmentManager decides whether the params go out whole or in fragments and calls back
     * sendMessage, which forwards to the remote service and swallows RemoteException. A false
     * result closes the message as STATUS_SEND_MTS_MSG_FAIL; otherwise the first attempt registers
     * a send retry task.
     */
    private void sendMessageInternal(MessageParams messageParams, boolean bMtsNeedRetry) {
        // check whether the msg needs fragment
        boolean sendResult = MsgFragmentManager.sendMessage(messageParams, new MsgFragmentManager.FragmentInterface() {
            @Override
            public void sendMessage(MessageParams msgParams) {
                try {
                    mMtsService.sendMessage(msgParams.getMsgId(), msgParams.getRecipient(), msgParams);
                } catch (RemoteException e) {
                    // the remote service is not reachable
                }
            }

            @Override
            public String[] getClientKeyGroup() {
                return MessageSender.getClientKeyGroup();
            }
        });
        if (!sendResult) {
            // should not enter here
            updateDbWhenStatusChange(messageParams.getProcessId(), FileStatus.STATUS_SEND_MTS_MSG_FAIL, -1);
        } else {
            // Retries call with false, so a retry never registers another retry task.
            if (bMtsNeedRetry) {
                addRetryTask(messageParams);
            }
        }
    }

    /**
     * A retry is registered only while the message is still in the container. The task resends on
     * timeout or after login, in both cases only while AppStateManager reports a login, and
     * records STATUS_SEND_MTS_MSG_FAIL when its attempts are used up. sendMtsMessageSuccess and
     * sendMtsMessageFail remove it by process id.
     */
    private void addRetryTask(MessageParams messageParams) {
        if (MessageSenderContainer.getInstance().getMessageParam(messageParams.getProcessId()) == null) {
            return;
        }
        SdkRetryTaskController.getInstance().addRetryTask(
                new SdkRetryTask(300000L, 3,
                        messageParams.getProcessId(), 1) {
                    /**
                     * resend the message when the task times out
                     */
                    @Override
                    public void doTimeout() {
                        retrySendMessageToService(messageParams);
                    }

                    /**
                     * mark the message as failed when all retries are used up
                     */
                    @Override
                    public void doRetryExhausted() {
                        updateDbWhenStatusChange(messageParams.getProcessId(), FileStatus.STATUS_SEND_MTS_MSG_FAIL,
                                -1);
                    }

                    /**
                     * retry when login success
                     */
                    @Override
                    public void doLoginSuccess() {
                        retrySendMessageToService(messageParams);
                    }

                    private void retrySendMessageToService(MessageParams params) {
                        if (!AppStateManager.isLogin()) {
                            return;
                        }
                        sendMessageInternal(params, false);
                    }
                });
    }

    /**
     * Cancels compression for the single file content and every non-null list entry by their
     * stored task ids.
     */
    private void stopCompressTask(MtsMessageParams params) {
        MessageFileContent fileContent = params.getFileContent();
        if (fileContent != null) {
            CompressCenter.removeCompressTask(fileContent.getCompressTaskId());
        }
        List<MessageFileContent> contentList = params.getFileContentList();
        if (contentList != null) {
            for (MessageFileContent content : contentList) {
                if (content != null) {
                    CompressCenter.removeCompressTask(content.getCompressTaskId());
                }
            }
        }
    }

    /**
     * For type 11 the status goes to every registered sub message rather than to the parent row;
     * entries without registered params are skipped, and getIndividualParams rewrites the sub
     * params' type, id and tag on the way.
     */
    private void updateSenderDb(MessageParams messageParams, FileStatus fileStatus, int msgStatus) {
        if (messageParams.getMsgContentType() == 11) {
            List<ForwardMessageInfo> forwardMsgInfoList = messageParams.getForwardMessageInfoList();
            for (ForwardMessageInfo forwardMsgInfo : forwardMsgInfoList) {
                if (!(forwardMsgInfo instanceof MtsForwardMessageInfo)) {
                    continue;
                }
                MtsForwardMessageInfo forwardMessageInfo = (MtsForwardMessageInfo) forwardMsgInfo;
                MessageParams subParams = getIndividualParams(forwardMessageInfo);
                if (subParams == null) {
                    continue;
                }
                updateSingleMsgInDb(subParams, fileStatus, msgStatus);
            }
        } else {
            updateSingleMsgInDb(messageParams, fileStatus, msgStatus);
        }
    }

    /**
     * The global id, time and signatures written here are those on the params at the moment of the
     * call, which sendMtsMessageSuccess and sendMtsMessageFail fill in before calling.
     */
    private void updateSingleMsgInDb(MessageParams messageParams, FileStatus fileStatus, int msgStatus) {
        MessageData messageData = new MessageData();
        messageData.setId(messageParams.getMsgId());
        messageData.setGlobalMsgId(messageParams.getGlobalMsgId());
        messageData.setDate(messageParams.getMsgTime());
        messageData.setMsgSignature(messageParams.getBase64MsgSignature());
        messageData.setPubKeySignature(messageParams.getBase64SignatureByCloud());
        messageData.setContentType(messageParams.getMsgContentType());
        messageData.setMsgOpType(messageParams.getMsgOptionType());
        StatusInfo statusInfo = new StatusInfo(messageData, fileStatus, msgStatus, null);
        MtsDataManager.getInstance().updateMtsStatus(statusInfo);
    }

    /**
     * Does nothing for an unregistered process id; otherwise cleanup and queue advance run before
     * the database write. Because cleanup unregisters the params on a terminal status, a second
     * call for the same process id after that is ignored.
     */
    public void updateDbWhenStatusChange(long processId, FileStatus fileStatus, int msgStatus) {
        MtsMessageParams messageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (messageParams == null) {
            return;
        }

        removeMessageAndTriggerNextSend(messageParams, fileStatus);
        updateSenderDb(messageParams, fileStatus, msgStatus);
    }

    /**
     * On a send error or success: stops compression, deletes fragments and encrypted files,
     * unregisters the params and resets their AES key. Forward send types stop there; others are
     * polled from their type queue, and the next queued message is started with MtsForwardTask for
     * forward content or MtsLocalProcessTask otherwise.
     */
    private void removeMessageAndTriggerNextSend(MtsMessageParams messageParams, FileStatus fileStatus) {
        if (FileStatus.isFileTransStateSendError(fileStatus) || fileStatus == FileStatus.STATUS_SEND_MTS_MSG_SUCCESS) {
            stopCompressTask(messageParams);
            deleteFileFragement(messageParams);
            deleteEncryptFile(messageParams);
            MessageSenderContainer.getInstance().removeMessageParam(messageParams.getProcessId());
            messageParams.resetAesKey();
            if (messageParams.isForwardSendType()) {
                // forward messages are not kept in the queue
                return;
            }
            if (!MtsMsgSenderController.getInstance().pollParamFromQueue(messageParams)) {
                return;
            }

            MtsMessageParams nextParams = MtsMsgSenderController.getInstance().peekNextMessageParams(
                    messageParams.getMsgContentType());
            if (nextParams == null) {
                return;
            }
            if (HwMtsUtils.isForwardContent(nextParams.getMsgContentType())) {
                MtsThreadPool.getsInstance().executeNewTask(new MtsForwardTask(nextParams, mContext));
            } else {
                MtsThreadPool.getsInstance().executeNewTask(new MtsLocalProcessTask(nextParams, mContext));
            }
        }
    }

    /**
     * P2P content is skipped. The single file content is used, or the first list entry when there
     * is none; only an existing file that HwMtsUtils.isBigFile accepts has a fragment folder to
     * delete, and a missing user root stops the cleanup.
     */
    private void deleteFileFragement(MessageParams messageParams) {
        if (messageParams.isP2PContet()) {
            return;
        }
        MessageFileContent fileContent = messageParams.getFileContent();
        List<MessageFileContent> fileContentList = messageParams.getFileContentList();
        if (fileContent == null) {
            if (fileContentList == null || fileContentList.size() == 0) {
                return;
            }
            fileContent = fileContentList.get(0);
        }
        String filePath = fileContent.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!HwMtsUtils.isBigFile(mContext, filePath)) {
            return;
        }
        File file = new File(fileContent.getFilePath());
        if (!file.exists()) {
            return;
        }
        String rootDirWithUserId = FileUtils.getRootDirWithUserId(mContext);
        if (rootDirWithUserId == null) {
            return;
        }
        // fragments of a big file are kept in a folder named after the file without its extension
        File fragmentDir = new File(rootDirWithUserId + "/" + file.getName().split("\\.")[0] + "/");
        // Example: a file named clip.part.mp4 maps to the folder clip under the user root, because
        // split keeps only the text before the first dot.
        if (fragmentDir.exists()) {
            FileUtils.deleteRecursive(mContext, fragmentDir);
        }
    }

    /**
     * Deletes the encrypted file and thumbnail of every MTS list entry, then does the same across
     * the forward tree.
     */
    private void deleteEncryptFile(MtsMessageParams messageParams) {
        List<MessageFileContent> fileContentList = messageParams.getFileContentList();
        if (fileContentList != null) {
            for (MessageFileContent content : fileContentList) {
                if (content instanceof MtsMessageFileContent) {
                    MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) content;
                    FileUtils.delete(mtsFileContent.getEncryptFilePath());
                    FileUtils.delete(mtsFileContent.getEncryptThumbPath());
                }
            }
        }
        if (messageParams.getForwardMessageInfoList() != null) {
            deleteForwardEncryptFile(messageParams.getForwardMessageInfoList());
        }
    }

    /**
     * Depth-first: nested lists are cleaned before the entry's own encrypted files, and big-file
     * fragments are removed only for entries with a non-empty file list.
     */
    private void deleteForwardEncryptFile(List<ForwardMessageInfo> forwardMessageInfos) {
        for (ForwardMessageInfo forwardMessageInfo : forwardMessageInfos) {
            if (forwardMessageInfo == null) {
                continue;
            }
            if (forwardMessageInfo.getForwardMessageInfoList() != null) {
                deleteForwardEncryptFile(forwardMessageInfo.getForwardMessageInfoList());
            }
            List<MessageFileContent> fileContentList = forwardMessageInfo.getFileContentList();
            if (fileContentList != null && fileContentList.size() > 0) {
                for (MessageFileContent content : fileContentList) {
                    if (content instanceof MtsMessageFileContent) {
                        MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) content;
                        FileUtils.delete(mtsFileContent.getEncryptFilePath());
                        FileUtils.delete(mtsFileContent.getEncryptThumbPath());
                    }
                }
                deleteForwardBigFileFragment(forwardMessageInfo);
            }
        }
    }

    /**
     * Applies the same folder naming as deleteFileFragement to one forward entry, without the P2P
     * skip.
     */
    private void deleteForwardBigFileFragment(ForwardMessageInfo forwardMessageInfo) {
        MessageFileContent fileContent = forwardMessageInfo.getFileContent();
        List<MessageFileContent> fileContentList = forwardMessageInfo.getFileContentList();
        // Without a single file content, the first list entry is used when the list is not empty.
        if (fileContent == null && fileContentList.size() > 0) {
            fileContent = fileContentList.get(0);
        }
        if (fileContent != null && HwMtsUtils.isBigFile(mContext, fileContent.getFilePath())) {
            File file = new File(fileContent.getFilePath());
            if (!file.exists()) {
                return;
            }
            String rootDirWithUserId = FileUtils.getRootDirWithUserId(mContext);
            if (rootDirWithUserId == null) {
                return;
            }
            File fragmentDir = new File(rootDirWithUserId + "/" + file.getName().split("\\.")[0] + "/");
            if (fragmentDir.exists()) {
                FileUtils.deleteRecursive(mContext, fragmentDir);
            }
        }
    }

    /**
     * The retry task is removed first so no resend fires, and the result is dropped unless the
     * registered params carry the same message id. The service's global id, time and signatures
     * are copied onto the registered params before the status write, because updateSingleMsgInDb
     * reads them from there.
     */
    private void sendMtsMessageSuccess(Message msg) {
        Object object = msg.obj;
        if (!(object instanceof MessageParams)) {
            return;
        }
        MessageParams oldParams = (MessageParams) object;
        long processId = oldParams.getProcessId();
        SdkRetryTaskController.getInstance().removeRetryTask(processId);
        MtsMessageParams orgMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (orgMessageParams == null || orgMessageParams.getMsgId() != oldParams.getMsgId()) {
            return;
        }

        orgMessageParams.setGlobalMsgId(oldParams.getGlobalMsgId());
        orgMessageParams.setMsgTime(oldParams.getMsgTime());
        orgMessageParams.setBase64MsgSignature(oldParams.getBase64MsgSignature());
        orgMessageParams.setBase64SignatureByCloud(oldParams.getBase64SignatureByCloud());
        updateDbWhenStatusChange(orgMessageParams.getProcessId(), FileStatus.STATUS_SEND_MTS_MSG_SUCCESS,
                VOIP_STATUS_SUCCESS);

        // P2P content is handed to HiTransPlugin after the success status has unregistered the
        // params from the container.
        if (orgMessageParams.isP2PContet()) {
            HiTransPlugin.sInstance.prepareSend(orgMessageParams);
        }
    }

    /**
     * Matches the registered params the same way as the success path but copies only the
     * signatures; msg.arg1 carries the service's response code into the stored message status.
     */
    private void sendMtsMessageFail(Message msg) {
        MessageParams oldParams = (MessageParams) msg.obj;
        long processId = oldParams.getProcessId();
        SdkRetryTaskController.getInstance().removeRetryTask(processId);
        MtsMessageParams orgMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (orgMessageParams == null || orgMessageParams.getMsgId() != oldParams.getMsgId()) {
            return;
        }
        orgMessageParams.setBase64MsgSignature(oldParams.getBase64MsgSignature());
        orgMessageParams.setBase64SignatureByCloud(oldParams.getBase64SignatureByCloud());
        updateDbWhenStatusChange(processId, FileStatus.STATUS_SEND_MTS_MSG_FAIL, msg.arg1);
    }

    /**
     * Posting moves the send onto this handler's thread whatever thread calls; type 11 sends each
     * entry separately, any other type goes through the interrupt check in sendMtsMessageToRemote.
     */
    public void notifyReceiverSuccess(MtsMessageParams messageParams) {
        post(() -> {
            if (messageParams.getMsgContentType() == 11) {
                sendOneByOneForwardMessage(messageParams);
            } else {
                MtsLog.getSendMtsLog(messageParams.getMsgId(), "Send MTS message.");
                sendMtsMessageToRemote(messageParams);
            }
        });
    }

    /**
     * Used when no upload is needed; runs on the calling thread and, unlike notifyReceiverSuccess,
     * skips the interrupt check for non-forward types.
     */
    public void handleForwardNoNeedCloudMtsFile(MtsMessageParams messageParams) {
        if (messageParams.getMsgContentType() == 11) {
            sendOneByOneForwardMessage(messageParams);
        } else {
            sendMessageToService(messageParams);
        }
    }

    /**
     * get copy information of media file.
     *
     * @param messageData message data
     */
    private void checkAndMarkFilContent(MessageFileContent messageFileContent, HwMessageData messageData) {
        // Only local, non-forward media that needs compression or a thumbnail is checked. After
        // hashing, the hash is stored on the content even when no earlier copy exists. With a
        // match, the thumbnail is reused if still valid, and the path is pointed at a fresh copy:
        // checked against the input hash when not compressing, or against the compressed hash,
        // taking the compressed size and hash, when compressing.
        int contentType = messageData.getMsgContentType();
        boolean needCheckDb = !messageData.isP2PContet() && !messageData.isForwardMessage()
                && HwMtsUtils.isFileContentNeedCompressOrGetThumbnail(contentType);
        if (!needCheckDb) {
            return;
        }
        String mediaFilePath = messageFileContent.getFilePath();
        if (TextUtils.isEmpty(mediaFilePath)) {
            return;
        }
        if (!Helpers.fileExists(mediaFilePath)) {
            return;
        }

        // signature of the input file
        String inputFileSha256 = EncryptUtil.generateFastFileSignature(mediaFilePath);

        // The compress flag selects which stored copy the lookup matches and which hash validates
        // the stored path below.
        boolean shouldCompress = messageData.isCompressMedia();

        // look up an existing copy by signature
        Bundle queryFileBundle = MessageDataManager.getInstance().queryFileInfoCopiedPathBySha256(inputFileSha256,
                shouldCompress);

        // If a copy of this file found, get it, and continue
        messageFileContent.setFileHashCode(inputFileSha256);
        // An empty bundle means no earlier copy, and the content keeps its own path.
        if (queryFileBundle.isEmpty()) {
            return;
        }

        String originalFilePath = queryFileBundle.getString("file_path");
        String thumbFileHashCode = queryFileBundle.getString("thumb_hash_code");
        String compressFileHashCode = queryFileBundle.getString("compressed_hash_code");
        long compressFileSize = queryFileBundle.getLong("compressed_file_size");
        // copy the thumbnail if it is still valid
        fillThumbFilePathInfo(queryFileBundle, thumbFileHashCode, messageFileContent);

        if (!shouldCompress) {
            // original media file path
            fillFilePathInfo(originalFilePath, inputFileSha256, messageFileContent);
        } else {
            fillFilePathInfo(originalFilePath, compressFileHashCode, messageFileContent);
            messageFileContent.setFileSize(compressFileSize);
            // store compressed file hashcode
            messageFileContent.setCompressedHashCode(compressFileHashCode);
        }
    }

    /**
     * The stored thumbnail is reused only if it exists and its signature still equals the stored
     * hash; it is labelled, copied to a new path, and the copy becomes this content's thumbnail
     * with the stored size and hash. A failed copy leaves the content as it was.
     */
    private void fillThumbFilePathInfo(Bundle queryFileBundle, String thumbFileHashCode,
                                       MessageFileContent messageFileContent) {
        String thumbToBe = queryFileBundle.getString("thumb_path");
        int thumbHeightInDb = queryFileBundle.getInt("thumb_height");
        int thumbWideInDb = queryFileBundle.getInt("thumb_wide");

        if (isValidFilePath(thumbToBe, thumbFileHashCode)) {
            FileUtils.setSecurityLabel(mContext, new File(thumbToBe), "S3", 1);
            String thumbCopyPath = HwMtsUtils.getCopyPath(mContext, thumbToBe, STRING_DEFAULT);
            if (FileUtils.copyFile(thumbToBe, thumbCopyPath)) {
                FileUtils.setSecurityLabel(mContext, new File(thumbCopyPath), "S3", 1);
                messageFileContent.setThumbPath(thumbCopyPath);
                messageFileContent.setThumbHeight(thumbHeightInDb);
                messageFileContent.setThumbWidth(thumbWideInDb);
                messageFileContent.setThumbHashCode(thumbFileHashCode);
            }
        }
    }

    private void fillFilePathInfo(String originalFilePathInDb, String fileHashCodeInDb,
                                  MessageFileContent messageFileContent) {
        // hasFileCopy is set only after a successful copy; startCompressTask then skips this
        // content.
        if (isValidFilePath(originalFilePathInDb, fileHashCodeInDb)) {
            FileUtils.setSecurityLabel(mContext, new File(originalFilePathInDb), "S3", 1);
            String originalFileCopyPath = HwMtsUtils.getCopyPath(mContext, originalFilePathInDb, STRING_DEFAULT);
            if (FileUtils.copyFile(originalFilePathInDb, originalFileCopyPath)) {
                FileUtils.setSecurityLabel(mContext, new File(originalFileCopyPath), "S3", 1);
                messageFileContent.setFilePath(originalFileCopyPath);
                messageFileContent.setHasFileCopy(true);
            }
        }
    }

    /**
     * Checks that the file exists and that its signature matches the expected hash code.
     *
     * @param path             file path
     * @param fileHashCodeInDb expected hash code
     * @return whether the file can be used
     */
    private boolean isValidFilePath(String path, String fileHashCodeInDb) {
        // A file that exists but whose current signature differs from the stored hash fails, so a
        // changed file is never reused.
        if (!TextUtils.isEmpty(path) && Helpers.fileExists(path)
                && TextUtils.equals(fileHashCodeInDb, EncryptUtil.generateFastFileSignature(path))) {
            return true;
        }
        return false;
    }

    /**
     * Prunes forward entries with missing AES keys and returns true only when pruning emptied the
     * list. Non-media entries use the recursive check; media entries are dropped at the first file
     * with an empty key, skipping the first file of split media. Example: of two entries one lacks
     * a key, so one is removed and the result is false; if both lack keys the list empties and the
     * result is true.
     */
    private boolean isInValidForwardMsg(MtsMessageParams messageParams) {
        List<ForwardMessageInfo> allForwardMessageInfoList = messageParams.getForwardMessageInfoList();
        boolean removed = false;
        if (allForwardMessageInfoList == null || allForwardMessageInfoList.size() == 0) {
            return false;
        }
        Iterator<ForwardMessageInfo> iterator = allForwardMessageInfoList.iterator();
        while (iterator.hasNext()) {
            ForwardMessageInfo message = iterator.next();
            if (!AdvancedCommonUtils.isMediaContent(message.getMsgContentType(), message.getTextContent())) {
                boolean remove = hasInvalidAesKeyRecursion(message, 0);
                if (remove) {
                    iterator.remove();
                    removed = true;
                }
                continue;
            }
            if (message.getFileContentList() != null && message.getFileContentList().size() != 0) {
                boolean needRemove;
                for (int i = 0; i < message.getFileContentList().size(); i++) {
                    if (message.isSplitMedia() && i == 0) {
                        continue;
                    }
                    MessageFileContent tmpFileContent = message.getFileContentList().get(i);
                    if (tmpFileContent == null) {
                        continue;
                    }
                    needRemove = TextUtils.isEmpty(tmpFileContent.getFileAesKey());
                    if (needRemove) {
                        iterator.remove();
                        removed = true;
                        // break leaves the file loop right after iterator.remove, so the same
                        // entry is never removed twice.
                        break;
                    }
                }
            }
        }
        if (removed && allForwardMessageInfoList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Type 12 entries are true if any nested entry is; other entries are true at the first file
     * with an empty AES key. The first file of split media is skipped only when depth is above 0.
     * A missing or empty list gives false.
     */
    private boolean hasInvalidAesKeyRecursion(ForwardMessageInfo message, int depth) {
        boolean hasInvalidAesKey = false;
        if (message.getMsgContentType() == 12) {
            List<ForwardMessageInfo> forwardMessageInfo = message.getForwardMessageInfoList();
            if (forwardMessageInfo == null || forwardMessageInfo.size() <= 0) {
                return hasInvalidAesKey;
            }
            for (ForwardMessageInfo fileContent : forwardMessageInfo) {
                if (fileContent == null) {
                    continue;
                }
                // The OR-assignment keeps visiting the remaining siblings after one has already
                // reported a missing key.
                hasInvalidAesKey |= hasInvalidAesKeyRecursion(fileContent, depth + 1);
            }
        } else {
            if (message.getFileContentList() == null || message.getFileContentList().size() <= 0) {
                return hasInvalidAesKey;
            }
            boolean needRemove;
            for (int i = 0; i < message.getFileContentList().size(); i++) {
                if (message.isSplitMedia() && i == 0 && depth > 0) {
                    continue;
                }
                MessageFileContent tmpFileContent = message.getFileContentList().get(i);
                if (tmpFileContent == null) {
                    continue;
                }
                needRemove = TextUtils.isEmpty(tmpFileContent.getFileAesKey());
                if (needRemove) {
                    hasInvalidAesKey = true;
                    break;
                }
            }
        }
        return hasInvalidAesKey;
    }

    /**
     * Sets and stores media flag "1", the flag that startCompressTask later passes to
     * canIgnoreCompressOrGetThumbnail.
     */
    private void updateMsgMediaTagFinish(MtsMessageParams messageParams) {
        messageParams.setMediaFlag("1");
        MtsDataManager.getInstance().updateMediaTag(messageParams);
    }

    public void updateMtsFileInfo(MtsMessageParams messageParams) {
        MtsDataManager.getInstance().updateMtsFileInfo(messageParams);
    }

    /**
     * Copies only when a non-empty list and a single content both exist; the params are changed in
     * place and the same object is returned.
     */
    private MtsMessageParams updateMessageParams(MtsMessageParams messageParams) {
        List<MessageFileContent> messageFileContentList = messageParams.getFileContentList();
        MessageFileContent singleMessageFileContent = messageParams.getFileContent();
        if (messageFileContentList != null && messageFileContentList.size() != 0 && singleMessageFileContent != null) {
            for (MessageFileContent messageFileContent : messageFileContentList) {
                if (messageFileContent == null) {
                    continue;
                }
                messageFileContent.setFileName(singleMessageFileContent.getFileName());
                messageFileContent.setThumbName(singleMessageFileContent.getThumbName());
                messageFileContent.setFileDuration(singleMessageFileContent.getFileDuration());
            }
        }
        return messageParams;
    }

    /**
     * CMD_COMPRESS_TASK carries a list of message data; any other payload is ignored.
     */
    private void startCompressTask(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof List) {
            List<HwMessageData> messageParams = (List<HwMessageData>) obj;
            startCompressTask(messageParams);
        }
    }

    /**
     * Skips data that needs no compression or thumbnail, or whose media flag allows skipping. A
     * task is still created, with compression disabled, for P2P, forwarded, non-copied or
     * non-compressed media. Video content and types 26 and 28 are passed to setIsVideo as true.
     */
    private void startCompressTask(List<HwMessageData> messageParams) {
        for (HwMessageData messageData : messageParams) {
            if (messageData == null) {
                continue;
            }
            int contentType = messageData.getMsgContentType();
            if (!HwMtsUtils.isFileContentNeedCompressOrGetThumbnail(contentType)) {
                continue;
            }

            if (HwMtsUtils.canIgnoreCompressOrGetThumbnail(messageData.getMediaFlag())) {
                continue;
            }

            boolean ignore = messageData.isP2PContet() || messageData.isForwardMessage()
                    || !messageData.isCopyMedia() || !messageData.isCompressMedia();
            boolean notNeedGetThumb = HwMtsUtils.isVideoContent(contentType)
                    || contentType == 26
                    || contentType == 28;

            startCompressTask(messageData.getFileContent(), ignore, notNeedGetThumb);

            List<MessageFileContent> messageFileContentList = messageData.getFileContentList();
            if (messageFileContentList == null || messageFileContentList.isEmpty()) {
                continue;
            }
            for (MessageFileContent messageFileContent : messageFileContentList) {
                startCompressTask(messageFileContent, ignore, notNeedGetThumb);
            }
        }
    }

    /**
     * Content that already points at a reused copy gets no task. The task id is kept only when
     * CompressCenter reports it valid, so stopCompressTask later receives only such ids; the
     * auto-stop check returns true whenever privacy agreement is not given.
     */
    private void startCompressTask(MessageFileContent messageFileContent, boolean ignore, boolean notNeedGetThumb) {
        if (messageFileContent == null) {
            return;
        }
        if (messageFileContent.hasFileCopy()) {
            // a copy of the file already exists
            return;
        }
        String outputName = HwMtsUtils.getCompressFullPathNoSuffix(mContext, messageFileContent);
        CompressCenter.CompressTaskParams request = new CompressCenter.CompressTaskParams();
        request.setIsVideo(notNeedGetThumb)
                .setIsDisableCompress(ignore).setOriginalFilePath(messageFileContent.getFilePath())
                .setOutputPathNoSuffix(outputName).setAutoStopCheck(() -> !AppStateManager.isAgreePrivacy());
        int compressTaskId = CompressCenter.createAndStartCompressTask(mContext, request);
        if (CompressCenter.isValidTaskId(compressTaskId)) {
            messageFileContent.setCompressTaskId(compressTaskId);
        }
    }

    private void handCancelUploadFile(Message msg) {
        // msg.obj must hold a boxed Long message id; the cast unboxes it.
        long messageId = (long) msg.obj;
        cancelUploadFile(messageId);
    }

    /**
     * Non-forward messages whose uploads pass the check with 1 and false are closed as
     * STATUS_CANCEL_UPLOAD_FILE_FAIL. Otherwise the params and each upload task are flagged
     * interrupted, the retry task and cloud callback are dropped, and the message closes as user
     * cancelled. The flag reaches callbacks still in flight, which check it in uploadFileFail,
     * sendMtsMessageToRemote and the forward paths.
     */
    private void cancelUploadFile(long messageId) {
        MtsMessageParams mtsMessageParams = MessageSenderContainer.getInstance().getMtsMessageParamsByMsgId(
                messageId);
        if (mtsMessageParams == null) {
            return;
        }

        if (!mtsMessageParams.isForwardSendType() && HwMtsUtils
                .checkMsgStatus(mtsMessageParams, 1, false)) {
            // upload already finished, too late to cancel
            updateDbWhenStatusChange(mtsMessageParams.getProcessId(), FileStatus.STATUS_CANCEL_UPLOAD_FILE_FAIL, -1);
            return;
        }
        mtsMessageParams.setInterrupted(true);

        // set interrupted for tasks
        List<HttpUploaderTask> uploaderTaskList = mtsMessageParams.getUploaderTaskList();
        if (uploaderTaskList != null) {
            for (HttpUploaderTask uploaderTask : uploaderTaskList) {
                if (uploaderTask == null) {
                    continue;
                }
                uploaderTask.setInterrupted(true);
            }
        }

        // Remove the retry task
        SdkRetryTaskController.getInstance().removeRetryTask(mtsMessageParams.getProcessId());

        // Unregistering the local cloud callback for this process id comes before the final status
        // write, which also unregisters the params.
        HwMtsCloudCallback.getInstance().unregisterLocalCallback(mtsMessageParams.getProcessId());
        updateDbWhenStatusChange(mtsMessageParams.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
        MtsLog.getCancelMtsLog(messageId, "Cancel send MTS message ok.");
    }

    /**
     * copy detection runs first, so startCompressTask can skip content that already points at a
     * reused copy; the data is then inserted with the copy paths, hashes and task ids already set.
     */
    private void handleSendFile(Message msg) {
        if (!mShouldEnableSendAbility) {
            return;
        }
        List<HwMessageData> sendList = (List<HwMessageData>) msg.obj;
        if (sendList == null) {
            return;
        }
        markContentHasFileCopy(sendList);
        startCompressTask(sendList);
        MtsDataManager.getInstance().insertMtsInfoToDb(sendList);
    }

    /**
     * Runs checkAndMarkFilContent on the single content and on each non-null list entry of every
     * message in the list.
     */
    public void markContentHasFileCopy(List<HwMessageData> messageDataList) {
        if (messageDataList == null) {
            return;
        }
        for (HwMessageData messageData : messageDataList) {
            if (messageData == null) {
                continue;
            }
            MessageFileContent messageFileContent = messageData.getFileContent();
            if (messageFileContent != null) {
                checkAndMarkFilContent(messageFileContent, messageData);
            }
            List<MessageFileContent> messageFileContentList = messageData.getFileContentList();
            if (messageFileContentList == null || messageFileContentList.isEmpty()) {
                continue;
            }
            for (MessageFileContent content : messageFileContentList) {
                if (content == null) {
                    continue;
                }
                checkAndMarkFilContent(content, messageData);
            }
        }
    }

    /**
     * Handler entry for CMD_FORWARD_MTS; while sending is enabled it only hands the data to
     * MtsDataManager.insertForwardMessageInfo.
     */
    private void forwardMts(Message msg) {
        if (!mShouldEnableSendAbility) {
            return;
        }
        HwMessageData hwMessageData = (HwMessageData) msg.obj;
        MtsDataManager.getInstance().insertForwardMessageInfo(hwMessageData);
    }

    /**
     * A process id with no registered params counts as interrupted, so finished and cancelled
     * messages are treated alike by the callers.
     */
    public boolean isSendFileInterrupt(long processId) {
        MtsMessageParams mtsMessageParams = MessageSenderContainer.getInstance().getMtsMessageParam(processId);
        if (mtsMessageParams == null) {
            return true;
        }

        return mtsMessageParams.isInterrupted();
    }

    /**
     * Handles the cloud's file parameters for a forward. Flag 1 entries start uploads, and flag 2
     * entries are marked uploaded from the returned id and key. Type 11 then prepares its sub
     * messages; other types record the parameters or fail when pruning removed every entry. When
     * no flag 1 entry was seen, the message is sent right away and the queue released.
     */
    public void getForwardParamSuccess(int CMD_id, HwMstResponse<FileResponseEntity> response,
                                       MtsMessageParams messageParams, Map<Integer, MtsMessageFileContent> uploadContentMap) {
        if (messageParams == null || uploadContentMap == null) {
            triggerNextIndividualFwd(messageParams);
            return;
        }
        List<ForwardOutputFileInfoEntity> outputFileInfoList = response.getData().getForwardOutputFileInfoList();
        int skippedCount = 0;
        boolean hasUploadTask = false;
        for (ForwardOutputFileInfoEntity outputFileInfo : outputFileInfoList) {
            if (outputFileInfo == null) {
                continue;
            }
            // 1: the file must be uploaded, 2: the cloud already has a copy of the file
            if (outputFileInfo.getFileCopyFlag() == 1) {
                if (!handleOutputFileInfo(outputFileInfo.getOutputFileInfo(), messageParams, uploadContentMap)) {
                    skippedCount++;
                }
                hasUploadTask = true;
                continue;
            }
            if (outputFileInfo.getFileCopyFlag() == 2) {
                handleOutputMediaEntity(outputFileInfo.getOutputMediaId(), uploadContentMap);
            }
        }
        // Only flag 1 entries that started nothing are counted, so an empty output list gives 0
        // equal to 0 and releases the queue.
        if (skippedCount == outputFileInfoList.size()) {
            triggerNextIndividualFwd(messageParams);
        }
        if (messageParams.getMsgContentType() == 11) {
            onGetIndividualForwardParamSuccess(messageParams);
        } else {
            updateMsgMediaTagFinish(messageParams);
            if (isInValidForwardMsg(messageParams)) {
                updateDbWhenStatusChange(messageParams.getProcessId(), FileStatus.STATUS_GET_PARAM_FAILED, 998);
                return;
            }
            MtsDataManager.getInstance().updateCloudParamToForwardMessage(messageParams);
        }
        if (!hasUploadTask) {
            MtsLog.getForwardMtsLog(messageParams.getMsgId(), "No need to upload any file.");
            if (messageParams.getMsgContentType() == 11) {
                sendOneByOneForwardMessage(messageParams);
            } else {
                sendMessageToService(messageParams);
            }
            triggerNextIndividualFwd(messageParams);
        }
    }

    /**
     * Returns false, starting nothing, when the content index is unknown or the sub message is
     * interrupted. Otherwise it records the media id and local size, starts a thumbnail upload
     * when both a local thumbnail and a thumbnail target exist, then the main upload, each reading
     * the encrypted path and reporting through ForwardUploadProcessCallback. Tasks are attached to
     * the sub params so cancel and retry can reach them.
     */
    private boolean handleOutputFileInfo(OutputFileInfoEntity outputFileInfo, MtsMessageParams messageParams,
                                         Map<Integer, MtsMessageFileContent> uploadContentMap) {
        int contentIndex = outputFileInfo.getContentIndex();
        MtsLog.getForwardMtsLog(messageParams.getMsgId(), "start upload file, contentIndex is " + contentIndex
                + " processId " + messageParams.getProcessId());
        MtsMessageFileContent fileContent = uploadContentMap.get(contentIndex);
        if (fileContent == null) {
            return false;
        }
        long subProcessId = fileContent.getProcessId();
        if (isSendFileInterrupt(subProcessId)) {
            fileContent.setNeedUpload(false);
            return false;
        }
        fileContent.setNeedUpload(true);
        String filePath = fileContent.getFilePath();
        fileContent.setFileUrl(outputFileInfo.getMediaId());
        fileContent.setFileSize(FileUtils.getFileSize(filePath));
        if (outputFileInfo.getThumbOutputFile() != null) {
            fileContent.setThumbUrl(outputFileInfo.getThumbOutputFile().getMediaId());
        }
        String thumbPath = fileContent.getThumbPath();
        MtsMessageParams subParams = MessageSenderContainer.getInstance().getMtsMessageParam(subProcessId);
        setLogMediaInfo(fileContent, !TextUtils.isEmpty(thumbPath), outputFileInfo, messageParams);
        if (!TextUtils.isEmpty(thumbPath) && outputFileInfo.getThumbOutputFile() != null) {
            File thumbFile = new File(fileContent.getEncryptThumbPath());
            fileContent.setThumbSize((int) FileUtils.getFileSize(thumbPath));
            HttpUploaderTask thumbTask = new HttpUploaderTask(outputFileInfo.getThumbOutputFile().getUrl(), thumbFile,
                    outputFileInfo.getThumbOutputFile(), new ForwardUploadProcessCallback(messageParams, fileContent, true), 1);
            thumbTask.setMediaLogData(fileContent);
            thumbTask.setThumb(true);
            thumbTask.setEncryptLength(FileUtils.getFileSize(fileContent.getEncryptThumbPath()));
            MtsThreadPool.getsInstance().executeNewTask(thumbTask);
            addUploadTaskToFileEntity(subParams, thumbTask);
        }
        File file = new File(fileContent.getEncryptFilePath());
        HttpUploaderTask fileTask = new HttpUploaderTask(outputFileInfo.getUrl(), file, outputFileInfo,
                new ForwardUploadProcessCallback(messageParams, fileContent, false), 1);
        fileTask.setMediaLogData(fileContent);
        fileTask.setThumb(false);
        fileTask.setEncryptLength(FileUtils.getFileSize(fileContent.getEncryptFilePath()));
        MtsThreadPool.getsInstance().executeNewTask(fileTask);
        addUploadTaskToFileEntity(subParams, fileTask);
        return true;
    }

    /**
     * For files the cloud already holds: marks the file uploaded with the returned media id and
     * AES key; the thumbnail is marked only when the cloud returned thumbnail info and a local
     * thumbnail path exists.
     */
    private void handleOutputMediaEntity(OutputMediaEntity outputMedia,
                                         Map<Integer, MtsMessageFileContent> uploadContentMap) {
        MtsMessageFileContent fileContent = uploadContentMap.get(outputMedia.getContentIndex());
        if (fileContent == null) {
            return;
        }
        fileContent.setUploadStatus(1);
        fileContent.setFileUrl(outputMedia.getMediaId());
        fileContent.setFileAesKey(outputMedia.getOutputAesKey());
        if (outputMedia.getThumbMediaIdInfo() != null && fileContent.getThumbPath() != null) {
            fileContent.setThumbUploadStatus(1);
            fileContent.setThumbUrl(outputMedia.getThumbMediaIdInfo().getMediaId());
        }
    }

    /**
     * The isThumb flag selects which path is logged. The host comes from the response's Host
     * header, or is empty without headers, and split media also logs the content index and global
     * id.
     */
    private void setLogMediaInfo(MtsMessageFileContent fileContent, boolean isThumb, OutputFileInfoEntity outputFileInfo,
                                 MtsMessageParams messageParams) {
        MediaLogManager.setLogFileInfo(fileContent, isThumb,
                isThumb ? fileContent.getThumbPath() : fileContent.getFilePath());
        MediaLogManager.setLogMediaInfo(fileContent, isThumb,
                outputFileInfo.getHeaders() == null ? STRING_DEFAULT : (String) outputFileInfo.getHeaders().get("Host"),
                HwMtsUtils.getMediaTypeOfCloud(messageParams.getMsgContentType()));
        if (messageParams.isSplitMedia()) {
            MediaLogManager.setLogSplitInfo(fileContent, isThumb, outputFileInfo.getContentIndex(),
                    messageParams.getGlobalMsgId());
        }
    }

    public ICaasMtsService getMtsService() {
        return mMtsService;
    }


    /**
     * Delegates to the listener created in initHandler.
     */
    public void setSendFileListener(HwMtsManager.SendStatusCallback callback) {
        mMtsSenderListener.setSendFileListener(callback);
    }

    /**
     * Wraps the content in MtsMessageFileContent so the upload fields exist; null in gives null
     * out.
     */
    public MessageFileContent recreateFileContent(MessageFileContent oldFileContent) {
        if (oldFileContent == null) {
            return null;
        }
        return new MtsMessageFileContent(oldFileContent);
    }

    public void removeSendFileListener(HwMtsManager.SendStatusCallback callback) {
        mMtsSenderListener.removeSendFileListener(callback);
    }

    /**
     * Null is ignored. Otherwise the cloud callback is unregistered from the old service, a
     * RemoteException there is tolerated, and the new service is stored and given the send-result
     * callback.
     */
    public void updateService(ICaasMtsService mtsService) {
        if (mtsService == null) {
            return;
        }

        try {
            if (mMtsService != null) {
                mMtsService.unRegisterMtsCloudCallback(HwMtsCloudCallback.getInstance());
            }
        } catch (RemoteException e) {
            // the old service is gone, continue with the new one
        }
        mMtsService = mtsService;
        listenSendMtsMsgResult();
    }

    public MtsMsgSenderListener getMtsSenderListener() {
        return mMtsSenderListener;
    }

    /**
     * Runs in both constructors, so the context, service and listener are set and the result
     * callback registered before any message can arrive.
     */
    private void initHandler(Context context, ICaasMtsService mtsService) {
        mContext = context;
        mMtsService = mtsService;
        mMtsSenderListener = new MtsMsgSenderListener();
        listenSendMtsMsgResult();
    }

    /**
     * A RemoteException leaves the callback unregistered, so that service's send results do not
     * reach this handler until updateService registers again.
     */
    private void listenSendMtsMsgResult() {
        try {
            mMtsService.registerMtsMessageCallback(mMtsMessageCallback);
        } catch (RemoteException re) {
            // registration failed, nothing else to do
        }
    }

    /**
     * Only sets the interrupted flag on each task; the tasks stay in the params' list.
     */
    private void interruptUploadTasks(MtsMessageParams messageParams) {
        if (messageParams == null) {
            return;
        }

        List<HttpUploaderTask> uploaderTaskList = messageParams.getUploaderTaskList();
        if (uploaderTaskList == null) {
            return;
        }
        for (HttpUploaderTask uploaderTask : uploaderTaskList) {
            if (uploaderTask == null) {
                continue;
            }
            uploaderTask.setInterrupted(true);
        }
    }

    /**
     * Creates the list on first use; null params mean the sub message is not registered, and the
     * task is then not tracked.
     */
    private void addUploadTaskToFileEntity(MtsMessageParams messageParams, HttpUploaderTask uploaderTask) {
        if (messageParams == null) {
            return;
        }

        if (messageParams.getUploaderTaskList() == null) {
            messageParams.setUploaderTaskList(new ArrayList<HttpUploaderTask>());
        }
        List<HttpUploaderTask> uploaderTaskList = messageParams.getUploaderTaskList();
        uploaderTaskList.add(uploaderTask);
    }

    /**
     * Binder callback from the remote service; it only filters results and re-posts them as
     * handler messages, so all state changes happen on the handler thread.
     */
    private class CaasMtsMessageCallback extends ICaasMtsMessageCallback.Stub {
        /**
         * Option types 2, 3 and 10 are ignored; type 4 posts CMD_REVOKE_SUCCESS when params are
         * given and is otherwise ignored; every other type is handled as a send result.
         * onMessageSendFailed passes null, so a failed revoke posts nothing.
         */
        private boolean isOptTypeNeedToHandle(int msgOptionType, MessageParams params) {
            switch (msgOptionType) {
                case 2:
                case 3:
                case 10:
                    return false;
                case 4:
                    // revoke message
                    if (params != null) {
                        MtsMsgSenderHandler.this.obtainMessage(CMD_REVOKE_SUCCESS, params)
                                .sendToTarget();
                    }
                    return false;
                default:
                    return true;
            }
        }

        @Override
        public void onMessageReceived(String userName, Bundle msgIdAndResult) {
        }

        @Override
        public void onMessageSent(MessageParams messageParams, int result) {
            if (messageParams == null) {
                return;
            }

            if (!isOptTypeNeedToHandle(messageParams.getMsgOptionType(), messageParams)) {
                return;
            }

            // Returns unless MsgFragmentManager reports every fragment of the message received, so
            // a fragmented send completes only once.
            if (!MsgFragmentManager.checkFragmentFullReceive(messageParams, false)) {
                return;
            }

            long processId = 0L;
            MessageParams oldParams;
            // 1: system notify ack, matched by global message id
            if (messageParams.getInternalMsgType() == 1) {
                // The registered params found by global id replace the callback's params, so the
                // success message carries the locally held data.
                oldParams = MessageSenderContainer.getInstance().getMessageParamsByGlobalMsgId(messageParams
                        .getGlobalMsgId());
                messageParams = oldParams;
            } else {
                processId = messageParams.getProcessId();
                oldParams = MessageSenderContainer.getInstance().getMessageParam(processId);
            }
            // Results with no registered params, or whose params are marked for IM, are left to
            // other handling.
            if (oldParams == null || oldParams.isShouldHandleByIm()) {
                return;
            }
            MtsLog.getSendMtsLog(messageParams.getMsgId(), "Send MTS message success." + messageParams
                    .getGlobalMsgId());
            // result travels in arg1, but sendMtsMessageSuccess reads only the params.
            MtsMsgSenderHandler.this.obtainMessage(CMD_SEND_MST_MESSAGE_SUCCESS, result, 0, messageParams)
                    .sendToTarget();
        }

        @Override
        public void onMessageSendFailed(MessageParams oldParams, int response) {
            if (oldParams == null) {
                return;
            }

            if (!isOptTypeNeedToHandle(oldParams.getMsgOptionType(), null)) {
                return;
            }

            long processId = oldParams.getProcessId();
            // Failures for unregistered process ids are dropped; the callback's own params, which
            // carry the service's signatures, are posted with the response code in arg1.
            MessageParams messageParams = MessageSenderContainer.getInstance().getMessageParam(processId);
            if (messageParams == null) {
                return;
            }
            MtsLog.getSendMtsLog(oldParams.getMsgId(), "Send MTS message fail. global msg id " + oldParams
                    .getGlobalMsgId());
            if (messageParams.isShouldHandleByIm()) {
                return;
            }
            MtsMsgSenderHandler.this.obtainMessage(CMD_SEND_MST_MESSAGE_FAIL, response, 0, oldParams)
                    .sendToTarget();
        }
    }

    /**
     * Turns upload task results into handler messages tagged with the file content, the thumbnail
     * flag and the parent forward params; progress is not reported for forward uploads.
     */
    private class ForwardUploadProcessCallback implements UploadProcessCallBack {
        public MtsMessageFileContent mFileContent;

        public boolean mIsThumb;

        public MtsMessageParams mMessageParams;

        public ForwardUploadProcessCallback(MtsMessageParams messageParams, MtsMessageFileContent fileContent,
                                            boolean isThumb) {
            mMessageParams = messageParams;
            mFileContent = fileContent;
            mIsThumb = isThumb;
        }

        @Override
        public void onProcessSuccess(int code, Bundle content) {
            ForwardUploadResponse response = new ForwardUploadResponse(mFileContent, mIsThumb, mMessageParams);
            MtsMsgSenderHandler.this.obtainMessage(CMD_FORWARD_UPLOAD_SUCCESS, response)
                    .sendToTarget();
        }

        @Override
        public void onProcessFailure(int code, Bundle content) {
            ForwardUploadResponse response = new ForwardUploadResponse(mFileContent, mIsThumb, mMessageParams);
            MtsMsgSenderHandler.this.obtainMessage(CMD_FORWARD_UPLOAD_FAIL, response)
                    .sendToTarget();
        }

        @Override
        public void onProcessProgress(long uploaded, long total) {
            /* no need to process progress */
        }
    }

    /**
     * Payload of CMD_FORWARD_UPLOAD_SUCCESS and CMD_FORWARD_UPLOAD_FAIL; the handler methods read
     * its fields directly.
     */
    private static class ForwardUploadResponse {
        public boolean isThumb;

        public MtsMessageFileContent mFileContent;

        public MtsMessageParams mMessageParams;

        public ForwardUploadResponse(MtsMessageFileContent fileContent, boolean isThumb,
                                     MtsMessageParams messageParams) {
            mFileContent = fileContent;
            this.isThumb = isThumb;
            mMessageParams = messageParams;
        }
    }

    private static class DeleteMediaFileResponseCallback implements IRequestCallback<String> {
        public MtsMessageParams msgParams;

        public DeleteMediaFileResponseCallback(MtsMessageParams msgParams) {
            this.msgParams = msgParams;
        }

        @Override
        public void onRequestFailure(int code, String data) {
        }

        @Override
        public void onRequestSuccess(int code, String data) {
        }
    }
}
