/*
 * Checks that AwarenessManager binds the HiAI awareness service only when the com.huawei.hiai
 * package on the shadow package manager lists an "awareness" split. Tests install a package
 * through installHiAi, build a manager on the Robolectric application, and check the boolean
 * result and the started-service intent Robolectric records.
 */
package com.huawei.hiai.awareness.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HiAI awareness service is bound only when the HiAI package carries its "awareness"
 * split; fences need a connected service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwarenessManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The bodies are empty because the tests only need a non-null callback; connectService(null)
     * is expected to return false.
     */
    private final ServiceStateCallback state = new ServiceStateCallback() {
        @Override
        public void onServiceConnected() {
        }

        @Override
        public void onServiceDisconnected() {
        }
    };

    /**
     * Registers com.huawei.hiai with exactly the given split names, so each test chooses whether
     * the "awareness" split is present.
     */
    private void installHiAi(String... splits) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hiai";
        info.splitNames = splits;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // With the awareness plugin installed the awareness service is bound.
    @Test
    public void theAwarenessServiceIsBoundWhenThePluginIsThere() {
        installHiAi("awareness");
        AwarenessManager manager = new AwarenessManager(app);

        // A true result alone is not enough: the intent the shadow recorded must carry the
        // awareness interface name as its action.
        assertTrue(manager.connectService(state));
        assertEquals("com.huawei.hiai.awareness.IAwarenessService",
            shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void noPluginNoCallbackOrNoConnectionRefuses() {
        // No package has been installed yet, so the first call must refuse.
        AwarenessManager manager = new AwarenessManager(app);
        assertFalse(manager.connectService(state));
        // A package whose only split is "other" still refuses, so the split name is what is
        // checked, not just the package.
        installHiAi("other");
        assertFalse(manager.connectService(state));
        assertFalse(manager.connectService(null));
        // A manager built without a context refuses even with a valid callback.
        assertFalse(new AwarenessManager(null).connectService(state));

        // The manager never connected, so registering a fence and disconnecting both return false.
        assertFalse(manager.registerMovementFence(null, null, null));
        assertFalse(manager.disconnectService());
    }
}
