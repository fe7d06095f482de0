/*
 * Holds an event id, name and result code until the scheduler invokes call(), which counts them in
 * the event database through EventReporter.countEvent with counting switched on.
 */
package app.log2;

public final class CountEventNameTask implements LogScheduler.Callback2 {
    public final long eventId;

    public final String eventName;

    public final long code;

    public CountEventNameTask(long eventId, String eventName, long code) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.code = code;
    }

    @Override
    public void call() {
        EventReporter.countEvent(true, eventId, eventName, code);
    }
}
