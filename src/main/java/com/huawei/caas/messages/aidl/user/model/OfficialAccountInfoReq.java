/*
 * Requests an official account's details and sends them across a Parcel together with the account,
 * device id and device type inherited from SdkBaseEntity. super.writeToParcel runs first, and then
 * this class appends the official account id, device info, locale and update time. The Parcel
 * constructor calls super(parcel) and then reads the same four fields in the same order. toString
 * builds a log line that passes the device id through MoreStrings.maskPhoneNumber and reports only
 * a length for the device info.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class OfficialAccountInfoReq extends SdkBaseEntity implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountInfoReq> CREATOR = new Parcelable.Creator<OfficialAccountInfoReq>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountInfoReq[] newArray(int size) {
            return new OfficialAccountInfoReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountInfoReq createFromParcel(Parcel parcel) {
            return new OfficialAccountInfoReq(parcel);
        }
    };
    public String deviceInfo;
    public String locale;
    public String officialAccountId;
    /**
     * This field is a primitive, so an unset request carries 0 rather than null; it is written and
     * read as a long.
     */
    public long updateTime;

    @Override // android.os.Parcelable, com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public int describeContents() {
        return 0;
    }

    /**
     * The account, device id and device type accessors use fields declared in SdkBaseEntity; they
     * are overridden here but only return or assign the inherited values.
     */
    @Override
    public String getAccountId() {
        return this.accountId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.joinBuilder("OfficialAccountInfoReq{", ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", officialAccountId = ");
        builder.append(this.officialAccountId);
        builder.append(", accountId = ");
        builder.append(this.accountId);
        builder.append(", deviceId = ");
        // The raw device id never goes into the string; it is first run through
        // MoreStrings.maskPhoneNumber.
        builder.append(MoreStrings.maskPhoneNumber(this.deviceId));
        builder.append(", deviceInfo = ");
        // only the length of the device info is logged
        builder.append(this.deviceInfo == null ? 0 : this.deviceInfo.length());
        builder.append(", locale = ");
        builder.append(this.locale);
        builder.append(", updateTime = ");
        builder.append(this.updateTime);
        builder.append('}');
        return builder.toString();
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields must go first because the Parcel constructor calls super(parcel) before
        // its own reads, so moving this call would shift every later field.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.officialAccountId);
        parcel.writeString(this.deviceInfo);
        parcel.writeString(this.locale);
        parcel.writeLong(this.updateTime);
    }

    public OfficialAccountInfoReq() {
    }

    public OfficialAccountInfoReq(Parcel parcel) {
        super(parcel);
        // These reads mirror writeToParcel: id, device info, locale, then update time. For
        // example, swapping the locale and device info reads would silently exchange their values,
        // since both are strings.
        this.officialAccountId = parcel.readString();
        this.deviceInfo = parcel.readString();
        this.locale = parcel.readString();
        this.updateTime = parcel.readLong();
    }
}
