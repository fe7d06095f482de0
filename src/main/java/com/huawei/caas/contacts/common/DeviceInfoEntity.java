/*
 * Holds one device's comId, its numeric type and a list of phone numbers, exposed both as public
 * fields and through getters and setters.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.List;

/**
 * DeviceInfoEntity
 *
 */
public class DeviceInfoEntity {
    /**
     * 发起通话设备comId
     */
    public String deviceComId;

    /**
     * 设备类型
     */
    public int deviceType;

    /**
     * 通话电话号码信息
     */
    public List<String> phoneNumbers;

    public String getDeviceComId() {
        return deviceComId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPhoneNumbers and toString.
     */
    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("DeviceInfoEntity{", "deviceComId = ");
        Helpers.appendEntry(deviceComId, builder, ", deviceType = ");
        // The phone number list is rendered through MoreStrings.maskListString rather than its own
        // toString, while deviceType is appended as a plain int.
        return builder.append(deviceType).append(", phoneNumbers = ").append(MoreStrings.maskListString(phoneNumbers))
                .append('}').toString();
    }
}
