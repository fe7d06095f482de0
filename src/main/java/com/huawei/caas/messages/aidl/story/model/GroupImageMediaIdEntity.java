/*
 * Describes a group image by media tag, MediaIdEntity, AES key string and image type, and carries
 * it between processes as a Parcelable. writeToParcel and the Parcel constructor use the same
 * order: mediaTag, mediaId, aesKey, imageType. CREATOR rebuilds instances through that
 * constructor. toString reports only whether aesKey is empty, never its value.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;

public class GroupImageMediaIdEntity implements Parcelable {
    public String aesKey;

    public int imageType;

    public MediaIdEntity mediaId;

    public int mediaTag;

    public GroupImageMediaIdEntity() {}

    public GroupImageMediaIdEntity(Parcel parcel) {
        this.mediaTag = parcel.readInt();
        // Passes MediaIdEntity's class loader so the nested Parcelable can be created on the
        // reading side. A mediaId written as null by writeParcelable reads back as null.
        this.mediaId = (MediaIdEntity) parcel.readParcelable(MediaIdEntity.class.getClassLoader());
        // Third read, matching the third write. Moving either the read or the write shifts
        // imageType onto the wrong bytes.
        this.aesKey = parcel.readString();
        this.imageType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAesKey() {
        return this.aesKey;
    }

    public int getImageType() {
        return this.imageType;
    }

    public MediaIdEntity getMediaId() {
        return this.mediaId;
    }

    public int getMediaTag() {
        return this.mediaTag;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setMediaId(MediaIdEntity mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaTag(int mediaTag) {
        this.mediaTag = mediaTag;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupImageMediaIdEntity{").append("mediaTag = ");
        builder.append(this.mediaTag);
        builder.append(", mediaId = ");
        builder.append(this.mediaId);
        builder.append(", aesKey is empty = ");
        // Appends the boolean from TextUtils.isEmpty instead of the key itself, so logs show only
        // whether a key is present (null counts as empty).
        builder.append(TextUtils.isEmpty(this.aesKey));
        builder.append(", imageType = ");
        return builder.append(this.imageType).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mediaTag);
        // Passes the caller's flags on, so the nested write sees the same write flags.
        parcel.writeParcelable(this.mediaId, flags);
        parcel.writeString(this.aesKey);
        parcel.writeInt(this.imageType);
    }

    public static final Creator<GroupImageMediaIdEntity> CREATOR = new Creator<GroupImageMediaIdEntity>() {
        @Override
        public GroupImageMediaIdEntity createFromParcel(Parcel source) {
            return new GroupImageMediaIdEntity(source);
        }

        @Override
        public GroupImageMediaIdEntity[] newArray(int size) {
            return new GroupImageMediaIdEntity[size];
        }
    };
}
