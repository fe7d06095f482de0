/*
 * Parcelable creator for ReferenceTypeImpl: createFromParcel hands the parcel to the
 * ReferenceTypeImpl constructor, and newArray returns an array of that type.
 */
package app.result.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hmf.services.ui.internal.ReferenceTypeImpl;

public final class ReferenceTypeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ReferenceTypeImpl(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ReferenceTypeImpl[size];
    }
}
