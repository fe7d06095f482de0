/*
 * Adds an official account id and an optional operation type to the account id, device id and
 * device type held by SdkBaseEntity, and moves them between processes as a Parcelable. The
 * superclass part goes first in the parcel, then officialAccountId, then a presence byte and, only
 * when that byte is 1, the optType int. The parcel constructor reads them back in the same order.
 * toString masks the account, device and official account ids.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * 屏蔽请求
 *
 */
public class ExpressBlockReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<ExpressBlockReq> CREATOR = new Creator<ExpressBlockReq>() {
        @Override
        public ExpressBlockReq createFromParcel(Parcel parcel) {
            return new ExpressBlockReq(parcel);
        }

        @Override
        public ExpressBlockReq[] newArray(int size) {
            return new ExpressBlockReq[size];
        }
    };
    public String officialAccountId = null;
    public Integer optType = null;

    public ExpressBlockReq() {
    }

    /**
     * The read order must mirror writeToParcel, since parcel fields carry no names.
     */
    public ExpressBlockReq(Parcel parcel) {
        super(parcel);
        this.officialAccountId = parcel.readString();
        // 0 means optType was null and nothing more follows; any other byte means an int follows.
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

    @Override
    public String toString() {
        // The text starts directly with accountId and has no class label or closing brace.
        StringBuilder builder = Helpers.newBuilderOf("accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", optType = ");
        builder.append(this.optType);
        builder.append(", deviceId = ");
        Helpers.appendMaskedPhoneSdk(this.deviceId, builder, ", officialAccountId = ");
        builder.append(MoreStrings.maskPhoneNumber(this.officialAccountId));
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.officialAccountId);
        // Writes the presence byte so the reader can tell null from any int value, including 0.
        if (this.optType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.optType.intValue());
        }
    }
}
