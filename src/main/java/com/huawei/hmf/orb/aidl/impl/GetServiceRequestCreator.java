/*
 * Parcelable creator for GetServiceRequest. All field reading is left to the constructor that
 * takes a parcel.
 */
package com.huawei.hmf.orb.aidl.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a GetServiceRequest from a parcel.
 */
public class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest> {
    @Override
    public GetServiceRequest createFromParcel(Parcel parcel) {
        return new GetServiceRequest(parcel);
    }

    @Override
    public GetServiceRequest[] newArray(int size) {
        // Parcel uses this to get a null-filled array of the right length when it reads
        // GetServiceRequest arrays.
        return new GetServiceRequest[size];
    }
}
