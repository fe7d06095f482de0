/*
 * Scheduler callback that flushes CrashLogger's buffer to its evt log file.
 */
package app.log2;

public final class FlushReportTask implements LogScheduler.Callback2 {
    @Override
    public void call() {
        CrashLogger.flushBuffer();
    }
}
