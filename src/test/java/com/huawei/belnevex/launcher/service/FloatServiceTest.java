/*
 * Tests FloatService, which is started with a "vod" VodIdDetails and an "episode" number while
 * ShadowSettings sets whether overlays may be drawn. The tests check the bubble text, check that a
 * tap starts PlayActivity with resume extras, and then open PlayActivity from that same intent.
 * The service keeps its shown and started flags in static fields, which the @After hook resets.
 */
package com.huawei.belnevex.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

/** "Back to play" bubble: shown over other apps while a programme plays on the TV; a tap goes back to the remote. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {
    /**
     * A programme with id, name and twenty episodes, so that an episode number such as 3 is in
     * range.
     */
    private static VodIdDetails series() {
        VodIdDetails vod = new VodIdDetails();
        vod.setId("v7");
        vod.setName("Mountain");
        vod.setEpisodeCount(20);
        return vod;
    }

    @After
    public void noBubbleLeft() {
        // The bubble's state is static; later tests start with no bubble.
        FloatService.sIsShow = false;
        FloatService.sIsStarted = false;
    }

    /**
     * Creates the service, runs one start command with id 1 and returns it, so tests can reach its
     * mView.
     */
    private static FloatService start(Intent intent) {
        return Robolectric.buildService(FloatService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * The down and up events share one timestamp and the point (10, 10), so there is no movement
     * between them. They are dispatched straight into the bubble's view.
     */
    private static void tap(FloatService service) {
        long now = SystemClock.uptimeMillis();
        service.mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        service.mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    // The bubble names the programme and its episode; a tap opens the playback remote
    // with the same programme, marked as a resume from the bubble, and the bubble goes.
    @Test
    public void tapOpensThePlaybackRemote() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent().putExtra("vod", series()).putExtra("episode", 3);

        FloatService service = start(intent);

        assertTrue(FloatService.sIsShow);
        // The bubble pads the episode to two digits after the name, so 3 shows as 03.
        assertEquals("Mountain 03", ((TextView) service.mView.findViewById(com.huawei.belderel.R.id.text_playback)).getText().toString());

        tap(service);

        Application app = RuntimeEnvironment.getApplication();
        // The activity started by the service is read from the application's shadow.
        Intent play = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("resume", false));
        assertTrue(play.getBooleanExtra("fromfloatservice", false));
        assertEquals(3, play.getIntExtra("episode", 0));

        // Opening the remote from the very intent the bubble sent shows the episode unpadded, as
        // "Mountain 3".
        PlayActivity remote = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(remote.isFinishing());
        assertEquals("Mountain 3", ((TextView) remote.findViewById(com.huawei.belderel.R.id.play_status)).getText().toString());
    }

    @Test
    public void noBubbleWithoutAProgrammeOrOverlayPermission() {
        // With the permission but no programme, the service builds no view.
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(start(new Intent()).mView);

        // With a programme but without the permission, there is still no view.
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(start(new Intent().putExtra("vod", series())).mView);
    }
}
