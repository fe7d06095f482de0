/*
 * Carries a group's version number and timestamp, both nullable Long values, through an Android
 * Parcel. writeToParcel and the Parcel constructor must stay in step: each value is preceded by a
 * presence byte, and the groupVersion slot always comes before the timestamp slot. CREATOR passes
 * each incoming parcel to the Parcel constructor when the object is unmarshalled.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class GroupVersionEntity implements Parcelable {
    public static final Creator<GroupVersionEntity> CREATOR = new Creator<GroupVersionEntity>() {

        @Override // android.os.Parcelable.Creator
        public GroupVersionEntity createFromParcel(Parcel parcel) {
            return new GroupVersionEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public GroupVersionEntity[] newArray(int size) {
            return new GroupVersionEntity[size];
        }
    };
    /**
     * Null means the version is absent; writeToParcel then emits only the 0 flag byte and no long
     * after it.
     */
    public Long groupVersion;
    public Long timestamp;

    public Long getGroupTimeStamp() {
        return this.timestamp;
    }

    public Long getGroupVersion() {
        return this.groupVersion;
    }

    public void setGroupTimeStamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGroupVersion(Long groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        // The builder is started with the class prefix and the first field label, so only values
        // and later labels are appended here.
        StringBuilder builder = Helpers.startBuilder("GroupVersionEntity{", ", groupVersion = ");
        builder.append(this.groupVersion);
        builder.append(", timestamp = ");
        builder.append(this.timestamp);
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public GroupVersionEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A leading byte marks whether each nullable value is present
        if (this.groupVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.groupVersion);
        }
        // Same flag-then-value pattern as above, so the reader can tell a missing timestamp from a
        // present one.
        if (this.timestamp == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.timestamp);
        }
    }

    public GroupVersionEntity(Parcel parcel) {
        // A 0 flag means no long follows, so nothing more is read for this slot; any other byte
        // value counts as present. Example: bytes 0, then 1, then 42L give groupVersion null and
        // timestamp 42.
        if (parcel.readByte() == 0) {
            this.groupVersion = null;
        } else {
            this.groupVersion = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            this.timestamp = null;
        } else {
            this.timestamp = parcel.readLong();
        }
    }
}
