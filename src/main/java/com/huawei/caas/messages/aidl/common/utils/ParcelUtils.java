/*
 * Deep-copies a Parcelable by writing it into a Parcel, rewinding to position 0 and reading it
 * back with the class loader of the object's own class. The Parcel is recycled in finally even
 * when reading throws, and null input returns null.
 */
package com.huawei.caas.messages.aidl.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * tool class for parcel data
 */
public class ParcelUtils {

    public static final String TAG = ParcelUtils.class.getSimpleName();

    public static <T> T clone(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        }
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(parcelable, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(parcelable.getClass().getClassLoader());
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
    }
}
