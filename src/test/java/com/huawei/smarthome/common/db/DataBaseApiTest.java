/*
 * Writes through DataBaseApiBase on a separate thread and waits for it to finish. It then empties
 * the in-memory map from DataBaseCacheUtil, so the following read has to come from the table
 * rather than the cache.
 */
package com.huawei.smarthome.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key-value store. Values written off the main thread go to the InternalStorageTable at once and
 * read back from the database once the cache is emptied; a second write updates the row; delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseApiTest {
    /**
     * The cache map is static state shared by every test, so each test starts with it empty.
     */
    @Before
    public void setUp() {
        DataBaseCacheUtil.getInternalStorageMap().clear();
    }

    /**
     * Joining before returning makes the write finish before the test's next line clears the cache
     * or reads.
     */
    private static void offMainThread(Runnable runnable) throws InterruptedException {
        Thread thread = new Thread(runnable);
        thread.start();
        thread.join();
    }

    @Test
    public void valuesRoundTripThroughTheTable() throws InterruptedException {
        offMainThread(() -> DataBaseApiBase.setInternalStorage("is_host_index", "2"));
        DataBaseCacheUtil.getInternalStorageMap().clear();
        assertEquals("2", DataBaseApiBase.getInternalStorage("is_host_index"));

        offMainThread(() -> DataBaseApiBase.setInternalStorage("is_host_index", "3"));
        DataBaseCacheUtil.getInternalStorageMap().clear();
        assertEquals("3", DataBaseApiBase.getInternalStorage("is_host_index"));

        offMainThread(() -> DataBaseApiBase.deleteKeyInternalStorage("is_host_index"));
        DataBaseCacheUtil.getInternalStorageMap().clear();
        // After the delete the key reads back as null once the cache no longer holds it.
        assertNull(DataBaseApiBase.getInternalStorage("is_host_index"));
    }

    @Test
    public void nullKeysAndValuesAreNotStored() throws InterruptedException {
        offMainThread(() -> DataBaseApiBase.setInternalStorage("k", null));
        offMainThread(() -> DataBaseApiBase.setInternalStorage(null, "value without a key"));

        assertNull(DataBaseApiBase.getInternalStorage("k"));
        // The key-less write is checked against the cache's values, since it has no key to read
        // back by.
        assertFalse(DataBaseCacheUtil.getInternalStorageMap().containsValue("value without a key"));
    }
}
