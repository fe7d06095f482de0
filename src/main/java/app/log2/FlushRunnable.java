/*
 * Wraps a scheduler callback in a Runnable so the log thread's looper can run it directly.
 */
package app.log2;

/**
 * 日志刷新任务
 */
public class FlushRunnable implements Runnable {
    public final LogScheduler.Callback2 callback;

    public FlushRunnable(LogScheduler scheduler, LogScheduler.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.call();
    }
}
