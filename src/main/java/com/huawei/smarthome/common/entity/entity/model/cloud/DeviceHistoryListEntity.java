/*
 * One history record made of device id, gateway id, sid, data and timestamp, all Strings that
 * fastjson binds to the keys in their annotations. Several Java names differ from their keys:
 * mDeviceId maps to devId and mServiceId maps to sid. A renamed field or accessor must keep its
 * annotation for the JSON format to stay the same. Instances are the items of
 * DeviceHistoryEntity's list.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 历史记录list
 *
 */
public class DeviceHistoryListEntity implements Serializable {
    public static final long serialVersionUID = -5754511290062061351L;

    /**
     * The data value is kept as one opaque String; any structure inside it is not parsed here.
     */
    @JSONField(name = "data")
    public String mData;

    @JSONField(name = "devId")
    public String mDeviceId;

    @JSONField(name = "gatewayId")
    public String mGatewayId;

    @JSONField(name = "sid")
    public String mServiceId;

    @JSONField(name = "timestamp")
    public String mTimestamp;

    @JSONField(name = "data")
    public String getData() {
        return this.mData;
    }

    @JSONField(name = "devId")
    public String getDeviceId() {
        return this.mDeviceId;
    }

    @JSONField(name = "gatewayId")
    public String getGatewayId() {
        return this.mGatewayId;
    }

    @JSONField(name = "sid")
    public String getServiceId() {
        return this.mServiceId;
    }

    @JSONField(name = "timestamp")
    public String getTimestamp() {
        return this.mTimestamp;
    }

    @JSONField(name = "data")
    public void setData(String data) {
        this.mData = data;
    }

    @JSONField(name = "devId")
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    @JSONField(name = "gatewayId")
    public void setGatewayId(String gatewayId) {
        this.mGatewayId = gatewayId;
    }

    @JSONField(name = "sid")
    public void setServiceId(String serviceId) {
        this.mServiceId = serviceId;
    }

    @JSONField(name = "timestamp")
    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    @Override
    public String toString() {
        // Fields are labelled with their JSON keys, not their Java names, for example
        // DeviceHistoryListEntity{devId='d1', gatewayId='g1', sid='s1', ...}.
        StringBuilder sb = new StringBuilder("DeviceHistoryListEntity{");
        sb.append("devId='").append(mDeviceId).append('\'');
        sb.append(", gatewayId='").append(mGatewayId).append('\'');
        sb.append(", sid='").append(mServiceId).append('\'');
        sb.append(", data='").append(mData).append('\'');
        sb.append(", timestamp='").append(mTimestamp).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
