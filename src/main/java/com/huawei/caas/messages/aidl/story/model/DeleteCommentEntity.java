/*
 * Request data for deleting a comment, with a validity check that callers can run before using it.
 * isValid accepts the object only when RegexUtils.isDeviceType(deviceType, true) passes and
 * topicId, commentsId and createUserId are all non-empty. groupIdList, publishId, publishStatus
 * and publishType play no part in that check. toString builds a log line through Helpers.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class DeleteCommentEntity {
    public static final String TAG = "DeleteCommentEntity";
    public String commentsId;
    public String createUserId;
    public int deviceType;
    public List<String> groupIdList;
    public String publishId;
    public int publishStatus;
    /**
     * Set to 0 explicitly; isValid never reads this field.
     */
    public int publishType = 0;
    public String topicId;

    public String getCommentsId() {
        return this.commentsId;
    }

    public String getCreateUserId() {
        return this.createUserId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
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
     * The checks run in order, and the first one that fails returns false. TextUtils.isEmpty
     * treats both null and "" as empty. For example, topicId "t1", commentsId "c1" and
     * createUserId null fail on the last check even when the device type passes.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else if (TextUtils.isEmpty(this.topicId)) {
            return false;
        } else if (TextUtils.isEmpty(this.commentsId)) {
            return false;
        } else if (!TextUtils.isEmpty(this.createUserId)) {
            return true;
        } else {
            return false;
        }
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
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
        StringBuilder sb = Helpers.startBuilder("DeleteCommentEntity{", "deviceType = ");
        sb.append(this.deviceType);
        sb.append(", topicId = ");
        sb.append(this.topicId);
        sb.append(", commentsId = ");
        sb.append(this.commentsId);
        sb.append(", createUserId = ");
        // createUserId and publishId go through Helpers.appendId, while topicId, commentsId and
        // groupIdList are appended as they are.
        Helpers.appendId(this.createUserId, sb, ", groupIdList = ");
        sb.append(this.groupIdList);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", publishId = ");
        Helpers.appendId(this.publishId, sb, ", publishStatus = ");
        return Helpers.finishWithInt(sb, this.publishStatus, '}');
    }
}
