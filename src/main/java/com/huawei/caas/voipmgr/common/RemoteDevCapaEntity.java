/*
 * Holds a remote device's multi-call ability list and its phone number list. The phone number
 * setter copies the incoming numbers into a new list, rewriting each into country-code form
 * through PhoneNumberUtils.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteDevCapaEntity
 */
public class RemoteDevCapaEntity {
    public List<String> multiCallAbilityList;

    public List<String> phoneNumberComList;

    public List<String> getMultiCallAbilityList() {
        return multiCallAbilityList;
    }

    /**
     * Returns the list built by setPhoneNumberCapList, or one assigned directly to the public
     * field; null until either happens.
     */
    public List<String> getPhoneNumberCapList() {
        return phoneNumberComList;
    }

    /**
     * Keeps the caller's list reference as given, unlike the phone number setter.
     */
    public void setMultiCallAbilityList(List<String> multiCallAbilityList) {
        this.multiCallAbilityList = multiCallAbilityList;
    }

    /**
     * A null argument is ignored and keeps any earlier list. Otherwise a fresh ArrayList replaces
     * it, so later edits to the caller's list do not reach this one, and every entry, duplicates
     * included, is formatted in order.
     */
    public void setPhoneNumberCapList(List<String> phoneNumberCapList) {
        if (phoneNumberCapList == null) {
            return;
        }
        this.phoneNumberComList = new ArrayList<>();
        for (String phoneNumber : phoneNumberCapList) {
            this.phoneNumberComList.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber));
        }
    }

    @Override
    public String toString() {
        return "RemoteDevCapaEntity{"
            + ", phoneNumberComList = " + phoneNumberComList
            + ", multiCallAbilityList = " + multiCallAbilityList
            + '}';
    }
}
