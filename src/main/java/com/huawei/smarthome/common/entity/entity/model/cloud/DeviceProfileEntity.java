/*
 * Product description for a device type. It holds the model, names and type names in a default and
 * an English variant, the manufacturer id and names, product id, protocol type, and four more
 * strings: quick menu, services, UI type and URI info. Each of the fifteen String fields is bound
 * by fastjson to the key in its annotation, which its getter and setter repeat. Nothing is parsed
 * or checked, and toString lists every field under its JSON key, starting with prodId.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口名: 设备产品信息
 *
 */
public class DeviceProfileEntity implements Serializable {
    public static final long serialVersionUID = 8953436719372890357L;

    @JSONField(name = "deviceModel")
    public String mDeviceModel;

    @JSONField(name = "deviceName")
    public String mDeviceName;

    /**
     * Default and English names are separate fields, and nothing in this class chooses between
     * them by locale.
     */
    @JSONField(name = "deviceNameEn")
    public String mDeviceNameEn;

    /**
     * The type id and its two type names are independent values; nothing here checks that they
     * belong together.
     */
    @JSONField(name = "deviceTypeId")
    public String mDeviceTypeId;

    @JSONField(name = "deviceTypeName")
    public String mDeviceTypeName;

    @JSONField(name = "deviceTypeNameEn")
    public String mDeviceTypeNameEn;

    /**
     * The manufacturer id and its names are likewise stored side by side with no link enforced
     * between them.
     */
    @JSONField(name = "manufacturerId")
    public String mManufacturerId;

    @JSONField(name = "manufacturerName")
    public String mManufacturerName;

    @JSONField(name = "manufacturerNameEn")
    public String mManufacturerNameEn;

    /**
     * The JSON key prodId maps to mProductId and to getProductId/setProductId, and
     * DeviceInfoEntity uses the same prodId key.
     */
    @JSONField(name = "prodId")
    public String mProductId;

    @JSONField(name = "protocolType")
    public String mProtocolType;

    /**
     * The key is all lower case, quickmenu, unlike the camel-case Java name; the annotation keeps
     * that exact key.
     */
    @JSONField(name = "quickmenu")
    public String mQuickMenu;

    /**
     * The services value is a single String, not a list, so any structure inside it arrives as raw
     * text and is not parsed here.
     */
    @JSONField(name = "services")
    public String mServices;

    /**
     * The UI type is stored as free text; no set of allowed values is enforced.
     */
    @JSONField(name = "uiType")
    public String mUiType;

    /**
     * The URI info is also held as opaque text, with no URI parsing or validation.
     */
    @JSONField(name = "uriInfo")
    public String mUriInfo;

    /**
     * Getters carry the same keys as the fields, so output JSON uses these exact names rather than
     * names derived from the methods.
     */
    @JSONField(name = "deviceModel")
    public String getDeviceModel() {
        return this.mDeviceModel;
    }

    @JSONField(name = "deviceName")
    public String getDeviceName() {
        return this.mDeviceName;
    }

    @JSONField(name = "deviceNameEn")
    public String getDeviceNameEn() {
        return this.mDeviceNameEn;
    }

    @JSONField(name = "deviceTypeId")
    public String getDeviceTypeId() {
        return this.mDeviceTypeId;
    }

    @JSONField(name = "deviceTypeName")
    public String getDeviceTypeName() {
        return this.mDeviceTypeName;
    }

    @JSONField(name = "deviceTypeNameEn")
    public String getDeviceTypeNameEn() {
        return this.mDeviceTypeNameEn;
    }

    @JSONField(name = "manufacturerId")
    public String getManufacturerId() {
        return this.mManufacturerId;
    }

    @JSONField(name = "manufacturerName")
    public String getManufacturerName() {
        return this.mManufacturerName;
    }

    @JSONField(name = "manufacturerNameEn")
    public String getManufacturerNameEn() {
        return this.mManufacturerNameEn;
    }

    @JSONField(name = "prodId")
    public String getProductId() {
        return this.mProductId;
    }

    @JSONField(name = "protocolType")
    public String getProtocolType() {
        return this.mProtocolType;
    }

    /**
     * Without this annotation, serialization would derive the key quickMenu from the getter name
     * instead of quickmenu.
     */
    @JSONField(name = "quickmenu")
    public String getQuickMenu() {
        return this.mQuickMenu;
    }

    @JSONField(name = "services")
    public String getServices() {
        return this.mServices;
    }

    @JSONField(name = "uiType")
    public String getUiType() {
        return this.mUiType;
    }

    @JSONField(name = "uriInfo")
    public String getUriInfo() {
        return this.mUriInfo;
    }

    @JSONField(name = "deviceModel")
    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    @JSONField(name = "deviceName")
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    @JSONField(name = "deviceNameEn")
    public void setDeviceNameEn(String deviceNameEn) {
        this.mDeviceNameEn = deviceNameEn;
    }

    @JSONField(name = "deviceTypeId")
    public void setDeviceTypeId(String deviceTypeId) {
        this.mDeviceTypeId = deviceTypeId;
    }

    @JSONField(name = "deviceTypeName")
    public void setDeviceTypeName(String deviceTypeName) {
        this.mDeviceTypeName = deviceTypeName;
    }

    @JSONField(name = "deviceTypeNameEn")
    public void setDeviceTypeNameEn(String deviceTypeNameEn) {
        this.mDeviceTypeNameEn = deviceTypeNameEn;
    }

    @JSONField(name = "manufacturerId")
    public void setManufacturerId(String manufacturerId) {
        this.mManufacturerId = manufacturerId;
    }

    @JSONField(name = "manufacturerName")
    public void setManufacturerName(String manufacturerName) {
        this.mManufacturerName = manufacturerName;
    }

    @JSONField(name = "manufacturerNameEn")
    public void setManufacturerNameEn(String manufacturerNameEn) {
        this.mManufacturerNameEn = manufacturerNameEn;
    }

    @JSONField(name = "prodId")
    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    /**
     * The parameter protocolTypt is stored in mProtocolType, which is bound to the key
     * protocolType.
     */
    @JSONField(name = "protocolType")
    public void setProtocolType(String protocolTypt) {
        this.mProtocolType = protocolTypt;
    }

    @JSONField(name = "quickmenu")
    public void setQuickMenu(String quickMenu) {
        this.mQuickMenu = quickMenu;
    }

    @JSONField(name = "services")
    public void setServices(String services) {
        this.mServices = services;
    }

    @JSONField(name = "uiType")
    public void setUiType(String uiType) {
        this.mUiType = uiType;
    }

    @JSONField(name = "uriInfo")
    public void setUriInfo(String uriInfo) {
        this.mUriInfo = uriInfo;
    }

    @Override
    public String toString() {
        // The output follows a fixed order with JSON-key labels, for example
        // DeviceProfileEntity{prodId='p1', deviceModel='m1', ...}. Null fields print as 'null'.
        StringBuilder sb = new StringBuilder("DeviceProfileEntity{");
        sb.append("prodId='").append(mProductId).append('\'');
        sb.append(", deviceModel='").append(mDeviceModel).append('\'');
        sb.append(", deviceTypeId='").append(mDeviceTypeId).append('\'');
        sb.append(", deviceTypeName='").append(mDeviceTypeName).append('\'');
        sb.append(", deviceTypeNameEn='").append(mDeviceTypeNameEn).append('\'');
        sb.append(", deviceName='").append(mDeviceName).append('\'');
        sb.append(", deviceNameEn='").append(mDeviceNameEn).append('\'');
        sb.append(", manufacturerId='").append(mManufacturerId).append('\'');
        sb.append(", manufacturerName='").append(mManufacturerName).append('\'');
        sb.append(", manufacturerNameEn='").append(mManufacturerNameEn).append('\'');
        sb.append(", protocolType='").append(mProtocolType).append('\'');
        sb.append(", services='").append(mServices).append('\'');
        sb.append(", quickmenu='").append(mQuickMenu).append('\'');
        sb.append(", uiType='").append(mUiType).append('\'');
        sb.append(", uriInfo='").append(mUriInfo).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
