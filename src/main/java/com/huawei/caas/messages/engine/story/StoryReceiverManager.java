/*
 * Turns incoming message payloads into story notifications and routes each known event type to its
 * handler. storeNotifyMessageAndNotify parses the message text as a NotifyStoryEntity only to read
 * its event type. It then parses the same text again as the entity for that event and hands it to
 * HiStoryHandler, to StoryDataBaseManager, or to the listeners registered in HwStoryManager. The
 * single instance and the Context live in static fields that init sets once, so getInstance
 * returns null until init has run.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.story.model.CommentDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.CommentsPublishEntity;
import com.huawei.caas.messages.aidl.story.model.ContactsDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.NotifyStoryEntity;
import com.huawei.caas.messages.aidl.story.model.StoryDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.StoryMakePrivateEntity;
import com.huawei.caas.messages.aidl.story.model.StoryPublishEntity;
import com.huawei.caas.messages.aidl.story.model.ViewTimesEntity;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;

public class StoryReceiverManager {
    /**
     * These constants are compared exactly, case included, against
     * NotifyStoryEntity.getEventType() in both switches below.
     */
    public static final String EVENT_TYPE_CONTACTS_DELETE = "CONTACTS_DELETE";

    public static final String EVENT_TYPE_COMMENTS_DELETE = "COMMENTS_DELETE";

    public static final String EVENT_TYPE_COMMENTS_PUBLISH = "COMMENTS_PUBLISH";


    public static final String EVENT_TYPE_OFFCIAL_STORY_PUBLISH = "OFFICIAL_STORY_PUBLISH";

    public static final String EVENT_TYPE_RISK_DELETE = "RISK_DELETE";

    public static final String EVENT_TYPE_STORY_MAKE_PRIVATE = "STORY_MAKE_PRIVATE";

    public static final String EVENT_TYPE_STORY_DELETE = "STORY_DELETE";


    public static final String EVENT_TYPE_STORY_PUBLISH = "STORY_PUBLISH";

    /**
     * The matched value carries a version suffix, so a notification whose type has any other
     * suffix falls to the default branch of isStoryNotify and is rejected.
     */
    public static final String EVENT_TYPE_STORY_RESOURCES = "STORY_RESOURCE_UPDATE_V1";

    public static final String EVENT_TYPE_STORY_VIEW_TIMES = "VIEW_TIMES";

    public static final String TAG = "StoryReceiverManager";

    /**
     * Set only by the first init call that succeeds, and never replaced or cleared afterward.
     */
    public static Context sContext;

    public static StoryReceiverManager sInstance;

    /**
     * Passes the raw type and the unparsed JSON to every listener in
     * HwStoryManager.sStoryEventListeners and skips null entries; there is no lock here around the
     * shared collection.
     */
    public static void callStoryListener(String type, String content) {
        Helpers.concat("call story event listener: ", type);
        for (IStoryEventListener storyEventListener : HwStoryManager.sStoryEventListeners) {
            if (storyEventListener != null) {
                storyEventListener.onStoryEvent(type, content);
            }
        }
    }

    /**
     * Returns null if init has not been called yet, so callers must run init first.
     */
    public static synchronized StoryReceiverManager getInstance() {
        StoryReceiverManager storyReceiverManager;
        synchronized (StoryReceiverManager.class) {
            storyReceiverManager = sInstance;
        }
        return storyReceiverManager;
    }

    /**
     * Only the first call, made while both fields are still null, creates the instance; later
     * calls with a different Context change nothing.
     */
    public static synchronized void init(Context context) {
        synchronized (StoryReceiverManager.class) {
            if (sInstance == null && sContext == null) {
                sInstance = new StoryReceiverManager();
                sContext = context;
            }
        }
    }

    /**
     * Whitelist filter: the two groups of cases both return true, and a null entity, an empty type
     * or an unknown type returns false, so storeNotifyMessageAndNotify declines the message.
     */
    private boolean isStoryNotify(NotifyStoryEntity notifyStoryEntity) {
        if (notifyStoryEntity == null || TextUtils.isEmpty(notifyStoryEntity.getEventType())) {
            return false;
        }
        String eventType = notifyStoryEntity.getEventType();
        switch (eventType) {
            case EVENT_TYPE_STORY_VIEW_TIMES:
            case EVENT_TYPE_STORY_RESOURCES:
                return true;
            case EVENT_TYPE_STORY_PUBLISH:
            case EVENT_TYPE_OFFCIAL_STORY_PUBLISH:
            case EVENT_TYPE_STORY_DELETE:
            case EVENT_TYPE_RISK_DELETE:
            case EVENT_TYPE_COMMENTS_PUBLISH:
            case EVENT_TYPE_STORY_MAKE_PRIVATE:
            case EVENT_TYPE_CONTACTS_DELETE:
            case EVENT_TYPE_COMMENTS_DELETE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false for a null message, an unknown or unparsable payload, a type-specific parse
     * that yields null, a view-times event whose publishType is not 1, and a risk delete for the
     * current account or with no stored account; in every other case it dispatches and returns
     * true.
     */
    public boolean storeNotifyMessageAndNotify(HwMessageData hwMessageData) {
        if (hwMessageData == null) {
            return false;
        }
        String textContent = hwMessageData.getTextContent();
        // This first parse only needs eventType; each case parses textContent again into the
        // richer entity for its type.
        NotifyStoryEntity notifyStoryEntity = GsonUtils.parseObject(hwMessageData.getTextContent(), NotifyStoryEntity.class);
        if (!isStoryNotify(notifyStoryEntity)) {
            return false;
        }
        Helpers.newBuilder("story storyEvent is ").append(notifyStoryEntity.toString()).toString();
        String eventType = notifyStoryEntity.getEventType();
        switch (eventType) {
            case EVENT_TYPE_STORY_VIEW_TIMES:
                ViewTimesEntity viewTimesEntity = GsonUtils.parseObject(textContent, ViewTimesEntity.class);
                if (viewTimesEntity == null) {
                    return false;
                }
                Helpers.newBuilder("story view time notify is ").append(viewTimesEntity.toString()).toString();
                // Only publishType 1 updates the stored view counts; for example a publishType of
                // 2 returns false and changes no storage.
                if (viewTimesEntity.getPublishType() != 1) {
                    return false;
                }
                HiStoryHandler.getInstance().updateStoryViewTimes(viewTimesEntity);
                break;
            case EVENT_TYPE_STORY_RESOURCES:
                // Resource updates skip parsing, and the listeners receive the raw JSON text.
                callStoryListener(EVENT_TYPE_STORY_RESOURCES, textContent);
                break;
            case EVENT_TYPE_STORY_PUBLISH:
                StoryPublishEntity storyPublishEntity = GsonUtils.parseObject(textContent, StoryPublishEntity.class);
                if (storyPublishEntity == null) {
                    return false;
                }
                Helpers.newBuilder("story is ").append(storyPublishEntity.toString()).toString();
                // The parsed publish entity goes to the static StoryDataBaseManager method, and
                // its result is not used here.
                StoryDataBaseManager.getStoryThoughTopicId(storyPublishEntity);
                break;
            case EVENT_TYPE_OFFCIAL_STORY_PUBLISH:
                GetStoryRespEntity getStoryRespEntity = GsonUtils.parseObject(textContent, GetStoryRespEntity.class);
                if (getStoryRespEntity == null) {
                    return false;
                }
                Helpers.newBuilder("officialStory is ").append(getStoryRespEntity.toString()).toString();
                HiStoryHandler.getInstance().getOfficialStoryInfo(getStoryRespEntity);
                break;
            case EVENT_TYPE_STORY_DELETE:
                StoryDeleteEntity storyDeleteEntity = GsonUtils.parseObject(textContent, StoryDeleteEntity.class);
                if (storyDeleteEntity == null) {
                    return false;
                }
                Helpers.newBuilder("story is ").append(storyDeleteEntity.toString()).toString();
                // Normal deletes and risk deletes reach deletePublishStory through the same entity
                // class, so the event type is stamped on the entity to tell the handler which
                // event caused the deletion.
                storyDeleteEntity.setEventType(EVENT_TYPE_STORY_DELETE);
                HiStoryHandler.getInstance().deletePublishStory(storyDeleteEntity);
                break;
            case EVENT_TYPE_RISK_DELETE:
                StoryDeleteEntity storyDeleteEntity2 = GsonUtils.parseObject(textContent, StoryDeleteEntity.class);
                if (storyDeleteEntity2 == null) {
                    return false;
                }
                Helpers.newBuilder("risk delete story is ").append(storyDeleteEntity2.toString()).toString();
                storyDeleteEntity2.setEventType(EVENT_TYPE_RISK_DELETE);
                // Three-way choice on the stored account id: none stored, the story's own account,
                // or another account.
                String accountId = SharedPreferencesUtils.getAccountId();
                // With no account stored, the event is only passed to the story listeners, and the
                // method reports false.
                if (TextUtils.isEmpty(accountId)) {
                    HiStoryHandler.getInstance();
                    HiStoryHandler.callStoryListener(storyDeleteEntity2);
                    return false;
                } else if (accountId.equals(storyDeleteEntity2.getAccountId())) {
                    // A flagged story that belongs to the current account is marked as risky
                    // rather than deleted, and the method still returns false.
                    HiStoryHandler.getInstance().updateRiskyStory(storyDeleteEntity2);
                    return false;
                } else {
                    // Another account's flagged story is deleted the same way as a STORY_DELETE,
                    // but it carries the RISK_DELETE type; of the three branches, only this one
                    // returns true.
                    HiStoryHandler.getInstance().deletePublishStory(storyDeleteEntity2);
                    break;
                }
            case EVENT_TYPE_COMMENTS_PUBLISH:
                CommentsPublishEntity commentsPublishEntity = GsonUtils.parseObject(textContent, CommentsPublishEntity.class);
                if (commentsPublishEntity == null) {
                    return false;
                }
                Helpers.newBuilder("comments is ").append(commentsPublishEntity.toString()).toString();
                StoryDataBaseManager.getCommentThoughCommentId(commentsPublishEntity);
                break;
            case EVENT_TYPE_STORY_MAKE_PRIVATE:
                StoryMakePrivateEntity storyMakePrivateEntity = GsonUtils.parseObject(textContent, StoryMakePrivateEntity.class);
                if (storyMakePrivateEntity == null) {
                    return false;
                }
                Helpers.newBuilder("story is ").append(storyMakePrivateEntity.toString()).toString();
                StoryDataBaseManager.makeStoryPrivate(storyMakePrivateEntity);
                break;
            case EVENT_TYPE_CONTACTS_DELETE:
                ContactsDeleteEntity contactsDeleteEntity = GsonUtils.parseObject(textContent, ContactsDeleteEntity.class);
                if (contactsDeleteEntity == null) {
                    return false;
                }
                Helpers.newBuilder("contacts is ").append(contactsDeleteEntity.toString()).toString();
                StoryDataBaseManager.deleteContacts(contactsDeleteEntity);
                break;
            case EVENT_TYPE_COMMENTS_DELETE:
                CommentDeleteEntity commentDeleteEntity = GsonUtils.parseObject(textContent, CommentDeleteEntity.class);
                if (commentDeleteEntity == null) {
                    return false;
                }
                Helpers.newBuilder("comments is ").append(commentDeleteEntity.toString()).toString();
                StoryDataBaseManager.deleteComment(commentDeleteEntity);
                break;
            // This branch cannot be reached, because isStoryNotify admits only the types handled
            // above; when adding a type, update both switches.
            default:
                break;
        }
        return true;
    }
}
