/*
 * Pairs a content index with an ETAG string, as used for the elements of
 * ReportFileMediaMergeEntry's list. It has plain fields with getters, setters and a toString, and
 * performs no checks.
 */
package com.huawei.caas.messages.aidl.user.model;

/**
 * 媒体合入流水类
 *
 */
public class ReportFileMediaMergeInfo {
    /**
     * 内容编号
     */
    public int contentIndex;

    /**
     * ETAG
     */
    public String etag;

    /**
     * 获取内容编号
     *
     * @return 内容编号
     */
    public int getContentIndex() {
        // The index is 0 when it was never set.
        return contentIndex;
    }

    /**
     * 获取ETAG
     *
     * @return ETAG
     */
    public String getETag() {
        return etag;
    }

    /**
     * 设置内容编号
     *
     * @param contentIndex 内容编号
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * 设置ETAG
     *
     * @param etag ETAG
     */
    public void setETag(String etag) {
        this.etag = etag;
    }

    /**
     * toString
     *
     * @return ReportFileMediaMergeInfo信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For index 2 and a null etag, this produces ReportFileMediaMergeInfo{contentIndex = 2,
        // etag = null}.
        builder.append("ReportFileMediaMergeInfo{")
                .append("contentIndex = ").append(contentIndex)
                .append(", etag = ").append(etag)
                .append('}');
        return builder.toString();
    }
}
