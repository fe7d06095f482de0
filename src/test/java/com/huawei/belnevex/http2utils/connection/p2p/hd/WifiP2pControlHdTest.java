/*
 * Runs WifiP2pControlHd against Robolectric's shadow WifiP2pManager. Creating a group sets its
 * created and active flags, a connection-changed broadcast with a formed group passes the owner
 * address to the connection callback, and removing the group clears both flags. It also checks
 * that a failed create leaves the group inactive with no retry counted, and that a context without
 * a P2P service leaves both flags false through create and remove.
 */
package com.huawei.belnevex.http2utils.connection.p2p.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** On the TV side: the group owner is created and the link's owner address reaches the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiP2pControlHdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The application's P2P manager, whose shadow is given connection info or a failure for the
     * control to read.
     */
    private WifiP2pManager manager() {
        return (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
    }

    @Test
    public void groupOwnerCreatedAndConnectionReported() throws Exception {
        WifiP2pControlHd control = new WifiP2pControlHd(app);
        List<InetAddress> owners = new ArrayList<>();
        control.setConnectionCallback(owners::add);

        control.createGroup(false);
        // The flags are checked only after the main looper idles, so any result the manager posted
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.groupCreated);
        assertTrue(control.groupActive);

        // the phone joins: the framework reports the formed group
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName("192.168.49.1");
        shadowOf(manager()).setConnectionInfo(control.channel, info);
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                0, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, networkInfo));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, owners.size());
        assertEquals("192.168.49.1", owners.get(0).getHostAddress());

        control.removeGroup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(control.groupActive);
        assertFalse(control.groupCreated);
    }

    @Test
    public void failedCreateLeavesGroupInactiveWithoutRetry() {
        WifiP2pControlHd control = new WifiP2pControlHd(app);
        // ERROR makes the next manager action fail, which is the create call below.
        shadowOf(manager()).setNextActionFailure(WifiP2pManager.ERROR);
        control.createGroup(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(control.groupActive);
        assertEquals(0, control.retryCount);
    }

    @Test
    public void deviceWithoutP2pServiceCreatesNoGroup() {
        Context noP2p = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Every name except the P2P service still resolves through the application.
                return Context.WIFI_P2P_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        WifiP2pControlHd control = new WifiP2pControlHd(noP2p);
        control.createGroup(false);
        assertFalse(control.groupActive);
        control.removeGroup();
        assertFalse(control.groupCreated);
    }
}
