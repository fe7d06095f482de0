// Stand-in for the HiAnalytics SDK's HiAnalyticsInstance (a vendor SDK with no served package): a
// named event collector; see HiAnalyticsManager.
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.LinkedHashMap;

public class HiAnalyticsInstance {
    private final String tag;

    private HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        HiAnalyticsManager.record(tag, type, eventId, params);
    }

    public void onReport(int type) {
        HiAnalyticsManager.report(tag);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            return this;
        }

        public HiAnalyticsInstance create(String tag) {
            return new HiAnalyticsInstance(tag);
        }
    }
}
