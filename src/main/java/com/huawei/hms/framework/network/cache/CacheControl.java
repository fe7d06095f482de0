/*
 * Parses the Cache-Control header of a response into two flags and a max-age in seconds.
 */
package com.huawei.hms.framework.network.cache;

import com.huawei.hms.framework.network.restclient.Headers;

import java.util.Locale;

/**
 * The Cache-Control directives of a response: no-cache, no-store and max-age (s, -1 when absent).
 */
public class CacheControl {
    public boolean noCache;

    public boolean noStore;

    /**
     * -1 means there is no usable max-age, whether it is absent or not a number.
     */
    public int maxAgeSeconds = -1;

    public static CacheControl parse(Headers headers) {
        CacheControl cacheControl = new CacheControl();
        // Null headers give the defaults: both flags false and max-age -1.
        if (headers == null) {
            return cacheControl;
        }
        // Headers.get returns "" when the header is absent, so split yields one empty directive
        // that matches nothing. For "No-Cache, max-age=60", lower-casing lets noCache be set, and
        // max-age becomes 60.
        for (String directive : headers.get("Cache-Control").split(",")) {
            String value = directive.trim().toLowerCase(Locale.ENGLISH);
            if ("no-cache".equals(value)) {
                cacheControl.noCache = true;
            } else if ("no-store".equals(value)) {
                cacheControl.noStore = true;
            } else if (value.startsWith("max-age=")) {
                try {
                    // A later max-age directive overwrites an earlier one. A bad number such as
                    // max-age=abc resets the value to -1.
                    cacheControl.maxAgeSeconds = Integer.parseInt(value.substring("max-age=".length()));
                } catch (NumberFormatException e) {
                    cacheControl.maxAgeSeconds = -1;
                }
            }
        }
        return cacheControl;
    }
}
