/*
 * Remembers the most recently recorded device id with a 10-minute expiry in key and keeps each
 * id's expiry in expiries; stop resets both and start does nothing.
 */
package app.p2p.cache;

import app.connection.lifecycle.LifecycleComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Device Id cache.
 */
public final class DeviceIdCache implements LifecycleComponent {
    public TimedKey key = new TimedKey();
    public Map<String, Long> expiries = new HashMap<>(1);

    public static final class DeviceIdCacheHolder {
        public static final DeviceIdCache INSTANCE = new DeviceIdCache(null);
    }

    public DeviceIdCache(CacheOptions options) {
    }

    public void recordDevice(String deviceId) {
        // A device recorded at time t expires at t+600000 ms; recording the same id again
        // overwrites its map entry.
        long expiredTime = System.currentTimeMillis() + 10 * 60 * 1000L; // 10 min.
        this.key.deviceId = deviceId;
        this.key.expireTime = expiredTime;
        expiries.put(deviceId, expiredTime);
    }

    @Override
    public void stop() {
        key = new TimedKey();
        expiries.clear();
    }

    @Override
    public void start() {
    }
}
