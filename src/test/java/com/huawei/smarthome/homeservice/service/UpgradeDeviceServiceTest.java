/*
 * Starts UpgradeDeviceService with one start command and checks that it returns no binder. It then
 * sends two local broadcasts through LocalBroadcastManager. The start action must leave the
 * service running, and the stop action must make it call stopSelf. The main looper is drained
 * after each broadcast so the service's receiver has run before the shadow is checked.
 */
package com.huawei.smarthome.homeservice.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.ui.util.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The upgrade service runs until its local stop broadcast; it cannot be bound. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDeviceServiceTest {
    // Started, the service ignores other local broadcasts and stops itself on the stop action.
    @Test
    public void theStopBroadcastStopsTheServiceAndNothingElseDoes() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        ServiceController<UpgradeDeviceService> controller = Robolectric.buildService(UpgradeDeviceService.class)
            .create().startCommand(0, 1);
        UpgradeDeviceService service = controller.get();
        // A null binder means callers of bindService get no interface from this service.
        assertNull(service.onBind(new Intent()));
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(AppEnvironment.appContext);

        local.sendBroadcast(new Intent("action_start_device_upgrade_service"));
        shadowOf(Looper.getMainLooper()).idle();
        // isStoppedBySelf records only whether stopSelf was called; the unrelated action must not
        // trigger it.
        assertFalse(shadowOf(service).isStoppedBySelf());

        local.sendBroadcast(new Intent("action_stop_device_upgrade_service"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // stopSelf does not run onDestroy here, so destroy ends the service's lifecycle within the
        // test.
        controller.destroy();
    }
}
