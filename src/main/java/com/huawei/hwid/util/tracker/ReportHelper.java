/*
 * Funnels event reports into HiAnalyticsTracker and triggers its periodic reportMainTen call.
 * reportEvent forwards only two event ids, each with a fixed API name, and passes its last
 * argument on as keyProcess. reportEventDetails logs and sends the event, then asks isReportDue
 * whether at least a day has passed since the last reportMainTen trigger.
 */
package com.huawei.hwid.util.tracker;

import android.content.Context;

import com.huawei.hwid.HwIdContext;
import app.log.util.LogUtils;

public class ReportHelper {
    public static final String TAG = "a";
    public static ReportHelper instance;
    public Context context;
    /**
     * Zero means no report has been seen yet in this process.
     */
    public long lastReportTime = 0L;

    public static synchronized ReportHelper getInstance() {
        if (instance == null) {
            instance = new ReportHelper();
        }

        return instance;
    }

    public ReportHelper() {
        this.context = HwIdContext.getInstance().getContext();
    }

    /**
     * The first call only records the time and returns false. Later, with lastReportTime at T, a
     * call at T+86400000 ms or more returns true and moves T to now. The lock keeps two threads
     * from both seeing the same due report.
     */
    private synchronized boolean isReportDue() {
        boolean report = false;

        if (lastReportTime != 0) {
            long elpasedTime = System.currentTimeMillis() - lastReportTime;
            // at most once a day, or when the clock went backwards
            if ((elpasedTime >= 86400000L) || (elpasedTime < 0L)) {
                lastReportTime = System.currentTimeMillis();
                report = true;
            }
        } else {
            lastReportTime = System.currentTimeMillis();
        }

        return report;
    }

    public void reportEvent(int eventId, int errorCode, String errorReason, String appId, String transId, String keyProcess) {
        if (eventId == 907114505) {
            reportEventDetails(eventId, errorCode, errorReason, appId, transId, "getAccountsByType", keyProcess);
        } else if (eventId == 907114517) {
            reportEventDetails(eventId, errorCode, errorReason, appId, transId, "checkPasswordByUserId", keyProcess);
        }
    }

    public void reportEventDetails(int eventId, int errorCode, String errorReason, String appId, String transId, String apiName, String keyProcess) {
        // context is read once from HwIdContext in the constructor of the shared instance, so
        // every report is dropped here while it is null.
        if (context == null) {
            LogUtils.info(TAG, "context is null", false);
            return;
        }
        LogUtils.info(TAG, new StringBuilder()
                .append("report:").append(eventId).append("|")
                .append(errorCode).append("|")
                .append(errorReason).append("|")
                .append(appId).append("|")
                .append(transId).append("|")
                .append(apiName).toString(), false);
        HiAnalyticsTracker.getInstance().reportEvent(context, eventId, errorCode, errorReason, appId, transId, apiName, keyProcess);
        if (isReportDue()) {
            HiAnalyticsTracker.getInstance().reportMainTen();
        }
    }
}
