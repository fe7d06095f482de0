package com.huawei.hisight.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.castpluskit.DeviceInfo;
import com.huawei.connection.implement.NearFieldManagerImpl;
import com.huawei.connection.service.NearFieldManagerService;
import com.huawei.hisight.adapter.DeviceManager;
import com.huawei.hisight.hisight.HiSightManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Making the cast sink discoverable binds the app's NearFieldManagerService through
 * NearFieldManager and, once the service reports itself bound, listens for cast+ peers under the discovery module;
 * switching discoverability off stops the listen. The near-field engine is the plain Java stand-in of its native
 * library, which has no transport, so no peer is found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearbyDiscoveryTest {
    private static final String MODULE = "CastPlusDiscoveryModule";

    private final Application app = RuntimeEnvironment.getApplication();

    private HiSightManager manager;

    @Before
    public void setUp() {
        // the system's part of bindService: the service declared in the manifest answers with its binder
        Intent bind = new Intent().setPackage("com.huawei.connection").setClass(app, NearFieldManagerService.class);
        NearFieldManagerService service = Robolectric.buildService(NearFieldManagerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(app, NearFieldManagerService.class), service.onBind(bind));
        manager = new HiSightManager(app, new DeviceManager());
    }

    @After
    public void tearDown() {
        manager.release();
    }

    private static DeviceInfo sink(String name) {
        DeviceInfo info = new DeviceInfo("sink-1", name, 2, 8);
        info.setNetworkPortPriority(new ArrayList<>(Arrays.asList("wlan0", "eth0")));
        return info;
    }

    private void awaitState(NearbyDiscovery discovery, int state) {
        idleUntil(() -> discovery.state == state);
        assertEquals(state, discovery.state);
    }

    // Discoverable -> bound to the near-field service -> listening as a cast+ sink; off -> listen stopped.
    @Test
    public void aDiscoverableSinkListensForCastPeersUntilSwitchedOff() throws Exception {
        assertTrue(manager.setDiscoverable(1, true, sink("Living room")));
        NearbyDiscovery discovery = manager.discoveryService;
        awaitState(discovery, 3);
        assertEquals(Integer.valueOf(3), NearFieldManagerImpl.listenCapabilities.get(MODULE));
        assertEquals("castPlus", NearFieldManagerImpl.listenServices.get(MODULE));

        assertTrue(manager.setDiscoverable(1, false, null));
        assertEquals(2, discovery.state);
        assertFalse(NearFieldManagerImpl.listenCapabilities.containsKey(MODULE));
    }

    @Test
    public void aSinkWithoutNameOrInfoIsNotAdvertised() throws Exception {
        assertFalse(manager.setDiscoverable(1, true, null));
        assertFalse(manager.setDiscoverable(1, true, new DeviceInfo("sink-1", null, 2, 8)));
        NearbyDiscovery discovery = manager.discoveryService;
        awaitState(discovery, 2);
        assertFalse(discovery.advertising);
        assertFalse(NearFieldManagerImpl.listenCapabilities.containsKey(MODULE));
    }
}
