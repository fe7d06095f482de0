/*
 * A runnable that removes one progress notification from a ProgressService, both from the
 * notification manager and from the service's map of builders, using the id it was given.
 */
package app.logupload.notify;

import com.huawei.smarthome.local.feedback.component.ProgressService;

/**
 * cancelNotificationTask class.
 */

public class CancelNotificationTask implements Runnable {
    public final int notificationId;
    public final ProgressService service;

    /**
     * constructor.
     *
     * @param service progressService.
     * @param notificationId notificationId.
     */
    public CancelNotificationTask(ProgressService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.notificationManager.cancel(notificationId);
        // The cast makes the key a boxed Long; an Integer key would never equal a Long key, so
        // nothing would be removed.
        service.notificationBuilders.remove((long) notificationId);
    }
}
