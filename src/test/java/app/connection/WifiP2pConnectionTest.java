package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.connection.p2p.handler.UdpConfigHandler;
import app.local.websocket.LocalConnectionManager;
import app.voice.transport.VoiceSessionManager;

import cast.ShadowWifiDirectSupport;
import cast.ShadowWifiP2pChannel;
import cast.ShadowWifiP2pPeerDiscovery;
import cast.SinkServiceBinding;
import cast.TvLink;
import cast.WifiP2pSystem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import home.tv.TvStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * From its screen: the HD-control entry of the function grid opens SinkActivity, which builds the Wi-Fi P2P
 * link to the home's current TV through WifiP2pConnection over the phone-TV link (the TV stand-in on 127.0.0.1):
 * the phone asks the TV to own a group, the TV answers with the group's config, the phone finds the TV's P2P MAC
 * among the peers, joins as a client and tells the TV its address in the group; the screen's callback gets the
 * link. A TV that refuses the phone-TV link (wrong access code) leaves no local connection to build on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class, ShadowWifiP2pPeerDiscovery.class,
    ShadowWifiDirectSupport.class, ShadowWifiP2pChannel.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WifiP2pConnectionTest {
    private static final AtomicInteger tvs = new AtomicInteger();

    private static final String PHONE = "phone-p2p-screen-01";

    private final Application app = RuntimeEnvironment.getApplication();

    private TvStandIn tv;

    private String tvId;

    private SinkActivity screen;

    @Before
    public void setUp() throws Exception {
        // a TV of its own per test, so each configure is a new TV to the link
        tvId = "tv-p2p-screen-" + tvs.incrementAndGet();
        tv = TvLink.startTv(tvId);
        SinkServiceBinding.answerBinds(app);
        // the home's current TV as the device list gives it
        HilinkDeviceEntity device = new HilinkDeviceEntity();
        device.setDeviceId(tvId);
        BelneVexUtils.setCurrentBelneVex(device);
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.finish();
        }
        WifiP2pConnection.Holder.INSTANCE.closeP2p(false);
        BelneVexUtils.setCurrentBelneVex(null);
        tv.stop(1000);
    }

    // The sink screen links to the TV over Wi-Fi P2P: the TV's group joined, each end knows the other.
    @Test
    public void theSinkScreenJoinsTheTvsP2pGroup() throws Exception {
        TvLink.link(app, PHONE, tv, tv.accessToken());
        if (!TvLink.await(tvId, true)) {
            // the link may still be winding down the previous test's TV: configure once more
            TvLink.link(app, PHONE, tv, tv.accessToken());
            assertTrue(TvLink.await(tvId, true));
        }
        screen = Robolectric.buildActivity(SinkActivity.class).setup().get();

        // the TV answered with its group's config: the phone looks for the TV's P2P MAC
        ShadowWifiP2pPeerDiscovery discovery = Shadow.extract(app.getSystemService(Context.WIFI_P2P_SERVICE));
        idleUntil(() -> discovery.discovering);
        assertTrue(discovery.discovering);
        WifiP2pSystem.peersFound(app, WifiP2pSystem.peer("02:00:00:00:00:01", "Other"),
            WifiP2pSystem.peer(tv.p2pMac(), "TV"));
        WifiP2pSystem.groupJoined(app, tv.p2pAddress());

        // the TV has the phone in its group; the screen has the phone's own address in it
        idleUntil(() -> PHONE.equals(tv.p2pPhone()) && tv.p2pAddress().equals(screen.deviceId));
        assertEquals(PHONE, tv.p2pPhone());
        assertEquals(tv.p2pAddress(), screen.deviceId);
        assertEquals(tvId, WifiP2pConnection.Holder.INSTANCE.remoteId);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTvThatRefusesTheLinkSendsTheScreenBackToMain() throws Exception {
        JSONObject access = JSON.parseObject(tv.accessToken());
        access.put("accesscode", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        TvLink.link(app, PHONE, tv, access.toJSONString());
        assertTrue(TvLink.awaitRefused(tv));
        assertFalse(LocalConnectionManager.getInstance().isDeviceConnected(tvId));

        // no local connection to the TV (9): the screen leaves for the main screen, no group is asked for
        screen = Robolectric.buildActivity(SinkActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        ShadowWifiP2pPeerDiscovery discovery = Shadow.extract(app.getSystemService(Context.WIFI_P2P_SERVICE));
        // the refusal is answered within onCreate: nothing is left queued to ask for a group
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(discovery.discovering);
        assertNull(tv.p2pPhone());
    }

    // A UDP config from a peer keeps its sender under the link it names: P2P or LAN.
    @Test
    public void aUdpConfigKeepsItsSenderUnderItsLink() {
        VoiceSessionManager voice = VoiceSessionManager.VoiceSessionManagerHolder.INSTANCE;
        UdpConfigHandler handler = new UdpConfigHandler();
        handler.handleConfig(UdpConfigHandler.buildConfigMessage("udp-p2p", "127.0.0.1", true).getAdditions());
        handler.handleConfig(UdpConfigHandler.buildConfigMessage("udp-lan", "127.0.0.1", false).getAdditions());
        idleUntil(() -> voice.p2pSenders.containsKey("udp-p2p") && voice.senders.containsKey("udp-lan"));
        assertTrue(voice.p2pSenders.containsKey("udp-p2p") && !voice.senders.containsKey("udp-p2p"));
        assertTrue(voice.senders.containsKey("udp-lan") && !voice.p2pSenders.containsKey("udp-lan"));
        voice.p2pSenders.remove("udp-p2p");
        voice.senders.remove("udp-lan");
    }
}
