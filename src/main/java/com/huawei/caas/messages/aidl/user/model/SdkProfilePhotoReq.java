/*
 * Carries a profile photo request across an Android Parcel: a media id object, an optional integer
 * tag and a key string. The media id is written as a nested Parcelable, then the tag as a presence
 * byte with an optional int, then the key. The Parcel constructor reads them back in that order
 * using MediaIdEntity's class loader.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;

public class SdkProfilePhotoReq implements Parcelable {
    public String aesKey;
    public MediaIdEntity mediaId;
    public Integer mediaTag;

    public SdkProfilePhotoReq() {
    }

    public String getAesKey() {
        return this.aesKey;
    }

    public MediaIdEntity getMediaId() {
        return this.mediaId;
    }

    public Integer getMediaTag() {
        return this.mediaTag;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setMediaId(MediaIdEntity mediaIdEntity) {
        this.mediaId = mediaIdEntity;
    }

    public void setMediaTag(Integer mediaTag) {
        this.mediaTag = mediaTag;
    }

    /**
     * The log text covers mediaId and mediaTag only; aesKey is not included.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("SdkProfilePhotoReq{", ", mediaId = ");
        builder.append(this.mediaId);
        builder.append(", mediaTag = ");
        return Helpers.appendObjectChar(builder, this.mediaTag, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the object's class name before its contents. A null mediaId is
        // written as a null marker, which readParcelable returns as null.
        parcel.writeParcelable(this.mediaId, flags);
        if (this.mediaTag == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.mediaTag.intValue());
        }
        parcel.writeString(this.aesKey);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SdkProfilePhotoReq(Parcel parcel) {
        // The MediaIdEntity class loader lets readParcelable find the class named in the parcel,
        // and the cast expects the written object to be a MediaIdEntity.
        this.mediaId = (MediaIdEntity) parcel.readParcelable(MediaIdEntity.class.getClassLoader());
        if (parcel.readByte() == 0) {
            this.mediaTag = null;
        } else {
            this.mediaTag = Integer.valueOf(parcel.readInt());
        }
        this.aesKey = parcel.readString();
    }

    public static final Parcelable.Creator<SdkProfilePhotoReq> CREATOR = new Parcelable.Creator<SdkProfilePhotoReq>() {

        @Override // android.os.Parcelable.Creator
        public SdkProfilePhotoReq createFromParcel(Parcel parcel) {
            return new SdkProfilePhotoReq(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkProfilePhotoReq[] newArray(int size) {
            return new SdkProfilePhotoReq[size];
        }
    };
}
