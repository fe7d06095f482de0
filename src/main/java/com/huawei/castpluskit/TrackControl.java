/*
 * Holds a target device id and an int track flag, and parcels them as the string and then the int.
 * The Parcel constructor reads them back in the same order.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackControl implements Parcelable {
    public static final Creator<TrackControl> CREATOR = new Creator<TrackControl>() {
        @Override // android.os.Parcelable.Creator
        public TrackControl createFromParcel(Parcel in) {
            return new TrackControl(in);
        }

        @Override // android.os.Parcelable.Creator
        public TrackControl[] newArray(int size) {
            return new TrackControl[size];
        }
    };
    public static final int TRACK_ALL = 255;
    public static final int TRACK_AUDIO_MAIN = 2;
    public static final int TRACK_VIDEO = 1;
    public String mTargetDeviceId;
    /**
     * Defaults to TRACK_ALL, so the one-argument constructor targets all tracks. Other values,
     * such as TRACK_VIDEO (1) or TRACK_AUDIO_MAIN (2), come from the two-argument constructor or
     * setTrackFlag.
     */
    public int mTrackFlag = 255;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTargetDeviceId() {
        return this.mTargetDeviceId;
    }

    public TrackControl(String deviceId) {
        this.mTargetDeviceId = deviceId;
    }

    public TrackControl(String deviceId, int flag) {
        this.mTargetDeviceId = deviceId;
        this.mTrackFlag = flag;
    }

    public int getTrackFlag() {
        return this.mTrackFlag;
    }

    public void setTrackFlag(int trackFlag) {
        this.mTrackFlag = trackFlag;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: device id first, flag second.
        out.writeString(this.mTargetDeviceId);
        out.writeInt(this.mTrackFlag);
    }

    public TrackControl(Parcel in) {
        this.mTargetDeviceId = in.readString();
        this.mTrackFlag = in.readInt();
    }
}
