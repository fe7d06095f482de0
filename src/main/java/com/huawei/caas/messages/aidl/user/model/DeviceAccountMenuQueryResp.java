package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device account menu query response.
 */
public class DeviceAccountMenuQueryResp implements Parcelable {
    /**
     * Menu information.
     */
    public String menuInfo;

    /**
     * Menu information update time.
     */
    public long updateTime;

    /**
     * updateTime stays 0 until set.
     */
    public DeviceAccountMenuQueryResp() {
    }

    /**
     * Reads updateTime before menuInfo, the same order writeToParcel writes. Changing one side
     * alone corrupts both fields.
     */
    public DeviceAccountMenuQueryResp(Parcel in) {
        updateTime = in.readLong();
        menuInfo = in.readString();
    }

    /**
     * Obtain account configuration information.
     *
     * @return Account configuration information
     */
    public String getMenuInfo() {
        return menuInfo;
    }

    /**
     * Obtain the configuration update time.
     *
     * @return Update time
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Set the configuration information.
     *
     * @param menuInfo Configuration information
     */
    public void setMenuInfo(String menuInfo) {
        this.menuInfo = menuInfo;
    }

    /**
     * Set the configuration update time.
     *
     * @param updateTime Configuration update time
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The full menuInfo string is included in the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceAccountMenuQueryResp{");
        sb.append("  menuInfo = ").append(menuInfo);
        sb.append(", updateTime = ").append(updateTime);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(updateTime);
        dest.writeString(menuInfo);
    }

    public static final Creator<DeviceAccountMenuQueryResp> CREATOR = new Creator<DeviceAccountMenuQueryResp>() {
        @Override
        public DeviceAccountMenuQueryResp createFromParcel(Parcel in) {
            return new DeviceAccountMenuQueryResp(in);
        }

        @Override
        public DeviceAccountMenuQueryResp[] newArray(int size) {
            return new DeviceAccountMenuQueryResp[size];
        }
    };
}
