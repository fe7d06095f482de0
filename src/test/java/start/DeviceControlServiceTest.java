/*
 * Calls the device control service's entry points directly and records each answer as "code desc
 * data". The validation tests use a service that is built but not created. Requests with a missing
 * id, product id or parameter map are refused at once, with the uuid echoed back as the data. The
 * resend test creates the service, stores a device for the signed-in user and replaces the remote
 * service with a proxy that never answers. It then moves the main looper clock past the resend
 * delay with the MQTT login off.
 */
package start;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.common.ui.util.AppEnvironment;
import app.device.control.ControlInfo;
import app.hms.service.IRemoteService;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.homeservice.service.DeviceControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A control or query without a device or service id is answered at once with -1 and the
 * request's uuid, in the ControlInfo slots DeviceControlWrap fills (uuid in serviceId, device id in
 * extra, service id in status).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceControlServiceTest {
    private final List<String> results = new ArrayList<>();

    private ControlInfo info(String uuid, String deviceId, String serviceId) {
        // The constructor arguments and type 1 are shared by every request here. The three values
        // that vary go into the slots named in the class comment.
        ControlInfo.Builder builder = new ControlInfo.Builder("", "", "gateway");
        builder.type = 1;
        builder.serviceId = uuid;
        builder.extra = deviceId;
        builder.status = serviceId;
        return builder.build();
    }

    private DeviceControlService service() {
        // Built but not created, so onCreate does not run; that is enough for checks that fail
        // before touching service state.
        return Robolectric.buildService(DeviceControlService.class).get();
    }

    @Test
    public void queryWithoutDeviceIdAnswersErrorWithTheUuid() {
        service().getDevicePropertyRealTime(info("req-1", null, "switch"),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        // The error answer carries code -1, the text "Error" and the uuid as its data.
        assertEquals(List.of("-1 Error req-1"), results);
    }

    @Test
    public void queryWithProductIdNeedsTheProductId() {
        // An empty product id is refused even though the device and service ids are both present.
        service().getDevicePropertyRealTimeWithProId(info("req-2", "dev-1", "switch"), "",
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-2"), results);
    }

    @Test
    public void controlWithoutServiceIdAnswersErrorWithTheUuid() {
        service().setDeviceControl(info("req-3", "dev-1", ""), new HashMap<String, Object>(),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-3"), results);
    }

    // A command that got no answer is sent again after 20 s; with the MQTT login lost by then it is answered -3
    // and the device is free again, so the next command is not refused as busy (-41).
    @Test
    public void aResendWithoutMqttFreesTheDevice() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        // Stores "user-1" under "last_id" so the device saved below belongs to the current user.
        DataBaseApiBase.setInternalStorage("last_id", "user-1");
        DeviceInfoTable tv = new DeviceInfoTable();
        tv.setUserId("user-1");
        tv.setHomeId("home-1");
        tv.setDeviceId("tv-1");
        tv.setProdId("P01");
        // The device info JSON repeats P01 as its prodId.
        tv.setDeviceInfo("{\"devInfo\":{\"prodId\":\"P01\"}}");
        DataBaseApi.setDeviceInfo("user-1", "home-1", Collections.singletonList(tv));
        // create() runs onCreate, and idling lets the work it posts finish before the remote
        // service is replaced.
        DeviceControlService service = Robolectric.buildService(DeviceControlService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dynamic proxy returns null for every method, so the command goes out and no answer
        // ever comes back.
        service.remoteService = (IRemoteService) Proxy.newProxyInstance(IRemoteService.class.getClassLoader(),
            new Class<?>[] {IRemoteService.class}, (proxy, method, args) -> null);
        // MQTT login is on for the first send, so the command is sent rather than refused.
        DataBaseApiBase.setMqttLoginState(true);

        service.setDeviceControl(info("req-5", "tv-1", "switch"), new HashMap<String, Object>(),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        // The login is lost before the resend timer fires.
        DataBaseApiBase.setMqttLoginState(false);
        // 21 s passes the 20 s resend delay, and the resend, finding no MQTT login, answers req-5
        // with -3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        service.setDeviceControl(info("req-6", "tv-1", "switch"), new HashMap<String, Object>(),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));

        // req-6 is also answered -3, not -41 for a busy device, which shows the failed resend
        // released the device.
        assertEquals(List.of("-3 mqtt req-5", "-3 mqtt req-6"), results);
    }

    @Test
    public void controlWithoutParametersAnswersErrorWithTheUuid() {
        // A null parameter map is refused in the same way as a missing id.
        service().setDeviceControl(info("req-4", "dev-1", "switch"), null,
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-4"), results);
    }
}
