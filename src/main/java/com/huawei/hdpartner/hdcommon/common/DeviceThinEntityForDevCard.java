/*
 * Mutable holder for one device's card fields: id, name, owner name, product id, model and role as
 * strings, plus an integer status. The public fields and the matching getters and setters read and
 * write the same values with no validation, so unset strings stay null and the status stays 0.
 */
package com.huawei.hdpartner.hdcommon.common;

/**
 * ThinDeviceEntity while card dialog need show fields
 */
public class DeviceThinEntityForDevCard {
    public String mDevId;

    public String mDevName;

    public String mOwnerName;

    public String mProdId;

    public String mModel;

    public String mRole;

    /**
     * No range is checked, so any int is stored as given.
     */
    public int mStatus;

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String devName) {
        mDevName = devName;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(String role) {
        mRole = role;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
