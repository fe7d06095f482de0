/*
 * Holds a device id and an absolute expiry time with value equality: two keys are equal when both
 * fields match, null ids included, and hashCode uses the same two fields.
 */
package app.p2p.cache;

import java.util.Objects;

/**
 * Cache entry keyed by device id and TTL expiry time.
 */
public class TimedKey {
    public String deviceId;
    public long expireTime;

    @Override
    public boolean equals(Object object) {
        boolean valid = false;
        if (this == object) {
            return true;
        }
        // The exact class comparison means a subclass instance is never equal to a TimedKey.
        if (object != null && TimedKey.class == object.getClass()) {
            TimedKey timedKey = (TimedKey) object;
            valid = expireTime == timedKey.expireTime
                    && Objects.equals(deviceId, timedKey.deviceId);
        }
        return valid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, expireTime);
    }
}
