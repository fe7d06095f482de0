package app.task.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Configures the thread pool's executors.
 */
public final class TaskPools {

    /** The single instance. */
    public static final TaskPools INSTANCE = new TaskPools();

    /** The number of processors available to the Java virtual machine. */
    public static final int CPU_COUNT;

    /** The core pool size of a thread pool executor. */
    public static final int CORE_POOL_SIZE;

    /** The maximum pool size of a thread pool executor. */
    public static final int MAX_POOL_SIZE;

    /**
     * Creates a thread pool executor for background tasks.
     *
     * @return a thread pool executor for background tasks.
     */
    public static ExecutorService newBackgroundExecutor() {
        // With an unbounded LinkedBlockingQueue, the pool does not grow past CORE_POOL_SIZE.
        // Because core threads may also time out after one idle second, an idle pool shrinks to
        // zero threads.
        ExecutorService executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        // Sets the policy governing whether core threads may time out and terminate
        // if no tasks have arrived within the keep-alive time, being replaced if needed
        // when new tasks arrive.
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        return executor;
    }

    /** The main thread executor. */
    public final Executor mainThreadExecutor;

    private TaskPools() {
        // Use UI (main) thread for all task continuations
        mainThreadExecutor = new MainThreadExecutor();
    }

    /**
    * An executor that posts a {@link Runnable} to the UI thread.
    */
    static final class MainThreadExecutor implements Executor {

        public final void execute(Runnable command) {
            // Each command is queued on the main looper and runs after the work already queued
            // there, never inline.
            new Handler(Looper.getMainLooper()).post(command);
        }

        public MainThreadExecutor() {
        }

    } // end of MainThreadExecutor class.

    /*
     * Gets the number of processors available to the Java virtual machine.
     */
    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Example: with 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    }

} // end of TaskPools class.
