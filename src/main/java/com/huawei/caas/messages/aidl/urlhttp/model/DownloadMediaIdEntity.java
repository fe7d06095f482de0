/*
 * Holds the identifiers, file suffixes, notes, content index and thumbnail size and direction for
 * one downloadable media item, and carries them across process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order, starting
 * with thumbMediaId and ending with thumbDirection. CREATOR rebuilds instances through that
 * constructor. The public fields and the getter/setter pairs reach the same state, so a direct
 * field write is seen by the getters and by parceling.
 */
package com.huawei.caas.messages.aidl.urlhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadMediaIdEntity implements Parcelable {
    /**
     * Framework entry point for unparceling: createFromParcel delegates to the Parcel constructor
     * so the read order lives in one place, and newArray only allocates an array of null slots.
     */
    public static final Creator<DownloadMediaIdEntity> CREATOR = new Creator<DownloadMediaIdEntity>() {
        @Override
        public DownloadMediaIdEntity createFromParcel(Parcel in) {
            return new DownloadMediaIdEntity(in);
        }

        @Override
        public DownloadMediaIdEntity[] newArray(int size) {
            return new DownloadMediaIdEntity[size];
        }
    };

    public String originSuffix;
    public String thumbSuffix;
    public String notes;
    public String thumbMediaId;
    public String originMediaId;
    /**
     * Thumbnail width, height and direction start at 0 and stay 0 unless a setter or a direct
     * field write changes them; contentIndex, as a plain int, also starts at 0.
     */
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public int thumbDirection = 0;
    public int contentIndex;

    /**
     * 构造函数
     */
    public DownloadMediaIdEntity() {
    }

    /**
     * 内容索引
     *
     * @return 内容索引
     */
    public int getContentIndex() {
        return contentIndex;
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
     * 获取媒体文件id
     *
     * @return 媒体文件id
     */
    public String getOriginId() {
        return originMediaId;
    }

    /**
     * 获取原图后缀
     *
     * @return 文件后缀
     */
    public String getOriginSuffix() {
        return originSuffix;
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
     * 获取缩略文件id
     *
     * @return 文件id
     */
    public String getThumbId() {
        return thumbMediaId;
    }

    /**
     * 获取缩略图后缀
     *
     * @return 文件后缀
     */
    public String getThumbSuffix() {
        return thumbSuffix;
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
     * 设置内容索引
     *
     * @param contentIndex 内容索引
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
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
     * 设置媒体文件id
     *
     * @param originId 媒体文件的id
     */
    public void setOriginId(String originId) {
        this.originMediaId = originId;
    }

    /**
     * 设置原图后缀
     *
     * @param suffix 文件后缀
     */
    public void setOriginSuffix(String suffix) {
        this.originSuffix = suffix;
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
     * 设置缩略文件id
     *
     * @param thumbId 文件id
     */
    public void setThumbId(String thumbId) {
        this.thumbMediaId = thumbId;
    }

    /**
     * 设置缩略图后缀
     *
     * @param suffix 文件后缀
     */
    public void setThumbSuffix(String suffix) {
        this.thumbSuffix = suffix;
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
     * Builds a one-line dump of all nine fields in the same order they are parceled, labelled by
     * getter-style names such as thumbId and originId; StringBuilder prints unset strings as the
     * text null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MediaIdEntity{")
            .append("thumbId = ")
            .append(thumbMediaId)
            .append(", originId = ")
            .append(originMediaId)
            .append(", contentIndex = ")
            .append(contentIndex)
            .append(", notes = ")
            .append(notes)
            .append(", originSuffix = ")
            .append(originSuffix)
            .append(", thumbSuffix = ")
            .append(thumbSuffix)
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
        // Returning 0 declares that no file descriptors are among the contents, which matches the
        // fields here, all Strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the same sequence, so
        // a field must be added, removed or moved in both places. Otherwise later values come from
        // the wrong position; for example, swapping notes and originSuffix here alone would
        // silently exchange their values after a round trip.
        dest.writeString(this.thumbMediaId);
        dest.writeString(this.originMediaId);
        dest.writeInt(this.contentIndex);
        dest.writeString(this.notes);
        dest.writeString(this.originSuffix);
        dest.writeString(this.thumbSuffix);
        dest.writeInt(this.thumbWidth);
        dest.writeInt(this.thumbHeight);
        dest.writeInt(this.thumbDirection);
    }

    /**
     * Restores the fields strictly in the order writeToParcel emitted them. Strings written as
     * null come back as null, and ints keep their exact values, so a width of 0 returns as 0.
     */
    public DownloadMediaIdEntity(Parcel in) {
        this.thumbMediaId = in.readString();
        this.originMediaId = in.readString();
        this.contentIndex = in.readInt();
        this.notes = in.readString();
        this.originSuffix = in.readString();
        this.thumbSuffix = in.readString();
        this.thumbWidth = in.readInt();
        this.thumbHeight = in.readInt();
        this.thumbDirection = in.readInt();
    }
}
