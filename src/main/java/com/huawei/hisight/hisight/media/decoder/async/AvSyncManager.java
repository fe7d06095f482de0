/*
 * Holds the latest audio and video sync samples for other components to read. Audio and video use
 * separate locks, so writers of one do not block the other. writeAudioData stores an array the
 * caller supplies, while writeVideoData builds a five-element array from timestamps and latencies
 * relative to the previous call. Readers get the stored array itself, which is null until a valid
 * write has happened.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import com.huawei.hisight.statemachine.HwLogger;

public class AvSyncManager {
    private static final String TAG = "HiSight-M-MsdpAvSyncManager";

    public long[] videoData;
    public long[] audioData;
    public final Object audioLock = new Object();
    public final Object videoLock = new Object();
    /**
     * -1 means no previous sample yet; writeVideoData needs both values set before it can compute
     * a drift.
     */
    public long lastAudioTimeUs = -1L;
    public long lastVideoTimeUs = -1L;

    /**
     * Accepts only type 0 with exactly three values. Anything else is logged and returns false,
     * and the previous audio sample stays in place.
     */
    public boolean writeAudioData(int type, long[] data) {
        String error = null;
        synchronized (audioLock) {
            if (type != 0) {
                error = "ERROR : writeAudioData fail, because of illegal type";
            } else if (data.length != 3) {
                error = "ERROR : writeAudioData fail, because of illegal buffers length";
            } else {
                audioData = data;
                return true;
            }
            HwLogger.error(TAG, error, null);
            return false;
        }
    }

    public long[] getAudioData() {
        synchronized (audioLock) {
            return audioData;
        }
    }

    public void writeVideoData(long audioTimeStamp, long videoTimeStamp, long netLatency, int codecLatencyIn, int codecLatencyOut) {
        synchronized (videoLock) {
            // The first call only records the timestamps, because there is no earlier pair to
            // subtract. Later calls store {audio, video, netLatency, drift, average codec
            // latency}. Example: last audio 1000 and video 2000, now 34000 and 35000, gives drift
            // (35000-2000)-(34000-1000)=0; codec latencies 10 and 20 give (10+20)>>1=15.
            if (!(lastAudioTimeUs == -1 || lastVideoTimeUs == -1)) {
                videoData = new long[]{audioTimeStamp, videoTimeStamp, netLatency, (videoTimeStamp - lastVideoTimeUs) -
                        (audioTimeStamp - lastAudioTimeUs), (codecLatencyIn + codecLatencyOut) >> 1};
            }
            lastAudioTimeUs = audioTimeStamp;
            lastVideoTimeUs = videoTimeStamp;
        }
    }

    /**
     * Only type 1 is valid; any other type is logged and returns null.
     */
    public long[] getVideoData(int type) {
        synchronized (videoLock) {
            if (type != 1) {
                HwLogger.error(TAG, "ERROR : getVideoData fail, illegal type : " + type, null);
                return null;
            } else {
                return videoData;
            }
        }
    }
}
