/*
 * Holds an immutable service name and its announced data as a Parcelable, with both strings
 * written and read back in the same order.
 */
package com.huawei.connection.nearby;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service this device publishes: its name and the data announced with it.
 */
public class ServiceInfo implements Parcelable {
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first string read is serviceName and
            // the second is serviceData.
            return new ServiceInfo(in.readString(), in.readString());
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
    public final String serviceName;
    public final String serviceData;

    public ServiceInfo(String serviceName, String serviceData) {
        this.serviceName = serviceName;
        this.serviceData = serviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay name then data, or the two fields trade places after unparcelling.
        dest.writeString(serviceName);
        dest.writeString(serviceData);
    }
}
