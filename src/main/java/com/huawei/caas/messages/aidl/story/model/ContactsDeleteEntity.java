/*
 * Plain holder for a contacts deletion event: the acting account, device id and type, event type
 * and the list of contacts being removed. toString builds a log line through Helpers. Both ids go
 * to Helpers.appendId and the removed contacts go to MoreStrings.maskListString; eventType is
 * stored but left out of that string.
 */
package com.huawei.caas.messages.aidl.story.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class ContactsDeleteEntity {
    public String accountId;
    /**
     * Stored by reference, because setDelContactsList keeps the caller's list.
     */
    public List<String> delContactsList;
    public String deviceId;
    public int deviceType;
    public String eventType;

    public String getAccountId() {
        return this.accountId;
    }

    public List<String> getDelContactsList() {
        return this.delContactsList;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDelContactsList(List<String> delContactsList) {
        this.delContactsList = delContactsList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("ContactsDeleteEntity {", "accountId = ");
        Helpers.appendId(this.accountId, sb, ", deviceId = ");
        Helpers.appendId(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", delContactsList = ");
        sb.append(MoreStrings.maskListString(this.delContactsList));
        // The closing brace is appended directly here rather than through a Helpers finish call.
        sb.append('}');
        return sb.toString();
    }
}
