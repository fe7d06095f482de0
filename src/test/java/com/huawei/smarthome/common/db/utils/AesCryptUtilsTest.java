package com.huawei.smarthome.common.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.util.AppUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AES columns: the master key comes from the white-box library (here its stand-in), the AES key is made
 * from it for the signed-in user (none without one), a value is stored encrypted and read back; empty input answers null.
 */
@RunWith(RobolectricTestRunner.class)
public class AesCryptUtilsTest {
    @Test
    public void valuesAreStoredEncryptedAndReadBack() {
        AesCryptUtils.cleanKey();
        AppUtils.initKey();
        assertFalse(AesCryptUtils.initAesKey()); // no user signed in yet
        DataBaseApiBase.setInternalStorage("last_id", "user-1");

        assertTrue(AesCryptUtils.initAesKey());
        String stored = AesCryptUtils.aesEncrypt("access-token");
        assertNotEquals("access-token", stored);
        assertTrue(stored.length() > 0);
        assertEquals("access-token", AesCryptUtils.aesDecrypt(stored));
        assertNull(AesCryptUtils.aesEncrypt(""));
    }
}
