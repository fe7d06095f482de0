package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cast.PlaybackMix;
import cast.ShadowMediaCodecCallback;
import cast.ShadowMediaProjectionManager;
import cast.WifiP2pSystem;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.belderel.R;
import com.huawei.tshare.source.activity.PermissionActivity;
import com.huawei.tshare.source.activity.RecordPermissionActivity;
import com.huawei.tshare.source.service.ControlService;

import home.tv.TvCastSink;
import home.tv.TvStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import videocall.VideoCallSignIn;

/**
 * A camera frame holding a QR code is decoded on the scanner's decode thread and handled by the scanner
 * page: the TV's cast code leaves the page for the cast to the TV (on the TV stand-in; the phone's Wi-Fi
 * Direct address in the TV's group is its own network namespace's, pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaProjectionManager.class, ShadowMediaProjectionManager.Projection.class,
    ShadowMediaCodecCallback.class})
// The TV stand-in's keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeGroupQRCodeActivityTest {
    private static final int SIZE = 240;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // A phone lists its camera features and the user has allowed the camera.
        for (String name : new String[] {PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH}) {
            android.content.pm.FeatureInfo feature = new android.content.pm.FeatureInfo();
            feature.name = name;
            shadowOf(app.getPackageManager()).addSystemAvailableFeature(feature);
        }
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION");
        // Location is on; what the cast records of the phone's sound is its playback mix.
        shadowOf(app.getSystemService(android.location.LocationManager.class))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        ShadowAudioRecord.setSourceProvider(PlaybackMix::new);
        android.hardware.camera2.CameraCharacteristics back =
            org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING,
            android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new android.util.Size(1280, 720)).addOutputSize(new android.util.Size(640, 480)).build());
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0", back);
    }

    /** A preview frame (NV21: luminance plane, then chroma) showing the code of text. */
    private static byte[] frame(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] data = new byte[SIZE * SIZE * 3 / 2];
        java.util.Arrays.fill(data, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                data[y * SIZE + x] = matrix.get(x, y) ? (byte) 0 : (byte) 255;
            }
        }
        return data;
    }

    private static HomeGroupQRCodeActivity scanner() {
        HomeGroupQRCodeActivity activity = Robolectric.buildActivity(HomeGroupQRCodeActivity.class).setup().get();
        // The preview surface is ready: the camera starts with its decoder.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), SIZE, SIZE);
        assertNotNull(activity.getDecodeHandler());
        return activity;
    }

    // Opened before the camera is allowed, the scanner asks for it and stays open; allowed, its camera starts.
    @Test
    public void scannerWaitsForTheCameraToBeAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        org.robolectric.android.controller.ActivityController<HomeGroupQRCodeActivity> controller =
            Robolectric.buildActivity(HomeGroupQRCodeActivity.class).setup();
        HomeGroupQRCodeActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        controller.pause();
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"},
            new int[] {PackageManager.PERMISSION_GRANTED});
        controller.resume();
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), SIZE, SIZE);
        assertNotNull(activity.getDecodeHandler());
    }

    /** Sends the frame to the decode thread and waits until it is decoded and its answer handled. */
    private static void show(HomeGroupQRCodeActivity activity, byte[] frame) {
        Handler decoder = activity.mDecodeHandlerProvider.decodeThread.getHandler();
        decoder.obtainMessage(R.id.decode, SIZE, SIZE, frame).sendToTarget();
        AtomicBoolean decoded = new AtomicBoolean();
        decoder.post(() -> decoded.set(true));
        VideoCallSignIn.idleUntil(decoded::get);
    }

    // The TV's cast code read from a camera frame leaves the scanner for the cast source: the phone
    // joins the TV's Wi-Fi Direct group, the TV's RTSP dialogue asks for the picture and the screen-capture consent
    // opens; Allow: the phone says it is casting and the TV gets heartbeats and the picture and sound over RTP; a
    // second scan while casting starts no second cast; the notification's stop tears the TV's link down.
    @Test
    public void tvCodeOpensTheConsentAndAllowCastsToTheTv() throws Exception {
        TvStandIn tv = new TvStandIn(8887);
        try {
            HomeGroupQRCodeActivity activity = scanner();
            show(activity, new byte[SIZE * SIZE * 3 / 2]);
            assertNull(activity.mScanText);
            assertFalse(activity.isFinishing());

            ControlService service = scanToCast(activity, tv);
            PermissionActivity permission = consentPage(service);
            ShadowActivity.IntentForResult consent = shadowOf(permission).getNextStartedActivityForResult();
            assertEquals(ShadowMediaProjectionManager.Consent.class.getName(),
                consent.intent.getComponent().getClassName());

            Activity allowed = answer(consent.intent, "Allow");
            permission.onActivityResult(consent.requestCode, shadowOf(allowed).getResultCode(),
                shadowOf(allowed).getResultIntent());
            assertTrue(permission.isFinishing());
            TvCastSink sink = tv.sink();
            until(() -> sink.picturePackets() > 0 && sink.pictureFrames() > 0 && sink.soundPackets() > 0
                && sink.events().contains("HEARTBEAT"), 20);
            assertEquals(Arrays.asList("SETUP", "PLAY", "SOUND"), sink.events().subList(0, 3));
            Notification casting = shadowOf(RuntimeEnvironment.getApplication().getSystemService(
                NotificationManager.class)).getNotification(110);
            View state = casting.contentView.apply(RuntimeEnvironment.getApplication(), null);
            assertEquals("Connected to TV",
                ((TextView) state.findViewById(R.id.tv_connect_state)).getText().toString());

            HomeGroupQRCodeActivity again = scanner();
            show(again, frame(tv.castCode()));
            Intent record = shadowOf(again).getNextStartedActivity();
            assertEquals(RecordPermissionActivity.class.getName(), record.getComponent().getClassName());
            Object client = service.mRtspClient;
            service.onStartCommand(startedService(record), 0, 2);
            assertSame(client, service.mRtspClient);

            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"),
                "com.huawei.permission.STOP_CAST");
            until(() -> sink.events().contains("TEARDOWN"), 10);
            assertEquals(1, java.util.Collections.frequency(sink.events(), "SETUP"));
        } finally {
            tv.sink().close();
        }
    }

    // Deny on the consent stops the cast before any picture: the TV's link is torn down.
    @Test
    public void denyOnTheConsentTearsTheTvLinkDown() throws Exception {
        TvStandIn tv = new TvStandIn(8887);
        try {
            PermissionActivity permission = consentPage(scanToCast(scanner(), tv));
            ShadowActivity.IntentForResult consent = shadowOf(permission).getNextStartedActivityForResult();
            Activity denied = answer(consent.intent, "Deny");
            permission.onActivityResult(consent.requestCode, shadowOf(denied).getResultCode(),
                shadowOf(denied).getResultIntent());
            until(() -> tv.sink().events().contains("TEARDOWN"), 10);
            assertEquals(0, tv.sink().picturePackets());
        } finally {
            tv.sink().close();
        }
    }

    /**
     * Scans the TV's cast code: the scanner leaves for the permission page, which (audio and location allowed,
     * location on) starts the cast's service; the phone's Wi-Fi Direct search finds the TV and it joins the TV's
     * group. Returns the service once the TV's PLAY has had it ask for the consent page.
     */
    private static ControlService scanToCast(HomeGroupQRCodeActivity activity, TvStandIn tv) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the phone needs a Wi-Fi Direct address (192.168.49.x) of its own: README", wifiDirectAddress());
        String code = tv.castCode();
        show(activity, frame(code));
        assertEquals(code, activity.mScanText);
        assertTrue(activity.isFinishing());
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(code, record.getStringExtra("huawei.tshare.extra.MAC_ADDRESS"));
        ControlService service = Robolectric.buildService(ControlService.class).create().get();
        service.onStartCommand(startedService(record), 0, 1);
        WifiP2pSystem.peersFound(app, WifiP2pSystem.peer(tv.p2pMac(), "TV"));
        WifiP2pSystem.groupJoined(app, tv.p2pAddress());
        until(() -> shadowOf(app).peekNextStartedActivity() != null, 20);
        return service;
    }

    /** The permission page the cast's service started once the TV asked for the picture, bound to the service. */
    private static PermissionActivity consentPage(ControlService service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), page.getComponent().getClassName());
        Intent bind = new Intent(app, ControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(app, ControlService.class), service.onBind(bind));
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return permission;
    }

    /** The permission page, opened by the scanner's next page, starts the cast's service: its start intent. */
    private static Intent startedService(Intent record) {
        RecordPermissionActivity page = Robolectric.buildActivity(RecordPermissionActivity.class, record).setup().get();
        assertTrue(page.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** The consent shown, after the user tapped that button of it. */
    private static Activity answer(Intent consent, String button) {
        Activity shown = Robolectric.buildActivity(ShadowMediaProjectionManager.Consent.class, consent).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (button.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
        assertTrue(shown.isFinishing());
        return shown;
    }

    /** Runs the main looper with the phone's clock about as fast as time passes until the condition holds. */
    private static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean wifiDirectAddress() throws SocketException {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address.getHostAddress().startsWith("192.168.49.")) {
                    return true;
                }
            }
        }
        return false;
    }

    // A web address read from a frame is shown in the scanner's URL dialog; its cancel closes the dialog and
    // the scanner stays open.
    @Test
    public void webAddressIsShownInTheUrlDialog() throws Exception {
        HomeGroupQRCodeActivity activity = scanner();

        show(activity, frame("http://127.0.0.1/help"));

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("http://127.0.0.1/help", String.valueOf(((android.widget.TextView) dialog
            .findViewById(R.id.id_plugin_setting_qrcode_result_textview)).getText()));
        assertEquals(activity.getString(R.string.IDS_plugin_setting_qrcode_title),
            String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.alertTitle)).getText()));
        dialog.findViewById(R.id.button_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
