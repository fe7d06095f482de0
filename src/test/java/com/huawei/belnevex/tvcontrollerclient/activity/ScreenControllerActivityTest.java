/*
 * Robolectric tests of the lock-screen remote screen. Each test sets the shadow keyguard state,
 * starts the process-wide ScreenController link through its singleton holder, and builds
 * ScreenControllerActivity from an intent marked as opened from the lock screen. The first test
 * checks three things: the screen closes with no link, a second copy closes while the first stays,
 * and unlocking followed by a pause and resume closes the shown one. The second test sets a
 * current TV record with only a firmware version and checks the phone key layout and its image
 * fields. Both tests close the link at the end, because the singleton outlives one test method.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;

import app.connection.config.LocalConnectionConfig;
import app.remote.socket.ScreenController;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowKeyguardManager;

/** The remote shown over the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControllerActivityTest {
    /** The phone's remote link to a TV of protocol 1 on this machine. */
    private static void startRemoteLink(Application app) {
        // start() reads these fields. The loopback address keeps the TV end local, and the access
        // key is passed as JSON text exactly as written.
        LocalConnectionConfig link = new LocalConnectionConfig();
        link.protocolVersion = 1;
        link.tvId = "tv-1";
        link.tvIp = "127.0.0.1";
        link.accessKey = "{\"info\":\"AAEC\",\"version\":\"1\",\"accesscode\":\"AwQF\"}";
        // The null argument and the empty result callback mean the test ignores connection
        // results. Asserting the returned flag fails the test at once on a refused start, before
        // any screen is built.
        assertTrue(ScreenController.InstanceHolder.instance.start(link, null, app, result -> { }));
    }

    /**
     * Every screen in these tests is built from this intent, so each goes through the
     * opened-from-screen case. The extra's key and value are the same string.
     */
    private static Intent fromScreen() {
        return new Intent().putExtra("launcher_from_screen", "launcher_from_screen");
    }

    // With the remote link started and the phone locked, one lock-screen remote shows; unlocking closes it.
    @Test
    public void lockScreenRemoteShowsOnlyOverTheKeyguardOfAStartedRemote() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));
        // The keyguard is made both locked and secure, so the screen is checked against a fully
        // locked phone.
        keyguard.setKeyguardLocked(true);
        keyguard.setIsKeyguardSecure(true);

        // No remote link yet: nothing to control, the screen closes.
        ActivityController<ScreenControllerActivity> early = Robolectric.buildActivity(ScreenControllerActivity.class,
            fromScreen()).setup();
        // setup() drives create, start and resume, so finishing here means the activity closed
        // itself during that sequence.
        assertTrue(early.get().isFinishing());
        // The finished copy is destroyed before the link starts, so it plays no part in the checks
        // that follow.
        early.destroy();

        startRemoteLink(app);

        ActivityController<ScreenControllerActivity> shown = Robolectric.buildActivity(ScreenControllerActivity.class,
            fromScreen()).setup();
        assertFalse(shown.get().isFinishing());

        ActivityController<ScreenControllerActivity> second = Robolectric.buildActivity(ScreenControllerActivity.class,
            fromScreen()).setup();
        // A second lock-screen remote built while one is shown finishes itself. The next check
        // shows the first one is left open.
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertFalse(shown.get().isFinishing());

        keyguard.setKeyguardLocked(false);
        // After the keyguard is cleared, a pause followed by a resume gives the shown screen a new
        // resume, and it finishes there.
        shown.pause().resume();
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        // Closing the singleton link lets later tests start without it.
        ScreenController.InstanceHolder.instance.close();
    }

    // A TV whose firmware names no version of the card remote gets the phone's lock-screen remote
    // with its keys (the d-pad keys were plain views there, and the screen takes them as images).
    @Test
    public void lockScreenRemoteOfATvWithoutTheCardRemoteShowsThePhoneKeys() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setFwv("11.0.1");
        tv.setDeviceInfo(info);
        // This current device record is process-wide state, so the finally block clears it.
        BelneVexUtils.setCurrentBelneVex(tv);
        startRemoteLink(app);
        try {
            ActivityController<ScreenControllerActivity> shown = Robolectric.buildActivity(
                ScreenControllerActivity.class, fromScreen()).setup();
            assertFalse(shown.get().isFinishing());
            // With this firmware the card layout flag stays false, and the key fields hold the
            // views found under the phone layout's key ids.
            assertFalse(shown.get().useCardLayout);
            assertEquals(shown.get().findViewById(R.id.key_up), shown.get().keyUpImage);
            assertEquals(shown.get().findViewById(R.id.key_right), shown.get().keyRightImage);
            shown.destroy();
        } finally {
            // Runs even when an assertion fails, so the device record and the link never leak into
            // other tests.
            BelneVexUtils.setCurrentBelneVex(null);
            ScreenController.InstanceHolder.instance.close();
        }
    }
}
