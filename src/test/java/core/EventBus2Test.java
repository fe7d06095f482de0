package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.EventBus2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** EventBus2 delivers an event only to the subscribers of its key, on the thread their handling names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBus2Test {
    private final List<EventBus2.Event2> received = new ArrayList<>();

    private final EventBus2.Subscriber subscriber = received::add;

    @After
    public void tearDown() {
        EventBus2.unregister(subscriber);
    }

    @Test
    public void deliversByKeyOnTheMainLooper() {
        EventBus2.register(subscriber, 2, "home_changed");
        EventBus2.post(new EventBus2.Event2("home_changed", "payload"));
        EventBus2.post(new EventBus2.Event2("other_key"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("home_changed", received.get(0).key);
        assertEquals("payload", received.get(0).payload);
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        EventBus2.register(subscriber, 2, "home_changed");
        EventBus2.unregister(subscriber);
        EventBus2.post(new EventBus2.Event2("home_changed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    @Test
    public void otherHandlingDeliversOnTheBusThread() throws InterruptedException {
        CountDownLatch delivered = new CountDownLatch(1);
        Thread[] thread = new Thread[1];
        EventBus2.Subscriber background = event -> {
            thread[0] = Thread.currentThread();
            delivered.countDown();
        };
        EventBus2.register(background, 0, "bg_key");
        try {
            EventBus2.post(new EventBus2.Event2("bg_key"));
            assertTrue(delivered.await(5, TimeUnit.SECONDS));
            assertNotEquals(Looper.getMainLooper().getThread(), thread[0]);
        } finally {
            EventBus2.unregister(background);
        }
    }
}
