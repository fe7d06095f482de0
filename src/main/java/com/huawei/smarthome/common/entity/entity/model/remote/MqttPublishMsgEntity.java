/*
 * Wraps an outgoing MQTT message as a MqttPublishHeader under the key header and an untyped body
 * under the key body.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * mqtt publish msg entity
 *
 */
public class MqttPublishMsgEntity {
    /**
     * header
     */
    @JSONField(name = "header")
    public MqttPublishHeader mHeader;

    /**
     * body
     */
    @JSONField(name = "body")
    public Object mBody;

    /**
     * header
     *
     * @return header
     */
    @JSONField(name = "header")
    public MqttPublishHeader getHeader() {
        return mHeader;
    }

    /**
     * header
     *
     * @param header header
     */
    @JSONField(name = "header")
    public void setHeader(MqttPublishHeader header) {
        mHeader = header;
    }

    /**
     * body
     *
     * @return body
     */
    @JSONField(name = "body")
    public Object getBody() {
        // The body is typed Object, so fastjson writes whatever runtime type was set, and on
        // parsing the type depends on what fastjson builds for an Object target.
        return mBody;
    }

    /**
     * body
     *
     * @param body body
     */
    @JSONField(name = "body")
    public void setBody(Object body) {
        mBody = body;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MqttPublishMsgEntity{");
        // The header is printed through MqttPublishHeader.toString, which passes the token through
        // AppUtils.maskSensitive; the body's own toString is used, and null prints as 'null'.
        sb.append("header=").append(mHeader)
                .append(", body=").append(mBody)
                .append('}');
        return sb.toString();
    }
}
