/*
 * Carries a display description between processes as a Parcelable. The Parcel constructor and
 * writeToParcel share one fixed field order: device, pin code, network quality, width, height,
 * rotation. Any added or moved field must change both together. Setters store values unchecked,
 * and the public fields give the same access as the getters and setters.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a display event reports: the device, its pin code, network quality and the picture size and
 * rotation.
 */
public class DisplayInfo implements Parcelable {
    public static final Creator<DisplayInfo> CREATOR = new Creator<DisplayInfo>() {
        @Override // android.os.Parcelable.Creator
        public DisplayInfo createFromParcel(Parcel in) {
            return new DisplayInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public DisplayInfo[] newArray(int size) {
            return new DisplayInfo[size];
        }
    };
    public int mDeviceRotation;
    public int mNetworkQuality;
    public String mPinCode;
    public ProjectionDevice mProjectionDevice;
    public int mVideoHeight;
    public int mVideoWidth;

    public DisplayInfo() {
    }

    public DisplayInfo(Parcel in) {
        // The device is read with ProjectionDevice's class loader. A null written by
        // writeParcelable comes back as null here.
        this.mProjectionDevice = in.readParcelable(ProjectionDevice.class.getClassLoader());
        this.mPinCode = in.readString();
        this.mNetworkQuality = in.readInt();
        // Width is read before height, which matches writeToParcel. Swapping either side would
        // exchange the two sizes without any error.
        this.mVideoWidth = in.readInt();
        this.mVideoHeight = in.readInt();
        this.mDeviceRotation = in.readInt();
    }

    public ProjectionDevice getProjectionDevice() {
        return this.mProjectionDevice;
    }

    public void setProjectionDevice(ProjectionDevice device) {
        this.mProjectionDevice = device;
    }

    public String getPinCode() {
        return this.mPinCode;
    }

    public void setPinCode(String pinCode) {
        this.mPinCode = pinCode;
    }

    public int getNetworkQuality() {
        return this.mNetworkQuality;
    }

    public void setNetworkQuality(int quality) {
        this.mNetworkQuality = quality;
    }

    public int getVideoWidth() {
        return this.mVideoWidth;
    }

    public void setVideoWidth(int width) {
        this.mVideoWidth = width;
    }

    public int getVideoHeight() {
        return this.mVideoHeight;
    }

    public void setVideoHeight(int height) {
        this.mVideoHeight = height;
    }

    public int getDeviceRotation() {
        return this.mDeviceRotation;
    }

    public void setDeviceRotation(int rotation) {
        this.mDeviceRotation = rotation;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The device goes first and receives the caller's flags. The five remaining values follow
        // in the order the Parcel constructor reads them.
        dest.writeParcelable(this.mProjectionDevice, flags);
        dest.writeString(this.mPinCode);
        dest.writeInt(this.mNetworkQuality);
        dest.writeInt(this.mVideoWidth);
        dest.writeInt(this.mVideoHeight);
        dest.writeInt(this.mDeviceRotation);
    }
}
