package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.mqtt.MosquittoBroker;
import app.mqtt.MqttManager;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import hms.login.session.IotLoginProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.StandIns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * With a HUAWEI ID signed in, the IoT login chain runs on the cloud stand-in and mosquitto: the route
 * select hands out the cloud's and the broker's ports, the IoT login stores the MQTT client id and topic, and the
 * MQTT client connects with the account and its token.
 */
@RunWith(RobolectricTestRunner.class)
// The login chain alone, without the app's own sign-in on the screen's resume.
@Config(application = Application.class)
public class LoginManagerTest {
    private static final String USER = "user-11";

    private static final String TOKEN = "hms-at-11";

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<String> broadcasts = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };

    private IotCloudStandIn cloud;

    private MosquittoBroker broker;

    @Before
    public void setUp() throws Exception {
        AppEnvironment.appContext = app;
        StandIns.masterKey();
        // The cloud first: its trust store is the one the broker's certificate joins.
        int mqttPort = MosquittoBroker.freePort();
        cloud = StandIns.cloud(mqttPort);
        broker = MosquittoBroker.start(mqttPort, USER, TOKEN);
        cloud.hmsTokens.put(TOKEN, USER);
        // No route select held yet, and neither login done.
        IotHostManager.getInstance().isNeedGetSelect();
        DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, "");
        DataBaseApiBase.setSmarthomeLoginState(false);
        DataBaseApiBase.setMqttLoginState(false);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("LOGIN/TOPIC/CONNECTED"));
        // A screen of the app is open; the chain's main-thread steps run on it.
        ActivityStackManager.getInstance().pushActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        ActivityStackManager.getInstance().clearStack();
        // The login thread outlives the test; what it still holds must not reach the next one.
        LoginManager.handler.removeCallbacksAndMessages(null);
        MqttManager.getInstance().logOut();
        broker.close();
        cloud.stop();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    private static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    // Route select -> IoT cloud login -> MQTT connect, as one chain from startLoginNow.
    @Test
    public void routeSelectLoginAndMqttConnectRunAsOneChain() throws Exception {
        DataBaseApiBase.setInternalStorage("last_id", USER);
        StandIns.hmsLogin(USER, TOKEN);

        LoginManager.getInstance().startLoginNow();

        assertTrue("no MQTT connect", await(() -> MqttManager.getInstance().isConnected(), 30_000));
        assertTrue(await(() -> broadcasts.contains("LOGIN/TOPIC/CONNECTED"), 5000));
        assertEquals(String.valueOf(broker.port), DataBaseApiBase.getInternalStorage(DataBaseApi.sMqttsPortKey));
        assertEquals(cloud.getPort(), Integer.parseInt(DataBaseApiBase.getInternalStorage(DataBaseApi.sHttpsPortKey)));
        assertTrue(DataBaseApiBase.getSmarthomeLoginState());
        assertTrue(cloud.tokens.containsValue(USER));
        IotLoginInfoTable iotLogin = DataBaseApiBase.getSmartHomeLoginInfo(USER);
        assertEquals("app_" + USER, iotLogin.getClientId());
        assertEquals("/smartHome/signaltrans/v2/categories/command", iotLogin.getTopic());
    }

    // A new HUAWEI ID sign-in closes the MQTT connection for the new token and checks the login at once
    // (BelneVexApp on hms_get_sign_in_result_suc); the check starts the login again, which connects after the close.
    @Test
    public void signInAgainClosesMqttAndConnectsAgain() throws Exception {
        DataBaseApiBase.setInternalStorage("last_id", USER);
        StandIns.hmsLogin(USER, TOKEN);
        LoginManager.getInstance().startLoginNow();
        assertTrue("no MQTT connect", await(() -> MqttManager.getInstance().isConnected(), 30_000));
        // The first connect's broadcast is delivered before the ones that follow are counted.
        assertTrue(await(() -> broadcasts.contains("LOGIN/TOPIC/CONNECTED"), 5000));
        // As the remote service records the connect it hears of.
        DataBaseApiBase.setMqttLoginState(true);
        broadcasts.clear();
        IotLoginProcess process = IotLoginProcess.getInstance();

        LoginManager.getInstance().requestSetMqttUserConfig();
        process.checkLoginState();

        assertTrue("no MQTT connect again", await(() -> broadcasts.contains("LOGIN/TOPIC/CONNECTED"), 30_000));
        assertTrue(MqttManager.getInstance().isConnected());
    }

    // Signed out of the HUAWEI ID, the chain does not start: no route select, no IoT login, no MQTT.
    @Test
    public void signedOutNothingStarts() throws Exception {
        LoginManager.getInstance().startLoginNow();

        assertFalse(await(() -> !broadcasts.isEmpty() || !cloud.tokens.isEmpty(), 3000));
        assertFalse(DataBaseApiBase.getSmarthomeLoginState());
        assertEquals("", DataBaseApiBase.getInternalStorage(DataBaseApi.sTimeOfValidityKey));
    }
}
