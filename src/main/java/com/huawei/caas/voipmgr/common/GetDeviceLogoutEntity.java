/*
 * Names the device to log out by type and id, on top of the common BaseEntity fields; isValid
 * requires the base checks and both target fields to pass.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetDeviceLogoutEntity extends BaseEntity {
    // 设备类型
    public int logoutDeviceType;

    // 设备ID
    public String logoutDeviceId;

    public int getLogoutDeviceType() {
        return logoutDeviceType;
    }

    public void setLogoutDeviceType(int logoutDeviceType) {
        this.logoutDeviceType = logoutDeviceType;
    }

    public String getLogoutDeviceId() {
        return logoutDeviceId;
    }

    public void setLogoutDeviceId(String logoutDeviceId) {
        this.logoutDeviceId = logoutDeviceId;
    }

    @Override
    public boolean isValid() {
        // Same order as the delete request: base checks first, then device type with the flag
        // true, then device id, stopping at the first failure.
        return super.isValid() && RegexUtils.isDeviceType(logoutDeviceType, true)
                && RegexUtils.isDeviceIdValid(logoutDeviceId);
    }

    @Override
    public String toString() {
        // Uses the same prefix and labels as GetDeviceDeleteEntity, so log lines for the two
        // request kinds read alike.
        return "GetDeviceDeleteEntity{" + super.toString() + "deleteDevType = " + logoutDeviceType
                + "deleteDevId = " + logoutDeviceId + '}';
    }
}
