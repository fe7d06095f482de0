/*
 * Flushes the log buffer to disk; appendToBuffer schedules it after appends.
 */
package app.log2;

/**
 * 日志刷新任务
 */
public final class LoggerFlushTask implements LogScheduler.Callback2 {

    @Override
    public void call() {
        Logger.flushBuffer();
    }
}
