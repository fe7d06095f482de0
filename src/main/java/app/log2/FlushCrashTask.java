/*
 * Scheduler callback that writes CrashLogger's buffered text to the evt file.
 */
package app.log2;

public final class FlushCrashTask implements LogScheduler.Callback2 {
    @Override
    public void call() {
        CrashLogger.flushBuffer();
    }
}
