/*
 * Runs on the log thread's looper and turns delayed messages into callbacks. A message with what 0
 * runs the scheduler's pending callback, and what 1 runs its delayed callback.
 */
package app.log2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 日志处理器
 */
public class LogHandler extends Handler {
    public final LogScheduler scheduler;

    public LogHandler(LogScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The slot is read when the message is delivered, so whichever callback was stored
                // last is the one that runs. An empty slot does nothing.
                if(LogScheduler.getPendingCallback(scheduler) != null) {
                    LogScheduler.getPendingCallback(scheduler).call();
                }
                break;
            case 1:
                if(LogScheduler.getDelayedCallback(scheduler) != null) {
                    LogScheduler.getDelayedCallback(scheduler).call();
                }
                break;
        }
    }
}
