/*
 * Matches asynchronous REST responses to what callers registered under the same request id in
 * static concurrent maps: a response or request callback, a phone number, a fault event. When a
 * response arrives, doCallback or doCallbackByType removes the callback, returns the id to
 * CaasCookieManager's free pool and chooses success or failure from the transport error code, the
 * response code, the body size and, for callback type 1, the business code in the JSON body.
 * processReportFault runs similar checks to report failures through EventReporter. A 401 status
 * posts a single authentication-failure notice to listeners on the main thread.
 */
package com.huawei.caas.common;

import com.huawei.caas.messages.common.IRequestCallback;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RestfulRspCallback {
    /**
     * Matched against the body's "code" as a string, so only exactly "20000" counts as business
     * success.
     */
    public static final String BUSSINESS_SUCCESS = "20000";
    public static final int COMM_FAILED = -1;
    public static final int DEFAULT_CAPACITY_SET = 8;
    public static final int DEFAULT_CONCURRENCY_LEVEL = 1;
    public static final float DEFAULT_FACTORY_SET = 0.9f;
    public static final String INFO_DATA_EXCEED_MAX_SIZE = "response data exceed 2M!";
    public static final String LOG_TAG = "RestfulRspCallback";
    /**
     * 2 * 1024 * 1024 bytes; isTooManyChar checks the same limit as a literal.
     */
    public static final int MAX_DATA_SIZE = 2097152;
    public static final int MAX_VALID_STATE_CODE = 300;
    /**
     * With MAX_VALID_STATE_CODE this gives the half-open range [200, 300) used by isSuccessful.
     */
    public static final int MIN_VALID_STATE_CODE = 200;
    /**
     * Handler message id; processResponseCode sends it and sHandler acts only on it.
     */
    public static final int MSG_RESPONSE_AUTHTICATION_FAIL = 1;
    /**
     * The only callbackTyp for which doCallbackByType parses the body and invokes the callback.
     */
    public static final int MTS_CALLBACK_TYPE = 1;
    public static final int RSPCODE_DEAULT = -1;
    public static final int RSPCODE_SUCCESS = 0;
    public static final int STATECODE_AUTHENTICATION_FAIL = 401;
    public static final int STATECODE_DEFAULT = 0;
    /**
     * Request ids map to IRequestCallback here and to IResponseCallback in sCallbackMap; the maps
     * are separate, so an id must be completed through the method that reads the map it was added
     * to.
     */
    public static ConcurrentHashMap<Integer, IRequestCallback> mRequestCallbackMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<Integer, IResponseCallback> sCallbackMap = new ConcurrentHashMap();
    /**
     * Module and event per request id, consumed by processReportFault.
     */
    public static ConcurrentHashMap<Integer, FaultEvent> sFaultEventInfos = new ConcurrentHashMap();
    // Authentication failures are reported to listeners on the main thread
    public static Handler sHandler = new Handler(Looper.getMainLooper()) {
        // Other message ids are only logged.
        public void handleMessage(Message msg) {
            UspLog.d(RestfulRspCallback.LOG_TAG, "handleMessage: " + msg.what);
            if (msg.what == 1) {
                RestfulRspCallback.notifyAuthenticateFail();
            }
            super.handleMessage(msg);
        }
    };
    public static ConcurrentHashMap<Integer, String> sPhoneNumberMap = new ConcurrentHashMap();
    /**
     * Keyed by user id, not request id, and not touched by the response flow.
     */
    public static ConcurrentHashMap<Integer, String> sProfileMap = new ConcurrentHashMap();
    /**
     * Set backed by a ConcurrentHashMap (capacity 8, load factor 0.9, one concurrency level), so
     * each listener is held once and notifyAuthenticateFail can iterate while others add or remove
     * without ConcurrentModificationException.
     */
    public static Set<IRestfulStateListener> sRestfulStateListeners = Collections.newSetFromMap(
            new ConcurrentHashMap<IRestfulStateListener, Boolean>(DEFAULT_CAPACITY_SET, DEFAULT_FACTORY_SET, DEFAULT_CONCURRENCY_LEVEL));

    private static class FaultEvent {
        public int event;
        public int module;

        public FaultEvent(int module, int event) {
            this.module = module;
            this.event = event;
        }
    }

    /**
     * Does not consume the callback; it only checks that the id is still pending. For 401 it posts
     * message 1 only when none is queued, so several 401 responses before the main thread runs
     * produce one notification.
     */
    public static void processResponseCode(int reqId, int module, int msg, int rspCode, int statusCode) {
        if (!sCallbackMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, "processResponseCode invalid objId:" + reqId + ", module:" + module + ", message:" + msg);
        } else if (statusCode == 401 && !sHandler.hasMessages(1)) {
            sHandler.sendEmptyMessage(1);
        }
    }

    public static IResponseCallback getCallback(int reqId) {
        if (!sCallbackMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " callback not in map");
            return null;
        }
        // Removing the entry makes delivery one-shot, and freeing the id lets CaasCookieManager
        // reuse it; a second lookup for the same id returns null until the id is registered again.
        IResponseCallback cb = sCallbackMap.remove(Integer.valueOf(reqId));
        CaasCookieManager.freeCookie(reqId);
        return cb;
    }

    /**
     * A null callback is rejected; for a duplicate id the log line is written and the new callback
     * replaces the old one, which then receives no response.
     */
    public static void addCallback(int reqId, IResponseCallback cb) {
        if (cb == null) {
            UspLog.e(LOG_TAG, "cb is null");
            return;
        }
        if (sCallbackMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " callback has been in map");
        }
        sCallbackMap.put(Integer.valueOf(reqId), cb);
    }

    /**
     * No null check here; ConcurrentHashMap rejects null values with NullPointerException. A
     * duplicate id replaces the earlier callback, as in addCallback.
     */
    public static void addRequestCallback(int objId, IRequestCallback callback) {
        if (mRequestCallbackMap.containsKey(Integer.valueOf(objId))) {
            UspLog.e(LOG_TAG, objId + " callback has been in map");
        }
        mRequestCallbackMap.put(Integer.valueOf(objId), callback);
    }

    public static IRequestCallback getRequestCallback(int reqId) {
        if (!mRequestCallbackMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " getRequestCallback callback not in map");
            return null;
        }
        // Same one-shot removal and cookie release as getCallback.
        IRequestCallback cb = mRequestCallbackMap.remove(Integer.valueOf(reqId));
        CaasCookieManager.freeCookie(reqId);
        return cb;
    }

    /**
     * Returns 1 when the transport or response code fails or the body is too large, and 0 once the
     * body has been examined. For type 1 with rspCode 200 and errorCode 0: body code "20000" calls
     * onRequestSuccess(20000, data); code "40001" calls onRequestFailure(40001, data) and still
     * returns 0; rspCode 404 calls onRequestFailure(404, data) and returns 1.
     */
    public static int doCallbackByType(int reqId, int errorCode, int rspCode, String data, int callbackTyp) {
        IRequestCallback cb = getRequestCallback(reqId);
        if (cb == null) {
            return 1;
        }
        // A response code of 0 or 200 to 299 is accepted; within that range a nonzero errorCode
        // wins and is passed to the callback instead of rspCode.
        if (isSuccessful(rspCode) || isDefault(rspCode)) {
            if (errorCode != 0) {
                UspLog.e(LOG_TAG, "onResponse failure, rspCode:" + errorCode);
                cb.onRequestFailure(errorCode, data);
                return 1;
            } else if (isTooManyChar(data)) {
                UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
                cb.onRequestFailure(-1, INFO_DATA_EXCEED_MAX_SIZE);
                return 1;
            } else {
                int stateCode = -1;
                if (callbackTyp == 1) {
                    ParsedResponse parsedResponse = GsonUtils.parseObject(data, ParsedResponse.class);
                    // A missing or non-numeric code fails with the outer rspCode, since no
                    // business code is available.
                    if (parsedResponse == null || !RegexUtils.isNumeric(parsedResponse.getStatusCode())) {
                        UspLog.e(LOG_TAG, "response data is null");
                        cb.onRequestFailure(rspCode, data);
                        return 1;
                    }
                    try {
                        // stateCode stays -1 if parseInt throws.
                        stateCode = Integer.parseInt(parsedResponse.getStatusCode());
                    } catch (NumberFormatException e) {
                        UspLog.e(LOG_TAG, "getData NumberFormatException, use state code.");
                    }
                    // Success is decided by the string, not by the parsed number.
                    if (BUSSINESS_SUCCESS.equals(parsedResponse.getStatusCode())) {
                        cb.onRequestSuccess(stateCode, data);
                        return 0;
                    }
                    cb.onRequestFailure(stateCode, data);
                    return 0;
                }
                UspLog.e(LOG_TAG, "doCallbackByType callbackType is wrong");
                return 0;
            }
        }
        UspLog.e(LOG_TAG, "onResponse failure, errorCode:" + rspCode);
        cb.onRequestFailure(rspCode, data);
        return 1;
    }

    /**
     * Unlike doCallbackByType, the body is not parsed: rspCode 200, errorCode 0 and a 1 KB body
     * call onRequestSuccess(200, data) and return 0, whatever business code the body holds.
     */
    public static int doCallback(int reqId, int errorCode, int rspCode, String data) {
        IResponseCallback cb = getCallback(reqId);
        if (cb == null) {
            return 1;
        }
        if (isSuccessful(rspCode) || isDefault(rspCode)) {
            if (errorCode != 0) {
                UspLog.e(LOG_TAG, "onResponse failure, rspCode:" + errorCode);
                cb.onRequestFailure(errorCode, data);
                return 1;
            } else if (!isTooManyChar(data)) {
                cb.onRequestSuccess(rspCode, data);
                return 0;
            } else {
                UspLog.w(LOG_TAG, INFO_DATA_EXCEED_MAX_SIZE);
                cb.onRequestFailure(-1, INFO_DATA_EXCEED_MAX_SIZE);
                return 1;
            }
        }
        UspLog.e(LOG_TAG, "onResponse failure, errorCode:" + rspCode);
        cb.onRequestFailure(rspCode, data);
        return 1;
    }

    /**
     * Empty numbers are ignored; an existing entry for the id is logged and then overwritten.
     */
    public static void addPhoneNumber(int reqId, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            UspLog.e(LOG_TAG, "phoneNumber is empty");
            return;
        }
        if (sPhoneNumberMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " phoneNumber has been in map");
        }
        sPhoneNumberMap.put(Integer.valueOf(reqId), phoneNumber);
    }

    /**
     * Removes the number, so it can be read once; a missing id gives an empty string, never null.
     */
    public static String getPhoneNumber(int reqId) {
        if (!sPhoneNumberMap.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " getPhoneNumber callback not in map");
            return "";
        }
        return sPhoneNumberMap.remove(Integer.valueOf(reqId));
    }

    /**
     * Empty or unparseable data counts as failure; only a "code" of exactly "20000" is success.
     */
    public static boolean isBussinessSuccessful(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        ParsedResponse parsedResponse = GsonUtils.parseObject(data, ParsedResponse.class);
        if (parsedResponse == null) {
            UspLog.e(LOG_TAG, "isBussinessSuccessful, response data is null");
            return false;
        } else if (BUSSINESS_SUCCESS.equals(parsedResponse.getStatusCode())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Consumes the fault event stored for reqId and reports at most one event. With responseData
     * null, errorCode and the raw data are reported; otherwise the checks follow doCallback's
     * order. With rspCode 200, errorCode 0 and body {"code":"30001","desc":"x"} it reports (30001,
     * "x"); a body code of "20000" reports nothing.
     */
    public static void processReportFault(int reqId, int errorCode, int rspCode, String data, String responseData) {
        FaultEvent faultEvent = getFaultEvent(reqId);
        if (faultEvent == null) {
            UspLog.e(LOG_TAG, "processReportFault: not find Module Msg, return.");
        } else if (responseData == null) {
            reportFaultEvent(faultEvent.module, faultEvent.event, errorCode, data);
        } else {
            ParsedResponse parsedResponse = GsonUtils.parseObject(responseData, ParsedResponse.class);
            if (parsedResponse == null) {
                // A body that cannot be parsed is reported with -1, whatever errorCode or rspCode
                // hold.
                reportFaultEvent(faultEvent.module, faultEvent.event, -1, "response data is null");
            } else if (isSuccessful(rspCode) || isDefault(rspCode)) {
                if (errorCode != 0) {
                    reportFault(faultEvent, errorCode, parsedResponse.getMessage());
                } else if (isTooManyChar(responseData)) {
                    reportFaultEvent(faultEvent.module, faultEvent.event, -1, INFO_DATA_EXCEED_MAX_SIZE);
                } else {
                    String businessStateCodeStr = parsedResponse.getStatusCode();
                    // A non-numeric code is reported as -1 with the body's message.
                    int businessStateCode = -1;
                    try {
                        businessStateCode = Integer.valueOf(businessStateCodeStr).intValue();
                    } catch (NumberFormatException e) {
                        UspLog.e(LOG_TAG, "processReportFault: businessCode is not number format " + businessStateCodeStr);
                    }
                    if (!BUSSINESS_SUCCESS.equals(businessStateCodeStr)) {
                        reportFault(faultEvent, businessStateCode, parsedResponse.getMessage());
                    }
                }
            } else {
                reportFault(faultEvent, rspCode, parsedResponse.getMessage());
            }
        }
    }

    /**
     * Removes the entry, so a second report for the same id finds nothing and only logs.
     */
    public static FaultEvent getFaultEvent(int reqId) {
        if (!sFaultEventInfos.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " message type not in map");
            return null;
        }
        return sFaultEventInfos.remove(Integer.valueOf(reqId));
    }

    public static void reportFault(FaultEvent faultEventInfo, int businessStateCode, String message) {
        reportFaultEvent(faultEventInfo.module, faultEventInfo.event, businessStateCode, message);
    }

    /**
     * A duplicate id is logged and then overwritten with the new pair.
     */
    public static void addFaultEvent(int reqId, int module, int event) {
        if (sFaultEventInfos.containsKey(Integer.valueOf(reqId))) {
            UspLog.e(LOG_TAG, reqId + " message type has been in map");
        }
        sFaultEventInfos.put(Integer.valueOf(reqId), new FaultEvent(module, event));
    }

    public static void reportFaultEvent(int module, int event, int businessStateCode, String message) {
        EventReporter.getInstance().report(5, new EventEntity(module, event, businessStateCode, message));
    }

    /**
     * Empty profiles are skipped, leaving any earlier profile for that user in place.
     */
    public static void addProfile(int userId, String profile) {
        if (TextUtils.isEmpty(profile)) {
            UspLog.e(LOG_TAG, "addProfile - profile is empty");
        } else {
            sProfileMap.put(Integer.valueOf(userId), profile);
        }
    }

    /**
     * Returns null when no profile is stored for the user.
     */
    public static String removeProfile(int userId) {
        return sProfileMap.remove(Integer.valueOf(userId));
    }

    /**
     * Called from sHandler on the main thread, once for each queued message 1.
     */
    public static void notifyAuthenticateFail() {
        UspLog.d(LOG_TAG, "notifyAuthenticateFail...");
        for (IRestfulStateListener listener : sRestfulStateListeners) {
            listener.onAuthentiocateFailed();
        }
    }

    /**
     * Null is ignored; adding the same listener twice keeps one entry.
     */
    public static void addRestfulStateListener(IRestfulStateListener listener) {
        if (listener != null) {
            sRestfulStateListeners.add(listener);
        }
    }

    public static void removeRestfulStateListener(IRestfulStateListener listener) {
        if (sRestfulStateListeners.contains(listener)) {
            sRestfulStateListeners.remove(listener);
        }
    }

    /**
     * Strictly greater: exactly 2097152 bytes is allowed, and null counts as not too large.
     */
    public static boolean isTooManyChar(byte[] data) {
        if (data == null) {
            return false;
        }
        if (data.length > 2097152) {
            return true;
        }
        return false;
    }

    /**
     * Measures UTF-8 bytes, not characters: 1,000,000 characters of three bytes each make
     * 3,000,000 bytes and exceed the limit.
     */
    public static boolean isTooManyChar(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            return isTooManyChar(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            UspLog.e(LOG_TAG, "StringUtils UnsupportedEncoding exception");
            return false;
        }
    }

    /**
     * Code 0 is accepted alongside 2xx by every response check in this class.
     */
    public static boolean isDefault(int data) {
        if (data == 0) {
            return true;
        }
        return false;
    }

    /**
     * 199 and 300 give false; 200 and 299 give true.
     */
    public static boolean isSuccessful(int data) {
        if (data < 200 || data >= MAX_VALID_STATE_CODE) {
            return false;
        }
        return true;
    }
}
