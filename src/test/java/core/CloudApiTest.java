package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.EventBus2;
import app.common.ui.util.AppEnvironment;
import app.http.CloudApi;
import app.network.callback.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** CORE-1: a cloud call without a signed-in user fails at once and asks for the sign-in result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiTest {
    private final List<String> failures = new ArrayList<>();

    private final List<EventBus2.Event2> events = new ArrayList<>();

    private final EventBus2.Subscriber subscriber = events::add;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onRequestSuccess(int statusCode, Object getObject) {
            failures.add("success " + statusCode);
        }

        @Override
        public void onRequestFailure(int statusCode, Object getObject) {
            failures.add(statusCode + " " + getObject);
        }
    };

    @Before
    public void setUp() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        EventBus2.register(subscriber, 2, "hms_get_sign_in_result");
    }

    @After
    public void tearDown() {
        EventBus2.unregister(subscriber);
    }

    @Test
    public void homesWithoutAnAccessTokenFailAndAskForSignIn() {
        CloudApi.getInstance().getHomes(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failures.size());
        assertEquals("-1 The AccessToken is NULL !!!", failures.get(0));
        assertEquals(1, events.size());
        assertEquals("hms_get_sign_in_result", events.get(0).key);
    }

    @Test
    public void aNullCallbackSendsNothing() {
        CloudApi.getInstance().getRooms("home1", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(failures.isEmpty());
        assertTrue(events.isEmpty());
    }
}
