package app.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.bus.KeyedEventBus;
import app.bus.config.ByteConfig;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.ByteScrambler;
import app.device.callback.ResultCallback;
import app.hms.signin.HmsLoginProcess;
import app.hms.signin.HomeStateManager;
import app.locale.CountryUtils;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud facade on the IoT cloud stand-in (HTTPS on 127.0.0.1) for a signed-in account: requests run on the
 * facade's handler thread and answer through the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CommControlTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);

    private final Application app = RuntimeEnvironment.getApplication();

    private IotCloudStandIn cloud;

    /** One answer of the facade: code, info and result. */
    private static final class Answer implements ResultCallback {
        volatile Object[] result;

        @Override
        public void onResult(int errCode, String errInfo, Object errObj) {
            result = new Object[] {errCode, errInfo, errObj};
        }
    }

    @Before
    public void setUp() throws Exception {
        AppEnvironment.appContext = app;
        // The phone's white-box library (absent on this host) gives the master key under the AES columns where
        // the access token is kept; a random one stands for it here.
        ByteConfig.setBytes(ByteScrambler.encode(AppUtils.randomBytes(16)));
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", "");
        CountryUtils.setCountryCode(app, "CN");
        HmsLoginProcess.lastCallTime = 0;
        cloud = new IotCloudStandIn(0, 8883);
        cloud.start();
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        IotHostManager.getInstance().setCloudHostPort(cloud.getPort());
        KeyedEventBus.register(subscriber, 0, "hms_get_sign_in_result_suc");
        HomeStateManager.getInstance().signIn(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue("no sign-in", await(() -> events.contains("hms_get_sign_in_result_suc")));
    }

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
        cloud.stop();
        // The account stays in the shared store otherwise, and the next test would start signed in.
        HmsLoginInfoTableManager.delete();
        DataBaseApiBase.setInternalStorage("last_id", "");
        ByteConfig.setBytes(null);
        AesCryptUtils.cleanKey();
    }

    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static Object[] answer(Answer answer) throws InterruptedException {
        assertTrue("no answer", await(() -> answer.result != null));
        return answer.result;
    }

    // A home without a name is refused by the cloud and the facade answers with an error.
    @Test
    public void aHomeWithoutANameIsRefused() throws Exception {
        Answer created = new Answer();
        CommControl.getInstance().createHome(new HomeInfoEntity(), created, 3);
        Object[] result = answer(created);
        assertTrue(String.valueOf(result[0]), (Integer) result[0] != 0);
        assertTrue(cloud.homes.isEmpty());
    }

    // A home's devices are asked of the cloud, and its answer comes back as a list.
    @Test
    public void aHomesDevicesComeFromTheCloud() throws Exception {
        cloud.addTv("home-28", "tv-28", "Living room TV", "token", "00:11:22:33:44:55");
        Answer devices = new Answer();
        CommControl.getInstance().getHomeDevices("home-28", devices, 3);
        Object[] result = answer(devices);
        assertEquals(0, result[0]);
        assertTrue(result[2] instanceof List);
    }
}
