/*
 * Hands out int cookies, first reusing freed values in the order they were freed, otherwise
 * counting up from Integer.MIN_VALUE. All three methods lock FREE_COOKIES, so taking from the pool
 * or counter happens as one step and reset replaces the counter and clears the pool together.
 */
package com.huawei.caas.messages.engine.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CaasCookieManager {
    public static AtomicInteger cookie = new AtomicInteger(Integer.MIN_VALUE);
    public static final List<Integer> FREE_COOKIES = Collections.synchronizedList(new ArrayList());

    public static void freeCookie(int value) {
        synchronized (FREE_COOKIES) {
            // The contains check keeps a value from being queued twice, so the pool cannot hand
            // one cookie to two callers.
            if (!FREE_COOKIES.contains(Integer.valueOf(value))) {
                FREE_COOKIES.add(Integer.valueOf(value));
            }
        }
    }

    public static int next() {
        synchronized (FREE_COOKIES) {
            if (FREE_COOKIES.isEmpty()) {
                int andIncrement = cookie.getAndIncrement();
                return andIncrement;
            }
            int intValue = ((Integer) FREE_COOKIES.remove(0)).intValue();
            return intValue;
        }
    }

    public static void reset() {
        synchronized (FREE_COOKIES) {
            cookie = new AtomicInteger(Integer.MIN_VALUE);
            FREE_COOKIES.clear();
        }
    }
}
