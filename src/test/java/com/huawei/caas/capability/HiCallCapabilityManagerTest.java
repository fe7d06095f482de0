/*
 * Writes capability flags straight into the engine's configuration store and checks what the
 * manager singleton reports for each, and that the singleton exists only between init and destroy.
 */
package com.huawei.caas.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.caas.HwCaasEngine;
import com.huawei.usp.UspCfg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Capability flags come from the engine's feature configuration (module 16). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiCallCapabilityManagerTest {
    @After
    public void tearDown() {
        // Destroyed after each test so the next init or getInstance sees no leftover instance.
        HiCallCapabilityManager.destroy();
    }

    @Test
    public void eachCapabilityReadsItsOwnFlag() {
        HiCallCapabilityManager manager = HiCallCapabilityManager.init("/data/caas");
        // what the engine holds after loading conf/initcfg/feature.xml: P2P and beauty on, the rest off
        UspCfg.setUint(HwCaasEngine.instanceId, 16, 64, HiCallCapabilityManager.SWITCH_ON);
        UspCfg.setUint(HwCaasEngine.instanceId, 16, 65, 0);
        UspCfg.setUint(HwCaasEngine.instanceId, 16, 69, HiCallCapabilityManager.SWITCH_ON);

        assertEquals(1, manager.getHiCallCapabilityStatus(HiCallCapabilityEnum.P2P));
        assertEquals(0, manager.getHiCallCapabilityStatus(HiCallCapabilityEnum.MESSAGE));
        assertEquals(1, manager.getHiCallCapabilityStatus(HiCallCapabilityEnum.BEAUTY));
        // a second init keeps the first instance
        assertSame(manager, HiCallCapabilityManager.init("/other"));
    }

    @Test
    public void noInstanceBeforeInitOrAfterDestroy() {
        expectNotInit();
        HiCallCapabilityManager.init("");
        HiCallCapabilityManager.destroy();
        expectNotInit();
    }

    /**
     * fail() throws an AssertionError, which the catch does not take, so a returned instance fails
     * the test.
     */
    private static void expectNotInit() {
        try {
            HiCallCapabilityManager.getInstance();
            fail();
        } catch (HiCallCapabilityException e) {
            assertEquals(HiCallCapabilityManager.NOT_INIT, e.getMessage());
        }
    }
}
