/*
 * Request data for obtaining an Rtn token: BaseEntity fields plus a device com id, valid only when
 * the base checks pass and RegexUtils.isDeviceComId accepts the id.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * Rtn token info
 */
public class GetRtnTokenEntity extends BaseEntity {
    public String deviceComId;

    /**
     * Accessor names say LocalComId, but they read and write the deviceComId field.
     */
    public String getLocalComId() {
        return deviceComId;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && RegexUtils.isDeviceComId(deviceComId);
    }

    public void setLocalComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetRtnTokenEntity{");
        sb.append(super.toString());
        sb.append("deviceComId = ").append(deviceComId).append('}');
        return sb.toString();
    }
}
