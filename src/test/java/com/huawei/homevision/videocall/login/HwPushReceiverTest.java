/*
 * Feeds JSON push messages to a Robolectric-built HwPushReceiver service and watches KeyedEventBus
 * for the three video-call keys. setUp points the static application contexts at the Robolectric
 * application, installs the key store, builds the service and subscribes; tearDown unsubscribes so
 * later tests collect nothing. push waits until a new event arrives. pushIgnored proves a push
 * produced nothing by sending a ContactsChange push next, checking that its event is the next one,
 * and removing it so the event indexes in the tests hold only pushes meant to have an effect.
 */
package com.huawei.homevision.videocall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.hms.push.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import videocall.VideoCallSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video-call pushes the HMS push kit hands to HwPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class HwPushReceiverTest {
    private Application app;

    private HwPushReceiver receiver;

    private final List<KeyedEventBus.Event> events = new ArrayList<>();

    private final KeyedEventBus.Subscriber subscriber = events::add;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The receiver's helpers read these static fields, so all three are set before the service
        // is created.
        AppEnvironment.appContext = app;
        BaseApplication.sContext = app;
        BaseApplication.sApplication = app;
        // the push token is kept encrypted with a device key
        AndroidKeyStoreStandIn.install();
        receiver = Robolectric.buildService(HwPushReceiver.class).create().get();
        // Only these three keys are collected, so events under any other key never reach the list.
        KeyedEventBus.register(subscriber, 0, "video_call_number_remove", "video_call_number_change",
                "video_call_contacts_change");
    }

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
    }

    private void push(String json) {
        // The size is taken before sending, so the wait ends only on an event produced by this
        // push.
        int before = events.size();
        receiver.onMessageReceived(new RemoteMessage(json));
        // the bus may hand events over from its own thread
        VideoCallSignIn.idleUntil(() -> events.size() > before);
    }

    /** A push that should change nothing: the contacts push sent after it is the next event on the bus. */
    private void pushIgnored(String json) {
        receiver.onMessageReceived(new RemoteMessage(json));
        // Idling first means any event from the ignored push would already be counted before the
        // ContactsChange push.
        shadowOf(Looper.getMainLooper()).idle();
        int before = events.size();
        push("{\"title\":\"ContactsChange\"}");
        // Removing the marker event keeps the list free of pushIgnored's own events.
        assertEquals("video_call_contacts_change", events.remove(before).key);
    }

    @Test
    public void tokenNumberAndContactPushesReachTheApp() {
        receiver.onNewToken("push-token-1");
        shadowOf(Looper.getMainLooper()).idle();
        // onNewToken stores the token, and it reads back unchanged after the looper runs.
        assertEquals("push-token-1", SharedPreferencesUtil.getPushToken(app));

        // The stored number is what content1 is compared against.
        SharedPreferencesUtil.savePhoneNumber(app, "+8613800000010");
        // a push about another number changes nothing
        pushIgnored("{\"title\":\"PhoneNumberChange\",\"content1\":\"+8613800000099\",\"content2\":\"+8613800000011\"}");
        assertTrue(events.isEmpty());

        // content1 matches the stored number, so a change event is sent with content2 as the new
        // number.
        push("{\"title\":\"PhoneNumberChange\",\"content1\":\"+8613800000010\",\"content2\":\"+8613800000011\"}");
        assertEquals("video_call_number_change", events.get(0).key);
        assertEquals("+8613800000011", events.get(0).bundle.getString("change_phone_number"));

        // An empty content2 gives a remove event and clears the stored number.
        push("{\"title\":\"PhoneNumberChange\",\"content1\":\"+8613800000010\",\"content2\":\"\"}");
        assertEquals("video_call_number_remove", events.get(1).key);
        assertEquals("", SharedPreferencesUtil.getPhoneNumber(app));

        push("{\"title\":\"ContactsChange\"}");
        assertEquals("video_call_contacts_change", events.get(2).key);
    }

    @Test
    public void callPushWithoutAHuaweiIdOpensNothing() {
        SharedPreferencesUtil.setGuideShowed(app, true);
        pushIgnored("{\"title\":\"Tunnel\",\"traceId\":\"trace-1\"}");
        // The Tunnel push starts no activity and sends no event.
        assertNull(shadowOf(app).getNextStartedActivity());
        // an unknown or unreadable push is dropped
        pushIgnored("{\"title\":\"Other\"}");
        pushIgnored("not json");
        assertTrue(events.isEmpty());
    }

    @Test
    public void pushWithoutATitleIsDropped() {
        // Without a title, the push is dropped even though it has a traceId.
        pushIgnored("{\"traceId\":\"trace-2\"}");
        assertTrue(events.isEmpty());
    }
}
