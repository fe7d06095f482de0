package com.huawei.belnevex.http2utils.connection.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import app.connection.ConnectionManager;
import app.connection.config.LocalConnectionConfig;
import app.home.controller.link.CommandHandler;
import app.local.websocket.LocalConnectionManager;

import cast.ShadowWifiDirectSupport;
import cast.ShadowWifiP2pChannel;
import cast.ShadowWifiP2pPeerDiscovery;

import com.huawei.belnevex.http2utils.model.P2pConfig;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import home.tv.TvStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

/**
 * CAST-1 (Wi-Fi P2P link, phone side): with the TV linked over the LAN (the TV stand-in on 127.0.0.1), the phone
 * asks the TV to be group owner, takes the TV's P2P config (address, MAC, id), finds the TV among the P2P peers and
 * joins its group as a client; disconnecting ends the app side of the link. The "_p2p" WebSocket over the link
 * waits for the TV's P2P status answer, which the TV stand-in does not speak, and for a local 192.168.49.x
 * address, which this host lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
    shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class, ShadowWifiP2pPeerDiscovery.class,
        ShadowWifiDirectSupport.class, ShadowWifiP2pChannel.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class P2pConnectionManagerTest {
    private static final String TV = "tv-p2p-0001";

    private static final String TV_MAC = "02:00:00:00:00:aa";

    private final Application app = RuntimeEnvironment.getApplication();

    private TvStandIn tv;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(8887, TV);
        tv.setReuseAddr(true);
        tv.start();
        Thread.sleep(300);
        ConnectionManager.getInstance().initBaseConfig("phone-p2p-0001", "MOBILE", CommandHandler.instance, app);
        LocalConnectionConfig config = new LocalConnectionConfig();
        config.tvId = TV;
        config.tvIp = "127.0.0.1";
        config.tvMask = "255.255.255.0";
        config.accessKey = tv.accessToken();
        ConnectionManager.getInstance().configure(config, true);
        assertTrue(await(TV));
    }

    @After
    public void tearDown() throws Exception {
        tv.stop(1000);
    }

    private static boolean await(String id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (LocalConnectionManager.getInstance().isDeviceConnected(id)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    // CAST-1: group owner asked of the TV, TV found by its P2P MAC and joined as a client; disconnect ends it.
    @Test
    public void theTvsGroupIsJoinedAndTheLinkOpenedOverIt() throws Exception {
        P2pConnectionManager p2p = P2pConnectionManager.getInstance();
        p2p.createGroupOwner(TV);
        p2p.initWithConfig(new P2pConfig("127.0.0.1", TV_MAC, TV, 1));
        shadowOf(Looper.getMainLooper()).idle();
        WifiP2pManager manager = (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
        assertTrue(((ShadowWifiP2pPeerDiscovery) Shadow.extract(manager)).discovering);

        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceAddress = TV_MAC;
        device.deviceName = "TV";
        device.status = WifiP2pDevice.AVAILABLE;
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(
            WifiP2pManager.EXTRA_P2P_DEVICE_LIST, new WifiP2pDeviceList(new ArrayList<>(Collections.singletonList(device)))));
        shadowOf(Looper.getMainLooper()).idle();

        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = false;
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 0, true,
            NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, connected)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p2p.appControl.connected);
        assertFalse(p2p.appControl.discovering.get());

        p2p.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(p2p.appControl);
        assertEquals(P2pConnectionManager.P2pStatus.CLOSED, p2p.status);
    }
}
