/*
 * Request data for an invited contact: BaseEntity fields plus a device com id and a phone number.
 * The number is formatted with PhoneNumberUtils when set. isValid requires the base checks, an
 * accepted device com id and a number that passes RegexUtils.isPhoneNumberValid.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * Invited contact number info
 */
public class InvitedContactNumberEntity extends BaseEntity {
    public String deviceComId;

    public String phoneNumber;

    public String getDeviceComId() {
        return deviceComId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean isValid() {
        // The phone number checked here is the formatted value stored by setPhoneNumber, not the
        // raw input.
        return super.isValid() && RegexUtils.isDeviceComId(deviceComId) &&
                RegexUtils.isPhoneNumberValid(phoneNumber, true);
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Formatting happens at set time, so getPhoneNumber returns the formatted form.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("InvitedContactNumberEntity{");
        sb.append(super.toString());
        sb.append(", deviceComId = ").append(deviceComId);
        sb.append(", phoneNumber = ").append(phoneNumber);
        sb.append('}');
        return sb.toString();
    }
}
