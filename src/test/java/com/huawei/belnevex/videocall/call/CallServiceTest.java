/*
 * Checks the in-call foreground service under Robolectric: each test calls a static CallService
 * helper, which queues a service-start intent on the application, and runStarted then delivers
 * that queued intent to a newly built service. The answer type's notification must use the app's
 * title and call text resources and open AnswerActivity, while the call type carries the caller's
 * title and text and opens CallActivity. Stopping goes through the same queue and is read back
 * from the shadow's stop flags. An unrecognised action must queue nothing and leave the static
 * sNotificationType unchanged.
 */
package com.huawei.belnevex.videocall.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.huawei.belderel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fails if no start intent is queued, so each helper call must come before exactly one
     * runStarted; a new controller is built each time, so the stop check sees a fresh service that
     * handled only the stop intent.
     */
    private ServiceController<CallService> runStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        ServiceController<CallService> controller = Robolectric.buildService(CallService.class, started).create();
        // startCommand with no flags and start id 1 is what hands the queued intent to the
        // service's onStartCommand.
        controller.startCommand(0, 1);
        return controller;
    }

    // An incoming call starts the in-call service, whose foreground notification opens the answer screen
    @Test
    public void answerNotificationOpensTheAnswerScreen() {
        CallService.startCallService(app, CallService.NOTIFICATION_TYPE_ANSWER);
        ShadowService service = shadowOf(runStarted().get());

        Notification notification = service.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.app_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.call_notification), notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the intent wrapped inside the PendingIntent, so the target activity
        // is checked without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AnswerActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void callNotificationCarriesItsTextsAndStopEndsTheService() {
        CallService.startCallService(app, CallService.NOTIFICATION_TYPE_CALL, "Calling", "Living room TV");
        ShadowService service = shadowOf(runStarted().get());
        Notification notification = service.getLastForegroundNotification();
        assertEquals("Calling", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Living room TV", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CallActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        CallService.stopCallService(app, CallService.NOTIFICATION_TYPE_CALL);
        // The stop helper also queues an intent, so it is run through runStarted just like a
        // start.
        ShadowService stopped = shadowOf(runStarted().get());
        assertTrue(stopped.isStoppedBySelf());
        assertTrue(stopped.isForegroundStopped());

        // an unknown action starts nothing
        CallService.postCallServiceAction(app, "other", CallService.NOTIFICATION_TYPE_ANSWER, "", "");
        // Null here means the unknown action queued nothing, since the earlier runStarted calls
        // already emptied the queue.
        assertNull(shadowOf(app).getNextStartedService());
        // The static type still holds the call type from the earlier start and stop, so the
        // rejected action did not overwrite it.
        assertEquals(CallService.NOTIFICATION_TYPE_CALL, CallService.sNotificationType);
    }
}
