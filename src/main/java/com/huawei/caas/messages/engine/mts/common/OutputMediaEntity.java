/*
 * Carries one media result between processes as a Parcelable. It holds the media id, the AES key,
 * the file's position in the message's file content, and an optional entity of the same type for
 * the thumbnail.
 */
package com.huawei.caas.messages.engine.mts.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体返回数据
 */
public class OutputMediaEntity implements Parcelable {
    public String mediaId;
    public String aesKey;

    /**
     * 媒体文件在消息体(fileContent)中的编号
     */
    public int contentIndex;
    /**
     * Holds the thumbnail's own result as the same type, or null when there is none.
     */
    public OutputMediaEntity thumbMediaIdInfo;

    public OutputMediaEntity() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getOutputAesKey() {
        return aesKey;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public OutputMediaEntity getThumbMediaIdInfo() {
        return thumbMediaIdInfo;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setOutputAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setThumbMediaIdInfo(OutputMediaEntity thumbMediaIdInfo) {
        this.thumbMediaIdInfo = thumbMediaIdInfo;
    }

    @Override
    public String toString() {
        return "OutputMediaEntity" + "{"
                + ", mediaId = " + mediaId
                + ", aeskey = " + aesKey
                + ", contentIndex = " + contentIndex
                + ", thumbMediaIdInfo = " + (thumbMediaIdInfo == null ? null : thumbMediaIdInfo.toString()) + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and the Parcel constructor reads them back in the same
        // order. Changing one side without the other misreads every later field.
        dest.writeString(mediaId);
        dest.writeString(aesKey);
        dest.writeInt(contentIndex);
        // writeValue writes a type marker first, so a null thumbnail comes back as null and a
        // present one is rebuilt through CREATOR.
        dest.writeValue(thumbMediaIdInfo);
    }

    public OutputMediaEntity(Parcel in) {
        mediaId = in.readString();
        aesKey = in.readString();
        contentIndex = in.readInt();
        // This class's loader is passed so the nested Parcelable class can be resolved while
        // unparcelling.
        thumbMediaIdInfo = (OutputMediaEntity) in.readValue(OutputMediaEntity.class.getClassLoader());
    }

    public static final Creator<OutputMediaEntity> CREATOR = new Creator<OutputMediaEntity>() {
        @Override
        public OutputMediaEntity createFromParcel(Parcel in) {
            return new OutputMediaEntity(in);
        }

        @Override
        public OutputMediaEntity[] newArray(int size) {
            return new OutputMediaEntity[size];
        }
    };
}
