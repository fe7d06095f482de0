/*
 * Carries one message and, when run, passes it to EpgContentStore.refreshContent.
 */
package app.pagesync;

import app.family.callback.PermissionCallback;

import app.blur.EpgContentStore;

/**
 *
 * Pass the message to EpgContentStore.refreshContent
 *
 */
public class ReportLogTask implements Runnable {
    public final String message;

    public ReportLogTask(PermissionCallback callback, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        EpgContentStore.refreshContent(this.message);
    }
}
