/*
 * Lists the media kinds a cast item can have, each with a fixed int value, and parcels a constant
 * by its name so the reader restores it with valueOf.
 */
package com.huawei.castpluskit.castrender;

import android.os.Parcel;
import android.os.Parcelable;

public enum CastMediaType implements Parcelable {
    AUDIO(1),
    VIDEO(2),
    PICTURE(3),
    SUBTITLE(4),
    OTHERS(5);
    
    public static final Parcelable.Creator<CastMediaType> CREATOR = new Parcelable.Creator<CastMediaType>() {
        @Override // android.os.Parcelable.Creator
        public CastMediaType[] newArray(int size) {
            return new CastMediaType[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastMediaType createFromParcel(Parcel in) {
            // valueOf throws on a name that is not one of these constants, and on null.
            return CastMediaType.valueOf(in.readString());
        }
    };
    /**
     * Read through getValue. The parcel format does not use it; it carries only the name.
     */
    public final int value;

    private CastMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
