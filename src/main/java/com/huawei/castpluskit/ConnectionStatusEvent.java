/*
 * Extends Event with the ProjectionDevice that a connection-state change refers to, and parcels
 * the device after the fields the base class handles.
 */
package com.huawei.castpluskit;

import android.os.Parcel;

/**
 * Connection-state event: the event id followed by the device it concerns.
 */
public class ConnectionStatusEvent extends Event {
    public static final Creator<ConnectionStatusEvent> CREATOR = new Creator<ConnectionStatusEvent>() {
        @Override // android.os.Parcelable.Creator
        public ConnectionStatusEvent createFromParcel(Parcel in) {
            return new ConnectionStatusEvent(in);
        }

        @Override // android.os.Parcelable.Creator
        public ConnectionStatusEvent[] newArray(int size) {
            return new ConnectionStatusEvent[size];
        }
    };
    public ProjectionDevice mProjectionDevice;

    public ConnectionStatusEvent(int eventId, ProjectionDevice device) {
        super(eventId);
        this.mProjectionDevice = device;
    }

    public ConnectionStatusEvent(Parcel in) {
        // The base class reads its part first, so this call must stay ahead of reading the device
        // to match the write order.
        super(in);
        // Uses ProjectionDevice's class loader so the nested Parcelable can be recreated; a device
        // written as null reads back as null.
        this.mProjectionDevice = in.readParcelable(ProjectionDevice.class.getClassLoader());
    }

    public ProjectionDevice getProjectionDevice() {
        return this.mProjectionDevice;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mProjectionDevice, flags);
    }
}
