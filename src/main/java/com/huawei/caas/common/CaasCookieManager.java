/*
 * Hands out int cookies, which RestfulRspCallback uses as request ids, from a shared counter and
 * reuses cookies that callers return. Every method locks FREE_COOKIES, so counter reads, pool
 * changes and reset do not interleave.
 */
package com.huawei.caas.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CaasCookieManager {
    /**
     * Starts at Integer.MIN_VALUE, so fresh cookies run -2147483648, -2147483647, and so on.
     */
    public static AtomicInteger cookie = new AtomicInteger(Integer.MIN_VALUE);
    public static final List<Integer> FREE_COOKIES = Collections.synchronizedList(new ArrayList());

    public static int next() {
        synchronized (FREE_COOKIES) {
            if (FREE_COOKIES.isEmpty()) {
                return cookie.getAndIncrement();
            }
            // Returned cookies are reused oldest first: after freeing 5 then 9, next gives 5, then
            // 9, then resumes the counter.
            return FREE_COOKIES.remove(0).intValue();
        }
    }

    public static void reset() {
        synchronized (FREE_COOKIES) {
            cookie = new AtomicInteger(Integer.MIN_VALUE);
            FREE_COOKIES.clear();
        }
    }

    public static void freeCookie(int cookie) {
        synchronized (FREE_COOKIES) {
            // Skipping duplicates keeps a cookie freed twice from being handed to two requests.
            if (!FREE_COOKIES.contains(Integer.valueOf(cookie))) {
                FREE_COOKIES.add(Integer.valueOf(cookie));
            }
        }
    }
}
