/*
 * Bean for one row of the extend-data table. fastjson maps mId to the key "ID" and the other
 * fields to devId and data. toString masks the device id with AppUtils.maskSensitive and leaves
 * the data payload out.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;
import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Extend Data Table
 *
 */
public class ExtendDataTable {
    public int mId;

    public String mDevId;

    public String mData;

    @JSONField(name = "ID")
    public int getId() {
        return mId;
    }

    @JSONField(name = "devId")
    public String getDevId() {
        return mDevId;
    }

    @JSONField(name = "data")
    public String getData() {
        return mData;
    }

    @JSONField(name = "ID")
    public void setId(int id) {
        mId = id;
    }

    @JSONField(name = "devId")
    public void setDevId(String devId) {
        mDevId = devId;
    }

    @JSONField(name = "data")
    public void setData(String data) {
        mData = data;
    }

    @Override
    public String toString() {
        // Only the id and the masked device id are printed; mData is never included in the string.
        StringBuilder builder = Helpers.newBuilderTwo("ExtendDataTable{", "ID=").append(mId).append(", devId='");
        builder.append(AppUtils.maskSensitive(mDevId)).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
