package com.huawei.belnevex.tvcontrollerclient.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import app.bus.EventBus2;
import app.remote.socket.WebSocketTvClient;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

/** The TV remote screen: BLE wake of a TV that is off, and the screenshot the TV sends back (REMOTE-MESSAGE-1, -2). */
@RunWith(RobolectricTestRunner.class)
public class InnerControllerActivityTest {
    /** The access the TV hands out for its local link. */
    private static final String ACCESS = "{\"info\":\"AAEC\",\"version\":\"1\",\"accesscode\":\"AwQF\"}";

    private static HilinkDeviceEntity tv(String status) {
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDevName("Living room TV");
        tv.setStatus(status);
        ServiceEntity remote = new ServiceEntity();
        remote.setSid("remotecontrol");
        remote.setData("{\"controller_mac\":\"a4:c3:f0:12:34:56\",\"ip_addr\":\"127.0.0.1\"}");
        tv.setServices(Collections.singletonList(remote));
        return tv;
    }

    private static InnerControllerActivity openFor(HilinkDeviceEntity tv) {
        BelneVexUtils.setCurrentBelneVex(tv);
        DataBaseApiBase.setHmsLoginState(1);
        return Robolectric.buildActivity(InnerControllerActivity.class,
            new Intent().putExtra("device_name", tv.getDevName())).setup().get();
    }

    @After
    public void noCurrentTv() {
        BelneVexUtils.setCurrentBelneVex(null);
    }

    // REMOTE-MESSAGE-1: the power key of a TV that is off wakes it over BLE for 3 seconds; a TV without a remote MAC is not advertised for.
    @Test
    public void powerKeyWakesAnOffTvOverBle() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        HilinkDeviceEntity noMac = tv("offline");
        noMac.setServices(Collections.emptyList());
        InnerControllerActivity first = openFor(noMac);
        first.findViewById(R.id.cl_shut_down).performClick();
        ShadowBluetoothLeAdvertiser shadow = shadowOf(adapter.getBluetoothLeAdvertiser());
        assertEquals(0, shadow.getAdvertisementRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        InnerControllerActivity activity = openFor(tv("offline"));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_control_loading_view).getVisibility());
        activity.findViewById(R.id.cl_shut_down).performClick();
        assertEquals(1, shadow.getAdvertisementRequestCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, shadow.getAdvertisementRequestCount());
    }

    @Test
    public void remoteWithoutACurrentTvCloses() {
        BelneVexUtils.setCurrentBelneVex(null);
        InnerControllerActivity none = Robolectric.buildActivity(InnerControllerActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    // REMOTE-MESSAGE-2: the TV's screenshot arrives in parts and is saved under TVScreenshots; the remote opens it on a tap.
    @Test
    public void screenshotFromTheTvIsSavedAndOpened() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "TVScreenshots").mkdirs();
        List<Object> progress = new ArrayList<>();
        List<Object> finished = new ArrayList<>();
        EventBus2.Subscriber remote = event -> ("screenshot_finish".equals(event.key) ? finished : progress)
            .add(event.payload);
        EventBus2.register(remote, 2, "screenshot_finish", "screenshot_receive_percentage_update");
        WebSocketTvClient tvLink = new WebSocketTvClient(new URI("ws://127.0.0.1:8887"), ACCESS);
        byte[] image = new byte[3000];
        Arrays.fill(image, (byte) 7);
        String first = Base64.encodeToString(Arrays.copyOfRange(image, 0, 1500), Base64.NO_WRAP);
        String second = Base64.encodeToString(Arrays.copyOfRange(image, 1500, 3000), Base64.NO_WRAP);

        tvLink.onCommand("transferscreencap:{\"action\":1,\"name\":\"tv_1.png\",\"size\":3000,\"data\":\"" + first + "\"}");
        tvLink.onCommand("transferscreencap:{\"action\":1,\"name\":\"tv_1.png\",\"size\":3000,\"data\":\"" + second + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.unregister(remote);

        File saved = new File(Environment.getExternalStorageDirectory(), "TVScreenshots/tv_1.png");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        assertEquals(Arrays.asList(50, 100), progress);
        assertEquals(1, finished.size());
        assertEquals(saved.getCanonicalPath(), new File((String) finished.get(0)).getCanonicalPath());

        InnerControllerActivity activity = openFor(tv("offline"));
        activity.setScreenshotPath((String) finished.get(0));
        activity.screenshotCard.setVisibility(View.VISIBLE);
        activity.screenshotCard.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(View.GONE, activity.screenshotCard.getVisibility());
    }

    // REMOTE-MESSAGE-2: a TV without screenshots ends the wait; a name with a path in it is not written.
    @Test
    public void unsupportedOrUnsafeScreenshotsSaveNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Object> events = new ArrayList<>();
        EventBus2.Subscriber remote = event -> events.add(event.key + "=" + event.payload);
        EventBus2.register(remote, 2, "screenshot_finish", "screenshot_receive_percentage_update");
        WebSocketTvClient tvLink = new WebSocketTvClient(new URI("ws://127.0.0.1:8887"), ACCESS);
        tvLink.onCommand("screencapnotsupport:");
        shadowOf(Looper.getMainLooper()).idle();
        EventBus2.unregister(remote);
        assertEquals(Arrays.asList("screenshot_receive_percentage_update=100", "screenshot_finish="), events);

        File dir = new File(Environment.getExternalStorageDirectory(), "TVScreenshots");
        dir.mkdirs();
        String data = Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP);
        tvLink.onCommand("transferscreencap:{\"action\":1,\"name\":\"../escape.png\",\"size\":3,\"data\":\"" + data + "\"}");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.png").exists());
        assertEquals(0, dir.list().length);
    }
}
