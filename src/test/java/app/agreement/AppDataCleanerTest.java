/*
 * Runs AppDataCleaner.clearAllDataAndRestart against state rebuilt before each test: a stored
 * account id, a welcome-page flag set to false, country "CN", one activity on the shared stack and
 * three running processes, two of them this package's. One test passes a new country and checks
 * the wipe, the kept country, the finished activity and which pids were killed. The other passes a
 * null activity and then an empty country, and checks that none of that state changed.
 */
package app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.PrefsUtil;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Wipe the app's data, keep the newly chosen country, close the screens and end the app's processes. */
@RunWith(RobolectricTestRunner.class)
public class AppDataCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity activity;

    /**
     * Fills only the name and pid, the two fields the checks below rely on to tell the processes
     * apart.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }

    @Before
    public void setUp() {
        // AppEnvironment.appContext is a static shared with the code under test; it is pointed at
        // this test's application.
        AppEnvironment.appContext = app;
        // Pid 1000 equals the main-process entry below, making it the current process; clearing
        // the killed record keeps one test's kills from leaking into the next.
        ShadowProcess.setPid(1000);
        ShadowProcess.clearKilledProcesses();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(app.getPackageName(), 1000));
        // Named with this package's prefix, so it counts as one of the app's own processes and is
        // expected to be killed.
        processes.add(process(app.getPackageName() + ":push", 1001));
        // Another app's process name; the first test asserts pid 2000 survives.
        processes.add(process("com.example.other", 2000));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getInstance().pushActivity(activity);
        // Baseline values the wipe is measured against: "user-9" must become empty, false must
        // read back as the default, and "CN" must become "EG".
        DataBaseApiBase.setInternalStorage("last_id", "user-9");
        PrefsUtil.saveBoolean(app, "is_need_show_welcome_page", false);
        CountryUtils.setCountryCode(app, "CN");
    }

    // A country change wipes the stored account and settings, keeps the new country, closes the
    // screens and kills the app's own processes, the main one last, and no other app's.
    @Test
    public void clearAllDataAndRestartWipesAndEndsTheAppsProcesses() {
        AppDataCleaner.clearAllDataAndRestart(activity, "EG");

        assertTrue(android.text.TextUtils.isEmpty(DataBaseApiBase.getInternalStorage("last_id")));
        // The default passed here is true, so the result is true only when the stored false was
        // removed or overwritten.
        assertTrue(PrefsUtil.getBoolean(app, "is_need_show_welcome_page", true));
        assertEquals("EG", CountryUtils.getCountryCode(app));
        // The activity pushed on the stack in setUp is finished by the cleaner.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(1001));
        assertTrue(ShadowProcess.wasKilled(1000));
        assertFalse(ShadowProcess.wasKilled(2000));
    }

    // Without a screen or a country nothing is wiped or killed.
    @Test
    public void withoutAScreenOrACountryNothingHappens() {
        // Each call lacks one input; since the assertions follow both calls, neither may have
        // changed anything.
        AppDataCleaner.clearAllDataAndRestart(null, "EG");
        AppDataCleaner.clearAllDataAndRestart(activity, "");

        assertEquals("user-9", DataBaseApiBase.getInternalStorage("last_id"));
        assertEquals("CN", CountryUtils.getCountryCode(app));
        assertFalse(activity.isFinishing());
        // The current process's pid is checked, so a partial run that reached the kill step would
        // show here.
        assertFalse(ShadowProcess.wasKilled(1000));
    }
}
