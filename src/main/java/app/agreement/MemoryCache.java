/*
 * Holds two process-wide concurrent maps from string keys to long and int values.
 */
package app.agreement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    static {
        MemoryCache.class.getSimpleName();
    }

    public static Map<String, Long> longCache = new ConcurrentHashMap<>(10);

    public static Map<String, Integer> intCache = new ConcurrentHashMap<>(10);
}
