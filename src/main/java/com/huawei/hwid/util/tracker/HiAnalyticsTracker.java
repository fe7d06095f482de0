/*
 * Owns the single HiAnalytics instance and sends ReportEvent maps through it. reportEvent builds
 * the event. sendOrQueue either queues it and starts initAsync while the SDK is not yet
 * initialised, or dispatches it on a single-thread executor. init runs on a background thread
 * because it needs a blocking GRS lookup for the collection URL. Only when that URL is found does
 * it create the instance, set the flag and flush the queue. Queuing and flushing share the
 * pendingEvents lock, so an event queued before the flag flips is still sent by the flush.
 */
package com.huawei.hwid.util.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hwid.HwIdContext;
import com.huawei.hwid.appinfo.AppIdProvider;
import app.log.util.LogUtils;
import com.huawei.hwid.util.GrsUrlUtils;
import com.huawei.hwid.util.LocaleUtils;
import com.huawei.hwid.util.PackageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HiAnalyticsTracker {
    private static final String TAG = "Tracker";
    public static final HiAnalyticsTracker INSTANCE = new HiAnalyticsTracker();
    /**
     * Version name captured by logSdkVersion during init.
     */
    public String appVersion;
    /**
     * Starts as the HwIdContext context and is replaced by each non-null context passed to
     * initAsync. sendOrQueue refuses to report while this field is null.
     */
    public Context context;
    /**
     * Stays null until init finds a collection URL, so dispatchEvent and reportMainTen do nothing
     * before then.
     */
    public HiAnalyticsInstance analyticsInstance;
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Becomes true only after the instance exists. A failed URL lookup leaves it false, so the
     * next report queues again and retries init.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guarded by its own monitor; it holds events reported before initialisation and is emptied by
     * flushPendingEvents.
     */
    public ArrayList<ReportEvent> pendingEvents = new ArrayList<>();

    public static HiAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public HiAnalyticsTracker() {
        this.context = HwIdContext.getInstance().getContext();
    }

    /**
     * Exits early once initialised. Otherwise each call starts a new thread, and the synchronized
     * init rechecks the flag so concurrent threads cannot create the instance twice.
     */
    public void initAsync(final Context context) {
        if (context == null) {
            return;
        }

        this.context = context;

        if (this.initialized.get()) {
            return;
        }
        LogUtils.info(TAG, "start Initialize HiAnalytics SDK.", true);

        new Thread(
                new Runnable() {
                    public void run() {
                        HiAnalyticsTracker.this.init(context);
                    }
                }).start();
    }

    private void logSdkVersion(Context context) {
        StringBuilder sb = new StringBuilder().append("\n").append("============================================================").append("\n");
        String[] versionInfo = PackageUtils.getVersionInfo(context);
        this.appVersion = versionInfo[0];
        sb.append("====== HwID-").append(appVersion).append(" (").append(versionInfo[1]).append(") ============================").append("\n").append("============================================================");
        LogUtils.info(TAG, sb.toString(), true);
    }

    /**
     * Events flushed here are dispatched on this init thread, not on the executor.
     */
    private synchronized void init(Context context) {
        if (this.initialized.get()) {
            return;
        }
        logSdkVersion(context);
        String region = LocaleUtils.getRegion();
        String rootUrl = GrsUrlUtils.instance.getServiceUrl(context, region, "com.huawei.cloud.hianalytics", "ROOT");
        // No URL means no instance. The method returns with the flag still false, and the queued
        // events are kept for a later attempt.
        if (TextUtils.isEmpty(rootUrl)) {
            LogUtils.info(TAG, "Initialize HiAnalytics SDK.", true);
            return;
        }
        createInstance(context, rootUrl);
        this.initialized.set(true);
        flushPendingEvents();
    }

    private void createInstance(Context context, String rootUrl) {
        // The operational and maintenance configs are built identically, with UDID, serial number
        // and IMEI collection disabled.
        HiAnalyticsConfig analyticsConfig = new HiAnalyticsConfig.Builder().setCollectURL(rootUrl).setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        HiAnalyticsConfig maintConfig = new HiAnalyticsConfig.Builder().setCollectURL(rootUrl).setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        this.analyticsInstance = new HiAnalyticsInstance.Builder(context).setOperConf(analyticsConfig).setMaintConf(maintConfig).create("hms_hwid");
    }

    private void flushPendingEvents() {
        synchronized (this.pendingEvents) {
            if (!this.pendingEvents.isEmpty()) {
                for (ReportEvent event : this.pendingEvents) {
                    if (event != null) {
                        LinkedHashMap<String, String> params = event.getParams();
                        dispatchEvent(event.getEventName(), params);
                    }
                }
                this.pendingEvents.clear();
            }
        }
    }

    private void dispatchEvent(String eventName, LinkedHashMap<String, String> params) {
        if (this.analyticsInstance != null) {
            this.analyticsInstance.onEvent(1, eventName, params);
        }
    }

    public void reportMainTen() {
        if (this.analyticsInstance != null) {
            LogUtils.info(TAG, "sendMainTenReport():", true);
            this.analyticsInstance.onReport(1);
        }
    }

    /**
     * The appid from AppIdProvider fills packagename and the analytics app id, while the appId
     * argument becomes the app_id parameter. The event name is eventId as decimal text.
     */
    public void reportEvent(Context context, int eventId, int errorCode, String errorReason, String appId, String transId, String apiName, String keyProcess) {
        String appid = AppIdProvider.getInstance(context).getAppId();
        HiAnalyticsManager.setAppid(appid);
        String versionName = "SDK 5.0.1.300";
        ReportEvent reportEvent = new ReportEvent(context, appid, versionName).setEventName(String.valueOf(eventId)).putAppId(appId).putErrorCode(errorCode).putErrorReason(errorReason).putTransId(transId).putApiName(apiName).putKeyProcess(keyProcess);
        sendOrQueue(context, eventId, reportEvent);
    }

    private void sendOrQueue(Context context, final int eventId, final ReportEvent event) {
        if (this.context == null) {
            LogUtils.info(TAG, "report 1 failed context is null.", true);
            return;
        }
        boolean queued = false;
        synchronized (this.pendingEvents) {
            if (!this.initialized.get()) {
                addPendingEvent(event);
                queued = true;
            }
        }
        if (queued) {
            initAsync(context);
            return;
        }

        this.executor.execute(
                new Runnable() {
                    public void run() {
                        HiAnalyticsTracker.this.dispatchEvent(String.valueOf(eventId), event.getParams());
                    }
                });
    }

    private void addPendingEvent(ReportEvent event) {
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(event);
        }
    }
}
