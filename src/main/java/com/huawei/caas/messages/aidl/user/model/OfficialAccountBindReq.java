/*
 * Parcelable request that adds an official account id, an open id and an optional operation type
 * on top of the account and device fields from SdkBaseEntity. The superclass data is parceled
 * first, then officialAccountId, openId, and optType with a presence byte. The Parcel constructor
 * reads in the same order. The accessors for accountId, deviceId and deviceType act directly on
 * the inherited fields.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficialAccountBindReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<OfficialAccountBindReq> CREATOR = new Creator<OfficialAccountBindReq>() {
        public OfficialAccountBindReq createFromParcel(Parcel source) {
            return new OfficialAccountBindReq(source);
        }

        public OfficialAccountBindReq[] newArray(int size) {
            return new OfficialAccountBindReq[size];
        }
    };
    /**
     * The two ids are written and read as plain strings. optType is boxed so null can be sent as
     * "not set".
     */
    public String officialAccountId;
    public String openId;
    public Integer optType;

    public OfficialAccountBindReq() {
    }

    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public Integer getOptType() {
        return this.optType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    /**
     * Prints the ids and device type in full and ends with optType. No class name or braces wrap
     * the output.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("accountId = ");
        builder.append(this.accountId).append(", deviceId = ");
        builder.append(this.deviceId).append(", officialAccountId = ");
        builder.append(this.officialAccountId).append(", openId = ");
        builder.append(this.openId).append(", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", optType = ").append(this.optType);
        return builder.toString();
    }

    /**
     * super.writeToParcel must come first because the constructor calls super(in) before reading
     * the subclass fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.officialAccountId);
        dest.writeString(this.openId);
        // A null optType writes only byte 0. A value such as 2 writes byte 1 followed by the int
        // 2.
        if (this.optType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.optType.intValue());
        }
    }

    /**
     * super(in) consumes the base-entity fields before the subclass reads start. The reads follow
     * the write order: officialAccountId, openId, then the presence byte and optType.
     */
    public OfficialAccountBindReq(Parcel in) {
        super(in);
        this.officialAccountId = in.readString();
        this.openId = in.readString();
        if (in.readByte() == (byte) 0) {
            this.optType = null;
        } else {
            this.optType = Integer.valueOf(in.readInt());
        }
    }
}
