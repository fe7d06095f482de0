/*
 * Exercises the two providers through the application's ContentResolver, with content URIs built
 * from the package name and rows read back by the read helper. The item URIs end in a product id,
 * and the selection prodId = ? with the same id picks the row. One test also reaches
 * DeviceConfigUpdater's private version-list callback by reflection. It then checks through
 * DeviceVersionInfoDataTableManager whether the list handed to the callback was stored.
 */
package com.huawei.smarthome.common.db.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device version and device profile providers the manifest registers under the app's package
 * (<pkg>.provider.version, <pkg>.provider.Device), on the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceVersionProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

    /**
     * Asserts the cursor has a first row and returns the column's text from it; the finally block
     * closes the cursor even when the assertion fails.
     */
    private static String read(Cursor cursor, String column) {
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } finally {
            cursor.close();
        }
    }

    // A product's version JSON is saved, read, replaced and deleted through <pkg>.provider.version.
    @Test
    public void versionJsonIsSavedReadReplacedAndDeleted() {
        Uri device = Uri.parse("content://" + pkg + ".provider.version/devices/P001");
        ContentValues values = new ContentValues();
        values.put(DeviceVersionProvider.COLUMN_PROD_ID, "P001");
        values.put(DeviceVersionProvider.COLUMN_VERSION_JSON, "{\"version\":\"1.0\"}");

        // Insert answers the same item URI it was given, ending in the product id.
        assertEquals(Uri.parse("content://" + pkg + ".provider.version/devices/P001"), resolver.insert(device, values));
        String[] byProduct = {"P001"};
        assertEquals("{\"version\":\"1.0\"}", read(resolver.query(device, null, "prodId = ?", byProduct, null),
            DeviceVersionProvider.COLUMN_VERSION_JSON));

        ContentValues newer = new ContentValues();
        newer.put(DeviceVersionProvider.COLUMN_VERSION_JSON, "{\"version\":\"2.0\"}");
        // Update and delete each report one row changed for the one product id.
        assertEquals(1, resolver.update(device, newer, "prodId = ?", byProduct));
        assertEquals("{\"version\":\"2.0\"}", read(resolver.query(device, null, "prodId = ?", byProduct, null),
            DeviceVersionProvider.COLUMN_VERSION_JSON));

        assertEquals(1, resolver.delete(device, "prodId = ?", byProduct));
        // After the delete the query answers null rather than an empty cursor.
        assertNull(resolver.query(device, null, "prodId = ?", byProduct, null));
    }

    // The profile provider keeps a product's profile JSON the same way under <pkg>.provider.Device.
    @Test
    public void profileJsonIsSavedAndRead() {
        Uri device = Uri.parse("content://" + pkg + ".provider.Device/devices/P002");
        ContentValues values = new ContentValues();
        values.put(DeviceProfileProvider.COLUMN_PRODID, "P002");
        values.put(DeviceProfileProvider.COLUMN_PROFILE_JSON, "{\"services\":[]}");

        assertEquals(Uri.parse("content://" + pkg + ".provider.Device/devices/P002"), resolver.insert(device, values));
        assertEquals("{\"services\":[]}", read(resolver.query(device, null, "prodId = ?", new String[] {"P002"}, null),
            DeviceProfileProvider.COLUMN_PROFILE_JSON));
    }

    // A version list the cloud sends (code 0) is kept, its entry for this app marked matched; an error keeps nothing.
    @Test
    public void aDownloadedVersionListIsKeptAndAnErrorIsNot() throws Exception {
        // A one-row version list for P004 with version code 1, category android and
        // app-version-match string 0-, passed unchanged to both callbacks below.
        com.huawei.smarthome.common.db.dbtable.DeviceVersionInfoTable info =
            new com.huawei.smarthome.common.db.dbtable.DeviceVersionInfoTable();
        info.setProdId("P004");
        info.setVersion("1");
        info.setVersionCode(1);
        info.setCategory("android");
        info.setAppVersionMatch("0-");
        // The callback's constructor takes the product id and a boolean; both callbacks are built
        // with P004 and true.
        java.lang.reflect.Constructor<?> callback = Class.forName("app.device.config.DeviceConfigUpdater$VersionInfoCallback")
            .getConstructor(String.class, boolean.class);
        callback.setAccessible(true); // a private class of DeviceConfigUpdater, which its download passes to the cloud
        ((app.device.callback.ResultCallback) callback.newInstance("P004", true)).onResult(-1, "500",
            java.util.Collections.singletonList(info));
        // The error result (-1 with "500") stores nothing, so getMatched finds no entry for P004.
        assertNull(new com.huawei.smarthome.common.db.dbmanager.DeviceVersionInfoDataTableManager().getMatched("P004"));

        ((app.device.callback.ResultCallback) callback.newInstance("P004", true)).onResult(0, "",
            java.util.Collections.singletonList(info));
        // With result code 0 the list is stored, and getMatched returns the P004 entry, whose
        // version code is the 1 set above.
        assertEquals(1, new com.huawei.smarthome.common.db.dbmanager.DeviceVersionInfoDataTableManager().getMatched("P004")
            .getVersionCode());
    }

    // A row without its required JSON is not saved, an insert on the list URI saves nothing, and a
    // URI the provider does not know is refused.
    @Test
    public void incompleteRowsListInsertsAndUnknownUrisGetNothing() {
        ContentValues noJson = new ContentValues();
        noJson.put(DeviceVersionProvider.COLUMN_PROD_ID, "P003");
        // An item insert without COLUMN_VERSION_JSON answers null.
        assertNull(resolver.insert(Uri.parse("content://" + pkg + ".provider.version/devices/P003"), noJson));

        ContentValues full = new ContentValues();
        full.put(DeviceVersionProvider.COLUMN_PROD_ID, "P003");
        full.put(DeviceVersionProvider.COLUMN_VERSION_JSON, "{}");
        // On the devices URI, which has no product id segment, both insert and query answer null
        // even for a complete row.
        assertNull(resolver.insert(Uri.parse("content://" + pkg + ".provider.version/devices"), full));
        assertNull(resolver.query(Uri.parse("content://" + pkg + ".provider.version/devices"), null, "prodId = ?",
            new String[] {"P003"}, null));

        // A path outside devices is refused with an IllegalArgumentException whose message starts
        // with the provider's UNKNOWN_URI text.
        try {
            resolver.insert(Uri.parse("content://" + pkg + ".provider.version/other"), full);
            fail("unknown uri accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith(DeviceVersionProvider.UNKNOWN_URI));
        }
    }
}
