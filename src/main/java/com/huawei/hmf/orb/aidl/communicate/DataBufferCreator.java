/*
 * Parcelable creator that rebuilds DataBuffer objects by passing each parcel, together with this
 * creator, to the DataBuffer constructor.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a DataBuffer from a parcel.
 */
public class DataBufferCreator implements Parcelable.Creator<DataBuffer> {
    @Override
    public DataBuffer createFromParcel(Parcel parcel) {
        return new DataBuffer(parcel, this);
    }

    @Override
    public DataBuffer[] newArray(int size) {
        // Parcel uses this to get a null-filled array of the right length when it reads DataBuffer
        // arrays.
        return new DataBuffer[size];
    }
}
