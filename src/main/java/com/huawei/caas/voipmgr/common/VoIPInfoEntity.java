/*
 * Holds one device identifier string with plain accessors and a toString for logging.
 */
package com.huawei.caas.voipmgr.common;

/**
 * VoIP信息实体类
 */

public class VoIPInfoEntity {
    public String deviceComId;

    public String getDeviceComId() {
        return deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    @Override
    public String toString() {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("VoIPInfoEntity{");
        strBuf.append("deviceComId = ");
        // An unset id is appended as the text null.
        strBuf.append(deviceComId);
        strBuf.append('}');
        return strBuf.toString();
    }
}
