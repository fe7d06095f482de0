package com.huawei.caas.messages.engine.mts.common;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.mts.model.IMediaLogInterface;
import com.huawei.caas.messages.aidl.mts.model.MediaLogEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

/**
 * Mts MessageFileContent
 *
 */
public class MtsMessageFileContent extends MessageFileContent implements IMediaLogInterface {
    /**
     * Value returned when there is nothing to upload, and the scale used in the percentage
     * arithmetic.
     */
    public static final int ONE_HUNDRED_PERCENT = 100;
    /**
     * Upload status starts at NONE. Only SUCCESS and FAIL are checked, so any other value reads as
     * neither success nor failure.
     */
    public static final int UPLOAD_STATUS_NONE = 0;

    public static final int UPLOAD_STATUS_SUCCESS = 1;

    public static final int UPLOAD_STATUS_FAIL = 2;

    public static final String LINE_SEPARATOR = System.lineSeparator();
    public static final String LOG_TAG = MtsMessageFileContent.class.getName();

    /**
     * Every per-transfer field below is transient, so Java serialization of this object leaves it
     * out.
     */
    public transient long mProcessId;
    /**
     * Uploaded size of the file
     */
    public transient long mFileUploadSize = 0;
    /**
     * Uploaded size of the thumbnail
     */
    public transient long mThumbFileUploadSize = 0;
    public transient int mThumbSize = 0;
    /**
     * File upload result
     */
    public transient int mUploadStatus = UPLOAD_STATUS_NONE;
    /**
     * Thumbnail upload result
     */
    public transient int mThumbUploadStatus = UPLOAD_STATUS_NONE;
    public transient long mFileDownloadSize = 0;
    /**
     * Last computed upload percentage
     */
    public transient int mLastPercentage;
    public transient String mEncryptFilePath = null;
    public transient String mEncryptThumbPath = null;
    public transient boolean isNeedUpload = false;
    /**
     * Each instance gets its own log entities, so separate file contents never share one.
     */
    public transient MediaLogEntity mMediaLog = new MediaLogEntity();
    public transient MediaLogEntity thumbMediaLog = new MediaLogEntity();

    /**
     * constructor method
     *
     */
    public MtsMessageFileContent() {
    }

    /**
     * get EncryptFilePath
     *
     * @return String
     */
    public String getEncryptFilePath() {
        return mEncryptFilePath;
    }

    /**
     * get EncryptThumbPath
     *
     * @return String
     */
    public String getEncryptThumbPath() {
        return mEncryptThumbPath;
    }

    /**
     * Obtaining the Size of a Downloaded File
     *
     * @return mFileDownloadSize
     */
    public long getFileDownloadSize() {
        return mFileDownloadSize;
    }

    /**
     * Obtaining the uploaded size of the file
     *
     * @return mFileUploadSize
     */
    public long getFileUploadSize() {
        return mFileUploadSize;
    }

    /**
     * Obtains whether the thumbnail upload failed.
     *
     * @return boolean
     */
    public boolean getIsThumbUploadFailure() {
        // Exact comparison, so NONE and any unknown status both return false here and in the three
        // checks below.
        return mThumbUploadStatus == UPLOAD_STATUS_FAIL;
    }

    /**
     * Obtains whether the thumbnail is uploaded successfully.
     *
     * @return boolean
     */
    public boolean getIsThumbUploadSuccess() {
        return mThumbUploadStatus == UPLOAD_STATUS_SUCCESS;
    }

    /**
     * Obtains whether the file upload fails.
     *
     * @return boolean
     */
    public boolean getIsUploadFailure() {
        return mUploadStatus == UPLOAD_STATUS_FAIL;
    }

    /**
     * Obtains whether the file is uploaded successfully.
     *
     * @return boolean
     */
    public boolean getIsUploadSuccess() {
        return mUploadStatus == UPLOAD_STATUS_SUCCESS;
    }

    /**
     * get LastPercentage
     *
     * @return int
     */
    public int getLastPercentage() {
        return mLastPercentage;
    }

    @Override
    public MediaLogEntity getMediaLog(boolean isThumb) {
        // true selects the thumbnail log, false the main file log. This is the same object that
        // getThumbMediaLog returns.
        return isThumb ? thumbMediaLog : mMediaLog;
    }

    /**
     * get ProcessId
     *
     * @return long
     */
    public long getProcessId() {
        return mProcessId;
    }

    /**
     * Obtaining the uploaded size of the thumbnail file
     *
     * @return long
     */
    public long getThumbFileUploadSize() {
        return mThumbFileUploadSize;
    }

    /**
     * getThumbMediaLog
     *
     * @return MediaLogEntity
     */
    public MediaLogEntity getThumbMediaLog() {
        return thumbMediaLog;
    }

    /**
     * get ThumbSize
     *
     * @return int
     */
    public int getThumbSize() {
        return mThumbSize;
    }

    /**
     * Obtain the thumbnail upload status.
     *
     * @return int
     */
    public int getThumbUploadStatus() {
        return mThumbUploadStatus;
    }

    /**
     * Obtain the upload progress.
     *
     * @return int
     */
    public int getUploadPercentage() {
        // Sums the encrypted file and, when present, the encrypted thumbnail into one progress
        // value, so a single percentage covers both uploads. The sizes are kept as long values.
        long total = 0;
        long sendCount = 0;
        total += FileUtils.getFileSize(mEncryptFilePath);
        // The byte count comes from the stored field, not from the file, so it stays stale until
        // setFileUploadSize is called.
        sendCount += mFileUploadSize;

        // The thumbnail counts only once an encrypted thumbnail path is set. Until then
        // mThumbFileUploadSize has no effect on the result.
        if (mEncryptThumbPath != null) {
            total += FileUtils.getFileSize(mEncryptThumbPath);
            sendCount += mThumbFileUploadSize;
        }
        // With nothing to measure, the upload counts as complete. mLastPercentage keeps its
        // previous value on this path.
        if (total == 0) {
            return ONE_HUNDRED_PERCENT;
        }

        // sendCount is scaled up before dividing, in long arithmetic. For example, total 1050 and
        // sendCount 525 give 52500 / 1050 = 50.
        if (total > ONE_HUNDRED_PERCENT) {
            // Integer division truncates, so the result rounds down to a whole percent.
            mLastPercentage = (int) (sendCount * ONE_HUNDRED_PERCENT / total);
        } else {
            // Small totals are scaled up before dividing, because total / 100 would be 0 here. For
            // example, total 50 and sendCount 25 give 2500 / 50 = 50.
            mLastPercentage = (int) (sendCount * ONE_HUNDRED_PERCENT / total);
        }

        return mLastPercentage;
    }

    /**
     * get UploadStatus
     *
     * @return int
     */
    public int getUploadStatus() {
        return mUploadStatus;
    }

    /**
     * Indicates whether the file needs to be uploaded.
     *
     * @return boolean Required upload
     */
    public boolean isNeedUpload() {
        return isNeedUpload;
    }

    /**
     * set EncryptFilePath
     *
     * @param encryptFilePath encryptFilePath
     */
    public void setEncryptFilePath(String encryptFilePath) {
        mEncryptFilePath = encryptFilePath;
    }

    /**
     * set EncryptThumbPath
     *
     * @param encryptThumbPath encryptThumbPath
     */
    public void setEncryptThumbPath(String encryptThumbPath) {
        mEncryptThumbPath = encryptThumbPath;
    }

    /**
     * Set the file download size.
     *
     * @param fileDownloadPercentage
     */
    public void setFileDownloadSize(long fileDownloadPercentage) {
        mFileDownloadSize = fileDownloadPercentage;
    }

    /**
     * set FileUploadSize
     *
     * @param fileUploadSize fileUploadSize
     */
    public void setFileUploadSize(long fileUploadSize) {
        mFileUploadSize = fileUploadSize;
    }

    /**
     * set LastPercentage
     *
     * @param lastpercentage lastpercentage
     */
    public void setLastPercentage(int lastpercentage) {
        mLastPercentage = lastpercentage;
    }

    /**
     * Sets whether file upload is required.
     *
     * @param isneedupload Whether to upload the file
     */
    public void setNeedUpload(boolean isneedupload) {
        isNeedUpload = isneedupload;
    }

    /**
     * set ProcessId
     *
     * @param processId processId
     */
    public void setProcessId(long processId) {
        mProcessId = processId;
    }

    /**
     * set ThumbFileUploadSize
     *
     * @param thumbFileUploadSize thumbFileUploadSize
     */
    public void setThumbFileUploadSize(long thumbFileUploadSize) {
        mThumbFileUploadSize = thumbFileUploadSize;
    }

    /**
     * set ThumbMediaLog
     *
     * @param thumbMediaLog thumbMediaLog
     */
    public void setThumbMediaLog(MediaLogEntity thumbMediaLog) {
        // Replaces the object returned by both getThumbMediaLog and getMediaLog(true). A null here
        // reaches those callers too.
        this.thumbMediaLog = thumbMediaLog;
    }

    /**
     * set ThumbSize
     *
     * @param thumbSize thumbSize
     */
    public void setThumbSize(int thumbSize) {
        mThumbSize = thumbSize;
    }

    /**
     * setThumbUploadStatus
     *
     * @param thumbUploadStatus Result of uploading a thumbnail file
     */
    public void setThumbUploadStatus(int thumbUploadStatus) {
        mThumbUploadStatus = thumbUploadStatus;
    }

    /**
     * setUploadStatus
     *
     * @param uploadStatus File upload result
     */
    public void setUploadStatus(int uploadStatus) {
        mUploadStatus = uploadStatus;
    }

    /**
     * overwrite toString
     *
     * @return String
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MtsMessageFileContent{");
        // Coordinates pass through MoreStrings.toSafeString and the AES key is masked, while the
        // other fields are appended as they are, and a null field prints as "null". Encrypted
        // paths and upload statuses are not printed.
        sb.append("mFileAesKey = ").append(mFileAesKey == null ? "null" : "******")
                .append(", mFileDuration = ").append(mFileDuration)
                .append(", mFileHeight = ").append(mFileHeight)
                .append(", mFileName = ").append(mFileName)
                .append(", mFileNote = ").append(mFileNote)
                .append(", mFilePath = ").append(mFilePath)
                .append(", mFileSize = ").append(mFileSize)
                .append(", mFileSoundWave = ").append(mFileSoundWave)
                .append(", mSubFileIndex = ").append(mSubFileIndex)
                .append(", mFileUrl = ").append(mFileUrl)
                .append(", mFileWidth = ").append(mFileWidth)
                .append(", mLatitude = ").append(MoreStrings.toSafeString(mLatitude + ""))
                .append(", mLongitude = ").append(MoreStrings.toSafeString(mLongitude + ""))
                .append(", mThumbHeight = ").append(mThumbHeight)
                .append(", mThumbPath = ").append(mThumbPath)
                .append(", mThumbUrl = ").append(mThumbUrl)
                .append(", mThumbWidth = ").append(mThumbWidth)
                // add extra fields
                .append(", mFileUploadSize = ").append(mFileUploadSize)
                .append(", mFileSourceType = ").append(mFileSourceType)
                .append(", mThumbFileUploadSize = ").append(mThumbFileUploadSize)
                .append(", mThumbSize = ").append(mThumbSize)
                .append(", mShareFileType = ").append(mShareFileType)
                .append('}');
        return sb.toString();
    }

    /**
     * pass AIDL interface class to construct extended class
     *
     * @param file MessageFileContent
     */
    public MtsMessageFileContent(MessageFileContent file) {
        // A null source leaves every inherited field at its default. The extended fields below are
        // still reset.
        if (file != null) {
            mFileAesKey = file.getFileAesKey();
            mFileDuration = file.getFileDuration();
            mFileHeight = file.getFileHeight();
            mFileName = file.getFileName();
            mFileNote = file.getFileNote();
            mFilePath = file.getFilePath();
            mFileSize = file.getFileSize();
            mFileSoundWave = file.getFileSoundWave();
            mSubFileIndex = file.getFileSubIndex();
            mFileUrl = file.getFileUrl();
            mFileWidth = file.getFileWidth();
            mLatitude = file.getLatitude();
            mLongitude = file.getLongitude();
            mThumbHeight = file.getThumbHeight();
            mThumbPath = file.getThumbPath();
            mThumbUrl = file.getThumbUrl();
            mThumbWidth = file.getThumbWidth();
            mFileTransferStatus = file.getFileTransferStatus();
            mFileDisplayIndex = file.getFileDisplayIndex();
            mShareFileType = file.getShareFileType();
            mShareFile = file.getShareFile();
            mFileSourceType = file.getFileSourceType();
            mCompressTaskId = file.getCompressTaskId();
            mThumbName = file.getThumbName();
            mHasFileCopy = file.hasFileCopy();
            mThumbHashCode = file.getThumbHashCode();
            mFileHashCode = file.getFileHashCode();
            mCompressedHashCode = file.getCompressedHashCode();
            mRealSentHash = file.getRealSentHash();
            mFileConfig = file.getFileConfig();
        }
        // Initialization of extended fields
        mFileUploadSize = 0;
        // These resets run whether or not a source was given, so a copy always starts with no
        // upload progress or result.
        mUploadStatus = UPLOAD_STATUS_NONE;
        mThumbUploadStatus = UPLOAD_STATUS_NONE;
        mThumbFileUploadSize = 0;
        mThumbSize = 0;
    }
}
