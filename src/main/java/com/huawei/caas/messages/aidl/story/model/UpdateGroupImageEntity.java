/*
 * Describes a request to change the images of a story group: a device type, the group ID, an
 * operation tag and a list of image files. isValid enforces the field rules, and image files are
 * required only when optTag is 1. toString prints every field as it is.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * updateGroupImage
 */
public class UpdateGroupImageEntity {
    public static final String TAG = UpdateGroupImageEntity.class.getSimpleName();

    public int deviceType;

    /**
     * 故事群组ID
     */
    public String groupId;

    /**
     * 取值为1或2；为1时imageFileList不能为空
     */
    public int optTag;

    public List<GroupImageFileEntity> imageFileList;

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<GroupImageFileEntity> getImageFileList() {
        return imageFileList;
    }

    public int getOptTag() {
        return optTag;
    }

    /**
     * 用于校验POJO对象属性
     *
     * @return boolean true is valid, false is invalid
     */
    public boolean isValid() {
        // The device type must pass RegexUtils.isDeviceType with true as its second argument.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        // Only 1 and 2 pass, so an unset optTag, which defaults to 0, fails here.
        if (optTag < 1 || optTag > 2) {
            return false;
        }

        if (TextUtils.isEmpty(groupId)) {
            return false;
        }

        // With optTag 1 a null or empty imageFileList is rejected; with optTag 2 the list is not
        // checked and may be null.
        if (optTag == 1
                && (imageFileList == null
                || imageFileList.isEmpty())) {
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

    public void setImageFileList(List<GroupImageFileEntity> imageFileList) {
        this.imageFileList = imageFileList;
    }

    public void setOptTag(int optTag) {
        this.optTag = optTag;
    }

    @Override
    public String toString() {
        return "UpdateGroupImageEntity{" +
                "" + ", deviceType = " + deviceType +
                ", optTag = " + optTag +
                ", groupId = " + groupId +
                ", imageFileList = " + imageFileList +
                '}';
    }
}
