/*
 * Adapts each story request to HwStoryApi. Every method wraps the matching HwStoryApi call in a
 * lambda typed as IRequest and runs it with work. The caller's ISdkRequestCallback goes to work
 * directly and, wrapped in a RequestCallbackAdapter, to HwStoryApi. Whatever int work returns is
 * handed back to the caller. CaasStoryService calls these methods from main-thread tasks and
 * discards the int, so callers there see results only through the callback.
 */
package com.huawei.caas.messages.story;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.aidl.story.model.NotifyGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkBaseStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDownloadFileEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGroupStoryCountEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishViewsNumberEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryAccountHasStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkStoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.SdkUpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkViewStoryByAccountIdEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileEntity;
import com.huawei.caas.messages.common.IRequest;
import com.huawei.caas.messages.common.RequestCallbackAdapter;

public class CaasStoryServiceImpl {
    /**
     * Accepts and ignores the sequence; nothing in this class stores or reads it.
     */
    public static void setCfgClientMsgSeq(long seq) {
    }

    /**
     * Has the same effect as CaasStoryService.registerCallback, but runs on whatever thread calls
     * it instead of being posted to the main thread.
     */
    public static void setNewMessageReceiver(ICaasStoryMsgCallback receiver) {
        HwStoryApi.setNewMessageReceiver(receiver);
    }

    /**
     * The cast gives the lambda the IRequest type so that work can be called on it. The
     * RequestCallbackAdapter is built inside the lambda, so one is created only if work runs the
     * lambda, and a fresh one each time it does.
     */
    public static int publishStory(SdkPublishStoryEntity sdkPublishStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.publishStory(sdkPublishStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int getUserStory(SdkGetUserStoryEntity sdkGetUserStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getUserStory(sdkGetUserStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int getGroupStory(SdkGetGroupStoryEntity sdkGetGroupStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getGroupStory(sdkGetGroupStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * The diamond lets the compiler infer the adapter's type argument from whatever listener type
     * HwStoryApi.deleteStory declares, so the same expression fits each HwStoryApi method.
     */
    public static int deleteStory(SdkDeleteStoryEntity sdkDeleteStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.deleteStory(sdkDeleteStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int getStoryVariableInfo(SdkStoryVariableInfoListEntity sdkStoryVariableInfoListEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getStoryVariableInfo(sdkStoryVariableInfoListEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * The return value is whatever IRequest.work produces for this request; this class does not
     * inspect it.
     */
    public static int queryAccountHasStory(SdkQueryAccountHasStoryEntity sdkQueryAccountHasStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.queryAccountHasStory(sdkQueryAccountHasStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int getGroupStoryCount(SdkGroupStoryCountEntity sdkGroupStoryCountEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getGroupStoryCount(sdkGroupStoryCountEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * Each call builds its own IRequest lambda, and nothing is cached or shared between calls, so
     * calls from different threads touch no common state in this class.
     */
    public static int viewStoryByAccountId(SdkViewStoryByAccountIdEntity sdkViewStoryByAccountIdEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.viewStoryByAccountId(sdkViewStoryByAccountIdEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * sdkRequestCallback is passed twice, once to work and once wrapped to HwStoryApi, so the same
     * client callback object is reachable from both paths.
     */
    public static int publishNumberOfViews(SdkPublishViewsNumberEntity sdkPublishViewsNumberEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.publishNumberOfViews(sdkPublishViewsNumberEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int publishComment(SdkPublishCommentEntity sdkPublishCommentEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.publishComment(sdkPublishCommentEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int getGroupComment(SdkGetGroupCommentEntity sdkGetGroupCommentEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getGroupComment(sdkGetGroupCommentEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int deleteComment(SdkDeleteCommentEntity sdkDeleteCommentEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.deleteComment(sdkDeleteCommentEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int queryGroupImage(SdkQueryGroupImageEntity sdkQueryGroupImageEntity,ISdkRequestCallback sdkRequestCallback) {
        // Query and update of the group image are independent requests here. Any ordering between
        // them comes from the caller, such as the main-thread queue in CaasStoryService.
        return ((IRequest) () ->
            HwStoryApi.queryGroupImage(sdkQueryGroupImageEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int updateGroupImage(SdkUpdateGroupImageEntity sdkUpdateGroupImageEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.updateGroupImage(sdkUpdateGroupImageEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }


    /**
     * Takes NotifyGroupImageEntity rather than an Sdk-prefixed type, but is wrapped the same way
     * as the other methods.
     */
    public static int notifyGroupImage(NotifyGroupImageEntity notifyGroupImageEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.notifyGroupImage(notifyGroupImageEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    public static int uploadStoryFile(UploadStoryFileEntity uploadStoryFileEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.uploadStoryFile(uploadStoryFileEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * Like the other methods, it does no null check on the entity or the callback; both go
     * unchanged to work and HwStoryApi.
     */
    public static int downloadFile(SdkDownloadFileEntity sdkDownloadFileEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.downloadFile(sdkDownloadFileEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }

    /**
     * Takes the shared SdkBaseStoryEntity type rather than a request-specific one, and is
     * otherwise wrapped the same way.
     */
    public static int getNewStorysUserList(SdkBaseStoryEntity sdkBaseStoryEntity,ISdkRequestCallback sdkRequestCallback) {
        return ((IRequest) () ->
            HwStoryApi.getNewStorysUserList(sdkBaseStoryEntity, new RequestCallbackAdapter<>(sdkRequestCallback))
        ).work(sdkRequestCallback);
    }
}
