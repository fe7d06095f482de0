/*
 * Extends the common publish header for received MQTT messages with a category, notify type,
 * device id and service type, each a string under a camel-case JSON key of the same name.
 * MqttResMsgEntity nests it as its header. It declares Serializable itself, along with whatever
 * BasePubHeader brings.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.cloud.BasePubHeader;

import java.io.Serializable;

/**
 * mqtt response header entity
 *
 */
public class MqttResHeaderEntity extends BasePubHeader implements Serializable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 5930010982420841189L;

    /**
     * category
     */
    @JSONField(name = "category")
    public String mCategory;

    /**
     * notifyType
     */
    @JSONField(name = "notifyType")
    public String mNotifyType;

    /**
     * deviceId
     */
    @JSONField(name = "deviceId")
    public String mDeviceId;

    /**
     * serviceType
     */
    @JSONField(name = "serviceType")
    public String mServiceType;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MqttResHeaderEntity{");
        // Only the four fields declared here are printed; the inherited mMethod, mRequestId and
        // mTimestamp are left out, unlike in MqttPublishHeader's toString.
        sb.append("category='").append(mCategory).append('\'')
                .append(", notifyType='").append(mNotifyType).append('\'')
                .append(", deviceId='").append(mDeviceId).append('\'')
                .append(", serviceType='").append(mServiceType).append('\'')
                .append('}');
        return sb.toString();
    }

    /**
     * category
     *
     * @return category
     */
    @JSONField(name = "category")
    public String getCategory() {
        return mCategory;
    }

    /**
     * category
     *
     * @param category category
     */
    @JSONField(name = "category")
    public void setCategory(String category) {
        // Stored unchanged, with no check against known categories.
        mCategory = category;
    }

    /**
     * notifyType
     *
     * @return notify type
     */
    @JSONField(name = "notifyType")
    public String getNotifyType() {
        return mNotifyType;
    }

    /**
     * notifyType
     *
     * @param notifyType notifyType
     */
    @JSONField(name = "notifyType")
    public void setNotifyType(String notifyType) {
        // The notify type is kept as text; callers that branch on it compare strings.
        mNotifyType = notifyType;
    }

    /**
     * deviceId
     *
     * @return deviceId
     */
    @JSONField(name = "deviceId")
    public String getDeviceId() {
        // The device id is a plain string and is not normalised or validated here.
        return mDeviceId;
    }

    /**
     * deviceId
     *
     * @param deviceId deviceId
     */
    @JSONField(name = "deviceId")
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * serviceType
     *
     * @return serviceType
     */
    @JSONField(name = "serviceType")
    public String getServiceType() {
        return mServiceType;
    }

    /**
     * serviceType
     *
     * @param serviceType serviceType
     */
    @JSONField(name = "serviceType")
    public void setServiceType(String serviceType) {
        // Stored as given; a null service type is allowed.
        mServiceType = serviceType;
    }
}
