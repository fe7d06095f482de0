/*
 * Routes events to subscribers by a string key. register adds one shared Subscription per call to
 * the bus of each key, post wraps the event in a PostingRunnable for each subscription of its
 * key's bus, and unregister drops the subscriber and any bus left empty. All three take the static
 * lock, so the plain subscription lists change only under it. Delivery uses the subscription's
 * Handler when it has one, otherwise a single-thread executor that post creates on demand and
 * unregister shuts down once no bus is left.
 */
package app.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantLock;

public class KeyedEventBus {

    /**
     * Only the key-only constructor fills bundle, with an empty Bundle; every other constructor
     * leaves the fields it does not take null.
     */
    public static class Event {

        public String key;
        public Object payload;
        public Bundle bundle;
        public Intent intent;
        public Event(String key) {
            this.key = key;
            bundle = new Bundle();
        }
        public Event(String key, Object payload) {
            this.key = key;
            this.payload = payload;
        }
        public Event(String key, Bundle bundle) {
            this.key = key;
            this.bundle = bundle;
        }
        public Event(String key, Intent intent) {
            this.key = key;
            this.intent = intent;
        }

    }

    public interface Subscriber {
        // Where the event is received.
        void onEvent(Event event);
    }

    /**
     * The buses by event key; each bus holds the subscriptions for its key.
     */
    public static final ConcurrentHashMap<String, KeyedEventBus> busesByKey = new ConcurrentHashMap<>();

    /**
     * A lock to guarantee serial execution of {@code KeyedEventBus} methods.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * A helper for custom threads in the executor service used by {@code KeyedEventBus}.
     */
    public static final ThreadFactory threadFactory = new EventThreadFactory();

    /**
     * An executor for handling posted events when the subscription has no handler.
     */
    public volatile static ExecutorService executor = null;

    /**
     * Stays null until post first needs the executor, and becomes null again after unregister
     * removes the last bus.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }

    static class Subscription {
        public Subscriber subscriber;
        public Handler handler;
        /**
         * With handling 1 the handler binds to the looper of the thread that calls register; on a
         * thread without a looper it stays null, so delivery falls back to the executor, as for
         * any value other than 1 or 2.
         */
        public Subscription(Subscriber subscriber, int handling) {
            this.subscriber = subscriber;
            if (handling == 1) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                }
            } else if (handling == 2){
                handler = new Handler(Looper.getMainLooper());
            } else {
                handler = null;
            }
        }
    }

    /**
     * Not synchronized itself; register, post and unregister read and change it only while holding
     * lock.
     */
    public ArrayList<Subscription> subscriptions = new ArrayList<>();


    /**
     * register calls this with lock held, and it takes no lock of its own. Null keys are skipped.
     * When putIfAbsent inserts a new bus it returns null, so the bus is read back with get. One
     * Subscription is created lazily and shared by all keys of the call.
     */
    public static void addSubscriptions(Subscriber subscriber, int handling, String[] keys) {
        Subscription subscription = null;
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            KeyedEventBus bus = null;
            if (!busesByKey.containsKey(key)) {
                bus = busesByKey.putIfAbsent(key, new KeyedEventBus());
            }
            if (bus == null) {
                bus = busesByKey.get(key);
            }
            if (bus != null) {
                ArrayList<Subscription> targets = bus.subscriptions;
                int index = -1;
                for (Subscription t : targets) {
                    if (t == null) {
                        continue;
                    }
                    // A subscriber already on this key, compared with equals, is not added again
                    // and keeps its first handling; index only serves as a found flag.
                    if (t.subscriber != null && t.subscriber.equals(subscriber)) {
                        index = 1;
                        break;
                    }
                }
                if (index == -1) {
                    if (subscription == null) {
                        subscription = new Subscription(subscriber, handling);
                    }
                    targets.add(subscription);
                }
            }
        }
    }

    /**
     * Events whose key has no bus are dropped, not kept for later subscribers. Each subscription
     * gets its own runnable around the same Event object. The executor has one thread from
     * threadFactory, so runnables sent to it run one at a time in posting order.
     */
    public static void post(Event event) {
        if (event == null) {
            return;
        }
        final String key = event.key;
        if (key == null) {
            return;
        }
        lock.lock();
        try {
            final KeyedEventBus activeBus = busesByKey.get(key);
            if (activeBus != null) {
                for (final Subscription subscription : activeBus.subscriptions) {
                    if (subscription == null) {
                        continue;
                    }
                    PostingRunnable r = new PostingRunnable(subscription, event);
                    Handler h = subscription.handler;
                    if (h != null) {
                        h.post(r);
                    } else {
                        if (getExecutor() == null) {
                            executor = Executors.newFixedThreadPool(1, threadFactory);
                        }
                        getExecutor().execute(r);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Registers {@code subscriber} for the events posted under {@code keys}.
     *
     * @param subscriber the subscriber to notify.
     * @param handling 1 to deliver on the calling thread's looper, 2 on the main looper,
     *                 otherwise on the executor.
     * @param keys the event keys to subscribe to.
     */
    public static void register(Subscriber subscriber, int handling, String ... keys) {
        if (subscriber == null) {
            return;
        } else if (keys == null || keys.length == 0) {
            return;
        }
        lock.lock();
        try {
            addSubscriptions(subscriber, handling, keys);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the first matching subscription from each bus; addSubscriptions adds a subscriber at
     * most once per key, so that covers it. For example, a subscriber alone on keys a and b
     * empties both buses, the map becomes empty, and the executor is shut down and cleared so the
     * next post builds a new one.
     */
    public static void unregister(Subscriber subscriber) {
        if (subscriber == null) {
            return;
        }
        lock.lock();
        try {
            Set<Map.Entry<String, KeyedEventBus>> entries = busesByKey.entrySet();
            for (Map.Entry<String, KeyedEventBus> entry : entries) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                KeyedEventBus bus = entry.getValue();
                if ((key != null) && (bus != null)) {
                    ArrayList<Subscription> targets = bus.subscriptions;
                    boolean found = false;
                    int index = 0, size = targets.size();
                    for (; index < size; index++) {
                        Subscription t = targets.get(index);
                        if (t == null) {
                            continue;
                        }
                        if (t.subscriber != null && t.subscriber.equals(subscriber)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        targets.remove(index);
                        if (targets.isEmpty()) {
                            busesByKey.remove(key);
                            if (busesByKey.isEmpty()) {
                                if (executor != null) {
                                    executor.shutdown();
                                    executor = null;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

}
