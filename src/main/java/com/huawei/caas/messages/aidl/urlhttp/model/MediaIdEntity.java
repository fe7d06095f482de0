/*
 * Carries the original and thumbnail media ids and their file suffixes as a Parcelable.
 * writeToParcel emits the four strings in the order thumbMediaId, originMediaId, originSuffix,
 * thumbSuffix. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Its layout differs from DownloadMediaIdEntity's after the second string, so each class
 * reads only parcels written by itself.
 */
package com.huawei.caas.messages.aidl.urlhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示媒体文件id
 *
 */
public class MediaIdEntity implements Parcelable {
    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<MediaIdEntity> CREATOR = new Creator<MediaIdEntity>() {
        @Override
        public MediaIdEntity createFromParcel(Parcel in) {
            return new MediaIdEntity(in);
        }

        @Override
        public MediaIdEntity[] newArray(int size) {
            return new MediaIdEntity[size];
        }
    };

    public String originSuffix;
    public String thumbSuffix;
    public String thumbMediaId;
    public String originMediaId;

    /**
     * MediaIdEntity
     */
    public MediaIdEntity() {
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
     * Prints the four strings in parcel order, with unset ones showing as the text null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MediaIdEntity{")
            .append("thumbId = ")
            .append(thumbMediaId)
            .append(", originId = ")
            .append(originMediaId)
            .append(", originSuffix = ")
            .append(originSuffix)
            .append(", thumbSuffix = ")
            .append(thumbSuffix)
            .append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Shared wire order with the Parcel constructor; reordering here alone would swap values
        // on read, for example originSuffix and thumbSuffix.
        dest.writeString(this.thumbMediaId);
        dest.writeString(this.originMediaId);
        dest.writeString(this.originSuffix);
        dest.writeString(this.thumbSuffix);
    }

    /**
     * Reads strictly in write order, and each string keeps its null or non-null state across the
     * round trip.
     */
    public MediaIdEntity(Parcel in) {
        this.thumbMediaId = in.readString();
        this.originMediaId = in.readString();
        this.originSuffix = in.readString();
        this.thumbSuffix = in.readString();
    }
}
