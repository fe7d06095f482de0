/*
 * Exposes the story operations as a Binder service. getBinder hands out a stub whose methods,
 * apart from init and setCfgClientMsgSeq, post a task to a Handler on the main looper and return
 * at once. The task then calls the matching static method in CaasStoryServiceImpl, or HwStoryApi
 * for callback registration. Calls arriving on Binder threads therefore run one at a time on the
 * main thread in the order they were posted, and results reach the client only through the
 * ISdkRequestCallback it passed. init is the one call that runs HwStoryApi directly on the calling
 * Binder thread.
 */
package com.huawei.caas.messages.story;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.aidl.story.ICaasStoryService;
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

/**
 * Story相关的service, 请求在主线程中转交给CaasStoryServiceImpl
 */
public class CaasStoryService {
    /**
     * Every stub shares this Handler because it is static. Posted tasks from all clients therefore
     * queue in the main looper's single message queue and run in post order.
     */
    public static final Handler S_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Returns a new stub on every call. The stubs keep no fields, so every binder returned routes
     * to the same static code and handler.
     */
    public static IBinder getBinder() {
        return new CaaSStoryServiceSub();
    }

    private static class CaaSStoryServiceSub extends ICaasStoryService.Stub {

        public CaaSStoryServiceSub() {
        }

        /**
         * Runs synchronously on the Binder thread instead of being posted. It is therefore not
         * ordered against tasks already queued on the main thread and may run while they do.
         */
        @Override
        public void init() throws RemoteException {
            HwStoryApi.init();
        }

        /**
         * The sequence value is ignored; the method neither posts nor stores anything.
         */
        @Override
        public void setCfgClientMsgSeq(long seq) throws RemoteException {

        }

        /**
         * Calls HwStoryApi directly rather than CaasStoryServiceImpl.setNewMessageReceiver, which
         * makes the same call. Because it is posted, the registration takes effect only when the
         * main thread reaches it, after any tasks queued earlier.
         */
        @Override
        public void registerCallback(ICaasStoryMsgCallback callback) throws RemoteException {
            S_HANDLER.post(() -> HwStoryApi.setNewMessageReceiver(callback));
        }

        @Override
        public void publishStory(SdkPublishStoryEntity sdkPublishStoryEntity,
                                 ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // The int returned by CaasStoryServiceImpl is dropped inside the Runnable, so a client
            // learns the outcome only through sdkRequestCallback.
            S_HANDLER.post(() -> CaasStoryServiceImpl.publishStory(sdkPublishStoryEntity, sdkRequestCallback));
        }

        @Override
        public void getUserStory(SdkGetUserStoryEntity sdkGetUserStoryEntity,
                                 ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.getUserStory(sdkGetUserStoryEntity, sdkRequestCallback));
        }

        @Override
        public void getGroupStory(SdkGetGroupStoryEntity sdkGetGroupStoryEntity,
                                  ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.getGroupStory(sdkGetGroupStoryEntity, sdkRequestCallback));
        }

        @Override
        public void deleteStory(SdkDeleteStoryEntity sdkDeleteStoryEntity,
                                ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.deleteStory(sdkDeleteStoryEntity, sdkRequestCallback));
        }

        @Override
        public void getStoryVariableInfo(SdkStoryVariableInfoListEntity sdkStoryVariableInfoListEntity,
                                         ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // The lambda captures the entity and callback references and reads them only when the
            // main thread runs the task, after this Binder call has already returned.
            S_HANDLER.post(() -> CaasStoryServiceImpl.getStoryVariableInfo(sdkStoryVariableInfoListEntity, sdkRequestCallback));
        }

        @Override
        public void queryAccountHasStory(SdkQueryAccountHasStoryEntity sdkQueryAccountHasStoryEntity,
                                         ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.queryAccountHasStory(sdkQueryAccountHasStoryEntity, sdkRequestCallback));
        }

        @Override
        public void getGroupStoryCount(SdkGroupStoryCountEntity sdkGroupStoryCountEntity,
                                       ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.getGroupStoryCount(sdkGroupStoryCountEntity, sdkRequestCallback));
        }

        @Override
        public void viewStoryByAccountId(SdkViewStoryByAccountIdEntity sdkViewStoryByAccountIdEntity,
                                         ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // The boolean from post is ignored. The main looper cannot be quit, so the task is
            // always queued.
            S_HANDLER.post(() -> CaasStoryServiceImpl.viewStoryByAccountId(sdkViewStoryByAccountIdEntity, sdkRequestCallback));
        }

        @Override
        public void publishNumberOfViews(SdkPublishViewsNumberEntity sdkPublishViewsNumberEntity,
                                         ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.publishNumberOfViews(sdkPublishViewsNumberEntity, sdkRequestCallback));
        }

        @Override
        public void publishComment(SdkPublishCommentEntity sdkPublishCommentEntity,
                                   ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.publishComment(sdkPublishCommentEntity, sdkRequestCallback));
        }

        @Override
        public void getGroupComment(SdkGetGroupCommentEntity sdkGetGroupCommentEntity,
                                    ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.getGroupComment(sdkGetGroupCommentEntity, sdkRequestCallback));
        }

        @Override
        public void deleteComment(SdkDeleteCommentEntity sdkDeleteCommentEntity,
                                  ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.deleteComment(sdkDeleteCommentEntity, sdkRequestCallback));
        }

        @Override
        public void queryGroupImage(SdkQueryGroupImageEntity sdkQueryGroupImageEntity,
                                    ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.queryGroupImage(sdkQueryGroupImageEntity, sdkRequestCallback));
        }

        @Override
        public void updateGroupImage(SdkUpdateGroupImageEntity sdkUpdateGroupImageEntity,
                                     ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // The query, update and notify group image calls are separate queued tasks. When a
            // client makes them one after another, they run in that order on the main thread.
            S_HANDLER.post(() -> CaasStoryServiceImpl.updateGroupImage(sdkUpdateGroupImageEntity, sdkRequestCallback));
        }

        @Override
        public void notifyGroupImage(NotifyGroupImageEntity notifyGroupImageEntity,
                                     ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.notifyGroupImage(notifyGroupImageEntity, sdkRequestCallback));
        }

        @Override
        public void uploadStoryFile(UploadStoryFileEntity uploadStoryFileEntity,
                                    ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // uploadStoryFile and downloadFile are queued like the rest. Any blocking work the
            // called method does synchronously delays every story task queued after it on the main
            // thread.
            S_HANDLER.post(() -> CaasStoryServiceImpl.uploadStoryFile(uploadStoryFileEntity, sdkRequestCallback));
        }

        @Override
        public void downloadFile(SdkDownloadFileEntity sdkDownloadFileEntity,
                                 ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            S_HANDLER.post(() -> CaasStoryServiceImpl.downloadFile(sdkDownloadFileEntity, sdkRequestCallback));
        }

        @Override
        public void getNewStorysUserList(SdkBaseStoryEntity sdkBaseStoryEntity,
                                         ISdkRequestCallback sdkRequestCallback) throws RemoteException {
            // The name getNewStorysUserList must stay as is because it overrides the AIDL
            // interface method.
            S_HANDLER.post(() -> CaasStoryServiceImpl.getNewStorysUserList(sdkBaseStoryEntity, sdkRequestCallback));
        }

    }
}
