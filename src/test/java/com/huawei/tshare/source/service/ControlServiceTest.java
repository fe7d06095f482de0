/*
 * Drives a cast from the scanned code to a live RTSP session and back. The scanned text starts
 * ControlService through RecordPermissionActivity once audio and location are granted. The service
 * then picks the matching peer out of the reported P2P peers and connects to the reported owner
 * address, where a local ServerSocket stands as the TV. GPS and Wi-Fi are switched on in setUp.
 * The other tests check the refusals: an empty scan, a denied permission and Wi-Fi off.
 */
package com.huawei.tshare.source.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import cast.ShadowWifiP2pPeerDiscovery;
import cast.WifiP2pSystem;

import com.huawei.tshare.source.activity.RecordPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The TV's code scanned on the QR screen opens RecordPermissionActivity with the TV's
 * P2P address; with audio and location allowed it starts ControlService, which finds the TV among the Wi-Fi P2P
 * peers, joins its group and opens the RTSP session to the group owner (a sink socket on 127.0.0.1, the owner
 * address the link reports). The media transport past that needs the phone's own 192.168.49.x P2P interface,
 * which this host lacks (RtspReceiver stops at a null local address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowWifiP2pPeerDiscovery.class)
public class ControlServiceTest {
    /**
     * Extra key that both the consent screen and the service read the scanned text from.
     */
    private static final String EXTRA = "huawei.tshare.extra.MAC_ADDRESS";

    /**
     * The service takes "0200000000aa" from this text, as the first test asserts, and the peer
     * reported as 02:00:00:00:00:aa is then the one it joins.
     */
    private static final String SCANNED = "HuaweiTShare_0200000000aa;;";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Location and Wi-Fi are on by default; the Wi-Fi-off test switches Wi-Fi back off itself.
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    private Intent consentScreen(String scanned) {
        return new Intent(app, RecordPermissionActivity.class).putExtra(EXTRA, scanned);
    }

    /**
     * Reads one message header block, up to the first empty line or the end of the stream;
     * readLine drops the line ends, so lines are rejoined with '\n'.
     */
    private static String readMessage(BufferedReader reader) throws IOException {
        StringBuilder message = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            message.append(line).append('\n');
        }
        return message.toString();
    }

    // Scanned TV -> permissions -> ControlService -> P2P link -> RTSP session to the TV, torn down on stop.
    @Test
    public void aScannedTvIsJoinedAndItsRtspSessionOpened() throws Exception {
        // With both permissions already held, the consent screen starts the service and finishes
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        RecordPermissionActivity screen = Robolectric.buildActivity(RecordPermissionActivity.class,
            consentScreen(SCANNED)).setup().get();
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlService.class.getName(), started.getComponent().getClassName());
        assertEquals(SCANNED, started.getStringExtra(EXTRA));

        try (ServerSocket tv = new ServerSocket(7000, 1, InetAddress.getByName("127.0.0.1"))) {
            tv.setSoTimeout(10000);
            // create, then onStartCommand with flags 0 and start id 1, the path a startService
            // call would take.
            ControlService service = Robolectric.buildService(ControlService.class, started).create()
                .startCommand(0, 1).get();
            // Runs the posted work, after which the target address is set and peer discovery is
            // on.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0200000000aa", service.mWifiP2pControl.targetMacAddress);
            WifiP2pManager p2p = (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
            assertTrue(((ShadowWifiP2pPeerDiscovery) Shadow.extract(p2p)).discovering);

            // Two peers are reported, and only the one whose address matches the scanned code
            // gives the service its device name.
            WifiP2pSystem.peersFound(app, WifiP2pSystem.peer("02:00:00:00:00:bb", "Other"),
                WifiP2pSystem.peer("02:00:00:00:00:aa", "Living room TV"));
            assertEquals("Living room TV", service.mWifiP2pControl.getDeviceName());

            WifiP2pSystem.groupJoined(app, "127.0.0.1");

            try (Socket link = tv.accept()) {
                link.setSoTimeout(10000);
                // the phone's RTSP session to the group owner, from the local ports 8000, 8002, ...
                assertTrue(link.getPort() >= 8000 && link.getPort() % 2 == 0);
                // The client records the sink's port, 7000, as its remote port.
                assertEquals(7000, service.mRtspClient.remotePort);

                // stopping the cast tears the session down at the TV, once the client holds the link
                for (int i = 0; i < 300 && service.mRtspClient.writer == null; i++) {
                    // Polls for up to 300 × 100 ms = 30 s, because the client opens its writer on
                    // its own thread and the teardown needs that writer.
                    Thread.sleep(100);
                }
                service.onDestroy();
                BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(),
                    StandardCharsets.UTF_8));
                // The teardown arrives as the first header block the sink reads on this link;
                // besides its request line it must carry a CSeq header.
                String teardown = readMessage(in);
                assertTrue(teardown, teardown.startsWith("TEARDOWN  RTSP/1.0\n"));
                assertTrue(teardown, teardown.contains("\nCSeq: "));
            }
        }
    }

    @Test
    public void noScannedAddressOrARefusedPermissionStartsNoCast() {
        // An empty scanned text starts no service and asks for no permission.
        RecordPermissionActivity empty = Robolectric.buildActivity(RecordPermissionActivity.class,
            consentScreen("")).setup().get();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(empty).getLastRequestedPermission() == null);

        RecordPermissionActivity refused = Robolectric.buildActivity(RecordPermissionActivity.class,
            consentScreen(SCANNED)).setup().get();
        // Without grants, the screen asks for two permissions; denying the second makes it finish
        // with the location-refused toast and start nothing.
        String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        refused.onRequestPermissionsResult(2, asked,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(com.huawei.belderel.R.string.str_reject_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withWifiOffTheServiceSaysSoAndLooksForNoTv() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off, the service shows the no-Wi-Fi toast and sets no target address, so no
        // search for the TV begins.
        ControlService service = Robolectric.buildService(ControlService.class,
            new Intent(app, ControlService.class).putExtra(EXTRA, SCANNED)).create().startCommand(0, 1).get();
        assertNull(service.mWifiP2pControl.targetMacAddress);
        assertEquals(app.getString(com.huawei.belderel.R.string.str_no_wifi_tips), ShadowToast.getTextOfLatestToast());
        // Calls onDestroy directly, since the service was only built and is not bound to any
        // lifecycle.
        service.onDestroy();
    }
}
