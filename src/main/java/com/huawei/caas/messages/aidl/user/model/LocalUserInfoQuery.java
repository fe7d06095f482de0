/*
 * Holds a query for local user data: a device type, optional profile photo and background image
 * versions, a version string and a scenario. It travels between processes as a Parcelable. Each
 * nullable Integer is written as a presence byte, followed by its int only when present, and the
 * two strings come after them; the parcel constructor reads in this exact order. isValid requires
 * an accepted device type, at least one of the two image versions, and a non-empty version and
 * scenario.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * 本地用户资料查询
 *
 */
public class LocalUserInfoQuery implements Parcelable {
    public static final Creator<LocalUserInfoQuery> CREATOR = new Creator<LocalUserInfoQuery>() {
        @Override
        public LocalUserInfoQuery createFromParcel(Parcel parcel) {
            return new LocalUserInfoQuery(parcel);
        }

        @Override
        public LocalUserInfoQuery[] newArray(int size) {
            return new LocalUserInfoQuery[size];
        }
    };
    public static final String TAG = "LocalUserInfoQuery";
    public Integer backgroundImageVersion;
    public Integer deviceType;
    public Integer profilePhotoVersion;
    public String scenario;
    public String version;

    public LocalUserInfoQuery() {
    }

    public LocalUserInfoQuery(Parcel parcel) {
        // A 0 byte means null and no int follows. Example: deviceType 1, profilePhotoVersion null
        // and backgroundImageVersion 5 are read as byte 1, int 1, byte 0, byte 1, int 5, then the
        // two strings.
        if (parcel.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = Integer.valueOf(parcel.readInt());
        }
        if (parcel.readByte() == 0) {
            this.profilePhotoVersion = null;
        } else {
            this.profilePhotoVersion = Integer.valueOf(parcel.readInt());
        }
        if (parcel.readByte() == 0) {
            this.backgroundImageVersion = null;
        } else {
            this.backgroundImageVersion = Integer.valueOf(parcel.readInt());
        }
        this.version = parcel.readString();
        this.scenario = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getBackgroundImageVersion() {
        return this.backgroundImageVersion;
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public Integer getProfilePhotoVersion() {
        return this.profilePhotoVersion;
    }

    public String getScenario() {
        return this.scenario;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * The checks run in order and stop at the first failure.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            String tag = TAG;
            return false;
        }
        // Fails only when both versions are null. Example: profilePhotoVersion 2 with
        // backgroundImageVersion null passes this step.
        if (this.profilePhotoVersion == null && this.backgroundImageVersion == null) {
            String tag = TAG;
            return false;
        } else if (TextUtils.isEmpty(this.version) || TextUtils.isEmpty(this.scenario)) {
            String tag = TAG;
            return false;
        } else {
            return true;
        }
    }

    public void setBackgroundImageVersion(Integer backgroundImageVersion) {
        this.backgroundImageVersion = backgroundImageVersion;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setProfilePhotoVersion(Integer profilePhotoVersion) {
        this.profilePhotoVersion = profilePhotoVersion;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // scenario goes through MoreStrings.toSafeString, while the version string and the
        // integers are written as they are.
        return Helpers.newBuilderTwo("LocalUserInfoQuery{", ", deviceType = ").append(
                this.deviceType).append(", profilePhotoVersion = ").append(this.profilePhotoVersion).append(
                ", backgroundImageVersion = ").append(this.backgroundImageVersion).append(
                ", version = ").append(this.version).append(
                ", scenario = ").append(MoreStrings.toSafeString(this.scenario)).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each Integer gets a presence byte so that null survives the round trip; the order here
        // must match the parcel constructor.
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        if (this.profilePhotoVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.profilePhotoVersion.intValue());
        }
        if (this.backgroundImageVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.backgroundImageVersion.intValue());
        }
        parcel.writeString(this.version);
        parcel.writeString(this.scenario);
    }
}
