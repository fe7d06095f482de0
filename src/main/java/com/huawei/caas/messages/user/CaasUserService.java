/*
 * Exposes the user-service binder interface and moves each call onto the Android main thread. Each
 * implemented method of the nested stub wraps its arguments in a lambda, posts it to the static
 * main-looper Handler and returns at once; the lambda later calls CaasUserServiceImpl, or
 * HwUserApi for message-callback registration and HiImApi for the database-insert notice. Results
 * reach the remote caller only through the callback object it passed in, after the binder method
 * has already returned. updateUserProfile does nothing and never calls its callback. getBinder
 * hands out a new stub on each call, but all stubs share one Handler, so their work runs one task
 * at a time in posting order.
 */
package com.huawei.caas.messages.user;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.user.ICaasMsgUserService;
import com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback;
import com.huawei.caas.messages.aidl.user.model.AccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBlockReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ReportEntry;
import com.huawei.caas.messages.aidl.user.model.SdkContactsUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonAddReq;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonQueryReq;
import com.huawei.caas.messages.aidl.user.model.SdkDownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.SdkLocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberAnswer;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberApply;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonDeleteReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserImageUpdate;
import com.huawei.caas.messages.aidl.user.model.SdkUserInfoNotify;
import com.huawei.caas.messages.aidl.user.model.SdkUserProfileEntity;
import com.huawei.caas.messages.im.HiImApi;

/**
 * 用户服务对外接口，请求均投递到主线程处理
 */
public class CaasUserService {
    public static final String TAG = "CaasUserService";
    /**
     * Created when the class is initialised and bound to the main looper, so every posted task
     * runs on the UI thread one after another; a slow task delays every later request.
     */
    public static final Handler S_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Private, so the only way to obtain it is getBinder; it keeps no state of its own and relies
     * on the static Handler for all scheduling.
     */
    private static class CaasUserServiceSub extends ICaasMsgUserService.Stub {
        @Override
        public void init() throws RemoteException {
            // HwCaasEngine.sContext is read when the task runs on the main thread, not when init
            // is called, so the context set at that later moment is the one used.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.init(HwCaasEngine.sContext);
            });
        }

        /**
         * 本地联系人查询
         *
         * @param flag         标志位
         * @param sdkQueryInfo 查询报文实体
         * @param callback     回调接口
         */
        @Override
        public void localUserInfoQuery(boolean flag, SdkLocalUserInfoQuery sdkQueryInfo,
            ISdkRequestCallback callback) throws RemoteException {
            // Flag, query and callback are captured by the lambda and passed on unchanged; nothing
            // is checked for null here, so a null query reaches CaasUserServiceImpl as is.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.localUserInfoQuery(flag, sdkQueryInfo, callback);
            });
        }

        /**
         * 联系人用户信息查询
         *
         * @param flag         标志位
         * @param sdkQueryInfo 查询报文实体
         * @param callback     回调接口
         */
        @Override
        public void contactsUserInfoQuery(boolean flag, SdkContactsUserInfoQuery sdkQueryInfo,
            ISdkRequestCallback callback) throws RemoteException {
            // Returns before any lookup starts; the answer comes only through the callback once
            // the main thread has run this task.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.contactsUserInfoQuery(flag, sdkQueryInfo, callback);
            });
        }

        /**
         * 用户信息更新通知
         *
         * @param sdkUserInfo 用户信息实体
         * @param callback    回调接口
         */
        @Override
        public void userInfoNotify(SdkUserInfoNotify sdkUserInfo, ISdkRequestCallback callback)
            throws RemoteException {
            // An exception thrown by the implementation surfaces on the main thread rather than in
            // the remote caller, because the binder call has already returned.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.userInfoNotify(sdkUserInfo, callback);
            });
        }

        /**
         * 用户头像图片管理
         *
         * @param sdkUserImageUpdate 用户头像更新消息体
         * @param callback           回调接口
         */
        @Override
        public void userImageUpdate(SdkUserImageUpdate sdkUserImageUpdate, ISdkRequestCallback callback)
            throws RemoteException {
            // The image update runs after this method has returned, so the caller cannot tell from
            // this call alone whether it was accepted.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.userImageUpdate(sdkUserImageUpdate, callback);
            });
        }

        /**
         * 更新用户资料
         *
         * @param sdkUserProfileEntity 用户资料实体
         * @param callback             回调接口
         */
        @Override
        public void updateUserProfile(SdkUserProfileEntity sdkUserProfileEntity, ISdkRequestCallback callback)
            throws RemoteException {
            // 空实现
            return;
        }

        /**
         * 批量获取用户自定义表情
         *
         * @param sdkCustomEmoticonQueryReq 获取自定义表情的请求报文实体
         * @param callback                  回调接口
         */
        @Override
        public void customEmoticonQuery(SdkCustomEmoticonQueryReq sdkCustomEmoticonQueryReq,
            ISdkRequestCallback callback) throws RemoteException {
            // Query, delete and add for custom emoticons are separate tasks on the same Handler,
            // so they start in the order post was called.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.customEmoticonQuery(sdkCustomEmoticonQueryReq, callback);
            });
        }

        /**
         * 批量删除用户自定义表情
         *
         * @param sdkUserEmoticonDeleteReq 删除用户自定义表情的请求报文实体
         * @param callback                 回调接口
         */
        @Override
        public void customEmoticonDelete(SdkUserEmoticonDeleteReq sdkUserEmoticonDeleteReq,
            ISdkRequestCallback callback) throws RemoteException {
            // Two deletes arriving on different binder threads are ordered by which of them
            // reached post first.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.customEmoticonDelete(sdkUserEmoticonDeleteReq, callback);
            });
        }

        /**
         * 批量增加用户自定义表情
         *
         * @param sdkCustomEmoticonAddReq 增加自定义表情的请求报文实体
         * @param callback                回调接口
         */
        @Override
        public void customEmoticonAdd(SdkCustomEmoticonAddReq sdkCustomEmoticonAddReq,
            ISdkRequestCallback callback) throws RemoteException {
            // The add request is captured as received; any batching it holds is handled by
            // CaasUserServiceImpl, not here.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.customEmoticonAdd(sdkCustomEmoticonAddReq, callback);
            });
        }

        /**
         * 下载用户资源文件
         *
         * @param sdkDownloadUserResourceFileReq 下载用户资源文件的请求报文实体
         * @param callback                       回调接口
         */
        @Override
        public void downloadUserResourceFile(SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq,
            ISdkRequestCallback callback) throws RemoteException {
            // The download request is only queued here; the file itself is handled by
            // CaasUserServiceImpl, which reports through the callback.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.downloadUserResourceFile(sdkDownloadUserResourceFileReq, callback);
            });
        }

        /**
         * 文件合并通知上报
         *
         * @param fileId   文件ID
         * @param callback 回调接口
         */
        @Override
        public void reportFileMergeNotify(String fileId, ISdkRequestCallback callback) throws RemoteException {
            // The file id string is forwarded exactly as received, null or empty values included.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.reportFileMergeNotify(fileId, callback);
            });
        }

        /**
         * 用户头像图片上传
         *
         * @param avatarPath 用户头像图片地址
         * @param callback   回调接口
         */
        @Override
        public void reportUploadImage(String avatarPath, ISdkRequestCallback callback) throws RemoteException {
            // The avatar path is passed on only as a string; this class never opens or checks the
            // file.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.reportUploadImage(avatarPath, callback);
            });
        }

        /**
         * 用户举报
         *
         * @param reportEntry 举报用户信息实体
         * @param callback    回调接口
         */
        @Override
        public void reportViolations(ReportEntry reportEntry, ISdkRequestCallback callback) throws RemoteException {
            // The report entry is not inspected here; the result of the report comes back only
            // through the callback.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.reportViolations(reportEntry, callback);
            });
        }

        /**
         * 注册新消息通知监听
         *
         * @param callback 回调接口
         */
        @Override
        public void registerNewMsgCallback(ICaasUserMsgCallback callback) throws RemoteException {
            // Routed to HwUserApi rather than CaasUserServiceImpl; the receiver is set when the
            // main thread runs this task, not when this method returns.
            S_HANDLER.post(() -> {
                HwUserApi.setNewMessageReceiver(callback);
            });
        }

        /**
         * 绑定Account和Phone关系
         *
         * @param expressBindPhoneReq req
         * @param callback            回调
         */
        @Override
        public void expressBindPhone(ExpressBindPhoneReq expressBindPhoneReq, ISdkRequestCallback callback)
            throws RemoteException {
            // The bind request is handed over as received; binding happens after this method
            // returns, so success or failure arrives only via the callback.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.expressBindPhone(expressBindPhoneReq, callback);
            });
        }

        /**
         * 屏蔽处理
         *
         * @param expressBlockReq req
         * @param callback        回调
         */
        @Override
        public void expressBlock(ExpressBlockReq expressBlockReq, ISdkRequestCallback callback)
            throws RemoteException {
            // Blocking is queued like every other call, so it waits behind any tasks already on
            // the main thread, such as earlier queries.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.expressBlock(expressBlockReq, callback);
            });
        }

        /**
         * 查询Accounts与Phone绑定关系
         *
         * @param queryBindPhoneReq req
         * @param callback          回调
         */
        @Override
        public void queryBindPhone(QueryBindPhoneReq queryBindPhoneReq, ISdkRequestCallback callback)
            throws RemoteException {
            // A query posted after an expressBindPhone call starts after the bind task, since the
            // main looper runs posts in order.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryBindPhone(queryBindPhoneReq, callback);
            });
        }

        /**
         * 查询设备绑定的帐号服务菜单
         *
         * @param deviceAccountMenuReq req
         * @param callback             回调
         */
        @Override
        public void queryDeviceAccountMenu(DeviceAccountMenuReq deviceAccountMenuReq, ISdkRequestCallback callback)
            throws RemoteException {
            // Request and callback are captured together, so the callback given with this call is
            // the one later answered for this request.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryDeviceAccountMenu(deviceAccountMenuReq, callback);
            });
        }

        /**
         * 查询帐号信息
         *
         * @param officialAccountInfoReq req
         * @param callback               回调
         */
        @Override
        public void queryOfficialAccountInfo(OfficialAccountInfoReq officialAccountInfoReq, ISdkRequestCallback callback)
            throws RemoteException {
            // The queued task keeps references to the request and callback until the main thread
            // runs it, so both stay reachable while they wait.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryOfficialAccountInfo(officialAccountInfoReq, callback);
            });
        }

        /**
         * 帐号消息通知
         *
         * @param officialAccountNotifyReq req
         * @param callback                 回调
         */
        @Override
        public void queryOfficialAccountNotify(OfficialAccountNotifyReq officialAccountNotifyReq,
            ISdkRequestCallback callback) throws RemoteException {
            // Returns immediately; the notify request is processed later on the main thread, in
            // the order it was posted.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryOfficialAccountNotify(officialAccountNotifyReq, callback);
            });
        }

        /**
         * 查询帐号
         *
         * @param accountSearchReq req
         * @param callback         回调
         */
        @Override
        public void queryOfficialAccounts(AccountSearchReq accountSearchReq, ISdkRequestCallback callback)
            throws RemoteException {
            // This search takes an AccountSearchReq and goes to queryOfficialAccounts, separate
            // from officialAccountSearch, which takes an OfficialAccountSearchReq.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryOfficialAccounts(accountSearchReq, callback);
            });
        }

        /**
         * 帐号绑定
         *
         * @param officialAccountBindReq req
         * @param callback               回调
         */
        @Override
        public void officialAccountBind(OfficialAccountBindReq officialAccountBindReq, ISdkRequestCallback callback)
            throws RemoteException {
            // The bind request is not inspected here; CaasUserServiceImpl decides what it does.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.officialAccountBind(officialAccountBindReq, callback);
            });
        }

        /**
         * 帐号关注与取消关注
         *
         * @param officialAccountFollowReq req
         * @param callback                 回调
         */
        @Override
        public void officialAccountFollow(OfficialAccountFollowReq officialAccountFollowReq,
            ISdkRequestCallback callback) throws RemoteException {
            // Following and unfollowing share this one call; the request is passed on unchanged,
            // so which action is taken is decided by CaasUserServiceImpl.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.officialAccountFollow(officialAccountFollowReq, callback);
            });
        }

        /**
         * 查询帐号服务菜单信息
         *
         * @param officialAccountMenuInfoReq req
         * @param callback                   回调
         */
        @Override
        public void officialAccountMenuQuery(OfficialAccountMenuInfoReq officialAccountMenuInfoReq,
            ISdkRequestCallback callback) throws RemoteException {
            // The interface method officialAccountMenuQuery maps to
            // CaasUserServiceImpl.queryOfficialAccountMenuInfo; the name differs, but request and
            // callback pass through unchanged.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.queryOfficialAccountMenuInfo(officialAccountMenuInfoReq, callback);
            });
        }

        /**
         * 查询帐号绑定状态
         *
         * @param officialAccountQueryBindStatusReq req
         * @param callback                          回调
         */
        @Override
        public void officialAccountQueryBindStatus(OfficialAccountQueryBindStatusReq officialAccountQueryBindStatusReq,
            ISdkRequestCallback callback) throws RemoteException {
            // The bind-status query runs after any bind task posted earlier on the same Handler.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.officialAccountQueryBindStatus(officialAccountQueryBindStatusReq, callback);
            });
        }

        /**
         * 搜索帐号
         *
         * @param officialAccountSearchReq req
         * @param callback                 回调
         */
        @Override
        public void officialAccountSearch(OfficialAccountSearchReq officialAccountSearchReq,
            ISdkRequestCallback callback) throws RemoteException {
            // The search request is forwarded unchanged; results come back only through the
            // callback.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.officialAccountSearch(officialAccountSearchReq, callback);
            });
        }

        /**
         * 获取已存在的号码
         *
         * @param sdkPhoneNumberReq 请求报文实体
         * @param callback          回调
         */
        @Override
        public void getExistPhoneNumber(SdkPhoneNumberReq sdkPhoneNumberReq, ISdkRequestCallback callback)
            throws RemoteException {
            // Number lookup, apply and answer all go through the same Handler, so an apply posted
            // before an answer starts first.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.getExistPhoneNumber(sdkPhoneNumberReq, callback);
            });
        }

        /**
         * 申请号码
         *
         * @param sdkPhoneNumberApply 请求报文实体
         * @param callback            回调
         */
        @Override
        public void applyPhoneNumber(SdkPhoneNumberApply sdkPhoneNumberApply, ISdkRequestCallback callback)
            throws RemoteException {
            // Applying returns at once; the outcome of the application reaches the caller only
            // through the callback.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.applyPhoneNumber(sdkPhoneNumberApply, callback);
            });
        }

        /**
         * 应答号码请求
         *
         * @param sdkPhoneNumberAnswer 请求报文实体
         * @param callback             回调
         */
        @Override
        public void answerPhoneNumber(SdkPhoneNumberAnswer sdkPhoneNumberAnswer, ISdkRequestCallback callback)
            throws RemoteException {
            // The answer request is forwarded as received once the main thread reaches this task.
            S_HANDLER.post(() -> {
                CaasUserServiceImpl.answerPhoneNumber(sdkPhoneNumberAnswer, callback);
            });
        }

        /**
         * Has no callback parameter: the message id is captured as a primitive long and handed to
         * HiImApi on the main thread, so the caller learns nothing about the result.
         */
        @Override
        public void notifyMsgInsertDb(long msgId) throws RemoteException {
            S_HANDLER.post(() -> {
                HiImApi.notifyMsgInsertDb(msgId);
            });
        }
    }

    /**
     * 获取binder
     */
    public static IBinder getBinder() {
        // A new stub is built on every call, yet all of them post to the same static Handler, so
        // handing out several binders adds no parallel work.
        return new CaasUserServiceSub();
    }
}
