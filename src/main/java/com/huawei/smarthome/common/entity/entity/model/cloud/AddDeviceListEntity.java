/*
 * Wraps the devices JSON array as a list of AddDeviceEntity items. By extending BaseEntityModel it
 * also inherits the integer error code, which starts at -1.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.util.List;

/**
 * 接口名: 添加设备list
 *
 */
public class AddDeviceListEntity extends BaseEntityModel {
    public static final long serialVersionUID = 4212619813986172567L;

    @JSONField(name = "devices")
    public List<AddDeviceEntity> mDevices;

    @JSONField(name = "devices")
    public List<AddDeviceEntity> getDevices() {
        return this.mDevices;
    }

    @JSONField(name = "devices")
    public void setDevices(List<AddDeviceEntity> devices) {
        this.mDevices = devices;
    }

    @Override
    public String toString() {
        // List printing calls each item's toString, so each device shows only its name; a null
        // list prints as null.
        return "AddDeviceListEntity{" + "mDevices=" + mDevices + '}';
    }
}
