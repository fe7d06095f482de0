/*
 * Plain holder for one media resource. The URL, media id and thumbnail flag are set by the
 * constructor, while the AES key, content index and sent hash start as null or 0 and are filled
 * through setters. It has no logic beyond its accessors.
 */
package com.huawei.caas.messages.engine.mts.common;

public class RichMedia {
    public String resUrl;

    public String mediaId;

    public String aesKey;

    public int contentIndex;

    public String realSentHash;

    public boolean isThumb;

    /**
     * contentIndex starts at 0, the same value as the first entry's index, until setContentIndex
     * is called.
     */
    public RichMedia(String resUrl, String mediaId, boolean isThumb) {
        this.resUrl = resUrl;
        this.mediaId = mediaId;
        this.isThumb = isThumb;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public String getRealSentHash() {
        return realSentHash;
    }

    public void setRealSentHash(String realSentHash) {
        this.realSentHash = realSentHash;
    }
}
