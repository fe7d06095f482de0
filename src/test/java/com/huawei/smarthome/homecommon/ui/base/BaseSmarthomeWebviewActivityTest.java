/*
 * Opens a minimal web-page activity under Robolectric and checks three things in order. It
 * registers a DuplicateLoginReceiver, it finishes when the duplicate-login broadcast arrives, and
 * after its lifecycle is walked to destroy no such receiver is left. listening reads the
 * registered receivers from the application shadow, and sendDuplicateLogin sends the broadcast and
 * then runs the queued delivery.
 */
package com.huawei.smarthome.homecommon.ui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The duplicate-login broadcast of RemoteService closes the open web pages of the smart-home part. */
@RunWith(RobolectricTestRunner.class)
public class BaseSmarthomeWebviewActivityTest {
    /** A web page of the part, as the forum and information pages are. */
    public static class Page extends BaseSmarthomeWebviewActivity {
        /**
         * Both empty overrides only fill the abstract members so that the page can be built; this
         * test needs no retry or click behaviour.
         */
        @Override
        public void retryLoad() {
        }

        @Override
        public void onClick(View view) {
        }
    }

    private static boolean listening(Application app) {
        // Matches by receiver type, so a DuplicateLoginReceiver registered by any component
        // counts.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BaseSmarthomeWebviewActivity.DuplicateLoginReceiver) {
                return true;
            }
        }
        return false;
    }

    private static void sendDuplicateLogin(Application app) {
        CommonUtils.sendPackageBroadcast(app, new Intent("com.huawei.smarthome.action.duplicate.login"),
            "com.huawei.belderel.permission.duplicate.login");
        // Delivery is queued on the main looper, so without idling the isFinishing check would run
        // before the receiver does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // An open page closes on the broadcast; a closed page stops listening for it.
    @Test
    public void aDuplicateLoginClosesTheOpenPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).setup();
        assertTrue(listening(app));

        sendDuplicateLogin(app);
        // finish only marks the activity as finishing and does not destroy it here, so the rest of
        // the lifecycle is driven by hand below.
        assertTrue(page.get().isFinishing());

        // The receiver has to be unregistered during one of these lifecycle steps for the final
        // check to pass.
        page.pause().stop().destroy();
        assertFalse(listening(app));
    }
}
