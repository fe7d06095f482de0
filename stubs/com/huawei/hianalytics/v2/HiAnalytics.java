// Stand-in for the HiAnalytics SDK's static v2 API (a vendor SDK with no served package): events of
// the app's default collector; see com.huawei.hianalytics.process.HiAnalyticsManager.
package com.huawei.hianalytics.v2;

import android.app.Activity;

import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

public class HiAnalytics {
    static final String DEFAULT_TAG = "default";

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        HiAnalyticsManager.record(DEFAULT_TAG, type, eventId, params);
    }

    public static void onEvent(String eventId, LinkedHashMap<String, String> params) {
        onEvent(0, eventId, params);
    }

    public static void onResume(Activity activity, LinkedHashMap<String, String> params) {
        onEvent(0, "onResume:" + activity.getClass().getSimpleName(), params);
    }

    public static void onPause(Activity activity, LinkedHashMap<String, String> params) {
        onEvent(0, "onPause:" + activity.getClass().getSimpleName(), params);
    }

    public static void onReport() {
        HiAnalyticsManager.report(DEFAULT_TAG);
    }
}
