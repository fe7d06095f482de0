/*
 * Holds a public reentrant lock; constructing it creates an AwarenessCallback tied to this manager
 * and writes one log entry.
 */
package com.huawei.hiai.awareness.client;

import app.common.CommonUtils;

import android.content.Context;


import java.util.concurrent.locks.ReentrantLock;

public class AwarenessManager {
    public final ReentrantLock lock = new ReentrantLock();

    public AwarenessManager(Context context) {
        new AwarenessCallback(this);
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "AwarenessManager constructor");
    }
}
