/*
 * Tests the static KitManagerConnector against FakeKitManager, a local IKitManager stub. The first
 * test binds the manager service through Robolectric's bind-service shadow and then binds and
 * unbinds a kit service through it; the other tests install the fake directly with setKitManager.
 * Because the connector keeps the manager and connectionRecords in static state, reset clears both
 * before each test. Every callback appends to heard, so both which events fired and their order
 * are checked, and failures are compared as numeric codes.
 */
package com.huawei.hms.kitframework.kitmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Kit binding: the kit manager service is bound, then a kit service is bound and unbound through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KitManagerConnectorTest {
    private static final ComponentName KIT_MANAGER =
        new ComponentName("com.huawei.hms.kitframework", "com.huawei.hms.kitframework.KitManagerService");

    private static final ComponentName KIT = new ComponentName("com.huawei.hms.kit", "com.huawei.hms.kit.KitService");

    /**
     * Both the framework callback and the kit ServiceConnection append here, in the order they are
     * called.
     */
    private final List<String> heard = new ArrayList<>();

    private final FakeKitManager kitManager = new FakeKitManager();

    private final ServiceConnection client = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            heard.add("kit connected " + name.getClassName());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            heard.add("kit disconnected " + name.getClassName());
        }
    };

    private final KitFwkCallback callback = new KitFwkCallback() {
        @Override
        public void onKitFwkConnected() {
            heard.add("fwk connected");
        }

        @Override
        public void onKitFwkDisconnected() {
            heard.add("fwk disconnected");
        }
    };

    @Before
    public void reset() {
        // Static state survives between tests, so without this a manager bound earlier would make
        // the "not bound" checks pass or fail by test order.
        KitManagerConnector.setKitManager(null);
        KitManagerConnector.connectionRecords.clear();
    }

    @Test
    public void bindsTheKitManagerThenAKitServiceThroughIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow answers only an intent equal to the one the connector builds, so class,
        // package and no action must all match.
        Intent managerIntent = new Intent().setClassName(KIT_MANAGER.getPackageName(), KIT_MANAGER.getClassName())
            .setPackage(KIT_MANAGER.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(managerIntent, KIT_MANAGER, kitManager);

        // 0 means the bind was started; the framework callback arrives only after the main looper
        // is idled.
        assertEquals(0, KitManagerConnector.bindKitFwk(app, callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fwk connected"), heard);
        // The version comes from the bound fake, which returns 7.
        assertEquals(7, KitManagerConnector.getVersion());

        // The fake connects the kit inside bindService, so the kit callback appears without idling
        // and the record is keyed by the fake's id conn-1.
        assertEquals(0, KitManagerConnector.bindKitService(new Intent("kit.action"), client, 1));
        assertEquals(List.of("fwk connected", "kit connected com.huawei.hms.kit.KitService"), heard);
        assertTrue(KitManagerConnector.getConnectionRecords().containsKey("conn-1"));

        // Unbinding passes the recorded id to the manager and removes the record.
        KitManagerConnector.unbindKitService(client);
        assertEquals(List.of("conn-1"), kitManager.unbound);
        assertTrue(KitManagerConnector.getConnectionRecords().isEmpty());
    }

    @Test
    public void refusesMissingArgumentsAndCallsBeforeTheManagerIsBound() {
        // A null context or a null intent gives 16777217; a valid intent before any manager is set
        // gives 16777220, and no callback fires.
        assertEquals(16777217, KitManagerConnector.bindKitFwk(null, callback));
        assertEquals(16777217, KitManagerConnector.bindKitService(null, client, 1));
        assertEquals(16777220, KitManagerConnector.bindKitService(new Intent("kit.action"), client, 1));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aConnectionWithALiveRecordIsRefused() {
        KitManagerConnector.setKitManager(kitManager);
        assertEquals(0, KitManagerConnector.bindKitService(new Intent("kit.action"), client, 1));
        // Binding the same client again while its record is live gives 16777229 without calling
        // the manager a second time.
        assertEquals(16777229, KitManagerConnector.bindKitService(new Intent("kit.action"), client, 1));
        assertEquals(1, kitManager.bindCalls);
    }

    @Test
    public void aFailedRemoteCallGivesItsCodeAndRecordsNothing() {
        kitManager.failBind = true;
        KitManagerConnector.setKitManager(kitManager);
        // The RemoteException becomes 16777218 and no record is left behind.
        assertEquals(16777218, KitManagerConnector.bindKitService(new Intent("kit.action"), client, 1));
        assertFalse(KitManagerConnector.getConnectionRecords().containsKey("conn-1"));
    }

    /** The kit manager service side: connects every kit it is asked for under id conn-N. */
    private static final class FakeKitManager extends IKitManager.KitManagerStub {
        final List<String> unbound = new ArrayList<>();

        int bindCalls;

        boolean failBind;

        @Override
        public IBinder asBinder() {
            // Returning itself lets the same object serve as the binder handed to the shadow and
            // as the interface the connector calls.
            return this;
        }

        @Override
        public int getVersion() {
            return 7;
        }

        @Override
        public int bindService(Intent service, InnerServiceConnection connection, int flags) throws RemoteException {
            if (failBind) {
                throw new RemoteException("kit manager died");
            }
            bindCalls++;
            // bindCalls is incremented first, so the first connection id is conn-1.
            connection.onServiceConnected(KIT, new Binder(), "conn-" + bindCalls);
            return 0;
        }

        @Override
        public void unbindService(String connectionId) {
            unbound.add(connectionId);
        }

        @Override
        public List<KitInfo> getKitInfos(String pkgName) {
            return new ArrayList<>();
        }

        @Override
        public void releaseKit(String kitName) {
        }
    }
}
