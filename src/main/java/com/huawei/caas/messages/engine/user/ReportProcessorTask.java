/*
 * Runs a violation report that carries local files: it uploads each proof file and each file
 * attached to reported messages, replaces the local file references in the request with the media
 * ids the server assigns, then sends the report through HwUserMgrImpl.reportViolations. For each
 * batch it first asks the server for upload targets, then runs one HttpUploaderTask per file and
 * thumbnail on a shared pool of five threads. When a batch's first file is over 30M it is cut into
 * segment files on disk, and once every segment has an ETag a merge notify yields the media id for
 * the whole file. Progress lives in maps keyed by file path, which the pool callbacks update while
 * holding the task's monitor. After each upload, fileUploadCompleted checks whether every file now
 * has a media id and, if so, sends the report. The constructor records which files are missing,
 * and startReport then begins the work.
 */
package com.huawei.caas.messages.engine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.aidl.user.model.HwUserResponse;
import com.huawei.caas.messages.aidl.user.model.ReportChatModel;
import com.huawei.caas.messages.aidl.user.model.ReportEntry;
import com.huawei.caas.messages.aidl.user.model.ReportFileContent;
import com.huawei.caas.messages.aidl.user.model.ReportFileMediaMergeEntry;
import com.huawei.caas.messages.aidl.user.model.ReportFileMediaMergeInfo;
import com.huawei.caas.messages.aidl.user.model.ReportFileResponseEntity;
import com.huawei.caas.messages.aidl.user.model.ReportGroupChatModel;
import com.huawei.caas.messages.aidl.user.model.ReportMediaId;
import com.huawei.caas.messages.aidl.user.model.ReportMsgItem;
import com.huawei.caas.messages.aidl.user.model.ReportUploadFileEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.engine.urlhttp.UploadProcessCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 上传举报所需的文件并上报违规信息
 */
public class ReportProcessorTask {
    /**
     * Status passed to the callback when the upload-target response cannot be parsed or has no
     * data.
     */
    public static final int ERROR_CODE = -200;

    /**
     * Value RandomAccessFile.read returns at end of file, which ends the copy loop in getWrite.
     */
    public static final int FILE_POINTER = -1;

    public static final int LIST_START_INDEX = 0;

    /**
     * Size of the copy buffer in getWrite. Each segment can therefore run up to 1023 bytes past
     * its nominal end.
     */
    public static final int FILE_COPY_UNIT = 1024;

    /**
     * Segment flag sent with a batch of files that are uploaded whole.
     */
    public static final int SEGMENT_FLAG_FALSE = 0;

    /**
     * Segment flag sent with a batch made of the segments of one large file.
     */
    public static final int SEGMENT_FLAG_TRUE = 1;

    /**
     * Upload status written into the merge notify once every segment of a file has an ETag.
     */
    public static final int MEDIA_UPLOADED = 1;

    /**
     * 30M
     */
    public static final int MAX_FILE_SIZE = 30 * 1024 * 1024;

    /**
     * Thread count of the static pool. The pool is shared by every instance, so all reports
     * together run at most five uploads at a time.
     */
    public static final int MAX_THREAD_POOL_SIZE = 5;

    /**
     * Status and text (next line) reported when mIsInterrupted is set because a split, a copy or a
     * file name failed.
     */
    public static final int SDK_INNER_ERROR_STATUS_CODE = 500;

    public static final String SDK_INNER_ERROR_STATUS_TEXT = "SDK Inner Error";

    /**
     * Request that is changed in place: its proof list and file lists are replaced by media ids
     * just before it is sent.
     */
    public ReportEntry mReportEntry;

    /**
     * Receives every failure from any step and, through reportViolations, the final result.
     */
    public IRequestCallback<String> mCallback;

    public static final String TAG = ReportProcessorTask.class.getSimpleName();

    /**
     * Message items of the group chat if there is one, else of the single chat, else null. The
     * items can nest further items through getContentList.
     */
    public List<ReportMsgItem> mMsgList;

    /**
     * Proof files taken from the request. This is the same list object, not a copy.
     */
    public List<ReportFileContent> mReportProofList;

    /**
     * Paths already sent for upload, or skipped because the file is missing. A path found here is
     * never queued a second time.
     */
    public List<String> uploadFiles = new ArrayList<>();

    /**
     * Maps a file path to its media id. Missing files map to DEFAULT_MEDIAS. A split file gets its
     * entry under its original path only after the merge notify succeeds.
     */
    public HashMap<String, String> fileMedias = new HashMap<>();

    // 默认MediaId
    public static final String DEFAULT_MEDIAS = "default";

    /**
     * Maps the path of a split file to the canonical paths of its segments, in segment order. The
     * merge info is built in this order.
     */
    public HashMap<String, List<String>> subFiles = new HashMap<>();

    /**
     * Maps a segment path to its ETag with the surrounding quote characters removed.
     */
    public HashMap<String, String> subFileETags = new HashMap<>();

    /**
     * Maps a segment path to the content index its upload target carried.
     */
    public HashMap<String, Integer> subFileContentTypes = new HashMap<>();

    /**
     * An ETag needs at least the two quote characters plus one more, or nothing would remain once
     * they are stripped.
     */
    public static final int ETAG_MIN_LENGTH = 3;

    /**
     * Static, so every ReportProcessorTask instance queues its uploads on the same five threads.
     */
    public static ThreadPoolExecutor sThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);

    /**
     * Set by any split, copy or naming failure. fileUploadCompleted turns it into one failure
     * callback and a reset.
     */
    public boolean mIsInterrupted = false;

    /**
     * 构造方法
     *
     * @param reportEntry 举报请求的Entry
     * @param callback 回调接口
     */
    public ReportProcessorTask(ReportEntry reportEntry, IRequestCallback<String> callback) {
        // The lists must be set before the existence checks below, which walk them.
        mReportEntry = reportEntry;
        mCallback = callback;
        initReportMsgItemList(mReportEntry);
        initReportProofList(mReportEntry);
        // Missing files get DEFAULT_MEDIAS up front, so they count as uploaded and are never
        // queued.
        checkReportFilesExists(mReportProofList);
        checkMsgItemListFileExists(mMsgList);
    }

    /**
     * 文件上传的回调
     */
    private class ReportUploadCallback implements UploadProcessCallBack {
        /**
         * Upload target the server returned for this file; its media id and upload id are read on
         * success.
         */
        public OutputFileInfoEntity fileEntity;

        public ReportFileContent reportFileContent;

        /**
         * Content index from the upload target. For a segment it is stored and later sent in the
         * merge info.
         */
        public int contentIndex;

        /**
         * constructor
         *
         * @param fileEntity fileEntity
         * @param reportFileContent reportFileContent
         * @param contentIndex  contentIndex
         */
        public ReportUploadCallback(OutputFileInfoEntity fileEntity,
            ReportFileContent reportFileContent, int contentIndex) {
            this.fileEntity = fileEntity;
            this.reportFileContent = reportFileContent;
            this.contentIndex = contentIndex;
        }

        /**
         * Runs on a pool thread. All map access is done while holding the outer task's monitor,
         * because other uploads of the same report finish on other threads.
         */
        @Override
        public void onProcessSuccess(int status, Bundle bundle) {
            Log.i(TAG, "onProcessSuccess contentIndex : " + contentIndex);
            // A path that is not a registered segment went up in one piece, so its media id is
            // final. A segment's media id only becomes usable after the merge notify succeeds.
            synchronized (ReportProcessorTask.this) {
                // getBigFilePath returns "" for thumbnails and for files uploaded whole, so only
                // segments take the else branch.
                if (TextUtils.isEmpty(getBigFilePath(reportFileContent.getFilePath()))) {
                    // 未分片，直接记录文件的MediaId
                    fileMedias.put(reportFileContent.getFilePath(), fileEntity.getMediaId());
                    // May send the report if this was the last missing media id.
                    fileUploadCompleted();
                } else {
                    // With no bundle or a bad ETag the segment is never marked done, so the merge
                    // for that file never starts and the report is never sent.
                    if (bundle == null) {
                        return;
                    }
                    // The ETag arrives wrapped in quote characters, which are cut off by removing
                    // the first and last character.
                    String eTag = bundle.getString("etag");
                    if (TextUtils.isEmpty(eTag) || eTag.length() < ETAG_MIN_LENGTH) {
                        // 返回数据格式不正确，不发起合并通知
                        return;
                    }
                    /*
                     * 上报分片合并通知时，需要剔除ETag首尾的引号
                     */
                    eTag = eTag.substring(1, eTag.length() - 1);
                    // Recording the ETag marks this segment as uploaded for isBigFileAllUploaded.
                    subFileETags.put(reportFileContent.getFilePath(), eTag);
                    subFileContentTypes.put(reportFileContent.getFilePath(), contentIndex);
                    // The media id and upload id used for the merge come from whichever segment
                    // finished last.
                    String bigFilePath = getBigFilePath(reportFileContent.getFilePath());
                    String mediaId = fileEntity.getMediaId();
                    String uploadId = fileEntity.getUploadId();
                    // The merge is only sent from the callback that supplies the final missing
                    // ETag. For example, with three segments the first two callbacks only store
                    // their ETags.
                    if (isBigFileAllUploaded(bigFilePath)) {
                        // 如果该文件下的所有分片全部上传成功，组装分片合并通知的入参数据
                        List<String> bigFiles = subFiles.get(bigFilePath);
                        // Cannot be empty here, since getBigFilePath found this path among the
                        // lists, but the check keeps a later get from failing.
                        if (bigFiles == null || bigFiles.size() < 1) {
                            // 如果没有sub文件列表，不发起合并通知
                            return;
                        }
                        // The content type is the segment's file type, which makeReportFileContent
                        // copied from the original file.
                        ReportFileMediaMergeEntry reportFileMediaMergeEntry
                            = new ReportFileMediaMergeEntry();
                        reportFileMediaMergeEntry.setMediaId(mediaId);
                        reportFileMediaMergeEntry.setUploadId(uploadId);
                        reportFileMediaMergeEntry.setContentType(reportFileContent.getFileType());
                        reportFileMediaMergeEntry.setMediaUploadStatus(MEDIA_UPLOADED);
                        reportFileMediaMergeEntry.setThumbId(null);
                        List<ReportFileMediaMergeInfo> reportFileMediaMergeInfo = new ArrayList<>();
                        // Builds one merge info per segment, pairing its stored content index with
                        // its ETag, in the order held in subFiles.
                        for (String subPath : bigFiles) {
                            String subFileETag = subFileETags.get(subPath);
                            ReportFileMediaMergeInfo info = new ReportFileMediaMergeInfo();
                            reportFileMediaMergeInfo.add(info);
                            info.setContentIndex(subFileContentTypes.get(subPath));
                            info.setETag(subFileETag);
                        }
                        reportFileMediaMergeEntry.setReportFileMediaMergeInfo(reportFileMediaMergeInfo);
                        reportFileMediaMergeNotify(reportFileMediaMergeEntry, bigFilePath, mediaId);
                    }
                }
            }
        }

        /**
         * Asks the server to join the uploaded segments into one media object under mediaId.
         */
        private void reportFileMediaMergeNotify(final ReportFileMediaMergeEntry reportFileMediaMergeEntry,
            final String bigFilePath, final String mediaId) {
            HwUserMgrImpl.reportFileMergeNotify(reportFileMediaMergeEntry, new IRequestCallback<String>() {
                @Override
                public void onRequestSuccess(int statusCode, String statusText) {
                    Log.i(TAG, "reportFileMediaMergeNotify onRequestSuccess");
                    synchronized (ReportProcessorTask.this) {
                        // The original, unsplit path receives the media id. That is the path the
                        // report lists refer to, so the completion check can pass.
                        fileMedias.put(bigFilePath, mediaId);
                        fileUploadCompleted();
                    }
                }

                @Override
                public void onRequestFailure(int errorCode, String errorText) {
                    // A failed merge is passed straight to the caller. Nothing is cleared, so the
                    // segment files stay on disk.
                    mCallback.onRequestFailure(errorCode, errorText);
                    Log.e(TAG, "reportFileMediaMergeNotify onRequestFailure");
                }
            });
        }

        @Override
        public void onProcessProgress(long written, long total) {
            // Not required
        }

        /**
         * Each failed file or thumbnail calls the caller's failure once, so one report can see
         * several failures.
         */
        @Override
        public void onProcessFailure(int status, Bundle bundle) {
            mCallback.onRequestFailure(status, "file upload fail");
        }
    }

    /**
     * 启动上报
     */
    public void startReport() {
        // If every file already has a media id (all missing, or none present), the report goes out
        // at once. Otherwise the uploads start, and fileUploadCompleted sends the report after the
        // last one succeeds.
        if (mReportEntry == null) {
            return;
        }
        boolean isUploadCompleted = isFilesUploadCompleted(mReportProofList);
        if (isUploadCompleted) {
            isUploadCompleted = isUploadCompleted(mMsgList);
        }
        Log.i(TAG, "startReport isUploadCompleted :" + isUploadCompleted);
        if (isUploadCompleted) {
            setProofMediaId();
            switchFileToMeidaId(mMsgList);
            HwUserMgrImpl.reportViolations(mReportEntry, mCallback);
            return;
        }
        // Proof files are queued first, then the files of each message item. The uploadFiles set
        // stops any path shared by both from being queued twice.
        uploadFileList(mReportProofList);
        uploadReportMsgItemList(mMsgList);
    }

    /**
     * Builds the proof media id list in proof order from fileMedias. Null entries are skipped, and
     * a path without an id adds null. The local proof list is then removed from the request, even
     * when it was empty.
     */
    private void setProofMediaId() {
        List<String> proofMediaIdList = new ArrayList<>();
        if (mReportProofList != null && mReportProofList.size() > 0) {
            for (ReportFileContent reportFileContent : mReportProofList) {
                if (reportFileContent != null) {
                    String path = reportFileContent.getFilePath();
                    String fileMediaId = fileMedias.get(path);
                    proofMediaIdList.add(fileMediaId);
                }
            }
            mReportEntry.setProofMediaIdList(proofMediaIdList);
        }
        mReportEntry.setProofList(null);
    }

    /**
     * A group chat takes precedence over a single chat. With neither, there are no message files
     * to upload.
     */
    private void initReportMsgItemList(ReportEntry reportEntry) {
        if (reportEntry == null) {
            mMsgList = null;
            return;
        }
        ReportGroupChatModel reportGroupChat = reportEntry.getReportGroupChat();
        ReportChatModel reportChat = reportEntry.getReportChat();
        if (reportGroupChat != null) {
            mMsgList = reportGroupChat.getMsgIdList();
        } else if (reportChat != null) {
            mMsgList = reportChat.getMsgList();
        } else {
            mMsgList = null;
        }
    }

    private void initReportProofList(ReportEntry reportEntry) {
        if (reportEntry == null) {
            mReportProofList = null;
            return;
        }
        mReportProofList = reportEntry.getProofList();
    }

    /**
     * 上传文件
     *
     * @param reportFiles reportFiles
     */
    private void uploadFileList(List<ReportFileContent> reportFiles) {
        // Uploads one batch. Null entries are skipped, but a null first entry ends the call. If
        // the first file is over 30M only that file is split and sent here, and the rest of the
        // list becomes a separate batch through a recursive call.
        if (reportFiles == null || reportFiles.size() == 0 || reportFiles.get(0) == null) {
            return;
        }
        // The base content index is 1 for several files or a large first file, and 0 for a lone
        // small file. For example, three files get indexes 1, 2 and 3 in getOriginData.
        int fileSize = reportFiles.size();
        Log.i(TAG, "uploadFileList fileSize : " + fileSize);
        int contentIndex;
        if (fileSize > 1 || reportFiles.get(0).getFileLength() > MAX_FILE_SIZE) {
            // 多文件或大文件，索引=1
            contentIndex = 1;
        } else {
            // 单文件，且不大于30M，索引=0
            contentIndex = 0;
        }
        final List<ReportFileContent> newFileList = new ArrayList<>();
        final ReportUploadFileEntity reportUploadFileEntity = new ReportUploadFileEntity();

        // The split decision uses the size on disk, while contentIndex above used the length
        // stored in the request.
        long firstFileSize = FileUtils.getFileSize(reportFiles.get(0).getFilePath());
        Log.i(TAG, "uploadFileList firstFileSize : " + firstFileSize);
        // When the first file exceeds 30M, only that file is split and uploaded in this call. The
        // other entries of the list are uploaded by a separate call.
        if (firstFileSize > MAX_FILE_SIZE) {
            // This flag and the segment list form one batch; the recursive call builds its own
            // entity.
            reportUploadFileEntity.setSegmentFlag(SEGMENT_FLAG_TRUE);
            if (fileSize > 1) {
                // The rest goes first, as a copy of the sublist, so that sublist is not tied to
                // the caller's list.
                uploadFileList(new ArrayList<>(reportFiles.subList(1, fileSize)));
            }
            ReportFileContent fileContent = reportFiles.get(0);
            // A path recorded earlier, including a missing file, is not split again.
            if (uploadFiles.contains(fileContent.getFilePath())) {
                return;
            }
            uploadFiles.add(fileContent.getFilePath());
            // Ceiling division. For example, a 70M file gives (70M + 30M - 1) / 30M = 3 segments.
            int splitCount = (int) ((fileContent.getFileLength() + MAX_FILE_SIZE - 1) / MAX_FILE_SIZE);
            String path = fileContent.getFilePath();
            String separator = fileContent.getFileName();
            // Removing the file name from the path leaves its directory, so the segments are
            // written beside the original file.
            newFileList.addAll(doSplitFile(path.replace(separator, ""), splitCount, fileContent));
            // A failed split reports the failure through fileUploadCompleted and sends no batch.
            if (mIsInterrupted) {
                fileUploadCompleted();
                return;
            }
        } else {
            reportUploadFileEntity.setSegmentFlag(SEGMENT_FLAG_FALSE);
            for (ReportFileContent fileContent : reportFiles) {
                if (fileContent != null && !uploadFiles.contains(fileContent.getFilePath())) {
                    uploadFiles.add(fileContent.getFilePath());
                    newFileList.add(fileContent);
                }
            }
        }

        // Happens when every file in the batch was already queued or skipped.
        if (newFileList.size() <= 0) {
            return;
        }

        // getOriginData can set mIsInterrupted and return an empty list when a name or path is
        // empty.
        reportUploadFileEntity.setInputFileInfoList(getOriginData(newFileList, contentIndex));
        HwUserMgrImpl.reportUploadImage(reportUploadFileEntity, new IRequestCallback<String>() {
            @Override
            public void onRequestSuccess(int statusCode, String response) {
                Log.i(TAG, "uploadFileList onRequestSuccess");
                // The response is JSON holding the upload targets. They are listed in the same
                // order as the input file infos, which addUploadTask relies on.
                HwUserResponse<ReportFileResponseEntity> entitys = new Gson().fromJson(response,
                        new TypeToken<HwUserResponse<ReportFileResponseEntity>>() {
                        }.getType());
                if (entitys == null || entitys.getData() == null) {
                    Log.e(TAG, "uploadFileList onRequestSuccess data is null");
                    mCallback.onRequestFailure(ERROR_CODE, response);
                    return;
                }
                // newFileList is final, so the callback can pair each returned target with the
                // file at the same position.
                addUploadTask(entitys.getData(), newFileList);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorText) {
                Log.e(TAG, "uploadFileList onRequestFailure");
                mCallback.onRequestFailure(errorCode, errorText);
            }
        });
    }

    /**
     * Cuts the file into size segment files and returns an entry for each. Any I/O failure sets
     * mIsInterrupted and returns an empty list, and no subFiles entry is made.
     */
    private List<ReportFileContent> doSplitFile(String destPath, int size, ReportFileContent reportFileContent) {
        RandomAccessFile srcFile = null;
        List<ReportFileContent> newReportFileContent = new ArrayList<>();
        try {
            srcFile = new RandomAccessFile(new File(reportFileContent.getFilePath()), "r");
            // Nominal segment length. Each segment ends where getWrite actually stopped, so the
            // next one starts at the returned position and no bytes are copied twice or skipped
            // between segments.
            long partFileSize = reportFileContent.getFileLength() / size;
            long startPosition = 0;
            // 大文件的子文件路径列表
            List<String> subList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String destFileName = makeDestFilePath(reportFileContent.getFilePath(), destPath, i);
                startPosition = getWrite(reportFileContent.getFilePath(), destFileName, startPosition,
                        (i + 1) * partFileSize);
                File destFile = new File(destFileName);
                ReportFileContent newReportFile = makeReportFileContent(reportFileContent, destFile);
                // Only the first segment carries the original thumbnail, so the thumbnail is
                // uploaded once with that segment.
                if (i == 0) {
                    newReportFile.setThumbFile(reportFileContent.getThumbFile());
                }
                // Canonical paths are stored because makeReportFileContent gives each segment its
                // canonical path, and callbacks look segments up by that path.
                subList.add(destFile.getCanonicalPath());
                newReportFileContent.add(newReportFile);
            }
            // Registered while holding the monitor, since upload callbacks of other batches read
            // subFiles on pool threads.
            synchronized (this) {
                subFiles.put(reportFileContent.getFilePath(), subList);
            }
            return newReportFileContent;
        } catch (FileNotFoundException ex) {
            mIsInterrupted = true;
            Log.e(TAG, "splitFile file not found, srcFilePath:" + MoreStrings.toSafeString(reportFileContent.getFilePath()));
        } catch (IOException ex) {
            mIsInterrupted = true;
            Log.e(TAG, "splitFile IO error");
        } finally {
            if (srcFile != null) {
                try {
                    srcFile.close();
                } catch (IOException ex) {
                    Log.e(TAG, "close src file fail");
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Copies bytes from startPosition in 1024-byte reads until the read position reaches
     * endPosition or the file ends, and returns the final position, or 0 if an I/O error occurred.
     */
    private long getWrite(String srcFilePath, String destFileName, long startPosition, long endPosition) {
        RandomAccessFile srcFile = null;
        RandomAccessFile destFile = null;
        long resultPosition = 0;
        try {
            // 源文件
            srcFile = new RandomAccessFile(new File(srcFilePath), "r");
            // 目标文件
            File dest = new File(destFileName);
            // Opened in "rw", which writes from offset 0 over any existing file of that name
            // without shortening it.
            destFile = new RandomAccessFile(dest, "rw");
            byte[] buffer = new byte[FILE_COPY_UNIT];
            int len;
            srcFile.seek(startPosition);
            // 按块读取源文件，写入目标文件
            while (srcFile.getFilePointer() < endPosition && (len = srcFile.read(buffer)) != FILE_POINTER) {
                destFile.write(buffer, 0, len);
            }
            // Can exceed endPosition by up to 1023 bytes because whole buffers are copied.
            resultPosition = srcFile.getFilePointer();
        } catch (IOException e) {
            mIsInterrupted = true;
            Log.e(TAG, "getWrite IO error");
        } finally {
            FileUtils.closeQuietly(srcFile);
            FileUtils.closeQuietly(destFile);
        }
        return resultPosition;
    }

    private String makeDestFilePath(String srcFilePath, String srcPath, int index) {
        String srcFileType = FileUtils.getSuffix(FileUtils.getFileName(srcFilePath));
        File file = new File(srcFilePath);
        // Takes the part of the name before its first dot, then adds an underscore, the segment
        // index and the suffix FileUtils.getSuffix returns for the name.
        String destFileName = srcPath + file.getName().split("\\.")[0] + "_" + index + srcFileType;
        Log.i(TAG, "makeDestFilePath, dest file path = " + MoreStrings.toSafeString(destFileName));
        return destFileName;
    }

    private void switchFileToMeidaId(ReportEntry reportEntry) {
        if (reportEntry == null) {
            return;
        }
        if (mReportEntry.getReportGroupChat() != null) {
            switchFileToMeidaId(mReportEntry.getReportGroupChat().getMsgIdList());
        }
        if (mReportEntry.getReportChat() != null) {
            switchFileToMeidaId(mReportEntry.getReportChat().getMsgList());
        }
    }

    /**
     * Walks message items and their nested items, replacing local file references with media ids.
     */
    private void switchFileToMeidaId(List<ReportMsgItem> msgList) {
        if (msgList == null) {
            Log.e(TAG, "switchFileToMeidaId msgList null");
            return;
        }
        for (ReportMsgItem item : msgList) {
            switchFileToMeidaId(item);
        }
    }

    private void switchFileToMeidaId(ReportMsgItem item) {
        if (item == null) {
            return;
        }
        // Each file becomes a ReportMediaId holding the media id of its path and, when it has a
        // thumbnail, the thumbnail's media id.
        List<ReportFileContent> fileList = item.getFileContentList();
        List<ReportMediaId> mediaIdList = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (ReportFileContent reportFileContent : fileList) {
                if (reportFileContent == null) {
                    Log.e(TAG, "switchFileToMeidaId ReportFileContent is null");
                    continue;
                }
                String path = reportFileContent.getFilePath();
                ReportMediaId reportMediaId = new ReportMediaId();
                reportMediaId.setMediaId(fileMedias.get(path));
                ReportFileContent thumbFile = reportFileContent.getThumbFile();
                if (null != thumbFile) {
                    String thumbPath = thumbFile.getFilePath();
                    reportMediaId.setThumbId(fileMedias.get(thumbPath));
                }
                mediaIdList.add(reportMediaId);
            }
            // The media id list is set only when the item had files, but the local file list is
            // always cleared.
            item.setMediaIdList(mediaIdList);
        }
        item.setFileContentList(null);
        // Nested items are converted the same way, through the list overload.
        switchFileToMeidaId(item.getContentList());
    }

    /**
     * A null or empty list counts as complete, so reports with no messages depend only on the
     * proof files.
     */
    private boolean isUploadCompleted(List<ReportMsgItem> msgList) {
        if (msgList == null) {
            Log.e(TAG, "isUploadCompleted msgList null");
            return true;
        }
        if (msgList.size() < 1) {
            Log.e(TAG, "isUploadCompleted msgList size less than 1 ");
            return true;
        }
        for (ReportMsgItem item : msgList) {
            if (!isUploadCompleted(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An item is complete when its own files and all of its nested items are complete.
     */
    private boolean isUploadCompleted(ReportMsgItem item) {
        if (item == null) {
            Log.e(TAG, "isUploadCompleted item null");
            return true;
        }
        List<ReportFileContent> fileList = item.getFileContentList();
        if (!isFilesUploadCompleted(fileList)) {
            return false;
        }
        return isUploadCompleted(item.getContentList());
    }

    /**
     * True only if every non-null file, and its thumbnail if it has one, has a non-empty media id.
     * A null or empty list is true.
     */
    private boolean isFilesUploadCompleted(List<ReportFileContent> fileList) {
        if (fileList != null && fileList.size() > 0) {
            for (ReportFileContent reportFileContent : fileList) {
                if (reportFileContent == null) {
                    continue;
                }
                String path = reportFileContent.getFilePath();
                // A split file has no entry under its own path until its merge succeeds, so it
                // stays incomplete while its segments upload.
                final String fileMediaId = fileMedias.get(path);
                if (TextUtils.isEmpty(fileMediaId)) {
                    return false;
                }
                ReportFileContent thumbfile = reportFileContent.getThumbFile();
                if (thumbfile != null) {
                    String thumbPath = thumbfile.getFilePath();
                    final String thumbMediaId = fileMedias.get(thumbPath);
                    if (TextUtils.isEmpty(thumbMediaId)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void uploadReportMsgItemList(List<ReportMsgItem> msgList) {
        if (null == msgList) {
            Log.e(TAG, "uploadReportMsgItemList msgList null");
            return;
        }
        for (ReportMsgItem entry : msgList) {
            uploadReportMsgItem(entry);
        }
    }

    /**
     * Nested items are queued before the item's own files.
     */
    private void uploadReportMsgItem(ReportMsgItem entry) {
        if (entry == null) {
            return;
        }
        List<ReportMsgItem> contentList = entry.getContentList();
        uploadReportMsgItemList(contentList);
        uploadFileList(entry.getFileContentList());
    }

    private void checkMsgItemListFileExists(List<ReportMsgItem> entries) {
        if (null != entries && entries.size() > 0) {
            for (ReportMsgItem reportMsgItem : entries) {
                checkMsgItemFileExists(reportMsgItem);
            }
        } else {
            Log.e(TAG, "checkMsgItemFileExists msgList is null");
        }
    }

    private void checkMsgItemFileExists(ReportMsgItem reportMsgItem) {
        if (null == reportMsgItem) {
            return;
        }
        checkReportFilesExists(reportMsgItem.getFileContentList());
        checkMsgItemListFileExists(reportMsgItem.getContentList());
    }

    /**
     * Any file whose path is missing on disk is marked done with DEFAULT_MEDIAS and added to
     * uploadFiles. A thumbnail is marked the same way when it is missing or when its main file is
     * missing. Entries with an empty path are left untouched.
     */
    private void checkReportFilesExists(List<ReportFileContent> reportFilesList) {
        if (null != reportFilesList && reportFilesList.size() > 0) {
            for (ReportFileContent fileContent : reportFilesList) {
                if (null == fileContent || TextUtils.isEmpty(fileContent.getFilePath())) {
                    continue;
                }
                File file = new File(fileContent.getFilePath());
                if (!file.exists()) {
                    fileMedias.put(fileContent.getFilePath(), DEFAULT_MEDIAS);
                    uploadFiles.add(fileContent.getFilePath());
                }
                // No existence check guards getFilePath on the thumbnail; an empty thumbnail path
                // simply gives a File that does not exist.
                ReportFileContent thumbfile = fileContent.getThumbFile();
                if (null != thumbfile) {
                    File thumbFile = new File(thumbfile.getFilePath());
                    if (file.exists() && thumbFile.exists()) {
                        continue;
                    }
                    fileMedias.put(thumbfile.getFilePath(), DEFAULT_MEDIAS);
                    uploadFiles.add(thumbfile.getFilePath());
                }
            }
        } else {
            Log.e(TAG, "checkReportFilesExists reportProofList is null");
        }
    }

    /**
     * Builds the request entry for each file: SHA-256 of the file content, length, type, suffix,
     * name and content index. A file without a thumbnail gets an empty thumbnail entity.
     */
    private List<InputFileInfoEntity> getOriginData(List<ReportFileContent> reportFiles, int contentIndex) {
        List<InputFileInfoEntity> listInputData = new ArrayList<>();
        if (reportFiles == null || reportFiles.size() == 0) {
            return listInputData;
        }
        int size = reportFiles.size();
        for (int i = 0; i < size; i++) {
            InputFileInfoEntity entity = new InputFileInfoEntity();
            ReportFileContent fileContent = reportFiles.get(i);
            if (fileContent == null) {
                continue;
            }
            String fileName = fileContent.getFileName();
            String filePath = fileContent.getFilePath();
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
                // An empty name or path stops the whole report: the failure is reported and the
                // batch is sent with an empty list.
                mIsInterrupted = true;
                fileUploadCompleted();
                return Collections.emptyList();
            }
            entity.setHashVal(EncryptUtil.generateFileSignature(new File(filePath), EncryptUtil.TypeEnum.SHA256));
            entity.setLength(fileContent.getFileLength());
            entity.setType(fileContent.getFileType());
            entity.setSuffix(fileContent.getFileSuffix());
            // The index counts from the batch start, and null entries still use up an index.
            entity.setContentIndex(contentIndex + i);
            entity.setContentName(fileName);
            entity.setThumbInputFile(fileContent.getThumbFile() == null
                    ? new InputFileInfoEntity() : getThumbData(fileContent.getThumbFile()));
            listInputData.add(entity);
        }
        return listInputData;
    }

    /**
     * Fills a thumbnail entry only when its path is non-empty. Thumbnails get no name, no content
     * index and no nested thumbnail.
     */
    private InputFileInfoEntity getThumbData(ReportFileContent reportFileContent) {
        InputFileInfoEntity entity = new InputFileInfoEntity();
        if (!TextUtils.isEmpty(reportFileContent.getFilePath())) {
            entity.setHashVal(EncryptUtil.generateFileSignature(new File(reportFileContent.getFilePath()),
                    EncryptUtil.TypeEnum.SHA256));
            entity.setLength(reportFileContent.getFileLength());
            entity.setType(reportFileContent.getFileType());
            entity.setSuffix(reportFileContent.getFileSuffix());
            entity.setThumbInputFile(null);
        }
        return entity;
    }

    /**
     * Queues one upload per returned target. Target i is paired with file i, so the server must
     * list the targets in the order the files were sent.
     */
    private void addUploadTask(ReportFileResponseEntity responseEntity, List<ReportFileContent> fileList) {
        if (responseEntity == null || fileList == null) {
            Log.i(TAG, "addUploadTask");
            return;
        }
        List<OutputFileInfoEntity> listInfo = responseEntity.getOutputFileInfoList();
        int listSize = listInfo.size();
        Log.i(TAG, "addUploadTask listSize : " + listSize);
        for (int i = 0; i < listSize; i++) {
            OutputFileInfoEntity info = listInfo.get(i);
            ReportFileContent reportFileContent = fileList.get(i);
            if (info == null || reportFileContent == null) {
                continue;
            }
            ReportUploadCallback callback =
                    new ReportUploadCallback(info, reportFileContent, info.getContentIndex());
            HttpUploaderTask task = new HttpUploaderTask(info.getUrl(),
                    new File(reportFileContent.getFilePath()), info, callback);
            // The encrypt length is the file's size on disk, read at queue time.
            task.setEncryptLength(FileUtils.getFileSize(reportFileContent.getFilePath()));
            sThreadPoolExecutor.execute(task);
            // A thumbnail is uploaded only when the server returned a target for it and the file
            // has one locally.
            OutputFileInfoEntity thumbInfo = info.getThumbOutputFile();
            ReportFileContent thumbFileContent = reportFileContent.getThumbFile();
            if (thumbInfo == null || thumbFileContent == null) {
                continue;
            }
            ReportUploadCallback thumbCallback =
                    new ReportUploadCallback(thumbInfo, thumbFileContent, thumbInfo.getContentIndex());
            HttpUploaderTask thumbTask = new HttpUploaderTask(thumbInfo.getUrl(),
                    new File(thumbFileContent.getFilePath()), thumbInfo, thumbCallback);
            thumbTask.setEncryptLength(FileUtils.getFileSize(thumbFileContent.getFilePath()));
            sThreadPoolExecutor.execute(thumbTask);
        }
    }

    /**
     * Describes a segment file. Its length is read from disk after the copy, and its type and
     * suffix are copied from the original. On I/O failure it sets mIsInterrupted and returns what
     * was filled so far.
     */
    private ReportFileContent makeReportFileContent(ReportFileContent oldContent, File file) {
        ReportFileContent newFileContent = new ReportFileContent();
        if (oldContent == null || file == null) {
            Log.e(TAG, "splitFile oldContent or file is null");
            return newFileContent;
        }
        try {
            newFileContent.setFilePath(file.getCanonicalPath());
            newFileContent.setFileName(file.getName());
            newFileContent.setFileLength(FileUtils.getFileSize(file.getCanonicalPath()));
            newFileContent.setFileType(oldContent.getFileType());
            newFileContent.setFileSuffix(oldContent.getFileSuffix());
            newFileContent.setThumbFile(null);
        } catch (IOException e) {
            mIsInterrupted = true;
            Log.e(TAG, "makeReportFileContent IO error");
        }
        return newFileContent;
    }

    /**
     * True once every segment of the file has a stored ETag. A file with no registered segments
     * counts as uploaded.
     */
    private boolean isBigFileAllUploaded(String bigFilePath) {
        List<String> subFilelist = subFiles.get(bigFilePath);
        if (subFilelist == null || subFilelist.size() < 1) {
            Log.e(TAG, "isBigFileAllUploaded subFileList is null");
            return true;
        }
        for (String subPath : subFilelist) {
            String subFileETag = subFileETags.get(subPath);
            if (TextUtils.isEmpty(subFileETag)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds which split file a segment belongs to by scanning every segment list. Returns "" for a
     * path that is not a segment or is empty.
     */
    private String getBigFilePath(String subFilePath) {
        if (TextUtils.isEmpty(subFilePath)) {
            return "";
        }
        Set<Map.Entry<String, List<String>>> entrys = subFiles.entrySet();
        for (Map.Entry<String, List<String>> item : entrys) {
            List<String> subFileList = item.getValue();
            if (subFileList != null && subFileList.contains(subFilePath)) {
                return item.getKey();
            }
        }
        return "";
    }

    /**
     * Called after each file's media id is recorded and on errors. It holds the task's monitor, so
     * only one caller at a time can decide to send the report.
     */
    private synchronized void fileUploadCompleted() {
        Log.i(TAG, "fileUploadCompleted mIsInterrupted :" + mIsInterrupted);
        // An interruption reports one failure, removes segment files and all progress, then clears
        // the flag.
        if (mIsInterrupted) {
            mCallback.onRequestFailure(SDK_INNER_ERROR_STATUS_CODE, SDK_INNER_ERROR_STATUS_TEXT);
            deleteSegmentFile();
            clearData();
            setInterrupted(false);
            return;
        }
        // Both the proof list and the message tree must be complete before sending.
        boolean isUploaded = isFilesUploadCompleted(mReportProofList);
        if (isUploaded) {
            isUploaded = isUploadCompleted(mMsgList);
        }
        if (isUploaded) {
            setProofMediaId();
            switchFileToMeidaId(mMsgList);
            // The request is sent only after setProofMediaId and switchFileToMeidaId have swapped
            // file references for media ids.
            HwUserMgrImpl.reportViolations(mReportEntry, mCallback);
            // Segments are deleted and the maps cleared once the request is handed off, without
            // waiting for its result.
            deleteSegmentFile();
            clearData();
        }
    }

    /**
     * Deletes every segment file still on disk through FileUtils.safetyDelete. A failure is only
     * logged.
     */
    private void deleteSegmentFile() {
        Collection<List<String>> values = subFiles.values();
        for (List<String> subList : values) {
            if (subList != null && subList.size() > 0) {
                for (String subPath : subList) {
                    if (TextUtils.isEmpty(subPath)) {
                        Log.e(TAG, "deleteSegmentFile subPath null");
                        continue;
                    }
                    File subFile = new File(subPath);
                    if (!subFile.exists()) {
                        Log.e(TAG, "deleteSegmentFile subFile not exists");
                        continue;
                    }
                    boolean res = FileUtils.safetyDelete(subFile);
                    if (!res) {
                        Log.e(TAG, "subFile delete failure");
                    }
                }
            }
        }
    }

    /**
     * Resets all per-report progress, including the DEFAULT_MEDIAS marks for missing files.
     */
    private void clearData() {
        fileMedias.clear();
        subFiles.clear();
        subFileETags.clear();
        subFileContentTypes.clear();
        uploadFiles.clear();
    }

    private void setInterrupted(boolean interrupt) {
        mIsInterrupted = interrupt;
    }
}
