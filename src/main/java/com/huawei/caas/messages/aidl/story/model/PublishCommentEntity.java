/*
 * Describes a like or text comment being published on a story: the topic, the commenting account,
 * optional comment content, target group ids, a unique comment id, publish type, creation time and
 * whether it is sent to the cloud. Callers fill it through setters or public fields and call
 * isValid before use. isValid applies rules taken from HiStoryConstants and returns false at the
 * first failing check. The content checks run only for text comments, so a like needs no
 * commentsInfo.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class PublishCommentEntity {
    public static final String TAG = "PublishCommentEntity";

    /**
     * 设备类型
     */
    public int deviceType;

    public String topicId;
    /** comments的类型
     *  0：点赞  1：评论
     */
    public int commentsType;

    /** 点赞评论的账号
     * 必选
     */
    public String commentsUser;
    /** 评论的内容
     * 必选：commentsType=1
     */
    public CommentInfoEntity commentsInfo;
    /**
     * 群组ID列表
     */
    public List<String> groupIdList;

    /**
     * 发布点赞或评论的id（唯一）
     */
    public String commentsId;

    /**评论发布类型*/
    public int publishType = 0;

    /**创建时间*/
    public long createTime;

    /**
     * Starts as true and stays true unless setSendToCloud(false) is called.
     */
    public boolean isSendToCloud = true;

    public String getCommentsId() {
        return commentsId;
    }

    public CommentInfoEntity getCommentsInfo() {
        return commentsInfo;
    }

    public int getCommentsType() {
        return commentsType;
    }

    public String getCommentsUser() {
        return commentsUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isSendToCloud() {
        return isSendToCloud;
    }

    /**
     * Runs its checks in order: device type through RegexUtils, non-empty topicId, commentsType 0
     * or 1, and non-empty commentsUser. For type 1 only, commentsInfo must then exist with
     * non-empty contents, a contents type of 0 or 1 (CommentContentType NORMAL or EMOJI), and a
     * publish id of 1 to 64 characters. For example, a text comment whose publishId has 65
     * characters returns false, while a like with commentsType 0 and a null commentsInfo returns
     * true. groupIdList, commentsId, publishType and createTime are not examined.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (TextUtils.isEmpty(topicId)) {
            return false;
        }

        // The range 0 to 1 covers COMMENTS_TYPE_FAVOR and COMMENTS_TYPE_TEXT; a value such as 2 or
        // -1 is rejected here, before the content checks.
        if (commentsType < 0 || commentsType > 1) {
            return false;
        }

        if (TextUtils.isEmpty(commentsUser)) {
            return false;
        }

        // COMMENTS_TYPE_TEXT equals 1, so this branch runs for every non-like comment that passed
        // the range check.
        if (commentsType == HiStoryConstants.COMMENTS_TYPE_TEXT) {
            if (commentsInfo == null) {
                return false;
            }

            if (TextUtils.isEmpty(commentsInfo.getContents())) {
                return false;
            }

            if (commentsInfo.getContentsType() < 0 || commentsInfo
                .getContentsType() > 1) {
                return false;
            }

            // TextUtils.isEmpty is true for null or empty, so the length call on the right only
            // runs on a non-null, non-empty id.
            if (TextUtils.isEmpty(commentsInfo.getPublishId())
                || commentsInfo.getPublishId().length() > HiStoryConstants.PUBLISH_ID_LENGTH) {
                return false;
            }
        }

        return true;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCommentsInfo(CommentInfoEntity commentsInfo) {
        this.commentsInfo = commentsInfo;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public void setCommentsUser(String commentsUser) {
        this.commentsUser = commentsUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setSendToCloud(boolean sendToCloud) {
        isSendToCloud = sendToCloud;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PublishCommentEntity{");
        sb.append("deviceType = ").append(deviceType);
        sb.append(", topicId = ").append(topicId);
        sb.append(", commentsType = ").append(commentsType);
        sb.append(", commentsUser = ").append(commentsUser);
        sb.append(", commentsInfo = ").append(commentsInfo == null ? null : commentsInfo.toString());
        sb.append(", groupIdList = ").append(groupIdList);
        sb.append(", commentsId = ").append(commentsId);
        sb.append(", publishType = ").append(publishType);
        sb.append(", createTime = ").append(createTime);
        sb.append(", isSendToCloud = ").append(isSendToCloud);
        sb.append('}');
        return sb.toString();
    }
}
