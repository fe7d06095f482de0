package hms.login.session;

import app.bus.EventBus2.Event2;
import app.bus.EventBus2.Subscriber;

/**
 * Forwards each bus event key to the login manager that owns this listener.
 */
public class HmsEventListener implements Subscriber {

    public final HmsLoginManager manager;

    public HmsEventListener(HmsLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(Event2 event) {
        // Null events are dropped here; a null key is still forwarded and logged there.
        if (event == null) {
            return;
        }
        String action = event.key;
        HmsLoginManager.dispatchEvent(manager, action);
    }
}
