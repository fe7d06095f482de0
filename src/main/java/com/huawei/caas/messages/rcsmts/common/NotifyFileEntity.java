/*
 * Carries a notify request: account, device, phone number, a media tag, a key string and the list
 * of media ids. Every accessor stores or returns the field as is. toString writes each field
 * through Helpers or a plain append, in a fixed order.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.MediaIdEntity;

import java.util.List;

public class NotifyFileEntity {
    public String accountId;

    /**
     * Read and written only through getNotifyAesKey and setNotifyAesKey, whose names differ from
     * the field's.
     */
    public String aesKey;

    public String deviceId;

    public int deviceType;

    public List<MediaIdEntity> mediaIdList;

    /**
     * An int tag with default 0; nothing here limits its range.
     */
    public int mediaTag;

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

    public List<MediaIdEntity> getMediaIdList() {
        return this.mediaIdList;
    }

    public int getMediaTag() {
        return this.mediaTag;
    }

    public String getNotifyAesKey() {
        return this.aesKey;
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

    public void setMediaIdList(List<MediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setMediaTag(int mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setNotifyAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("NotifyFileEntity{", ", phoneNumber = ");
        Helpers.appendMaskedPhone(this.phoneNumber, sb, ", accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", mediaTag = ");
        // After a plain int append no helper supplies the next label, so the label line that
        // follows is needed to keep the output readable.
        sb.append(this.mediaTag);
        sb.append(", aesKeyIndex = ");
        // The key string goes through appendSafeStr like the ids, and the call also adds the
        // mediaIdList label.
        Helpers.appendSafeStr(this.aesKey, sb, ", mediaIdList = ");
        return Helpers.appendAndClose(sb, this.mediaIdList == null ? null : this.mediaIdList.toString(), '}');
    }
}
