/*
 * Flushes the log buffer to disk; requestFlush posts it immediately.
 */
package app.log2;

/**
 * 日志立即刷新任务
 */
public final class LoggerFlushRetryTask implements LogScheduler.Callback2 {

    @Override
    public void call() {
        Logger.flushBuffer();
    }
}
