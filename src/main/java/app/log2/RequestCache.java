/*
 * Keeps per-request tracking data in static concurrent maps keyed by request ID: device and
 * product IDs, router info, control details, timestamps, flags, counts and the request mode. Each
 * add method overwrites any earlier value for the same ID. Progress is logged through
 * Logger.logInfo, which writes only when upload is enabled. Some methods log only when
 * debugEnabled is set.
 */
package app.log2;

import app.common.util.AppUtils;
import app.log2.model.RequestInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 静态缓存管理器
 */
public class RequestCache {
    public static final String TAG = "l";

    /**
     * ConcurrentHashMap throws NullPointerException on a null key or value, so callers must pass a
     * non-null request ID wherever a method does not check it.
     */
    public static Map<String, Long> sendTimes = new ConcurrentHashMap<>(8);
    public static Map<String, Long> receiveTimes = new ConcurrentHashMap<>(8);
    public static Map<String, Long> responseTimes = new ConcurrentHashMap<>(8);
    public static Map<String, Long> dealTimes = new ConcurrentHashMap<>(8);
    public static Map<String, String> devtypeIds = new ConcurrentHashMap<>(8);
    public static Map<String, String> deviceIds = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> reqResendFlags = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> responseReceiveFlags = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> responseResendFlags = new ConcurrentHashMap<>(8);
    public static Map<String, String> routerTypeCache = new ConcurrentHashMap<>(8);
    public static Map<String, String> routerTypeIds = new ConcurrentHashMap<>(8);
    public static Map<String, String> routerSoftwareVersions = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> controlTypes = new ConcurrentHashMap<>(8);
    public static Map<String, String> controlServiceIds = new ConcurrentHashMap<>(8);
    public static Map<String, Map<String, ? extends Object>> controlServiceMaps = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> requestModes = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> requestCounts = new ConcurrentHashMap<>(8);
    public static Map<String, Integer> requestFlags = new ConcurrentHashMap<>(8);

    /**
     * Only gates the progress messages of the flag, resend and deal-time methods; the maps are
     * updated either way.
     */
    public static boolean debugEnabled = false;

    public static void addRequestInfo(RequestInfo requestInfo) {
        if(requestInfo == null) {
            return;
        }
        String requestId = requestInfo.requestId;
        if(requestId == null) {
            return;
        }
        // Missing product or device IDs are skipped instead of stored, since the map would reject
        // null.
        String devTypeId = requestInfo.prodId;
        app.log2.Logger.logInfo(true, TAG, "addDevtypeId|requestId = ", AppUtils.maskSensitive(requestId));
        if(devTypeId != null) {
            devtypeIds.put(requestId, devTypeId);
        }
        String deviceId = requestInfo.deviceId;
        app.log2.Logger.logInfo(true, TAG, "addDeviceId|requestId = ", AppUtils.maskSensitive(requestId));
        if(deviceId != null) {
            deviceIds.put(requestId, deviceId);
        }
        app.log2.Logger.logInfo(true, TAG, "addRouterTypeId|requestId = ", AppUtils.maskSensitive(requestId));
        // Copies the value kept under the fixed key routertypeid in this same map, or an empty
        // string, into the request's entry. The software version below works the same way with
        // routerswv.
        routerTypeIds.put(requestId, routerTypeIds.containsKey("routertypeid") ? routerTypeIds.get("routertypeid") : "");
        app.log2.Logger.logInfo(true, TAG, "addRouterSoftwareVersion|requestId = ", AppUtils.maskSensitive(requestId));
        routerSoftwareVersions.put(requestId, routerSoftwareVersions.containsKey("routerswv") ? routerSoftwareVersions.get("routerswv") : "");

        // routerState is stored as the control type. serviceId and body are put without a null
        // check, so both must be non-null here.
        int controlType = requestInfo.routerState;
        app.log2.Logger.logInfo(true, TAG, "addControlType|requestId = ", AppUtils.maskSensitive(requestId));
        controlTypes.put(requestId, controlType);
        String controlServiceId = requestInfo.serviceId;
        app.log2.Logger.logInfo(true, TAG, "addControlServiceId|requestId = ", AppUtils.maskSensitive(requestId));
        controlServiceIds.put(requestId, controlServiceId);
        Map<String, ? extends Object> controlServiceMap = requestInfo.body;
        app.log2.Logger.logInfo(true, TAG, "addControlServiceMap|requestId = ", AppUtils.maskSensitive(requestId));
        controlServiceMaps.put(requestId, controlServiceMap);
    }

    public static void addResponseReceiveFlag(String requestId, int flag) {
        if (debugEnabled) {
            app.log2.Logger.logInfo(true, TAG, "addResponseReceiveFlag|requestId = ", AppUtils.maskSensitive(requestId));
        }
        // Overwrites any earlier receive flag for this request.
        responseReceiveFlags.put(requestId, flag);
    }

    public static void addResponseResendFlag(String requestId, int flag) {
        if (debugEnabled) {
            app.log2.Logger.logInfo(true, TAG, "addResponseResendFlag|requestId = ", AppUtils.maskSensitive(requestId));
        }
        responseResendFlags.put(requestId, flag);
    }

    public static void addRequestFlag(String requestId, int flag) {
        if(requestId == null) {
            return;
        }
        requestFlags.put(requestId, flag);
    }

    public static void addRequestCount(String requestId, int count) {
        if(requestId == null) {
            return;
        }
        requestCounts.put(requestId, count);
    }

    public static void addDealTime(String requestId) {
        if (debugEnabled) {
            app.log2.Logger.logInfo(true, TAG, "addDealTimeQueue|requestId = ", AppUtils.maskSensitive(requestId));
            // A repeated ID is reported only in debug mode, and the later time replaces the
            // earlier one.
            if (dealTimes.containsKey(requestId)) {
                app.log2.Logger.logWarn(true, TAG, "addDealTimeQueue|already added");
            }
        }
        // This is wall-clock milliseconds, so differences between two stored times give durations.
        dealTimes.put(requestId, System.currentTimeMillis());
    }

    public static void addReqResendFlag(String requestId, int flag) {
        if (debugEnabled) {
            app.log2.Logger.logInfo(true, TAG, "addReqResndFlag|requestId = ", AppUtils.maskSensitive(requestId));
        }
        reqResendFlags.put(requestId, flag);
    }

    public static void addRequestMode(String requestId, boolean isDirect) {
        if(requestId == null) {
            return;
        }
        // Direct requests are recorded as 2, all others as 1.
        requestModes.put(requestId, isDirect ? 2 : 1);
    }
}
