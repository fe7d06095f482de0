/*
 * Holds one device to add, with its id and name bound by fastjson to the keys devId and name.
 * Instances are the items of AddDeviceListEntity's devices list.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口名: 添加设备的实体类
 *
 */
public class AddDeviceEntity implements Serializable {
    public static final long serialVersionUID = -8436222626719418583L;

    @JSONField(name = "devId")
    public String mDevId;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "devId")
    public String getDevId() {
        return this.mDevId;
    }

    @JSONField(name = "name")
    public String getName() {
        return this.mName;
    }

    @JSONField(name = "devId")
    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String toString() {
        // Only the name is printed, after a leading comma; for the name "lamp" the result is
        // AddDeviceEntity{, mName='lamp'}.
        return "AddDeviceEntity{" + ", mName='" + mName + '\'' + '}';
    }
}
