/*
 * Delivers USP responses for story requests to one-shot callbacks that requesters register by
 * resource id. addCallback stores a callback in the shared static map. onRecvMsg reads the HTTP
 * state code, response code and body from an incoming UspMessage and hands them, with the
 * destination resource id, to doCallback. doCallback takes the callback out of the map, freeing
 * its cookie, and reports failure for a bad state code, a nonzero response code, or an empty or
 * oversized body; otherwise getData checks the JSON envelope's status code and
 * handleGetDataByCallbackType picks a Gson model by message type. Because lookup removes the
 * entry, a second response with the same id finds no callback.
 */
package com.huawei.caas.messages.story;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.model.HwMsnResponse;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageRespEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountRespEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryRspEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileRespEntity;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Story 管理消息回调
 */
public class HwStoryMgrCallBack implements UspSysCb {
    /**
     * Used as the default response code when field 1 is absent, so a missing code counts as
     * failure; also the code given to onRequestFailure for empty, oversized or unparsable bodies.
     */
    public static final int COMM_FAILED = -1; // 公共响应码: -1 失败

    /**
     * Compared as a string, ignoring case, with the status code inside the response body, so only
     * an exact "20000" counts as success; "020000" fails even though it is numerically equal.
     */
    public static final String HTTP_REQUEST_SUCESS = "20000";
    /**
     * Sent to the caller as the failure message when RestfulRspCallback.isTooManyChar rejects the
     * body.
     */
    public static final String INFO_DATA_EXCEED_MAX_SIZE = "response data exceed 2M!";
    /**
     * Failure message from every typed parser when Gson yields no object or the object has no
     * data.
     */
    public static final String FAILED_TO_PARSE_OBJECT = "Failed to parse object";

    public static final String LOG_TAG = HwStoryMgrCallBack.class.getSimpleName();

    /**
     * Pending callbacks keyed by the request's resource id; addCallback puts entries and
     * getCallback removes them, and the concurrent map lets these calls come from different
     * threads.
     */
    public static ConcurrentHashMap<Integer, IRequestCallback> mStoryCallbackMap = new ConcurrentHashMap<>();

    @Override
    public int onRecvMsg(UspMessage msg) {
        // A null message cannot be matched to any request, so it is only logged and 1 is returned,
        // the same value doCallback uses for failures.
        if (msg == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }

        // 查询消息的响应码
        int rspCode = msg.getUint(1, COMM_FAILED);

        // 查询消息的响应的描述
        String rspDesc = msg.getString(2);

        // 查询http响应码
        int stateCode = msg.getUint(0, 0);

        // 查询http响应的数据response
        String responseBody = msg.getString(3);

        // 查询接收的消息的业务消息码
        int notifyCode = msg.getMsg();

        // 查询消息接收方的resid2
        int reqId2 = msg.getDstResId();

        UspLog.i(LOG_TAG, "recMsg[" + notifyCode + "] rspCode :" + rspCode + ", stateCode :" + stateCode);
        // Returns doCallback's result: 0 once the body reached getData, 1 when a failure was
        // reported or no callback was found.
        return doCallback(reqId2, rspCode, stateCode, responseBody, notifyCode);
    }

    /**
     * 添加回调函数到mStoryCallbackMap
     *
     * @param reqId 请求对应的resid2
     * @param callback 接口回调函数
     */
    public static void addCallback(int reqId, IRequestCallback callback) {
        // A null callback is dropped without touching the map, so any earlier callback for the
        // same id stays in place.
        if (callback == null) {
            return;
        }
        // A duplicate id is only logged; put then replaces the old callback, which is never called
        // afterwards.
        if (mStoryCallbackMap.containsKey(reqId)) {
            UspLog.e(LOG_TAG, reqId + " callback has been in map");
        }

        mStoryCallbackMap.put(reqId, callback);
    }

    public static int doCallback(int reqId, int rspCode, int subRspCode, String responseBody, int msgType) {
        // Lookup also removes the entry, so the callback is consumed here whether the response
        // then succeeds or fails.
        IRequestCallback callback = getCallback(reqId);
        if (callback == null) {
            UspLog.e(LOG_TAG, "callback is null.");
            return 1;
        }

        // Callback to the Exception error to caller
        if (!RestfulRspCallback.isSuccessful(subRspCode) && subRspCode != 0) {
            // Reached only when the state code is nonzero and not a success code; with state 0 and
            // rspCode 0 the flow skips this and goes on to the body checks.
            UspLog.e(LOG_TAG, "onResponse failure, errorCode:" + subRspCode);
            callback.onRequestFailure(subRspCode, responseBody);
            return 1;
        }

        // Checked after the state code, so when both are bad the caller sees the state code; with
        // state 0 and field 1 missing, the failure is reported here with -1.
        if (rspCode != 0) {
            UspLog.e(LOG_TAG, "onResponse failure, rspCode:" + rspCode);
            callback.onRequestFailure(rspCode, responseBody);
            return 1;
        }

        // A null or empty body cannot be parsed, so it is turned into a failure with a fixed
        // message instead of reaching Gson.
        if (TextUtils.isEmpty(responseBody)) {
            UspLog.e(LOG_TAG, "responseBody is empty");
            callback.onRequestFailure(COMM_FAILED, "responseBody is empty");
            return 1;
        }

        // The size check comes after the empty check; the limit itself is decided by
        // RestfulRspCallback.isTooManyChar.
        if (RestfulRspCallback.isTooManyChar(responseBody)) {
            UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
            callback.onRequestFailure(COMM_FAILED, INFO_DATA_EXCEED_MAX_SIZE);
            return 1;
        }
        // 0 is returned even if getData later reports a failure, because the callback is given the
        // outcome either way.
        getData(reqId, subRspCode, responseBody, msgType, callback);
        return 0;
    }

    public static IRequestCallback getCallback(int reqId) {
        // containsKey and remove are separate steps, so if another thread removes the entry in
        // between, remove returns null, which doCallback treats like a missing callback.
        if (!mStoryCallbackMap.containsKey(reqId)) {
            UspLog.e(LOG_TAG, reqId + " callback not in map");
            return null;
        }
        IRequestCallback callback = mStoryCallbackMap.remove(reqId);
        // The cookie for this id is freed only when an entry was found; on a miss the method
        // returns before this.
        CaasCookieManager.freeCookie(reqId);
        return callback;
    }

    public static void getData(int reqId, int subRspCode, String responseBody, int msgType,
        IRequestCallback callback) {
        // The body is first parsed into the generic envelope only to read its status code, message
        // and data; the typed parse later works on the same string again.
        ParsedResponse parsedResponse = GsonUtils.parseObject(responseBody, ParsedResponse.class);
        // A missing envelope or non-numeric status code is a failure whose message is the raw
        // body, so the caller can still inspect what arrived.
        if (parsedResponse == null || !RegexUtils.isNumeric(parsedResponse.getStatusCode())) {
            UspLog.e(LOG_TAG, "responseBody is null or stateCode returned value is not a numeral ");
            callback.onRequestFailure(COMM_FAILED, responseBody);
            return;
        }

        if (!HTTP_REQUEST_SUCESS.equalsIgnoreCase(parsedResponse.getStatusCode())) {
            UspLog.e(LOG_TAG, "responseBody statuscode is abnormal.");
            try {
                // parseInt can still throw, for example for a digit string beyond the int range;
                // then only a log is written and the callback receives no call at all.
                callback.onRequestFailure(Integer.parseInt(parsedResponse.getStatusCode()),
                    parsedResponse.getMessage());
            } catch (NumberFormatException e) {
                UspLog.e(LOG_TAG, "getData NumberFormatException");
            }
            return;
        }

        // A success envelope without data is still reported as success rather than as a parse
        // failure.
        if (parsedResponse.getJsonData() == null) {
            UspLog.d(LOG_TAG, "responseBody data is null.");

            // 用于支持数据为null的场景
            if (msgType == 2
                || msgType == 7
                || msgType == 12
                || msgType == 14) {
                // For message types 2, 7, 12 and 14 the caller gets the envelope's message text;
                // every other type gets null as the result object.
                callback.onRequestSuccess(subRspCode, parsedResponse.getMessage());
            } else {
                callback.onRequestSuccess(subRspCode, null);
            }
            return;
        }
        // Only here is the full body parsed into a typed model; subRspCode travels on as the code
        // argument of the callback.
        handleGetDataByCallbackType(subRspCode, responseBody, msgType, callback);
    }

    // 根据消息类型处理业务
    public static void handleGetDataByCallbackType(int reqId, String responseBody, int msgType,
        IRequestCallback callback) {
        // The parameter named reqId carries the code handed over by getData and is passed
        // unchanged as the first argument of every success or failure call.
        UspLog.d(LOG_TAG, "responseBody data is not null.");

        // Several message types share one model; for example 0, 11 and 13 all parse to
        // UploadStoryFileRespEntity.
        switch(msgType) {
            case 0:
            case 11:
            case 13:
                getStoryFileData(reqId, responseBody, msgType, callback);
                break;
            case 1:
                getPublishStoryData(reqId, responseBody, msgType, callback);
                break;
            case 3:
            case 4:
            case 15:
            case 19:
                getUserStoryData(reqId, responseBody, msgType, callback);
                break;
            case 6:
                getPublishCommentData(reqId, responseBody, msgType, callback);
                break;
            case 8:
                getGroupCommentData(reqId, responseBody, msgType, callback);
                break;
            case 10:
                getGroupImageData(reqId, responseBody, msgType, callback);
                break;
            case 16:
                getStoryVariableInfoData(reqId, responseBody, msgType, callback);
                break;
            case 17:
                getGroupStoryCountData(reqId, responseBody, msgType, callback);
                break;
            case 18:
                getQueryAccountHasStoryData(reqId, responseBody, msgType, callback);
                break;
            // Types without a case here, such as 5 or 9, get the whole JSON body as a string
            // instead of a parsed model.
            default:
                // 返回字符串数据给调用者
                callback.onRequestSuccess(reqId, responseBody);
        }
    }

    public static void getGroupCommentData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson fills
        // data as GetGroupCommentRespEntity rather than as a plain map.
        Type type = new TypeToken<HwMsnResponse<GetGroupCommentRespEntity>>() {}.getType();
        HwMsnResponse<GetGroupCommentRespEntity> rspModel = gson.fromJson(responseBody, type);
        // Logged before the null checks, so even a failed parse leaves a trace.
        rspLog(rspModel, msgType);
        if (callback != null) {
            // A missing data field is treated like a failed parse, because callers of this type
            // expect a model object.
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getUserStoryData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        // Same pattern as the group comment parser, with GetStoryRespEntity as the data type for
        // message types 3, 4, 15 and 19.
        Type type = new TypeToken<HwMsnResponse<GetStoryRespEntity>>() {}.getType();
        HwMsnResponse<GetStoryRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getPublishCommentData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        Type type = new TypeToken<HwMsnResponse<PublishCommentRespEntity>>() {}.getType();
        HwMsnResponse<PublishCommentRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getStoryFileData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        // Used for message types 0, 11 and 13, which all share the UploadStoryFileRespEntity
        // model.
        Type type = new TypeToken<HwMsnResponse<UploadStoryFileRespEntity>>() {}.getType();
        HwMsnResponse<UploadStoryFileRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getPublishStoryData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        // Message type 1 yields only a StoryIdEntity as its data.
        Type type = new TypeToken<HwMsnResponse<StoryIdEntity>>() {}.getType();
        HwMsnResponse<StoryIdEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getStoryVariableInfoData(int reqId, String responseBody, int msgType,
        IRequestCallback callback) {
        Gson gson = new Gson();
        Type type = new TypeToken<HwMsnResponse<StoryVariableInfoRespEntity>>() {}.getType();
        HwMsnResponse<StoryVariableInfoRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getGroupStoryCountData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        Type type = new TypeToken<HwMsnResponse<GroupStoryCountRespEntity>>() {}.getType();
        HwMsnResponse<GroupStoryCountRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getQueryAccountHasStoryData(int reqId, String responseBody, int msgType,
        IRequestCallback callback) {
        Gson gson = new Gson();
        Type type = new TypeToken<HwMsnResponse<QueryAccountHasStoryRspEntity>>() {}.getType();
        HwMsnResponse<QueryAccountHasStoryRspEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getGroupImageData(int reqId, String responseBody, int msgType, IRequestCallback callback) {
        Gson gson = new Gson();
        Type type = new TypeToken<HwMsnResponse<GroupImageRespEntity>>() {}.getType();
        HwMsnResponse<GroupImageRespEntity> rspModel = gson.fromJson(responseBody, type);
        rspLog(rspModel, msgType);
        if (callback != null) {
            if (rspModel != null && rspModel.getData() != null) {
                callback.onRequestSuccess(reqId, rspModel.getData());
            } else {
                callback.onRequestFailure(reqId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void rspLog(HwMsnResponse<?> response, int rspType) {
        if (response == null) {
            UspLog.d(LOG_TAG, "responseBody is null");
            return;
        }

        // Code and description are logged even when data is null, so a failed parse still shows
        // what the server said.
        UspLog.d(LOG_TAG, "rspType is " + rspType + ", code is " + response.getCode() + ", desc is " + response
            .getDesc());

        if (response.getData() == null) {
            return;
        }

        // Data is logged through its toString only when present; a model without its own toString
        // prints only a class name and hash.
        UspLog.d(LOG_TAG, "data is " + response.getData().toString());
    }
}
