/*
 * Plain, non-Parcelable holder for the data of a comment deletion: account, topic and comment ids,
 * mentioned account ids, publish type and group id list. Its only behaviour is toString, which
 * builds a log line through Helpers. The mentioned accounts pass through
 * MoreStrings.maskListString before they are appended.
 */
package com.huawei.caas.messages.aidl.story.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class CommentDeleteEntity {
    public String accountId;
    /**
     * List fields are stored by reference, because the setters keep the caller's list; later
     * changes the caller makes to that list show up here.
     */
    public List<String> atAccountId;
    public String commentsId;
    public List<String> groupIdList;
    public int publishType;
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

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public String getTopicId() {
        return this.topicId;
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

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("StoryEntity {", "accountId = ");
        Helpers.appendId(this.accountId, sb, ", topicId = ");
        sb.append(this.topicId);
        sb.append(", atAccountId = ");
        sb.append(MoreStrings.maskListString(this.atAccountId));
        sb.append(", commentsId = ");
        sb.append(this.commentsId);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", groupIdList = ");
        // The group id list and the closing brace are handed to Helpers.finishWithList, and its
        // result is the returned string.
        return Helpers.finishWithList(sb, this.groupIdList, '}');
    }
}
