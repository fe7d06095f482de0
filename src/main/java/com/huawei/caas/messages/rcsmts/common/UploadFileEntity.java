/*
 * Carries an upload request: account, device, phone number, a list of group ids and a list of
 * input file entries. The setters store references and the getters return them unchanged, and the
 * public fields allow direct writes too.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.InputFileInfoEntity;

import java.util.List;

public class UploadFileEntity {
    public String accountId;

    public String deviceId;

    public int deviceType;

    /**
     * Plain strings; duplicates or an empty list pass through unchanged.
     */
    public List<String> groupIdList;

    public List<InputFileInfoEntity> inputFileInfoList;

    public String phoneNumber;

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public List<InputFileInfoEntity> getInputFileInfoList() {
        return this.inputFileInfoList;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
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

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setInputFileInfoList(List<InputFileInfoEntity> inputFileInfoList) {
        this.inputFileInfoList = inputFileInfoList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("UploadFileEntity{", ", phoneNumber = ");
        // The label passed here starts with a space and has no comma, unlike the other labels.
        Helpers.appendMaskedPhone(this.phoneNumber, sb, " accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", deviceType = ");
        // After the int deviceType the groupIdList label is appended directly, since no helper
        // call precedes it.
        sb.append(this.deviceType).append(", groupIdList = ");
        // The line ends with the group id list and the closing brace; a null list is turned into a
        // null string first, so its toString is never called.
        return Helpers.appendSafeStringChar(this.groupIdList == null ? null : this.groupIdList.toString(), sb, '}');
    }
}
