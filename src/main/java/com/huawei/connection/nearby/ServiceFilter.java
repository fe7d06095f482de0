/*
 * Holds an immutable pair of service id and service name that can travel in a Parcel.
 */
package com.huawei.connection.nearby;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which service a discovery looks for: a service id and the service name.
 */
public class ServiceFilter implements Parcelable {
    public static final Creator<ServiceFilter> CREATOR = new Creator<ServiceFilter>() {
        @Override
        public ServiceFilter createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes serviceId
            // and the second becomes serviceName, matching the write order in writeToParcel.
            return new ServiceFilter(in.readString(), in.readString());
        }

        @Override
        public ServiceFilter[] newArray(int size) {
            return new ServiceFilter[size];
        }
    };
    public final String serviceId;
    public final String serviceName;

    public ServiceFilter(String serviceId, String serviceName) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes would silently swap id and name on the reading side, because
        // both fields are strings.
        dest.writeString(serviceId);
        dest.writeString(serviceName);
    }
}
