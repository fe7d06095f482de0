/*
 * Holds one record of the custom data table: id, name, key and homeId identify the record, and
 * value is its payload, which CustomerDataManager encrypts before storing. Each getter and setter
 * pair carries the same JSONField name, so fastjson reads and writes the same JSON keys.
 */
package com.huawei.smarthome.common.db.dbtable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 自定义一些数据类
 *
 */
public class CustomerDataTable {
    public String mId;

    public String mName;

    public String mHomeId;

    public String mKey;

    public String mValue;

    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        mId = id;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    @JSONField(name = "key")
    public String getKey() {
        return mKey;
    }

    @JSONField(name = "key")
    public void setKey(String key) {
        mKey = key;
    }

    @JSONField(name = "value")
    public String getValue() {
        return mValue;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        mValue = value;
    }
}
