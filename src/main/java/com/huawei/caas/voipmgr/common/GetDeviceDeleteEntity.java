/*
 * Names the device to delete by type and id, on top of the common BaseEntity fields; isValid
 * requires the base checks and both target fields to pass.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetDeviceDeleteEntity extends BaseEntity {
    // 设备类型
    public int deleteDeviceType;

    // 设备ID
    public String deleteDeviceId;

    public int getDeleteDeviceType() {
        return deleteDeviceType;
    }

    public void setDeleteDeviceType(int deleteDeviceType) {
        this.deleteDeviceType = deleteDeviceType;
    }

    public String getDeleteDeviceId() {
        return deleteDeviceId;
    }

    public void setDeleteDeviceId(String deleteDeviceId) {
        this.deleteDeviceId = deleteDeviceId;
    }

    @Override
    public boolean isValid() {
        // Checks run left to right and stop at the first failure, so an invalid base entity never
        // reaches the type and id checks.
        return super.isValid() && RegexUtils.isDeviceType(deleteDeviceType, true)
                && RegexUtils.isDeviceIdValid(deleteDeviceId);
    }

    @Override
    public String toString() {
        // The two fields follow the base text with no separators, under the short labels
        // deleteDevType and deleteDevId.
        return "GetDeviceDeleteEntity{" + super.toString() + "deleteDevType = " + deleteDeviceType
                + "deleteDevId = " + deleteDeviceId + '}';
    }
}
