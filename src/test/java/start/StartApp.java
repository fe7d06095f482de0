package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import account.login.HwAccountHelper;

import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): under Robolectric, the Android host here, it creates the Application that the
 * manifest names on a phone with a back camera and a device key store (its stand-in) and launches the MAIN/LAUNCHER activity, or -Dstart.activity=<class> with
 * -Dstart.extras=key=value,key:int=1,... (on the device of -Dstart.qualifiers, e.g. w1280dp-h800dp-large-land for a pad); it follows the activities that each one starts (up to
 * -Dstart.hops, 20 by default), runs the services started and hosts those bound (ShadowServiceHost), gives a SurfaceView a surface as a window would, hands an activity's result back to the one that started it for a result, runs the
 * steps of -Dstart.click=step,... (a view id name, text:<shown text>, type:<view id>=<text>, sms:<view id>=<phone> (the
 * code the calling cloud sent to that number), ring:<phone> (a second calling account, StandIns.peer, calls it), pickup (it
 * answers our call), grant:<permission> as the user has allowed it, qr:<text> (a QR code of the text before the back camera,
 * ShadowQrCamera), wait:<seconds>, or back) on the dialog or activity shown, prints the
 * activity shown and the texts of its visible views, and writes a PNG of its window (and of a dialog on top) to -Dstart.png (target/start.png).
 * startWithStandIns does the same with the stand-ins started and the app's settings pointed at them (StandIns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowServiceHost.class, com.huawei.belnevex.launcher.activity.ShadowSurfaceViewWithSurface.class,
    cast.ShadowSwitchedWifiDirect.class, cast.ShadowWifiP2pPeerDiscovery.class, cast.ShadowWifiP2pChannel.class,
    ShadowQrCamera.Reader.class, ShadowQrCamera.Session.class, ShadowQrCamera.Device.class,
    cast.ShadowMediaProjectionManager.class, cast.ShadowMediaProjectionManager.Projection.class,
    cast.ShadowMediaCodecCallback.class})
public class StartApp {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private Application app;
    private int hops;

    @Test
    public void start() throws Exception {
        run();
    }

    /**
     * START_STANDINS=1: the same on the stand-ins (StandIns.startAll): the smart-home cloud, mosquitto, the TV, the
     * content cloud; the calling cloud answers in process.
     */
    @Test
    // The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void startWithStandIns() throws Exception {
        StandIns standIns = StandIns.startAll();
        // The phone's Wi-Fi is on the TV's network (127.0.0.5/24 beside the TV's 127.0.0.1).
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0500007f;
        dhcp.netmask = 0x00ffffff;
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        try {
            run();
            System.out.println("account: " + DataBaseApiBase.getInternalStorage("last_id") + ", HUAWEI ID signed in "
                + HwAccountHelper.isHmsLoggedIn() + ", IoT cloud login " + DataBaseApiBase.getSmarthomeLoginState()
                + ", MQTT login " + DataBaseApiBase.getMqttLoginState());
            String user = DataBaseApiBase.getInternalStorage("last_id");
            System.out.println("stand-ins: the cloud keeps the settings " + standIns.cloud.customerDatas.get(user)
                + ", the agreement service the terms " + standIns.terms.signed.get(user) + ", the log server "
                + standIns.logs.uploads.size() + " uploads (notice " + standIns.logs.lastNotice.get("fileUniqueFlag") + ")"
                + ", the TV the remote's keys " + StandIns.started.tv.keys());
        } finally {
            standIns.stop();
        }
    }

    private void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        hops = Integer.getInteger("start.hops", 20);
        addCamera(app);
        // A phone has an ANDROID_ID (the app derives its installation id from it).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c0ffee0b0a7");
        AndroidKeyStoreStandIn.install();
        // The phone's playback mix as a recorder of it reads it (silence, at the recorder's rate).
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(cast.PlaybackMix::new);
        // The process lifecycle, as lifecycle-process's manifest provider starts it on a phone.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
            app.getPackageName() + ".lifecycle-process");
        // The phone's shared storage, mounted, with 400 MB free.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.os.Environment.getExternalStorageDirectory().mkdirs();
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
            200_000, 100_000, 100_000);
        // A phone of common size (360 x 780 dp) unless -Dstart.qualifiers names another device.
        String qualifiers = System.getProperty("start.qualifiers", "");
        RuntimeEnvironment.setQualifiers(qualifiers.isEmpty() ? "w360dp-h780dp-normal-port-hdpi" : qualifiers);
        for (String step : System.getProperty("start.click", "").split(",")) {
            if (step.startsWith("grant:")) {
                shadowOf(app).grantPermissions(step.substring(6));
                if (step.equals("grant:android.permission.SYSTEM_ALERT_WINDOW")) {
                    // the overlay check reads the system setting, not the grant
                    org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                }
            }
        }
        Intent first = firstIntent(app);
        if (app.getPackageManager().resolveService(first, 0) != null) {
            // A service of the manifest as the first class: its caller's startService with those extras (the system
            // creates it and hands it the intent, onStartCommand); the phone's own screen, a bare activity, takes the steps.
            app.startService(first);
            first = new Intent().setComponent(new ComponentName(app, Activity.class.getName()));
        }
        if (launch(first, -1)) {
            for (String step : System.getProperty("start.click", "").split(",")) {
                if (!step.isEmpty() && !stack.isEmpty()) {
                    System.out.println("step: " + step);
                    act(stack.peek(), step);
                    follow();
                }
            }
        }
        if (!stack.isEmpty()) {
            report(stack.peek());
        }
    }

    /** The phone's camera hardware: its features and a back camera, as a phone lists them. */
    private static void addCamera(Application app) {
        for (String name : new String[] {PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH}) {
            FeatureInfo feature = new FeatureInfo();
            feature.name = name;
            shadowOf(app.getPackageManager()).addSystemAvailableFeature(feature);
        }
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
    }

    /** Launches an activity and follows what it starts; false when it failed to start. */
    private boolean launch(Intent intent, int requestCode) {
        System.out.println("launch: " + intent + (requestCode >= 0 ? " for result " + requestCode : ""));
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            Activity activity = controller.get();
            if (!stack.isEmpty() && !stack.peek().isFinishing()) {
                controllers.get(stack.peek()).pause().stop();
            }
            stack.push(activity);
            requestCodes.put(activity, requestCode);
            controllers.put(activity, controller);
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("launch failed: " + e);
            e.printStackTrace(System.out);
            return false;
        }
        follow();
        return true;
    }

    /** Follows the activities started by the top one and hands results back when it finishes. */
    private void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty()) {
            Activity top = stack.peek();
            runStartedServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("started (not followed): " + next);
                continue;
            }
            if (next != null && hops-- > 0) {
                ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                int code = forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1;
                if (!launch(next, code)) {
                    return;
                }
                continue;
            }
            if (!top.isFinishing() || stack.size() == 1) {
                return;
            }
            stack.pop();
            System.out.println("finished: " + top.getClass().getName());
            int code = requestCodes.remove(top);
            controllers.remove(top).pause().stop().destroy();
            if (code >= 0) {
                shadowOf(stack.peek()).callOnActivityResult(code, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            if (!stack.peek().isFinishing()) {
                controllers.get(stack.peek()).restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Services started with startService or startForegroundService get their onStartCommand, as on a phone. */
    private void runStartedServices() {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
            if (found == null) {
                System.out.println("service not found: " + intent);
                continue;
            }
            System.out.println("service started: " + found.serviceInfo.name);
            try {
                ShadowServiceHost.running(new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name), intent)
                    .onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service failed: " + e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One -Dstart.click step: a view id name, text:<shown text>, type:<view id>=<text>, sms:<view id>=<phone>,
     * link:<words>, scroll:<shown text>, idcountry:<country code>, ring:<phone>, pickup, tvread, push:<field>=<value>;..., hwid, notification, grant:<permission>, broadcast:<action>, wait:<seconds>, or back;
     * tvfirmware:<version>, wifidirect, gps, p2ppeers, p2pjoined, tvoff, tvbind, wifi, crash, key:<name>, tvinput:<source>, tvapp:<package>,
     * nth:<view id>=<n>, overlay, touch:<shown text or view id>, popup:<shown text>, rows:<shown text or view id>.
     */
    private static void act(Activity activity, String step) {
        View root = dialogShown() != null ? dialogShown().getWindow().getDecorView() : activity.getWindow().getDecorView();
        if ("back".equals(step)) {
            activity.onBackPressed();
            return;
        }
        if (step.startsWith("grant:")) {
            return; // granted before the launch
        }
        if (step.startsWith("wait:")) {
            waitFor(Integer.parseInt(step.substring(5)));
            return;
        }
        if (step.startsWith("ring:")) {
            // ring:<phone> the second calling account (StandIns.peer) calls that number; pickup: it answers our call
            System.out.println("ring: session " + com.huawei.usp.UspCloud.placeCall(StandIns.peer, step.substring(5), true));
            return;
        }
        if (step.startsWith("broadcast:")) {
            // broadcast:<action> the system or another app sends it (screen off/on, account removed)
            if (Intent.ACTION_SCREEN_OFF.equals(step.substring(10))) {
                // the phone locks as its screen goes off
                shadowOf(activity.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
            }
            activity.sendBroadcast(new Intent(step.substring(10)));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (step.startsWith("push:")) {
            // push:<field>=<value>;... the HMS push kit hands the app's messaging service a data message of those fields
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            for (String pair : step.substring(5).split(";")) {
                String[] field = pair.split("=", 2);
                data.addProperty(field[0], field.length > 1 ? field[1] : "");
            }
            Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(activity.getPackageName());
            ResolveInfo found = activity.getPackageManager().resolveService(intent, 0);
            try {
                ((com.huawei.hms.push.HmsMessageService) ShadowServiceHost.running(new ComponentName(
                    found.serviceInfo.packageName, found.serviceInfo.name), intent))
                    .onMessageReceived(new com.huawei.hms.push.RemoteMessage(data.toString()));
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("push failed: " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if ("hwid".equals(step)) {
            // hwid: the phone's HUAWEI ID app signs in with the app's account (its has_login provider answers 1)
            System.setProperty("hwid.uid", DataBaseApiBase.getInternalStorage("last_id"));
            Robolectric.setupContentProvider(com.huawei.hwid.api.provider.HwIdLoginProvider.class,
                com.huawei.hwid.api.provider.HwIdLoginProvider.AUTHORITY);
            return;
        }
        if ("notification".equals(step)) {
            // notification: the user taps the app's latest notification (its content intent runs)
            java.util.List<android.app.Notification> shown = shadowOf(activity.getSystemService(
                android.app.NotificationManager.class)).getAllNotifications();
            if (shown.isEmpty()) {
                System.out.println("no notification");
                return;
            }
            android.app.Notification latest = shown.get(shown.size() - 1);
            System.out.println("notification: " + latest.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                + " / " + latest.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            try {
                if (latest.contentIntent != null) { // one without a content intent opens nothing (a tap on its text)
                    latest.contentIntent.send();
                }
            } catch (android.app.PendingIntent.CanceledException e) {
                System.out.println("notification failed: " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if ("pickup".equals(step)) {
            System.out.println("pickup: " + com.huawei.usp.UspCloud.answerCall(StandIns.peer));
            return;
        }
        if ("tvread".equals(step)) {
            // tvread: the account's devices the calling cloud plays (the home's TV) read the messages the account got
            String own = com.huawei.usp.UspCfg.getString(com.huawei.usp.UspSys.getInitialInstanceId(), 16, 0);
            System.out.println("tvread: " + com.huawei.usp.UspCloud.readMessages(own));
            return;
        }
        if (step.startsWith("scroll:")) {
            // scroll:<shown text> the user swipes the screen's list (or scroll view) on until that text shows whole
            String text = step.substring(7);
            android.graphics.Rect shownPart = new android.graphics.Rect();
            for (int swipe = 0; swipe < 50 && (findText(root, text) == null || !findText(root, text).getGlobalVisibleRect(shownPart)
                    || shownPart.height() < findText(root, text).getHeight()); swipe++) {
                View list = null;
                Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
                while (list == null && !views.isEmpty()) {
                    View view = views.poll();
                    if (view.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (view.canScrollVertically(1)) {
                        list = view;
                    } else if (view instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            views.add(((ViewGroup) view).getChildAt(i));
                        }
                    }
                }
                if (list == null) {
                    break;
                }
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(list.getHeight() / 2);
                } else {
                    list.scrollBy(0, list.getHeight() / 2);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println((findText(root, text) == null ? "scroll: not shown: " : "scroll: shows ") + text);
            return;
        }
        if (step.startsWith("rows:")) {
            // rows:<shown text or view id> the user swipes the pad home's rows (a leanback grid) on until that shows
            String target = step.substring(5);
            int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
            for (int swipe = 0; swipe < 20 && findText(root, target) == null && (id == 0 || root.findViewById(id) == null); swipe++) {
                View grid = null;
                Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
                while (grid == null && !views.isEmpty()) {
                    View view = views.poll();
                    if (view.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (view instanceof androidx.leanback.widget.VerticalGridView) {
                        grid = view;
                    } else if (view instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            views.add(((ViewGroup) view).getChildAt(i));
                        }
                    }
                }
                if (grid == null) {
                    break;
                }
                grid.scrollBy(0, grid.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            boolean shown = findText(root, target) != null || (id != 0 && root.findViewById(id) != null);
            System.out.println((shown ? "rows: shows " : "rows: not shown: ") + target);
            return;
        }
        if (step.startsWith("tvfirmware:")) {
            // tvfirmware:<version> the home's TV is updated to that software; the cloud lists the version in its devInfo
            synchronized (StandIns.started.cloud) {
                for (com.alibaba.fastjson.JSONArray devices : StandIns.started.cloud.devices.values()) {
                    for (Object device : devices) {
                        com.alibaba.fastjson.JSONObject tv = (com.alibaba.fastjson.JSONObject) device;
                        if (StandIns.started.tv.getDeviceId().equals(tv.getString("devId"))) {
                            tv.getJSONObject("devInfo").put("fwv", step.substring(11));
                        }
                    }
                }
            }
            return;
        }
        if ("wifidirect".equals(step)) {
            // wifidirect: the phone's Wi-Fi has the 5 GHz band and Wi-Fi Direct
            cast.ShadowSwitchedWifiDirect.supported = true;
            shadowOf(activity.getSystemService(WifiManager.class)).setIs5GHzBandSupported(true);
            return;
        }
        if ("gps".equals(step)) {
            // gps: the user turns the phone's location (GPS) on in its settings
            shadowOf(activity.getSystemService(android.location.LocationManager.class))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
            return;
        }
        if ("p2ppeers".equals(step)) {
            // p2ppeers: the phone's Wi-Fi Direct discovery finds the home's TV (its P2P MAC) and another device nearby
            cast.WifiP2pSystem.peersFound(activity, cast.WifiP2pSystem.peer("02:00:00:00:00:01", "Other"),
                cast.WifiP2pSystem.peer(StandIns.started.tv.p2pMac(), "TV"));
            return;
        }
        if ("p2pjoined".equals(step)) {
            // p2pjoined: the phone has joined the Wi-Fi Direct group the TV owns (at the TV's address) as a client
            try {
                cast.WifiP2pSystem.groupJoined(activity, StandIns.started.tv.p2pAddress());
            } catch (java.net.UnknownHostException e) {
                System.out.println("p2pjoined failed: " + e);
            }
            return;
        }
        if ("tvoff".equals(step)) {
            // tvoff: the home's TV is switched off at the mains: its link to the cloud drops (the cloud lists it offline
            // and notifies the app) and it answers the phone's link no more
            try {
                StandIns.started.cloud.deviceStatus(StandIns.started.tv.getDeviceId(), "offline");
                StandIns.started.tv.stop(1000);
            } catch (org.eclipse.paho.client.mqttv3.MqttException | InterruptedException e) {
                System.out.println("tvoff failed: " + e);
            }
            return;
        }
        if ("wifi".equals(step)) {
            // wifi: the phone's active network is its Wi-Fi (connected; the default network has the Wi-Fi transport)
            android.net.ConnectivityManager connectivity = activity.getSystemService(android.net.ConnectivityManager.class);
            shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
            android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            return;
        }
        if ("crash".equals(step)) {
            // crash: a thread of the app's process ends on an uncaught exception (the process's handler gets it)
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("crash step");
            }, "crash");
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        if (step.startsWith("key:")) {
            // key:<name> the user presses that key (KEYCODE_<name>, e.g. BACK): down and up go to the screen shown
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4));
            android.view.Window.Callback screen = dialogShown() != null ? dialogShown() : activity;
            screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (step.startsWith("tvinput:")) {
            // tvinput:<source> the user switches the home's TV to that input (hdmi1..4, av, dtmb, usb) with its own remote
            System.out.println("tvinput: " + StandIns.started.tv.handle(
                "{\"command\":\"7\",\"type\":\"1\",\"value\":{\"inputSource\":\"" + step.substring(8) + "\"}}"));
            return;
        }
        if (step.startsWith("tvapp:")) {
            // tvapp:<package> the user opens that TV app with the TV's own remote
            System.out.println("tvapp: " + StandIns.started.tv.handle(
                "{\"command\":\"400\",\"type\":\"2\",\"value\":{\"pkgName\":\"" + step.substring(6) + "\"}}"));
            return;
        }
        if (step.startsWith("nth:")) {
            // nth:<view id>=<n> the user taps the n-th shown view of that id (1 the first), e.g. a card showing no text
            String[] nth = step.substring(4).split("=", 2);
            int id = activity.getResources().getIdentifier(nth[0], "id", activity.getPackageName());
            int left = Integer.parseInt(nth[1]);
            Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
            while (!views.isEmpty()) {
                View view = views.pollFirst();
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (view.getId() == id && --left == 0) {
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    return;
                }
                if (view instanceof ViewGroup) {
                    for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                        views.addFirst(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            System.out.println("no view: " + step);
            return;
        }
        if (step.startsWith("idcountry:")) {
            // idcountry:<country code> the HUAWEI ID the user signs in with is registered in that country (its server says so)
            StandIns.started.cloud.hmsCountry = step.substring(10);
            return;
        }
        if ("media".equals(step)) {
            // media: the phone's camera has taken two photos and two videos (6 s and 6 min), made now and saved through
            // its media store (Robolectric's), which its media scanner completes from the file (type, size, width,
            // height, duration); its player and metadata reader know each video by its file's MP4 header
            String[][] media = {{"DCIM/Camera", "IMG_0001.jpg", "640", "480", "0"}, {"Pictures/Screenshots",
                "Screenshot_0002.png", "360", "780", "0"}, {"DCIM/Camera", "VID_0003.mp4", "640", "360", "6000"},
                {"DCIM/Camera", "VID_0004.mp4", "640", "360", "360000"}};
            android.content.ContentResolver store = activity.getContentResolver();
            // Robolectric's native runtime fills its JNI class table on first use, and the picker's image threads doing
            // that at once abort the process ("JniConstants: Class not found"): the main thread does it first
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
            for (String[] item : media) {
                int width = Integer.parseInt(item[2]);
                int height = Integer.parseInt(item[3]);
                int duration = Integer.parseInt(item[4]);
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, item[1]);
                row.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, item[0]);
                android.net.Uri uri = store.insert(duration == 0 ? android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
                Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xff000000 | (item[1].hashCode() & 0xffffff));
                try (java.io.OutputStream out = store.openOutputStream(uri)) {
                    if (duration == 0) {
                        picture.compress(item[1].endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                    } else { // an MP4's file type and movie header (time scale 1000, the duration)
                        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(140);
                        mp4.putInt(24).put("ftypisom".getBytes()).putInt(0).put("isommp41".getBytes());
                        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0)
                            .putInt(0).putInt(1000).putInt(duration).putInt(0x10000).putShort((short) 0x100);
                        mp4.position(mp4.position() + 10).putInt(0x10000).position(mp4.position() + 12).putInt(0x10000)
                            .position(mp4.position() + 12).putInt(0x40000000).position(mp4.position() + 24).putInt(2);
                        out.write(mp4.array());
                    }
                } catch (IOException e) {
                    System.out.println("media failed: " + e);
                    return;
                }
                String path;
                try (android.database.Cursor saved = store.query(uri, new String[] {"_data"}, null, null, null)) {
                    saved.moveToFirst();
                    path = saved.getString(0);
                }
                if (duration > 0) {
                    org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(path);
                    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source,
                        new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(duration, 0));
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source,
                        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, item[4]);
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source,
                        android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, item[2]);
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source,
                        android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, item[3]);
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, 0, picture);
                }
                row.clear(); // the media scanner's part
                row.put("media_type", duration == 0 ? 1 : 3);
                row.put("_size", new File(path).length());
                row.put("width", width);
                row.put("height", height);
                row.put("duration", duration);
                row.put("bucket_display_name", item[0].substring(item[0].lastIndexOf('/') + 1));
                store.update(uri, row, null, null);
                System.out.println("media: " + uri + " " + path);
            }
            return;
        }
        if ("surface".equals(step)) {
            // surface: the window hands the screen's TextureViews their surface, as a phone does once it draws them
            // (Robolectric never does): a video preview's player starts then
            Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(activity.getWindow().getDecorView()));
            while (!views.isEmpty()) {
                View view = views.pollFirst();
                if (view instanceof android.view.TextureView && ((android.view.TextureView) view).getSurfaceTexture() == null
                        && view.isShown()) {
                    android.view.TextureView texture = (android.view.TextureView) view;
                    android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
                    texture.setSurfaceTexture(surface);
                    if (texture.getSurfaceTextureListener() != null) {
                        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(),
                            texture.getHeight());
                    }
                }
                if (view instanceof ViewGroup) {
                    for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                        views.addFirst(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if ("tvbind".equals(step)) {
            // tvbind: the user switches a TV on and signs it in to the account; it binds itself to the home the
            // stand-ins list their TV in: the cloud lists it online and notifies the app (bindDevice, its status)
            try {
                home.tv.TvStandIn tv = new home.tv.TvStandIn(8887);
                tv.setReuseAddr(true);
                tv.start();
                StandIns.started.tv = tv;
                StandIns.started.cloud.notifyApp("bindDevice",
                    StandIns.started.cloud.addTv("tv-home", tv.getDeviceId(), "TV", tv.accessToken(), tv.p2pMac()));
                StandIns.started.cloud.deviceStatus(tv.getDeviceId(), "online");
            } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
                System.out.println("tvbind failed: " + e);
            }
            return;
        }
        if (step.startsWith("touch:")) {
            // touch:<shown text> the user's finger taps the view showing that text (a view focusable in touch mode, such
            // as a title of a tab strip, takes the focus)
            View shown = findText(root, step.substring(6));
            if (shown == null) { // or the view of that id, a touch area showing no text (the game controller's)
                shown = root.findViewById(activity.getResources().getIdentifier(step.substring(6), "id", activity.getPackageName()));
            }
            if (shown == null) {
                System.out.println("no view: " + step);
                return;
            }
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            float x = at[0] + shown.getWidth() / 2f;
            float y = at[1] + shown.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if ("overlay".equals(step)) {
            // overlay: the user taps the app's floating window over the screen (an overlay window, e.g. a bubble)
            android.view.WindowManager windows = activity.getSystemService(android.view.WindowManager.class);
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                    .extract(windows)).getViews()) {
                if (window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type
                        == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                    long now = android.os.SystemClock.uptimeMillis();
                    float x = window.getWidth() / 2f;
                    float y = window.getHeight() / 2f;
                    window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
                        android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
                        android.view.MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            System.out.println("no overlay window");
            return;
        }
        if ("tvcaststop".equals(step)) {
            // tvcaststop: the TV's user ends the phone's screen cast on the TV: its receiver tears the RTSP link down
            try {
                if (StandIns.started.tv.sink() != null) {
                    StandIns.started.tv.sink().teardown();
                }
            } catch (IOException e) {
                System.out.println("tvcaststop failed: " + e);
            }
            return;
        }
        if ("qr:@tv".equals(step)) {
            // qr:@tv the code the home's TV shows for casting the phone's screen to it (its receiver listens from then on)
            try {
                step = "qr:" + StandIns.started.tv.castCode();
            } catch (IOException e) {
                System.out.println("qr:@tv failed: " + e);
            }
        }
        if (step.startsWith("qr:")) {
            // qr:<text> the user holds a QR code of <text> before the back camera: the screen's preview TextureView has its
            // surface as the window gives it, and the camera's frames of the code reach the readers its request targets
            Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(activity.getWindow().getDecorView()));
            while (!views.isEmpty()) {
                View view = views.pollFirst();
                if (view instanceof android.view.TextureView && ((android.view.TextureView) view).getSurfaceTexture() == null) {
                    android.view.TextureView preview = (android.view.TextureView) view;
                    android.graphics.SurfaceTexture texture = new android.graphics.SurfaceTexture(0);
                    preview.setSurfaceTexture(texture);
                    if (preview.getSurfaceTextureListener() != null) {
                        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(),
                            preview.getHeight());
                    }
                }
                if (view instanceof ViewGroup) {
                    for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                        views.addFirst(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            for (int i = 0; i < 60 && ShadowQrCamera.repeating == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ShadowQrCamera.show(step.substring(3));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (step.startsWith("popup:")) {
            // popup:<shown text> the user taps that text in the popup window shown over the screen (a drop-down list)
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                    .extract(activity.getSystemService(android.view.WindowManager.class))).getViews()) {
                root = findText(window, step.substring(6)) != null ? window : root;
            }
            step = "text:" + step.substring(6);
        }
        if (step.startsWith("type:") || step.startsWith("sms:")) {
            // type:<view id>=<text> as the user types it; sms:<view id>=<phone> the code the calling cloud sent there
            String[] field = step.substring(step.indexOf(':') + 1).split("=", 2);
            View input = root.findViewById(activity.getResources().getIdentifier(field[0], "id", activity.getPackageName()));
            if (!(input instanceof android.widget.TextView)) {
                System.out.println("no text field: " + field[0]);
                return;
            }
            ((android.widget.TextView) input).setText(step.startsWith("sms:")
                ? com.huawei.usp.UspCloud.smsSentTo(field[1]) : field[1]);
            return;
        }
        if (step.startsWith("link:")) {
            // link:<words> the user taps the link over those words inside a shown text
            if (!tapLink(root, step.substring(5))) {
                System.out.println("no link: " + step.substring(5));
            }
            return;
        }
        View view = step.startsWith("text:") ? findText(root, step.substring(5))
                : root.findViewById(activity.getResources().getIdentifier(step, "id", activity.getPackageName()));
        if (view == null) {
            System.out.println("no view: " + step);
            return;
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.isClickable()) {
                child.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Runs the main looper for that many seconds, while answers come from other threads and servers. */
    private static void waitFor(int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // The phone's clock runs on with the wait, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The dialog on top of the activity, if one shows. */
    private static Dialog dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the link (ClickableSpan) over exactly these words in a shown text, as LinkMovementMethod does. */
    private static boolean tapLink(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((TextView) view).getText();
            for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (words.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapLink(group.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void report(Activity activity) throws IOException {
        System.out.println("shown: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (dialogShown() != null) {
            System.out.println("dialog: " + dialogShown().getClass().getName());
            printTexts(dialogShown().getWindow().getDecorView());
        }
        if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogShown() != null) {
            // The dialog's own window, drawn where its gravity and offsets place it over the activity.
            View top = dialogShown().getWindow().getDecorView();
            android.view.WindowManager.LayoutParams attrs = dialogShown().getWindow().getAttributes();
            android.graphics.Rect frame = new android.graphics.Rect();
            android.view.Gravity.apply(attrs.gravity == 0 ? android.view.Gravity.CENTER : attrs.gravity,
                top.getWidth(), top.getHeight(), new android.graphics.Rect(0, 0, width, height), attrs.x, attrs.y, frame);
            android.view.Gravity.applyDisplay(attrs.gravity, new android.graphics.Rect(0, 0, width, height), frame);
            if ((attrs.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            canvas.translate(frame.left, frame.top);
            top.draw(canvas);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
