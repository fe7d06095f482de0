/*
 * Lazily created singleton that runs DNS tasks on a fixed pool of two threads. Tasks waiting for a
 * thread sit in a PriorityBlockingQueue ordered by ComparePriority, so a lower priority value runs
 * first. The initial capacity of five does not limit the queue, because a PriorityBlockingQueue
 * grows without bound.
 */
package com.huawei.caas.login.dns;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * DnsThreadPool to handle DnsQueryMessage
 */
public class DnsThreadPool {
    public static final String TAG = DnsThreadPool.class.getSimpleName();

    public static final int MAX_THREAD_POOL_SIZE = 2;

    public static final int MAX_THREAD_QUEUE_SIZE = 5;

    public static DnsThreadPool sInstance;

    public ExecutorService mThreadPoolExecutor;

    public DnsThreadPool() {
        initThreadPoolExecutor();
    }

    /**
     * get DnsThreadPool instance
     *
     * @return instance
     */
    public static synchronized DnsThreadPool getsInstance() {
        // The method is synchronized, so concurrent first calls still create only one pool.
        if (sInstance == null) {
            sInstance = new DnsThreadPool();
        }
        return sInstance;
    }

    private void initThreadPoolExecutor() {
        BlockingQueue<Runnable> queue =
                new PriorityBlockingQueue<>(MAX_THREAD_QUEUE_SIZE, new ComparePriority());
        // Core and maximum sizes are equal, so the pool stays at two threads, and the zero
        // keep-alive has no effect.
        mThreadPoolExecutor = new ThreadPoolExecutor(MAX_THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE,
                0, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * execute the query dns task thread
     *
     * @param command command
     */
    public void executeNewTask(Runnable command) {
        try {
            if (mThreadPoolExecutor != null) {
                mThreadPoolExecutor.execute(command);
            }
        } catch (RejectedExecutionException exception) {
            // The task is dropped if the executor rejects it.
        }
    }

    /**
     * Casts both elements to DnsHandleTask, so only such tasks can wait in the queue.
     */
    private static class ComparePriority<T extends DnsHandleTask> implements Comparator<T> {
        @Override
        public int compare(T object1, T object2) {
            // Subtraction puts the smaller priority first: priorities 1 and 3 compare as -2, so
            // the task with priority 1 is taken first.
            return (object1.getPriority() - object2.getPriority());
        }
    }
}
