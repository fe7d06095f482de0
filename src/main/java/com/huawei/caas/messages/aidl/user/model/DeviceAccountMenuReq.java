package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * Device account menu query request.
 */
public class DeviceAccountMenuReq extends SdkBaseEntity implements Parcelable {
    /**
     * Device status identifier.
     */
    public String deviceMode;

    /**
     * Device type to be queried.
     */
    public Integer queryDeviceType;

    /**
     * Indicates the mobile phone version.
     */
    public String softVersion;

    /**
     * Indicates the CaasKit version of the mobile phone.
     */
    public String casskitVersion;

    /**
     * Indicates the software version of the device.
     */
    public String deviceVersion;

    /**
     * Indicates the CaasKit version of the device.
     */
    public String deviceCassKitVersion;

    /**
     * Update time of the requested menu information.
     */
    public long updateTime;

    /**
     * Language of the menu information.
     */
    public String language;

    /**
     * The superclass reads its own fields first, so super(in) must stay the first read, mirroring
     * super.writeToParcel in writeToParcel.
     */
    public DeviceAccountMenuReq(Parcel in) {
        super(in);
        this.deviceMode = in.readString();
        // A byte of 0 marks a null queryDeviceType; any other byte is followed by the int.
        if (in.readByte() == 0) {
            queryDeviceType = null;
        } else {
            queryDeviceType = in.readInt();
        }
        this.softVersion = in.readString();
        this.casskitVersion = in.readString();
        this.deviceVersion = in.readString();
        this.deviceCassKitVersion = in.readString();
        // updateTime is a primitive and is always present in the parcel, 0 when never set.
        this.updateTime = in.readLong();
        this.language = in.readString();
    }

    /**
     * Empty constructor for building a request through setters.
     */
    public DeviceAccountMenuReq() {
    }

    /**
     * accountId, deviceId and deviceType are inherited fields. These overrides read and write them
     * directly.
     */
    @Override
    public String getAccountId() {
        return accountId;
    }

    /**
     * Obtain the mobile phone CaasKit version.
     *
     * @return Mobile phone CaasKit version
     */
    public String getCasskitVersion() {
        return casskitVersion;
    }

    /**
     * Obtain the CaasKit version of the device.
     *
     * @return Device CaasKit version
     */
    public String getDeviceCassKitVersion() {
        return deviceCassKitVersion;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Obtain the device status identifier.
     *
     * @return Device status identifier
     */
    public String getDeviceMode() {
        return deviceMode;
    }

    /**
     * This is the inherited deviceType, kept apart from queryDeviceType, which is the type being
     * queried.
     */
    @Override
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Obtain the device software version.
     *
     * @return Device software version
     */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Obtain the language.
     *
     * @return Language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Obtain the device type to be queried.
     *
     * @return Device type to be queried
     */
    public Integer getQueryDeviceType() {
        return queryDeviceType;
    }

    /**
     * Obtain the software version.
     *
     * @return Software version
     */
    public String getSoftVersion() {
        return softVersion;
    }

    /**
     * Obtain the menu information update time.
     *
     * @return Menu information update time
     */
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Set the mobile phone CaasKit version.
     *
     * @param casskitVersion Mobile phone CaasKit version
     */
    public void setCasskitVersion(String casskitVersion) {
        this.casskitVersion = casskitVersion;
    }

    /**
     * Set the CaasKit version of the device.
     *
     * @param deviceCassKitVersion Device CaasKit version
     */
    public void setDeviceCassKitVersion(String deviceCassKitVersion) {
        this.deviceCassKitVersion = deviceCassKitVersion;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set the device status identifier.
     *
     * @param deviceMode Device status identifier
     */
    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set the device software version.
     *
     * @param deviceVersion Device software version
     */
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Set the language.
     *
     * @param language Language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Set the device type to be queried.
     *
     * @param queryDeviceType Device type to be queried
     */
    public void setQueryDeviceType(Integer queryDeviceType) {
        this.queryDeviceType = queryDeviceType;
    }

    /**
     * Set the software version.
     *
     * @param softVersion Software version
     */
    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    /**
     * Set the menu information update time.
     *
     * @param updateTime Menu information update time
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Includes accountId and deviceId along with every request field.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("accountId = ").append(accountId);
        sb.append("deviceId = ").append(MoreStrings.maskPhoneNumber(deviceId));
        sb.append(", deviceType = ").append(deviceType);
        sb.append(", deviceMode = ").append(deviceMode);
        sb.append(", queryDeviceType = ").append(queryDeviceType);
        sb.append(", softVersion = ").append(softVersion);
        sb.append(", deviceCassKitVersion = ").append(deviceCassKitVersion);
        sb.append(", casskitVersion = ").append(casskitVersion);
        sb.append(", updateTime = ").append(updateTime);
        sb.append(", language = ").append(language);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first. Every field after them must follow the order the Parcel
        // constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeString(deviceMode);
        // Byte 0 flags null; byte 1 is followed by the int value.
        if (queryDeviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(queryDeviceType);
        }
        dest.writeString(softVersion);
        dest.writeString(casskitVersion);
        dest.writeString(deviceVersion);
        dest.writeString(deviceCassKitVersion);
        dest.writeLong(updateTime);
        dest.writeString(language);
    }

    public static final Creator<DeviceAccountMenuReq> CREATOR = new Creator<DeviceAccountMenuReq>() {
        @Override
        public DeviceAccountMenuReq createFromParcel(Parcel in) {
            return new DeviceAccountMenuReq(in);
        }

        @Override
        public DeviceAccountMenuReq[] newArray(int size) {
            return new DeviceAccountMenuReq[size];
        }
    };
}
