/*
 * Plain, non-Parcelable holder for a published comment event. It stores the ids of the author,
 * topic, comment and publish, the mentioned accounts and groups, an event type, a publish type, a
 * status code, a creation time and an isRelatedTome flag. Besides getters and setters it has only
 * toString, which builds a log line through Helpers and MoreStrings. eventType is the one stored
 * field that toString leaves out.
 */
package com.huawei.caas.messages.aidl.story.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class CommentsPublishEntity {
    public String accountId;
    public List<String> atAccountId;
    public String commentsId;
    public long createTime;
    public String eventType;
    public List<String> groupIdList;
    /**
     * Starts false and changes only through setRelatedTome; the setter and getter names differ
     * from the field name.
     */
    public boolean isRelatedTome = false;
    public String publishId;
    public int publishType;
    public int statusCode;
    public String topicId;

    public String getAccountId() {
        return this.accountId;
    }

    public List<String> getAtAccountId() {
        return this.atAccountId;
    }

    public String getCommentsId() {
        return this.commentsId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getEventType() {
        return this.eventType;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public boolean isRelatedTome() {
        return this.isRelatedTome;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAtAccountId(List<String> atAccountId) {
        this.atAccountId = atAccountId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRelatedTome(boolean relatedTome) {
        this.isRelatedTome = relatedTome;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("CommentsPublishEntity {", ", accountId = ");
        Helpers.appendId(this.accountId, sb, ", topicId = ");
        sb.append(this.topicId);
        sb.append(", atAccountId = ");
        // The mentioned account ids go through MoreStrings.maskListString, while groupIdList is
        // appended through its own toString.
        sb.append(MoreStrings.maskListString(this.atAccountId));
        sb.append(", commentsId = ");
        sb.append(this.commentsId);
        sb.append(", groupIdList = ");
        sb.append(this.groupIdList);
        sb.append(", isRelatedTome = ");
        sb.append(this.isRelatedTome);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", publishId = ");
        // publishId is passed to Helpers.appendId like accountId, and that call also carries the
        // createTime label.
        Helpers.appendId(this.publishId, sb, ", createTime = ");
        sb.append(this.createTime);
        sb.append(", statusCode = ");
        // Helpers.finishWithInt receives the status code and the closing brace, and its result is
        // the returned string.
        return Helpers.finishWithInt(sb, this.statusCode, '}');
    }
}
