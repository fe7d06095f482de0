/*
 * Carries a request to update a user's image across a Parcel: account and device identifiers, a
 * device type, the input file description and an image type. Fields are filled through setters or
 * directly. writeToParcel and the Parcel constructor must keep the same field order and the same
 * null markers, because CREATOR rebuilds each instance by reading back exactly what was written.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;

/**
* User Image Update model
*/
public class UserImageUpdate implements Parcelable {
    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public InputFileInfoEntity inputFileInfo;

    public Integer imageType;

    /**
     * Used by the framework to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, so any change to the wire layout belongs there and in writeToParcel.
     */
    public static final Creator<UserImageUpdate> CREATOR = new Creator<UserImageUpdate>() {
        @Override
        public UserImageUpdate createFromParcel(Parcel source) {
            return new UserImageUpdate(source);
        }

        @Override
        public UserImageUpdate[] newArray(int size) {
            return new UserImageUpdate[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getImageType() {
        return imageType;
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

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    public void setInputFileInfo(InputFileInfoEntity inputFileInfo) {
        this.inputFileInfo = inputFileInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("SdkUserImageUpdate{", ", accountId = ");
        // accountId and deviceId go through the masking helper, while deviceType, inputFileInfo
        // and imageType are appended as they are.
        Helpers.appendMaskedPhoneSdk(accountId, sb, ", deviceId = ");
        Helpers.appendMaskedPhoneSdk(deviceId, sb, ", deviceType = ");
        sb.append(deviceType);
        sb.append(", inputFileInfo = ");
        sb.append(inputFileInfo);
        sb.append(", imageType = ");
        return Helpers.appendIntChar(sb, imageType, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(deviceId);
        // A nullable Integer is encoded as a presence byte: 0 alone for null, or 1 followed by the
        // int. For example, deviceType 2 becomes byte 1 then int 2.
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        // writeParcelable records the nested entity's class along with its data, so the
        // constructor can read it back with that class's loader.
        dest.writeParcelable(inputFileInfo, flags);
        if (imageType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageType);
        }
    }

    public UserImageUpdate() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side
     * shifts every later read.
     */
    public UserImageUpdate(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        this.inputFileInfo = in.readParcelable(InputFileInfoEntity.class.getClassLoader());
        if (in.readByte() == 0) {
            this.imageType = null;
        } else {
            this.imageType = in.readInt();
        }
    }
}
