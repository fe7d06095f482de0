/*
 * Describes one participant device by account, com id, model, type and phone number. equals and
 * hashCode use accountId, deviceComId, deviceType and deviceModel but leave out phoneNumber, so
 * records that differ only in number are equal. toString masks the phone number and prints the
 * other fields as they are.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

public class DeviceInfo {
    public String accountId;

    public String deviceComId;

    public String deviceModel;

    /**
     * Compared with == in equals, which works because it is an enum.
     */
    public DeviceTypeEnum deviceType;

    /**
     * Not part of equals or hashCode, and masked in toString.
     */
    public String phoneNumber;

    public DeviceInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo devInfo = (DeviceInfo) obj;
        return Objects.equals(accountId, devInfo.accountId)
            && Objects.equals(deviceComId, devInfo.deviceComId) && deviceType == devInfo.deviceType
            && Objects.equals(deviceModel, devInfo.deviceModel);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(accountId, deviceComId, deviceType, deviceModel);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DevInfo { ");
        stringBuilder.append("accountId=");
        stringBuilder.append(accountId);
        stringBuilder.append(", phoneNumber=");
        stringBuilder.append(MoreStrings.maskPhoneNumber(phoneNumber));
        stringBuilder.append(", devComId=");
        stringBuilder.append(deviceComId);
        stringBuilder.append(", devType=");
        stringBuilder.append(deviceType);
        stringBuilder.append(", devModel=");
        stringBuilder.append(deviceModel);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }
}
