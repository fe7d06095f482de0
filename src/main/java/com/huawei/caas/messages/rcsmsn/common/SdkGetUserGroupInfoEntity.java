/*
 * Holds a paged request for a user's groups: account, device id and type, plus fromSeq and maxNum
 * as plain int fields with matching getters and setters. No bounds are enforced, so zero or
 * negative values pass through unchanged.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

public class SdkGetUserGroupInfoEntity {
    public AccountInfoEntity accountInfo;

    public String deviceId;

    public int deviceType;

    public int fromSeq;

    public int maxNum;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getFromSeq() {
        return this.fromSeq;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public void setAccountInfo(AccountInfoEntity accountInfoEntity) {
        this.accountInfo = accountInfoEntity;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromSeq(int fromSeq) {
        this.fromSeq = fromSeq;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public String toString() {
        // Builds a log string of accountInfo, deviceType, fromSeq and maxNum only; deviceId is not
        // written, and a null accountInfo prints "null". For example, fromSeq 20 and maxNum 10
        // make the string end with ", fromSeq = 20, maxNum = 10".
        StringBuilder sb = new StringBuilder();
        sb.append("SdkGetUserGroupInfoEntity{");
        sb.append("accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", fromSeq = ");
        sb.append(fromSeq);
        sb.append(", maxNum = ");
        sb.append(maxNum);
        return sb.toString();
    }
}
