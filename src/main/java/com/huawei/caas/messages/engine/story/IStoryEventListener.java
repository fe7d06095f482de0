package com.huawei.caas.messages.engine.story;

import com.huawei.caas.messages.aidl.story.model.CommentDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.CommentsPublishEntity;
import com.huawei.caas.messages.aidl.story.model.ContactsDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.StoryMakePrivateEntity;
import com.huawei.caas.messages.aidl.story.model.StoryPublishEntity;
import com.huawei.caas.messages.aidl.story.model.ViewTimesEntity;

/**
 * Story events for the app: stories and comments published or deleted, view counts, a story made
 * private, a contact removed, and raw story events (type and content).
 */
public interface IStoryEventListener {
    void onOfficialStoryPublish(GetStoryRespEntity storyRespEntity);

    void onUpdateStoryViewTimes(ViewTimesEntity viewTimesEntity);

    void onStoryDelete(StoryDeleteEntity storyDeleteEntity);

    void onStoryPublish(StoryPublishEntity storyPublishEntity);

    void onStoryMakePrivate(StoryMakePrivateEntity storyMakePrivateEntity);

    void onCommentPublish(CommentsPublishEntity commentsPublishEntity);

    void onCommentDelete(CommentDeleteEntity commentDeleteEntity);

    void onContactDelete(ContactsDeleteEntity contactsDeleteEntity);

    void onStoryEvent(String type, String content);
}
