/*
 * Request data for querying remote capabilities. It carries phone numbers, remote account ids and
 * a query type on top of the fields inherited from BaseEntity. Phone numbers are normalised
 * through PhoneNumberUtils as they are set. isValid checks the inherited account id and device
 * type, and checks the size of the number list against MAXNUM.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class GetRemoteCapaEntity extends BaseEntity {
    /**
     * Limit passed to RegexUtils.onlyCheckPhoneNumbersSize in isValid; GetRemoteDevInfoEntity
     * declares its own MAXNUM of 50.
     */
    public static final int MAXNUM = 500;

    public List<String> phoneNumbers;

    public String queryType;

    public List<String> remoteAccountIds;

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getQueryType() {
        return queryType;
    }

    public List<String> getRemoteAccountIds() {
        return remoteAccountIds;
    }

    @Override
    public boolean isValid() {
        return RegexUtils.isAccountId(accountId, false) && RegexUtils.isDeviceType(deviceType, false) &&
                RegexUtils.onlyCheckPhoneNumbersSize(phoneNumbers, MAXNUM);
    }

    /**
     * A null argument returns early and keeps whatever list is already stored, so null never
     * clears the field. Otherwise a new list replaces the field, holding each entry after
     * country-code formatting in the same order, and the caller's list object is not kept.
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

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setRemoteAccountIds(List<String> remoteAccountIds) {
        this.remoteAccountIds = remoteAccountIds;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetRemoteCapaEntity{");
        sb.append(super.toString());
        sb.append("queryType = ");
        sb.append(queryType);
        sb.append(", phoneNumbers = ");
        sb.append(((phoneNumbers == null) ? null : phoneNumbers.toString()));
        sb.append(", remoteAccountIds = ");
        // Logs only the number of remote account ids, not the ids; for example, three ids print as
        // "remoteAccountIds = 3".
        sb.append((remoteAccountIds == null) ? null : remoteAccountIds.size());
        sb.append('}');
        return sb.toString();
    }
}
