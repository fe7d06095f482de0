/*
 * Parcelable message carrying a version, a string key and two Bundles, headers and extras.
 * writeToParcel writes version, key, headers and extras in that order, and the Parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


public class DataBuffer implements Parcelable {
    /**
     * Defaults to 1 for new instances. The Parcel constructor overwrites it with the value read.
     */
    public int version = 1;
    public Bundle headers = null;
    public Bundle extras = null;
    public String key;

    public static final Parcelable.Creator<DataBuffer> CREATOR = new DataBufferCreator();

    // the creator argument is not used
    public DataBuffer(Parcel parcel, DataBufferCreator creator) {
        this.version = parcel.readInt();
        this.key = parcel.readString();
        // Both Bundles are read with DataBuffer's own class loader.
        this.headers = parcel.readBundle(loadClassLoader(DataBuffer.class));
        this.extras = parcel.readBundle(loadClassLoader(DataBuffer.class));
    }

    public DataBuffer() {}

    public DataBuffer(String parcel, int i) {
        key = parcel;
        version = i;
    }

    public DataBuffer setExtras(Bundle bundle) {
        this.extras = bundle;
        return this;
    }

    /**
     * Returns an int flag: 1 when extras is set and 0 when it is null.
     */
    public int hasExtras() {
        return extras == null ? 0 : 1;
    }

    public int getVersion() {
        return this.version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int param) {
        parcel.writeInt(this.version);
        parcel.writeString(this.key);
        parcel.writeBundle(this.headers);
        parcel.writeBundle(this.extras);
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public static ClassLoader loadClassLoader(Class cls) {
        // A null class falls back to the system class loader.
        return cls == null ? ClassLoader.getSystemClassLoader() : cls.getClassLoader();
    }
}
