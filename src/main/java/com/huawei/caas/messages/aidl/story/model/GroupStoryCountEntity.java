/*
 * Requests the story count of one group. isValid requires a device type accepted by
 * RegexUtils.isDeviceType, called with true, and a non-empty groupId. toString formats both
 * fields.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * get group story count
 */
public class GroupStoryCountEntity {
    public static final String TAG = GroupStoryCountEntity.class.getSimpleName();

    public int deviceType;

    public String groupId;

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * For example, a valid device type with groupId "" or null returns false, because
     * TextUtils.isEmpty treats both as empty.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (TextUtils.isEmpty(this.groupId)) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupStroyCountEntity{").append("deviceType = ");
        builder.append(this.deviceType);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append('}');
        return builder.toString();
    }
}
