package com.huawei.belnevex.http2utils.connection.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Application;
import android.content.Context;

import app.connection.WifiP2pConnection;

import cast.ShadowWifiDirectSupport;
import cast.ShadowWifiP2pChannel;
import cast.ShadowWifiP2pPeerDiscovery;
import cast.TvLink;
import cast.WifiP2pSystem;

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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The rules the Wi-Fi P2P link (phone side) rests on, with the TV linked over the LAN (the TV stand-in on
 * 127.0.0.1) as the group owner: the phone closing the link ends the TV's group too; a second start while the TV
 * is still setting up the first is refused by the TV (REPLACE), which ends the phone's attempt with code 7.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
    shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class, ShadowWifiP2pPeerDiscovery.class,
        ShadowWifiDirectSupport.class, ShadowWifiP2pChannel.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class P2pConnectionManagerTest {
    private static final AtomicInteger tvs = new AtomicInteger();

    private static final String PHONE = "phone-p2p-0001";

    private final Application app = RuntimeEnvironment.getApplication();

    private final BlockingQueue<Integer> failures = new LinkedBlockingQueue<>();

    private final WifiP2pConnection.Callback2 callback = new WifiP2pConnection.Callback2() {
        @Override
        public void onFailed(int code) {
            failures.add(code);
        }

        @Override
        public void onConnected(String remoteId, String dstIp, String srcIp) {
        }
    };

    private TvStandIn tv;

    private String tvId;

    @Before
    public void setUp() throws Exception {
        // a TV of its own per test, so each configure is a new TV to the link
        tvId = "tv-p2p-" + tvs.incrementAndGet();
        tv = TvLink.startTv(tvId);
        TvLink.link(app, PHONE, tv, tv.accessToken());
        if (!TvLink.await(tvId, true)) {
            // the link may still be winding down the previous test's TV: configure once more
            TvLink.link(app, PHONE, tv, tv.accessToken());
            assertTrue(TvLink.await(tvId, true));
        }
    }

    @After
    public void tearDown() throws Exception {
        WifiP2pConnection.Holder.INSTANCE.closeP2p(false);
        tv.stop(1000);
    }

    private static boolean await(BooleanSupplier condition) {
        idleUntil(condition);
        return condition.getAsBoolean();
    }

    /** Starts the link as the sink screen does and waits for the TV's group config to start the discovery. */
    private ShadowWifiP2pPeerDiscovery started() throws InterruptedException {
        WifiP2pConnection.Holder.INSTANCE.build(callback, tvId);
        ShadowWifiP2pPeerDiscovery discovery = Shadow.extract(app.getSystemService(Context.WIFI_P2P_SERVICE));
        assertTrue(await(() -> discovery.discovering));
        return discovery;
    }

    @Test
    public void closingTheLinkEndsTheTvsGroupToo() throws Exception {
        started();
        WifiP2pSystem.peersFound(app, WifiP2pSystem.peer(tv.p2pMac(), "TV"));
        WifiP2pSystem.groupJoined(app, tv.p2pAddress());
        assertTrue(await(() -> PHONE.equals(tv.p2pPhone())));

        WifiP2pConnection.Holder.INSTANCE.closeP2p(true);
        P2pConnectionManager p2p = P2pConnectionManager.getInstance();
        assertNull(p2p.appControl);
        assertEquals(P2pConnectionManager.P2pStatus.CLOSED, p2p.status);
        assertEquals(Integer.valueOf(5), failures.poll());
        assertTrue(await(() -> tv.p2pPhone() == null));
    }

    @Test
    public void findingTheTvEndsThePeerDiscovery() throws Exception {
        ShadowWifiP2pPeerDiscovery discovery = started();
        WifiP2pSystem.peersFound(app, WifiP2pSystem.peer(tv.p2pMac(), "TV"));
        assertTrue(await(() -> !discovery.discovering));
    }

    @Test
    public void aSecondStartWhileTheTvSetsUpIsRefused() throws Exception {
        started();
        failures.clear();
        // asked again at once: the TV is still setting up the first group and answers REPLACE
        WifiP2pConnection.Holder.INSTANCE.build(callback, tvId);
        assertTrue(await(() -> failures.contains(7)));
        assertEquals(P2pConnectionManager.P2pStatus.CLOSED, P2pConnectionManager.getInstance().status);
        assertNull(tv.p2pPhone());
    }
}
