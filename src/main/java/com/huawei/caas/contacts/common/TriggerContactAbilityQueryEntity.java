package com.huawei.caas.contacts.common;

import android.text.TextUtils;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Query request for contact abilities. Phone numbers are stored in country-code form, because
 * setPhoneNumbers normalises each entry as it is stored.
 */
public class TriggerContactAbilityQueryEntity {
    public static final int MAXNUM = 500;

    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public List<String> phoneNumberList;

    public List<Integer> comVersions;

    /**
     * Obtains the account ID of a user.
     *
     * @return account ID of a user
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Obtain the versions supported by the device.
     *
     * @return device version list
     */
    public List<Integer> getComVersions() {
        return comVersions;
    }

    /**
     * Obtain the device ID.
     *
     * @return device ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Obtain the device type.
     *
     * @return deviceType
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Obtain the phone numbers of the query.
     *
     * @return List
     */
    public List<String> getPhoneNumbers() {
        return phoneNumberList;
    }

    /**
     * Check whether param is valid.
     *
     * @return true is valid
     */
    public boolean isValid() {
        // All five checks must pass. The phone list is limited to MAXNUM (500) entries.
        // comVersions may be empty but must not be null.
        return RegexUtils.isAccountId(accountId, true) && !TextUtils.isEmpty(deviceId)
                && RegexUtils.isDeviceType(deviceType, true)
                && RegexUtils.checkPhoneNumberAndSize(phoneNumberList, MAXNUM)
                && (comVersions != null);
    }

    /**
     * Set the account ID of a user.
     *
     * @param accountId accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Sets the versions supported by the device.
     *
     * @param comVersions device version list
     */
    public void setComVersions(List<Integer> comVersions) {
        this.comVersions = comVersions;
    }

    /**
     * Set the device ID.
     *
     * @param deviceId device ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set the device type.
     *
     * @param deviceType a type of device
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set the phone numbers, each formatted with its country code.
     *
     * @param phoneNumbers phone number list
     */
    public void setPhoneNumbers(List<String> phoneNumbers) {
        // A null argument leaves any earlier list in place rather than clearing it.
        if (phoneNumbers == null) {
            return;
        }
        // A fresh list is built, so later changes to the caller's list are not seen here. Order
        // and duplicates are kept, and each entry is replaced by its formatted form.
        this.phoneNumberList = new ArrayList<>();
        for (String phoneNumber : phoneNumbers) {
            phoneNumberList.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber));
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TriggerContactAbilityQueryEntity{");
        stringBuilder.append("accountId = ").append(accountId);
        stringBuilder.append(", deviceId = ").append(deviceId);
        stringBuilder.append(", deviceType = ").append(deviceType);
        // Only the counts of numbers and versions are printed, so no phone number appears in this
        // string.
        stringBuilder.append(", phoneNumber num = ").append(phoneNumberList == null ? 0 : phoneNumberList.size());
        stringBuilder.append(", comVersion num = ").append(comVersions == null ? 0 : comVersions.size());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
