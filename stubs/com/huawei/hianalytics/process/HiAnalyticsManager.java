// Stand-in for the HiAnalytics SDK (com.huawei.hianalytics, a vendor SDK with no served package).
// There is no collection server here: events are queued in memory and onReport writes the queue to
// android.util.Log and clears it.
package com.huawei.hianalytics.process;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HiAnalyticsManager {
    private static final String TAG = "HiAnalytics";

    private static final List<String> QUEUE = new ArrayList<>();

    private static String appId;

    public static synchronized void setAppid(String id) {
        appId = id;
    }

    /**
     * Queues one event: its type (0 operation, 1 maintenance), id and parameters.
     */
    public static synchronized void record(String instanceTag, int type, String eventId,
        LinkedHashMap<String, String> params) {
        QUEUE.add(instanceTag + "/" + type + "/" + eventId + " " + params);
    }

    public static synchronized void report(String instanceTag) {
        for (String event : QUEUE) {
            if (event.startsWith(instanceTag + "/")) {
                Log.i(TAG, "report app " + appId + ": " + event);
            }
        }
        QUEUE.removeIf(event -> event.startsWith(instanceTag + "/"));
    }
}
