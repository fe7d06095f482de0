// Stand-in for the HMS network framework's analytics reporter
// (com.huawei.hms.framework.common.hianalytics.HianalyticsHelper, a vendor SDK with no served package):
// events are written to the kit's log instead of the analytics service.
package com.huawei.hms.framework.common.hianalytics;

import android.util.Log;

import com.huawei.hms.framework.common.Logger;

import java.util.LinkedHashMap;

public class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public void onEvent(LinkedHashMap<String, String> data, String eventId) {
        Logger.println(Log.VERBOSE, "HianalyticsHelper", "event %s: %s", eventId, data);
    }
}
