/*
 * Carries a fence's current state across a Parcel as one int, which the Parcel constructor and
 * writeToParcel read and write in the same layout.
 */
package com.huawei.hiai.awareness.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Current state of a registered fence.
 */
public class FenceState implements Parcelable {
    public int currentState;

    public FenceState(Parcel in) {
        this.currentState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds FenceState through this static field; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<FenceState> CREATOR = new Creator<FenceState>() {
        public FenceState createFromParcel(Parcel in) {
            return new FenceState(in);
        }

        public FenceState[] newArray(int size) {
            return new FenceState[size];
        }
    };
}
