/*
 * Tracks device control requests so a timeout can be stored and later completed with its elapsed
 * time. putRequestInfo records the request's info, startRequestTimeout notes the start time, and
 * reportRequestTimeout marks the request timed out and inserts a row with timeCost -1.
 * updateRequestTimeout fills in the real cost for flagged requests and ends by clearing the ID's
 * entries. A request counts as known only if devtypeInfos holds it, so putRequestInfo must run
 * before reporting or updating. Every method except removeRequestTimeout does nothing while upload
 * is disabled.
 */
package app.log2;

import app.eventdb.DeviceControlTimeoutInfo;
import app.eventdb.DeviceControlTimeoutTable;
import app.logupload2.LogUploadManager;
import app.log2.model.DeviceControlTimeoutEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备控制请求超时跟踪器
 */
public class RequestTimeoutTracker {
    public static final String TAG = "m";

    // 请求ID -> 请求开始时间映射
    public static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>(10);
    // 请求ID -> 设备信息映射
    public static ConcurrentHashMap<String, String> deviceInfos = new ConcurrentHashMap<>(10);
    // 请求ID -> 设备类型信息映射
    public static ConcurrentHashMap<String, String> devtypeInfos = new ConcurrentHashMap<>(10);
    // 请求ID -> 路由器信息映射
    public static ConcurrentHashMap<String, String> routerInfos = new ConcurrentHashMap<>(10);
    // 请求ID -> 超时标志映射（true=已上报超时，false=未超时）
    public static ConcurrentHashMap<String, Boolean> timeoutFlags = new ConcurrentHashMap<>(10);

    /**
     * 上报请求超时事件
     * @param requestId 请求ID
     */
    public static void reportRequestTimeout(String requestId) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        if (requestId == null || requestId.isEmpty()) return;

        // 检查是否已添加请求信息
        if(!devtypeInfos.containsKey(requestId)){
            // Without putRequestInfo there is no info to fill the row, so no row is inserted.
            app.log2.Logger.logWarn(true, TAG, "addRequestTimeout data not insert ");
            return;
        }

        // Setting this flag is what lets updateRequestTimeout later complete the row instead of
        // only discarding the entries.
        if (!requestId.isEmpty()) timeoutFlags.put(requestId, true);

        // 17 digits, from year down to milliseconds, in local time.
        String happenTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH)
                .format(System.currentTimeMillis());
        // Each missing piece of info is written as an empty string rather than null.
        String deviceInfo = deviceInfos.containsKey(requestId) ? deviceInfos.get(requestId) : "";
        String devtypeInfo = devtypeInfos.containsKey(requestId) ? devtypeInfos.get(requestId) : "";
        String routerInfo = routerInfos.containsKey(requestId) ? routerInfos.get(requestId) : "";
        DeviceControlTimeoutEntity timeoutTable = new DeviceControlTimeoutEntity();
        timeoutTable.requestId = requestId;
        timeoutTable.happenTime = happenTime;
        timeoutTable.devTypeId = deviceInfo;
        timeoutTable.serviceId = devtypeInfo;
        timeoutTable.devFwv = routerInfo;
        // -1 marks a cost not yet known; updateRequestTimeout later supplies the measured value.
        timeoutTable.timeCost = -1;

        DeviceControlTimeoutTable.insert(new DeviceControlTimeoutInfo(timeoutTable));
    }

    /**
     * 开始跟踪请求超时
     * @param requestId 请求ID
     */
    public static void startRequestTimeout(String requestId) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        if (requestId == null || requestId.isEmpty()) return;
        startTimes.put(requestId, System.currentTimeMillis());
        // A fresh start resets the flag, so a request reused under the same ID begins as not timed
        // out.
        timeoutFlags.put(requestId, false);
    }

    /**
     * 移除请求跟踪
     * @param requestId 请求ID
     */
    public static void removeRequestTimeout(String requestId) {
        // This is not gated on the upload switch, so entries can still be cleared after upload is
        // turned off.
        if (requestId == null || requestId.isEmpty()) return;
        startTimes.remove(requestId);
        deviceInfos.remove(requestId);
        devtypeInfos.remove(requestId);
        routerInfos.remove(requestId);
        timeoutFlags.remove(requestId);
    }

    /**
     * 更新请求超时数据
     * @param requestId 请求ID
     */
    public static void updateRequestTimeout(String requestId) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        if (requestId == null || requestId.isEmpty()) return;
        if(!devtypeInfos.containsKey(requestId)){
            app.log2.Logger.logInfo(true, TAG, "updateRequestTimeout data not insert ");
            return;
        }
        // A missing or null flag counts as not timed out.
        Boolean isTimeout = false;
        if(timeoutFlags.containsKey(requestId)) {
            isTimeout = timeoutFlags.get(requestId);
            if (isTimeout == null) {
                isTimeout = false;
            }
        }

        // Requests that never timed out have no row to complete, so only their tracking entries
        // are dropped.
        if (!isTimeout) {
            removeRequestTimeout(requestId);
            return;
        }

        // Example: a start at 1000 ms and a current time of 4500 ms give 3500. Without a start
        // time the cost stays -1.
        int timeCost = -1;
        if (startTimes.containsKey(requestId)) {
            Long startTime = startTimes.get(requestId);
            if (startTime != null) {
                timeCost = (int) (System.currentTimeMillis() - startTime);
            }
        }
        String happenTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH)
                .format(System.currentTimeMillis());

        DeviceControlTimeoutInfo timeoutTable = new DeviceControlTimeoutInfo();
        timeoutTable.requestId = requestId;
        timeoutTable.happenTime = happenTime;
        timeoutTable.timeCost = timeCost;
        // Only the request ID, happen time and cost are set on this object.
        DeviceControlTimeoutTable.updateIfExists(timeoutTable);
        // Cleared after the update so the maps do not keep finished requests.
        removeRequestTimeout(requestId);
    }

    /**
     * 添加请求基础信息
     * @param requestId 请求ID
     * @param devTypeInfo 设备类型信息
     * @param routerTypeInfo 路由器类型信息
     * @param deviceInfo 设备信息
     */
    public static void putRequestInfo(String requestId, String devTypeInfo, String routerTypeInfo, String deviceInfo) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        // Nulls become empty strings because the maps reject null values. An empty or null ID
        // stores nothing, and later calls then find no info.
        devTypeInfo = devTypeInfo != null ? devTypeInfo : "";
        if(requestId != null && !requestId.isEmpty()) {
            devtypeInfos.put(requestId, devTypeInfo);
        }
        routerTypeInfo = routerTypeInfo != null ? routerTypeInfo : "";
        if(requestId != null && !requestId.isEmpty()) {
            routerInfos.put(requestId, routerTypeInfo);
        }
        deviceInfo = deviceInfo != null ? deviceInfo : "";
        if(requestId != null && !requestId.isEmpty()) {
            deviceInfos.put(requestId, deviceInfo);
        }
    }
}
