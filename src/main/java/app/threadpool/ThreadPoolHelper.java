/*
 * Lazily builds one shared instance owning two executors: a general pool used by execute and
 * remove, and a fixed-size pool used by executeWithMaxPriority, each with its own thread factory.
 * Both factories are set in the static initializer, which finishes before any constructor call, so
 * neither executor gets a null factory. Submission failures are logged and swallowed, so callers
 * get no signal that a task was dropped.
 */
package app.threadpool;

import android.os.Handler;
import android.os.Looper;

import app.log2.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    public static final String tag = "d";
    public static ThreadFactory sThreadFactory;
    public static ThreadFactory sMaxPriorityFactory;
    public long keepAliveTime = 30; // 存活时间
    public TimeUnit keepAliveUnit = TimeUnit.SECONDS; // 存活时间单位
    /**
     * Instance initializers run in order before the constructor body: with 4 processors core is 9
     * and max 20; with 12, both are 25.
     */
    public int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public int maxPoolSize = Math.max(corePoolSize, 20); // 阻塞最大线程数

    public ThreadPoolExecutor executor;
    /**
     * At least 5; with 8 processors it is 8. The max-priority pool uses it as both core and max
     * size.
     */
    public int poolSize = Math.max(Runtime.getRuntime().availableProcessors(), 5);
    public int maxPriorityPoolSize;
    public ThreadPoolExecutor sMaxPriorityExecutor;

    public static volatile ThreadPoolHelper instance = null;
    public static final Object lock = new Object();

    public ThreadPoolHelper() {
        // With an unbounded LinkedBlockingQueue, tasks wait in the queue once corePoolSize threads
        // are busy, and AbortPolicy fires only after shutdown.
        executor =
                new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        keepAliveUnit,
                        new LinkedBlockingQueue<Runnable>(),
                        sThreadFactory,
                        new ThreadPoolExecutor.AbortPolicy());
        maxPriorityPoolSize = poolSize;
        sMaxPriorityExecutor =
                new ThreadPoolExecutor(
                        poolSize,
                        maxPriorityPoolSize,
                        keepAliveTime,
                        keepAliveUnit,
                        new LinkedBlockingQueue<Runnable>(),
                        sMaxPriorityFactory,
                        new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock, and the inner check stops racing callers from each building one.
     */
    public static ThreadPoolHelper getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ThreadPoolHelper();
                }
            }
        }
        return instance;
    }

    public void executeWithMaxPriority(Runnable runnable) {
        if (runnable != null) {
            try {
                sMaxPriorityExecutor.execute(runnable);
            } catch (RejectedExecutionException e) {
                Logger.error(true, tag, "executeWithMaxPriority Max Priority");
            }
        }
    }

    /**
     * Only a task still waiting in the general executor's queue can be removed; a running one, or
     * one given to executeWithMaxPriority, is unaffected, and the boolean result is dropped.
     */
    public void remove(Runnable runnable) {
        if (runnable != null) {
            try {
                executor.remove(runnable);
            } catch (RejectedExecutionException e) {
                Logger.error(true, tag, "remove error ..");
            }
        }
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException e) {
                Logger.error(true, tag, "execute error..");
            }
        }
    }

    static {
        new Handler(Looper.getMainLooper());
        sThreadFactory = new HelperThreadFactory();
        sMaxPriorityFactory = new MaxPriorityThreadFactory();
    }
}
