/*
 * Parcelable request that adds an official account id, device info, and optional locale and
 * operation type to the SdkBaseEntity account and device fields. Parceling writes the superclass
 * data first, then officialAccountId and deviceInfo as strings, then locale and optType, each
 * behind a 0/1 presence byte. The Parcel constructor mirrors that order exactly. toString prints
 * deviceInfo's length rather than its content.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficialAccountFollowReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<OfficialAccountFollowReq> CREATOR = new Creator<OfficialAccountFollowReq>() {
        public OfficialAccountFollowReq createFromParcel(Parcel source) {
            return new OfficialAccountFollowReq(source);
        }

        public OfficialAccountFollowReq[] newArray(int size) {
            return new OfficialAccountFollowReq[size];
        }
    };
    /**
     * Parceled as a string and reported only as a length in toString.
     */
    public String deviceInfo;
    /**
     * locale and optType are boxed Integers so that null can cross the Parcel as a single 0 byte.
     */
    public Integer locale;
    public String officialAccountId;
    public Integer optType;

    public OfficialAccountFollowReq() {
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

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public Integer getLocale() {
        return this.locale;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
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

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocale(Integer locale) {
        this.locale = locale;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    /**
     * The deviceInfo entry shows its length, for example 0 when null. The other fields are printed
     * as they are.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("accountId = ");
        builder.append(this.accountId).append(", deviceId = ");
        builder.append(this.deviceId).append(", officialAccountId = ");
        builder.append(this.officialAccountId).append(", deviceInfo = ");
        builder.append(this.deviceInfo == null ? 0 : this.deviceInfo.length());
        builder.append(", locale = ").append(this.locale);
        builder.append(", optType = ").append(this.optType);
        return builder.toString();
    }

    /**
     * Superclass fields come first to match super(in) in the constructor. A null locale with
     * optType 1 writes byte 0, then byte 1, then the int 1.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.officialAccountId);
        dest.writeString(this.deviceInfo);
        if (this.locale == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.locale.intValue());
        }
        if (this.optType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.optType.intValue());
        }
    }

    /**
     * Reads back in write order: base fields, officialAccountId, deviceInfo, then locale and
     * optType, each gated by its presence byte.
     */
    public OfficialAccountFollowReq(Parcel in) {
        super(in);
        this.officialAccountId = in.readString();
        this.deviceInfo = in.readString();
        if (in.readByte() == (byte) 0) {
            this.locale = null;
        } else {
            this.locale = Integer.valueOf(in.readInt());
        }
        if (in.readByte() == (byte) 0) {
            this.optType = null;
        } else {
            this.optType = Integer.valueOf(in.readInt());
        }
    }
}
