/*
 * Keeps one StringCallback per request serial number (sourceSN) with an absolute expiry time.
 * start clears the map and posts message 1 to CallbackCacheHandler, which runs removeExpired and
 * repeats every 10 s while started. stop clears the map and lets the next tick end the loop. The
 * map is a ConcurrentHashMap, so puts from other threads can interleave with the sweep's iterator
 * removals.
 */
package app.p2p.cache;

import android.os.Handler;
import android.util.Log;

import app.connection.StringCallback;
import app.connection.lifecycle.LifecycleComponent;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.log.Helpers;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Cache for maintaining per-request callbacks with expiration handling.
 */
public final class CallbackCache implements LifecycleComponent {
    public ConcurrentMap<Integer, CallbackEntry> callbacks = new ConcurrentHashMap<>(50);
    /**
     * Read by CallbackCacheHandler before each sweep; false ends the rescheduling loop.
     */
    public boolean started = false;
    public Handler handler;

    public static class CallbackCacheHolder {
        public static final CallbackCache INSTANCE = new CallbackCache(null);
    }

    public CallbackCache(CallbackCacheHandler cacheHandler) {
        this.handler = new CallbackCacheHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
    }

    public static class CallbackEntry {
        public StringCallback listener;
        public long expireTime;

        public CallbackEntry(StringCallback listener, long expireTime) {
            this.listener = listener;
            this.expireTime = expireTime;
        }
    }

    public final void removeExpired() {
        boolean debug = ConnectionLog.DEBUG;

        long currentTimes = System.currentTimeMillis();
        StringBuilder removeKeys = new StringBuilder(100);
        Iterator<Map.Entry<Integer, CallbackEntry>> entryIterator = callbacks.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, CallbackEntry> entry = entryIterator.next();
            // An entry added at time t with the default timeout expires at t+30000 and is removed
            // by the first sweep at or after that, up to about 10 s later.
            if (currentTimes >= entry.getValue().expireTime) {
                removeKeys.append(entry.getKey()).append(' ');
                entryIterator.remove();
            }
        }
        if (removeKeys.length() != 0) {
            ConnectionLog.log(Log.INFO,
                    Helpers.newBuilderOf("[Callback Cache] callback time out, will remove it, sourceSN:")
                            .append(removeKeys)
                            .toString());
        }
    }

    @Override
    public void start() {
        callbacks.clear();
        started = true;
        // The first sweep runs 10 s after start.
        handler.sendEmptyMessageDelayed(1, 10000L);
    }

    @Override
    public void stop() {
        started = false;
        callbacks.clear();
    }

    public void putCallback(Integer sourceSN, StringCallback listener, long requestExpire) {
        // A non-positive requestExpire falls back to 30000 ms: 0 gives a 30 s lifetime, while 5000
        // gives 5 s.
        long timeout = requestExpire > 0 ? requestExpire : 30000L;
        CallbackEntry value = new CallbackEntry(listener, System.currentTimeMillis() + timeout);
        // A repeated sourceSN replaces the earlier entry and its listener.
        callbacks.put(sourceSN, value);
    }
}
