// Stand-in for the HiAnalytics SDK's HiAnalyticsConf (a vendor SDK with no served package): the
// default collector's settings, kept but not sent anywhere.
package com.huawei.hianalytics.v2;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsManager;

public class HiAnalyticsConf {
    public static class Builder {
        private final String[] collectUrls = new String[2];

        public Builder(Context context) {
        }

        public Builder setEnableImei(boolean enable) {
            return this;
        }

        public Builder setEnableAndroidID(boolean enable) {
            return this;
        }

        public Builder setIMEI(String imei) {
            return this;
        }

        public Builder setAppID(String appId) {
            HiAnalyticsManager.setAppid(appId);
            return this;
        }

        public Builder setCollectURL(int type, String url) {
            if (type >= 0 && type < collectUrls.length) {
                collectUrls[type] = url;
            }
            return this;
        }

        public void create() {
        }
    }
}
