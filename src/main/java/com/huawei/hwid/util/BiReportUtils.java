/*
 * Decides whether an SDK event is reported and forwards it to ReportHelper. reportBiEvent first
 * requires the caller's bundle to carry biReport=true. It then combines the region from
 * LocaleUtils with the hw_app_analytics_state secure setting. In CN the event is always sent, but
 * its transId is blanked unless the setting is 1. Elsewhere the event is sent only when the
 * setting is 1. reportToHiAnalytics is the single exit point, and it skips reporting when the
 * analytics or GRS classes cannot be loaded.
 */
package com.huawei.hwid.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.hwid.HwIdContext;
import app.log.util.LogUtils;
import com.huawei.hwid.util.tracker.ReportHelper;

public class BiReportUtils {

    /**
     * The Class.forName probes let the event be dropped with a log line when the analytics or GRS
     * libraries are absent at runtime. apiName lands in ReportHelper's keyProcess slot, because
     * ReportHelper picks the API name itself from eventId.
     */
    public static void reportToHiAnalytics(int eventId, int errorCode, String errorReason,
                                           String appId, String transId, String apiName) {
        try {
            Class.forName("com.huawei.hianalytics.process.HiAnalyticsConfig");
            Class.forName("com.huawei.hianalytics.process.HiAnalyticsInstance");
            Class.forName("com.huawei.hms.framework.network.grs.GrsApi");
            ReportHelper.getInstance().reportEvent(eventId, errorCode, errorReason, appId, transId, apiName);
        } catch (ClassNotFoundException e) {
            LogUtils.info("BiReportUtils",
                    new StringBuilder().append("ClassNotFoundException:").append(e.getMessage()).toString(), true);
        }
    }

    public static void reportBiEvent(Context context, Bundle bundle, int eventId,
                                     int errorCode, String errorReason, String appId, String transId, String apiName) {
        // HwIdContext is initialised here because ReportHelper and HiAnalyticsTracker read their
        // context from it in their constructors.
        HwIdContext.getInstance().init(context);
        ContentResolver contentResolver = context.getContentResolver();
        // A missing setting reads as 0, which counts as not enabled below.
        int reportEventState  = Settings.Secure.getInt(contentResolver, "hw_app_analytics_state", 0);
        boolean isChina = LocaleUtils.isChina();

        boolean biReportFlag = false;
        if (bundle != null) {
            biReportFlag = bundle.getBoolean("biReport", false);
        } else {
            LogUtils.info("BiReportUtils", "bundle is null", true);
        }

        LogUtils.info("BiReportUtils", new StringBuilder().append("biReport:").append(biReportFlag).toString(), true);

        if (!biReportFlag) {
            return;
        }
        // bundle is non-null here, since biReportFlag can only be true when it was read from a
        // bundle.
        errorReason = appendAuthFlag(bundle, eventId, errorReason);

        if (isChina) {
            if (reportEventState == 1) {
                reportToHiAnalytics(eventId, errorCode, errorReason, appId, transId, apiName);
            } else {
                // ReportEvent.putTransId still stores an empty transId, so the key is sent with an
                // empty value.
                reportToHiAnalytics(eventId, errorCode, errorReason, appId, "", apiName);
            }
        } else {
            if (reportEventState == 1) {
                reportToHiAnalytics(eventId, errorCode, errorReason, appId, transId, apiName);
            }
        }
    }

    /**
     * Only event 907114505 is changed. For example, reason "timeout" with needAuth absent becomes
     * "timeout,needAuth:false". Other ids return errorReason untouched. For that id, bundle must
     * be non-null.
     */
    public static String appendAuthFlag(Bundle bundle, int eventId, String errorReason) {
        if (eventId == 907114505) {
            errorReason = new StringBuilder().append(errorReason).append(",")
                    .append("needAuth:").append(bundle.getBoolean("needAuth", false)).toString();
        }
        return errorReason;
    }
}
