/*
 * Static helpers for the media transfer engine. They map message content types to cloud file types
 * and decide on download, timer and upload-status questions. They pack an outer, inner and file
 * position into one int that finds a file inside nested forwarded messages, and unpack it again.
 * Forwarded messages form a tree: each ForwardMessageInfo may hold a file content list and, for
 * forward content types, its own child list, and the recursive helpers walk that tree to collect
 * or delete paths, update transfer statuses or clear local paths, including paths inside JSON text
 * content. The remaining helpers put copies and compressed files under a directory named after the
 * source file's SHA-256 signature.
 */
package com.huawei.caas.messages.engine.mts.utils;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.MtsContentObj;
import com.huawei.caas.messages.aidl.im.model.NewPipelineMsgContent;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.HwMtsManager;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state: every field is a static constant and every method is static, so the helpers can
 * be called in any order, and the mutating ones change only the objects passed in.
 */
public class HwMtsUtils {
    /**
     * 300 * 1024 * 1024 = 314572800 bytes, computed in int arithmetic; it fits, since it is below
     * Integer.MAX_VALUE.
     */
    public static final long DEFAULT_MAX_FILE_THRESHOLD = 300 * 1024 * 1024;
    /**
     * 32 MiB (33554432 bytes); also used as the default segment length in getFileSegmentSize,
     * where it is cast back to int.
     */
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 32 * 1024 * 1024;
    /**
     * Number of leading signature characters used as the name of the per-signature subdirectory in
     * checkSignatureDir.
     */
    public static final int DIR_SIGNATURE_LEN = 2;
    /**
     * Bit offsets of the packed content index: the outer position sits in bits 20 to 29 and the
     * inner position in bits 10 to 19, leaving bits 0 to 9 for the file position.
     */
    public static final int FORWARD_OUTER_LAYER_STEP = 20;
    public static final int FORWARD_INNER_LAYER_STEP = 10;
    /**
     * Largest value of each 10-bit field (2^10 - 1), used both as the mask when unpacking and, as
     * an outer index, as the marker meaning "top-level list".
     */
    public static final int MAX_LAYER_INDEX = 1023;
    public static final int FILE_LENGTH_INCREASE_AFTER_ENCRYPT = 28;
    public static final String TAG = "HwMtsUtils";
    public static final String EMPTY_STRING = "";
    public static final long FILE_SIZE_UNIT = 1024;
    public static final int STRING_BUILDER_CAPACITY_128 = 128;
    public static final String STRING_OUTER_INDEX = " outerIndex is: ";
    public static final String STRING_INNER_INDEX = " innerIndex is: ";
    public static final String STRING_FILE_INDEX = " fileContentIndex is: ";
    public static final String STRING_CONTENT_INDEX = " contentIndex is: ";
    public static final String STRING_ARRAY_SIZE = " ArraySize is: ";
    public static final int MTS_CONNECTION_ERR_CODE_TIMEOUT = 2;
    public static final int MTS_CONNECTION_ERR_CODE_HTTP = 6;
    public static final int MTS_CONNECTION_ERR_CODE_DNS = 7;
    public static final int DEFAULT_STATUS_CODE = -1;
    public static final int SUCCESS_STATUS_CODE = 200;
    public static final int PROCESS_ERROR_STATUS_CODE = -200;
    public static final int ERROR_EMPTY_AESKEY = 998;
    /**
     * Returned by getContentIndexByMediaNumInFwd when no file matches; recursive calls compare
     * against it to decide whether to stop searching.
     */
    public static final int ERROR_CONTENT_INDEX = -999;
    public static final long EMPTY_MESSAGE_ID = -1L;
    public static final long INVALID_ID = -1L;
    public static final int STATUS_UPLOAD_SUCCESS = 1;
    public static final int STATUS_UPLOAD_FINISH = 2;
    public static final String KEY_PRIORITY = "key_priority";
    public static final String KEY_DELETE_ID = "key_delete_id";
    public static final String KEY_DELETE_TYPE = "key_delete_type";
    public static final String KEY_MEDIA_ID = "mediaId";
    public static final String KEY_GLOBAL_MESSAGE_ID = "globalMessageId";
    public static final String KEY_MESSAGE_ID = "messageId";
    public static final String KEY_MESSAGE_TIME = "messageTime";
    public static final String KEY_MESSAGE_STATUS = "messageStatus";
    public static final String KEY_MESSAGE_TYPE = "messageType";
    public static final int FILE_NOTIFY_TYPE_UPLOAD = 1;
    public static final int DELETE_ONE_MESSAGE = 1;
    public static final int DELETE_WHOLE_THREAD = 2;
    public static final int NOTIFY_MEDIA_TYPE_SUCCESS = 1;
    public static final int NOTIFY_MEDIA_TYPE_FAIL = 2;
    public static final int FWD_DEFAULT_RETRY = 0;
    public static final int FWD_RETRY_MAX_TIMES = 3;
    public static final int JEN_UHIMTS_MSG_UPLOADFILE_REQ = 0;
    public static final int JEN_UHIMTS_MSG_DOWNLOADFILE_REQ = 2;
    public static final int JEN_UHIMTS_MSG_FORWARDFILE_REQ = 3;
    public static final int JEN_UHIMTS_MSG_DELETEFILE_REQ = 4;
    public static final int JEN_UHIMTS_MSG_CHECK_ALLOW_SEND_REQ = 5;
    public static final int JEN_UHIMTS_MSG_MEDIALOGNOTIFY_REQ = 6;
    public static final int JEN_UHIMTS_MSG_NOTIFYFILE_REQ = 1;
    public static final int NOTIFY_FILE_TYPE_PICTURE = 4;
    public static final int NOTIFY_FILE_TYPE_VIDEO = 3;
    public static final int NOTIFY_FILE_TYPE_AUDIO = 2;
    public static final int NOTIFY_FILE_TYPE_FILE = 5;
    public static final int NOTIFY_FILE_TYPE_OTHER = 6;
    public static final String SHARE_FILE_NAME_PREFIX = "share";
    public static final String NAME_SEPARATOR = "_";

    /**
     * 将消息内容类型映射为云端通知使用的文件类型
     */
    public static int getMediaTypeOfCloud(int type) {
        // Example: type 13 gives NOTIFY_FILE_TYPE_FILE (5), type 21 gives NOTIFY_FILE_TYPE_PICTURE
        // (4), and any type not listed, such as 1, falls through to NOTIFY_FILE_TYPE_OTHER (6).
        switch (type) {
            case 2:
                return NOTIFY_FILE_TYPE_AUDIO;
            case 3:
                return NOTIFY_FILE_TYPE_VIDEO;
            case 5:
            case 13:
                return NOTIFY_FILE_TYPE_FILE;
            case 4:
            case 6:
            case 7:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 23:
            case 26:
                return NOTIFY_FILE_TYPE_PICTURE;
            default:
                return NOTIFY_FILE_TYPE_OTHER;
        }
    }

    public static boolean needDownloadOriginal(boolean isByUser, int msgContentType, FileStatus status) {
        // A record inserted locally without its download always needs the original, whoever
        // triggered the request.
        if (status == FileStatus.STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD) {
            return true;
        }
        // The only case that returns false is a request that is not from the user for a type
        // isAutoDownloadFileType accepts; e.g. isByUser false with type 2 gives false, while the
        // same type requested by the user gives true.
        if (!isByUser && isAutoDownloadFileType(msgContentType)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isAutoDownloadFileType(int msgType) {
        // The accepted types are 2, 6, 7, 13, 15, 16, 17, 18, 23 and 36; needDownloadOriginal and
        // needToStartOrCancelTimer both depend on this exact set.
        if ((msgType == 2) || (msgType == 13) || (msgType == 23) || (msgType == 36) || (msgType == 6)
                || (msgType == 7)) {
            return true;
        }
        switch (msgType) {
            case 15:
            case 16:
            case 17:
            case 18:
                return true;
            default:
                return false;
        }
    }

    public static long getFileSegmentSize(Context context) {
        // The segment length is read as an int preference, so any stored value is limited to int
        // range before being widened to long.
        return (long) SharedPreferencesUtils.getInt(context, "segmentFileLength", (int) DEFAULT_BIG_FILE_THRESHOLD);
    }

    public static boolean isBigFile(Context context, String filePath) {
        long fillSize = FileUtils.getFileSize(filePath);
        long segmentFileSize = getFileSegmentSize(context);
        // The comparison is strict: a file exactly equal to the segment size (33554432 bytes by
        // default) is not treated as big.
        return fillSize > segmentFileSize;
    }

    public static void addFileAndThumbPath(MessageFileContent content, List<String> pathList) {
        if (content != null) {
            String filePath = content.getFilePath();
            String thumbPath = content.getThumbPath();
            // Empty or null paths are skipped, so the list only ever receives usable paths; the
            // file path is added before the thumbnail path.
            if (!TextUtils.isEmpty(filePath)) {
                pathList.add(filePath);
            }
            if (!TextUtils.isEmpty(thumbPath)) {
                pathList.add(thumbPath);
            }
        }
    }

    public static boolean checkFileContentListStatus(List<MessageFileContent> contentList, int status, boolean isLocalSent, boolean isP2PContent, boolean isDownload) {
        // With no contents the answer depends only on origin: a locally sent message with an empty
        // list fails the check, any other message passes.
        if (contentList == null || contentList.isEmpty()) {
            return !isLocalSent;
        }
        for (MessageFileContent content : contentList) {
            // Every entry must be an MtsMessageFileContent; a plain MessageFileContent anywhere in
            // the list makes the whole check fail, as does the first entry that fails
            // checkFileContentStatus.
            if (content instanceof MtsMessageFileContent) {
                boolean isFlag = checkFileContentStatus((MtsMessageFileContent) content, status, isP2PContent, isDownload);
                if (!isFlag) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean checkFileContentStatus(MtsMessageFileContent fileContent, int status, boolean isP2P, boolean isDownload) {
        // During a download, contents flagged as not needing upload pass without looking at any
        // upload flag.
        if (isDownload && !fileContent.isNeedUpload()) {
            return true;
        }
        boolean isCurrentUpload;
        switch (status) {
            case STATUS_UPLOAD_SUCCESS:
                // For STATUS_UPLOAD_SUCCESS the main file must have uploaded successfully, and P2P
                // content waives only this part; the thumbnail must still be absent or uploaded.
                isCurrentUpload = fileContent.getIsUploadSuccess() || isP2P;
                if (!isCurrentUpload) {
                    return false;
                }
                return fileContent.getThumbPath() == null || fileContent.getIsThumbUploadSuccess();
            case STATUS_UPLOAD_FINISH:
                // For STATUS_UPLOAD_FINISH any non-zero upload status counts, so a finished
                // attempt passes whether or not it succeeded; the thumbnail rule mirrors this.
                isCurrentUpload = fileContent.getUploadStatus() != 0 || isP2P;
                if (!isCurrentUpload) {
                    return false;
                }
                return fileContent.getThumbPath() == null || fileContent.getThumbUploadStatus() != 0;
            default:
                // Any other status value is not checked and passes.
                return true;
        }
    }

    public static boolean checkMsgStatus(MtsMessageParams mtsMessageParams, int status, boolean isLocalSent) {
        // A null params object fails; otherwise the list check runs with isDownload fixed to
        // false, so the not-needing-upload shortcut never applies here.
        return mtsMessageParams != null && checkFileContentListStatus(mtsMessageParams.getFileContentList(),
                status, isLocalSent, mtsMessageParams.isP2PContet(), false);
    }

    public static boolean isSplitMedia(MessageParams msgParams, int fileIndex) {
        if (msgParams == null) {
            return false;
        }
        List<ForwardMessageInfo> forwardList = msgParams.getForwardMessageInfoList();
        if (forwardList == null) {
            // Without a forward list the message-level flag decides; with one, contentIndex is
            // read as a packed index and only the addressed forward entry's flag counts.
            return msgParams.isSplitMedia();
        }
        ForwardMessageInfo fwdMsgInfo = getForwardMessageInfo(fileIndex, forwardList);
        // A missing forward entry for the index gives false rather than falling back to the
        // message-level flag.
        if (fwdMsgInfo != null && fwdMsgInfo.isSplitMedia()) {
            return true;
        }
        return false;
    }

    public static void deleteFileByPath(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A SecurityException during delete is swallowed, so callers get no signal that a
                // file could not be removed.
                FileUtils.safetyDelete(file);
            }
        } catch (SecurityException e) {
            // 无权限删除时忽略
        }
    }

    public static void deleteFilesByMsgParams(MtsMessageParams mtsParams) {
        if (mtsParams == null) {
            return;
        }
        // A non-null forward list, even an empty one, selects the tree walk; the top-level file
        // content list is then not looked at.
        boolean isForwardMessage = mtsParams.getForwardMessageInfoList() != null;
        List<String> pathList = new ArrayList<>();
        if (isForwardMessage) {
            getFwdMsgFilePaths(mtsParams.getForwardMessageInfoList(), pathList);
        } else {
            getNormalMsgFilePaths(mtsParams, pathList);
        }
        // All paths are collected first and deleted afterwards, so a failing delete cannot stop
        // path collection.
        for (String path : pathList) {
            deleteFileByPath(path);
        }
    }

    public static void deleteAllFwdFailureFiles(List<ForwardMessageInfo> forwardMessageList,
                                                Context context) {
        if (forwardMessageList == null) {
            return;
        }
        int outerCount = forwardMessageList.size();
        for (int i = 0; i < outerCount; i++) {
            ForwardMessageInfo fwdMsgInfo = forwardMessageList.get(i);
            if (fwdMsgInfo != null) {
                int contentType = fwdMsgInfo.getMsgContentType();
                // Only media entries have their files inspected; getFileContentList().size() is
                // called without a null check, so media entries are expected to carry a non-null
                // list.
                if (AdvancedCommonUtils.isMediaContent(contentType, fwdMsgInfo.getTextContent())) {
                    int innerCount = fwdMsgInfo.getFileContentList().size();
                    for (int j = 0; j < innerCount; j++) {
                        MessageFileContent content =
                                fwdMsgInfo.getFileContentList().get(j);
                        if (content == null) {
                            continue;
                        }
                        String fileUrl = content.getFilePath();
                        int status = content.getFileTransferStatus();
                        // Only files whose transfer status is 64 or 16 are removed, and only when
                        // the path exists on disk.
                        boolean isFail = status == 64 || status == 16;
                        if (!TextUtils.isEmpty(fileUrl) && isFail) {
                            File file = new File(fileUrl);
                            if (file.exists()) {
                                FileUtils.deleteRecursive(context, file);
                            }
                        }
                    }
                }
                // Forward content (types 11 and 12) is descended into regardless of whether the
                // entry was also media, so failed files at every depth are removed.
                if (isForwardContent(contentType)) {
                    deleteAllFwdFailureFiles(fwdMsgInfo.getForwardMessageInfoList(), context);
                }
            }
        }
    }

    public static void deleteAllNormalFailureFiles(MtsMessageParams mtsParams, Context context) {
        // Unlike the forward variant there is no null check on params or the list and no exists()
        // check before deleteRecursive; the same 64/16 status rule selects the files.
        List<MessageFileContent> contentList = mtsParams.getFileContentList();
        for (MessageFileContent content : contentList) {
            if (content == null) {
                continue;
            }
            String fileUrl = content.getFilePath();
            int status = content.getFileTransferStatus();
            boolean isFail = status == 64 || status == 16;
            if (!TextUtils.isEmpty(fileUrl) && isFail) {
                File file = new File(fileUrl);
                FileUtils.deleteRecursive(context, file);
            }
        }
    }

    public static HwMstResponse<FileResponseEntity> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic type HwMstResponse<FileResponseEntity> so
            // Gson can build the nested entity; malformed JSON becomes a null return instead of an
            // exception.
            HwMstResponse<FileResponseEntity> filemessage = gson.fromJson(response,
                    new TypeToken<HwMstResponse<FileResponseEntity>>() {
                    }.getType());
            return filemessage;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String getBodyAfterUpdateFileContentList(String body,
                                                           List<MessageFileContent> fileContentList) {
        NewPipelineMsgContent mContent =
                GsonUtils.parseObject(body, NewPipelineMsgContent.class);
        // Returns null when the body does not parse or is not MTS content, so callers can tell
        // "not rewritten" from a rewritten body.
        if (mContent == null || !mContent.isMts()) {
            return null;
        }
        MtsContentObj mtsContentObj = mContent.getMtsContentObj();
        if (mtsContentObj == null) {
            return null;
        }
        // The new list replaces the existing one wholesale and the object is set back as the
        // content type object before serializing.
        mtsContentObj.setFileContentList(fileContentList);
        mContent.setNewContentTypeObj(mtsContentObj);
        return GsonUtils.parseJsonString(mContent);
    }

    public static void sendAckToSimpleLayer(long dbId) {
        // Database ids of zero or below are ignored, so no acknowledgement is sent for a failed or
        // missing insert.
        if (dbId <= 0) {
            return;
        }
        try {
            ICaasMtsService service = HwMtsManager.getMtsService();
            if (service != null) {
                // If the service is not bound nothing is sent, and a RemoteException is swallowed,
                // so the acknowledgement is best effort.
                service.notifyMsgInsertDb(dbId);
            }
        } catch (RemoteException e) {
            // 通知失败时忽略
        }
    }

    public static int getContentIndex(int outerIndex, int innerIndex, int contentFileIndex)
            throws IndexOutOfBoundsException {
        // Only the upper bound is checked; each argument must also be non-negative for it to stay
        // inside its 10-bit field.
        if (outerIndex > MAX_LAYER_INDEX || innerIndex > MAX_LAYER_INDEX || contentFileIndex > MAX_LAYER_INDEX) {
            throw new IndexOutOfBoundsException();
        }
        // Shifts bind tighter than |, so this is (outer << 20) | (inner << 10) | file; e.g. outer
        // 1, inner 2, file 3 gives 1048576 + 2048 + 3 = 1050627.
        int index = outerIndex << FORWARD_OUTER_LAYER_STEP | innerIndex << FORWARD_INNER_LAYER_STEP | contentFileIndex;
        return index;
    }

    public static int getOuterIndex(int contentIndex) {
        // Reverses the packing: 1050627 >> 20 = 1, masked with 1023 stays 1.
        return contentIndex >> FORWARD_OUTER_LAYER_STEP & MAX_LAYER_INDEX;
    }

    public static int getInnerIndex(int contentIndex) {
        // 1050627 >> 10 = 1026, and 1026 & 1023 = 2, recovering the inner position.
        int innerIndex = contentIndex >> 10 & MAX_LAYER_INDEX;
        return innerIndex;
    }

    public static int getFileContentIndex(int contentIndex) {
        // The low 10 bits alone hold the file position: 1050627 & 1023 = 3.
        int fileContentIndex = contentIndex & MAX_LAYER_INDEX;
        return fileContentIndex;
    }

    public static ForwardMessageInfo getForwardMessageInfo(List<ForwardMessageInfo> bigDataList,
                                                           int outerIndex, int innerIndex) {
        if (bigDataList == null) {
            return null;
        }
        if (bigDataList.size() == 0) {
            return null;
        }

        // An outer index equal to MAX_LAYER_INDEX, or past the end of the list, means the entry
        // lives in the top-level list, so innerIndex indexes bigDataList directly; e.g. size 3,
        // outer 5, inner 1 returns bigDataList.get(1).
        if (outerIndex == MAX_LAYER_INDEX || outerIndex >= bigDataList.size()) {
            if (innerIndex < 0 || innerIndex >= bigDataList.size()) {
                return null;
            }
            return bigDataList.get(innerIndex);
        } else {
            // Otherwise the outer entry's child list is indexed; this call throws if
            // bigDataList.get(outerIndex) is null, since it is not checked here.
            List<ForwardMessageInfo> forwardMessageInfoList =
                    bigDataList.get(outerIndex).getForwardMessageInfoList();
            if (forwardMessageInfoList != null && innerIndex >= 0
                    && innerIndex < forwardMessageInfoList.size()) {
                return forwardMessageInfoList.get(innerIndex);
            }
            return null;
        }
    }

    public static MtsMessageFileContent getForwardFileContentInfo(int contentIndex,
                                                                  List<ForwardMessageInfo> bigDataList) {
        // The three positions are unpacked from one int; the outer and inner positions find the
        // forward entry, and the file position indexes its file list.
        int outIndex = getOuterIndex(contentIndex);
        int innerIndex = getInnerIndex(contentIndex);
        int fileIndex = getFileContentIndex(contentIndex);
        MtsMessageFileContent mtsFileContent;
        try {
            ForwardMessageInfo fwdMsgInfo = getForwardMessageInfo(bigDataList, outIndex, innerIndex);
            if (fwdMsgInfo != null && fwdMsgInfo.getFileContentList() != null
                    && fileIndex < fwdMsgInfo.getFileContentList().size()) {
                MessageFileContent fileContent = fwdMsgInfo.getFileContentList().get(fileIndex);
                // A plain MessageFileContent is wrapped in a new MtsMessageFileContent built from
                // it; the wrapper is returned without being stored back in the list.
                boolean instance = (fileContent instanceof MtsMessageFileContent);
                mtsFileContent = instance ? (MtsMessageFileContent) fileContent
                        : new MtsMessageFileContent(fileContent);
                return mtsFileContent;
            } else {
                return null;
            }

        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public static List<MessageFileContent> getForwardFileContentInfoList(int contentIndex,
                                                                         List<ForwardMessageInfo> bigDataList) {
        ForwardMessageInfo fwdMsgInfo = getForwardMessageInfo(contentIndex, bigDataList);
        if (fwdMsgInfo == null) {
            return null;
        }
        return fwdMsgInfo.getFileContentList();
    }

    public static ForwardMessageInfo getForwardMessageInfo(int contentIndex,
                                                           List<ForwardMessageInfo> bigDataList) {
        int outIndex = getOuterIndex(contentIndex);
        int innerIndex = getInnerIndex(contentIndex);
        try {
            // Unlike the three-argument overload, only the exact MAX_LAYER_INDEX value selects the
            // top level; an out-of-range outer index reaches get() and the resulting
            // IndexOutOfBoundsException becomes null.
            if (outIndex == MAX_LAYER_INDEX) {
                if (innerIndex >= 0 && innerIndex < bigDataList.size()) {
                    return bigDataList.get(innerIndex);
                }
                return null;
            } else {
                // bigDataList and the outer entry's child list are dereferenced without null
                // checks, so both must be non-null for this path.
                List<ForwardMessageInfo> forwardMessageInfoList = bigDataList.get(outIndex).getForwardMessageInfoList();
                if (innerIndex >= 0 && innerIndex < forwardMessageInfoList.size()) {
                    return forwardMessageInfoList.get(innerIndex);
                } else {
                    return null;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public static void getFwdMsgFilePaths(List<ForwardMessageInfo> fwdMsgInfoList,
                                          List<String> smallPathList) {
        // The list must be non-null at every level, including the child lists reached through
        // recursion.
        for (ForwardMessageInfo fwdMsgInfo : fwdMsgInfoList) {
            if (fwdMsgInfo == null) {
                continue;
            }
            int contentType = fwdMsgInfo.getMsgContentType();
            if (AdvancedCommonUtils.isMediaContent(contentType, fwdMsgInfo.getTextContent())) {
                // Media entries must carry a non-null file content list, as size() is called on it
                // directly.
                int innerContentSize = fwdMsgInfo.getFileContentList().size();
                for (int j = 0; j < innerContentSize; j++) {
                    MessageFileContent fileContent = fwdMsgInfo.getFileContentList().get(j);
                    addFileAndThumbPath(fileContent, smallPathList);
                }
            }

            // Types 11 and 12 recurse into the child list, appending nested paths to the same list
            // after the entry's own files.
            if (isForwardContent(contentType)) {
                getFwdMsgFilePaths(fwdMsgInfo.getForwardMessageInfoList(), smallPathList);
            }
        }
    }

    public static void getNormalMsgFilePaths(MtsMessageParams mtsParams, List<String> pathList) {
        List<MessageFileContent> fileContentList = mtsParams.getFileContentList();
        // A null list adds nothing; the single getFileContent() value is not looked at here.
        if (fileContentList == null) {
            return;
        }
        for (MessageFileContent content : fileContentList) {
            addFileAndThumbPath(content, pathList);
        }
    }

    public static MessageFileContent getFileContentByContentIndex(MtsMessageParams mtsParams, int contentIndex) {
        if (mtsParams == null) {
            return null;
        }
        // With a forward list, contentIndex is read as a packed three-level index; without one it
        // is a plain position in the file list.
        if (mtsParams.getForwardMessageInfoList() != null) {
            return getForwardFileContentInfo(contentIndex, mtsParams.getForwardMessageInfoList());
        }
        if (mtsParams.getFileContentList() != null) {
            // Positions at or beyond the list size give null; the list entry is returned as
            // stored, whatever its runtime class.
            if (mtsParams.getFileContentList().size() <= contentIndex) {
                return null;
            }
            return mtsParams.getFileContentList().get(contentIndex);
        }
        return null;
    }

    public static List<MessageFileContent> getFileContentListByContentIndex(MessageParams msgParams,
                                                                            int contentIndex) {
        if (msgParams == null) {
            // A null params object gives an empty list, but the other two paths can return null
            // (no file list, or no forward entry at the index).
            return new ArrayList<>();
        }

        List<ForwardMessageInfo> forwardList = msgParams.getForwardMessageInfoList();
        List<MessageFileContent> mMessageFileContentList;
        if (forwardList == null) {
            mMessageFileContentList = msgParams.getFileContentList();
            return mMessageFileContentList;
        }
        mMessageFileContentList = getForwardFileContentInfoList(contentIndex, forwardList);
        return mMessageFileContentList;
    }

    public static String getAccountId() {
        String accountId = SharedPreferencesUtils.getAccountId();
        // Never returns null: a missing or empty stored account id becomes the empty string.
        if (TextUtils.isEmpty(accountId)) {
            accountId = EMPTY_STRING;
        }
        return accountId;
    }

    public static String getFileKeyByMsgParams(MtsMessageParams downloadMsgParams) {
        String filekey = null;
        boolean isForward = false;
        if (downloadMsgParams != null) {
            // The key is the global message id, with "_" and the forward or multi-download user id
            // appended when that id is set; e.g. "g1" and "u2" give "g1_u2". A null params object
            // gives null.
            isForward = (downloadMsgParams.getFwdOrMultiDownloadByUserId() != null)
                    ? true : false;
            String mediaId;
            String globalMsgId = downloadMsgParams.getGlobalMsgId();
            mediaId = downloadMsgParams.getFwdOrMultiDownloadByUserId();
            if (isForward) {
                globalMsgId = globalMsgId + NAME_SEPARATOR + mediaId;
            }
            filekey = globalMsgId;
        }
        return filekey;
    }

    public static boolean isErrorOfConnection(int code) {
        // Codes 2, 6 and 7 are treated as connection failures; every other code is not.
        return code == MTS_CONNECTION_ERR_CODE_TIMEOUT
                || code == MTS_CONNECTION_ERR_CODE_HTTP || code == MTS_CONNECTION_ERR_CODE_DNS;
    }

    public static boolean isForwardContent(int code) {
        // Types 11 and 12 are the ones the recursive tree walks descend into; type 12 is the
        // merged forward type noted in clearForwardMessageFilePath.
        return code == 11
                || code == 12;
    }

    public static boolean isIndividialForwardContent(int code) {
        return code == 11;
    }

    public static boolean isVideoContent(int type) {
        return type == 3
                || type == 31;
    }

    public static boolean isMultiPicContent(int type) {
        return type == 21
                || type == 33;
    }

    public static boolean isFileContentHasThumb(int msgContentType) {
        // Multi-picture types (21, 33), video types (3, 31) and type 4 carry thumbnails; the next
        // method accepts these plus 6, 26, 28 and 35.
        return (isMultiPicContent(msgContentType) || isVideoContent(msgContentType)
                || msgContentType == 4);
    }

    public static boolean isFileContentNeedCompressOrGetThumbnail(int msgContentType) {
        return (isMultiPicContent(msgContentType) || isVideoContent(msgContentType)
                || msgContentType == 4
                || msgContentType == 6 || msgContentType == 26
                || msgContentType == 28
                || msgContentType == 35);
    }

    public static void updateAllFileFwdContentStatus(List<ForwardMessageInfo>
                                                             fwdMsgInfoList, int fileStatus) {
        if (fwdMsgInfoList == null) {
            return;
        }
        int outerCount = fwdMsgInfoList.size();

        for (int i = 0; i < outerCount; i++) {
            ForwardMessageInfo fwdMsgInfo = fwdMsgInfoList.get(i);
            if (fwdMsgInfo != null) {
                int contentType = fwdMsgInfo.getMsgContentType();
                if (AdvancedCommonUtils.isMediaContent(contentType, fwdMsgInfo.getTextContent())) {
                    // Here a null file list counts as zero entries instead of failing.
                    int innerCount = fwdMsgInfo.getFileContentList() == null ? 0
                            : fwdMsgInfo.getFileContentList().size();

                    for (int j = 0; j < innerCount; j++) {
                        MessageFileContent content = fwdMsgInfo.getFileContentList().get(j);
                        if (content != null) {
                            // Contents whose status is 0 or -1 keep it; every other status is
                            // overwritten with fileStatus, in place.
                            if (content.getFileTransferStatus() != 0
                                    && content.getFileTransferStatus() != -1) {
                                content.setFileTransferStatus(fileStatus);
                            }
                        }
                    }
                }
                // Forward types recurse with the same target status, so every level of the tree is
                // updated.
                if (isForwardContent(contentType)) {
                    updateAllFileFwdContentStatus(fwdMsgInfo.getForwardMessageInfoList(), fileStatus);
                }
            }
        }
    }

    public static void updateAllFileNormalContentStatus(MtsMessageParams mtsParams, int fileStatus) {
        List<MessageFileContent> fileContentList = mtsParams.getFileContentList();
        // A non-null list, even an empty one, is used exclusively; only a null list falls back to
        // the single file content.
        if (fileContentList != null) {
            for (MessageFileContent content : fileContentList) {
                if (content != null) {
                    // Same rule as the forward variant: statuses 0 and -1 are left unchanged.
                    if (content.getFileTransferStatus() != 0
                            && content.getFileTransferStatus() != -1) {
                        content.setFileTransferStatus(fileStatus);
                    }
                }
            }
        } else {
            MessageFileContent fileContent = mtsParams.getFileContent();
            if (fileContent != null) {
                if (fileContent.getFileTransferStatus() != 0
                        && fileContent.getFileTransferStatus() != -1) {
                    fileContent.setFileTransferStatus(fileStatus);
                }
            }
        }
    }

    public static boolean needToStartOrCancelTimer(MtsMessageParams mtsParams) {
        boolean isP2P = mtsParams.isP2PContet();
        // P2P content never uses the timer, whatever its type or who started the download.
        if (isP2P) {
            return false;
        }
        boolean isManualDownload = mtsParams.getIsDownloadByUser();
        boolean isAutoDown = isAutoDownloadFileType(mtsParams.getMsgContentType());
        // The timer is needed only when the download was not requested by the user and the type is
        // not in the auto-download set.
        return !isManualDownload && !isAutoDown;
    }

    public static void clearForwardMessageFilePath(ForwardMessageInfo msgInfo) {
        if (msgInfo == null) {
            return;
        }
        int contentType = msgInfo.getMsgContentType();
        // 12: 合并转发消息，需递归清理内层消息
        if (contentType == 12) {
            // Both the single nested forward message and every entry of the nested list are
            // cleared recursively; type 11 does not recurse here.
            clearForwardMessageFilePath(msgInfo.getForwardMessageInfo());
            List<ForwardMessageInfo> forwardMessageList = msgInfo.getForwardMessageInfoList();
            if (forwardMessageList != null && !forwardMessageList.isEmpty()) {
                for (ForwardMessageInfo info : forwardMessageList) {
                    clearForwardMessageFilePath(info);
                }
            }
        }
        // A media entry loses its single and listed file and thumbnail paths, and its JSON text is
        // rewritten with the paths removed.
        if (AdvancedCommonUtils.isMediaContent(contentType, msgInfo.getTextContent())) {
            MessageFileContent fileContent = msgInfo.getFileContent();
            clearMediaContentFilePath(fileContent);
            clearMediaContentListFilePath(msgInfo.getFileContentList());
            String textContent = getNewPipeContentWithoutFilePath(contentType,
                    msgInfo.getTextContent());
            // The text is replaced only when the rewrite produced something, so non-pipeline or
            // non-MTS text is left as it was.
            if (!TextUtils.isEmpty(textContent)) {
                msgInfo.setTextContent(textContent);
            }
        }
    }

    public static String getNewPipeContentWithoutFilePath(int contentType, String textContent) {
        // Only text of the new MTS pipeline format is parsed; every other content gives null,
        // which callers read as "leave the text alone".
        if (AdvancedCommonUtils.isNewMtsPipelineMsgContentType(contentType, textContent)) {
            NewPipelineMsgContent mNewMsgcontent =
                    GsonUtils.parseObject(textContent, NewPipelineMsgContent.class);
            if (mNewMsgcontent == null) {
                return null;
            }
            if (!mNewMsgcontent.isMts()) {
                return null;
            }
            MtsContentObj mtsContentObj = mNewMsgcontent.getMtsContentObj();
            if (mtsContentObj == null) {
                return null;
            }
            // Paths are cleared inside the parsed object, which is then set back as the content
            // type object and serialized to the returned string.
            clearMediaContentListFilePath(mtsContentObj.getFileContentList());
            mNewMsgcontent.setNewContentTypeObj(mtsContentObj);
            return GsonUtils.parseJsonString(mNewMsgcontent);
        }
        return null;
    }

    public static void clearMediaContentFilePath(MessageFileContent content) {
        if (content != null) {
            // Only local paths are cleared; remote URLs and other fields are left in place.
            content.setFilePath(null);
            content.setThumbPath(null);
        }
    }

    public static void clearEncryptPath(MtsMessageParams params) {
        if (params == null) {
            return;
        }
        List<MessageFileContent> fileContentList = params.getFileContentList();
        if (fileContentList == null) {
            return;
        }
        for (MessageFileContent content : fileContentList) {
            // Only MtsMessageFileContent entries have encrypted copies to delete; other entries
            // are skipped.
            if (content instanceof MtsMessageFileContent) {
                MtsMessageFileContent emContent = (MtsMessageFileContent) content;
                FileUtils.delete(emContent.getEncryptFilePath());
                FileUtils.delete(emContent.getEncryptThumbPath());
            }
        }
    }

    public static void clearMediaContentListFilePath(List<MessageFileContent> fileContentList) {
        if (fileContentList != null && !fileContentList.isEmpty()) {
            for (MessageFileContent content : fileContentList) {
                clearMediaContentFilePath(content);
            }
        }
    }

    public static void clearLocalFilePath(MessageParams params) {
        if (params == null) {
            return;
        }
        int msgContentType = params.getMsgContentType();
        // 12: 合并转发消息
        if (msgContentType == 12) {
            List<ForwardMessageInfo> forwardList = params.getForwardMessageInfoList();
            if (forwardList == null || forwardList.isEmpty()) {
                return;
            }
            for (ForwardMessageInfo forwardInfo : forwardList) {
                clearForwardMessageFilePath(forwardInfo);
            }
        } else {
            // All other types clear the flat list, the single file content and any paths embedded
            // in pipeline-format text.
            clearMediaContentListFilePath(params.getFileContentList());
            clearMediaContentFilePath(params.getFileContent());
            String replaceTextContent = getNewPipeContentWithoutFilePath(msgContentType,
                    params.getTextContent());
            if (!TextUtils.isEmpty(replaceTextContent)) {
                params.setTextContent(replaceTextContent);
            }
        }
    }

    public static int getContentIndexByMediaNumInFwd(List<ForwardMessageInfo> dataList,
                                                     int contentIndex, String mediaId) {
        // Search is depth first; the first file whose URL equals mediaId wins.
        if (dataList == null || mediaId == null) {
            return ERROR_CONTENT_INDEX;
        }
        int outerCount = dataList.size();

        for (int i = 0; i < outerCount; i++) {
            ForwardMessageInfo info = dataList.get(i);
            if (info != null) {
                int contentType = info.getMsgContentType();
                if (AdvancedCommonUtils.isMediaContent(contentType, info.getTextContent())) {
                    int innerCount = info.getFileContentList().size();
                    for (int j = 0; j < innerCount; j++) {
                        MessageFileContent fileContent = info.getFileContentList().get(j);
                        if (fileContent == null) {
                            continue;
                        }
                        String url = fileContent.getFileUrl();
                        if (url != null && url.equals(mediaId)) {
                            try {
                                // A top-level hit is packed as (contentIndex, i, j); in recursion
                                // the parent's position i is passed as contentIndex, so a nested
                                // hit is packed as (parent position, child position, file
                                // position).
                                return getContentIndex(contentIndex, i, j);
                            } catch (NumberFormatException e) {
                                // 继续查找下一个文件
                            }
                        }
                    }
                }
                if (isForwardContent(contentType)) {
                    int temp =
                            getContentIndexByMediaNumInFwd(info.getForwardMessageInfoList(),
                                    i, mediaId);
                    // A nested match is returned at once; otherwise the search moves on to the
                    // next sibling.
                    if (temp != ERROR_CONTENT_INDEX) {
                        return temp;
                    }
                }
            }
        }
        return ERROR_CONTENT_INDEX;
    }

    public static void constructMediaIdEntity(MessageFileContent fileContent,
                                              List<MediaIdEntity> idList) {
        if (fileContent == null || idList == null) {
            return;
        }
        String thumbId = fileContent.getThumbUrl();
        String originMediaId = fileContent.getFileUrl();
        if (originMediaId != null) {
            MediaIdEntity downloadEntity = new MediaIdEntity();
            // The thumbnail id is attached only for sub-index 0, so the parts of a split file
            // share a single thumbnail request; contents without a file URL add no entity.
            if (fileContent.getFileSubIndex() == 0) {
                downloadEntity.setThumbId(thumbId);
            }
            downloadEntity.setOriginId(originMediaId);
            idList.add(downloadEntity);
        }
    }

    public static final String getSourceSignature(MessageFileContent content) {
        if (content == null || TextUtils.isEmpty(content.getFilePath())) {
            return EMPTY_STRING;
        }

        File sourceFile = new File(content.getFilePath());
        // The path must name an existing regular file even when the share file will be hashed
        // instead.
        if (!sourceFile.isFile()) {

            return EMPTY_STRING;
        }
        String signature;
        // Share types 1 and 2 hash the share file; any other type hashes the source file itself,
        // both with SHA-256.
        if (isValidShareFileType(content.getShareFileType())) {
            signature = EncryptUtil.generateSimpleSignature(content.getShareFile(),
                    EncryptUtil.TypeEnum.SHA256);
        } else {
            signature = EncryptUtil.generateSimpleSignature(sourceFile,
                    EncryptUtil.TypeEnum.SHA256);
        }
        return signature;
    }

    public static boolean isValidShareFileType(int shareFileType) {
        // Only the values 1 and 2 are accepted; every other value, including 0, is rejected.
        return shareFileType == 1
                || shareFileType == 2;
    }

    /**
     * 根据文件内容签名的前两位生成规范的文件目录路径，目录创建失败时返回根目录。
     */
    public static String checkSignatureDir(Context context, String signature) {
        String space = "00";
        // The length check is strict, so a null signature or one of two characters or fewer,
        // including the empty signature getSourceSignature returns, uses "00"; otherwise e.g.
        // "ab12..." gives directory "AB".
        if (signature != null && signature.length() > DIR_SIGNATURE_LEN) {
            space = signature.substring(0, DIR_SIGNATURE_LEN).toUpperCase(Locale.ROOT);
        }
        String dirPath = FileUtils.getRootDirWithUserId(context);
        if (TextUtils.isEmpty(dirPath)) {
            return EMPTY_STRING;
        }
        String signatureDirPath = dirPath + File.separator + space;

        File baseDir = new File(signatureDirPath);
        try {
            boolean safeReateDirFile =
                    CommonUtils.safeCreateFileDir(signatureDirPath);
            // If the subdirectory cannot be created, the root directory itself is returned, so
            // files land directly under the root.
            if (!safeReateDirFile) {
                return dirPath;
            }
            // The canonical path resolves links and relative parts; an IOException here gives the
            // empty string.
            return baseDir.getCanonicalPath();
        } catch (IOException ee) {
            return EMPTY_STRING;
        }
    }

    public static final String getCopyPath(Context context, MessageFileContent content) {
        String suffix = FileUtils.getFileSuffix(content.getFilePath());
        // The new name is chosen inside the signature directory so it does not collide with an
        // existing file, and it keeps the source suffix.
        String signatureDirPath = checkSignatureDir(context, getSourceSignature(content));
        return FileUtils.getUnduplicateFile(new File(signatureDirPath), suffix);
    }

    public static final String getCopyPath(Context context, String filePath, String fail) {
        String suffix = FileUtils.getFileSuffix(filePath);
        // This overload hashes the given path directly and returns the caller's fallback when no
        // free name could be produced.
        String signatureDirPath = checkSignatureDir(context,
                EncryptUtil.generateSimpleSignature(filePath, EncryptUtil.TypeEnum.SHA256));
        String copyPath = FileUtils.getUnduplicateFile(new File(signatureDirPath), suffix);
        if (TextUtils.isEmpty(copyPath)) {
            return fail;
        }
        return copyPath;
    }

    public static final String getCreatePath(Context context, MessageFileContent content,
                                             String prefix) {
        // The name is "share_", the share type, "_", the current time in milliseconds, then the
        // prefix argument appended last; e.g. type 1, time 1000 and ".jpg" give
        // "share_1_1000.jpg".
        String fileName = new StringBuilder(SHARE_FILE_NAME_PREFIX)
                .append(NAME_SEPARATOR)
                .append(content.getShareFileType())
                .append(NAME_SEPARATOR)
                .append(System.currentTimeMillis())
                .append(prefix).toString();
        String signatureDirPath = checkSignatureDir(context, getSourceSignature(content));
        return FileUtils.appendPath(signatureDirPath, fileName);
    }

    public static boolean canIgnoreCopy(String isOnlyThumbPath) {
        // Both checks accept only the exact string "1"; null or any other value means the step
        // must run.
        return "1".equals(isOnlyThumbPath);
    }

    public static boolean canIgnoreCompressOrGetThumbnail(String isOnlyThumbPath) {
        return "1".equals(isOnlyThumbPath);
    }

    public static String getCompressFullPathNoSuffix(Context context,
                                                     MessageFileContent imageContent) {
        // A null context or content gives the empty string instead of a path.
        if (context == null || imageContent == null) {
            return EMPTY_STRING;
        }

        String fileNameNoSuffix = FileUtils.getFileNameNoSuffix(imageContent.getFilePath());
        // The result joins the signature directory and the source name without its suffix, so the
        // caller can append the suffix of its choice.
        String compressPath = checkSignatureDir(context, getSourceSignature(imageContent));
        return FileUtils.appendPath(compressPath, fileNameNoSuffix);
    }
}
