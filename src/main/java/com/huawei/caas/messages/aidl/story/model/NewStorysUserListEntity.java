/*
 * Carries a device type and a story-information flag for one user entry, with getters, setters, a
 * validity check and a log string.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class NewStorysUserListEntity {
    public static final String TAG = "NewStorysUserListEntity";

    public int deviceType;

    /**
     * Meant to hold a HiStoryConstants.NeedStoryInfo code: 1 for full details, 0 for none, 2 for
     * basic details only.
     */
    public int needStoryInfo;

    public int getDeviceType() {
        return deviceType;
    }

    public int getNeedStoryInfo() {
        return needStoryInfo;
    }

    /**
     * Checks only deviceType, through RegexUtils.isDeviceType with true as its second argument;
     * needStoryInfo is not examined, so any int passes.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNeedStoryInfo(int needStoryInfo) {
        this.needStoryInfo = needStoryInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NewStorysUserListEntity{");
        sb.append("deviceType = ").append(deviceType);
        sb.append("needStoryInfo = ").append(needStoryInfo);
        sb.append('}');
        return sb.toString();
    }
}
