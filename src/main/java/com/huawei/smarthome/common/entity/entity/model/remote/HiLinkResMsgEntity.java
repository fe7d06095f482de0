/*
 * Carries one message with a method, module, event type, timestamp and payload, all as strings
 * under the capitalised JSON keys Method, Module, EventType, Timestamp and Payload. It implements
 * Serializable directly rather than through a base model, and its fixed serialVersionUID keeps
 * stored instances readable while the field set stays compatible. The payload is held as a string,
 * so any nested JSON inside it stays unparsed until a caller decodes it.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * hi link res msg entity
 *
 */
public class HiLinkResMsgEntity implements Serializable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3453686850900999408L;
    /**
     * Method
     */
    @JSONField(name = "Method")
    public String mMethod;

    /**
     * Module
     */
    @JSONField(name = "Module")
    public String mModule;

    /**
     * EventType
     */
    @JSONField(name = "EventType")
    public String mEventType;

    /**
     * Timestamp
     */
    @JSONField(name = "Timestamp")
    public String mTimestamp;

    /**
     * Payload
     */
    @JSONField(name = "Payload")
    public String mPayload;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HiLinkResMsgEntity{");
        // Labels are lower-case although the JSON keys are capitalised, and the whole payload
        // string is appended, so a large payload gives a long line.
        sb.append("method='").append(mMethod).append('\'')
                .append(", module='").append(mModule).append('\'')
                .append(", eventType='").append(mEventType).append('\'')
                .append(", timestamp='").append(mTimestamp).append('\'')
                .append(", payload='").append(mPayload).append('\'')
                .append('}');
        return sb.toString();
    }

    /**
     * Method
     *
     * @return Method
     */
    @JSONField(name = "Method")
    public String getMethod() {
        return mMethod;
    }

    /**
     * Method
     *
     * @param Method Method
     */
    @JSONField(name = "Method")
    public void setMethod(String Method) {
        // Stores the value unchanged; a null method is allowed and later prints as 'null' in
        // toString.
        mMethod = Method;
    }

    /**
     * Module
     *
     * @return Module
     */
    @JSONField(name = "Module")
    public String getModule() {
        return mModule;
    }

    /**
     * Module
     *
     * @param Module Module
     */
    @JSONField(name = "Module")
    public void setModule(String Module) {
        mModule = Module;
    }

    /**
     * EventType
     *
     * @return EventType
     */
    @JSONField(name = "EventType")
    public String getEventType() {
        return mEventType;
    }

    /**
     * EventType
     *
     * @param EventType EventType
     */
    @JSONField(name = "EventType")
    public void setEventType(String EventType) {
        mEventType = EventType;
    }

    /**
     * Timestamp
     *
     * @return Timestamp
     */
    @JSONField(name = "Timestamp")
    public String getTimestamp() {
        // The timestamp is returned as text; no format or time zone is applied here.
        return mTimestamp;
    }

    /**
     * Timestamp
     *
     * @param timestamp timestamp
     */
    @JSONField(name = "Timestamp")
    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * Payload
     *
     * @return Payload
     */
    @JSONField(name = "Payload")
    public String getPayload() {
        // Returns the raw payload text; decoding it is left to the caller.
        return mPayload;
    }

    /**
     * Payload
     *
     * @param payload payload
     */
    @JSONField(name = "Payload")
    public void setPayload(String payload) {
        mPayload = payload;
    }
}
