/*
 * Tests how IotHostManager reads its route select from internal storage. Each test writes the
 * stored keys through storeRouteSelect and then asks the singleton whether a new select is needed
 * and what cloud URL and MQTT port it gives. setUp empties the storage cache and re-runs
 * initSelectIotKeys before every test, so no keys from an earlier test remain.
 */
package com.huawei.smarthome.common.lib.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud host and HTTPS port of the REST calls come from the stored route select while it
 * is complete and unexpired; otherwise a new route select is needed. The scheme stays the fixed https://.
 */
@RunWith(RobolectricTestRunner.class)
public class IotHostManagerTest {
    @Before
    public void setUp() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        // Drops every key an earlier test wrote, so each test starts with no stored route select.
        DataBaseCacheUtil.getInternalStorageMap().clear();
        // Runs after the clear, so the singleton starts from the emptied storage.
        IotHostManager.getInstance().initSelectIotKeys();
    }

    /**
     * Writes all seven keys of a complete route select. Only the HTTPS port and the validity vary
     * between calls. The validity is an epoch time in milliseconds, which the tests set relative
     * to System.currentTimeMillis().
     */
    private static void storeRouteSelect(String https, long validity) {
        DataBaseApiBase.setInternalStorage(DataBaseApi.sSmarthomeHostKey, "127.0.0.1");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sHttpsPortKey, https);
        DataBaseApiBase.setInternalStorage(DataBaseApi.sIotHostKey, "127.0.0.1");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, "8883");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapPortKey, "5683");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapsPortKey, "5684");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey, String.valueOf(validity));
    }

    @Test
    public void aStoredRouteSelectSetsTheCloudHostAndPort() {
        // The select expires one minute (60,000 ms) from now, so it counts as unexpired.
        storeRouteSelect("18443", System.currentTimeMillis() + 60_000L);

        assertFalse(IotHostManager.getInstance().isNeedGetSelect());
        assertEquals("https://127.0.0.1:18443", IotHostManager.getInstance().getCloudUrl());
        // The stored string "8883" comes back as the int 8883.
        assertEquals(8883, IotHostManager.getInstance().getMqttHostPort());
    }

    @Test
    public void anExpiredOrMalformedRouteSelectIsFetchedAgain() {
        // A validity only 1 ms in the past already counts as expired.
        storeRouteSelect("18443", System.currentTimeMillis() - 1L);
        assertTrue(IotHostManager.getInstance().isNeedGetSelect());

        // The time is valid again, but a non-numeric port makes the select malformed, so a new
        // select is still needed.
        storeRouteSelect("port", System.currentTimeMillis() + 60_000L);
        assertTrue(IotHostManager.getInstance().isNeedGetSelect());
    }
}
