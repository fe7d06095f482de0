/*
 * Holds the parameters of a story publish request as public mutable fields with matching
 * accessors, and isValid decides whether the combination is acceptable. It first range-checks the
 * numeric codes. It then applies cross-field rules that tie the privacy policy to the group or
 * contact lists and the publish type to the display duration. Finally it hands the publish id to
 * isValidMore, and the first failing rule makes it return false. Contents, location, device name,
 * files, remind list and share content are not inspected.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Class(发布能力)
 */

public class PublishStoryEntity {
    public static final String TAG = "PublishStoryEntity";

    public int deviceType;

    public int privatePolicy;

    public String contents;

    public int storyType;

    public String location;

    public String deviceName;

    /**
     * Defaults to 1, inside the 0 to 1 range isValid accepts, so an untouched instance passes the
     * thumbTag check.
     */
    public int thumbTag = 1;

    public List<String> remindUserList;

    public List<String> groupIdList;

    public List<PublishFileInfoEntity> fileInfoList;

    public int publishType;

    public List<String> contactsList;

    public String extrasContents;

    public int getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    /**
     * Defaults to 72, the largest value isValid allows for publishType 1. With publishType 1 a
     * value of 73 fails, while with publishType 0 any value passes, since the duration is then not
     * checked.
     */
    public int displayDuration = 72;

    public ShareEntity shareContent;

    public String publishId;

    public boolean isSendToCloud = true;

    public List<String> getContactsList() {
        return contactsList;
    }

    public String getContents() {
        return contents;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getExtrasContents() {
        return extrasContents;
    }

    public List<PublishFileInfoEntity> getFileInfoList() {
        return fileInfoList;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public String getLocation() {
        return location;
    }

    public int getPrivatePolicy() {
        return privatePolicy;
    }

    public String getPublishId() {
        return publishId;
    }

    public int getPublishType() {
        return publishType;
    }

    public List<String> getRemindUserList() {
        return remindUserList;
    }

    public ShareEntity getShareContent() {
        return shareContent;
    }

    public int getStoryType() {
        return storyType;
    }

    public int getThumbTag() {
        return thumbTag;
    }

    public boolean isSendToCloud() {
        return isSendToCloud;
    }

    /**
     * Example: an accepted deviceType with privatePolicy 3, storyType 0, thumbTag 1, publishType 0
     * and a 10-character publishId returns true whatever the lists hold, because policy 3 needs
     * neither groups nor contacts.
     */
    public boolean isValid() {
        // check deviceType range
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        // check private policy range
        if (privatePolicy < 0 || privatePolicy > 5) {
            return false;
        }

        // check storyType range
        if (storyType < 0 || storyType > 10) {
            return false;
        }

        // check thumbTag range
        if (thumbTag < 0 || thumbTag > 1) {
            return false;
        }

        // private policy 2 requires group ids
        if (privatePolicy == 2 && (groupIdList == null || groupIdList.isEmpty())) {
            return false;
        }

        // private policy 4 or 5 requires contacts
        boolean privacy = privatePolicy == 4 || privatePolicy == 5;
        if (privacy && (contactsList == null || contactsList.isEmpty())) {
            return false;
        }

        // check publishType range and the display duration for publishType 1
        if (publishType < 0 || publishType > 1) {
            return false;
        }
        // The 1 to 72 window applies only to publishType 1; publishType 0 skips it.
        if (publishType == 1 && (displayDuration < 1 || displayDuration > 72)) {
            return false;
        }

        if (!isValidMore()) {
            return false;
        }
        return true;
    }

    /**
     * Rejects a null or empty publishId and any id longer than 64 characters: 64 characters pass
     * and 65 fail. It is called only after every other rule in isValid has passed.
     */
    private boolean isValidMore() {
        if (TextUtils.isEmpty(publishId) || publishId.length() > 64) {
            return false;
        }
        return true;
    }

    public void setContactsList(List<String> contactsList) {
        this.contactsList = contactsList;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtrasContents(String extrasContents) {
        this.extrasContents = extrasContents;
    }

    public void setFileInfoList(List<PublishFileInfoEntity> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public void setGroupIdList(List<String> grpIdList) {
        this.groupIdList = grpIdList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRemindUserList(List<String> remindUserList) {
        this.remindUserList = remindUserList;
    }

    public void setSendToCloud(boolean sendToCloud) {
        isSendToCloud = sendToCloud;
    }

    public void setShareContent(ShareEntity shareContent) {
        this.shareContent = shareContent;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public void setThumbTag(int thumbTag) {
        this.thumbTag = thumbTag;
    }

    @Override
    public String toString() {
        // contactsList goes through MoreStrings.maskListString instead of being printed as is,
        // while the other lists print directly. A null remindUserList or contactsList appears as
        // the text null.
        return "PublishStoryEntity{" + "deviceType = " + deviceType + ", privatePolicy = "
            + privatePolicy + ", contents = " + contents + ", storyType = " + storyType
            + ", location = " + location + ", deviceName = " + deviceName + ", thumbTag = "
            + thumbTag + ", remindUserList = "
            + (remindUserList == null ? null : remindUserList.toString()) + ", grpIdList = "
            + groupIdList + ", filePathList" + fileInfoList + ", publishType = " + publishType
            + ", contactsList = "
            + (contactsList == null ? null : MoreStrings.maskListString(contactsList))
            + ", extrasContents = " + extrasContents + ", displayDuration = " + displayDuration
            + ", publishId = " + publishId + ", isSendToCloud = " + isSendToCloud + '}';
    }
}
