/*
 * Shared helpers for a fixed-size worker pool whose queue orders tasks by priority, plus license
 * flag constants. Callers pass their current executor to initThreadPoolExecutor and keep the one
 * returned, so the pool is created lazily. stopAllRunningThread shuts the pool down.
 */
package com.huawei.caas.messages.engine.user;

import com.huawei.caas.messages.engine.common.RunnableWithPriority;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UserCommmonUtils {
    public static final int MAX_THREAD_POOL_SIZE = 5;

    public static final int USER_LICENSE_OPEN = 1;

    public static final int USER_LICENSE_CLOSE = 0;

    public static final int DEFALUT_VALUE = 0;

    /**
     * Returns the argument unchanged when it is not null. Otherwise it builds a pool with 5 core
     * and 5 maximum threads, zero keep-alive and a priority queue. The queue's initial capacity is
     * 5, and it grows beyond that.
     */
    public static ThreadPoolExecutor initThreadPoolExecutor(ThreadPoolExecutor threAadPoolExecutor) {
        if (threAadPoolExecutor == null) {
            PriorityBlockingQueue workQueue = new PriorityBlockingQueue<Runnable>(
                MAX_THREAD_POOL_SIZE, new ComparePriority());
            threAadPoolExecutor = new ThreadPoolExecutor(
                MAX_THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE,
                0L, TimeUnit.MILLISECONDS, workQueue);
        }
        return threAadPoolExecutor;
    }

    /**
     * shutdownNow interrupts the running workers and drops queued tasks. The executor cannot run
     * tasks again, so a caller must pass null to initThreadPoolExecutor to get a new pool.
     */
    public static void stopAllRunningThread(ThreadPoolExecutor threAadPoolExecutor) {
        if (threAadPoolExecutor != null) {
            threAadPoolExecutor.shutdownNow();
        }
    }

    public static class ComparePriority<T extends RunnableWithPriority>
        implements Comparator<T> {
        @Override
        public int compare(T task1, T task2) {
            if (task1 == null || task2 == null) {
                return DEFALUT_VALUE;
            }

            // A lower priority value sorts first. For example, priorities 1 and 3 give -2, so the
            // task with 1 is taken first. A null task compares as equal.
            return (task1.getPriority() - task2.getPriority());
        }
    }
}
