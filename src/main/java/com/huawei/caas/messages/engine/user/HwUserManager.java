/*
 * Provides a static entry point for the user module: profile, contacts, phone-number binding,
 * official and service accounts, custom emoticons, resource downloads and violation reports. Each
 * request method checks its input, often copies the fields into an Sdk-prefixed request object,
 * and passes it with the caller's callback to HwUserMgrImpl; the int it returns says only whether
 * the request was accepted, and the real result comes later through the callback. init must run
 * first: it prepares UserDataBaseManager and HwUserMgrImpl and registers a listener that turns the
 * upload and download handlers on or off as the app moves between foreground and background. Two
 * concurrent listener sets are shared static state that other code reads through getters.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.user.ICaasMsgUserService;
import com.huawei.caas.messages.aidl.user.model.AccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.AccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.ContactsUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.ContactsUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonAddResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonDeleteResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonQueryResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuQueryResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuReq;
import com.huawei.caas.messages.aidl.user.model.DownloadStatus;
import com.huawei.caas.messages.aidl.user.model.DownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.DownloadUserResourceFileResp;
import com.huawei.caas.messages.aidl.user.model.ExistPhoneNumberResp;
import com.huawei.caas.messages.aidl.user.model.ExpressBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBlockReq;
import com.huawei.caas.messages.aidl.user.model.GetExistPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.PhoneNumberAnswer;
import com.huawei.caas.messages.aidl.user.model.PhoneNumberApply;
import com.huawei.caas.messages.aidl.user.model.PhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneResp;
import com.huawei.caas.messages.aidl.user.model.ReportEntry;
import com.huawei.caas.messages.aidl.user.model.SdkContactsUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonQueryReq;
import com.huawei.caas.messages.aidl.user.model.SdkDownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.SdkLocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberAnswer;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberApply;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonAddEntity;
import com.huawei.caas.messages.aidl.user.model.SdkUserProfileEntity;
import com.huawei.caas.messages.aidl.user.model.UserEmoticonEntity;
import com.huawei.caas.messages.aidl.user.model.UserEmoticonQueryEntity;
import com.huawei.caas.messages.aidl.user.model.UserProfileEntity;
import com.huawei.caas.messages.aidl.user.model.UserProfileResp;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户模块接口管理类
 */
public final class HwUserManager {
    public static final String TAG = HwUserManager.class.getSimpleName();

    /**
     * 用户服务API调用成功的返回码
     */
    public static final int SUCCESS = 0;

    /**
     * 用户服务API调用失败的返回码
     */
    public static final int FAIL = 1;

    /**
     * Backed by a ConcurrentHashMap with initial capacity 8, load factor 0.9 and concurrency level
     * 1, so it can be iterated while other threads add or remove listeners without a
     * ConcurrentModificationException. It is public and mutable, and getUserEventListeners returns
     * this same set rather than a copy.
     */
    public static Set<IUserEventListener> sUserEventListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));

    /**
     * Uses the same concurrent set construction as sUserEventListeners, so emoticon listeners can
     * be added, removed and iterated from different threads; getsUserEmoticonListeners returns
     * this live set.
     */
    public static Set<IUserEmoticonListener> sUserEmoticonListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));

    /**
     * A single shared instance is created eagerly, and both init and setAppStateListener register
     * this same object with AppStateManager.
     */
    public static UserAppStateListener sUserAppStateListener = new UserAppStateListener();

    /**
     * 用户模块初始化
     *
     * @param context 用户模块的Context
     * @param userService 用户模块的数据服务接口
     * @return 初始化结果
     */
    public static int init(Context context, ICaasMsgUserService userService) {
        // Both arguments are checked before any side effect, so a FAIL result leaves the database
        // layer, HwUserMgrImpl and the app-state registration untouched.
        if (context == null || userService == null) {
            return FAIL;
        }
        // The database layer is initialised before HwUserMgrImpl receives the context and service.
        UserDataBaseManager.init(context);
        HwUserMgrImpl.init(context, userService);
        // The app-state listener is registered only after both layers are set up, so foreground
        // and background messages reach the handlers only once the module is initialised.
        AppStateManager.addAppStateListener(sUserAppStateListener);
        return SUCCESS;
    }

    /**
     * 应用前后台状态切换时，通知用户模块的上传、下载处理器
     */
    private static class UserAppStateListener extends AppStateManager.AppStateListener {
        /**
         * onStart
         *
         * @param extra extra
         */
        @Override
        public void onStart(Bundle extra) {
            // 消息 2 通知前后台状态，arg1 为 1 表示进入前台
            UserUploadHandler.sInstance.obtainMessage(UserUploadHandler.CMD_SET_ENABLE_USER_UPLOAD_FUNC, 1, 0)
                    .sendToTarget();
            // The download handler gets the same command shape as the upload handler: arg1 1 for
            // foreground and arg2 unused. Both handlers are reached through their static sInstance
            // fields, so those fields must be set before any state change arrives.
            UserDownloadHandler.sInstance.obtainMessage(UserDownloadHandler.CMD_SET_ENABLE_USER_DOWNLOAD_FUNC, 1, 0)
                    .sendToTarget();
        }

        /**
         * onStop
         *
         * @param extra extra
         */
        @Override
        public void onStop(Bundle extra) {
            // 消息 2 通知前后台状态，arg1 为 0 表示进入后台
            UserUploadHandler.sInstance.obtainMessage(UserUploadHandler.CMD_SET_ENABLE_USER_UPLOAD_FUNC, 0, 0)
                    .sendToTarget();
            // arg1 0 turns the download function off for background, mirroring the upload message
            // above so that both handlers always receive the same state.
            UserDownloadHandler.sInstance.obtainMessage(UserDownloadHandler.CMD_SET_ENABLE_USER_DOWNLOAD_FUNC, 0, 0)
                    .sendToTarget();
        }
    }

    /**
     * 更新用户模块的数据服务接口
     *
     * @param userService 新的用户模块数据服务接口
     * @return 更新结果
     */
    public static int updateService(ICaasMsgUserService userService) {
        // No check is made here; the new service goes straight to HwUserMgrImpl, and its result
        // code is returned unchanged.
        return HwUserMgrImpl.updateUserService(userService);
    }

    /**
     * 添加用户模块的监听器
     *
     * @param eventListener 用户事件监听器
     */
    public static void addUserEventListener(IUserEventListener eventListener) {
        // The null check is required because a ConcurrentHashMap-backed set throws
        // NullPointerException on null. The contains call only skips a redundant add, since the
        // set already ignores duplicates.
        if (eventListener != null && !sUserEventListeners.contains(eventListener)) {
            sUserEventListeners.add(eventListener);
        }
    }

    /**
     * 删除用户模块的监听器
     *
     * @param eventListener 用户事件监听器
     */
    public static void removeUserEventListener(IUserEventListener eventListener) {
        // The null guard keeps remove from throwing NullPointerException on the concurrent set.
        // Removing a listener that was never added does nothing.
        if (eventListener != null) {
            sUserEventListeners.remove(eventListener);
        }
    }

    /**
     * 批量查询本地用户信息接口
     *
     * @param isSdkApp 是否是第三方应用
     * @param query 查询本地用户信息请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryLocalUserInfo(boolean isSdkApp, LocalUserInfoQuery query,
            IRequestCallback<LocalUserInfoResp> requestCallback) {
        // A null or invalid query returns FAIL without invoking the callback, so callers must
        // check the return code as well as wait for the callback.
        if (query == null || !query.isValid()) {
            return FAIL;
        }

        // Only these five fields are carried into the Sdk query; nothing else on the caller's
        // query reaches HwUserMgrImpl.
        SdkLocalUserInfoQuery sdkQuery = new SdkLocalUserInfoQuery();
        sdkQuery.setDeviceType(query.getDeviceType());
        sdkQuery.setBackgroundImageVersion(query.getBackgroundImageVersion());
        sdkQuery.setProfilePhotoVersion(query.getProfilePhotoVersion());
        sdkQuery.setVersion(query.getVersion());
        sdkQuery.setScenario(query.getScenario());

        // The isSdkApp flag is passed through unchanged, and the result code comes from
        // HwUserMgrImpl.
        return HwUserMgrImpl.queryLocalUserInfo(isSdkApp, sdkQuery, requestCallback);
    }

    /**
     * 批量查询用户信息接口
     *
     * @param isSdkApp 是否是第三方应用
     * @param query 查询用户信息请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryContactsUserInfo(boolean isSdkApp, ContactsUserInfoQuery query,
            IRequestCallback<ContactsUserInfoResp> requestCallback) {
        // Invalid input is reported only through the FAIL return; the callback is not called.
        if (query == null || !query.isValid()) {
            return FAIL;
        }

        // The Sdk query holds just the device type and the contact request list.
        SdkContactsUserInfoQuery sdkQuery = new SdkContactsUserInfoQuery();
        sdkQuery.setDeviceType(query.getDeviceType());
        sdkQuery.setContactsUserReqList(query.getContactsUserReqList());
        // The image query type is not set on the Sdk query. It goes to HwUserMgrImpl as a separate
        // argument.
        return HwUserMgrImpl.queryContactsUserInfo(isSdkApp, query.getUserImageQueryType(),
                sdkQuery, requestCallback);
    }

    /**
     * 根据用户或业务帐号查询用户或服务帐号信息接口
     *
     * @param query 用户账号查询请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryOfficialAccounts(AccountSearchReq query,
            IRequestCallback<AccountSearchResp> requestCallback) {
        // The caller's request object is forwarded as is, with no Sdk conversion, once it passes
        // its own isValid check.
        if (query == null || !query.isValid()) {
            return FAIL;
        }
        return HwUserMgrImpl.queryOfficialAccounts(query, requestCallback);
    }

    /**
     * 查询公众号资料信息接口
     *
     * @param officialAccountInfoReq 查询公众号资料请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryOfficialAccountInfoById(OfficialAccountInfoReq officialAccountInfoReq,
            IRequestCallback<OfficialAccountInfoResp> requestCallback) {
        // Only null is rejected here; isValid is not called for this request type.
        if (officialAccountInfoReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.queryOfficialAccountInfoById(officialAccountInfoReq, requestCallback);
    }

    /**
     * 查询连入公众号频道推送的通知接口
     *
     * @param officialAccountNotifyReq 查询公众号Notify的请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryOfficialAccountNotify(
            OfficialAccountNotifyReq officialAccountNotifyReq,
            IRequestCallback<OfficialAccountNotifyResp> requestCallback) {
        // Both null and a request failing isValid give FAIL without touching the callback.
        if (officialAccountNotifyReq == null || !officialAccountNotifyReq.isValid()) {
            return FAIL;
        }
        return HwUserMgrImpl.queryOfficialAccountNotify(officialAccountNotifyReq, requestCallback);
    }

    /**
     * 批量查询公众号菜单接口
     *
     * @param officialAccountMenuInfoReq 查询公众号菜单请求类
     * @param requestCallback            请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryOfficialAccountMenuInfo(
            OfficialAccountMenuInfoReq officialAccountMenuInfoReq,
            IRequestCallback<OfficialAccountMenuInfoResp> requestCallback) {
        // The same null and isValid gate as the other official-account queries, after which the
        // request object is forwarded unchanged.
        if (officialAccountMenuInfoReq == null || !officialAccountMenuInfoReq.isValid()) {
            return FAIL;
        }
        return HwUserMgrImpl.queryOfficialAccountMenuInfo(officialAccountMenuInfoReq,
                requestCallback);
    }

    /**
     * 查询公众号绑定状态
     *
     * @param queryBindReq 查询绑定请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int officialAccountQueryBindStatus(
            OfficialAccountQueryBindStatusReq queryBindReq,
            IRequestCallback<OfficialAccountQueryBindStatusResp> requestCallback) {
        // Only a null request is rejected here; no other field is checked before forwarding.
        if (queryBindReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.officialAccountQueryBindStatus(queryBindReq, requestCallback);
    }

    /**
     * 检查手机是否关联公众号
     *
     * @param queryBindReq 查询绑定请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryBindPhone(QueryBindPhoneReq queryBindReq,
            IRequestCallback<QueryBindPhoneResp> requestCallback) {
        // A null check is the only gate; the request is forwarded unchanged.
        if (queryBindReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.queryBindPhone(queryBindReq, requestCallback);
    }

    /**
     * 查询设备帐号菜单
     *
     * @param deviceMenuReq 查询设备帐号菜单请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryDeviceAccountMenu(DeviceAccountMenuReq deviceMenuReq,
            IRequestCallback<DeviceAccountMenuQueryResp> requestCallback) {
        // A null check is the only gate; the request is forwarded unchanged.
        if (deviceMenuReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.queryDeviceAccountMenu(deviceMenuReq, requestCallback);
    }

    /**
     * 下载文件
     *
     * @param req 下载文件请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int downloadUserResourceFile(DownloadUserResourceFileReq req,
            IRequestCallback<List<DownloadUserResourceFileResp>> requestCallback) {
        // Only a request that is non-null and passes isValid gets converted; otherwise FAIL is
        // returned and the callback is never called.
        if (req == null || !req.isValid()) {
            return FAIL;
        }
        // The eight fields copied below make up the whole Sdk request, and the success value the
        // callback receives is a list of per-file responses.
        SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq =
                new SdkDownloadUserResourceFileReq();
        sdkDownloadUserResourceFileReq.setDownloadType(req.getDownloadType());
        sdkDownloadUserResourceFileReq.setResourceType(req.getResourceType());
        sdkDownloadUserResourceFileReq.setVersionId(req.getVersionId());
        sdkDownloadUserResourceFileReq.setFileNameList(req.getFileNameList());
        sdkDownloadUserResourceFileReq.setNeedDownload(req.isNeedDownload());
        sdkDownloadUserResourceFileReq.setCountryCode(req.getCountryCode());
        sdkDownloadUserResourceFileReq.setDeviceType(req.getDeviceType());
        sdkDownloadUserResourceFileReq.setDeviceModel(req.getDeviceModel());
        return HwUserMgrImpl.downloadUserResourceFile(sdkDownloadUserResourceFileReq,
                requestCallback);
    }

    /**
     * 获取存在的手机号接口
     *
     * @param req 获取存在的手机号请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int getExistPhoneNumber(GetExistPhoneNumberReq req,
            IRequestCallback<ExistPhoneNumberResp> requestCallback) {
        // A null or invalid request gives FAIL without any callback.
        if (req == null || !req.isValid()) {
            return FAIL;
        }

        // Only the phone number, device type and remote account id are copied. The apply id,
        // message and configuration fields that constructPhoneNumberReq handles are not set for
        // this query.
        SdkPhoneNumberReq sdkExistPhoneNumberReq = new SdkPhoneNumberReq();
        sdkExistPhoneNumberReq.setPhoneNumber(req.getPhoneNumber());
        sdkExistPhoneNumberReq.setDeviceType(req.getDeviceType());
        sdkExistPhoneNumberReq.setRemoteAccountId(req.getRemoteAccountId());

        return HwUserMgrImpl.getExistPhoneNumber(sdkExistPhoneNumberReq, requestCallback);
    }

    /**
     * 申请手机号绑定接口
     *
     * @param phoneNumberApply 申请关联手机请求
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int applyPhoneNumber(PhoneNumberApply phoneNumberApply,
            IRequestCallback<String> requestCallback) {
        // The request must be non-null and valid before constructPhoneNumberReq runs, because that
        // helper dereferences it without checking.
        if (phoneNumberApply == null || !phoneNumberApply.isValid()) {
            return FAIL;
        }

        SdkPhoneNumberApply sdkPhoneNumberApply = new SdkPhoneNumberApply();
        // The shared helper fills the common phone-number fields first; only the apply type, which
        // is specific to this subtype, is set afterwards.
        constructPhoneNumberReq(phoneNumberApply, sdkPhoneNumberApply);
        sdkPhoneNumberApply.setApplyType(phoneNumberApply.getApplyType());

        return HwUserMgrImpl.applyPhoneNumber(sdkPhoneNumberApply, requestCallback);
    }

    /**
     * 应答手机号绑定接口
     *
     * @param phoneNumberAnswer 应答关联手机请求
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int answerPhoneNumber(PhoneNumberAnswer phoneNumberAnswer,
            IRequestCallback<String> requestCallback) {
        if (phoneNumberAnswer == null || !phoneNumberAnswer.isValid()) {
            return FAIL;
        }

        SdkPhoneNumberAnswer sdkPhoneNumberAnswer = new SdkPhoneNumberAnswer();
        // The same shared fields as in applyPhoneNumber are filled, and then the answer type is
        // added in place of an apply type.
        constructPhoneNumberReq(phoneNumberAnswer, sdkPhoneNumberAnswer);
        sdkPhoneNumberAnswer.setAnswerType(phoneNumberAnswer.getAnswerType());

        return HwUserMgrImpl.answerPhoneNumber(sdkPhoneNumberAnswer, requestCallback);
    }

    /**
     * Copies the seven fields shared by apply and answer requests into the Sdk request passed in,
     * which is changed in place. Neither argument is null-checked, so callers must validate them
     * first, as applyPhoneNumber and answerPhoneNumber do.
     */
    public static void constructPhoneNumberReq(PhoneNumberReq request, SdkPhoneNumberReq sdkRequst) {
        sdkRequst.setPhoneNumber(request.getPhoneNumber());
        sdkRequst.setDeviceType(request.getDeviceType());
        sdkRequst.setComId(request.getComId());
        sdkRequst.setApplyMsg(request.getApplyMsg());
        sdkRequst.setApplyId(request.getApplyId());
        sdkRequst.setRemoteAccountId(request.getRemoteAccountId());
        sdkRequst.setApplyConfigInfo(request.getApplyConfigInfo());
    }

    /**
     * 更新用户资料接口
     *
     * @param userProfileEntity 用户资料更新请求
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int updateUserProfile(UserProfileEntity userProfileEntity,
            IRequestCallback<UserProfileResp> requestCallback) {
        // Unlike the query methods, invalid input is also reported through onRequestFailure with
        // FAIL when a callback is given, so the caller learns of it both from the return value and
        // from the callback.
        if (userProfileEntity == null || !userProfileEntity.isValid()) {
            if (requestCallback != null) {
                requestCallback.onRequestFailure(FAIL, "param profileEntity is invalid");
            }
            return FAIL;
        }

        // Twenty profile fields are copied one by one. A field added to UserProfileEntity reaches
        // the server only if a matching setter call is added here.
        SdkUserProfileEntity sdkUserProfileEntity = new SdkUserProfileEntity();
        sdkUserProfileEntity.setMediaUrl(userProfileEntity.getMediaUrl());
        sdkUserProfileEntity.setDeviceType(userProfileEntity.getDeviceType());
        sdkUserProfileEntity.setImageType(userProfileEntity.getImageType());
        sdkUserProfileEntity.setPrivatePolicy(userProfileEntity.getPrivatePolicy());
        sdkUserProfileEntity.setBirthday(userProfileEntity.getBirthday());
        sdkUserProfileEntity.setGender(userProfileEntity.getGender());
        sdkUserProfileEntity.setNickName(userProfileEntity.getNickName());
        sdkUserProfileEntity.setPersonalSignature(userProfileEntity.getPersonalSignature());
        sdkUserProfileEntity.setIconId(userProfileEntity.getIconId());
        sdkUserProfileEntity.setDuration(userProfileEntity.getDuration());
        sdkUserProfileEntity.setStartTime(userProfileEntity.getStartTime());
        sdkUserProfileEntity.setStatusDescription(userProfileEntity.getStatusDescription());
        sdkUserProfileEntity.setAskBeforeAddToGroup(userProfileEntity.getAskBeforeAddToGroup());
        sdkUserProfileEntity.setRequireReadAck(userProfileEntity.getRequireReadAck());
        sdkUserProfileEntity.setIsDiffusion(userProfileEntity.getIsDiffusion());
        sdkUserProfileEntity.setEventContent(userProfileEntity.getEventContent());
        sdkUserProfileEntity.setRedPacket(userProfileEntity.getRedPacket());
        sdkUserProfileEntity.setRcmdContactsToMe(userProfileEntity.getRcmdContactsToMe());
        sdkUserProfileEntity.setRcmdMeToContacts(userProfileEntity.getRcmdMeToContacts());
        sdkUserProfileEntity.setNotReceiveStrangerMsg(userProfileEntity.getNotReceiveStrangerMsg());

        return HwUserMgrImpl.updateUserProfile(sdkUserProfileEntity, requestCallback);

    }

    /**
     * 将申请会话切换为聊天会话
     *
     * @param applyThreadId 申请会话ID
     * @param chatThreadId 聊天会话ID
     * @param accountId 操作的用户标识
     * @return 切换结果
     */
    public static int switchApplyThreadToChatThread(String applyThreadId, String chatThreadId,
            String accountId) {
        // There is no validation or server call: the thread switch is done by the database layer,
        // and its result code is returned unchanged.
        return UserDataBaseManager.switchApplyThreadToChatThread(applyThreadId, chatThreadId,
                accountId);
    }

    /**
     * 新增用户表情接口
     *
     * @param userEmoticonEntity 传入表情消息类，详见 {@link UserEmoticonEntity}
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行的错误码
     */
    public static int addCustomEmoticon(UserEmoticonEntity userEmoticonEntity,
            IRequestCallback<CustomEmoticonAddResp> requestCallback) {
        // Invalid input is reported through both the callback and the FAIL return, as in
        // updateUserProfile.
        if (userEmoticonEntity == null || !userEmoticonEntity.isValid()) {
            if (requestCallback != null) {
                requestCallback.onRequestFailure(FAIL, "param profileEntity is invalid");
            }
            return FAIL;
        }

        // Becomes true once at least one media URL survives the filter below. It also protects the
        // size call later when mediaUrls is null.
        boolean hasFileContent = false;
        List<String> mediaUrls = userEmoticonEntity.getMediaUrls();
        // Entries are removed through the iterator rather than through the list, which avoids a
        // ConcurrentModificationException during the loop.
        if (mediaUrls != null && mediaUrls.size() > 0) {
            Iterator<String> iterator = mediaUrls.iterator();
            while (iterator.hasNext()) {
                String mediaUrl = iterator.next();
                // A URL is dropped when FileUtils yields an empty file name or reports that the
                // file has no content. For example, [a, b, c] where only a has no content becomes
                // [b, c], and hasFileContent is true.
                if (TextUtils.isEmpty(FileUtils.getFileName(mediaUrl))
                        || !FileUtils.isFileHasContent(mediaUrl)) {
                    iterator.remove();
                } else {
                    hasFileContent = true;
                }
            }
        }

        SdkUserEmoticonAddEntity sdkUserEmoticonAddEntity = new SdkUserEmoticonAddEntity();
        sdkUserEmoticonAddEntity.setDeviceType(userEmoticonEntity.getDeviceType());
        // Only the first surviving URL is sent; in the example above that is b. With a null list,
        // an empty list or no survivors, hasFileContent is false and the media URL is null, and
        // the short-circuit means mediaUrls.size() is never reached on a null list.
        sdkUserEmoticonAddEntity.setMediaUrl(
                (!hasFileContent || mediaUrls.size() <= 0) ? null : mediaUrls.get(0));
        // The file size limit is forwarded unchanged from the caller's entity.
        sdkUserEmoticonAddEntity.setFileSizeLimit(userEmoticonEntity.getFileSizeLimit());
        return HwUserMgrImpl.addCustomEmoticon(sdkUserEmoticonAddEntity, requestCallback);
    }

    /**
     * 单个或者批量删除用户表情包接口
     *
     * @param userEmoticonEntity 传入删除消息列表
     * @param requestCallback 请求结果回调接口
     * @return 返回该请求执行结果的错误码
     */
    public static int deleteCustomEmoticon(UserEmoticonEntity userEmoticonEntity,
            IRequestCallback<CustomEmoticonDeleteResp> requestCallback) {
        // This method uses the same validity gate as add, but the caller's entity goes to
        // HwUserMgrImpl directly, with no Sdk conversion and no file filtering.
        if (userEmoticonEntity == null || !userEmoticonEntity.isValid()) {
            if (requestCallback != null) {
                requestCallback.onRequestFailure(FAIL, "param profileEntity is invalid");
            }
            return FAIL;
        }
        return HwUserMgrImpl.deleteCustomEmoticon(userEmoticonEntity, requestCallback);
    }

    /**
     * 用户表情列表初始化，获取表情包下载列表接口
     *
     * @param isSdkApp 是否是SDK应用
     * @param customEmoticonQueryReq 传入mediaId列表，详见 {@link UserEmoticonQueryEntity}
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int queryCustomEmoticon(boolean isSdkApp,
            UserEmoticonQueryEntity customEmoticonQueryReq,
            IRequestCallback<List<DownloadStatus>> requestCallback) {
        // Invalid input fails through both the callback, if one is given, and the FAIL return.
        if (customEmoticonQueryReq == null || !customEmoticonQueryReq.isValid()) {
            if (requestCallback != null) {
                requestCallback.onRequestFailure(FAIL, "param profileEntity is invalid");
            }
            return FAIL;
        }
        SdkCustomEmoticonQueryReq sdkCustomEmoticonQueryReq = new SdkCustomEmoticonQueryReq();
        sdkCustomEmoticonQueryReq.setDeviceType(customEmoticonQueryReq.getDeviceType());
        // The caller's original file paths are turned into media ids with a local database lookup
        // before any request is sent. The 0 and false arguments are passed through to
        // UserDataBaseManager as they stand.
        List<String> mediaList = UserDataBaseManager.queryEmoticonMediaIdByFilePaths(
                customEmoticonQueryReq.getOriginFilePathList(), 0, false);
        // A null lookup result becomes an empty list, so the Sdk request never carries a null
        // media id list.
        sdkCustomEmoticonQueryReq.setOriginMediaIdList(
                (mediaList == null) ? new ArrayList<String>() : mediaList);

        // The caller's callback is wrapped so that HwUserMgrImpl can report a
        // CustomEmoticonQueryResp while the caller receives a List of DownloadStatus. A null
        // caller callback is tolerated because each branch checks it.
        return HwUserMgrImpl.queryCustomEmoticon(isSdkApp, sdkCustomEmoticonQueryReq,
                new IRequestCallback<CustomEmoticonQueryResp>() {
            @Override
            public void onRequestFailure(int errorCode, String message) {
                if (requestCallback != null) {
                    // Failures pass through with the original error code and message.
                    requestCallback.onRequestFailure(errorCode, message);
                }
            }

            @Override
            public void onRequestSuccess(int successCode, CustomEmoticonQueryResp jsonResult) {
                if (requestCallback != null) {
                    // On success the response is reduced with filterDownloadStatus, and that list
                    // is delivered with the original success code.
                    requestCallback.onRequestSuccess(successCode, jsonResult.filterDownloadStatus());
                }
            }
        });
    }

    /**
     * 添加表情包加载监听
     *
     * @param userEmoticonListener 传入表情事件监听
     */
    public static void addUserEmoticonListener(IUserEmoticonListener userEmoticonListener) {
        // No contains check is needed because the set ignores duplicates; the null guard avoids
        // the NullPointerException the concurrent set throws on null.
        if (userEmoticonListener != null) {
            sUserEmoticonListeners.add(userEmoticonListener);
        }
    }

    /**
     * 删除表情包加载监听
     *
     * @param userEmoticonListener 传入表情事件监听
     */
    public static void removeUserEmoticonListener(IUserEmoticonListener userEmoticonListener) {
        // The null guard keeps remove from throwing on the concurrent set; an unknown listener is
        // simply ignored.
        if (userEmoticonListener != null) {
            sUserEmoticonListeners.remove(userEmoticonListener);
        }
    }

    /**
     * 举报违规内容
     *
     * @param msg 举报信息
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int reportViolations(ReportEntry msg, IRequestCallback<String> requestCallback) {
        // A null or invalid report gives FAIL without creating a task or touching the callback.
        if (msg == null || !msg.isValid()) {
            return FAIL;
        }
        // The task gets the caller's callback directly. SUCCESS below only means the report was
        // started; its outcome arrives through that callback.
        ReportProcessorTask reportProcessorTask = new ReportProcessorTask(msg, requestCallback);
        reportProcessorTask.startReport();
        return SUCCESS;
    }

    /**
     * 添加应用前后台状态切换监听器，前后台状态改变时通知上传、下载处理器
     */
    public static void setAppStateListener() {
        // This registers the same sUserAppStateListener instance that init registers, so the
        // upload and download handlers react to foreground and background changes.
        AppStateManager.addAppStateListener(sUserAppStateListener);
    }

    /**
     * 获取用户事件通知监听接口
     *
     * @return 用户事件通知监听接口类
     */
    public static Set<IUserEventListener> getUserEventListeners() {
        // Returns the live shared set, not a copy, so anything the caller adds or removes changes
        // the registry.
        return sUserEventListeners;
    }

    /**
     * 绑定公众号接口
     *
     * @param officialAccountBindReq 绑定公众号请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int officialAccountBind(OfficialAccountBindReq officialAccountBindReq,
            IRequestCallback<OfficialAccountBindResp> requestCallback) {
        // Only null is rejected, and the request is forwarded unchanged to HwUserMgrImpl.
        if (officialAccountBindReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.officialAccountBind(officialAccountBindReq, requestCallback);
    }

    /**
     * 绑定服务号接口
     *
     * @param bindExpressServiceReq 关联快递服务号请求
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int expressBindPhone(ExpressBindPhoneReq bindExpressServiceReq,
            IRequestCallback<String> requestCallback) {
        // Only null is rejected; the callback receives a String result on success.
        if (bindExpressServiceReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.expressBindPhone(bindExpressServiceReq, requestCallback);
    }

    /**
     * 关注公众号
     *
     * @param officialAccountFollowReq 关注公众号请求
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int officialAccountFollow(OfficialAccountFollowReq officialAccountFollowReq,
            IRequestCallback<OfficialAccountFollowResp> requestCallback) {
        // Only null is rejected, and the follow request is forwarded unchanged.
        if (officialAccountFollowReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.officialAccountFollow(officialAccountFollowReq, requestCallback);
    }

    /**
     * 快递服务号拦截接口
     *
     * @param blockTelephonesExpressReq 快递服务号拦截请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int expressBlock(ExpressBlockReq blockTelephonesExpressReq,
            IRequestCallback<String> requestCallback) {
        // Only null is rejected, and the block request is forwarded unchanged.
        if (blockTelephonesExpressReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.expressBlock(blockTelephonesExpressReq, requestCallback);
    }

    /**
     * 获取表情包加载监听
     *
     * @return 用户表情列表的监听
     */
    public static Set<IUserEmoticonListener> getsUserEmoticonListeners() {
        // Returns the live shared emoticon listener set rather than a copy, so it can be iterated
        // safely from any thread.
        return sUserEmoticonListeners;
    }

    /**
     * 搜索公众号接口
     *
     * @param officialAccountSearchReq 公众号查询请求类
     * @param requestCallback 请求结果回调接口（必选）
     * @return 返回该请求执行结果的错误码
     */
    public static int officialAccountSearch(OfficialAccountSearchReq officialAccountSearchReq,
            IRequestCallback<OfficialAccountSearchResp> requestCallback) {
        // Only null is rejected; the search request is forwarded unchanged, and the result comes
        // back through the callback.
        if (officialAccountSearchReq == null) {
            return FAIL;
        }
        return HwUserMgrImpl.officialAccountSearch(officialAccountSearchReq, requestCallback);
    }
}
