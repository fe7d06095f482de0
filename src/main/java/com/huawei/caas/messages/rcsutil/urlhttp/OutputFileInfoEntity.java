/*
 * Describes one file transfer: its url, method and headers, the media id and suffix the server
 * returns, an index, a group id, notes, an encrypted key and an optional thumbnail record of the
 * same type. toString builds a multi-line dump that prints each header on its own line and nests
 * the thumbnail's own dump inside it.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import app.log.Helpers;

import java.util.Map;

public class OutputFileInfoEntity {

    /**
     * 加密的aesKey
     */
    public String aesKey;

    public int contentIndex;

    /**
     * 文件服务器后缀名
     */
    public String contentSuffix;

    public String groupId;

    /**
     * 所有请求头
     */
    public Map<String, String> headers;

    /**
     * 返回的文件ID
     */
    public String mediaId;

    /**
     * 请求方法
     */
    public String method;

    /**
     * 下载消息
     */
    public String notes;

    /**
     * url
     */
    public String url;

    /**
     * 缩略图类
     */
    public OutputFileInfoEntity thumbOutputFile;

    public String getAesKey() {
        return aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public String getContentSuffix() {
        return contentSuffix;
    }

    public String getGroupId() {
        return groupId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMethod() {
        return method;
    }

    public String getNotes() {
        return notes;
    }

    public OutputFileInfoEntity getThumbOutputFile() {
        return thumbOutputFile;
    }

    public String getUrl() {
        return url;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setThumbOutputFile(OutputFileInfoEntity thumbOutputFile) {
        this.thumbOutputFile = thumbOutputFile;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each Helpers.appendSafeStr or appendMaskedPhone call takes a value plus the label
        // printed before the next value, so labels are passed one step ahead of the value they
        // belong to.
        StringBuilder builder = Helpers.startBuilder("OutputFileInfoEntity{", ", url = ");
        Helpers.appendSafeStr(url, builder, ", method = ");
        builder.append(method);
        builder.append(", mediaId = ");
        Helpers.appendSafeStr(mediaId, builder, ", contentIndex = ");
        builder.append(contentIndex);
        // Headers are printed unfiltered after a line separator, one entry per line in the form "<
        // key > [value ] ". A null map prints only the label.
        builder.append(" headers = ");
        builder.append(System.lineSeparator());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.append("< ");
                builder.append(entry.getKey());
                builder.append(" > [");
                builder.append(entry.getValue());
                builder.append(" ] ");
                builder.append(System.lineSeparator());
            }
        }
        builder.append(", thumbOutputFile = ");
        // A nested thumbnail is printed through its own toString. An absent one prints as the text
        // null, because StringBuilder.append writes a null String as that word.
        builder.append(thumbOutputFile == null ? null : thumbOutputFile.toString());
        builder.append(", notes = ");
        Helpers.appendSafeStr(notes, builder, ", aesKey = ");
        // Unlike url, mediaId and notes, which go through appendSafeStr, aesKey goes through
        // appendMaskedPhone.
        Helpers.appendMaskedPhone(aesKey, builder, ", contentSuffix = ");

        return Helpers.appendStringChar(builder, contentSuffix, '}');
    }
}
