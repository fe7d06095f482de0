/*
 * Pairs a participant account id with the list of that participant's DeviceInfoEntity records.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import java.util.List;

/**
 * 多方通话参与者实体
 *
 */
public class MultiPartyCallParticipantEntity {
    /**
     * 通话参与者的账号ID
     */
    public String accountId;

    /**
     * 通话参与者设备信息
     */
    public List<DeviceInfoEntity> deviceInfos;

    public String getAccountId() {
        return accountId;
    }

    public List<DeviceInfoEntity> getDeviceInfos() {
        return deviceInfos;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceInfos(List<DeviceInfoEntity> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("MultiPartyCallParticipantEntity{", "accountId = ");
        Helpers.appendEntry(accountId, builder, ", deviceInfos = ");
        // This finish overload takes the builder first. A null list is passed as null rather than
        // dereferenced; otherwise each DeviceInfoEntity contributes its own toString.
        return Helpers.finish(builder, deviceInfos == null ? null : deviceInfos.toString(), '}');
    }
}
