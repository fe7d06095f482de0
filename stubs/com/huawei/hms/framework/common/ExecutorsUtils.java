// Stand-in for the HMS network framework's thread pools (com.huawei.hms.framework.common.ExecutorsUtils,
// a vendor SDK with no served package): java.util.concurrent pools whose threads carry the given name.
package com.huawei.hms.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorsUtils {
    public static ExecutorService newSingleThreadExecutor(String threadName) {
        return Executors.newSingleThreadExecutor(named(threadName));
    }

    public static ExecutorService newCachedThreadPool(String threadName) {
        return Executors.newCachedThreadPool(named(threadName));
    }

    public static ExecutorService newFixedThreadPool(int size, String threadName) {
        return Executors.newFixedThreadPool(size, named(threadName));
    }

    private static ThreadFactory named(final String threadName) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, threadName + "-" + count.incrementAndGet());
    }
}
