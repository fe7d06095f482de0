// Stand-in for Chromium's network stack API (org.chromium.net.RequestFinishedInfo, from cronet-api on
// Google's Maven): the listener told, on its executor, when a request finishes.
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            this.executor = executor;
        }

        public Executor getExecutor() {
            return executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);
    }
}
