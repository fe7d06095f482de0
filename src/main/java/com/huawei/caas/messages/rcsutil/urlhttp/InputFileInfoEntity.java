/*
 * Plain holder for the metadata of one input content item: its SHA-256 values, type, suffix,
 * index, length, and an optional nested entry of the same type for a thumbnail. The getters and
 * setters only read and write the public fields, some of them under different names.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * InputFileInfoEntity
 *
 */
public class InputFileInfoEntity {
    public String contentSha256;

    public String contentType;

    public String contentSuffix;

    public String originalContentSha256;

    /**
     * Boxed, so it stays null until set; getContentIndex unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer contentIndex;

    public Long contentLength;

    /**
     * Nested entry of the same type, which toString prints recursively.
     */
    public InputFileInfoEntity thumbInputFile;

    public String getOriginalContentSha256() {
        return originalContentSha256;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public Long getLength() {
        return contentLength;
    }

    public void setLength(Long contentLength) {
        this.contentLength = contentLength;
    }

    public void setOriginalContentSha256(String originalContentSha256) {
        this.originalContentSha256 = originalContentSha256;
    }

    /**
     * Returns contentSha256, not originalContentSha256.
     */
    public String getHashVal() {
        return contentSha256;
    }

    public void setHashVal(String contentSha256) {
        this.contentSha256 = contentSha256;
    }

    public String getType() {
        return contentType;
    }

    public void setType(String contentType) {
        this.contentType = contentType;
    }

    public String getSuffix() {
        return contentSuffix;
    }

    public void setSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public InputFileInfoEntity getThumbInputFile() {
        return thumbInputFile;
    }

    public void setThumbInputFile(InputFileInfoEntity thumbInputFile) {
        this.thumbInputFile = thumbInputFile;
    }

    @Override
    public String toString() {
        // Only contentSha256 is masked through MoreStrings.toSafeString, and originalContentSha256
        // is not printed at all.
        return "InputFileInfoEntity{" + "contentSha256 = " + MoreStrings.toSafeString(contentSha256) + ", contentType = "
                + contentType + ", contentSuffix = " + contentSuffix + ", contentIndex = " + contentIndex
                + ", contentLength = " + contentLength + ", thumbInputFile = "
                + (thumbInputFile == null ? null : thumbInputFile.toString()) + '}';
    }
}
