/*
 * Resolves download URLs for the media in a received message and hands the result on to the data
 * download step. runInBackground first decides whether the message can be stored without
 * downloading. Otherwise it builds a DownLoadFileEntity from the message's own files, from a
 * forward tree, or from the single media id a user picked, and sends it with SendRequestUtil. When
 * HwMtsUtils allows it, a 5000 ms timer races DownloadMediaFileResponseCallback and the exception
 * path, and claimUrlResult lets only the first of them report. Success queues
 * MtsDownloadFileDataTask, and every failure goes through handleUrlErrorRequest, which marks file
 * statuses and posts a database insert or update to MtsMsgReceiveHandler.
 */
package com.huawei.caas.messages.engine.mts.task;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.mts.model.DownLoadFileEntity;
import com.huawei.caas.messages.aidl.mts.model.DownloadMediaIdEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.mts.MtsDataManager;
import com.huawei.caas.messages.engine.mts.MtsMsgReceiveHandler;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.mts.utils.SendRequestUtil;
import com.huawei.caas.messages.engine.provider.MessageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds per-message state: the timer pair and a one-shot result flag that is never reset. An
 * instance therefore reports only one outcome, and a second run of the same instance would report
 * nothing.
 */
public class MtsDownloadUrlTask extends MtsBaseTask {
    public static final String TAG = MtsDownloadUrlTask.class.getSimpleName();

    public Context mContext;

    /**
     * The message being processed. This task and its callback both read and change it: file
     * statuses, download status, and the interrupted and timeout flags. The callback holds the
     * same reference that runInBackground passes to downloadUrlApply.
     */
    public MtsMessageParams msgParams;
    public final int timeout = 5000;
    /**
     * Created together in checkNeedToStartTimer and cleared by the stop methods. Null means no
     * timeout is pending.
     */
    public TimerTask mMsgReceiveTimerTask;
    public Timer mMsgTimer;
    /**
     * Set once by claimUrlResult and never cleared. Of the timeout, the exception path and the two
     * callbacks, only the first to claim reports the outcome.
     */
    private boolean mUrlResultHandled;

    public MtsDownloadUrlTask(Context context, MtsMessageParams mtsMessageParams, int priority) {
        super(priority);
        this.msgParams = mtsMessageParams;
        this.mContext = context;
    }

    /**
     * Returns true when the message is stored without a URL request, after its statuses are set
     * and the insert is posted to MtsMsgReceiveHandler. False means runInBackground must go on to
     * request URLs. Offline sync marks every file with content status 8, otherwise -1. Example: an
     * offline-sync message of type 5 gets content status 8, STATUS_LOCAL_OFFLINE_DOWNLOAD and
     * onMtsInsertToDb.
     */
    private boolean checkOnlyInsertDb() {
        int fileContentStatus;
        boolean msgSyncIsFirst = this.msgParams.isInOfflineMode();
        Helpers.concatBool("handleDownloadUrlTaskBegin is first Sync ", msgSyncIsFirst);
        if (msgSyncIsFirst) {
            fileContentStatus = 8;
        } else {
            fileContentStatus = -1;
        }
        boolean isFwdMsg = true;
        if (this.msgParams.getMsgContentType() != 12) {
            isFwdMsg = false;
        }
        Helpers.concatBool("handleDownloadUrlTaskBegin isFwdMsg ", isFwdMsg);
        if (!isFwdMsg) {
            // Order matters here. checkMediaFileNeedInsertDbDirectly runs first and may set
            // STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD itself, and the status is set again below
            // either way. Any one of a deferred media type, offline sync or a stranger sender
            // skips the download.
            if (!checkMediaFileNeedInsertDbDirectly() && !msgSyncIsFirst && !checkIsStranger()) {
                return false;
            }
            StringBuilder f3 = Helpers.builderOf("handleDownloadUrlTask needInsertDbDirectly");
            Helpers.appendMsgLog(this.msgParams, f3);
            if (msgSyncIsFirst) {
                this.msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_OFFLINE_DOWNLOAD);
            } else {
                this.msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD);
            }
            HwMtsUtils.updateAllFileNormalContentStatus(this.msgParams, fileContentStatus);
            // The insert runs later on the receive handler's thread, so this method returns before
            // the row exists.
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.onMtsInsertToDb(msgParams));
            return true;
        } else if (!checkFwdNoNeedToDownload() && !msgSyncIsFirst && !checkIsStranger()) {
            return false;
        } else {
            HwMtsUtils.updateAllFileFwdContentStatus(this.msgParams.getForwardMessageInfoList(), fileContentStatus);
            if (msgSyncIsFirst) {
                this.msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_OFFLINE_DOWNLOAD);
            } else {
                this.msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_DOWNLOAD_SUCCESS);
            }
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.insertFwdToDb(msgParams));
            return true;
        }
    }

    /**
     * True only for forward content whose whole tree passes onlyHasFwdFilesText and which the user
     * did not ask to download. A user request always forces the URL query.
     */
    private boolean checkFwdNoNeedToDownload() {
        List<ForwardMessageInfo> forwardMessageInfoList = this.msgParams.getForwardMessageInfoList();
        if (!HwMtsUtils.isForwardContent(this.msgParams.getMsgContentType()) || !onlyHasFwdFilesText(forwardMessageInfoList) || this.msgParams.getIsDownloadByUser()) {
            return false;
        }
        return true;
    }

    /**
     * Recursively checks a forward tree. Null lists and null entries pass, nested forwards are
     * checked in full, and a leaf passes only with content type 1, 5, 29 or 30. Example: [type 1,
     * forward[type 5, type 25]] fails at the inner type 25.
     */
    private boolean onlyHasFwdFilesText(List<ForwardMessageInfo> list) {
        if (list == null) {
            return true;
        }
        for (ForwardMessageInfo forwardMessageInfo : list) {
            if (forwardMessageInfo == null) {
                String str2 = TAG;
            } else if (HwMtsUtils.isForwardContent(forwardMessageInfo.getMsgContentType())) {
                if (!onlyHasFwdFilesText(forwardMessageInfo.getForwardMessageInfoList())) {
                    return false;
                }
            } else {
                int msgContentType = forwardMessageInfo.getMsgContentType();
                if (msgContentType == 1 || msgContentType == 5 || msgContentType == 29 || msgContentType == 30) {
                    String str4 = TAG;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only msgControl equal to 1 counts here, and checkOnlyInsertDb then stores the message
     * without downloading.
     */
    private boolean checkIsStranger() {
        if (this.msgParams.getMsgControl() != 1) {
            return false;
        }
        return true;
    }

    /**
     * Non-forward content types 5, 25, 29 and 30 are stored without download unless the user
     * requested it. Returning true also sets the download status as a side effect.
     */
    private boolean checkMediaFileNeedInsertDbDirectly() {
        int msgContentType = this.msgParams.getMsgContentType();
        if ((msgContentType != 5 && msgContentType != 25 && msgContentType != 29 && msgContentType != 30) || this.msgParams.getIsDownloadByUser()) {
            return false;
        }
        this.msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD);
        return true;
    }

    /**
     * Synchronized because the timer thread, the request callback and runInBackground can race.
     * The first caller gets true and every later call gets false.
     */
    private synchronized boolean claimUrlResult() {
        if (mUrlResultHandled) {
            return false;
        }
        mUrlResultHandled = true;
        return true;
    }

    /**
     * Uses the same HwMtsUtils predicate as checkNeedToStartTimer, so cancelling is tried only for
     * messages that could have armed a timer. Both stop methods check for null, so calling this
     * with nothing pending does nothing.
     */
    private void checkNeedToStopTimer(MtsMessageParams mtsMessageParams) {
        StringBuilder f = Helpers.builderOf("checkNeedToStopTimer getMsgSeq ");
        f.append(mtsMessageParams.getMsgSeq());
        f.toString();
        if (HwMtsUtils.needToStartOrCancelTimer(mtsMessageParams)) {
            stopMsgTimer();
            stopReceiveTimer();
        }
    }

    /**
     * Arms a one-shot 5000 ms timeout that covers the URL request. If it fires first and wins
     * claimUrlResult, the message is reported with PROCESS_ERROR_STATUS_CODE and per-file status
     * 16.
     */
    private void checkNeedToStartTimer(final MtsMessageParams mtsMessageParams) {
        StringBuilder f = Helpers.builderOf("checkNeedToStartTimer beginTimer ");
        Helpers.appendMsgLog(this.msgParams, f);
        if (HwMtsUtils.needToStartOrCancelTimer(this.msgParams)) {
            this.mMsgReceiveTimerTask = new TimerTask() {
                @Override
                public void run() {
                    StringBuilder f = Helpers.builderOf("Url timeout happens ");
                    f.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(MtsDownloadUrlTask.this.msgParams));
                    f.toString();
                    MtsDownloadUrlTask mtsDownloadUrlTask = MtsDownloadUrlTask.this;
                    if (!mtsDownloadUrlTask.claimUrlResult()) {
                        return;
                    }
                    mtsDownloadUrlTask.handleUrlErrorRequest(HwMtsUtils.PROCESS_ERROR_STATUS_CODE, mtsMessageParams, 16);
                    // The timeout flag makes a late callback return before it even tries to claim.
                    // The interrupted flag also makes shouldHandlerErrorState return true.
                    mtsMessageParams.setInterrupted(true);
                    mtsMessageParams.setMsgTimeout(true);
                    mtsDownloadUrlTask.stopMsgTimer();
                }
            };
            // java.util.Timer runs the task on its own thread. A new Timer is made per arming, and
            // its cancel in stopMsgTimer ends that thread.
            this.mMsgTimer = new Timer();
            this.mMsgTimer.schedule(this.mMsgReceiveTimerTask, 5000L);
        }
    }

    /**
     * Timer.cancel discards the scheduled task if it has not run yet. Nulling the field makes
     * repeated stops no-ops.
     */
    private void stopMsgTimer() {
        Timer timer = this.mMsgTimer;
        if (timer != null) {
            timer.cancel();
            this.mMsgTimer = null;
        }
    }

    private void stopReceiveTimer() {
        TimerTask timerTask = this.mMsgReceiveTimerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.mMsgReceiveTimerTask = null;
        }
    }

    /**
     * Runs on the success path after the claim. It posts the URL-success report with statusCode to
     * the receive handler, then queues MtsDownloadFileDataTask on the thread pool with the parsed
     * response at the message's own priority; neither step waits for the other. The report's
     * message data is built from this task's msgParams, and the user id from the argument.
     */
    public void runNextTaskInMainHandler(HwMstResponse<FileResponseEntity> hwMstResponse, MtsMessageParams mtsMessageParams, int statusCode) {
        MtsMsgReceiveHandler.sInstance.post(() -> {
            MessageData downloadMessageItemData = MtsDataManager.getDownloadMessageItemData(msgParams);
            String fwdOrMultiDownloadByUserId = mtsMessageParams.getFwdOrMultiDownloadByUserId();
            MtsMsgReceiveHandler.sInstance.reportDownloadStatusOut(downloadMessageItemData,
                    FileStatus.STATUS_DOWNLOAD_REQUEST_URL_SUCCESS, statusCode, fwdOrMultiDownloadByUserId);
        });
        StringBuilder f = Helpers.builderOf("Perf_MTS S5 MtsDownloadFileDataTaskBegin");
        f.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(this.msgParams));
        f.toString();
        MtsThreadPool.getsInstance().executeNewTask(new MtsDownloadFileDataTask(this.mContext, mtsMessageParams, hwMstResponse, mtsMessageParams.getThreadPriority()));
    }

    /**
     * Order matters here. The database-only shortcut runs first. The entity is built before the
     * timer is armed, so a null file list fails with no timer running. The timer starts before
     * sending, so it covers the whole request.
     */
    @Override // com.huawei.caas.messages.engine.mts.task.MtsBaseTask
    public void runInBackground() {
        StringBuilder f = Helpers.builderOf("Perf_MTS download S2 handleDownloadUrlTaskBegin");
        Helpers.appendMsgLog(this.msgParams, f);
        if (checkOnlyInsertDb()) {
            StringBuilder f2 = Helpers.builderOf("handleDownloadUrlTask no need url query");
            Helpers.appendMsgLog(this.msgParams, f2);
            return;
        }
        try {
            DownLoadFileEntity constructDownloadFileEntity = constructDownloadFileEntity();
            checkNeedToStartTimer(this.msgParams);
            downloadUrlApply(constructDownloadFileEntity, this.msgParams);
        } catch (IllegalArgumentException e) {
            boolean isDownloadByUser = this.msgParams.getIsDownloadByUser();
            String str4 = "onMessageReceived IllegalArgumentException isByUser " + isDownloadByUser + " e "
                    + e.getMessage();
            // Any IllegalArgumentException here is reported as code -200 with per-file status 64,
            // unless the timeout already reported the message.
            // It may come from a null file list, an interrupted task or a failed send.
            checkNeedToStopTimer(this.msgParams);
            // The claim stops this path from reporting again when the timeout or a callback has
            // already reported the message.
            if (claimUrlResult()) {
                handleUrlErrorRequest(HwMtsUtils.PROCESS_ERROR_STATUS_CODE, this.msgParams, 64);
            }
        }
    }

    /**
     * Picks one of three builders. A user-chosen media id together with a forward list selects
     * only the matching files. A forward list alone collects every media file in the tree.
     * Otherwise the message's own file list is used. Example: a forward list with no user id goes
     * to getNormalForwardDownloadFileEntity.
     */
    private DownLoadFileEntity constructDownloadFileEntity() throws IllegalArgumentException {
        boolean hasDownloadByUserId;
        boolean hasForwardList;
        List<ForwardMessageInfo> forwardMessageInfoList = this.msgParams.getForwardMessageInfoList();
        int i = 1;
        if (this.msgParams.getFwdOrMultiDownloadByUserId() != null) {
            hasDownloadByUserId = true;
        } else {
            hasDownloadByUserId = false;
        }
        if (forwardMessageInfoList != null) {
            hasForwardList = true;
        } else {
            hasForwardList = false;
        }
        // i stays 1 only when both the user media id and the forward list are present.
        if (!hasDownloadByUserId || !hasForwardList) {
            i = 0;
        }
        if (i != 0) {
            return getFwdFileEntityByUser(this.msgParams);
        }
        if (hasForwardList) {
            return getNormalForwardDownloadFileEntity(this.msgParams);
        }
        return getDownLoadFileEntity(this.msgParams);
    }

    /**
     * Throws IllegalArgumentException both when shouldBeInterrupt is true and when SendRequestUtil
     * returns false. runInBackground turns either one into the error report and stops the timer it
     * armed. The callback gets the same params object.
     */
    private void downloadUrlApply(DownLoadFileEntity downLoadFileEntity, MtsMessageParams mtsMessageParams) throws IllegalArgumentException {
        if (shouldBeInterrupt()) {
            throw new IllegalArgumentException("be interrupt, do not send cloud msg");
        }
        StringBuilder f = Helpers.builderOf("Perf_MTS download S3 handleDownloadUrlTaskSendRequest");
        f.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(this.msgParams));
        f.toString();
        if (!SendRequestUtil.sendRequest(2, new DownloadMediaFileResponseCallback(mtsMessageParams), downLoadFileEntity)) {
            throw new IllegalArgumentException("Send url request fail");
        }
    }

    /**
     * Depth-first walk that appends every media file in a forward tree. Each nested list is walked
     * with its enclosing entry's position as parentIndex, so only the immediate parent position
     * reaches getContentIndex. The top level starts from HwMtsUtils.MAX_LAYER_INDEX.
     */
    private void getForwardDownloadMediaIdList(List<ForwardMessageInfo> forwardMessageInfoList, List<DownloadMediaIdEntity> mediaIdList, int parentIndex) {
        if (forwardMessageInfoList != null) {
            StringBuilder f = Helpers.builderOf("getForwardDownloadMediaIdList size ");
            f.append(forwardMessageInfoList.size());
            f.toString();
            int size = forwardMessageInfoList.size();
            for (int position = 0; position < size; position++) {
                ForwardMessageInfo forwardMessageInfo = forwardMessageInfoList.get(position);
                if (forwardMessageInfo != null) {
                    int msgContentType = forwardMessageInfo.getMsgContentType();
                    if (AdvancedCommonUtils.isMediaContent(msgContentType, forwardMessageInfo.getTextContent())) {
                        List<MessageFileContent> fileContentList = forwardMessageInfo.getFileContentList();
                        if (fileContentList == null) {
                            // continue also skips the nested-forward check, so a media entry with
                            // no file list adds nothing at all.
                            continue;
                        }
                        StringBuilder f2 = Helpers.builderOf("getForwardDownloadMediaIdList size ");
                        f2.append(fileContentList.size());
                        f2.toString();
                        constructForwardMediaList(forwardMessageInfo, mediaIdList, parentIndex, position);
                    }
                    // This is not an else, so an entry that is both media and forward content adds
                    // its own files and also its children's.
                    if (HwMtsUtils.isForwardContent(msgContentType)) {
                        getForwardDownloadMediaIdList(forwardMessageInfo.getForwardMessageInfoList(), mediaIdList, position);
                    }
                }
            }
        }
    }

    /**
     * Adds one DownloadMediaIdEntity per non-null file, keyed by getContentIndex(parentIndex,
     * position, fileIndex). For split media, file 0 is skipped: a split entry with three files
     * adds files 1 and 2 only.
     */
    private void constructForwardMediaList(ForwardMessageInfo forwardMessageInfo, List<DownloadMediaIdEntity> mediaIdList, int parentIndex, int position) {
        String str;
        int size = forwardMessageInfo.getFileContentList().size();
        for (int fileIndex = 0; fileIndex < size; fileIndex++) {
            if (fileIndex == 0 && forwardMessageInfo.isSplitMedia()) {
                str = TAG;
            } else {
                MessageFileContent messageFileContent = forwardMessageInfo.getFileContentList().get(fileIndex);
                if (messageFileContent != null) {
                    DownloadMediaIdEntity downloadMediaIdEntity = new DownloadMediaIdEntity();
                    downloadMediaIdEntity.setThumbId(messageFileContent.getThumbUrl());
                    downloadMediaIdEntity.setOriginId(messageFileContent.getFileUrl());
                    downloadMediaIdEntity.setContentIndex(HwMtsUtils.getContentIndex(parentIndex, position, fileIndex));
                    mediaIdList.add(downloadMediaIdEntity);
                }
            }
        }
    }

    /**
     * errorCode is the error code written with the message and fileStatus the per-file status. User-started
     * downloads update the stored message; automatic ones insert it.
     */
    private void handleUrlErrorRequest(int errorCode, MtsMessageParams mtsMessageParams, int fileStatus) {
        boolean isDownloadByUser = mtsMessageParams.getIsDownloadByUser();
        boolean isForwardContent = HwMtsUtils.isForwardContent(mtsMessageParams.getMsgContentType());
        // The fail status is set before branching, so every branch stores the message with it.
        mtsMessageParams.setFileDownloadStatus(FileStatus.STATUS_DOWNLOAD_REQUEST_URL_FAIL);
        // Forward content marks fileStatus through all nested forward lists, and other content
        // marks only its own file list. Only the update paths pass errorCode on; the insert paths
        // carry just the statuses set here.
        if (isDownloadByUser) {
            if (isForwardContent) {
                HwMtsUtils.updateAllFileFwdContentStatus(mtsMessageParams.getForwardMessageInfoList(), fileStatus);
                MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.updateFwdToDb(mtsMessageParams, errorCode));
                return;
            }
            HwMtsUtils.updateAllFileNormalContentStatus(mtsMessageParams, fileStatus);
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.updateNormalToDb(mtsMessageParams, fileStatus, errorCode));
        } else if (isForwardContent) {
            HwMtsUtils.updateAllFileFwdContentStatus(mtsMessageParams.getForwardMessageInfoList(), fileStatus);
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.insertFwdToDb(mtsMessageParams));
        } else {
            HwMtsUtils.updateAllFileNormalContentStatus(mtsMessageParams, fileStatus);
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.onMtsInsertToDb(mtsMessageParams));
        }
    }

    /**
     * Same depth-first walk as getForwardDownloadMediaIdList, with the same parentIndex handling.
     * Each media entry adds only the files chosen by updateFwdDownloadMediaList for mediaId.
     */
    private void getForwardDownloadMediaIdListByUser(List<ForwardMessageInfo> forwardMessageInfoList, List<DownloadMediaIdEntity> mediaIdList, int parentIndex, String mediaId) {
        Helpers.concatString("getForwardDownloadMediaIdListByUser mediaId ", mediaId);
        if (forwardMessageInfoList == null) {
            return;
        }
        int size = forwardMessageInfoList.size();
        Helpers.concatInt("getForwardDownloadMediaIdListByUser forwardMessageDataList size ", size);
        for (int position = 0; position < size; position++) {
            ForwardMessageInfo forwardMessageInfo = forwardMessageInfoList.get(position);
            if (forwardMessageInfo != null) {
                int msgContentType = forwardMessageInfo.getMsgContentType();
                if (AdvancedCommonUtils.isMediaContent(msgContentType, forwardMessageInfo.getTextContent())) {
                    updateFwdDownloadMediaList(mediaIdList, forwardMessageInfo, mediaId, position, parentIndex);
                }
                if (HwMtsUtils.isForwardContent(msgContentType)) {
                    getForwardDownloadMediaIdListByUser(forwardMessageInfo.getForwardMessageInfoList(), mediaIdList, position, mediaId);
                }
            }
        }
    }

    /**
     * Parameter order differs from constructForwardMediaList: here position is the entry position and parentIndex
     * the parent index. getContentIndex still receives parent, position, file index.
     */
    private void updateFwdDownloadMediaList(List<DownloadMediaIdEntity> mediaIdList, ForwardMessageInfo forwardMessageInfo, String mediaId, int position, int parentIndex) {
        DownloadMediaIdEntity downloadMediaIdEntity;
        int size = forwardMessageInfo.getFileContentList().size();
        String sizeLog = "getForwardDownloadMediaIdListByUser fileContentListSize size " + size;
        boolean isSplitMedia = forwardMessageInfo.isSplitMedia();
        // Split media: if file 0's URL equals mediaId, every later file in the entry is added;
        // otherwise the whole entry is skipped. Non-split: only files whose own URL equals mediaId
        // are added. With files [a, b, c] and mediaId b, only index getContentIndex(parentIndex,
        // position, 1) is added.
        for (int fileIndex = 0; fileIndex < size; fileIndex++) {
            if (isSplitMedia) {
                // the first entry of split media carries the media id that must match the requested one
                if (fileIndex == 0) {
                    MessageFileContent fileContent = forwardMessageInfo.getFileContentList().get(fileIndex);
                    String fileUrl = fileContent == null ? "" : fileContent.getFileUrl();
                    if (!TextUtils.isEmpty(fileUrl) && fileUrl.equals(mediaId)) {
                        // Advancing here makes this pass handle file 1, and the loop then goes on
                        // from file 2. File 0 itself is never added.
                        fileIndex++;
                    } else {
                        // Returning ends the scan of this entry only; the caller goes on with the
                        // next sibling.
                        return;
                    }
                }
                MessageFileContent fileContent = forwardMessageInfo.getFileContentList().get(fileIndex);
                if (fileContent != null) {
                    String mediaIdLog = "getForwardDownloadMediaIdListByUser download this mediaId is " + mediaId;
                    downloadMediaIdEntity = new DownloadMediaIdEntity();
                    downloadMediaIdEntity.setOriginId(fileContent.getFileUrl());
                    downloadMediaIdEntity.setThumbId(fileContent.getThumbUrl());
                    int contentIndex = HwMtsUtils.getContentIndex(parentIndex, position, fileIndex);
                    String indexLog = "getForwardDownloadMediaIdListByUser isSplitMedia FileContent Index " + contentIndex;
                    downloadMediaIdEntity.setContentIndex(contentIndex);
                    mediaIdList.add(downloadMediaIdEntity);
                }
            } else {
                MessageFileContent fileContent = forwardMessageInfo.getFileContentList().get(fileIndex);
                if (fileContent != null) {
                    String fileUrl = fileContent.getFileUrl();
                    String fileUrlLog = "getForwardDownloadMediaIdListByUser smallfile this FileContent fileContent FileUrl "
                            + fileUrl + " mediaId " + mediaId;
                    // An empty URL never matches, even when mediaId is empty, and a null mediaId
                    // never matches.
                    if (TextUtils.isEmpty(fileUrl) || !fileUrl.equals(mediaId)) {
                        String str6 = TAG;
                    } else {
                        downloadMediaIdEntity = new DownloadMediaIdEntity();
                        downloadMediaIdEntity.setOriginId(fileContent.getFileUrl());
                        downloadMediaIdEntity.setThumbId(fileContent.getThumbUrl());
                        downloadMediaIdEntity.setContentIndex(HwMtsUtils.getContentIndex(parentIndex, position, fileIndex));
                        mediaIdList.add(downloadMediaIdEntity);
                    }
                }
            }
        }
    }

    /**
     * Builds the request for a user-chosen media id inside a forward message. The identity fields
     * come from HwMtsUtils and SharedPreferencesUtils, and the media list is filtered by
     * getFwdOrMultiDownloadByUserId. An id that matches nothing yields an empty list, which
     * downloadUrlApply still sends.
     */
    private DownLoadFileEntity getFwdFileEntityByUser(MtsMessageParams mtsMessageParams) {
        DownLoadFileEntity downLoadFileEntity = new DownLoadFileEntity();
        downLoadFileEntity.setAccountId(HwMtsUtils.getAccountId());
        downLoadFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        downLoadFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        ArrayList arrayList = new ArrayList();
        getForwardDownloadMediaIdListByUser(mtsMessageParams.getForwardMessageInfoList(), arrayList, HwMtsUtils.MAX_LAYER_INDEX, mtsMessageParams.getFwdOrMultiDownloadByUserId());
        downLoadFileEntity.setMediaIdList(arrayList);
        String entityLog = "getForwardDownloadFileEntityByUser " + downLoadFileEntity + " mediaIdList " + arrayList;
        return downLoadFileEntity;
    }

    /**
     * Uses the same identity fields, but the media list holds every media file in the forward
     * tree. A tree without media yields an empty list.
     */
    private DownLoadFileEntity getNormalForwardDownloadFileEntity(MtsMessageParams mtsMessageParams) {
        DownLoadFileEntity downLoadFileEntity = new DownLoadFileEntity();
        downLoadFileEntity.setAccountId(HwMtsUtils.getAccountId());
        downLoadFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        downLoadFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        ArrayList<DownloadMediaIdEntity> arrayList = new ArrayList<>();
        getForwardDownloadMediaIdList(mtsMessageParams.getForwardMessageInfoList(), arrayList, HwMtsUtils.MAX_LAYER_INDEX);
        downLoadFileEntity.setMediaIdList(arrayList);
        StringBuilder f = Helpers.builderOf("getForwardDownloadFileEntity = ");
        f.append(downLoadFileEntity.toString());
        f.toString();
        return downLoadFileEntity;
    }

    /**
     * Builds the request from the message's own file list. A null list throws
     * IllegalArgumentException, which runInBackground reports with file status 64. contentIndex
     * advances for each non-null entry, even one dropped for a null file URL, but not for null
     * entries. For [A, null, B with no file URL, C], A gets 0 and C gets 2.
     */
    private DownLoadFileEntity getDownLoadFileEntity(MtsMessageParams mtsMessageParams) throws IllegalArgumentException {
        ArrayList arrayList = new ArrayList();
        List<MessageFileContent> fileContentList = mtsMessageParams.getFileContentList();
        if (fileContentList != null) {
            StringBuilder f = Helpers.builderOf("getDownLoadFileEntity mediaDataList size ");
            f.append(fileContentList.size());
            f.toString();
            int contentIndex = 0;
            for (MessageFileContent messageFileContent : fileContentList) {
                if (messageFileContent == null) {
                    continue;
                }
                String thumbUrl = messageFileContent.getThumbUrl();
                if (TextUtils.isEmpty(thumbUrl)) {
                    String str3 = TAG;
                }
                DownloadMediaIdEntity downloadMediaIdEntity = new DownloadMediaIdEntity();
                // For P2P content the thumbnail URL is sent as the origin id, with no thumb id or
                // source type. The entry is added even when that URL is empty.
                if (mtsMessageParams.isP2PContet()) {
                    downloadMediaIdEntity.setOriginId(thumbUrl);
                    downloadMediaIdEntity.setContentIndex(contentIndex);
                    arrayList.add(downloadMediaIdEntity);
                } else {
                    String fileUrl = messageFileContent.getFileUrl();
                    Helpers.concatString("getDownLoadFileEntity originMediaId ", fileUrl);
                    if (fileUrl != null) {
                        downloadMediaIdEntity.setThumbId(thumbUrl);
                        downloadMediaIdEntity.setOriginId(fileUrl);
                        downloadMediaIdEntity.setContentIndex(contentIndex);
                        downloadMediaIdEntity.setFileSourceType(messageFileContent.getFileSourceType());
                        arrayList.add(downloadMediaIdEntity);
                    }
                }
                contentIndex++;
            }
            StringBuilder f3 = Helpers.builderOf("getDownLoadFileEntity get mediaIdList size ");
            f3.append(arrayList.size());
            f3.toString();
            DownLoadFileEntity downLoadFileEntity = new DownLoadFileEntity();
            downLoadFileEntity.setAccountId(HwMtsUtils.getAccountId());
            downLoadFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
            downLoadFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
            downLoadFileEntity.setMediaIdList(arrayList);
            return downLoadFileEntity;
        }
        StringBuilder f4 = Helpers.builderOf("getDownLoadFileEntity mediaDataList is null ");
        f4.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(this.msgParams));
        throw new IllegalArgumentException(f4.toString());
    }

    /**
     * Receives the outcome of the URL request. Both methods check the timeout flag, then
     * claimUrlResult, then stop the timer before reporting, so at most one outcome is handled per
     * task.
     */
    public class DownloadMediaFileResponseCallback implements IRequestCallback<String> {

        /**
         * Same object as the outer task's msgParams. The name hides the outer field inside this
         * class.
         */
        public MtsMessageParams msgParams;

        public DownloadMediaFileResponseCallback(MtsMessageParams mtsMessageParams) {
            this.msgParams = mtsMessageParams;
        }

        @Override
        public void onRequestFailure(int statusCode, String data) {
            StringBuilder g = Helpers.sizedBuilder(128, "Perf_MTS download S4 onRequestFailure");
            g.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(this.msgParams));
            HwMstResponse<FileResponseEntity> parseResponse = HwMtsUtils.parseResponse(data);
            if (parseResponse != null) {
                g.append(" the result with ERR[ ");
                g.append(parseResponse.getCode());
                g.append(" ");
                g.append(parseResponse.getDesc());
                g.append("].");
            }
            g.toString();
            if (this.msgParams.isMsgTimeout()) {
                StringBuilder f = Helpers.builderOf("onRequestFailure has been timeout");
                Helpers.appendMsgLog(this.msgParams, f);
                return;
            }
            if (!MtsDownloadUrlTask.this.claimUrlResult()) {
                return;
            }
            MtsDownloadUrlTask.this.checkNeedToStopTimer(this.msgParams);
            MtsDownloadUrlTask.this.handleUrlErrorRequest(statusCode, this.msgParams, 64);
        }

        @Override
        public void onRequestSuccess(int statusCode, String data) {
            StringBuilder f = Helpers.builderOf("Perf_MTS download S4 onRequestSuccess");
            Helpers.appendMsgLog(this.msgParams, f);
            if (this.msgParams.isMsgTimeout()) {
                StringBuilder f2 = Helpers.builderOf("onRequestSuccess has been timeout");
                Helpers.appendMsgLog(this.msgParams, f2);
                return;
            }
            if (!MtsDownloadUrlTask.this.claimUrlResult()) {
                return;
            }
            MtsDownloadUrlTask.this.checkNeedToStopTimer(this.msgParams);
            HwMstResponse<FileResponseEntity> parseResponse = HwMtsUtils.parseResponse(data);
            if (shouldHandlerErrorState(parseResponse)) {
                MtsDownloadUrlTask.this.handleUrlErrorRequest(HwMtsUtils.PROCESS_ERROR_STATUS_CODE, this.msgParams, 64);
            } else {
                MtsDownloadUrlTask.this.runNextTaskInMainHandler(parseResponse, this.msgParams, statusCode);
            }
        }

        /**
         * True when the parsed response lacks data or an output file list, or when the params are
         * flagged interrupted. Only a complete response for a message still running goes on to
         * runNextTaskInMainHandler.
         */
        private boolean shouldHandlerErrorState(HwMstResponse<FileResponseEntity> hwMstResponse) {
            if (hwMstResponse == null || hwMstResponse.getData() == null || hwMstResponse.getData().getOutputFileInfoList() == null) {
                return true;
            } else if (!this.msgParams.isInterrupted()) {
                return false;
            } else {
                return true;
            }
        }
    }
}
