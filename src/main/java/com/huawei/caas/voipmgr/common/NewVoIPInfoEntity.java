/*
 * Holds a single deviceComId value with plain accessors; toString renders it through Helpers
 * between the class label and a closing brace.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

public class NewVoIPInfoEntity {
    public String deviceComId;

    public String getDeviceComId() {
        return this.deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("NewVoIPInfoEntity{", "deviceComId = ");
        return Helpers.appendSafeStringChar(this.deviceComId, sb, '}');
    }
}
