/*
 * Stores, reads and updates the message, file-transfer and share rows of file-carrying messages
 * through the content provider, for sending, receiving, forwarding, resending and downloading.
 * Many public methods only post a command code and payload to MtsDbHandler, which runs commands
 * one at a time on MtsDbHandlerThread; query methods that return values run on the caller's
 * thread. Results leave that thread as runnables posted to MtsMsgReceiveHandler or
 * MtsMsgSenderHandler. init must run first, because the handler drops commands while the static
 * context is null. Provider URIs carry the account id as a userId parameter.
 */
package com.huawei.caas.messages.engine.mts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.fts.mode.FtsConstants;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.ShareInfo;
import com.huawei.caas.messages.common.utils.TelephonyUtil;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.MeetimeCallBack;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.hitrans.FtsMsgInfo;
import com.huawei.caas.messages.engine.im.FragmentDbHandler;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.im.MessageSenderContainer;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.MtsForwardMessageInfo;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.task.MtsLocalProcessTask;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.provider.MessageData.FileTrans;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.MessageTable.FileTransfer;
import com.huawei.caas.messages.engine.provider.MessageTable.Inbox;
import com.huawei.caas.messages.engine.provider.MessageTable.Messages;
import com.huawei.caas.messages.engine.provider.MessageTable.Sent;
import com.huawei.caas.messages.engine.provider.MessageTable.Share;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MtsDataManager {
    /**
     * Index constants for the positional ArrayList payloads: the params object sits at
     * LIST_FIRST_ELEMENT, and BUNDLE_SECOND_ELEMENT and BUNDLE_THIRD_ELEMENT pick the status and
     * error code out of the lists built by updateForwardMessageInfo and updateMtsFileStatusRemote.
     */
    public static final int BUNDLE_FIRST_ELEMENT = 0;
    public static final String BUNDLE_FILE_MEDIA_ID_LIST = "file_display_id_list";
    public static final String BUNDLE_MSG_ID = "message_id";
    public static final int BUNDLE_SECOND_ELEMENT = 1;
    public static final int BUNDLE_SIZE_ONE = 1;
    public static final int BUNDLE_SIZE_TWO = 2;
    public static final int BUNDLE_THIRD_ELEMENT = 2;
    /**
     * Message.what codes that MtsDbHandler.handleMessage dispatches on; they are posted by the
     * public wrappers, by the constructor and by internal follow-up steps, and a code without a
     * case in the switch is ignored.
     */
    public static final int CMD_CANCEL_DOWNLOAD_QUERY_MTS_INFO = 11;
    public static final int CMD_DELETE_FILE_TABLE_BY_ID = 18;
    public static final int CMD_DOWNLOAD_INSERT_MTS_FILE_TO_DB = 4;
    public static final int CMD_DOWNLOAD_INSERT_UPDATE_MTS_FILE_TO_DB = 9;
    public static final int CMD_DOWNLOAD_QUERY_MTS_INFO = 5;
    public static final int CMD_FILES_DOWNLOAD = 14;
    public static final int CMD_INSERT_FORWARD_MESSAGE = 10;
    public static final int CMD_INSERT_MTS_FILE_TO_DB = 1;
    public static final int CMD_PROCESS_RESEND_MTS = 6;
    public static final int CMD_UPDATE_CLOUD_PARAM_TO_FORWARD_MESASGE = 13;
    public static final int CMD_UPDATE_COPY_TO_LOCAL_SUCCESS = 17;
    public static final int CMD_UPDATE_FORWARD_MESASGE = 7;
    public static final int CMD_UPDATE_MEDIA_TAG = 19;
    public static final int CMD_UPDATE_MTS_FILE_INFO = 2;
    public static final int CMD_UPDATE_MTS_STATUS = 15;
    public static final int CMD_UPDATE_MTS_STATUS_INFO = 12;
    public static final int CMD_UPDATE_PENDING_MTS_TO_FAIL = 16;
    public static final int DEFAULT_CONTENT_INDEX = -1;
    public static final long EMPTY_THREAD_ID = 0L;
    public static final int INVALID_FILE_ID = -1;
    public static final int INVALID_MESSAGE_TYPE = -1;
    public static final int LIST_FIRST_ELEMENT = 0;
    public static final int LIST_SIZE_ONE = 1;
    /**
     * Monitor for lazy creation of sInstance in getInstance, so two first callers cannot build two
     * instances, each of which would start its own handler thread.
     */
    public static final Object LOCK = new Object();
    /**
     * Projection used by loadShareInfoFromDb; the values are then read by column name, so the
     * order here does not matter to the reader.
     */
    public static final String[] SHARE_INFO_PROJECTIONS = {"share_title", "share_url", "quick_play_url"};
    /**
     * Startup selection used by updatePendingFileToFail: every file-transfer row still at transfer
     * status 32 is rewritten to 64. Status 32 is also what addFileInfoToOutbox and
     * constructFileTrans give to outgoing file rows.
     */
    public static final String SELECTTION_PENGDING_STATUS_FILE = "transfer_status = 32";
    /**
     * Startup selection used by updateSendingStatusToFail: message rows with status 32 and type 5,
     * except those whose error code is 10000001, are moved to status 64 and type 4. Rows built by
     * convertToMessageData and written by addFileInfoToOutbox start with exactly that type and
     * status.
     */
    public static final String SELECTTION_SENDING_STATUS_MTS = "status = 32 AND type = 5 AND error_code != 10000001";
    public static final String TAG = "MtsDataManager";
    /**
     * Set only by init; every provider call passes it, and MtsDbHandler returns without doing
     * anything for a command handled while it is null.
     */
    public static Context sContext;
    public static MtsDataManager sInstance;
    /**
     * Single worker thread for the queued database commands; it is started in the constructor, and
     * getLooper blocks until the thread has prepared its looper, so the handler built from that
     * looper runs on this thread.
     */
    public HandlerThread mMtsDbHandlerThread = new HandlerThread("MtsDbHandlerThread");
    /**
     * Posting target for every CMD_ code; commands run in the order they are posted, one at a
     * time.
     */
    public MtsDbHandler mMtsDbHandler = null;

    /**
     * Starts the worker thread and binds the handler to it, then queues
     * CMD_UPDATE_PENDING_MTS_TO_FAIL as its first command, so rows still at status 32 when the
     * instance is created are marked failed before any command queued later runs. If getLooper
     * returns null, the handler falls back to the no-argument constructor, which binds it to the
     * calling thread's looper instead.
     */
    public MtsDataManager() {
        this.mMtsDbHandlerThread.start();
        Looper mtsDbThreadPool = this.mMtsDbHandlerThread.getLooper();
        if (mtsDbThreadPool != null) {
            this.mMtsDbHandler = new MtsDbHandler(mtsDbThreadPool);
        } else {
            this.mMtsDbHandler = new MtsDbHandler();
        }
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_PENDING_MTS_TO_FAIL).sendToTarget();
    }

    /**
     * Inserts one outgoing message row at the Sent URI and returns its row id, or -1 when
     * messageData is null, the account id is empty, the insert returns no URI or the URI does not
     * end in a number. Once the row exists, its id is stamped on the file entries with status 32
     * and the file rows are bulk-inserted, and share messages also get a share row keyed by the
     * same id. A failure in those later inserts does not change the returned id.
     */
    private long addFileInfoToOutbox(MessageData messageData) {
        if (messageData == null) {
            return -1;
        }
        Uri.Builder uriBuilder = getUriWithUserIdParam(Sent.getContentUri(), HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return -1;
        }
        ContentValues values = createAddFileInfoContentValues(messageData);
        int serviceType = messageData.getMsgServiceType();
        int deviceType = messageData.getDeviceType();
        int msgControl = messageData.getMsgControl();
        // The thread type is derived from service type, device type and message control, and
        // travels with the recipient as URI query parameters rather than as column values.
        uriBuilder.appendQueryParameter("thread_type",
            String.valueOf(MessageDataManager.getThreadType(serviceType, deviceType, msgControl)));
        uriBuilder.appendQueryParameter("recipient", messageData.getRecipient());
        Uri uri = SqlUtil.insert(sContext, uriBuilder.build(), values);
        long messageId = -1;
        if (uri == null) {
            return messageId;
        }
        // -1 is the fallback, so a URI whose last segment is not a number returns the same value
        // as a failed insert and callers cannot tell the two apart.
        long messageId2 = SqlUtil.getLastLongSegmentOfUri(uri, -1);
        if (messageId2 == -1) {
            return messageId2;
        }
        // File rows are written only when getFileTrans() is non-null; doRecursionForwardMsg clears
        // it before calling here, so its forward wrapper gets a message row without file rows.
        if (messageData.getFileTrans() != null) {
            messageData.setId(messageId2);
            // Each non-null entry gets this message id and status 32 before the batch is built,
            // because the batch copies message_id and transfer_status from the entries.
            setFileTransListMsgIdAndStatus(messageData, messageId2, 32);
            insertFileTransBulk(messageData.getFileTransList());
        }
        if (AdvancedCommonUtils.isShareMessage(messageData.getContentType())) {
            insertShareInfoToDb(messageData, messageId2);
        }
        return messageId2;
    }

    /**
     * Writes the file rows for a received message whose row already exists, taking the id from
     * messageData and choosing one transfer status for all entries. The first matching rule wins:
     * timed out gives 16, then needing a download gives -1, then a URL-request or local download
     * failure gives 64, else 0. For example a timed-out message that also needs a download gets
     * 16, which is the status queryFileMediaIdByMessageId later selects for thumbnail downloads.
     * Nothing is written for id -1 or a null list.
     */
    private void addFileMsgInfoToBox(MessageData messageData, boolean isNeedDownloadFile, boolean isTimeOutMsg, FileStatus fileStatus) {
        long messageId = messageData.getId();
        if (messageId == -1) {
            return;
        }
        MtsLog.d(TAG, "addFileMsgInfoToBox addFileInfoToBox: messageId: " + messageId);
        List<FileTrans> fileTransList = messageData.getFileTransList();
        if (fileTransList == null) {
            return;
        }
        boolean requestDownloadError = fileStatus == FileStatus.STATUS_DOWNLOAD_REQUEST_URL_FAIL
            || fileStatus == FileStatus.STATUS_LOCAL_DOWNLOAD_FAIL;
        for (FileTrans fileTrans : fileTransList) {
            if (fileTrans != null) {
                fileTrans.setMessageId(messageId);
                if (isTimeOutMsg) {
                    fileTrans.setTransferStatus(16);
                } else if (isNeedDownloadFile) {
                    fileTrans.setTransferStatus(-1);
                } else if (requestDownloadError) {
                    fileTrans.setTransferStatus(64);
                } else {
                    fileTrans.setTransferStatus(0);
                }
                MtsLog.d(TAG, "addFileMsgInfoToBox addFileInfoToBox: fileTrans: " + fileTrans.getTransferStatus());
            }
        }
        // Null entries stay in the list; insertFileTransBulk then assigns no row ids, because the
        // batch count no longer matches the list size.
        insertFileTransBulk(fileTransList);
    }

    /**
     * Wraps the message in new MtsMessageParams, registers it with the MessageSenderContainer
     * singleton and returns the processId the new params report. Callers store that id on the
     * MtsForwardMessageInfo they return, or pass it to constructMtsForwardInfoList.
     */
    private long addIndividualForwardParamsToSendMap(HwMessageData forwardInfoList) {
        MtsMessageParams params = new MtsMessageParams(forwardInfoList);
        MessageSenderContainer.getInstance().addMessageParam(params);
        MtsLog.d(TAG, "addIndividualForwardParamsToSendMap processId " + params.getProcessId());
        return params.getProcessId();
    }

    /**
     * Runs all inserts as one ContentResolver.applyBatch call against the message authority. An
     * empty list gives null without calling the provider, and an OperationApplicationException or
     * RemoteException also gives null, so callers see one result for all three cases.
     */
    private ContentProviderResult[] applyFileBatchOperation(ArrayList<ContentProviderOperation> operations) {
        ContentProviderResult[] results;
        if (operations.isEmpty()) {
            return null;
        }
        results = null;
        try {
            results = sContext.getContentResolver().applyBatch(MessageTable.getAuthority(), operations);
        } catch (OperationApplicationException | RemoteException exception) {
            // a failed batch is reported as null results
        }
        return results;
    }

    /**
     * Updates the single parent row of a split-media message after its files were processed: the
     * row is picked through fileIdMap by the parent's display index, and the child list is stored
     * as JSON in children_files. file_uri is set to an empty string, and real_sent_hash is written
     * only when non-empty so an earlier stored value survives. No write happens without an account
     * id or when the display index has no row id.
     */
    private void buildWhenHasFileContent(MessageFileContent fileContent, List<MessageFileContent> fileContentList,
        HashMap<Integer, Long> fileIdMap) {
        Uri.Builder builderWithUserIdParam = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (builderWithUserIdParam == null) {
            return;
        }
        Long fileId = fileIdMap.get(fileContent.getFileDisplayIndex());
        if (fileId == null) {
            return;
        }
        builderWithUserIdParam.appendQueryParameter("fileID", String.valueOf(fileId));
        ContentValues values = new ContentValues();
        values.put("file_local_path", fileContent.getFilePath());
        values.put("thumb_local_path", fileContent.getThumbPath());
        values.put("aes_key", fileContent.getFileAesKey());
        values.put("file_uri", "");
        values.put("children_files", GsonUtils.parseJsonString(fileContentList));
        values.put("file_name", fileContent.getFileName());
        values.put("file_size", Long.valueOf(fileContent.getFileSize()));
        values.put("file_hash_code", fileContent.getFileHashCode());
        values.put("thumb_hash_code", fileContent.getThumbHashCode());
        values.put("compressed_hash_code", fileContent.getCompressedHashCode());
        if (!TextUtils.isEmpty(fileContent.getRealSentHash())) {
            values.put("real_sent_hash", fileContent.getRealSentHash());
        }
        SqlUtil.update(sContext, builderWithUserIdParam.build(), values, null, null);
    }

    /**
     * Decides whether a download or cancel may go on, from the stored transfer status of the
     * targeted file. For any operation other than STATUS_LOCAL_DOWNLOAD_FILE_QUERY it proceeds
     * only while that status is 32. For a download query, status 0 marks params interrupted,
     * records the stored file path and returns false; downloadMtsQueryInfo returns such params,
     * and the download path reports the file as already finished instead of starting a transfer.
     * Other statuses let a download proceed, and a missing target gives false.
     */
    private boolean checkNeedToQuery(FileStatus fileStatus, MtsMessageParams params, String fileMediaId) {
        MessageFileContent targetFileContent = getTargetFileContent(params, fileMediaId);
        if (targetFileContent == null) {
            return false;
        }
        int currentDbStatus = targetFileContent.getFileTransferStatus();
        MtsLog.d(TAG, "downloadFileQueryInfo currentDbStatus " + currentDbStatus);
        if (fileStatus != FileStatus.STATUS_LOCAL_DOWNLOAD_FILE_QUERY) {
            return currentDbStatus == 32;
        }
        if (currentDbStatus == 0) {
            params.setInterrupted(true);
            params.setDownloadedFilePath(targetFileContent.getFilePath());
            return false;
        }
        return true;
    }

    /**
     * Matches a non-split file row against fileMediaId; on a match the row becomes the only entry
     * of params' file list and its row id is stored. An empty media id matches any row, otherwise
     * the id must equal the row's file_uri or thumb_uri, and a thumb_uri match also flags a
     * thumbnail retry. A matching row whose file name is invalid still returns true, which ends
     * the caller's loop without storing a file list.
     */
    private boolean checkNormalMedia(MtsMessageParams params, Cursor cursor, String fileMediaId) {
        String fileUri = cursor.getString(cursor.getColumnIndex("file_uri"));
        String thumbUrl = cursor.getString(cursor.getColumnIndex("thumb_uri"));
        if (!TextUtils.isEmpty(fileMediaId) && !fileMediaId.equals(fileUri) && !fileMediaId.equals(thumbUrl)) {
            return false;
        }
        MessageFileContent content = makeNewFileContent(cursor);
        if (content == null) {
            return true;
        }
        List<MessageFileContent> fileContentList = new ArrayList<>();
        fileContentList.add(content);
        params.setFileId(cursor.getInt(cursor.getColumnIndex("_id")));
        params.setFileContentList(fileContentList);
        if (!TextUtils.isEmpty(fileMediaId) && fileMediaId.equals(thumbUrl)) {
            params.setRetryDownloadThumb(true);
        }
        return true;
    }

    /**
     * Recognizes a split-media row by a non-empty children_files column and returns false for
     * other rows, so the caller goes on to checkNormalMedia. For a split row the parent content is
     * read from the row's own columns and the children are parsed from the JSON. It returns true,
     * ending the caller's loop, even when the name is invalid or the child list is null or empty;
     * in those cases nothing is stored on params.
     */
    private boolean checkSplitMedia(MtsMessageParams params, Cursor cursor) {
        String childrenFiles = cursor.getString(cursor.getColumnIndex("children_files"));
        if (TextUtils.isEmpty(childrenFiles)) {
            return false;
        }
        MessageFileContent content = makeNewFileContent(cursor);
        if (content == null) {
            return true;
        }
        List<MessageFileContent> childFileList = GsonUtils.parseArray(childrenFiles, MessageFileContent.class);
        if (childFileList == null || childFileList.isEmpty()) {
            return true;
        }
        // Each child is wrapped as MtsMessageFileContent, the same element type that
        // makeNewFileContent and transferFwdMsgListAsMts produce on the other query paths.
        List<MessageFileContent> sChildFileList = new ArrayList<>();
        for (MessageFileContent messageFileContent : childFileList) {
            sChildFileList.add(new MtsMessageFileContent(messageFileContent));
        }
        params.setFileContent(content);
        params.setFileContentList(sChildFileList);
        long fileId = cursor.getLong(cursor.getColumnIndex("_id"));
        params.setFileId(fileId);
        params.setSplitMediaTag(2);
        MtsLog.d(TAG, "mtsQueryInfo getSplitMedia messageId " + params.getMsgId() + " fileId " + fileId);
        return true;
    }

    /**
     * True only for a non-empty account id; getUriWithUserIdParam returns null otherwise.
     */
    private boolean checkUserId(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }
        return true;
    }

    /**
     * Builds an outgoing file entry from a file content, always with transfer status 32. When the
     * content has no file name, the name is derived from the local path and written back into
     * fileContent as well, so the caller's content object changes and any JSON later made from it
     * carries the derived name.
     */
    private FileTrans constructFileTrans(MessageFileContent fileContent) {
        FileTrans fileTrans = new FileTrans();
        fileTrans.setFileLocalPath(fileContent.getFilePath());
        fileTrans.setFileUri(fileContent.getFileUrl());
        fileTrans.setThumbUri(fileContent.getThumbUrl());
        fileTrans.setThumbLocalPath(fileContent.getThumbPath());
        fileTrans.setFileHeight(fileContent.getFileHeight());
        fileTrans.setFileWidth(fileContent.getFileWidth());
        fileTrans.setFileDuration(fileContent.getFileDuration());
        fileTrans.setThumbHeight(fileContent.getThumbHeight());
        fileTrans.setThumbWidth(fileContent.getThumbWidth());
        if (TextUtils.isEmpty(fileContent.getFileName())) {
            fileTrans.setFileName(FileUtils.getFileName(fileContent.getFilePath()));
            fileContent.setFileName(FileUtils.getFileName(fileContent.getFilePath()));
        } else {
            fileTrans.setFileName(fileContent.getFileName());
        }
        fileTrans.setFileAesKey(fileContent.getFileAesKey());
        fileTrans.setFileSize(fileContent.getFileSize());
        Locale locale = Locale.ROOT;
        Object[] objArr = new Object[2];
        objArr[0] = Long.valueOf(fileContent.getFileSize());
        objArr[1] = Integer.valueOf(fileContent.getFileAesKey() != null ? fileContent.getFileAesKey().length() : 0);
        String.format(locale, "convertToMessageData fileSize = %d, aesKey len = %d", objArr);
        fileTrans.setTransferStatus(32);
        fileTrans.setLatitude(fileContent.getLatitude());
        fileTrans.setLongitude(fileContent.getLongitude());
        fileTrans.setFileSoundWave(fileContent.getFileSoundWave());
        fileTrans.setFileNote(fileContent.getFileNote());
        fileTrans.setFileDisplayIndex(fileContent.getFileDisplayIndex());
        fileTrans.setShareFileType(fileContent.getShareFileType());
        fileTrans.setFileSourceType(fileContent.getFileSourceType());
        fileTrans.setFileHashCode(fileContent.getFileHashCode());
        fileTrans.setThumbHashCode(fileContent.getThumbHashCode());
        fileTrans.setCompressedHashCode(fileContent.getCompressedHashCode());
        fileTrans.setFileLocalConfig(fileContent.getFileConfig());
        return fileTrans;
    }

    /**
     * Rebuilds a sent message as a forward wrapper: the copy gets content type 11, and its forward
     * list becomes a single ForwardMessageInfo holding the original's content type, service type,
     * time, text, share info, files, nested forward list, and sender and recipient account info.
     * Both resend paths use it when the send type is 1.
     */
    private HwMessageData constructFwdMessage(HwMessageData updateForwardInfoList) {
        HwMessageData fwdMessage = new HwMessageData(updateForwardInfoList);
        fwdMessage.setMsgContentType(11);
        List<ForwardMessageInfo> forwardMessageInfoList = new ArrayList<>();
        ForwardMessageInfo forwardMessageInfo = new ForwardMessageInfo();
        forwardMessageInfo.setMsgContentType(updateForwardInfoList.getMsgContentType());
        forwardMessageInfo.setMsgServiceType(updateForwardInfoList.getMsgServiceType());
        forwardMessageInfo.setMsgTime(updateForwardInfoList.getMsgTime());
        AccountInfo callerinfo = new AccountInfo(updateForwardInfoList.getSenderAccountId(),
            updateForwardInfoList.getSenderPhoneNumber(), updateForwardInfoList.getSenderDevType());
        AccountInfo calleeInfo = new AccountInfo(updateForwardInfoList.getRecipientAccountId(),
            updateForwardInfoList.getRecipientPhoneNumber(), updateForwardInfoList.getRecipientDevType());
        forwardMessageInfo.setCallerAccountInfo(callerinfo);
        forwardMessageInfo.setCalleeAccountInfo(calleeInfo);
        forwardMessageInfo.setTextContent(updateForwardInfoList.getTextContent());
        forwardMessageInfo.setShareInfo(updateForwardInfoList.getShareInfo());
        forwardMessageInfo.setFileContent(updateForwardInfoList.getFileContent());
        forwardMessageInfo.setFileContentList(updateForwardInfoList.getFileContentList());
        forwardMessageInfo.setForwardMessageInfoList(updateForwardInfoList.getForwardMessageInfoList());
        forwardMessageInfoList.add(forwardMessageInfo);
        fwdMessage.setForwardMessageInfoList(forwardMessageInfoList);
        fwdMessage.setHasForwardMtsInfo(updateForwardInfoList.getHasForwardMtsInfo());
        return fwdMessage;
    }

    /**
     * Reads a stored file row back into a content object for executeResendMts. Upload statuses and
     * uploaded sizes are set to 0 instead of being read from the row, and the thumbnail name is
     * derived from the thumbnail path. The file name is not validated here; executeResendMts
     * checks it before calling.
     */
    private MtsMessageFileContent constructMtsFileContentFromDb(Cursor cursor) {
        MtsMessageFileContent fileContent = new MtsMessageFileContent();
        fileContent.setFilePath(cursor.getString(cursor.getColumnIndex("file_local_path")));
        fileContent.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        fileContent.setFileSoundWave(cursor.getString(cursor.getColumnIndex("file_sound_wave")));
        fileContent.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        fileContent.setFileDuration(cursor.getInt(cursor.getColumnIndex("file_duration")));
        fileContent.setFileUrl(cursor.getString(cursor.getColumnIndex("file_uri")));
        fileContent.setFileHeight(cursor.getInt(cursor.getColumnIndex("file_height")));
        fileContent.setFileWidth(cursor.getInt(cursor.getColumnIndex("file_width")));
        String thumbPath = cursor.getString(cursor.getColumnIndex("thumb_local_path"));
        fileContent.setThumbPath(thumbPath);
        fileContent.setThumbName(FileUtils.getFileName(thumbPath));
        fileContent.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumb_uri")));
        fileContent.setThumbHeight(cursor.getInt(cursor.getColumnIndex("thumb_height")));
        fileContent.setThumbWidth(cursor.getInt(cursor.getColumnIndex("thumb_width")));
        fileContent.setThumbUploadStatus(0);
        fileContent.setUploadStatus(0);
        fileContent.setFileUploadSize(0L);
        fileContent.setThumbFileUploadSize(0L);
        fileContent.setFileAesKey(cursor.getString(cursor.getColumnIndex("aes_key")));
        fileContent.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        fileContent.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        fileContent.setFileNote(cursor.getString(cursor.getColumnIndex("file_note")));
        fileContent.setFileDisplayIndex(cursor.getInt(cursor.getColumnIndex("file_display_index")));
        fileContent.setFileMediaType(cursor.getInt(cursor.getColumnIndex("file_media_type")));
        fileContent.setShareFileType(cursor.getInt(cursor.getColumnIndex("share_file_type")));
        fileContent.setFileHashCode(cursor.getString(cursor.getColumnIndex("file_hash_code")));
        fileContent.setThumbHashCode(cursor.getString(cursor.getColumnIndex("thumb_hash_code")));
        fileContent.setCompressedHashCode(cursor.getString(cursor.getColumnIndex("compressed_hash_code")));
        fileContent.setRealSentHash(cursor.getString(cursor.getColumnIndex("real_sent_hash")));
        return fileContent;
    }

    /**
     * Replaces the message's forward list with MtsForwardMessageInfo copies, each stamped with the
     * message's id and the given processId; null entries are dropped, and a null list leaves the
     * message unchanged.
     */
    private void constructMtsForwardInfoList(HwMessageData message, long processId) {
        List<ForwardMessageInfo> forwardMessageInfoList = message.getForwardMessageInfoList();
        if (forwardMessageInfoList == null) {
            return;
        }
        List<ForwardMessageInfo> mtsForwardInfoList = new ArrayList<>();
        for (ForwardMessageInfo forwardMessageInfo : forwardMessageInfoList) {
            if (forwardMessageInfo != null) {
                MtsForwardMessageInfo mtsForwardMessageInfo = new MtsForwardMessageInfo(forwardMessageInfo);
                mtsForwardMessageInfo.setMsgId(message.getMsgId());
                mtsForwardMessageInfo.setProcessId(processId);
                MtsLog.d(TAG, "constructMtsForwardInfoList fileId is " + message.getFileId());
                mtsForwardInfoList.add(mtsForwardMessageInfo);
            }
        }
        message.setForwardMessageInfoList(mtsForwardInfoList);
    }

    /**
     * Turns an outgoing HwMessageData into a row model with type 5 and the current account id.
     * Returns null for media content with neither a parent file content nor a file list. Non-media
     * content gets no file entries. Media with a parent gives one entry whose children_files holds
     * the list as JSON; without a parent each non-null list item becomes its own entry, and an
     * empty list gives a null file list. For example a split message with a parent and 3 children
     * yields 1 entry, while a plain list of 3 yields 3 entries.
     */
    private MessageData convertToMessageData(HwMessageData message) {
        int contentType = message.getMsgContentType();
        if (AdvancedCommonUtils.isMediaContent(contentType, message.getTextContent()) && message.getFileContent() == null
            && message.getFileContentList() == null) {
            return null;
        }
        MessageData messageData = new MessageData();
        messageData.setType(5);
        messageData.setThreadId(message.getThreadId());
        messageData.setAddress(message.getSender());
        messageData.setNumber(message.getSenderPhoneNumber());
        messageData.setAccountId(HwMtsUtils.getAccountId());
        messageData.setRecipient(message.getRecipient());
        messageData.setRecipientPhoneNumber(message.getRecipientPhoneNumber());
        messageData.setRecipientAccountId(message.getRecipientAccountId());
        messageData.setContentType(message.getMsgContentType());
        messageData.setMsgOpType(message.getMsgOptionType());
        messageData.setSendType(message.getSendType());
        messageData.setMsgServiceType(message.getMsgServiceType());
        messageData.setDeviceType(message.getRecipientDevType());
        messageData.setChatType(message.getChatType());
        messageData.setMediaFlag(message.getMediaFlag());
        messageData.setGlobalMsgId(message.getGlobalMsgId());
        // Any non-zero enable flag is stored as 1, here and for the display flag below.
        messageData.setDeliveryAckStatus(message.getDeliveryEnable() == 0 ? 0 : 1);
        messageData.setDisplayAckStatus(message.getDisplayEnable() == 0 ? 0 : 1);
        updateNewMtsMsgForInsert(message, messageData);
        ShareInfo mShareInfo = message.getShareInfo();
        if (mShareInfo != null) {
            // Values are copied field by field into the share object messageData already holds
            // rather than replacing that object.
            messageData.getShareInfo().setShareTitle(mShareInfo.getShareTitle());
            messageData.getShareInfo().setShareUrl(mShareInfo.getShareUrl());
            messageData.getShareInfo().setQuickPlayUrl(mShareInfo.getQuickPlayUrl());
        }
        if (!AdvancedCommonUtils.isMediaContent(contentType, message.getTextContent())) {
            messageData.setFileTrans(null);
            return messageData;
        }
        MessageFileContent fileContent = message.getFileContent();
        List<MessageFileContent> sList = message.getFileContentList();
        List<FileTrans> fileTransList = new ArrayList<>();
        if (fileContent != null) {
            FileTrans fileTrans = constructFileTrans(fileContent);
            fileTrans.setChildFiles(GsonUtils.parseJsonString(sList));
            fileTransList.add(fileTrans);
        } else if (sList == null || sList.isEmpty()) {
            messageData.setFileTransList(null);
            return messageData;
        } else {
            for (MessageFileContent item : sList) {
                if (item != null) {
                    fileTransList.add(constructFileTrans(item));
                }
            }
        }
        messageData.setFileTransList(fileTransList);
        return messageData;
    }

    /**
     * Column values for a new outgoing message row. date and date_sent both take one server time
     * read here, status is 32 and read is 0. thread_id is put only when non-zero, so a message
     * still at EMPTY_THREAD_ID omits the column from the insert.
     */
    private ContentValues createAddFileInfoContentValues(MessageData messageData) {
        ContentValues values = new ContentValues();
        values.put("address", messageData.getAddress());
        MtsLog.d(TAG, "addFileInfoToOutbox com " + MoreStrings.toSafeString(messageData.getAddress()));
        values.put("number", messageData.getNumber());
        values.put("account_id", messageData.getAccountId());
        values.put("recv_address", messageData.getRecipient());
        values.put("recv_number", messageData.getRecipientNumber());
        values.put("recv_account_id", messageData.getRecipientAccountId());
        values.put("type", Integer.valueOf(messageData.getType()));
        values.put("body", messageData.getBody());
        long serverCurrentTime = HwMsgManager.getServerCurrentTime();
        values.put("date", Long.valueOf(serverCurrentTime));
        values.put("date_sent", Long.valueOf(serverCurrentTime));
        values.put("content_type", Integer.valueOf(messageData.getContentType()));
        values.put("status", Integer.valueOf(32));
        values.put("msg_opt", Integer.valueOf(messageData.getMsgOpType()));
        values.put("read", 0);
        values.put("msg_service_type", Integer.valueOf(messageData.getMsgServiceType()));
        values.put("send_type", Integer.valueOf(messageData.getSendType()));
        values.put("device_type", Integer.valueOf(messageData.getDeviceType()));
        values.put("chat_type", Integer.valueOf(messageData.getChatType()));
        values.put("delivery_ack_status", Integer.valueOf(messageData.getDeliveryAckStatus()));
        values.put("display_ack_status", Integer.valueOf(messageData.getDisplayAckStatus()));
        values.put("data1", messageData.getMediaFlag());
        values.put("global_msg_id", messageData.getGlobalMsgId());
        if (messageData.getThreadId() != 0) {
            values.put("thread_id", Long.valueOf(messageData.getThreadId()));
        }
        return values;
    }

    /**
     * Column values for a received message row, also used for the rows that getMtsDataMsgId writes
     * for isDralaDorCard messages. Unlike the outgoing values, the dates, read flag and sequence
     * come from messageData, status is 0, and signatures, config and extra parameters are stored
     * too; thread_id is again omitted when 0.
     */
    private ContentValues createDownloadFileInfoContentValues(MessageData messageData) {
        ContentValues values = new ContentValues();
        values.put("address", messageData.getAddress());
        MtsLog.d(TAG, "addDownloadFileInfoToBox com " + MoreStrings.toSafeString(messageData.getAddress()));
        values.put("number", messageData.getNumber());
        values.put("account_id", messageData.getAccountId());
        values.put("recv_address", messageData.getRecipient());
        values.put("recv_number", messageData.getRecipientNumber());
        values.put("recv_account_id", messageData.getRecipientAccountId());
        values.put("type", Integer.valueOf(messageData.getType()));
        values.put("body", messageData.getBody());
        values.put("date", Long.valueOf(messageData.getDate()));
        values.put("date_sent", Long.valueOf(messageData.getSentDate()));
        values.put("read", Integer.valueOf(messageData.getRead()));
        values.put("content_type", Integer.valueOf(messageData.getContentType()));
        values.put("global_msg_id", messageData.getGlobalMsgId());
        values.put("status", 0);
        values.put("msg_opt", Integer.valueOf(messageData.getMsgOpType()));
        values.put("device_type", Integer.valueOf(messageData.getDeviceType()));
        values.put("msg_seq", Long.valueOf(messageData.getSeq()));
        values.put("msg_service_type", Integer.valueOf(messageData.getMsgServiceType()));
        values.put("send_type", Integer.valueOf(messageData.getSendType()));
        values.put("delivery_ack_status", Integer.valueOf(messageData.getDeliveryAckStatus()));
        values.put("display_ack_status", Integer.valueOf(messageData.getDisplayAckStatus()));
        values.put("chat_type", Integer.valueOf(messageData.getChatType()));
        values.put("notify_control", messageData.getNotifyControl());
        values.put("msg_ctrl", Integer.valueOf(messageData.getMsgControl()));
        MtsLog.d(TAG, "addDownloadFileInfoToBox msgOpType: " + messageData.getMsgOpType());
        if (messageData.getThreadId() != 0) {
            values.put("thread_id", Long.valueOf(messageData.getThreadId()));
        }
        values.put("msg_signature", messageData.getMsgSignature());
        values.put("pub_key_signature", messageData.getPubKeySignature());
        values.put("msg_config", Integer.valueOf(messageData.getMsgConfig()));
        values.put("ext_params", messageData.getExtParams());
        return values;
    }

    /**
     * Builds one insert per non-null entry, copying every stored column including message_id and
     * transfer_status, so entries must already be stamped when this runs. Null entries produce no
     * operation, which makes the operation count smaller than the list size.
     */
    private ArrayList<ContentProviderOperation> createInsertFileTransOperations(Uri uri, List<FileTrans> fileTransList) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (FileTrans fileTrans : fileTransList) {
            if (fileTrans != null) {
                operations.add(ContentProviderOperation.newInsert(uri)
                    .withValue("message_id", fileTrans.getMessageId())
                    .withValue("file_local_path", fileTrans.getFileLocalPath())
                    .withValue("file_uri", fileTrans.getFileUri())
                    .withValue("file_name", fileTrans.getFileName())
                    .withValue("file_size", Long.valueOf(fileTrans.getFileSize()))
                    .withValue("file_duration", Long.valueOf(fileTrans.getFileDuration()))
                    .withValue("thumb_local_path", fileTrans.getThumbLocalPath())
                    .withValue("thumb_uri", fileTrans.getThumbUri())
                    .withValue("thumb_width", Integer.valueOf(fileTrans.getThumbWidth()))
                    .withValue("thumb_height", Integer.valueOf(fileTrans.getThumbHeight()))
                    .withValue("children_files", fileTrans.getChildFiles())
                    .withValue("file_width", Integer.valueOf(fileTrans.getFileWidth()))
                    .withValue("file_height", Integer.valueOf(fileTrans.getFileHeight()))
                    .withValue("transfer_status", Integer.valueOf(fileTrans.getTransferStatus()))
                    .withValue("latitude", Double.valueOf(fileTrans.getLatitude()))
                    .withValue("longitude", Double.valueOf(fileTrans.getLongitude()))
                    .withValue("file_sound_wave", fileTrans.getFileSoundWave())
                    .withValue("file_note", fileTrans.getFileNote())
                    .withValue("aes_key", fileTrans.getFileAesKey())
                    .withValue("file_display_index", Integer.valueOf(fileTrans.getFileDisplayIndex()))
                    .withValue("file_media_type", Integer.valueOf(fileTrans.getFileMediaType()))
                    .withValue("share_file_type", Integer.valueOf(fileTrans.getShareFileType()))
                    .withValue("file_source_type", Integer.valueOf(fileTrans.getFileSourceType()))
                    .withValue("file_hash_code", fileTrans.getFileHashCode())
                    .withValue("thumb_hash_code", fileTrans.getThumbHashCode())
                    .withValue("compressed_hash_code", fileTrans.getCompressedHashCode())
                    .withValue("real_sent_hash", fileTrans.getRealSentHash())
                    .withValue("file_local_config", fileTrans.getFileLocalConfig())
                    .build());
                Locale locale = Locale.ROOT;
                Object[] objArr = new Object[2];
                objArr[0] = fileTrans.getMessageId();
                objArr[1] = Integer.valueOf(fileTrans.getFileAesKey() != null ? fileTrans.getFileAesKey().length() : 0);
                String.format(locale, "createInsertFileTransOperations msgId = %d, aesKey len = %d", objArr);
            }
        }
        return operations;
    }

    /**
     * Media forward entry. The entry's file list is copied; for split media the first element
     * becomes the parent content and is removed from the copy. Returns null for an empty list, a
     * failed conversion or a failed outbox insert.
     */
    private MtsForwardMessageInfo doMtsForwardMsg(HwMessageData updateForwardInfoList, ForwardMessageInfo forwardMessageInfo) {
        updateForwardInfoList.setForwardMessageInfoList(null);
        List<MessageFileContent> sList = new ArrayList<>();
        List<MessageFileContent> tempList = forwardMessageInfo.getFileContentList();
        if (tempList == null || tempList.isEmpty()) {
            return null;
        }
        sList.addAll(tempList);
        if (forwardMessageInfo.isSplitMedia()) {
            // With the parent taken out, convertToMessageData builds a single file entry for it
            // and stores the remaining items as its children JSON.
            updateForwardInfoList.setFileContent(sList.get(0));
            sList.remove(0);
        }
        updateForwardInfoList.setForwardMessageInfoList(null);
        updateForwardInfoList.setFileContentList(sList);
        updateForwardInfoList.setTextContent(forwardMessageInfo.getTextContent());
        updateForwardInfoList.setShareInfo(forwardMessageInfo.getShareInfo());
        MessageData messageData = convertToMessageData(updateForwardInfoList);
        if (messageData == null) {
            return null;
        }
        messageData.setType(5);
        MtsLog.d(TAG, " doMtsForwardMsg messageData recipient = " + MoreStrings.toSafeString(messageData.getRecipient()));
        // The outbox insert also writes the file rows and, for share content, the share row; a -1
        // here leaves the whole entry out of the forward result list.
        long messageId = addFileInfoToOutbox(messageData);
        if (messageId == -1) {
            return null;
        }
        // The returned info pairs the new message id with the processId of params registered from
        // updateForwardInfoList, which now carries the same id.
        MtsForwardMessageInfo mtsForwardMessageInfo = new MtsForwardMessageInfo(forwardMessageInfo);
        mtsForwardMessageInfo.setMsgId(messageId);
        updateForwardInfoList.setMsgId(messageId);
        long processId = addIndividualForwardParamsToSendMap(updateForwardInfoList);
        mtsForwardMessageInfo.setProcessId(processId);
        MtsLog.d(TAG, " doMtsForwardMsg end. messageId is " + messageId);
        return mtsForwardMessageInfo;
    }

    /**
     * Handles an entry that itself holds forwarded messages (content types 11 and 12): the nested
     * forward list is put on the copy, and a message row is written whose body is the entry's
     * text. FileTrans is cleared first, which addFileInfoToOutbox checks before writing file rows.
     * The copy with its new id is then registered for sending; null is returned when conversion or
     * the insert fails.
     */
    private MtsForwardMessageInfo doRecursionForwardMsg(HwMessageData updateForwardInfoList, ForwardMessageInfo forwardMessageInfo) {
        updateForwardInfoList.setForwardMessageInfoList(forwardMessageInfo.getForwardMessageInfoList());
        MessageData messageData = convertToMessageData(updateForwardInfoList);
        if (messageData == null) {
            return null;
        }
        messageData.setBody(forwardMessageInfo.getTextContent());
        messageData.setType(5);
        messageData.setFileTrans(null);
        long messageId = addFileInfoToOutbox(messageData);
        if (messageId == -1) {
            return null;
        }
        MtsForwardMessageInfo mtsForwardMessageInfo = new MtsForwardMessageInfo(forwardMessageInfo);
        mtsForwardMessageInfo.setMsgId(messageId);
        updateForwardInfoList.setMsgId(messageId);
        mtsForwardMessageInfo.setProcessId(addIndividualForwardParamsToSendMap(updateForwardInfoList));
        MtsLog.d(TAG, " doRecursionForwardMsg end. msgId is " + messageId);
        return mtsForwardMessageInfo;
    }

    /**
     * Text-like entries (content types 1 and 19 and the new IM pipeline types) are written through
     * MessageDataManager.addMessageToOutbox instead of addFileInfoToOutbox. The thread id is
     * resolved only when the copy has none, that is zero or negative. A null URI gives null; if
     * the URI's id cannot be parsed, the info is still returned with no message id or processId
     * set here, so it stays in the forward result list.
     */
    private MtsForwardMessageInfo doTextForwardMsg(HwMessageData updateForwardInfoList, ForwardMessageInfo forwardMessageInfo) {
        updateForwardInfoList.setForwardMessageInfoList(null);
        updateForwardInfoList.setTextContent(forwardMessageInfo.getTextContent());
        updateForwardInfoList.setShareInfo(forwardMessageInfo.getShareInfo());
        int threadType = MessageDataManager.getThreadType(updateForwardInfoList.getMsgServiceType(), updateForwardInfoList.getRecipientDevType(),
            updateForwardInfoList.getMsgControl());
        if (updateForwardInfoList.getThreadId() <= 0) {
            try {
                updateForwardInfoList.setThreadId(
                    MessageDataManager.getOrCreateThreadId(sContext, updateForwardInfoList.getRecipient(), updateForwardInfoList.getRecipientPhoneNumber(),
                        updateForwardInfoList.getRecipientAccountId(), threadType, updateForwardInfoList.getRecipientDevType()));
            } catch (IllegalArgumentException | IllegalStateException exception) {
                // the message is still added to the outbox without a thread id
            }
        }
        Uri uri = MessageDataManager.getInstance().addMessageToOutbox(sContext, updateForwardInfoList);
        if (uri == null) {
            return null;
        }
        MtsForwardMessageInfo mtsForwardMessageInfo = new MtsForwardMessageInfo(forwardMessageInfo);
        long messageId = -1;
        try {
            // ContentUris.parseId returns -1 for a URI with no path segment and throws
            // NumberFormatException for a non-numeric one; both end in the -1 check below.
            messageId = ContentUris.parseId(uri);
        } catch (NumberFormatException nr) {
            // messageId stays -1
        }
        if (messageId == -1) {
            return mtsForwardMessageInfo;
        }
        MtsLog.d(TAG, " doTextForwardMsg end, new messageId " + messageId);
        mtsForwardMessageInfo.setMsgId(messageId);
        updateForwardInfoList.setMsgId(messageId);
        mtsForwardMessageInfo.setProcessId(addIndividualForwardParamsToSendMap(updateForwardInfoList));
        return mtsForwardMessageInfo;
    }

    /**
     * Loads the stored message for a download or cancel, picks the targeted file, and moves its
     * state for the operation. Returns null when the message cannot be loaded or the file is not
     * in a state to act on, and returns interrupted params when a download finds the file already
     * finished. A download query writes status 32: into the file row for multi-picture, share and
     * content type 23 messages, into the body JSON for forward messages, or through
     * updateMtsStatus otherwise. A cancel writes -1 into multi-media rows, rewrites forward bodies
     * without a status change, and leaves other messages untouched.
     */
    private MtsMessageParams downloadMtsQueryInfo(long messageId, String fileMediaId, FileStatus fileOperatorStatus) {
        MtsMessageParams params = mtsQueryInfo(messageId, fileMediaId);
        MtsLog.d(TAG, "downloadFileQueryInfo messageId " + messageId + " mediaId " + fileMediaId);
        if (params == null) {
            return null;
        }
        if (!TextUtils.isEmpty(fileMediaId)) {
            // A non-empty media id is stored on params so later steps such as updateMtsStatus,
            // handleUpdateForwardMessage and the status reports know which file of the message the
            // request named.
            params.setFwdOrMultiDownloadByUserId(fileMediaId);
        }
        int contentType = params.getMsgContentType();
        boolean isMultiMedia = HwMtsUtils.isMultiPicContent(contentType) || AdvancedCommonUtils.isShareMessage(contentType)
            || contentType == 23;
        if (!checkNeedToQuery(fileOperatorStatus, params, fileMediaId)) {
            return !params.isInterrupted() ? null : params;
        }
        int fileStatus = -1;
        if (fileOperatorStatus == FileStatus.STATUS_LOCAL_DOWNLOAD_FILE_QUERY) {
            fileStatus = 32;
        }
        boolean isForwardMediaMsg = params.getForwardMessageInfoList() != null;
        if (isMultiMedia) {
            updateQueryMultiMediaInfo(params, fileMediaId, fileOperatorStatus);
        } else if (isForwardMediaMsg) {
            updateQueryFwdInfo(params, fileMediaId, fileOperatorStatus);
        } else if (fileStatus == 32) {
            updateMtsStatus(params, 32, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
            MtsLog.d(TAG, "downloadFileQueryInfo ok set ongoing status normalFile msgId " + messageId);
        }
        return params;
    }

    /**
     * Handles CMD_CANCEL_DOWNLOAD_QUERY_MTS_INFO; the bundle keys messageId and mediaId are the
     * ones getCancelDownloadMtsMessageInfo writes. On success the receive handler is told first
     * and then a cancel-success status is reported; on failure a cancel-fail status is reported
     * for an empty MessageData, since getDownloadMessageItemData returns a new empty object for
     * null params. Both reports run on the MtsMsgReceiveHandler thread.
     */
    private void downloadMtsQueryInfoForCancel(Message message) {
        Bundle bundle = getMsgParamsFrom(message);
        if (bundle == null) {
            return;
        }
        long messageId = bundle.getLong("messageId");
        String fileMediaId = bundle.getString("mediaId");
        MtsLog.d(TAG, "downloadMtsQueryInfoForCancel messageId " + messageId + " mediaId " + fileMediaId);
        MtsMessageParams params = downloadMtsQueryInfo(messageId, fileMediaId, FileStatus.STATUS_LOCAL_CANCEL_DOWNLOAD_FILE_QUERY);
        if (params != null) {
            MtsMsgReceiveHandler.sInstance.post(() -> {
                MessageData messageData = getDownloadMessageItemData(params);
                MtsMsgReceiveHandler.sInstance.onCancelByUserQueryDbSuccess(params);
                MtsMsgReceiveHandler.sInstance
                    .reportDownloadStatusOut(messageData, FileStatus.STATUS_DOWNLOAD_CANCEL_SUCCESS, -1, fileMediaId);
            });
        } else {
            MtsMsgReceiveHandler.sInstance.post(() -> {
                MessageData messageData = getDownloadMessageItemData(params);
                MtsMsgReceiveHandler.sInstance
                    .reportDownloadStatusOut(messageData, FileStatus.STATUS_DOWNLOAD_CANCEL_FAIL, -1, fileMediaId);
            });
        }
    }

    /**
     * Handles CMD_DOWNLOAD_QUERY_MTS_INFO, with priority 4 when the bundle has none. Interrupted
     * params mean the file is already finished, so STATUS_DOWNLOAD_HAS_BEEN_FINISHED with code 200
     * is reported and no download starts. Otherwise the priority is stored on params and the
     * receive handler is told the query succeeded; a null result is reported as a failed query
     * with the message and media ids.
     */
    private void downloadMtsQueryInfoForDownload(Message message) {
        Bundle bundle = getMsgParamsFrom(message);
        if (bundle == null) {
            return;
        }
        long messageId = bundle.getLong("messageId");
        String fileMediaId = bundle.getString("mediaId");
        int downloadPriority = bundle.getInt("key_priority", 4);
        MtsLog.d(TAG, "downloadMtsQueryInfoForDownload messageId " + messageId + " mediaId " + fileMediaId + " priority " + downloadPriority);
        MtsMessageParams params = downloadMtsQueryInfo(messageId, fileMediaId, FileStatus.STATUS_LOCAL_DOWNLOAD_FILE_QUERY);
        if (params != null) {
            if (params.isInterrupted()) {
                reportDownloadedFileInfo(params, messageId, fileMediaId);
                return;
            }
            params.setThreadPriority(downloadPriority);
            MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.onDownloadByUserQueryDbSuccess(params));
            return;
        }
        MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.onDownloadByUserQueryDbFail(messageId, fileMediaId));
    }

    private void downloadOriFiles(MtsMessageParams params) {
        long messageId = params.getMsgId();
        boolean isWifiCondition = TelephonyUtil.isWifiConnected(sContext);
        MtsLog.d(TAG, "sendMtsDownloadInfoToDb downloadOriFiles isWifiCondition " + isWifiCondition);
        if (params.isMsgTimeout() || params.isInterrupted()) {
            return;
        }
        int contentType = params.getMsgContentType();
        boolean isMultiPic = HwMtsUtils.isMultiPicContent(contentType);
        boolean isVideoContent = HwMtsUtils.isVideoContent(contentType);
        boolean isForwardMsg = contentType == 12;
        ArrayList<String> dlMediaIdPool = new ArrayList<>();
        List<MessageFileContent> fileContentList = params.getFileContentList();
        if (isMultiPic) {
            if (fileContentList == null) {
                return;
            }
            for (MessageFileContent fileContent : fileContentList) {
                if (fileContent != null) {
                    dlMediaIdPool.add(fileContent.getFileUrl());
                }
            }
        } else if (!isWifiCondition || !isVideoContent) {
            if (isForwardMsg) {
                dlMediaIdPool = queryFileMediaIdByMsgIdInFwd(messageId, false, isWifiCondition);
            }
        } else if (fileContentList == null) {
            return;
        } else {
            if (fileContentList.size() > LIST_SIZE_ONE) {
                dlMediaIdPool.add(null);
            } else {
                MessageFileContent fileContent2 = fileContentList.get(0);
                if (fileContent2 != null) {
                    dlMediaIdPool.add(fileContent2.getFileUrl());
                }
            }
        }
        if (dlMediaIdPool == null || dlMediaIdPool.size() == 0) {
            return;
        }
        sendMessageToDownloadOriFiles(messageId, dlMediaIdPool);
    }

    /**
     * After a timed-out message has been stored, queues downloads for its thumbnails. For content
     * types with thumbnails the media ids are the file_uri values of rows at status 16, the status
     * addFileMsgInfoToBox gives timed-out messages; for content type 12 they come from the forward
     * body, collecting thumbnail candidates only. The ids go out as one CMD_FILES_DOWNLOAD at
     * priority 2, which handleDownloadFiles later splits into one download query per id.
     */
    private void downloadTimeoutThumbFiles(MtsMessageParams params) {
        ArrayList<String> queryMediaIdPool = null;
        MtsLog.d(TAG, "downloadTimeoutThumbFiles globalMsgId " + params.getGlobalMsgId());
        long messageId = params.getMsgId();
        int contentType = params.getMsgContentType();
        boolean isNormalHasThumb = HwMtsUtils.isFileContentHasThumb(contentType);
        boolean isForwardMsg = contentType == 12;
        MtsLog.d(TAG, "downloadTimeoutThumbFiles downloadThumbFiles normal hasThumb " + isNormalHasThumb);
        if (isNormalHasThumb) {
            queryMediaIdPool = queryFileMediaIdByMessageId(messageId, true);
        } else if (isForwardMsg) {
            queryMediaIdPool = queryFileMediaIdByMsgIdInFwd(messageId, true, false);
        }
        if (queryMediaIdPool != null && queryMediaIdPool.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("message_id", messageId);
            bundle.putStringArrayList(BUNDLE_FILE_MEDIA_ID_LIST, queryMediaIdPool);
            bundle.putInt("key_priority", 2);
            this.mMtsDbHandler.obtainMessage(CMD_FILES_DOWNLOAD, bundle).sendToTarget();
        }
    }

    /**
     * Builds a file entry for a received file from one file content. Every entry built for a
     * message receives the same fileId and messageId passed in; neither a transfer status nor
     * children are set here, and updateSplitMediaFileTrans adds the children afterwards.
     */
    public static FileTrans fillSingleFileTrans(long messageId, int fileId, MessageFileContent fileContent) {
        Locale locale = Locale.ROOT;
        Object[] objArr = new Object[2];
        objArr[0] = Long.valueOf(messageId);
        objArr[1] = Integer.valueOf(fileContent.getFileAesKey() != null ? fileContent.getFileAesKey().length() : 0);
        String.format(locale, "fillSingleFileTrans msgId = %d, aesKey len = %d", objArr);
        FileTrans fileTrans = new FileTrans();
        fileTrans.setFileId(fileId);
        fileTrans.setMessageId(messageId);
        fileTrans.setFileHeight(fileContent.getFileHeight());
        fileTrans.setFileWidth(fileContent.getFileWidth());
        fileTrans.setFileDuration(fileContent.getFileDuration());
        fileTrans.setFileName(fileContent.getFileName());
        fileTrans.setFileSoundWave(fileContent.getFileSoundWave());
        fileTrans.setThumbUri(fileContent.getThumbUrl());
        fileTrans.setThumbWidth(fileContent.getThumbWidth());
        fileTrans.setThumbHeight(fileContent.getThumbHeight());
        fileTrans.setFileUri(fileContent.getFileUrl());
        fileTrans.setFileLocalPath(fileContent.getFilePath());
        fileTrans.setThumbLocalPath(fileContent.getThumbPath());
        fileTrans.setFileSize(fileContent.getFileSize());
        fileTrans.setLatitude(fileContent.getLatitude());
        fileTrans.setLongitude(fileContent.getLongitude());
        fileTrans.setFileNote(fileContent.getFileNote());
        fileTrans.setFileAesKey(fileContent.getFileAesKey());
        fileTrans.setFileDisplayIndex(fileContent.getFileDisplayIndex());
        fileTrans.setShareFileType(fileContent.getShareFileType());
        fileTrans.setFileSourceType(fileContent.getFileSourceType());
        fileTrans.setFileHashCode(fileContent.getFileHashCode());
        fileTrans.setThumbHashCode(fileContent.getThumbHashCode());
        fileTrans.setCompressedHashCode(fileContent.getCompressedHashCode());
        fileTrans.setRealSentHash(fileContent.getRealSentHash());
        return fileTrans;
    }

    /**
     * For each forward-type entry, replaces its text with the JSON of its own nested forward list,
     * so a body written afterwards carries the nested state. Only entries of the given list are
     * refreshed; entries inside nested lists keep their text. Null entries are skipped; the list
     * itself must be non-null.
     */
    public static void fillTextContent(List<ForwardMessageInfo> forwardMessageInfoList) {
        for (ForwardMessageInfo info : forwardMessageInfoList) {
            if (info != null && HwMtsUtils.isForwardContent(info.getMsgContentType())) {
                info.setTextContent(GsonUtils.parseJsonString(info.getForwardMessageInfoList()));
            }
        }
    }

    /**
     * Builds the row model for a received or stored message from params. Null params give an empty
     * MessageData, not null. Forward content gets a body holding the JSON of its forward list,
     * after fillTextContent has rewritten nested text in place on params, and no file entries.
     * Other content gets the text body, share info for share messages and file entries, and the
     * result is null when updateFileTrans finds no usable file list, so callers must check for
     * null.
     */
    public static synchronized MessageData getDownloadMessageItemData(MtsMessageParams params) {
        MessageData messageItemData = new MessageData();
        if (params == null) {
            return messageItemData;
        }
        updateCommonInfo(messageItemData, params);
        if (HwMtsUtils.isForwardContent(params.getMsgContentType())) {
            List<ForwardMessageInfo> list = params.getForwardMessageInfoList();
            if (list != null) {
                fillTextContent(list);
                messageItemData.setBody(GsonUtils.parseJsonString(list));
            }
        } else {
            messageItemData.setBody(params.getTextContent());
            if (AdvancedCommonUtils.isShareMessage(params.getMsgContentType())) {
                updateShareMsg(messageItemData, params);
            }
            if (!updateFileTrans(params, messageItemData)) {
                messageItemData = null;
            }
        }
        return messageItemData;
    }

    /**
     * Lazily creates the single instance under LOCK; the first call also starts the worker thread
     * and queues the pending-to-fail cleanup. init calls it right after storing the context.
     */
    public static synchronized MtsDataManager getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new MtsDataManager();
            }
            return sInstance;
        }
    }

    /**
     * Recursively collects media ids from a forward list into mediaList and returns that same
     * list. Video entries add thumbnail candidates through updateVideoUrlForThumbDownload when
     * isDownloadThumbs is set, otherwise the first file's URL only when isWifiCondition is set.
     * Multi-picture entries add every file URL whatever the flags, and nested forward entries are
     * walked with the same flags. Other content types add nothing.
     */
    private ArrayList<String> getMediaListFromFwdMsgList(List<ForwardMessageInfo> forwardMessageInfoList, ArrayList<String> mediaList,
        boolean isDownloadThumbs, boolean isWifiCondition) {
        for (ForwardMessageInfo info : forwardMessageInfoList) {
            if (info != null) {
                int contentType = info.getMsgContentType();
                if (HwMtsUtils.isVideoContent(contentType)) {
                    List<MessageFileContent> fileContentList = info.getFileContentList();
                    if (fileContentList != null) {
                        if (isDownloadThumbs) {
                            updateVideoUrlForThumbDownload(info, mediaList);
                        } else {
                            MessageFileContent fileContent = fileContentList.get(0);
                            if (fileContent != null && isWifiCondition) {
                                mediaList.add(fileContent.getFileUrl());
                                MtsLog.d(TAG, "getMediaListFromFwdMsgList in wifi mediaId " + fileContent.getFileUrl());
                            }
                        }
                    }
                } else if (HwMtsUtils.isMultiPicContent(contentType)) {
                    List<MessageFileContent> fileContentList2 = info.getFileContentList();
                    if (fileContentList2 != null) {
                        int size = fileContentList2.size();
                        for (int i = LIST_FIRST_ELEMENT; i < size; i++) {
                            MessageFileContent fileContent2 = info.getFileContentList().get(i);
                            if (fileContent2 != null) {
                                mediaList.add(fileContent2.getFileUrl());
                            }
                        }
                    }
                } else if (HwMtsUtils.isForwardContent(contentType)) {
                    getMediaListFromFwdMsgList(info.getForwardMessageInfoList(), mediaList, isDownloadThumbs, isWifiCondition);
                }
            }
        }
        MtsLog.d(TAG, "getMediaListFromFwdMsgList end mediaList size " + mediaList.size());
        return mediaList;
    }

    /**
     * Returns the payload as a Bundle, or null when it is missing or of another type.
     */
    private Bundle getMsgParamsFrom(Message message) {
        Object object = message.obj;
        if (!(object instanceof Bundle)) {
            return null;
        }
        return (Bundle) object;
    }

    /**
     * Parses the last path segment as the row id. A null URI gives -1, and so does a URI with no
     * path segment or a non-numeric one, because Long.parseLong throws NumberFormatException for
     * both null and non-digits.
     */
    public static long getMssageIdFromUri(Uri uri) {
        long messageId = -1;
        if (uri != null) {
            try {
                messageId = Long.parseLong(uri.getLastPathSegment());
            } catch (NumberFormatException nr) {
                // messageId stays -1
            }
        }
        return messageId;
    }

    /**
     * Inserts an outgoing message row and returns its id or -1. Messages for which isDralaDorCard
     * holds go in at the Inbox URI with the received-row values, both dates set to the server time
     * and file entries stamped with status 32; all others go through addFileInfoToOutbox. Unlike
     * addFileInfoToOutbox, the first path writes no share row.
     */
    private long getMtsDataMsgId(MessageData messageData) {
        long messageId;
        if (isDralaDorCard(messageData)) {
            long currentTime = HwMsgManager.getServerCurrentTime();
            messageData.setDate(currentTime);
            messageData.setSentDate(currentTime);
            Uri uri = addDownloadFileInfoToBox(messageData, messageData.getRecipient(), false);
            if (uri == null) {
                return -1;
            }
            messageId = SqlUtil.getLastLongSegmentOfUri(uri, -1);
            if (messageData.getFileTrans() != null) {
                messageData.setId(messageId);
                setFileTransListMsgIdAndStatus(messageData, messageId, 32);
                insertFileTransBulk(messageData.getFileTransList());
            }
        } else {
            messageId = addFileInfoToOutbox(messageData);
        }
        return messageId;
    }

    /**
     * Picks the file whose stored state decides a download or cancel: for forward messages the
     * content at the media id's position inside the nested lists, for split media the parent
     * content, and otherwise the first file in the list. A forward message with no file for that
     * media id gives null.
     */
    private MessageFileContent getTargetFileContent(MtsMessageParams params, String fileMediaId) {
        boolean isFwd = params.getForwardMessageInfoList() != null;
        MtsLog.d(TAG, "getTargetFileStatus isFwdMsg " + isFwd);
        if (isFwd) {
            int contentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(params.getForwardMessageInfoList(), HwMtsUtils.MAX_LAYER_INDEX, fileMediaId);
            if (contentIndex == HwMtsUtils.ERROR_CONTENT_INDEX) {
                return null;
            }
            return HwMtsUtils.getFileContentByContentIndex(params, contentIndex);
        } else if (params.isSplitMedia()) {
            return params.getFileContent();
        } else {
            return params.getFileContentList().get(0);
        }
    }

    /**
     * Returns a builder for uri with the account id as its userId parameter, or null for an empty
     * id; callers take null as the signal to skip their database work.
     */
    private Uri.Builder getUriWithUserIdParam(Uri uri, String userId) {
        Uri.Builder builder;
        if (checkUserId(userId)) {
            builder = uri.buildUpon();
            builder.appendQueryParameter("userId", userId);
        } else {
            builder = null;
        }
        return builder;
    }

    /**
     * Handles CMD_FILES_DOWNLOAD: each media id becomes its own CMD_DOWNLOAD_QUERY_MTS_INFO with
     * the shared priority, 4 when the bundle has none, so the queries run later on this same
     * thread, one per id and in list order.
     */
    private void handleDownloadFiles(Message message) {
        Object object = message.obj;
        if (!(object instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) object;
        long messageId = bundle.getLong("message_id");
        ArrayList<String> fileMediaIdList = bundle.getStringArrayList(BUNDLE_FILE_MEDIA_ID_LIST);
        int priority = bundle.getInt("key_priority", 4);
        MtsLog.d(TAG, "handleDownloadFiles " + priority);
        for (String fileMediaId : fileMediaIdList) {
            MtsLog.d(TAG, "handleDownloadFiles messageId " + messageId + " fileMediaId " + fileMediaId);
            getDownloadMtsMessageInfo(messageId, fileMediaId, priority);
        }
    }

    /**
     * Handles CMD_INSERT_FORWARD_MESSAGE. Each forwarded entry gets a copy of the outer message
     * with the entry's content type and a new random global id, which insertForwardMsg writes and
     * registers; entries that fail are left out of the result list. If any copy is reported as
     * blocked, the method returns after the loop, so rows already written stay but nothing is
     * forwarded. Otherwise the outer forward list is replaced by the results and a new
     * HwMessageData built from it goes to MtsMsgSenderHandler.forwardMtsFile on that handler's
     * thread.
     */
    private void handleInsertForwardMessageInfo(Message message) {
        Object object = message.obj;
        if (object instanceof HwMessageData) {
            HwMessageData forwardMsgInfo = (HwMessageData) object;
            MtsLog.getForwardMtsLog(forwardMsgInfo.getMsgId(), "start forward mts message db operation.");
            List<ForwardMessageInfo> forwardMessageInfoList = forwardMsgInfo.getForwardMessageInfoList();
            if (forwardMessageInfoList == null) {
                return;
            }
            List<ForwardMessageInfo> forwardResultInfoList = new ArrayList<>();
            boolean isBlock = false;
            for (ForwardMessageInfo forwardMessageInfo : forwardMessageInfoList) {
                if (forwardMessageInfo != null) {
                    HwMessageData updateForwardInfoList = new HwMessageData(forwardMsgInfo);
                    updateForwardInfoList.setRecipient(forwardMsgInfo.getRecipient());
                    updateForwardInfoList.setSender(forwardMsgInfo.getSender());
                    int contentType = forwardMessageInfo.getMsgContentType();
                    updateForwardInfoList.setMsgContentType(contentType);
                    updateForwardInfoList.setMsgGroupId(forwardMsgInfo.getMsgGroupId());
                    updateForwardInfoList.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
                    MtsForwardMessageInfo mtsForwardMessageInfo = insertForwardMsg(updateForwardInfoList, forwardMessageInfo);
                    StringBuilder sb = new StringBuilder(128);
                    sb.append(" handleInsertForwardMessageInfo recipient = ");
                    sb.append(MoreStrings.toSafeString(updateForwardInfoList.getRecipient()));
                    sb.append(" sender = ");
                    sb.append(MoreStrings.toSafeString(updateForwardInfoList.getSender()));
                    sb.append(" contentType = ");
                    sb.append(contentType);
                    sb.append(" msgId = ");
                    sb.append(updateForwardInfoList.getMsgId());
                    MtsLog.d(TAG, sb.toString());
                    if (mtsForwardMessageInfo != null) {
                        forwardResultInfoList.add(mtsForwardMessageInfo);
                    }
                    if (MeetimeCallBack.handleSendMessageIsBlock(updateForwardInfoList.getMessageParams())) {
                        MtsLog.d(TAG, "handleInsertForwardMessageInfo isBlock msgId: " + updateForwardInfoList.getMsgId());
                        isBlock = true;
                    }
                }
            }
            if (isBlock) {
                MtsLog.d(TAG, "handleInsertForwardMessageInfo isBlock: " + isBlock);
                return;
            }
            forwardMsgInfo.setForwardMessageInfoList(forwardResultInfoList);
            HwMessageData hwMessageData = new HwMessageData(forwardMsgInfo);
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().forwardMtsFile(hwMessageData);
                    MtsLog.d(TAG, "handleInsertForwardMessageInfo forwardMtsFile processId " + hwMessageData.getProcessId());
                }
            });
        }
    }

    /**
     * Handles CMD_UPDATE_CLOUD_PARAM_TO_FORWARD_MESASGE: refreshes nested text with
     * fillTextContent and overwrites the message row's body with the JSON of params' forward list.
     * The userId parameter is appended directly here, without the empty-id check that
     * getUriWithUserIdParam applies.
     */
    private void handleUpdateCloudParamToForwardMessage(Message message) {
        Object object = message.obj;
        if (!(object instanceof MtsMessageParams)) {
            return;
        }
        MessageParams param = (MtsMessageParams) object;
        long messageId = param.getMsgId();
        List<ForwardMessageInfo> forwardMessageInfoList = param.getForwardMessageInfoList();
        if (forwardMessageInfoList == null) {
            return;
        }
        fillTextContent(forwardMessageInfoList);
        try {
            Uri.Builder uriBuilder = ContentUris.withAppendedId(Messages.CONTENT_URI, messageId).buildUpon();
            uriBuilder.appendQueryParameter("userId", HwMtsUtils.getAccountId());
            ContentValues values = new ContentValues();
            values.put("body", GsonUtils.parseJsonString(forwardMessageInfoList));
            SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
        } catch (SQLException e) {
            // the body keeps its previous content
        }
    }

    /**
     * Handles CMD_UPDATE_FORWARD_MESASGE after a file inside a forwarded message finished or
     * failed. The media id on params gives the file's position; the stored message is reloaded,
     * the downloaded path or thumbnail and the status from params are merged into that stored
     * copy, and the merged list is written back as the body JSON. The status from params is then
     * reported with the payload's error code, AES keys are cleared and params leave the receive
     * handler's map. Nothing happens when the position is -1 or the reload or merge gives null.
     */
    private void handleUpdateForwardMessage(Message message) {
        if (!isLegalUpdateForwardMessage(message)) {
            return;
        }
        ArrayList<Object> paramList = (ArrayList) message.obj;
        MtsMessageParams params = (MtsMessageParams) paramList.get(LIST_FIRST_ELEMENT);
        String mediaId = params.getFwdOrMultiDownloadByUserId();
        int contentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(params.getForwardMessageInfoList(), HwMtsUtils.MAX_LAYER_INDEX, mediaId);
        if (contentIndex == -1) {
            return;
        }
        long messageId = params.getMsgId();
        MtsLog.d(TAG, "handleUpdateForwardMessage msgId " + messageId + " contentIndex " + contentIndex);
        Uri.Builder uriBuilder = ContentUris.withAppendedId(Messages.CONTENT_URI, messageId).buildUpon();
        uriBuilder.appendQueryParameter("userId", HwMtsUtils.getAccountId());
        MtsMessageParams dbParam = mtsQueryInfo(messageId, mediaId);
        List<ForwardMessageInfo> forwardMessageInfoList = updateForwardMsgInfoListForCurrentParam(contentIndex, params, dbParam);
        if (dbParam == null || forwardMessageInfoList == null) {
            return;
        }
        dbParam.setForwardMessageInfoList(forwardMessageInfoList);
        fillTextContent(forwardMessageInfoList);
        MessageData messageData = getDownloadMessageItemData(dbParam);
        // A zero id on the rebuilt row model is replaced by the stored message's id, so the
        // reports below name the right row.
        if (messageData != null && messageData.getId() == 0) {
            messageData.setId(dbParam.getMsgId());
        }
        try {
            ContentValues values = new ContentValues();
            values.put("body", GsonUtils.parseJsonString(forwardMessageInfoList));
            SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
        } catch (SQLException e) {
            // After a failed body write an update-failure is reported, and the regular report
            // below still follows it.
            reportMsgStatus(messageData, FileStatus.STATUS_DOWNLOAD_UPDATE_FAIL, HwMtsUtils.PROCESS_ERROR_STATUS_CODE, mediaId);
        }
        // The payload is [params, Integer errorCode]; a second element of any other type leaves
        // the error code at -1.
        Object object = paramList.get(BUNDLE_SECOND_ELEMENT);
        int errorCode = -1;
        if (object instanceof Integer) {
            errorCode = ((Integer) object).intValue();
        }
        reportMsgStatus(messageData, params.getFileDownloadStatus(), errorCode, mediaId);
        resetAesKey(params, messageData);
        removeMsgParamsByHandler(params);
        MtsLog.d(TAG, "Perf_MTS download S8 updateFwdSuccess" + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(dbParam));
    }

    /**
     * Must be called before other use: it stores the context and creates the instance, and
     * commands handled by MtsDbHandler before the context is set are dropped, not retried.
     */
    public static void init(Context context) {
        sContext = context;
        getInstance();
    }

    /**
     * Inserts the file rows in one batch and writes each new row id back onto its entry. Ids are
     * assigned only when the provider returns exactly one result per list element, matched by
     * position. For example 3 entries with one null produce 2 operations and 2 results, so no
     * entry gets an id; a failed batch, which returns null, likewise leaves every id unset.
     */
    private void insertFileTransBulk(List<FileTrans> fileTransList) {
        if (fileTransList == null || fileTransList.size() == 0) {
            return;
        }
        Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return;
        }
        ContentProviderResult[] results = applyFileBatchOperation(createInsertFileTransOperations(uriBuilder.build(), fileTransList));
        if (results == null || results.length != fileTransList.size()) {
            return;
        }
        for (int i = 0; i < results.length; i++) {
            FileTrans mItem = fileTransList.get(i);
            if (mItem != null) {
                try {
                    // The new row id is the last segment of the inserted row's URI; a non-numeric
                    // segment is logged and that entry keeps the id it had.
                    mItem.setFileId(Integer.parseInt(results[i].uri.getLastPathSegment()));
                } catch (NumberFormatException exception) {
                    MtsLog.e(TAG, "File id parse fail. id = " + i);
                }
            }
        }
    }

    /**
     * Chooses the writer for one forwarded entry by content type: text-like types go to
     * doTextForwardMsg, file types to doMtsForwardMsg, and nested forward types 11 and 12 to
     * doRecursionForwardMsg. Other types are tested against the new MTS and IM pipeline rules
     * using the entry's text; a type matching neither returns null and is left out of the forward.
     */
    private MtsForwardMessageInfo insertForwardMsg(HwMessageData updateForwardInfoList, ForwardMessageInfo forwardMessageInfo) {
        int messageType = forwardMessageInfo.getMsgContentType();
        MtsForwardMessageInfo mtsForwardMessageInfo = null;
        switch (messageType) {
            case 1:
            case 19:
                mtsForwardMessageInfo = doTextForwardMsg(updateForwardInfoList, forwardMessageInfo);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 29:
            case 30:
            case 31:
                mtsForwardMessageInfo = doMtsForwardMsg(updateForwardInfoList, forwardMessageInfo);
                break;
            case 11:
            case 12:
                mtsForwardMessageInfo = doRecursionForwardMsg(updateForwardInfoList, forwardMessageInfo);
                break;
            default:
                String textContent = forwardMessageInfo.getTextContent();
                if (AdvancedCommonUtils.isNewMtsPipelineMsgContentType(messageType, textContent)) {
                    mtsForwardMessageInfo = doMtsForwardMsg(updateForwardInfoList, forwardMessageInfo);
                } else if (AdvancedCommonUtils.isImNewPipelineMsgContentType(messageType, textContent)) {
                    mtsForwardMessageInfo = doTextForwardMsg(updateForwardInfoList, forwardMessageInfo);
                }
                break;
        }
        return mtsForwardMessageInfo;
    }

    /**
     * Handles CMD_INSERT_MTS_FILE_TO_DB with a List of outgoing messages. Each non-null message
     * gets a global id if it has none and is inserted; a failed insert sets its id to -1 and
     * reports STATUS_INSERT_DATABASE_FAIL on the sender thread, while a successful one is passed
     * to HiTransPlugin.checkAndSetPendingMsgId. If the block check over the whole list holds,
     * processing stops with the rows already written; otherwise startLocalProcessTask queues a
     * send for each message whose id is not -1.
     */
    private void insertMessageIntoDb(Message message) {
        List<HwMessageData> sendingList = (List) message.obj;
        for (HwMessageData messageParams : sendingList) {
            if (messageParams != null) {
                MtsLog.d(TAG, "handleMessageIntoDb senderPhoneNum: "
                    + MoreStrings.maskPhoneNumber(messageParams.getSenderPhoneNumber())
                    + "  recepientNum: "
                    + MoreStrings.maskPhoneNumber(messageParams.getRecipientPhoneNumber())
                    + "   address:"
                    + MoreStrings.toSafeString(messageParams.getSender())
                    + "  mRecipient"
                    + MoreStrings.toSafeString(messageParams.getRecipient()));
                if (TextUtils.isEmpty(messageParams.getGlobalMsgId())) {
                    messageParams.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
                }
                if (!insertSingleMsgData(messageParams)) {
                    messageParams.setMsgId(-1);
                    MtsMsgSenderHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            MtsMsgSenderHandler.getInstance()
                                .getMtsSenderListener()
                                .reportProcessingStatus(messageParams, FileStatus.STATUS_INSERT_DATABASE_FAIL, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                        }
                    });
                } else {
                    HiTransPlugin.sInstance.checkAndSetPendingMsgId(messageParams);
                }
            }
        }
        if (MeetimeCallBack.handleSendMtsMessageIsBlock(sendingList)) {
            MtsLog.d(TAG, "sendMtsMessageToService isBlock sendFileList: " + sendingList.toString());
            return;
        }
        startLocalProcessTask(sendingList);
        MtsLog.d(TAG, "handleMessageIntoDb: TimeNow " + System.currentTimeMillis());
    }

    /**
     * Inserts a received message row and returns its id, or -1 for null data or a failed insert.
     * Multi-device messages (flag 1) go to the Sent box unless isDralaDorCard holds for them.
     */
    private long insertMtsIntoMessageTable(MtsMessageParams params, MessageData messageData) {
        if (messageData == null) {
            return -1;
        }
        Uri uri = addDownloadFileInfoToBox(messageData, messageData.getRecipient(), params.getMultiDeviceFlag() == 1);
        if (uri == null) {
            return -1;
        }
        return getMssageIdFromUri(uri);
    }

    /**
     * Writes the file rows for a received message once its message row exists. Offline mode puts
     * every file at status 8. Multi-picture messages always count as needing a download, so their
     * files get -1 unless the message timed out; other types ask HwMtsUtils.needDownloadOriginal.
     */
    private void insertMtsToFileTable(MtsMessageParams params, MessageData messageData) throws IllegalArgumentException {
        if (params.isInOfflineMode()) {
            insertOfflineInfoToDb(messageData);
            return;
        }
        int contentType = params.getMsgContentType();
        boolean isMultiPicMessage = HwMtsUtils.isMultiPicContent(contentType);
        boolean isMsgTimeout = params.isMsgTimeout();
        FileStatus fileStatus = params.getFileDownloadStatus();
        if (isMultiPicMessage) {
            addFileMsgInfoToBox(messageData, true, isMsgTimeout, fileStatus);
        } else {
            addFileMsgInfoToBox(messageData, HwMtsUtils.needDownloadOriginal(params.isSplitMedia(), contentType, fileStatus), isMsgTimeout, fileStatus);
        }
    }

    /**
     * Writes the message row for a received message, checking in order for a duplicate global id,
     * then the thread, then the insert. Each failure throws IllegalArgumentException, which
     * sendMtsDownloadInfoToDb catches to acknowledge and clean up; because duplicates are checked
     * first, a duplicate never reaches thread lookup or insert. On success the new id is stored on
     * both messageData and params, and share messages also get a share row.
     */
    private void insertMtsToMsgTable(MtsMessageParams params, MessageData messageData) throws IllegalArgumentException {
        if (MessageDataManager.hasDuplicatedMessage(sContext, params.getGlobalMsgId())) {
            MtsLog.e(TAG, "insertMtsToMsgTable, duplicated msgSeq " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(params));
            MeetimeCallBack.handleDuplicateMessage(params);
            throw new IllegalArgumentException("insertMtsToMsgTable, duplicated msgSeq");
        }
        if (!updateThreadId(params, messageData)) {
            throw new IllegalArgumentException("insertMtsToMsgTable getThreadId error gMsgId " + params.getGlobalMsgId());
        }
        HwMessageData messageData2 = new HwMessageData();
        setMessageData(params, messageData2, messageData);
        MeetimeCallBack.handleRecvMessageShouldInsertByApp(messageData2, sContext);
        long messageId = insertMtsIntoMessageTable(params, messageData);
        if (messageId == -1) {
            reportMsgStatus(messageData, FileStatus.STATUS_DOWNLOAD_NOTIFICATION_FAIL, HwMtsUtils.PROCESS_ERROR_STATUS_CODE, null);
            throw new IllegalArgumentException("insertMtsToMsgTable getThreadId error messageId is null");
        }
        if (AdvancedCommonUtils.isShareMessage(params.getMsgContentType())) {
            insertShareInfoToDb(messageData, messageId);
        }
        messageData.setId(messageId);
        params.setMsgId(messageId);
    }

    /**
     * Writes the file rows of a message received in offline mode, each at status 8; nothing is
     * written for id -1 or a null list.
     */
    private void insertOfflineInfoToDb(MessageData messageData) {
        long messageId = messageData.getId();
        MtsLog.d(TAG, "insertOfflineInfoToDb seq " + messageData.getSeq());
        if (messageId == -1) {
            return;
        }
        List<FileTrans> fileTransList = messageData.getFileTransList();
        if (fileTransList == null) {
            return;
        }
        for (FileTrans fileTrans : fileTransList) {
            if (fileTrans != null) {
                fileTrans.setMessageId(messageId);
                fileTrans.setTransferStatus(8);
                MtsLog.i(TAG, "insertOfflineInfoToDb fileTrans: " + fileTrans.getTransferStatus());
            }
        }
        insertFileTransBulk(fileTransList);
    }

    /**
     * Inserts the share row keyed by messageId with the three share fields; nothing is written
     * without an account id, and the insert result is not checked.
     */
    private void insertShareInfoToDb(MessageData messageData, long messageId) {
        ContentValues values = new ContentValues();
        values.put("message_id", Long.valueOf(messageId));
        values.put("share_title", messageData.getShareInfo().getShareTitle());
        values.put("share_url", messageData.getShareInfo().getShareUrl());
        values.put("quick_play_url", messageData.getShareInfo().getQuickPlayUrl());
        Uri.Builder uriBuilder = getUriWithUserIdParam(Share.CONTENT_URI, HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return;
        }
        SqlUtil.insert(sContext, uriBuilder.build(), values);
    }

    /**
     * Prepares and inserts one outgoing message. The thread is resolved or created first, which
     * also yields the thread's message count; null peer phone and account ids are passed as empty
     * strings, and for service type 11 they also become the callee account info. Returns false
     * when the thread lookup throws, conversion gives null or the insert gives -1; on success the
     * new id is set on messageParams.
     */
    private boolean insertSingleMsgData(HwMessageData messageParams) {
        int serviceType = messageParams.getMsgServiceType();
        int devType = messageParams.getRecipientDevType();
        int msgControl = messageParams.getMsgControl();
        int threadType = MessageDataManager.getThreadType(serviceType, devType, msgControl);
        String peerPhoneNumber = messageParams.getRecipientPhoneNumber();
        String peerDevId = messageParams.getRecipientAccountId();
        if (peerPhoneNumber == null) {
            peerPhoneNumber = "";
        }
        if (peerDevId == null) {
            peerDevId = "";
        }
        if (serviceType == 11) {
            AccountInfo accountInfo = new AccountInfo(peerDevId, peerPhoneNumber);
            messageParams.setCalleeAccountInfo(accountInfo);
        }
        try {
            MessageDataManager.ThreadMessage threadMessage = MessageDataManager.getOrCreateThreadMsgCount(sContext, messageParams.getRecipient(),
                peerPhoneNumber, peerDevId, threadType, devType);
            messageParams.setThreadId(threadMessage.threadId);
            messageParams.setThreadMsgCount(threadMessage.msgCount);
            MtsLog.d(TAG, "insertSingleMsgData mstsend msgCount:" + threadMessage.msgCount);
        } catch (IllegalArgumentException | IllegalStateException exception) {
            return false;
        }
        MeetimeCallBack.handleSendMessageShouldInsertByApp(messageParams, sContext);
        MessageData messageData = convertToMessageData(messageParams);
        if (messageData == null) {
            return false;
        }
        MtsLog.d(TAG, "insertSingleMsgData recipient " + MoreStrings.toSafeString(messageData.getRecipient()));
        long messageId = getMtsDataMsgId(messageData);
        if (messageId != -1) {
            MtsLog.d(TAG, "insertMessageIntoDb messageId " + messageId);
            messageParams.setMsgId(messageId);
            return true;
        }
        MtsLog.e(TAG, "insertMessageIntoDb failed messageId " + messageId);
        return false;
    }

    /**
     * True when content type is 29 and operation type is 14. Such messages are stored through the
     * Inbox path even when sent, and sendMtsDownloadInfoToDb swaps their sender and recipient
     * before storing.
     */
    private boolean isDralaDorCard(MessageData messageData) {
        boolean isOriChat = messageData.getContentType() == 29 && messageData.getMsgOpType() == 14;
        MtsLog.d(TAG, "isDralaDorCard: " + isOriChat);
        return isOriChat;
    }

    /**
     * Accepts a payload whose first element is MtsMessageParams and second an Integer, the layout
     * updateForwardMessageInfo builds.
     */
    private boolean isLegalUpdateForwardMessage(Message message) {
        ArrayList<Object> paramList = (ArrayList) message.obj;
        if (paramList.size() < 1) {
            return false;
        }
        Object paramJObj = paramList.get(LIST_FIRST_ELEMENT);
        Object errorCodeObj = paramList.get(BUNDLE_SECOND_ELEMENT);
        return (paramJObj instanceof MtsMessageParams) && (errorCodeObj instanceof Integer);
    }

    /**
     * Fills share info on a message being resent from the share row found at the message id
     * appended to the share URI; a missing row leaves the message's share info unchanged.
     */
    private void loadShareInfoFromDb(HwMessageData forwardInfoList) {
        Uri.Builder builder = ContentUris.withAppendedId(Share.CONTENT_URI, forwardInfoList.getMsgId()).buildUpon();
        builder.appendQueryParameter("userId", HwMtsUtils.getAccountId());
        Cursor cursor = null;
        try {
            cursor = SqlUtil.query(sContext, builder.build(), SHARE_INFO_PROJECTIONS, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle(cursor.getString(cursor.getColumnIndex("share_title")));
                shareInfo.setShareUrl(cursor.getString(cursor.getColumnIndex("share_url")));
                shareInfo.setQuickPlayUrl(cursor.getString(cursor.getColumnIndex("quick_play_url")));
                forwardInfoList.setShareInfo(shareInfo);
            }
        } catch (SQLException e) {
            // the message is resent without share info
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Builds a file content from the cursor's current row, or null when the stored file name fails
     * FileUtils.isValidName. Unlike constructMtsFileContentFromDb it reads the stored transfer
     * status and source type, and does not read pixel sizes, duration, location or note.
     */
    private MtsMessageFileContent makeNewFileContent(Cursor cursor) {
        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        if (!FileUtils.isValidName(fileName)) {
            return null;
        }
        MessageFileContent fileContent = new MessageFileContent();
        fileContent.setFileUrl(cursor.getString(cursor.getColumnIndex("file_uri")));
        fileContent.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumb_uri")));
        fileContent.setFileName(fileName);
        fileContent.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        fileContent.setFileAesKey(cursor.getString(cursor.getColumnIndex("aes_key")));
        fileContent.setFilePath(cursor.getString(cursor.getColumnIndex("file_local_path")));
        fileContent.setFileSoundWave(cursor.getString(cursor.getColumnIndex("file_sound_wave")));
        String thumbPath = cursor.getString(cursor.getColumnIndex("thumb_local_path"));
        fileContent.setThumbPath(thumbPath);
        fileContent.setThumbName(FileUtils.getFileName(thumbPath));
        fileContent.setFileTransferStatus(cursor.getInt(cursor.getColumnIndex("transfer_status")));
        fileContent.setFileDisplayIndex(cursor.getInt(cursor.getColumnIndex("file_display_index")));
        fileContent.setFileMediaType(cursor.getInt(cursor.getColumnIndex("file_media_type")));
        fileContent.setShareFileType(cursor.getInt(cursor.getColumnIndex("share_file_type")));
        fileContent.setFileSourceType(cursor.getInt(cursor.getColumnIndex("file_source_type")));
        fileContent.setFileHashCode(cursor.getString(cursor.getColumnIndex("file_hash_code")));
        fileContent.setThumbHashCode(cursor.getString(cursor.getColumnIndex("thumb_hash_code")));
        fileContent.setCompressedHashCode(cursor.getString(cursor.getColumnIndex("compressed_hash_code")));
        fileContent.setRealSentHash(cursor.getString(cursor.getColumnIndex("real_sent_hash")));
        return new MtsMessageFileContent(fileContent);
    }

    /**
     * Returns the content of the message's first file row, or null when there is no account id, no
     * row or an invalid name; the cursor is closed on every path that opened it.
     */
    private MessageFileContent makeNewFileContentByMessageId(long messageId) {
        Cursor cursor = queryFileInfoByMessageId(messageId);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return makeNewFileContent(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Starts the P2P download side for content types 25 and 26, except for multi-device messages
     * (flag 1).
     */
    private void notifyP2pFileDownload(MtsMessageParams params) {
        int contentType = params.getMsgContentType();
        if (contentType == 25 || contentType == 26) {
            boolean isDralaDorCard = params.getMultiDeviceFlag() == 1;
            if (!isDralaDorCard) {
                HiTransPlugin.sInstance.prepareDownload(params);
            }
        }
    }

    /**
     * Handles CMD_PROCESS_RESEND_MTS. Share messages first get their share info from the database.
     * The old row is updated in place when it is still the thread's last message or its internal
     * type is 2; any other message is deleted and inserted again through
     * regenerateMessageAndResend.
     */
    private void prepareResendMts(Message message) {
        HwMessageData forwardInfoList = (HwMessageData) message.obj;
        MtsLog.getResendMtsLog(forwardInfoList.getMsgId(), "Start DB operation.");
        if (AdvancedCommonUtils.isShareMessage(forwardInfoList.getMsgContentType())) {
            loadShareInfoFromDb(forwardInfoList);
        }
        long lastMessageId = MessageDataManager.getInstance().getLastMessageIdInThread(forwardInfoList.getThreadId());
        boolean needUpdate = false;
        boolean isInternalMessage = forwardInfoList.getInternalMsgType() == 2;
        if (forwardInfoList.getMsgId() == lastMessageId || isInternalMessage) {
            needUpdate = true;
        }
        MtsLog.d(TAG, "handleResendMts update ? " + needUpdate + " media flag " + forwardInfoList.getMediaFlag());
        executeResendMts(forwardInfoList, needUpdate);
    }

    /**
     * Maps file_display_index to row id for the message's file rows; when two rows share an index,
     * the later row wins. There are no entries when there are no rows or no account id.
     */
    private HashMap<Integer, Long> queryFileIdMapByMessageId(long messageId) {
        MtsLog.d(TAG, "queryFileIdByMessageId messageId " + messageId);
        HashMap<Integer, Long> tempFileIdList = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = queryFileInfoByMessageId(messageId);
            while (cursor != null && cursor.moveToNext()) {
                long fileId = cursor.getLong(cursor.getColumnIndex("_id"));
                tempFileIdList.put(cursor.getInt(cursor.getColumnIndex("file_display_index")), fileId);
            }
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        return tempFileIdList;
    }

    /**
     * Queries every file row of a message; the caller owns the cursor and must close it. Returns
     * null without an account id.
     */
    private Cursor queryFileInfoByMessageId(long messageId) {
        Uri.Builder builder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (builder == null) {
            return null;
        }
        return SqlUtil.query(sContext, builder.build(), null, "message_id = ?", new String[]{String.valueOf(messageId)});
    }

    /**
     * Loads the file row a download or cancel targets into params. Several rows with no media id
     * give null, because nothing picks one of them. Rows are scanned until a split row or a
     * matching normal row is found; a split row without parent content gives null, and so does
     * finishing with no file list on params.
     */
    private MtsMessageParams querySpecificMedia(MtsMessageParams params, long messageId, String mediaId) {
        try (Cursor cursor = queryFileInfoByMessageId(messageId)) {
            // several files need a media id to pick one of them
            if (cursor != null && cursor.getCount() > 1 && TextUtils.isEmpty(mediaId)) {
                return null;
            }
            while (cursor != null && cursor.moveToNext()) {
                if (checkSplitMedia(params, cursor)) {
                    if (params.getFileContent() == null) {
                        return null;
                    }
                    break;
                }
                if (checkNormalMedia(params, cursor, mediaId)) {
                    break;
                }
            }
            if (params.getFileContentList() == null) {
                return null;
            }
            return params;
        }
    }

    /**
     * For P2P content, lets HiTransPlugin update its stored info for the message being resent.
     */
    private void refreshFtsOpInfo(HwMessageData forwardInfoList) {
        if (forwardInfoList.isP2PContet()) {
            HiTransPlugin.sInstance.updateForResend(sContext, forwardInfoList.getMsgId());
        }
    }

    /**
     * Resend path for a message that is not kept in place: deletion of the old row is requested
     * first, then the content is queued as new. Send type 1 is rebuilt as a forward wrapper with
     * id -1 and goes through CMD_INSERT_FORWARD_MESSAGE; other messages are marked as having a
     * file copy, queued for compression on the sender handler, and inserted through
     * CMD_INSERT_MTS_FILE_TO_DB. Both inserts are queued on this handler, so they run after the
     * current command.
     */
    private void regenerateMessageAndResend(HwMessageData mtsMsgInfo) {
        long[] msgIdList = {mtsMsgInfo.getMsgId()};
        MessageDataManager.getInstance().deleteMessagesByMessageIds(msgIdList);
        MtsLog.getResendMtsLog(mtsMsgInfo.getMsgId(), "Delete the previous message and insert a new one, previous send type " + mtsMsgInfo.getSendType());
        if (mtsMsgInfo.getSendType() == 1) {
            HwMessageData fwdMsg = constructFwdMessage(mtsMsgInfo);
            fwdMsg.setMsgId(-1);
            insertForwardMessageInfo(fwdMsg);
            return;
        }
        List<HwMessageData> messageParamsList = new ArrayList<>();
        messageParamsList.add(mtsMsgInfo);
        MtsLog.d(TAG, "regenerateMessageAndResend mark processId " + mtsMsgInfo.getProcessId());
        MtsMsgSenderHandler.getInstance().markContentHasFileCopy(messageParamsList);
        MtsMsgSenderHandler.getInstance().obtainMessage(MtsMsgSenderHandler.CMD_COMPRESS_TASK, messageParamsList).sendToTarget();
        insertMtsInfoToDb(messageParamsList);
    }

    /**
     * The params map is changed from the receive handler's thread, not from this database thread.
     */
    private void removeMsgParamsByHandler(MtsMessageParams params) {
        MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.removeMsgParamsInMap(params));
    }

    /**
     * Reports a download that was already finished: a minimal row model with the message id,
     * content type and one file entry holding the stored path goes out with
     * STATUS_DOWNLOAD_HAS_BEEN_FINISHED and code 200.
     */
    private void reportDownloadedFileInfo(MtsMessageParams params, long messageId, String fileMediaId) {
        MessageData messageData = new MessageData();
        messageData.setId(messageId);
        messageData.setContentType(params.getMsgContentType());
        List<FileTrans> mList = new ArrayList<>(1);
        FileTrans fileTrans = new FileTrans();
        fileTrans.setMessageId(messageId);
        fileTrans.setFileLocalPath(params.getDownloadedFilePath());
        mList.add(fileTrans);
        messageData.setFileTransList(mList);
        MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance
            .reportDownloadStatusOut(messageData, FileStatus.STATUS_DOWNLOAD_HAS_BEEN_FINISHED, 200, fileMediaId));
    }

    /**
     * Posts the status report to MtsMsgReceiveHandler, so listeners are called from that thread
     * rather than from the database thread.
     */
    private void reportMsgStatus(MessageData messageData, FileStatus fileStatus, int statusCode, String fileMediaId) {
        MtsMsgReceiveHandler.sInstance.post(() -> MtsMsgReceiveHandler.sInstance.reportDownloadStatusOut(messageData, fileStatus, statusCode, fileMediaId));
    }

    /**
     * Reports the outcome of storing a received message. The switch is on the FileStatus ordinal:
     * 21, 23 and 24 report notification success, 12 and 22 report notification failure, and other
     * ordinals report nothing, so reordering the enum changes which statuses match. Afterwards
     * params gets the new row id and the P2P download hook runs. A null status returns before all
     * of this.
     */
    private void reportNotification(MtsMessageParams params, MessageData messageItemData) {
        FileStatus fileStatus = params.getFileDownloadStatus();
        if (fileStatus == null) {
            return;
        }
        String fileMediaId = params.getFwdOrMultiDownloadByUserId();
        MtsLog.d(TAG, "sendMtsDownloadInfoToDb insert ok gMsgId " + messageItemData.getGlobalMsgId()
            + " fileStatus " + fileStatus + " mediaId " + fileMediaId);
        switch (fileStatus.ordinal()) {
            case 21:
            case 23:
            case 24:
                reportMsgStatus(messageItemData, FileStatus.STATUS_DOWNLOAD_NOTIFICATION_SUCCESS, 200, fileMediaId);
                break;
            case 22:
                reportMsgStatus(messageItemData, FileStatus.STATUS_DOWNLOAD_NOTIFICATION_FAIL, 200, fileMediaId);
                break;
            case 12:
                reportMsgStatus(messageItemData, FileStatus.STATUS_DOWNLOAD_NOTIFICATION_FAIL, 200, fileMediaId);
                break;
            default:
                break;
        }
        params.setMsgId(messageItemData.getId());
        notifyP2pFileDownload(params);
    }

    /**
     * Clears the AES keys from the row model's file entries and then from params once the data has
     * been written. A null row model returns at once, leaving params' keys in place.
     */
    private void resetAesKey(MtsMessageParams params, MessageData messageData) {
        if (messageData == null) {
            return;
        }
        if (messageData.getFileTransList() != null) {
            for (FileTrans fileTrans : messageData.getFileTransList()) {
                if (fileTrans != null) {
                    fileTrans.setFileAesKey(null);
                }
            }
        }
        if (messageData.getFileTrans() != null) {
            messageData.getFileTrans().setFileAesKey(null);
        }
        params.resetAesKey();
    }

    /**
     * Acknowledges the message sequence to the lower layer and drops params from the receive map;
     * called on both the success and the failure path of storing a received message.
     */
    private void sendAckAndCleanFileMap(MtsMessageParams params) {
        long msgSeq = params.getMsgSeq();
        MtsLog.d(TAG, " sendAckAndCleanFileMap msgSequence is " + msgSeq);
        HwMtsUtils.sendAckToSimpleLayer(msgSeq);
        removeMsgParamsByHandler(params);
    }

    private void sendMessageToDownloadOriFiles(long messageId, ArrayList<String> dlMediaIdPool) {
        MtsLog.d(TAG, "sendMtsDownloadInfoToDb sendMessageToDownloadOriFiles fileMeidaIdList size " + dlMediaIdPool.size());
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", messageId);
        bundle.putStringArrayList(BUNDLE_FILE_MEDIA_ID_LIST, dlMediaIdPool);
        bundle.putInt("key_priority", 4);
        this.mMtsDbHandler.obtainMessage(CMD_FILES_DOWNLOAD, bundle).sendToTarget();
    }

    /**
     * Handles CMD_DOWNLOAD_INSERT_MTS_FILE_TO_DB for a received message. Steps run in order:
     * fixP2pFileContent for P2P content, build the row model, swap identities when isDralaDorCard
     * holds, insert the message row and then, without a forward list, the file rows, clear AES
     * keys, report, and acknowledge. P2P multi-device messages skip both inserts. An
     * IllegalArgumentException, including one for a null row model, acknowledges and clears keys
     * without a report.
     */
    private void sendMtsDownloadInfoToDb(Message message) {
        MtsMessageParams params = (MtsMessageParams) message.obj;
        MtsLog.d(TAG, "sendMtsDownloadInfoToDb gMsgId " + params.getGlobalMsgId());
        if (params.isP2PContet()) {
            HiTransPlugin.sInstance.fixP2pFileContent(sContext, params);
        }
        MessageData messageItemData = getDownloadMessageItemData(params);
        try {
            if (messageItemData == null) {
                throw new IllegalArgumentException("getDownloadMessageItemData error");
            }
            if (isDralaDorCard(messageItemData)) {
                switchAccountAndSetUnread(messageItemData);
            }
            if (!(params.isP2PContet() && params.getMultiDeviceFlag() == 1)) {
                insertMtsToMsgTable(params, messageItemData);
                if (params.getForwardMessageInfoList() == null) {
                    insertMtsToFileTable(params, messageItemData);
                }
            }
        } catch (IllegalArgumentException exception) {
            sendAckAndCleanFileMap(params);
            MtsLog.e(TAG, "sendMtsDownloadInfoToDb IllegalArgumentException " + exception.getMessage());
            resetAesKey(params, messageItemData);
            return;
        }
        resetAesKey(params, messageItemData);
        reportNotification(params, messageItemData);
        sendAckAndCleanFileMap(params);
        MtsLog.d(TAG, "Perf_MTS download S8 insertDbSuccess" + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(params));
        // Fragment cleanup and the thumbnail downloads below run only after a successful store;
        // the thumbnail step is skipped in offline mode.
        if (params.isMsgSplicedFromFrg()) {
            String fragmentSourceMsgId = params.getFragmentSourceMsgId();
            Handler handler = FragmentDbHandler.getInstance();
            if (handler != null) {
                handler.obtainMessage(FragmentDbHandler.DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID, fragmentSourceMsgId).sendToTarget();
            }
        }
        if (!params.isInOfflineMode() && params.isMsgTimeout()) {
            downloadTimeoutThumbFiles(params);
        }
    }

    /**
     * Stamps the message id and status on each non-null entry; a null or empty list is left alone.
     */
    private void setFileTransListMsgIdAndStatus(MessageData message, long msgId, int status) {
        List<FileTrans> fileTransList = message.getFileTransList();
        if (fileTransList != null && fileTransList.size() != 0) {
            for (FileTrans fileTrans : fileTransList) {
                if (fileTrans != null) {
                    fileTrans.setMessageId(msgId);
                    fileTrans.setTransferStatus(status);
                }
            }
        }
    }

    /**
     * Copies identity and thread fields from the row model into a HwMessageData passed to
     * MeetimeCallBack before the row is inserted.
     */
    private void setMessageData(MtsMessageParams params, HwMessageData message, MessageData messageItemData) {
        message.setSenderPhoneNumber(messageItemData.getNumber());
        message.setRecipientPhoneNumber(messageItemData.getRecipientNumber());
        message.setSenderAccountId(messageItemData.getAccountId());
        message.setRecipientAccountId(messageItemData.getRecipientAccountId());
        message.setSender(messageItemData.getAddress());
        message.setRecipient(messageItemData.getRecipient());
        message.setThreadId(messageItemData.getThreadId());
        message.setThreadMsgCount(messageItemData.getThreadMsgCount());
        message.setMsgServiceType(messageItemData.getMsgServiceType());
        message.setMultiDeviceFlag(params.getMultiDeviceFlag());
    }

    /**
     * For each message with an id other than -1, posts to the sender thread: new params are
     * registered and queued, then the next params for that content type are taken from
     * MtsMsgSenderController and run as an MtsLocalProcessTask. The task started may belong to an
     * earlier queued message rather than the one just added, and when peek returns null no task
     * starts.
     */
    private void startLocalProcessTask(List<HwMessageData> sendingList) {
        for (final HwMessageData sendFile : sendingList) {
            if (!(sendFile == null || sendFile.getMsgId() == -1)) {
                MtsLog.getSendMtsLog(sendFile.getMsgId(), "Start to send new MTS.");
                MtsMsgSenderHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        MtsMessageParams params = new MtsMessageParams(sendFile);
                        MessageSenderContainer.getInstance().addMessageParam(params);
                        MtsLog.d(TAG, "startLocalProcessTask processId " + params.getProcessId());
                        MtsMsgSenderController.getInstance().addPararmsToQueue(params);
                        MtsMessageParams sParam = MtsMsgSenderController.getInstance().peekNextMessageParams(sendFile.getMsgContentType());
                        if (sParam != null) {
                            MtsThreadPool.getsInstance().executeNewTask(new MtsLocalProcessTask(sParam, MtsDataManager.sContext));
                        }
                    }
                });
            }
        }
    }

    /**
     * Swaps sender and recipient address, account id and number, then marks the row unread.
     */
    private void switchAccountAndSetUnread(MessageData messageData) {
        String sAddress = messageData.getAddress();
        String sAccountId = messageData.getAccountId();
        String sNumber = messageData.getNumber();
        messageData.setAddress(messageData.getRecipient());
        messageData.setAccountId(messageData.getRecipientAccountId());
        messageData.setNumber(messageData.getRecipientNumber());
        messageData.setRecipient(sAddress);
        messageData.setRecipientAccountId(sAccountId);
        messageData.setRecipientPhoneNumber(sNumber);
        messageData.setRead(0);
    }

    /**
     * Rewrites each forward entry's file list in place as MtsMessageFileContent copies, recursing
     * into nested forward entries. Every non-null entry gets a new list: media entries with files
     * keep one wrapped copy per file, all others end up with an empty list. For example an entry
     * with 2 files gets a new list of 2 wrappers, while a text entry gets an empty list.
     */
    private void transferFwdMsgListAsMts(List<ForwardMessageInfo> forwardMessageInfoList) {
        for (ForwardMessageInfo info : forwardMessageInfoList) {
            if (info != null) {
                List<MessageFileContent> mtsFileContentList = new ArrayList<>();
                int contentType = info.getMsgContentType();
                if (AdvancedCommonUtils.isMediaContent(contentType, info.getTextContent()) && info.getFileContentList() != null) {
                    int size = info.getFileContentList().size();
                    MtsLog.d(TAG, "transferFwdMsgListAsMts getForwardDownloadMediaIdList size " + size);
                    for (int i = LIST_FIRST_ELEMENT; i < size; i++) {
                        MessageFileContent fileContent = info.getFileContentList().get(i);
                        MessageFileContent mtsMessageFileContent = new MtsMessageFileContent(fileContent);
                        MtsLog.d(TAG,
                            "transferFwdMsgListAsMts mtsMessageFileContent getFileAesKey "
                                + MoreStrings.maskPhoneNumber(mtsMessageFileContent.getFileAesKey()));
                        mtsFileContentList.add(mtsMessageFileContent);
                    }
                }
                if (HwMtsUtils.isForwardContent(contentType)) {
                    transferFwdMsgListAsMts(info.getForwardMessageInfoList());
                }
                info.setFileContentList(mtsFileContentList);
            }
        }
    }

    /**
     * Fills the common fields of a received row model from params. The type is 1, and for service
     * type 7 the group id is used as recipient. Caller and callee account info, when present,
     * override the sender number and set the recipient account and phone number.
     */
    public static void updateCommonInfo(MessageData messageData, MtsMessageParams params) {
        String recipient;
        int msgServiceType = params.getMsgServiceType();
        if (msgServiceType == 7) {
            recipient = params.getMsgGroupId();
        } else {
            recipient = params.getRecipient();
        }
        messageData.setRecipient(recipient);
        messageData.setType(1);
        messageData.setAddress(params.getSender());
        messageData.setContentType(params.getMsgContentType());
        messageData.setChatType(params.getChatType());
        messageData.setNotifyControl(params.getNotifyControl());
        messageData.setMsgControl(params.getMsgControl());
        messageData.setMsgServiceType(msgServiceType);
        messageData.setNumber(params.getSenderPhoneNumber());
        messageData.setMsgOpType(params.getMsgOptionType());
        messageData.setId(params.getMsgId());
        messageData.setMsgSeq(params.getMsgSeq());
        messageData.setRead(params.getRead());
        messageData.setDate(params.getMsgTime());
        messageData.setSentDate(params.getMsgTime());
        messageData.setSendType(params.getSendType());
        messageData.setDeviceType(params.getSenderDevType());
        messageData.setDeliveryAckStatus(params.getDeliveryEnable() == 0 ? 0 : 1);
        messageData.setDisplayAckStatus(params.getDisplayEnable() == 0 ? 0 : 1);
        AccountInfo callerAccountInfo = params.getCallerAccountInfo();
        if (callerAccountInfo != null) {
            messageData.setAccountId(callerAccountInfo.getAccountId());
            messageData.setNumber(callerAccountInfo.getPhoneNumber());
        }
        AccountInfo calleeAccountInfo = params.getCalleeAccountInfo();
        if (calleeAccountInfo != null) {
            messageData.setRecipientAccountId(calleeAccountInfo.getAccountId());
            messageData.setRecipientPhoneNumber(calleeAccountInfo.getPhoneNumber());
        }
        messageData.setGroupId(params.getMsgGroupId());
        messageData.setGlobalMsgId(params.getGlobalMsgId());
        messageData.setPubKeySignature(params.getBase64SignatureByCloud());
        messageData.setMsgSignature(params.getBase64MsgSignature());
        messageData.setMsgConfig(params.getMsgConfig());
        messageData.setExtParams(params.getExtParams());
    }

    /**
     * Blanks the local file and thumbnail paths of one file row and returns the number of rows
     * updated, or 0 without an account id.
     */
    private int updateFilePathToNull(long fileId) {
        Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return 0;
        }
        uriBuilder.appendQueryParameter("fileID", String.valueOf(fileId));
        ContentValues values = new ContentValues();
        values.put("file_local_path", "");
        values.put("thumb_local_path", "");
        return SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
    }

    /**
     * Split media yields one entry with children, other media one entry per file; false means no
     * entry could be built.
     */
    public static boolean updateFileTrans(MtsMessageParams params, MessageData messageData) {
        if (params.isSplitMedia()) {
            return updateSplitMediaFileTrans(params, messageData);
        }
        return updateNormalMediaFileTrans(params, messageData);
    }

    /**
     * Handles CMD_UPDATE_MTS_FILE_INFO and the first step of CMD_UPDATE_COPY_TO_LOCAL_SUCCESS,
     * matching contents to file rows by file_display_index. Without a parent content, each
     * content's row gets its paths, key, URIs, thumbnail size, name and size, with the hash
     * columns written only when non-empty. With a parent content, only the parent row is updated,
     * through buildWhenHasFileContent. Contents whose index has no row are skipped.
     */
    private void updateFileTransInfo(Message message) {
        Object object = message.obj;
        if (!(object instanceof MtsMessageParams)) {
            return;
        }
        MessageParams param = (MtsMessageParams) object;
        HashMap<Integer, Long> fileIdMap = queryFileIdMapByMessageId(param.getMsgId());
        List<MessageFileContent> fileContentList = param.getFileContentList();
        if (fileContentList == null) {
            return;
        }
        if (param.getFileContent() == null) {
            for (MessageFileContent fileContent : fileContentList) {
                if (fileContent != null) {
                    Uri.Builder builder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
                    if (builder != null) {
                        Long fileId = fileIdMap.get(fileContent.getFileDisplayIndex());
                        if (fileId != null) {
                            builder.appendQueryParameter("fileID", String.valueOf(fileId));
                            ContentValues cv = new ContentValues();
                            cv.put("file_local_path", fileContent.getFilePath());
                            cv.put("thumb_local_path", fileContent.getThumbPath());
                            cv.put("aes_key", fileContent.getFileAesKey());
                            cv.put("file_uri", fileContent.getFileUrl());
                            cv.put("thumb_uri", fileContent.getThumbUrl());
                            cv.put("thumb_width", Integer.valueOf(fileContent.getThumbWidth()));
                            cv.put("thumb_height", Integer.valueOf(fileContent.getThumbHeight()));
                            cv.put("file_name", fileContent.getFileName());
                            cv.put("file_size", Long.valueOf(fileContent.getFileSize()));
                            if (!TextUtils.isEmpty(fileContent.getThumbHashCode())) {
                                cv.put("thumb_hash_code", fileContent.getThumbHashCode());
                            }
                            if (!TextUtils.isEmpty(fileContent.getCompressedHashCode())) {
                                cv.put("compressed_hash_code", fileContent.getCompressedHashCode());
                            }
                            if (!TextUtils.isEmpty(fileContent.getRealSentHash())) {
                                cv.put("real_sent_hash", fileContent.getRealSentHash());
                            }
                            SqlUtil.update(sContext, builder.build(), cv, null, null);
                            MtsLog.d(TAG, "updateFileTransInfo processId " + param.getProcessId() + " update Success");
                        }
                    }
                }
            }
            return;
        }
        buildWhenHasFileContent(param.getFileContent(), fileContentList, fileIdMap);
    }

    /**
     * Handles CMD_UPDATE_MTS_STATUS_INFO after a send attempt. A send error sets message type 4,
     * message status 64 and file status 64; ordinal 5 sets type 2 with status 0 for both; any
     * other status is ignored. File rows are updated first, then the message table, and the status
     * is reported last on the sender thread.
     */
    private void updateFileTransStatusByStatusInfo(Message message) {
        Object object = message.obj;
        if (object instanceof StatusInfo) {
            StatusInfo statusInfo = (StatusInfo) object;
            long messageId = statusInfo.getMsgData().getId();
            FileStatus fileStatus = statusInfo.getFileStatus();
            int msgStatus;
            int fileTransStatus;
            int msgType;
            if (FileStatus.isFileTransStateSendError(fileStatus)) {
                msgType = 4;
                msgStatus = 64;
                fileTransStatus = 64;
            } else {
                if (fileStatus.ordinal() != 5) {
                    return;
                }
                msgType = 2;
                msgStatus = 0;
                fileTransStatus = 0;
            }
            MtsLog.i(TAG, "Update message " + messageId + " status to " + msgStatus);
            HwMessageData messageData = new HwMessageData();
            messageData.setMsgId(messageId);
            messageData.setGlobalMsgId(statusInfo.getMsgData().getGlobalMsgId());
            messageData.setMsgTime(statusInfo.getMsgData().getDate());
            messageData.setMsgStatus(msgStatus);
            messageData.setBase64MsgSignature(statusInfo.getMsgData().getMsgSignature());
            messageData.setBase64SignatureByCloud(statusInfo.getMsgData().getPubKeySignature());
            messageData.setMsgContentType(statusInfo.getMsgData().getContentType());
            messageData.setMsgOptionType(statusInfo.getMsgData().getMsgOpType());
            // With status 0, updateFileTransStatus may still store -1 for files whose local copy
            // is missing.
            updateFileTransStatus(messageId, fileTransStatus);
            MessageDataManager.updateMessageTable(sContext, messageData, msgType, statusInfo.getStatusCode());
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsLog.d(TAG, "Status of sending is  " + statusInfo.getStatusCode());
                    MtsMsgSenderHandler.getInstance().getMtsSenderListener().reportProcessingStatus(messageData, fileStatus, statusInfo.getStatusCode());
                }
            });
        }
    }

    /**
     * Merges one downloaded file from inputParam into the stored message at contentIndex and
     * returns the stored forward list. A thumbnail retry takes only the thumbnail path, name and
     * status; otherwise the file path is taken and the status becomes 64 on
     * STATUS_DOWNLOAD_UPDATE_FAIL or the input's status otherwise. Index -1 returns the input's
     * list, while a null stored message or a missing file at that index gives null.
     */
    private List<ForwardMessageInfo> updateForwardMsgInfoListForCurrentParam(int contentIndex, MtsMessageParams inputParam, MtsMessageParams dbParam) {
        if (contentIndex == -1) {
            return inputParam.getForwardMessageInfoList();
        }
        if (dbParam == null) {
            return null;
        }
        MessageFileContent mtsFileContent = HwMtsUtils.getFileContentByContentIndex(dbParam, contentIndex);
        MessageFileContent originFileContent = HwMtsUtils.getFileContentByContentIndex(inputParam, contentIndex);
        if (originFileContent == null || mtsFileContent == null) {
            return null;
        }
        boolean isDownloadThumb = inputParam.isRetryDownloadThumb();
        MtsLog.d(TAG, "updateForwardMsgInfoListForCurrentParam isDownloadThumb " + isDownloadThumb);
        if (isDownloadThumb) {
            mtsFileContent.setThumbPath(originFileContent.getThumbPath());
            mtsFileContent.setThumbName(originFileContent.getThumbName());
            mtsFileContent.setFileTransferStatus(originFileContent.getFileTransferStatus());
            MtsLog.d(TAG, "updateForwardMsgInfoListForCurrentParam temp " + mtsFileContent.getThumbPath() + mtsFileContent.getFileTransferStatus());
        } else {
            mtsFileContent.setFilePath(originFileContent.getFilePath());
            FileStatus status = inputParam.getFileDownloadStatus();
            if (status == FileStatus.STATUS_DOWNLOAD_UPDATE_FAIL) {
                mtsFileContent.setFileTransferStatus(64);
            } else {
                mtsFileContent.setFileTransferStatus(originFileContent.getFileTransferStatus());
            }
        }
        return dbParam.getForwardMessageInfoList();
    }

    /**
     * Writes params' media flag into data1 of its message row; other payload types or an empty
     * account id change nothing.
     */
    private void updateMediaTag(Message message) {
        if (message != null) {
            Object object = message.obj;
            if (object instanceof MtsMessageParams) {
                MessageParams param = (MtsMessageParams) object;
                Uri.Builder uriBuilder = getUriWithUserIdParam(Messages.CONTENT_URI, HwMtsUtils.getAccountId());
                if (uriBuilder != null) {
                    ContentValues values = new ContentValues();
                    values.put("data1", param.getMediaFlag());
                    SqlUtil.update(sContext, uriBuilder.build(), values, "_id = ?", new String[]{Long.toString(param.getMsgId())});
                }
            }
        }
    }

    /**
     * Resend path that keeps the existing row: MessageDataManager updates it for resend with 32
     * and 5, the thread time is refreshed, its files go back to 32 and P2P info is updated. Send
     * type 1 is rebuilt as a forward wrapper whose entries carry the original id and a newly
     * registered processId, then posted to forwardMtsFile. Other messages are marked as having a
     * file copy, queued for compression and started with startLocalProcessTask, without a new
     * insert.
     */
    private void updateMessageAndResend(HwMessageData mtsMsgInfo) {
        MtsLog.getResendMtsLog(mtsMsgInfo.getMsgId(), "Update the previous message and resend.");
        MessageDataManager.getInstance().updateMessageForResend(mtsMsgInfo.getMsgId(), 32, 5);
        MessageDataManager.getInstance().updateTimeInThreadTable(mtsMsgInfo.getThreadId());
        updateFileTransStatus(mtsMsgInfo.getMsgId(), 32);
        refreshFtsOpInfo(mtsMsgInfo);
        if (mtsMsgInfo.getSendType() == 1) {
            HwMessageData forwardMessage = constructFwdMessage(mtsMsgInfo);
            long processId = addIndividualForwardParamsToSendMap(mtsMsgInfo);
            constructMtsForwardInfoList(forwardMessage, processId);
            MtsLog.getResendMtsLog(mtsMsgInfo.getMsgId(), "Update the previous and resend. " + processId);
            // Only the wrapper's id is -1; its entries keep the original message id set by
            // constructMtsForwardInfoList.
            forwardMessage.setMsgId(-1);
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().forwardMtsFile(forwardMessage);
                    MtsLog.d(TAG, "updateMessageAndResend forwardMtsFile processId " + forwardMessage.getProcessId());
                }
            });
            return;
        }
        List<HwMessageData> messageParamsList = new ArrayList<>();
        messageParamsList.add(mtsMsgInfo);
        HiTransPlugin.sInstance.checkAndSetPendingMsgId(mtsMsgInfo);
        MtsMsgSenderHandler.getInstance().markContentHasFileCopy(messageParamsList);
        MtsMsgSenderHandler.getInstance().obtainMessage(MtsMsgSenderHandler.CMD_COMPRESS_TASK, messageParamsList).sendToTarget();
        startLocalProcessTask(messageParamsList);
    }

    /**
     * Handles CMD_UPDATE_MTS_STATUS; the payload is [params, status, errorCode] from
     * updateMtsFileStatusRemote, and lists shorter than two are ignored. Params leave the receive
     * map after the update.
     */
    private void updateMtsStatusLocal(Message message) {
        ArrayList<Object> paramList = (ArrayList) message.obj;
        if (paramList.size() < 2) {
            return;
        }
        Object paramJObj = paramList.get(LIST_FIRST_ELEMENT);
        Object statusObj = paramList.get(BUNDLE_SECOND_ELEMENT);
        Object errorCodeObj = paramList.get(BUNDLE_THIRD_ELEMENT);
        if (!(paramJObj instanceof MtsMessageParams) && !(statusObj instanceof Integer) && !(errorCodeObj instanceof Integer)) {
            return;
        }
        MtsMessageParams mtsParams = (MtsMessageParams) paramJObj;
        updateMtsStatus(mtsParams, ((Integer) statusObj).intValue(), ((Integer) errorCodeObj).intValue());
        removeMsgParamsByHandler(mtsParams);
    }

    /**
     * Sets the body from the text. For new MTS pipeline content types the body comes from
     * HwMtsUtils.getBodyAfterUpdateFileContentList with a null list, and an empty result leaves
     * the body unset.
     */
    private void updateNewMtsMsgForInsert(HwMessageData updateForwardInfoList, MessageData messageData) {
        String textContent = updateForwardInfoList.getTextContent();
        int contentType = updateForwardInfoList.getMsgContentType();
        if (!AdvancedCommonUtils.isNewMtsPipelineMsgContentType(contentType, textContent)) {
            messageData.setBody(textContent);
            return;
        }
        String bodyString = HwMtsUtils.getBodyAfterUpdateFileContentList(textContent, null);
        if (!TextUtils.isEmpty(bodyString)) {
            messageData.setBody(bodyString);
        }
    }

    /**
     * Builds one entry per non-null file content, all with params' file id and message id; returns
     * false for a null or empty list.
     */
    public static boolean updateNormalMediaFileTrans(MtsMessageParams params, MessageData messageData) {
        List<FileTrans> fileTransList = new ArrayList<>();
        List<MessageFileContent> fileContentList = params.getFileContentList();
        if (fileContentList == null || fileContentList.isEmpty()) {
            return false;
        }
        int fileId = (int) params.getFileId();
        long messageId = params.getMsgId();
        for (MessageFileContent fileContent : fileContentList) {
            if (fileContent != null) {
                fileTransList.add(fillSingleFileTrans(messageId, fileId, fileContent));
            }
        }
        messageData.setFileTransList(fileTransList);
        return true;
    }

    /**
     * Moves every file row at status 32 to 64; the selection has no message filter.
     */
    private void updatePendingFileToFail() {
        Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("transfer_status", Integer.valueOf(64));
        SqlUtil.update(sContext, uriBuilder.build(), values, SELECTTION_PENGDING_STATUS_FILE, null);
    }

    /**
     * Runs for the command the constructor queues: file rows first, then message rows.
     */
    private void updatePendingMessageToFail() {
        updatePendingFileToFail();
        updateSendingStatusToFail();
    }

    /**
     * Marks a forwarded file for download or cancel: finds its position by media id and hands the
     * first file at that position to updatefwdFileTransStatus; an unknown media id or an empty
     * list does nothing.
     */
    private void updateQueryFwdInfo(MtsMessageParams params, String fileMediaId, FileStatus fileOperatorStatus) {
        int contentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(params.getForwardMessageInfoList(), HwMtsUtils.MAX_LAYER_INDEX, fileMediaId);
        if (contentIndex == HwMtsUtils.ERROR_CONTENT_INDEX) {
            return;
        }
        List<MessageFileContent> fileContentList2 = HwMtsUtils.getFileContentListByContentIndex(params, contentIndex);
        if (fileContentList2 != null && fileContentList2.size() > 0) {
            updatefwdFileTransStatus(contentIndex, fileContentList2.get(0), params.getMsgId(), fileOperatorStatus);
            MtsLog.d(TAG, "updateQueryFwdInfo ok fwd files mediaId " + fileMediaId + " msgId " + params.getMsgId());
        }
    }

    /**
     * Marks the targeted multi-media file with status 32 for a download query or -1 for any other
     * operation, both on the in-memory content and on the row given by params' file id. The
     * in-memory change is made even when the row update is skipped for an empty account id.
     */
    private void updateQueryMultiMediaInfo(MtsMessageParams params, String fileMediaId, FileStatus fileOperatorStatus) {
        MessageFileContent mtsFileContent;
        if (params.isSplitMedia()) {
            mtsFileContent = params.getFileContent();
        } else {
            mtsFileContent = params.getFileContentList().get(0);
        }
        if (mtsFileContent == null) {
            return;
        }
        int fileStatus = -1;
        if (fileOperatorStatus == FileStatus.STATUS_LOCAL_DOWNLOAD_FILE_QUERY) {
            fileStatus = 32;
        }
        mtsFileContent.setFileTransferStatus(fileStatus);
        Uri.Builder builder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (builder == null) {
            return;
        }
        builder.appendQueryParameter("fileID", String.valueOf(params.getFileId()));
        ContentValues values = new ContentValues();
        values.put("transfer_status", Integer.valueOf(fileStatus));
        MtsLog.d(TAG, "updateQueryMultiMediaInfo values = " + MoreStrings.toSafeString(values.toString()));
        SqlUtil.update(sContext, builder.build(), values, null, null);
        MtsLog.d(TAG, "updateQueryMultiMediaInfo ok mediaId " + fileMediaId + " msgId " + params.getMsgId());
    }

    /**
     * Moves rows matching SELECTTION_SENDING_STATUS_MTS to status 64 and type 4.
     */
    private void updateSendingStatusToFail() {
        Uri.Builder uriBuilder = getUriWithUserIdParam(Messages.CONTENT_URI, HwMtsUtils.getAccountId());
        if (uriBuilder == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(64));
        values.put("type", Integer.valueOf(4));
        SqlUtil.update(sContext, uriBuilder.build(), values, SELECTTION_SENDING_STATUS_MTS, null);
    }

    /**
     * Copies the share fields into the row model's share object; null share info leaves it
     * unchanged.
     */
    public static void updateShareMsg(MessageData messageItemData, MtsMessageParams params) {
        ShareInfo shareInfo = params.getShareInfo();
        if (shareInfo != null) {
            messageItemData.getShareInfo().setShareTitle(shareInfo.getShareTitle());
            messageItemData.getShareInfo().setShareUrl(shareInfo.getShareUrl());
            messageItemData.getShareInfo().setQuickPlayUrl(shareInfo.getQuickPlayUrl());
        }
    }

    /**
     * Builds the single entry for split media from the parent content, with the children stored as
     * JSON; false without children or without a parent.
     */
    public static boolean updateSplitMediaFileTrans(MtsMessageParams params, MessageData messageData) {
        List<MessageFileContent> fileContentList = params.getFileContentList();
        if (fileContentList == null || fileContentList.isEmpty()) {
            return false;
        }
        MessageFileContent fileContent = params.getFileContent();
        if (fileContent == null) {
            return false;
        }
        int fileId = (int) params.getFileId();
        long messageId = params.getMsgId();
        List<FileTrans> fileTransList = new ArrayList<>();
        FileTrans fileTrans = fillSingleFileTrans(messageId, fileId, fileContent);
        fileTrans.setChildFiles(GsonUtils.parseJsonString(fileContentList));
        fileTransList.add(fileTrans);
        messageData.setFileTransList(fileTransList);
        return true;
    }

    /**
     * Resolves or creates the thread for a received message and stores its id and message count on
     * messageData. The peer is the sender from the caller info, or for multi-device messages (flag
     * 1) the recipient from the callee info; for service type 7 the group id is used as peer
     * address. Returns false when a non-multi-device message has no caller info or the lookup
     * throws.
     */
    private boolean updateThreadId(MtsMessageParams params, MessageData messageData) {
        int msgServiceType = params.getMsgServiceType();
        boolean isMultiDeviceMsg = params.getMultiDeviceFlag() == 1;
        AccountInfo caller = params.getCallerAccountInfo();
        AccountInfo callee = params.getCalleeAccountInfo();
        if (!isMultiDeviceMsg && caller == null) {
            return false;
        }
        String peerDevId = isMultiDeviceMsg ? callee.getAccountId() : caller.getAccountId();
        String peerPhoneNumber = isMultiDeviceMsg ? callee.getPhoneNumber() : caller.getPhoneNumber();
        String peerComId = msgServiceType == 7 ? params.getMsgGroupId() : (isMultiDeviceMsg ? params.getRecipient() : params.getSender());
        int peerDevType = isMultiDeviceMsg ? params.getRecipientDevType() : params.getSenderDevType();
        int threadType = MessageDataManager.getThreadType(msgServiceType, peerDevType, params.getMsgControl());
        MtsLog.d(TAG, "updateThreadId, isMultiDeviceMsg: " + isMultiDeviceMsg + " remoteAccountId:" + MoreStrings.maskPhoneNumber(peerDevId)
            + " remotePhoneNum:" + MoreStrings.maskPhoneNumber(peerPhoneNumber) + " remoteComId:" + MoreStrings.maskPhoneNumber(peerComId) + " remoteDeviceType: "
            + peerDevType);
        try {
            MessageDataManager.ThreadMessage mThreadMessage = MessageDataManager.getOrCreateThreadMsgCount(sContext, peerComId, peerPhoneNumber, peerDevId,
                threadType, peerDevType);
            messageData.setThreadId(mThreadMessage.threadId);
            messageData.setThreadMsgCount(mThreadMessage.msgCount);
            return true;
        } catch (IllegalArgumentException | IllegalStateException exception) {
            return false;
        }
    }

    /**
     * Adds a video's media id for a thumbnail download: with more than one file the second file is
     * used, otherwise the first, and its id is added only while that file has no thumbnail path.
     */
    private void updateVideoUrlForThumbDownload(ForwardMessageInfo forwardMessageInfo, ArrayList<String> mediaList) {
        List<MessageFileContent> fileContentList = forwardMessageInfo.getFileContentList();
        if (fileContentList != null && fileContentList.size() >= LIST_SIZE_ONE) {
            MessageFileContent fileContent = null;
            if (fileContentList.size() > LIST_SIZE_ONE) {
                fileContent = fileContentList.get(LIST_SIZE_ONE);
            } else {
                fileContent = fileContentList.get(0);
            }
            if (fileContent != null && fileContent.getThumbPath() == null) {
                mediaList.add(fileContent.getFileUrl());
            }
        }
    }

    /**
     * Rewrites the body of a forward message for a download or cancel. The message is reloaded
     * without a media id; for a download query the file at contentIndex is set to 32 in both the
     * passed content and the stored copy. The body is rewritten whenever that stored file exists,
     * so a cancel only refreshes the nested text.
     */
    private void updatefwdFileTransStatus(int contentIndex, MessageFileContent mtsFileContent, long messageId, FileStatus fileOperatorStatus) {
        Uri.Builder uriBuilder = ContentUris.withAppendedId(Messages.CONTENT_URI, messageId).buildUpon();
        uriBuilder.appendQueryParameter("userId", HwMtsUtils.getAccountId());
        MtsMessageParams param = mtsQueryInfo(messageId, null);
        if (param == null) {
            return;
        }
        List<ForwardMessageInfo> forwardMessageInfoList = param.getForwardMessageInfoList();
        MessageFileContent dbParamContent = HwMtsUtils.getFileContentByContentIndex(param, contentIndex);
        if (dbParamContent == null) {
            return;
        }
        if (fileOperatorStatus == FileStatus.STATUS_LOCAL_DOWNLOAD_FILE_QUERY) {
            mtsFileContent.setFileTransferStatus(32);
            dbParamContent.setFileTransferStatus(mtsFileContent.getFileTransferStatus());
        }
        fillTextContent(forwardMessageInfoList);
        try {
            ContentValues values = new ContentValues();
            values.put("body", GsonUtils.parseJsonString(forwardMessageInfoList));
            SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
        } catch (SQLException e) {
            // the body keeps its previous content
        }
    }

    /**
     * Inserts a received message row and returns its URI, or null for null data or an empty
     * account id. It goes to the Inbox unless it is a multi-device message for which
     * isDralaDorCard is false; that case goes to Sent, with type set to 2 before the values are
     * built.
     */
    public Uri addDownloadFileInfoToBox(MessageData messageData, String address, boolean isMultiDeviceMessage) {
        MtsLog.d(TAG, "addDownloadFileInfoToBox, isMultiDevice:" + isMultiDeviceMessage);
        if (messageData == null) {
            return null;
        }
        Uri uri;
        if (!isMultiDeviceMessage || isDralaDorCard(messageData)) {
            uri = Inbox.getContentUri();
        } else {
            uri = Sent.getContentUri();
            messageData.setType(2);
        }
        Uri.Builder builder = getUriWithUserIdParam(uri, HwMtsUtils.getAccountId());
        if (builder == null) {
            return null;
        }
        int serviceType = messageData.getMsgServiceType();
        int deviceType = messageData.getDeviceType();
        int msgControl = messageData.getMsgControl();
        builder.appendQueryParameter("thread_type",
            String.valueOf(MessageDataManager.getThreadType(serviceType, deviceType, msgControl)));
        builder.appendQueryParameter("recipient", address);
        ContentValues values = createDownloadFileInfoContentValues(messageData);
        return SqlUtil.insert(sContext, builder.build(), values);
    }

    /**
     * Queues deletion of the file rows of these messages; a null or empty array posts nothing.
     */
    public void deleteFilesByMessageIds(long[] msgIdList) {
        if (msgIdList != null && msgIdList.length != 0) {
            this.mMtsDbHandler.obtainMessage(CMD_DELETE_FILE_TABLE_BY_ID, msgIdList).sendToTarget();
        }
    }

    /**
     * Rebuilds a stored message's file list from its file rows and starts the resend. Each row is
     * read with transfer status 1, and its id becomes the message's file id, so with several rows
     * the last one wins. An invalid name stops the whole resend, and a forwarded message (send
     * type 1) with children must have exactly one row, whose children are appended after it. When
     * not updating in place, each old row's paths are blanked before regenerateMessageAndResend.
     */
    public void executeResendMts(HwMessageData mtsMsgInfo, boolean needUpdate) {
        try (Cursor fileInfoCur = queryFileInfoByMessageId(mtsMsgInfo.getMsgId())) {
            if (fileInfoCur != null && fileInfoCur.getCount() != 0) {
                List<MessageFileContent> fileContentList = new ArrayList<>();
                MtsLog.i(TAG, "handleResendMts msgId is: " + mtsMsgInfo.getMsgId());
                while (fileInfoCur.moveToNext()) {
                    long fileId = fileInfoCur.getLong(fileInfoCur.getColumnIndex("_id"));
                    mtsMsgInfo.setFileId(fileId);
                    boolean isValidFileName = FileUtils.isValidName(fileInfoCur.getString(fileInfoCur.getColumnIndex("file_name")));
                    if (!isValidFileName) {
                        MtsLog.e(TAG, "handleResendMts msgId is: " + mtsMsgInfo.getMsgId() + " is invalid name");
                        return;
                    }
                    MessageFileContent mtsMessageFileContent = constructMtsFileContentFromDb(fileInfoCur);
                    mtsMessageFileContent.setFileTransferStatus(1);
                    fileContentList.add(mtsMessageFileContent);
                    String childrenFiles = fileInfoCur.getString(fileInfoCur.getColumnIndex("children_files"));
                    if (mtsMsgInfo.getSendType() == 1 && !TextUtils.isEmpty(childrenFiles)) {
                        // a forwarded split media message has exactly one parent row
                        if (fileInfoCur.getCount() != 1) {
                            return;
                        }
                        List<MessageFileContent> tempChildrenFiles = GsonUtils.parseArray(childrenFiles, MessageFileContent.class);
                        if (tempChildrenFiles != null) {
                            fileContentList.addAll(tempChildrenFiles);
                        }
                    }
                    if (!needUpdate) {
                        updateFilePathToNull(fileId);
                    }
                }
                mtsMsgInfo.setFileContentList(fileContentList);
                if (needUpdate) {
                    updateMessageAndResend(mtsMsgInfo);
                } else {
                    regenerateMessageAndResend(mtsMsgInfo);
                }
            } else {
                MtsLog.e(TAG, "handleResendMts error can not find the msgId " + mtsMsgInfo.getMsgId());
            }
        } catch (SQLException e) {
            // the message stays unsent
        }
    }

    /**
     * Queues a cancel query; the bundle keys must match the ones downloadMtsQueryInfoForCancel
     * reads.
     */
    public void getCancelDownloadMtsMessageInfo(long messageId, String fileMediaId) {
        Bundle bundle = new Bundle();
        bundle.putLong("messageId", messageId);
        bundle.putString("mediaId", fileMediaId);
        this.mMtsDbHandler.obtainMessage(CMD_CANCEL_DOWNLOAD_QUERY_MTS_INFO, bundle).sendToTarget();
    }

    /**
     * Queues a download query with its priority; handleDownloadFiles also calls this to fan out
     * one query per media id.
     */
    public void getDownloadMtsMessageInfo(long messageId, String fileMediaId, int priority) {
        Bundle bundle = new Bundle();
        bundle.putLong("messageId", messageId);
        bundle.putString("mediaId", fileMediaId);
        bundle.putInt("key_priority", priority);
        this.mMtsDbHandler.obtainMessage(CMD_DOWNLOAD_QUERY_MTS_INFO, bundle).sendToTarget();
    }

    /**
     * Runs on the caller's thread, not on the database thread.
     */
    public MessageFileContent getFtsFileContentByMsgId(long messageId) {
        return makeNewFileContentByMessageId(messageId);
    }

    /**
     * Loads a message with its first file row for P2P transfer on the caller's thread. When the
     * message's stored P2P info holds a P2P status, that status replaces the file's transfer
     * status.
     */
    public HwMessageData getFtsMessageData(long messageId) {
        HwMessageData messageData = MessageDataManager.getMessageInfo(sContext, messageId, true);
        try (Cursor cursor = queryFileInfoByMessageId(messageId)) {
            if (cursor != null && cursor.moveToFirst()) {
                MessageFileContent fileContent = makeNewFileContent(cursor);
                FtsMsgInfo ftsMsgInfo = GsonUtils.parseObject(messageData.getFtsOpInfo(), FtsMsgInfo.class);
                if (fileContent != null && ftsMsgInfo != null && FtsConstants.isP2pStatus(ftsMsgInfo.getP2pStatus())) {
                    fileContent.setFileTransferStatus(ftsMsgInfo.getP2pStatus());
                }
                messageData.setFileContent(fileContent);
            }
        } catch (SQLException e) {
            // the message is returned without file content
        }
        return messageData;
    }

    /**
     * Queues storing of a received message; sendMtsDownloadInfoToDb does the work.
     */
    public void insertDownloadMtsInfoToDb(MtsMessageParams params) {
        this.mMtsDbHandler.obtainMessage(CMD_DOWNLOAD_INSERT_MTS_FILE_TO_DB, params).sendToTarget();
    }

    /**
     * Queues the forward inserts; handleInsertForwardMessageInfo does the work.
     */
    public void insertForwardMessageInfo(HwMessageData forwardInfoList) {
        this.mMtsDbHandler.obtainMessage(CMD_INSERT_FORWARD_MESSAGE, forwardInfoList).sendToTarget();
    }

    /**
     * Queues outgoing inserts; insertMessageIntoDb writes them and then starts sending.
     */
    public void insertMtsInfoToDb(List<HwMessageData> sendFileList) {
        this.mMtsDbHandler.obtainMessage(CMD_INSERT_MTS_FILE_TO_DB, sendFileList).sendToTarget();
    }

    /**
     * Loads a stored message into params on the caller's thread. Forward messages keep their
     * forward list with files wrapped by transferFwdMsgListAsMts; others get the file selected by
     * mediaId through querySpecificMedia, and null when none can be selected.
     */
    public MtsMessageParams mtsQueryInfo(long messageId, String mediaId) {
        MtsLog.d(TAG, "mtsQueryInfo messageId " + messageId + " fileMediaId " + mediaId);
        HwMessageData message = MessageDataManager.getMessageInfo(sContext, messageId, true);
        MtsMessageParams params = new MtsMessageParams(message);
        List<ForwardMessageInfo> forwardMessageInfoList = params.getForwardMessageInfoList();
        if (forwardMessageInfoList != null) {
            transferFwdMsgListAsMts(forwardMessageInfoList);
        } else {
            params = querySpecificMedia(params, messageId, mediaId);
            if (params == null) {
                return null;
            }
        }
        MtsLog.i(TAG, "mtsQueryInfo ok globalMsgId " + params.getGlobalMsgId() + " msgid " + messageId);
        return params;
    }

    /**
     * Like mtsQueryInfo, but treats the message as forward content when its body parses as a
     * forward list, and otherwise loads every file row without selecting one. Rows with invalid
     * names are added as null entries.
     */
    public MtsMessageParams mtsQueryMsgInfo(long messageId) {
        MtsLog.d(TAG, "mtsQueryMsgInfo messageId " + messageId);
        HwMessageData message = MessageDataManager.getMessageInfo(sContext, messageId, true);
        MtsMessageParams params = new MtsMessageParams(message);
        List<ForwardMessageInfo> forwardMessageInfoList = GsonUtils.parseArray(message.getTextContent(), ForwardMessageInfo.class);
        if (forwardMessageInfoList != null) {
            transferFwdMsgListAsMts(forwardMessageInfoList);
            params.setForwardMessageInfoList(forwardMessageInfoList);
        } else {
            List<MessageFileContent> sMessageFileContentList = new ArrayList<>();
            try (Cursor fileCur = queryFileInfoByMessageId(messageId)) {
                while (fileCur != null && fileCur.moveToNext()) {
                    sMessageFileContentList.add(makeNewFileContent(fileCur));
                }
                params.setFileContentList(sMessageFileContentList);
            }
            MtsLog.d(TAG, "mtsQueryMsgInfo revoke size " + sMessageFileContentList.size());
        }
        MtsLog.d(TAG, "mtsQueryMsgInfo ok " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(params));
        return params;
    }

    /**
     * Returns children_files of the message's first file row, or null when there is no account id,
     * no cursor or no row.
     */
    public String queryChildrenInfoByMessageId(long messageId) {
        Cursor cursor = null;
        MtsLog.d(TAG, "queryChildrenInfoByMessageId messageId " + messageId);
        Uri.Builder builder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (builder == null) {
            return null;
        }
        String childrenFiles = null;
        try {
            cursor = SqlUtil.query(sContext, builder.build(), null, "message_id = ?", new String[]{String.valueOf(messageId)});
            if (cursor == null) {
                return null;
            } else if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                MtsLog.e(TAG, "queryChildrenInfoByMessageId fail, count: " + cursor.getCount());
            } else {
                childrenFiles = cursor.getString(cursor.getColumnIndex("children_files"));
            }
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        MtsLog.d(TAG, "queryChildrenInfoByMessageId childrenFiles is " + MoreStrings.toSafeString(childrenFiles));
        return childrenFiles;
    }

    /**
     * Finds a file row id by matching mediaId against columnName's value. Rows are keyed by that
     * value, so rows with equal values collapse into one. With more than one distinct value,
     * mediaId picks the row; with exactly one, that row is returned whatever mediaId is; otherwise
     * -1. For example rows with file_uri "a" and "b" and mediaId "b" give b's id, while a single
     * row is returned even for a null mediaId.
     */
    public long queryFileIdByMsgIdAndAdditionalInfo(long messageId, String mediaId, String columnName) {
        MtsLog.d(TAG, "queryFileIdByMsgIdAndAdditionalInfo messageId " + messageId);
        Long tempFileId = null;
        HashMap<String, Long> tempFileIdList = new HashMap<>();
        Cursor fileCur = null;
        try {
            fileCur = queryFileInfoByMessageId(messageId);
            while (fileCur != null && fileCur.moveToNext()) {
                tempFileIdList.put(fileCur.getString(fileCur.getColumnIndex(columnName)), fileCur.getLong(fileCur.getColumnIndex("_id")));
            }
            if (tempFileIdList.size() > LIST_SIZE_ONE) {
                tempFileId = tempFileIdList.get(mediaId);
            } else {
                for (Map.Entry<String, Long> entry : tempFileIdList.entrySet()) {
                    tempFileId = entry.getValue();
                }
            }
        } finally {
            SqlUtil.closeQuietly(fileCur);
        }
        return tempFileId == null ? -1L : tempFileId.longValue();
    }

    /**
     * Returns the non-empty file_uri values of a message's file rows; with isDownloadThumbs only
     * rows at status 16 count. The result is an empty list, not null, when nothing matches.
     */
    public ArrayList<String> queryFileMediaIdByMessageId(long messageId, boolean isDownloadThumbs) {
        MtsLog.d(TAG, "queryFileMediaIdByMessageId messageId " + messageId);
        ArrayList<String> fileMediaIdList = new ArrayList<>();
        Cursor fileCur = null;
        try {
            fileCur = queryFileInfoByMessageId(messageId);
            while (fileCur != null && fileCur.moveToNext()) {
                if (isDownloadThumbs && fileCur.getInt(fileCur.getColumnIndex("transfer_status")) != 16) {
                    MtsLog.e(TAG, "queryFileMediaIdByMessageId status msgId  " + messageId);
                    continue;
                }
                String fileUri = fileCur.getString(fileCur.getColumnIndex("file_uri"));
                if (!TextUtils.isEmpty(fileUri)) {
                    fileMediaIdList.add(fileUri);
                }
            }
        } finally {
            SqlUtil.closeQuietly(fileCur);
        }
        return fileMediaIdList;
    }

    /**
     * Reads the message row's body as a forward list and collects media ids from it; null when
     * there is no account id, no row or an SQLException.
     */
    public ArrayList<String> queryFileMediaIdByMsgIdInFwd(long messageId, boolean isDownloadThumbs, boolean isWifiCondition) {
        MtsLog.d(TAG, "queryFileMediaIdByMsgIdInFwd messageId " + messageId + " isDownloadThumb " + isDownloadThumbs);
        Uri.Builder builder = ContentUris.withAppendedId(Messages.MESSAGE_INFO_URI, messageId).buildUpon();
        builder.appendQueryParameter("userId", HwMtsUtils.getAccountId());
        Cursor fileCur = null;
        try {
            Uri.Builder builderAccount = getUriWithUserIdParam(Messages.CONTENT_URI, HwMtsUtils.getAccountId());
            if (builderAccount == null) {
                return null;
            }
            fileCur = SqlUtil.query(sContext, builderAccount.build(), null, "_id = ?", new String[]{String.valueOf(messageId)});
            if (fileCur == null || !fileCur.moveToFirst()) {
                return null;
            }
            List<ForwardMessageInfo> forwardMessageInfoList = GsonUtils.parseArray(fileCur.getString(fileCur.getColumnIndex("body")), ForwardMessageInfo.class);
            ArrayList<String> arr = new ArrayList<>();
            getMediaListFromFwdMsgList(forwardMessageInfoList, arr, isDownloadThumbs, isWifiCondition);
            return arr;
        } catch (SQLException e) {
            return null;
        } finally {
            SqlUtil.closeQuietly(fileCur);
        }
    }

    /**
     * Queues a resend; prepareResendMts chooses between updating in place and regenerating.
     */
    public void resendMtsByMsgData(HwMessageData mtsMsgInfo) {
        this.mMtsDbHandler.obtainMessage(CMD_PROCESS_RESEND_MTS, mtsMsgInfo).sendToTarget();
    }

    /**
     * Queues the body rewrite for a forward message.
     */
    public void updateCloudParamToForwardMessage(MtsMessageParams mtsParam) {
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_CLOUD_PARAM_TO_FORWARD_MESASGE, mtsParam).sendToTarget();
    }

    /**
     * Sets the local file path on every file row of the given message.
     */
    public void updateFileTransPath(long messageId, String path) {
        ContentValues values = new ContentValues();
        values.put("file_local_path", path);
        updateFileTransValues(messageId, values);
    }

    public void updateFileTransSize(long fileId, long transferSize) {
        MtsLog.d(TAG, "updateFileTransSize transferSize = " + transferSize);
        ContentValues values = new ContentValues();
        values.put("transfer_size", Long.valueOf(transferSize));
        updateFileTransValues(fileId, values);
    }

    /**
     * Sets the transfer status of every file row of a message. A requested 0 is lowered per row to
     * -1 when the file has a remote URI but no local path, or the thumbnail has a URI but no local
     * path. For example a row with file_uri set and file_local_path empty stores -1, while a row
     * with neither file_uri nor thumb_uri stores 0. Other statuses are stored as given, and
     * without an account id the loop stops at the first row.
     */
    public void updateFileTransStatus(long messageId, int transferStatus) {
        int targetFileStatus;
        MtsLog.i(TAG, "updateFileTransStatusByStatusInfo transferStatus = " + transferStatus);
        Cursor cursor = queryFileInfoByMessageId(messageId);
        try {
            while (cursor != null && cursor.moveToNext()) {
                long fileId = cursor.getLong(cursor.getColumnIndex("_id"));
                if (fileId != -1) {
                    Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
                    if (uriBuilder == null) {
                        return;
                    }
                    uriBuilder.appendQueryParameter("fileID", String.valueOf(fileId));
                    if (transferStatus == 0) {
                        // a file or thumb with a remote uri but no local copy is not finished
                        String filePath = cursor.getString(cursor.getColumnIndex("file_local_path"));
                        String fileUri = cursor.getString(cursor.getColumnIndex("file_uri"));
                        String thumbPath = cursor.getString(cursor.getColumnIndex("thumb_local_path"));
                        String thumbUri = cursor.getString(cursor.getColumnIndex("thumb_uri"));
                        targetFileStatus = (TextUtils.isEmpty(fileUri) || !TextUtils.isEmpty(filePath)) ? transferStatus : -1;
                        if (!TextUtils.isEmpty(thumbUri) && TextUtils.isEmpty(thumbPath)) {
                            targetFileStatus = -1;
                        }
                    } else {
                        targetFileStatus = transferStatus;
                    }
                    ContentValues values = new ContentValues();
                    values.put("transfer_status", Integer.valueOf(targetFileStatus));
                    SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
                }
            }
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
    }

    /**
     * Applies the same values to each file row of the message, one update per row id.
     */
    public void updateFileTransValues(long messageId, ContentValues values) {
        Cursor fileCur = queryFileInfoByMessageId(messageId);
        try {
            while (fileCur != null && fileCur.moveToNext()) {
                long fileId = fileCur.getLong(fileCur.getColumnIndex("_id"));
                if (fileId != -1) {
                    Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
                    if (uriBuilder == null) {
                        return;
                    }
                    uriBuilder.appendQueryParameter("fileID", String.valueOf(fileId));
                    SqlUtil.update(sContext, uriBuilder.build(), values, null, null);
                }
            }
        } finally {
            SqlUtil.closeQuietly(fileCur);
        }
    }

    /**
     * Queues a forward body update with the payload [params, errorCode]; null params post nothing.
     */
    public void updateForwardMessageInfo(MtsMessageParams params, int errorCode) {
        if (params == null) {
            return;
        }
        ArrayList<Object> paramList = new ArrayList<>();
        paramList.add(params);
        paramList.add(Integer.valueOf(errorCode));
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_FORWARD_MESASGE, paramList).sendToTarget();
    }

    /**
     * One command updates the file rows and then the media flag.
     */
    public void updateMtsCopyToLocalSuccess(MtsMessageParams mtsParam) {
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_COPY_TO_LOCAL_SUCCESS, mtsParam).sendToTarget();
    }

    /**
     * Queues the file info update only, without the media flag.
     */
    public void updateMtsFileInfo(MtsMessageParams mtsParam) {
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_MTS_FILE_INFO, mtsParam).sendToTarget();
    }

    /**
     * Queues a status update with the payload [params, status, errorCode]; null params post
     * nothing.
     */
    public void updateMtsFileStatusRemote(MtsMessageParams params, int status, int errorCode) {
        if (params == null) {
            return;
        }
        ArrayList<Object> paramList = new ArrayList<>();
        paramList.add(params);
        paramList.add(Integer.valueOf(status));
        paramList.add(Integer.valueOf(errorCode));
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_MTS_STATUS, paramList).sendToTarget();
    }

    /**
     * Queues the status update that follows a send attempt.
     */
    public void updateMtsStatus(StatusInfo statusInfo) {
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_MTS_STATUS_INFO, statusInfo).sendToTarget();
    }

    /**
     * Handles CMD_DOWNLOAD_INSERT_UPDATE_MTS_FILE_TO_DB for a non-forward download. Only the first
     * file entry is written, to the row given by its file id. A thumbnail retry or P2P content
     * stores the thumbnail path with status -1; otherwise the file path is stored with status 0.
     * Then an update-success status with code 200 is reported and AES keys are cleared. When no
     * row model can be built, updateMtsStatus records 64 instead.
     */
    public void updateNormalFileToDb(Message message) {
        if (message == null) {
            return;
        }
        MtsMessageParams params = (MtsMessageParams) message.obj;
        boolean isDownloadThumb = params.isRetryDownloadThumb();
        MtsLog.d(TAG, "updateNormalFileToDb gMsgId " + params.getGlobalMsgId() + " isDownloadThumb " + isDownloadThumb);
        String mediaId = params.getFwdOrMultiDownloadByUserId();
        MessageData messageData = getDownloadMessageItemData(params);
        if (messageData == null) {
            new FileTrans();
            new MessageData.ShareInfo();
            params.getMsgId();
            updateMtsStatus(params, 64, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
            return;
        }
        List<FileTrans> fileTransList = messageData.getFileTransList();
        if (fileTransList == null) {
            return;
        }
        FileTrans fileTrans2 = fileTransList.get(0);
        Uri.Builder builder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
        if (builder == null) {
            return;
        }
        builder.appendQueryParameter("fileID", String.valueOf(fileTrans2.getFileId()));
        ContentValues values = new ContentValues();
        if (isDownloadThumb || params.isP2PContet()) {
            values.put("thumb_local_path", fileTrans2.getThumbLocalPath());
            values.put("transfer_status", Integer.valueOf(-1));
        } else {
            values.put("file_local_path", fileTrans2.getFileLocalPath());
            values.put("transfer_status", Integer.valueOf(0));
        }
        FileStatus fileStatus = FileStatus.STATUS_DOWNLOAD_UPDATE_SUCCESS;
        SqlUtil.update(sContext, builder.build(), values, null, null);
        reportMsgStatus(messageData, fileStatus, 200, mediaId);
        resetAesKey(params, messageData);
        params.resetAesKey();
    }

    /**
     * Writes a status into the message row and, for non-forward messages, into the file row whose
     * file_uri matches the media id, or the only row. The row model is then rebuilt from params
     * and its download status is reported with errorCode. When no file row is found or the account
     * id is empty, only the message row changes and nothing is reported.
     */
    private void updateMtsStatus(MtsMessageParams params, int messageReadStatus, int errorCode) {
        long messageId = params.getMsgId();
        MtsLog.i(TAG, "updateMtsStatus messageId " + messageId + " fileTransStatus " + messageReadStatus);
        long msgTime = System.currentTimeMillis();
        HwMessageData upadteMessage = new HwMessageData();
        upadteMessage.setMsgId(messageId);
        upadteMessage.setMsgTime(msgTime);
        upadteMessage.setMsgStatus(messageReadStatus);
        MessageDataManager.updateMessageTable(sContext, upadteMessage, -1, errorCode);
        String mediaId = params.getFwdOrMultiDownloadByUserId();
        boolean isForwardMediaMsg = params.getForwardMessageInfoList() != null;
        if (!isForwardMediaMsg) {
            long fileId = queryFileIdByMsgIdAndAdditionalInfo(messageId, mediaId, "file_uri");
            if (fileId == -1) {
                return;
            }
            Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
            if (uriBuilder == null) {
                return;
            }
            uriBuilder.appendQueryParameter("fileID", String.valueOf(fileId));
            MtsLog.i(TAG, "updateMtsStatus fileTransStatus fileId " + fileId);
            ContentValues values = new ContentValues();
            values.put("transfer_status", Integer.valueOf(messageReadStatus));
            // This update goes through the ContentResolver directly rather than through SqlUtil.
            sContext.getContentResolver().update(uriBuilder.build(), values, null, null);
        }
        FileStatus mStatus = params.getFileDownloadStatus();
        reportMsgStatus(getDownloadMessageItemData(params), mStatus, errorCode, mediaId);
        MtsLog.d(TAG, "Perf_MTS download S8 updateNormalSuccess" + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(params));
    }

    /**
     * Handles CMD_DELETE_FILE_TABLE_BY_ID: deletes the file rows of all given messages in one
     * statement built with an IN condition on message_id. A single id rejected by
     * RegexUtils.isNonNegitiveNum cancels the whole deletion.
     */
    private void deleteFilesByMessageIds(Message message) {
        Object obj = message.obj;
        if (obj instanceof long[]) {
            long[] messageIds = (long[]) obj;
            for (long id : messageIds) {
                if (!RegexUtils.isNonNegitiveNum(id, true)) {
                    return;
                }
            }
            Uri.Builder uriBuilder = getUriWithUserIdParam(FileTransfer.CONTENT_URI, HwMtsUtils.getAccountId());
            if (uriBuilder == null) {
                return;
            }
            String messageIdsCondition = SqlUtil.getColumnValueIn("message_id", messageIds).toString();
            SqlUtil.delete(sContext, uriBuilder.build(), messageIdsCondition, null);
        }
    }

    /**
     * Queues the file-path update after a non-forward download; updateNormalFileToDb does the
     * work.
     */
    public void updateFileTransPath(MtsMessageParams param) {
        this.mMtsDbHandler.obtainMessage(CMD_DOWNLOAD_INSERT_UPDATE_MTS_FILE_TO_DB, param).sendToTarget();
    }

    /**
     * Null params post nothing.
     */
    public void updateMediaTag(MtsMessageParams param) {
        if (param == null) {
            return;
        }
        this.mMtsDbHandler.obtainMessage(CMD_UPDATE_MEDIA_TAG, param).sendToTarget();
    }

    /**
     * Receives every CMD_ code; when built from the worker thread's looper, handleMessage runs on
     * that thread.
     */
    private class MtsDbHandler extends Handler {
        public MtsDbHandler() {
        }

        public MtsDbHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Commands that arrive before init has set the context are dropped, not retried.
            if (MtsDataManager.sContext == null) {
                return;
            }
            MtsLog.d(MtsDataManager.TAG, "getMessageInfo " + message.what);
            switch (message.what) {
                case MtsDataManager.CMD_INSERT_MTS_FILE_TO_DB:
                    MtsDataManager.this.insertMessageIntoDb(message);
                    return;
                case MtsDataManager.CMD_UPDATE_MTS_FILE_INFO:
                    MtsDataManager.this.updateFileTransInfo(message);
                    return;
                case MtsDataManager.CMD_DOWNLOAD_INSERT_MTS_FILE_TO_DB:
                    MtsDataManager.this.sendMtsDownloadInfoToDb(message);
                    return;
                case MtsDataManager.CMD_DOWNLOAD_QUERY_MTS_INFO:
                    MtsDataManager.this.downloadMtsQueryInfoForDownload(message);
                    return;
                case MtsDataManager.CMD_PROCESS_RESEND_MTS:
                    MtsDataManager.this.prepareResendMts(message);
                    return;
                case MtsDataManager.CMD_UPDATE_FORWARD_MESASGE:
                    MtsDataManager.this.handleUpdateForwardMessage(message);
                    return;
                case MtsDataManager.CMD_DOWNLOAD_INSERT_UPDATE_MTS_FILE_TO_DB:
                    MtsDataManager.this.updateNormalFileToDb(message);
                    return;
                case MtsDataManager.CMD_INSERT_FORWARD_MESSAGE:
                    MtsDataManager.this.handleInsertForwardMessageInfo(message);
                    return;
                case MtsDataManager.CMD_CANCEL_DOWNLOAD_QUERY_MTS_INFO:
                    MtsDataManager.this.downloadMtsQueryInfoForCancel(message);
                    return;
                case MtsDataManager.CMD_UPDATE_MTS_STATUS_INFO:
                    MtsDataManager.this.updateFileTransStatusByStatusInfo(message);
                    return;
                case MtsDataManager.CMD_UPDATE_CLOUD_PARAM_TO_FORWARD_MESASGE:
                    MtsDataManager.this.handleUpdateCloudParamToForwardMessage(message);
                    return;
                case MtsDataManager.CMD_FILES_DOWNLOAD:
                    MtsDataManager.this.handleDownloadFiles(message);
                    return;
                case MtsDataManager.CMD_UPDATE_MTS_STATUS:
                    MtsDataManager.this.updateMtsStatusLocal(message);
                    return;
                case MtsDataManager.CMD_UPDATE_PENDING_MTS_TO_FAIL:
                    MtsDataManager.this.updatePendingMessageToFail();
                    return;
                // Copy-to-local success updates the file rows first and the message's media flag
                // second, both from the same params.
                case MtsDataManager.CMD_UPDATE_COPY_TO_LOCAL_SUCCESS:
                    MtsDataManager.this.updateFileTransInfo(message);
                    MtsDataManager.this.updateMediaTag(message);
                    return;
                case MtsDataManager.CMD_DELETE_FILE_TABLE_BY_ID:
                    MtsDataManager.this.deleteFilesByMessageIds(message);
                    return;
                case MtsDataManager.CMD_UPDATE_MEDIA_TAG:
                    MtsDataManager.this.updateMediaTag(message);
                    return;
                default:
                    return;
            }
        }
    }
}
