package com.huawei.caas.messages.rcsutil.urlhttp;

/**
 * Ids and file suffixes of the original and thumbnail media for one content index. All fields
 * default to null, or 0 for contentIndex, until set.
 */
public class DownloadMediaIdEntity {
    public String notes;

    public String originMediaId;

    public String thumbMediaId;

    public String originSuffix;

    public String thumbSuffix;

    public int contentIndex;

    /**
     * getContentIndex
     *
     * @return contentIndex
     */
    public int getContentIndex() {
        return contentIndex;
    }

    /**
     * getNotes
     *
     * @return notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * getOriginId
     *
     * @return origin id
     */
    public String getOriginId() {
        return originMediaId;
    }

    /**
     * getOriginSuffix
     *
     * @return origin suffix
     */
    public String getOriginSuffix() {
        return originSuffix;
    }

    /**
     * getThumbId
     *
     * @return thumbnail id
     */
    public String getThumbId() {
        return thumbMediaId;
    }

    /**
     * getThumbSuffix
     *
     * @return thumbnail suffix
     */
    public String getThumbSuffix() {
        return thumbSuffix;
    }

    /**
     * setContentIndex
     *
     * @param contentIndex contentIndex
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * setNotes
     *
     * @param notes notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * setOriginId
     *
     * @param originId origin id
     */
    public void setOriginId(String originId) {
        this.originMediaId = originId;
    }

    /**
     * setOriginSuffix
     *
     * @param originSuffix origin suffix
     */
    public void setOriginSuffix(String originSuffix) {
        this.originSuffix = originSuffix;
    }

    /**
     * setThumbId
     *
     * @param thumbId thumbnail id
     */
    public void setThumbId(String thumbId) {
        this.thumbMediaId = thumbId;
    }

    /**
     * setThumbSuffix
     *
     * @param thumbSuffix thumbnail suffix
     */
    public void setThumbSuffix(String thumbSuffix) {
        this.thumbSuffix = thumbSuffix;
    }

    @Override
    public String toString() {
        // The prefix is "MediaIdEntity", not the class name, and every field including notes is
        // printed.
        return new StringBuilder().append("MediaIdEntity{").append("thumbId = ").append(thumbMediaId)
            .append(", originId = ").append(originMediaId).append(", contentIndex = ")
            .append(contentIndex).append(", notes = ").append(notes).append(", originSuffix = ")
            .append(originSuffix).append(", thumbSuffix = ").append(thumbSuffix).append('}').toString();
    }
}
