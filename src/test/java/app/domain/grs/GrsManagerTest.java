package app.domain.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hms.framework.network.grs.GrsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Hosts are looked up by service and key through GrsManager once it is initialised with the
 * country; the route table is the GRS stand-in's setting (grs.routes), pointing at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrsManagerTest {
    /**
     * Each callback is stored as {code, message, data}. The list's size shows how many times a
     * lookup answered.
     */
    private final List<Object[]> results = new ArrayList<>();

    private final ResultCallback callback = (code, message, data) -> results.add(new Object[] {code, message, data});

    private File table;

    @Before
    public void setUp() throws IOException {
        Properties routes = new Properties();
        // Keys take the form "service/key". Every host is on the loopback address, so lookups
        // never leave this machine.
        routes.setProperty("com.huawei.cloud.hicall/ENHANCE", "https://127.0.0.1:18443");
        routes.setProperty("com.huawei.configserver/hiAnalytic", "https://127.0.0.1:18444");
        routes.setProperty("com.huawei.configserver/ROOT", "https://127.0.0.1:18445");
        table = File.createTempFile("grs", ".properties");
        try (OutputStream out = new FileOutputStream(table)) {
            routes.store(out, null);
        }
        // The property is set before the manager is initialised, so the table is in place by the
        // time GrsManager starts using it.
        System.setProperty(GrsApi.ROUTES_SETTING, table.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // The manager's state is static, so it is reset before init in case an earlier test left
        // it initialised.
        GrsManager.reset();
        GrsManager.initGrsBaseInfo(app, "CN", true);
    }

    @After
    public void tearDown() {
        System.clearProperty(GrsApi.ROUTES_SETTING);
        GrsManager.reset();
        table.delete();
    }

    // The calling service's host is looked up from GRS.
    @Test
    public void theHiCallHostComesFromTheRouteTable() {
        // The answer is read right after the call with no looper idling, so this lookup calls back
        // synchronously.
        GrsManager.getHiCallUrl(callback);

        assertEquals(1, results.size());
        // Code 0 means a host was found, and the data slot holds the host string itself.
        assertEquals(0, results.get(0)[0]);
        assertEquals("https://127.0.0.1:18443", results.get(0)[2]);
    }

    @Test
    public void allHostsOfAServiceComeTogether() {
        // Asks for every key of one service at once. The data comes back as a map from key name to
        // host, here hiAnalytic and ROOT.
        GrsManager.getGrsUrls("com.huawei.configserver", 0, callback);

        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        Map<?, ?> urls = (Map<?, ?>) results.get(0)[2];
        assertEquals("https://127.0.0.1:18444", urls.get("hiAnalytic"));
        assertEquals("https://127.0.0.1:18445", urls.get("ROOT"));
    }

    @Test
    public void anUnknownKeyFailsOnceAndAnEmptyKeyAsksNothing() {
        // "NONE" is not in the table: there is one callback with code -1, the fixed failure
        // message and null data.
        GrsManager.getGrsUrl("com.huawei.cloud.hicall", "NONE", 1, callback);
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0)[0]);
        assertEquals("get host from grs failed", results.get(0)[1]);
        assertNull(results.get(0)[2]);

        // An empty key calls back nothing at all, so the count stays at the one failure from
        // before.
        GrsManager.getGrsUrl("com.huawei.cloud.hicall", "", 1, callback);
        assertEquals(1, results.size());
    }

    @Test
    public void aHaHostMissingFromTheTableIsReportedOnce() throws IOException {
        // Rewrites the table with only the hicall entry, then forceExpire is called so the lookup
        // below meets the smaller table. getHaUrlFromGrs finds no host there and reports -1 once,
        // with null data.
        Properties routes = new Properties();
        routes.setProperty("com.huawei.cloud.hicall/ENHANCE", "https://127.0.0.1:18443");
        try (OutputStream out = new FileOutputStream(table)) {
            routes.store(out, null);
        }
        GrsApi.forceExpire();

        GrsManager.getHaUrlFromGrs(1, callback);

        assertEquals(1, results.size());
        assertEquals(-1, results.get(0)[0]);
        assertNull(results.get(0)[2]);
    }

    @Test
    public void nothingIsAskedBeforeInit() {
        // Clearing initialized alone makes the manager act as uninitialised. Both lookups then
        // return without any callback.
        GrsManager.initialized = false;
        GrsManager.getHiCallUrl(callback);
        GrsManager.getGrsUrls("com.huawei.configserver", 0, callback);
        assertTrue(results.isEmpty());
    }
}
