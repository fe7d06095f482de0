/*
 * Holds the state of one file attachment of a message as plain mutable fields: its identifying
 * key, file and thumbnail locations and sizes, transfer progress, audio playback values and
 * location data. Getters and setters store and return values without checks or conversion. The int
 * constants name transfer status, play state and load progress values, but the setters do not
 * enforce them. Two path helpers choose between the local path of the original file and that of
 * the thumbnail.
 */
package com.huawei.belnevex.message.himsg.model;

import android.text.TextUtils;

/**
 * MessageFileItem
 *
 */
public class MessageFileItem {
    /**
     * LOAD_PROGRESS_FAILED
     */
    public static final int LOAD_PROGRESS_FAILED = -1;

    /**
     * Audio not playing
     */
    public static final int PLAY_STATE_NOT_PLAYED = 0;

    /**
     * Audio is playing
     */
    public static final int PLAY_STATE_PLAYING = 1;

    /**
     * Pause audio playback
     */
    public static final int PLAY_STATE_PAUSE = 2;

    /**
     * The audio has been played
     */
    public static final int PLAY_STATE_PLAYED = 3;

    /**
     * TRANSFER_STATUS_NONE
     */
    public static final int TRANSFER_STATUS_NONE = -1;

    /**
     * TRANSFER_STATUS_COMPLETE
     */
    public static final int TRANSFER_STATUS_COMPLETE = 0;

    /**
     * TRANSFER_STATUS_TIME_OUT
     */
    public static final int TRANSFER_STATUS_TIME_OUT = 16;

    /**
     * TRANSFER_STATUS_ONGOING
     */
    public static final int TRANSFER_STATUS_ONGOING = 32;

    /**
     * TRANSFER_STATUS_FAILED
     */
    public static final int TRANSFER_STATUS_FAILED = 64;

    /**
     * Created with each item; getMediaKey, setMessageId and setMediaKeyId all work on this one
     * object, which starts with message id 0 and a null media id.
     */
    public FileMediaKey mMediaKey = new FileMediaKey();

    // 文件aes密钥
    public String mFileAesKey;

    // 原始文件本地下载地址
    public String mFileLocalPath;

    public String mFileName;

    // 原始文件路径
    public String mFileUrl;

    public int mFileMediaType;

    /**
     * Dimensions of the original file, kept apart from mThumbWidth and mThumbHeight of the
     * thumbnail.
     */
    public int mFileWidth;

    public int mFileHeight;

    // 原始文件长度
    public long mFileLen;

    /**
     * mFileSize, mFileLen, mTransLen and mTransferSize are each set on their own; none is derived
     * from another.
     */
    public long mFileSize;

    // 传输状态
    public int mTransferStatus;

    // 文件下载速度
    public int mTransSpeed;

    // 文件下载进度
    public int mLoadProgress;

    // 已下载文件长度
    public long mTransLen;

    // 起始位置
    public int mFileDisplayIndex;

    /**
     * Kept as raw strings; this class does not parse them.
     */
    public String mFileSoundWave;

    public String mChildrenFiles;

    // 位置经度
    public double mLongitude;

    // 位置纬度
    public double mLatitude;

    // 位置标题
    public String mLocationTitle;

    // 音频播放状态
    public int mPlayState;

    // 语音播放进度
    public long mPlayTime;

    // 播放时长
    public long mFileDuration;

    // 缩略图key
    public String mThumbUrl;

    // 缩略图本地下载地址
    public String mThumbLocalPath;

    // 传输句柄
    public int mGlobalTransferId;

    public int mThumbWidth;

    public int mThumbHeight;

    public int mTransferSize;

    /**
     * mId is separate from the message id in mMediaKey, and setId changes neither id of the key.
     */
    public long mId;

    /**
     * Returns the live key, not a copy, so changes made through the setters below show up for
     * anyone holding it and alter its equals and hashCode.
     */
    public FileMediaKey getMediaKey() {
        return mMediaKey;
    }

    /**
     * Sets the media id inside mMediaKey; the item keeps no copy of its own.
     */
    public void setMediaKeyId(String mediaKeyId) {
        mMediaKey.setMediaId(mediaKeyId);
    }

    public String getMediaKeyId() {
        return mMediaKey.getMediaId();
    }

    /**
     * The message id lives only in mMediaKey; the item has no separate field for it.
     */
    public void setMessageId(long messageId) {
        mMediaKey.setMessageId(messageId);
    }

    public long getMessageId() {
        return mMediaKey.getMessageId();
    }

    public String getFileAesKey() {
        return mFileAesKey;
    }

    /**
     * setFileAesKey
     *
     * @param aesKey AesKey
     */
    public void setFileAesKey(String aesKey) {
        this.mFileAesKey = aesKey;
    }

    public String getFileLocalPath() {
        return mFileLocalPath;
    }

    /**
     * setFileLocalPath
     *
     * @param localPath String
     */
    public void setFileLocalPath(String localPath) {
        this.mFileLocalPath = localPath;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    /**
     * setFileUrl
     *
     * @param fileUrl String
     */
    public void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    public int getFileMediaType() {
        return mFileMediaType;
    }

    /**
     * setFileMediaType
     *
     * @param mediaType int
     */
    public void setFileMediaType(int mediaType) {
        this.mFileMediaType = mediaType;
    }

    public int getFileWidth() {
        return mFileWidth;
    }

    /**
     * setFileWidth
     *
     * @param width int
     */
    public void setFileWidth(int width) {
        this.mFileWidth = width;
    }

    public int getFileHeight() {
        return mFileHeight;
    }

    /**
     * setFileHeight
     *
     * @param height int
     */
    public void setFileHeight(int height) {
        this.mFileHeight = height;
    }

    public long getFileLen() {
        return mFileLen;
    }

    /**
     * setFileLen
     *
     * @param len long
     */
    public void setFileLen(long len) {
        this.mFileLen = len;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * setFileSize
     *
     * @param size long
     */
    public void setFileSize(long size) {
        this.mFileSize = size;
    }

    public int getTransferSize() {
        return mTransferSize;
    }

    /**
     * setTransferSize
     *
     * @param size int
     */
    public void setTransferSize(int size) {
        this.mTransferSize = size;
    }

    public int getTransferStatus() {
        return mTransferStatus;
    }

    /**
     * setTransferStatus
     *
     * @param transferStatus int
     */
    public void setTransferStatus(int transferStatus) {
        // Any int is accepted. A new item holds 0, which equals TRANSFER_STATUS_COMPLETE, until a
        // status is set; TRANSFER_STATUS_NONE is -1.
        this.mTransferStatus = transferStatus;
    }

    public int getTransSpeed() {
        return mTransSpeed;
    }

    /**
     * setTransSpeed
     *
     * @param speed int
     */
    public void setTransSpeed(int speed) {
        this.mTransSpeed = speed;
    }

    public int getLoadProgress() {
        return mLoadProgress;
    }

    /**
     * setLoadProgress
     *
     * @param progress int
     */
    public void setLoadProgress(int progress) {
        // No range check is made; LOAD_PROGRESS_FAILED is -1, and a new item starts at 0.
        this.mLoadProgress = progress;
    }

    public long getTransLen() {
        return mTransLen;
    }

    /**
     * setTransLen
     *
     * @param len long
     */
    public void setTransLen(long len) {
        this.mTransLen = len;
    }

    public int getFileDisplayIndex() {
        return mFileDisplayIndex;
    }

    /**
     * setFileDisplayIndex
     *
     * @param index int
     */
    public void setFileDisplayIndex(int index) {
        this.mFileDisplayIndex = index;
    }

    public String getFileSoundWave() {
        return mFileSoundWave;
    }

    /**
     * setFileSoundWave
     *
     * @param fileSoundWave String
     */
    public void setFileSoundWave(String fileSoundWave) {
        this.mFileSoundWave = fileSoundWave;
    }

    public String getChildrenFiles() {
        return mChildrenFiles;
    }

    /**
     * setChildrenFiles
     *
     * @param childrenFiles String
     */
    public void setChildrenFiles(String childrenFiles) {
        this.mChildrenFiles = childrenFiles;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * setLongitude
     *
     * @param longitude double
     */
    public void setLongitude(double longitude) {
        // Latitude and longitude are stored as given, with no range check.
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * setLatitude
     *
     * @param latitude double
     */
    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public String getLocationTitle() {
        return mLocationTitle;
    }

    /**
     * setLocationTitle
     *
     * @param locationTitle String
     */
    public void setLocationTitle(String locationTitle) {
        this.mLocationTitle = locationTitle;
    }

    public int getPlayState() {
        return mPlayState;
    }

    /**
     * setPlayState
     *
     * @param state int
     */
    public void setPlayState(int state) {
        // Any int is stored and no order of transitions is enforced; a new item starts at 0, which
        // is PLAY_STATE_NOT_PLAYED.
        this.mPlayState = state;
    }

    public long getFileDuration() {
        return mFileDuration;
    }

    /**
     * setFileDuration
     *
     * @param duration long
     */
    public void setFileDuration(long duration) {
        this.mFileDuration = duration;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    /**
     * setPlayTime
     *
     * @param playTime long
     */
    public void setPlayTime(long playTime) {
        // Not limited by mFileDuration; the two values are set independently.
        this.mPlayTime = playTime;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public String getThumbLocalPath() {
        return mThumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.mThumbLocalPath = thumbLocalPath;
    }

    /**
     * getOrigOrThumbFilePath
     *
     * @return String
     */
    public String getOrigOrThumbFilePath() {
        // TextUtils.isEmpty treats both null and an empty string as missing, so the original path
        // wins whenever it has text. Otherwise the thumbnail path is returned, even if it is
        // itself null or empty.
        if (!TextUtils.isEmpty(mFileLocalPath)) {
            return mFileLocalPath;
        }
        return mThumbLocalPath;
    }

    /**
     * getThumbOrOrigFilePath
     *
     * @return String
     */
    public String getThumbOrOrigFilePath() {
        // The reverse preference of getOrigOrThumbFilePath: with an empty thumbnail path and a set
        // original path, the original is returned.
        if (!TextUtils.isEmpty(mThumbLocalPath)) {
            return mThumbLocalPath;
        }
        return mFileLocalPath;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public int getGlobalTransferId() {
        return mGlobalTransferId;
    }

    public void setGlobalTransferId(int globalTransferId) {
        this.mGlobalTransferId = globalTransferId;
    }

    public int getThumbWidth() {
        return mThumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.mThumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return mThumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.mThumbHeight = thumbHeight;
    }
}
