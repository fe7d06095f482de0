/*
 * Holds one image type and version pair and flattens it to a Parcel as two ints, type first and
 * version second. GroupIdEntity stores lists of these and rebuilds them through CREATOR.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupImageVersion implements Parcelable {

    public static final Creator<GroupImageVersion> CREATOR = new Creator<GroupImageVersion>() {
        @Override
        public GroupImageVersion createFromParcel(Parcel in) {
            return new GroupImageVersion(in);
        }

        @Override
        public GroupImageVersion[] newArray(int size) {
            return new GroupImageVersion[size];
        }
    };

    /**
     * 图片类型
     */
    public int imageType;

    /**
     * 图片版本号
     */
    public int imageVersion;

    public int getImageType() {
        return imageType;
    }

    public int getImageVersion() {
        return imageVersion;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageVersion(int imageVersion) {
        this.imageVersion = imageVersion;
    }

    @Override
    public String toString() {
        return "GroupImageVersion{" +
                "imageType = " + imageType +
                ", imageVersion = " + imageVersion +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly two ints and nothing else, so each instance takes a fixed eight bytes of
     * parcel data; the Parcel constructor below expects that layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageType);
        dest.writeInt(imageVersion);
    }

    /**
     * Reads the type before the version; because both values are ints, swapping this order would
     * silently exchange them instead of failing.
     */
    public GroupImageVersion(Parcel in) {
        imageType = in.readInt();
        imageVersion = in.readInt();
    }

    public GroupImageVersion() {
    }
}
