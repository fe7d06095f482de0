/*
 * Remembers, per request, which ConnectionType a device used, keyed as deviceId + "#" + sourceSN
 * with a 30 s expiry. getConnectionType falls back to LOCAL_WLAN when the id or serial number is
 * rejected or no entry exists. start and stop clear the map. While started, RouterCacheHandler
 * sweeps it every 10 s on the executor looper through the static accessors isStarted, expireRoutes
 * and getHandler.
 */
package app.p2p.cache;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.connection.lifecycle.LifecycleComponent;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.log.Helpers;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class RouterCache implements LifecycleComponent {
    public ConcurrentMap<String, RouteEntry> routes = new ConcurrentHashMap<>(50);
    public boolean started = false;
    public Handler handler;
    /**
     * Static, so shared by every RouterCache; it serializes get and put, while the sweep relies on
     * the concurrent map alone.
     */
    public static final Object LOCK = new Object();

    private static final class RouterCacheHolder {
        public static final RouterCache INSTANCE = new RouterCache(null);
    }

    public RouterCache(RouterCacheHandler routerCacheHandler) {
        this.handler = new RouterCacheHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
    }

    private static class RouteEntry {
        public ConnectionType type;
        public long expireTime;

        public RouteEntry(ConnectionType type, long expireTime) {
            this.type = type;
            this.expireTime = expireTime;
        }
    }

    public static boolean isStarted(RouterCache cache) {
        return cache.started;
    }

    public static void expireRoutes(RouterCache cache) {
        cache.removeExpired();
    }

    public static Handler getHandler(RouterCache cache) {
        return cache.handler;
    }

    @Override
    public void start() {
        routes.clear();
        started = true;
        handler.sendEmptyMessageDelayed(1, 10000L);
    }

    @Override
    public void stop() {
        routes.clear();
        started = false;
    }

    public static RouterCache getInstance() {
        return RouterCacheHolder.INSTANCE;
    }

    public final void removeExpired() {
        boolean debug = ConnectionLog.DEBUG;
        long currentTimes = System.currentTimeMillis();
        StringBuilder removedRoutes = new StringBuilder(100);
        Iterator<Map.Entry<String, RouteEntry>> entryIterator = routes.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, RouteEntry> entry = entryIterator.next();
            // Keys longer than 9 characters are logged by their last 9, so "ABCDEF123#42" gives
            // "DEF123#42". Shorter keys go through LogMasker.maskShortId, and empty ones are
            // logged as they are.
            if (currentTimes >= entry.getValue().expireTime) {
                String key = entry.getKey();
                String maskedId;
                if (TextUtils.isEmpty(key)) {
                    maskedId = key;
                } else if (key.length() > 9) {
                    maskedId = key.substring(key.length() - 9);
                } else {
                    maskedId = LogMasker.maskShortId(key);
                }
                removedRoutes.append(maskedId).append(' ');
                entryIterator.remove();
            }
        }
        if (removedRoutes.length() != 0) {
            ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[Router Cache] router time out, will remove it: ")
                    .append(removedRoutes)
                    .toString());
        }
    }

    /**
     * A sourceSN of 0 counts as invalid. The lookup does not compare expireTime, so an entry past
     * its expiry is still returned until a sweep removes it.
     */
    public ConnectionType getConnectionType(String deviceId, int sourceSN) {
        ConnectionType connectionWay = ConnectionType.LOCAL_WLAN;
        boolean isValidDeviceId = CommonUtils.isValidDeviceId(deviceId);
        if (!isValidDeviceId || sourceSN == 0) {
            ConnectionLog.log(Log.INFO, "[Router Cache] Get | check deviceId or sourceSn failed.");
            return connectionWay;
        }

        // For device "dev1" and serial number 7 the key is "dev1#7", the same form
        // putConnectionType writes.
        String mapKey = deviceId + "#" + sourceSN;
        synchronized (LOCK) {
            RouteEntry value = routes.get(mapKey);
            if (value == null) {
                return connectionWay;
            } else {
                return value.type;
            }
        }
    }

    public void putConnectionType(String deviceId, int sourceSN, ConnectionType connectionWay) {
        boolean isValidDeviceId = CommonUtils.isValidDeviceId(deviceId);
        if (!isValidDeviceId || sourceSN == 0) {
            ConnectionLog.log(Log.INFO, "[Router Cache] Put | check deviceId or sourceSn failed.");
            return;
        }
        // Null types are rejected, so every stored entry has a type to return.
        if (connectionWay == null) {
            ConnectionLog.log(Log.INFO, "[Router Cache] Put | check type is null.");
            return;
        }
        String mapKey = deviceId + "#" + sourceSN;
        synchronized (LOCK) {
            // Putting the same key again replaces the entry and restarts its 30 s lifetime: a put
            // at t expires at t+30000.
            routes.put(mapKey, new RouteEntry(connectionWay, System.currentTimeMillis() + 30000L));
        }
    }
}
