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
 * -Dstart.hops, 20 by default), runs the services started, hosts those bound and destroys those stopped (ShadowServiceHost), gives a SurfaceView a surface as a window would, hands an activity's result back to the one that started it for a result, runs the
 * steps of -Dstart.click=step,... (a view id name, text:<shown text>, type:<view id>=<text>, sms:<view id>=<phone> (the
 * code the calling cloud sent to that number), ring:<phone> (a second calling account, StandIns.peer, calls it), pickup (it
 * answers our call), grant:<permission> as the user has allowed it, qr:<text> (a QR code of the text before the back camera,
 * ShadowQrCamera), wait:<seconds>, home (the Home key), open (the app's icon), or back) on the dialog or activity shown as a
 * finger does (a view not shown on the screen, or disabled, is not tapped: "not reachable: <step>"), prints the
 * activity shown and the texts of its visible views, and writes a PNG of its window (and of a dialog on top) to -Dstart.png (target/start.png).
 * startWithStandIns does the same with the stand-ins started and the app's settings pointed at them (StandIns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowServiceHost.class, ShadowServiceHost.Stopping.class, com.huawei.belnevex.launcher.activity.ShadowSurfaceViewWithSurface.class,
    cast.ShadowSwitchedWifiDirect.class, cast.ShadowWifiP2pPeerDiscovery.class, cast.ShadowWifiP2pChannel.class,
    ShadowQrCamera.Reader.class, ShadowQrCamera.Session.class, ShadowQrCamera.Device.class,
    cast.ShadowMediaProjectionManager.class, cast.ShadowMediaProjectionManager.Projection.class,
    cast.ShadowMediaCodecCallback.class, ShadowTransitionSnapshot.class})
public class StartApp {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** Activities paused, and of those the ones stopped (not shown); results waiting for an activity to show again. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private final Map<Activity, List<Runnable>> results = new HashMap<>();
    /** Finished activities, paused: they stop and are destroyed once the one shown in their place has resumed. */
    private final List<Activity> leaving = new java.util.ArrayList<>();
    /** The app is in the background (step home): none of its activities shows. */
    private boolean background;
    /** The app's last activity, finished and destroyed (kept for the report and the steps after it). */
    private Activity closed;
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
        // the bytes the phone's audio tracks play (private listening: the TV's sound)
        long[] played = new long[1];
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);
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
            if (standIns.tv.soundFrames() > 0) { // private listening: the TV's sound and what the phone's speaker got
                System.out.println("stand-ins: the TV sent " + standIns.tv.soundFrames() + " sound frames, the phone's prompts "
                    + standIns.tv.prompts() + "; the phone played " + played[0] + " bytes of sound");
            }
            if (!standIns.tv.received().isEmpty()) { // the files pushed to the TV over the file link (an APK it installs)
                System.out.println("stand-ins: the TV received " + standIns.tv.received());
            }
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
        // The system's screen-capture consent, an activity of the phone's system the capture intent opens.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
            new ComponentName(app, cast.ShadowMediaProjectionManager.Consent.class));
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
        // A phone of common size (360 x 780 dp) unless -Dstart.qualifiers names another device; a screen of a phone's or
        // pad's density (xhdpi; the app lays out at 320 dpi at least) unless they name one.
        String qualifiers = System.getProperty("start.qualifiers", "");
        qualifiers = qualifiers.isEmpty() ? "w360dp-h780dp-normal-port" : qualifiers;
        RuntimeEnvironment.setQualifiers(qualifiers.contains("dpi") ? qualifiers : qualifiers + "-xhdpi");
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
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(first.getComponent());
        }
        if (launch(first, -1)) {
            for (String step : System.getProperty("start.click", "").split(",")) {
                if (!step.isEmpty() && !stack.isEmpty()) {
                    System.out.println("step: " + step);
                    if ("home".equals(step) || "open".equals(step) || "key:HOME".equals(step)) {
                        homeOrOpen("key:HOME".equals(step) ? "home" : step);
                    } else if (step.startsWith("wait:")) {
                        waitFor(Integer.parseInt(step.substring(5)));
                    } else {
                        act(stack.peek(), step);
                    }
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

    /**
     * Launches an activity and follows what it starts; false when it failed to start. As on a phone the one shown
     * pauses before the new one is created and stops once it shows (a finishing one is destroyed then); an intent the
     * task takes to an activity it has (toExisting) goes to that one.
     */
    private boolean launch(Intent intent, int requestCode) {
        System.out.println("launch: " + intent + (requestCode >= 0 ? " for result " + requestCode : ""));
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (toExisting(intent)) {
                follow();
                return true;
            }
            Activity below = stack.peek();
            if (below != null) {
                hide(below, false);
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            Activity activity = controller.get();
            stack.push(activity);
            requestCodes.put(activity, requestCode);
            controllers.put(activity, controller);
            background = false;
            if (activity.isFinishing()) { // finished before it showed: the one below resumes, never stopped
                paused.add(activity);
                stopped.add(activity);
            } else if (below != null) {
                hide(below, true);
                if (below.isFinishing()) {
                    pop(below);
                }
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException | RuntimeException e) {
            System.out.println("launch failed: " + e);
            e.printStackTrace(System.out);
            return false;
        }
        follow();
        return true;
    }

    /**
     * An intent for an activity the task has, as the system takes it: with FLAG_ACTIVITY_CLEAR_TOP (or the launch mode
     * singleTask) the activities above the latest one of that class finish; with FLAG_ACTIVITY_SINGLE_TOP (or a launch
     * mode other than standard) that one, then on top, gets the intent (onNewIntent) and resumes: true; a standard one
     * cleared to the top finishes too and a new one is made.
     */
    private boolean toExisting(Intent intent) throws PackageManager.NameNotFoundException {
        int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
            || mode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
            || mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        Activity found = null;
        for (Activity activity : clearTop ? stack : java.util.Collections.singletonList(stack.peek())) {
            if (activity != null && !activity.isFinishing()
                    && activity.getClass().getName().equals(intent.getComponent().getClassName())) {
                found = activity;
                break;
            }
        }
        if (found == null || (!clearTop && !singleTop)) {
            return false;
        }
        while (stack.peek() != found) {
            pop(stack.peek());
        }
        if (!singleTop) {
            pop(found);
            return false;
        }
        System.out.println("new intent: " + found.getClass().getName());
        hide(found, false);
        if (stopped.remove(found)) {
            controllers.get(found).restart();
        }
        controllers.get(found).newIntent(intent);
        background = false;
        show(found);
        return true;
    }

    /** Pauses an activity shown (and stops it), as when another shows over it or the app goes to the background. */
    private void hide(Activity activity, boolean stop) {
        if (paused.add(activity)) {
            controllers.get(activity).pause();
        }
        if (stop && stopped.add(activity)) {
            controllers.get(activity).stop();
        }
    }

    /** Brings a paused or stopped activity back on top: the results handed to it while it was hidden, then resumed. */
    private void show(Activity activity) {
        if (stopped.remove(activity)) {
            controllers.get(activity).restart();
        }
        for (Runnable result : results.getOrDefault(activity, new java.util.ArrayList<>())) {
            result.run();
        }
        results.remove(activity);
        if (paused.remove(activity)) {
            controllers.get(activity).resume();
        }
    }

    /**
     * A finished activity leaves the task: paused now, stopped and destroyed once the one under it shows (leave);
     * started for a result, it hands that result to the activity under it, which gets it when it shows again.
     */
    private void pop(Activity activity) {
        java.util.Iterator<Activity> below = stack.iterator();
        while (below.hasNext() && below.next() != activity) {
            continue;
        }
        Activity under = below.hasNext() ? below.next() : null;
        stack.remove(activity);
        System.out.println("finished: " + activity.getClass().getName());
        int code = requestCodes.remove(activity);
        hide(activity, false);
        leaving.add(activity);
        results.remove(activity);
        if (code >= 0 && under != null) {
            int resultCode = shadowOf(activity).getResultCode();
            Intent data = shadowOf(activity).getResultIntent();
            results.computeIfAbsent(under, key -> new java.util.ArrayList<>())
                .add(() -> shadowOf(under).callOnActivityResult(code, resultCode, data));
        }
    }

    /** The activities that left stop and are destroyed, as a phone does once the one that shows has resumed. */
    private void leave() {
        for (Activity activity : leaving) {
            hide(activity, true);
            if (closed != activity) {
                controllers.get(activity).destroy();
            }
            controllers.remove(activity);
            paused.remove(activity);
            stopped.remove(activity);
        }
        leaving.clear();
    }

    /** Follows the activities started by the top one and hands results back when it finishes. */
    private void follow() {
        leave();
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
            if (!top.isFinishing()) {
                for (Activity under : new java.util.ArrayList<>(stack)) { // a finished one under it is destroyed
                    if (under.isFinishing()) {
                        pop(under);
                    }
                }
                leave();
                return;
            }
            if (stack.size() == 1) { // the app's last activity: it stops and is destroyed as the phone's home shows
                if (closed != top) {
                    hide(top, true);
                    controllers.get(top).destroy();
                    closed = top;
                    background = true;
                }
                return;
            }
            pop(top);
            if (!stack.peek().isFinishing() && !background) {
                show(stack.peek());
            }
            leave();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * home: the user presses the Home key: the app goes to the background, its activity shown stops. open: the user
     * taps the app's icon: the app in the background comes back (its activity shown restarts and resumes); an app whose
     * activities all finished starts again at its launcher activity in the same process, its storage kept.
     */
    private void homeOrOpen(String step) {
        Activity top = stack.peek();
        if ("home".equals(step)) {
            hide(top, true);
            background = true;
            // the phone's home screen shows the system bars: the window manager tells the app's window
            top.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        } else if (!top.isFinishing()) {
            background = false;
            show(top);
            // back in front, the window's own flags hide the bars again: the window manager tells it
            View decor = top.getWindow().getDecorView();
            decor.dispatchSystemUiVisibilityChanged(decor.getSystemUiVisibility());
        } else {
            while (!stack.isEmpty()) {
                pop(stack.peek());
            }
            launch(launcherIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), -1);
        }
    }

    /**
     * Services started with startService or startForegroundService get their onStartCommand, and those stopped are
     * destroyed, as on a phone (ShadowServiceHost).
     */
    private void runStartedServices() {
        ShadowServiceHost.runQueued();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One -Dstart.click step: a view id name, text:<shown text>, type:<view id>=<text>, sms:<view id>=<phone>,
     * link:<words>, scroll:<shown text>, idcountry:<country code>, ring:<phone>, pickup, giveup, tvread, push:<field>=<value>;..., hwid, notification, notification:<shown text>, grant:<permission>, broadcast:<action>, wait:<seconds>, or back;
     * tvfirmware:<version>, wifidirect, gps, p2ppeers, p2pjoined, tvoff, tvbind, sharedby:<phone>, wifi, crash, key:<name>, ime:<view id>, apk:<name>, tvinput:<source>, tvapp:<package>,
     * nth:<view id or shown text>=<n>, overlay, touch:<shown text or view id>, popup:<shown text>, rows:<shown text or view id>, swipe:<shown text or view id>, drag:<view id>=<percent>.
     */
    private static void act(Activity activity, String step) {
        View root = dialogShown() != null ? dialogShown().getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // the window draws its frame as a phone's does (Robolectric's never does): a scroll in progress, such as a
            // pager's turn to another page, moves on to where the time passed has brought it
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        if ("back".equals(step)) {
            step = "key:BACK"; // the Back key, as a phone sends it to the screen shown
        }
        if (step.startsWith("grant:")) {
            return; // granted before the launch
        }
        if (step.startsWith("ring:")) {
            // ring:<phone> the second calling account (StandIns.peer) calls that number; pickup: it answers our call
            System.out.println("ring: session " + com.huawei.usp.UspCloud.placeCall(StandIns.peer, step.substring(5), true));
            return;
        }
        if ("giveup".equals(step)) {
            // giveup: the second calling account (StandIns.peer) hangs up its call (ring:) before it is answered
            System.out.println("giveup: " + com.huawei.usp.UspCloud.cancelCall(StandIns.peer));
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
        if (step.startsWith("notification:")) {
            // notification:<shown text> the user pulls the shade down and taps that key of a shown notification: an
            // action of that title, or the view showing that text in the notification's own layout (its intent runs)
            String title = step.substring(13);
            for (android.app.Notification shown : shadowOf(activity.getSystemService(
                    android.app.NotificationManager.class)).getAllNotifications()) {
                for (android.app.Notification.Action action : shown.actions == null
                        ? new android.app.Notification.Action[0] : shown.actions) {
                    if (title.contentEquals(action.title)) {
                        try {
                            action.actionIntent.send();
                        } catch (android.app.PendingIntent.CanceledException e) {
                            System.out.println("notification failed: " + e);
                        }
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
                View key = shown.contentView == null ? null : findText(shown.contentView.apply(activity, null), title);
                while (key != null && !key.isClickable() && key.getParent() instanceof View) {
                    key = (View) key.getParent();
                }
                if (key != null) {
                    System.out.println("notification: "
                        + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + title);
                    key.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            System.out.println("no notification key: " + title);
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
            // scroll:<shown text> the user swipes the screen's list (or scroll view; with none, a pager's pages) on
            // until that text shows whole
            String text = step.substring(7);
            android.graphics.Rect shownPart = new android.graphics.Rect();
            for (int swipe = 0; swipe < 50 && (findText(root, text) == null || !findText(root, text).getGlobalVisibleRect(shownPart)
                    || shownPart.height() < findText(root, text).getHeight()); swipe++) {
                View list = null;
                View pager = null; // with no list to swipe on, a pager with a next page turns to it
                Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
                while (list == null && !views.isEmpty()) {
                    View view = views.poll();
                    if (view.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (view.canScrollVertically(1)) {
                        list = view;
                    } else if (view instanceof ViewGroup) {
                        pager = pager == null && view instanceof androidx.viewpager.widget.ViewPager
                            && view.canScrollHorizontally(1) ? view : pager;
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            views.add(((ViewGroup) view).getChildAt(i));
                        }
                    }
                }
                list = list == null ? pager : list;
                if (list == null) {
                    break;
                }
                if (list instanceof androidx.viewpager.widget.ViewPager) {
                    ((androidx.viewpager.widget.ViewPager) list).setCurrentItem(
                        ((androidx.viewpager.widget.ViewPager) list).getCurrentItem() + 1, false);
                } else if (list instanceof android.widget.AbsListView) {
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
            // rows:<shown text or view id> the user swipes the pad home's rows (a leanback grid) on until that shows on
            // the screen (as a tap step sees it)
            String target = step.substring(5);
            int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
            for (int swipe = 0; swipe < 200 && !shows(root, target, id); swipe++) {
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
                androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) grid;
                String before = rows.getChildAdapterPosition(rows.getChildAt(0)) + "@" + rows.getChildAt(0).getTop();
                grid.scrollBy(0, grid.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (before.equals(rows.getChildAdapterPosition(rows.getChildAt(0)) + "@" + rows.getChildAt(0).getTop())) {
                    break; // the grid's end
                }
            }
            System.out.println((shows(root, target, id) ? "rows: shows " : "rows: not shown: ") + target);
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
        if ("mobiledata".equals(step)) {
            // mobiledata: the phone's active network is its mobile data (validated, the default network has the cellular transport)
            android.net.ConnectivityManager connectivity = activity.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities cellular = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(cellular).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(cellular).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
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
            // key:<name> the user presses that key (KEYCODE_<name>, e.g. BACK): down and up go to the window that has
            // the focus, a focusable popup window over the screen shown (its drop-down list) or that screen
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4));
            View screen = root;
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                    .extract(activity.getSystemService(android.view.WindowManager.class))).getViews()) {
                android.view.ViewGroup.LayoutParams params = window.getLayoutParams();
                screen = params instanceof android.view.WindowManager.LayoutParams && root.getWindowToken() != null
                    && ((android.view.WindowManager.LayoutParams) params).token == root.getWindowToken()
                    && (((android.view.WindowManager.LayoutParams) params).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 ? window : screen;
            }
            screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (step.startsWith("ime:")) {
            // ime:<view id> the user presses the keyboard's action key (Search, Go, Done) in that field: the field has
            // the focus (the keyboard types into it) and the keyboard sends its editor action (its imeOptions)
            View field = find(root, null, activity.getResources().getIdentifier(step.substring(4), "id",
                activity.getPackageName()));
            if (!(field instanceof TextView)) {
                System.out.println("no text field: " + step.substring(4));
                return;
            }
            if (!reachable(field, field)) {
                System.out.println("not reachable: " + step);
                return;
            }
            // (Robolectric's activity reports its focused view only as told: the window's, as a phone's activity does)
            field.requestFocus();
            shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
            ((TextView) field).onEditorAction(((TextView) field).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (step.startsWith("apk:")) {
            // apk:<name> an installation package <name>.apk in the phone's Download folder: an APK that aapt2 makes now
            // (package apk.<name in lower case>, versionCode 1, versionName 1.0, labelled <name>)
            String name = step.substring(4);
            try {
                File work = java.nio.file.Files.createTempDirectory("apk").toFile();
                File manifest = new File(work, "AndroidManifest.xml");
                java.nio.file.Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"apk." + name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "") + "\""
                    + " android:versionCode=\"1\" android:versionName=\"1.0\"><application android:label=\"" + name
                    + "\"/></manifest>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                File download = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
                download.mkdirs();
                Process aapt2 = new ProcessBuilder("aapt2", "link", "-o", new File(download, name + ".apk").getPath(), "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "--manifest", manifest.getPath())
                    .redirectErrorStream(true).start();
                String said = new String(aapt2.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                System.out.println("apk: " + new File(download, name + ".apk") + (aapt2.waitFor() == 0 ? "" : " failed: " + said));
            } catch (IOException e) {
                System.out.println("apk failed: " + e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        if (step.startsWith("drag:")) {
            // drag:<view id>=<percent> the user's finger presses a seek bar at its thumb and drags it along the bar (an
            // upright one too) to that percent of its range, then lifts
            int eq = step.indexOf('=');
            View shown = find(root, null, activity.getResources().getIdentifier(step.substring(5, eq), "id", activity.getPackageName()));
            if (!(shown instanceof android.widget.AbsSeekBar) || !reachable(shown, shown)) {
                System.out.println((shown == null ? "no view: " : "not reachable: ") + step);
                return;
            }
            android.widget.AbsSeekBar bar = (android.widget.AbsSeekBar) shown;
            int before = bar.getProgress();
            float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            float from = bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / Math.max(1, bar.getMax() - bar.getMin());
            float to = bar.getPaddingLeft() + track * Integer.parseInt(step.substring(eq + 1)) / 100f;
            long down = android.os.SystemClock.uptimeMillis();
            float[] at = new float[2];
            for (int move = 0; move <= 11; move++) { // down on the thumb, ten moves, up where the last one ended
                at[0] = from + (to - from) * Math.min(move, 10) / 10f;
                at[1] = bar.getHeight() / 2f;
                for (View view = bar; view != root; view = (View) view.getParent()) { // from the bar's own axes to the window's
                    view.getMatrix().mapPoints(at);
                    at[0] += view.getLeft() - ((View) view.getParent()).getScrollX();
                    at[1] += view.getTop() - ((View) view.getParent()).getScrollY();
                }
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), move == 0
                    ? android.view.MotionEvent.ACTION_DOWN : move == 11 ? android.view.MotionEvent.ACTION_UP
                    : android.view.MotionEvent.ACTION_MOVE, at[0], at[1], 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            System.out.println("drag: " + step.substring(5, eq) + " " + before + " -> " + bar.getProgress() + " of " + bar.getMax());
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
            // nth:<view id or shown text>=<n> the user taps the n-th shown view of that id or text (1 the first), e.g. a
            // card showing no text, or the second of two keys showing one word
            String[] nth = step.substring(4).split("=", 2);
            int id = activity.getResources().getIdentifier(nth[0], "id", activity.getPackageName());
            int left = Integer.parseInt(nth[1]);
            Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
            while (!views.isEmpty()) {
                View view = views.pollFirst();
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if ((id != 0 ? view.getId() == id : view instanceof TextView && nth[0].contentEquals(((TextView) view).getText()))
                        && --left == 0) {
                    View tapped = view;
                    while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                        tapped = (View) tapped.getParent();
                    }
                    if (!reachable(view, tapped)) {
                        System.out.println("not reachable: " + step);
                        return;
                    }
                    tapped.performClick();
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
        if (step.startsWith("sharedby:")) {
            // sharedby:<phone> the account of that phone number (-Diotcloud.standin.accounts) shares the TV of its home
            // with the user's account: the invite waits in the user's message centre
            if (!StandIns.started.cloud.accounts.containsKey(step.substring(9))) {
                System.out.println("sharedby: no account " + step.substring(9));
                return;
            }
            StandIns.started.cloud.shareFrom(step.substring(9), DataBaseApiBase.getInternalStorage("last_id"));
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
        if (step.startsWith("popup:")) {
            // popup:<shown text> the user taps that text in the popup window shown over the screen (a drop-down list)
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                    .extract(activity.getSystemService(android.view.WindowManager.class))).getViews()) {
                root = findText(window, step.substring(6)) != null ? window : root;
            }
            step = "text:" + step.substring(6);
        }
        if (step.startsWith("touch:") || step.startsWith("text:") || step.startsWith("swipe:")) {
            // touch:<shown text> (and text:) the user's finger taps the view showing that text (a view focusable in touch
            // mode, such as a title of a tab strip, takes the focus; a list's row not taking the tap itself is the list's
            // item); swipe:<shown text> it swipes leftwards across that view's row (a list's row showing its Delete key)
            String target = step.substring(step.indexOf(':') + 1);
            View shown = findText(root, target);
            if (shown == null && !step.startsWith("text:")) { // or the view of that id, a touch area showing no text (the game controller's)
                shown = find(root, null, activity.getResources().getIdentifier(target, "id", activity.getPackageName()));
            }
            if (shown == null) {
                System.out.println("no view: " + step);
                return;
            }
            View tapped = shown; // the touch goes to the first view that takes a click (a disabled one takes none)
            while (!tapped.isClickable() && tapped.isEnabled() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            android.graphics.Rect part = new android.graphics.Rect();
            if (!reachable(shown, tapped) || !shown.getGlobalVisibleRect(part)) { // on the screen, what takes it enabled
                System.out.println("not reachable: " + step);
                return;
            }
            View row = shown;
            while (step.startsWith("swipe:") && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            android.graphics.Rect across = new android.graphics.Rect();
            row.getGlobalVisibleRect(across);
            float x = step.startsWith("swipe:") ? across.left + across.width() * 3 / 4f : part.exactCenterX();
            float y = part.exactCenterY();
            long now = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int move = 1; step.startsWith("swipe:") && move < 10; move++) { // left by half the row, drifting
                // down a little (a tenth of the way left, so a pager's page turns too)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x -= across.width() / 20f, y += across.width() / 200f, 0));
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis() + 50,
                android.view.MotionEvent.ACTION_UP, x, y, 0));
            // the screen answers as the time passes (a list's row is clicked once its pressed state has shown, a row
            // swiped settles)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step.startsWith("swipe:") ? 500
                : android.view.ViewConfiguration.getPressedStateDuration()));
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
        if (step.startsWith("type:") || step.startsWith("sms:")) {
            // type:<view id>=<text> as the user types it; sms:<view id>=<phone> the code the calling cloud sent there
            String[] field = step.substring(step.indexOf(':') + 1).split("=", 2);
            View input = find(root, null, activity.getResources().getIdentifier(field[0], "id", activity.getPackageName()));
            if (!(input instanceof android.widget.TextView)) {
                System.out.println("no text field: " + field[0]);
                return;
            }
            if (!reachable(input, input)) {
                System.out.println("not reachable: " + step);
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
        View view = find(root, null, activity.getResources().getIdentifier(step, "id", activity.getPackageName()));
        if (view == null) {
            System.out.println("no view: " + step);
            return;
        }
        View tapped = view;
        while (!(tapped.getParent() instanceof AdapterView) && !tapped.isClickable() && tapped.getParent() instanceof View) {
            tapped = (View) tapped.getParent();
        }
        // a finger taps what shows on the screen and is enabled (a list's item: its row shows)
        if (tapped.getParent() instanceof AdapterView ? !reachable(tapped, (View) tapped.getParent()) : !reachable(view, tapped)) {
            System.out.println("not reachable: " + step);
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

    /**
     * Runs the main looper for that many seconds, while answers come from other threads and servers; the phone's clock
     * keeps up with the time that passes (at least 50 ms a turn), so delayed posts and the app's alarms come due; the
     * activities and services the app starts meanwhile run as they would on a phone.
     */
    private void waitFor(int seconds) {
        long start = System.currentTimeMillis();
        long ran = 0;
        while (ran < seconds * 1000L) {
            long step = Math.min(Math.max(System.currentTimeMillis() - start - ran, 50), seconds * 1000L - ran);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            ran += step;
            fireDueAlarms();
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The app's alarms whose time the phone's clock has reached go off (a wall-clock one by the app's clock). */
    private static void fireDueAlarms() {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(android.app.AlarmManager.class));
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.getType() == android.app.AlarmManager.RTC || alarm.getType() == android.app.AlarmManager.RTC_WAKEUP;
            long now = wall ? org.robolectric.shadows.ShadowSystem.currentTimeMillis() : android.os.SystemClock.elapsedRealtime();
            if (alarm.getTriggerAtMs() <= now) {
                System.out.println("alarm: " + alarm.getTriggerAtMs());
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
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
                    if (!reachable(view, view)) {
                        System.out.println("not reachable: link:" + words);
                        return true;
                    }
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

    /** The view showing that text, else the one of that id, shows on the screen (a finger reaches it). */
    private static boolean shows(View root, String text, int id) {
        View view = findText(root, text) != null || id == 0 ? findText(root, text) : find(root, null, id);
        return view != null && reachable(view, root);
    }

    private static View findText(View view, String text) {
        return find(view, text, 0);
    }

    /**
     * The view showing that text (in visible parents) or, with no text, the view of that id: the first of them that
     * shows on the screen, else the first found.
     */
    private static View find(View root, String text, int id) {
        View first = null;
        Deque<View> views = new ArrayDeque<>(java.util.Collections.singleton(root));
        while (!views.isEmpty()) {
            View view = views.pollFirst();
            if (text != null && view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (text != null ? view instanceof TextView && text.contentEquals(((TextView) view).getText())
                    || view.getContentDescription() != null && text.contentEquals(view.getContentDescription()) : view.getId() == id) {
                if (reachable(view, root)) {
                    return view;
                }
                first = first == null ? view : first;
            }
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    views.addFirst(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return first;
    }

    /**
     * A finger reaches it: the view shows on the screen (it and each parent visible, in a window; part of it inside the
     * window and each parent, as a scrolled one shows it) and the view the tap goes to is enabled.
     */
    private static boolean reachable(View shown, View tapped) {
        android.graphics.Rect part = new android.graphics.Rect();
        View window = shown;
        while (window.getParent() instanceof View) {
            window = (View) window.getParent();
        }
        return shown.isShown() && shown.getGlobalVisibleRect(part)
            && part.intersect(0, 0, window.getWidth(), window.getHeight()) && tapped.isEnabled();
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = launcherIntent(app);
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

    /** The MAIN/LAUNCHER activity of the app, as the phone's home screen starts it. */
    private static Intent launcherIntent(Application app) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        return intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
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
