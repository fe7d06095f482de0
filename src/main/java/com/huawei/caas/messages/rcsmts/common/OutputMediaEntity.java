/*
 * Describes one output media item: a media id, a key string, a content index and an optional
 * nested thumbnail entry of the same type.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

public class OutputMediaEntity {
    public int contentIndex;

    public String mediaId;

    public String aesKey;

    /**
     * The same type nests here, so a thumbnail can itself carry a thumbnail.
     */
    public OutputMediaEntity thumbMediaIdInfo;

    public OutputMediaEntity() {
    }

    public int getContentIndex() {
        return this.contentIndex;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getOutputAesKey() {
        return this.aesKey;
    }

    public OutputMediaEntity getThumbMediaIdInfo() {
        return this.thumbMediaIdInfo;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setOutputAesKey(String outputAeskey) {
        this.aesKey = outputAeskey;
    }

    public void setThumbMediaIdInfo(OutputMediaEntity thumbMediaIdInfo) {
        this.thumbMediaIdInfo = thumbMediaIdInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("OutputMediaEntity{", ", mediaId = ");
        Helpers.appendSafeStr(this.mediaId, sb, ", aeskey = ");
        Helpers.appendSafeStr(this.aesKey, sb, ", contentIndex = ");
        sb.append(this.contentIndex).append(", thumbMediaIdInfo = ");
        // The nested entry's own toString is called, so each level of thumbnail adds its own
        // braces; null prints as null.
        return Helpers.appendAndClose(sb, this.thumbMediaIdInfo == null ? null : this.thumbMediaIdInfo.toString(), '}');
    }
}
