/*
 * Holds a request body pairing an account and device with a growing phone number list. The list
 * starts empty and has no setter, so numbers go in only through addPhoneNumberList. toString
 * passes the list through MoreStrings.toSafeString rather than appending it raw.
 */
package com.huawei.caas.contacts.common;

import com.google.gson.annotations.Expose;
import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

public class VisualContactsEntity {
    public String accountId;

    @Expose(deserialize = false, serialize = true)
    public String deviceId;

    /**
     * Initialised here so addPhoneNumberList and toString never meet null unless a caller assigns
     * null to this public field.
     */
    public List<String> phoneNumberList = new ArrayList<String>();

    public void addPhoneNumberList(String phoneNumber) {
        this.phoneNumberList.add(phoneNumber);
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public List<String> getPhoneNumberList() {
        return this.phoneNumberList;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("VisualContactsEntity{");
        stringBuilder.append("accountId = ").append(this.accountId);
        stringBuilder.append(", deviceId = ").append(this.deviceId);
        stringBuilder.append(", phoneNumberList = ")
                .append(MoreStrings.toSafeString(this.phoneNumberList.toString()));
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
