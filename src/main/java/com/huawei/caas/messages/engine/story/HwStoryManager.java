/*
 * A static entry point for story features that checks each request and passes it on to the
 * HiStoryHandler singleton. `init` must run first: it sets up HiStoryHandler, StoryReceiverManager
 * and StoryDataBaseManager from the context and the story service, and returns 0. Almost every
 * request method returns 1 without side effects when its entity is null, fails `isValid()`, or
 * `HiStoryHandler.getInstance()` is null. Otherwise the method returns whatever HiStoryHandler
 * returns, and results arrive later through the supplied callback. Story event listeners sit in
 * one shared static concurrent set that callers can add to and remove from.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.story.ICaasStoryService;
import com.huawei.caas.messages.aidl.story.model.DeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.DeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.DownloadStoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageData;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountRespEntity;
import com.huawei.caas.messages.aidl.story.model.NewStorysUserListEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.PublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.PublishViewsNumberEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryRspEntity;
import com.huawei.caas.messages.aidl.story.model.QueryGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.UpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.ViewStoryByAccountIdEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.util.List;
import java.util.Set;

public class HwStoryManager {
    public static final String LOG_TAG = "HwStoryManager";

    /**
     * Shared by every caller with no lock: `getStoryEventListeners` returns this same set object,
     * so changes made through `add`/`remove` or by any holder of the set are seen everywhere.
     */
    public static Set<IStoryEventListener> sStoryEventListeners = Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * Makes a new random id on each call by passing 64 to GlobalMessageIdGenerator; callers use it
     * as the publish id that later identifies the story's data, for example in clearStoryData and
     * getStoryMetadataPath.
     */
    public static String generatePublishId() {
        return GlobalMessageIdGenerator.generateRandomMsgId(64);
    }

    /**
     * Convenience overload for a first attempt: it forwards with isRetry set to false.
     */
    public static int publishStory(PublishStoryEntity entity, IRequestCallback<StoryIdEntity> callback) {
        return publishStory(entity, callback, false);
    }

    /**
     * The isRetry flag is only passed through to HiStoryHandler; this method checks the entity and
     * the handler but does not act on the flag itself.
     */
    public static int publishStory(PublishStoryEntity entity, IRequestCallback<StoryIdEntity> callback, boolean isRetry) {
        Helpers.concatBool("HwStoryManager publishStory isRetry: ", isRetry);
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().publishStory(entity, callback, isRetry);
    }

    /**
     * First-attempt overload; it forwards with isRetry false, like publishStory.
     */
    public static int publishComment(PublishCommentEntity entity, IRequestCallback<PublishCommentRespEntity> callback) {
        return publishComment(entity, callback, false);
    }

    public static int publishComment(PublishCommentEntity entity, IRequestCallback<PublishCommentRespEntity> callback, boolean isRetry) {
        Helpers.concatBool("HwStoryManager publishComment isRetry: ", isRetry);
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().publishComment(entity, callback, isRetry);
    }

    public static int publishNumberOfViews(PublishViewsNumberEntity entity, IRequestCallback<String> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().publishNumberOfViews(entity, callback);
    }

    public static int deleteStory(DeleteStoryEntity entity, IRequestCallback<String> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().deleteStory(entity, callback);
    }

    public static int deleteComment(DeleteCommentEntity entity, IRequestCallback<String> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().deleteComment(entity, callback);
    }

    public static int getUserStory(GetUserStoryEntity entity, IRequestCallback<List<StoryInfoRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        // The 0 passed between the entity and the callback is a fixed argument; the public API
        // gives callers no way to set it.
        return HiStoryHandler.getInstance().getUserStory(entity, 0, callback);
    }

    public static int getNewStorysUserList(NewStorysUserListEntity entity, IRequestCallback<List<StoryInfoRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().getNewStorysUserList(entity, callback);
    }

    public static int getGroupStory(GetGroupStoryEntity entity, IRequestCallback<List<StoryInfoRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        // Passes the same fixed 0 argument as getUserStory.
        return HiStoryHandler.getInstance().getGroupStory(entity, 0, callback);
    }

    public static int getGroupComment(GetGroupCommentEntity entity, IRequestCallback<GetGroupCommentRespEntity> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().getGroupComment(entity, callback);
    }

    public static int downloadFile(DownloadStoryFileEntity entity, IRequestCallback<List<StoryFileRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().downloadFile(entity, callback);
    }

    public static int getStoryVariableInfo(StoryVariableInfoListEntity entity, IRequestCallback<StoryVariableInfoRespEntity> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().getStoryVariableInfo(entity, callback);
    }

    /**
     * @param publishId publishId
     * @return result code
     */
    public static int clearStoryData(String publishId) {
        // Besides being non-empty, the id must pass FileUtils.isValidName, so a publish id that
        // would be an invalid file name is refused with 1 before reaching the handler.
        if (TextUtils.isEmpty(publishId) || !FileUtils.isValidName(publishId) || HiStoryHandler.getInstance() == null) {
            return 1;
        }

        return HiStoryHandler.getInstance().clearStoryData(publishId);
    }

    /**
     * Unlike the request methods, this does not need an existing handler instance; it replaces the
     * service through a static call and returns that call's result.
     */
    public static int updateService(ICaasStoryService service) {
        if (service == null) {
            return 1;
        }
        return HiStoryHandler.updateService(service);
    }

    public static Set<IStoryEventListener> getStoryEventListeners() {
        return sStoryEventListeners;
    }

    /**
     * Returns an empty string instead of null when the id is empty or no handler exists, so
     * callers must test for emptiness rather than null.
     */
    public static String getStoryMetadataPath(String publishID) {
        if (TextUtils.isEmpty(publishID) || HiStoryHandler.getInstance() == null) {
            return "";
        }
        return HiStoryHandler.getInstance().getStoryMetadataPath(publishID);
    }

    /**
     * A null listener is ignored, so the set never holds null; adding a listener already present
     * has no effect because the container is a set.
     */
    public static void addStoryEventListener(IStoryEventListener listener) {
        if (listener == null) {
            return;
        }
        sStoryEventListeners.add(listener);
    }

    /**
     * Removal is likewise a no-op for null or for a listener that was never added.
     */
    public static void removeStoryEventListener(IStoryEventListener listener) {
        if (listener == null) {
            return;
        }
        sStoryEventListeners.remove(listener);
    }

    /**
     * <p> queryAccountHasStory. </p>
     *
     * @param entity   entity
     * @param callback callback
     * @return int
     */
    public static int queryAccountHasStory(QueryAccountHasStoryEntity entity, IRequestCallback<QueryAccountHasStoryRspEntity> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        return HiStoryHandler.getInstance().queryAccountHasStory(entity, callback);
    }

    /**
     * <p> queryGroupImage. </p>
     *
     * @param entity   entity
     * @param callback callback
     * @return int
     */
    public static int queryGroupImage(QueryGroupImageEntity entity, IRequestCallback<List<StoryFileRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        return HiStoryHandler.getInstance().queryGroupImage(entity, callback);
    }

    /**
     * <p> updateGroupImage. </p>
     *
     * @param entity   entity
     * @param callback callback
     * @return int
     */
    public static int updateGroupImage(UpdateGroupImageEntity entity, IRequestCallback<List<GroupImageData>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        return HiStoryHandler.getInstance().updateGroupImage(entity, callback);
    }

    /**
     * <p> getGroupStoryCount. </p>
     *
     * @param entity   entity
     * @param callback callback
     * @return int
     */
    public static int getGroupStoryCount(GroupStoryCountEntity entity, IRequestCallback<GroupStoryCountRespEntity> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        return HiStoryHandler.getInstance().getGroupStoryCount(entity, callback);
    }

    /**
     * <p> viewStoryByAccountId. </p>
     *
     * @param entity   entity
     * @param callback callback
     * @return int
     */
    public static int viewStoryByAccountId(ViewStoryByAccountIdEntity entity, IRequestCallback<List<StoryInfoRespEntity>> callback) {
        if (entity == null || !entity.isValid() || HiStoryHandler.getInstance() == null) {
            return 1;
        }
        // Uses the same fixed 0 argument as getUserStory and getGroupStory.
        return HiStoryHandler.getInstance().viewStoryByAccountId(entity, 0, callback);
    }

    /**
     * <p> init. </p>
     *
     * @param content content context
     * @return int result
     */
    public static int init(Context content, ICaasStoryService service) {
        // Both the context and the service are required; if either is null, nothing is initialised
        // and 1 is returned.
        if (content == null || service == null) {
            return 1;
        }

        // The handler is set up before the receiver and database managers, and 0 is returned
        // without checking whether any of the three succeeded.
        HiStoryHandler.init(content, service);
        StoryReceiverManager.init(content);
        StoryDataBaseManager.init(content);
        return 0;
    }
}
