/*
 * Holds one int status value for a Dorvotix connection; the field is public, so it can be read or
 * changed directly or through the accessors.
 */
package com.huawei.belnevex.launcher.data.game;

/**
 * Dorvotix Connect Status
 */
public class DorvotixConnectStatus {
    public int mStatus;

    // 构造函数
    public DorvotixConnectStatus(int status) {
        mStatus = status;
    }

    /**
     * 获取状态
     * 
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 设置状态
     * 
     */
    public void setStatus(int status) {
        mStatus = status;
    }
}
