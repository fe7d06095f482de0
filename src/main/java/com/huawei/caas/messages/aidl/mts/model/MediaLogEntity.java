/*
 * Records one media operation for logging: its type, result and return code, start and end time
 * stamps, storage info, and the content type, suffix, length and client extra info. isReport and
 * mediaLogExtEntity are transient, so Java serialization and any serializer that honours the
 * modifier leave them out while keeping the other public fields. The class is not Parcelable, and
 * ReportMediaLogEntity holds a list of these records.
 */
package com.huawei.caas.messages.aidl.mts.model;

import app.log.Helpers;

/**
 * Media operation log info.
 *
 */
public class MediaLogEntity {
    /**
     * Starts false and changes only through setReport. toString still prints it even though the
     * field is transient.
     */
    public transient boolean isReport = false;
    public int optionType;
    public int optionResult;
    public int optionReturnCode;
    /**
     * Both time stamps stay 0 until set. Nothing here computes a duration from them or checks that
     * the end follows the start.
     */
    public long optionStartTimeStamp;
    public long optionEndTimeStamp;
    public String storageInfo;
    public int mediaType;
    public String contentType;
    public String contentSuffix;
    /**
     * Kept as a long, so lengths above the int range fit.
     */
    public long contentLength;
    public String clientExtInfo;
    /**
     * Set only through setMediaLogExtEntity. toString leaves it out, so the global message id and
     * split file count never appear in this class's log line.
     */
    public transient MediaLogExtEntity mediaLogExtEntity;

    public String getClientExtInfo() {
        return clientExtInfo;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentSuffix() {
        return contentSuffix;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaLogExtEntity getMediaLogExtEntity() {
        return mediaLogExtEntity;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getOptionEndTimeStamp() {
        return optionEndTimeStamp;
    }

    public int getOptionResult() {
        return optionResult;
    }

    public int getOptionReturnCode() {
        return optionReturnCode;
    }

    public long getOptionStartTimeStamp() {
        return optionStartTimeStamp;
    }

    public int getOptionType() {
        return optionType;
    }

    public String getStorageInfo() {
        return storageInfo;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setClientExtInfo(String clientExtInfo) {
        this.clientExtInfo = clientExtInfo;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMediaLogExtEntity(MediaLogExtEntity mediaLogExtEntity) {
        this.mediaLogExtEntity = mediaLogExtEntity;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOptionEndTimeStamp(long optionEndTimeStamp) {
        this.optionEndTimeStamp = optionEndTimeStamp;
    }

    public void setOptionResult(int optionResult) {
        this.optionResult = optionResult;
    }

    public void setOptionReturnCode(int optionReturnCode) {
        this.optionReturnCode = optionReturnCode;
    }

    public void setOptionStartTimeStamp(long optionStartTimeStamp) {
        this.optionStartTimeStamp = optionStartTimeStamp;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public void setStorageInfo(String storageInfo) {
        this.storageInfo = storageInfo;
    }

    @Override
    public String toString() {
        // The numeric fields, contentType and contentSuffix are appended as they are. storageInfo
        // goes through appendSafeSdk, and clientExtInfo is closed with the brace through
        // appendTwoStrings.
        StringBuilder sb = Helpers.newBuilderTwo("MediaLog{", "isReport = ");
        sb.append(isReport);
        sb.append(", type = ").append(optionType);
        sb.append(", result = ").append(optionResult);
        sb.append(", returnCode = ").append(optionReturnCode);
        sb.append(", start = ").append(optionStartTimeStamp);
        sb.append(", end = ").append(optionEndTimeStamp);
        sb.append(", storageInfo = ");
        Helpers.appendSafeSdk(storageInfo, sb, ", mediaType = ");
        sb.append(mediaType);
        sb.append(", contentType = ").append(contentType);
        sb.append(", contentSuffix = ").append(contentSuffix);
        sb.append(", contentLength = ").append(contentLength);
        sb.append(", clientExtInfo = ");
        return Helpers.appendTwoStrings(sb, clientExtInfo, "}");
    }
}
