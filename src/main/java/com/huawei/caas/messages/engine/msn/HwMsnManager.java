/*
 * Exposes static entry points that validate group requests, forward them to a remote group service
 * over binder, and write each successful reply into the local group database before passing it to
 * the caller's callback. init must run first: it sets up the database, stores the service,
 * initialises the receiver manager and starts three handler threads, and the request methods and
 * the image download path read those static fields. Each request wraps its remote call in an
 * SdkRequestAdapter and decodes the reply Bundle's RESULT entry through an SdkCallbackAdapter
 * bound to one of the handlers. Two queries merge paged replies until the reported group count is
 * reached, and group search may queue image downloads whose outcome sets the image path and media
 * tag on the search reply.
 */
package com.huawei.caas.messages.engine.msn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.msn.ICaasGroupMsgCallback;
import com.huawei.caas.messages.aidl.msn.ICaasGroupService;
import com.huawei.caas.messages.aidl.msn.IGroupEventListener;
import com.huawei.caas.messages.aidl.msn.common.AgreeToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.ApplyQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.common.BaseResponseInfo;
import com.huawei.caas.messages.aidl.msn.common.DeleteGroupMemberEntity;
import com.huawei.caas.messages.aidl.msn.common.DeleteGroupMemberRespEntity;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoRespEntity;
import com.huawei.caas.messages.aidl.msn.common.GroupRequestEntity;
import com.huawei.caas.messages.aidl.msn.common.InviteRespEntity;
import com.huawei.caas.messages.aidl.msn.common.SearchGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SearchGroupRespEntity;
import com.huawei.caas.messages.aidl.msn.model.ApplyToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.CreateGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.GetGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupMemberNotifyEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupVersionEntity;
import com.huawei.caas.messages.aidl.msn.model.InviteToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.InviteeContinueToJoinInfo;
import com.huawei.caas.messages.aidl.msn.model.NewGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.TransferGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.UpdateGroupInfoEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileRespEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.CaasCookieManager;
import com.huawei.caas.messages.engine.common.SdkCallbackAdapter;
import com.huawei.caas.messages.engine.common.SdkRequestAdapter;
import com.huawei.caas.messages.engine.story.HiStoryHandler;
import com.huawei.caas.messages.engine.story.StoryFileReceiverHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Enables interaction with MSN groups
 */
public class HwMsnManager {
    public static final String TAG = HwMsnManager.class.getSimpleName();

    /**
     * Returned by init and updateService once their work is done; the request methods instead
     * return whatever SdkRequestAdapter.request yields after validation passes.
     */
    public static final int JUSP_OK = 0;

    /**
     * Returned by each int-returning method when its argument is null or fails validation, before
     * any remote call is made and before any callback can fire.
     */
    public static final int JUSP_ERR = 1;

    /**
     * group image not download
     */
    public static final int GROUP_IMAGE_NOT_DOWN = 0;

    /**
     * group image download success
     */
    public static final int GROUP_IMAGE_DOWN_SUCCESS = 1;

    /**
     * group image download fail
     */
    public static final int GROUP_IMAGE_DOWN_FAIL = 2;

    /**
     * group image download skip
     */
    public static final int GROUP_IMAGE_DOWN_SKIP = 3;

    /**
     * Built on the MessageReceiverHandler thread by initHandlers and handed to most
     * SdkCallbackAdapters. It stays null until init reaches initHandlers, so requests issued
     * before that pass a null handler, and updateService only re-registers the new-message
     * callback once this field is set.
     */
    public static MessageReceiverHandler sMessageHandler;

    /**
     * Listeners registered through addGroupEventListener; getGroupEventHandler hands out this same
     * set object, so whoever reads it sees later additions and removals.
     */
    public static Set<IGroupEventListener> sGroupEventListeners = Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * Receives STORY_FILE_DOWNLOAD_BY_GROUP messages from downloadGroupImagefile. It is null until
     * initHandlers runs, so a search reply that carries image files needs init to have completed
     * before it arrives.
     */
    public static StoryFileReceiverHandler sMsnUserInfoReceiverHandler;

    /**
     * Handler on the MsnHandler thread, given only to the paged getUserGroupInfo and getGroupInfo
     * callbacks; every other reply adapter is given sMessageHandler.
     */
    public static Handler sMsnHandler;

    /**
     * The remote group service, set by init and replaced by updateService. The work bodies below
     * read this field directly rather than the service parameter they receive, so they use
     * whatever value it holds when they run.
     */
    public static ICaasGroupService sICaasGroupServiceService;

    /**
     * Init hwmsn manager
     *
     * @param context context
     * @param service group service
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int init(Context context, ICaasGroupService service) {
        // Both arguments are required; returning here leaves every static field untouched, so a
        // later request still sees the previous service, or null if none was ever stored.
        if (context == null || service == null) {
            return JUSP_ERR;
        }
        // Database setup comes first because the successful reply paths below write through
        // GroupDataBaseManager.
        GroupDataBaseManager.init(context);

        sICaasGroupServiceService = service;

        // The receiver manager gets the same service instance; updateService later passes the
        // replacement to MsnReceiverManager.updateService so both references stay in step.
        MsnReceiverManager.init(context, sICaasGroupServiceService);

        if (sICaasGroupServiceService != null) {
            // A RemoteException from the binder is swallowed here; init still starts the handlers
            // and returns JUSP_OK regardless.
            try {
                sICaasGroupServiceService.init();
            }
            catch (RemoteException e) {
                // remote service is dead, ignored
            }
        }
        // Handlers are created last, so until this call sMessageHandler and sMsnHandler are still
        // null, or still hold the handlers from an earlier init.
        initHandlers(context);
        return JUSP_OK;
    }

    /**
     * Update caas group service
     *
     * @param service group service
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int updateService(ICaasGroupService service) {
        // A null replacement is rejected, leaving the current service in place.
        if (service == null) {
            return JUSP_ERR;
        }
        sICaasGroupServiceService = service;
        // The new binder is initialised the same way as in init; a RemoteException is swallowed
        // and the swap is kept.
        try {
            sICaasGroupServiceService.init();
        }
        catch (RemoteException e) {
            // remote service is dead, ignored
        }
        // Re-registration of the new-message callback is skipped when initHandlers has not run
        // yet, since there is no handler to ask.
        if (sMessageHandler != null) {
            sMessageHandler.registerNewMsgCallback();
        }
        MsnReceiverManager.updateService(sICaasGroupServiceService);
        return JUSP_OK;
    }

    /**
     * Init handlers
     *
     * @param context context
     */
    public static void initHandlers(Context context) {
        // Each call starts three new handler threads and overwrites the three static handlers.
        // getLooper blocks until the thread's looper is prepared and returns null only if the
        // thread is no longer alive, which selects the fallback constructors below.
        HandlerThread msnUserInfoReceiverHandlerThread = new HandlerThread("MsnImageDownloadHandler");
        msnUserInfoReceiverHandlerThread.start();
        Looper msnLooper = msnUserInfoReceiverHandlerThread.getLooper();
        if (msnLooper != null) {
            sMsnUserInfoReceiverHandler = new StoryFileReceiverHandler(context, msnLooper);
        }
        else {
            sMsnUserInfoReceiverHandler = new StoryFileReceiverHandler(context);
        }

        HandlerThread msnHandlerThread = new HandlerThread("MsnHandler");
        msnHandlerThread.start();
        Looper looper = msnHandlerThread.getLooper();
        if (looper != null) {
            sMsnHandler = new Handler(looper);
        }
        else {
            // The no-argument Handler binds to the calling thread's looper and throws if that
            // thread has none, so this fallback only works when initHandlers is called from a
            // looper thread.
            sMsnHandler = new Handler();
        }

        // Requests made after this assignment bind their reply adapters to the new handler;
        // adapters created earlier keep the handler value they were given.
        HandlerThread messageHandlerThread = new HandlerThread("MessageReceiverHandler");
        messageHandlerThread.start();
        Looper messageLooper = messageHandlerThread.getLooper();
        if (messageLooper != null) {
            sMessageHandler = new MessageReceiverHandler(context, messageLooper);
        }
        else {
            sMessageHandler = new MessageReceiverHandler(context);
        }
    }

    /**
     * Register new message callback
     *
     * @param newMsgCallback new message callback
     */
    public static void registerNewMsgCallback(final ICaasGroupMsgCallback newMsgCallback) {
        // The callback is passed to the service as is, and the method returns nothing, so the
        // adapter's outcome is not visible to the caller.
        new SdkRequestAdapter<ICaasGroupService>(){
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.registerCallback(newMsgCallback);
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Notify message insert database
     *
     * @param msgPk
     */
    public static void notifyMsgInsertDb(long msgPk) {
        // Before init stores a service this call does nothing; a RemoteException is likewise
        // ignored, so the caller never learns whether the notification arrived.
        if (sICaasGroupServiceService != null) {
            try {
                sICaasGroupServiceService.notifyMsgInsertDb(msgPk);
            }
            catch (RemoteException e) {
                // remote service is dead, ignored
            }
        }
    }

    /**
     * Create a group
     *
     * @param sendCreateGroupInfoReq Information about the group to be created
     * @param getCreateGroupRspCallback callback for creating a group
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int createGroup(final CreateGroupEntity sendCreateGroupInfoReq, final IRequestCallback<NewGroupEntity> getCreateGroupRspCallback) {
        // Validation runs before any remote work, so an invalid request never reaches the service
        // and its callback is never called.
        if (sendCreateGroupInfoReq == null || !sendCreateGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("createGroup: ", sendCreateGroupInfoReq);
        // The remote createGroup call receives a callback adapter bound to sMessageHandler; the
        // adapter's request result becomes this method's return value.
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.createGroup(sendCreateGroupInfoReq,
                        new SdkCallbackAdapter<NewGroupEntity>(getCreateGroupRspCallback, sMessageHandler) {
                    @Override
                    public NewGroupEntity processBundle(int requestId, Bundle response) throws ClassCastException{
                        // The reply Bundle carries the new group as a parcelable under RESULT; a
                        // value of the wrong type surfaces as the ClassCastException this method
                        // declares.
                        return (NewGroupEntity) Helpers.getParcelableFromBundle(NewGroupEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, NewGroupEntity response) {
                        Helpers.concatObject("createGroup onRequestSuccess: ", response);
                        // The group row is written before the caller is told, so a caller reading
                        // the database inside onRequestSuccess finds the new group already stored.
                        GroupDataBaseManager.insertNewGroupInfoToDb(response);
                        if (getCreateGroupRspCallback != null) {
                            getCreateGroupRspCallback.onRequestSuccess(requestId, response);
                        }
                    }
                });
                // work reports 0 as soon as the remote call has been issued; the real outcome
                // arrives later through the callback adapter.
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Apply to join group
     *
     * @param sendApplyToJoinGroupInfoReq sendApplyToJoinGroupInfoReq
     * @param getApplyToJoinGroupRsp getApplyToJoinGroupRsp
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int applyToJoinGroup(final ApplyToJoinGroupEntity sendApplyToJoinGroupInfoReq, final IRequestCallback<GetUserGroupInfoRespEntity> getApplyToJoinGroupRsp) {
        if (sendApplyToJoinGroupInfoReq == null || !sendApplyToJoinGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }
        Helpers.concatObject("applyToJoinGroup: ", sendApplyToJoinGroupInfoReq);
        // Same adapter pattern as createGroup: the remote call gets a callback bound to
        // sMessageHandler that decodes RESULT and then runs processEntity.
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.applyToJoinGroup(sendApplyToJoinGroupInfoReq,
                        new SdkCallbackAdapter<GetUserGroupInfoRespEntity>(getApplyToJoinGroupRsp, sMessageHandler) {
                    @Override
                    public GetUserGroupInfoRespEntity processBundle(int requestId, Bundle response) throws ClassCastException{
                        return (GetUserGroupInfoRespEntity) Helpers.getParcelableFromBundle(GetUserGroupInfoRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GetUserGroupInfoRespEntity response) {
                        // A null reply, or one without a group list, is still passed on as success
                        // with nothing stored, unlike getUserGroupInfo and getGroupInfo, which
                        // report failure for the same case.
                        if ((response == null) || response.getGroupInfoList() == null) {
                            if (getApplyToJoinGroupRsp != null) {
                                getApplyToJoinGroupRsp.onRequestSuccess(requestId, response);
                            }
                            return;
                        }
                        Helpers.newBuilderOf("applyToJoinGroup onRequestSuccess size: ").append(response.getGroupInfoList().size()).toString();

                        // Only an apply tag of 1 writes the returned groups locally; any other tag
                        // forwards the reply without touching the database.
                        if (sendApplyToJoinGroupInfoReq.getApplyTag() == 1) {
                            GroupDataBaseManager.insertGroupInfoToDb(response.getGroupInfoList());
                        }
                        if (getApplyToJoinGroupRsp != null) {
                            getApplyToJoinGroupRsp.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * agree to join group
     *
     * @param sendAgreeToJoinGroupInfoReq sendAgreeToJoinGroupInfoReq
     * @param getAgreeToJoinGroupRsp getAgreeToJoinGroupRsp
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int agreeToJoinGroup(final AgreeToJoinGroupEntity sendAgreeToJoinGroupInfoReq, final IRequestCallback<GetUserGroupInfoRespEntity> getAgreeToJoinGroupRsp) {
        if (sendAgreeToJoinGroupInfoReq == null || !sendAgreeToJoinGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("agreeToJoinGroup: ", sendAgreeToJoinGroupInfoReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.agreeToJoinGroup(sendAgreeToJoinGroupInfoReq,
                        new SdkCallbackAdapter<GetUserGroupInfoRespEntity>(getAgreeToJoinGroupRsp, sMessageHandler) {
                    @Override
                    public GetUserGroupInfoRespEntity processBundle(int requestId, Bundle response) throws ClassCastException{
                        return (GetUserGroupInfoRespEntity) Helpers.getParcelableFromBundle(GetUserGroupInfoRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GetUserGroupInfoRespEntity response) {
                        // As in applyToJoinGroup, an empty reply is forwarded as success and
                        // nothing is written.
                        if ((response == null) || response.getGroupInfoList() == null) {
                            if (getAgreeToJoinGroupRsp != null) {
                                getAgreeToJoinGroupRsp.onRequestSuccess(requestId, response);
                            }
                            return;
                        }
                        Helpers.newBuilderOf("agreeToJoinGroup onRequestSuccess size: ").append(response.getGroupInfoList().size()).toString();

                        // Unlike applyToJoinGroup there is no tag check: every reply with a group
                        // list is written before the caller hears of it.
                        GroupDataBaseManager.insertGroupInfoToDb(response.getGroupInfoList());
                        if (getAgreeToJoinGroupRsp != null) {
                            getAgreeToJoinGroupRsp.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * get user group info according to userId
     *
     * @param sendGetUserGroupInfoReq sendGetUserGroupInfoReq
     * @param getUserGroupInfoRsp getUserGroupInfoRsp
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int getUserGroupInfo(final GetUserGroupInfoEntity sendGetUserGroupInfoReq, final IRequestCallback<GetUserGroupInfoRespEntity> getUserGroupInfoRsp) {
        if (sendGetUserGroupInfoReq == null || !sendGetUserGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("getUserGroupInfo: ", sendGetUserGroupInfoReq);
        // respData is created once per call and captured by the callback, so every page delivered
        // for this request is appended to the same list and the caller receives one combined
        // reply.
        final GetUserGroupInfoRespEntity respData = new GetUserGroupInfoRespEntity();
        respData.setGroupInfoList(new ArrayList<>());
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.getUserGroupInfo(sendGetUserGroupInfoReq,
                        new SdkCallbackAdapter<GetUserGroupInfoRespEntity>(getUserGroupInfoRsp, sMsnHandler) {
                    @Override
                    public GetUserGroupInfoRespEntity processBundle(int requestId, Bundle response) throws ClassCastException{
                        return (GetUserGroupInfoRespEntity) Helpers.getParcelableFromBundle(GetUserGroupInfoRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GetUserGroupInfoRespEntity response) {
                        // A page without a list ends the query with a failure; pages gathered so
                        // far are neither stored nor reported.
                        if ((response == null) || response.getGroupInfoList() == null) {
                            if (getUserGroupInfoRsp != null) {
                                getUserGroupInfoRsp.onRequestFailure(requestId, "getUserGroupInfo error");
                            }
                            return;
                        }
                        Helpers.newBuilderOf("getUserGroupInfo onRequestSuccess size:").append(response.getGroupInfoList().size()).append(" groupCount:").append(response.getGroupCount()).toString();
                        // Pages are appended in arrival order, and the check below compares the
                        // running total with the count carried by the latest page. Example:
                        // groupCount 25 with pages of 20 and 5 returns early after the first (20 <
                        // 25) and finishes on the second (25 is not below 25).
                        respData.getGroupInfoList().addAll(response.getGroupInfoList());

                        // wait until all pages of groups have arrived
                        if (respData.getGroupInfoList().size() < response.getGroupCount()) {
                            return;
                        }
                        // The count from the final page is copied onto the combined reply; a
                        // groupCount of 0 or less completes on the first page, since a list size
                        // is never below zero.
                        respData.setGroupCount(response.getGroupCount());

                        // All accumulated groups are written in one call, then the combined reply
                        // is delivered with the request id of the page that completed it.
                        GroupDataBaseManager.insertGroupInfoToDb(respData.getGroupInfoList());
                        if (getUserGroupInfoRsp != null) {
                            getUserGroupInfoRsp.onRequestSuccess(requestId, respData);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Get group information based on groupId
     * @param sendGetGroupInfoReq sendGetGroupInfoReq
     * @param getGroupInfoRsp getGroupInfoRsp
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int getGroupInfo(final GetGroupInfoEntity sendGetGroupInfoReq, final IRequestCallback<GetUserGroupInfoRespEntity> getGroupInfoRsp) {
        if (sendGetGroupInfoReq == null || !sendGetGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("getGroupInfo: ", sendGetGroupInfoReq);
        // Same per-call accumulator as getUserGroupInfo: pages of this lookup are merged into
        // respData until the reported count is reached.
        final GetUserGroupInfoRespEntity respData = new GetUserGroupInfoRespEntity();
        respData.setGroupInfoList(new ArrayList<>());
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.getGroupInfo(sendGetGroupInfoReq,
                        new SdkCallbackAdapter<GetUserGroupInfoRespEntity>(getGroupInfoRsp, sMsnHandler) {
                    @Override
                    public GetUserGroupInfoRespEntity processBundle(int requestId, Bundle response) throws ClassCastException{
                        return (GetUserGroupInfoRespEntity) Helpers.getParcelableFromBundle(GetUserGroupInfoRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GetUserGroupInfoRespEntity response) {
                        // A page without a list fails the lookup and discards any pages already
                        // merged.
                        if ((response == null) || response.getGroupInfoList() == null) {
                            if (getGroupInfoRsp != null) {
                                getGroupInfoRsp.onRequestFailure(requestId, "getGroupInfo error");
                            }
                            return;
                        }
                        Helpers.newBuilderOf("getGroupInfo onRequestSuccess size:").append(response.getGroupInfoList().size()).append(" groupCount:").append(response.getGroupCount()).toString();
                        // Example: groupCount 3 with pages of 2 and 1 waits after the first (2 <
                        // 3) and completes on the second; a group that appears on two pages is
                        // counted twice toward the total.
                        respData.getGroupInfoList().addAll(response.getGroupInfoList());

                        // wait until all pages of groups have arrived
                        if (respData.getGroupInfoList().size() < response.getGroupCount()) {
                            return;
                        }
                        respData.setGroupCount(response.getGroupCount());

                        // Groups are stored and reported only once the total reaches groupCount;
                        // if it never does, the caller's callback is never invoked.
                        GroupDataBaseManager.insertGroupInfoToDb(respData.getGroupInfoList());
                        if (getGroupInfoRsp != null) {
                            getGroupInfoRsp.onRequestSuccess(requestId, respData);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Get the two-dimensional code of the group
     * @param sendApplyQrCodeReq sendApplyQrCodeReq
     * @param getApplyQrCodeRspCallback getApplyQrCodeRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int applyQrCode(final ApplyQrCodeEntity sendApplyQrCodeReq, final IRequestCallback<GroupQrCodeEntity> getApplyQrCodeRspCallback) {
        if (sendApplyQrCodeReq == null || !sendApplyQrCodeReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("applyQrCode: ", sendApplyQrCodeReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.applyQrCode(sendApplyQrCodeReq,
                        new SdkCallbackAdapter<GroupQrCodeEntity>(getApplyQrCodeRspCallback, sMessageHandler) {
                    @Override
                    public GroupQrCodeEntity processBundle(int requestId, Bundle response) throws ClassCastException {
                        // The QR code entity comes from the RESULT parcelable of the reply Bundle.
                        return (GroupQrCodeEntity) Helpers.getParcelableFromBundle(GroupQrCodeEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GroupQrCodeEntity response) {
                        Helpers.concatObject("applyQrCode onRequestSuccess: ", response);

                        if (sendApplyQrCodeReq != null) {
                            // The database update is keyed by the group id of the original request
                            // and runs before the caller's success callback.
                            GroupDataBaseManager.updateQrCodeInfoToDb(response, sendApplyQrCodeReq.getGroupId());
                        }

                        if (getApplyQrCodeRspCallback != null) {
                            getApplyQrCodeRspCallback.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Group member notification
     * @param sendGroupMemberNotifyReq sendGroupMemberNotifyReq
     * @param getGroupMemberNotifyRspCallback getGroupMemberNotifyRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int groupMemberNotify(final GroupMemberNotifyEntity sendGroupMemberNotifyReq, final IRequestCallback<String> getGroupMemberNotifyRspCallback) {
        if (sendGroupMemberNotifyReq == null || !sendGroupMemberNotifyReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("groupMemberNotify: ", sendGroupMemberNotifyReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                // Only the decoding step is overridden: the reply is the plain RESULT string, and
                // this method makes no local database change; delivery to the caller is left to
                // SdkCallbackAdapter's own handling.
                sICaasGroupServiceService.groupMemberNotify(sendGroupMemberNotifyReq,
                        new SdkCallbackAdapter<String>(getGroupMemberNotifyRspCallback, sMessageHandler) {
                    @Override
                    public String processBundle(int requestId, Bundle response) throws ClassCastException{
                        return response.getString("RESULT");
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Search for groups
     *
     * @param sendSearchGroupReq sendSearchGroupReq
     * @param getSearchGroupRspCallback getSearchGroupRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int searchGroup(final SearchGroupEntity sendSearchGroupReq, final IRequestCallback<SearchGroupRespEntity> getSearchGroupRspCallback) {
        if (sendSearchGroupReq == null || !sendSearchGroupReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("searchGroup: ", sendSearchGroupReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.searchGroup(sendSearchGroupReq,
                        new SdkCallbackAdapter<SearchGroupRespEntity>(getSearchGroupRspCallback, sMessageHandler) {
                    @Override
                    public SearchGroupRespEntity processBundle(int requestId, Bundle response) throws ClassCastException {
                        return (SearchGroupRespEntity) Helpers.getParcelableFromBundle(SearchGroupRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, SearchGroupRespEntity response) {
                        Helpers.concatObject("searchGroup onRequestSuccess: ", response);
                        // The request's query type selects which returned files get downloaded,
                        // and requestId is carried on as the code later given to the caller's
                        // callbacks.
                        int queryType =sendSearchGroupReq.getQueryType();
                        // The caller's callback is not invoked here; downloadGroupImagefile either
                        // calls it directly or leaves it to the queued download's completion
                        // callback.
                        downloadGroupImagefile(queryType, requestId, response, getSearchGroupRspCallback);
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Invite to join group
     *
     * @param sendInviteToJoinGroupInfoReq sendInviteToJoinGroupInfoReq
     * @param getInviteToJoinGroupRspCallback getInviteToJoinGroupRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int inviteToJoinGroup(final InviteToJoinGroupEntity sendInviteToJoinGroupInfoReq, final IRequestCallback<InviteRespEntity> getInviteToJoinGroupRspCallback) {
        if (sendInviteToJoinGroupInfoReq == null || !sendInviteToJoinGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("inviteToJoinGroup: ", sendInviteToJoinGroupInfoReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.inviteToJoinGroup(sendInviteToJoinGroupInfoReq,
                        new SdkCallbackAdapter<InviteRespEntity>(getInviteToJoinGroupRspCallback, sMessageHandler) {
                    @Override
                    public InviteRespEntity processBundle(int requestId, Bundle response) throws ClassCastException {
                        return (InviteRespEntity) Helpers.getParcelableFromBundle(InviteRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, InviteRespEntity response) {
                        Helpers.concatObject("inviteToJoinGroup onRequestSuccess: ", response);

                        // Invited members are added locally under the request's group id, with the
                        // reply passed along, before the caller is notified.
                        GroupDataBaseManager.addInviteMemberToDb(response, sendInviteToJoinGroupInfoReq.getGroupId());

                        if (getInviteToJoinGroupRspCallback != null) {
                            getInviteToJoinGroupRspCallback.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Delete group member
     *
     * @param sendDeleteGroupMemberReq sendDeleteGroupMemberReq
     * @param getDeleteGroupMemberRspCallback getDeleteGroupMemberRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int deleteGroupMember(final DeleteGroupMemberEntity sendDeleteGroupMemberReq, final IRequestCallback<DeleteGroupMemberRespEntity> getDeleteGroupMemberRspCallback) {
        if (sendDeleteGroupMemberReq == null || !sendDeleteGroupMemberReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("deleteGroupMember: ", sendDeleteGroupMemberReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.deleteGroupMember(sendDeleteGroupMemberReq,
                        new SdkCallbackAdapter<DeleteGroupMemberRespEntity>(getDeleteGroupMemberRspCallback, sMessageHandler) {
                    @Override
                    public DeleteGroupMemberRespEntity processBundle(int requestId, Bundle response) throws ClassCastException {
                        return (DeleteGroupMemberRespEntity) Helpers.getParcelableFromBundle(DeleteGroupMemberRespEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, DeleteGroupMemberRespEntity response) {
                        Helpers.concatObject("deleteGroupMember onRequestSuccess:", response);

                        // Removed members are taken out of the local group keyed by the request's
                        // group id, with the reply passed along, before the caller is notified.
                        GroupDataBaseManager.removeGroupMemberToDb(response, sendDeleteGroupMemberReq.getGroupId());

                        if (getDeleteGroupMemberRspCallback != null) {
                            getDeleteGroupMemberRspCallback.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Quit from group
     *
     * @param sendQuitGroupInfoReq sendQuitGroupInfoReq
     * @param quitGroupRspCallback quitGroupRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int quitGroup(final GroupRequestEntity sendQuitGroupInfoReq, final IRequestCallback<String> quitGroupRspCallback) {
        // Quitting additionally requires a valid group type, a check dismissGroup does not make.
        if (sendQuitGroupInfoReq == null || !sendQuitGroupInfoReq.isValid() || !sendQuitGroupInfoReq.isGroupTypeValid()) {
            return JUSP_ERR;
        }

        Helpers.newBuilderOf("quitGroup: ").append(sendQuitGroupInfoReq).toString();
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.quitGroup(sendQuitGroupInfoReq,
                        new SdkCallbackAdapter<String>(quitGroupRspCallback, sMessageHandler) {
                    @Override
                    public String processBundle(int requestId, Bundle response) throws ClassCastException {
                        return response.getString("RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, String response) {
                        // The RESULT string is parsed as JSON into BaseResponseInfo; a null parse
                        // result or an unsuccessful one goes to onRequestFailure with the raw
                        // string as the message.
                        BaseResponseInfo groupBaseResposne = GsonUtils.parseObject(response, BaseResponseInfo.class);
                        if (groupBaseResposne != null && groupBaseResposne.isSuccessful()) {
                            // The group is marked disabled locally only after the service confirms
                            // success, then the caller gets the raw reply string.
                            GroupDataBaseManager.setGroupStatusToDisable(sendQuitGroupInfoReq.getGroupId());

                            if (quitGroupRspCallback != null) {
                                quitGroupRspCallback.onRequestSuccess(requestId, response);
                            }
                        }
                        else {
                            if (quitGroupRspCallback != null) {
                                quitGroupRspCallback.onRequestFailure(requestId, response);
                            }
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Admin transfer groups
     *
     * @param sendTransferGroupReq sendTransferGroupReq
     * @param getTransferGroupRspCallback getTransferGroupRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int transferGroup(final TransferGroupEntity sendTransferGroupReq, final IRequestCallback<String> getTransferGroupRspCallback) {
        if (sendTransferGroupReq == null || !sendTransferGroupReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("transferGroup: ", sendTransferGroupReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.transferGroup(sendTransferGroupReq,
                        new SdkCallbackAdapter<String>(getTransferGroupRspCallback, sMessageHandler) {
                    @Override
                    public String processBundle(int requestId, Bundle response) throws ClassCastException {
                        return response.getString("RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, String response) {
                        BaseResponseInfo groupBaseResposne = GsonUtils.parseObject(response, BaseResponseInfo.class);
                        if (groupBaseResposne != null && groupBaseResposne.isSuccessful()) {
                            // On success the whole transfer request is handed to the database
                            // layer; an unsuccessful or unparsable reply leaves local data
                            // unchanged and reaches onRequestFailure.
                            GroupDataBaseManager.transferGroupOwnerToDb(sendTransferGroupReq);

                            if (getTransferGroupRspCallback != null) {
                                getTransferGroupRspCallback.onRequestSuccess(requestId, response);
                            }
                        }
                        else {
                            if (getTransferGroupRspCallback != null) {
                                getTransferGroupRspCallback.onRequestFailure(requestId, response);
                            }
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Administrators dismiss groups
     *
     * @param sendDismissGroupReq sendDismissGroupReq
     * @param dismissGroupRspCallback dismissGroupRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int dismissGroup(final GroupRequestEntity sendDismissGroupReq, final IRequestCallback<String> dismissGroupRspCallback) {
        // Dismissal checks only isValid, without the group type check that quitGroup applies.
        if (sendDismissGroupReq == null || !sendDismissGroupReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("dismissGroup: ", sendDismissGroupReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.dismissGroup(sendDismissGroupReq,
                        new SdkCallbackAdapter<String>(dismissGroupRspCallback, sMessageHandler) {
                    @Override
                    public String processBundle(int requestId, Bundle response) throws ClassCastException {
                        return response.getString("RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, String response) {
                        BaseResponseInfo groupBaseResposne = GsonUtils.parseObject(response, BaseResponseInfo.class);
                        if (groupBaseResposne != null && groupBaseResposne.isSuccessful()) {
                            // A dismissed group ends in the same locally disabled state as one the
                            // user has quit.
                            GroupDataBaseManager.setGroupStatusToDisable(sendDismissGroupReq.getGroupId());

                            if (dismissGroupRspCallback != null) {
                                dismissGroupRspCallback.onRequestSuccess(requestId, response);
                            }
                        }
                        else {
                            if (dismissGroupRspCallback != null) {
                                dismissGroupRspCallback.onRequestFailure(requestId, response);
                            }
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Invite the user to continue joining the group
     *
     * @param sendInviteeContinueToJoinReq sendInviteeContinueToJoinReq
     * @param inviteeContinueToJoinRspCallback inviteeContinueToJoinRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int inviteeContinueToJoin(final InviteeContinueToJoinInfo sendInviteeContinueToJoinReq, final IRequestCallback<String> inviteeContinueToJoinRspCallback) {
        if (sendInviteeContinueToJoinReq == null || !sendInviteeContinueToJoinReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("inviteeContinueToJoin: ", sendInviteeContinueToJoinReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.inviteeContinueToJoin(sendInviteeContinueToJoinReq,
                        new SdkCallbackAdapter<String>(inviteeContinueToJoinRspCallback, sMessageHandler) {
                    @Override
                    public String processBundle(int requestId, Bundle response) throws ClassCastException {
                        // Like groupMemberNotify, only the RESULT string is decoded and no local
                        // data changes in this method.
                        return response.getString("RESULT");
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Update group info
     *
     * @param sendUpdateGroupInfoReq sendUpdateGroupInfoReq
     * @param getUpdateGroupInfoRspCallback getUpdateGroupInfoRspCallback
     * @return Interface execution result, 0 : success, 1: invalid para
     */
    public static int updateGroupInfo(final UpdateGroupInfoEntity sendUpdateGroupInfoReq, final IRequestCallback<GroupVersionEntity> getUpdateGroupInfoRspCallback) {
        if (sendUpdateGroupInfoReq == null || !sendUpdateGroupInfoReq.isValid()) {
            return JUSP_ERR;
        }

        Helpers.concatObject("updateGroupInfo: ", sendUpdateGroupInfoReq);
        return new SdkRequestAdapter<ICaasGroupService>() {
            @Override
            public int work(ICaasGroupService service) throws RemoteException {
                sICaasGroupServiceService.updateGroupInfo(sendUpdateGroupInfoReq,
                        new SdkCallbackAdapter<GroupVersionEntity>(getUpdateGroupInfoRspCallback, sMessageHandler) {
                    @Override
                    public GroupVersionEntity processBundle(int requestId, Bundle response) throws ClassCastException {
                        return (GroupVersionEntity) Helpers.getParcelableFromBundle(GroupVersionEntity.class, response, "RESULT");
                    }

                    @Override
                    public void processEntity(int requestId, GroupVersionEntity response) {
                        Helpers.newBuilderOf("updateGroupInfo onRequestSuccess, group cloud version : ").append(response.getGroupVersion()).toString();

                        // The local update combines the fields of the request with the version
                        // entity returned by the service, and runs before the caller is told.
                        GroupDataBaseManager.updateGroupInfoToDb(sendUpdateGroupInfoReq, response);

                        if (getUpdateGroupInfoRspCallback != null) {
                            getUpdateGroupInfoRspCallback.onRequestSuccess(requestId, response);
                        }
                    }
                });
                return 0;
            }
        }.request(sICaasGroupServiceService);
    }

    /**
     * Add a group event listener
     *
     * @param listener listener to add
     */
    public static void addGroupEventListener(IGroupEventListener listener) {
        if (listener == null) {
            return;
        }
        Helpers.concatObject("addGroupEventListener..listener =", listener);
        // Null listeners are ignored above; the contains check keeps a listener from being
        // registered twice.
        if (!sGroupEventListeners.contains(listener)) {
            sGroupEventListeners.add(listener);
        }
    }

    /**
     * get group member event handler
     *
     * @return the registered group event listeners
     */
    public static Set<IGroupEventListener> getGroupEventHandler() {
        // The live set itself is returned, so a caller that adds or removes entries changes which
        // listeners are registered.
        return sGroupEventListeners;
    }

    /**
     * Remove a group event listener
     */
    public static void removeGroupEventHandler(IGroupEventListener handler) {
        // Removing a listener that was never added, or passing null, has no effect.
        if (handler != null) {
            sGroupEventListeners.remove(handler);
        }
    }

    /**
     * Download pictures in group profile pictures or invitation letters
     * @param queryType query type, matched against the file content index
     * @param code response code
     * @param response SearchGroupRespEntity information
     * @param getSearchGroupRspCallback IRequestCallback<SearchGroupRespEntity>
     */
    public static void downloadGroupImagefile(int queryType, int code, SearchGroupRespEntity response, IRequestCallback<SearchGroupRespEntity> getSearchGroupRspCallback) {
        // response group info is null
        if (response == null || getSearchGroupRspCallback == null) {
            // With no callback nothing is downloaded even when the reply has files; with a
            // callback but no reply the caller gets a failure carrying the request id as code.
            if (getSearchGroupRspCallback != null) {
                getSearchGroupRspCallback.onRequestFailure(code, "response info is null");
            }
            return;
        }

        // response fileInfo is null
        List<OutputFileInfoEntity> outputFileInfoList = response.getOutputFileInfoList();
        // A reply without files completes at once as success and never reaches the download
        // handler.
        if (outputFileInfoList == null || outputFileInfoList.isEmpty()) {
            getSearchGroupRspCallback.onRequestSuccess(code, response);
            return;
        }

        // download group image file
        String aesKey = outputFileInfoList.get(0).getAesKey();
        UploadStoryFileRespEntity uploadStoryFileRspEntity = new UploadStoryFileRespEntity();
        uploadStoryFileRspEntity.setAesKey(aesKey);
        uploadStoryFileRspEntity.setOutputFileInfoList(outputFileInfoList);

        // A null result means no file matched the query type, and the builder has already reported
        // success to the caller.
        StoryFileReceiverHandler.StoryFileReceiverParams groupImageDownloadParams = buildGroupImageDownloadParams(queryType, code, response,
            uploadStoryFileRspEntity, getSearchGroupRspCallback);
        if (groupImageDownloadParams != null) {
            // The download is queued on the handler initHandlers built on the
            // MsnImageDownloadHandler thread; the caller hears the result through the
            // StoryFileReceiverCallback stored in the params.
            sMsnUserInfoReceiverHandler.obtainMessage(StoryFileReceiverHandler.STORY_FILE_DOWNLOAD_BY_GROUP, groupImageDownloadParams).sendToTarget();
        }
    }

    /**
     * buildGroupImageDownloadParams
     *
     * @param queryType query type, matched against the file content index
     * @param code response code
     * @param response SearchGroupRespEntity
     * @param uploadStoryFileRspEntity UploadStoryFileRespEntity
     * @param getSearchGroupRspCallback IRequestCallback<SearchGroupRespEntity>
     * @return StoryFileReceiverParams, or null when there is nothing to download
     */
    public static StoryFileReceiverHandler.StoryFileReceiverParams buildGroupImageDownloadParams(
        int queryType, int code, final SearchGroupRespEntity response, UploadStoryFileRespEntity uploadStoryFileRspEntity,
        IRequestCallback<SearchGroupRespEntity> getSearchGroupRspCallback) {
        // One id from CaasCookieManager.next() serves as both the download id and every file's
        // publish id, tying all files and thumbnails to this single download.
        final StoryFileReceiverHandler.StoryFileReceiverParams downloadParams = new StoryFileReceiverHandler.StoryFileReceiverParams();
        int publishId = CaasCookieManager.next();
        downloadParams.setDownloadId(publishId);
        List<StoryFileEntity> downloadFileList = new ArrayList<>();
        for (OutputFileInfoEntity fileInfo : uploadStoryFileRspEntity.getOutputFileInfoList()) {
            // Only files whose content index equals queryType are kept, and null entries are
            // skipped. Example: with queryType 1 and files indexed 0, 1 and 1, two files are
            // queued and the first is ignored.
            if (fileInfo == null || queryType != fileInfo.getContentIndex()) {
                continue;
            }

            String aesKey;
            // The shared key set by downloadGroupImagefile wins; a file's own key is used only
            // when the shared one is null.
            if (uploadStoryFileRspEntity.getAesKey() != null) {
                aesKey = uploadStoryFileRspEntity.getAesKey();
            }
            else {
                aesKey = fileInfo.getAesKey();
            }
            StoryFileEntity storyFile = new StoryFileEntity();
            storyFile.setOutputFileInfo(fileInfo);
            storyFile.setFileUrl(fileInfo.getUrl());
            storyFile.setAesKey(aesKey);
            storyFile.setPublishId(publishId);
            OutputFileInfoEntity thumbOutputFile = fileInfo.getThumbOutputFile();
            // A thumbnail becomes a nested StoryFileEntity with the same key and publish id as its
            // parent, so it belongs to the same download.
            if (thumbOutputFile != null) {
                StoryFileEntity thumbStoryFile = new StoryFileEntity();
                thumbStoryFile.setOutputFileInfo(thumbOutputFile);
                thumbStoryFile.setFileUrl(thumbOutputFile.getUrl());
                thumbStoryFile.setAesKey(aesKey);
                thumbStoryFile.setPublishId(publishId);
                storyFile.setThumbFile(thumbStoryFile);
            }
            // The target path is assigned before the file is added; setGroupImagePath later copies
            // each file's getFilePath onto the reply.
            HiStoryHandler.setDownloadFilePath(storyFile);
            downloadFileList.add(storyFile);
        }

        // getDownloadFileList is null
        if (downloadFileList.isEmpty()) {
            // Nothing matched, so the search is reported as success with the reply unchanged, and
            // null tells the caller not to queue a message.
            if (getSearchGroupRspCallback != null) {
                getSearchGroupRspCallback.onRequestSuccess(code, response);
            }
            return null;
        }
        downloadParams.setDownloadFileList(downloadFileList);
        // The callback's id argument is not used; the caller always receives the original request
        // code captured here.
        downloadParams.setCallback(new StoryFileReceiverHandler.StoryFileReceiverCallback() {
            @Override
            public void onRequestSuccess(int id) {
                if (getSearchGroupRspCallback != null) {
                    // Path and media tag are written onto the reply before it is delivered, so the
                    // caller sees where the image was stored and how its download ended.
                    setGroupImagePath(response, downloadParams);
                    getSearchGroupRspCallback.onRequestSuccess(code, response);
                }
            }

            @Override
            public void onRequestFailure(int id) {
                if (getSearchGroupRspCallback != null) {
                    // A failed download fails the whole search; the reply itself is not passed to
                    // the caller.
                    getSearchGroupRspCallback.onRequestFailure(code, "download files fail.");
                }
            }
        });
        return downloadParams;
    }

    /**
     * Copies each downloaded file's path and send status onto the search reply; with several files
     * the last non-null one decides the path, and the last one with a listed status decides the
     * tag.
     */
    public static void setGroupImagePath(SearchGroupRespEntity response, StoryFileReceiverHandler.StoryFileReceiverParams downloadParams) {
        // Null inputs or an empty file list leave the reply unchanged.
        if (response == null || downloadParams == null) {
            return;
        }
        List<StoryFileEntity> fileList = downloadParams.getDownloadFileList();
        if (fileList == null || fileList.isEmpty()) {
            return;
        }

        for (StoryFileEntity storyFileInfo : fileList) {
            if(storyFileInfo == null){
                continue;
            }
            // The path is set for every non-null file, even one whose status matches no case
            // below.
            response.setGroupImageFilePath(storyFileInfo.getFilePath());
            // Example: files with statuses 100 then 101 leave the tag at GROUP_IMAGE_DOWN_FAIL and
            // the path of the second file.
            int status = storyFileInfo.getSendStatus();
            // map the file send status to the group image media tag
            switch (status) {
                case 100:
                    response.setMediaTag(GROUP_IMAGE_DOWN_SUCCESS);
                    break;
                case 101:
                    response.setMediaTag(GROUP_IMAGE_DOWN_FAIL);
                    break;
                case 102:
                    response.setMediaTag(GROUP_IMAGE_DOWN_SKIP);
                    break;
                case 0:
                    response.setMediaTag(GROUP_IMAGE_NOT_DOWN);
                    break;
                // Any other status keeps the tag set by an earlier file, or whatever the reply
                // already held.
                default:
                    break;
            }
        }
    }
}
