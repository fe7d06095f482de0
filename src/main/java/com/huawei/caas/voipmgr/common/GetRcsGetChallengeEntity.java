/*
 * Parameters for requesting a challenge value: a device id and a boxed device type that may be
 * null, held with plain accessors and no validation method.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 获取随机数接口参数
 */
public class GetRcsGetChallengeEntity {
    /**
     * 设备Id
     */
    public String deviceId;

    /**
     * 设备类型
     */
    public Integer deviceType;

    /**
     * 获取设备Id
     *
     * @return deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备Id
     *
     * @param deviceId 设备Id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取设备类型
     *
     * @return deviceType
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Prints under the label RcsGetChallengeEntity, with no separator between the two fields.
        // StringBuilder.append writes a null deviceType or deviceId as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("RcsGetChallengeEntity{");
        sb.append("deviceId = ").append(deviceId);
        sb.append("deviceType = ").append(deviceType);
        sb.append('}');
        return sb.toString();
    }
}
