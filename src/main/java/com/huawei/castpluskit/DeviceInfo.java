/*
 * Describes a device for discovery and carries it between processes as a Parcelable. The four
 * constructor arguments are set at creation, and the port priority, product id, auth data and
 * trigger type come later through setters or from a parcel. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so a new field has to go in at the same
 * position in both. equals compares all eight fields.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * How this sink announces itself when discoverable: id, name, type, capability, network-port
 * priority, and the product id, auth data and trigger type used in the handshake.
 */
public class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override // android.os.Parcelable.Creator
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    public String mAuthData;
    public int mCapability;
    public String mDeviceId;
    public String mDeviceName;
    public int mDeviceType;
    /**
     * May be null: the public constructor leaves it unset, and a null list written to a parcel
     * reads back as null.
     */
    public ArrayList<String> mNetworkPortPriority;
    public String mProductId;
    public int mTriggerType;

    /**
     * Leaves the four optional fields at their defaults: null references, and 0 for the trigger
     * type.
     */
    public DeviceInfo(String deviceId, String deviceName, int deviceType, int capability) {
        this.mDeviceId = deviceId;
        this.mDeviceName = deviceName;
        this.mDeviceType = deviceType;
        this.mCapability = capability;
    }

    public DeviceInfo(Parcel in) {
        this.mDeviceId = in.readString();
        this.mDeviceName = in.readString();
        this.mDeviceType = in.readInt();
        this.mCapability = in.readInt();
        // Builds a new ArrayList from the parcel, so the rebuilt object does not share a list
        // instance with the one that was written.
        this.mNetworkPortPriority = in.createStringArrayList();
        this.mProductId = in.readString();
        this.mAuthData = in.readString();
        this.mTriggerType = in.readInt();
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public int getCapability() {
        return this.mCapability;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this
     * object.
     */
    public ArrayList<String> getNetworkPortPriority() {
        return this.mNetworkPortPriority;
    }

    public void setNetworkPortPriority(ArrayList<String> priority) {
        this.mNetworkPortPriority = priority;
    }

    public String getProductId() {
        return this.mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getAuthData() {
        return this.mAuthData;
    }

    public void setAuthData(String authData) {
        this.mAuthData = authData;
    }

    public int getTriggerType() {
        return this.mTriggerType;
    }

    public void setTriggerType(int triggerType) {
        this.mTriggerType = triggerType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        // Objects.equals treats two nulls as equal, so two devices that both lack the same
        // optional fields can still compare equal.
        return this.mDeviceType == other.mDeviceType && this.mCapability == other.mCapability
                && this.mTriggerType == other.mTriggerType && Objects.equals(this.mDeviceId, other.mDeviceId)
                && Objects.equals(this.mDeviceName, other.mDeviceName)
                && Objects.equals(this.mNetworkPortPriority, other.mNetworkPortPriority)
                && Objects.equals(this.mProductId, other.mProductId) && Objects.equals(this.mAuthData, other.mAuthData);
    }

    @Override
    public int hashCode() {
        // Hashes only four of the eight fields that equals compares. Equal objects still get equal
        // hashes, but two devices that differ only in product id share a hash and are unequal.
        return Objects.hash(this.mDeviceId, this.mDeviceName, this.mDeviceType, this.mCapability);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mDeviceName);
        dest.writeInt(this.mDeviceType);
        dest.writeInt(this.mCapability);
        dest.writeStringList(this.mNetworkPortPriority);
        dest.writeString(this.mProductId);
        dest.writeString(this.mAuthData);
        dest.writeInt(this.mTriggerType);
    }
}
