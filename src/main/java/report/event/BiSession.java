/*
 * Holds the process-wide analytics session: session id, context, tracker and the enabled flag that
 * BiReporter.init sets. getInstance creates a single instance with double-checked locking on a
 * volatile field. Each report method checks isReady and BiReporter.commonParams, then sends the
 * common params, the session id and its own keys through tracker.onEvent. While reporting is off,
 * nothing is sent or queued.
 */
package report.event;

import android.content.Context;

import bi.analytics.BiUtils;
import bi.analytics.HiAnalyticsReporter;

import com.huawei.hdpartner.hdcommon.common.ResourceEntity;

import java.util.LinkedHashMap;

/**
 * 模块名：上报业务
 * 功能描述: 事件上报包装类
 */
public class BiSession {
    public static final String TAG = "c";

    // Session id
    public String sessionId;

    // 上下文引用
    public Context context = null;

    // BI 实例
    public HiAnalyticsReporter tracker = null;

    // 记录是否上报
    public boolean enabled = false;

    /**
     * The session id joins BiUtils.randomString(16) with BiUtils.getFormattedTime() once per
     * instance; BiReporter.init blanks it when reporting is turned off, and no code here creates a
     * new one.
     */
    public BiSession(Context context) {
        this.context = context;
        this.sessionId = BiUtils.randomString(16) + BiUtils.getFormattedTime();
    }

    /**
     * BI统计实例对象
     */
    public static volatile BiSession instance = null;

    /**
     * 创建实例时使用的锁
     */
    public static final Object lock = new Object();

    /**
     * 获得BI统计实例
     *
     * @param context context
     * @return BiSession
     */
    public static BiSession getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops a second instance when two threads pass the outer check together. volatile
        // makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BiSession(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断bi是否可上报
     *
     * @return boolean
     */
    public boolean isReady() {
        // Both conditions are needed: enabled is set before BiReporter.init creates the tracker,
        // and the tracker stays non-null after reporting is turned off.
        return enabled && tracker != null;
    }

    /**
     * 上报用户开始、结束时间段
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param tag       标签
     */
    public void reportTimeRange(String startTime, String endTime, String tag) {
        // commonParams comes from BiReporter, so every event here is dropped until BiReporter.init
        // has run.
        if (!isReady() || BiReporter.commonParams == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(BiReporter.commonParams.toMap());
        params.put("key_session_id", sessionId);
        // The start and end times are sent as given, unlike the BiReporter methods that stamp the
        // current time.
        params.put("key_start_time", startTime);
        params.put("key_end_time", endTime);
        tracker.onEvent(tag, params);
    }

    /**
     * 上报分享设备信息
     *
     * @param memberCount 用户数量
     * @param deviceCount 设备数量
     */
    public void reportDeviceShare(int memberCount, int deviceCount) {
        if (!isReady() || BiReporter.commonParams == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(BiReporter.commonParams.toMap());
        params.put("key_session_id", sessionId);
        // Counts are sent as decimal strings; for example, 2 members and 3 devices become "2" and
        // "3".
        params.put("key_shared_member_number", String.valueOf(memberCount));
        params.put("key_shared_device_number", String.valueOf(deviceCount));
        tracker.onEvent("BIReportDeviceShare", params);
    }

    /**
     * 上报点播信息
     *
     * @param resourceEntity 点播实体类
     */
    public void reportPlayOnRequest(ResourceEntity resourceEntity) {
        // A null entity returns before the readiness check.
        if (resourceEntity == null) {
            return;
        }

        if (isReady() && BiReporter.commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(BiReporter.commonParams.toMap());
            params.put("key_session_id", sessionId);
            // Every resource field is taken from the entity getters.
            params.put("key_device_id", resourceEntity.getDeviceId());
            params.put("key_resource_name", resourceEntity.getResourceName());
            params.put("key_resource_type", resourceEntity.getmResourceType());
            params.put("key_resource_url", resourceEntity.getResourceUrl());
            params.put("key_start_time", resourceEntity.getResourceStartTime());
            params.put("key_end_time", resourceEntity.getResourceEndTime());
            params.put("key_resultcode", resourceEntity.getResultCode());
            tracker.onEvent("BIReportPlayOnRequest", params);
        }
    }

    /**
     * 上报简单事件（无参数，单一事件）
     *
     * @param eventType 事件类型
     */
    public void reportSimple(String eventType) {
        // Although it has no event-specific keys, the event still carries all common params and
        // the session id.
        if (!isReady() || BiReporter.commonParams == null) {
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(BiReporter.commonParams.toMap());
        params.put("key_session_id", sessionId);
        tracker.onEvent(eventType, params);
    }

    /**
     * 上报接收设备信息
     *
     * @param memberCount 成员
     * @param deviceCount 设备
     */
    public void reportDeviceAccept(int memberCount, int deviceCount) {
        if (!isReady() || BiReporter.commonParams == null) {
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(BiReporter.commonParams.toMap());
        params.put("key_session_id", sessionId);
        // Same shape as reportDeviceShare, but with the recept keys and the BIReportDeviceAccept
        // event name.
        params.put("key_recept_member_number", String.valueOf(memberCount));
        params.put("key_recept_device_number", String.valueOf(deviceCount));
        tracker.onEvent("BIReportDeviceAccept", params);
    }
}
