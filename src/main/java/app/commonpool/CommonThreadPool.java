/*
 * Holds one process-wide executor, built in the static initializer, that runs submitted tasks on
 * threads from CommonThreadFactory. execute hands a task to it and reports through its return code
 * whether the pool accepted it, logging the pool's counts when it did not.
 */
package app.commonpool;

import android.os.Handler;
import android.os.Looper;

import app.log2.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonThreadPool {
    public static final String tag = "b";
    public static int corePoolSize = 5;
    public static int maxPoolSize = 20;
    public static int keepAliveSeconds = 30;
    /**
     * A SynchronousQueue stores no tasks, so each submission must be taken by an idle thread or
     * start a new one, up to maxPoolSize.
     */
    public static BlockingQueue<Runnable> syncQueue = new SynchronousQueue<Runnable>();
    public static BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    public static ThreadFactory threadFactory;
    public static ThreadPoolExecutor executor;

    static {
        new Handler(Looper.getMainLooper());
        threadFactory = new CommonThreadFactory();
        // Threads beyond the 5 core ones end after 30 idle seconds; once all 20 are busy,
        // AbortPolicy makes execute throw RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                syncQueue,
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                taskQueue,
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Returns 0 when the task was accepted (not when it finished) and -1 for a null runnable or a
     * rejection; rejection is not rethrown, so only the code tells the caller.
     */
    public static int execute(Runnable runnable) {
        int res=-1;
        if (runnable == null) {
            Logger.info(true, tag, "runnable is null ....");
        } else {
            try {
                executor.execute(runnable);
                res=0;
            } catch (RejectedExecutionException e) {
                Logger.error(true, tag, "ThreadPool is rejected.");
                Logger.warn(true, tag, "ThreadPool.getActiveCount = ",executor.getActiveCount()," getPoolSize = ",executor.getPoolSize()," getTaskCount = ",executor.getTaskCount());
            }
        }
        return res;
    }

}
