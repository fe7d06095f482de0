package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings and info: the settings of an online TV open its information page, which shows
 * the TV's model, MAC, serial number and software version; an offline TV's information is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {
    private static HilinkDeviceEntity tv(String status) {
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setHwv("TV-55");
        info.setMac("00:11:22:33:44:55");
        info.setSn("SN0001");
        info.setFwv("11.0.1");
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDevName("Living room TV");
        tv.setStatus(status);
        tv.setDeviceInfo(info);
        return tv;
    }

    /** Opens the settings of the TV and taps the "Device information" row. */
    private static DeviceSettingActivity tapInfo(HilinkDeviceEntity tv) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class)
            .putExtra("key_device_to_setting", tv);
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        assertEquals("Living room TV", ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString());
        ListView list = activity.findViewById(R.id.setting_list);
        // Taps closer than 600 ms to an earlier one are dropped as rapid clicks.
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The rows: family sharing (China only), device information, delete device.
        int row = CountryUtils.isNotChina() ? 0 : 1;
        list.performItemClick(null, row, row);
        return activity;
    }

    // An online TV's information page shows its details
    @Test
    public void anOnlineTvsInformationShows() {
        DeviceSettingActivity settings = tapInfo(tv("online"));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());

        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, next).setup().get();
        assertEquals("TV-55", ((TextView) info.findViewById(R.id.tv_device_type_value)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) info.findViewById(R.id.tv_device_mac_value)).getText().toString());
        assertEquals("SN0001", ((TextView) info.findViewById(R.id.tv_device_ser_value)).getText().toString());
        assertEquals("11.0.1", ((TextView) info.findViewById(R.id.tv_device_version_value)).getText().toString());
    }

    @Test
    public void anOfflineTvsInformationIsNotOpened() {
        DeviceSettingActivity settings = tapInfo(tv("offline"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
