/*
 * Describes one device of a participant: its com id, device type and phone numbers. Two entries
 * are equal when com id and type match, whatever their phone lists hold, and hashCode uses the
 * same pair. toString passes the com id and the phone list through the masking helpers.
 */
package com.huawei.caas.mpc.message.model;

import app.log.Helpers;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.MoreStrings;

import java.util.List;
import java.util.Objects;

/**
 * 并行设备信息
 */
public class ParallelDeviceInfo {
    public String deviceComId;

    public DeviceTypeEnum deviceType;

    /**
     * Left out of equals and hashCode, so changing the numbers does not change how an entry
     * behaves as a key in a set or map.
     */
    public List<String> phoneNumberList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParallelDeviceInfo)) {
            return false;
        }
        ParallelDeviceInfo parallelDeviceInfo = (ParallelDeviceInfo) obj;
        // deviceType is compared with ==, and deviceComId matches when both are null.
        return Objects.equals(this.deviceComId, parallelDeviceInfo.deviceComId) &&
                this.deviceType == parallelDeviceInfo.deviceType;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public List<String> getPhoneNumberList() {
        return phoneNumberList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceComId, deviceType);
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNumberList(List<String> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }

    @Override
    public String toString() {
        // The com id goes through appendMaskedPhone, which is also given the next key label; the
        // device type is printed as is and the phone list goes through maskListString.
        StringBuilder builder = Helpers.newBuilderTwo("ParallelDevInfo { ", "devComId=");
        Helpers.appendMaskedPhone(deviceComId, builder, ", devType=");
        return builder.append(deviceType)
                .append(", phoneNumberList=").append(MoreStrings.maskListString(phoneNumberList))
                .append(" }")
                .toString();
    }
}
