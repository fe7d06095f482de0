/*
 * Request data for deleting a story, with isValid as the check callers can run. What counts as
 * valid depends on publishStatus: when it is 0 a topicId is required, and otherwise a publishId
 * is. In every case the device type must pass RegexUtils.isDeviceType(deviceType, true), and
 * publishType must be 0 or 1. toString builds a log line through Helpers.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class DeleteStoryEntity {
    public static final String TAG = "DeleteStoryEntity";
    public int deviceType;
    public List<String> groupIdList;
    /**
     * A boxed Integer, so it is null until setMakePrivate is called. The setter takes an int and
     * autoboxes it, and toString prints null while the field is unset.
     */
    public Integer makePrivate;
    public String publishId;
    public int publishStatus;
    public int publishType;
    public String topicId;

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public Integer getMakePrivate() {
        return this.makePrivate;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public int getPublishStatus() {
        return this.publishStatus;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public String getTopicId() {
        return this.topicId;
    }

    /**
     * Example: publishStatus 2 with publishId null fails the third check even if topicId is set.
     * publishStatus 0 with topicId "t", publishId null and publishType 1 passes, provided the
     * device type check does.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else if (this.publishStatus == 0 && TextUtils.isEmpty(this.topicId)) {
            return false;
        } else if (this.publishStatus != 0 && TextUtils.isEmpty(this.publishId)) {
            return false;
        } else if (this.publishType < 0 || this.publishType > 1) {
            return false;
        } else {
            return true;
        }
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setMakePrivate(int makePrivate) {
        this.makePrivate = makePrivate;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("DeleteStoryEntity{", "deviceType = ");
        sb.append(this.deviceType);
        sb.append(", topicId = ");
        sb.append(this.topicId);
        sb.append(", groupIdList = ");
        sb.append(this.groupIdList);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", makePrivate = ");
        sb.append(this.makePrivate);
        sb.append(", publishId = ");
        Helpers.appendId(this.publishId, sb, ", publishStatus = ");
        return Helpers.finishWithInt(sb, this.publishStatus, '}');
    }
}
