/*
 * Delivers responses from the messaging layer to request callbacks registered under a request id.
 * onRecvMsg unpacks a message's fields and passes them to doCallback, which takes the callback out
 * of the shared map and frees that id's cookie. doCallback then screens the transport code, the
 * response code and empty or oversized bodies. For most response types it also checks the status
 * code inside the body before getData turns the body into a typed model chosen by the response
 * type. Callers must call addCallback before the response arrives, because a lookup removes the
 * entry and a later response with the same id finds nothing.
 */
package com.huawei.caas.messages.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.user.model.AccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.ContactsUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonDeleteResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonQueryResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuQueryResp;
import com.huawei.caas.messages.aidl.user.model.ExistPhoneNumberResp;
import com.huawei.caas.messages.aidl.user.model.HwUserResponse;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneResp;
import com.huawei.caas.messages.aidl.user.model.UserImageUpdateResp;
import com.huawei.caas.messages.aidl.user.model.UserInfoNotifyResp;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.concurrent.ConcurrentHashMap;

public final class HwUserMgrCallBack implements UspSysCb {
    /**
     * Failure code used when there is no usable server code: an empty body, an oversized body, an
     * unparseable body, or a body status code that is missing or not numeric.
     */
    public static final int COMM_FAILED = -1;
    public static final String LOG_TAG = HwUserMgrCallBack.class.getSimpleName();
    /**
     * Shared by every static method here and keyed by request id; a concurrent map lets callers
     * register and remove entries on different threads without extra locking.
     */
    public static ConcurrentHashMap<Integer, IRequestCallback> mUserCallbackMap = new ConcurrentHashMap<>();
    public static final String INFO_DATA_EXCEED_MAX_SIZE = "response data exceed 2M!";
    /**
     * The one body status code that counts as success. Any other value, including COMM_FAILED from
     * a missing or non-numeric code, goes to onRequestFailure instead.
     */
    public static final int HTTP_REQUEST_SUCESS = 20000;

    /**
     * A null callback is never stored, so a later response for that id finds no entry and
     * doCallback returns 1. A duplicate id is logged but still overwritten, so the earlier
     * callback is never called.
     */
    public static void addCallback(int requestId, IRequestCallback requestCallback) {
        if (requestCallback == null) {
            return;
        }

        if (mUserCallbackMap.containsKey(requestId)) {
            UspLog.e(LOG_TAG, requestId + " callback has been in map");
        }
        mUserCallbackMap.put(requestId, requestCallback);
    }

    /**
     * Returns 0 only when getData was reached and 1 on every failure path. The checks run in this
     * order: transport code, response code, empty body, oversized body, then the body status code
     * for listed types. Each failure calls onRequestFailure exactly once with the code from the
     * step that rejected it.
     */
    public static int doCallback(int resId, int rspCode, int stateCode, String responseBody, int rspType) {
        // The lookup comes before any check, so the registration is used up and the cookie freed
        // even when the response later fails.
        IRequestCallback callback = getCallback(resId);
        if (callback == null) {
            UspLog.e(LOG_TAG, "callback is null, onResponse failure, errorCode:" + stateCode);
            return 1;
        } else if ((!RestfulRspCallback.isSuccessful(stateCode)) && (stateCode != 0)) {
            UspLog.e(LOG_TAG, "onResponse failure, errorCode:" + stateCode);
            callback.onRequestFailure(stateCode, responseBody);
            return 1;
        } else if (rspCode != 0) { // 0 means request success
            UspLog.e(LOG_TAG, "onResponse failure, rspCode:" + rspCode);
            callback.onRequestFailure(rspCode, responseBody);
            return 1;
        } else if (TextUtils.isEmpty(responseBody)) {
            UspLog.e(LOG_TAG, "responseBody is empty");
            callback.onRequestFailure(COMM_FAILED, "responseBody is empty");
            return 1;
        } else if (RestfulRspCallback.isTooManyChar(responseBody)) {
            UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
            callback.onRequestFailure(COMM_FAILED, INFO_DATA_EXCEED_MAX_SIZE);
            return 1;
        }
        // Types outside isCaseType skip status-code parsing and go straight to getData with the
        // raw body.
        if (isCaseType(rspType)) {
            ParsedResponse parseResponse = GsonUtils.parseObject(responseBody, ParsedResponse.class);
            if (parseResponse == null) {
                UspLog.e(LOG_TAG, "parseResponse result is null");
                // The reported code is COMM_FAILED, because the transport state code has already
                // passed as success or 0 at this point.
                callback.onRequestFailure(COMM_FAILED, responseBody);
                return 1;
            }
            String statusCode = parseResponse.getStatusCode();
            // Worked cases: statusCode "20000" parses to 20000 and reaches getData; "40001" fails
            // with 40001; "abc", null or "" leaves -1 and fails with COMM_FAILED.
            int parseCode = COMM_FAILED;
            if (!TextUtils.isEmpty(statusCode)) {
                try {
                    parseCode = Integer.parseInt(statusCode);
                } catch (NumberFormatException e) {
                    UspLog.e(LOG_TAG, "parseResponse status code is illegal");
                }
            }
            if (parseCode == HTTP_REQUEST_SUCESS) {
                // Success is reported with the transport stateCode, not the parsed body code.
                getData(resId, stateCode, responseBody, rspType, callback);
            } else {
                callback.onRequestFailure(parseCode, responseBody);
                return 1;
            }
        } else {
            getData(resId, stateCode, responseBody, rspType, callback);
        }
        return 0;
    }

    /**
     * Checks, then removes, so a second lookup for the same id returns null. The cookie is freed
     * only when an entry existed.
     */
    public static IRequestCallback getCallback(int resId) {
        if (mUserCallbackMap.containsKey(resId)) {
            IRequestCallback callback = mUserCallbackMap.remove(resId);
            CaasCookieManager.freeCookie(resId);
            return callback;
        }
        UspLog.e(LOG_TAG, resId + " callback not in map");
        return null;
    }

    // Response types whose body carries a status code that must be checked first
    public static boolean isCaseType(int rspType) {
        // Type 23, negative values and values above 25 return false and skip the body status
        // check.
        switch (rspType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a new Gson per call and uses a TypeToken so the generic data field is deserialized as
     * the concrete model for rspType. Most cases replace a null data field with a fresh empty
     * model, so the callback gets an object rather than null. doCallback never passes a null
     * callback, but this method is public and guards anyway.
     */
    public static void getData(int resId, int stateCode, String responseBody, int rspType,
                                IRequestCallback callback) {
        if (callback == null) {
            UspLog.d(LOG_TAG, "callback is null, return, please check your code");
            return;
        }
        HwUserResponse response;
        switch (rspType) {
            case 0:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<LocalUserInfoResp>>() {}.getType());
                // Logging runs before the callback, so the code and desc appear in the log even if
                // the callback throws.
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new LocalUserInfoResp() : response.getData());
                // The profile photo detail is logged only when data is present; the empty
                // substitute passed above is not logged.
                if (response.getData() != null) {
                    UspLog.d(LOG_TAG, "ProfilePhotoRsp: "
                            + ((LocalUserInfoResp) response.getData()).getProfilePhotoRsp());
                }
                break;
            // Unlike the other cases, this one has no cast on the fromJson result.
            case 1:
                response = new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<ContactsUserInfoResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode, response.getData() == null ? new ContactsUserInfoResp()
                        : response.getData());
                break;
            case 2:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<UserInfoNotifyResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode, response.getData() == null ? new UserInfoNotifyResp()
                        : response.getData());
                break;
            case 3:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<UserImageUpdateResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new UserImageUpdateResp() : response.getData());
                break;
            case 25:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<QueryBindPhoneResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new QueryBindPhoneResp() : response.getData());
                break;
            case 9:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<ExistPhoneNumberResp>>() {}.getType());
                rspLog(response, rspType);
                // This case passes getData() unchanged with no empty default, so the callback can
                // receive null.
                callback.onRequestSuccess(stateCode, response.getData());
                break;
            case 6:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<CustomEmoticonResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new CustomEmoticonResp() : response.getData());
                break;
            case 8:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<CustomEmoticonDeleteResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new CustomEmoticonDeleteResp() : response.getData());
                break;
            case 7:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<CustomEmoticonQueryResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new CustomEmoticonQueryResp() : response.getData());
                break;
            case 13:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountInfoResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountInfoResp() : response.getData());
                break;
            case 14:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountMenuInfoResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountMenuInfoResp() : response.getData());
                break;
            case 15:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<AccountSearchResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new AccountSearchResp() : response.getData());
                break;
            case 16:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<DeviceAccountMenuQueryResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new DeviceAccountMenuQueryResp() : response.getData());
                break;
            case 17:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountNotifyResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountNotifyResp() : response.getData());
                break;
            case 18:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountFollowResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountFollowResp() : response.getData());
                break;
            case 19:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountBindResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountBindResp() : response.getData());
                break;
            case 20:
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountQueryBindStatusResp>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountQueryBindStatusResp() : response.getData());
                break;
            case 21:
                // This response type is decoded into a model whose name ends in Req, and that
                // object is what the callback receives.
                response = (HwUserResponse) new Gson().fromJson(responseBody,
                        new TypeToken<HwUserResponse<OfficialAccountSearchReq>>() {}.getType());
                rspLog(response, rspType);
                callback.onRequestSuccess(stateCode,
                        response.getData() == null ? new OfficialAccountSearchReq() : response.getData());
                break;
            // Also catches types 4, 5, 10, 11, 12, 22 and 24. These passed the body status check
            // in doCallback but have no model case here, so the callback receives the raw JSON
            // string. Types that isCaseType rejects also land here.
            default:
                UspLog.d(LOG_TAG, "test log default rspType is " + rspType + ", rsp is " + responseBody);
                callback.onRequestSuccess(stateCode, responseBody);
                break;
        }
    }

    /**
     * Logs only the code, the desc and whether data exists, never the data contents. A null
     * response is tolerated.
     */
    public static void rspLog(HwUserResponse response, int rspType) {
        if (response == null) {
            UspLog.d(LOG_TAG, "test log responseBody is null");
            return;
        }
        UspLog.d(LOG_TAG, "rspType is " + rspType + ", code is " + response.getCode()
                + ", desc is " + response.getDesc());
        if (response.getData() == null) {
            return;
        }
        UspLog.d(LOG_TAG, "response data is not null");
    }

    @Override
    public int onRecvMsg(UspMessage message) {
        if (message == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }
        int rspCode = message.getUint(1, -1);
        String responseDesc = message.getString(2);
        // Read with 0 as the second argument, the value doCallback accepts even when isSuccessful
        // rejects it.
        int stateCode = message.getUint(0, 0);
        String responseBody = message.getString(3);
        int resId = message.getDstResId();
        UspLog.i(LOG_TAG, "recMsg[" + message.getMsg() + "] rspCode :" + rspCode + ", stateCode :" + stateCode);
        UspLog.d(LOG_TAG, "recType is " + message.getMsg() + ", responseDesc is " + responseDesc);
        // The return value is doCallback's: 0 when the callback got a success and 1 otherwise.
        return doCallback(resId, rspCode, stateCode, responseBody, message.getMsg());
    }
}
