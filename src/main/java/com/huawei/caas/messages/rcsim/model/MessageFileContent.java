/*
 * Describes one file attachment of a message: remote and local locations, name, size, duration, a
 * sound-wave string, a note, dimensions, a thumbnail, a location, a key string, sub-index values
 * and a transfer status. Every field is public, and the getters and setters do no checks, so
 * callers may also write fields directly. The copy constructor duplicates all nineteen fields. The
 * no-argument constructor delegates to it with null, which leaves the field defaults in place.
 * ForwardMessageInfo and MessageParams hold instances singly or in lists.
 */
package com.huawei.caas.messages.rcsim.model;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 消息文件内容类
 *
 */
public class MessageFileContent {
    public String mFileUrl = null;
    public String mFilePath = null;
    public String mFileName = null;
    /**
     * Zero until set; setFileDuration stores any int, including negative values.
     */
    public int mFileDuration = 0;
    /**
     * An int, so sizes above Integer.MAX_VALUE (about 2 GB) cannot be held, and the setter takes
     * an int as well.
     */
    public int mFileSize = 0;
    public String mFileSoundWave = null;
    public String mFileNote = null;
    public int mFileWidth = 0;
    public int mFileHeight = 0;
    public String mThumbUrl = null;
    public String mThumbPath = null;
    public int mThumbWidth = 0;
    public int mThumbHeight = 0;
    /**
     * Longitude and latitude default to 0.0, which is also a valid coordinate, so a zero alone
     * does not show that no location was set.
     */
    public double mLongitude = 0;
    public double mLatitude = 0;
    public String mFileAesKey = null;
    /**
     * Both sub-index fields start at 0, and getFileSubIndex and setFileSubIndex work on
     * mSubFileIndex.
     */
    public int mSubFileIndex = 0;
    public int mFileSubIndex = 0;
    /**
     * Starts at -1, while the other numeric fields start at 0.
     */
    public int mFileTransferStatus = -1;

    /**
     * Passing null to the copy constructor returns before any assignment, so this yields an object
     * holding only the field initializer values.
     */
    public MessageFileContent() {
        this(null);
    }

    /**
     * Field initializers run before this body, so the early return for null still leaves defined
     * values, such as mFileTransferStatus at -1. For a non-null source, strings are shared, which
     * is harmless because Java strings are immutable, and the ints and doubles are copied by
     * value.
     */
    public MessageFileContent(MessageFileContent fileContent) {
        if (fileContent == null) {
            return;
        }
        // Any field added to the class must also be copied here, or copies will keep that field's
        // default.
        this.mFileUrl = fileContent.mFileUrl;
        this.mFilePath = fileContent.mFilePath;
        this.mFileName = fileContent.mFileName;
        this.mFileDuration = fileContent.mFileDuration;
        this.mFileSize = fileContent.mFileSize;
        this.mFileSoundWave = fileContent.mFileSoundWave;
        this.mFileNote = fileContent.mFileNote;
        this.mFileWidth = fileContent.mFileWidth;
        this.mFileHeight = fileContent.mFileHeight;
        this.mThumbUrl = fileContent.mThumbUrl;
        this.mThumbPath = fileContent.mThumbPath;
        this.mThumbWidth = fileContent.mThumbWidth;
        this.mThumbHeight = fileContent.mThumbHeight;
        this.mLongitude = fileContent.mLongitude;
        this.mLatitude = fileContent.mLatitude;
        this.mFileAesKey = fileContent.mFileAesKey;
        this.mSubFileIndex = fileContent.mSubFileIndex;
        this.mFileSubIndex = fileContent.mFileSubIndex;
        // This is the last of the nineteen copied fields. No field refers to a mutable object, so
        // the copy does not change when the source is modified later.
        this.mFileTransferStatus = fileContent.mFileTransferStatus;
    }

    /**
     * 获取文件加密密钥
     * @return String 文件加密密钥
     */
    public String getFileAesKey() {
        // Returns the stored string unchanged, because this class neither produces nor uses the
        // key.
        return mFileAesKey;
    }

    /**
     * 获取语音、视频消息的时长
     * @return int 文件消息时长
     */
    public int getFileDuration() {
        return mFileDuration;
    }

    /**
     * 获取文件消息的高度
     * @return int 文件消息高度
     */
    public int getFileHeight() {
        return mFileHeight;
    }

    /**
     * 获取文件的名称
     * @return String 文件的名称
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 获取文件的描述
     * @return String 文件的描述
     */
    public String getFileNote() {
        return mFileNote;
    }

    /**
     * 获取文件本地路径
     * @return String 文件本地路径
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 获取文件的大小
     * @return int 文件的大小
     */
    public int getFileSize() {
        return mFileSize;
    }

    /**
     * 获取语音文件采样数据
     * @return String 语音文件采样数据
     */
    public String getFileSoundWave() {
        return mFileSoundWave;
    }

    /**
     * 获取文件子块
     * @return int 文件子块
     */
    public int getFileSubIndex() {
        // Returns mSubFileIndex, the same field setFileSubIndex writes, not mFileSubIndex.
        return mSubFileIndex;
    }

    /**
     * 获取文件传输状态
     * @return int 文件传输状态
     */
    public int getFileTransferStatus() {
        // Returns -1 unless set, from the field initializer.
        return mFileTransferStatus;
    }

    /**
     * 获取文件URL
     * @return String 文件URL
     */
    public String getFileUrl() {
        return mFileUrl;
    }

    /**
     * 获取文件消息的宽度
     * @return int 文件消息的宽度
     */
    public int getFileWidth() {
        return mFileWidth;
    }

    /**
     * 获取文件的纬度
     * @return double 文件的纬度
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 获取文件的经度
     * @return double 文件的经度
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 获取图片缩略图的高度
     * @return int 缩略图的高度
     */
    public int getThumbHeight() {
        return mThumbHeight;
    }

    /**
     * 获取图片缩略图的保存路径
     * @return String 图片缩略图的保存路径
     */
    public String getThumbPath() {
        return mThumbPath;
    }

    /**
     * 获取图片缩略图的URL
     * @return String 图片缩略图的URL
     */
    public String getThumbUrl() {
        return mThumbUrl;
    }

    /**
     * 获取图片缩略图的宽度
     * @return int 缩略图的宽度
     */
    public int getThumbWidth() {
        return mThumbWidth;
    }

    /**
     * 设置文件加密密钥
     * @param fileAesKey 文件加密密钥
     */
    public void setFileAesKey(String fileAesKey) {
        this.mFileAesKey = fileAesKey;
    }

    /**
     * 设置语音、视频消息的时长
     * @param fileDuration 文件消息时长
     */
    public void setFileDuration(int fileDuration) {
        this.mFileDuration = fileDuration;
    }

    /**
     * 设置文件消息的高度
     * @param fileHeight 文件消息高度
     */
    public void setFileHeight(int fileHeight) {
        this.mFileHeight = fileHeight;
    }

    /**
     * 设置文件的名称
     * @param fileName 文件的名称
     */
    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    /**
     * 设置文件的描述
     * @param fileNote 文件的描述
     */
    public void setFileNote(String fileNote) {
        this.mFileNote = fileNote;
    }

    /**
     * 设置文件本地路径
     * @param filePath 文件本地路径
     */
    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * 设置文件的大小
     * @param fileSize 文件的大小
     */
    public void setFileSize(int fileSize) {
        // Stores the value unchecked, so zero and negative sizes are accepted.
        this.mFileSize = fileSize;
    }

    /**
     * 设置语音文件采样数据
     * @param fileSoundWave 语音文件采样数据
     */
    public void setFileSoundWave(String fileSoundWave) {
        this.mFileSoundWave = fileSoundWave;
    }

    /**
     * 设置文件子块
     * @param fileSubIndex 文件子块
     */
    public void setFileSubIndex(int fileSubIndex) {
        // Writes mSubFileIndex; mFileSubIndex changes only through direct field access or the copy
        // constructor.
        this.mSubFileIndex = fileSubIndex;
    }

    /**
     * 设置文件传输状态
     * @param fileTransferStatus 文件传输状态
     */
    public void setFileTransferStatus(int fileTransferStatus) {
        this.mFileTransferStatus = fileTransferStatus;
    }

    /**
     * 设置文件URL
     * @param fileUrl 文件URL
     */
    public void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    /**
     * 设置文件消息的宽度
     * @param width 文件消息的宽度
     */
    public void setFileWidth(int width) {
        this.mFileWidth = width;
    }

    /**
     * 设置文件的纬度
     * @param latitude 文件的纬度
     */
    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    /**
     * 设置文件的经度
     * @param longitude 文件的经度
     */
    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * 设置图片缩略图的高度
     * @param thumbHeight 缩略图的高度
     */
    public void setThumbHeight(int thumbHeight) {
        this.mThumbHeight = thumbHeight;
    }

    /**
     * 设置图片缩略图的保存路径
     * @param thumbPath 图片缩略图的保存路径
     */
    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    /**
     * 设置图片缩略图的URL
     * @param thumbUrl 图片缩略图的URL
     */
    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    /**
     * 设置图片缩略图的宽度
     * @param thumbWidth 缩略图的宽度
     */
    public void setThumbWidth(int thumbWidth) {
        this.mThumbWidth = thumbWidth;
    }

    /**
     * The string fields other than mFileSoundWave pass through MoreStrings.toSafeString, and the
     * coordinates are converted with String.valueOf before that call. The ints and the sound-wave
     * string print as they are, and mFileSubIndex is not part of the output.
     */
    @Override
    public String toString() {
        return "MessageFileContent{" + "mFileUrl='" + MoreStrings.toSafeString(mFileUrl) + '\'' + ", mFilePath='"
                + MoreStrings.toSafeString(mFilePath) + '\'' + ", mFileName='" + MoreStrings.toSafeString(mFileName)
                + '\''
                + ", mFileDuration=" + mFileDuration + ", mFileSize=" + mFileSize + ", mFileSoundWave='"
                + mFileSoundWave + '\'' + ", mFileNote='" + MoreStrings.toSafeString(mFileNote) + '\''
                + ", mFileWidth=" + mFileWidth
                + ", mFileHeight=" + mFileHeight + ", mThumbUrl='" + MoreStrings.toSafeString(mThumbUrl) + '\''
                + ", mThumbPath='"
                + MoreStrings.toSafeString(mThumbPath) + '\'' + ", mThumbWidth=" + mThumbWidth + ", mThumbHeight="
                + mThumbHeight
                + ", mLongitude=" + MoreStrings.toSafeString(String.valueOf(mLongitude)) + ", mLatitude="
                + MoreStrings.toSafeString(String.valueOf(mLatitude))
                + ", mFileAesKey='" + MoreStrings.toSafeString(mFileAesKey) + '\'' + ", mSubFileIndex="
                + mSubFileIndex
                + ", mFileTransferStatus=" + mFileTransferStatus + '}';
    }
}
