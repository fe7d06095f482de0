/*
 * Holds one string payload under the JSON key "data". The annotation on the field, the getter and
 * the setter keeps fastjson reading and writing that single key.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class DevicePropertyModel extends BaseEntityModel {
    public static final long serialVersionUID = -1019079796033900185L;

    @JSONField(name = "data")
    public String mData;

    @JSONField(name = "data")
    public String getData() {
        return mData;
    }

    @JSONField(name = "data")
    public void setData(String data) {
        this.mData = data;
    }

    @Override
    public String toString() {
        // A null payload prints as data='null', since string concatenation turns null into that
        // text.
        return "DevicePropertyModel{"
            + "data='"
            + mData
            + '\''
            + '}';
    }
}
