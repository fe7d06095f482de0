/*
 * Carries an event id and a free-form details string as a Parcelable, written as the id followed
 * by the string.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceStatusEvent extends Event implements Parcelable {
    public static final Creator<ServiceStatusEvent> CREATOR = new Creator<ServiceStatusEvent>() {
        @Override // android.os.Parcelable.Creator
        public ServiceStatusEvent createFromParcel(Parcel data) {
            return new ServiceStatusEvent(data);
        }

        @Override // android.os.Parcelable.Creator
        public ServiceStatusEvent[] newArray(int size) {
            return new ServiceStatusEvent[size];
        }
    };
    public String mDetails;

    public ServiceStatusEvent(int id, String details) {
        super(id);
        this.mDetails = details;
    }

    /**
     * Reads only the details string, so the parcel must already be past the id that the caller
     * passes in separately.
     */
    public ServiceStatusEvent(int id, Parcel data) {
        super(id);
        this.mDetails = data.readString();
    }

    /**
     * Used by CREATOR. The base constructor runs on the parcel before the details string is read,
     * to match writeToParcel, which puts the id before the string.
     */
    public ServiceStatusEvent(Parcel data) {
        super(data);
        this.mDetails = data.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mEventId);
        dest.writeString(this.mDetails);
    }

    public String getDetails() {
        return this.mDetails;
    }
}
