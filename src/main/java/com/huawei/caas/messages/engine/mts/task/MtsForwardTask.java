/*
 * Prepares the files of a merged forward for one cloud request and sends it. runInBackground first
 * walks the forwarded-message tree with convertToMtsContentFile, replacing each message's file
 * contents with MtsMessageFileContent copies that are copied locally, given an AES key and
 * encrypted. It then stops if interrupted, and constructForwardFileEntity walks the tree again
 * depth first, giving each file a running content index, building a request entry with SHA-256
 * hashes and recording the content in mFileContentMap. The request goes out through
 * SendRequestUtil with a GetForwardParamResponseCallback sharing that map, and results and
 * failures are posted to MtsMsgSenderHandler. Items found interrupted in either walk are removed
 * from their list and marked user-canceled.
 */
package com.huawei.caas.messages.engine.mts.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.mts.model.ForwardFileEntity;
import com.huawei.caas.messages.aidl.mts.model.ForwardInputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;
import com.huawei.caas.messages.engine.mts.MtsMsgSenderHandler;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsForwardMessageInfo;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.mts.utils.ResoureceSplit;
import com.huawei.caas.messages.engine.mts.utils.SendRequestUtil;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 合并转发发送云端文件请求任务
 *
 */
public class MtsForwardTask extends MtsBaseTask {
    public static final String TAG = "MtsForwardTask";
    /**
     * In the content list of a split big file, position 0 holds the original file and later
     * positions hold its segments.
     */
    public static final int ORIGINAL_INDEX_OF_BIG_FILE = 0;
    public MtsMessageParams mMtsMessageParams;
    /**
     * Filled by constructInputFileInfoEntity during runInBackground, keyed by the content index
     * sent in the request. The same map instance is handed to the response callback and on to
     * getForwardParamSuccess, so a duplicate index overwrites the earlier content.
     */
    public Map<Integer, MtsMessageFileContent> mFileContentMap;
    public Context mContext;

    /**
     * The map starts empty and gets entries only when runInBackground builds the request list.
     */
    public MtsForwardTask(MtsMessageParams mtsMessageParams, Context context) {
        mMtsMessageParams = mtsMessageParams;
        mContext = context;
        mFileContentMap = new HashMap<>();
    }

    /**
     * 此方法用于判断是否是多媒体
     *
     * @param fwdInfo 转发消息
     * @return boolean
     */
    public static boolean checkFwdInfoConvert(ForwardMessageInfo fwdInfo) {
        if (fwdInfo == null) {
            return false;
        }
        int contentType = fwdInfo.getMsgContentType();
        if (!AdvancedCommonUtils.isMediaContent(contentType, fwdInfo.getTextContent()) && !HwMtsUtils
                .isForwardContent(contentType)) {
            return false;
        }
        return true;
    }

    /**
     * Starts numbering at 0 at the outermost layer, using the params' processId as the default.
     * The list comes back empty when there is no forward list or nothing qualifies, and
     * runInBackground treats that as no cloud upload needed.
     */
    private List<ForwardInputFileInfoEntity> constructForwardFileEntity(MtsMessageParams messageParams) {
        MtsLog.getForwardMtsLog(messageParams.getMsgId(), "construct ForwardFileEntity to call fileForward interface.");
        ArrayList<ForwardInputFileInfoEntity> list = new ArrayList<>();
        List<ForwardMessageInfo> fwdList = messageParams.getForwardMessageInfoList();
        if (fwdList == null) {
            return list;
        }
        convertForwardMessageInfoToInputFileInfo(list, fwdList, 0, true,
                messageParams.getProcessId());
        return list;
    }

    /**
     * 此方法用于转换转发消息
     *
     * @param mediaIdList Fwd mediaId list
     * @param messageParams 消息参数
     * @return List<MediaIdEntity>
     */
    public static List<MediaIdEntity> constructForwardMeidaIdEntity(List<MediaIdEntity> mediaIdList,
                                                                    MtsMessageParams messageParams) {
        // Appends to mediaIdList in place and returns that same list. It returns null if either
        // argument is null and returns the list unchanged when there are no forward messages.
        if (mediaIdList == null || messageParams == null) {
            return null;
        }
        List<ForwardMessageInfo> fwdList = messageParams.getForwardMessageInfoList();
        if (fwdList == null) {
            return mediaIdList;
        }
        convertForwardMessageInfoToMediaList(mediaIdList, fwdList, HwMtsUtils.MAX_LAYER_INDEX);
        return mediaIdList;
    }

    /**
     * The entry's mediaId comes from the content's fileUrl. The hashes and length are set only
     * when both the plain and encrypted files exist; otherwise they stay unset.
     */
    private ForwardInputFileInfoEntity constructInputFileInfoEntity(MtsMessageFileContent messageFileContent,
                                                                    int deepIndex) {
        ForwardInputFileInfoEntity inputFileInfoEntity = new ForwardInputFileInfoEntity();
        inputFileInfoEntity.setMediaId(messageFileContent.getFileUrl());
        inputFileInfoEntity.setContentIndex(deepIndex);
        String fileUrl = messageFileContent.getFilePath();
        String encryptFileUrl = messageFileContent.getEncryptFilePath();
        // The original hash is taken from the plain file, while hashVal and length describe the
        // encrypted file that is actually uploaded.
        if (FileUtils.isFileExists(fileUrl) && FileUtils.isFileExists(encryptFileUrl)) {
            inputFileInfoEntity.setOriginalContentSha256(EncryptUtil.generateFileSignature(new File(fileUrl),
                    EncryptUtil.TypeEnum.SHA256));
            inputFileInfoEntity.setHashVal(EncryptUtil.generateFileSignature(new File(encryptFileUrl),
                    EncryptUtil.TypeEnum.SHA256));
            inputFileInfoEntity.setLength(FileUtils.getFileSize(encryptFileUrl));
        }
        inputFileInfoEntity.setAesKey(messageFileContent.getFileAesKey());
        inputFileInfoEntity.setSuffix(FileUtils.getSuffix(messageFileContent.getFileName()));
        inputFileInfoEntity.setType(MediaUtils.getMimeType(fileUrl));
        // A thumbnail entry is built only when a thumb path is set. It reuses the file's AES key,
        // because encryptFile encrypts the thumb with that key.
        if (messageFileContent.getThumbPath() != null) {
            inputFileInfoEntity.setThumbInputFile(getThumbData(messageFileContent.getThumbPath(),
                    messageFileContent.getThumbUrl(), messageFileContent.getEncryptThumbPath(),
                    messageFileContent.getFileAesKey()));
        } else {
            inputFileInfoEntity.setThumbInputFile(null);
        }
        // This registers the content under the same index the request carries, so the response can
        // be tied back to the local file.
        mFileContentMap.put(deepIndex, messageFileContent);
        return inputFileInfoEntity;
    }

    /**
     * Recurses depth first and returns the next free index, so numbering runs on across nested
     * layers. For example, outer list [image A with one file, forward F holding split video B with
     * contents orig,s1,s2] starting at 0 gives A index 0. Inside F, index 1 is reserved for B's
     * original, which gets no entry, and s1 and s2 get 2 and 3, so the call returns 4.
     */
    private int convertForwardMessageInfoToInputFileInfo(List<ForwardInputFileInfoEntity> fileInputInfoList,
                                                         List<ForwardMessageInfo> forwardMessageInfoList, int outerIndex,
                                                         boolean outerMostLayer, long approvalId) {
        if (forwardMessageInfoList == null || forwardMessageInfoList.size() == 0) {
            return outerIndex;
        }

        int outerIndexTemp = outerIndex;
        Iterator iterator = forwardMessageInfoList.iterator();
        while (iterator.hasNext()) {
            ForwardMessageInfo messageInfo = (ForwardMessageInfo) iterator.next();
            if (!checkFwdInfoConvert(messageInfo)) {
                continue;
            }
            long processId = approvalId;
            // The interrupt check runs only for params content type 11 at the outermost layer.
            // There the message's own processId replaces approvalId and is passed down to its
            // nested files.
            if (mMtsMessageParams.getMsgContentType() == 11 && outerMostLayer
                    && (messageInfo instanceof MtsForwardMessageInfo)) {
                MtsForwardMessageInfo mtsfwdMessageInfo = (MtsForwardMessageInfo) messageInfo;
                processId = mtsfwdMessageInfo.getProcessId();
                boolean isInterruptFlag = MtsMsgSenderHandler.getInstance().isSendFileInterrupt(processId);
                if (isInterruptFlag) {
                    MtsLog.getForwardMtsLog(mtsfwdMessageInfo.getMsgId(), "has been interrupted at packaging.");
                    MtsMsgSenderHandler.getInstance().updateDbWhenStatusChange(processId,
                            FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
                    // Removing through the iterator changes the params' own forward list, so a
                    // canceled message is also gone for later steps.
                    iterator.remove();
                    continue;
                }
            }
            // A nested forward with no inner list adds nothing and keeps the index unchanged.
            if (HwMtsUtils.isForwardContent(messageInfo.getMsgContentType())) {
                if (messageInfo.getForwardMessageInfoList() == null) {
                    continue;
                }
                outerIndexTemp = convertForwardMessageInfoToInputFileInfo(fileInputInfoList,
                        messageInfo.getForwardMessageInfoList(), outerIndexTemp, false, processId);
            } else {
                outerIndexTemp = packageForwardMessage(fileInputInfoList, messageInfo, outerIndexTemp,
                        outerMostLayer, processId);
            }
        }
        return outerIndexTemp;
    }

    /**
     * 此方法用于转换多媒体列表
     *
     * @param mediaIdList fwd MediaId list
     * @param forwardMessageInfoList fwd msg list
     * @param index 序号
     */
    public static void convertForwardMessageInfoToMediaList(List<MediaIdEntity> mediaIdList,
                                                            List<ForwardMessageInfo> forwardMessageInfoList, int index) {
        int fwdSize = forwardMessageInfoList.size();
        for (int outIndex = 0; outIndex < fwdSize; outIndex++) {
            ForwardMessageInfo messageInfo = forwardMessageInfoList.get(outIndex);
            if (!checkFwdInfoConvert(messageInfo)) {
                continue;
            }
            if (!HwMtsUtils.isForwardContent(messageInfo.getMsgContentType())) {
                List<MessageFileContent> messageFileContentList = messageInfo.getFileContentList();
                if (messageFileContentList != null) {
                    int mediaSize = messageFileContentList.size();
                    // For split media, position 0 is the original file, which the loop below
                    // leaves out.
                    boolean isBigFile = messageInfo.isSplitMedia();
                    for (int inIndex = 0; inIndex < mediaSize; inIndex++) {
                        // a split big file skips its first, original part
                        if (!isBigFile || inIndex != 0) {
                            HwMtsUtils.constructMediaIdEntity(messageFileContentList.get(inIndex), mediaIdList);
                        }
                    }
                }
            } else if (messageInfo.getForwardMessageInfoList() != null) {
                convertForwardMessageInfoToMediaList(mediaIdList, messageInfo.getForwardMessageInfoList(), outIndex);
            }
        }

    }

    /**
     * Must run before constructForwardFileEntity, because packageForwardMessage only packages
     * contents that are already MtsMessageFileContent. For individual-forward params, interrupted
     * messages are removed and marked canceled at any depth.
     */
    private void convertToMtsContentFile(List<ForwardMessageInfo> forwardMessageInfoList,
                                         boolean outerMostLayer) {
        MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(), "convert to Mts content file.");
        Iterator iterator = forwardMessageInfoList.iterator();
        while (iterator.hasNext()) {
            ForwardMessageInfo messageInfo = (ForwardMessageInfo) iterator.next();
            if (HwMtsUtils.isIndividialForwardContent(mMtsMessageParams.getMsgContentType())
                    && (messageInfo instanceof MtsForwardMessageInfo)) {
                MtsForwardMessageInfo mtsfwdMessageInfo = (MtsForwardMessageInfo) messageInfo;
                boolean isInterruptFlag = MtsMsgSenderHandler.getInstance().isSendFileInterrupt(mtsfwdMessageInfo
                        .getProcessId());
                if (isInterruptFlag) {
                    MtsLog.getForwardMtsLog(mtsfwdMessageInfo.getMsgId(), "has been interrupted at converting.");
                    iterator.remove();
                    MtsMsgSenderHandler.getInstance().updateDbWhenStatusChange(mtsfwdMessageInfo.getProcessId(),
                            FileStatus.STATUS_UPLOAD_FILE_USER_CANCELED, -1);
                    continue;
                }
            }
            // The single file content is cleared before conversion. doConvert can set it again to
            // a big file's original.
            messageInfo.setFileContent(null);
            if (messageInfo.getForwardMessageInfoList() != null) {
                convertToMtsContentFile(messageInfo.getForwardMessageInfoList(), false);
            } else {
                doConvert(messageInfo, outerMostLayer);
            }
        }
    }

    /**
     * Returns null when the source is missing or the copy fails. The same security label is
     * applied to the source and to the copy.
     */
    private String copyFile(String fileUrl) {
        if (!FileUtils.isFileExists(fileUrl)) {
            return null;
        }
        FileUtils.setSecurityLabel(mContext, new File(fileUrl), "S3", 1);
        // The destination is resolved in the source's own directory by makeDestPathOfFile.
        String copyToLocalUrl = makeDestPathOfFile(fileUrl);
        if (!FileUtils.copyFile(fileUrl, copyToLocalUrl)) {
            return null;
        } else {
            FileUtils.setSecurityLabel(mContext, new File(copyToLocalUrl), "S3", 1);
            return copyToLocalUrl;
        }
    }

    /**
     * The file path is replaced by the copy's path, which can be null if copying failed. The thumb
     * is copied only when set, and its name is taken from the copied path.
     */
    private void copyFileToLocalOfFileContent(MessageFileContent fileContent) {
        fileContent.setFilePath(copyFile(fileContent.getFilePath()));
        if (!TextUtils.isEmpty(fileContent.getThumbPath())) {
            String thumbUrl = copyFile(fileContent.getThumbPath());
            fileContent.setThumbPath(thumbUrl);
            fileContent.setThumbName(FileUtils.getFileName(thumbUrl));
        }
    }

    /**
     * Replaces the message's content list with converted contents. If the list is null or empty,
     * the message is left untouched.
     */
    private void doConvert(ForwardMessageInfo messageInfo, boolean outerMostLayer) {
        List<MessageFileContent> messageFileContentList = messageInfo.getFileContentList();
        if (messageFileContentList != null && messageFileContentList.size() > 0) {
            List<MessageFileContent> mtsFileContentList = Collections
                    .synchronizedList(new ArrayList<MessageFileContent>());
            if (messageInfo.isSplitMedia()) {
                // If splitting gives the wrong number of segments, the method returns false and
                // nothing is added. An empty list then replaces the contents, so this message adds
                // no files to the request.
                if (makeBigFileContentList(messageFileContentList, mtsFileContentList)) {
                    // For outermost type-11 forwards, the original moves into the single file
                    // content and only segments stay in the list, with split tag 2. For example,
                    // [orig,s1,s2] becomes [s1,s2]. isNeedSkipFirstContent then returns false, so
                    // s1 and s2 take consecutive indexes without a reserved slot.
                    if (mMtsMessageParams.getMsgContentType() == 11
                            && outerMostLayer && mtsFileContentList.size() > 1) {
                        messageInfo.setFileContent(mtsFileContentList.get(ORIGINAL_INDEX_OF_BIG_FILE));
                        mtsFileContentList.remove(ORIGINAL_INDEX_OF_BIG_FILE);
                        messageInfo.setSplitMediaTag(2);
                    }
                }
            } else {
                for (MessageFileContent messageFileContent : messageFileContentList) {
                    MtsMessageFileContent mtsFileContent = new MtsMessageFileContent(messageFileContent);
                    copyFileToLocalOfFileContent(mtsFileContent);
                    // Each non-split file gets a key from AesUtils.getAesKey after copying. The
                    // key is set before encryptFile, which reads it.
                    mtsFileContent.setFileAesKey(AesUtils.getAesKey(mContext));
                    String.format(Locale.ROOT, "ConvertToMstContentFile aesKey len = %d",
                            mtsFileContent.getFileAesKey() != null ? mtsFileContent.getFileAesKey().length() : 0);
                    // For individual forwards, the database row is pointed at the new local copy
                    // before encryption.
                    if (HwMtsUtils.isIndividialForwardContent(mMtsMessageParams.getMsgContentType())
                            && messageInfo instanceof MtsForwardMessageInfo) {
                        updateFileInfo(((MtsForwardMessageInfo) messageInfo).getMsgId(), mtsFileContent);
                    }
                    encryptFile(mtsFileContent);
                    mtsFileContentList.add(mtsFileContent);
                }
            }
            messageInfo.setFileContentList(mtsFileContentList);
        }
    }

    /**
     * The file and the thumb are encrypted into separate new paths with the content's AES key. If
     * a source file is missing or no target path is made, the encrypted path stays unset, and
     * constructInputFileInfoEntity or getThumbData then leaves the hashes and length unset.
     */
    private void encryptFile(MtsMessageFileContent messageFileContent) {
        if (FileUtils.isFileExists(messageFileContent.getFilePath())) {
            String encryptFileUrl = FileUtils.createCryptFilePath(mContext);
            if (!TextUtils.isEmpty(encryptFileUrl)) {
                AesUtils.encryptFile(messageFileContent.getFilePath(), encryptFileUrl, messageFileContent.getFileAesKey());
                messageFileContent.setEncryptFilePath(encryptFileUrl);
            }
        }
        if (FileUtils.isFileExists(messageFileContent.getThumbPath())) {
            String encryptFileUrl = FileUtils.createCryptFilePath(mContext);
            if (!TextUtils.isEmpty(encryptFileUrl)) {
                AesUtils.encryptFile(messageFileContent.getThumbPath(), encryptFileUrl, messageFileContent.getFileAesKey());
                messageFileContent.setEncryptThumbPath(encryptFileUrl);
            }
        }
    }

    /**
     * Builds the thumbnail's request entry the same way as the main file's, with its own MIME type
     * and suffix. The nested thumb is set to null, the mediaId comes from thumbUrl, and encryptTag
     * is stored as the AES key.
     */
    private ForwardInputFileInfoEntity getThumbData(String thumbPath, String thumbUrl,
                                                    String encryptThumbPath, String encryptTag) {
        ForwardInputFileInfoEntity thumbInputFile = new ForwardInputFileInfoEntity();
        if (FileUtils.isFileExists(thumbPath) && FileUtils.isFileExists(encryptThumbPath)) {
            thumbInputFile.setOriginalContentSha256(EncryptUtil
                    .generateFileSignature(new File(thumbPath), EncryptUtil.TypeEnum.SHA256));
            thumbInputFile.setHashVal(EncryptUtil
                    .generateFileSignature(new File(encryptThumbPath), EncryptUtil.TypeEnum.SHA256));
            thumbInputFile.setLength(FileUtils.getFileSize(encryptThumbPath));
        }
        thumbInputFile.setType(MediaUtils.getMimeType(thumbPath));
        thumbInputFile.setSuffix(FileUtils.getSuffix(thumbPath));
        thumbInputFile.setThumbInputFile(null);
        thumbInputFile.setMediaId(thumbUrl);
        thumbInputFile.setAesKey(encryptTag);
        return thumbInputFile;
    }

    /**
     * At the outermost layer of type-11 params, doConvert has already moved the original out of
     * the list, so nothing is skipped. Elsewhere, split media keeps its original at position 0,
     * which has to be skipped.
     */
    private boolean isNeedSkipFirstContent(ForwardMessageInfo messageInfo, boolean outerMostLayer) {
        if (mMtsMessageParams.getMsgContentType() == 11 && outerMostLayer) {
            return false;
        }
        return messageInfo.isSplitMedia();
    }

    /**
     * If the original has no path, all contents are wrapped unchanged and nothing is copied, split
     * or encrypted. Otherwise the original is copied locally and split, and the method needs
     * exactly size minus 1 segments. For example, 4 contents need 3 segments, and content i takes
     * segment i-1's name, sub index, path and size.
     */
    private boolean makeBigFileContentList(List<MessageFileContent> sourceFileContentList,
                                           List<MessageFileContent> mtsFileContentList) {
        MessageFileContent bgFileContent = sourceFileContentList.get(ORIGINAL_INDEX_OF_BIG_FILE);
        int currentDeepLayerIndex = sourceFileContentList.size();
        if (TextUtils.isEmpty(bgFileContent.getFilePath())) {
            for (MessageFileContent messageFileContent : sourceFileContentList) {
                mtsFileContentList.add(new MtsMessageFileContent(messageFileContent));
            }
            return true;
        }
        // This changes the source content's path to the local copy, so the wrapper made for
        // position 0 below carries the copied path.
        copyFileToLocalOfFileContent(bgFileContent);
        List<ResoureceSplit.FileSegment> fileSegmentList =
                ResoureceSplit.splitFwdBigFile(bgFileContent.getFilePath(), mContext, sourceFileContentList);
        // every content after the original file needs one segment
        if (currentDeepLayerIndex - 1 != fileSegmentList.size()) {
            return false;
        }

        // The original at position 0 gets a key but is not encrypted. Null entries are skipped,
        // which makes the result list shorter than the source.
        for (int segmentIndex = 0; segmentIndex < currentDeepLayerIndex; segmentIndex++) {
            MessageFileContent messageFileContent = sourceFileContentList.get(segmentIndex);
            if (messageFileContent != null) {
                MtsMessageFileContent tsSegment = new MtsMessageFileContent(messageFileContent);
                tsSegment.setFileAesKey(AesUtils.getAesKey(mContext));
                if (segmentIndex != ORIGINAL_INDEX_OF_BIG_FILE && segmentIndex - 1 < fileSegmentList.size()) {
                    ResoureceSplit.FileSegment fileSegment =
                            fileSegmentList.get(segmentIndex - 1);
                    tsSegment.setFileName(fileSegment.getFileSegmentName());
                    tsSegment.setFileSubIndex(fileSegment.getFileSegmentIndex());
                    tsSegment.setFilePath(fileSegment.getFileSegmentPath());
                    tsSegment.setFileSize(fileSegment.getFileSegmentSize());
                    if (!TextUtils.isEmpty(messageFileContent.getThumbPath())) {
                        String thumbUrl = copyFile(messageFileContent.getThumbPath());
                        tsSegment.setThumbPath(thumbUrl);
                        tsSegment.setThumbName(FileUtils.getFileName(thumbUrl));
                    }
                    encryptFile(tsSegment);
                }
                mtsFileContentList.add(tsSegment);
            }
        }
        return true;
    }

    /**
     * Returns null for an empty path or when findTheRightIndexFile finds no file. Otherwise it
     * returns the canonical path of the file that findTheRightIndexFile picks in the source's
     * directory.
     */
    private String makeDestPathOfFile(String fileUrl) {
        String copyToLocalUrl = null;
        String copyLocalRootPath = null;
        try {
            if (!TextUtils.isEmpty(fileUrl)) {
                copyLocalRootPath = FileUtils.getFileDirectory(fileUrl);
                File currentFile = FileUtils
                        .findTheRightIndexFile(FileUtils.getFileName(fileUrl), new File(copyLocalRootPath));
                if (currentFile != null) {
                    copyToLocalUrl = currentFile.getCanonicalPath();
                } else {
                    copyToLocalUrl = null;
                }
            }
        } catch (IOException ex) {
            // the file's directory is returned when the canonical path cannot be read
            copyToLocalUrl = copyLocalRootPath;
        }
        return copyToLocalUrl;
    }

    /**
     * Returns the index unchanged for a null or empty content list. Otherwise it returns the index
     * after the last one this message used.
     */
    private int packageForwardMessage(List<ForwardInputFileInfoEntity> fileInputInfoList,
                                      ForwardMessageInfo forwardMessageInfo, int outerIndex,
                                      boolean outerMostLayer, long approvalId) {
        int outerIndexTemp = outerIndex;
        List<MessageFileContent> messageFileContentList = forwardMessageInfo.getFileContentList();
        if (messageFileContentList == null) {
            return outerIndexTemp;
        } else if (messageFileContentList.size() == 0) {
            return outerIndexTemp;
        }
        MessageFileContent messageFileContent = messageFileContentList.get(0);

        int dumpIndex = 0;
        // A skipped original is marked uploaded for both the file and the thumb. Its file and
        // thumb URLs are set to its index as text, it uses up one index and gets no request entry.
        if (isNeedSkipFirstContent(forwardMessageInfo, outerMostLayer) && messageFileContent instanceof MtsMessageFileContent) {
            MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) messageFileContent;
            mtsFileContent.setUploadStatus(1);
            mtsFileContent.setThumbUploadStatus(1);
            mtsFileContent.setFileUrl(String.valueOf(outerIndexTemp));
            mtsFileContent.setThumbUrl(String.valueOf(outerIndexTemp));
            outerIndexTemp += 1;
            dumpIndex = 1;
        }
        for (int i = dumpIndex; i < messageFileContentList.size(); i++) {
            MessageFileContent fileContent = messageFileContentList.get(i);
            // Contents that are not MtsMessageFileContent get no entry and use no index. Each
            // entry carries the processId inherited from the outer layer.
            if (fileContent instanceof MtsMessageFileContent) {
                MtsMessageFileContent mtsFileContent = (MtsMessageFileContent) fileContent;
                mtsFileContent.setProcessId(approvalId);
                fileInputInfoList.add(constructInputFileInfoEntity(mtsFileContent, outerIndexTemp));
                outerIndexTemp += 1;
            }
        }
        return outerIndexTemp;
    }

    /**
     * Posted to the handler thread so the next individual forward starts outside this background
     * task.
     */
    private void triggerNextIndividualFwd() {
        MtsMsgSenderHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MtsMsgSenderHandler.getInstance().triggerNextIndividualFwd(mMtsMessageParams);
            }
        });
    }

    /**
     * Updates the file-transfer rows for the current account that match the message id and file
     * name with the new local paths. An empty file path, meaning the copy failed, also sets
     * transfer_status to -1.
     */
    private void updateFileInfo(long msgId, MessageFileContent messageFileContent) {
        Uri uri = MessageTable.FileTransfer.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId()).build();
        ContentValues values = new ContentValues();
        values.put("file_local_path", messageFileContent.getFilePath());
        values.put("thumb_local_path", messageFileContent.getThumbPath());
        if (TextUtils.isEmpty(messageFileContent.getFilePath())) {
            values.put("transfer_status", -1);
        }
        String selection = "message_id = ? AND file_name = ? ";
        String[] selectionArgs = new String[]{String.valueOf(msgId), messageFileContent.getFileName()};
        int result = SqlUtil.update(mContext, uri, values, selection, selectionArgs);
        String.format(Locale.ROOT, "update file path msgId = %d, result count = %d", msgId, result);
    }

    @Override
    public void processBlock() {
        MtsMsgSenderHandler.getInstance().post(
                () -> MtsMsgSenderHandler.getInstance().sendForwardParamFail(mMtsMessageParams,
                        FileStatus.STATUS_GET_PARAM_FAILED));
    }

    @Override
    public void runInBackground() {
        if (mMtsMessageParams == null) {
            return;
        }

        MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(),
                "start forward task. processId " + mMtsMessageParams.getProcessId());

        if (mMtsMessageParams.getForwardMessageInfoList() != null) {
            convertToMtsContentFile(mMtsMessageParams.getForwardMessageInfoList(), true);
        }
        if (shouldBeInterrupt()) {
            processBlock();
            return;
        }

        List<ForwardInputFileInfoEntity> fileList = constructForwardFileEntity(mMtsMessageParams);
        // With no files to upload, the handler completes the forward without the cloud step.
        // triggerNextIndividualFwd is called only on this path in this file.
        if (fileList.size() == 0) {
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().handleForwardNoNeedCloudMtsFile(mMtsMessageParams);
                }
            });
            triggerNextIndividualFwd();
            return;
        }

        ForwardFileEntity forwardFileEntity = new ForwardFileEntity();
        // getCallerAccountInfo must not be null here.
        forwardFileEntity.setAccountId(mMtsMessageParams.getCallerAccountInfo().getAccountId());
        forwardFileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        forwardFileEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        forwardFileEntity.setInputFileInfoList(fileList);

        MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(),
                "Call fileForward interface now. " + mMtsMessageParams.getProcessId());
        // Request type 3 is sent with a callback sharing mFileContentMap. If it can't be
        // dispatched, a param failure is posted instead.
        if (!SendRequestUtil
                .sendRequest(3,
                        new GetForwardParamResponseCallback(mMtsMessageParams, mFileContentMap), forwardFileEntity,
                        mMtsMessageParams.getProcessId())) {
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().sendForwardParamFail(mMtsMessageParams,
                            FileStatus.STATUS_GET_PARAM_FAILED);
                }
            });
            MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(), "sendSuccess not");
        }
    }

    /**
     * Holds the params and the task's own map instance, so entries added before sending are
     * visible when the response arrives.
     */
    public class GetForwardParamResponseCallback implements IRequestCallback<String> {
        public MtsMessageParams mMtsMsgParams;
        public Map<Integer, MtsMessageFileContent> mFileContentMap;

        public GetForwardParamResponseCallback(MtsMessageParams mtsMessageParams,
                                               Map<Integer, MtsMessageFileContent> fileContentMap) {
            mMtsMsgParams = mtsMessageParams;
            mFileContentMap = fileContentMap;
        }

        @Override
        public void onRequestFailure(int statusCode, String body) {
            HwMstResponse<FileResponseEntity> mstResponse = HwMtsUtils.parseResponse(body);

            StringBuilder logBuilder = new StringBuilder(128);
            logBuilder.append("Call fileForward fail, ");
            if (mstResponse != null) {
                logBuilder.append(" the result with ERR[ ");
                logBuilder.append(mstResponse.getCode());
                logBuilder.append(" ");
                logBuilder.append(mstResponse.getDesc());
                logBuilder.append("].");
            }
            MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(), logBuilder.toString());
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance().sendForwardParamFail(mMtsMessageParams,
                            FileStatus.STATUS_GET_PARAM_FAILED);
                }
            });
        }

        @Override
        public void onRequestSuccess(final int statusCode, String body) {
            final HwMstResponse<FileResponseEntity> response = HwMtsUtils.parseResponse(body);
            if (response == null || response.getData() == null) {
                MtsMsgSenderHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        MtsMsgSenderHandler.getInstance().sendForwardParamFail(mMtsMessageParams,
                                FileStatus.STATUS_GET_PARAM_FAILED);
                    }
                });
                return;
            }
            MtsLog.getForwardMtsLog(mMtsMessageParams.getMsgId(),
                    "Call fileForward Success , statusCode is " + statusCode + " processId "
                            + mMtsMessageParams.getProcessId());
            MtsMsgSenderHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MtsMsgSenderHandler.getInstance()
                            .getForwardParamSuccess(statusCode, response, mMtsMsgParams, mFileContentMap);
                }
            });
        }
    }

    @Override
    public boolean shouldBeInterrupt() {
        if (super.shouldBeInterrupt() || (mMtsMessageParams != null && mMtsMessageParams.isInterrupted())) {
            return true;
        }
        return false;
    }
}
