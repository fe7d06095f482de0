/*
 * Groups the account, device, phone number and list of input file entries used to forward files.
 * Setters store the given references unchanged and getters return them, so the list is shared with
 * whoever set it. toString writes the scalar fields through Helpers and then closes the line with
 * the list's own string form.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.mts.model.ForwardInputFileInfoEntity;

import java.util.List;

public class ForwardFileEntity {
    public String accountId;

    public String deviceId;

    public int deviceType;

    /**
     * The accessors are named getInputFileInfoList and setInputFileInfoList, and toString labels
     * the field inputFileInfoList, while the field itself keeps the longer
     * forwardInputFileInfoList name.
     */
    public List<ForwardInputFileInfoEntity> forwardInputFileInfoList;

    public String phoneNumber;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<ForwardInputFileInfoEntity> getInputFileInfoList() {
        return forwardInputFileInfoList;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The list is stored as passed; null is accepted and later printed as null by toString.
     */
    public void setInputFileInfoList(List<ForwardInputFileInfoEntity> FwdInputFileInfoEntity) {
        this.forwardInputFileInfoList = FwdInputFileInfoEntity;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("ForwardFileEntity{", ", phoneNumber = ");
        Helpers.appendMaskedPhone(this.phoneNumber, sb, ", accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType).append(", inputFileInfoList = ");
        // The null check keeps toString from failing when no list was ever set.
        return Helpers.appendAndClose(sb,
                this.forwardInputFileInfoList == null ? null : this.forwardInputFileInfoList.toString(), '}');
    }
}
