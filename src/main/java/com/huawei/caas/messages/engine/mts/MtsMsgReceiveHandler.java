/*
 * Receives incoming media-transfer messages on a dedicated handler thread, turns each source
 * Bundle into an MtsMessageParams, and starts a download for it. onReceiveMts rejects duplicates,
 * builds the params (plain media, new-pipeline JSON content, or a tree of forwarded messages up to
 * a fixed depth), registers them in the static downloadFileMap by file key, and submits an
 * MtsDownloadUrlTask to MtsThreadPool. Any validation failure instead sends an ack for the message
 * sequence. User-initiated download and cancel requests first go through MtsDataManager queries.
 * The on…QueryDb… methods then reuse the same map to start or interrupt work. Revocation and the
 * disable switch interrupt in-flight downloads. Progress and status are pushed to callbacks kept
 * in a static queue. init must run before getInstance returns anything but null.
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

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MtsContentObj;
import com.huawei.caas.messages.aidl.im.model.NewPipelineMsgContent;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.common.utils.BundleUtil;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.im.MessageReceiver;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.task.MtsDownloadUrlTask;
import com.huawei.caas.messages.engine.mts.utils.HwMtsCloudCallback;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.urlhttp.HttpDownloaderTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Mts msg receive handler
 *
 */
public class MtsMsgReceiveHandler extends Handler {
    /**
     * Get instance of MtsMsgReceiveHandler
     *
     * @return MtsMsgReceiveHandler instance
     */
    public static MtsMsgReceiveHandler getInstance() {
        // Returns null until init has created the singleton; callers must handle that case.
        return sInstance;
    }

    /**
     * Log tag derived from the simple class name.
     */
    public static final String TAG = MtsMsgReceiveHandler.class.getSimpleName();

    /**
     * Bundle key that updatePicOrVideoFileInfo and updateShareMessageFileInfo read inside each
     * media content bundle.
     */
    public static final String KEY_FILE_DISPLAY_INDEX = "file_display_index";

    /**
     * Bundle key read only by updatePicOrVideoFileInfo for the file media type.
     */
    public static final String KEY_FILE_MEDIA_TYPE = "file_media_type";

    /**
     * Joins a list key prefix to an index, e.g. "message_mediacontent_list" and 2 give
     * "message_mediacontent_list_2".
     */
    public static final String STRING_UNDERLINE = "_";

    /**
     * Status code reported by onDownloadByUserQueryDbFail when no real code is available.
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    /**
     * Sentinel returned by HwMtsUtils.getContentIndexByMediaNumInFwd; downloadFwdFilesByUser
     * compares against it to abandon a request.
     */
    public static final int ERROR_CONTENT_INDEX = -999;

    // 内容下载任务，包括多图，转发及消息命令
    public static final int CMD_DOWNLOAD_MTS = 1;

    // 取消下载任务
    public static final int CMD_CANCEL_DOWNLOAD = 2;

    /**
     * 设置能力开关的开
     */
    public static final int CMD_SET_ENABLE_ALL_DOWNLOAD = 3;

    // 接收的Mts消息转发
    public static final int CMD_ON_RECEIVE_MTS = 4;

    /**
     * 撤回消息转发
     */
    public static final int CMD_REVOKE_RECEIVE_MTS = 20;

    /**
     * Shared by every instance. All add, remove and report loops synchronize on this queue itself,
     * so the contains-then-add in setDownloadStatusCallback cannot interleave with a report loop
     * in progress.
     */
    public static ConcurrentLinkedQueue<HwMtsManager.DownloadStatusCallback> downloadStatusCallbackList = new ConcurrentLinkedQueue<>();

    /**
     * Serializes checkBigFilePath so two split-media downloads never create or clear the same
     * directories at once.
     */
    public static final Object INIT_LOCK = new Object();

    /**
     * Written by both constructors. handleMessage drops every message while it is null, and it is
     * the Context handed to each download task.
     */
    public static Context context;

    /**
     * Assigned only inside init, and only once; later init calls leave it and the static context
     * unchanged.
     */
    public static MtsMsgReceiveHandler sInstance = null;

    /**
     * 正在下载的消息参数，以文件key为索引
     */
    public static Map<String, MtsMessageParams> downloadFileMap = new ConcurrentHashMap<>();

    /**
     * Started by init; its looper backs the singleton so handleMessage runs serially off the
     * caller's thread.
     */
    public static HandlerThread mtsReceiverHandlerThread;

    /**
     * Remote service handle; updateService replaces it after unregistering the cloud callback from
     * the old one.
     */
    public ICaasMtsService mMtsService = null;

    /**
     * Binds the handler to the given looper, normally the one from mtsReceiverHandlerThread.
     */
    public MtsMsgReceiveHandler(Context context, Looper handlerLooper, ICaasMtsService mtsService) {
        super(handlerLooper);
        MtsMsgReceiveHandler.context = context;
        mMtsService = mtsService;
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the calling thread's looper and
     * throws if that thread has none; init uses it only when the handler thread gives no looper.
     */
    public MtsMsgReceiveHandler(Context context, ICaasMtsService mtsService) {
        MtsMsgReceiveHandler.context = context;
        mMtsService = mtsService;
    }

    /**
     * Reads the bundle at forwardMsgListName, e.g. "message_forward_message_list_0", into one
     * ForwardMessageInfo and appends it. A missing bundle throws BundleNotExistsException, which
     * getForwardMessage treats as the end of the list.
     */
    private void addForwardMessageInfos(List<ForwardMessageInfo> forwardMessage, String forwardMsgListName, Bundle sourceBundle, int forwardNodeHeight) throws BundleNotExistsException, IllegalArgumentException {
        Bundle forwardData = sourceBundle.getBundle(forwardMsgListName);
        if (forwardData == null) {
            throw new BundleNotExistsException("addForwardMessageInfos forwardData is null");
        }
        ForwardMessageInfo forwardMessageInfo = new ForwardMessageInfo();
        // Bundle.getInt returns 0 for an absent key, so a missing content type falls to the
        // default branch of updateMessageInfoByContentType.
        forwardMessageInfo.setMsgContentType(forwardData.getInt("message_content_type"));
        forwardMessageInfo.setMsgServiceType(forwardData.getInt("message_service_type"));
        forwardMessageInfo.setMsgTime(forwardData.getLong("message_time"));
        forwardMessageInfo.setTextContent(forwardData.getString("message_content"));
        forwardMessageInfo.setCallerAccountInfo(new AccountInfo(forwardData.getString("message_caller_account_id"),
            forwardData.getString("message_caller_account_number"), forwardData.getInt("message_from_device_type")));
        forwardMessageInfo.setCalleeAccountInfo(
            new AccountInfo(forwardData.getString("message_callee_account_id"),
                forwardData.getString("message_callee_account_number"),
                forwardData.getInt("message_to_device_type")));
        // Share details are attached for share types and also for content type 19, which
        // updateMessageInfoByContentType otherwise sends to its default branch.
        if (AdvancedCommonUtils.isShareMessage(forwardMessageInfo.getMsgContentType())
            || forwardMessageInfo.getMsgContentType() == 19) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareTitle(forwardData.getString("message_share_title"));
            shareInfo.setShareUrl(forwardData.getString("message_share_url"));
            shareInfo.setQuickPlayUrl(forwardData.getString("message_quick_play_url"));
            forwardMessageInfo.setShareInfo(shareInfo);
        }
        forwardMessageInfo.setSplitMediaTag(forwardData.getInt("message_split_media_tag"));
        // May recurse into a nested forward list, or throw BundleNotExistsException or
        // IllegalArgumentException. Either throw leaves this entry out, because the add below is
        // never reached.
        updateMessageInfoByContentType(forwardMessageInfo, forwardData, forwardNodeHeight);
        forwardMessage.add(forwardMessageInfo);
    }

    /**
     * Only acts when the per-message directory bigFileTemp already exists. It then makes sure the
     * subdirectories "slicesFile" and "bigFilePath" are fresh: a missing one is created, and an
     * existing one is removed via FileUtils.deleteRecursive and not recreated in this call. It
     * returns false only when a creation fails. If bigFileTemp does not exist it returns true
     * without creating anything.
     */
    private boolean checkBigFilePath(String bigFileTemp) {
        synchronized (INIT_LOCK) {
            File tempFile = new File(bigFileTemp);
            if (tempFile.exists()) {
                String slicesPath = bigFileTemp + File.separator + "slicesFile";
                File slicesFile = new File(slicesPath);
                if (!slicesFile.exists()) {
                    if (!CommonUtils.safeCreateFileDir(slicesPath)) {
                        return false;
                    }
                } else {
                    // Leftover slices from an earlier attempt are cleared so they cannot mix with
                    // the new download.
                    FileUtils.deleteRecursive(context, slicesFile);
                }
                String bigFilePath = bigFileTemp + File.separator + "bigFilePath";
                File bigFileTemp1 = new File(bigFilePath);
                if (!bigFileTemp1.exists()) {
                    if (!CommonUtils.safeCreateFileDir(bigFilePath)) {
                        return false;
                    }
                } else {
                    FileUtils.deleteRecursive(context, bigFileTemp1);
                }
            }
            return true;
        }
    }

    /**
     * Treats a missing entry like an interrupted one, so callers skip both without a null check of
     * their own.
     */
    private boolean checkMsgParamsHasInterrupted(MtsMessageParams downloadParams) {
        if (downloadParams == null) {
            return true;
        }
        if (downloadParams.isInterrupted()) {
            return true;
        }
        return false;
    }

    /**
     * Duplicates are passed to MeetimeCallBack.handleDuplicateMtsMessage before the throw.
     * onReceiveMts then turns the exception into an ack, so a repeated message never reaches
     * downloadFileMap.
     */
    private void checkMsgReceivedCondition(Bundle sourceBundle) throws IllegalArgumentException {
        String globalMsgId = sourceBundle.getString("global_message_id");

        // 判断该消息是否已经被收到过
        if (MessageDataManager.hasDuplicatedMessage(context, globalMsgId)) {
            // 处理重复收到的消息
            MeetimeCallBack.handleDuplicateMtsMessage(sourceBundle);
            throw new IllegalArgumentException("checkMsgReceivedCondition,  duplicated msgSeq");
        }
    }

    /**
     * Builds one file entry from the bundle "message_mediacontent_list_<contentIndex>" and picks
     * the field reader by content type. It returns null when sourceBundle or the indexed bundle is
     * missing, when the type has no case, or when the reader rejects the file name. Callers skip
     * nulls rather than failing the message.
     */
    private MtsMessageFileContent creatFileContent(int contentIndex, Bundle sourceBundle, int msgContentType) {
        // Created before the null check, so a null sourceBundle simply returns null.
        MtsMessageFileContent messageFileContent = new MtsMessageFileContent();
        if (sourceBundle == null) {
            return null;
        }
        String mediaContentInfo = "message_mediacontent_list" + STRING_UNDERLINE + contentIndex;
        boolean isConstructSuccess = false;
        try {
            Bundle mediaContentBundle = sourceBundle.getBundle(mediaContentInfo);
            if (mediaContentBundle == null) {
                throw new BundleNotExistsException("mediaBundle is null");
            }
            // The hash is copied for every type before dispatch, but is lost whenever construction
            // later fails.
            messageFileContent.setRealSentHash(mediaContentBundle.getString("real_sent_hash"));
            switch (msgContentType) {
                case 2:
                    isConstructSuccess = updateAudioFileInfo(mediaContentBundle, messageFileContent);
                    break;
                case 3:
                case 4:
                case 6:
                case 21:
                case 25:
                case 26:
                case 27:
                case 28:
                case 31:
                    isConstructSuccess = updatePicOrVideoFileInfo(mediaContentBundle, messageFileContent);
                    break;
                case 5:
                case 13:
                case 29:
                case 30:
                    isConstructSuccess = updateFileOrVcardFileInfo(mediaContentBundle, messageFileContent);
                    break;
                case 7:
                    isConstructSuccess = updateLocationFileInfo(mediaContentBundle, messageFileContent);
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                case 23:
                    isConstructSuccess = updateShareMessageFileInfo(mediaContentBundle, messageFileContent);
                    break;
                default:
                    messageFileContent = null;
                    break;
            }
        } catch (BundleNotExistsException ex) {
            // 媒体内容不存在时按构造失败处理
        }

        // A single exit: the default branch, a missing media bundle and an invalid name all leave
        // isConstructSuccess false here.
        if (!isConstructSuccess) {
            messageFileContent = null;
        }

        return messageFileContent;
    }

    /**
     * Handles a user-requested download inside a forwarded message. The requested media id is
     * resolved to a content index across the forward tree, searched from
     * HwMtsUtils.MAX_LAYER_INDEX. An unknown id, or an index with no file list, removes the entry
     * that onDownloadByUserQueryDbSuccess just put in the map. Without that removal a later
     * request for the same key would be rejected as a duplicate.
     */
    private void downloadFwdFilesByUser(MtsMessageParams receiverParams) {
        String mediaId = receiverParams.getFwdOrMultiDownloadByUserId();
        int contentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(receiverParams.getForwardMessageInfoList(), HwMtsUtils.MAX_LAYER_INDEX, mediaId);
        if (contentIndex == ERROR_CONTENT_INDEX) {
            removeMsgParamsInMap(receiverParams);
            return;
        }
        if (HwMtsUtils.getFileContentListByContentIndex(receiverParams, contentIndex) == null) {
            removeMsgParamsInMap(receiverParams);
            return;
        }

        // The task receives the whole params object, including the id that selects which forwarded
        // file to fetch.
        MtsDownloadUrlTask task = new MtsDownloadUrlTask(context, receiverParams, receiverParams.getThreadPriority());
        MtsThreadPool.getsInstance().executeNewTask(task);
    }

    /**
     * For split media the directory <user root>/<globalMsgId> is prepared first; e.g. root "/r"
     * and id "g1" give "/r/g1". A failed step removes the map entry and no task starts. Non-split
     * messages go straight to the pool.
     */
    private void downloadNormalFilesByUser(MtsMessageParams receiverParams) {
        if (receiverParams.isSplitMedia()) {
            String userRootPath = FileUtils.getRootDirWithUserId(context);
            if (TextUtils.isEmpty(userRootPath)) {
                removeMsgParamsInMap(receiverParams);
                return;
            }
            if (!CommonUtils.safeCreateFileDir(userRootPath)) {
                removeMsgParamsInMap(receiverParams);
                return;
            }
            String globalMsgId = receiverParams.getGlobalMsgId();
            String bigfileDirPath = userRootPath + File.separator + globalMsgId;
            if (!checkBigFilePath(bigfileDirPath)) {
                removeMsgParamsInMap(receiverParams);
                return;
            }
        }

        MtsDownloadUrlTask task = new MtsDownloadUrlTask(context, receiverParams, receiverParams.getThreadPriority());
        MtsThreadPool.getsInstance().executeNewTask(task);
    }

    /**
     * Parses one forward level. Nested forwards call back here with height plus one, so a call at
     * height 1 whose entry is itself a forward recurses at height 2 and throws. That exception
     * ends the whole message build.
     */
    private List<ForwardMessageInfo> getForwardMessage(Bundle sourceData, int forwardNodeHeight) throws IllegalArgumentException {
        if (forwardNodeHeight > 1) {
            throw new IllegalArgumentException("getForwardMessage forward node height out of limit");
        }
        int forwardDataCnt = sourceData.getInt("message_forward_message_count");
        // A zero or absent count returns null, not an empty list.
        if (forwardDataCnt == 0) {
            return null;
        }
        List<ForwardMessageInfo> forwardMessage = new ArrayList<>();
        String forwardMsgList = null;
        // Stops at the first missing indexed bundle; with a count of 3 and index 1 missing, only
        // entry 0 is kept.
        for (int i = 0; i < forwardDataCnt; i++) {
            forwardMsgList = "message_forward_message_list" + STRING_UNDERLINE + i;
            try {
                addForwardMessageInfos(forwardMessage, forwardMsgList, sourceData, forwardNodeHeight);
            } catch (BundleNotExistsException ex) {
                break;
            }
        }
        return forwardMessage;
    }

    /**
     * Runs the automatic download for a freshly received message with the priority set in
     * onReceiveMts.
     */
    private void handleDownloadUrlTask(MtsMessageParams msgParams) {
        MtsDownloadUrlTask task = new MtsDownloadUrlTask(context, msgParams, msgParams.getThreadPriority());
        MtsThreadPool.getsInstance().executeNewTask(task);
    }

    /**
     * handle normal file send success processing
     *
     * @param receiverParams message handler parameter
     */
    public static void handleNormalFileSuccessToDb(MtsMessageParams receiverParams) {
        // User-initiated downloads already have a database row, so only the status and path are
        // updated; automatic downloads insert a new row instead.
        if (receiverParams.getIsDownloadByUser()) {
            receiverParams.setFileDownloadStatus(FileStatus.STATUS_DOWNLOAD_UPDATE_SUCCESS);
            MtsDataManager.getInstance().updateFileTransPath(receiverParams);
        } else {
            receiverParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_DOWNLOAD_SUCCESS);
            MtsDataManager.getInstance().insertDownloadMtsInfoToDb(receiverParams);
        }
    }

    /**
     * The new-pipeline path requires a non-empty message_content that parses to an MTS
     * NewPipelineMsgContent with at least one file. Each failure throws IllegalArgumentException,
     * which onReceiveMts answers with an ack.
     */
    private void hanldeNewContentType(MtsMessageParams msgParams, Bundle sourceBundle, List<MessageFileContent> msgFileContentList) throws IllegalArgumentException {
        String textContent = sourceBundle.getString("message_content");
        if (TextUtils.isEmpty(textContent)) {
            throw new IllegalArgumentException("hanldeNewContentType newPip is null");
        }

        NewPipelineMsgContent newPipObj = GsonUtils.parseObject(textContent, NewPipelineMsgContent.class);
        if (newPipObj == null || !newPipObj.isMts()) {
            throw new IllegalArgumentException("hanldeNewContentType newPipObj is null or not mts");
        }

        if (!updateNewMtsFileContentList(msgFileContentList, newPipObj)) {
            throw new IllegalArgumentException("hanldeNewContentType fileContentList is null");
        }
        // Stores the original JSON string, so clearing the file list inside newPipObj does not
        // change the saved text.
        msgParams.setTextContent(textContent);
    }

    /**
     * 初始化该类【创建对象并启动线程】
     */
    public static void init(Context context, ICaasMtsService serverService) {
        // Locks on MtsMsgSenderHandler.class. getLooper blocks until the started thread has its
        // looper, and returns null only if the thread is not alive; the fallback constructor then
        // binds to the caller's looper.
        synchronized (MtsMsgSenderHandler.class) {
            if (sInstance == null) {
                mtsReceiverHandlerThread = new HandlerThread("MtsReceiveHandler");
                mtsReceiverHandlerThread.start();
                Looper handlerLooper = mtsReceiverHandlerThread.getLooper();
                if (handlerLooper != null) {
                    sInstance = new MtsMsgReceiveHandler(context, handlerLooper, serverService);
                } else {
                    sInstance = new MtsMsgReceiveHandler(context, serverService);
                }
            }
        }
    }

    /**
     * insert fwd to db
     *
     * @param msgParams message handler parameter
     */
    public static void insertFwdToDb(MtsMessageParams msgParams) {
        // In offline mode the forward tree keeps the transfer statuses it arrived with; otherwise
        // they are reset before the insert.
        if (!msgParams.isInOfflineMode()) {
            List<ForwardMessageInfo> messageInfoList = msgParams.getForwardMessageInfoList();
            updateInsertFwdTransferStatus(messageInfoList, HwMtsUtils.MAX_LAYER_INDEX);
        }
        MtsDataManager.getInstance().insertDownloadMtsInfoToDb(msgParams);
    }

    /**
     * Fills the common fields first, then branches. Non-forward content collects file entries and
     * fails on an empty list. Forward content must carry forward_mts_message and is parsed by
     * AdvancedCommonUtils.fillFwdMsg, with getForwardMessage as the per-level parser. Argument
     * problems surface as IllegalArgumentException and forward problems as IllegalStateException.
     */
    private MtsMessageParams onMessageReceivedBuildMsgParams(String senderPhoneNumber, Bundle sourceBundle) throws IllegalStateException, IllegalArgumentException {
        MtsMessageParams msgParams = new MtsMessageParams();
        int msgContentType = sourceBundle.getInt("message_content_type");
        // 组装MtsMessageParams成员变量
        updateMsgParamsInfo(sourceBundle, msgParams, msgContentType, senderPhoneNumber);
        boolean isFwdMessage = HwMtsUtils.isForwardContent(msgContentType);
        // 填充文件内容
        List<MessageFileContent> msgFileContentList = new ArrayList<>();
        // Set for both branches; the non-forward branch consults isSplitMedia afterwards.
        msgParams.setSplitMediaTag(sourceBundle.getInt("message_split_media_tag"));
        if (!isFwdMessage) {
            boolean isNewContentType = AdvancedCommonUtils.isNewMtsPipelineMsgContentType(msgContentType,
                sourceBundle.getString("message_content"));
            if (isNewContentType) {
                hanldeNewContentType(msgParams, sourceBundle, msgFileContentList);
            } else {
                updateFileContentList(sourceBundle, msgContentType, msgFileContentList);
            }
            // Also catches messages whose every entry was dropped by creatFileContent for an
            // unsupported type or an invalid name.
            if (msgFileContentList.isEmpty()) {
                // 消息无附件时，不处理该消息
                throw new IllegalArgumentException("onMessageReceivedBuildMsgParams msgFileContentList size 0");
            }
            msgParams.setFileContentList(msgFileContentList);
            // Split media gets one summary entry covering all parts, built by
            // updateSplitMediaInfo.
            if (msgParams.isSplitMedia()) {
                updateSplitMediaInfo(msgParams, msgFileContentList);
            }
        } else {
            // Forwarded content without the MTS flag is refused, since only forwards with MTS
            // content are handled by this handler.
            if (sourceBundle.getBoolean("forward_mts_message")) {
                //填充转发消息内容
                if (!AdvancedCommonUtils.fillFwdMsg(msgParams, sourceBundle,
                    (dataBundle, forwardNodeHeight) -> getForwardMessage(dataBundle, forwardNodeHeight))) {
                    throw new IllegalStateException("onMessageReceivedBuildMsgParams fill fwd msg fail");
                }
            } else {
                throw new IllegalStateException("onMessageReceivedBuildMsgParams forward message does not has mts");
            }
        }

        return msgParams;
    }

    private void onReceiveMts(Message message) {
        Bundle sourceData = null;
        Object obj = message.obj;
        if (obj instanceof Bundle) {
            sourceData = (Bundle) obj;
        } else {
            // A non-Bundle payload is ignored without an ack, because no sequence number can be
            // read.
            return;
        }
        //取消息序列号，出现问题要返回ACK
        long sequenceNum = sourceData.getLong("message_seq", -1L);
        // The raw sender id becomes msgParams' sender in updateMsgParamsInfo.
        String senderPhoneNumber = sourceData.getString("message_from_com_id");
        try {
            // Runs before any parsing, so a duplicate is acked without building params or touching
            // the map.
            checkMsgReceivedCondition(sourceData);

            // Both exception types caught below can come from here or from putMsgParamsToMap. A
            // duplicate file key, for example, ends in the ack path, not in a second download.
            MtsMessageParams msgParams = onMessageReceivedBuildMsgParams(senderPhoneNumber, sourceData);
            MessageReceiver.checkForSafe(sourceData, msgParams);

            //设置消息的下载优先级即其下载任务线程优先级
            msgParams.setThreadPriority(2);
            // 将接收到的消息放入到Map中
            putMsgParamsToMap(msgParams);
            // After registration the download task owns the message; this path returns without
            // acking here.
            handleDownloadUrlTask(msgParams);
            return;
        } catch (IllegalArgumentException e) {
            // 下方返回Ack
        } catch (IllegalStateException e) {
            // 下方返回Ack
        }

        //由于IllegalArgumentException or IllegalStateException异常，没法发送至下载线程返送Ack，需要转发Mts消息线程返回Ack
        HwMtsUtils.sendAckToSimpleLayer(sequenceNum);
    }

    /**
     * Synchronized with removeMsgParamsInMap on the same instance, so the check and the put act as
     * one step. It throws for null params, an empty key or a key already present. Two receptions
     * yielding the same key: the first is stored and the second throws.
     */
    private synchronized void putMsgParamsToMap(MtsMessageParams msgParams) throws IllegalArgumentException {
        if (msgParams != null) {
            String fileKey = HwMtsUtils.getFileKeyByMsgParams(msgParams);
            if (TextUtils.isEmpty(fileKey)) {
                throw new IllegalArgumentException("putMsgParamsToMap fileKey duplicate msg or fileKey null " + fileKey);
            }
            if (downloadFileMap.get(fileKey) != null) {
                throw new IllegalArgumentException("putMsgParamsToMap fileKey duplicate msg or fileKey null " + fileKey);
            }
            downloadFileMap.put(fileKey, msgParams);
        } else {
            throw new IllegalArgumentException("putMsgParamsToMap msgParams == null)");
        }
    }

    // 如果收到撤回消息，需要把该消息当时赋予的所有资源全部清理掉，防止干扰正常的消息
    private void revokeReceiveMts(Message message) {
        // The payload must be a boxed Long message id. The unboxing cast fails for anything else.
        long mts = (Long) message.obj;
        long[] ids = new long[]{mts};
        // With no stored record, the file and download steps are skipped, but the database rows
        // are still deleted below.
        MtsMessageParams msgParams = MtsDataManager.getInstance().mtsQueryMsgInfo(mts);
        if (msgParams != null) {
            // 1 根据特性删除文件
            HwMtsUtils.deleteFilesByMsgParams(msgParams);
            // 2 终止该消息正在进行的下载流程
            for (Map.Entry<String, MtsMessageParams> entry : downloadFileMap.entrySet()) {
                String key = entry.getKey();
                String globalId = msgParams.getGlobalMsgId();
                // Matches by substring, so every in-flight key that contains the global message id
                // is stopped, which covers every file of that message.
                if (!TextUtils.isEmpty(key) && key.contains(globalId)) {
                    MtsMessageParams downloadParams = downloadFileMap.get(key);
                    // Interrupts without writing a failure status, since the rows are deleted
                    // right after.
                    stopAllWithoutUpdateDb(downloadParams);
                }
            }
        }
        // 3 删除低速多媒体数据的数据库信息
        MtsDataManager.getInstance().deleteFilesByMessageIds(ids);
    }

    private void shouldEnableReceiver(Message message) {
        // The switch value is read from the message's data Bundle, not from obj as the other
        // commands do.
        boolean isEnableMts = BundleUtil.getBoolean(message.getData(), "message_is_enable_ability");
        //如果点关
        if (!isEnableMts) {
            // 1）停止所有下载流程
            stopAllRunningDownload();
        }
    }

    /**
     * Only raises each task's interrupt flag; null entries are skipped.
     */
    private void stopAllDownloaderTasks(List<HttpDownloaderTask> downloaderTasks) {
        for (HttpDownloaderTask downloaderTask : downloaderTasks) {
            if (downloaderTask != null) {
                downloaderTask.setInterrupted(true);
            }
        }
    }

    /**
     * Flags every in-flight params object and each of its tasks. Map entries are not removed and
     * no database status is written here.
     */
    private void stopAllRunningDownload() {
        if (downloadFileMap == null || downloadFileMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, MtsMessageParams> entry : downloadFileMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            // 然后设置打断标志
            MtsMessageParams msgParams = entry.getValue();
            msgParams.setInterrupted(true);
            List<HttpDownloaderTask> downloaderTaskList = msgParams.getDownloaderTaskList();
            if (downloaderTaskList == null) {
                continue;
            }
            // 以及任务列表里的任务
            for (HttpDownloaderTask downloaderTask : downloaderTaskList) {
                if (downloaderTask != null) {
                    downloaderTask.setInterrupted(true);
                }
            }
        }
    }

    /**
     * Skips null or already interrupted params, so a repeated revoke does nothing. Without a task
     * list nothing else would remove the entry, so it is dropped now. With tasks, only their flags
     * are raised and the entry stays.
     */
    private void stopAllWithoutUpdateDb(MtsMessageParams downloadParams) {
        if (checkMsgParamsHasInterrupted(downloadParams)) {
            return;
        }
        // 然后设置打断标志
        downloadParams.setInterrupted(true);
        List<HttpDownloaderTask> downloaderTaskList = downloadParams.getDownloaderTaskList();
        if (downloaderTaskList == null) {
            // 尚无下载任务，直接从Map中移除
            removeMsgParamsInMap(downloadParams);
        } else {
            // 以及任务列表里的任务
            stopAllDownloaderTasks(downloaderTaskList);
        }
    }

    /**
     * The URL is stored before the name check. An invalid name returns false, and creatFileContent
     * then discards the whole object.
     */
    private boolean updateAudioFileInfo(Bundle mediaContentBundle, MtsMessageFileContent messageFileContent) {
        messageFileContent.setFileUrl(mediaContentBundle.getString("file_url"));
        String fileName = mediaContentBundle.getString("file_name");
        if (FileUtils.isValidName(fileName)) {
            messageFileContent.setFileName(fileName);
        } else {
            return false;
        }
        messageFileContent.setFileSize(mediaContentBundle.getLong("file_size"));
        // The duration defaults to 0 explicitly; the other int reads fall back to Bundle's own
        // default of 0.
        messageFileContent.setFileDuration(mediaContentBundle.getInt("file_duration", 0));
        messageFileContent.setFileSoundWave(mediaContentBundle.getString("file_sound_wave"));
        messageFileContent.setFileNote(mediaContentBundle.getString("file_note"));
        messageFileContent.setFileAesKey(mediaContentBundle.getString("file_aes_key"));
        messageFileContent.setFileSubIndex(mediaContentBundle.getInt("file_sub_index"));
        // Audio, location and picture/video entries start with transfer status 32; file, vcard and
        // share entries keep whatever the constructor set.
        messageFileContent.setFileTransferStatus(32);
        messageFileContent.setFileSourceType(mediaContentBundle.getInt("file_source_type"));
        return true;
    }

    /**
     * Rejected entries are skipped, so the list can be shorter than message_mediacontent_count;
     * each kept entry carries its own file_sub_index from the bundle.
     */
    private void updateFileContentList(Bundle sourceData, int msgContentType, List<MessageFileContent> msgFileContentList) {
        int dataCount = sourceData.getInt("message_mediacontent_count");
        MessageFileContent messageFileContent = null;
        for (int i = 0; i < dataCount; i++) {
            messageFileContent = creatFileContent(i, sourceData, msgContentType);
            if (messageFileContent != null) {
                msgFileContentList.add(messageFileContent);
            }
        }
    }

    /**
     * Unlike the audio and picture readers, the name check comes last and no transfer status is
     * assigned.
     */
    private boolean updateFileOrVcardFileInfo(Bundle mediaContentBundle, MtsMessageFileContent messageFileContent) {
        messageFileContent.setFileUrl(mediaContentBundle.getString("file_url"));
        messageFileContent.setFileSize(mediaContentBundle.getLong("file_size"));
        messageFileContent.setFileAesKey(mediaContentBundle.getString("file_aes_key"));
        messageFileContent.setFileSubIndex(mediaContentBundle.getInt("file_sub_index"));
        messageFileContent.setFileSourceType(mediaContentBundle.getInt("file_source_type"));
        String fileName = mediaContentBundle.getString("file_name");
        if (FileUtils.isValidName(fileName)) {
            messageFileContent.setFileName(fileName);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Writes the forward message's state through MtsDataManager with the given status.
     */
    public static void updateFwdToDb(MtsMessageParams msgParams, int status) {
        MtsDataManager.getInstance().updateForwardMessageInfo(msgParams, status);
    }

    /**
     * update insert fwd transfer status
     *
     * @param forwardInfoList message list
     * @param outerIndex      outer index
     */
    public static void updateInsertFwdTransferStatus(List<ForwardMessageInfo> forwardInfoList, int outerIndex) {
        // Walks a forward tree, recursing into nested forward lists, and resets each file's
        // transfer status unless it is already 64 or 16. Every file of a multi-picture entry gets
        // -1, as does index 0 of a split-media entry or one where needDownloadOriginal holds; all
        // other files get 0. Example: a split-media entry whose three files have status 32 ends as
        // [-1, 0, 0].
        int length = forwardInfoList.size();
        for (int i = 0; i < length; i++) {
            ForwardMessageInfo forwardInfo = forwardInfoList.get(i);
            if (forwardInfo == null) {
                continue;
            }
            if (HwMtsUtils.isForwardContent(forwardInfo.getMsgContentType())) {
                if (forwardInfo.getForwardMessageInfoList() != null) {
                    // Nested forwards carry no files of their own, so the loop moves on after
                    // recursing.
                    updateInsertFwdTransferStatus(forwardInfo.getForwardMessageInfoList(), i);
                }
                continue;
            }
            List<MessageFileContent> fileContentList = forwardInfo.getFileContentList();
            if (fileContentList == null) {
                continue;
            }
            int fileCount = fileContentList.size();
            int msgContentType = forwardInfo.getMsgContentType();
            boolean isBigFile = forwardInfo.isSplitMedia();
            // Called with a null third argument; the result only decides whether the first file
            // gets -1.
            boolean onlyHasThumb = HwMtsUtils.needDownloadOriginal(isBigFile, msgContentType, null);
            /*是否是多图消息*/
            boolean multiPictures = HwMtsUtils.isMultiPicContent(forwardInfo.getMsgContentType());
            for (int j = 0; j < fileCount; j++) {
                MessageFileContent messageFileContent = fileContentList.get(j);
                if (messageFileContent == null) {
                    continue;
                }
                int fileStatus = messageFileContent.getFileTransferStatus();
                if (fileStatus == 64 || fileStatus == 16) {
                    continue;
                }
                if (multiPictures || (isBigFile && j == 0) || (onlyHasThumb && j == 0)) {
                    fileContentList.get(j).setFileTransferStatus(-1);
                } else {
                    fileContentList.get(j).setFileTransferStatus(0);
                }
            }
        }
    }

    /**
     * Location entries also carry coordinates; as with the other readers, an invalid name rejects
     * the entry.
     */
    private boolean updateLocationFileInfo(Bundle mediaContentBundle, MtsMessageFileContent messageFileContent) {
        messageFileContent.setFileUrl(mediaContentBundle.getString("file_url"));
        messageFileContent.setLatitude(mediaContentBundle.getDouble("message_latitude"));
        messageFileContent.setLongitude(mediaContentBundle.getDouble("message_longitude"));
        messageFileContent.setFileNote(mediaContentBundle.getString("file_note"));
        messageFileContent.setFileSubIndex(mediaContentBundle.getInt("file_sub_index"));
        messageFileContent.setFileAesKey(mediaContentBundle.getString("file_aes_key"));
        messageFileContent.setFileTransferStatus(32);
        messageFileContent.setFileSourceType(mediaContentBundle.getInt("file_source_type"));

        String fileName = mediaContentBundle.getString("file_name");
        if (FileUtils.isValidName(fileName)) {
            messageFileContent.setFileName(fileName);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same indexed loop as updateFileContentList, but over the forward entry's own bundle. An
     * empty list is still set when nothing survives.
     */
    private void updateMediaMessageInfo(ForwardMessageInfo forwardMessageInfo, Bundle sourceBundle) {
        int mediaContentNum = sourceBundle.getInt("message_mediacontent_count");
        MessageFileContent mediaContent = null;
        List<MessageFileContent> fileContentList = new ArrayList<>();
        for (int i = 0; i < mediaContentNum; i++) {
            mediaContent = creatFileContent(i, sourceBundle, forwardMessageInfo.getMsgContentType());
            if (mediaContent != null) {
                fileContentList.add(mediaContent);
            }
        }
        forwardMessageInfo.setFileContentList(fileContentList);
    }

    private void updateMessageInfoByContentType(ForwardMessageInfo forwardMessageInfo, Bundle sourceBundle, int forwardNodeHeight) throws BundleNotExistsException, IllegalArgumentException {
        // Types 11 and 12 recurse into a nested forward list. The listed media types get file
        // lists from the indexed media bundles. Anything else is handled only when it is
        // new-pipeline content, judged from the text set in addForwardMessageInfos.
        switch (forwardMessageInfo.getMsgContentType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                updateMediaMessageInfo(forwardMessageInfo, sourceBundle);
                break;
            case 11:
            case 12:
                // 嵌套的转发消息
                forwardMessageInfo.setForwardMessageInfoList(getForwardMessage(sourceBundle, forwardNodeHeight + 1));
                break;
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 29:
            case 30:
            case 31:
                updateMediaMessageInfo(forwardMessageInfo, sourceBundle);
                break;
            default:
                if (AdvancedCommonUtils.isNewMtsPipelineMsgContentType(forwardMessageInfo.getMsgContentType(), forwardMessageInfo.getTextContent())) {
                    updateNewMediaFwdMessageInfo(forwardMessageInfo, sourceBundle);
                }
                break;
        }
    }

    /**
     * Copies the transport fields from the source Bundle. Missing strings stay null and missing
     * ints become 0, except where a default is given: time 0, sequence -1 (matching onReceiveMts)
     * and operation type 1.
     */
    private void updateMsgParamsInfo(Bundle sourceBundle, MtsMessageParams msgParams, int msgContentType, String senderPhoneNumber) {
        String callerAccountId = sourceBundle.getString("message_caller_account_id");
        String callerPhoneNumber = sourceBundle.getString("message_caller_phone_number");
        AccountInfo callerAccountInfo = new AccountInfo(null, null);
        callerAccountInfo.setAccountId(callerAccountId);
        callerAccountInfo.setPhoneNumber(callerPhoneNumber);
        msgParams.setCallerAccountInfo(callerAccountInfo);
        String calleeAccountId = sourceBundle.getString("message_callee_account_id");
        String calleePhoneNumber = sourceBundle.getString("message_callee_phone_number");
        AccountInfo calleeAccountInfo = new AccountInfo(null, null);
        calleeAccountInfo.setAccountId(calleeAccountId);
        calleeAccountInfo.setPhoneNumber(calleePhoneNumber);
        msgParams.setCalleeAccountInfo(calleeAccountInfo);
        // Caller and callee phone numbers double as sender and recipient numbers; the separate
        // sender id comes from message_from_com_id.
        msgParams.setSenderPhoneNumber(callerPhoneNumber);
        msgParams.setRecipientPhoneNumber(calleePhoneNumber);
        msgParams.setSender(senderPhoneNumber);
        msgParams.setRecipient(sourceBundle.getString("message_to_com_id"));
        msgParams.setSenderDevType(sourceBundle.getInt("message_from_device_type"));
        msgParams.setRecipientDevType(sourceBundle.getInt("message_to_device_type"));
        msgParams.setChatType(sourceBundle.getInt("message_chat_type"));
        msgParams.setNotifyControl(sourceBundle.getString("message_notify_control"));
        msgParams.setDisplayEnable(sourceBundle.getInt("message_display_enable"));
        msgParams.setDeliveryEnable(sourceBundle.getInt("message_delivery_enable"));
        msgParams.setMsgGroupId(sourceBundle.getString("message_group_id"));
        msgParams.setMsgTime(sourceBundle.getLong("message_time", 0L));
        msgParams.setRead(sourceBundle.getInt("message_read_status"));
        msgParams.setGlobalMsgId(sourceBundle.getString("global_message_id"));
        msgParams.setMsgSeq(sourceBundle.getLong("message_seq", -1L));
        msgParams.setMsgOptionType(sourceBundle.getInt("message_operation_ype", 1));
        msgParams.setMsgContentType(msgContentType);
        msgParams.setExtraMsg(sourceBundle.getString("message_extra_msg"));
        msgParams.setExtParams(sourceBundle.getString("message_ext_params"));
        msgParams.setMsgControl(sourceBundle.getInt("message_msg_control"));
        msgParams.setMsgServiceType(sourceBundle.getInt("message_service_type"));
        msgParams.setTextContent(sourceBundle.getString("message_content"));

        if (AdvancedCommonUtils.isShareMessage(msgContentType)) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareTitle(sourceBundle.getString("message_share_title"));
            shareInfo.setShareUrl(sourceBundle.getString("message_share_url"));
            shareInfo.setQuickPlayUrl(sourceBundle.getString("message_quick_play_url"));
            msgParams.setShareInfo(shareInfo);
        }

        msgParams.setMultiDeviceFlag(sourceBundle.getInt("message_is_multi_device", 0));
        // A multi-device flag of 1 switches the send type to 2; any other flag leaves the default.
        if (msgParams.getMultiDeviceFlag() == 1) {
            msgParams.setSendType(2);
        }

        // Offline mode is captured at receive time; insertFwdToDb later reads this value, not the
        // current mode.
        boolean isOfflineMode = CommonUtils.isInOfflineMode();
        msgParams.setInOfflineMode(isOfflineMode);
        msgParams.setFragmentSourceMsgId(sourceBundle.getString("fragment_source_msg_id"));
        msgParams.setBase64MsgSignature(sourceBundle.getString("msg_signature"));
        msgParams.setBase64SignatureByCloud(sourceBundle.getString("public_key_signature"));
    }

    /**
     * Unparseable content leaves the entry without files. Non-MTS content keeps only its text. MTS
     * content that yields no file list throws BundleNotExistsException; getForwardMessage catches
     * it and stops reading the remaining entries of that level.
     */
    private void updateNewMediaFwdMessageInfo(ForwardMessageInfo forwardMessageInfo, Bundle sourceBundle) throws BundleNotExistsException {
        String content = sourceBundle.getString("message_content");
        List<MessageFileContent> fileContentList = new ArrayList<>();
        NewPipelineMsgContent newPipContentObj = GsonUtils.parseObject(content, NewPipelineMsgContent.class);
        if (newPipContentObj == null) {
            return;
        }
        boolean isMts = newPipContentObj.isMts();

        if (!isMts) {
            forwardMessageInfo.setTextContent(content);
            return;
        }

        if (!updateNewMtsFileContentList(fileContentList, newPipContentObj)) {
            throw new BundleNotExistsException("onMessageReceived fileContentList is null");
        }
        forwardMessageInfo.setFileContentList(fileContentList);
        forwardMessageInfo.setTextContent(content);
    }

    /**
     * Wraps each non-null file of the parsed content in an MtsMessageFileContent and appends it.
     * It then clears the list on the parsed object so the files are held only by the caller's
     * list. It returns true even when every entry was null, leaving the target empty;
     * onReceiveMts' path catches that through its emptiness check.
     */
    private boolean updateNewMtsFileContentList(List<MessageFileContent> msgFileContentList, NewPipelineMsgContent newPipObj) {
        MtsContentObj newContentTypeObj = newPipObj.getMtsContentObj();
        if (newContentTypeObj == null) {
            return false;
        }
        List<MessageFileContent> fileContentList = newContentTypeObj.getFileContentList();
        if (fileContentList == null || fileContentList.isEmpty()) {
            return false;
        }
        for (MessageFileContent mediaFile : fileContentList) {
            if (mediaFile == null) {
                continue;
            }
            msgFileContentList.add(new MtsMessageFileContent(mediaFile));
        }
        newContentTypeObj.setFileContentList(null);
        newPipObj.setNewContentTypeObj(newContentTypeObj);
        return true;
    }

    /**
     * Reads the fullest field set, including the thumbnail and display metadata that
     * updateSplitMediaInfo later copies from the first part.
     */
    private boolean updatePicOrVideoFileInfo(Bundle mediaContentBundle, MtsMessageFileContent messageFileContent) {
        messageFileContent.setFileUrl(mediaContentBundle.getString("file_url"));
        String fileName = mediaContentBundle.getString("file_name");
        if (FileUtils.isValidName(fileName)) {
            messageFileContent.setFileName(fileName);
        } else {
            return false;
        }
        messageFileContent.setFileSize(mediaContentBundle.getLong("file_size"));
        messageFileContent.setFileDuration(mediaContentBundle.getInt("file_duration", 0));
        messageFileContent.setFileWidth(mediaContentBundle.getInt("file_width"));
        messageFileContent.setFileHeight(mediaContentBundle.getInt("file_height"));
        messageFileContent.setThumbWidth(mediaContentBundle.getInt("file_thumb_width"));
        messageFileContent.setThumbHeight(mediaContentBundle.getInt("file_thumb_height"));
        messageFileContent.setThumbUrl(mediaContentBundle.getString("file_thumb_url"));
        messageFileContent.setThumbName(mediaContentBundle.getString("file_thumb_name"));
        messageFileContent.setFileAesKey(mediaContentBundle.getString("file_aes_key"));
        messageFileContent.setFileSubIndex(mediaContentBundle.getInt("file_sub_index"));
        messageFileContent.setFileDisplayIndex(mediaContentBundle.getInt(KEY_FILE_DISPLAY_INDEX));
        messageFileContent.setFileMediaType(mediaContentBundle.getInt(KEY_FILE_MEDIA_TYPE));
        messageFileContent.setShareFileType(mediaContentBundle.getInt("share_file_type"));
        messageFileContent.setFileTransferStatus(32);
        messageFileContent.setFileSoundWave(mediaContentBundle.getString("file_sound_wave"));
        messageFileContent.setFileSourceType(mediaContentBundle.getInt("file_source_type"));
        return true;
    }

    /**
     * Share entries get size, dimensions and note, but no sub-index and no transfer status.
     */
    private boolean updateShareMessageFileInfo(Bundle mediaContentBundle, MtsMessageFileContent messageFileContent) {
        messageFileContent.setFileUrl(mediaContentBundle.getString("file_url"));
        String fileName = mediaContentBundle.getString("file_name");
        if (FileUtils.isValidName(fileName)) {
            messageFileContent.setFileName(fileName);
        } else {
            return false;
        }
        messageFileContent.setFileSize(mediaContentBundle.getLong("file_size"));
        messageFileContent.setFileDuration(mediaContentBundle.getInt("file_duration", 0));
        messageFileContent.setFileWidth(mediaContentBundle.getInt("file_width"));
        messageFileContent.setFileHeight(mediaContentBundle.getInt("file_height"));
        messageFileContent.setFileAesKey(mediaContentBundle.getString("file_aes_key"));
        messageFileContent.setFileDisplayIndex(mediaContentBundle.getInt(KEY_FILE_DISPLAY_INDEX));
        messageFileContent.setFileNote(mediaContentBundle.getString("file_note"));
        messageFileContent.setShareFileType(mediaContentBundle.getInt("share_file_type"));
        messageFileContent.setFileSourceType(mediaContentBundle.getInt("file_source_type"));
        return true;
    }

    /**
     * Builds one summary entry for split media. The size is the sum over all parts; every other
     * field comes from the first part. Parts of 4, 4 and 2 bytes give a size of 10 with part 0's
     * name. get(0) relies on the caller having refused empty lists, whose entries are never null.
     */
    private void updateSplitMediaInfo(MtsMessageParams receiverParams, List<MessageFileContent> msgFileContentList) {
        long fileSize = 0;
        for (MessageFileContent fileContent : msgFileContentList) {
            if (fileContent != null) {
                fileSize += fileContent.getFileSize();
            }
        }
        MessageFileContent tempContent = new MtsMessageFileContent();
        tempContent.setFileSize(fileSize);
        MessageFileContent fileContent = msgFileContentList.get(0);
        tempContent.setFileName(fileContent.getFileName());
        tempContent.setFileDuration(fileContent.getFileDuration());
        tempContent.setFileHeight(fileContent.getFileHeight());
        tempContent.setFileWidth(fileContent.getFileWidth());
        tempContent.setThumbUrl(fileContent.getThumbUrl());
        tempContent.setThumbName(fileContent.getThumbName());
        tempContent.setThumbWidth(fileContent.getThumbWidth());
        tempContent.setThumbHeight(fileContent.getThumbHeight());
        receiverParams.setFileContent(tempContent);
    }

    /**
     * cancel download file query info
     *
     * @param message message
     */
    public void cancelDownloadFileQueryInfo(Message message) {
        // Non-Bundle payloads are ignored. getLong gives 0 when messageId is absent. The lookup is
        // handed to MtsDataManager and nothing is returned here.
        Bundle bundle = null;
        Object obj = message.obj;
        if (obj instanceof Bundle) {
            bundle = (Bundle) obj;
        } else {
            return;
        }
        long messageId = bundle.getLong("messageId");
        String fileKey = bundle.getString("mediaId");
        MtsDataManager.getInstance().getCancelDownloadMtsMessageInfo(messageId, fileKey);
    }

    /**
     * request download file query info
     *
     * @param message message
     */
    public void downloadFileQueryInfo(Message message) {
        // Same payload as the cancel path, but the query is made through getDownloadMtsMessageInfo
        // with the value 3.
        Bundle bundle = null;
        Object obj = message.obj;
        if (obj instanceof Bundle) {
            bundle = (Bundle) obj;
        } else {
            return;
        }
        long messageId = bundle.getLong("messageId");
        String fileKey = bundle.getString("mediaId");
        MtsDataManager.getInstance().getDownloadMtsMessageInfo(messageId, fileKey, 3);
    }

    /**
     * 消息处理函数
     *
     * @param msg 具体的消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Until a constructor has stored a context, every command is silently dropped.
        if (context == null) {
            return;
        }
        switch (msg.what) {
            case CMD_DOWNLOAD_MTS:
                downloadFileQueryInfo(msg);
                break;
            case CMD_CANCEL_DOWNLOAD:
                cancelDownloadFileQueryInfo(msg);
                break;
            case CMD_ON_RECEIVE_MTS:
                onReceiveMts(msg);
                break;
            case CMD_SET_ENABLE_ALL_DOWNLOAD:
                shouldEnableReceiver(msg);
                break;
            case CMD_REVOKE_RECEIVE_MTS:
                revokeReceiveMts(msg);
                break;
            default:
                break;
        }
    }

    public void onCancelByUserQueryDbSuccess(MtsMessageParams messageParams) {
        // Finds the in-flight entry by the file key of the queried params. Absent or already
        // interrupted entries are left alone.
        String fileKey = HwMtsUtils.getFileKeyByMsgParams(messageParams);
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        MtsMessageParams downloadParams = downloadFileMap.get(fileKey);
        if (checkMsgParamsHasInterrupted(downloadParams)) {
            return;
        }
        // 然后设置打断标志
        downloadParams.setInterrupted(true);
        List<HttpDownloaderTask> downloaderTaskList = downloadParams.getDownloaderTaskList();
        // With no tasks yet there is nothing to notice the interrupt. The failure status, database
        // update and map removal are therefore posted to this handler's looper, behind messages
        // already queued. The ack is sent at once.
        if (downloaderTaskList == null) {
            // 放入队列后更新数据库并从Map中移除
            post(() -> {
                boolean isFwdMessage = HwMtsUtils.isForwardContent(messageParams.getMsgContentType());
                messageParams.setFileDownloadStatus(FileStatus.STATUS_DOWNLOAD_UPDATE_FAIL);
                if (isFwdMessage) {
                    updateFwdToDb(messageParams, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                } else {
                    updateNormalToDb(messageParams, 64, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                }
                // Removes by key, so the entry goes even though the database update above used the
                // queried params object.
                removeMsgParamsInMap(downloadParams);
            });
            HwMtsUtils.sendAckToSimpleLayer(downloadParams.getMsgSeq());
        } else {
            // Running tasks only get their flags raised here; the entry stays in the map.
            stopAllDownloaderTasks(downloaderTaskList);
        }
    }

    public void onDownloadByUserQueryDbFail(long mediaFileMsgId, String mediaFileId) {
        // A bare MessageData carrying only the message id is reported, with the media id passed as
        // the status description.
        MessageData messageData = new MessageData();
        messageData.getFileTrans().setMessageId(mediaFileMsgId);
        reportDownloadStatusOut(messageData, FileStatus.STATUS_DOWNLOAD_UPDATE_FAIL, DEFAULT_STATUS_CODE, mediaFileId);
    }

    /**
     * Marking the params as user-initiated makes handleNormalFileSuccessToDb update the existing
     * row rather than insert one. A key already in the map returns silently, so a second tap
     * during a running download starts nothing and reports nothing.
     */
    public synchronized void onDownloadByUserQueryDbSuccess(MtsMessageParams msgParams) {
        // 标记为用户主动下载
        msgParams.setIsDownloadByUser(true);
        boolean isForwardMessage = HwMtsUtils.isForwardContent(msgParams.getMsgContentType());
        try {
            // 将接收到的消息放入到Map中
            putMsgParamsToMap(msgParams);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (isForwardMessage) {
            downloadFwdFilesByUser(msgParams);
        } else {
            downloadNormalFilesByUser(msgParams);
        }
    }

    /**
     * Delegates the insert to MtsDataManager unchanged.
     */
    public void onMtsInsertToDb(MtsMessageParams msgParams) {
        MtsDataManager.getInstance().insertDownloadMtsInfoToDb(msgParams);
    }

    /**
     * Remove DownloadStatusCallback
     *
     * @param callback DownloadStatusCallback
     */
    public void removeDownloadStatusCallback(HwMtsManager.DownloadStatusCallback callback) {
        // Null or unregistered callbacks are a no-op; the lock keeps removal from overlapping a
        // report loop.
        synchronized (downloadStatusCallbackList) {
            if (callback != null) {
                if (downloadStatusCallbackList.contains(callback)) {
                    downloadStatusCallbackList.remove(callback);
                }
            }
        }
    }

    /**
     * Removes by the key derived from the params, so any params object with the same key clears
     * the entry. Missing keys are ignored.
     */
    public synchronized void removeMsgParamsInMap(MtsMessageParams msgParams) {
        if (msgParams == null) {
            return;
        }
        String key = HwMtsUtils.getFileKeyByMsgParams(msgParams);
        if (TextUtils.isEmpty(key) || downloadFileMap.get(key) == null) {
            return;
        }

        downloadFileMap.remove(key);
    }

    /**
     * 当文件下载的百分比发生变化时，需要上报下载进度通知给上层
     *
     * @param messageId    消息Id
     * @param mediaId      文件Id
     * @param percentage   进度百分比
     * @param mediaFileSeq 文件seq
     */
    public void reportDownloadProgress(long messageId, String mediaId, int percentage, int mediaFileSeq) {
        // Callbacks run on the caller's thread while the queue lock is held, so another thread
        // registering or removing a callback waits until every callback returns.
        ProgressInfo progressInfo = new ProgressInfo(messageId, percentage, mediaFileSeq);
        progressInfo.setMediaId(mediaId);
        synchronized (downloadStatusCallbackList) {
            for (HwMtsManager.DownloadStatusCallback callback : downloadStatusCallbackList) {
                if (callback != null) {
                    callback.onDownloadProgress(progressInfo);
                }
            }
        }
    }

    /**
     * report send status to out
     *
     * @param messageData       message data
     * @param mediaFileDownload file status
     * @param statusCode        status code
     * @param statusDescription status description
     */
    public void reportDownloadStatusOut(MessageData messageData, FileStatus mediaFileDownload, int statusCode, String statusDescription) {
        // Like progress, statuses are delivered synchronously under the queue lock, in queue
        // order.
        StatusInfo statusInfo = new StatusInfo(messageData, mediaFileDownload, statusCode, statusDescription);
        synchronized (downloadStatusCallbackList) {
            for (HwMtsManager.DownloadStatusCallback callback : downloadStatusCallbackList) {
                if (callback != null) {
                    callback.onDownloadStatusChange(statusInfo);
                }
            }
        }
    }

    /**
     * Set DownloadStatusCallback
     *
     * @param callback DownloadStatusCallback
     */
    public void setDownloadStatusCallback(HwMtsManager.DownloadStatusCallback callback) {
        // Null and already registered callbacks are ignored, so each callback receives each report
        // once.
        synchronized (downloadStatusCallbackList) {
            if (callback != null) {
                if (!downloadStatusCallbackList.contains(callback)) {
                    downloadStatusCallbackList.add(callback);
                }
            }
        }
    }

    /**
     * Writes a remote transfer status and error code for a non-forward message.
     */
    public void updateNormalToDb(MtsMessageParams messageParams, int transStatus, int transErrorCode) {
        MtsDataManager.getInstance().updateMtsFileStatusRemote(messageParams, transStatus, transErrorCode);
    }

    /**
     * A null service is ignored and the old one stays. A RemoteException while unregistering
     * HwMtsCloudCallback from the old service is ignored, and the handle is replaced anyway.
     */
    public void updateService(ICaasMtsService serverService) {
        if (serverService == null) {
            return;
        }
        try {
            if (mMtsService != null) {
                mMtsService.unRegisterMtsCloudCallback(HwMtsCloudCallback.getInstance());
            }
        } catch (RemoteException e) {
            // 注销失败时仍替换为新的服务
        }
        mMtsService = serverService;
    }

    /**
     * Bundle does not contain exception definitions
     */
    private static class BundleNotExistsException extends Exception {
        /**
         * Checked exception used as control flow. creatFileContent catches it to return null,
         * getForwardMessage catches it to end a level, and updateNewMediaFwdMessageInfo raises it
         * when MTS content yields no files.
         */
        public String mExceptionInfo;

        /**
         * The text goes only into mExceptionInfo; it is not passed to the Exception constructor.
         */
        public BundleNotExistsException(String exceptionInfo) {
            mExceptionInfo = exceptionInfo;
        }

        /**
         * Returns the text given at construction.
         */
        public String getExceptionInfo() {
            return mExceptionInfo;
        }
    }
}
