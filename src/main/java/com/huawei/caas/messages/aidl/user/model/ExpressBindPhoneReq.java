/*
 * Carries a request that binds a list of phone numbers to an official account, with an optional
 * operation type, and passes it between processes as a Parcelable. Account id, device id and
 * device type live in SdkBaseEntity, and its part of the parcel is written and read first through
 * super. The parcel constructor and writeToParcel then handle officialAccountId, the phone number
 * array and optType in that same order. toString masks the ids and shows only whether the number
 * list is null.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

/**
 * 绑定手机号请求
 *
 */
public class ExpressBindPhoneReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<ExpressBindPhoneReq> CREATOR = new Creator<ExpressBindPhoneReq>() {
        @Override
        public ExpressBindPhoneReq createFromParcel(Parcel parcel) {
            return new ExpressBindPhoneReq(parcel);
        }

        @Override
        public ExpressBindPhoneReq[] newArray(int size) {
            return new ExpressBindPhoneReq[size];
        }
    };
    public String officialAccountId = null;
    public Integer optType = null;
    public String[] phoneNumberList = null;

    public ExpressBindPhoneReq() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read shifts every later field.
     */
    public ExpressBindPhoneReq(Parcel parcel) {
        super(parcel);
        this.officialAccountId = parcel.readString();
        // A null array written by writeStringArray comes back as null here.
        this.phoneNumberList = parcel.createStringArray();
        // A 0 byte marks a null optType, and no int follows it. Example: optType 3 is stored as
        // byte 1 then int 3, while null is stored as byte 0 alone.
        if (parcel.readByte() == 0) {
            this.optType = null;
        } else {
            this.optType = Integer.valueOf(parcel.readInt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
    }

    public Integer getOptType() {
        return this.optType;
    }

    public String[] getPhoneNumberList() {
        return this.phoneNumberList;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public void setPhoneNumberList(String[] phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("ExpressBindPhone{", "accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", deviceId = ");
        Helpers.appendMaskedPhoneSdk(this.deviceId, builder, ", officialAccountId = ");
        Helpers.appendMaskedPhoneSdk(this.officialAccountId, builder, ", phoneNumberList = ");
        // For phoneNumberList only a null check is logged, printing true when the list is null, so
        // no number is written; Helpers.appendObjectChar adds optType and the closing brace.
        return Helpers.appendObjectChar(builder.append(this.phoneNumberList == null).append(", optType = "),
                this.optType, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.officialAccountId);
        parcel.writeStringArray(this.phoneNumberList);
        // The presence byte lets the reader tell null apart from any int value, including 0.
        if (this.optType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.optType.intValue());
        }
    }
}
