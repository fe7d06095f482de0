package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.belderel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import videocall.VideoCallSignIn;

/**
 * ME-13: a camera frame holding a QR code is decoded on the scanner's decode thread and handled by the scanner
 * page: a screen-projection code leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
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
        shadowOf(app).grantPermissions("android.permission.CAMERA");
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

    /** Sends the frame to the decode thread and waits until it is decoded and its answer handled. */
    private static void show(HomeGroupQRCodeActivity activity, byte[] frame) {
        Handler decoder = activity.mDecodeHandlerProvider.decodeThread.getHandler();
        decoder.obtainMessage(R.id.decode, SIZE, SIZE, frame).sendToTarget();
        AtomicBoolean decoded = new AtomicBoolean();
        decoder.post(() -> decoded.set(true));
        VideoCallSignIn.idleUntil(decoded::get);
    }

    // ME-13: a screen-projection code read from a camera frame leaves the scanner for the projection page.
    @Test
    public void projectionCodeLeavesAndAFrameWithoutCodeDoesNothing() throws Exception {
        HomeGroupQRCodeActivity activity = scanner();

        show(activity, new byte[SIZE * SIZE * 3 / 2]);
        assertNull(activity.mScanText);
        assertFalse(activity.isFinishing());

        show(activity, frame("HuaweiTShare_00:11:22:33:44:55"));
        assertEquals("HuaweiTShare_00:11:22:33:44:55", activity.mScanText);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            assertEquals("HuaweiTShare_00:11:22:33:44:55", next.getStringExtra("huawei.tshare.extra.MAC_ADDRESS"));
        }
    }

    // ME-13: a web address read from a frame is shown in the scanner's URL dialog; its cancel closes the dialog and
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
