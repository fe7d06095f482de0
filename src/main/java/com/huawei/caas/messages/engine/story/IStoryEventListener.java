package com.huawei.caas.messages.engine.story;

import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.ViewTimesEntity;

/**
 * Story events for the app: an official account published stories, a story's view count changed,
 * a story was deleted.
 */
public interface IStoryEventListener {
    void onOfficialStoryPublish(GetStoryRespEntity storyRespEntity);

    void onUpdateStoryViewTimes(ViewTimesEntity viewTimesEntity);

    void onStoryDelete(StoryDeleteEntity storyDeleteEntity);
}
