/*
 * Request body for renaming a device: a single name that fastjson writes under the key "name",
 * plus a readable toString.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 修改设备名请求体
 *
 */
public class ModifyDeviceNameEntity implements Serializable
{
    public static final long serialVersionUID = -4666194022270925151L;

    @JSONField(name = "name")
    public String mName;

    /**
     * 获取请求设备名称
     *
     * @return 请求设备名称
     */
    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * 设置请求设备名称
     *
     * @param name 请求设备名称
     */
    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    /**
     * Prints the name as stored, for example ModifyDeviceNameEntity{name='Lamp'} for "Lamp", and
     * name='null' when it is unset.
     */
    @Override
    public String toString()
    {
        return new StringBuilder("ModifyDeviceNameEntity{").append("name='").append(mName)
                .append('\'').append('}').toString();
    }
}
