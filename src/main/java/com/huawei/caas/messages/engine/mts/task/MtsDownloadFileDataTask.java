/*
 * Downloads the media of one received message in the background, stores each file locally and
 * reports the combined result to MtsMsgReceiveHandler. runInBackground may start a timeout timer,
 * turns the response's output file list into RichMedia entries for thumbnails and originals, and
 * starts one HttpDownloaderTask per entry on the shared thread pool. A per-message counter in the
 * static fileDownloadMap is set to the number of entries and counted down by every success or
 * failure callback; the call that brings it to zero finalizes. Finalizing concatenates split-media
 * slices into one file and posts a database insert or update to the handler. The callbacks and the
 * timeout task lock the task instance, and a timeout flag on the message parameters makes
 * callbacks that arrive later return without acting.
 */
package com.huawei.caas.messages.engine.mts.task;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.MtsMsgReceiveHandler;
import com.huawei.caas.messages.engine.mts.common.FileResponseEntity;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.HwMstResponse;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.common.RichMedia;
import com.huawei.caas.messages.engine.mts.medialog.MediaLogManager;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.urlhttp.HttpDownloaderTask;
import com.huawei.caas.messages.engine.urlhttp.IDownloadProcessCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance serves one message and its contentIndex goes to the base task. The instance fields
 * hold that message's parameters, server response and timer. The static maps are shared by every
 * instance and are keyed so that different messages do not collide.
 */
public class MtsDownloadFileDataTask extends MtsBaseTask {
    public static final String TAG = MtsDownloadFileDataTask.class.getSimpleName();

    /**
     * Marker for a content index that could not be resolved. handleFwdResult throws
     * IllegalArgumentException when a lookup returns it, and onProcessSuccess then counts that
     * download as failed.
     */
    public static final int ERROR_CONTENT_INDEX = -999;
    /**
     * Sentinel that the merge helpers return instead of null. Callers compare with equals, so a
     * merged file path is only trusted when it differs from this string.
     */
    public static final String ERROR_PATH = "ERROR PATH";
    public static final int CONTENT_INDEX = 0x0a;
    /**
     * Initial value of ERROR_RES_FILES. Because it is negative, isDownloadAll takes its error
     * branch when a file key has no counter.
     */
    public static final int FILE_ERROR_INDEX = -1;
    public static final int FIRST_FILE_CONTENT_INDEX = 0;
    public static final int MSG_ID = -1;

    public static final String STRING_UNDERLINE = "_";
    public static final String STRING_SLASH = "/";
    /**
     * Buffer size for readFile, which copies each slice into the merged file 1024 bytes per read
     * call.
     */
    public static final int BYTE_SIZE = 1024;

    /**
     * Fallback count in isDownloadAll for a file key that has no counter in fileDownloadMap, for
     * example after a failure removed it. Its value -1 makes that call return false, so a late
     * callback cannot finalize the message a second time.
     */
    public static final AtomicInteger ERROR_RES_FILES = new AtomicInteger(FILE_ERROR_INDEX);

    /**
     * Shared by all tasks. Maps a key to the slice directory of a split forwarded media. The key
     * is msgId_userId for user-initiated downloads and globalMsgId_mediaNumber otherwise, and is
     * written by updateFwdBigOrMultiFilePathMap. An entry is removed only after its slices have
     * been merged, so entries from a failed merge stay behind. A concurrent map is used because
     * callbacks on several download threads write to it.
     */
    public static ConcurrentHashMap<String, String> forwardBigFileDownloadPathMap =
            new ConcurrentHashMap<String, String>();

    //start timer
    public Timer mMsgTimer;
    /**
     * The pending timeout task. The task compares itself with this field when it runs, so a task
     * that stopReceiveTimer already cleared does nothing even if it fired while waiting for the
     * lock.
     */
    public TimerTask mMsgReceiveTimerTask;
    /**
     * Timeout in milliseconds, 35 * 1000 = 35000, counted from the moment runInBackground
     * schedules the timer.
     */
    public final int timeout = 35*1000;

    /**
     * Server response whose data supplies the output file list. It must hold data by the time
     * runInBackground runs, because that method calls getData without checking it.
     */
    public HwMstResponse<FileResponseEntity> mResponse;
    /**
     * Message state shared with every callback. In the calls shown, runInBackground passes this
     * same object down to each DownloadProcessCallback, so mMsgParams and each callback's
     * mDownloadMsgParams refer to one instance.
     */
    public MtsMessageParams mMsgParams;
    public Context mContext;
    /**
     * Number of downloads still to report for each message, keyed by
     * HwMtsUtils.getFileKeyByMsgParams. downloadMediaFileApply sets it, isDownloadAll counts it
     * down, and the success and failure finalizers remove it.
     */
    public static ConcurrentHashMap<String, AtomicInteger> fileDownloadMap =
            new ConcurrentHashMap<String, AtomicInteger>();

    /**
     * Only stores its arguments. No download work starts until runInBackground is called.
     */
    public MtsDownloadFileDataTask(Context context, MtsMessageParams msgParams,
                                   HwMstResponse<FileResponseEntity> responseEntity,
                                   int contentIndex) {
        super(contentIndex);
        mResponse = responseEntity;
        mMsgParams = msgParams;
        mContext = context;
    }

    /**
     * The list is created on first use. Recording every started downloader lets isDownloadAll set
     * the interrupted flag on all of them once the message is interrupted.
     */
    private void addDownloadTaskToFileEntity(MtsMessageParams msgParams, HttpDownloaderTask downloadTask) {
        if (null == msgParams.getDownloaderTaskList()) {
            msgParams.setDownloaderTaskList(new ArrayList<HttpDownloaderTask>());
        }
        msgParams.getDownloaderTaskList().add(downloadTask);
    }

    /**
     * Creates filePath/slicesFile and returns the file chosen by FileUtils.findTheRightIndexFile
     * for the name, created on disk. It returns null if the directory or the file cannot be
     * created, and it passes a null result from findTheRightIndexFile through unchanged. It runs
     * under the instance lock, like the other file builders.
     */
    private synchronized File buildBigFileSlicesPath(String filePath, String currentFileName) {
        String dirPath = filePath + "/slicesFile";
        if (!CommonUtils.safeCreateFileDir(dirPath)) {
            return null;
        }
        File dirSliceFile = new File(dirPath);
        File targetSliceFile = FileUtils.findTheRightIndexFile(currentFileName, dirSliceFile);
        if (targetSliceFile != null) {
            if (!FileUtils.safetyCreateNewFile(targetSliceFile)) {
                return null;
            }
        }
        return targetSliceFile;
    }

    /**
     * Same as buildBigFileSlicesPath, but uses the thumbFile subdirectory. createBigFile picks
     * this one when the RichMedia is a thumbnail.
     */
    private synchronized File buildBigFileThumbPath(String filePath, String currentThumbName) {
        String dirPath = filePath + "/thumbFile";
        if (!CommonUtils.safeCreateFileDir(dirPath)) {
            return null;
        }
        File dirThumFile = new File(dirPath);
        MtsLog.d(TAG, "thumbFileDirPath== " + MoreStrings.toSafeString(dirPath));
        File targetThumbFile = FileUtils.findTheRightIndexFile(currentThumbName, dirThumFile);
        if (targetThumbFile != null) {
            if (!FileUtils.safetyCreateNewFile(targetThumbFile)) {
                return null;
            }
        }
        return targetThumbFile;
    }

    /**
     * Also returns false for a null argument, because instanceof is false for null.
     * updateRichMediaList relies on this to reject a missing file content before casting it.
     */
    private boolean checkMtsFileContent(MessageFileContent fileContent) {
        if (!(fileContent instanceof MtsMessageFileContent)) {
            MtsLog.e(TAG, "fileContent != (MtsMessageFileContent)");
            return false;
        }
        return true;
    }

    /**
     * The anonymous task takes the same monitor as onProcessSuccess and onProcessFailure. It sets
     * the timeout flag before handleTimeOutMsg, so any callback that gets the lock afterwards sees
     * isMsgTimeout and returns instead of reporting the message a second time. It returns without
     * scheduling anything when needToStartOrCancelTimer is false.
     */
    private void checkNeedToStartTimer(final MtsMessageParams msgParams) {
        MtsLog.i(TAG, "checkNeedToStartTimer getMsgSeq " + msgParams.getMsgSeq()
                + " globalMsg " + msgParams.getGlobalMsgId());
        if (!HwMtsUtils.needToStartOrCancelTimer(msgParams)) {
            return;
        }
        mMsgReceiveTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (MtsDownloadFileDataTask.this) {
                    // stopReceiveTimer sets the field to null after cancelling. A run that had
                    // already started and was waiting for the lock therefore fails this identity
                    // check and returns.
                    if (mMsgReceiveTimerTask != this) {
                        return;
                    }
                    MtsLog.e(TAG, "startMsgReceiveTimer timeout happends msgSequence is "
                            + msgParams.getMsgSeq());
                    msgParams.setMsgTimeout(true);
                    MtsDownloadFileDataTask.this.handleTimeOutMsg();
                }
            }
        };
        // Each task creates its own Timer, which has its own background thread. stopMsgTimer
        // cancels it so that the thread ends.
        mMsgTimer = new Timer();
        mMsgTimer.schedule(mMsgReceiveTimerTask, timeout);
    }

    /**
     * Uses the same condition as checkNeedToStartTimer, so it only cancels when a timer could have
     * been started. Both the Timer and the pending task are cleared.
     */
    private void checkNeedToStopMsgTimer(MtsMessageParams msgParams) {
        MtsLog.i(TAG, "checkNeedToStopMsgTimer getMsgSeq " + msgParams.getMsgSeq()
                + " globalMsg " + msgParams.getGlobalMsgId());
        if (!HwMtsUtils.needToStartOrCancelTimer(msgParams)) {
            return;
        }
        stopMsgTimer();
        stopReceiveTimer();
    }

    /**
     * The path layout is root/globalMsgId[/mediaNumber]/(thumbFile|slicesFile)/name. It returns
     * null when the per-user root is empty or a directory cannot be created. For example, a
     * non-thumbnail with forward info and content index 3072 lands under root/gid/3/slicesFile.
     */
    private synchronized File createBigFile(String currentFileName, String globalMsgId,
                                            boolean isMultipleSplitOrForwardMedia, RichMedia richMedia) throws IOException {
        String rootFileDirPath = FileUtils.getRootDirWithUserId(mContext);
        if (TextUtils.isEmpty(rootFileDirPath)) {
            return null;
        }

        String actualFilePath = rootFileDirPath + STRING_SLASH + globalMsgId;
        if (!CommonUtils.safeCreateFileDir(actualFilePath)) {
            return null;
        }
        // multiple split or forwarded media get a sub directory named by the media number,
        // so the slices of each media can be concatenated in the right order
        if (isMultipleSplitOrForwardMedia) {
            // The media number is the content index shifted right by 10. For example, 2050 >> 10 =
            // 2, so every slice of that media shares root/gid/2, whatever its low bits are.
            actualFilePath = actualFilePath + STRING_SLASH + (richMedia.getContentIndex() >> 0x0A);
            if (!CommonUtils.safeCreateFileDir(actualFilePath)) {
                return null;
            }
        }
        MtsLog.i(TAG, "createBigFile fileDirPath is " + MoreStrings.toSafeString(actualFilePath));
        return richMedia.isThumb() ? buildBigFileThumbPath(actualFilePath, currentFileName)
                : buildBigFileSlicesPath(actualFilePath, currentFileName);
    }

    /**
     * Chooses the local file name and the storage area, then creates the file. An empty name falls
     * back to the current time in milliseconds. Split media go to createBigFile and everything
     * else to createSmallFile. It returns null on any failure, including a caught IOException, and
     * handleDownloadApplyTask treats null as a failed start.
     */
    private File createSingleFileDirectory(MtsMessageParams msgParams, RichMedia richMedia,
                                           String currentFileName, String currentThumbName) {
        long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(currentFileName)) {
            currentFileName = String.valueOf(currentTime);
        }
        // Thumbnails, and every file of P2P content, get the "thumb_" prefix. The prefix uses the
        // given thumbnail name or one derived from the file name, so "photo.png" becomes
        // "thumb_photo.jpg".
        if (richMedia.isThumb() || msgParams.isP2PContet()) {
            if (TextUtils.isEmpty(currentThumbName)) {
                currentFileName = "thumb_" + getThumbName(currentFileName);
            } else {
                currentFileName = "thumb_" + currentThumbName;
            }
        }
        MtsLog.d(TAG, "createSingleFileDirectory downloading fileName "
                + MoreStrings.toSafeString(currentFileName));
        String globalMsgId = msgParams.getGlobalMsgId();
        // Any forward info list counts as multiple media. createBigFile then adds a media-number
        // directory so that slices of different media do not mix.
        boolean isMultipleSplitOrForwardMedia = msgParams.getForwardMessageInfoList() != null;
        File downloadFile = null;
        try {
            // HwMtsUtils.isSplitMedia decides per content index, so within one message some files
            // can be slices and others small files.
            if (HwMtsUtils.isSplitMedia(msgParams, richMedia.getContentIndex())) {
                downloadFile = createBigFile(currentFileName, globalMsgId, isMultipleSplitOrForwardMedia, richMedia);
            } else {
                downloadFile = createSmallFile(currentFileName, msgParams.isP2PContet());
            }
        } catch (IOException e) {
            MtsLog.e(TAG, "createSingleFileDirectory create file failure");
        }
        return downloadFile;
    }

    /**
     * Places the file under the download root, in the "PP" subdirectory for private chats. Unlike
     * the slice and thumbnail builders, it creates the file only when it does not exist yet. It
     * returns null when the root is empty or cannot be created.
     */
    private synchronized File createSmallFile(String currentFileName, boolean isPrivateChat) {
        String downloadRootDirPath = "";
        if (isPrivateChat) {
            downloadRootDirPath = FileUtils.createDownloadRootDirWithSubDir(mContext, "PP");
        } else {
            downloadRootDirPath = FileUtils.createDownloadRootDirWithSubDir(mContext, "");
        }
        if (TextUtils.isEmpty(downloadRootDirPath)) {
            return null;
        }
        if (!CommonUtils.safeCreateFileDir(downloadRootDirPath)) {
            return null;
        }
        File dirFile = new File(downloadRootDirPath);
        File targetFile = FileUtils.findTheRightIndexFile(currentFileName, dirFile);
        if (targetFile != null) {
            if (!targetFile.exists()) {
                if (!FileUtils.safetyCreateNewFile(targetFile)) {
                    return null;
                }
            }
        }
        return targetFile;
    }

    /**
     * Starts every download and sets up the shared counter that lets the last callback finalize.
     * With no entries there is nothing to wait for, so the message is inserted without download,
     * the timer is stopped, and no counter is created.
     */
    private void downloadMediaFileApply(List<RichMedia> richMediaList, final MtsMessageParams msgParams,
                                        HashMap<String, MtsMessageFileContent> mtsMediaMap) {
        MtsLog.i(TAG, "downloadMediaFileApply " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(msgParams));
        int totalDownloadFiles = richMediaList.size();
        if (totalDownloadFiles == 0) {
            //do not download any file
            msgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD);
            MtsMsgReceiveHandler.sInstance.post(() -> {
                MtsMsgReceiveHandler.sInstance.onMtsInsertToDb(msgParams);
            });
            checkNeedToStopMsgTimer(msgParams);
            return;
        }
        String fileKey = HwMtsUtils.getFileKeyByMsgParams(msgParams);
        // The counter must be in place before the first download starts, because a fast callback
        // may call isDownloadAll right away. For example, 3 entries give 3, and the third
        // completion or failed start brings it to 0. put replaces any counter already stored for
        // the same key.
        fileDownloadMap.put(fileKey, new AtomicInteger(totalDownloadFiles));
        MtsLog.i(TAG, "downloadMediaFileApply ok download " + totalDownloadFiles
                + " fileKey " + fileKey);
        for (RichMedia richMedia : richMediaList) {
            if (richMedia == null) {
                continue;
            }
            boolean downloadStatus = handleDownloadApplyTask(richMedia, msgParams, mtsMediaMap);
            if (!downloadStatus) {
                // A download that cannot start never gets a callback, so its count is consumed
                // here. The failure flag makes the finalizing success path report failure for the
                // whole message. If this was the last outstanding count, failure is reported right
                // away.
                msgParams.setHasOneMoreFail(true);
                if (isDownloadAll(fileKey, msgParams)) {
                    MediaLogManager.reportMediaLog(msgParams);
                    handleFailureDownloadAll(msgParams, fileKey, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                }
            }
        }
    }

    /**
     * Returns the part after the last slash, so "a/b/c.jpg" becomes "c.jpg". A path with no slash
     * is returned unchanged, and an empty or null path is returned as is.
     */
    private String getFileNameByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(STRING_SLASH);
        if (index >= 0) {
            return filePath.substring(index + 1);
        }
        return filePath;
    }

    /**
     * Gives "" when there is no dot or the only dot is the first character, as in ".nomedia".
     * Otherwise it cuts at the last dot, so "a.b.jpg" becomes "a.b". The caller then falls back to
     * a time-based name.
     */
    private String getFileWithoutExtension(String fileName) {
        if ((fileName.lastIndexOf(".") == -1) || (fileName.lastIndexOf(".") == 0)) {
            return "";
        }
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * Splits the content index into outer and inner positions with HwMtsUtils. When the outer
     * position equals MAX_LAYER_INDEX, the inner position indexes the top-level list. Otherwise it
     * indexes the nested list of the outer entry. It returns null when either position is past the
     * end or the lookup throws IndexOutOfBoundsException, and updateSingleFileType then falls back
     * to type 0.
     */
    private ForwardMessageInfo getForwardMessageInfo(int contentIndex,
                                                     List<ForwardMessageInfo> forwardMessageInfoList) {
        MtsLog.e(TAG, "getForwardMessageInfo");
        int outerIndex = HwMtsUtils.getOuterIndex(contentIndex);
        int innerIndex = HwMtsUtils.getInnerIndex(contentIndex);
        MtsLog.e(TAG, "getForwardMessageInfo contentIndex is: " + contentIndex
                + " getForwardMessageInfo outerIndex is: " + outerIndex
                + " getForwardMessageInfo innerIndex is: " + innerIndex
                + " getForwardMessageInfo ArraySize " + forwardMessageInfoList.size());
        ForwardMessageInfo forwardMessageInfo = null;

        try {
            if (outerIndex != HwMtsUtils.MAX_LAYER_INDEX) {
                List<ForwardMessageInfo> innerForward = forwardMessageInfoList.get(outerIndex).getForwardMessageInfoList();
                MtsLog.e(TAG, "getForwardMessageInfo contentType is: "
                        + forwardMessageInfoList.get(outerIndex).getMsgContentType());
                if (innerForward != null && innerForward.size() > innerIndex) {
                    forwardMessageInfo = innerForward.get(innerIndex);
                } else {
                    return forwardMessageInfo;
                }
            } else {
                if (forwardMessageInfoList.size() > innerIndex) {
                    forwardMessageInfo = forwardMessageInfoList.get(innerIndex);
                } else {
                    return forwardMessageInfo;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            MtsLog.e(TAG, "index out of bounds. contentIndex is: " + contentIndex);
            return null;
        }
        return forwardMessageInfo;
    }

    /**
     * Merges the slices in srcFilePath into a sibling bigFilePath directory. For example,
     * ".../gid/slicesFile" produces ".../gid/bigFilePath/name". If srcFilePath has no slash after
     * its first character, the parent is empty and the target becomes "/bigFilePath/name". It
     * returns ERROR_PATH when the directory cannot be created or the merge fails.
     */
    private String getHugeFileByChilrenPath(String srcFilePath, List<MessageFileContent> mediaDataList,
                                            String currentFileName, boolean isMultilpleMedia) {
        MtsLog.i(TAG, "getHugeFileByChilrenPath srcFilePath " + MoreStrings.toSafeString(srcFilePath));
        String parentPath = "";
        if (!TextUtils.isEmpty(srcFilePath)) {
            int index = srcFilePath.lastIndexOf('/');
            if (index > 0) {
                parentPath = srcFilePath.substring(0, index);
            }
        }
        parentPath = parentPath + "/bigFilePath/";
        String bigFilePath = parentPath + currentFileName;
        MtsLog.i(TAG, "getHugeFileByChilrenPath " + MoreStrings.toSafeString(bigFilePath));
        if (!CommonUtils.safeCreateFileDir(parentPath)) {
            return ERROR_PATH;
        }
        String ret = merge(srcFilePath, bigFilePath, mediaDataList, isMultilpleMedia);
        if (ret.equals(ERROR_PATH)) {
            MtsLog.e(TAG, "getHugeFileByChilrenPath merge failure");
            return ERROR_PATH;
        } else {
            // The slice directory is deleted only after a successful merge. After a failure the
            // slices stay on disk.
            File file = new File(srcFilePath);
            if (file.exists()) {
                FileUtils.deleteRecursive(mContext, file);
            }
            MtsLog.i(TAG, "getHugeFileByChilrenPath merge successfully, remove the"
                    + " srcFilePath " + MoreStrings.toSafeString(srcFilePath));
        }
        return ret;
    }

    /**
     * Stores the file content under the key "mediaId_contentIndex". handleDownloadApplyTask and
     * every callback rebuild the same key to find this content. A thumbnail and its original share
     * the content object but are stored under separate keys, because their media IDs differ. The
     * real sent hash is set only for originals outside P2P content.
     */
    private RichMedia getRichMediaAndUpateMap(OutputFileInfoEntity outputFile,
                                              MtsMessageFileContent fileDate,
                                              HashMap<String, MtsMessageFileContent> mtsMediaMap,
                                              boolean needDownloadThumb) {
        int currentContentIndex = outputFile.getContentIndex();
        MtsLog.i(TAG, "prepareDownload output MediaId " + outputFile.getMediaId()
                + " contentIndex "
                + " isThumb " + needDownloadThumb);
        mtsMediaMap.put(outputFile.getMediaId() + STRING_UNDERLINE
                + outputFile.getContentIndex(), fileDate);
        RichMedia richMedia = new RichMedia(outputFile.getUrl(), outputFile.getMediaId(),
                needDownloadThumb);
        richMedia.setContentIndex(currentContentIndex);
        richMedia.setAesKey(fileDate.getFileAesKey());
        if (!needDownloadThumb && !mMsgParams.isP2PContet()) {
            richMedia.setRealSentHash(fileDate.getRealSentHash());
        }
        return richMedia;
    }

    /**
     * Swaps the extension for ".jpg", so "video.mp4" becomes "video.jpg". When no usable base name
     * remains, it uses the current time in milliseconds plus ".jpg".
     */
    private String getThumbName(String fileName) {
        String currentThumbName;
        String fileNameWithoutExtension = getFileWithoutExtension(fileName);
        if (TextUtils.isEmpty(fileNameWithoutExtension)) {
            currentThumbName = System.currentTimeMillis() + ".jpg";
        } else {
            currentThumbName = fileNameWithoutExtension + ".jpg";
        }
        return currentThumbName;
    }

    /**
     * Returns false without starting anything when the map is null, the task is interrupted, or no
     * local file could be prepared. It returns true once the downloader is queued. The callback
     * receives the file, the shared map and the RichMedia, so its completion can find and update
     * the matching file content.
     */
    private boolean handleDownloadApplyTask(RichMedia richMedia, MtsMessageParams msgParams,
                                            HashMap<String, MtsMessageFileContent> mtsMediaMap) {
        if (mtsMediaMap == null) {
            return false;
        }

        int currentContentIndex = richMedia.getContentIndex();
        MtsMessageFileContent currentMediaInfo = mtsMediaMap.get(richMedia.getMediaId()
                + STRING_UNDERLINE + richMedia.getContentIndex());
        if (shouldBeInterrupt()) {
            //download all should be interrupted
            return false;
        }
        File downloadFile = prepareToConnectHttp(richMedia, msgParams);
        if (downloadFile == null) {
            return false;
        }
        MtsLog.i(TAG, "readyDownloadActualFile " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(msgParams));
        // For P2P content the local file path is stored as the thumbnail path before the download
        // begins.
        if (msgParams.isP2PContet()) {
            currentMediaInfo.setThumbPath(FileUtils.getFilePath(downloadFile));
        }
        setMediaLogInfo(currentMediaInfo, richMedia, msgParams);
        try {
            // getCanonicalPath may throw IOException, which the catch below reports as a failed
            // start so that the caller consumes this entry's count.
            HttpDownloaderTask httpDownloader = new HttpDownloaderTask(richMedia.getResUrl(),
                    richMedia.getAesKey(), currentContentIndex,
                    downloadFile.getCanonicalPath(), mContext, msgParams.getThreadPriority(),
                    new DownloadProcessCallback(currentMediaInfo, downloadFile, msgParams,
                            mtsMediaMap, richMedia));
            httpDownloader.setMediaLogData(currentMediaInfo);
            httpDownloader.setThumb(richMedia.isThumb());
            httpDownloader.setRealSentHash(richMedia.getRealSentHash());
            MtsThreadPool.getsInstance().executeNewTask(httpDownloader);
            addDownloadTaskToFileEntity(msgParams, httpDownloader);
        } catch (IOException e) {
            MtsLog.e(TAG, "prepareDownload new file exception");
            return false;
        }
        return true;
    }

    /**
     * Stops the timer and removes the counter, so any later isDownloadAll call for this key falls
     * back to -1 and returns false. On the handler thread it then sets the failure status:
     * user-initiated downloads update the existing record, automatic ones insert it, each as a
     * forward or normal message. Last, it drops the parameters from the handler's map. Its flags
     * come from mMsgParams, which in the calls shown is the same object as the argument.
     */
    private void handleFailureDownloadAll(MtsMessageParams mDownloadMsgParams, String fileKey, int statusCode) {
        MtsLog.e(TAG, "handleFailureDownloadAll " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
        checkNeedToStopMsgTimer(mDownloadMsgParams);
        if (!TextUtils.isEmpty(fileKey)) {
            fileDownloadMap.remove(fileKey);
        } else {
            MtsLog.e(TAG, "handleFailureDownloadAll fileKey is null" + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
        }
        // The flags are read before posting, so the posted work uses the values from the moment of
        // failure.
        boolean isByDownloadUser = mMsgParams.getIsDownloadByUser();
        boolean isForward = HwMtsUtils.isForwardContent(mMsgParams.getMsgContentType());
        MtsLog.i(TAG, "handleFailureDownloadAll byUser " + isByDownloadUser
                + " Forward " + isForward + " p2p " + mMsgParams.isP2PContet());
        MtsMsgReceiveHandler.sInstance.post(() -> {
            if (isByDownloadUser) {
                mMsgParams.setFileDownloadStatus(FileStatus.STATUS_DOWNLOAD_UPDATE_FAIL);
                if (isForward) {
                    MtsMsgReceiveHandler.sInstance.updateFwdToDb(mMsgParams, statusCode);
                } else {
                    MtsMsgReceiveHandler.sInstance.updateNormalToDb(mMsgParams, 64, statusCode);
                }
            } else {
                mMsgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_DOWNLOAD_FAIL);
                if (isForward) {
                    MtsMsgReceiveHandler.sInstance.insertFwdToDb(mMsgParams);
                } else {
                    MtsMsgReceiveHandler.sInstance.onMtsInsertToDb(mMsgParams);
                }
            }
            MtsMsgReceiveHandler.sInstance.removeMsgParamsInMap(mMsgParams);
        });
    }

    /**
     * Runs from the timer task under the instance lock. It marks and deletes the files first, then
     * goes through the common failure path with status code 0.
     */
    private void handleTimeOutMsg() {
        handleTimeoutFile();
        String fileKey = HwMtsUtils.getFileKeyByMsgParams(mMsgParams);
        MtsLog.e(TAG, "handleTimeOutMsg globalMsg " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mMsgParams));
        handleFailureDownloadAll(mMsgParams, fileKey, 0);

    }

    /**
     * Forward messages walk their forward info list and normal messages walk their own contents.
     * Every file is set to transfer status 16 and the files left behind by failures are deleted. A
     * forward message without a list is left untouched.
     */
    private void handleTimeoutFile() {
        if (HwMtsUtils.isForwardContent(mMsgParams.getMsgContentType())) {
            List<ForwardMessageInfo> forwardMessageInfoList = mMsgParams.getForwardMessageInfoList();
            if (forwardMessageInfoList != null) {
                HwMtsUtils.updateAllFileFwdContentStatus(forwardMessageInfoList, 16);
                HwMtsUtils.deleteAllFwdFailureFiles(forwardMessageInfoList, mContext);
            }
        } else {
            HwMtsUtils.updateAllFileNormalContentStatus(mMsgParams, 16);
            HwMtsUtils.deleteAllNormalFailureFiles(mMsgParams, mContext);
        }
    }

    /**
     * Each call consumes one count, and only the call that reaches exactly zero returns true. With
     * a counter of 2, the first call returns false and the second returns true. A missing counter
     * gives -1, and a negative count returns false. When the task is interrupted, every recorded
     * downloader is flagged, but the result still depends only on the count.
     */
    private boolean isDownloadAll(String fileKey, MtsMessageParams mDownloadMsgParams) {
        boolean isDownload = false;
        int currentDownloadNum = ERROR_RES_FILES.get();
        AtomicInteger downloadNum = fileDownloadMap.get(fileKey);
        if (downloadNum != null) {
            currentDownloadNum = downloadNum.decrementAndGet();
        }
        if (currentDownloadNum < 0) {
            MtsLog.i(TAG, "isDownloadAll error !!!! so return " + currentDownloadNum);
            return false;
        }
        if (shouldBeInterrupt()) {
            List<HttpDownloaderTask> list = mDownloadMsgParams.getDownloaderTaskList();
            if (list != null) {
                for (HttpDownloaderTask downloadTask : list) {
                    if (downloadTask != null) {
                        downloadTask.setInterrupted(true);
                    }
                }
            }
            MtsLog.i(TAG, "the task has been interrupted so return failure");
        }
        isDownload = currentDownloadNum == 0;
        return isDownload;
    }

    /**
     * Checks that the slice directory exists and holds exactly the expected number of files. For
     * multiple media, entry 0 of the content list is not a slice, so 4 entries mean 3 files are
     * expected. It then maps each slice's sub index to the file at its recorded path, concatenates
     * the slices in sub-index order, and stores the merged path on entry 0.
     */
    private String merge(String srcFilePath, String targetFilePath, List<MessageFileContent> currentMediaDataList,
                         boolean isMultipleMedia) {
        MtsLog.i(TAG, "merge");
        String ret = ERROR_PATH;
        int startIndex = 0;
        File file = new File(srcFilePath);
        if (!file.exists()) {
            MtsLog.e(TAG, "merge file not exist");
            return ERROR_PATH;
        }
        File[] files = file.listFiles();
        if (files == null) {
            MtsLog.e(TAG, "merge filesSize is 0");
            return ERROR_PATH;
        }

        int neededFileGenerated;
        if (isMultipleMedia) {
            neededFileGenerated = currentMediaDataList.size() - 1;
        } else {
            neededFileGenerated = currentMediaDataList.size();
        }
        MtsLog.e(TAG, "merge filesSize is " + files.length + "mediaDataList size is " + neededFileGenerated);
        // A count mismatch means slices are missing or extra, and it returns ERROR_PATH before
        // anything is written.
        if (!(file.exists() && (files.length == neededFileGenerated))) {
            return ret;
        }
        HashMap<Integer, File> files2Map = new HashMap<Integer, File>();
        MessageFileContent mediaSliceInfo;
        int currentFileIndex;

        for (int i = startIndex; i < currentMediaDataList.size(); i++) {
            // The condition skips only index 0 when isMultipleMedia is set, and otherwise includes
            // every entry.
            if ((!isMultipleMedia) || (isMultipleMedia && (i != 0))) {
                mediaSliceInfo = currentMediaDataList.get(i);
                if (mediaSliceInfo == null) {
                    continue;
                }
                String filePath = mediaSliceInfo.getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    MtsLog.e(TAG, "merge filePath has error.");
                    return ERROR_PATH;
                }
                File currentFile = new File(filePath);
                currentFileIndex = mediaSliceInfo.getFileSubIndex();
                MtsLog.e(TAG, "merge fileIndex " + currentFileIndex + " msgMediaData " + mediaSliceInfo);
                files2Map.put(currentFileIndex, currentFile);
            }
        }
        // The directory is listed again, and its size becomes the upper bound for mergeSlices.
        // Only sub indexes from 0 to size minus 1 are written.
        files = file.listFiles();
        if (files == null) {
            MtsLog.e(TAG, "merge filesSize is 0");
            return ERROR_PATH;
        }

        ret = mergeSlices(targetFilePath, files.length, files2Map);
        if (ret.equals(ERROR_PATH)) {
            MtsLog.e(TAG, "merge mergeSlices fail");
            return ERROR_PATH;
        } else {
            mediaSliceInfo = currentMediaDataList.get(0);
            mediaSliceInfo.setFilePath(ret);
        }
        return ret;
    }

    /**
     * Opens the target for read and write, then appends slices for indexes 0 to fileCounts-1
     * through readFile. Indexes missing from the map are skipped. A read failure sets ERROR_PATH
     * but the loop goes on. An interruption returns ERROR_PATH at once, and a failure to close the
     * target also makes the result ERROR_PATH.
     */
    private String mergeSlices(String dstPath, int fileCounts, HashMap<Integer, File> currentMediaMap) {
        RandomAccessFile dstFile = null;
        String ret = ERROR_PATH;
        try {
            dstFile = new RandomAccessFile(new File(dstPath), "rw");
            ret = dstPath;
            File currentFile;
            for (int i = 0; i < fileCounts; i++) {
                if (shouldBeInterrupt()) {
                    MtsLog.e(TAG, "the task has been interrupted return failure");
                    return ERROR_PATH;
                }
                MtsLog.e(TAG, "merge mergeSlices index " + i);
                if (null != currentMediaMap) {
                    currentFile = currentMediaMap.get(i);
                    if (null != currentFile) {
                        boolean readFileFlag = readFile(dstFile, currentFile);
                        if (!readFileFlag) {
                            ret = ERROR_PATH;
                        }
                    }
                }
            }
            MtsLog.i(TAG, "merge mergeSlices after for dstFile " + MoreStrings.toSafeString(dstPath));
        } catch (FileNotFoundException e) {
            ret = ERROR_PATH;
            MtsLog.e(TAG, "merge mergeSlices splitFile file not found, dstFile:"
                    + MoreStrings.toSafeString(dstPath));
        } finally {
            if (dstFile != null) {
                try {
                    dstFile.close();
                } catch (IOException e) {
                    ret = ERROR_PATH;
                    MtsLog.e(TAG, "merge RandomAccessFile dstFile IOException");
                }
            }
        }
        return ret;
    }

    /**
     * Each call builds a new list and a new media map. The map is then shared by every download
     * callback of this message.
     */
    private void prepareDownload(List<OutputFileInfoEntity> outputFileList, MtsMessageParams msgParams) {
        List<RichMedia> richMediaList = new ArrayList<RichMedia>();
        HashMap<String, MtsMessageFileContent> mtsMediaMap = new HashMap<String, MtsMessageFileContent>();
        updateRichMediaList(outputFileList, richMediaList, mtsMediaMap, msgParams);
        MtsLog.i(TAG, "prepareDownload ok " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(msgParams));
        downloadMediaFileApply(richMediaList, msgParams, mtsMediaMap);
    }

    /**
     * Returns null when inputs are missing, the URL is empty, or the message has no file contents
     * for this content index. Otherwise the name and thumbnail name come from the file content at
     * that index.
     */
    private File prepareToConnectHttp(RichMedia richMedia, MtsMessageParams msgParams) {
        if ((richMedia == null) || (msgParams == null) || TextUtils.isEmpty(richMedia.getResUrl())) {
            return null;
        }
        MtsLog.i(TAG, "prepareToConnectHttp globalMsg " + msgParams.getGlobalMsgId());
        List<MessageFileContent> currentMediaDataList = HwMtsUtils.getFileContentListByContentIndex(msgParams,
                richMedia.getContentIndex());
        MtsLog.i(TAG, "prepareToConnectHttp richMedia " + richMedia);
        if (currentMediaDataList == null || currentMediaDataList.isEmpty()) {
            return null;
        }
        MessageFileContent currentMediaInfo = HwMtsUtils.getFileContentByContentIndex(msgParams,
                richMedia.getContentIndex());
        return createSingleFileDirectory(msgParams, richMedia, currentMediaInfo.getFileName(),
                currentMediaInfo.getThumbName());
    }

    /**
     * Copies the whole source to the target's current position, 1024 bytes per read. It returns
     * false if the source cannot be opened or a read or write fails. The source is closed here,
     * and the caller owns the target.
     */
    public static boolean readFile(RandomAccessFile dstFile, File currentFile) {
        RandomAccessFile srcFile = null;
        boolean ret = true;
        try {
            srcFile = new RandomAccessFile(currentFile, "r");
            byte[] buf = new byte[BYTE_SIZE];
            int len = srcFile.read(buf);
            while (len != -1) {
                dstFile.write(buf, 0, len);
                len = srcFile.read(buf);
            }
        } catch (FileNotFoundException e) {
            ret = false;
            MtsLog.e(TAG, "writeFromFinishedFiles exception splitFile file not found");
        } catch (IOException e) {
            ret = false;
            MtsLog.e(TAG, "PutFromFinishedFiles exception");
        } finally {
            if (null != srcFile) {
                try {
                    srcFile.close();
                } catch (IOException e) {
                    MtsLog.e(TAG, "merge srcRaf.close io exception");
                }
            }
        }
        return ret;
    }

    /**
     * Split-media details are added to the media log only when the message is split media.
     */
    private void setMediaLogInfo(MtsMessageFileContent currentMediaInfo, RichMedia richMedia,
                                 MtsMessageParams msgParams) {
        MediaLogManager.setLogMediaInfo(currentMediaInfo, richMedia.isThumb(),
                richMedia.getResUrl(), HwMtsUtils.getMediaTypeOfCloud(msgParams.getMsgContentType()));
        if (msgParams.isSplitMedia()) {
            MediaLogManager.setLogSplitInfo(currentMediaInfo, richMedia.isThumb(),
                    richMedia.getContentIndex(), msgParams.getGlobalMsgId());
        }
    }

    /**
     * The checks run in this order: P2P content always downloads, a thumbnail retry never
     * downloads the original, a user-initiated download does, automatic split media does not, and
     * anything else follows HwMtsUtils.isAutoDownloadFileType. For example, an automatic non-split
     * file whose type is auto-downloadable is fetched.
     */
    private boolean shouldDownloadOri(int singleFileType, boolean isByActivelyDownload,
                                      boolean isSplitMedia, boolean needDownloadThumb) {
        if (mMsgParams.isP2PContet()) {
            return true;
        }
        // only need to download thumbnail
        if (needDownloadThumb) {
            return false;
        }
        if (isByActivelyDownload) {
            return true;
        }
        if (isSplitMedia) {
            return false;
        }
        MtsLog.i(TAG, "prepareDownload shouldAutoDownload add richMedia isByUser "
                + isByActivelyDownload);
        return HwMtsUtils.isAutoDownloadFileType(singleFileType);
    }

    /**
     * Setting the field to null makes a repeated call do nothing.
     */
    private void stopMsgTimer() {
        MtsLog.i(TAG, "setMsgSequence stopMsgTimer()");
        if (mMsgTimer == null) {
            return;
        }
        mMsgTimer.cancel();
        mMsgTimer = null;
    }

    /**
     * Clearing the field, together with cancel, makes a run that already fired return at its
     * identity check.
     */
    private void stopReceiveTimer() {
        MtsLog.i(TAG, "stopRecvTimer()");
        if (mMsgReceiveTimerTask == null) {
            return;
        }
        mMsgReceiveTimerTask.cancel();
        mMsgReceiveTimerTask = null;
    }

    /**
     * The merge uses the directory that holds the downloaded slices; a thumbnail finishing last
     * merges the sibling slice directory when it exists. A thumbnail path is stored only for
     * automatic downloads.
     */
    private void updateAndMergeHugeFiles(MtsMessageParams msgParams, RichMedia richMedia, String path) {
        MtsLog.i(TAG, "updateAndMergeHugeFiles");
        boolean isDownloadByUser = msgParams.getIsDownloadByUser();
        String currentFileName = getFileNameByPath(path);
        boolean isThumb = richMedia.isThumb();
        MtsLog.i(TAG, "updateAndMergeHugeFiles isThumb " + isThumb);
        // For example, ".../gid/slicesFile/name" gives ".../gid/slicesFile", which is merged into
        // ".../gid/bigFilePath/name". A thumbnail at ".../gid/thumbFile/x.jpg" gives
        // ".../gid/thumbFile", and mergeSlicesBesideThumb then looks in ".../gid/slicesFile".
        if (!TextUtils.isEmpty(path)) {
            int indexOfLastStash = path.lastIndexOf(STRING_SLASH);
            if (indexOfLastStash > 0) {
                String pathNeedToMerge = path.substring(0, indexOfLastStash);
                if (!isThumb) {
                    String bigFilePath = getHugeFileByChilrenPath(pathNeedToMerge, msgParams.getFileContentList(),
                            currentFileName, false);
                    // When the merge fails, the file content keeps its slice path and the method
                    // returns.
                    if (bigFilePath.equals(ERROR_PATH)) {
                        MtsLog.e(TAG, "updateAndMergeHugeFiles big file merged failure");
                        return;
                    }
                    //update fileContent
                    updateHugeFileInfo(msgParams, bigFilePath, false);
                } else {
                    if (!isDownloadByUser && richMedia.isThumb()) {
                        MtsLog.i(TAG, "updateAndMergeHugeFiles auto download hug medias "
                                + "thunb");
                        updateHugeFileInfo(msgParams, path, true);

                    } else {
                        MtsLog.i(TAG, "updateAndMergeHugeFiles user download hug medias thunb");
                    }
                    mergeSlicesBesideThumb(msgParams, pathNeedToMerge);
                }
                MtsLog.i(TAG, "updateAndMergeHugeFiles ok gMsgId " + msgParams.getGlobalMsgId());
            }
        }
    }

    /**
     * Goes from the thumbnail directory to its parent and merges that parent's slicesFile
     * directory, if it has files. The merged file is named after the first listed slice. With no
     * slices, for example when only the thumbnail was downloaded, nothing changes.
     */
    private void mergeSlicesBesideThumb(MtsMessageParams msgParams, String thumbDirPath) {
        int index = thumbDirPath.lastIndexOf(STRING_SLASH);
        if (index <= 0) {
            return;
        }
        File[] slices = new File(thumbDirPath.substring(0, index) + "/slicesFile").listFiles();
        if ((slices == null) || (slices.length == 0)) {
            return;
        }
        String bigFilePath = getHugeFileByChilrenPath(slices[0].getParent(), msgParams.getFileContentList(),
                slices[0].getName(), false);
        if (bigFilePath.equals(ERROR_PATH)) {
            MtsLog.e(TAG, "updateAndMergeHugeFiles big file merged failure");
            return;
        }
        updateHugeFileInfo(msgParams, bigFilePath, false);
    }

    /**
     * Writes to the message's main file content, not to an entry of the media map. It logs and
     * returns when that content is null.
     */
    private void updateHugeFileInfo(MtsMessageParams msgParams, String path, boolean isThumb) {
        MessageFileContent currentMediaInfo = msgParams.getFileContent();
        if (currentMediaInfo == null) {
            MtsLog.e(TAG, "updateHugeFileInfo currentMediaInfo is null");
            return;
        }
        if (isThumb) {
            currentMediaInfo.setThumbPath(path);
        } else {
            currentMediaInfo.setFilePath(path);
        }
        MtsLog.i(TAG, "updateHugeFileInfo path " + MoreStrings.toSafeString(path)
                + "isThumb " + isThumb);
    }

    /**
     * For each output file it may add a thumbnail entry and an original entry. A thumbnail needs a
     * media ID and is added for automatic downloads or thumbnail retries, and it takes the
     * parent's content index so that both map to one file content. The first output whose file
     * content is not an MtsMessageFileContent ends the loop, and the entries added so far are
     * kept.
     */
    private void updateRichMediaList(List<OutputFileInfoEntity> outputFileList,
                                     List<RichMedia> richMediaList,
                                     HashMap<String, MtsMessageFileContent> mtsMediaMap,
                                     MtsMessageParams msgParams) {
        boolean needDownloadThumb = msgParams.isRetryDownloadThumb();
        for (OutputFileInfoEntity outputFile : outputFileList) {
            if (outputFile == null) {
                continue;
            }
            MessageFileContent fileData = HwMtsUtils.getFileContentByContentIndex(msgParams,
                    outputFile.getContentIndex());
            if (!checkMtsFileContent(fileData)) {
                return;
            }
            MtsMessageFileContent fileContent = (MtsMessageFileContent) fileData;
            OutputFileInfoEntity outputThumbFile = outputFile.getThumbOutputFile();
            if ((outputThumbFile != null) && (outputThumbFile.getMediaId() != null)) {
                MtsLog.i(TAG, "prepareDownload hasThumb " + msgParams.getGlobalMsgId());
                // The thumbnail output has no content index of its own here, so it takes the
                // parent's. The map key and the path lookups then resolve to the same content.
                outputThumbFile.setContentIndex(outputFile.getContentIndex());
                if (!(msgParams.getIsDownloadByUser()) || msgParams.isRetryDownloadThumb()) {
                    RichMedia richMedia = getRichMediaAndUpateMap(outputThumbFile, fileContent,
                            mtsMediaMap, true);
                    richMediaList.add(richMedia);
                }
            }
            int singleFileType = updateSingleFileType(msgParams, outputFile);
            boolean isByActivelyDownload = msgParams.getIsDownloadByUser();
            // split media, except for message option type 20
            boolean shouldDownloadOri = HwMtsUtils.isSplitMedia(msgParams, outputFile.getContentIndex())
                    && (msgParams.getMsgOptionType() != 20);
            // The split-media flag passed here is false for option type 20, so such media follow
            // the auto-download type rules instead of being skipped automatically.
            boolean downloadAutomatic = shouldDownloadOri(singleFileType, isByActivelyDownload,
                    shouldDownloadOri, needDownloadThumb);
            if (downloadAutomatic) {
                RichMedia richMedia = getRichMediaAndUpateMap(outputFile, fileContent, mtsMediaMap,
                        false);
                richMediaList.add(richMedia);
            }
        }
    }

    /**
     * For forward messages it returns the content type of the forward entry at that index, or 0 if
     * there is none. Otherwise it returns the message's own type.
     */
    private int updateSingleFileType(MtsMessageParams msgParams, OutputFileInfoEntity currentOutputFile) {
        int singleFileType = 0;
        if (msgParams.getForwardMessageInfoList() != null) {
            ForwardMessageInfo forwardMessageInfo = getForwardMessageInfo(currentOutputFile.getContentIndex(),
                    msgParams.getForwardMessageInfoList());
            if (forwardMessageInfo != null) {
                singleFileType = forwardMessageInfo.getMsgContentType();
            }
        } else {
            singleFileType = msgParams.getMsgContentType();
        }
        MtsLog.i(TAG, "updateSingleFileType singleFileType " + singleFileType);
        return singleFileType;
    }

    /**
     * Returns early when there are no parameters. The timer start is checked here and again inside
     * checkNeedToStartTimer. The two flags computed below are only logged. All work then runs
     * through prepareDownload.
     */
    @Override
    public void runInBackground() {
        if (mMsgParams == null) {
            MtsLog.e(TAG, "GetMessageDetailTask message param is null, expect fail!");
            return;
        }
        if (HwMtsUtils.needToStartOrCancelTimer(mMsgParams)) {
            checkNeedToStartTimer(mMsgParams);
        }
        boolean isMultiMediaMessage = HwMtsUtils.isMultiPicContent(mMsgParams.getMsgContentType());
        boolean isFwdOrMultiFileDownload = mMsgParams.getFwdOrMultiDownloadByUserId() != null;
        MtsLog.i(TAG, "prepare downloadfile:" + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mMsgParams)
                + " isFwdOrMultiFileDownload " + isFwdOrMultiFileDownload
                +" isMultiMediaMessage " + isMultiMediaMessage);

        prepareDownload(mResponse.getData().getOutputFileInfoList(), mMsgParams);
    }

    /**
     * True when the base task is interrupted or the message is flagged. onProcessFailure flags
     * user-initiated downloads, so one failure stops later starts and any merge loop that is still
     * running.
     */
    @Override
    public boolean shouldBeInterrupt() {
        return (super.shouldBeInterrupt() || ((mMsgParams != null)
                && (mMsgParams.isInterrupted())));
    }

    /**
     * One callback per started download, called by HttpDownloaderTask. Success and failure take
     * the outer task lock, so counting down, finalizing and the timeout cannot interleave.
     * Progress runs without that lock.
     */
    private class DownloadProcessCallback implements IDownloadProcessCallback {
        public MtsMessageFileContent mMtsMessageFileContent;
        public File file;
        public MtsMessageParams mDownloadMsgParams;
        public HashMap<String, MtsMessageFileContent> mediaMap;
        public RichMedia downloadedRichMedia;

        private DownloadProcessCallback(MtsMessageFileContent fileContent, File downloadFile,
                                        MtsMessageParams msgParams, HashMap<String, MtsMessageFileContent> mtsMediaMap,
                                        RichMedia richMedia) {
            mMtsMessageFileContent = fileContent;
            mDownloadMsgParams = msgParams;
            mediaMap = mtsMediaMap;
            file = downloadFile;
            downloadedRichMedia = richMedia;
        }

        /**
         * Throws IllegalArgumentException when the media, parameters, file, map or mapped file
         * content is missing. onProcessSuccess catches it and counts the download as failed.
         */
        private void checkDownloadResult() throws IllegalArgumentException {
            if ((downloadedRichMedia == null) || (mDownloadMsgParams == null)) {
                throw new IllegalArgumentException("checkDownloadResult downloadMsgParams is null");
            }
            String filePath = ((file != null) ? file.getPath() : null);
            if (filePath == null) {
                throw new IllegalArgumentException("checkDownloadResult filePath is null");
            }
            if (mediaMap == null) {
                throw new IllegalArgumentException("checkDownloadResult mediaMap is null");
            }
            String mediaMapKey = downloadedRichMedia.getMediaId() + STRING_UNDERLINE
                    + downloadedRichMedia.getContentIndex();
            MessageFileContent fileContent = mediaMap.get(mediaMapKey);
            if (fileContent == null) {
                throw new IllegalArgumentException("checkDownloadResult fileContent is null");
            }
        }

        /**
         * Returns everything before the last slash, so "a/b/c" becomes "a/b". Empty input and
         * input without a slash are returned unchanged.
         */
        private String getFileDirFromPath(String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                return filePath;
            }
            int index = filePath.lastIndexOf(STRING_SLASH);
            if (index >= 0) {
                return filePath.substring(0, index);
            }
            return filePath;
        }

        /**
         * Resolves the forward entry through HwMtsUtils.getForwardMessageInfo and returns its file
         * content list. It returns null when the entry or its list is missing, or the lookup goes
         * out of bounds.
         */
        private List<MessageFileContent> getFwdFileContentList(int contentIndex, List<ForwardMessageInfo> forwardMessageInfoList) {
            MtsLog.e(TAG,"getForwardMessageInfoByContentIndex");
            int outerIndex = HwMtsUtils.getOuterIndex(contentIndex);
            int innerIndex = HwMtsUtils.getInnerIndex(contentIndex);
            int fileContentIndex = HwMtsUtils.getFileContentIndex(contentIndex);
            MtsLog.e(TAG,"getForwardMessageInfoByContentIndex contentIndex is: " + contentIndex
                    + "  getFwdFileContentList outerIndex is: " + outerIndex
                    + " getFwdFileContentList innerIndex is: " + innerIndex
                    + " fileContentIndex is: " + fileContentIndex);
            ForwardMessageInfo forwardMessageInfo = null;
            List<MessageFileContent> messageFileContentList = null;
            try {
                forwardMessageInfo = HwMtsUtils.getForwardMessageInfo(forwardMessageInfoList, outerIndex, innerIndex);
                if (forwardMessageInfo != null && forwardMessageInfo.getFileContentList() != null) {
                    messageFileContentList = forwardMessageInfo.getFileContentList();
                } else {
                    MtsLog.e(TAG,"forwardMessageInfo or getFileContentList is null");
                    return messageFileContentList;
                }
            } catch (IndexOutOfBoundsException e) {
                MtsLog.e(TAG,"index if out of bounds. contentIndex is: "+ contentIndex
                        + "   outerIndex is: " + outerIndex
                        + "   innerIndex is: " + innerIndex
                        + "   fileContentIndex is: " + fileContentIndex
                        + "   ArraySize is: " + forwardMessageInfoList.size());
                return null;
            }
            return messageFileContentList;
        }

        /**
         * Stops the timer, merges split forwarded media while slice paths are pending, drops the
         * counter, then writes success on the handler thread, or failure if the merge flagged one.
         * User-initiated downloads update the existing record; automatic ones insert it.
         */
        private void handleFwdDownloadAll(String filePath, boolean isSplitMedia, boolean isFwdDownload,
                                          String fileKey, final int contentIndex) {
            // The timer is stopped before the merge, because the merge can take longer than the
            // timeout.
            checkNeedToStopMsgTimer(mDownloadMsgParams);
            String currentFileName = getFileNameByPath(filePath);
            // Merges only when slice paths are still pending and this media is split.
            // mergeFwdBigFileByUser sets the failure flag checked just below when its merge fails.
            if ((forwardBigFileDownloadPathMap != null)
                    && (forwardBigFileDownloadPathMap.size() > 0) && isSplitMedia) {
                updateFwdHugeFiles(currentFileName, isFwdDownload);
            }
            if (mDownloadMsgParams.hasOneMoreFail()) {
                handleFailureDownloadAll(mMsgParams, fileKey, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                return;
            }
            // The counter is removed only on success. The failure path removes it inside
            // handleFailureDownloadAll.
            fileDownloadMap.remove(fileKey);
            MtsLog.e(TAG,"handleFwdDownloadAll ok fileKey "+ fileKey);
            if (isFwdDownload) {
                mDownloadMsgParams.setFileDownloadStatus(FileStatus.STATUS_DOWNLOAD_UPDATE_SUCCESS);
                MtsMsgReceiveHandler.sInstance.post(() -> {
                    MtsMsgReceiveHandler.sInstance.updateFwdToDb(mDownloadMsgParams, contentIndex);
                });
            } else {
                mDownloadMsgParams.setFileDownloadStatus(FileStatus.STATUS_LOCAL_DOWNLOAD_SUCCESS);
                MtsMsgReceiveHandler.sInstance.post(() -> {
                    MtsMsgReceiveHandler.sInstance.insertFwdToDb(mDownloadMsgParams);
                });
            }
        }

        /**
         * A user-initiated download resolves the content index of the chosen media at the top
         * layer. Other downloads use the media's own index. Split media record their slice
         * directory, the file content gets its path, and then one count is consumed. The call that
         * reaches zero finalizes, as a failure if any download failed.
         */
        private void handleFwdResult(String filePath, String fileKey, final int contentIndex) throws IllegalArgumentException {
            boolean isFwdDownload = mDownloadMsgParams.getFwdOrMultiDownloadByUserId() != null;
            MtsLog.e(TAG,"handleFwdResult fileKey " + fileKey + " isFwdDownloadByUser "
                    + isFwdDownload);
            int currentContentIndex;
            if (isFwdDownload) {
                currentContentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(mDownloadMsgParams.getForwardMessageInfoList(),
                        HwMtsUtils.MAX_LAYER_INDEX, mDownloadMsgParams.getFwdOrMultiDownloadByUserId());
            } else {
                currentContentIndex = downloadedRichMedia.getContentIndex();
            }
            // Throwing here sends onProcessSuccess into its catch, which counts this download as
            // failed.
            if (currentContentIndex == ERROR_CONTENT_INDEX) {
                throw new IllegalArgumentException("handleFwdResult contentIndex error");
            }
            int outerIndex = HwMtsUtils.getOuterIndex(currentContentIndex);
            int innerIndex = HwMtsUtils.getInnerIndex(currentContentIndex);
            ForwardMessageInfo forwardInfo = null;
            try {
                forwardInfo = HwMtsUtils.getForwardMessageInfo(mDownloadMsgParams.getForwardMessageInfoList(),
                        outerIndex, innerIndex);
            } catch (IndexOutOfBoundsException e) {
                MtsLog.e(TAG,"index out of bounds. contentIndex is: " + currentContentIndex
                        + " outerIndex is: " + outerIndex
                        + " innerIndex is: " + innerIndex);
            }
            // A missing forward entry throws IllegalStateException, which onProcessSuccess handles
            // the same way as the argument errors.
            if (forwardInfo == null) {
                throw new IllegalStateException("handleFwdResult forwardMessageInfo null");
            }
            boolean isSplitMedia = forwardInfo.isSplitMedia();
            MtsLog.i(TAG, "handleFwdResult isSplitMedia:" + isSplitMedia);
            boolean isDownloadThumb = false;
            if (isSplitMedia) {
                updateFwdBigOrMultiFilePathMap(downloadedRichMedia, mDownloadMsgParams, filePath);
            }
            isDownloadThumb = mDownloadMsgParams.isRetryDownloadThumb();
            updateFwdFileContentPath(mediaMap,downloadedRichMedia,filePath,forwardInfo,isDownloadThumb);

            if (isDownloadAll(fileKey, mDownloadMsgParams)) {
                MediaLogManager.reportMediaLog(mDownloadMsgParams);
                if (mDownloadMsgParams.hasOneMoreFail()) {
                    MtsLog.e(TAG, "handleFwdResult one of this is failure "
                            + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                    handleFailureDownloadAll(mMsgParams, fileKey, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                    return;
                }
                handleFwdDownloadAll(filePath, isSplitMedia, isFwdDownload,
                        fileKey, contentIndex);
            }
        }

        /**
         * Called while the outer lock is already held, so it also locks the callback instance. The
         * merge runs only after every download has been counted, so all slices are on disk.
         * Success goes through handleNormalFileSuccessToDb on the handler thread.
         */
        private synchronized void handleNormalResult(String path, String fileKey) {
            updateFileContentPath(mediaMap, downloadedRichMedia, path);
            if (isDownloadAll(fileKey, mDownloadMsgParams)) {
                MediaLogManager.reportMediaLog(mDownloadMsgParams);
                if (mDownloadMsgParams.hasOneMoreFail()) {
                    //update status mMsgStatus, process together with failure scenario
                    MtsLog.e(TAG, "handleNormalResult one of this is failure "
                            + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                    handleFailureDownloadAll(mMsgParams, fileKey, HwMtsUtils.PROCESS_ERROR_STATUS_CODE);
                    return;
                }
                checkNeedToStopMsgTimer(mDownloadMsgParams);
                //at last, to merge files and set downloading status
                MtsLog.e(TAG, "handleNormalResult all files have been downloaded, isSplitMedia " + mDownloadMsgParams.isSplitMedia());
                if (mDownloadMsgParams.isSplitMedia()) {
                    updateAndMergeHugeFiles(mDownloadMsgParams, downloadedRichMedia, path);
                }
                fileDownloadMap.remove(fileKey);
                String gMsgId = mDownloadMsgParams.getGlobalMsgId();
                MtsLog.i(TAG, "handleNormalResult ok gMsgId " + gMsgId + " fileKey " + fileKey);
                MtsMsgReceiveHandler.sInstance.post(() -> {
                    MtsMsgReceiveHandler.sInstance.handleNormalFileSuccessToDb(mDownloadMsgParams);
                });
            }
        }

        /**
         * For each matching entry, the name of the directory holding the slice directory is parsed
         * as the media number and shifted left by 10 into a content index, e.g. ".../3/slicesFile"
         * gives 3 << 10 = 3072. The first bad key, bad number or failed merge returns, leaving the remaining
         * entries in the map.
         */
        private void mergeFwdBigFile(MtsMessageParams mDownloadMsgParams, String currentFileName) {
            MtsLog.i(TAG, "mergeFwdBigFile gMsgId " + mDownloadMsgParams.getGlobalMsgId());
            final String globalMsgId = mDownloadMsgParams.getGlobalMsgId();
            String key = null;
            String bigFiles = null;
            for (Map.Entry<String, String> entry : forwardBigFileDownloadPathMap.entrySet()) {
                key = entry.getKey();
                // Keys start with the global message ID. A key that is empty or shorter than the
                // ID stops the whole scan.
                if (TextUtils.isEmpty(key) || (key.length() < globalMsgId.length())) {
                    MtsLog.i(TAG, "mergeFwdBigFile key error " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                    return;
                }
                // The prefix comparison picks the entries of this message. Entries of other
                // messages stay in the map for their own tasks.
                bigFiles = key.substring(0, globalMsgId.length());
                MtsLog.i(TAG, "mergeFwdBigFile globalMsgId local" + globalMsgId + " bigFiles " + bigFiles);
                if (globalMsgId.equals(bigFiles)) {
                    String bigFileDirPath = forwardBigFileDownloadPathMap.get(key);
                    int index = bigFileDirPath.lastIndexOf(STRING_SLASH);
                    String tempFileContentIndex = bigFileDirPath;
                    if (!TextUtils.isEmpty(bigFileDirPath) && (index >= 0)) {
                        // The map value is the slice directory, for example
                        // ".../gid/3/slicesFile". Removing the last segment gives ".../gid/3", and
                        // the segment after its last slash, "3", is the media number.
                        tempFileContentIndex = bigFileDirPath.substring(0, index);
                    }
                    if (!TextUtils.isEmpty(tempFileContentIndex) && (tempFileContentIndex.lastIndexOf(STRING_SLASH) >= 0)) {
                        tempFileContentIndex = tempFileContentIndex.substring(tempFileContentIndex.lastIndexOf(STRING_SLASH) + 1);
                    }
                    int fileContentIndex = 0;
                    try {
                        fileContentIndex = Integer.parseInt(tempFileContentIndex);
                    } catch (NumberFormatException e) {
                        MtsLog.i(TAG, "mergeFwdBigFile Exception : cannot parse fileContentIndex value in mergeFwdBigFile.");
                        return;
                    }
                    // Shifting left by 10 reverses the >> 10 used when the directory was created,
                    // so media number 3 becomes content index 3072.
                    List<MessageFileContent> messageFileContentList = getFwdFileContentList(fileContentIndex << 10, mDownloadMsgParams.getForwardMessageInfoList());
                    if (messageFileContentList == null) {
                        MtsLog.e(TAG, "mergeFwdBigFile messageFileContentList is null!");
                        return;
                    }
                    String bigFilePath = getHugeFileByChilrenPath(bigFileDirPath, messageFileContentList, currentFileName, true);
                    if (bigFilePath.equals(ERROR_PATH)) {
                        MtsLog.e(TAG, "mergeFwdBigFile big file merged failure");
                        return;
                    }
                    // Removing an entry while iterating is allowed on a ConcurrentHashMap.
                    // Removing it after a successful merge stops the same slices from being merged
                    // again.
                    forwardBigFileDownloadPathMap.remove(key);
                } else {
                    MtsLog.i(TAG, "mergeFwdBigFile globalMsgId is not same between"
                            + " other keys.");
                }

            }
            MtsLog.i(TAG, "mergeFwdBigFile ok gMsgId " + mDownloadMsgParams.getGlobalMsgId());

        }

        /**
         * Looks up only the entry whose key is msgId_userId, the key that
         * updateFwdBigOrMultiFilePathMap builds for user-initiated downloads. When the merge
         * fails, it sets the failure flag so that handleFwdDownloadAll reports failure. When it
         * succeeds, the first file content gets the merged path and transfer status 0.
         */
        private void mergeFwdBigFileByUser(MtsMessageParams mDownloadMsgParams, String currentFileName) {
            String key = null;
            String bigFilePath = null;
            for (Map.Entry<String, String> entry : forwardBigFileDownloadPathMap.entrySet()) {
                key = entry.getKey();
                String bigFileDownloadPathMapKey = mDownloadMsgParams.getMsgId() + STRING_UNDERLINE + mDownloadMsgParams.getFwdOrMultiDownloadByUserId();
                MtsLog.i(TAG, "mergeFwdBigFileByUser bigFileKey " + bigFileDownloadPathMapKey + " key " + key);
                if (bigFileDownloadPathMapKey.equals(key)) {
                    bigFilePath = forwardBigFileDownloadPathMap.get(key);
                    MtsLog.i(TAG, "mergeFwdBigFileByUser Key: " + key + " Value: " + MoreStrings.toSafeString(bigFilePath));
                    int contentIndex = HwMtsUtils.getContentIndexByMediaNumInFwd(
                            mDownloadMsgParams.getForwardMessageInfoList(),
                            HwMtsUtils.MAX_LAYER_INDEX,
                            mDownloadMsgParams.getFwdOrMultiDownloadByUserId());
                    List<MessageFileContent> messageFileContentList = getFwdFileContentList(contentIndex, mDownloadMsgParams.getForwardMessageInfoList());
                    if (messageFileContentList == null) {
                        MtsLog.e(TAG, "mergeFwdBigFileByUser messageFileContentList is null!");
                        return;
                    }
                    bigFilePath = getHugeFileByChilrenPath(bigFilePath, messageFileContentList, currentFileName, true);
                    if (bigFilePath.equals(ERROR_PATH)) {
                        MtsLog.e(TAG, "mergeFwdBigFileByUser big file merged failure");
                        mDownloadMsgParams.setHasOneMoreFail(true);
                        return;
                    }
                    messageFileContentList.get(0).setFilePath(bigFilePath);
                    messageFileContentList.get(0).setFileTransferStatus(0);
                    MtsLog.i(TAG, "mergeFwdBigFileByUser bigFilePath " + MoreStrings.toSafeString(bigFilePath) + " currentFileName " + MoreStrings.toSafeString(currentFileName));
                    forwardBigFileDownloadPathMap.remove(key);
                } else {
                    MtsLog.i(TAG, "mergeFwdBigFileByUser key not equal bigFileDownloadPathMap.Key.");
                }

            }
            MtsLog.i(TAG, "mergeFwdBigFileByUser ok gMsgId " + mDownloadMsgParams.getGlobalMsgId());
        }

        /**
         * A thumbnail only sets the thumbnail path. An original sets the file path and transfer
         * status 0. The key must match the one written in getRichMediaAndUpateMap.
         */
        private void updateFileContentPath(HashMap<String, MtsMessageFileContent> mtsMediaMap, RichMedia richMedia, String path) {
            String mediaMapKey = richMedia.getMediaId() + STRING_UNDERLINE
                    + richMedia.getContentIndex();
            MtsMessageFileContent currentFileContent = mtsMediaMap.get(mediaMapKey);
            MtsLog.i(TAG, "updateFileContentPath mtsMediaMap.get richMedia mediaMapKey "
                    + mediaMapKey);
            if (richMedia.isThumb()) {
                currentFileContent.setThumbPath(path);
            } else {
                currentFileContent.setFilePath(path);
                currentFileContent.setFileTransferStatus(0);
            }
            MtsLog.i(TAG, "updateFileContentPath ok currentFileContent " + currentFileContent);
        }

        /**
         * For user-initiated downloads the key is msgId_userId. Otherwise it is
         * globalMsgId_mediaNumber, so global ID "g1" with content index 2048 gives "g1_2". Because
         * the value is the file's directory, every slice of one media writes the same entry.
         */
        private void updateFwdBigOrMultiFilePathMap(RichMedia richMedia, MtsMessageParams msgParams, String filePath) {
            String mediaMapKey;
            boolean isFwdOrMultiDownload = msgParams.getFwdOrMultiDownloadByUserId() != null;
            if (isFwdOrMultiDownload) {
                mediaMapKey = msgParams.getMsgId() + STRING_UNDERLINE
                        + msgParams.getFwdOrMultiDownloadByUserId();
            } else {
                mediaMapKey = msgParams.getGlobalMsgId() + STRING_UNDERLINE
                        + (richMedia.getContentIndex() >> 10);
            }
            MtsLog.i(TAG, "updateForwardBigFileDownloadPathMap " + mediaMapKey);
            String subMediaPath = getFileDirFromPath(filePath);
            if (!TextUtils.isEmpty(mediaMapKey) && !TextUtils.isEmpty(subMediaPath)) {
                forwardBigFileDownloadPathMap.put(mediaMapKey, subMediaPath);
            }
        }

        /**
         * The thumbnail of a split forwarded media goes on the first file content of its forward
         * entry. Other thumbnails, and all originals, update the mapped content. A thumbnail retry
         * also sets that mapped content's transfer status to -1.
         */
        private void updateFwdFileContentPath(HashMap<String, MtsMessageFileContent> mtsMediaMap, RichMedia richMedia,
                                              String filePath, ForwardMessageInfo forwardInfo, boolean isDownloadThumb) {
            List<MessageFileContent> messageFileContentList = forwardInfo.getFileContentList();
            MtsMessageFileContent currentFileContent = mtsMediaMap.get(downloadedRichMedia.getMediaId() + STRING_UNDERLINE
                    + downloadedRichMedia.getContentIndex());
            boolean isThumb = richMedia.isThumb();
            MtsLog.i(TAG, "updateFwdFileContentPath isThumb " + isThumb + " isDownloadThumb "
                    + isDownloadThumb);
            if (isThumb) {
                if (forwardInfo.isSplitMedia()) {
                    MtsLog.i(TAG, "updateFwdFileContentPath is big file thumbnail!");
                    MessageFileContent messageFileContent = messageFileContentList.get(0);
                    if (!(messageFileContent instanceof MtsMessageFileContent)) {
                        MtsLog.e(TAG, "updateFwdFileContentPath MtsMessageFileContent is expecting");
                        return;
                    }
                    MtsMessageFileContent messageFileContent1 = (MtsMessageFileContent) messageFileContent;
                    messageFileContent1.setThumbPath(filePath);
                } else {
                    currentFileContent.setThumbPath(filePath);
                }
                if (isDownloadThumb) {
                    currentFileContent.setFileTransferStatus(-1);
                }
            } else {
                currentFileContent.setFilePath(filePath);
                currentFileContent.setFileTransferStatus(0);
            }
            MtsLog.i(TAG, "updateFwdFileContentPath ok currentFileContent " + currentFileContent);
        }

        /**
         * User-initiated downloads merge only their chosen media. Automatic downloads merge every
         * pending media of this message.
         */
        private void updateFwdHugeFiles(String currentFileName, boolean isFwdDownload) {
            MtsLog.i(TAG, "updateFwdHugeFiles isFwdDownload " + isFwdDownload);
            if (isFwdDownload) {
                mergeFwdBigFileByUser(mDownloadMsgParams, currentFileName);
            } else {
                mergeFwdBigFile(mDownloadMsgParams, currentFileName);
            }
        }

        /**
         * Under the outer lock it marks the message failed. It returns early after a timeout,
         * because the timeout already reported the message. A user-initiated download interrupts
         * the others. It then deletes the partial file, sets transfer status 64 on the mapped
         * content and consumes one count. If this was the last count, it reports failure with the
         * HTTP status code.
         */
        @Override
        public void onProcessFailure(int statusCode) {
            MtsLog.e(TAG, "Perf_MTS download S7 httpResponseFailure "
                    + "statusCode " + statusCode + " msg: " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
            synchronized (MtsDownloadFileDataTask.this) {
                mDownloadMsgParams.setHasOneMoreFail(true);
                if (HwMtsUtils.needToStartOrCancelTimer(mDownloadMsgParams)
                        && mDownloadMsgParams.isMsgTimeout()) {
                    MtsLog.e(TAG, "onProcessFailure timeout ignore globalMsg "
                            + mDownloadMsgParams.getGlobalMsgId());
                    return;
                }
                if (mDownloadMsgParams.getIsDownloadByUser()) {
                    mDownloadMsgParams.setInterrupted(true);
                }
                int currentContentIndex = downloadedRichMedia.getContentIndex();
                FileUtils.deleteErrorFiles(file,
                        HwMtsUtils.isSplitMedia(mMsgParams, currentContentIndex), mContext);
                if (mediaMap != null) {
                    String MediaMapKey = downloadedRichMedia.getMediaId() + STRING_UNDERLINE
                            + currentContentIndex;
                    MtsMessageFileContent fileContent = mediaMap.get(MediaMapKey);
                    fileContent.setFileTransferStatus(64);
                } else {
                    MtsLog.e(TAG, "when download failed, mediaMap is null.");
                }
                String fileKey = HwMtsUtils.getFileKeyByMsgParams(mDownloadMsgParams);
                MtsLog.e(TAG, "onProcessFailure globalMsg " + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                if (isDownloadAll(fileKey, mDownloadMsgParams)) {
                    MediaLogManager.reportMediaLog(mDownloadMsgParams);
                    handleFailureDownloadAll(mDownloadMsgParams, fileKey, statusCode);
                }
            }
        }

        /**
         * Records this file's downloaded size and recomputes the total percentage over the file
         * contents of this content index. Progress is reported only when that total rises, so
         * going from 40 to 45 posts a report and a second 45 does not. A missing file content
         * falls back to a new MessageFileContent for its display index.
         */
        @Override
        public void onProcessProgress(long total, long current, int currentContentIndex) {
            mMtsMessageFileContent.setFileDownloadSize(current);
            int lastPercentage = mDownloadMsgParams.getLastTotalDownloadPercent();
            List<MessageFileContent> messageFileContentList =
                    HwMtsUtils.getFileContentListByContentIndex(mDownloadMsgParams, currentContentIndex);
            int percentage = mDownloadMsgParams.getDownloadPercentage(messageFileContentList);
            if (lastPercentage < percentage) {
                mDownloadMsgParams.setLastTotalDownloadPercent(percentage);
                String messageUid = mDownloadMsgParams.getFwdOrMultiDownloadByUserId();
                MessageFileContent fileContent = HwMtsUtils.getFileContentByContentIndex(mDownloadMsgParams,
                        currentContentIndex);
                if (fileContent == null) {
                    fileContent = new MessageFileContent();
                }
                int fileDisplayIndex = fileContent.getFileDisplayIndex();
                long msgId = mDownloadMsgParams.getMsgId();
                MtsMsgReceiveHandler.sInstance.post(() -> {
                    MtsMsgReceiveHandler.sInstance.reportDownloadProgress(msgId, messageUid,
                            percentage, fileDisplayIndex);
                });
            }
        }

        /**
         * Under the outer lock it ignores results after a timeout, validates its state, and hands
         * off to the forward or normal result handling, which consume the count. Any argument or
         * state exception marks the message failed and consumes the count here instead, so the
         * counter still reaches zero.
         */
        @Override
        public void onProcessSuccess(int currentContentIndex) {
            MtsLog.e(TAG, "Perf_MTS download S7 httpResponseSuccess: "
                    + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
            String fileKey = HwMtsUtils.getFileKeyByMsgParams(mDownloadMsgParams);
            synchronized (MtsDownloadFileDataTask.this) {
                try {
                    if (HwMtsUtils.needToStartOrCancelTimer(mDownloadMsgParams)
                            && mDownloadMsgParams.isMsgTimeout()) {
                        MtsLog.e(TAG, "onProcessSuccess has been timeout, just ignore "
                                + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                        return;
                    }
                    checkDownloadResult();
                    if (HwMtsUtils.isForwardContent(mDownloadMsgParams.getMsgContentType())) {
                        handleFwdResult(file.getPath(), fileKey, currentContentIndex);
                    } else {
                        handleNormalResult(file.getPath(), fileKey);
                    }
                    // The security label is applied only when the result handling did not throw.
                    // After an exception, control goes straight to the catch.
                    FileUtils.setSecurityLabel(mContext, file, "S3", 1);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    MtsLog.e(TAG, "onProcessSuccess IllegalArgumentException or IllegalStateException "
                            + e.getMessage() + MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mDownloadMsgParams));
                    mDownloadMsgParams.setHasOneMoreFail(true);
                    if (isDownloadAll(fileKey, mDownloadMsgParams)) {
                        handleFailureDownloadAll(mMsgParams, fileKey, currentContentIndex);
                    }
                }
            }
        }
    }
}
