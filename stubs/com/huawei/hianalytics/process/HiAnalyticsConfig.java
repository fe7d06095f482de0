// Stand-in for the HiAnalytics SDK's HiAnalyticsConfig (a vendor SDK with no served package): where
// and what an instance collects.
package com.huawei.hianalytics.process;

public class HiAnalyticsConfig {
    public final String collectUrl;

    private HiAnalyticsConfig(String collectUrl) {
        this.collectUrl = collectUrl;
    }

    public static class Builder {
        private String collectUrl;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(collectUrl);
        }
    }
}
