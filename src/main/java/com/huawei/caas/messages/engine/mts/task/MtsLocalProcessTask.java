/*
 * Prepares an outgoing file message for transfer on a background thread. runInBackground sends a
 * single attachment to processSingleFile and a list to processMultiFile, which copy or create the
 * files locally, wait for media compression, may split large files into segments, and AES-encrypt
 * the files and thumbnails. After copying, each entry's real sent hash is recorded, and an
 * upload-parameter request is built from the encrypted files and sent with
 * GetCloudParamResponseCallback, whose success queues an MtsFileUploadParamProcessorTask. P2P
 * content leaves its main file unencrypted and goes through the plugin's allow-send check before
 * any request. Failures are carried as a FileStatus by CopyToLocalException, and every database
 * update is posted to MtsMsgSenderHandler, which shares the mutable sendFile whose single content
 * and content list this task rewrites.
 */
package com.huawei.caas.messages.engine.mts.task;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.model.UploadFileEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.CompressCenter;
import com.huawei.caas.messages.engine.common.medialab.CompressTask;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;
import com.huawei.caas.messages.engine.mts.MtsDataManager;
import com.huawei.caas.messages.engine.mts.MtsMsgSenderHandler;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.mts.utils.ResoureceSplit;
import com.huawei.caas.messages.engine.mts.utils.SendRequestUtil;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Mts 提交后处理
 */
public class MtsLocalProcessTask extends MtsBaseTask {
    public static final String TAG = "MtsLocalProcessTask";

    /**
     * Empty string that thumbnail paths are compared against, so an empty path is treated as no
     * thumbnail.
     */
    public static final String STRING_DEFAULT = "";

    /**
     * Used for the AES key, preference lookups, crypt and copy path creation, and security labels.
     */
    public Context mContext;

    // 发送的文件数据
    public MtsMessageParams sendFile;

    // 是否 P2P 文件
    public boolean mIsP2PFile;

    /**
     * The P2P flag is read once here, so every later branch uses the value sendFile had when the
     * task was built.
     */
    public MtsLocalProcessTask(MtsMessageParams sendFile, Context context) {
        this.sendFile = sendFile;
        this.mContext = context;
        this.mIsP2PFile = sendFile.isP2PContet();
    }

    /**
     * Returns true when the file is larger than the maxFileLength preference; P2P files are never
     * limited by this check.
     */
    private boolean checkOverMaxFileSize(String filePath) {
        if (mIsP2PFile) {
            return false;
        }
        long fileTotalSize = FileUtils.getFileSize(filePath);
        long overMaxSize = SharedPreferencesUtils.getInt(mContext, "maxFileLength");
        // A stored value of 0 is replaced by 314572800, and the comparison is strict: with that
        // limit a file of size 314572800 passes and one of 314572801 is rejected.
        if (overMaxSize == 0) {
            overMaxSize = 314572800L;
        }

        MtsLog.i(TAG, "checkOverMaxFileSize max file length is " + overMaxSize);

        return fileTotalSize > overMaxSize;
    }

    /**
     * Sends the content without copying, encrypting or requesting upload parameters: it becomes
     * the only list entry, the single content is cleared, hashes are recorded and file info is
     * posted before the plugin is asked whether sending is allowed.
     */
    private void directSendP2pFile(MessageFileContent fileContent) {
        MtsLog.i(TAG, "This is a large file, sending directly.");
        List<MessageFileContent> fileContentList = new ArrayList<>();
        fileContentList.add(new MtsMessageFileContent(fileContent));

        sendFile.setFileContentList(fileContentList);
        sendFile.setFileContent(null);
        setOriginalFileHash();
        updateFileInfo(sendFile);
        // A callback result of 0 allows the send, which is posted to the sender handler; any other
        // result is mapped to a status by processErrorCode.
        HiTransPlugin.sInstance.checkIfAllowSend(result -> {
            if (result == 0) {
                MtsLog.getSendMtsLog(sendFile.getMsgId(), "Send p2p message.");
                MtsMsgSenderHandler.getInstance()
                    .post(() -> MtsMsgSenderHandler.getInstance().sendMtsMessageToRemote(sendFile));
            } else {
                processErrorCode(result);
            }
        }, sendFile);
    }

    /**
     * Writes AES-encrypted copies of the main file and the thumbnail to fresh paths from
     * createCryptFilePath. It uses the key already set by processSingleFile or processMultiFile
     * and stores the new paths for getOriginData and getThumbData. Contents that are not
     * MtsMessageFileContent are ignored.
     */
    private void encryptFile(MessageFileContent fileContent) throws CopyToLocalException {
        if (!(fileContent instanceof MtsMessageFileContent)) {
            return;
        }
        MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) fileContent;

        // p2p 文件不需要加密
        String encodeFilePath = null;
        // For P2P content the main file keeps no encrypted path, but its thumbnail is still
        // encrypted below.
        if (!mIsP2PFile) {
            encodeFilePath = FileUtils.createCryptFilePath(mContext);
            String key = mtsFileContent.getFileAesKey();
            String filePath = mtsFileContent.getFilePath();
            boolean flag = AesUtils.encryptFile(filePath, encodeFilePath, key);
            // The encrypted path is stored before the result is checked, so it is set even when
            // encryption fails and the exception is thrown.
            mtsFileContent.setEncryptFilePath(encodeFilePath);
            if (!flag) {
                throw new CopyToLocalException("Encrypt original file fail.",
                    FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
            }
        }

        // 加密缩略图文件
        if (!TextUtils.isEmpty(mtsFileContent.getThumbPath())) {
            String encodeThumbFilePath = FileUtils.createCryptFilePath(mContext);
            String key = mtsFileContent.getFileAesKey();
            String thumbFilePath = mtsFileContent.getThumbPath();
            boolean flag = AesUtils.encryptFile(thumbFilePath, encodeThumbFilePath, key);
            mtsFileContent.setEncryptThumbPath(encodeThumbFilePath);
            if (!flag) {
                throw new CopyToLocalException("Encrypt thumb file fail.", FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
            }
        }
    }

    /**
     * Builds one entry per MtsMessageFileContent in the list. contentIndex counts only those
     * entries, so skipped entries leave no gap: contents [Mts, other, Mts] get indexes 0 and 1.
     * Entries for which getOriginData returns null are dropped, and an empty result makes
     * uploadMessageFileByType throw.
     */
    private List<InputFileInfoEntity> getMeidaInputFileInfo() {
        List<InputFileInfoEntity> inputFileInfoList = new ArrayList<>();
        int contentIndex = 0;
        for (MessageFileContent fileContent : sendFile.getFileContentList()) {
            if (!(fileContent instanceof MtsMessageFileContent)) {
                continue;
            }

            MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) fileContent;
            int index = contentIndex++;
            InputFileInfoEntity inputFile = getOriginData(mtsFileContent, index);
            if (inputFile != null) {
                inputFileInfoList.add(inputFile);
            }
        }
        return inputFileInfoList;
    }

    /**
     * For non-P2P content the original sha256 is the stored original hash when the type needs no
     * compression or compression is off, and the compressed hash otherwise. Either one falls back
     * to a fast signature of the current file path when the stored value is empty.
     */
    private InputFileInfoEntity getOriginData(MtsMessageFileContent fileContent, int contentIndex) {
        if (mIsP2PFile) {
            return getP2pOriginData(fileContent);
        }
        InputFileInfoEntity fileInfo = new InputFileInfoEntity();
        String originFilePath = fileContent.getFilePath();
        boolean shouldCompress = sendFile.isCompressMedia();
        boolean isFileOnlyType = !HwMtsUtils.isFileContentNeedCompressOrGetThumbnail(sendFile.getMsgContentType());
        if (isFileOnlyType || !shouldCompress) {
            String realHash = TextUtils.isEmpty(fileContent.getFileHashCode())
                ? EncryptUtil.generateFastFileSignature(originFilePath) : fileContent.getFileHashCode();
            fileInfo.setOriginalContentSha256(realHash);
        } else {
            String compressHash = TextUtils.isEmpty(fileContent.getCompressedHashCode())
                ? EncryptUtil.generateFastFileSignature(originFilePath) : fileContent.getCompressedHashCode();
            fileInfo.setOriginalContentSha256(compressHash);
        }
        String sha = fileInfo.getOriginalContentSha256();
        MtsLog.i(TAG, "getOriginData type " + sendFile.getMsgContentType()
            + " shouldCompress " + shouldCompress
            + " isFileOnlyType " + isFileOnlyType
            + " sha256 " + sha);

        // Hash value and length describe the encrypted file that is uploaded, while the MIME type
        // comes from the plain file path and the suffix from the file name.
        String encryptFilePath = fileContent.getEncryptFilePath();
        fileInfo.setHashVal(EncryptUtil.generateFastFileSignature(encryptFilePath));
        fileInfo.setLength(FileUtils.getFileSize(encryptFilePath));
        fileInfo.setType(MediaUtils.getMimeType(originFilePath));
        fileInfo.setSuffix(FileUtils.getSuffix(fileContent.getFileName()));
        fileInfo.setContentIndex(contentIndex);
        fileInfo.setAesKey(fileContent.getFileAesKey());

        // Without a thumbnail an empty entity is attached instead of null.
        InputFileInfoEntity thumbFileData = new InputFileInfoEntity();
        if (!TextUtils.isEmpty(fileContent.getThumbPath())) {
            thumbFileData = getThumbData(fileContent);
        }
        fileInfo.setThumbInputFile(thumbFileData);
        return fileInfo;
    }

    /**
     * For P2P content only the thumbnail is described. Its plain and encrypted files are hashed
     * with full SHA-256 rather than the fast signature, the content index is fixed at 0 and no
     * nested thumbnail is set. An empty thumbnail path returns null, which drops the entry.
     */
    private InputFileInfoEntity getP2pOriginData(MtsMessageFileContent fileContent) {
        String thumbFilePath = fileContent.getThumbPath();
        String encryptThumbFilePath = fileContent.getEncryptThumbPath();
        if (TextUtils.isEmpty(thumbFilePath) || thumbFilePath.equals(STRING_DEFAULT)) {
            MtsLog.e(TAG, "getP2pOriginData: couldn't find the file path, P2pOriginData fail.");
            return null;
        }

        InputFileInfoEntity fileInfo = new InputFileInfoEntity();
        File originFile = new File(thumbFilePath);
        File encrytFile = new File(encryptThumbFilePath);
        fileInfo.setOriginalContentSha256(
            EncryptUtil.generateFileSignature(originFile, EncryptUtil.TypeEnum.SHA256));
        fileInfo.setHashVal(EncryptUtil.generateFileSignature(encrytFile, EncryptUtil.TypeEnum.SHA256));
        fileInfo.setLength(FileUtils.getFileSize(encryptThumbFilePath));
        fileInfo.setType(MediaUtils.getMimeType(thumbFilePath));
        fileInfo.setSuffix(FileUtils.getSuffix(thumbFilePath));
        fileInfo.setContentIndex(0);
        fileInfo.setThumbInputFile(null);
        fileInfo.setAesKey(fileContent.getFileAesKey());
        return fileInfo;
    }

    /**
     * Prefers the compressed hash, then the stored original hash, and hashes the file on disk only
     * when both are empty.
     */
    private String getRealSentHash(MessageFileContent fileInfo) {
        String realHash;
        if (TextUtils.isEmpty(fileInfo.getCompressedHashCode())) {
            if (TextUtils.isEmpty(fileInfo.getFileHashCode())) {
                realHash = EncryptUtil.generateFastFileSignature(fileInfo.getFilePath());
            } else {
                realHash = fileInfo.getFileHashCode();
            }
        } else {
            realHash = fileInfo.getCompressedHashCode();
        }
        return realHash;
    }

    /**
     * Mirrors getOriginData for the thumbnail: the stored thumb hash or a fast signature of the
     * plain thumbnail becomes the original sha256, and the encrypted thumbnail supplies hash value
     * and length. An empty path returns an entity with nothing set.
     */
    private InputFileInfoEntity getThumbData(MtsMessageFileContent fileContent) {
        String key = fileContent.getFileAesKey();
        String thumbFilePath = fileContent.getThumbPath();
        String encryThumbFilePath = fileContent.getEncryptThumbPath();
        InputFileInfoEntity thumbFile = new InputFileInfoEntity();
        if (!STRING_DEFAULT.equals(thumbFilePath)) {
            String realHash = TextUtils.isEmpty(fileContent.getThumbHashCode())
                ? EncryptUtil.generateFastFileSignature(thumbFilePath) : fileContent.getThumbHashCode();
            thumbFile.setOriginalContentSha256(realHash);
            thumbFile.setHashVal(EncryptUtil.generateFastFileSignature(encryThumbFilePath));
            thumbFile.setLength(FileUtils.getFileSize(encryThumbFilePath));
            thumbFile.setType(MediaUtils.getMimeType(thumbFilePath));
            thumbFile.setSuffix(FileUtils.getSuffix(thumbFilePath));
            thumbFile.setThumbInputFile(null);
            thumbFile.setAesKey(key);
        }
        return thumbFile;
    }

    /**
     * Because && binds tighter than ||, this reads as (type 26 with no thumbnail path) or type 25,
     * so type 25 is always sent directly and type 26 only when compression produced no thumbnail.
     */
    private boolean isDirectSendFile(MessageFileContent fileContent) {
        int contentType = sendFile.getMsgContentType();
        return (contentType == 26 && TextUtils.isEmpty(fileContent.getThumbPath())
            || contentType == 25);
    }

    /**
     * Wraps an MtsMessageFileContent copy of the single content as the only list entry and clears
     * the single content. Encryption runs before the list is stored, so if it throws, sendFile's
     * list and single content are left unchanged.
     */
    private void moveSingFileContentToList(MessageFileContent fileContent) throws CopyToLocalException{
        List<MessageFileContent> fileContentList = new ArrayList<>();
        MtsMessageFileContent mediaContent = new MtsMessageFileContent(fileContent);
        fileContentList.add(mediaContent);
        encryptFile(mediaContent);
        sendFile.setFileContentList(fileContentList);
        sendFile.setFileContent(null);
    }

    /**
     * Called only for a nonzero plugin result: 2 becomes file block, 5 becomes user block, and any
     * other value becomes copy-to-local failed.
     */
    private void processErrorCode(int errorCode) {
        MtsLog.e(TAG, "P2p file " + sendFile.getMsgId() + " has been blocked, result code is " + errorCode);
        FileStatus fileStatus = FileStatus.STATUS_COPY_TO_LOCAL_FAILED;
        if (errorCode == 2) {
            fileStatus = FileStatus.STATUS_MTS_FILE_BLOCK;
        } else if (errorCode == 5) {
            fileStatus = FileStatus.STATUS_MTS_USER_BLOCK;
        }

        updateDbWhenStatusChange(sendFile.getProcessId(), fileStatus, 200);
    }

    /**
     * A list with exactly one entry is turned back into single-content form and handed to
     * processSingleFile, so it gets the compression, direct-send and split handling there.
     * Otherwise each non-null entry gets the same key, is created or copied locally, is checked
     * for size and is encrypted in list order before the upload request. An empty list copies
     * nothing and then fails the request with the get-param status.
     */
    private void processMultiFile() {
        MtsLog.i(TAG, "process multi file.");
        List<MessageFileContent> fileContentList = sendFile.getFileContentList();

        if (fileContentList.size() == 1) {
            sendFile.setFileContent(fileContentList.get(0));
            sendFile.setFileContentList(null);
            processSingleFile(fileContentList.get(0));
            return;
        }

        // 记录线程 ID 以区分日志
        String tidLog = "MTS TID[" + Thread.currentThread().getId() + "] ";
        try {
            // One key for the whole message, so every file and thumbnail in it is encrypted with
            // the same key.
            String key = AesUtils.getAesKey(mContext);
            for (MessageFileContent fileContent : fileContentList) {
                if (fileContent == null) {
                    continue;
                }
                fileContent.setFileAesKey(key);
                long perfUseDiffShare = SystemClock.uptimeMillis();
                if (AdvancedCommonUtils.isShareMessage(sendFile.getMsgContentType())) {
                    createShareMessageFileToLocal(fileContent);
                } else {
                    copyMessageFileToLocal(fileContent, sendFile.getMsgContentType());
                }

                // One oversized entry stops the whole message with the size-limit status, and
                // entries already copied and encrypted are not uploaded.
                if (HwMtsUtils.isBigFile(mContext, fileContent.getFilePath())) {
                    MtsLog.e(TAG, "multi file send Big file discard Upload file.");
                    updateFileInfo(sendFile);
                    updateDbWhenStatusChange(sendFile.getProcessId(), FileStatus.STATUS_FILE_EXCEED_SIZE_LIMIT,
                        200);
                    return;
                }

                MtsLog.i(TAG, tidLog + "Perf_Mts upload copyMessageFileToLocal use: "
                    + (SystemClock.uptimeMillis() - perfUseDiffShare));

                encryptFile(fileContent);
            }

            MtsLog.getSendMtsLog(sendFile.getMsgId(), "processMultiFile Copy MTS to local ok.");
            setOriginalFileHash();
            updateFileCopyToLocalSuccess(sendFile);

            // The interrupt check runs again after all copies, so a cancel that arrives during
            // copying is reported as user-canceled instead of being uploaded.
            if (sendFile.getFileContentList() == null || shouldBeInterrupt()) {
                FileStatus state = shouldBeInterrupt() ? FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED
                    : FileStatus.STATUS_COPY_TO_LOCAL_FAILED;
                updateDbWhenStatusChange(sendFile.getProcessId(), state, 200);
                return;
            }
            uploadMessageFileByType();
        } catch (CopyToLocalException e) {
            MtsLog.e(TAG, e, "Copy file to local failed, ");
            updateFileInfo(sendFile);
            updateDbWhenStatusChange(sendFile.getProcessId(), e.getFileStatus(), 200);
        }
    }

    /**
     * The order matters. For types 26 and 28 the compression task is awaited first, so
     * isDirectSendFile can see whether a thumbnail was produced, and direct-send content stops
     * there. Other content is copied or created locally, then split into encrypted segments or
     * wrapped as a one-entry list, and only then are hashes recorded and the upload started.
     */
    private void processSingleFile(MessageFileContent fileContent) {
        MtsLog.i(TAG, "process single file.");
        long perfUseDiffShare = SystemClock.uptimeMillis();
        // 记录线程 ID 以区分日志
        String tidLog = "MTS TID[" + Thread.currentThread().getId() + "] ";
        fileContent.setFileAesKey(AesUtils.getAesKey(mContext));
        int msgContentType = sendFile.getMsgContentType();
        try {
            // The result of copyMediaFile is ignored here; a failed compression shows up only as a
            // missing thumbnail or an unchanged file path.
            if (msgContentType == 26 || msgContentType == 28) {
                copyMediaFile(fileContent);
            }

            if (isDirectSendFile(fileContent)) {
                directSendP2pFile(fileContent);
                return;
            }
            if (AdvancedCommonUtils.isShareMessage(sendFile.getMsgContentType())) {
                createShareMessageFileToLocal(fileContent);
            } else {
                copyMessageFileToLocal(fileContent, msgContentType);
            }

            MtsLog.getSendMtsLog(sendFile.getMsgId(), "processSingleFile Copy MTS to local ok.");

            long perfCopyEnd = SystemClock.uptimeMillis();
            MtsLog.i(TAG, tidLog + "Perf_MTS upload copyMessageFileToLocal use: "
                + (perfCopyEnd - perfUseDiffShare));

            // Non-P2P content is split when the file counts as big or the option type is 20, and
            // split tag 2 is set on sendFile before splitting.
            if (!mIsP2PFile && (HwMtsUtils.isBigFile(mContext, fileContent.getFilePath())
                || sendFile.getMsgOptionType() == 20)) {
                sendFile.setSplitMediaTag(2);
                splitSendFile();
                MtsLog.i(TAG, tidLog + "splitSendFile use: "
                    + (SystemClock.uptimeMillis() - perfCopyEnd));
                perfCopyEnd = SystemClock.uptimeMillis();
            } else {
                moveSingFileContentToList(fileContent);
            }

            setOriginalFileHash();
            updateFileCopyToLocalSuccess(sendFile);
            // uploadFile can throw, and the catch below posts the status carried by that
            // exception.
            uploadFile(perfCopyEnd, tidLog);
        } catch (CopyToLocalException e) {
            MtsLog.e(TAG, e, "Copy file to local failed, ");
            updateFileInfo(sendFile);
            updateDbWhenStatusChange(sendFile.getProcessId(), e.getFileStatus(), 200);
        }
    }

    /**
     * Hands the follow-up task to the shared MTS pool instead of running it on the callback
     * thread.
     */
    private void runNextTask(MtsBaseTask mtsTask) {
        MtsThreadPool.getsInstance().executeNewTask(mtsTask);
    }

    /**
     * Stores getRealSentHash on each non-null list entry. It reads the list, so callers must store
     * the list before calling it.
     */
    private void setOriginalFileHash() {
        List<MessageFileContent> fileContentList = sendFile.getFileContentList();
        for (MessageFileContent fileContent : fileContentList) {
            if (fileContent == null) {
                continue;
            }
            String fileHash = getRealSentHash(fileContent);
            fileContent.setRealSentHash(fileHash);
        }
    }

    /**
     * Splits the single content's file into segments, using the intercom split when the option
     * type is 20. The content list is replaced with new MtsMessageFileContent objects that carry
     * each segment's path, size, sub index and name plus the original AES key. The thumbnail is
     * attached to the first segment only, and then every segment is encrypted.
     */
    private void splitSendFile() throws CopyToLocalException {
        MtsLog.getSendMtsLog(sendFile.getMsgId(), "Begin split big/intercom MTS file.");
        // An interrupt before splitting is raised as user-canceled.
        if (shouldBeInterrupt()) {
            throw new CopyToLocalException("Sending is interrupted.", FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED);
        }
        String filePath = sendFile.getFileContent().getFilePath();
        List<ResoureceSplit.FileSegment> fileList;
        if (sendFile.getMsgOptionType() == 20) {
            fileList = ResoureceSplit.splitIntercomFile(filePath, mContext);
        } else {
            fileList = ResoureceSplit.splitFile(filePath, mContext);
        }

        // An empty split result is a copy failure. Null segments are skipped below, so a result
        // made only of nulls leaves an empty list, and the later request then fails with the
        // get-param status.
        if (fileList.size() == 0) {
            throw new CopyToLocalException("Split large file fail", FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
        }
        List<MessageFileContent> fileListTp = new ArrayList<>();
        for (ResoureceSplit.FileSegment segment : fileList) {
            if (segment == null) {
                continue;
            }
            MessageFileContent tmp = new MtsMessageFileContent();
            tmp.setFilePath(segment.getFileSegmentPath());
            tmp.setFileSize(segment.getFileSegmentSize());
            tmp.setFileSubIndex(segment.getFileSegmentIndex());
            tmp.setFileName(segment.getFileSegmentName());
            tmp.setFileAesKey(sendFile.getFileContent().getFileAesKey());
            fileListTp.add(tmp);
        }

        // The first segment takes the thumbnail with its upload status and uploaded size reset to
        // 0.
        if (fileListTp.size() != 0 && sendFile.getFileContent().getThumbPath() != null
            && fileListTp.get(0) instanceof MtsMessageFileContent) {
            MtsMessageFileContent file = (MtsMessageFileContent) fileListTp.get(0);
            file.setThumbPath(sendFile.getFileContent().getThumbPath());
            file.setThumbSize((int) FileUtils.getFileSize(sendFile.getFileContent().getThumbPath()));
            file.setThumbUploadStatus(0);
            file.setThumbFileUploadSize(0L);
            MtsLog.i(TAG, "splitSendFile: thumbPath = " + MoreStrings.toSafeString(file.getThumbPath()) +
                "; thumbSize = " + file.getThumbSize());
        }

        for (MessageFileContent fileTmp : fileListTp) {
            encryptFile(fileTmp);
        }
        sendFile.setFileContentList(fileListTp);
        MtsLog.getSendMtsLog(sendFile.getMsgId(), "Split big/intercom MTS file ok.");
    }

    /**
     * Queues the status update on the sender handler with the same post call used by
     * updateFileInfo, so the error paths post file info first and status second.
     */
    private void updateDbWhenStatusChange(final long processId, final FileStatus sendFileStatus,
        final int statusCode) {
        MtsLog.i(TAG, "update db when status change to " + sendFileStatus + ".");
        MtsMsgSenderHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MtsMsgSenderHandler.getInstance().updateDbWhenStatusChange(processId, sendFileStatus, statusCode);
            }
        });
    }

    /**
     * Sets media flag "1" before posting the success record; copyMessageFileToLocal passes the
     * same flag to canIgnoreCompressOrGetThumbnail.
     */
    private void updateFileCopyToLocalSuccess(MtsMessageParams sendFile) {
        sendFile.setMediaFlag("1");
        MtsMsgSenderHandler.getInstance().post(() -> MtsDataManager.getInstance().updateMtsCopyToLocalSuccess(sendFile));
    }

    private void updateFileInfo(MtsMessageParams sendFile) {
        MtsMsgSenderHandler.getInstance().post(() -> MtsMsgSenderHandler.getInstance().updateMtsFileInfo(sendFile));
    }

    /**
     * A missing list or an interrupted message ends as user-canceled. Otherwise P2P content waits
     * for the plugin's allow check, while other content sends the request at once and logs the
     * time elapsed since perfStartTs.
     */
    private void uploadFile(long perfStartTs, String tidStr) throws CopyToLocalException {
        if (sendFile.getFileContentList() == null || sendFile.isInterrupted()) {
            updateDbWhenStatusChange(sendFile.getProcessId(), FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED,
                200);
        } else {
            if (mIsP2PFile) {
                checkP2pFileShouldBeBlocked();
            } else {
                uploadMessageFileByType();
                MtsLog.i(TAG, tidStr + "uploadMessageFileByType use:" + (SystemClock.uptimeMillis() - perfStartTs));
            }
        }
    }

    /**
     * Builds the upload-parameter request from account and device identity plus one entry per
     * file, then sends it with first argument 0 and a callback bound to sendFile. It throws with
     * the get-param status when no entry was built or when sendRequest returns false.
     */
    private void uploadMessageFileByType() throws CopyToLocalException {
        MtsLog.getSendMtsLog(sendFile.getMsgId(), "Begin to encapsulate URL request.");
        UploadFileEntity uploadFileEntity = new UploadFileEntity();
        uploadFileEntity.setAccountId(HwMtsUtils.getAccountId());
        uploadFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        uploadFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        List<InputFileInfoEntity> inputFileInfoList = getMeidaInputFileInfo();
        if (inputFileInfoList.size() == 0) {
            throw new CopyToLocalException("Get MTS file info error when request url.",
                FileStatus.STATUS_GET_PARAM_FAILED);
        }
        uploadFileEntity.setInputFileInfoList(inputFileInfoList);
        MtsLog.i(TAG, "uploadMessageFile: " + uploadFileEntity.toString());
        MtsLog.getSendMtsLog(sendFile.getMsgId(), "Call fileUpload interface now.");
        boolean flag = SendRequestUtil.sendRequest(0, new GetCloudParamResponseCallback(sendFile),
            uploadFileEntity, sendFile.getProcessId());
        if (!flag) {
            throw new CopyToLocalException("Fail to send url request.", FileStatus.STATUS_GET_PARAM_FAILED);
        }
    }

    /**
     * Marks the message as copy-to-local failed when the task is blocked; nothing happens when
     * sendFile is null.
     */
    @Override
    public void processBlock() {
        MessageParams messageParams = sendFile;
        if (messageParams != null) {
            MtsLog.i(TAG, "processBlock:updateDbWhenStatusChange  model " + sendFile.getProcessId());
            updateDbWhenStatusChange(sendFile.getProcessId(),
                FileStatus.STATUS_COPY_TO_LOCAL_FAILED, 200);
        }
    }

    /**
     * The single content takes priority over the list, and when both are null nothing runs and no
     * status is posted. List entries are rewrapped as new MtsMessageFileContent objects, so the
     * instanceof checks in encryptFile and getMeidaInputFileInfo accept them.
     */
    @Override
    public void runInBackground() {
        MtsLog.getSendMtsLog(sendFile.getMsgId(), "Start to local process now. contentType is "
            + sendFile.getMsgContentType());
        MessageFileContent fileContent = sendFile.getFileContent();
        if (fileContent != null) {
            processSingleFile(fileContent);
        } else if (sendFile.getFileContentList() != null) {
            List<MessageFileContent> fileContentList = new ArrayList<>();
            for (MessageFileContent tmp : sendFile.getFileContentList()) {
                fileContentList.add(new MtsMessageFileContent(tmp));
            }
            sendFile.setFileContentList(fileContentList);
            processMultiFile();
        }
    }

    /**
     * Besides the base task's condition, a null sendFile or one flagged as interrupted also counts
     * as interrupted.
     */
    @Override
    public boolean shouldBeInterrupt() {
        if (super.shouldBeInterrupt()) {
            return true;
        }
        return sendFile == null || sendFile.isInterrupted();
    }

    /**
     * Returns false for an empty or missing source path. Otherwise it labels the source, copies it
     * to the path from getCopyPath, labels the copy and points the content at it. When source and
     * destination are equal it returns true without copying or repointing.
     */
    private boolean copyFile(MessageFileContent fileContent) {
        String resPath = fileContent.getFilePath();
        if (TextUtils.isEmpty(resPath)) {
            MtsLog.i(TAG, "copyFile: resPath is empty.");
            return false;
        }
        if (!new File(resPath).exists()) {
            return false;
        }
        FileUtils.setSecurityLabel(mContext, new File(resPath), "S3", 1);
        String destPath = HwMtsUtils.getCopyPath(mContext, fileContent);
        MtsLog.i(TAG, "copyMessageFileToLocal: destPath is " + MoreStrings.toSafeString(destPath)
            + ", resPath is " + MoreStrings.toSafeString(resPath));
        if (TextUtils.equals(resPath, destPath)) {
            return true;
        }
        boolean copyFileRet = FileUtils.copyFile(resPath, destPath);
        if (!copyFileRet) {
            MtsLog.e(TAG, "copyFile: copyFileRet copy error");
            return false;
        }
        FileUtils.setSecurityLabel(mContext, new File(destPath), "S3", 1);
        fileContent.setFilePath(destPath);
        return true;
    }

    /**
     * removeCompressTask is called on every outcome, including failure, after copyMediaInternal
     * has read the task.
     */
    private boolean copyMediaFile(MessageFileContent fileContent) {
        int taskId = fileContent.getCompressTaskId();

        boolean flag = copyMediaInternal(fileContent, taskId);

        CompressCenter.removeCompressTask(taskId);

        return flag;
    }

    /**
     * Blocks until the compression task finishes and applies the thumbnail result (flag true).
     * Unless the content is P2P or forwarded, it also applies the compressed-file result (flag
     * false). For P2P or forwarded content the return value reflects only the thumbnail; otherwise
     * it reflects only the compressed file, so a failed thumbnail with a good compressed file
     * still returns true.
     */
    private boolean copyMediaInternal(MessageFileContent fileContent, int taskId) {
        CompressTask task = CompressCenter.getCompressTask(taskId);
        if (task == null) {
            MtsLog.e(TAG, "copyMediaInternal: couldn't find the compress task, internal error.");
            return false;
        }
        // Results are read only after waitFinish returns, and this background thread stays blocked
        // until then.
        task.waitFinish();

        boolean getHashResult;
        int result = task.getCompressResult(true);
        if (result == 0) {
            getHashResult = true;

            String thumbFile = task.getThumbFile();
            fileContent.setThumbPath(thumbFile);
            fileContent.setThumbName(FileUtils.getFileName(thumbFile));
            String thumbHash = EncryptUtil.generateFastFileSignature(thumbFile);
            fileContent.setThumbHashCode(thumbHash);
            Point size = task.getThumbSize();
            fileContent.setThumbWidth(size.x);
            fileContent.setThumbHeight(size.y);
            if (!TextUtils.isEmpty(thumbFile)) {
                FileUtils.setSecurityLabel(mContext, new File(thumbFile), "S3", 1);
            }
        } else {
            getHashResult = false;
        }

        if (mIsP2PFile || sendFile.isForwardMessage()) {
            return getHashResult;
        }

        // On success the content points at the compressed file with its name, size and compressed
        // hash, which getOriginData prefers when compression is on.
        int result2 = task.getCompressResult(false);
        if (result2 == 0) {
            fileContent.setFileName(FileUtils.getFileName(task.getCompressedFile()));
            String fileName = task.getCompressedFile();
            fileContent.setFilePath(fileName);
            String filehash = EncryptUtil.generateFastFileSignature(fileName);
            long fileSize = task.getFileSize();
            fileContent.setFileSize(fileSize);
            fileContent.setCompressedHashCode(filehash);
            if (!TextUtils.isEmpty(fileName)) {
                FileUtils.setSecurityLabel(mContext, new File(fileName), "S3", 1);
            }
            return true;
        }

        return false;
    }

    /**
     * Throws user-canceled when interrupted and returns early for content copied before or for P2P
     * content. Compression runs only for non-forwarded messages whose type needs it and whose
     * media flag does not allow skipping it.
     */
    private void copyMessageFileToLocal(MessageFileContent fileContent, int msgContentType) throws CopyToLocalException {
        if (shouldBeInterrupt()) {
            throw new CopyToLocalException("Sending is interrupted.", FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED);
        }

        if (fileContent.hasFileCopy()) {
            MtsLog.i(TAG, "copyMessageFileToLocal: the file has been copied before");
            return;
        }

        if (mIsP2PFile) {
            MtsLog.i(TAG, "copyMessageFileToLocal: it is a p2p file, no need to copy");
            return;
        }

        // 标识发送前是否已经复制处理过文件，防止重复复制
        boolean isCopySuccess = false;
        // 转发消息或可忽略压缩时不做压缩或缩略图处理
        if (!sendFile.isForwardMessage()
            && !HwMtsUtils.canIgnoreCompressOrGetThumbnail(sendFile.getMediaFlag())
            && HwMtsUtils.isFileContentNeedCompressOrGetThumbnail(msgContentType)) {
            isCopySuccess = copyMediaFile(fileContent);
        }

        // The size limit is checked on the current path, so after a successful compression it
        // measures the compressed file, not the original.
        if (checkOverMaxFileSize(fileContent.getFilePath())) {
            throw new CopyToLocalException("file exceed size limit.", FileStatus.STATUS_FILE_EXCEED_SIZE_LIMIT);
        }

        // When isCopyMedia is false the file is used in place and only labeled; this return also
        // skips the copy-failure check below.
        if (!sendFile.isCopyMedia()) {
            MtsLog.d(TAG, "copyMessageFileToLocal: the media copy is fail");
            if (!TextUtils.isEmpty(fileContent.getFilePath())) {
                FileUtils.setSecurityLabel(mContext, new File(fileContent.getFilePath()), "S3", 1);
            }
            return;
        }

        // A successful compression already produced a local file, so copyFile runs only when
        // compression did not run or failed.
        if (!isCopySuccess) {
            if (shouldBeInterrupt()) {
                throw new CopyToLocalException("copy file has been blocked", FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED);
            }
            isCopySuccess = copyFile(fileContent);
        }
        if (!isCopySuccess) {
            throw new CopyToLocalException("Copy to local fail", FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
        }
    }

    /**
     * Writes the in-memory share bytes to a new file whose suffix is detected from those bytes,
     * then clears the bytes and points the content at that file. An invalid share type or an
     * undetected suffix is a copy failure, and a transfer status of 1 returns without creating
     * anything.
     */
    private void createShareMessageFileToLocal(MessageFileContent fileContent) throws CopyToLocalException {
        if (!HwMtsUtils.isValidShareFileType(fileContent.getShareFileType())) {
            MtsLog.e(TAG, "create to local fail with invalid file.");
            throw new CopyToLocalException("create to local fail with invalid file.",
                FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
        }

        if (fileContent.getFileTransferStatus() == 1) {
            MtsLog.i(TAG, "create share message file failed, it has been downloaded.");
            return;
        }

        final byte[] filePath = fileContent.getShareFile();
        String suffix = FileUtils.detectSuffix(filePath);
        if (TextUtils.isEmpty(suffix)) {
            MtsLog.e(TAG, "create to local fail with unknown suffix.");
            throw new CopyToLocalException("create to local fail with unknown suffix",
                FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
        }
        String destPath = HwMtsUtils.getCreatePath(mContext, fileContent, suffix);
        boolean createRet = FileUtils.createFile(fileContent.getShareFile(), destPath);
        if (!createRet) {
            MtsLog.e(TAG, "create to local fail.");
            throw new CopyToLocalException("create to local fail.", FileStatus.STATUS_COPY_TO_LOCAL_FAILED);
        }
        fileContent.setShareFile(null);
        fileContent.setFileName(FileUtils.getFileName(destPath));
        fileContent.setFilePath(destPath);
    }

    /**
     * result 0 runs the upload request inside the callback, so exceptions thrown there are caught
     * here rather than by processSingleFile's catch.
     */
    private void checkP2pFileShouldBeBlocked() {
        HiTransPlugin.sInstance.checkIfAllowSend(result -> {
            if (result == 0) {
                try {
                    uploadMessageFileByType();
                } catch (CopyToLocalException err) {
                    MtsLog.e(TAG, err, "P2p file upload error ");
                    updateFileInfo(sendFile);
                    updateDbWhenStatusChange(sendFile.getProcessId(), err.getFileStatus(), 200);
                }
            } else {
                processErrorCode(result);
            }
        }, sendFile);
    }

    /**
     * Carries the FileStatus that the catch blocks post with status code 200, so each failure
     * point chooses the message's final status.
     */
    private static class CopyToLocalException extends Exception {
        public FileStatus mFileStatus;

        public CopyToLocalException(String msg, FileStatus fileStatus) {
            super(msg);
            mFileStatus = fileStatus;
        }

        public FileStatus getFileStatus() {
            return mFileStatus;
        }
    }

    /**
     * 获取云侧参数回调
     */
    public class GetCloudParamResponseCallback implements IRequestCallback<String> {
        /**
         * The message the request was made for; uploadMessageFileByType passes the task's own
         * sendFile.
         */
        public MtsMessageParams sendFileEntity;

        /**
         * Uptime at construction, used to log how long the request took.
         */
        public final long mStartTime;

        public GetCloudParamResponseCallback(MtsMessageParams sendFileEntity) {
            this.sendFileEntity = sendFileEntity;
            this.mStartTime = SystemClock.uptimeMillis();
        }

        /**
         * Logs the server code and description when the body parses, and posts the get-param
         * failed status with the callback's errorCode as the status code instead of 200.
         */
        @Override
        public void onRequestFailure(int errorCode, String body) {
            HwMstResponse<FileResponseEntity> responseEntity = HwMtsUtils.parseResponse(body);
            StringBuilder sb = new StringBuilder(128).append("Perf_MTS upload GetCloudParamResponse fail,");
            if (responseEntity != null) {
                sb.append(" the result with ERR[ ")
                    .append(responseEntity.getCode())
                    .append(" ")
                    .append(responseEntity.getDesc())
                    .append("].");
            }
            MtsLog.getSendMtsLog(sendFile.getMsgId(), sb.toString());
            updateDbWhenStatusChange(sendFileEntity.getProcessId(),
                FileStatus.STATUS_GET_PARAM_FAILED, errorCode);
        }

        /**
         * A body that does not parse or has no data is treated as a failure. Otherwise the success
         * status is posted first, then a task built from the same errorCode, message and parsed
         * response is queued on the pool.
         */
        @Override
        public void onRequestSuccess(int errorCode, String body) {
            HwMstResponse<FileResponseEntity> responseEntity = HwMtsUtils.parseResponse(body);
            if (responseEntity == null || responseEntity.getData() == null) {
                updateDbWhenStatusChange(sendFileEntity.getProcessId(),
                    FileStatus.STATUS_GET_PARAM_FAILED, errorCode);
                MtsLog.e(TAG, "get cloud param failed.");
                return;
            }

            String response = responseEntity.getData().toString();
            MtsLog.i(TAG, "Perf_MTS upload GetCloudParamResponse success status:" + errorCode + " , response "
                + MoreStrings.toSafeString(response)
                + " , use "
                + (SystemClock.uptimeMillis() - mStartTime));
            updateDbWhenStatusChange(sendFileEntity.getProcessId(),
                FileStatus.STATUS_GET_PARAM_SUCCESS, errorCode);
            MtsFileUploadParamProcessorTask processorTask =
                new MtsFileUploadParamProcessorTask(errorCode, sendFileEntity,
                    responseEntity);
            runNextTask(processorTask);
        }
    }
}
