package com.huawei.smarthome.common.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * START-20 AES columns when the white-box library (securityi) cannot be loaded, as here: no master key is stored,
 * so the AES key cannot be made and encryption answers "" (key unavailable), apart from empty input (null).
 */
@RunWith(RobolectricTestRunner.class)
public class AesCryptUtilsTest {
    @Test
    public void withoutTheWhiteBoxLibraryNothingIsEncrypted() {
        AesCryptUtils.cleanKey();
        AppUtils.initKey();

        assertEquals(0, AppUtils.getKeyBytes().length);
        assertFalse(AesCryptUtils.initAesKey());
        assertEquals("", AesCryptUtils.aesEncrypt("access-token"));
        assertNull(AesCryptUtils.aesEncrypt(""));
    }
}
