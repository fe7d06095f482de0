/*
 * Mutable holder for one device-control timeout record in the shape DeviceControlTimeoutTable
 * writes; fields start as empty strings and a zero cost.
 */
package app.eventdb;

import app.log2.model.DeviceControlTimeoutEntity;

public class DeviceControlTimeoutInfo {

    /**
     * 请求id
     */
    public String requestId = "";

    /**
     * 事件发生时间
     */
    public String happenTime = "";

    /** 
     * 设备类型id
     */
    public String devTypeId = "";

    /**
     * 服务id
     */
    public String serviceId = "";

    /**
     * 设备firm版本
     */
    public String devFwv = "";

    /** 
     * 控制指令超时耗时
     */
    public int timeCost = 0;

    public DeviceControlTimeoutInfo(){

    }

    /**
     * Copies every field from the entity; a null entity leaves the defaults in place.
     */
    public DeviceControlTimeoutInfo(DeviceControlTimeoutEntity info) {
        if (info == null) {
            return;
        }

        this.requestId = info.requestId;
        this.happenTime = info.happenTime;
        this.devTypeId = info.devTypeId;
        this.serviceId = info.serviceId;
        this.devFwv = info.devFwv;
        this.timeCost = info.timeCost;
    }


}
