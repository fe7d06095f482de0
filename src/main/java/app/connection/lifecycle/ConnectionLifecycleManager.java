/*
 * Starts and stops a fixed set of cache components as one group. The static block fills the list
 * once, when the class is first used. startAll and stopAll hold the same lock and flip the shared
 * started flag. A repeated start or stop only logs a warning and does not touch any component.
 */
package app.connection.lifecycle;

import android.util.Log;

import app.p2p.cache.CallbackCache;
import app.p2p.cache.DeviceIdCache;
import app.p2p.cache.RouterCache;
import app.connection.utils.ConnectionLog;

import java.util.ArrayList;
import java.util.List;

public class ConnectionLifecycleManager {
    public static boolean started = false;

    public static final Object lock = new Object();

    /**
     * Components are started and stopped in this list order.
     */
    public static List<LifecycleComponent> lifecycles = new ArrayList<>();
    static {
        // components started and stopped together
        lifecycles.add(DeviceIdCache.DeviceIdCacheHolder.INSTANCE);
        lifecycles.add(RouterCache.getInstance());
        lifecycles.add(CallbackCache.CallbackCacheHolder.INSTANCE);
    }

    public static void startAll() {
        synchronized (lock) {
            // The started flag makes a second startAll a no-op until stopAll has run.
            if (!started) {
                ConnectionLog.log(Log.INFO, "[Connection] Lifecycle | starting...");
                for (LifecycleComponent component : lifecycles) {
                    component.start();
                }
                // Set only after every component returns; if a start throws, the flag stays false.
                started = true;
            } else {
                ConnectionLog.log(Log.WARN, "[Connection] Lifecycle | started...");
            }
        }
    }

    public static void stopAll() {
        synchronized (lock) {
            if (started) {
                ConnectionLog.log(Log.INFO, "[Connection] Lifecycle | stoping...");
                for (LifecycleComponent component : lifecycles) {
                    component.stop();
                }
                started = false;
            } else {
                ConnectionLog.log(Log.WARN, "[Connection] Lifecycle | stopped...");
            }
        }
    }
}
