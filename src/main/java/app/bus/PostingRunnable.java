package app.bus;

public class PostingRunnable implements Runnable {

    public final KeyedEventBus.Subscription subscription;
    public final KeyedEventBus.Event event;

    /**
     * Delivers the wrapped event to the subscriber of a subscription.
     *
     * @param subscription a concrete subscription.
     * @param event the wrapped event.
     */
    public PostingRunnable(KeyedEventBus.Subscription subscription, KeyedEventBus.Event event) {
        this.subscription = subscription;
        this.event = event;
    }

    @Override
    public void run() {
        // The subscriber is read when the task runs, not when it is queued; if it is null, nothing
        // is delivered.
        KeyedEventBus.Subscriber tmpSub = subscription.subscriber;
        if (tmpSub != null) {
            tmpSub.onEvent(event);
        }
    }
}
