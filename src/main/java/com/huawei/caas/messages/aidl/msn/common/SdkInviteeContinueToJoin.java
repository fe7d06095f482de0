/*
 * Plain holder, not Parcelable, for an account, a device and a list of InviteInfo entries, with
 * getters and setters that store and return the same references.
 */
package com.huawei.caas.messages.aidl.msn.common;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.InviteInfo;

import java.util.List;

public class SdkInviteeContinueToJoin {
    public AccountInfoEntity accountInfo;
    public String deviceId;
    public int deviceType;
    /**
     * No copy is made: whatever list is set, including null, is returned as it is by
     * getInviteInfos.
     */
    public List<InviteInfo> inviteInfos;

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<InviteInfo> getInviteInfos() {
        return inviteInfos;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setInviteInfos(List<InviteInfo> inviteInfos) {
        this.inviteInfos = inviteInfos;
    }

    @Override
    public String toString() {
        // accountInfo and inviteInfos go through StringBuilder.append(Object), which prints null
        // for a null reference and otherwise uses their own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("SearchGroupEntity{");
        builder.append("accountInfo = ");
        builder.append(accountInfo);
        builder.append(", deviceId = ");
        builder.append(deviceId);
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", inviteInfos = ");
        builder.append(inviteInfos);
        builder.append('}');
        return builder.toString();
    }
}
