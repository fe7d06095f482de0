/*
 * Holds a pair of host names, one for the smart home cloud and one for the IoT host. The
 * constructor fills both, and plain accessors read or replace them; IotHostManager.isNeedGetSelect
 * builds one from cached storage values.
 */
package com.huawei.smarthome.common.lib.constants;

/**
 * Host实体类
 *
 */
public class HostEntity {
    /**
     * mSmartHomeHost
     */
    public String mSmartHomeHost;

    /**
     * mIotHost
     */
    public String mIotHost;

    /**
     * HostEntity
     *
     * @param smartHomeHost smartHomeHost
     * @param iotHost iotHost
     */
    public HostEntity(String smartHomeHost, String iotHost) {
        this.mSmartHomeHost = smartHomeHost;
        this.mIotHost = iotHost;
    }

    public String getIotHost() {
        return mIotHost;
    }

    public String getSmartHomeHost() {
        return mSmartHomeHost;
    }

    public void setIotHost(String iotHost) {
        this.mIotHost = iotHost;
    }

    public void setSmartHomeHost(String smartHomeHost) {
        this.mSmartHomeHost = smartHomeHost;
    }
}
