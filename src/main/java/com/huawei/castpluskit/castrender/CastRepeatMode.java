/*
 * Repeat modes cross a parcel as constant names and are rebuilt with valueOf. Declaration order
 * therefore plays no part on the wire, but renaming a constant does.
 */
package com.huawei.castpluskit.castrender;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the play list repeats. Crosses a parcel by constant name, like CastMediaType.
 */
public enum CastRepeatMode implements Parcelable {
    PLAY_IN_ORDER, REPEAT_ONE, REPEAT_ALL, SHUFFLE;

    public static final Parcelable.Creator<CastRepeatMode> CREATOR = new Parcelable.Creator<CastRepeatMode>() {
        @Override // android.os.Parcelable.Creator
        public CastRepeatMode[] newArray(int size) {
            return new CastRepeatMode[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastRepeatMode createFromParcel(Parcel in) {
            // An unknown name makes valueOf throw IllegalArgumentException, and a null string
            // makes it throw NullPointerException, so no default mode is ever substituted.
            return CastRepeatMode.valueOf(in.readString());
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
