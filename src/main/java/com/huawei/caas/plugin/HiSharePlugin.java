/*
 * Keeps one process-wide HiShareInf that callers read through getPlugin and a plugin replaces
 * through setInterface. Until a plugin registers, the built-in default answers isPresent with
 * false and getShareState with SHARE_STATE_IDLE, and only logs and returns FAILED from rejectShare
 * and cancelShare.
 */
package com.huawei.caas.plugin;

import com.huawei.caas.common.utils.HwLogUtil;

public class HiSharePlugin {
    public static final String TAG = "HiSharePlugin";

    /**
     * Status codes returned by rejectShare and cancelShare; the default implementation returns
     * FAILED from both.
     */
    public static final int SUCCESS = 0;

    public static final int FAILED = 1;

    /**
     * Values reported by getShareState for a shareType; the default reports SHARE_STATE_IDLE for
     * every type.
     */
    public static final int SHARE_STATE_IDLE = 0;

    public static final int SHARE_STATE_INVITING = 1;

    public static final int SHARE_STATE_WAIT_CONFIRM = 2;

    public static final int SHARE_STATE_IN_SHARE = 3;

    public static final int SHARE_STATE_IN_SKETCH = 4;

    public static final int SHARE_STATE_WAIT_SKETCH_CONFIRM = 5;

    // Fallback used until a real plugin is registered through setInterface.
    public static volatile HiShareInf sInstance = new HiShareInf() {
        @Override
        public int cancelShare(int shareType) {
            HwLogUtil.d(TAG, "No plugin, cancelShare do nothing", true);
            return FAILED;
        }

        @Override
        public int rejectShare(int shareType) {
            HwLogUtil.d(TAG, "No plugin, rejectShare do nothing", true);
            return FAILED;
        }

        @Override
        public int getShareState(int shareType) {
            return SHARE_STATE_IDLE;
        }

        @Override
        public boolean isPresent(int shareType) {
            return false;
        }
    };

    public interface HiShareInf {
        boolean isPresent(int shareType);

        int getShareState(int shareType);

        int rejectShare(int shareType);

        int cancelShare(int shareType);

    }

    public static HiShareInf getPlugin() {
        // sInstance is volatile, so a plugin registered on one thread is visible here to readers
        // on other threads.
        return sInstance;
    }

    public static void setInterface(HiShareInf inf) {
        // A null argument is ignored and the current implementation stays, so this method cannot
        // make getPlugin return null.
        if (inf != null) {
            sInstance = inf;
        }
    }
}
