package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import app.blur.CastHelper;
import app.connection.WifiP2pConnection;
import app.home.controller.link.MessageBean;

import cast.ShadowWifiP2pPeerDiscovery;
import cast.SinkServiceBinding;
import cast.WifiP2pSystem;

import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.ShadowSurfaceViewWithSurface;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import start.StandIns;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The pad TV picture: the pad home shows the sink fragment for a TV on software 2 or later, its cast
 * background asks the user to start the cast, and a tap there joins the TV's Wi-Fi P2P group, takes the TV's
 * castInfo and plays the TV's cast source on the home's surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-large-land", shadows = ShadowSurfaceViewWithSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SinkFragmentTest {
    @Rule
    public LinkedTv linked = new LinkedTv();

    private MainActivity home;

    @After
    public void tearDown() {
        if (home != null) {
            home.finish();
        }
        WifiP2pConnection.Holder.INSTANCE.closeP2p(false);
        BelneVexUtils.setCurrentBelneVex(null);
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    /** Runs the main looper as the phone's clock goes on (its delayed posts come due) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    // The tap on the cast background plays the TV's picture in the pad home (the TV's source gets PLAY).
    @Test
    public void aTapOnTheCastBackgroundPlaysTheTvInTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone keeps the current TV's id under the signed-in user's key
        StandIns.masterKey();
        StandIns.iotLogin("user-sink", "/smartHome/app/user-sink");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(WifiManager.class)).setIs5GHzBandSupported(true);
        SinkServiceBinding.answerBinds(app);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the home's TV (software 2) is on: the pad shows the sink fragment, its title bar (for a TV that is on)
        // refreshes it without a restart
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId(linked.id);
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setFwv("TV 2.0.0.100");
        tv.setDeviceInfo(info);
        EventBus.getDefault().post(new MessageBean("padType", "sinkFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        // the sink mode that the device list's refresh reads (MainActivity.updateDeviceViews) keeps the TV picture
        assertTrue(CastHelper.isSink());
        BelneVexUtils.setCurrentBelneVex(tv);
        EventBus.getDefault().post(new MessageBean("refreshSinkFragment", "noRestart"));
        shadowOf(Looper.getMainLooper()).idle();
        SinkFragment sink = home.sinkFragment;
        assertTrue(sink.castBg.isShown());
        assertEquals(app.getString(com.huawei.belderel.R.string.cannot_start_cast), sink.castBgText.getText().toString());

        sink.castBg.performClick();
        ShadowWifiP2pPeerDiscovery discovery = Shadow.extract(app.getSystemService(Context.WIFI_P2P_SERVICE));
        runUntil(() -> discovery.discovering);
        WifiP2pSystem.peersFound(app, WifiP2pSystem.peer(linked.tv.p2pMac(), "TV"));
        WifiP2pSystem.groupJoined(app, linked.tv.p2pAddress());
        runUntil(() -> SinkFragment.castBuilt.get());

        assertTrue(SinkFragment.castBuilt.get());
        assertTrue(linked.tv.cast().events().contains("PLAY"));
        assertTrue(sink.surfaceView.isShown());
    }
}
