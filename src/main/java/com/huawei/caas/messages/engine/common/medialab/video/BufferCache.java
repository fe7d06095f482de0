/*
 * Holds pairs of codec buffer index and BufferInfo in first-in, first-out order, so they can be
 * handled later. Every method locks mLock, so one thread can add pairs while another polls them.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.media.MediaCodec;
import android.util.Pair;

import java.util.LinkedList;

public class BufferCache {
    public final Object mLock = new Object();

    public LinkedList<Pair<Integer, MediaCodec.BufferInfo>> mPendingBuffers;

    public BufferCache() {
        mPendingBuffers = new LinkedList<>();
    }

    public void add(int index, MediaCodec.BufferInfo info) {
        synchronized (mLock) {
            mPendingBuffers.add(new Pair<>(index, info));
        }
    }

    public void clear() {
        synchronized (mLock) {
            mPendingBuffers.clear();
        }
    }

    /**
     * Removes and returns the oldest pair, or null when the cache is empty.
     */
    public Pair<Integer, MediaCodec.BufferInfo> poll() {
        synchronized (mLock) {
            return mPendingBuffers.poll();
        }
    }

    public int size() {
        synchronized (mLock) {
            return mPendingBuffers.size();
        }
    }
}
