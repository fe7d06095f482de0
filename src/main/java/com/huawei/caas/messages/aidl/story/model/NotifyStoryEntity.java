/*
 * Holds three strings for a story notification (account id, event type and topic id), exposed both
 * as public fields and through getters and setters, with a log string.
 */
package com.huawei.caas.messages.aidl.story.model;

public class NotifyStoryEntity {
    public String accountId;

    public String eventType;

    public String topicId;

    public String getAccountId() {
        return accountId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Prints eventType first and labels the output StoryEntity, so log lines from this class
     * appear under that label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StoryEntity {");
        sb.append("eventType = ").append(eventType);
        sb.append(", accountId = ").append(accountId);
        sb.append(", topicId = ").append(topicId);
        sb.append('}');
        return sb.toString();
    }
}
