/*
 * Describes a query about a local user: the account and device ids, an optional device type,
 * optional profile photo and background image version numbers, a version string and a scenario
 * string. It crosses process boundaries as an Android Parcel. writeToParcel writes the two id
 * strings, then three nullable Integers, each as a presence byte with an optional int, then the
 * version and scenario strings. The Parcel constructor must read in exactly that order, and
 * CREATOR builds instances from incoming parcels through it.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkLocalUserInfoQuery implements Parcelable {
    public String accountId;
    /**
     * These Integer fields may be null, and writeToParcel keeps null apart from 0 by writing a
     * presence byte before each one.
     */
    public Integer backgroundImageVersion;
    public String deviceId;
    public Integer deviceType;
    public Integer profilePhotoVersion;
    public String scenario;
    public String version;

    public SdkLocalUserInfoQuery() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public Integer getBackgroundImageVersion() {
        return this.backgroundImageVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBackgroundImageVersion(Integer backgroundImageVersion) {
        this.backgroundImageVersion = backgroundImageVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    /**
     * Produces a log line with the ids passed through Helpers and the scenario through
     * MoreStrings.toSafeString. The device type, both image versions and the version string are
     * appended as they are, so a null Integer prints as null.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("SdkLocalUserInfoQuery{", ", accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", deviceId = ");
        Helpers.appendMaskedPhoneSdk(this.deviceId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", profilePhotoVersion = ");
        builder.append(this.profilePhotoVersion);
        builder.append(", backgroundImageVersion = ");
        builder.append(this.backgroundImageVersion);
        builder.append(", version = ");
        builder.append(this.version);
        builder.append(", scenario = ");
        builder.append(MoreStrings.toSafeString(this.scenario));
        builder.append('}');
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        // Each nullable Integer is written as byte 0 alone when null, or as byte 1 followed by its
        // value. For example, deviceType 2, profilePhotoVersion null and backgroundImageVersion 5
        // give byte 1, int 2, byte 0, byte 1, int 5.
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

    /**
     * Mirrors writeToParcel step for step; reading any field out of order would misalign every
     * value after it.
     */
    public SdkLocalUserInfoQuery(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        // A 0 presence byte means no int follows, so the next read must be the next field's
        // presence byte rather than an int.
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

    public static final Parcelable.Creator<SdkLocalUserInfoQuery> CREATOR = new Parcelable.Creator<SdkLocalUserInfoQuery>() {

        @Override // android.os.Parcelable.Creator
        public SdkLocalUserInfoQuery createFromParcel(Parcel parcel) {
            return new SdkLocalUserInfoQuery(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkLocalUserInfoQuery[] newArray(int size) {
            return new SdkLocalUserInfoQuery[size];
        }
    };
}
