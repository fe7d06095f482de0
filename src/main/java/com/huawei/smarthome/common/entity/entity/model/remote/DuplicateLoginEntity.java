package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * duplicate login entity
 *
 */
public class DuplicateLoginEntity extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 1155403160496944583L;

    /**
     * mqtt client id
     */
    @JSONField(name = "mqttClientid")
    public String mMqttClientId;

    /**
     * mqtt client id
     *
     * @return mqtt client id
     */
    @JSONField(name = "mqttClientid")
    public String getMqttClientId() {
        return mMqttClientId;
    }

    /**
     * mqtt client id
     *
     * @param mqttClientId mqtt client id
     */
    @JSONField(name = "mqttClientid")
    public void setMqttClientId(String mqttClientId) {
        mMqttClientId = mqttClientId;
    }

    /**
     * Logs the client id in full under its wire key "mqttClientid". The field, getter and setter
     * must all keep that lower-case "id" spelling for fastjson to bind the value.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DuplicateLoginEntity{");

        sb.append("mqttClientid='").append(mMqttClientId).append('\'')
                .append('}');

        return sb.toString();
    }
}
