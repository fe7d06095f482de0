/*
 * Holds one service entry with sid, st, ts and reportId values and a data payload kept as a raw
 * JSON string, all mapped by fastjson. getDataMap turns that payload into a Map on demand through
 * JsonHelper.parseJsonObject.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.json.JsonHelper;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class ServiceEntity implements Serializable {
    public static final long serialVersionUID = -947197657311272779L;

    @JSONField(name = "sid")
    public String mSid;

    @JSONField(name = "st")
    public String mSt;

    @JSONField(name = "ts")
    public String mTs;

    /**
     * Kept as text; a structured view comes only from getDataMap.
     */
    @JSONField(name = "data")
    public String mData;

    /**
     * Starts as "", so an entry without "reportId" reads as an empty string rather than null.
     */
    @JSONField(name = "reportId")
    public String mReportId = "";

    @JSONField(name = "data")
    public String getData() {
        return mData;
    }

    // 将data数据转成Map
    public Map<String, Object> getDataMap() {
        // Parses mData anew on every call and caches nothing, so a caller that needs the map
        // several times should keep the result.
        return JsonHelper.parseJsonObject(mData);
    }

    @JSONField(name = "reportId")
    public String getReportId() {
        return mReportId;
    }

    @JSONField(name = "sid")
    public String getSid() {
        return mSid;
    }

    @JSONField(name = "st")
    public String getSt() {
        return mSt;
    }

    @JSONField(name = "ts")
    public String getTs() {
        return mTs;
    }

    @JSONField(name = "data")
    public void setData(String mData) {
        this.mData = mData;
    }

    @JSONField(name = "reportId")
    public void setReportId(String mReportId) {
        this.mReportId = mReportId;
    }

    @JSONField(name = "sid")
    public void setSid(String mSid) {
        this.mSid = mSid;
    }

    @JSONField(name = "st")
    public void setSt(String mSt) {
        this.mSt = mSt;
    }

    @JSONField(name = "ts")
    public void setTs(String mTs) {
        this.mTs = mTs;
    }

    @Override
    public String toString() {
        // Omits the data payload, so only sid, st, ts and reportId appear.
        return "ServiceEntity{" + "sid='" + mSid + '\'' + ", st='" + mSt + '\'' + ", ts='" + mTs + '\'' + ", reportId="
                + mReportId + '}';
    }
}
