/*
 * Describes one service of a device profile: an id string, a type string and the list of
 * CharacteristicInfo objects under "characteristics", each bound to its JSON key by the fastjson
 * annotations. DeviceProfileConfig holds these in its services list.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ServiceInfo implements Serializable {
    public static final long serialVersionUID = 1124155409574101201L;

    public String mServiceId;

    public String mServiceType;

    /**
     * This is null when the JSON has no "characteristics" key, and each element may nest further
     * characteristics of its own.
     */
    public List<CharacteristicInfo> mCharacteristics;

    @JSONField(name = "serviceId")
    public String getServiceId() {
        return mServiceId;
    }

    @JSONField(name = "serviceId")
    public void setServiceId(String serviceId) {
        this.mServiceId = serviceId;
    }

    @JSONField(name = "serviceType")
    public String getServiceType() {
        return mServiceType;
    }

    @JSONField(name = "serviceType")
    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }

    @JSONField(name = "characteristics")
    public List<CharacteristicInfo> getCharacteristics() {
        return mCharacteristics;
    }

    @JSONField(name = "characteristics")
    public void setCharacteristics(List<CharacteristicInfo> characteristics) {
        this.mCharacteristics = characteristics;
    }

    @Override
    public String toString() {
        // Prints the characteristics through CharacteristicInfo.toString, which walks their nested
        // properties.
        return "ServiceInfo{" + "mServiceId='" + mServiceId + '\'' + ", mServiceType='" + mServiceType + '\''
                + ", mCharacteristics=" + mCharacteristics + '}';
    }
}
