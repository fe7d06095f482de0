/*
 * Request data for getting a call index for a third-party app's call, carrying the app name and
 * two caller display names over BaseEntity fields. isValid checks only the account id and device
 * type; the app name and display names are never checked.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * get call index entity for third do sample call
 */
public class GetThirdPartyCallIndexEntity extends BaseEntity {
    public String appName;
    public String callerDisplayName1;
    public String callerDisplayName2;

    public String getAppName() {
        return appName;
    }

    public String getCallerDisplayName1() {
        return callerDisplayName1;
    }

    public String getCallerDisplayName2() {
        return callerDisplayName2;
    }

    @Override
    public boolean isValid() {
        // Does not call super.isValid(), so only these two checks decide validity.
        return RegexUtils.isAccountId(accountId, false) &&
                RegexUtils.isDeviceType(deviceType, false);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCallerDisplayName1(String callerDisplayName1) {
        this.callerDisplayName1 = callerDisplayName1;
    }

    public void setCallerDisplayName2(String callerDisplayName2) {
        this.callerDisplayName2 = callerDisplayName2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetThirdPartyCallIndexEntity{");
        sb.append(super.toString());
        sb.append(", appName = ").append(appName);
        // Display names are labelled displayName1 and displayName2 in the output, not by their
        // field names.
        sb.append(", displayName1 = ").append(callerDisplayName1);
        sb.append(", displayName2 = ").append(callerDisplayName2);
        sb.append('}');
        return sb.toString();
    }
}
