/*
 * Holds one media reference for a rich message: its resource URL, media id, thumbnail flag, AES
 * key string and content index, kept as public mutable fields with matching getters and setters.
 */
package com.huawei.caas.messages.rcsutil;

public class RichMedia {
    public String resUrl;

    public boolean isThumb;

    public String mediaId;

    public String aesKey;

    public int contentIndex;

    /**
     * Sets only the URL, id and thumbnail flag; aesKey stays null and contentIndex stays 0 until
     * their setters are called.
     */
    public RichMedia(String resUrl, String mediaId, boolean isThumb) {
        this.resUrl = resUrl;
        this.mediaId = mediaId;
        this.isThumb = isThumb;
    }

    public String getAesKey() {
        return aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setThumb(boolean thumb) {
        this.isThumb = thumb;
    }
}
