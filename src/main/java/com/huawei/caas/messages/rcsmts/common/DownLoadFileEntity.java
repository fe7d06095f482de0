/*
 * Carries the account, device, phone number and list of download media ids for a download request.
 * The accessors only store and return references, so nothing is copied or checked, and the public
 * fields can bypass them. toString builds a log line through Helpers, with each helper call handed
 * the label of the field that follows.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.DownloadMediaIdEntity;

import java.util.List;

public class DownLoadFileEntity {
    public String accountId;

    public String deviceId;

    /**
     * An int, so an instance that was never set reports 0.
     */
    public int deviceType;

    public List<DownloadMediaIdEntity> mediaIdList;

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

    public List<DownloadMediaIdEntity> getMediaIdList() {
        return this.mediaIdList;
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

    public void setMediaIdList(List<DownloadMediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("DownLoadFileEntity{", ", phoneNumber = ");
        Helpers.appendMaskedPhone(this.phoneNumber, sb, ", accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", deviceType = ");
        // deviceType is a plain int and goes in with a direct append, so the next label has to be
        // appended by hand instead of coming from a helper.
        sb.append(this.deviceType).append(", mediaIdList = ");
        return Helpers.appendAndClose(sb, this.mediaIdList == null ? null : this.mediaIdList.toString(), '}');
    }
}
