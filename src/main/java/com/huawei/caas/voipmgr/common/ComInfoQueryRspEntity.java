/*
 * Response to a collaboration info query that holds a list of ComInfoRspEntity results. toString
 * relies on each element's own toString.
 */
package com.huawei.caas.voipmgr.common;

import java.util.List;

/**
 * 协同信息查询响应实体
 */
public class ComInfoQueryRspEntity {
    public List<ComInfoRspEntity> deviceList;

    public List<ComInfoRspEntity> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<ComInfoRspEntity> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "ComInfoQueryRspEntity{" +
            "deviceList = " + deviceList +
            '}';
    }
}
