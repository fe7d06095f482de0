/*
 * Parcelable request that wraps an Intent. Only the intent crosses the parcel: writeToParcel
 * writes it, and the Parcel constructor reads it back using Intent's class loader.
 */
package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;


public class GetServiceRequest implements Parcelable {

    /**
     * Intent object
     */

    public Intent intent;

    /**
     * Not written to the parcel, so an unparcelled request always reports 0.
     */
    public int requestCode;


    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    /**
     * constructor
     */

    public GetServiceRequest(Parcel parcel) {
        this.intent = parcel.readParcelable(Intent.class.getClassLoader());
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getRequestCode() {
        return this.requestCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.intent, flags);
    }
}
