package com.huawei.hisight.hisight.media.config;

/**
 * Receive queue of one media stream (AvRecvQueue): receivers put frames, a decoder takes them, and
 * the linked queue of the other stream is told about caching and key-frame seeks.
 */
public interface MediaConfig {
    int putFrame(MediaFrame frame);

    MediaFrame takeFrame();

    void stop();

    void clear();

    void seekToKeyFrame();

    void setCaching(boolean isCaching, long cacheTimeUs);

    void setRequestCache(boolean isRequestCache, long cacheTimeUs, int triggerScene, long avsyncOffsetUs);

    void setFrameRate(int frameRate);

    void setAvgDecoderTime(long averageTime);

    void setListener(MediaConfig listener);

    void setReceiverSpeed(boolean isEnable);

    long getPendingDelayUs(long delay);
}
