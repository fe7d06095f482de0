package app.device.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import app.common.ui.util.AppEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Entering TV control: the phone must be on the TV's Wi-Fi (the SSID the TV reports); another
 * network fails the check; without location access the SSID cannot be read and the check lets it pass.
 */
@RunWith(RobolectricTestRunner.class)
public class HdWifiManagerTest {
    private static ServiceEntity service(String sid, String data) {
        ServiceEntity service = new ServiceEntity();
        service.setSid(sid);
        service.setData(data);
        return service;
    }

    private static void tvOn(String ssid) {
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setServices(Arrays.asList(
            service("remotecontrol", "{\"ip_addr\":\"127.0.0.1\",\"gateway_mac\":\"00:11:22:33:44:55\","
                + "\"access_token\":\"token\"}"),
            service("netInfo", "{\"SSID\":\"" + ssid + "\"}")));
        BelneVexUtils.setCurrentBelneVex(tv);
    }

    private static void phoneOn(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Reported quoted, as Android reports a UTF-8 SSID.
        shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Before
    public void setUp() {
        // The app keeps the context of the first application made in this JVM.
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BelneVexUtils.setCurrentBelneVex(null);
    }

    // Phone and TV on the same Wi-Fi
    @Test
    public void sameWifiPassesAnotherFails() {
        locationAllowed();
        tvOn("HomeNet");
        phoneOn("HomeNet");
        assertTrue(HdWifiManager.getInstance().isInSameNetwork());
        phoneOn("Cafe");
        assertFalse(HdWifiManager.getInstance().isInSameNetwork());
    }

    @Test
    public void withoutLocationTheSsidIsNotChecked() {
        tvOn("HomeNet");
        phoneOn("Cafe");
        assertTrue(HdWifiManager.getInstance().isInSameNetwork());
    }
}
