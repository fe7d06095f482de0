// Stand-in for Chromium's network stack API (org.chromium.net.ExperimentalCronetEngine, from cronet-api
// on Google's Maven). The native cronet library is not on this machine, so build() fails as the real
// builder does when it finds no implementation.
package org.chromium.net;

import android.content.Context;

public abstract class ExperimentalCronetEngine extends CronetEngine {
    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return this;
        }

        public Builder enableNetworkQualityEstimator(boolean value) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public Builder setExperimentalOptions(String options) {
            return this;
        }

        public ExperimentalCronetEngine build() {
            throw new UnsupportedOperationException("no cronet implementation available");
        }
    }
}
