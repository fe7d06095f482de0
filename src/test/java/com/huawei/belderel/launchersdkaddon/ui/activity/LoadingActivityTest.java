package com.huawei.belderel.launchersdkaddon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.bus.KeyedEventBus;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Wait for binding: the wait closes when a device change brings a bound TV, and after ten seconds
 * without one it closes with the loading tip; a change that brings no TV keeps it waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    // A device change with the new TV bound closes the wait
    @Test
    public void deviceChangeWithABoundTvCloses() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        KeyedEventBus.post(new KeyedEventBus.Event("DataBaseApi_Device_Change"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        DeviceListTable product = new DeviceListTable();
        product.setDeviceId("P01");
        product.setDeviceName("TV");
        DataBaseApi.insertDevice(Collections.singletonList(product), false);
        DeviceInfoTable tv = new DeviceInfoTable();
        tv.setUserId("user-1");
        tv.setHomeId("home-1");
        tv.setDeviceId("tv-1");
        tv.setProdId("P01");
        tv.setDeviceInfo("{\"devInfo\":{\"prodId\":\"P01\"}}");
        DataBaseApi.setDeviceInfo("user-1", "home-1", Collections.singletonList(tv));
        KeyedEventBus.post(new KeyedEventBus.Event("DataBaseApi_Device_Change"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // the cloud's bind notice for a TV the home already lists (no row changes) closes it too
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        KeyedEventBus.post(new KeyedEventBus.Event("bind_Device"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noTvWithinTenSecondsClosesWithTheTip() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
