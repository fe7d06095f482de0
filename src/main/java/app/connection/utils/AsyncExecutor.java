/*
 * Holds one shared AsyncExecutor with a general thread pool and a single-thread pool that runs a
 * Looper. The constructor starts the looper thread and blocks until the looper is published.
 * Callers submit work through execute and get the looper through getLooper. All three holder
 * classes refer to the same instance.
 */
package app.connection.utils;

import android.os.Looper;
import android.util.Log;

import app.log.Helpers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor {
    public ThreadPoolExecutor executor;
    public volatile Looper looper;
    public ThreadPoolExecutor looperExecutor;

    private AsyncExecutor() {
        // Up to 20 core threads run tasks, and 20 more tasks can wait in the queue. Extra threads,
        // up to 100, start only when the queue is full. Beyond that, execute rejects the task.
        // Keep-alive 0 means those extra threads end as soon as they are idle.
        executor = new ThreadPoolExecutor(20,
                100,
                0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(20),
                new NamedThreadFactory("httpUtils.common.async.execute"));

        // Its one thread is held by Looper.loop for the life of the pool.
        looperExecutor = new ThreadPoolExecutor(1,
                1,
                5L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(1),
                new NamedThreadFactory("httpUtils.looper"));

        final CountDownLatch looperReady = new CountDownLatch(1);
        looperExecutor.execute(() -> {
            Looper.prepare();
            // looper is assigned on the pool thread and the constructor waits for it. Only if that
            // wait is interrupted can getLooper fall back to the main looper.
            looper = Looper.myLooper();
            looperReady.countDown();
            Looper.loop();
        });
        try {
            // Blocks the thread that first touches a holder class until the looper field is set.
            looperReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Allows one second for running tasks to finish, then forces termination with shutdownNow.
     */
    public void shutdownExecutor(ExecutorService executor) {
        if (executor == null) return;
        ConnectionLog.log(Log.INFO,"[Async Executor] will shutdown executor service.");
        executor.shutdown();
        try {
            if (!executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            ConnectionLog.log(Log.INFO,"[Async Executor] some thread shutdown interrupted, shutdown now.");
            executor.shutdownNow();
        }
    }

    /**
     * Runs the task on the shared pool; a rejected task is only logged.
     */
    public void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // The number logged is the count of active threads, not the queue length.
            ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[Async Executor] add task failed, current size: ")
                    .append(executor.getActiveCount())
                    .toString());
        }
    }

    public Looper getLooper() {
        if (looper != null) {
            return looper;
        } else {
            ConnectionLog.log(Log.INFO, "[Async Executor] http-utils looper is null.");
            return Looper.getMainLooper();
        }
    }

    /**
     * Creating the instance here means it is built once, on first access to any of the three
     * holders.
     */
    public static final class SingletonHolder {
        public static final AsyncExecutor instance = new AsyncExecutor();
        public static final AsyncExecutor INSTANCE = instance;
    }

    public static final class ExecutorHolder {
        public static final AsyncExecutor INSTANCE = SingletonHolder.instance;
    }

    public static final class InstanceHolder {
        public static final AsyncExecutor instance = SingletonHolder.instance;
    }
}
