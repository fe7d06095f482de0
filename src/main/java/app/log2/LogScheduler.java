/*
 * Lazily creates one process-wide scheduler that owns a background looper thread and runs log
 * callbacks on it. A zero delay posts the callback itself, wrapped in a FlushRunnable. A nonzero
 * delay stores the callback in a single slot and sends a message that LogHandler maps back to that
 * slot.
 */
package app.log2;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 日志调度器
 */
public class LogScheduler {
    public Handler handler;
    public static volatile LogScheduler instance;
    public Callback2 pendingCallback;
    public Callback2 delayedCallback;
    public static final Object lock = new Object();

    public interface Callback2 {
        void call();
    }

    public LogScheduler() {
        HandlerThread thread = new HandlerThread("log_thread");
        thread.start();
        handler = new LogHandler(this, thread.getLooper());
    }

    public static Callback2 getPendingCallback(LogScheduler scheduler) {
        return scheduler.pendingCallback;
    }

    public static Callback2 getDelayedCallback(LogScheduler scheduler) {
        return scheduler.delayedCallback;
    }

    /**
     * Double-checked locking on the volatile instance ensures only one scheduler, and so one log
     * thread, is created even when callers race here.
     */
    public static LogScheduler getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LogScheduler();
                }
            }
        }
        return instance;
    }

    public void scheduleDelayed(long delay, Callback2 callback) {
        if (delay == 0) {
            handler.post(new FlushRunnable(this, callback));
        } else {
            // There is one slot per kind. A second call before delivery replaces the first
            // callback, and every message still queued then runs the latest one.
            delayedCallback = callback;
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    public void schedulePending(long delay, Callback2 callback) {
        if (delay == 0) {
            handler.post(new FlushRunnable(this, callback));
        } else {
            pendingCallback = callback;
            handler.sendEmptyMessageDelayed(0, delay);
        }
    }
}
