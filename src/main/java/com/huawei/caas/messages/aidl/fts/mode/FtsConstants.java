package com.huawei.caas.messages.aidl.fts.mode;

/**
 * P2P file transfer states (1001 to 1016) and reconnect timing.
 */
public class FtsConstants {
    public static final int FTS_STATE_ERROR = 1001;

    public static final int FTS_STATE_INTERRUPTED = 1006;

    public static final int FTS_STATE_RECEIVING = 1011;

    public static final int FTS_STATE_SENDING = 1012;

    public static final int FTS_STATE_FINISHED = 1013;

    private static final int FTS_STATE_MIN = 1001;

    private static final int FTS_STATE_MAX = 1016;

    /** States of a transfer still running (receiving or sending started, not yet finished). */
    public static final int[] WORKING_FTS_STATES = {FTS_STATE_RECEIVING, FTS_STATE_SENDING};

    /** Delays (ms) of the successive reconnect attempts of a P2P channel. */
    public static final long[] RECONNECT_INTERVALS = {1000L, 2000L, 4000L, 8000L};

    private FtsConstants() {
    }

    public static boolean isP2pStatus(int status) {
        return status >= FTS_STATE_MIN && status <= FTS_STATE_MAX;
    }

    public static String getStateDesc(int state) {
        switch (state) {
            case FTS_STATE_ERROR:
                return "error";
            case FTS_STATE_INTERRUPTED:
                return "interrupted";
            case FTS_STATE_RECEIVING:
                return "receiving";
            case FTS_STATE_SENDING:
                return "sending";
            case FTS_STATE_FINISHED:
                return "finished";
            default:
                return "state";
        }
    }
}
