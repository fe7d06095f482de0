package start;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.device.control.ControlInfo;

import com.huawei.smarthome.homeservice.service.DeviceControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * START-14: a control or query without a device or service id is answered at once with -1 and the
 * request's uuid, in the ControlInfo slots DeviceControlWrap fills (uuid in serviceId, device id in
 * extra, service id in status).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceControlServiceTest {
    private final List<String> results = new ArrayList<>();

    private ControlInfo info(String uuid, String deviceId, String serviceId) {
        ControlInfo.Builder builder = new ControlInfo.Builder("", "", "gateway");
        builder.type = 1;
        builder.serviceId = uuid;
        builder.extra = deviceId;
        builder.status = serviceId;
        return builder.build();
    }

    private DeviceControlService service() {
        return Robolectric.buildService(DeviceControlService.class).get();
    }

    @Test
    public void queryWithoutDeviceIdAnswersErrorWithTheUuid() {
        service().getDevicePropertyRealTime(info("req-1", null, "switch"),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-1"), results);
    }

    @Test
    public void queryWithProductIdNeedsTheProductId() {
        service().getDevicePropertyRealTimeWithProId(info("req-2", "dev-1", "switch"), "",
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-2"), results);
    }

    @Test
    public void controlWithoutServiceIdAnswersErrorWithTheUuid() {
        service().setDeviceControl2(info("req-3", "dev-1", ""), new HashMap<String, Object>(),
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-3"), results);
    }

    @Test
    public void controlWithoutParametersAnswersErrorWithTheUuid() {
        service().setDeviceControl2(info("req-4", "dev-1", "switch"), null,
            (code, desc, data) -> results.add(code + " " + desc + " " + data));
        assertEquals(List.of("-1 Error req-4"), results);
    }
}
