/*
 * Carries a user's status across binder calls as a Parcelable: two strings, then two nullable Long
 * values, which the Parcel constructor reads back in the same order they are written. Getters and
 * setters give plain access to the public fields, and toString leaves out the description text.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's status: icon, description, start time and duration (ms).
 */
public class UserStatus implements Parcelable {
    public static final Parcelable.Creator<UserStatus> CREATOR = new Parcelable.Creator<UserStatus>() {
        @Override
        public UserStatus createFromParcel(Parcel parcel) {
            return new UserStatus(parcel);
        }

        @Override
        public UserStatus[] newArray(int size) {
            return new UserStatus[size];
        }
    };

    public String iconId;

    public String statusDescription;

    public Long startTime;

    public Long duration;

    public UserStatus() {
    }

    /**
     * The field order here must match writeToParcel exactly: iconId, statusDescription, startTime,
     * duration.
     */
    public UserStatus(Parcel parcel) {
        this.iconId = parcel.readString();
        this.statusDescription = parcel.readString();
        // Uses readValue rather than readLong, so an unset time stays null instead of becoming 0.
        this.startTime = (Long) parcel.readValue(Long.class.getClassLoader());
        this.duration = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.iconId);
        parcel.writeString(this.statusDescription);
        // writeValue tags each value with its type, so a null Long is written and read back as
        // null.
        parcel.writeValue(this.startTime);
        parcel.writeValue(this.duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // statusDescription is not printed, so this string shows only the icon id and the two
        // times.
        return "UserStatus{iconId=" + iconId + ", startTime=" + startTime + ", duration=" + duration + "}";
    }
}
