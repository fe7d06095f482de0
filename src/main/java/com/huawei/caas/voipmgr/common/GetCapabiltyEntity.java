/*
 * Capability query parameters: the common BaseEntity fields plus a device model.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetCapabiltyEntity extends BaseEntity {
    public String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public boolean isValid() {
        // Valid only when the base checks pass and the model satisfies RegexUtils.isDeviceModel;
        // the base check runs first and short-circuits.
        return super.isValid() && RegexUtils.isDeviceModel(deviceModel, true);
    }

    @Override
    public String toString() {
        return "GetCapabiltyEntity{" + super.toString() + ", deviceModel = " +
                deviceModel + '}';
    }
}
