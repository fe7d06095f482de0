/*
 * Runs message tasks on one shared, lazily created pool with a fixed five threads. Tasks that
 * arrive while all threads are busy wait in a priority queue ordered by getPriority, lowest value
 * first. A task the executor rejects is dropped without notice.
 */
package com.huawei.caas.messages.engine.mts.common;

import com.huawei.caas.messages.engine.common.RunnableWithPriority;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 消息相关的线程池
 */
public class MtsThreadPool {
    public static final String TAG = "MtsThreadPool";

    /**
     * 线程池最大线程数量
     */
    public static final int MAX_THREAD_POOL_SIZE = 5;

    /**
     * 线程池等待队列初始容量
     */
    public static final int MAX_THREAD_QUEUE_SIZE = 400;

    public static MtsThreadPool sInstance;

    public ExecutorService mThreadPoolExecutor;

    public MtsThreadPool() {
        initThreadPoolExecutor();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single pool.
     */
    public static synchronized MtsThreadPool getsInstance() {
        if (sInstance == null) {
            sInstance = new MtsThreadPool();
        }
        return sInstance;
    }

    private void initThreadPoolExecutor() {
        // 400 is only the queue's starting capacity. PriorityBlockingQueue grows past it, so tasks
        // are not rejected for lack of room.
        PriorityBlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<Runnable>(MAX_THREAD_QUEUE_SIZE,
                new ComparePriority());
        // Core and maximum sizes are equal, so the zero keep-alive never retires a thread. The
        // first five tasks start on new threads without passing through the queue's ordering.
        mThreadPoolExecutor = new ThreadPoolExecutor(MAX_THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE,
                0L, TimeUnit.MILLISECONDS, workQueue);
    }

    public void executeNewTask(Runnable command) {
        try {
            if (mThreadPoolExecutor != null) {
                mThreadPoolExecutor.execute(command);
            }
        } catch (RejectedExecutionException e) {
            // 被拒绝的任务直接丢弃
        }
    }

    /**
     * 线程池内线程优先级对比
     *
     * @param <T> RunnableWithPriority
     */
    private static class ComparePriority<T extends RunnableWithPriority> implements Comparator<T> {
        public ComparePriority() {
        }

        @Override
        public int compare(T arg0, T arg1) {
            // Sorts in ascending order, so a task with priority 1 is taken before one with
            // priority 3. Any task that waits in the queue has to be a RunnableWithPriority for
            // this comparison.
            return arg0.getPriority() - arg1.getPriority();
        }
    }
}
