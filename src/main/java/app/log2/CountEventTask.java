/*
 * Unnamed form of CountEventNameTask: call() counts the id and code with an empty event name, so
 * insertCount sets no device fields.
 */
package app.log2;

public final class CountEventTask implements LogScheduler.Callback2 {
    public final long eventId;

    public final long code;

    public CountEventTask(long eventId, long code) {
        this.eventId = eventId;
        this.code = code;
    }

    @Override
    public void call() {
        EventReporter.countEvent(true, eventId, "", code);
    }
}
