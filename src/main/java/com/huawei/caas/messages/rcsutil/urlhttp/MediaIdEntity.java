/*
 * Holds the file ids and suffixes of an original file and its thumbnail. The accessors use the
 * names originId and thumbId, while the fields they read and write are originMediaId and
 * thumbMediaId. Its toString passes both ids through a masking helper.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import app.log.Helpers;

public class MediaIdEntity {

    /**
     * 原文件文件id
     */
    public String originMediaId;

    /**
     * 缩略图文件id
     */
    public String thumbMediaId;

    /**
     * 原文件后缀
     */
    public String originSuffix;

    /**
     * 缩略图后缀
     */
    public String thumbSuffix;

    public String getOriginId() {
        return originMediaId;
    }

    public String getOriginSuffix() {
        return originSuffix;
    }

    public String getThumbId() {
        return thumbMediaId;
    }

    public String getThumbSuffix() {
        return thumbSuffix;
    }

    public void setOriginId(String originId) {
        this.originMediaId = originId;
    }

    public void setOriginSuffix(String originSuffix) {
        this.originSuffix = originSuffix;
    }

    public void setThumbId(String thumbId) {
        this.thumbMediaId = thumbId;
    }

    public void setThumbSuffix(String thumbSuffix) {
        this.thumbSuffix = thumbSuffix;
    }

    @Override
    public String toString() {
        // Each Helpers.appendMaskedPhone call takes an id plus the label that follows it, while
        // originSuffix is appended as is. appendStringChar adds thumbSuffix and the closing brace
        // and returns the final string.
        StringBuilder builder = Helpers.startBuilder("MediaIdEntity{", "thumbId = ");
        Helpers.appendMaskedPhone(thumbMediaId, builder, ", originId = ");
        Helpers.appendMaskedPhone(originMediaId, builder, ", originSuffix = ");
        return Helpers.appendStringChar(builder.append(originSuffix).append(", thumbSuffix = "), thumbSuffix, '}');
    }
}
