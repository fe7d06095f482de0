// Stand-in for the HMS core SDK's call analytics (com.huawei.hms.support.hianalytics.HiAnalyticsClient, a
// vendor SDK with no served package): opens a transaction for a kit call and returns its id; nothing is sent.
package com.huawei.hms.support.hianalytics;

import android.content.Context;

import java.util.UUID;

public class HiAnalyticsClient {
    public static String reportEntry(Context context, String apiName, int kitSdkVersion) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
