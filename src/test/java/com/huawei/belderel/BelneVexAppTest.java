package com.huawei.belderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import account.login.HwAccountHelper;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.receiver.HwAccountRemoveReceiver;
import com.huawei.belderel.receiver.WakelockReceiver;
import com.huawei.hdpartner.common.lib.base.App;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The application object: its start-up work, the account-removed broadcast and the background logout timer. */
@RunWith(RobolectricTestRunner.class)
public class BelneVexAppTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);

    private BelneVexApp app;

    @Before
    public void setUp() throws InterruptedException {
        app = (BelneVexApp) RuntimeEnvironment.getApplication();
        // One process has one application; the host makes one per test, so the statics point at this one.
        App.sInstance = app;
        App.sContext = app;
        AppEnvironment.appContext = app;
        // No account is signed in at the start.
        DataBaseApiBase.setInternalStorage("last_id", "");
        KeyedEventBus.register(subscriber, 2, "msg_hms_disconnect", "hms_get_sign_in_result");
        // The feature init runs on the thread pool after onCreate; it registers the receivers last of its steps.
        long end = System.currentTimeMillis() + 20_000;
        while (receiver(HwAccountRemoveReceiver.class) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
    }

    private BroadcastReceiver receiver(Class<? extends BroadcastReceiver> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.broadcastReceiver)) {
                return wrapper.broadcastReceiver;
            }
        }
        return null;
    }

    // The start-up work of the main process registers the account and alarm receivers and the activity
    // callbacks, and leaves the app marked initialised.
    @Test
    public void startUpRegistersReceiversAndCallbacks() {
        assertNotNull(receiver(HwAccountRemoveReceiver.class));
        assertNotNull(receiver(WakelockReceiver.class));
        assertTrue(BelneVexApp.isInitialized(app));
    }

    // The account app's removal broadcast logs the signed-in account out, wipes its local data and
    // tells the app the HMS link is gone; when already signed out, the broadcast changes nothing.
    @Test
    public void accountRemovalLogsOutOnlyASignedInAccount() {
        DataBaseApiBase.setHmsLoginState(0);
        app.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataBaseApiBase.getHmsLoginState());
        assertFalse(events.contains("msg_hms_disconnect"));

        DataBaseApiBase.setInternalStorage("last_id", "user-18");
        DataBaseApiBase.setHmsLoginState(1);
        app.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HwAccountHelper.isHmsLoggedIn());
        assertTrue(TextUtils.isEmpty(DataBaseApiBase.getInternalStorage("last_id")));
        assertTrue(events.contains("msg_hms_disconnect"));
    }

    // Leaving the main screen arms a 60 s alarm; when it goes off the app drops its TV link as in the
    // background; coming back to the front asks for the sign-in again when no account token is kept.
    @Test
    public void sixtySecondsInTheBackgroundLogOutAndTheFrontLogsInAgain() throws Exception {
        PrefsUtil.saveBoolean(app, "tv_server_destroy_flag", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        long left = ShadowSystem.currentTimeMillis();
        main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm", alarm);
        assertTrue(alarm.getTriggerAtMs() - left >= 59_000 && alarm.getTriggerAtMs() - left <= 61_000);
        assertFalse(BelneVexApp.isTvServerDestroyed());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BelneVexApp.isTvServerDestroyed());
        assertTrue(AppEnvironment.instance.paused);

        events.clear();
        main.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppEnvironment.instance.paused);
        assertTrue(events.contains("hms_get_sign_in_result"));
    }
}
