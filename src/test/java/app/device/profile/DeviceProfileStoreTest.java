/*
 * Saves, reads and removes product profiles through DeviceProfileStore, which reaches the app's
 * version provider from the shared app context.
 */
package app.device.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.common.ui.util.AppEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device settings: a product's profile JSON is kept through the app's version provider (its authority is
 * the package name with ".provider.version", as the manifest declares it).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceProfileStoreTest {
    @Before
    public void setUp() {
        // The store works through AppEnvironment.appContext, so it must point at this test's
        // application before any call.
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSavedProfileIsReadBackAndRemoved() {
        DeviceProfileStore.saveProfile("V001", "{\"version\":\"1.0.2\"}");
        assertEquals("{\"version\":\"1.0.2\"}", DeviceProfileStore.getProfile("V001"));
        // A product that was never saved reads as null.
        assertNull(DeviceProfileStore.getProfile("V002"));

        DeviceProfileStore.removeProfile("V001");
        assertNull(DeviceProfileStore.getProfile("V001"));
    }

    @Test
    public void noProductOrProductZeroHasNoProfile() {
        // Product "0" counts as no product, so saving it stores nothing that can be read back. A
        // null id and a null profile both read back as null too.
        DeviceProfileStore.saveProfile("0", "{}");
        assertNull(DeviceProfileStore.getProfile("0"));
        assertNull(DeviceProfileStore.getProfile(null));
        DeviceProfileStore.saveProfile("V003", null);
        assertNull(DeviceProfileStore.getProfile("V003"));
    }
}
