/*
 * Mutable holder for an upload progress event: message id, percentage, and either a media id or a
 * display index. Which of the last two is filled depends on the constructor used. Listeners
 * receive it through onUploadProgress.
 */
package com.huawei.caas.messages.engine.mts;

/**
 * Progress information class
 *
 */
public class ProgressInfo {
    public long messageId;

    public int percentage;

    public String mediaId;

    public int displayIndex;

    /**
     * Leaves displayIndex at 0.
     */
    public ProgressInfo(long messageId, int percentage, String mediaId) {
        this.mediaId = mediaId;
        this.percentage = percentage;
        this.messageId = messageId;
    }

    /**
     * Leaves mediaId null; the listener passes the display percentage here.
     */
    public ProgressInfo(long messageId, int percentage, int displayIndex) {
        this.percentage = percentage;
        this.messageId = messageId;
        this.displayIndex = displayIndex;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" + "messageId=" + messageId + ", percentage=" + percentage + ", mediaId='" + mediaId
            + " }";
    }
}
