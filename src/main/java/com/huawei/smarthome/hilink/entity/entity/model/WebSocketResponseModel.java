/*
 * Carries one WebSocket event: module, method, event type and timestamp strings plus a nested
 * plugin update entry. None of the fields has an initializer, so each one is null until its setter
 * runs or it is written directly. Unlike the neighbouring models, no @JSONField names are declared
 * here.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class WebSocketResponseModel extends BaseEntityModel {
    public static final long serialVersionUID = -4369821425000695411L;

    /**
     * 模块名称
     */
    public String mModule;

    /**
     * 方法名称
     */
    public String mMethod;

    /**
     * 事件类型
     */
    public String mEventType;

    /**
     * 时间戳
     */
    public String mTimestamp;

    /**
     * 插件信息
     */
    public PluginWebSocketUpdateIoEntityModel mPluginUpdateMessage;

    public String getEventType() {
        return mEventType;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getModule() {
        return mModule;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show up in this
     * response.
     */
    public PluginWebSocketUpdateIoEntityModel getPluginUpdateMessage() {
        return mPluginUpdateMessage;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public void setModule(String module) {
        this.mModule = module;
    }

    public void setPluginUpdateMessage(PluginWebSocketUpdateIoEntityModel pluginUpdateMessage) {
        this.mPluginUpdateMessage = pluginUpdateMessage;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }
}
