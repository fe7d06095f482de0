/*
 * Receives response messages for group-management requests, reports failures as fault events and
 * hands parsed results to the callback registered for each request. Callers register a callback
 * with addCallback and, optionally, a fault event with addFaultEvent, keyed by the id later
 * returned from getDstResId, before the response arrives. onRecvMsg first runs processReportFault,
 * then doCallback, which checks the transport, response and business codes in turn and passes the
 * body to getData. getData picks a typed Gson parser by message type. Both static maps are shared
 * by all instances, and each entry is removed when it is first looked up.
 */
package com.huawei.caas.messages.msn;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.common.DeleteGroupMemberRespEntity;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoRespEntity;
import com.huawei.caas.messages.aidl.msn.common.InviteRespEntity;
import com.huawei.caas.messages.aidl.msn.common.SearchGroupRespEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupVersionEntity;
import com.huawei.caas.messages.aidl.msn.model.HwMsnResponse;
import com.huawei.caas.messages.aidl.msn.model.NewGroupEntity;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HwGroupMgrCallBack implements UspSysCb {
    /**
     * Business status that processReportFault treats as success; unlike isRspCodeSuccess, it does
     * not accept the partial-success code.
     */
    public static final String BUSSINESS_SUCCESS = "20000";

    public static final String CODE_EMPTY = "code is empty or error value";

    public static final int COMM_FAILED = -1;

    public static final String FAILED_TO_PARSE_OBJECT = "Failed to parse object";

    /**
     * Error code passed to callbacks when the body cannot be parsed or its status code is not
     * numeric.
     */
    public static final int HTTP_REQUEST_FAIL = 202;

    public static final int HTTP_REQUEST_SUCESS = 20000;

    public static final String INFO_DATA_EXCEED_MAX_SIZE = "response data exceed 2M!";

    public static final String LOG_TAG = HwGroupMgrCallBack.class.getSimpleName();

    /**
     * Character threshold for fragmenting group-info results: 200 * 1024 = 204800 characters.
     */
    public static final int NEED_FRAGMENT_LENGTH = 200 * 1024;

    public static final String RSP_CODE_PARTIAL_SUCCESS = "20201";

    public static final String RSP_CODE_SUCCESS = "20000";

    /**
     * Pending callbacks keyed by request id; getCallback removes each entry, so a callback is
     * reached by at most one response.
     */
    public static ConcurrentHashMap<Integer, IRequestCallback> sGroupCallbackMap
            = new ConcurrentHashMap<>();

    /**
     * Fault descriptors keyed by the same id as the callbacks; getFaultEvent removes an entry, so
     * a fault is reported at most once per registration.
     */
    public static ConcurrentHashMap<Integer, FaultEvent> sFaultEventInfos
            = new ConcurrentHashMap<>();

    /**
     * A null callback is ignored and nothing is stored; a duplicate id is only logged, and the new
     * callback replaces the old one.
     */
    public static void addCallback(int requestId, IRequestCallback callback) {
        if (callback == null) {
            return;
        }

        if (sGroupCallbackMap.containsKey(requestId)) {
            UspLog.d(LOG_TAG, requestId + " callback has been in map");
        }

        sGroupCallbackMap.put(requestId, callback);
    }

    /**
     * A duplicate key is logged as an error but still overwritten, so only the latest module/event
     * pair is kept.
     */
    public static void addFaultEvent(int messageType, int module, int event) {
        if (sFaultEventInfos.containsKey(messageType)) {
            UspLog.e(LOG_TAG, messageType + " message type has been in map");
        }

        FaultEvent event1 = new FaultEvent(module, event);
        sFaultEventInfos.put(messageType, event1);
    }

    /**
     * Splits a group-info result into one success callback per group, each carrying a
     * single-element list and the total count. For example, 3 groups produce 3 onRequestSuccess
     * calls, each with groupCount 3. A null or empty list produces one failure instead.
     */
    public static void callbackGroupInfoByFragment(int resId,
            GetUserGroupInfoRespEntity data,
            IRequestCallback callback) {
        List infoList = null;
        if (callback == null) {
            UspLog.e(LOG_TAG, "param is invalid");
            return;
        }

        if (null == data || null == data.getGroupInfoList() || data.getGroupInfoList().isEmpty()) {
            UspLog.e(LOG_TAG, "data or groupInfoList is null");
            callback.onRequestFailure(resId, "data or groupInfoList is null");
            return;
        } else {
            infoList = data.getGroupInfoList();
        }

        for (int i = 0; i < infoList.size(); i++) {
            List info = new ArrayList<>();
            info.add(infoList.get(i));
            GetUserGroupInfoRespEntity entity = new GetUserGroupInfoRespEntity();
            entity.setGroupInfoList(info);
            entity.setGroupCount(infoList.size());
            callback.onRequestSuccess(resId, entity);
        }
    }

    /**
     * Returns 1 whenever a failure was signalled and 0 after handing the body to getData. The
     * callback is taken out of the map first, which also frees the request's cookie, so later
     * responses with the same id find no callback. Every failure branch also tolerates a missing
     * callback.
     */
    public static int doCallback(int msgId, int rspCode, int stateCode, String responseBody,
            int callbackType) {
        IRequestCallback callback = getCallback(msgId);
        // A state code of 0 passes here, as does any code RestfulRspCallback.isSuccessful accepts;
        // anything else is reported with the body as the message.
        if (!RestfulRspCallback.isSuccessful(stateCode) && stateCode != 0) {
            UspLog.i(LOG_TAG, "onResponse failure, errorCode:" + stateCode);
            if (callback != null) {
                callback.onRequestFailure(stateCode, responseBody);
            }
            return 1;
        }

        if (rspCode != 0) {
            UspLog.i(LOG_TAG, "onResponse failure, rspCode:" + rspCode);
            if (callback != null) {
                callback.onRequestFailure(rspCode, responseBody);
            }
            return 1;
        }

        if (TextUtils.isEmpty(responseBody)) {
            UspLog.w(LOG_TAG, "responseBody is empty");
            if (callback != null) {
                callback.onRequestFailure(COMM_FAILED, "responseBody is empty");
            }
            return 1;
        }

        if (RestfulRspCallback.isTooManyChar(responseBody)) {
            UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
            if (callback != null) {
                callback.onRequestFailure(COMM_FAILED, INFO_DATA_EXCEED_MAX_SIZE);
            }
            return 1;
        }

        // Parses only the common envelope to read the business status code before a typed parse
        // happens in getData.
        ParsedResponse parsedResponse = GsonUtils.parseObject(responseBody, ParsedResponse.class);
        if (parsedResponse == null) {
            if (callback != null) {
                callback.onRequestFailure(HTTP_REQUEST_FAIL, FAILED_TO_PARSE_OBJECT);
            }
            return 1;
        }

        // Both "20000" and "20201" pass. A numeric code such as "40001" becomes failure code 40001
        // with the envelope's message; a missing or non-numeric code becomes HTTP_REQUEST_FAIL
        // with CODE_EMPTY.
        if (!isRspCodeSuccess(parsedResponse.getStatusCode())) {
            if (RegexUtils.isNumeric(parsedResponse.getStatusCode())) {
                int code = Integer.parseInt(parsedResponse.getStatusCode());
                String message = parsedResponse.getMessage();
                if (callback != null) {
                    callback.onRequestFailure(code, message);
                }
            } else {
                if (callback != null) {
                    callback.onRequestFailure(HTTP_REQUEST_FAIL, CODE_EMPTY);
                }
            }
            return 1;
        }

        // stateCode fills getData's resId parameter, so this is the id the success and
        // parse-failure callbacks receive.
        getData(msgId, stateCode, responseBody, callbackType, callback);
        return 0;
    }

    /**
     * Looking up a callback also frees the cookie for that id, so it must happen only once per
     * response.
     */
    public static IRequestCallback getCallback(int messageId) {
        if (sGroupCallbackMap.containsKey(messageId)) {
            IRequestCallback callback = sGroupCallbackMap.remove(messageId);
            CaasCookieManager.freeCookie(messageId);
            return callback;
        } else {
            UspLog.e(LOG_TAG, messageId + " callback not in map");
            return null;
        }
    }

    /**
     * Each typed parser follows the same pattern: Gson fills a generic HwMsnResponse through a
     * TypeToken, the result is logged, and a null envelope or null data becomes a
     * FAILED_TO_PARSE_OBJECT failure.
     */
    public static void getCreateGroupData(int resId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<NewGroupEntity> response = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<NewGroupEntity>>() {}.getType());
        rspLog(response, callbackType);

        if (callback != null) {
            if (response == null || response.getData() == null) {
                callback.onRequestFailure(resId, FAILED_TO_PARSE_OBJECT);
            } else {
                callback.onRequestSuccess(resId, response.getData());
            }
        }
    }

    /**
     * Routes by message type to the parser for that response shape. An unknown type is only
     * logged, and because the callback was already removed from the map, it is never invoked for
     * that request.
     */
    public static void getData(int msgId, int resId, String responseBody, int callbackType,
            IRequestCallback callback) {
        switch (callbackType) {
            case 0:
                getCreateGroupData(resId, responseBody, callbackType, callback);
                break;

            case 3:
                inviteToJoinGroup(resId, responseBody, callbackType, callback);
                break;

            case 9:
                getSearchGroupData(resId, responseBody, callbackType, callback);
                break;

            case 8:
                getGroupVersionData(resId, responseBody, callbackType, callback);
                break;

            case 4:
            case 5:
            case 10:
            case 11:
                getGroupInfoData(resId, responseBody, callbackType, callback);
                break;

            case 7:
                deleteGroupMember(resId, responseBody, callbackType, callback);
                break;

            // these responses are handed on as the raw body
            case 1:
            case 2:
            case 6:
            case 26:
            case 27:
                if (callback != null) {
                    callback.onRequestSuccess(resId, responseBody);
                }
                break;

            case 15:
                getQrCodeData(resId, responseBody, callbackType, callback);
                break;

            default:
                UspLog.e(LOG_TAG, "callbackType is invalid");
                break;
        }
    }

    /**
     * One-shot lookup: the entry is removed, so a second response with the same key reports no
     * fault.
     */
    public static FaultEvent getFaultEvent(int messageType) {
        if (sFaultEventInfos.containsKey(messageType)) {
            return sFaultEventInfos.remove(messageType);
        } else {
            UspLog.e(LOG_TAG, messageType + " message type not in map");
            return null;
        }
    }

    /**
     * Serves message types 4, 5, 10 and 11; only 10 and 11 can be fragmented, and only when
     * needFragment finds the body large enough.
     */
    public static void getGroupInfoData(int msgId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<GetUserGroupInfoRespEntity> response = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<GetUserGroupInfoRespEntity>>() {}.getType());
        rspLog(response, callbackType);

        if (callback != null) {
            if (response == null || response.getData() == null) {
                callback.onRequestFailure(msgId, FAILED_TO_PARSE_OBJECT);
            } else if (needFragment(responseBody, callbackType)) {
                callbackGroupInfoByFragment(msgId, response.getData(), callback);
            } else {
                callback.onRequestSuccess(msgId, response.getData());
            }
        }
    }

    public static void getGroupVersionData(int msgId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<GroupVersionEntity> response = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<GroupVersionEntity>>() {}.getType());
        rspLog(response, callbackType);

        if (callback != null) {
            if (response == null || response.getData() == null) {
                callback.onRequestFailure(msgId, FAILED_TO_PARSE_OBJECT);
            } else {
                callback.onRequestSuccess(msgId, response.getData());
            }
        }
    }

    /**
     * Malformed JSON is caught here and turned into the same FAILED_TO_PARSE_OBJECT failure as a
     * null parse result, rather than letting the Gson exception escape.
     */
    public static void getQrCodeData(int msgId, String responseBody, int callbackType,
            IRequestCallback callback) {
        try {
            HwMsnResponse<GroupQrCodeEntity> response = new Gson().fromJson(responseBody,
                    new TypeToken<HwMsnResponse<GroupQrCodeEntity>>() {}.getType());
            rspLog(response, callbackType);

            if (callback != null) {
                if (response == null || response.getData() == null) {
                    callback.onRequestFailure(msgId, FAILED_TO_PARSE_OBJECT);
                } else {
                    callback.onRequestSuccess(msgId, response.getData());
                }
            }
        } catch (JsonSyntaxException exception) {
            UspLog.e(LOG_TAG, "getQrCodeData responseBody is invalid");
            if (callback != null) {
                callback.onRequestFailure(msgId, FAILED_TO_PARSE_OBJECT);
            }
        }
    }

    public static void getSearchGroupData(int resId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<SearchGroupRespEntity> response = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<SearchGroupRespEntity>>() {}.getType());
        rspLog(response, callbackType);

        if (callback != null) {
            if (response == null || response.getData() == null) {
                callback.onRequestFailure(resId, FAILED_TO_PARSE_OBJECT);
            } else {
                callback.onRequestSuccess(resId, response.getData());
            }
        }
    }

    /**
     * Compares the exact strings, so "20000" and "20201" succeed while "020000" or a code with
     * spaces fails; empty or null logs CODE_EMPTY and fails.
     */
    public static boolean isRspCodeSuccess(String rspCode) {
        if (TextUtils.isEmpty(rspCode)) {
            UspLog.e(LOG_TAG, CODE_EMPTY);
            return false;
        }

        switch (rspCode) {
            case RSP_CODE_SUCCESS:
            case RSP_CODE_PARTIAL_SUCCESS:
                return true;
            default:
                return false;
        }
    }

    public static void inviteToJoinGroup(int resId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<InviteRespEntity> msnResponse = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<InviteRespEntity>>() {}.getType());
        rspLog(msnResponse, callbackType);

        if (callback != null) {
            if (msnResponse == null || msnResponse.getData() == null) {
                callback.onRequestFailure(resId, FAILED_TO_PARSE_OBJECT);
            } else {
                callback.onRequestSuccess(resId, msnResponse.getData());
            }
        }
    }

    /**
     * Fragmentation applies only to message types 10 and 11 and only when the body's char count
     * exceeds NEED_FRAGMENT_LENGTH. For example, a 300000-character body of type 10 returns true,
     * while the same body of type 4, or a 204800-character body of type 11, returns false.
     */
    public static boolean needFragment(String responseBody, int callbackType) {
        if (TextUtils.isEmpty(responseBody)) {
            UspLog.e(LOG_TAG, "needFragment check responseBody is empty");
            return false;
        }

        UspLog.println(LOG_TAG, 16777220, "needFragment check callbackType is " + callbackType
                + ", body size is " + responseBody.length());
        if (callbackType != 10
                && callbackType
                != 11) {
                UspLog.i(LOG_TAG, "no need Fragment by type");
            return false;
        }

        if (responseBody.length() > NEED_FRAGMENT_LENGTH) {
            return true;
        } else {
            return false;
        }
    }

    public static void deleteGroupMember(int resId, String responseBody, int callbackType,
            IRequestCallback callback) {
        HwMsnResponse<DeleteGroupMemberRespEntity> msnResponse
                = new Gson().fromJson(responseBody,
                new TypeToken<HwMsnResponse<DeleteGroupMemberRespEntity>>() {}.getType());
        rspLog(msnResponse, callbackType);

        if (null != callback) {
            if (msnResponse == null || msnResponse.getData() == null) {
                callback.onRequestFailure(resId, FAILED_TO_PARSE_OBJECT);
            } else {
                callback.onRequestSuccess(resId, msnResponse.getData());
            }
        }
    }

    public static void onRequestFailure(IRequestCallback callback, int errorCode,
            String responseBody) {
        if (callback != null) {
            callback.onRequestFailure(errorCode, responseBody);
        }
    }

    /**
     * Reports a fault only when an event was registered for msgId, and removes that registration
     * even when the response succeeds. The checks run in a different order from doCallback: the
     * body is parsed before the state and response codes are examined, so an unparsable body is
     * reported with code -1 even when the state code failed.
     */
    public static void processReportFault(int msgId, int rspCode, int errorCode,
            String responseDesc, String responseBody) {
        ParsedResponse parsedResponse = null;

        FaultEvent event = getFaultEvent(msgId);
        if (event == null) {
            UspLog.e(LOG_TAG, "processReportFault: not find Module Msg, return.");
            return;
        }

        // Without a body, the transport response code and description are the only details
        // available to report.
        if (responseBody == null) {
            reportFaultEvent(event.module, event.event, rspCode, responseDesc);
            return;
        }
        parsedResponse = GsonUtils.parseObject(responseBody, ParsedResponse.class);
        if (parsedResponse == null) {
            reportFaultEvent(event.module, event.event, -1, "response data is null");
            return;
        }
        // A failing state code takes priority over rspCode, and its description comes from the
        // parsed body rather than from responseDesc.
        if (!RestfulRspCallback.isSuccessful(errorCode) && !isDefault(errorCode)) {
            String message = parsedResponse.getMessage();
            reportFaultEvent(event.module, event.event, errorCode, message);
            return;
        }

        if (rspCode != 0) {
            String message = parsedResponse.getMessage();
            reportFaultEvent(event.module, event.event, rspCode, message);
            return;
        }

        if (RestfulRspCallback.isTooManyChar(responseBody)) {
            reportFaultEvent(event.module, event.event, -1, "response data exceed 2M!");
            return;
        }

        // A non-numeric status code is still reported, with code -1 kept from the initial value;
        // for example, "ABC" reports errCode -1 with the envelope's message.
        String businessCode = parsedResponse.getStatusCode();
        int businessReturnCode = -1;
        try {
            businessReturnCode = Integer.parseInt(businessCode);
        } catch (NumberFormatException exception) {
            UspLog.e(LOG_TAG, "processReportFault: businessCode is not number format "
                    + businessCode);
        }

        // Partial success "20201" is not equal to BUSSINESS_SUCCESS, so it is reported as a fault
        // here even though doCallback treats it as success.
        if (!BUSSINESS_SUCCESS.equals(businessCode)) {
            String message = parsedResponse.getMessage();
            reportFaultEvent(event.module, event.event, businessReturnCode, message);
        }
    }

    /**
     * Convenience overload that unpacks a FaultEvent; a null faultEvent throws when its fields are
     * read.
     */
    public static void reportFault(FaultEvent faultEvent, int statusCode, String rspDesc) {
        reportFaultEvent(faultEvent.module, faultEvent.event, statusCode, rspDesc);
    }

    /**
     * Logs the fault and forwards it to the shared EventReporter under report type 5.
     */
    public static void reportFaultEvent(int module, int event, int errCode, String errDesc) {
        UspLog.e(LOG_TAG, "reportFaultEvent event:" + event + " errCode:" + errCode + " module:"
                + module + " errDesc:" + errDesc);
        EventEntity eventEntity = new EventEntity(module, event, errCode, errDesc);
        EventReporter.getInstance().report(5, eventEntity);
    }

    /**
     * Debug-only logging of the envelope's code, description and data; it has no effect on which
     * callback branch is taken.
     */
    public static void rspLog(HwMsnResponse msnResponse, int callbackType) {
        if (null == msnResponse) {
            UspLog.d(LOG_TAG, "test log responseBody is null");
            return;
        } else {
            UspLog.d(LOG_TAG, "test log rspType is " + callbackType + ", code is "
                    + msnResponse.getCode() + ", desc is " + msnResponse.getDesc());
        }

        if (msnResponse.getData() == null) {
            return;
        }
        UspLog.d(LOG_TAG, "test log data is " + msnResponse.getData().toString());
    }

    /**
     * Reads fields 0 to 3 of the message by index: state code, response code, description and
     * body. The message type from getMsg selects the parser. Fault reporting runs before
     * doCallback, and doCallback's result becomes the return value.
     */
    @Override
    public int onRecvMsg(UspMessage message) {
        if (message == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }

        int rspCode = message.getUint(1, -1);
        String responseDesc = message.getString(2);
        int stateCode = message.getUint(0, 0);
        String responseBody = message.getString(3);

        int msgId = message.getDstResId();
        processReportFault(msgId, rspCode, stateCode, responseDesc, responseBody);

        UspLog.i(LOG_TAG, "recMsg[" + message.getMsg() + "] rspCode :" + rspCode
                + ", stateCode :" + stateCode + ", responseDesc is " + responseDesc);

        return doCallback(msgId, rspCode, stateCode, responseBody, message.getMsg());
    }

    public static boolean isDefault(int errorCode) {
        return errorCode == 0;
    }

    /**
     * Pairs a reporting module with an event id for EventEntity; the constructor's first argument
     * is the module and its second is the event.
     */
    private static class FaultEvent {
        public int event;

        public int module;

        public FaultEvent(int type, int evt) {
            module = type;
            event = evt;
        }

    }

}
