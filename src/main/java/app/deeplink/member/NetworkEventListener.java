/*
 * Bus subscriber that passes every event it receives to its UpdateChecker, which acts only on
 * network_changed.
 */
package app.deeplink.member;

import app.bus.KeyedEventBus;

class NetworkEventListener implements KeyedEventBus.Subscriber {
    private final UpdateChecker owner;
    NetworkEventListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        UpdateChecker.forwardEvent(this.owner, event);
    }
}
