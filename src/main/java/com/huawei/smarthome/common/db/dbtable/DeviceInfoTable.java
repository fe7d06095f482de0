/*
 * Carries one device record for fastjson, with each getter and setter pair bound to a fixed JSON
 * key. Several keys differ in case or wording from the field names, such as userid, deviceid,
 * homeid, roomid, ID, controlstatus and isShared. toString prints a subset of fields for logging,
 * masks the device id and hides deviceInfo entirely. clone returns a field-by-field copy.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

import app.log2.Logger;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 定义设备信息相关数据类
 *
 */
public class DeviceInfoTable implements Cloneable {
    public static final String TAG = DeviceInfoTable.class.getSimpleName();

    public String mUserId;

    public String mDeviceId;

    public String mDeviceInfo;

    public String mProdId;

    public String mHomeId;

    public String mDevType;

    /**
     * Room id and timestamp are longs that default to 0 until set.
     */
    public long mRoomId;

    public long mTimestamp;

    /**
     * Bound to the upper-case JSON key "ID" and separate from mDeviceId.
     */
    public int mId;

    public int mControlStatus;

    /**
     * This and several later strings start as "" rather than null, so their getters return ""
     * until set. mUserId, mDeviceId, mDeviceInfo, mProdId, mHomeId, mDevType and mFaultCode start
     * as null.
     */
    public String mDevName = "";

    public String mStatus = "";

    public String mLocalStatus = "";

    public String mRole = "";

    public boolean mIsOnline;

    public String mFaultCode;

    /**
     * 网关ID
     */
    public String mGatewayId = "";

    /**
     * 共享标志位
     */
    public int mShared;

    /**
     * 房间名称
     */
    public String mRoomName = "";

    /**
     * 本地房间名称
     */
    public String mLocalRoomName = "";

    @JSONField(name = "userid")
    public String getUserId() {
        return mUserId;
    }

    @JSONField(name = "userid")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @JSONField(name = "deviceid")
    public String getDeviceId() {
        return mDeviceId;
    }

    @JSONField(name = "deviceid")
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @JSONField(name = "deviceinfo")
    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    @JSONField(name = "deviceinfo")
    public void setDeviceInfo(String deviceinfo) {
        mDeviceInfo = deviceinfo;
    }

    @JSONField(name = "prodId")
    public String getProdId() {
        return mProdId;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    /**
     * The JSON key here is lower-case "homeid", unlike "homeId" in CustomerDataTable, so JSON
     * shaped for one class will not fill this field in the other.
     */
    @JSONField(name = "homeid")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "homeid")
    public void setHomeId(String homeid) {
        mHomeId = homeid;
    }

    @JSONField(name = "devType")
    public String getDevType() {
        return mDevType;
    }

    @JSONField(name = "devType")
    public void setDevType(String devType) {
        mDevType = devType;
    }

    @JSONField(name = "roomid")
    public long getRoomId() {
        return mRoomId;
    }

    @JSONField(name = "roomid")
    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    @JSONField(name = "timestamp")
    public long getTimestamp() {
        return mTimestamp;
    }

    @JSONField(name = "timestamp")
    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    @JSONField(name = "status")
    public String getStatus() {
        return mStatus;
    }

    @JSONField(name = "status")
    public void setStatus(String status) {
        mStatus = status;
    }

    @JSONField(name = "localStatus")
    public String getLocalStatus() {
        return mLocalStatus;
    }

    @JSONField(name = "localStatus")
    public void setLocalStatus(String localStatus) {
        mLocalStatus = localStatus;
    }

    @JSONField(name = "ID")
    public int getId() {
        return mId;
    }

    @JSONField(name = "ID")
    public void setId(int id) {
        this.mId = id;
    }

    @JSONField(name = "controlstatus")
    public int getControlStatus() {
        return mControlStatus;
    }

    @JSONField(name = "controlstatus")
    public void setControlStatus(int controlstatus) {
        this.mControlStatus = controlstatus;
    }

    @JSONField(name = "devName")
    public String getDevName() {
        return mDevName;
    }

    @JSONField(name = "devName")
    public void setDevName(String devName) {
        this.mDevName = devName;
    }

    @JSONField(name = "role")
    public void setRole(String roles) {
        this.mRole = roles;
    }

    @JSONField(name = "role")
    public String getRole() {
        return this.mRole;
    }

    /**
     * Without the annotation, bean naming would derive "online" from isOnline() but "isOnline"
     * from setIsOnline(); pinning both to "isOnline" keeps reading and writing on one key.
     */
    @JSONField(name = "isOnline")
    public boolean isOnline() {
        return mIsOnline;
    }

    @JSONField(name = "isOnline")
    public void setIsOnline(boolean online) {
        this.mIsOnline = online;
    }

    @JSONField(name = "faultCode")
    public String getFaultCode() {
        return mFaultCode;
    }

    @JSONField(name = "faultCode")
    public void setFaultCode(String faultCode) {
        this.mFaultCode = faultCode;
    }

    @JSONField(name = "gatewayId")
    public String getGatewayId() {
        return mGatewayId;
    }

    @JSONField(name = "gatewayId")
    public void setGatewayId(String gatewayId) {
        this.mGatewayId = gatewayId;
    }

    /**
     * The JSON key "isShared" holds an int flag, not a boolean, so JSON true or false must map to
     * a number for this field.
     */
    @JSONField(name = "isShared")
    public int getSharedFlag() {
        return mShared;
    }

    @JSONField(name = "isShared")
    public void setSharedFlag(int shared) {
        mShared = shared;
    }

    @JSONField(name = "roomName")
    public String getRoomName() {
        return mRoomName;
    }

    @JSONField(name = "roomName")
    public void setRoomName(String roomName) {
        this.mRoomName = roomName;
    }

    @JSONField(name = "localRoomName")
    public String getLocalRoomName() {
        return mLocalRoomName;
    }

    @JSONField(name = "localRoomName")
    public void setLocalRoomName(String localRoomName) {
        this.mLocalRoomName = localRoomName;
    }

    @Override
    public String toString() {
        // Only some fields appear. The device id goes through AppUtils.maskSensitive and
        // deviceInfo is always printed as "*", so neither is written to logs in full.
        return new StringBuilder("DeviceInfoTable{").append("mId=")
                .append(mId)
                .append(", mUserId='")
                .append(mUserId)
                .append('\'')
                .append(", mHomeId='")
                .append(mHomeId)
                .append('\'')
                .append(", mRoomId=")
                .append(mRoomId)
                .append(", mRoomName='")
                .append(mRoomName)
                .append("'")
                .append(", mDeviceId=")
                .append(AppUtils.maskSensitive(mDeviceId))
                .append(", mDeviceInfo='")
                .append("*")
                .append('\'')
                .append(", mTimestamp=")
                .append(mTimestamp)
                .append(", mControlStatus=")
                .append(mControlStatus)
                .append(", mShared=")
                .append(mShared)
                .append('}').toString();
    }

    @Override
    public DeviceInfoTable clone() {
        DeviceInfoTable deviceInfoTable = null;
        try {
            deviceInfoTable = (DeviceInfoTable) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch only runs if super.clone refuses. In
            // that case the method returns null, and callers would get null rather than an
            // exception.
            Logger.error(true, TAG, " CloneNotSupportedException 255");
        }
        return deviceInfoTable;
    }
}
