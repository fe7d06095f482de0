/*
 * Holds progress counters and finish flags for the extract, decode and encode stages of one
 * conversion, as plain unsynchronized fields.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

/**
 * 状态统计
 *
 */
public class Statistics {
    public int mExtractedCount = 0;

    public int mDecodedCount = 0;

    public int mEncodedCount = 0;

    /**
     * Each finish flag only moves from false to true, and nothing here resets the flags or the
     * counters.
     */
    public boolean mIsExtractFinish = false;

    public boolean mIsDecodeFinish = false;

    public boolean mIsEncodeFinish = false;

    public void countExtract() {
        mExtractedCount++;
    }

    public void countDecode() {
        mDecodedCount++;
    }

    public void countEncode() {
        mEncodedCount++;
    }

    public void finishExtract() {
        mIsExtractFinish = true;
    }

    public void finishDecode() {
        mIsDecodeFinish = true;
    }

    public void finishEncode() {
        mIsEncodeFinish = true;
    }

    public boolean isExtractFinish() {
        return mIsExtractFinish;
    }

    public boolean isDecodeFinish() {
        return mIsDecodeFinish;
    }

    public boolean isEncodeFinish() {
        return mIsEncodeFinish;
    }
}
