package app.deeplink.member;

import app.bus.EventBus2;

/**
 * Relays bus events to the owning UpdateChecker's private handler.
 */
class NetworkEventListener implements EventBus2.Subscriber {
    private final UpdateChecker owner;
    NetworkEventListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public void onEvent(EventBus2.Event2 event) {
        UpdateChecker.forwardEvent(this.owner, event);
    }
}
