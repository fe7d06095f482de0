/*
 * Command results are parceled as the constant name, SUCCESS or FAILED, and read back with
 * valueOf. Both sides must use the same constant names.
 */
package com.huawei.castpluskit.castrender;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a player command. Crosses a parcel by constant name, like CastMediaType.
 */
public enum CastStatusCode implements Parcelable {
    SUCCESS, FAILED;

    public static final Parcelable.Creator<CastStatusCode> CREATOR = new Parcelable.Creator<CastStatusCode>() {
        @Override // android.os.Parcelable.Creator
        public CastStatusCode[] newArray(int size) {
            return new CastStatusCode[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastStatusCode createFromParcel(Parcel in) {
            // valueOf throws rather than falling back when the name is unknown or null. A bad
            // parcel surfaces as an exception, not as FAILED.
            return CastStatusCode.valueOf(in.readString());
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
