/*
 * Holds a received MQTT message as a MqttResHeaderEntity header plus a body kept as a raw string
 * under the JSON key body.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * mqtt response msg entity
 *
 */
public class MqttResMsgEntity implements Serializable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3656352781023135069L;

    /**
     * header
     */
    @JSONField(name = "header")
    public MqttResHeaderEntity mHeader;

    /**
     * body
     */
    @JSONField(name = "body")
    public String mBody;

    @Override
    public String toString() {
        // Prints under the label MqttMsg rather than the class name; the header shows through
        // MqttResHeaderEntity.toString, and the body string is appended whole.
        final StringBuffer sb = new StringBuffer("MqttMsg{");
        sb.append("header=").append(mHeader)
                .append(", body=").append(mBody)
                .append('}');
        return sb.toString();
    }

    /**
     * header
     *
     * @return header
     */
    @JSONField(name = "header")
    public MqttResHeaderEntity getHeader() {
        return mHeader;
    }

    /**
     * header
     *
     * @param header header
     */
    @JSONField(name = "header")
    public void setHeader(MqttResHeaderEntity header) {
        mHeader = header;
    }

    /**
     * body
     *
     * @return body
     */
    @JSONField(name = "body")
    public String getBody() {
        // The body stays a string, so any JSON inside it is not parsed here and must be decoded by
        // the caller.
        return mBody;
    }

    /**
     * body
     *
     * @param body body
     */
    @JSONField(name = "body")
    public void setBody(String body) {
        mBody = body;
    }


}
