/*
 * Wraps a LogManager so that its old-log-directory trim can run as a Runnable on a thread pool.
 */
package app.logupload2;

public class TrimRunnable implements Runnable {
    public final LogManager manager;

    public TrimRunnable(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogManager.runTrim(this.manager);
    }
}
