/*
 * An event-bus subscriber that tears down a ProgressService's progress reporting. On any event it
 * receives, it logs the service's last notification id, then unregisters the service's progress
 * receiver, then removes its notices, in that order.
 */
package app.logupload.notify;

import app.log2.Logger;
import app.bus.KeyedEventBus;

import com.huawei.smarthome.local.feedback.component.ProgressService;

/**
 * KillAllProcessListener class.
 */

public class KillAllProcessListener implements KeyedEventBus.Subscriber {
    public final ProgressService service;

    /**
     * constructor.
     *
     * @param service progressService.
     */
    public KillAllProcessListener(ProgressService service) {
        this.service = service;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        Logger.logInfo(true, ProgressService.TAG,
                "EventBusAction.ACTION_KILL_ALL_PROCESS ---CURRENT_NOTIFICATION_ID=", ProgressService.lastNotificationId);
        ProgressService.unregisterProgressReceiver(service);
        ProgressService.removeNotices(service);
    }
}
