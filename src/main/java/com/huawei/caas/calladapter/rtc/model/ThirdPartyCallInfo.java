/*
 * Holds a call handled through another app: a call type limited to 0, 1 or -1, the app name,
 * caller info and extended caller info, plus a call index. The constructor replaces null strings
 * with "", so as constructed the three string getters never return null. mCallIndex can only be
 * set by its setter and stays null until then.
 */
package com.huawei.caas.calladapter.rtc.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 第三方通话信息
 */
public class ThirdPartyCallInfo {
    public int mCallType;
    public String mCallIndex;
    public String mAppName;
    public String mCallerInfo;
    public String mExtCallerInfo;

    public ThirdPartyCallInfo(int callType, String appName, String callerInfo, String extCallerInfo) {
        // Only 0 and 1 are kept; any other value, for example 5, is stored as -1.
        if (callType == 0 || callType == 1) {
            this.mCallType = callType;
        }
        else {
            this.mCallType = -1;
        }
        // Nulls become empty strings here; the public fields can still be set to null afterwards.
        this.mAppName = appName == null ? "" : appName;
        this.mCallerInfo = callerInfo == null ? "" : callerInfo;
        this.mExtCallerInfo = extCallerInfo == null ? "" : extCallerInfo;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getCallIndex() {
        return mCallIndex;
    }

    public int getCallType() {
        return mCallType;
    }

    public String getCallerInfo() {
        return mCallerInfo;
    }

    public String getExtCallerInfo() {
        return mExtCallerInfo;
    }

    public void setCallIndex(String callIndex) {
        this.mCallIndex = callIndex;
    }

    @Override
    public String toString() {
        // callType and callIndex are appended raw, and a null index prints as "null"; the name and
        // both caller fields go through the safe-string helpers instead.
        StringBuilder builder = Helpers.newBuilder("ThirdPartyCallInfo = { callType = ");
        builder.append(mCallType);
        builder.append(", callIndex = ");
        builder.append(mCallIndex);
        builder.append(", appName = ");
        Helpers.appendSafeField(mAppName, builder, ", callerInfo = ");
        Helpers.appendSafeField(mCallerInfo, builder, ", extCallerInfo = ");
        return builder.append(MoreStrings.toSafeString(mExtCallerInfo)).append(" }").toString();
    }
}
