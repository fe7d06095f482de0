/*
 * Provides two shared ThreadPoolExecutors, a general pool and an FTS pool, both built once in the
 * static initializer with unbounded LinkedBlockingQueues and a 5-second keep-alive. Each pool has
 * its own CaasThreadFactory, which numbers its threads with a per-pool counter and runs each
 * thread's work inside a SafeRunnable, so exceptions are caught there. Callers reach the pools
 * only through the two getters, which expose them as plain Executors.
 */
package com.huawei.caas.messages.aidl.common.task;

import app.log.Helpers;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * tool class for thread executors
 */
public class CaasExecutors {
    public static final int FTS_CORE_THREADS;
    public static final int FTS_MAX_THREADS;
    public static final int CORE_THREADS;
    public static final int MAX_THREADS;

    public static final int TIME_KEEP_ALIVE;
    public static ThreadPoolExecutor sDefaultExecutor;
    public static ThreadPoolExecutor sFtsExecutor;

    public static final String TAG;

    static {
        MAX_THREADS = 6;
        TIME_KEEP_ALIVE = 5;
        CORE_THREADS = 3;
        // The FTS pool is sized from the default one: 3 + 2 = 5 core threads and 6 + 4 = 10
        // maximum.
        FTS_CORE_THREADS = CORE_THREADS + 2;
        FTS_MAX_THREADS = MAX_THREADS + 4;
        TAG = "CaasExecutors";
        sDefaultExecutor = new ThreadPoolExecutor(CORE_THREADS, MAX_THREADS, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new CaasThreadFactory("CaasThreads"));
        sFtsExecutor = new ThreadPoolExecutor(FTS_CORE_THREADS, FTS_MAX_THREADS, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new CaasThreadFactory("FtsThreads"));
    }

    public static Executor getPoolExecutor() {
        return sDefaultExecutor;
    }

    public static Executor getFtsPoolExecutor() {
        return sFtsExecutor;
    }

    /**
     * Wraps a Runnable so that any Exception or other Throwable it throws is caught inside run and
     * does not escape to the thread; a null wrapped runnable makes run a no-op.
     */
    public static class SafeRunnable implements Runnable {
        public Runnable mUnsafeRunner;

        public SafeRunnable(Runnable unsafeRunner) {
            this.mUnsafeRunner = unsafeRunner;
        }

        @Override
        public void run() {
            try {
                if (this.mUnsafeRunner != null) {
                    this.mUnsafeRunner.run();
                }
            } catch (Exception e) {
                Helpers.builderOf("Fatal exception  ", this);
            } catch (Throwable e2) {
                Helpers.builderOf("Fatal throwable exception", this);
            }
        }
    }

    private static class CaasThreadFactory implements ThreadFactory, Thread.UncaughtExceptionHandler {
        public final String mTag;
        /**
         * Starts at 1 and is incremented atomically, so concurrent newThread calls on one pool
         * still get distinct numbers.
         */
        public final AtomicInteger mCount;

        public CaasThreadFactory(String tag) {
            this.mCount = new AtomicInteger(1);
            this.mTag = tag;
        }

        @Override
        public Thread newThread(Runnable unsafeRunner) {
            String mTag = this.mTag;
            int andIncrement = this.mCount.getAndIncrement();
            StringBuilder sb = new StringBuilder();
            sb.append(mTag);
            sb.append("-");
            sb.append(andIncrement);
            sb.append(". @");
            sb.append(unsafeRunner);
            String sb2 = sb.toString();
            Thread thread = new Thread(new SafeRunnable(unsafeRunner), sb2);
            thread.setUncaughtExceptionHandler(this);
            String sb3 = this.mTag;
            Helpers.builderOfEnclosed("XThreadFactory create: ", sb2, " ").append(thread.getId()).toString();
            return thread;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Helpers.builderOfEnclosed("thread : ", t, " has uncaughtException ");
        }

    }
}
