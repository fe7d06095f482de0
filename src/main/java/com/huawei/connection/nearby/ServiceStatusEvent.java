package com.huawei.connection.nearby;

/**
 * Binding state of the near-field service (bound, unbound, binder died) with a detail text.
 */
public class ServiceStatusEvent extends Event {
    public final String mDetails;

    public ServiceStatusEvent(int eventId, String details) {
        super(eventId);
        this.mDetails = details;
    }

    public String getDetails() {
        return mDetails;
    }
}
