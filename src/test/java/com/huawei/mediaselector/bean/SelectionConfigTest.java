/*
 * Checks the clamping of the picker's limit to 1 through 20: the default is 20, setMaxSelectable
 * keeps 9 but turns 0 and -3 into 1 and 35 into 20, and clampLimitNumber returns 20 for 50 and 1
 * for 0 as a value.
 */
package com.huawei.mediaselector.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picker limit: the selectable count stays between 1 and 20. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionConfigTest {
    @Test
    public void maxSelectableIsClampedToOneThroughTwenty() {
        SelectionConfig config = new SelectionConfig();
        assertEquals(20, config.maxSelectable);

        config.setMaxSelectable(9);
        assertEquals(9, config.maxSelectable);
        config.setMaxSelectable(0);
        assertEquals(1, config.maxSelectable);
        config.setMaxSelectable(-3);
        assertEquals(1, config.maxSelectable);
        config.setMaxSelectable(35);
        assertEquals(20, config.maxSelectable);
    }

    @Test
    public void clampLimitNumberLeavesTheConfigAlone() {
        SelectionConfig config = new SelectionConfig();
        config.limitNumber = 50;

        assertEquals(20, config.clampLimitNumber(config.limitNumber));
        assertEquals(1, config.clampLimitNumber(0));
        // clampLimitNumber only returns its result; the field still holds the unclamped 50.
        assertEquals(50, config.limitNumber);
    }
}
