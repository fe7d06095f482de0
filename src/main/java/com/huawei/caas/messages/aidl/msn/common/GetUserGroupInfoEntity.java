/*
 * Carries a phone number, a device type, a starting sequence number and a maximum count across
 * processes as a Parcelable. isValid checks the numeric fields before use.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class GetUserGroupInfoEntity implements Parcelable {
    public static final Parcelable.Creator<GetUserGroupInfoEntity> CREATOR = new Parcelable.Creator<GetUserGroupInfoEntity>() {
        @Override // android.os.Parcelable.Creator
        public GetUserGroupInfoEntity createFromParcel(Parcel source) {
            return new GetUserGroupInfoEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public GetUserGroupInfoEntity[] newArray(int size) {
            return new GetUserGroupInfoEntity[size];
        }
    };
    public static final String TAG = "GetUserGroupInfoEntity";
    public int deviceType;
    public int fromSeq;
    public int maxNum;
    public String phoneNumber;

    public int describeContents() {
        return 0;
    }

    /**
     * Three ints follow the phone number, in the order device type, fromSeq, maxNum. Because they
     * share a type, a mismatch with writeToParcel would silently swap values rather than fail.
     */
    public GetUserGroupInfoEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.fromSeq = in.readInt();
        this.maxNum = in.readInt();
    }

    public GetUserGroupInfoEntity() {
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getFromSeq() {
        return this.fromSeq;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The checks run in order and the first failure returns false. The device type must pass
     * RegexUtils.isDeviceType with its second argument true, fromSeq must be zero or more, and
     * maxNum must be at least 1. For example, fromSeq 0 with maxNum 20 passes, while maxNum 0
     * fails even with a valid start. The phone number is not checked.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else if (this.fromSeq < 0) {
            return false;
        } else if (this.maxNum > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromSeq(int fromSeq) {
        this.fromSeq = fromSeq;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("GetUserGroupInfoEntity{", "phoneNumber = ");
        Helpers.appendNumberField(this.phoneNumber, builder, ", deviceType = ");
        return Helpers.finishWithInt(builder.append(this.deviceType).append(", fromSeq = ").append(this.fromSeq)
                .append(", maxNum = "), this.maxNum, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.fromSeq);
        dest.writeInt(this.maxNum);
    }
}
