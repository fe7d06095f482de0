/*
 * Request data for fetching remote device information. It holds the inherited account and device
 * fields plus phone numbers and a triggered scenario code. isValid checks only the account id and
 * device type; the phone numbers and scenario are not checked here.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class GetRemoteDevInfoEntity extends BaseEntity {
    public static final int MAXNUM = 50;

    /**
     * Boxed Short, so it can stay null; toString then prints "null".
     */
    public Short triggeredScenario;

    public List<String> phoneNumbers;

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public Short getTriggeredScenario() {
        return triggeredScenario;
    }

    @Override
    public boolean isValid() {
        return RegexUtils.isAccountId(accountId, false) &&
                RegexUtils.isDeviceType(deviceType, false);
    }

    /**
     * A null argument leaves the stored list unchanged. Otherwise the field gets a new list whose
     * entries have each been passed through formatPhoneNumberWithCountryCode, in input order.
     */
    public void setPhoneNumbers(List<String> phoneNumbers) {
        if (phoneNumbers == null) {
            return;
        }

        this.phoneNumbers = new ArrayList<>();
        for (String number : phoneNumbers) {
            this.phoneNumbers.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(number));
        }
    }

    public void setTriggeredScenario(Short triggeredScenario) {
        this.triggeredScenario = triggeredScenario;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetRemoteDevInfoEntity{");
        sb.append(super.toString());
        sb.append(", phoneNumbers = ");
        sb.append(((phoneNumbers == null) ? null : phoneNumbers.toString()));
        sb.append(", triggeredScenario = ");
        sb.append(triggeredScenario);
        sb.append('}');
        return sb.toString();
    }
}
