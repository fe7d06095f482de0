/*
 * Parcelable holder that refers to an object in PendingRequests.instance.pending through a long
 * handle. Only the handle is parcelled. get looks the object up and caches it in a transient
 * field, and free removes the map entry.
 */
package com.huawei.hmf.services.ui.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.result.internal.PendingRequests;
import app.result.internal.ReferenceTypeCreator;
import app.result.holder.ResourceHolder;

/**
 *   引用类型的泛型
 */
public class ReferenceTypeImpl<T> implements ResourceHolder<T>, Parcelable {

    public static final Parcelable.Creator<ReferenceTypeImpl> CREATOR =  new ReferenceTypeCreator();

    public Long handle; // 句柄

    public transient T cachecalculate;

    @Override
    public void free() {
        PendingRequests.instance.pending.remove(handle);
    }

    @Override
    public T get() {
        // The lookup happens only while the cache is null, so a missing entry is retried on every
        // call. A later free does not clear a value that is already cached.
        if (this.cachecalculate == null) {
            // The handle must be set first. The no-argument constructor leaves it null, and
            // unboxing null here throws NullPointerException.
            this.cachecalculate = (T) PendingRequests.instance.pending.get(this.handle.longValue());
        }
        return this.cachecalculate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int param) {
        parcel.writeLong(this.handle);
    }

    public ReferenceTypeImpl() {
    }

    public ReferenceTypeImpl(Parcel parcel) {
        this.handle = parcel.readLong();
    }
}
