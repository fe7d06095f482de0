/*
 * Sends user profile, custom emoticon, phone-number, report and official-account requests to the
 * native UspHiUser module as UspMessage objects, and routes resource-file downloads through
 * HwVoipManager. Most request methods fix a pair of integer codes and delegate to
 * requestByJsonBody, which serializes the request, takes a cookie from CaasCookieManager as the
 * message id, builds the message with createMsg, registers the listener with HwUserMgrCallBack
 * under that id and sends it. createMsg attaches a stored com token while it is unexpired, or else
 * a caller access token, and every caller here passes a null access token. init and destroy toggle
 * a shared initialized flag under class-level synchronization. Incoming messages of HiImApi type 9
 * reach the registered ICaasUserMsgCallback through the static S_LISTENER.
 */
package com.huawei.caas.messages.user;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.IRestfulStateListener;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback;
import com.huawei.caas.messages.aidl.user.model.AccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.AccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.ContactsUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuQueryResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuReq;
import com.huawei.caas.messages.aidl.user.model.DownloadUserResourceFileResp;
import com.huawei.caas.messages.aidl.user.model.ExistPhoneNumberResp;
import com.huawei.caas.messages.aidl.user.model.ExpressBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBlockReq;
import com.huawei.caas.messages.aidl.user.model.HwUserResponse;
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
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneResp;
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
import com.huawei.caas.messages.aidl.user.model.UserImageUpdateResp;
import com.huawei.caas.messages.aidl.user.model.UserInfoNotifyResp;
import com.huawei.caas.messages.common.RequestCallbackAdapter;
import com.huawei.caas.messages.im.HiImApi;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetFullResEntity;
import com.huawei.caas.voipmgr.common.GetFullResV2Entity;
import com.huawei.caas.voipmgr.common.GetThumbNailEntity;
import com.huawei.usp.UspHiUser;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;
import java.util.List;

/**
 * 个人资料接口类
 *
 */
public final class HwUserApi {
    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     * 请求失败
     */
    public static final int FAIL = 1;

    public static final String TAG = "HwUserApi";

    /**
     * Invalid Uobj Id
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * Failure reason used when a download reply is null, not a String, or cannot be parsed into a
     * response object.
     */
    public static final String EMPTY_RESPONSE = "response is empty";

    /**
     * checkResponse compares the reply's code field to this exact string, and any other value,
     * including a null code, counts as failure.
     */
    public static final String HTTP_REQUEST_SUCESS = "20000";

    /**
     * Written by setNewMessageReceiver and read by S_LISTENER on whatever thread delivers
     * messages, so it is volatile so each read sees the latest callback.
     */
    public static volatile ICaasUserMsgCallback sUserMsgCallback = null;

    /**
     * Set only after UspHiUser initializes successfully and cleared by destroy, so init can run
     * again after destroy or after a failed attempt.
     */
    public static volatile boolean sIsInitialized = false;

    /**
     * Forwards each received message type and body unchanged to the current callback and drops
     * messages while none is set. The RemoteException that the AIDL callback can throw is logged
     * and swallowed, so one failed delivery does not stop later ones.
     */
    public static final HiImApi.OnNewMessageReceivedListener S_LISTENER = (type, msg) -> {
        if (sUserMsgCallback != null) {
            try {
                sUserMsgCallback.onMessageReceived(type, msg);
            } catch (RemoteException e) {
                UspLog.e(TAG, "onMessageReceived remote exception");
            }
        }
    };

    /**
     * SDK初始化方法
     *
     * @param context 用户上下文
     * @return int, 0, 成功, 1, 失败
     */
    public static synchronized int init(Context context) {
        // A repeat call returns SUCCESS without touching UspHiUser again, so the native callback
        // is set at most once per initialized state.
        if (sIsInitialized) {
            return SUCCESS;
        }
        // Any nonzero result from the native initial call yields FAIL and leaves sIsInitialized
        // false, so a later init retries the whole setup.
        int ret = UspHiUser.initial();
        if (ret != 0) {
            UspLog.e(TAG, "UspHiUser initial failed.");
            return FAIL;
        }
        // The native module gets a fresh HwUserMgrCallBack keyed by the engine's solution id;
        // replies sent through requestByJsonBody are expected to find their listeners there by
        // message id.
        HwUserMgrCallBack callBack = new HwUserMgrCallBack();
        UspHiUser.setCallback(HwCaasEngine.solutionId, callBack);
        // The flag is set last, so it never becomes true after a failed native initial call.
        sIsInitialized = true;
        return SUCCESS;
    }

    /**
     * SDK反初始化方法，释放初始化资源
     */
    public static synchronized void destroy() {
        // The native destroy runs whether or not init succeeded, and clearing the flag lets the
        // next init register a new callback.
        UspHiUser.destroy();
        sIsInitialized = false;
    }

    /**
     * 查询当前用户profile的信息
     *
     * @param request SdkLocalUserInfoQuery
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryLocalUserInfo(boolean resp,
        SdkLocalUserInfoQuery request, final IRequestCallback<LocalUserInfoResp> listener) {
        // The data type code (0 here) becomes the UspMessage subtype inside createMsg, while the
        // local subtype value is passed along but requestByJsonBody does not forward it.
        final int httpRequestDataAll = 0;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 提供联系人profile信息
     *
     * @param request SdkContactsUserInfoQuery
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryContactsUserInfo(boolean resp,
        SdkContactsUserInfoQuery request, final IRequestCallback<ContactsUserInfoResp> listener) {
        // Shares subtype 19 with the local query and differs only by data type 1, so the native
        // side tells the two apart by that code.
        final int httpRequestDataAll = 1;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 用户信息变更通知
     *
     * @param request SdkUserInfoNotify
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int userInfoNotify(
        SdkUserInfoNotify request, final IRequestCallback<UserInfoNotifyResp> listener) {
        // Data type 2 carries the user info change notification JSON through the same generic send
        // path.
        final int httpRequestDataAll = 2;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 用户头像修改
     *
     * @param request SdkUserImageUpdate
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int userImageUpdate(
        SdkUserImageUpdate request, final IRequestCallback<UserImageUpdateResp> listener) {
        // Data type 3; the avatar update request body is sent as JSON text in field 3 like every
        // other request here.
        final int httpRequestDataAll = 3;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 添加自定义表情
     *
     * @param request SdkCustomEmoticonAddReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int addUserEmoticon(
        SdkCustomEmoticonAddReq request, final IRequestCallback listener) {
        // Data type 6; the listener is a raw IRequestCallback, so the reply type is not fixed by
        // this signature.
        final int httpRequestDataAll = 6;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 自定义表情查询
     *
     * @param request SdkCustomEmoticonQueryReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryCustomEmoticon(
        SdkCustomEmoticonQueryReq request, final IRequestCallback listener) {
        // Data type 7 for the custom emoticon query, again with a raw listener.
        final int httpRequestDataAll = 7;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 自定义表情删除
     *
     * @param request SdkUserEmoticonDeleteReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int customEmoticonDelete(
        SdkUserEmoticonDeleteReq request, final IRequestCallback listener) {
        // Data type 8 for deleting custom emoticons.
        final int httpRequestDataAll = 8;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 举报类Service
     *
     * @param request ReportEntry
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int reportViolations(
        ReportEntry request, final IRequestCallback<String> listener) {
        // Data type 10; the listener receives a String reply.
        final int httpRequestDataAll = 10;
        final int subtype = 19;
        return requestByJsonBody(null, request, listener, httpRequestDataAll, subtype);
    }

    /**
     * 电话号码查询
     *
     * @param req SdkPhoneNumberReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int getExistPhoneNumber(
        SdkPhoneNumberReq req, IRequestCallback<ExistPhoneNumberResp> listener) {
        // Data type 9 with subtype 85; as elsewhere only the data type reaches the message.
        final int httpRequestExistPhoneNum = 9;
        final int subtype = 85;
        return requestByJsonBody(null, req, listener, httpRequestExistPhoneNum, subtype);
    }

    /**
     * 申请页面接口
     *
     * @param req SdkPhoneNumberApply
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int applyPhoneNumber(SdkPhoneNumberApply req,
        IRequestCallback<String> listener) {
        // Data type 4 for the apply page request; the listener receives a String.
        final int httpRequestExistPhoneNum = 4;
        final int subtype = 50;
        return requestByJsonBody(null, req, listener, httpRequestExistPhoneNum, subtype);
    }

    /**
     * 答复页面接口
     *
     * @param req SdkPhoneNumberAnswer
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int answerPhoneNumber(SdkPhoneNumberAnswer req,
        IRequestCallback<String> listener) {
        // Data type 5 for the answer page request.
        final int httpRequestExistPhoneNum = 5;
        final int subtype = 51;
        return requestByJsonBody(null, req, listener, httpRequestExistPhoneNum, subtype);
    }

    /**
     * 将请求体转为json并发送
     *
     * @param accessToken access token
     * @param req 请求体
     * @param listener 请求回调监听器
     * @param dataTypeAll 消息业务类型
     * @param subtype 未使用
     * @return int, 0, 成功, 1, 失败
     */
    public static int requestByJsonBody(String accessToken, Object req, IRequestCallback listener,
        int dataTypeAll, int subtype) {
        // When serialization yields null the method returns FAIL before taking a cookie, and the
        // listener is not called on this path.
        String reqJson = GsonUtils.parseJsonString(req);
        if (reqJson == null) {
            return FAIL;
        }
        // The cookie is taken before building the message because createMsg passes it to the
        // native object allocation, tying the reply to this request.
        int msgId = CaasCookieManager.next();
        UspMessage msg = createMsg(msgId, dataTypeAll, accessToken, null);
        if (msg == null) {
            // On a build failure the cookie is released so it is not held by a request that never
            // went out; the listener hears of the failure synchronously and FAIL is also returned.
            CaasCookieManager.freeCookie(msgId);
            if (listener != null) {
                listener.onRequestFailure(FAIL, "create message fail");
            }
            return FAIL;
        }
        // The request JSON goes in field 3, beside the token that createMsg put in field 4 or 5.
        msg.addString(3, reqJson);
        // The listener is registered under msgId before sending, so it is already in place when a
        // reply for that id is dispatched.
        HwUserMgrCallBack.addCallback(msgId, listener);
        // The result of send is returned unchanged to the caller.
        return msg.send();
    }

    /**
     * 创建请求消息
     *
     * @param msgId cookie
     * @param subtype 业务类型
     * @param accessToken access token
     * @param comToken com token
     * @return UspMessage
     */
    public static UspMessage createMsg(int msgId, int subtype, String accessToken,
        String comToken) {
        // A stored com token is loaded and decrypted only when the caller passed none and
        // canUseComToken reports an unexpired one.
        if (TextUtils.isEmpty(comToken) && canUseComToken()) {
            comToken = CaasSecurityManager.decrypt(SharedPreferencesUtils.
                getComToken(HwCaasEngine.sContext));
        }
        // At least one token must be present; with neither, null is returned and the caller frees
        // the cookie.
        if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(comToken)) {
            UspLog.e(TAG, "createMsg: accessToken and comToken is null, return error.");
            return null;
        }
        int instanceId = HwCaasEngine.instanceId;
        // The native object is allocated against the engine instance and the cookie;
        // INVALID_UOBJ_ID (0) means allocation failed, and null is returned without freeing
        // anything here.
        int uobj = UspHiUser.objAlloc(instanceId, msgId);
        if (uobj == INVALID_UOBJ_ID) {
            return null;
        }
        // The subtype argument, which callers fill with their data type code, is the last
        // constructor argument of the message.
        UspMessage msg = new UspMessage(instanceId, 167, 0, uobj, subtype);
        // The com token takes priority: when both tokens exist only the com token is sent, in
        // field 5, and the access token goes in field 4 only when no com token is available.
        if (!TextUtils.isEmpty(comToken)) {
            msg.addString(5, comToken);
        } else {
            msg.addString(4, accessToken);
        }
        return msg;
    }

    /**
     * 判断是否可以使用COMO Token
     *
     * @return boolean, 是否可以用COMO Token
     */
    public static boolean canUseComToken() {
        // The expiry is a stored epoch time in milliseconds, and 0 means none is stored, which
        // yields false.
        long expiryTime = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
        if (expiryTime != 0) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Strictly future expiries pass: with an expiry of 1,000,500 and a current time of
            // 1,000,000 the difference is 500 and the result is true, while an expiry equal to the
            // current time gives 0 and false.
            return (expiryTime - currentTime) > 0;
        }
        return false;
    }

    /**
     * 注册消息收取接口
     *
     * @param callback 消息上报callback
     */
    public static void setNewMessageReceiver(ICaasUserMsgCallback callback) {
        // A null callback is rejected and leaves any earlier callback in place, so this method
        // cannot clear the receiver.
        if (callback == null) {
            UspLog.e(TAG, "callback is null");
            return;
        }
        // S_LISTENER is registered with HiImApi for type 9 only on the first non-null callback;
        // later calls just replace the callback it reads.
        if (sUserMsgCallback == null) {
            HiImApi.setOnNewMessageReceivedListener(9, S_LISTENER);
        }
        sUserMsgCallback = callback;
    }

    /**
     * 取消监听REST状态
     *
     * @param listener 状态监听器
     */
    public static void unregisterRestfulStateListener(IRestfulStateListener listener) {
    }

    /**
     * 注册监听REST状态
     *
     * @param listener 状态监听器
     */
    public static void registerRestfulStateListener(IRestfulStateListener listener) {
    }

    /**
     * 下载资源文件
     *
     * @param request 下载资源文件请求类
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int downloadUserResourceFile(SdkDownloadUserResourceFileReq request,
        final IRequestCallback<String> listener) {
        // Fails fast when there is no request or HwVoipManager is not available, telling the
        // listener and returning FAIL.
        if (request == null || HwVoipManager.getInstance() == null) {
            UspLog.e(TAG, "SdkDownloadUserResourceFileReq or HwVoipManager.getInstance() is null");
            if (listener != null) {
                listener.onRequestFailure(FAIL, "param is null or HwVoipManager doesn't init");
            }
            return FAIL;
        }
        // Starts as FAIL, and each valid branch overwrites it with the HwVoipManager return code.
        int httpRequest = FAIL;
        int downloadType = request.getDownloadType();
        UspLog.d(TAG, "downloadUserResourceFile");
        String errorInfo = "";
        switch (downloadType) {
            // Types 1 and 4 both request a thumbnail URL built from account id, resource type and
            // version id, with the callback remembering the download type for reply checks.
            case 1:
            case 4:
                GetThumbNailEntity getThumbNailEntity = new GetThumbNailEntity();
                getThumbNailEntity.setHwAccountId(request.getAccountId());
                getThumbNailEntity.setResourceType(request.getResourceType());
                getThumbNailEntity.setVersionId(request.getVersionId());
                httpRequest = HwVoipManager.getInstance().getThumbnailURL(null, getThumbNailEntity,
                        new DownloadUserResourceCallback(request.getDownloadType(), listener));
                break;
            // Type 2 needs a non-empty file name list, because the first entry is used as the
            // thumbnail file name for the full-resolution URL.
            case 2:
                GetFullResEntity getFullResEntity = new GetFullResEntity();
                getFullResEntity.setHwAccountId(request.getAccountId());
                getFullResEntity.setResourceType(request.getResourceType());
                getFullResEntity.setThumbnailFileName(request.getFileNameList().get(0));
                httpRequest = HwVoipManager.getInstance().getFullResURL(null, getFullResEntity,
                        new DownloadUserResourceCallback(request.getDownloadType(), listener));
                break;
            // Type 3 adds device details, converts the device type through DeviceTypeEnum, and
            // sends the whole file name list serialized as a JSON array string.
            case 3:
                GetFullResV2Entity getFullResV2Entity = new GetFullResV2Entity();
                getFullResV2Entity.setHwAccountId(request.getAccountId());
                getFullResV2Entity.setDeviceId(request.getDeviceId());
                getFullResV2Entity.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(
                    request.getDeviceType()));
                getFullResV2Entity.setCountryCode(request.getCountryCode());
                getFullResV2Entity.setDeviceModel(request.getDeviceModel());
                getFullResV2Entity.setResourceType(request.getResourceType());
                getFullResV2Entity.setFileNameJsonArray(
                    GsonUtils.parseJsonString(request.getFileNameList()));
                httpRequest = HwVoipManager.getInstance().getFullResUrlV2(getFullResV2Entity,
                        new DownloadUserResourceCallback(request.getDownloadType(), listener));
                break;
            // Any other download type skips the network call and is reported as FAIL with its own
            // error text.
            default:
                UspLog.e(TAG, new StringBuilder().append(
                "invalid downloadType is ").append(request.getDownloadType()).toString());
                httpRequest = FAIL;
                errorInfo = "downloadType is invalid";
                break;
        }
        // Any nonzero immediate result goes to the listener; errorInfo is set only for an invalid
        // download type and stays empty for HwVoipManager failures.
        if (httpRequest != 0 && listener != null) {
            listener.onRequestFailure(httpRequest, errorInfo);
        }
        return httpRequest;
    }

    /**
     * Adapts HwVoipManager's Object-based replies to the String listener and, on success, checks
     * the reply body's code for the download type it was created with.
     */
    private static class DownloadUserResourceCallback implements IResponseCallback {
        public int downloadType;

        public IRequestCallback<String> callback;

        public DownloadUserResourceCallback(int downloadType, IRequestCallback<String> callback) {
            this.downloadType = downloadType;
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(int error, Object failReason) {
            UspLog.e(TAG, "onRequestFailure in DownloadUserResourceCallback");
            if (callback != null) {
                // A null failure reason becomes EMPTY_RESPONSE, and a non-null reason is cast to
                // String before it is passed on.
                String failReasonStr = (failReason == null ? EMPTY_RESPONSE : (String) failReason);
                callback.onRequestFailure(error, failReasonStr);
            }
        }

        @Override
        public void onRequestSuccess(int code, Object response) {
            UspLog.d(TAG, "onRequestSuccess in DownloadUserResourceCallback");
            // With no listener there is nowhere to deliver a result, so the reply is not parsed.
            if (callback == null) {
                return;
            }
            // Null or non-String replies are reported as FAIL with EMPTY_RESPONSE instead of
            // success.
            if (response == null || !(response instanceof String)) {
                UspLog.e(TAG, "response is invalid");
                callback.onRequestFailure(FAIL, EMPTY_RESPONSE);
                return;
            }

            // Stays false for an unknown download type, so that path never reports success.
            boolean checkFlag = false;
            switch (downloadType) {
                // Types 1, 2 and 4 are checked against DownloadUserResourceFileResp and type 3
                // against List, but in both cases checkResponse decides only from the code field.
                case 2:
                case 1:
                case 4:
                    checkFlag = checkResponse((String) response,
                            DownloadUserResourceFileResp.class);
                    break;
                case 3:
                    checkFlag = checkResponse((String) response, List.class);
                    break;
                default:
                    // For an unknown download type the raw reply text is passed on as the failure
                    // reason, with FAIL as the code.
                    callback.onRequestFailure(FAIL, (String) response);
                    break;
            }
            if (checkFlag) {
                // On success the unparsed JSON string is handed over unchanged, so the listener
                // does its own parsing.
                callback.onRequestSuccess(code, (String) response);
            }
        }

        /**
         * Parses the reply as a generic HwUserResponse and reports failure itself, so callers only
         * act on a true result.
         */
        private <T> boolean checkResponse(String response, Class<T> clazz) {
            HwUserResponse<T> responseInfo = new Gson().fromJson(response,
                    new TypeToken<HwUserResponse<T>>() {}.getType());
            if (responseInfo == null) {
                UspLog.e(TAG, "responseInfo is null");
                callback.onRequestFailure(FAIL, EMPTY_RESPONSE);
                return false;
            }
            // For example, code "20000" passes; code "40001" fails with error 40001 and the full
            // reply as reason; code "abc" or a null code makes parseInt throw, so the error stays
            // FAIL (1).
            if (responseInfo.getCode() == null || !responseInfo.getCode().
                    equals(HTTP_REQUEST_SUCESS)) {
                UspLog.e(TAG, "code is invalid");
                int error = FAIL;
                try {
                    error = Integer.parseInt(responseInfo.getCode());
                } catch (NumberFormatException e) {
                    UspLog.e(TAG, "NumberFormatException in DownloadUserResourceCallback");
                }
                callback.onRequestFailure(error, response);
                return false;
            }
            return true;
        }
    }

    /**
     * 公众号搜索
     *
     * @param request 公众号搜索请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int officialAccountSearch(
            OfficialAccountSearchReq request,
            RequestCallbackAdapter<OfficialAccountSearchResp> listener) {
        // Data type 21; RequestCallbackAdapter is passed where requestByJsonBody takes an
        // IRequestCallback.
        final int httpOfficialAccountSearch = 21;
        final int subtype = 109;
        return requestByJsonBody(null, request, listener, httpOfficialAccountSearch, subtype);
    }

    /**
     * 公众号关注
     *
     * @param request 公众号关注请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int officialAccountFollow(
            OfficialAccountFollowReq request,
            RequestCallbackAdapter<OfficialAccountFollowResp> listener) {
        // Data type 18 for following an official account.
        final int httpOfficialAccountFollow = 18;
        final int subtype = 106;
        return requestByJsonBody(null, request, listener, httpOfficialAccountFollow, subtype);
    }

    /**
     * 公众号绑定
     *
     * @param request 公众号绑定请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int officialAccountBind(
            OfficialAccountBindReq request,
            RequestCallbackAdapter<OfficialAccountBindResp> listener) {
        // Data type 19 for binding an official account.
        final int httpOfficialAccountBind = 19;
        final int subtype = 107;
        return requestByJsonBody(null, request, listener, httpOfficialAccountBind, subtype);
    }

    /**
     * 公众号绑定状态查询
     *
     * @param request 公众号绑定状态查询请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int officialAccountQueryBindStatus(
            OfficialAccountQueryBindStatusReq request,
            RequestCallbackAdapter<OfficialAccountQueryBindStatusResp> listener) {
        // Data type 20 for querying an official account's bind status.
        final int httpOfficialAccountQueryBindStatus = 20;
        final int subtype = 108;
        return requestByJsonBody(null, request, listener,
                httpOfficialAccountQueryBindStatus, subtype);
    }

    /**
     * 快响绑定解绑
     *
     * @param request 快响绑定解绑请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int expressBindPhone(
            ExpressBindPhoneReq request,
            RequestCallbackAdapter<String> listener) {
        // Data type 22 for express bind and unbind; the listener receives a String reply.
        final int httpExpressBindPhone = 22;
        final int subtype = 110;
        return requestByJsonBody(null, request, listener, httpExpressBindPhone, subtype);
    }

    /**
     * 快响屏蔽
     *
     * @param request 快响屏蔽请求类
     * @param listener RequestCallbackAdapter
     * @return int, 0, 成功, 1, 失败
     */
    public static int expressBlock(
            ExpressBlockReq request,
            RequestCallbackAdapter<String> listener) {
        // Data type 24 for express blocking.
        final int httpExpressBlock = 24;
        final int subtype = 111;
        return requestByJsonBody(null, request, listener, httpExpressBlock, subtype);
    }

    /**
     * 查询快响绑定状态
     *
     * @param request 查询快响状态请求类
     * @param listener RequestCallbackAdapter 响应类为QueryBindPhoneResp
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryBindPhone(
            QueryBindPhoneReq request,
            RequestCallbackAdapter<QueryBindPhoneResp> listener) {
        // Data type 25; the reply type expected by the listener is QueryBindPhoneResp.
        final int httpQueryBindPhone = 25;
        final int subtype = 112;
        return requestByJsonBody(null, request, listener, httpQueryBindPhone, subtype);
    }

    /**
     * 查询公众号信息
     *
     * @param req OfficialAccountInfoReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryOfficialAccountInfo(
            OfficialAccountInfoReq req, IRequestCallback<OfficialAccountInfoResp> listener) {
        // Data type 13 with subtype 91, sent through the same generic JSON path.
        final int httpOfficialAccountInfo = 13;
        final int subtype = 91;
        return requestByJsonBody(null, req, listener, httpOfficialAccountInfo, subtype);
    }

    /**
     * 查询公众号菜单信息
     *
     * @param req OfficialAccountMenuInfoReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int officialAccountMenuInfoReq(OfficialAccountMenuInfoReq req,
            IRequestCallback<OfficialAccountMenuInfoResp> listener) {
        // Data type 14 for official account menu information.
        final int httpOfficialAccountMenuInfo = 14;
        final int subtype = 92;
        return requestByJsonBody(null, req, listener, httpOfficialAccountMenuInfo, subtype);
    }

    /**
     * 搜索公众号
     *
     * @param req AccountSearchReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryOfficialAccounts(AccountSearchReq req,
            IRequestCallback<AccountSearchResp> listener) {
        // Data type 15 for searching official accounts through AccountSearchReq, separate from the
        // data type 21 search.
        final int httpQeuryOfficialAccounts = 15;
        final int subtype = 93;
        return requestByJsonBody(null, req, listener, httpQeuryOfficialAccounts, subtype);
    }

    /**
     * 查询设备账号菜单
     *
     * @param req DeviceAccountMenuReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryDeviceAccountMenu(DeviceAccountMenuReq req,
            IRequestCallback<DeviceAccountMenuQueryResp> listener) {
        // Data type 16 for the device account menu query.
        final int httpQueryDeviceAccountMenu = 16;
        final int subtype = 99;
        return requestByJsonBody(null, req, listener, httpQueryDeviceAccountMenu, subtype);
    }

    /**
     * 查询公众号通知
     *
     * @param req OfficialAccountNotifyReq
     * @param listener IRequestCallback
     * @return int, 0, 成功, 1, 失败
     */
    public static int queryOfficialAccountNotify(OfficialAccountNotifyReq req,
            IRequestCallback<OfficialAccountNotifyResp> listener) {
        // Data type 17 for official account notifications.
        final int httpQueryOfficialNotify = 17;
        final int subtype = 98;
        return requestByJsonBody(null, req, listener, httpQueryOfficialNotify, subtype);
    }

    /**
     * 上报图片
     *
     * @param requestJson 上报图片json体
     * @param listener 请求回调监听器
     * @return int, 0, 成功, 1, 失败
     */
    public static int reportUploadImage(String requestJson, IRequestCallback<String> listener) {
        // Takes ready-made JSON instead of a request object, so a null or empty string is rejected
        // up front, with the listener told and FAIL returned.
        if (TextUtils.isEmpty(requestJson)) {
            if (listener != null) {
                listener.onRequestFailure(FAIL, "report upload image requestJson is empty");
            }
            return FAIL;
        }

        // Follows the requestByJsonBody steps with data type 11; since no access token is passed,
        // the message can only be built while a stored com token is valid.
        int msgId = CaasCookieManager.next();
        UspMessage msg = createMsg(msgId, 11, null,
                null);
        if (msg == null) {
            // The cookie is freed when the message cannot be built, and the failure is reported
            // both to the listener and through the return value.
            CaasCookieManager.freeCookie(msgId);
            if (listener != null) {
                listener.onRequestFailure(FAIL, "report upload image fail");
            }
            return FAIL;
        }

        // The caller's JSON goes into field 3 as given, and the listener is registered under msgId
        // before sending.
        msg.addString(3, requestJson);
        HwUserMgrCallBack.addCallback(msgId, listener);
        return msg.send();
    }

    /**
     * 上报文件合并
     *
     * @param requestJson 上报文件合并json体
     * @param listener 请求回调监听器
     * @return int, 0, 成功, 1, 失败
     */
    public static int reportFileMergeNotify(String requestJson, IRequestCallback<String> listener) {
        // Same empty-input rule as the image report, with its own failure text.
        if (TextUtils.isEmpty(requestJson)) {
            if (listener != null) {
                listener.onRequestFailure(FAIL, "report file merge notify requestJson is empty");
            }
            return FAIL;
        }

        // Data type 12; like the image report it relies on a valid stored com token, because no
        // access token is passed.
        int msgId = CaasCookieManager.next();
        UspMessage msg = createMsg(msgId, 12, null,
                null);
        if (msg == null) {
            CaasCookieManager.freeCookie(msgId);
            if (listener != null) {
                listener.onRequestFailure(FAIL, "report file merge notify fail");
            }
            return FAIL;
        }

        // The merge notification JSON is attached unchanged and the listener is registered under
        // msgId before the message is sent.
        msg.addString(3, requestJson);
        HwUserMgrCallBack.addCallback(msgId, listener);
        return msg.send();
    }
}
