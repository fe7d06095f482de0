/*
 * Exposes each user-service operation (local and contact profile queries, avatar and emoticon
 * handling, resource download, violation reports, express phone binding, official accounts and
 * phone number apply and answer) as a static method that takes a request and an
 * ISdkRequestCallback. Each method builds a lambda that calls one HwUserApi method with a new
 * RequestCallbackAdapter around the callback, casts it to IRequest, and calls work with the same
 * callback. The lambda object exists only inside that expression. No state is kept between calls,
 * and init passes the Context straight to HwUserApi.
 */
package com.huawei.caas.messages.user;

import android.content.Context;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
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
import com.huawei.caas.messages.common.IRequest;
import com.huawei.caas.messages.common.RequestCallbackAdapter;

/**
 * The user service behind CaasUserService's binder, run on the main thread. Every request has the
 * same shape: the HwUserApi call is wrapped in an IRequest, its result goes to the caller's
 * callback through a RequestCallbackAdapter, and a request that could not be sent is reported to
 * the callback at once.
 */
public class CaasUserServiceImpl {
    /**
     * Private so the class is used only through its static methods; there is no instance state to
     * construct.
     */
    private CaasUserServiceImpl() {
    }

    /**
     * Passes the Context through unchanged and returns HwUserApi.init's code as is; none of the
     * request methods below call it themselves.
     */
    public static int init(Context context) {
        return HwUserApi.init(context);
    }

    /**
     * The cast gives the lambda its IRequest target type, so work can be called on it in one
     * expression. A fresh RequestCallbackAdapter wraps the callback on each call, and the same
     * callback also goes to work. The flag reaches HwUserApi.queryLocalUserInfo unchanged; note
     * the HwUserApi name differs from this method's.
     */
    public static int localUserInfoQuery(boolean flag, SdkLocalUserInfoQuery request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryLocalUserInfo(flag, request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Same shape as localUserInfoQuery, with the flag again passed through unchanged, here to
     * queryContactsUserInfo.
     */
    public static int contactsUserInfoQuery(boolean flag, SdkContactsUserInfoQuery request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryContactsUserInfo(flag, request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int userInfoNotify(SdkUserInfoNotify request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.userInfoNotify(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * The int returned is the one work returns; nothing here reads a value from
     * HwUserApi.userImageUpdate itself.
     */
    public static int userImageUpdate(SdkUserImageUpdate request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.userImageUpdate(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Calls HwUserApi.queryCustomEmoticon. The request is not checked here, so a null request is
     * handed on as null.
     */
    public static int customEmoticonQuery(SdkCustomEmoticonQueryReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryCustomEmoticon(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int customEmoticonDelete(SdkUserEmoticonDeleteReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.customEmoticonDelete(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * The public name differs from HwUserApi's: customEmoticonAdd calls addUserEmoticon, so search
     * for both when tracing this request.
     */
    public static int customEmoticonAdd(SdkCustomEmoticonAddReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.addUserEmoticon(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * The request goes to HwUserApi.downloadUserResourceFile as given; this class opens no file or
     * stream itself.
     */
    public static int downloadUserResourceFile(SdkDownloadUserResourceFileReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.downloadUserResourceFile(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Takes a bare file id rather than a request model; the string is handed on exactly as given.
     */
    public static int reportFileMergeNotify(String fileId, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.reportFileMergeNotify(fileId, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Takes the avatar file path as a plain string and passes it unchanged to reportUploadImage.
     */
    public static int reportUploadImage(String avatarPath, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.reportUploadImage(avatarPath, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int reportViolations(ReportEntry request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.reportViolations(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * This and the next three methods each map to the HwUserApi method of the same name, with the
     * same cast, adapter and work pattern.
     */
    public static int expressBindPhone(ExpressBindPhoneReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.expressBindPhone(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int expressBlock(ExpressBlockReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.expressBlock(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int queryBindPhone(QueryBindPhoneReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryBindPhone(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int queryDeviceAccountMenu(DeviceAccountMenuReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryDeviceAccountMenu(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * The official-account methods from here to officialAccountSearch keep HwUserApi's names,
     * except queryOfficialAccountMenuInfo.
     */
    public static int queryOfficialAccountInfo(OfficialAccountInfoReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryOfficialAccountInfo(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int queryOfficialAccountNotify(OfficialAccountNotifyReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryOfficialAccountNotify(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int queryOfficialAccounts(AccountSearchReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.queryOfficialAccounts(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int officialAccountBind(OfficialAccountBindReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.officialAccountBind(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int officialAccountFollow(OfficialAccountFollowReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.officialAccountFollow(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Calls HwUserApi.officialAccountMenuInfoReq, whose name does not match this method's.
     */
    public static int queryOfficialAccountMenuInfo(OfficialAccountMenuInfoReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.officialAccountMenuInfoReq(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int officialAccountQueryBindStatus(OfficialAccountQueryBindStatusReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.officialAccountQueryBindStatus(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int officialAccountSearch(OfficialAccountSearchReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.officialAccountSearch(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * The three phone-number methods keep HwUserApi's names: getExistPhoneNumber, applyPhoneNumber
     * and answerPhoneNumber.
     */
    public static int getExistPhoneNumber(SdkPhoneNumberReq request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.getExistPhoneNumber(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    public static int applyPhoneNumber(SdkPhoneNumberApply request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.applyPhoneNumber(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }

    /**
     * Any operation added after this one should follow the same cast, adapter and work shape, so
     * its result reaches the caller's callback the same way.
     */
    public static int answerPhoneNumber(SdkPhoneNumberAnswer request, ISdkRequestCallback callback) {
        return ((IRequest) () -> HwUserApi.answerPhoneNumber(request, new RequestCallbackAdapter<>(callback))).work(callback);
    }
}
