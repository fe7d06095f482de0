/*
 * Bundles the HTTP request data for one file (URL, method, headers, upload id) with its media id,
 * AES key, suffix, version, notes and thumbnail size and direction, and may link to a second
 * instance for the thumbnail file. It is a Parcelable: writeToParcel writes fifteen fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that order,
 * so the two must change together. OutputEntity carries lists of these objects across processes.
 */
package com.huawei.caas.messages.aidl.urlhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class OutputFileInfoEntity implements Parcelable {
    public static final Creator<OutputFileInfoEntity> CREATOR = new Creator<OutputFileInfoEntity>() {
        @Override
        public OutputFileInfoEntity createFromParcel(Parcel in) {
            return new OutputFileInfoEntity(in);
        }

        @Override
        public OutputFileInfoEntity[] newArray(int size) {
            return new OutputFileInfoEntity[size];
        }
    };

    public String url;
    public String method;
    public String mediaId;
    public int contentIndex;
    /**
     * Request headers keyed by name; after a parcel round trip this is a HashMap regardless of the
     * Map type that was set.
     */
    public Map<String, String> headers;
    /**
     * Thumbnail counterpart of the same type; it may nest further, and both toString and parceling
     * recurse through it.
     */
    public OutputFileInfoEntity thumbOutputFile;
    public String groupId;
    public String notes;
    public String aesKey;
    public String contentSuffix;
    public int version;
    public String uploadId;
    /**
     * Thumbnail dimensions and direction start at 0 for new objects; the Parcel constructor
     * overwrites them with the transmitted values.
     */
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public int thumbDirection = 0;

    /**
     * 构造函数
     */
    public OutputFileInfoEntity() {
    }

    /**
     * 获取aes密钥
     *
     * @return aes密钥
     */
    public String getAesKey() {
        return aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    /**
     * 获取文件后缀
     *
     * @return 后缀
     */
    public String getContentSuffix() {
        return contentSuffix;
    }

    /**
     * 获取请求组id
     *
     * @return 请求组id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取 http 请求的请求头
     *
     * @return 请求头
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取 mediaId
     *
     * @return mediaId
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * 获取 http 请求的请求方法
     *
     * @return 请求方法
     */
    public String getMethod() {
        return method;
    }

    /**
     * 获取注释信息
     *
     * @return 注释信息
     */
    public String getNotes() {
        return notes;
    }

    /**
     * 获取缩略图方向
     *
     * @return 缩略图方向
     */
    public int getThumbDirection() {
        return thumbDirection;
    }

    /**
     * 获取缩略图高
     *
     * @return 缩略图高
     */
    public int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * 获取缩略图对应的 outputFileInfo
     *
     * @return 缩略图对应的 outputFileInfo
     */
    public OutputFileInfoEntity getThumbOutputFile() {
        return thumbOutputFile;
    }

    /**
     * 获取缩略图宽
     *
     * @return 缩略图宽
     */
    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * 获取uploadId
     *
     * @return uploadId
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 获取 http 请求的地址
     *
     * @return 请求地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取版本
     *
     * @return 版本
     */
    public int getVersion() {
        return version;
    }

    /**
     * 设置aes密钥
     *
     * @param aesKey aes密钥
     */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * 设置文件后缀
     *
     * @param contentSuffix 后缀
     */
    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    /**
     * 设置请求组id
     *
     * @param groupId 请求组id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置 http 请求的请求头
     *
     * @param headers 请求头
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 设置 mediaId
     *
     * @param mediaId mediaId
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * 设置 http 请求的请求方法
     *
     * @param method 请求方法
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 设置注释信息
     *
     * @param notes 注释信息
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * 设置缩略图方向
     *
     * @param direction 缩略图方向
     */
    public void setThumbDirection(int direction) {
        this.thumbDirection = direction;
    }

    /**
     * 设置缩略图高
     *
     * @param height 缩略图高
     */
    public void setThumbHeight(int height) {
        this.thumbHeight = height;
    }

    /**
     * 设置缩略图对应的 outputFileInfo
     *
     * @param thumbOutputFile 缩略图对应的 outputFileInfo
     */
    public void setThumbOutputFile(OutputFileInfoEntity thumbOutputFile) {
        this.thumbOutputFile = thumbOutputFile;
    }

    /**
     * 设置缩略图宽
     *
     * @param width 缩略图宽
     */
    public void setThumbWidth(int width) {
        this.thumbWidth = width;
    }

    /**
     * 设置uploadId
     *
     * @param uploadId uploadId
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * 设置 http 请求的地址
     *
     * @param url 请求地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置版本
     *
     * @param version 版本
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Builds a multi-line diagnostic dump. The URL and notes appear only as their lengths, so a
     * 20-character URL prints as url length = 20 and a null one as 0. Each header gets its own
     * line as < name > [value ], and groupId and aesKey are left out.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OutputFileInfoEntity{")
            .append("url length = ")
            .append(url == null ? 0 : url.length())
            .append(", method = ")
            .append(method)
            .append(", mediaId = ")
            .append(mediaId)
            .append(", contentIndex = ")
            .append(contentIndex)
            .append(" headers = ")
            .append(System.lineSeparator());
        // A null map skips the loop, leaving nothing after the headers label. Entry order is
        // whatever the map's entrySet yields.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                stringBuilder.append("< ")
                    .append(entry.getKey())
                    .append(" > [")
                    .append(entry.getValue())
                    .append(" ] ").append(System.lineSeparator());
            }
        }
        // The thumbnail is appended through its own toString, so its dump appears nested inline; a
        // null thumbnail prints as the text null.
        stringBuilder
            .append(", thumbOutputFile = ")
            .append(thumbOutputFile)
            .append(", notes length = ")
            .append(notes == null ? 0 : notes.length())
            .append(", contentSuffix = ")
            .append(contentSuffix)
            .append(", version = ")
            .append(version)
            .append(", uploadId = ")
            .append(uploadId)
            .append(", thumbWidth = ")
            .append(thumbWidth)
            .append(", thumbHeight = ")
            .append(thumbHeight)
            .append(", thumbDirection = ")
            .append(thumbDirection)
            .append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire format: the Parcel constructor reads these fifteen values in exactly this order.
        // Any mismatch shifts every later field; for example, inserting a string before version
        // here alone would make the int read for version consume part of that string.
        dest.writeString(this.url);
        dest.writeString(this.method);
        dest.writeString(this.mediaId);
        dest.writeInt(this.contentIndex);
        // writeMap records each key and value with a type tag; a null map is written as length -1
        // and readHashMap returns null for it.
        dest.writeMap(this.headers);
        // A null thumbnail writes a null marker; otherwise its own writeToParcel runs recursively
        // with the same flags.
        dest.writeParcelable(this.thumbOutputFile, flags);
        dest.writeString(this.groupId);
        dest.writeString(this.notes);
        dest.writeString(this.aesKey);
        dest.writeString(this.contentSuffix);
        dest.writeInt(this.version);
        dest.writeString(this.uploadId);
        dest.writeInt(this.thumbWidth);
        dest.writeInt(this.thumbHeight);
        dest.writeInt(this.thumbDirection);
    }

    /**
     * Reads each value in the order writeToParcel wrote it; the thumbnail is rebuilt recursively
     * through readParcelable.
     */
    public OutputFileInfoEntity(Parcel in) {
        this.url = in.readString();
        this.method = in.readString();
        this.mediaId = in.readString();
        this.contentIndex = in.readInt();
        // readHashMap restores the key and value objects writeMap recorded into a new HashMap; the
        // class loader is passed for resolving any non-primitive values.
        this.headers = in.readHashMap(OutputFileInfoEntity.class.getClassLoader());
        // This class's loader lets the nested thumbnail's CREATOR be found when the Parcel arrives
        // in another process; a null marker yields null.
        this.thumbOutputFile = in.readParcelable(OutputFileInfoEntity.class.getClassLoader());
        this.groupId = in.readString();
        this.notes = in.readString();
        this.aesKey = in.readString();
        this.contentSuffix = in.readString();
        this.version = in.readInt();
        this.uploadId = in.readString();
        this.thumbWidth = in.readInt();
        this.thumbHeight = in.readInt();
        this.thumbDirection = in.readInt();
    }
}
