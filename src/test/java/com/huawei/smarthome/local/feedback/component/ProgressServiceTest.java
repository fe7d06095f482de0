/*
 * Drives ProgressService with progress broadcasts and reads back the notifications it posts. Each
 * test creates the service in setUp and destroys it in tearDown. The progress helper sends a
 * broadcast and drains the main looper so the notification is posted before text reads it. The
 * first test follows one upload from 0% through 40% to removal after 100%. The second runs two
 * uploads side by side and fails one of them.
 */
package com.huawei.smarthome.local.feedback.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Progress broadcasts of a feedback upload become one notification per upload: created at 0%, updated with
 * the percentage, marked failed on status 2, removed shortly after 100%.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressServiceTest {
    private Application app;

    private NotificationManager notifications;

    /**
     * Kept so that tearDown destroys the same instance whose onCreate subscribed.
     */
    private org.robolectric.android.controller.ServiceController<ProgressService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // Gives the app the feedback permission before the service is created, so the progress
        // path is not refused for lack of it.
        shadowOf(app).grantPermissions("com.huawei.belderel.permission.feedback");
        notifications = app.getSystemService(NotificationManager.class);
        service = Robolectric.buildService(ProgressService.class).create();
    }

    @org.junit.After
    public void tearDown() {
        // Its event subscription is static: the service leaves it when destroyed.
        service.destroy();
    }

    /**
     * Puts the id in as a long extra and progress and isPause as strings, with "2" meaning
     * failure. The main looper is drained afterwards so the service has handled the broadcast
     * before anything is read.
     */
    private void progress(long id, String progress, String isPause) {
        Intent intent = new Intent("com.example.logupload.progress");
        intent.putExtra("notificationId", id);
        intent.putExtra("progress", progress);
        intent.putExtra("isPause", isPause);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the notification's body text, or null if the notification was cancelled or never
     * posted. String.valueOf turns a notification with no text into "null" rather than null.
     */
    private String text(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    // An upload's broadcasts drive its notification from 0% to done.
    @Test
    public void uploadProgressIsShownUntilDone() {
        // The notification is then looked up under 567890123, which is the last nine digits of
        // 1234567890123. Small ids such as 7 and 8 in the next test are looked up unchanged.
        long id = 1234567890123L;
        progress(id, "0", "0");
        assertEquals(String.format(app.getString(R.string.feedback_advanced_loguploading), "0%"), text(567890123));

        progress(id, "40", "0");
        assertEquals(String.format(app.getString(R.string.feedback_advanced_loguploading), "40%"), text(567890123));

        // At 100% the notification is still shown. It is removed by a delayed task, and idling 600
        // ms of clock time lets that task run.
        progress(id, "100", "0");
        assertNotNull(text(567890123));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(text(567890123));
    }

    /**
     * Upload 7 is failed at 30% with status 2, which replaces its text with the fail string and
     * shows no percentage. Upload 8 keeps its own notification at 0%.
     */
    @Test
    public void failedUploadSaysSoAndOtherUploadsKeepTheirOwn() {
        progress(7L, "0", "0");
        progress(8L, "0", "0");
        progress(7L, "30", "2");

        assertEquals(app.getString(R.string.feedback_advanced_logupload_fail), text(7));
        assertEquals(String.format(app.getString(R.string.feedback_advanced_loguploading), "0%"), text(8));
    }
}
