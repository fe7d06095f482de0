package app.bus;

public class PostingRunnable implements Runnable {

    public final EventBus2.Subscription subscription;
    public final EventBus2.Event2 event;

    /**
     * Delivers the wrapped event to the subscriber of a subscription.
     *
     * @param subscription a concrete subscription.
     * @param event the wrapped event.
     */
    public PostingRunnable(EventBus2.Subscription subscription, EventBus2.Event2 event) {
        this.subscription = subscription;
        this.event = event;
    }

    @Override
    public void run() {
        // The subscriber is read when the task runs, not when it is queued; if it is null, nothing
        // is delivered.
        EventBus2.Subscriber tmpSub = subscription.subscriber;
        if (tmpSub != null) {
            tmpSub.onEvent(event);
        }
    }
}
