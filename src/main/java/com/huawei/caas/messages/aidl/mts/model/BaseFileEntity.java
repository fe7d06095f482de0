/*
 * Holds the phone number, account id, device id and device type that the file request entities
 * share, and carries them across a Parcel. writeToParcel and the Parcel constructor handle these
 * four fields in one fixed order. DeleteFileEntity and DownLoadFileEntity call these super methods
 * before handling their own list, so the base fields always come first in their parcel data.
 */
package com.huawei.caas.messages.aidl.mts.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class BaseFileEntity implements Parcelable {
    public static final String TAG = BaseFileEntity.class.getSimpleName();

    /**
     * Rebuilds a plain BaseFileEntity through the Parcel constructor. DeleteFileEntity and
     * DownLoadFileEntity declare their own CREATOR so that unparcelling yields the subclass type.
     */
    public static final Creator<BaseFileEntity> CREATOR = new Creator<BaseFileEntity>() {
        @Override
        public BaseFileEntity createFromParcel(Parcel parcel) {
            return new BaseFileEntity(parcel);
        }

        @Override
        public BaseFileEntity[] newArray(int size) {
            return new BaseFileEntity[size];
        }
    };

    public String accountId;

    public String deviceId;

    public int deviceType;

    public String phoneNumber;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Each Helpers call takes a field value together with the label of the next field, so
        // labels and values come out in the order of the calls. deviceType is appended last as a
        // plain number.
        StringBuilder sb = Helpers.newBuilderOf("phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(phoneNumber, sb, ", accountId = ");
        Helpers.appendSafeSdk(accountId, sb, ", deviceId = ");
        Helpers.appendSafeSdk(deviceId, sb, ", deviceType = ");
        return sb.append(deviceType).toString();
    }

    public BaseFileEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side would put values
     * into the wrong fields.
     */
    public BaseFileEntity(Parcel in) {
        phoneNumber = in.readString();
        accountId = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(accountId);
        dest.writeString(deviceId);
        dest.writeInt(deviceType);
    }
}
