/*
 * Passes the key of each bus event to HmsLoginManager.handleHmsAction on the manager this listener
 * was built with.
 */
package hms.login.session;

import app.bus.KeyedEventBus.Event;
import app.bus.KeyedEventBus.Subscriber;

public class HmsEventListener implements Subscriber {

    public final HmsLoginManager manager;

    public HmsEventListener(HmsLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(Event event) {
        // A null event is dropped here. A null key still reaches handleHmsAction, which logs it.
        if (event == null) {
            return;
        }
        String action = event.key;
        HmsLoginManager.dispatchEvent(manager, action);
    }
}
