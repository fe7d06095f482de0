/*
 * Receives RCS group replies from the USP layer and routes each one to the request callback and
 * fault data that HwGroupManager stored for it. Two static concurrent maps keyed by message id
 * hold the pending callback and the module/event pair; both are filled before a request is sent,
 * and each entry is removed when a reply is processed, the callback removal also freeing the
 * message id. For each reply, onRecvMsg first runs processReportFault, which reports an error
 * event for a failing transport, HTTP or business code. It then runs doCallback, which checks the
 * same codes, accepts business code 20000 or 20201, and passes either the raw JSON or a parsed
 * data object to onRequestSuccess depending on the reply's message type.
 */
package com.huawei.caas.messages.rcsmsn;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoRespEntity;
import com.huawei.caas.messages.rcsmsn.model.HwRcsMsnResponse;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** RCS 群组消息回调处理。 */
public class HwGroupMgrCallBack implements UspSysCb {
    /**
     * Business codes accepted by isRspCodeSuccess. The partial-success code passes there, but
     * processReportFault compares only against BUSSINESS_SUCCESS, so a 20201 reply still produces
     * a fault report.
     */
    public static final String RSP_CODE_SUCCESS = "20000";

    public static final String RSP_CODE_PARTIAL_SUCCESS = "20201";

    public static final String BUSSINESS_SUCCESS = "20000";

    public static final String INFO_NULL_BUSSINESS_CODE = "business code is null";

    public static final String INFO_DATA_EXCEED_MAX_SIZE = "response data exceed 2M!";

    /*
     * rest 请求响应码 ，业务错误码
     */
    public static final int HTTP_REQUEST_FAIL = 202;

    /*
     * 请求成功，上报的officalCode= integer为20000
     */
    public static final int HTTP_REQUEST_SUCESS = 20000;

    /**
     * Local failure code used when the body is empty, unparseable or too long, and in
     * processReportFault when the business code is missing or not numeric.
     */
    public static final int COMM_FAILED = -1;

    public static final String LOG_TAG = "HwGroupMgrCallBack";

    /**
     * Pending request callbacks keyed by message id; an entry is added just before send and
     * removed, with its message id freed, by getCallback when the reply arrives.
     */
    public static ConcurrentHashMap<Integer, IRequestCallback> sGroupCallbackMap =
            new ConcurrentHashMap<>();

    /**
     * Pending fault-report data keyed by message id; getFaultEvent consumes the entry during
     * processReportFault, so each stored entry can tag at most one report.
     */
    public static ConcurrentHashMap<Integer, FaultEvent> sFaultEventInfoMap =
            new ConcurrentHashMap<>();

    /**
     * Pairs the module and event numbers that tag a reply's error report.
     */
    private static class FaultEvent {
        public FaultEvent(int rcsModule, int event) {
            this.rcsModule = rcsModule;
            this.event = event;
        }

        public int event;

        public int rcsModule;
    }

    /**
     * The checks run in a fixed order, and the first failing one reports and returns: missing
     * body, unparseable body, a non-success HTTP status other than 0, a non-zero return code, an
     * oversized body, a missing business code, then a business code other than 20000. Nothing is
     * reported when no fault entry exists for the id.
     */
    public static void processReportFault(int messageType, int srcRetCode, int srcStatusCode,
        String srcStatusDesc, String responseBody) {
        FaultEvent faultEventInfo = getFaultEvent(messageType);
        if (faultEventInfo == null) {
            UspLog.e(LOG_TAG, "processReportFault: not find Module Msg, return.");
            return;
        }
        // With no body there is nothing to parse, so the transport return code and status
        // description are reported as they stand.
        if (responseBody == null) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                srcRetCode,
                srcStatusDesc);
            return;
        }

        ParsedResponse parsedResponse = GsonUtils.parseObject(responseBody,
            ParsedResponse.class);
        if (parsedResponse == null) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                COMM_FAILED,
                "response data is null");
            return;
        }
        // A status of 0 counts as absent rather than failed, so such replies move on to the
        // return-code check.
        if (!RestfulRspCallback.isSuccessful(srcStatusCode) && !isDefault(srcStatusCode)) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                srcStatusCode,
                parsedResponse.getMessage());
            return;
        }
        if (srcRetCode != 0) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                srcRetCode,
                parsedResponse.getMessage());
            return;
        }

        if (RestfulRspCallback.isTooManyChar(responseBody)) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                COMM_FAILED,
                INFO_DATA_EXCEED_MAX_SIZE);
            return;
        }

        String resultCode = parsedResponse.getStatusCode();
        if (resultCode == null) {
            UspLog.e(LOG_TAG, INFO_NULL_BUSSINESS_CODE);
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                COMM_FAILED,
                INFO_NULL_BUSSINESS_CODE);
            return;
        }
        // Example: a status code "abc" leaves businessCode at -1, which is then reported because
        // "abc" is not "20000"; a code of "20201" is reported as 20201.
        int businessCode = COMM_FAILED;
        try {
            businessCode = Integer.parseInt(resultCode);
        } catch (NumberFormatException ex) {
            UspLog.e(LOG_TAG, String.format(Locale.ROOT,
                "processReportFault: businessCode is not number format: %s", resultCode));
        }

        if (!resultCode.equals(BUSSINESS_SUCCESS)) {
            reportFaultEvent(faultEventInfo.rcsModule,
                faultEventInfo.event,
                businessCode,
                parsedResponse.getMessage());
        }
    }

    public static void reportFault(
            FaultEvent faultEventInfo, int faultCode, String faultMessage) {
        // Unpacks a FaultEvent into the module and event arguments of reportFaultEvent.
        reportFaultEvent(faultEventInfo.rcsModule, faultEventInfo.event, faultCode, faultMessage);
    }

    public static void reportFaultEvent(
            int rcsModule, int event, int faultCode, String faultMessage) {
        UspLog.e(
                LOG_TAG,
                String.format(
                        Locale.ROOT,
                        "reportFaultEvent event: %d, "
                                + "errCode: %d,  "
                                + "module: %d,  "
                                + "errDesc: %s",
                        event, faultCode, rcsModule, faultMessage));
        // The entity carries module, event, code and message to the shared EventReporter after the
        // details are logged.
        EventEntity entity = new EventEntity(rcsModule, event, faultCode, faultMessage);
        // 5: 故障事件
        EventReporter.getInstance().report(5, entity);
    }

    public static void addCallback(int messageId, IRequestCallback callback) {
        // A null callback is not stored, so the failure and success paths later find nothing to
        // notify.
        if (callback == null) {
            return;
        }
        // A duplicate id is only logged, and the older callback is then replaced.
        if (sGroupCallbackMap.containsKey(messageId)) {
            UspLog.d(LOG_TAG, String.format(Locale.ROOT, "map has callback: %d, ", messageId));
        }
        sGroupCallbackMap.put(messageId, callback);
    }

    public static void addFaultEvent(int messageId, int rcsModule, int event) {
        // An existing entry is logged and then replaced by the fresh one.
        if (sFaultEventInfoMap.containsKey(messageId)) {
            UspLog.e(
                    LOG_TAG,
                    String.format(
                            Locale.ROOT,
                            "message type has been in map: %d, ",
                            messageId));
        }
        FaultEvent faultEventInfo = new FaultEvent(rcsModule, event);
        sFaultEventInfoMap.put(messageId, faultEventInfo);
    }

    /**
     * Removes the entry, so a callback serves only the first reply with its id, and frees the
     * message id at that point; when no entry exists it returns null and leaves the id as it is.
     */
    public static IRequestCallback getCallback(int messageId) {
        if (!sGroupCallbackMap.containsKey(messageId)) {
            UspLog.e(
                    LOG_TAG,
                    String.format(
                            Locale.ROOT,
                            "callback not in map: %d, ",
                            messageId));
            return null;
        }
        IRequestCallback callBack = sGroupCallbackMap.remove(messageId);
        CaasCookieManager.freeCookie(messageId);
        return callBack;
    }

    public static FaultEvent getFaultEvent(int messageId) {
        if (!sFaultEventInfoMap.containsKey(messageId)) {
            UspLog.e(
                    LOG_TAG,
                    String.format(
                            Locale.ROOT, "message type not in map: %d, ", messageId));
            return null;
        }
        // Removes as it reads, so a second lookup for the same id returns null.
        return sFaultEventInfoMap.remove(messageId);
    }

    @Override
    public int onRecvMsg(UspMessage message) {
        if (message == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }
        // 属性 1: 响应码，2: 状态描述，0: 状态码，3: 响应 JSON
        int rspCode = message.getUint(1, -1);
        String body = message.getString(2);
        int statusCode = message.getUint(0, 0);
        String responseBody = message.getString(3);
        // Both maps are searched with the reply's destination resource id, so lookups succeed only
        // when it equals the message id the request was stored under.
        int messageId = message.getDstResId();
        // Fault reporting touches only the fault map, so it does not change what doCallback finds
        // in the callback map.
        processReportFault(messageId, rspCode, statusCode, body, responseBody);
        UspLog.d(
                LOG_TAG,
                String.format(
                        Locale.ROOT,
                        "recMsg: [%d], rspCode: %d, stateCode: %d",
                        message.getMsg(),
                        rspCode,
                        statusCode));
        // Returns doCallback's result: 0 after a successful notification, 1 otherwise.
        return doCallback(messageId, rspCode, statusCode, responseBody, message.getMsg());
    }

    public static boolean isDefault(int statusCode) {
        // statusCode= 0 说明是默认值
        return statusCode == 0;
    }

    /**
     * Accepts exactly the ten message types 0 to 9 that HwGroupManager's operations send.
     */
    public static boolean isRcsType(int messageType) {
        switch (messageType) {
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
                return true;
            default:
                return false;
        }
    }

    /**
     * The callback is removed from the map first, so it is consumed on every path, including those
     * that notify nobody. A non-success status other than 0 fails with that status; otherwise a
     * non-zero return code, an empty or oversized body, or a failing business code each call
     * onRequestFailure and return 1. A reply type outside 0 to 9 returns 1 without any
     * notification. Example: status 0, return code 0, a body whose statusCode is "20000" and type
     * 8 goes through doRcsCallBack to getRcsData and returns 0.
     */
    public static int doCallback(
            int messageId, int rspCode, int statusCode, String body, int messageType) {
        IRequestCallback callback = getCallback(messageId);
        if (RestfulRspCallback.isSuccessful(statusCode) || isDefault(statusCode)) {
            if (rspCode != 0) {
                UspLog.e(
                        LOG_TAG,
                        String.format(Locale.ROOT, "onResponse failure, rspCode: %d", rspCode));
                onRequestFailure(callback, rspCode, body);
                return 1;
            }
            if (TextUtils.isEmpty(body)) {
                UspLog.w(LOG_TAG, "responseBody is empty");
                onRequestFailure(callback, COMM_FAILED, "responseBody is empty");
                return 1;
            }
            String standardResponse = body;
            if (RestfulRspCallback.isTooManyChar(standardResponse)) {
                UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
                onRequestFailure(callback, COMM_FAILED, INFO_DATA_EXCEED_MAX_SIZE);
                return 1;
            }

            if (isRcsType(messageType)) {
                // When doRcsCallBack returns non-zero it has already sent the failure to the
                // callback, so only the success path continues here.
                if (doRcsCallBack(callback, statusCode, standardResponse) == 0) {
                    getRcsData(messageId, statusCode, standardResponse, messageType, callback);
                    return 0;
                }
            } else {
                UspLog.e(LOG_TAG, "Wrong serviceType");
            }
        } else {
            UspLog.e(
                    LOG_TAG,
                    String.format(Locale.ROOT, "onResponse failure, errorCode: %d", statusCode));
            onRequestFailure(callback, statusCode, body);
            return 1;
        }
        return 1;
    }

    /**
     * The business code defaults to 202 and keeps that value when the status code is missing or
     * not a number, since Integer.parseInt throws NumberFormatException in both cases. Example:
     * "40001" fails with 40001, "20201" returns 0, and null fails with 202.
     */
    public static int doRcsCallBack(IRequestCallback callBack, int statusCode, String data) {
        UspLog.d(LOG_TAG, "Enter doRcsCallBack");
        ParsedResponse parsedResponse = GsonUtils.parseObject(data, ParsedResponse.class);
        if (parsedResponse == null) {
            UspLog.e(LOG_TAG, "parseResponse result is null");
            onRequestFailure(callBack, COMM_FAILED, data);
            return 1;
        }
        int tempNum = HTTP_REQUEST_FAIL;
        String resultCode = parsedResponse.getStatusCode();
        try {
            tempNum = Integer.parseInt(resultCode);
        } catch (NumberFormatException ex) {
            UspLog.e(LOG_TAG, "doCallback NumberFormatException");
        }
        if (!isRspCodeSuccess(resultCode)) {
            onRequestFailure(callBack, tempNum, data);
            return 1;
        }
        UspLog.d(LOG_TAG, "doRcsCallBack success");
        return 0;
    }

    /**
     * Types 0, 9, 4, 7 and 8 are deserialised into HwRcsMsnResponse with a
     * GetUserGroupInfoRespEntity payload, logged through rspLog, and only the data part reaches
     * the callback. Types 1, 2, 3, 5, 6 and any other value pass the raw JSON string unchanged.
     */
    public static void getRcsData(
            int messageId, int statusCode, String data, int messageType, IRequestCallback callBack) {
        switch (messageType) {
            case 9:
            case 0:
                Gson gson = new Gson();
                Type type = new TypeToken<HwRcsMsnResponse<GetUserGroupInfoRespEntity>>() {
                }.getType();
                HwRcsMsnResponse<GetUserGroupInfoRespEntity> responseBean =
                        gson.fromJson(data, type);
                rspLog(responseBean, messageType);
                if (callBack != null) {
                    callBack.onRequestSuccess(statusCode, responseBean.getData());
                }
                break;
            case 5:
            case 1:
            case 2:
            case 3:
            case 6:
                UspLog.d(LOG_TAG, String.format(Locale.ROOT, "test log rspType is: %d, "
                    + " rsp is: %s", messageType, data));
                if (callBack != null) {
                    callBack.onRequestSuccess(statusCode, data);
                }
                break;
            case 8:
            case 7:
            case 4:
                HwRcsMsnResponse<GetUserGroupInfoRespEntity> reBean =
                        new Gson().fromJson(
                                data,
                                new TypeToken<
                                        HwRcsMsnResponse<GetUserGroupInfoRespEntity>>() {}
                                        .getType());
                rspLog(reBean, messageType);
                if (callBack != null) {
                    callBack.onRequestSuccess(statusCode, reBean.getData());
                }
                break;
            default:
                if (callBack != null) {
                    callBack.onRequestSuccess(statusCode, data);
                }
                break;
        }
    }

    /**
     * Exactly "20000" and "20201" return true; null, empty and any other string return false.
     */
    public static boolean isRspCodeSuccess(String rspCode) {
        if (TextUtils.isEmpty(rspCode)) {
            UspLog.e(LOG_TAG, "code is empty.");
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

    public static void onRequestFailure(IRequestCallback callBack, int statusCode, String body) {
        UspLog.d(LOG_TAG, "onRequestFailure");
        // Null callbacks are skipped, which covers requests whose callback was never stored or was
        // already consumed.
        if (callBack != null) {
            callBack.onRequestFailure(statusCode, body);
        }
    }

    /**
     * Accepts a null bean, and prints the data part through its toString only when that part is
     * present.
     */
    public static void rspLog(HwRcsMsnResponse responseBean, int rspType) {
        if (responseBean == null) {
            UspLog.d(LOG_TAG, "test log responseBody is null");
            return;
        }
        UspLog.d(LOG_TAG, String.format(Locale.ROOT, "test log rspType is: %d, "
                + "code is: %s, "
                + " desc is: %s",
                rspType, responseBean.getCode(), responseBean.getDesc()));
        if (responseBean.getData() == null) {
            return;
        }
        UspLog.d(LOG_TAG, String.format(Locale.ROOT, "test log data is: %s",
                responseBean.getData().toString()));
    }
}
