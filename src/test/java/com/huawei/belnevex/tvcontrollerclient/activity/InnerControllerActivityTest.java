package com.huawei.belnevex.tvcontrollerclient.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.remote.control.IpAddressUtils;
import app.remote.control.WifiConnector;
import app.remote.socket.RemoteControlManager;
import app.remote.socket.ScreenController;
import app.remote.socket.WebSocketTvClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import cast.TvLink;

import home.tv.TvStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/** The TV remote screen: BLE wake of a TV that is off, and the screenshot the TV sends back (-2). */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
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

    private TvStandIn standIn;

    @After
    public void noCurrentTv() throws InterruptedException {
        BelneVexUtils.setCurrentBelneVex(null);
        if (standIn != null) {
            ScreenController.InstanceHolder.instance.close();
            RemoteControlManager.mInstance = null;
            WifiConnector.instance = null;
            standIn.stop(1000);
        }
    }

    /** The TV stand-in on 127.0.0.1:8887, and a phone on its subnet (Wi-Fi 127.0.0.5/24). */
    private TvStandIn tvOnTheLan() throws InterruptedException {
        standIn = TvLink.startTv("tv-standin-remote");
        // the app's statics hold the application of an earlier test of this class
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = IpAddressUtils.ipToInt("127.0.0.5");
        dhcp.netmask = IpAddressUtils.ipToInt("255.255.255.0");
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setDhcpInfo(dhcp);
        return standIn;
    }

    /** The TV as the cloud's device list gives it: on, its remote control at 127.0.0.1 with the access given. */
    private static HilinkDeviceEntity onlineTv(String access) {
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDevName("Living room TV");
        tv.setStatus("online");
        ServiceEntity remote = new ServiceEntity();
        remote.setSid("remotecontrol");
        JSONObject data = new JSONObject();
        data.put("ip_addr", "127.0.0.1");
        data.put("mask", "255.255.255.0");
        data.put("gateway_mac", "a4:c3:f0:00:00:01");
        data.put("controller_mac", "a4:c3:f0:12:34:56");
        data.put("access_token", access);
        data.put("version", 1);
        remote.setData(data.toJSONString());
        ServiceEntity state = new ServiceEntity();
        state.setSid("devicestate");
        state.setData("{\"screenState\":1}");
        tv.setServices(Arrays.asList(remote, state));
        return tv;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // The remote joins the TV on the LAN; keys, a swipe and a held key reach the TV.
    @Test
    public void remoteKeysReachTheTv() throws Exception {
        TvStandIn tv = tvOnTheLan();
        InnerControllerActivity activity = openFor(onlineTv(tv.accessToken()));
        idleUntil(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("Living room TV", activity.deviceNameText.getText().toString());

        activity.findViewById(R.id.key_up).performClick();
        activity.findViewById(R.id.key_enter).performClick();
        activity.findViewById(R.id.add_img).performClick();
        activity.findViewById(R.id.cl_back).performClick();
        activity.findViewById(R.id.cl_home).performClick();
        activity.findViewById(R.id.cl_menu).performClick();
        activity.findViewById(R.id.cl_shut_down).performClick();
        // a swipe to the right on the touch pad
        touch(activity.cardLayout, MotionEvent.ACTION_DOWN, 100f, 300f);
        touch(activity.cardLayout, MotionEvent.ACTION_MOVE, 300f, 310f);
        touch(activity.cardLayout, MotionEvent.ACTION_UP, 300f, 310f);
        idleUntil(() -> tv.keys().size() >= 8);
        assertEquals(Arrays.asList("19", "23", "24", "4", "3", "82", "26", "22"), tv.keys());

        // holding "down": pressed on the TV while held, released once when the finger lifts
        View down = activity.findViewById(R.id.key_down);
        down.performLongClick();
        idleUntil(() -> tv.keys().contains("event:0;keycode:20"));
        touch(down, MotionEvent.ACTION_UP, 5f, 5f);
        idleUntil(() -> tv.keys().contains("event:1;keycode:20"));
        List<String> held = tv.keys().subList(8, tv.keys().size());
        assertEquals("event:0;keycode:20", held.get(0));
        assertEquals("event:1;keycode:20", held.get(held.size() - 1));
        assertEquals(1, Collections.frequency(held, "event:1;keycode:20"));
    }

    // A stale access from the cloud is refused by the TV; the remote stays on its connecting view and sends nothing.
    @Test
    public void aRefusedLinkSendsNoKeys() throws Exception {
        TvStandIn tv = tvOnTheLan();
        JSONObject access = JSON.parseObject(tv.accessToken());
        access.put("accesscode", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        InnerControllerActivity activity = openFor(onlineTv(access.toJSONString()));
        // the attempt ends when the TV closes the link on the wrong access code
        assertTrue(cast.TvLink.awaitRefused(tv));
        idleUntil(() -> !WifiConnector.getInstance().connecting);
        activity.findViewById(R.id.key_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WifiConnector.getInstance().isConnected());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertTrue(tv.keys().isEmpty());
    }

    // The screenshot key asks the TV for its screen; its PNG arrives in parts, is saved, shown and acknowledged.
    @Test
    // the remote shows the PNG in its card, decoded from the file
    @Config(shadows = ShadowFileImageDecoder.class)
    public void screenshotKeyBringsTheTvScreen() throws Exception {
        TvStandIn tv = tvOnTheLan();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's shared storage, mounted, with 400 MB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 100_000, 100_000);
        InnerControllerActivity activity = openFor(onlineTv(tv.accessToken()));
        idleUntil(() -> activity.loadingView.getVisibility() == View.GONE);

        activity.findViewById(R.id.key_left).performClick();
        activity.findViewById(R.id.cl_screen_cut).performClick();
        idleUntil(() -> activity.screenshotCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.screenshotCard.getVisibility());
        File saved = new File(activity.screenshotPath);
        assertEquals("TVScreenshots", saved.getParentFile().getName());
        byte[] png = Files.readAllBytes(saved.toPath());
        assertArrayEquals(tv.screen(), png);
        BufferedImage screen = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(160, screen.getWidth());
        assertEquals(90, screen.getHeight());
        idleUntil(() -> !tv.delivered().isEmpty());
        assertEquals(Collections.singletonList(saved.getName()), tv.delivered());
        assertEquals(View.GONE, activity.roundProgress.getVisibility());
        // a tap on the card opens the picture
        activity.screenshotCard.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        // handed to the viewer through the app's file provider (a file:// address would not leave the app)
        assertEquals("content", viewer.getData().getScheme());
        try (InputStream shared = activity.getContentResolver().openInputStream(viewer.getData())) {
            assertArrayEquals(png, shared.readAllBytes());
        }
        assertEquals(View.GONE, activity.screenshotCard.getVisibility());

        // a TV that takes no screenshots: the remote says so and the screenshot key is back
        tv.handle("{\"command\":\"16\",\"type\":\"1\",\"value\":{\"screencap\":\"false\"}}");
        activity.findViewById(R.id.cl_screen_cut).performClick();
        idleUntil(() -> activity.getString(com.huawei.belderel.R.string.screenshot_not_supported)
            .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(com.huawei.belderel.R.string.screenshot_not_supported),
            ShadowToast.getTextOfLatestToast());
        idleUntil(() -> activity.roundProgress.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.roundProgress.getVisibility());
        assertTrue(activity.screenCutLayout.isEnabled());
    }

    // The power key of a TV that is off wakes it over BLE for 3 seconds; a TV without a remote MAC is not advertised for.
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

    // Signing out of the account closes the remote.
    @Test
    public void signingOutClosesTheRemote() {
        InnerControllerActivity activity = openFor(tv("offline"));
        assertFalse(activity.isFinishing());
        DataBaseApiBase.setHmsLoginState(0);
        KeyedEventBus.post(new KeyedEventBus.Event("hw_account_state_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // A screenshot part whose name carries a path is not written.
    @Test
    public void aScreenshotNameWithAPathIsNotWritten() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebSocketTvClient tvLink = new WebSocketTvClient(new URI("ws://127.0.0.1:8887"), ACCESS);
        File dir = new File(Environment.getExternalStorageDirectory(), "TVScreenshots");
        dir.mkdirs();
        String data = Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP);
        tvLink.onCommand("transferscreencap:{\"action\":1,\"name\":\"../escape.png\",\"size\":3,\"data\":\"" + data + "\"}");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.png").exists());
        assertEquals(0, dir.list().length);
    }
}
