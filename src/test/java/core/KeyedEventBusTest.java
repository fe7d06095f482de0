/*
 * Checks the keyed event bus's routing and threading. A subscriber registered with a mode and a
 * key receives only the events posted under that key. Mode 2 delivers through the main looper, so
 * the tests idle it before asserting. Mode 0 delivers on a thread other than the main looper's,
 * and the test waits for it with a latch. Registrations are static, so each subscriber is
 * unregistered after its test.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.KeyedEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** KeyedEventBus delivers an event only to the subscribers of its key, on the thread their handling names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyedEventBusTest {
    private final List<KeyedEventBus.Event> received = new ArrayList<>();

    /**
     * Kept as a field so tearDown can unregister the same instance that was registered.
     */
    private final KeyedEventBus.Subscriber subscriber = received::add;

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
    }

    @Test
    public void deliversByKeyOnTheMainLooper() {
        KeyedEventBus.register(subscriber, 2, "home_changed");
        KeyedEventBus.post(new KeyedEventBus.Event("home_changed", "payload"));
        KeyedEventBus.post(new KeyedEventBus.Event("other_key"));
        // Delivery is queued on the main looper; without idling it, the list would still be empty
        // at the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("home_changed", received.get(0).key);
        // The payload arrives unchanged, and the event posted under "other_key" was not delivered.
        assertEquals("payload", received.get(0).payload);
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        KeyedEventBus.register(subscriber, 2, "home_changed");
        // Unregistering before the post removes the subscription, so the later post finds no
        // subscriber for the key.
        KeyedEventBus.unregister(subscriber);
        KeyedEventBus.post(new KeyedEventBus.Event("home_changed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    @Test
    public void otherHandlingDeliversOnTheBusThread() throws InterruptedException {
        CountDownLatch delivered = new CountDownLatch(1);
        // A one-element array lets the lambda record the thread, because captured locals must be
        // effectively final.
        Thread[] thread = new Thread[1];
        KeyedEventBus.Subscriber background = event -> {
            thread[0] = Thread.currentThread();
            delivered.countDown();
        };
        KeyedEventBus.register(background, 0, "bg_key");
        try {
            KeyedEventBus.post(new KeyedEventBus.Event("bg_key"));
            // The bounded await turns a lost delivery into a failure after 5 seconds instead of a
            // hang.
            assertTrue(delivered.await(5, TimeUnit.SECONDS));
            // The main looper is never idled in this test, and delivery still happened on another
            // thread.
            assertNotEquals(Looper.getMainLooper().getThread(), thread[0]);
        } finally {
            // This subscriber is not the field that tearDown removes, so it is unregistered here.
            KeyedEventBus.unregister(background);
        }
    }
}
