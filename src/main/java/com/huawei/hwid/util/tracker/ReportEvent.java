/*
 * Builds the ordered string parameter map for one analytics event, seeded with packagename and
 * versionname. Each put method returns this so calls chain, as in HiAnalyticsTracker.reportEvent.
 */
package com.huawei.hwid.util.tracker;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ReportEvent {
    public String eventName;
    /**
     * A LinkedHashMap keeps parameters in insertion order, and getParams hands out this same map.
     */
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public ReportEvent(Context context, String appId, String versionName) {
        this.params.put("packagename", appId);
        this.params.put("versionname", versionName);
    }

    public String getEventName() {
        return this.eventName;
    }

    public ReportEvent putErrorReason(String errorReason) {
        this.params.put("error_reason", errorReason);
        return this;
    }

    public ReportEvent putAppId(String appId) {
        // Null and empty app ids are both skipped. transId, apiName and keyProcess skip only null,
        // so an empty transId is sent as an empty value.
        if (!TextUtils.isEmpty(appId)) {
            this.params.put("app_id", appId);
        }
        return this;
    }

    public ReportEvent putTransId(String transId) {
        if (transId != null) {
            this.params.put("transId", transId);
        }
        return this;
    }

    public ReportEvent putApiName(String apiName) {
        if (apiName != null) {
            this.params.put("apiName", apiName);
        }
        return this;
    }

    public ReportEvent putKeyProcess(String keyProcess) {
        if (keyProcess != null) {
            this.params.put("key_process", keyProcess);
        }
        return this;
    }

    public ReportEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public LinkedHashMap<String, String> getParams() {
        return this.params;
    }

    /**
     * Stored as decimal text, so -1 becomes "-1".
     */
    public ReportEvent putErrorCode(int errorCode) {
        this.params.put("error_code", String.valueOf(errorCode));
        return this;
    }
}
