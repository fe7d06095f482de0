/*
 * Carries a request asking which accounts have stories. isValid requires a device type accepted by
 * RegexUtils.isDeviceType with the true flag and a non-null, non-empty queryAccounts list.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class QueryAccountHasStoryEntity {

    public static final String TAG = "QueryAccountHasStoryEntity";

    public int deviceType;

    public List<String> queryAccounts;

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getQueryAccounts() {
        return queryAccounts;
    }

    /**
     * Checks run in order and stop at the first failure. Individual account entries are not
     * examined, so duplicates or empty strings pass.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (queryAccounts == null || queryAccounts.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setQueryAccounts(List<String> queryAccounts) {
        this.queryAccounts = queryAccounts;
    }

    @Override
    public String toString() {
        // Account ids are passed through MoreStrings.maskListString rather than printed directly.
        return "QueryAccountHasStoryEntity{" + ", deviceType = " + deviceType + ", queryAccounts = "
            + MoreStrings.maskListString(queryAccounts) + '}';
    }
}
