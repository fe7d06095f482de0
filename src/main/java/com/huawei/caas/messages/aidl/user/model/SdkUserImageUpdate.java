/*
 * Describes a user image update moved across a Parcel: account id, device id and type, an
 * InputFileInfoEntity for the file, and an image type code. Unlike the neighbouring entities, it
 * declares its own account and device fields. writeToParcel and the Parcel constructor share one
 * order. Presence bytes guard the two nullable Integers, and writeParcelable carries the file info
 * between them. toString masks the device id before joining it into the text.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkUserImageUpdate implements Parcelable {

    public String accountId;

    public String deviceId;

    public Integer deviceType;

    /**
     * Written with writeParcelable and read back with InputFileInfoEntity's class loader, so a
     * null value round-trips as null.
     */
    public InputFileInfoEntity inputFileInfo;

    public Integer imageType;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public InputFileInfoEntity getInputFileInfo() {
        return inputFileInfo;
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

    public void setInputFileInfo(InputFileInfoEntity inputFileInfo) {
        this.inputFileInfo = inputFileInfo;
    }

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    public Integer getImageType() {
        return imageType;
    }

    @Override
    public String toString() {
        // deviceId goes through MoreStrings.maskPhoneNumber before being joined, and every other
        // field is printed as stored.
        return "SdkUserImageUpdate{" + ", accountId = " + accountId
                + ", deviceId = " + MoreStrings.maskPhoneNumber(deviceId) + ", deviceType = " + deviceType
                + ", inputFileInfo = " + inputFileInfo + ", imageType = " + imageType + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(deviceId);
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        dest.writeParcelable(inputFileInfo, flags);
        // imageType sits after the parcelable, so it is read only once readParcelable has consumed
        // the file info. Byte 0 stands for null, and byte 1 means an int follows.
        if (imageType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageType);
        }
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Any reordering on one side
     * alone shifts every later value.
     */
    public SdkUserImageUpdate(Parcel in) {
        accountId = in.readString();
        deviceId = in.readString();
        if (in.readByte() == 0) {
            deviceType = null;
        } else {
            deviceType = in.readInt();
        }
        inputFileInfo = in.readParcelable(InputFileInfoEntity.class.getClassLoader());
        if (in.readByte() == 0) {
            imageType = null;
        } else {
            imageType = in.readInt();
        }
    }

    public static final Creator<SdkUserImageUpdate> CREATOR = new Creator<SdkUserImageUpdate>() {
        @Override
        public SdkUserImageUpdate createFromParcel(Parcel in) {
            return new SdkUserImageUpdate(in);
        }

        @Override
        public SdkUserImageUpdate[] newArray(int size) {
            return new SdkUserImageUpdate[size];
        }
    };

    /**
     * Empty constructor for building an update through setters before parcelling.
     */
    public SdkUserImageUpdate() {
    }
}
