/*
 * Plain holder for one media item: account, media ID, an int upload status, upload ID, content
 * type, thumbnail ID, and a list of ReportFileMediaMergeInfo records. It is not Parcelable and
 * performs no checks. Its getters and setters only read and write the public fields.
 */
package com.huawei.caas.messages.aidl.user.model;

import java.util.List;

/**
 * 文件媒体合并实体
 *
 */
public class ReportFileMediaMergeEntry {
    /**
     * 用户ID
     */
    public String accountId;

    /**
     * 媒体ID
     */
    public String mediaId;

    /**
     * 媒体上传状态
     */
    public int mediaUploadStatus;

    /**
     * 上传ID
     */
    public String uploadId;

    /**
     * 内容类型
     */
    public String contentType;

    /**
     * 缩略图ID
     */
    public String thumbId;

    /**
     * 媒体合入流水情况
     */
    public List<ReportFileMediaMergeInfo> mediaMergeInfos;

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取内容类型
     *
     * @return 内容类型
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 获取媒体ID
     *
     * @return 媒体ID
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * 获取媒体上传状态
     *
     * @return 媒体上传状态
     */
    public int getMediaUploadStatus() {
        // The status is a plain int with no range check here, and it is 0 when never set.
        return mediaUploadStatus;
    }

    /**
     * 获取媒体合入流水情况
     *
     * @return 媒体合入流水情况
     */
    public List<ReportFileMediaMergeInfo> getReportFileMediaMergeInfo() {
        // Returns the stored list reference itself, so changes the caller makes to it are visible
        // through this object.
        return mediaMergeInfos;
    }

    /**
     * 获取缩略图ID
     *
     * @return 缩略图ID
     */
    public String getThumbId() {
        return thumbId;
    }

    /**
     * 获取上传ID
     *
     * @return 上传ID
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 设置用户ID
     *
     * @param accountId 用户ID
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 设置内容类型
     *
     * @param contentType 内容类型
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 设置媒体ID
     *
     * @param mediaId 媒体ID
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * 设置媒体上传状态
     *
     * @param mediaUploadStatus 媒体上传状态
     */
    public void setMediaUploadStatus(int mediaUploadStatus) {
        this.mediaUploadStatus = mediaUploadStatus;
    }

    /**
     * 设置媒体合入流水情况
     *
     * @param mediaMergeInfos 媒体合入流水情况
     */
    public void setReportFileMediaMergeInfo(List<ReportFileMediaMergeInfo> mediaMergeInfos) {
        // Stores the given reference without copying it, and null is accepted.
        this.mediaMergeInfos = mediaMergeInfos;
    }

    /**
     * 设置缩略图ID
     *
     * @param thumbId 缩略图ID
     */
    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    /**
     * 设置上传ID
     *
     * @param uploadId 上传ID
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * toString
     *
     * @return ReportFileMediaMergeEntry信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields are appended as they are, and null ones print as "null". The list prints through
        // List.toString, which uses ReportFileMediaMergeInfo.toString for each element.
        builder.append("ReportFileMediaMergeEntry{")
                .append("accountId = ").append(accountId)
                .append(", mediaId = ").append(mediaId)
                .append(", mediaUploadStatus = ").append(mediaUploadStatus)
                .append(", uploadId = ").append(uploadId)
                .append(", contentType = ").append(contentType)
                .append(", thumbId = ").append(thumbId)
                .append(", mediaMergeInfos = ").append(mediaMergeInfos)
                .append('}');
        return builder.toString();
    }
}
