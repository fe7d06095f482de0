/*
 * Extends the service fence with a Bundle of extras carried after the parent's fields in the
 * parcel. writeToParcel repeats the parent's field order and then writes the Bundle. The Parcel
 * constructor lets the parent read its fields first and then reads the Bundle, which keeps both
 * sides in step.
 */
package com.huawei.hiai.awareness.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendAwarenessFence extends AwarenessFence implements Parcelable {
    public Bundle extras;

    public ExtendAwarenessFence(Parcel in) {
        super(in);
        this.extras = in.readBundle();
    }

    /**
     * extras is left null here; a null Bundle is written as a null marker and reads back as null.
     */
    public ExtendAwarenessFence(int type, int subType, int condition, String tag) {
        super(type, subType, condition, tag);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order has to match the parent's writeToParcel exactly, because reading goes through
        // the parent's Parcel constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeInt(this.condition);
        dest.writeString(this.tag);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeLong(this.timestamp);
        dest.writeString(this.serviceName);
        dest.writeString(this.callerPackage);
        dest.writeString(this.fenceId);
        dest.writeString(this.extraInfo);
        if (this.values != null && isValidSize(this.values.size())) {
            String[] array = this.values.toArray(new String[0]);
            dest.writeInt(array.length);
            dest.writeStringArray(array);
        } else {
            dest.writeInt(0);
        }
        // The Bundle must stay last, since it is read only after the parent has consumed
        // everything before it.
        dest.writeBundle(this.extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR hides the parent's; a parcel written by this class has to be read through it,
     * otherwise the trailing Bundle is left unread.
     */
    public static final Creator<ExtendAwarenessFence> CREATOR = new Creator<ExtendAwarenessFence>() {
        public ExtendAwarenessFence createFromParcel(Parcel in) {
            ExtendAwarenessFence result = new ExtendAwarenessFence(in);
            return result;
        }

        public ExtendAwarenessFence[] newArray(int size) {
            return new ExtendAwarenessFence[size];
        }
    };

}
