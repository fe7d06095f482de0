/*
 * Immutable peer record of id, name and type. It crosses a parcel as two strings followed by an
 * int.
 */
package com.huawei.connection.nearby;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A peer found by discovery: its id, name and type.
 */
public class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so id, name and type are read in the order
            // writeToParcel writes them. Reordering either side would silently swap id and name.
            return new DeviceInfo(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    public final String deviceId;
    public final String deviceName;
    public final int deviceType;

    public DeviceInfo(String deviceId, String deviceName, int deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(deviceType);
    }
}
