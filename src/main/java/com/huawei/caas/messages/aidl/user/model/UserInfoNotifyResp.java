/*
 * Response data holding two version numbers, one for the profile photo and one for the background
 * image, passed across a Parcel as nullable Integers. Each value is written as a presence byte,
 * followed by an int when it is set. The Parcel constructor reads them back in the same order, and
 * toString lists both.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

/**
 * User Info Notify response
 */
public class UserInfoNotifyResp implements Parcelable {
    public static final String TAG = "UserInfoNotifyResp";

    public Integer profilePhotoVersion;

    public Integer backgroundImageVersion;

    public static final Creator<UserInfoNotifyResp> CREATOR = new Creator<UserInfoNotifyResp>() {
        @Override
        public UserInfoNotifyResp createFromParcel(Parcel source) {
            return new UserInfoNotifyResp(source);
        }

        @Override
        public UserInfoNotifyResp[] newArray(int size) {
            return new UserInfoNotifyResp[size];
        }
    };

    public Integer getBackgroundImageVersion() {
        return backgroundImageVersion;
    }

    public Integer getProfilePhotoVersion() {
        return profilePhotoVersion;
    }

    public void setBackgroundImageVersion(Integer backgroundImageVersion) {
        this.backgroundImageVersion = backgroundImageVersion;
    }

    public void setProfilePhotoVersion(Integer profilePhotoVersion) {
        this.profilePhotoVersion = profilePhotoVersion;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("UserInfoNotifyResp{", ", profilePhotoVersion = ");
        sb.append(profilePhotoVersion);
        sb.append(", backgroundImageVersion = ");
        return Helpers.appendIntChar(sb, backgroundImageVersion, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is profilePhotoVersion then backgroundImageVersion, and the constructor must
        // read in the same order. For example, the pair (null, 5) is written as byte 0, then byte
        // 1, then int 5.
        if (profilePhotoVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(profilePhotoVersion);
        }
        if (backgroundImageVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backgroundImageVersion);
        }
    }

    public UserInfoNotifyResp() {
    }

    public UserInfoNotifyResp(Parcel in) {
        // A null Parcel produces an instance with both versions null instead of throwing, the same
        // state as the no-argument constructor.
        if (in == null) {
            return;
        }
        // Marker byte 0 means the version was null; any other byte value means an int follows.
        if (in.readByte() == 0) {
            this.profilePhotoVersion = null;
        } else {
            this.profilePhotoVersion = in.readInt();
        }
        if (in.readByte() == 0) {
            this.backgroundImageVersion = null;
        } else {
            this.backgroundImageVersion = in.readInt();
        }
    }
}
