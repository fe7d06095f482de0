/*
 * Represents one child device node whose JSON keys are fixed by fastjson @JSONField names on each
 * getter and setter pair, and whose value semantics come from a hand-written equals and hashCode.
 * Most String fields start as empty strings and mIsOnline starts true, but mId has no initializer
 * and stays null until the argument constructor or setId supplies it. equals and hashCode cover
 * the same set of fields, with equals splitting its String comparisons out into hasDifference, and
 * both leave out mGroupName and mRoomName. toString writes a comma-separated summary with mId
 * passed through AppUtils.maskMiddle.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 子设备对象
 */
public class DeviceNodeTable implements Serializable {
    /*
     *版本号
     */
    public static final long serialVersionUID = 254950792746133300L;

    public static final String COMMA = ",";

    /**
     * Multiplier for the running hash: each step computes 31 * result plus the next field's
     * contribution.
     */
    public static final int PRIME_NUMBER = 31;

    public static final int EQUAL_FLAG = 1;

    /**
     * Contribution of a false boolean, and also of a null String, to hashCode.
     */
    public static final int UNEQUAL_FLAG = 0;

    /**
     * Has no default, so it is null after the no-arg constructor; hashCode and equals call getId()
     * without a null check and need it set first.
     */
    public String mId;

    public String mName = "";

    public int mSn;

    public int mType = 0;

    public String mStatus = "";

    public String mProdId = "";

    public String mFaultCode = "";

    /**
     * Starts true, so a node built by either constructor counts as online until
     * setIsOnline(false).
     */
    public boolean mIsOnline = true;

    public boolean mIsCanEdit = false;

    public String mDeviceType = "";

    public String mHomeId = "";

    public String mGroupName = "";

    public String mRoomName = "";

    /**
     * 共享设备信息
     */
    public String mShareInfo = "XXX";

    /**
     * 是否为新设备
     */
    public boolean mIsNewDevice = false;

    /**
     * 控制状态
     */
    public int mControlstatus;

    /**
     * Leaves every field at its declared default, with mId still null.
     */
    public DeviceNodeTable() {
    }

    /**
     * Seeds mGroupName from id rather than roomName, so the group name equals the id until
     * setGroupName changes it; status, prodId, homeId and the flags keep their defaults.
     */
    public DeviceNodeTable(String id, String roomName, String name, int sn, int type) {
        mId = id;
        mGroupName = id;
        mRoomName = roomName;
        mName = name;
        mSn = sn;
        mType = type;
    }

    @JSONField(name = "controlstatus")
    public int getControlstatus() {
        return mControlstatus;
    }

    @JSONField(name = "controlstatus")
    public void setControlstatus(int controlstatus) {
        mControlstatus = controlstatus;
    }

    /**
     * The JSON key is deviceType while the Java accessors are getDevType and setDevType; the
     * annotation on both keeps reading and writing on that one key.
     */
    @JSONField(name = "deviceType")
    public String getDevType() {
        return mDeviceType;
    }

    @JSONField(name = "deviceType")
    public void setDevType(String devType) {
        mDeviceType = devType;
    }

    @JSONField(name = "faultCode")
    public String getFaultCode() {
        return mFaultCode;
    }

    @JSONField(name = "faultCode")
    public void setFaultCode(String faultCode) {
        mFaultCode = faultCode;
    }

    @JSONField(name = "groupName")
    public String getGroupName() {
        return mGroupName;
    }

    @JSONField(name = "groupName")
    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        mId = id;
    }

    @JSONField(name = "isCanEdit")
    public boolean isCanEdit() {
        return mIsCanEdit;
    }

    @JSONField(name = "isCanEdit")
    public void setIsCanEdit(boolean canEdit) {
        mIsCanEdit = canEdit;
    }

    @JSONField(name = "isNewDevice")
    public boolean isNewDevice() {
        return mIsNewDevice;
    }

    @JSONField(name = "isNewDevice")
    public void setIsNewDevice(boolean newDevice) {
        mIsNewDevice = newDevice;
    }

    @JSONField(name = "isOnline")
    public boolean isOnline() {
        return mIsOnline;
    }

    @JSONField(name = "isOnline")
    public void setIsOnline(boolean online) {
        mIsOnline = online;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    @JSONField(name = "prodId")
    public String getProdId() {
        return mProdId;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    @JSONField(name = "roomName")
    public String getRoomName() {
        return mRoomName;
    }

    @JSONField(name = "roomName")
    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }

    @JSONField(name = "shareInfo")
    public String getShareInfo() {
        return mShareInfo;
    }

    @JSONField(name = "shareInfo")
    public void setShareInfo(String shareInfo) {
        this.mShareInfo = shareInfo;
    }

    @JSONField(name = "sn")
    public int getSn() {
        return mSn;
    }

    @JSONField(name = "sn")
    public void setSn(int sn) {
        mSn = sn;
    }

    @JSONField(name = "status")
    public String getStatus() {
        return mStatus;
    }

    @JSONField(name = "status")
    public void setStatus(String status) {
        mStatus = status;
    }

    @JSONField(name = "type")
    public int getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int hashCode() {
        // Starts from the id's hash, so mId must be non-null, as must mProdId and mHomeId, which
        // are hashed below without a check; the other Strings add 0 when null. Every field used
        // here has a public setter, so changing one while the node is a HashSet member or HashMap
        // key leaves it filed under its old hash.
        int result = getId().hashCode();
        result = PRIME_NUMBER * result + (getName() == null ? UNEQUAL_FLAG : getName().hashCode());
        result = PRIME_NUMBER * result + getSn();
        result = PRIME_NUMBER * result + getType();
        result = PRIME_NUMBER * result + (getStatus() == null ? UNEQUAL_FLAG : getStatus().hashCode());
        result = PRIME_NUMBER * result + getProdId().hashCode();
        result = PRIME_NUMBER * result + (getFaultCode() == null ? UNEQUAL_FLAG : getFaultCode().hashCode());
        // Booleans add 1 for true and 0 for false; for example, an online node that cannot be
        // edited adds 1 and then 0 in these two steps.
        result = PRIME_NUMBER * result + (isOnline() ? EQUAL_FLAG : UNEQUAL_FLAG);
        result = PRIME_NUMBER * result + (isCanEdit() ? EQUAL_FLAG : UNEQUAL_FLAG);
        result = PRIME_NUMBER * result + (mDeviceType == null ? UNEQUAL_FLAG : mDeviceType.hashCode());
        result = PRIME_NUMBER * result + getHomeId().hashCode();
        result = PRIME_NUMBER * result + (getShareInfo() == null ? UNEQUAL_FLAG : getShareInfo().hashCode());
        result = PRIME_NUMBER * result + (isNewDevice() ? EQUAL_FLAG : UNEQUAL_FLAG);
        result = PRIME_NUMBER * result + getControlstatus();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceNodeTable)) {
            return false;
        }
        DeviceNodeTable that = (DeviceNodeTable) other;
        // Primitive fields are compared first; the Strings follow, with mId compared directly and
        // the rest handled by hasDifference.
        if (getSn() != that.getSn()) {
            return false;
        }
        if (getType() != that.getType()) {
            return false;
        }
        if (isOnline() != that.isOnline()) {
            return false;
        }
        if (isCanEdit() != that.isCanEdit()) {
            return false;
        }
        if (isNewDevice() != that.isNewDevice()) {
            return false;
        }
        if (getControlstatus() != that.getControlstatus()) {
            return false;
        }
        // Throws NullPointerException if this node's mId is null, while a null id on the other
        // node simply compares unequal.
        if (!getId().equals(that.getId())) {
            return false;
        }
        if (hasDifference(that)) {
            return false;
        }
        // Equal when both are null, or when this value is non-null and equals the other one.
        if (getShareInfo() != null ? !getShareInfo().equals(that.getShareInfo()) : that.getShareInfo() != null) {
            return false;
        }
        return true;
    }

    /**
     * Returns true at the first differing String. name, status, faultCode and mDeviceType treat
     * two nulls as equal, while prodId and homeId call equals on this node's value and so expect
     * it to be non-null.
     */
    private boolean hasDifference(DeviceNodeTable that) {
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return true;
        }
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) {
            return true;
        }
        if (!getProdId().equals(that.getProdId())) {
            return true;
        }
        if (getFaultCode() != null ? !getFaultCode().equals(that.getFaultCode()) : that.getFaultCode() != null) {
            return true;
        }
        if (mDeviceType != null ? !mDeviceType.equals(that.mDeviceType) : that.mDeviceType != null) {
            return true;
        }
        if (!getHomeId().equals(that.getHomeId())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // The capacity of 10 is only a starting size, and the buffer grows as fields are appended.
        StringBuffer stringBuffer = new StringBuffer(10);
        // Only the id goes through AppUtils.maskMiddle, and every other value prints as stored;
        // mSn is not printed at all.
        stringBuffer.append("mId=").append(AppUtils.maskMiddle(mId)).append(COMMA);
        stringBuffer.append("name=").append(mName).append(COMMA);
        stringBuffer.append("type=").append(mType).append(COMMA);
        stringBuffer.append("mStatus=").append(mStatus).append(COMMA);
        stringBuffer.append("mProdId=").append(mProdId).append(COMMA);
        stringBuffer.append("mFaultCode=").append(mFaultCode).append(COMMA);
        stringBuffer.append("isOnline=").append(mIsOnline).append(COMMA);
        stringBuffer.append("mIsCanEdit=").append(mIsCanEdit).append(COMMA);
        stringBuffer.append("deviceType=").append(mDeviceType).append(COMMA);
        stringBuffer.append("mHomeId=").append(mHomeId).append(COMMA);
        stringBuffer.append("mGroupName=").append(mGroupName).append(COMMA);
        stringBuffer.append("mShareInfo=").append(mShareInfo).append(COMMA);
        stringBuffer.append("mIsNewDevice=").append(mIsNewDevice).append(COMMA);
        stringBuffer.append("mControlstatus=").append(mControlstatus).append(COMMA);
        // Written last with no trailing COMMA, so the output looks like
        // mId=…,name=Lamp,type=0,…,roomName=Kitchen.
        stringBuffer.append("roomName=").append(mRoomName);
        return stringBuffer.toString();
    }
}
