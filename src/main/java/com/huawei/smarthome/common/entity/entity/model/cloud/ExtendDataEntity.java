/*
 * Holds extension data as a type string and a data string, which fastjson binds to the keys type
 * and data.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口名: 扩展数据
 *
 */
public class ExtendDataEntity implements Serializable {
    public static final long serialVersionUID = -411558275289305536L;

    // 扩展属性
    @JSONField(name = "data")
    public String mData;

    // 扩展类型
    @JSONField(name = "type")
    public String mType;

    @JSONField(name = "data")
    public String getData() {
        return this.mData;
    }

    @JSONField(name = "type")
    public String getType() {
        return this.mType;
    }

    @JSONField(name = "data")
    public void setData(String data) {
        this.mData = data;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ExtendDataEntity{");
        sb.append("type='").append(mType).append('\'');
        // The real data never appears in the text; for type "t" the output is
        // ExtendDataEntity{type='t', data='*'} whatever mData holds.
        sb.append(", data='").append('*').append('\'');
        sb.append('}');
        return sb.toString();
    }
}
