/*
 * One page of device history: the records under the key list, plus pageNo, pageSize and totalCount
 * as longs. The accessors for list are named getDeviceHistoryEntities and
 * setDeviceHistoryEntities, but their annotations keep the JSON key list. toString prints the
 * three paging numbers before the list, whose items print through their own toString.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 历史记录实体类
 *
 */
public class DeviceHistoryEntity implements Serializable {
    public static final long serialVersionUID = 8748745049677844027L;

    @JSONField(name = "list")
    public List<DeviceHistoryListEntity> mDeviceHistoryListEntities;

    /**
     * A long field starts at zero, so a reply without pageNo leaves 0 here; the same holds for
     * pageSize and totalCount.
     */
    @JSONField(name = "pageNo")
    public long mPageNo;

    @JSONField(name = "pageSize")
    public long mPageSize;

    /**
     * All three paging numbers are stored as given; nothing here checks that the list length
     * agrees with pageSize or totalCount.
     */
    @JSONField(name = "totalCount")
    public long mTotalCount;

    @JSONField(name = "list")
    public List<DeviceHistoryListEntity> getDeviceHistoryEntities() {
        return this.mDeviceHistoryListEntities;
    }

    @JSONField(name = "pageNo")
    public long getPageNo() {
        return this.mPageNo;
    }

    @JSONField(name = "pageSize")
    public long getPageSize() {
        return this.mPageSize;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return this.mTotalCount;
    }

    @JSONField(name = "list")
    public void setDeviceHistoryEntities(List<DeviceHistoryListEntity> deviceHistoryListEntities) {
        this.mDeviceHistoryListEntities = deviceHistoryListEntities;
    }

    @JSONField(name = "pageNo")
    public void setPageNo(long pageNo) {
        this.mPageNo = pageNo;
    }

    @JSONField(name = "pageSize")
    public void setPageSize(long pageSize) {
        this.mPageSize = pageSize;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.mTotalCount = totalCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceHistoryEntity{");
        sb.append("totalCount=").append(mTotalCount);
        sb.append(", pageNo=").append(mPageNo);
        sb.append(", pageSize=").append(mPageSize);
        sb.append(", list=").append(mDeviceHistoryListEntities);
        sb.append('}');
        return sb.toString();
    }
}
