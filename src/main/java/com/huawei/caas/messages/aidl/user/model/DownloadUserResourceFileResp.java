/*
 * Carries the result of a user resource file download: the stored file's name and path, its total
 * and downloaded sizes, a finished flag, a version number, and two nested ResourceFileInfo records
 * for the resource and its thumbnail. Each field has a plain getter and setter with no checks. The
 * response's toString embeds each ResourceFileInfo's own text. Both toString methods replace
 * names, paths and urls with isEmpty flags, and ResourceFileInfo passes its file id through
 * MoreStrings.maskPhoneNumber.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * 下载用户资源文件响应
 *
 */
public class DownloadUserResourceFileResp {
    /**
     * Nothing here keeps downloadSize at or below fileSize; both are stored exactly as given.
     */
    public long downloadSize = 0;
    public String fileName;
    public String filePath;
    public long fileSize = 0;
    /**
     * Set on its own, separate from the sizes, so a true value does not by itself mean
     * downloadSize equals fileSize.
     */
    public boolean isFinished = false;
    /**
     * Either info may be null; toString then writes the text null for it through
     * StringBuilder.append(Object).
     */
    public ResourceFileInfo resourceInfo;
    public ResourceFileInfo thumbnailInfo;
    public int version = 0;

    /**
     * 资源文件信息
     */
    public static class ResourceFileInfo {
        public String fileId;
        public String method;
        public String originalName;
        public String url;

        public String getFileId() {
            return this.fileId;
        }

        public String getMethod() {
            return this.method;
        }

        public String getOriginalName() {
            return this.originalName;
        }

        public String getUrl() {
            return this.url;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Only method is written as is; url and originalName appear as isEmpty flags, and
            // fileId is masked before it enters the text.
            return Helpers.newBuilderTwo("ResourceFileInfo {", "method = ").append(
                    this.method).append(", url is empty =  ").append(
                    TextUtils.isEmpty(this.url)).append(
                    ", originalName is empty = ").append(
                    TextUtils.isEmpty(this.originalName)).append(
                    ", fileId = ").append(
                    MoreStrings.maskPhoneNumber(this.fileId)).append('}').toString();
        }
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public ResourceFileInfo getResourceInfo() {
        return this.resourceInfo;
    }

    public ResourceFileInfo getThumbnailInfo() {
        return this.thumbnailInfo;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isFinished() {
        return this.isFinished;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setResourceInfo(ResourceFileInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setThumbnailInfo(ResourceFileInfo thumbnailInfo) {
        this.thumbnailInfo = thumbnailInfo;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Helpers.appendLongChar adds downloadSize and the closing brace; thumbnailInfo and
        // resourceInfo are appended through their own toString, so their masking also applies
        // here.
        return Helpers.appendLongChar(
                Helpers.newBuilderTwo("DownloadUserResourceFileResp {", "version = ").append(
                        this.version).append(", thumbnailInfo =  ").append(
                        this.thumbnailInfo).append(", resourceInfo = ").append(
                        this.resourceInfo).append(", fileName is empty = ").append(
                        TextUtils.isEmpty(this.fileName)).append(
                        ", filePath is empty = ").append(TextUtils.isEmpty(this.filePath)).append(
                        ", isFinished = ").append(this.isFinished).append(
                        ", fileSize = ").append(this.fileSize).append(", downloadSize = "), this.downloadSize, '}');
    }
}
