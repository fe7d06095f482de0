/*
 * Robolectric tests of the private-listening service. A controller call queues a start intent, and
 * the test builds the service from that same intent and drives its start command. It then checks
 * the foreground notification and where a tap on it leads. A second command with the stop action
 * must take the service out of the foreground and stop it. The last test checks that actions other
 * than the start one queue no service start.
 */
package com.huawei.belnevex.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.blur.SendVoiceController;

import com.huawei.belnevex.launcher.activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowService;

/** Private listening: the foreground service that keeps the TV's sound on the phone, and its notification. */
@RunWith(RobolectricTestRunner.class)
public class SendVoiceServiceTest {
    // Starting private listening (no TV firmware known, so the older path) runs the service in the
    // foreground; its notification opens the playback remote; the stop action ends it.
    @Test
    public void startShowsTheNotificationAndStopEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SendVoiceController.startSendVoiceService();
        // getNextStartedService pops the oldest queued start intent, so this reads the one the
        // controller just sent.
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SendVoiceService.class.getName(), start.getComponent().getClassName());
        assertEquals("startService", start.getAction());

        // The service is built from the captured intent rather than a new one, so its start
        // command sees the controller's own "startService" action; startId 1 is the first command.
        SendVoiceService service = Robolectric.buildService(SendVoiceService.class, start).create().startCommand(0, 1).get();
        ShadowService shadow = Shadows.shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(com.huawei.belderel.R.string.send_voice_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is the one wrapped in the notification's PendingIntent, so this checks
        // which screen a tap on the notification opens.
        Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PlayActivity.class.getName(), opens.getComponent().getClassName());

        // Sent straight to the live instance with startId 2, so the stop reaches the same service
        // whose shadow recorded the foreground state.
        service.onStartCommand(new Intent(app, SendVoiceService.class).setAction("stopService"), 0, 2);
        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void otherActionsStartNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Both an unknown action and a null one are sent; the assertion below holds only if
        // neither of them queued a start intent.
        SendVoiceController.sendServiceAction("pause");
        SendVoiceController.sendServiceAction(null);
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }
}
