/*
 * Player status values travel through a parcel as their constant names and are restored with
 * valueOf. Renaming or removing a constant breaks reading any value written under the old name.
 */
package com.huawei.castpluskit.castrender;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the player. Crosses a parcel by constant name, like CastMediaType.
 */
public enum CastPlayerStatus implements Parcelable {
    IDLE, PLAYING, PAUSED, STOPPED;

    public static final Parcelable.Creator<CastPlayerStatus> CREATOR = new Parcelable.Creator<CastPlayerStatus>() {
        @Override // android.os.Parcelable.Creator
        public CastPlayerStatus[] newArray(int size) {
            return new CastPlayerStatus[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastPlayerStatus createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name with no matching constant and
            // NullPointerException if the string read is null.
            return CastPlayerStatus.valueOf(in.readString());
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
