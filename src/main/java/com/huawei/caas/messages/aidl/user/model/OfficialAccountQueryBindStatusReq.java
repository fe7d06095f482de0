/*
 * Queries the bind status of an official account, adding only the official account id to the
 * inherited account and device fields. writeToParcel lets SdkBaseEntity write its part before
 * appending the id, and the Parcel constructor calls super(parcel) before reading it, so the id is
 * the last value this class puts in the Parcel. toString reports all four fields, with the device
 * id passed through MoreStrings.maskPhoneNumber.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class OfficialAccountQueryBindStatusReq extends SdkBaseEntity implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountQueryBindStatusReq> CREATOR = new Parcelable.Creator<OfficialAccountQueryBindStatusReq>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountQueryBindStatusReq[] newArray(int size) {
            return new OfficialAccountQueryBindStatusReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountQueryBindStatusReq createFromParcel(Parcel parcel) {
            return new OfficialAccountQueryBindStatusReq(parcel);
        }
    };
    /**
     * This is the only field this class adds. It is not validated here, so null or empty values
     * are marshalled as they are.
     */
    public String officialAccountId;

    @Override // android.os.Parcelable, com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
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

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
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

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("accountId = ");
        builder.append(this.accountId);
        builder.append(", deviceId = ");
        builder.append(MoreStrings.maskPhoneNumber(this.deviceId));
        builder.append(", officialAccountId = ");
        builder.append(this.officialAccountId);
        builder.append(", deviceType = ");
        builder.append(this.deviceType);
        return builder.toString();
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // This call must stay first: moving it after the id write would make the constructor's
        // super(parcel) consume the id as a base field.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.officialAccountId);
    }

    public OfficialAccountQueryBindStatusReq() {
    }

    public OfficialAccountQueryBindStatusReq(Parcel parcel) {
        super(parcel);
        this.officialAccountId = parcel.readString();
    }
}
