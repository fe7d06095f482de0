/*
 * Stores stories and their comments for the signed-in account through the message content
 * provider, and keeps the cached metadata and media files on disk in step with those rows. init
 * must hand over a Context first, because every query, insert, update, delete and batch call here
 * goes through the shared sContext field. Published and received entities are turned into
 * ContentValues, which either update an existing row, matched by topic id, publish id or comment
 * id, or become a new row. Some paths also fetch fuller data through HiStoryHandler and then
 * report the result to the registered story event listeners. The story, comment and group URIs all
 * carry the current account id as their userId query parameter.
 */
package com.huawei.caas.messages.engine.story;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.story.model.CommentDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.CommentInfoEntity;
import com.huawei.caas.messages.aidl.story.model.CommentsEntity;
import com.huawei.caas.messages.aidl.story.model.CommentsPublishEntity;
import com.huawei.caas.messages.aidl.story.model.ContactsDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.DeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.DeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountRespEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.PublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.StoryCommentsRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryMakePrivateEntity;
import com.huawei.caas.messages.aidl.story.model.StoryPublishEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfo;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.ViewTimesEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * StoryDataBaseManager
 *
 */
public class StoryDataBaseManager {
    /**
     * Shared by every method: it is null until init runs, and nothing here checks for that, so
     * init must come before any other call.
     */
    public static Context sContext;

    /**
     * Value written to is_me for rows that belong to the current account; rows inserted for other
     * accounts leave is_me unset.
     */
    public static final int STORY_PUBLISHED_BY_ME = 1;

    /**
     * Returned by queryStoryIntByTopicId and queryCommentId when there is no key or no row.
     * Callers such as checkAndUpdatePolicy and deletePublishStory therefore read -1 as a story
     * that has no stored policy.
     */
    public static final int FAIL = -1;

    /**
     * Value of story_id in a comment row when queryStoryId finds no story for the comment's topic,
     * for example when the comment arrives before its story.
     */
    public static final int DEFAULT_ID = -1;

    public static final String LOG_TAG = "StoryDataBaseManager";

    /**
     * Selects one comment by publish id and topic id; the whereArgs must come in that order,
     * publish id first.
     */
    public static final String COMMENT_SEL_PUBLISH_TOPIC_ID = "publish_id =?  AND topic_id =? ";
    public static final String SQL_AND = " AND ";

    /**
     * Placeholder added after a column name; each use needs one matching whereArgs entry.
     */
    public static final String EQUAL_TO = " =? ";
    /**
     * Used only by deleteContactsStory, to exclude a single policy value.
     */
    public static final String NOT_EQUAL_TO = " !=? ";

    /**
     * Prefix of the temporary comment id written by insertPublishComment(PublishCommentEntity,
     * int). checkAndHandleCommentsByPublishId looks for this prefix to spot a row whose id has not
     * yet been replaced.
     */
    public static final String EMPTY = "0_";

    /**
     * init
     *
     * @param context context
     */
    public static synchronized void init(final Context context) {
        // Only the first context is kept, and later calls leave it unchanged. The method is
        // synchronized so that two first calls cannot both write the field.
        if (sContext == null) {
            sContext = context;
        }
    }

    /**
     * getStoryThoughTopicId
     *
     * @param publishEntity publishEntity
     * @return integer
     */
    public static int getStoryThoughTopicId(StoryPublishEntity publishEntity) {
        // Returns 1 without storing anything or telling listeners when there is no entity or no
        // handler instance.
        if (publishEntity == null || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        int publishType = publishEntity.getPublishType();
        // Only publish types 0 and 1 go on to be stored and fetched; any other type also returns 1
        // at once.
        if (publishType != 0 && publishType != 1) {
            return 1;
        }
        return getStoryForUser(publishEntity);
    }

    /**
     * getStoryForUser
     *
     * @param storyPublishEntity storyPublishEntity
     * @return integer
     */
    public static int getStoryForUser(StoryPublishEntity storyPublishEntity) {
        // The row is written before the fetch starts, so it exists whatever the fetch later
        // reports. An entity without a topic id is not stored, but the fetch is still sent.
        insertPublishStoryAtReceiver(storyPublishEntity);
        GetUserStoryEntity userStoryEntity = new GetUserStoryEntity();
        userStoryEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        userStoryEntity.setQueryAccountId(storyPublishEntity.getAccountId());
        userStoryEntity.setTopicId(storyPublishEntity.getTopicId());
        // Asks for one story only; just the first entry's create time and display duration are
        // copied onto the entity.
        userStoryEntity.setMaxNum(1);
        userStoryEntity.setQueryType(storyPublishEntity.getPublishType());
        // The return value is the handler's request code. Listeners are told later, from the
        // callback, on success, on an empty reply and on failure alike.
        return HiStoryHandler.getInstance().getUserStory(userStoryEntity,
            storyPublishEntity.getPublishType(),
            new IRequestCallback<List<StoryInfoRespEntity>>() {
                @Override
                public void onRequestSuccess(int resultCode, List<StoryInfoRespEntity> storyInfoRespEntities) {
                    // A null or empty reply, or a null first entry, still notifies listeners, with
                    // the entity left as it was.
                    if (storyInfoRespEntities == null || storyInfoRespEntities.isEmpty()
                        || storyInfoRespEntities.get(0) == null) {
                        callStoryListener(storyPublishEntity);
                        return;
                    }
                    StoryInfoRespEntity respEntity = storyInfoRespEntities.get(0);
                    // These two values are set only on the entity passed to listeners; the stored
                    // row is not updated with them here.
                    storyPublishEntity.setCreateTime(respEntity.getCreateTime());
                    storyPublishEntity.setDisplayDuration(respEntity.getDisplayDuration());
                    callStoryListener(storyPublishEntity);
                }

                @Override
                public void onRequestFailure(int errorCode, String errorMsg) {
                    if (storyPublishEntity != null) {
                        // The error code reaches listeners on the entity itself, since the publish
                        // callback has no separate error argument.
                        storyPublishEntity.setStatusCode(errorCode);
                    }
                    callStoryListener(storyPublishEntity);
                }
            });
    }

    /**
     * Each callStoryListener overload picks the listener method by the argument's type. Each one
     * walks the shared listener list on the caller's thread and skips null entries.
     */
    public static void callStoryListener(StoryPublishEntity publishEntity) {
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onStoryPublish(publishEntity);
            }
        }
    }

    /**
     * getCommentThoughCommentId
     *
     * @param publishEntity publishEntity
     * @return integer
     */
    public static int getCommentThoughCommentId(CommentsPublishEntity publishEntity) {
        // Returns 1 before writing anything when there is no handler; the entity itself is not
        // checked for null here.
        if (HiStoryHandler.getInstance() == null) {
            return 1;
        }
        // The pushed comment is stored before the group fetch, so its row is in place whatever the
        // fetch returns.
        insertPublishCommentsIntoDb(publishEntity);
        GetGroupCommentEntity getGroupCommentEntity = new GetGroupCommentEntity();
        getGroupCommentEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        getGroupCommentEntity.setPublishType(publishEntity.getPublishType());
        // The topic id is split on commas, so one string can name several topics in the request.
        getGroupCommentEntity.setTopicIdList(stringToList(publishEntity.getTopicId()));
        return HiStoryHandler.getInstance().getGroupComment(getGroupCommentEntity,
            new IRequestCallback<GetGroupCommentRespEntity>() {
                @Override
                public void onRequestSuccess(int resultCode, GetGroupCommentRespEntity respEntity) {
                    // A null reply returns without notifying listeners, while the failure branch
                    // below does notify them.
                    if (respEntity == null) {
                        return;
                    }
                    // The fetched comments are written before the listeners run, so the rows are
                    // in place when they are called.
                    insertPublishComments(publishEntity, respEntity);
                    callStoryListener(publishEntity);
                }

                @Override
                public void onRequestFailure(int errorCode, String errorMsg) {
                    if (publishEntity != null) {
                        publishEntity.setStatusCode(errorCode);
                    }
                    callStoryListener(publishEntity);
                }
            });
    }

    /**
     * Reports a comment publish to each non-null listener in the shared list.
     */
    public static void callStoryListener(CommentsPublishEntity publishEntity) {
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onCommentPublish(publishEntity);
            }
        }
    }

    /**
     * insertPublishCommentsIntoDb
     *
     * @param publishEntity publishEntity
     */
    public static void insertPublishCommentsIntoDb(CommentsPublishEntity publishEntity) {
        if (publishEntity == null) {
            return;
        }
        // Collects the columns used by both the update and the insert. handlePublishCommentsIntoDb
        // then adds the id-specific columns and chooses which of the two to do.
        ContentValues values = new ContentValues();
        values.put("topic_id", publishEntity.getTopicId());
        String accountSelf = SharedPreferencesUtils.getAccountId();
        String accountId = publishEntity.getAccountId();
        // Status 0 is put here only for the account's own comments. For other authors the status
        // is set only on the insert path, so an update keeps the status already stored.
        if (!TextUtils.isEmpty(accountSelf) && TextUtils.equals(accountSelf, accountId)) {
            values.put("status", 0);
        }
        values.put("account_id", accountId);
        values.put("related_tag", publishEntity.isRelatedTome() ? 1 : 0);
        values.put("publish_type", publishEntity.getPublishType());
        values.put("group_id_list", listToString(publishEntity.getGroupIdList()));
        // Links the comment to the local story row; the value is DEFAULT_ID (-1) when no story
        // with this topic is stored.
        values.put("story_id", queryStoryId(publishEntity.getTopicId()));
        // The path is built from topic id and comment id. A publish-id match in
        // checkAndHandleCommentsByPublishId may swap it for a path built from the stored comment
        // id.
        values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
            CacheFileType.COMMENT_TEXT, publishEntity.getTopicId(), publishEntity.getCommentsId(), sContext));
        handlePublishCommentsIntoDb(publishEntity, values);
    }

    /**
     * Chooses between update and insert. With a publish id, the match is on publish id plus topic
     * id; without one, the match is on comment id. For example, publish id p1 on topic t1 with an
     * existing row updates that row, while an unknown comment id with no publish id gets a new
     * row.
     */
    public static void handlePublishCommentsIntoDb(CommentsPublishEntity publishEntity, ContentValues values) {
        String commentsId = publishEntity.getCommentsId();
        String publishId = publishEntity.getPublishId();
        long createTime = publishEntity.getCreateTime();
        boolean ret = false;
        String commentId = "";
        if (!TextUtils.isEmpty(publishId)) {
            ret = checkAndHandleCommentsByPublishId(publishId, publishEntity.getTopicId(), createTime, values);
        } else {
            // This reads back the comment_id column itself, so a non-empty result only means that
            // a row with this id exists.
            commentId = queryCommentsStringByCommentsId(publishEntity.getCommentsId(), "comment_id");
            ret = !TextUtils.isEmpty(commentId);
        }

        if (ret) {
            // On the publish-id path commentId is still empty, so handleCommentsUpdate matches by
            // publish id and topic id.
            handleCommentsUpdate(values, publishId, commentId, publishEntity.getTopicId());
            return;
        }
        values.put("comment_id", commentsId);
        values.put("create_time", publishEntity.getCreateTime());
        // Rows inserted from this entity always get comment_type -1, because the entity supplies
        // no type here.
        values.put("comment_type", -1);
        // Own comments get status 0 and no read value. Other authors' comments get read 0 and
        // status 1. Two null account ids count as equal under TextUtils.equals, so they take the
        // own branch.
        if (TextUtils.equals(SharedPreferencesUtils.getAccountId(), publishEntity.getAccountId())) {
            values.put("status", 0);
        } else {
            values.put("read", 0);
            values.put("status", 1);
        }
        values.put("publish_id", publishId);
        SqlUtil.insert(sContext, generateCommentUri(), values);
    }

    /**
     * insertPublishStory
     *
     * @param publishStoryEntity publishStoryEntity
     * @param publishStatus publishStatus
     */
    public static void insertPublishStory(PublishStoryEntity publishStoryEntity, int publishStatus) {
        if (publishStoryEntity == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // user_id, device_id and is_me come from the local account and settings, not from the
        // entity, because this row is the current user's own publish.
        values.put("user_id", SharedPreferencesUtils.getAccountId());
        values.put("is_me", STORY_PUBLISHED_BY_ME);
        values.put("global_group_id", listToString(publishStoryEntity.getGroupIdList()));
        // Uses the device clock. updatePublishStory replaces this create_time with the server's
        // time once a publish result arrives.
        values.put("create_time", System.currentTimeMillis());
        values.put("topic_type", publishStoryEntity.getStoryType());
        values.put("read", 0);
        values.put("remind_tag", 0);
        values.put("view_times", 0);
        values.put("publish_type", publishStoryEntity.getPublishType());
        values.put("device_id", SharedPreferencesUtils.getDeviceId());
        values.put("device_type", publishStoryEntity.getDeviceType());
        String publishId = publishStoryEntity.getPublishId();
        // Both key parts are the publish id, matching the provisional topic_id written below, so
        // the cache path and the row key agree until the real topic id arrives.
        values.put("meta_data_path", StoryFileDiskCacheHelper.getInstance().getCacheFilePath(
            CacheFileType.STORY_TEXT, publishId, publishId, sContext));
        values.put("publish_data", publishStoryEntity.getContents());
        values.put("extras_contents", publishStoryEntity.getExtrasContents());
        values.put("display_duration", publishStoryEntity.getDisplayDuration());
        values.put("publish_status", publishStatus);
        values.put("publish_id", publishId);
        // until the server assigns a topic id, the publish id stands in for it
        values.put("topic_id", publishId);
        values.put("policy", publishStoryEntity.getPrivatePolicy());
        // contact_ids is added only for policies 4 and 5 with a non-empty contact list; otherwise
        // the column is left unset.
        addContactList(publishStoryEntity, values);
        SqlUtil.insert(sContext, generateStoryUri(), values);
    }

    /**
     * insertPublishStory
     *
     * @param storyInfoRespEntityList storyInfoRespEntityList
     * @param status status
     */
    public static void insertPublishStory(List<StoryInfoRespEntity> storyInfoRespEntityList, int status) {
        if (storyInfoRespEntityList == null || storyInfoRespEntityList.isEmpty()) {
            return;
        }
        for (StoryInfoRespEntity respEntity : storyInfoRespEntityList) {
            if (respEntity == null) {
                continue;
            }
            String topicId = respEntity.getTopicId();
            String accountId = respEntity.getAccountId();
            // Rows are matched by topic id and owned by account id, so an entry missing either one
            // is skipped instead of stored.
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(accountId)) {
                continue;
            }
            // read, topic_id, policy and is_me are written only in the insert branch. An update
            // therefore keeps the local read flag and ownership mark.
            ContentValues values = new ContentValues();
            values.put("user_id", accountId);

            values.put("global_group_id", listToString(respEntity.getGroupIdList()));
            values.put("create_time", respEntity.getCreateTime());
            values.put("topic_type", respEntity.getStoryType());
            values.put("remind_tag", respEntity.getRemindTag());
            values.put("view_times", respEntity.getViewTimes());
            values.put("publish_type", respEntity.getPublishType());
            values.put("meta_data_path", StoryFileDiskCacheHelper.getInstance().getCacheFilePath(
                CacheFileType.STORY_TEXT, topicId, topicId, sContext));
            values.put("publish_data", respEntity.getContents());
            values.put("extras_contents", respEntity.getExtrasContents());
            values.put("display_duration", respEntity.getDisplayDuration());

            // Server stories are stored as published (0) on both insert and update.
            values.put("publish_status", 0);
            addMorePublishStoryValues(respEntity, values);

            // A known topic is updated in place; checkAndUpdatePolicy decides whether the incoming
            // policy goes into values.
            if (isStoryPresent(topicId)) {
                checkAndUpdatePolicy(topicId, values, respEntity.getPrivatePolicy());
                String[] whereArgs = new String[]{topicId};
                SqlUtil.update(sContext, generateStoryUri(), values,
                    "topic_id" + StoryDataBaseManager.EQUAL_TO, whereArgs);
            } else {
                values.put("policy", respEntity.getPrivatePolicy());
                values.put("topic_id", topicId);
                values.put("read", 0);
                // is_me is set only when the own account id is non-empty and equals the story's
                // account id.
                String accountSelf = SharedPreferencesUtils.getAccountId();
                if (!TextUtils.isEmpty(accountSelf) && accountSelf.equals(respEntity.getAccountId())) {
                    values.put("is_me", STORY_PUBLISHED_BY_ME);
                }
                SqlUtil.insert(sContext, generateStoryUri(), values);
            }
        }
    }

    /**
     * Adds the contact list and device columns from the server entity; a null contact list becomes
     * an empty string through listToString.
     */
    public static void addMorePublishStoryValues(StoryInfoRespEntity respEntity, ContentValues values) {
        values.put("contact_ids", listToString(respEntity.getContactsList()));
        values.put("device_id", respEntity.getDeviceId());
        values.put("device_type", respEntity.getDeviceType());
    }

    /**
     * Reads the stored policy first; a missing row gives FAIL (-1), which counts as replaceable.
     * For example, stored 7 with incoming 2 leaves policy out of values, so the update keeps 7,
     * while stored 2 with incoming 3 writes 3.
     */
    public static void checkAndUpdatePolicy(String topicId, ContentValues values, int policy) {
        int originPolicy = queryStoryIntByTopicId(topicId, "policy");
        // policies 6 and 7 are kept as they are
        if (originPolicy != 7 && originPolicy != 6) {
            values.put("policy", policy);
        }
    }

    /**
     * insertPublishStoryAtReceiver
     *
     * @param storyPublishEntity storyPublishEntity
     */
    public static void insertPublishStoryAtReceiver(StoryPublishEntity storyPublishEntity) {
        if (storyPublishEntity == null) {
            return;
        }
        // Without a topic id there is nothing to match or key a row on, so nothing is written.
        String topicId = storyPublishEntity.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // Only the columns a publish notice carries are written here: owner, groups, time, type
        // and device. Content, metadata path and view counts are left untouched.
        ContentValues values = new ContentValues();
        values.put("user_id", storyPublishEntity.getAccountId());
        String groupId = listToString(storyPublishEntity.getGroupId());
        values.put("global_group_id", groupId);
        values.put("create_time", storyPublishEntity.getCreateTime());
        values.put("publish_type", storyPublishEntity.getPublishType());
        values.put("device_id", storyPublishEntity.getDeviceId());
        values.put("device_type", storyPublishEntity.getDeviceType());

        // For a topic that is already stored, these columns are updated and the method returns;
        // the policy follows checkAndUpdatePolicy.
        if (isStoryPresent(topicId)) {
            checkAndUpdatePolicy(topicId, values, storyPublishEntity.getPrivatePolicy());
            String[] whereArgs = new String[]{topicId};
            SqlUtil.update(sContext, generateStoryUri(), values,
                "topic_id" + StoryDataBaseManager.EQUAL_TO, whereArgs);
            return;
        }

        values.put("policy", storyPublishEntity.getPrivatePolicy());

        boolean isStoryBelongToMe = false;
        String accountSelf = SharedPreferencesUtils.getAccountId();
        if (!TextUtils.isEmpty(accountSelf) && accountSelf.equals(storyPublishEntity.getAccountId())) {
            isStoryBelongToMe = true;
        }

        String publishId = storyPublishEntity.getPublishId();
        values.put("topic_id", topicId);
        // if publish by me, so there will be a intermediate publish state in db(topic:publish = 1:1)
        if (isStoryBelongToMe && !TextUtils.isEmpty(publishId)) {
            // The own publish row still has the publish id as its topic id, so it is found by
            // publish id and gets the real topic id, the policy and is_me. If no row has that
            // publish id, nothing is written.
            values.put("is_me", STORY_PUBLISHED_BY_ME);
            String[] whereArgs = new String[]{publishId};
            SqlUtil.update(sContext, generateStoryUri(), values,
                "publish_id" + StoryDataBaseManager.EQUAL_TO, whereArgs);
        } else {
            // A story from someone else is inserted with topic_type -1 and unread; its content
            // columns are not filled here.
            values.put("topic_type", -1);
            values.put("read", 0);
            SqlUtil.insert(sContext, generateStoryUri(), values);
        }
    }

    /**
     * True when at least one story row has this topic id. An empty id, or a null cursor from the
     * provider, gives false.
     */
    public static boolean isStoryPresent(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return false;
        }
        String[] whereArgs = new String[]{topicId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id"},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, whereArgs);
        boolean state = cursor != null && cursor.getCount() > 0;
        SqlUtil.closeQuietly(cursor);
        return state;
    }

    /**
     * insertPublishComments
     *
     * @param publishEntity publishEntity
     * @param commentsTopics commentsTopics
     */
    public static void insertPublishComments(CommentsPublishEntity publishEntity,
        GetGroupCommentRespEntity commentsTopics) {
        if (commentsTopics == null) {
            return;
        }
        // Only the per-story comment lists of the reply are used; a missing or empty list writes
        // nothing.
        List<StoryCommentsRespEntity> commentsRespEntityList = commentsTopics.getStoryCommentsRspList();
        if (commentsRespEntityList == null || commentsRespEntityList.size() <= 0) {
            return;
        }
        insertPublishCommentsIntoDb(publishEntity, commentsRespEntityList);
    }

    /**
     * insertPublishCommentsIntoDb
     *
     * @param commentsPublishEntity commentsPublishEntity
     * @param commentsRespEntityList commentsRespEntityList
     */
    public static void insertPublishCommentsIntoDb(CommentsPublishEntity commentsPublishEntity,
        List<StoryCommentsRespEntity> commentsRespEntityList) {
        // Walks each story's comment list and skips null stories, empty lists and null comments.
        // Every comment gets its own ContentValues, so no values carry over from one comment to
        // the next.
        for (StoryCommentsRespEntity commentsRespEntity : commentsRespEntityList) {
            if (commentsRespEntity == null) {
                continue;
            }
            List<CommentsEntity> commentsEntityList = commentsRespEntity.getCommentsList();
            if (commentsEntityList == null || commentsEntityList.size() <= 0) {
                continue;
            }
            for (CommentsEntity commentsEntity : commentsEntityList) {
                if (commentsEntity == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("topic_id", commentsEntity.getTopicId());
                values.put("account_id", commentsEntity.getAccountId());

                values.put("comment_type", commentsEntity.getCommentsType());
                values.put("relay_account_id", commentsEntity.getRelayAccountId());
                values.put("group_id_list", listToString(commentsEntity.getGroupIdList()));
                values.put("story_id", queryStoryId(commentsEntity.getTopicId()));

                // The publish entity may be null. In that case each comment's publish type is read
                // from its story row and is FAIL (-1) when that story is not stored.
                values.put("publish_type", commentsPublishEntity == null
                    ? queryStoryIntByTopicId(commentsEntity.getTopicId(), "publish_type")
                    : commentsPublishEntity.getPublishType());
                values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
                    CacheFileType.COMMENT_TEXT, commentsEntity.getTopicId(), commentsEntity.getCommentsId(), sContext));

                handlePublishCommentsIntoDb(commentsEntity, values);
            }
        }
    }

    /**
     * Same update-or-insert choice as the CommentsPublishEntity overload. It keeps the comment
     * type and relay account that the caller already put into values.
     */
    public static void handlePublishCommentsIntoDb(CommentsEntity commentsEntity, ContentValues values) {
        String commentsId = commentsEntity.getCommentsId();
        String publishId = commentsEntity.getPublishId();
        long createTime = commentsEntity.getCreateTime();
        boolean ret = false;
        String commentId = "";
        if (!TextUtils.isEmpty(publishId)) {
            ret = checkAndHandleCommentsByPublishId(publishId, commentsEntity.getTopicId(), createTime, values);
        } else {
            commentId = queryCommentsStringByCommentsId(commentsEntity.getCommentsId(), "comment_id");
            ret = !TextUtils.isEmpty(commentId);
        }

        if (ret) {
            // update by publishId when present, otherwise by commentId
            handleCommentsUpdate(values, publishId, commentId, commentsEntity.getTopicId());
            return;
        }
        // On insert, the server's create time and comment id are used as they are; story_id is
        // looked up again from the topic.
        values.put("create_time", commentsEntity.getCreateTime());
        values.put("comment_id", commentsId);
        values.put("story_id", queryStoryId(commentsEntity.getTopicId()));
        values.put("publish_id", publishId);

        // Own comments are stored as status 0; other authors' comments are stored unread with
        // status 1. A null own id and a null author id compare as equal here.
        String userId = SharedPreferencesUtils.getAccountId();
        if (TextUtils.equals(userId, commentsEntity.getAccountId())) {
            values.put("status", 0);
        } else {
            values.put("read", 0);
            values.put("status", 1);
        }
        SqlUtil.insert(sContext, generateCommentUri(), values);
    }

    /**
     * Finds the comment with this publish id and topic id and reports whether one exists. When the
     * stored time is older than the incoming time, or the stored id still has the EMPTY prefix,
     * values is changed so the update keeps the stored comment id, takes the new create time and
     * points meta_data_path at the stored id's file. For example, stored time 100 with incoming
     * 200 writes 200. Stored 300 with incoming 200 and a non-temporary id changes nothing in
     * values but still returns true.
     */
    public static boolean checkAndHandleCommentsByPublishId(String publishId, String topicId,
        long createTime, ContentValues values) {
        // An empty publish id, an empty topic id or null values count as no match, which sends the
        // caller to its insert branch.
        if (TextUtils.isEmpty(publishId) || TextUtils.isEmpty(topicId) || values == null) {
            return false;
        }
        String[] whereArgs = new String[]{publishId, topicId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"comment_id",
            "create_time"}, COMMENT_SEL_PUBLISH_TOPIC_ID, whereArgs);
        boolean ret = false;
        // Only the first matching row is examined, even when several rows share the publish id and
        // topic id.
        if (cursor != null && cursor.moveToFirst()) {
            ret = true;
            long oldCreateTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            String oldCommentId = cursor.getString(cursor.getColumnIndex("comment_id"));
            boolean isDefaultCommentId = oldCommentId != null && oldCommentId.startsWith(EMPTY);
            if (oldCreateTime < createTime || isDefaultCommentId) {
                values.put("create_time", createTime);
                values.put("comment_id", oldCommentId);
                values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
                    CacheFileType.COMMENT_TEXT, topicId, oldCommentId, sContext));
            }
        }
        SqlUtil.closeQuietly(cursor);
        return ret;
    }

    /**
     * With a non-empty publish id, the update is limited to that publish id on this topic.
     * Otherwise every row with the comment id gets the same values.
     */
    public static void handleCommentsUpdate(ContentValues values, String publishId, String commentId, String topicId) {
        if (!TextUtils.isEmpty(publishId)) {
            String[] commentWhereArgs = new String[]{publishId, topicId};
            SqlUtil.update(sContext, generateCommentUri(), values,
                COMMENT_SEL_PUBLISH_TOPIC_ID, commentWhereArgs);
        } else {
            String[] commentWhereArgs = new String[]{commentId};
            SqlUtil.update(sContext, generateCommentUri(), values,
                "comment_id" + StoryDataBaseManager.EQUAL_TO, commentWhereArgs);
        }
    }

    /**
     * insertPublishComment
     *
     * @param publishCommentEntity publishCommentEntity
     * @param commentsTopic commentsTopic
     */
    public static void insertPublishComment(PublishCommentEntity publishCommentEntity,
        PublishCommentRespEntity commentsTopic) {
        // Both the request and the server reply are needed; if either is null, nothing is written.
        if (publishCommentEntity == null || commentsTopic == null) {
            return;
        }
        ContentValues commentValues = new ContentValues();
        // The request's own comment id is checked first. If a row with that id exists, only the
        // new group ids are merged into it and no second row is inserted.
        String preCommentsId = queryCommentsStringByCommentsId(publishCommentEntity.getCommentsId(),
            "comment_id");
        if (!TextUtils.isEmpty(preCommentsId)) {
            addCommentsGroupIds(preCommentsId, publishCommentEntity.getGroupIdList());
            return;
        }
        // A new row takes the server's comment id and create time, the current account as author
        // and read 0. The metadata path is keyed by the server's comment id.
        commentValues.put("story_id", queryStoryId(publishCommentEntity.getTopicId()));
        commentValues.put("comment_id", commentsTopic.getCommentsId());
        commentValues.put("topic_id", publishCommentEntity.getTopicId());
        commentValues.put("account_id", SharedPreferencesUtils.getAccountId());
        commentValues.put("create_time", commentsTopic.getCreateTime());
        commentValues.put("comment_type", publishCommentEntity.getCommentsType());
        commentValues.put("read", 0);
        // The relay account is stored as an empty string when the request has no comment info.
        commentValues.put("relay_account_id",
            publishCommentEntity.getCommentsInfo() != null ? publishCommentEntity.getCommentsInfo().getRelayAccountId()
                : "");
        commentValues.put("group_id_list", listToString(publishCommentEntity.getGroupIdList()));

        commentValues.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
            CacheFileType.COMMENT_TEXT, publishCommentEntity.getTopicId(), commentsTopic.getCommentsId(), sContext));
        SqlUtil.insert(sContext, generateCommentUri(), commentValues);
    }

    /**
     * deletePublishStory
     *
     * @param deleteStoryEntity deleteStoryEntity
     */
    public static void deletePublishStory(DeleteStoryEntity deleteStoryEntity) {
        if (deleteStoryEntity == null) {
            return;
        }
        // A makePrivate value of 1 makes the story private instead of deleting it. isMe is passed
        // as true, so the story files stay on disk.
        if (deleteStoryEntity.getMakePrivate() != null && deleteStoryEntity.getMakePrivate() == 1) {
            updateStoryPrivate(deleteStoryEntity.getTopicId(), true, deleteStoryEntity.getPublishType());
            return;
        }
        // Rows with a non-zero publish status are removed by publish id, together with their
        // metadata file, and the topic-based delete below is skipped.
        if (deleteStoryEntity.getPublishStatus() != 0) {
            deletePublishStoryByPublishId(deleteStoryEntity.getPublishId());
            return;
        }
        // The third argument is always true, so the story files and comments are removed whatever
        // the type. Publish type 1 keeps the row and marks it with policy 7, while any other type
        // deletes the row, unless the policy-2 group path returns first.
        boolean isAllStories = deleteStoryEntity.getPublishType() == 1;
        deletePublishStory(deleteStoryEntity.getTopicId(), deleteStoryEntity.getGroupIdList(), true, isAllStories);
        if (deleteStoryEntity.getPublishType() == 1) {
            // Only for publish type 1 are message references to this topic cleared.
            MessageDataManager.clearStoryIdOfMessage(sContext, deleteStoryEntity.getTopicId(), null, true);
        }
    }

    /**
     * The metadata path is read from the row, so the file must be deleted before the row; in the
     * other order the path could no longer be found.
     */
    public static void deletePublishStoryByPublishId(String publishId) {
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        deleteStoryMetadataByPublishId(publishId);
        String[] selectionArgs = new String[]{publishId};
        SqlUtil.delete(sContext, generateStoryUri(),
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * Removes only the metadata file, not the media files listed in it, unlike
     * deleteStoryFileByMetaPath.
     */
    public static void deleteStoryMetadataByPublishId(String publishId) {
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        String metaDataPath = queryStoryMetaPathByPublishId(publishId);
        if (TextUtils.isEmpty(metaDataPath)) {
            return;
        }
        deleteFileByPath(metaDataPath);
    }

    /**
     * Returns the first matching row's path, or an empty string when no row matches.
     */
    public static String queryStoryMetaPathByPublishId(String publishId) {
        String[] selectionArgs = new String[]{publishId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{"meta_data_path"},
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String metaDataId = "";
        if (cursor != null && cursor.moveToFirst()) {
            metaDataId = cursor.getString(cursor.getColumnIndex("meta_data_path"));
        }
        SqlUtil.closeQuietly(cursor);
        return metaDataId;
    }

    /**
     * deletePublishStory
     *
     * @param topicId topicId
     * @param groupId groupId
     * @param isAllStories isAllStories
     * @param isMarkDelete isMarkDelete
     */
    public static void deletePublishStory(String topicId, List<String> groupId,
        boolean isAllStories, boolean isMarkDelete) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        String[] selectionArgs = new String[]{topicId};
        // For policy 2 the given groups are taken out of global_group_id. If any group remains,
        // the row stays with the shorter list, only those groups are removed from its comments,
        // and the method returns. For example, stored a,b,c minus b becomes a,c, while stored b
        // minus b leaves nothing and falls through to the full delete.
        int oldPolicy = queryStoryIntByTopicId(topicId, "policy");
        if (oldPolicy == 2) {
            // Under policy 2, a call with no groups changes nothing at all.
            if (groupId == null || groupId.isEmpty()) {
                return;
            }
            String groupIdList = queryStoryGroupId(topicId);
            List<String> newList = stringToList(groupIdList);
            if (!newList.isEmpty()) {
                newList.removeAll(groupId);
            }
            if (newList.size() > 0) {
                ContentValues values = new ContentValues();
                values.put("global_group_id", listToString(newList));
                SqlUtil.update(sContext, generateStoryUri(), values,
                    "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
                deleteCommentsByStory(topicId, groupId, oldPolicy, true);
                return;
            }
        }
        // The story's metadata and media files are removed only when isAllStories is set; the row
        // and comments are handled below.
        if (isAllStories) {
            deleteStoryFile(topicId);
        }
        // With isStoryDelete false, every comment of the topic is deleted whatever groups it has.
        deleteCommentsByStory(topicId, groupId, oldPolicy, false);
        if (isAllStories) {
            if (isMarkDelete) {
                // keep the row and mark the story as deleted
                ContentValues values = new ContentValues();
                // checkAndUpdatePolicy refuses to overwrite policy 7, so a later fetch of the same
                // topic keeps this mark.
                values.put("policy", 7);
                SqlUtil.update(sContext, generateStoryUri(), values,
                    "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
            } else {
                // Without isMarkDelete the story row itself is removed.
                SqlUtil.delete(sContext, generateStoryUri(),
                    "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
            }
        }
    }

    /**
     * deleteComment
     *
     * @param deleteCommentEntity deleteCommentEntity
     */
    public static void deleteComment(DeleteCommentEntity deleteCommentEntity) {
        if (deleteCommentEntity == null) {
            return;
        }
        // isStoryDelete is false, so no status-2 marking happens and a matching row is deleted,
        // unless the policy-2 group path keeps it. The entity's publish type is passed as
        // hardDelete.
        deleteComment(deleteCommentEntity.getCommentsId(), deleteCommentEntity.getGroupIdList(),
            deleteCommentEntity.getTopicId(), false, deleteCommentEntity.getPublishType());
        // Message references to the comment are cleared after the comment row is handled.
        MessageDataManager.clearStoryIdOfMessage(sContext, null, deleteCommentEntity.getCommentsId(), false);
    }

    /**
     * deleteComment
     *
     * @param commentDeleteEntity commentDeleteEntity
     */
    public static void deleteComment(CommentDeleteEntity commentDeleteEntity) {
        if (commentDeleteEntity == null) {
            return;
        }
        // isStoryDelete is true here, so a publish type of 1 can leave the row in place with
        // status 2 instead of deleting it.
        deleteComment(commentDeleteEntity.getCommentsId(), commentDeleteEntity.getGroupIdList(),
            commentDeleteEntity.getTopicId(), true, commentDeleteEntity.getPublishType());
        MessageDataManager.clearStoryIdOfMessage(sContext, null, commentDeleteEntity.getCommentsId(), false);
        // Listeners are told after the row and message references are updated.
        callStoryListener(commentDeleteEntity);
    }

    /**
     * deleteComment
     *
     * @param commentId commentId
     * @param newGroupList newGroupList
     * @param topicId topicId
     * @param isStoryDelete isStoryDelete
     * @param hardDelete hardDelete
     */
    public static void deleteComment(String commentId, List<String> newGroupList, String topicId,
        boolean isStoryDelete, int hardDelete) {
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(topicId)) {
            return;
        }
        String[] selectionArgs = new String[]{commentId};
        // The policy comes from the story row, read by topic id, and decides whether the group
        // rule applies to the comment.
        int commentPolicy = queryStoryIntByTopicId(topicId, "policy");
        // For policy 2 the given groups are removed from the comment's list; if any remain, the
        // row is kept with the shorter list and nothing else changes.
        if (commentPolicy == 2) {
            String groupIdList = queryCommentGroupId(commentId);
            List<String> newList = stringToList(groupIdList);
            if (!newList.isEmpty()) {
                newList.removeAll(newGroupList);
            }
            if (newList.size() > 0) {
                ContentValues values = new ContentValues();
                values.put("group_id_list", listToString(newList));
                SqlUtil.update(sContext, generateCommentUri(), values,
                    "comment_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
                return;
            }
        }
        // The metadata file is removed first, because its path is read from the row that may be
        // deleted next.
        deleteCommentsFile(commentId);
        // With isStoryDelete and hardDelete 1, only a row whose status is 1 is changed to status 2
        // with an empty path. If no such row was updated, the row is deleted below instead.
        if (isStoryDelete && hardDelete == 1) {
            ContentValues values = new ContentValues();
            values.put("status", 2);
            values.put("meta_data_path", "");
            String[] whereArgs = new String[]{commentId, String.valueOf(1)};

            int updateCount = SqlUtil.update(sContext, generateCommentUri(), values,
                "comment_id" + StoryDataBaseManager.EQUAL_TO + StoryDataBaseManager.SQL_AND
                    + "status" + StoryDataBaseManager.EQUAL_TO, whereArgs);
            if (updateCount > 0) {
                return;
            }
        }
        SqlUtil.delete(sContext, generateCommentUri(),
            "comment_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * callStoryListener
     *
     * @param deleteStoryEntity deleteStoryEntity
     */
    public static void callStoryListener(CommentDeleteEntity deleteStoryEntity) {
        // Reports a comment deletion to each non-null listener.
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onCommentDelete(deleteStoryEntity);
            }
        }
    }

    /**
     * deleteContacts
     *
     * @param deleteContactsEntity deleteContactsEntity
     */
    public static void deleteContacts(ContactsDeleteEntity deleteContactsEntity) {
        // An account id and a non-empty removal list are required, and so is a signed-in account.
        if (deleteContactsEntity == null || TextUtils.isEmpty(deleteContactsEntity.getAccountId())
            || deleteContactsEntity.getDelContactsList() == null
            || deleteContactsEntity.getDelContactsList().isEmpty()) {
            return;
        }
        String currentUserId = SharedPreferencesUtils.getAccountId();
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }
        // When the current account removed the contacts, their publish-type-0 stories are deleted
        // locally.
        if (deleteContactsEntity.getAccountId().equals(currentUserId)) {
            List<String> targetList = deleteContactsEntity.getDelContactsList();
            deleteContactsStory(targetList, false, 0);
        } else if (deleteContactsEntity.getDelContactsList().contains(currentUserId)) {
            List<String> targetList = new ArrayList<>();
            targetList.add(deleteContactsEntity.getAccountId());
            deleteContactsStory(targetList, true, 0);
            deleteContactsStory(targetList, false, 1);
        }
        // Listeners are told even when neither branch matched and nothing was deleted.
        callStoryListener(deleteContactsEntity);
    }

    /**
     * callStoryListener
     *
     * @param deleteContactsEntity deleteContactsEntity
     */
    public static void callStoryListener(ContactsDeleteEntity deleteContactsEntity) {
        // Reports a contact removal to each non-null listener.
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onContactDelete(deleteContactsEntity);
            }
        }
    }

    /**
     * deleteContactsStory
     *
     * @param targetList targetList
     * @param isMeDeleted isMeDeleted
     * @param publishType publishType
     */
    public static void deleteContactsStory(List<String> targetList, boolean isMeDeleted, int publishType) {
        // Starts from a user_id IN clause built by SqlUtil, then narrows it either by policy not 0
        // (isMeDeleted with type 0) or by the given publish type. Every matching story has its
        // files deleted and its topic id collected. Then the comments of those topics go, and
        // finally the story rows with the same selection.
        StringBuilder builder = SqlUtil.getColumnValueIn("user_id", targetList);
        String selection = builder != null ? builder.toString() : null;
        String[] selectionArgs = null;

        if (isMeDeleted && publishType == 0) {
            selection = selection + StoryDataBaseManager.SQL_AND + "policy" + StoryDataBaseManager.NOT_EQUAL_TO;
            selectionArgs = new String[]{String.valueOf(0)};
        } else {
            selection = selection + StoryDataBaseManager.SQL_AND + "publish_type" + StoryDataBaseManager.EQUAL_TO;
            selectionArgs = new String[]{String.valueOf(publishType)};
        }
        Uri uri = generateStoryUri();

        List<String> topicIdList = new ArrayList<>();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"meta_data_path",
            "topic_id"}, selection, selectionArgs);
        // The cursor is closed on the normal path and on the exception path; a failure while
        // closing during an exception is attached as suppressed.
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Columns are read by position, matching the projection order
                        // meta_data_path, topic_id.
                        deleteStoryFileByMetaPath(cursor.getString(0));
                        topicIdList.add(cursor.getString(1));
                    }
                }
            } catch (Throwable throwable) {
                try {
                    cursor.close();
                } catch (Throwable throwable1) {
                    throwable.addSuppressed(throwable1);
                }
                throw throwable;
            }
            cursor.close();
        }
        // Comments are removed before the stories, using the topic ids collected while the cursor
        // was open.
        deleteCommentsByStories(topicIdList);
        SqlUtil.delete(sContext, uri, selection, selectionArgs);
    }

    /**
     * deleteCommentsByStories
     *
     * @param targetList targetList
     */
    public static void deleteCommentsByStories(List<String> targetList) {
        // Selects every comment whose topic id is in the list, deletes each metadata file straight
        // away and queues one delete per comment id, then applies them all as one provider batch.
        if (targetList == null || targetList.isEmpty()) {
            return;
        }
        StringBuilder builder = SqlUtil.getColumnValueIn("topic_id", targetList);

        String selection = (builder != null) ? builder.toString() : null;
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"comment_id",
            "meta_data_path"}, selection, null);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String storyId = cursor.getString(cursor.getColumnIndex("comment_id"));
                // Rows with an empty comment id are skipped, so their files and rows stay.
                if (TextUtils.isEmpty(storyId)) {
                    continue;
                }
                String[] targets = new String[] {storyId};
                String metaPath = cursor.getString(cursor.getColumnIndex("meta_data_path"));
                // Files are deleted while the cursor is read, so they are gone even if the batch
                // later fails.
                FileUtils.delete(metaPath);
                ContentProviderOperation.Builder operationBuilder = ContentProviderOperation.newDelete(uri);
                operationBuilder.withSelection("comment_id" + StoryDataBaseManager.EQUAL_TO, targets);
                operations.add(operationBuilder.build());
            }
        }
        SqlUtil.closeQuietly(cursor);
        if (operations.size() > 0) {
            try {
                sContext.getContentResolver().applyBatch(MessageTable.getAuthority(), operations);
            } catch (OperationApplicationException | RemoteException exception) {
                // a failed batch is ignored
            }
        }
    }

    /**
     * callStoryListener
     *
     * @param makePrivateEntity makePrivateEntity
     */
    public static void callStoryListener(StoryMakePrivateEntity makePrivateEntity) {
        // Reports a story made private to each non-null listener.
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onStoryMakePrivate(makePrivateEntity);
            }
        }
    }

    /**
     * updateStoryPrivate
     *
     * @param topicId topicId
     * @param isMe isMe
     * @param publishType publishType
     */
    public static void updateStoryPrivate(String topicId, boolean isMe, int publishType) {
        // Sets policy 3 and clears the group list for the topic. The story's files are deleted
        // only when the story is not the current account's.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        String[] selectionArgs = new String[]{topicId};
        ContentValues values = new ContentValues();
        values.put("global_group_id", "");
        values.put("policy", 3);
        SqlUtil.update(sContext, generateStoryUri(), values,
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        if (!isMe) {
            deleteStoryFile(topicId);
        }
    }

    /**
     * deleteCommentsByStory
     *
     * @param topicId topicId
     * @param newGroupList newGroupList
     * @param oldPolicy oldPolicy
     * @param isStoryDelete isStoryDelete
     */
    public static void deleteCommentsByStory(String topicId, List<String> newGroupList,
        int oldPolicy, boolean isStoryDelete) {
        // Reads all comments of the topic and builds one batch. With isStoryDelete and old policy
        // 2, a comment that still has groups after newGroupList is removed is updated with the
        // shorter list. Otherwise its file is deleted and its row is queued for deletion. For
        // example, groups a,b with b removed becomes a, while a comment with group b alone is
        // deleted.
        String[] selectionArgs = new String[]{topicId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"comment_id",
            "group_id_list", "meta_data_path"}, "topic_id"
            + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column positions follow the projection: comment_id, group_id_list,
                // meta_data_path.
                String commentsId = cursor.getString(0);
                if (TextUtils.isEmpty(commentsId)) {
                    continue;
                }
                String[] targets = new String[]{commentsId};
                if (isStoryDelete && oldPolicy == 2) {
                    String groupIdList = cursor.getString(1);
                    List<String> newList = stringToList(groupIdList);
                    if (!newList.isEmpty()) {
                        newList.removeAll(newGroupList);
                    }
                    if (newList.size() > 0) {
                        ContentProviderOperation.Builder updateBuilder = ContentProviderOperation.newUpdate(uri);
                        updateBuilder.withSelection("comment_id" + StoryDataBaseManager.EQUAL_TO, targets);
                        updateBuilder.withValue("group_id_list", listToString(newList));
                        operations.add(updateBuilder.build());
                        continue;
                    }
                }
                String metaPath = cursor.getString(2);
                FileUtils.delete(metaPath);
                ContentProviderOperation.Builder deleteBuilder = ContentProviderOperation.newDelete(uri);
                deleteBuilder.withSelection("comment_id" + StoryDataBaseManager.EQUAL_TO, targets);
                operations.add(deleteBuilder.build());
            }
        }
        SqlUtil.closeQuietly(cursor);
        if (operations.size() > 0) {
            try {
                sContext.getContentResolver().applyBatch(MessageTable.getAuthority(), operations);
            } catch (OperationApplicationException | RemoteException exception) {
                // a failed batch is ignored
            }
        }
    }

    /**
     * deleteStoryFile
     *
     * @param topicId topicId
     */
    public static void deleteStoryFile(String topicId) {
        // Finds the metadata path by topic id; an empty result makes deleteStoryFileByMetaPath
        // return without doing anything.
        String metaDataPath = queryStoryMetaPath(topicId);
        deleteStoryFileByMetaPath(metaDataPath);
    }

    /**
     * The metadata file holds JSON for a StoryInfoRespEntity. Every listed file and thumbnail is
     * deleted, and the metadata file itself goes last because it is what records those paths.
     */
    public static void deleteStoryFileByMetaPath(String metaPath) {
        if (TextUtils.isEmpty(metaPath)) {
            return;
        }
        File path = new File(metaPath);
        if (!path.exists()) {
            return;
        }
        String data = null;
        try {
            byte[] bytes = Files.readAllBytes(path.toPath());
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            // An unreadable file leaves data null. Media files are deleted only if parsing still
            // yields an entity, but the metadata file is deleted in either case.
            data = null;
        }
        StoryInfoRespEntity infoRespEntity = GsonUtils.parseObject(data, StoryInfoRespEntity.class);
        if (infoRespEntity != null) {
            List<StoryFileRespEntity> respEntityList = infoRespEntity.getStoryFileList();
            if (respEntityList != null && !respEntityList.isEmpty()) {
                for (StoryFileRespEntity respEntity : respEntityList) {
                    if (respEntity == null) {
                        continue;
                    }
                    deleteFileByPath(respEntity.getFilePath());
                    if (respEntity.getThumbFile() != null) {
                        deleteFileByPath(respEntity.getThumbFile().getFilePath());
                    }
                }
            }
        }
        deleteFileByPath(metaPath);
    }

    /**
     * Empty paths and files that do not exist are ignored; existing files go through
     * FileUtils.safetyDelete.
     */
    public static void deleteFileByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        FileUtils.safetyDelete(file);
    }

    /**
     * Deletes only the comment's metadata file, found by comment id; the row itself is not
     * touched.
     */
    public static void deleteCommentsFile(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        String metaDataPath = queryCommentsMetaPath(commentId);
        if (TextUtils.isEmpty(metaDataPath)) {
            return;
        }
        deleteFileByPath(metaDataPath);
    }

    /**
     * Like deleteCommentsFile, but finds the comment row by publish id.
     */
    public static void deleteCommentsInputFile(String publishId) {
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        String metaDataPath = queryCommentsInputMetaPath(publishId);
        if (TextUtils.isEmpty(metaDataPath)) {
            return;
        }
        deleteFileByPath(metaDataPath);
    }

    /**
     * makeStoryPrivate
     *
     * @param makePrivateEntity makePrivateEntity
     */
    public static void makeStoryPrivate(StoryMakePrivateEntity makePrivateEntity) {
        if (makePrivateEntity == null) {
            return;
        }
        // Both the own account id and the story's account id must be present. If either is
        // missing, nothing is updated and no listener is called.
        String myselfId = SharedPreferencesUtils.getAccountId();
        String topicId = makePrivateEntity.getTopicId();
        if (!TextUtils.isEmpty(myselfId) && !TextUtils.isEmpty(makePrivateEntity.getAccountId())) {
            // The isMe flag decides whether the local story files survive: they are kept for the
            // current account's own stories.
            updateStoryPrivate(topicId, makePrivateEntity.getAccountId().equals(myselfId),
                makePrivateEntity.getPublishType());
            callStoryListener(makePrivateEntity);
        }
    }

    /**
     * updateRiskyStory
     *
     * @param storyDeleteEntity storyDeleteEntity
     */
    public static void updateRiskyStory(StoryDeleteEntity storyDeleteEntity) {
        if (storyDeleteEntity == null || TextUtils.isEmpty(storyDeleteEntity.getTopicId())) {
            return;
        }
        // Only publish type 1 is handled; other types return without any change.
        boolean isAllStories = storyDeleteEntity.getPublishType() == 1;
        if (!isAllStories) {
            return;
        }
        ContentValues values = new ContentValues();
        // Policy 6 is written first, so the delete below reads 6 and never takes its policy-2
        // group path. Called with isAllStories false and isMarkDelete true, that delete removes
        // only the comments and keeps the row and its files.
        values.put("policy", 6);
        String topicId = storyDeleteEntity.getTopicId();
        String[] selectionArgs = new String[]{topicId};

        SqlUtil.update(sContext, generateStoryUri(), values,
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);

        deletePublishStory(topicId, storyDeleteEntity.getGroupId(), false, true);
        // Message references to the topic are cleared after the comments are gone.
        MessageDataManager.clearStoryIdOfMessage(sContext, topicId, null, true);
    }

    /**
     * updateMomentViewTimes
     *
     * @param storyVariableRespEntity storyVariableRespEntity
     */
    public static void updateMomentViewTimes(StoryVariableInfoRespEntity storyVariableRespEntity) {
        if (storyVariableRespEntity == null) {
            return;
        }
        List<StoryVariableInfo> momentInfoList = storyVariableRespEntity.getStoryInfoList();
        if (momentInfoList == null || momentInfoList.isEmpty()) {
            return;
        }
        // Each entry writes its view count to the story with its topic id; entries for topics that
        // are not stored update no rows.
        for (StoryVariableInfo storyVariableInfo : momentInfoList) {
            if (storyVariableInfo == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            String[] selectionArgs = new String[]{storyVariableInfo.getTopicId()};

            values.put("view_times", storyVariableInfo.getViewTimes());
            SqlUtil.update(sContext, generateStoryUri(), values,
                "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        }
    }

    /**
     * updateGroupStoryCount
     *
     * @param groupStroyCountInfo groupStroyCountInfo
     */
    public static void updateGroupStoryCount(GroupStoryCountRespEntity groupStroyCountInfo) {
        if (groupStroyCountInfo == null) {
            return;
        }
        String groupId = groupStroyCountInfo.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // A negative count is ignored, while zero is written as a valid count. Rows in the group
        // table are matched by global_group_id.
        int storyCount = groupStroyCountInfo.getStoryCount();
        if (storyCount < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        String[] selectionArgs = new String[]{groupId};

        values.put("group_story_count", storyCount);
        SqlUtil.update(sContext, generateGroupUri(), values,
            "global_group_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * updatePublishStory
     *
     * @param publishEntity publishEntity
     * @param publishStoryResult publishStoryResult
     * @param publishStatus publishStatus
     */
    public static void updatePublishStory(PublishStoryEntity publishEntity,
        StoryIdEntity publishStoryResult, int publishStatus) {
        // Moves a local publish to its final state by publish id. With a server result, the
        // provisional topic id is replaced by the real one, create_time by the server's time, and
        // the metadata path is rebuilt from the new topic id. Without a result only publish_status
        // changes.
        if (publishEntity == null) {
            return;
        }
        String publishId = publishEntity.getPublishId();
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        ContentValues values = new ContentValues();
        String topicId = null;
        if (publishStoryResult != null) {
            topicId = publishStoryResult.getTopicId();
            values.put("topic_id", topicId);
            values.put("create_time", publishStoryResult.getCreateTime());
            values.put("meta_data_path", StoryFileDiskCacheHelper.getInstance().getCacheFilePath(
                CacheFileType.STORY_TEXT, topicId, topicId, sContext));
        }
        values.put("publish_status", publishStatus);
        String[] selectionArgs = new String[]{publishEntity.getPublishId()};
        SqlUtil.update(sContext, generateStoryUri(), values,
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * updatePublishStoryOnRetry
     *
     * @param storyEntity storyEntity
     * @param publishStatus publishStatus
     */
    public static void updatePublishStoryOnRetry(PublishStoryEntity storyEntity, int publishStatus) {
        // Updates the status on the row with this publish id. For policies 4 and 5, the contact
        // list is also rewritten from the entity.
        if (storyEntity == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("publish_status", publishStatus);
        addContactList(storyEntity, values);
        String[] selectionArgs = new String[]{storyEntity.getPublishId()};
        SqlUtil.update(sContext, generateStoryUri(), values,
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    public static void addContactList(PublishStoryEntity storyEntity, ContentValues values) {
        // Contacts are joined with commas and no spaces, so [a, b] becomes a,b. An empty list
        // leaves the column unset, which keeps any stored value on an update.
        int privatePolicy = storyEntity.getPrivatePolicy();
        // only policies 4 and 5 carry a contact list
        boolean needContactId = privatePolicy == 4 || privatePolicy == 5;
        if (needContactId) {
            List<String> contactIdList = storyEntity.getContactsList();
            if (contactIdList != null && contactIdList.size() > 0) {
                values.put("contact_ids", String.join(",", contactIdList));
            }
        }
    }

    /**
     * queryCommentId
     *
     * @param topicId topicId
     * @return Integer
     */
    public static int queryCommentId(String topicId) {
        // Reads _id from the story table by topic id and gives FAIL (-1) when no row matches; it
        // returns the same result as queryStoryId, because both constants are -1.
        String[] selectionArgs = new String[]{topicId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id"},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        int id = FAIL;
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        SqlUtil.closeQuietly(cursor);
        return id;
    }

    /**
     * queryStoryId
     *
     * @param topicId topicId
     * @return Integer
     */
    public static int queryStoryId(String topicId) {
        // Gives the story row's _id for the topic, or DEFAULT_ID when none is stored; comment rows
        // store this value as story_id.
        String[] selectionArgs = new String[]{topicId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id"},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        int id = DEFAULT_ID;
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        SqlUtil.closeQuietly(cursor);
        return id;
    }

    /**
     * queryStoryMetaPath
     *
     * @param topicId topicId
     * @return String
     */
    public static String queryStoryMetaPath(String topicId) {
        // Returns an empty string when no row matches; a NULL stored path comes back as null from
        // Cursor.getString.
        String[] selectionArgs = new String[]{topicId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{"meta_data_path"},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String metaDataId = "";
        if (cursor != null && cursor.moveToFirst()) {
            metaDataId = cursor.getString(cursor.getColumnIndex("meta_data_path"));
        }
        SqlUtil.closeQuietly(cursor);
        return metaDataId;
    }

    /**
     * Returns the comma-joined group list of the first matching story, or an empty string when
     * none matches.
     */
    public static String queryStoryGroupId(String topicId) {
        String[] selectionArgs = new String[]{topicId};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"global_group_id"},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String globalGroupId = "";
        if (cursor != null && cursor.moveToFirst()) {
            globalGroupId = cursor.getString(cursor.getColumnIndex("global_group_id"));
        }
        SqlUtil.closeQuietly(cursor);
        return globalGroupId;
    }

    /**
     * queryStoryIntByTopicId
     *
     * @param topic topic
     * @param queryField queryField
     * @return Integer
     */
    public static int queryStoryIntByTopicId(String topic, String queryField) {
        // queryField is used both as the projection and as the column read back. An empty topic or
        // field, or a missing row, gives FAIL.
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(queryField)) {
            return FAIL;
        }
        String[] selectionArgs = new String[]{topic};
        Uri uri = generateStoryUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{queryField},
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        int storyInt = FAIL;
        if (cursor != null && cursor.moveToFirst()) {
            storyInt = cursor.getInt(cursor.getColumnIndex(queryField));
        }
        SqlUtil.closeQuietly(cursor);
        return storyInt;
    }

    /**
     * queryCommentsMetaPath
     *
     * @param commentsId commentsId
     * @return String
     */
    public static String queryCommentsMetaPath(String commentsId) {
        // Returns the first matching comment's metadata path, or an empty string when none
        // matches.
        String[] selectionArgs = new String[]{commentsId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{"meta_data_path"},
            "comment_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String metaDataId = "";
        if (cursor != null && cursor.moveToFirst()) {
            metaDataId = cursor.getString(cursor.getColumnIndex("meta_data_path"));
        }
        SqlUtil.closeQuietly(cursor);
        return metaDataId;
    }

    /**
     * getStoryCommentText
     *
     * @param commentsId commentsId
     * @return String
     */
    public static String getStoryCommentText(String commentsId) {
        // Reads the comment's metadata JSON from disk and returns its contents. A missing id, path
        // or file, a read error, an empty file or a failed parse each give an empty string.
        if (TextUtils.isEmpty(commentsId)) {
            return "";
        }
        String metaDataPath = queryCommentsMetaPath(commentsId);
        if (TextUtils.isEmpty(metaDataPath)) {
            return "";
        }
        File path = new File(metaDataPath);
        if (!path.exists()) {
            return "";
        }
        String data;
        try {
            byte[] bytes = Files.readAllBytes(path.toPath());
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        CommentsEntity commentsEntity = GsonUtils.parseObject(data, CommentsEntity.class);
        if (commentsEntity == null) {
            return "";
        }
        return commentsEntity.getContents();
    }

    /**
     * queryCommentsInputMetaPath
     *
     * @param publishId publishId
     * @return String
     */
    public static String queryCommentsInputMetaPath(String publishId) {
        // Matches by publish id instead of comment id, so it still finds the path of a comment
        // stored with only a temporary id.
        String[] selectionArgs = new String[]{publishId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{"meta_data_path"},
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String metaDataId = "";
        if (cursor != null && cursor.moveToFirst()) {
            metaDataId = cursor.getString(cursor.getColumnIndex("meta_data_path"));
        }
        SqlUtil.closeQuietly(cursor);
        return metaDataId;
    }

    /**
     * queryCommentsStringByCommentsId
     *
     * @param commentsId commentsId
     * @param queryField queryField
     * @return String
     */
    public static String queryCommentsStringByCommentsId(String commentsId, String queryField) {
        // Returns the named column of the first comment with this id; empty inputs or no matching
        // row give an empty string.
        if (TextUtils.isEmpty(commentsId) || TextUtils.isEmpty(queryField)) {
            return "";
        }
        String[] selectionArgs = new String[]{commentsId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri,
            new String[]{queryField},
            "comment_id" + StoryDataBaseManager.EQUAL_TO,
            selectionArgs);
        String commentsInt = "";
        if (cursor != null && cursor.moveToFirst()) {
            commentsInt = cursor.getString(cursor.getColumnIndex(queryField));
        }
        SqlUtil.closeQuietly(cursor);
        return commentsInt;
    }

    /**
     * updatePublishComment
     *
     * @param publishCommentEntity publishCommentEntity
     * @param commentsTopic commentsTopic
     * @param status status
     */
    public static void updatePublishComment(PublishCommentEntity publishCommentEntity,
        PublishCommentRespEntity commentsTopic, int status) {
        if (publishCommentEntity == null) {
            return;
        }
        String publishId = "";
        CommentInfoEntity commentsInfo = publishCommentEntity.getCommentsInfo();
        if (commentsInfo != null) {
            publishId = commentsInfo.getPublishId();
        }
        // Without a publish id in the comment info there is no provisional row to update, so the
        // reply is inserted as a new comment.
        if (TextUtils.isEmpty(publishId)) {
            insertPublishComment(publishCommentEntity, commentsTopic);
            return;
        }
        ContentValues values = new ContentValues();
        // With a server reply, the provisional row takes the real comment id, the server's time
        // and a path keyed by the real id. Without a reply only the create time changes: the
        // entity's time, or the current time when it is 0 or negative.
        if (commentsTopic != null) {
            values.put("comment_id", commentsTopic.getCommentsId());
            values.put("create_time", commentsTopic.getCreateTime());
            values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().
                getCacheFilePath(CacheFileType.COMMENT_TEXT, publishCommentEntity.getTopicId(),
                    commentsTopic.getCommentsId(), sContext));
        } else {
            long tempCreateTime = publishCommentEntity.getCreateTime();
            long createTime = tempCreateTime > 0 ? tempCreateTime : System.currentTimeMillis();
            values.put("create_time", createTime);
        }
        // The status is written on both branches, for every row with this publish id.
        values.put("status", status);
        String[] selectionArgs = new String[]{publishId};
        SqlUtil.update(sContext, generateCommentUri(), values,
            "publish_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * Removes the local row a comment publish wrote (found by publish id and topic id), so a retry
     * can write it again.
     *
     * @param publishCommentEntity publishCommentEntity
     */
    public static void deletePublishComment(PublishCommentEntity publishCommentEntity) {
        if (publishCommentEntity == null || publishCommentEntity.getCommentsInfo() == null) {
            return;
        }
        String publishId = publishCommentEntity.getCommentsInfo().getPublishId();
        if (TextUtils.isEmpty(publishId) || TextUtils.isEmpty(publishCommentEntity.getTopicId())) {
            return;
        }
        // Both publish id and topic id are required in the selection, so rows of the same publish
        // id on other topics are not removed.
        SqlUtil.delete(sContext, generateCommentUri(), COMMENT_SEL_PUBLISH_TOPIC_ID,
            new String[] {publishId, publishCommentEntity.getTopicId()});
    }

    /**
     * insertPublishComment
     *
     * @param publishCommentEntity publishCommentEntity
     * @param status status
     */
    public static void insertPublishComment(PublishCommentEntity publishCommentEntity, int status) {
        if (publishCommentEntity == null) {
            return;
        }
        String publishId = "";
        CommentInfoEntity commentsInfo = publishCommentEntity.getCommentsInfo();
        if (commentsInfo != null) {
            publishId = commentsInfo.getPublishId();
        }
        // The publish id is the only key for this provisional row, so nothing is written without
        // it.
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("story_id", queryStoryId(publishCommentEntity.getTopicId()));
        values.put("topic_id", publishCommentEntity.getTopicId());
        values.put("account_id", SharedPreferencesUtils.getAccountId());
        long tempCreateTime = publishCommentEntity.getCreateTime();
        // A time of 0 or less falls back to the device clock; for example, 0 becomes the current
        // milliseconds.
        long createTime = tempCreateTime > 0 ? tempCreateTime : System.currentTimeMillis();
        values.put("create_time", createTime);
        values.put("comment_type", publishCommentEntity.getCommentsType());
        values.put("read", 0);
        values.put("publish_id", publishId);
        // temporary comment id until the server returns the real one
        values.put("comment_id", EMPTY + GlobalMessageIdGenerator.generateRandomMsgId(16));
        values.put("status", status);
        values.put("publish_type", publishCommentEntity.getPublishType());
        values.put("relay_account_id",
            publishCommentEntity.getCommentsInfo() != null ? publishCommentEntity.getCommentsInfo().getRelayAccountId()
                : "");
        values.put("group_id_list", listToString(publishCommentEntity.getGroupIdList()));

        // The path is keyed by publish id rather than by the temporary comment id;
        // updatePublishComment later rebuilds it from the server's comment id.
        values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
            CacheFileType.COMMENT_TEXT, publishCommentEntity.getTopicId(), publishId, sContext));
        SqlUtil.insert(sContext, generateCommentUri(), values);
    }

    /**
     * insertGetStoryComments
     *
     * @param getStoryCommentRespEntityList getStoryCommentRespEntityList
     */
    public static void insertGetStoryComments(List<CommentsEntity> getStoryCommentRespEntityList) {
        // Stores comments fetched for stories. Matching follows the push path, but new rows from
        // other accounts are stored as already read.
        if (getStoryCommentRespEntityList == null || getStoryCommentRespEntityList.isEmpty()) {
            return;
        }
        for (CommentsEntity getStoryCommentRespEntity : getStoryCommentRespEntityList) {
            if (getStoryCommentRespEntity == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("topic_id", getStoryCommentRespEntity.getTopicId());
            values.put("account_id", getStoryCommentRespEntity.getAccountId());

            values.put("create_time", getStoryCommentRespEntity.getCreateTime());
            values.put("comment_type", getStoryCommentRespEntity.getCommentsType());
            values.put("relay_account_id", getStoryCommentRespEntity.getRelayAccountId());
            values.put("group_id_list", listToString(getStoryCommentRespEntity.getGroupIdList()));
            values.put("story_id", queryStoryId(getStoryCommentRespEntity.getTopicId()));

            // The publish type comes from the local story row and is FAIL (-1) when the story is
            // not stored.
            int publishType = queryStoryIntByTopicId(getStoryCommentRespEntity.getTopicId(), "publish_type");
            values.put("publish_type", publishType);
            values.put("meta_data_path", CommentFileDiskCacheHelper.getInstance().getCacheFilePath(
                CacheFileType.COMMENT_TEXT,
                getStoryCommentRespEntity.getTopicId(), getStoryCommentRespEntity.getCommentsId(), sContext));

            handleGetStoryComments(getStoryCommentRespEntity, values);
        }
    }

    /**
     * Same matching as handlePublishCommentsIntoDb. On insert, though, every comment gets status
     * 0, and comments from other authors get read 1, so fetched comments are not counted as new.
     */
    public static void handleGetStoryComments(CommentsEntity getStoryCommentRespEntity, ContentValues values) {
        long createTime = getStoryCommentRespEntity.getCreateTime();
        String publishId = getStoryCommentRespEntity.getPublishId();
        boolean ret = false;
        String commentId = "";
        if (!TextUtils.isEmpty(publishId)) {
            ret = checkAndHandleCommentsByPublishId(publishId, getStoryCommentRespEntity.getTopicId(), createTime, values);
        } else {
            commentId = queryCommentsStringByCommentsId(getStoryCommentRespEntity.getCommentsId(), "comment_id");
            ret = !TextUtils.isEmpty(commentId);
        }

        if (ret) {
            // update by publishId when present, otherwise by commentId
            handleCommentsUpdate(values, publishId, commentId, getStoryCommentRespEntity.getTopicId());
            return;
        }
        values.put("comment_id", getStoryCommentRespEntity.getCommentsId());
        String userId = SharedPreferencesUtils.getAccountId();
        if (TextUtils.equals(userId, getStoryCommentRespEntity.getAccountId())) {
            values.put("status", 0);
        } else {
            values.put("read", 1);
            values.put("status", 0);
        }
        values.put("publish_id", getStoryCommentRespEntity.getPublishId());
        SqlUtil.insert(sContext, generateCommentUri(), values);
    }

    /**
     * updateStoryMetaData
     *
     * @param topicId topicId
     * @param addOrDeleteList addOrDeleteList
     */
    public static void updateStoryMetaData(String topicId, List<StoryFileRespEntity> addOrDeleteList) {
        // Copies new local file paths into the cached story metadata JSON by media id and writes
        // the file back through the disk cache helper. A missing input, path, file, content or
        // file list leaves the file unchanged.
        if (TextUtils.isEmpty(topicId) || addOrDeleteList == null || addOrDeleteList.isEmpty()) {
            return;
        }
        String metaDataPath = queryStoryMetaPath(topicId);
        if (TextUtils.isEmpty(metaDataPath)) {
            return;
        }
        File path = new File(metaDataPath);
        if (!path.exists()) {
            return;
        }
        String data = null;
        try {
            byte[] bytes = Files.readAllBytes(path.toPath());
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            data = null;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        StoryInfoRespEntity infoRespEntity = GsonUtils.parseObject(data, StoryInfoRespEntity.class);
        // A file that parses but lists no media is left as it is, since there is no entry to
        // update.
        if (infoRespEntity == null
            || (infoRespEntity != null && (infoRespEntity.getStoryFileList() == null
            || infoRespEntity.getStoryFileList().isEmpty()))) {
            return;
        }
        for (StoryFileRespEntity respEntity : addOrDeleteList) {
            setStoryMediaId(respEntity, infoRespEntity);
        }
        String json = GsonUtils.parseJsonString(infoRespEntity);
        StoryFileDiskCacheHelper.getInstance().writeMetaDataToDisk(json, topicId, sContext);
    }

    /**
     * Finds the metadata entry with the same media id and sets its file path. If either side lacks
     * a thumbnail, or the new thumbnail has no media id or path, the loop stops after that main
     * path. Different thumbnail media ids let the loop go on to later entries; matching ones take
     * the new thumbnail path.
     */
    public static void setStoryMediaId(StoryFileRespEntity respEntity, StoryInfoRespEntity infoRespEntity) {
        if (respEntity == null || TextUtils.isEmpty(respEntity.getMediaId())
            || TextUtils.isEmpty(respEntity.getFilePath())) {
            return;
        }
        for (StoryFileRespEntity fileRespEntity : infoRespEntity.getStoryFileList()) {
            if (fileRespEntity == null || TextUtils.isEmpty(fileRespEntity.getMediaId())) {
                continue;
            }
            if (!respEntity.getMediaId().equals(fileRespEntity.getMediaId())) {
                continue;
            }
            fileRespEntity.setFilePath(respEntity.getFilePath());
            if (fileRespEntity.getThumbFile() == null || respEntity.getThumbFile() == null
                || TextUtils.isEmpty(respEntity.getThumbFile().getMediaId())
                || TextUtils.isEmpty(respEntity.getThumbFile().getFilePath())) {
                break;
            }
            if (!respEntity.getThumbFile().getMediaId().equals(fileRespEntity.getThumbFile().getMediaId())) {
                continue;
            }
            fileRespEntity.getThumbFile().setFilePath(respEntity.getThumbFile().getFilePath());
        }
    }

    /**
     * updateStoryViewTimes
     *
     * @param storyViewEntity storyViewEntity
     */
    public static void updateStoryViewTimes(ViewTimesEntity storyViewEntity) {
        if (storyViewEntity == null) {
            return;
        }
        // Without a topic id there is no row to match, so the count is dropped.
        String topicId = storyViewEntity.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        ContentValues values = new ContentValues();
        String[] selectionArgs = new String[]{topicId};

        values.put("view_times", storyViewEntity.getViewTimes());
        SqlUtil.update(sContext, generateStoryUri(), values,
            "topic_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
    }

    /**
     * listToString
     *
     * @param stringList stringList
     * @return String
     */
    public static String listToString(List<String> stringList) {
        // Joins with commas and no spaces: [g1, g2] gives g1,g2. A null list gives an empty
        // string, and a null element is appended as the text null.
        if (stringList == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String string : stringList) {
            if (first) {
                first = false;
            } else {
                result.append(',');
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * addCommentsGroupIds
     *
     * @param commentsId commentsId
     * @param newGroupIds newGroupIds
     */
    public static void addCommentsGroupIds(String commentsId, List<String> newGroupIds) {
        if (TextUtils.isEmpty(commentsId) || newGroupIds == null || newGroupIds.isEmpty()) {
            return;
        }
        // Reads the stored list first; a comment with no row or an empty list starts from an empty
        // list.
        String oldListStr = queryCommentGroupId(commentsId);
        List<String> oldList = stringToList(oldListStr);
        // remove old duplicate data first
        oldList.removeAll(newGroupIds);
        oldList.addAll(newGroupIds);
        // The HashSet removes duplicates already in the stored list as well, but it does not keep
        // order. For example, stored a,b plus b,c gives a, b and c in the set's own order.
        List<String> newList = new ArrayList<>(new HashSet<>(oldList));
        ContentValues values = new ContentValues();
        values.put("group_id_list", listToString(newList));
        String[] whereArgs = new String[]{commentsId};
        SqlUtil.update(sContext, generateCommentUri(), values,
            "comment_id" + StoryDataBaseManager.EQUAL_TO, whereArgs);
    }

    /**
     * Returns the first matching comment's group list, or an empty string when none matches.
     */
    public static String queryCommentGroupId(String commentsId) {
        String[] selectionArgs = new String[]{commentsId};
        Uri uri = generateCommentUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"group_id_list"},
            "comment_id" + StoryDataBaseManager.EQUAL_TO, selectionArgs);
        String globalGroupId = "";
        if (cursor != null && cursor.moveToFirst()) {
            globalGroupId = cursor.getString(cursor.getColumnIndex("group_id_list"));
        }
        SqlUtil.closeQuietly(cursor);
        return globalGroupId;
    }

    /**
     * Splits on commas into a new mutable list, so callers may call removeAll on it. Null or empty
     * input gives an empty list, and String.split drops trailing empty parts, so a,b, gives [a,
     * b].
     */
    public static List<String> stringToList(String stringList) {
        List<String> groups = new ArrayList<>();
        if (TextUtils.isEmpty(stringList)) {
            return groups;
        }
        Collections.addAll(groups, stringList.split(","));
        return groups;
    }

    /**
     * Built again on every call with the current account id, so after an account change the rows
     * of the new account are used.
     */
    public static Uri generateStoryUri() {
        return MessageTable.Story.CONTENT_URI.buildUpon()
            .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId())
            .build();
    }

    /**
     * Same account-scoped construction as generateStoryUri, but for the comment table.
     */
    public static Uri generateCommentUri() {
        return MessageTable.Comment.CONTENT_URI.buildUpon()
            .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId())
            .build();
    }

    /**
     * Group table URI scoped to the current account, used only by updateGroupStoryCount.
     */
    public static Uri generateGroupUri() {
        return MessageTable.Groups.CONTENT_URI.buildUpon()
            .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId())
            .build();
    }
}
