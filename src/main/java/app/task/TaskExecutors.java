package app.task;

import app.task.internal.TaskPools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    /**
     * Creating this shared instance also builds the background thread pool.
     */
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    /** The executor for background tasks. */
    public final ExecutorService backgroundExecutor = TaskPools.newBackgroundExecutor();

    /** The executor that runs task listeners on the main thread. */
    public final Executor mainExecutor;

    public TaskExecutors() {
        super();
        new DirectExecutor();
        // Every listener added through TaskImpl runs on this executor, which posts it to the main
        // looper.
        mainExecutor = TaskPools.INSTANCE.mainThreadExecutor;
    }

    /** An executor that directly executes the tasks. */
    static final class DirectExecutor implements Executor {

        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }

        public DirectExecutor() {
            super();
        }

    }

}
