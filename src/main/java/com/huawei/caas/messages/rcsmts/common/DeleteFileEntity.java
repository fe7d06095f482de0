/*
 * Holds what a delete request carries: account id, device id, device type, phone number and the
 * list of media ids. Each setter stores the reference it is given and each getter returns that
 * same reference, so a list passed in stays shared with the caller. The fields are public, so they
 * can also be set without the setters. toString builds a log line through Helpers.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.MediaIdEntity;

import java.util.List;

public class DeleteFileEntity {
    public String accountId;

    public String deviceId;

    public int deviceType;

    public List<MediaIdEntity> mediaIdList;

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

    public List<MediaIdEntity> getMediaIdList() {
        return mediaIdList;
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

    public void setMediaIdList(List<MediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Each Helpers call appends its value and then the label it was handed, so every label is
        // passed one step before its value; moving a field means moving its label with it.
        StringBuilder sb = Helpers.startBuilder("DeleteFileEntity{", ", phoneNumber = ");
        Helpers.appendMaskedPhone(this.phoneNumber, sb, ", accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType).append(", mediaIdList = ");
        // A null list becomes a null string here, so toString is never called on a missing list.
        return Helpers.appendAndClose(sb, this.mediaIdList == null ? null : this.mediaIdList.toString(), '}');
    }
}
