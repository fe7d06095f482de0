/*
 * Carries a group icon query. isValid requires a device type accepted by RegexUtils.isDeviceType
 * with the true flag and at least one QueryGroupImageIdEntity in groupList.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Class(群聊图标请求实体)
 */

public class QueryGroupImageEntity {

    public static final String TAG = "QueryGroupImageEntity";

    public int deviceType;

    public List<QueryGroupImageIdEntity> groupList;

    public int getDeviceType() {
        return deviceType;
    }

    public List<QueryGroupImageIdEntity> getGroupList() {
        return groupList;
    }

    /**
     * Only the list's presence and size are checked; the group ids and image types inside each
     * entry are not validated here.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (groupList == null || groupList.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupList(List<QueryGroupImageIdEntity> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        // The label reads groupIdList while the value printed is groupList, whose elements print
        // through QueryGroupImageIdEntity.toString.
        return "QueryGroupImageEntity{" + "deviceType = " + deviceType + ", groupIdList = "
            + groupList + '}';
    }
}
