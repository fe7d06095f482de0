/*
 * Fills in the media log entry for one transfer and hands finished entries to a background
 * reporter. Each setter first calls checkLogValid, so a null holder, or a holder with no log in
 * the requested slot (thumbnail or main file), turns the call into a no-op. Otherwise the setter
 * writes into the MediaLogEntity that getMediaLog(isThumb) returns. setLogStart and setLogResult
 * stamp start and end times from server time, and setLogMediaInfo flags the entry for reporting.
 * reportMediaLog queues a MediaLogTask on the shared pool, and that task sends only the flagged
 * entries.
 */
package com.huawei.caas.messages.engine.mts.medialog;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.mts.model.IMediaLogInterface;
import com.huawei.caas.messages.aidl.mts.model.IMediaReportInterface;
import com.huawei.caas.messages.aidl.mts.model.MediaLogEntity;
import com.huawei.caas.messages.aidl.mts.model.MediaLogExtEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.mts.common.MtsThreadPool;
import com.huawei.caas.messages.engine.mts.task.MediaLogTask;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * MediaLog管理器
 */
public class MediaLogManager {
    public static final String TAG = "MediaLogManager";

    // Status of result
    public static final int OP_RESULT_SUCCESS = 0;

    public static final int OP_RESULT_FAILURE = 1;

    public static final String OBS_HOST_KEY = "Host";

    // Type of operation
    public static final int OP_TYPE_UPLOAD = 1;

    public static final int OP_TYPE_DOWNLOAD = 2;

    /**
     * Returns true only when the holder is non-null and has a log for the requested slot. Every
     * setter below depends on this check, so it can use the entity without a null test of its own.
     */
    public static boolean checkLogValid(IMediaLogInterface iMediaLogInterface, boolean isThumb) {
        boolean result = true;
        if (iMediaLogInterface == null) {
            return false;
        }
        if (iMediaLogInterface.getMediaLog(isThumb) == null) {
            return false;
        }
        return result;
    }

    /**
     * 通过URL来查找到HOST值，URL不合法时返回原值
     *
     * @param url 地址
     * @return HOST值
     */
    public static String getStorageInfoByUrl(String url) {
        // A string the URL constructor cannot parse is returned unchanged. The upload task passes
        // the upload's Host header here, so a bare host name falls through to the catch branch and
        // is stored as it is.
        try {
            URL newUrl = new URL(url);
            return newUrl.getHost();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Returns at once and gives the caller no outcome; the pool thread does the sending.
     */
    public static void reportMediaLog(IMediaReportInterface iMediaReport) {
        MtsThreadPool.getsInstance().executeNewTask(new MediaLogTask(iMediaReport));

    }

    /**
     * Records the suffix, content type and byte size of the file at pathOfFile. The upload task
     * passes the plain file or thumbnail path here, not the encrypted copy that is actually sent.
     */
    public static void setLogFileInfo(IMediaLogInterface iMediaLogInterface, boolean isThumb, String pathOfFile) {
        if (!checkLogValid(iMediaLogInterface, isThumb)) {
            return;
        }
        MediaLogEntity mediaLog = iMediaLogInterface.getMediaLog(isThumb);
        mediaLog.setContentSuffix(FileUtils.getFileSuffix(pathOfFile));
        mediaLog.setContentType(FileUtils.getContentTypeByPath(pathOfFile));
        mediaLog.setContentLength(FileUtils.getFileSize(pathOfFile));
    }

    public static void setLogMediaInfo(IMediaLogInterface iMediaLogInterface, boolean isThumb, String url,
            int mediaType) {
        if (!checkLogValid(iMediaLogInterface, isThumb)) {
            return;
        }
        MediaLogEntity mediaLogEntity = iMediaLogInterface.getMediaLog(isThumb);
        mediaLogEntity.setStorageInfo(getStorageInfoByUrl(url));
        // thumbnails are always reported with media type 4
        mediaLogEntity.setMediaType(isThumb ? 4 : mediaType);
        // Only entries that pass through here get the report flag, and MediaLogTask sends no other
        // entries.
        mediaLogEntity.setReport(true);
    }

    public static void setLogResult(IMediaLogInterface iMediaLogInterface, boolean isThumb, int httpCode,
            int sourceType) {
        if (!checkLogValid(iMediaLogInterface, isThumb)) {
            return;
        }
        MediaLogEntity mediaLogEntity = iMediaLogInterface.getMediaLog(isThumb);
        // Pairs with the start stamp from setLogStart; both use server time, so the difference is
        // the operation's duration.
        mediaLogEntity.setOptionEndTimeStamp(HwMsgManager.getServerCurrentTime());
        mediaLogEntity.setOptionReturnCode(httpCode);
        mediaLogEntity.setOptionResult(sourceType);
    }

    /**
     * The caller passes the content index as blockId and the global message id as storageInfo.
     */
    public static void setLogSplitInfo(IMediaLogInterface iMediaLogInterface, boolean isThumb, int blockId,
            String storageInfo) {
        if (!checkLogValid(iMediaLogInterface, isThumb)) {
            return;
        }
        MediaLogEntity mediaLogEntity = iMediaLogInterface.getMediaLog(isThumb);
        mediaLogEntity.setMediaLogExtEntity(new MediaLogExtEntity(storageInfo, blockId));
        // This must come after setMediaLogExtEntity, because it serializes the ext entity it reads
        // back from the log.
        mediaLogEntity.setClientExtInfo(GsonUtils.parseJsonString(mediaLogEntity.getMediaLogExtEntity()));
    }

    /**
     * Overwrites any earlier start stamp, so calling this again restarts the timing of the entry.
     */
    public static void setLogStart(IMediaLogInterface iMediaLogInterface, boolean isThumb, int operationType) {
        if (!checkLogValid(iMediaLogInterface, isThumb)) {
            return;
        }
        MediaLogEntity mediaLog = iMediaLogInterface.getMediaLog(isThumb);
        mediaLog.setOptionStartTimeStamp(HwMsgManager.getServerCurrentTime());
        mediaLog.setOptionType(operationType);
    }

}
