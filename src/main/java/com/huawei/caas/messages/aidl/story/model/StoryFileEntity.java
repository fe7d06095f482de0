/*
 * Describes one file in a story post as it is uploaded or downloaded: local and encrypted paths,
 * download URL and AES key, upload and server file info, send status, thumbnail size, and an
 * optional thumbnail that is itself a StoryFileEntity. All state is plain and mutable, exposed
 * through public fields and matching getters and setters with no checks. toString follows the
 * nested thumbnail and file-info objects, so one log line also includes the thumbnail's own
 * fields.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

public class StoryFileEntity {
    public int publishId;

    /**
     * 文件类型.
     */
    public int fileType;

    /**
     * 文件路径.
     */
    public String filePath;

    /**
     * No range is enforced here; any int is stored as given.
     */
    public int contentIndex;

    /**
     * 外发文件类型.
     */
    public int shareFileType = 0;

    /**
     * sendStatusCode, sendStatus, shareFileType and the thumbnail measures are set to 0
     * explicitly, which is also the value an int field gets by default.
     */
    public int sendStatusCode = 0;

    public int downloadType;

    /**
     * 是否禁用压缩:true-禁用，false-默认.
     */
    public boolean isDisableCompress;

    public int sendStatus = 0;

    /**
     * 文件下载地址.
     */
    public String fileUrl;

    /* 文件加密后的本地路径 */
    public String encryptFilePath;

    /**
     * setShareFile stores the caller's array and getShareFile returns it, with no copy and no
     * check, so two entities given the same array share its contents.
     */
    public byte[] shareFile = null;

    public int thumbDirection = 0;

    public int thumbWidth = 0;

    public int thumbHeight = 0;

    /**
     * aes key.
     */
    public String aesKey;

    /**
     * 缩略图.
     */
    public StoryFileEntity thumbFile;

    /**
     * 上传服务器文件信息.
     */
    public InputFileInfoEntity inputFileInfo;

    /**
     * 接收到的服务器文件信息.
     */
    public OutputFileInfoEntity outputFileInfo;

    /**
     * 重发task id.
     */
    public long retryTaskId = 0;

    public String getAesKey() {
        return aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    /**
     * Reads isDisableCompress; the accessor pair drops the "is" prefix, so code must call
     * getDisableCompress and setDisableCompress to reach it.
     */
    public boolean getDisableCompress() {
        return isDisableCompress;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getEncryptFilePath() {
        return encryptFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public InputFileInfoEntity getInputFileInfo() {
        return inputFileInfo;
    }

    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    public int getPublishId() {
        return publishId;
    }

    /**
     * The only long field; it starts at 0 until setRetryTaskId is called.
     */
    public long getRetryTaskId() {
        return retryTaskId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getSendStatusCode() {
        return sendStatusCode;
    }

    public byte[] getShareFile() {
        return shareFile;
    }

    public int getShareFileType() {
        return shareFileType;
    }

    public int getThumbDirection() {
        return thumbDirection;
    }

    public StoryFileEntity getThumbFile() {
        return thumbFile;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setDisableCompress(boolean disableCompress) {
        // Assigns without "this." because the parameter name differs from the field name.
        isDisableCompress = disableCompress;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setEncryptFilePath(String encryptFilePath) {
        this.encryptFilePath = encryptFilePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setInputFileInfo(InputFileInfoEntity inputFileInfo) {
        this.inputFileInfo = inputFileInfo;
    }

    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setRetryTaskId(long retryTaskId) {
        this.retryTaskId = retryTaskId;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendStatusCode(int sendStatusCode) {
        this.sendStatusCode = sendStatusCode;
    }

    public void setShareFile(byte[] shareFile) {
        this.shareFile = shareFile;
    }

    public void setShareFileType(int shareFileType) {
        this.shareFileType = shareFileType;
    }

    public void setThumbDirection(int thumbDirection) {
        this.thumbDirection = thumbDirection;
    }

    /**
     * toString descends into thumbFile, so the chain of thumbnails set here must end in null for
     * toString to return.
     */
    public void setThumbFile(StoryFileEntity thumbFile) {
        this.thumbFile = thumbFile;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    @Override
    public String toString() {
        // Each nested object is printed through its own toString when it is non-null, and a null
        // one prints as "null". The aesKey is appended as it is. encryptFilePath and shareFile are
        // the only fields left out.
        return "StoryFileEntity{" +
                "publishId = " + publishId +
                ", contentIndex = " + contentIndex +
                ", filePath = " + filePath +
                ", fileUrl = " + fileUrl +
                ", fileType = " + fileType +
                ", sendStatus = " + sendStatus +
                ", aesKey = " + aesKey +
                ", thumbFile = " + (thumbFile == null ? null : thumbFile.toString()) +
                ", inputFileInfo = " + (inputFileInfo == null ? null : inputFileInfo.toString()) +
                ", outputFileInfo = " + (outputFileInfo == null ? null : outputFileInfo.toString()) +
                ", shareFileType = " + shareFileType +
                ", downloadType = " + downloadType +
                ", thumbWidth = " + thumbWidth +
                ", thumbHeight = " + thumbHeight +
                ", thumbDirection = " + thumbDirection +
                ", retryTaskId = " + retryTaskId +
                ", sendStatusCode = " + sendStatusCode +
                ", isDisableCompress = " + isDisableCompress +
                '}';
    }
}
