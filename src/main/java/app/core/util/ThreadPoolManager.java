package app.core.util;

import static app.core.util.TvLogger.logDebug;
import static app.core.util.TvLogger.logInfo;
import static app.core.util.TvLogger.logWarning;
import static app.log.Helpers.newBuilderOf;

import java.util.Optional;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * thread pool manager
 */
public class ThreadPoolManager {
    public static final String TAG = ThreadPoolManager.class.getSimpleName();

    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    /**
     * the number of threads kept in the pool, even if they are idle.
     */
    public static final int corePoolSize = processorCount;

    /**
     * the maximum number of threads to allow in the pool.
     * when the blocking queue is full,any more tasks will be execute in this pool,
     * but the thread pool has been full,the tasks could be rejected.
     */
    public static final int maxPoolSize = corePoolSize * 2 + 1;

    public static volatile ThreadPoolManager instance = new ThreadPoolManager();

    /**
     * Bounded at 150, so threads beyond the core count are only created once 150 tasks are already
     * waiting.
     */
    public final BlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>(150);

    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        corePoolSize, maxPoolSize,
        60, TimeUnit.SECONDS,
        workQueue,
        new NamedThreadFactory(),
        new LoggingDiscardPolicy(null));

    public final BlockingDeque<Runnable> singleQueue = new LinkedBlockingDeque<>(150);

    public ThreadPoolManager() {
        // single-thread executor over singleQueue, not kept
        new ThreadPoolExecutor(
            1, 1,
            0L, TimeUnit.MILLISECONDS,
            singleQueue);
    }

    /**
     * get the manager instance
     *
     * @return manager instance
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * submit a task
     *
     * @param runnable task
     * @return result
     */
    public Optional<Future<?>> submit(Runnable runnable) {
        Future<?> future = null;
        if (runnable != null) {
            future = executor.submit(runnable);
        }
        return Optional.ofNullable(future);
    }

    /**
     * run the given runnable
     *
     * @param runnable runnable
     */
    public void execute(Runnable runnable) {
        if(runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * new named thread factory
     */
    private static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);

        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public final ThreadGroup group;

        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = newBuilderOf("MeeTime-").append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        /**
         * Name is the prefix plus a per-factory counter starting at 1. The fourth argument is
         * stack size, and 0 means the platform default.
         */
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(group,
                runnable,
                namePrefix + threadNumber.getAndIncrement(),
                0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // Only sees exceptions from execute(); submit() captures them in the returned Future
            // instead.
            thread.setUncaughtExceptionHandler((thread1, exception) -> {
                logWarning(TAG, "uncaughtException while execute: " + exception);
                group.uncaughtException(thread1, exception);
            });
            return thread;
        }
    }

    /**
     * LoggingDiscardPolicy policy
     */
    private static class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        public LoggingDiscardPolicy(SyntheticArg arg) {
        }

        /**
         * On saturation the oldest queued task is dropped and the new one retried; if the retry is
         * rejected again this method runs again.
         */
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            logInfo(TAG, "rejected execution");
            if (runnable == null || executor == null || executor.isShutdown()) {
                return;
            }
            Runnable discardObj = executor.getQueue().poll();
            logDebug(TAG, "discard runnale: " + discardObj);
            executor.execute(runnable);
        }
    }
}
