package com.huawei.caas.messages.aidl.mts.model;

/**
 * One file of a forwarded message in a forward request: its media id, index, hashes, length, AES
 * key, suffix, type and the entry of its thumbnail (which has no thumbnail of its own).
 */
public class ForwardInputFileInfoEntity {
    public String mediaId;

    public Integer contentIndex;

    public String originalContentSha256;

    public String contentSha256;

    public Long contentLength;

    public String aesKey;

    public String contentSuffix;

    public String contentType;

    public ForwardInputFileInfoEntity thumbInputFile;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setContentIndex(Integer contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setOriginalContentSha256(String originalContentSha256) {
        this.originalContentSha256 = originalContentSha256;
    }

    public void setHashVal(String hashVal) {
        this.contentSha256 = hashVal;
    }

    public void setLength(Long length) {
        this.contentLength = length;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setSuffix(String suffix) {
        this.contentSuffix = suffix;
    }

    public void setType(String type) {
        this.contentType = type;
    }

    public void setThumbInputFile(ForwardInputFileInfoEntity thumbInputFile) {
        this.thumbInputFile = thumbInputFile;
    }

    @Override
    public String toString() {
        return "ForwardInputFileInfoEntity{contentIndex = " + contentIndex + ", contentLength = " + contentLength
            + ", contentSuffix = " + contentSuffix + ", contentType = " + contentType + ", thumbInputFile = "
            + thumbInputFile + '}';
    }
}
